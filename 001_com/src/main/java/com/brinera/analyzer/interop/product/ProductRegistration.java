package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.interop.data.AttributeData;
import com.brinera.analyzer.interop.data.RegistrationData;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

  /** ProductRegistration holds a product's name, type, description, version and
         attributes, and converts them to and from their XML representation.
        */

  public class ProductRegistration extends HYAXMLBase {


      protected String          M_STR_PRODUCT_NAME      = null,
                        M_STR_PRODUCT_TYPE      = null,
                                M_STR_PRODUCT_DESC      = null,
                        M_STR_PRODUCT_VERSION   = null;


      protected LinkedList          m_lstAttributes     = null;

    protected HubComponent        m_Parent                = null;


        /**
         * This constructor stores a parent. toDataRegistration requires one.
         */
        public ProductRegistration(HubComponent par) throws InteropException {

         super("registration");
             initFields();
             setParent(par);

         } // end of ProductRegistration(HubComponent)


        /**
         * This constructor stores the parent and the product fields.
         */
        public ProductRegistration(HubComponent  par,
                       String  productName,
                       String  productType,
                       String  productDesc,
                       String  productVersion) throws InteropException {

         super("registration");

         initFields();
             setParent(par);
             setProductType(productType);
             setProductName(productName);
             setProductDescription(productDesc);
             setProductVersion(productVersion);


         } // end of ProductRegistration( HubComponent , String, String, String, String)


     protected void initFields() {

         M_STR_PRODUCT_NAME    = null;
             M_STR_PRODUCT_TYPE    = null;
             M_STR_PRODUCT_DESC    = null;
             M_STR_PRODUCT_VERSION = null;

         // A fresh empty list, so attributes parsed later are added to this list rather than to
         // one shared between registrations.
         m_lstAttributes   = new LinkedList();

         } // end of initFields()


         public RegistrationData toDataRegistration() {


         // The key joins the fields with no separators. With parent "N-1.0", description "D", name
         // "N", type "T" and version "V", the key is "N-1.0DNTV".
         RegistrationData reg = new RegistrationData(null, new StringBuffer().append(getParent().getQualifiedName())
                                          .append(getProductDescription())
                                          .append(getProductName())
                                          .append(getProductType())
                                          .append(getProductVersion())
                                          .toString());

         reg.setDescription(getProductDescription());
         reg.setName(getProductName());
         reg.setType(getProductType());
         reg.setVersion(getProductVersion());

         // Any attributes already on the data object are dropped, so it mirrors this
         // registration's list exactly.
         reg.getAttributes().clear();

         AttributeData attrib = null;
         Attribute attribute = null;

         Iterator iter = getAttributes().iterator();

         while (iter.hasNext()) {

         attribute = (Attribute)iter.next();

         attrib = attribute.toDataObject();

       reg.getAttributes().add( attrib );

         }

         return reg;

     } // end of toDataRegistration()


     protected void setParent(HubComponent par) {

         m_Parent = par;

     } // end of setParent( HubComponent)


         protected HubComponent getParent() {

         return m_Parent;

     } // end of getParent()


         public void setProductName(String pN) {

         M_STR_PRODUCT_NAME = pN;

         } // end of setProductName( String )


         public void setProductType(String pT) {

         M_STR_PRODUCT_TYPE = pT;

     } // end of setProductType( String )


         public void    setProductDescription(String pD) {

         M_STR_PRODUCT_DESC = pD;

     } // end of setProductDescription( String)


     public void setProductVersion(String pV) {

           M_STR_PRODUCT_VERSION = pV;

       } // end of setProductVersion( String)



     public String    getProductName() {

         return M_STR_PRODUCT_NAME;

     } // end of getProductName()


     public String getProductDescription() {

         return M_STR_PRODUCT_DESC;

     } // end of getProductDescription


         public String getProductType() {

         return M_STR_PRODUCT_TYPE;

     } // end of getProductType()


     public String getProductVersion() {

         return M_STR_PRODUCT_VERSION;

     } // end of getProductVersion()


         public LinkedList getAttributes() {

         return m_lstAttributes;

     } // end of getAttributes()


         /** Parses Registration Content from Supplied XML Representation */
     public Boolean objectFromXML(IHYAXMLNodeGen node) {

         IHYAXMLNodeGen     child   = null;
             Iterator           iter    = null;

         // The superclass parse must succeed first. The node must then be named exactly
         // "registration", and any exception outside the attribute loop gives FALSE.
         try {

                 /* Construct Parents Object */
             if ( super.objectFromXML (node).booleanValue() == false )
                 return Boolean.FALSE;

             /* Validate Name of this Node */
             if ( ( node.getName().compareTo( "registration" ) != 0 ) )
                 return Boolean.FALSE;

             /* Parse Registration Content */
             child = node.getChild("product");

             // Missing attributes default to null, and those nulls overwrite any values already
             // set.
             setProductType(child.getPropertyString("type"  ,     (String)null));
             setProductName(child.getPropertyString("name" ,     (String)null));
             setProductDescription(child.getPropertyString("description", (String)null));
             setProductVersion(child.getPropertyString("version", (String)null));

         // parse Attributes
             Attribute attrib = null;

             // The current attributes are cleared, then parsed attributes are added.
             getAttributes().clear();
             iter = child.getChildren("attribute").iterator();

             try {
                 while ( iter.hasNext()) {

                     /* Dispatch Node */
                     child = (IHYAXMLNodeGen) iter.next();

                     attrib = new Attribute(this);

                         // A rejected attribute ends the parse with FALSE, but the attributes
                         // already added stay in the list.
                         if (!attrib.objectFromXML( child ).booleanValue())
                      return Boolean.FALSE;

                      getAttributes().add(attrib);

                  } // end of loop through attribute nodes
             }
              catch (Exception e) {

          // An exception in the attribute loop is printed and the parse returns FALSE.
          System.out.println("Unable to add Attribute to Product Registration: " + e.getMessage());
          return Boolean.FALSE;
              }

         } // Try to Parse Node
          catch ( Exception e ) {
              return Boolean.FALSE;

          } // end of Try to Parse Node

           /* Return Result of Parse */
         return Boolean.TRUE;

     } // end of objectFromXML(IHYAXMLNodeGen)


         /** Created Member Fields of Object into an XML Representation */
     public IHYAXMLNodeGen  objectToXMLNode(IHYAXMLNodeGen parent) {

         IHYAXMLNodeGen  XMLNode  = null;
             IHYAXMLNodeGen  newNode  = null;

             /* Create Product Node */
         try {

                 // A null node from the superclass is passed straight back as null.
                 XMLNode = super.objectToXMLNode(parent);

                   /* Precondition: Parent Valid */
             if ( XMLNode == null )
              return null;

           /* Output Properties of the Node */
             newNode = XMLNode.addChild("product");

             newNode.createPropertyString("type", getProductType());
             newNode.createPropertyString("name", getProductName());
             newNode.createPropertyString("description", getProductDescription());
             newNode.createPropertyString("version", getProductVersion());

              Attribute attribute = null;

         Iterator iter = m_lstAttributes.iterator();

         while (iter.hasNext()) {

         attribute = (Attribute)iter.next();

         // Null entries are skipped. Any attribute that fails to serialize makes the whole result
         // null.
         if (( attribute != null) && ( attribute.objectToXMLNode(newNode) == null) )
             return null;

         }


             return XMLNode;

         } // Try to Create an XML Node
          catch (Exception e) {
             XMLNode = null;

         } // end of Could Not Create


          /* return XML Node or Top-Node */
         return XMLNode;

     } // end of objectToXMLNode(IHYAXMLNodeGen)

  } // end of ProductRegistration
