/*
 * Wraps one product held on an interoperability server session: it resolves the product from a
 * name-version key, opens it or creates it on first use, and manages the XML records in the
 * product's Published folder and the projects tied to it. A connection adapter and a product
 * resource are the shared state, and isRegistered, which needs both a held product and a live
 * connection, gates every registration, instance and project method. The expected order is to set
 * name, version and connection, then call openProduct, which falls back to registerProduct when
 * the server reports the product missing. The single name.Product registration record and the
 * per-login .Instance records are read and rewritten through the XML conversion of
 * ProductRegistration and HubParameter. Server failures are wrapped in InteropException with a
 * message that names the cause.
 */
package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.data.ProductDataImpl;
import com.brinera.analyzer.interop.delegate.InteropDelegate;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.general.VersionInfo;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Permission;
import com.brinera.interop.lib.ProductResource;
import com.brinera.interop.lib.ProjectResource;
import com.brinera.interop.lib.Resource;
import com.brinera.interop.lib.ResourceNotFoundException;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;

    /**
     * Implements HubComponent; ProductRegistration, HubParameter and ProjectAnalyzer objects are
     * all built with this object passed in, and ProductRegistration.toDataRegistration reads its
     * getQualifiedName when building a data key.
     */
    public class ProductAnalyzer implements HubComponent{

        /**
         * Name and version together form the qualified key name-version; both stay null until a
         * constructor, setFromKey or setDefaults fills them.
         */
        protected String             productName         = null;
        protected String          productVersion      = null;
    /**
     * Adapter whose session serves product lookup, product creation and project calls; null counts
     * as not connected in isConnected.
     */
    protected HubConnectionAdapter connection          = null;

        /**
         * Server-side product; a non-null value plus a live connection is what isRegistered treats
         * as registered, and the registration methods cast it to FolderResource to list its
         * children.
         */
        protected ProductResource       product                =    null;


        /**
         * Leaves every field null, so the object is neither connected nor registered until name,
         * version and connection are set and openProduct is called.
         */
        public ProductAnalyzer() throws InteropException{

            /* Constructs Product Object based on Parameters */
            clearFields();

        } // end of ProductAnalyzer()

          /**
           * The key is parsed before openProduct runs because the lookup uses name and version.
           * The boolean from openProduct is ignored, so a missing connection leaves the object
           * unregistered without any exception.
           */
          public ProductAnalyzer(HubConnectionAdapter hub, String keyFromList) throws InteropException {

             /* Constructs Product Object based on Parameters */
             clearFields();
             setFromKey(keyFromList);
             setConnection(hub);
                 openProduct();

          } // end of ProductAnalyzer ( HubConnectionAdapter , String )


           /**
            * Builds from a product resource already fetched, so no server lookup or
            * auto-registration happens; the object counts as registered as soon as the connection
            * is live.
            */
           public ProductAnalyzer(HubConnectionAdapter hub, ProductResource rsc) throws InteropException {

                  /* Constructs Product Object based on Parameters */
                  clearFields();
                  // The product code supplies the name part, so the key built later is
                  // productCode-version.
                  setProductName( rsc.getProductCode());
                  setProductVersion( rsc.getProductVersion());
                  setConnection( hub );

                  setProduct( rsc );

        } // end of ProductAnalyzer ( HubConnectionAdapter , ProductResource)



        /* General Methods */
        protected void clearFields() {

            // Every constructor calls this first, so later setters always start from null fields.
            product = null;
            connection = null;

            productName = null;
            productVersion = null;

        } // end of clearFields()

        /**
         * Builds a detached data object keyed by the qualified name, for example Analyzer-7.0,
         * with a null delegate, then copies name and version onto it.
         */
        public Product createDataProduct() {

        String key;
            ProductDataImpl result;

            /* Create Product */
            key    = getQualifiedName();
            result = null;

            try {
                result = new ProductDataImpl((InteropDelegate) null, key);

                /* Set Fields */
                result.setProductName(getProductName());
                result.setProductVersion(getProductVersion());

             }
            catch ( Throwable t ) {
                 // Any Throwable from construction or the setters is printed and turned into a
                 // null return, so callers must check the result for null.
                 t.printStackTrace();
                result = null;
             }

             return result;

         } // end of createDataProduct()


        /* Access Methods */
        /** Default product name and version. */
        public void setDefaults() {

            // These values give the key Analyzer-7.0 through getQualifiedName; setFromKey falls
            // back to them for the bare key Analyzer.
            setProductName("Analyzer");
            setProductVersion("7.0");

          } // enf of setDefaults()



        /* Property Methods */
        protected void setConnection ( HubConnectionAdapter hub ) {

           connection = hub;

         } // end of setConnection ( HubConnectionAdapter )


        protected HubConnectionAdapter getConnection () {

            return this.connection;

        } // end of getConnection()


        /**
         * Returns the field as stored, null before the product is opened; getProjects reads the
         * product through this accessor.
         */
        public ProductResource getProduct2 () {
            return product;
        }


        /**
         * Storing a resource does not look at the connection; the object only counts as registered
         * once a connection is also live.
         */
        public void setProduct(ProductResource rsc) {
            product = rsc;
        }


        /**
         * Losing the connection makes this false even though the product field is kept, so every
         * gated method then throws.
         */
        public boolean isRegistered () {

          if ( ( product != null ) && ( isConnected() ) )
            return true;
        else
            return false;

        } // end of isRegistered()


        public  boolean isConnected () {

          // A null adapter counts as disconnected; otherwise the adapter's own state decides.
          if ( connection == null)
             return false;
          else
             return connection.isConnected();

        } // end of isConnected()


          /**
           * Joins name and version with a hyphen, e.g. Analyzer and 7.0 give Analyzer-7.0; null
           * fields are appended as the text null, so a fresh object yields null-null. The result
           * also serves as toString and appears in error messages.
           */
          public String  getQualifiedName() {


          return new StringBuffer().append(getProductName())
                           .append("-")
                           .append(getProductVersion())
                           .toString();


          } // end of getQualifiedName()


          /**
           * Reverses getQualifiedName by splitting at the first hyphen: Analyzer-7.0 gives name
           * Analyzer and version 7.0, while My-Tool-2 gives name My and version Tool-2. A key with
           * no hyphen makes indexOf return -1 and substring throw StringIndexOutOfBoundsException,
           * and a null key throws NullPointerException.
           */
          public void setFromKey(String key) {


          // Only the exact, case-sensitive key Analyzer takes the default path; Analyzer-7.0 is
          // split like any other key.
          if (key.equals("Analyzer")) {
                  setDefaults();
              }
              else {
                      int index = key.indexOf("-");

                  setProductName( key.substring(0, index) );
                  // Everything after the first hyphen, including further hyphens, becomes the
                  // version.
                  setProductVersion( key.substring(index + 1, key.length()) );
              }


        } // end of setFromKey(String)


        public String getProductName() {
            return this.productName;
        }


        protected void setProductName(String name) {
            this.productName = name;
        }


        public String getProductVersion() {

            return this.productVersion;

        } // end of getProductVersion()


        protected void setProductVersion( String version) {
            this.productVersion = version;
        }


      /* Product Methods */
        public boolean openProduct() throws InteropException {

          // Returns true at once when already registered and false, without an exception, when
          // there is no connection. Otherwise asks the session for the product by name and
          // version, creating it through registerProduct if the server reports it missing.
          String message;

            /* Precondition: Product is not open */
            if ( ( isRegistered() ) )
              return true;

              /* Precondition: Connected to the server */
              if ( ( !isConnected() ) )
                 return false;

            try {

               // The product is fetched by name and version separately, not by the qualified key.
               product = getConnection().getSession().getProduct( getProductName(),
                                                            getProductVersion() );
                }
            catch (ResourceNotFoundException e) {
                     // An InteropException thrown by registerProduct here is not caught by the
                     // following Throwable clause, since sibling catch clauses do not cover
                     // exceptions raised inside a catch block; it reaches the caller unchanged.
                     registerProduct();
                }
            catch (Throwable t) {

                // The qualified name is directly followed by the cause's message, with no
                // separator between them.
                message =  new StringBuffer("Interoperability Error: Unable to Open Product:")
                                        .append( getQualifiedName() )
                        .append(t.getMessage())
                                  .toString();

                 // Every InteropException raised in this class passes the same 200, 2, false
                 // arguments; only the message differs between them.
                 throw new InteropException(200,
                               2,
                                                  false,
                                                     message);

               }

             // Re-checked rather than returning true, because registerProduct can leave the
             // product null when creation returns nothing, and the connection may have dropped.
             return isRegistered();

        } // end of openProduct()


        /**
         * Creates the product on the server, clears the negative flag on each of its permissions,
         * and, if a child folder named Published exists, writes a name.Product registration record
         * into it. If createProduct returns null nothing more happens and openProduct then reports
         * false. Any failure, including a ClassCastException when the product is not a
         * FolderResource, is rethrown as InteropException.
         */
        protected void registerProduct () throws InteropException {

          String message;
          Resource[] children;
              String xml;

              try {

                 /* Create the Product on the server */
                 product =  getConnection().getSession().createProduct( getProductName(), getProductVersion() );
             if (product != null) {


                  /* Set to Inherent Permissions */
                  Permission[] perms = ((Resource) product).getPermissions();

                  // The permission objects are modified in place and the whole array is then
                  // written back in one setPermissions call.
                  for (int p = 0; p < perms.length; p++ ) {
                          perms[p].setNegative( false );
                      }

                      ((Resource) product).setPermissions( perms );

                      FolderResource published = null;
                      // The product resource is treated as a folder to reach its children; a null
                      // child array is tolerated and leaves published null.
                      children = ((FolderResource) product).getChildResources();
                      if (children != null) {
                          for (int i = 0; i < children.length; i++ ) {
                          if (children[i] instanceof FolderResource) {
                              // Matching is case-insensitive, and if several folders match, the
                              // last one wins because the loop does not stop.
                              if (children[i].getName().compareToIgnoreCase("Published") == 0) {
                                  published = (FolderResource) children[i];
                              }
                          }
                          }
                      }


                      // Without a Published folder the product is still created but no
                      // registration record is written, so getRegistration later returns null.
                      if (published != null) {

                             // Argument order follows the constructor's name, type, description,
                             // version parameters: the fixed label fills name and description,
                             // this product's name fills type, and the running version from
                             // VersionInfo fills version.
                             ProductRegistration prodreg = new ProductRegistration(this,"Hyperion Analyzer",
                                                                                   getProductName(),
                                                                                   "Hyperion Analyzer",
                                                                                   VersionInfo.getVersion());
                             // The registration serialises to a product child carrying type, name,
                             // description and version properties and, at this point, no attribute
                             // children, since the constructor starts with an empty attribute
                             // list.
                             xml = prodreg.objectToXMLString();
                         // The XML declaration is prepended by hand; the same UTF-8 prologue is
                         // added before every record this class writes.
                         xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml;

                              // The record is named after the product, e.g. Analyzer.Product;
                              // getRegistration, registerInstance and deleteInstance find it again
                              // by this exact, case-sensitive name.
                              published.setContent( null,
                                                    new StringBuffer().append(getProductName())
                                                    .append(".Product")
                                                    .toString(),
                                                xml);
                      }



            }

            } // try to auto-register product

              catch (Throwable t) {

                message = "Unable to Auto-Register ProductAnalyzer" + t.getMessage();

                 throw new InteropException(200,
                                                    2,
                                                        false,
                                                    message);

              } // could not open or register product


          } // end of registerProduct()


        /**
         * Finds the Published folder and parses the model named name.Product into a
         * ProductRegistration. Returns null when there is no Published folder or no such record,
         * and wraps any failure while reading or parsing in InteropException.
         */
        public ProductRegistration getRegistration () throws InteropException {

          String message,
                 content;

              ProductRegistration product_reg = null;

              // This check sits before the try, so its exception reaches the caller without being
              // rewrapped by the catch below.
              if (!isRegistered() ) {

               message = new StringBuffer("Unable to Get Product :").append(getQualifiedName())
                                                                    .append(": Product Not Registered with Interopability Server or No Connection to Server")
                                                                    .toString();

               throw new InteropException(200,
                                                      2,
                                                           false,
                                                      message);


              } // end of Open Product Registration

              try {

               /* Get Published Folder */
              FolderResource published = null;
              Resource[] children;

              ModelResource model;


              // Same search for Published as registerProduct: case-insensitive name, last match
              // wins, null child array tolerated.
              children = ((FolderResource) product).getChildResources();
              if (children != null) {

             for (int i = 0; i < children.length; i++ ) {

               if (children[i] instanceof FolderResource ) {

                if (children[i].getName().compareToIgnoreCase("Published") == 0 ) {

                   published = (FolderResource) children[i];

                } // end of folder is Published?

               } // end of child is FolderResource?

             } // end of loop through children

               } // end of children may exist?


               /* Look for Product Reg Node in folder Content */
               if (published != null) {

             children = published.getChildResources();
             model = null;

             // Only ModelResource children are examined, and the loop breaks at the first one
             // whose name equals the record name exactly.
             for (int i = 0; i < children.length; i++ ) {

              if (children[i] instanceof ModelResource ) {

               model = (ModelResource) children[i];

               if (model != null) {

                if (((Resource) model).getName().compareTo( new StringBuffer().append(getProductName()).append(".Product").toString())==0) {

                 content = model.getContentAsString();

                                     // Built with this object as parent so that toDataRegistration
                                     // can later prefix the data key with this product's qualified
                                     // name.
                                     product_reg = new ProductRegistration(this);
                         product_reg.objectFromXML (content);

                 break;

                             }


                   } // end of model content exists

               } // end of resource is a validated model


              } // end of loop through resources in published folder

           } // end of published Folder Exists


              } // Try to Open Content

              catch (Throwable t ) {

              // The qualified name is directly followed by the cause's message.
              message = new StringBuffer("Unable to Get Product Reg:")
                           .append(getQualifiedName())
                       .append(t.getMessage())
                               .toString();

              throw new InteropException(200,
                                                   2,
                                                   false,
                                                   message);
              } // Try to Open Content


              return product_reg;

          } // end of getRegistration()


          /**
           * Collects each model in the Published folder whose name contains .Instance after its
           * first character, parsed into a HubParameter. Returns null rather than an empty list
           * when no such record or no Published folder exists; deleteInstance relies on that null
           * to detect that the last instance is gone.
           */
          public LinkedList getInstances() throws InteropException {

          String message,
                 content;

            LinkedList list  = null;

              if (!isRegistered() ) {

               message = new StringBuffer("Unable to Get Product Instance Reg:").append(getQualifiedName())
                                                                                .append(": Product Not Registered with Interopability Server or No Connection to Server")
                                                                                .toString();

               throw new InteropException(200,
                                                      2,
                                                           false,
                                                      message);


              } // end of Open Product Registrationte-Instance

              try {

               /* Get Published Folder */
              Resource[] children;
              FolderResource published = null;

              children = ((FolderResource) product).getChildResources();
              if (children != null) {

             for (int i = 0; i < children.length; i++ ) {

               if (children[i] instanceof FolderResource ) {

                if (children[i].getName().compareToIgnoreCase("Published") == 0 ) {

                    published = (FolderResource) children[i];

                } // end of folder is Published?

               } // end of child is FolderResource?

             } // end of loop through children

               } // end of children may exist?


               /* Look for Instance Nodes in folder Content */
               if (published != null) {

             children = published.getChildResources();
             ModelResource model = null;
             HYAXMLBase info = null;

             for (int i = 0; i < children.length; i++ ) {

                if (children[i] instanceof ModelResource ) {

                  model = (ModelResource) children[i];

                  if (model != null) {

                    // indexOf must be greater than 0, so a name starting with .Instance is
                    // skipped; names written by registerInstance, such as srv!usr!db.Instance,
                    // always pass.
                    if (((Resource) model).getName().indexOf(".Instance") > 0) {

                         // The list is created on the first match, which is why no matches yield
                         // null.
                         if (list == null)
                               list = new LinkedList();

                         content = model.getContentAsString();

                        // Each record gets its own HubParameter built with this product, typed as
                        // HYAXMLBase because only XML parsing is needed here.
                        info = new HubParameter(this);
                        info.objectFromXML (content);

                        list.add(info);
                     }


                 } // end of model content exists

               } // end of resource is a validated model


               } // end of loop through resources in published folder

           } // end of published Folder Exists


              } // Try to Open Content

              catch (Throwable t ) {

              message = new StringBuffer("Unable to Get Product Instance Reg:")
                           .append(getQualifiedName())
                           .append(t.getMessage())
                                   .toString();

              throw new InteropException(200,
                                                      2,
                                                      false,
                                                      message);
              } // Try to Open List


              return list;

          } // end of getInstances()


          /**
           * Rewrites the registration record and then stores one login record. The existing
           * name.Product record is reparsed, its attributes replaced by exactly two boolean
           * attributes, and written back; then a HubParameter built from the arguments is saved as
           * server!user!database.Instance. Nothing is written, and no error is raised, when the
           * Published folder or the registration record is missing.
           */
          public void registerInstance(String instance, String user,
                                       String password, String server,
                                       String database, boolean indicator,
                                       String appName) throws InteropException {

          String message,
                 content;

              if (!isRegistered() ) {

              message = new StringBuffer("Unable to Register Instance Product:")
                      .append(getQualifiedName())
                          .append(": Product Not Registered with Interopability Server or No Connection to Server")
                              .toString();

               throw new InteropException(200,
                                                      2,
                                                           false,
                                                      message);


              } // end of Open Product Registration

              try {

               /* Get Published Folder */
              Resource[] children;
              FolderResource published = null;


              children = ((FolderResource) product).getChildResources();
              if (children != null) {

             for (int i = 0; i < children.length; i++ ) {

               if (children[i] instanceof FolderResource ) {

                if (children[i].getName().compareToIgnoreCase("Published") == 0 ) {

                   published = (FolderResource) children[i];

                } // end of folder is Published?

               } // end of child is FolderResource?

             } // end of loop through children

               } // end of children may exist?


               /* Look for Product Reg Node in folder Content */
               if (published != null) {

             children = published.getChildResources();
             ModelResource model = null;
             ProductRegistration product_reg = null;

             // The loop does not break, so if several models carry the record name the last one
             // parsed is the one rewritten.
             for (int i = 0; i < children.length; i++ ) {

               if (children[i] instanceof ModelResource ) {

                model = (ModelResource) children[i];

                if (model != null) {

                   if (((Resource) model).getName().compareTo( new StringBuffer().append(getProductName()).append(".Product").toString() ) == 0) {

                       content = model.getContentAsString();

                                           product_reg = new ProductRegistration(this);
                           product_reg.objectFromXML (content);

                   }


                   } // end of model content exists

               } // end of resource is a validated model


              } // end of loop through resources in published folder


          if (product_reg != null) {

                     // All earlier attributes are dropped, so the two added below are the full
                     // attribute set afterwards.
                     product_reg.getAttributes().clear();

                         /* Add the supports related content attribute  */
                                 Attribute relatedContent = new Attribute(product_reg, "RelatedContentProtocol", "boolean", "true", "1.2");
                       Attribute cssEnabled = new Attribute(product_reg, "CSSEnabled", "boolean", "true", "2.5");

                     product_reg.getAttributes().add(relatedContent);
                     product_reg.getAttributes().add(cssEnabled);


                           content = product_reg.objectToXMLString();
                           content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + content;

                                 // Written back under the same name, e.g. Analyzer.Product, with
                                 // the UTF-8 prologue prepended above.
                                 published.setContent( null,
                                                        new StringBuffer().append(getProductName())
                                                        .append(".Product")
                                                        .toString(),
                                                    content);

              /* Register Instance created with login */
                          HubParameter  param = new HubParameter(this,
                                                                     instance,
                                                                     server,
                                                                   user,
                                                                     password,
                                                                     database,
                                     indicator,
                                    appName);
                   // Only the element is serialised here; the prologue is prepended while the
                   // content argument is built below.
                   content = param.objectToXMLString();

                      // The record name joins server, user and database with exclamation marks,
                      // e.g. srv!usr!db.Instance; deleteInstance rebuilds this exact name to find
                      // the record, so the separators and their order must stay in step between
                      // the two methods.
                      published.setContent( null,
                             new StringBuffer().append(server)
                              .append("!")
                              .append(user)
                              .append("!")
                              .append(database)
                          .append(".Instance")
                          .toString(),
                                                new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                              .append(content)
                                                        .toString());




          } // end of Model Registraiton Exists


           } // end of published Folder Exists


              } // Try to Register Product

              catch (Throwable t ) {

              // This message carries no qualified name, and the cause's text follows it directly.
              message = new StringBuffer("Unable to Auto-Register Product")
                          .append(t.getMessage())
                              .toString();

              throw new InteropException(200,
                                                      2,
                                                      false,
                                                      message);
              } // Try to Register Instance Product

          } // end of registerInstance()


          /**
           * Deletes each instance record whose URL-decoded name equals
           * serverName!user!database.Instance. If getInstances then finds none left, the
           * registration record is read, deleted and written again with an empty attribute list. A
           * missing Published folder means nothing is deleted.
           */
          public void deleteInstance(String serverName, String user, String database)  throws InteropException {

          String message,
                 content;

                    if (!isRegistered() ) {

                       message = new StringBuffer("Unable to Delete Product Instance Reg:").append(getQualifiedName())
                                                                                        .append(": Product Not Registered with Interopability Server or No Connection to Server")
                                                                                        .toString();

                       throw new InteropException(200,
                                                              2,
                                                                  false,
                                                              message);


                    } // end of Open Product Registrationte-Instance

                    try {

                     /* Get Published Folder */
                    Resource[] children;
                    FolderResource published = null;

                    children = ((FolderResource) product).getChildResources();
                    if (children != null) {

                    for (int i = 0; i < children.length; i++ ) {

                       if (children[i] instanceof FolderResource ) {

                       if (children[i].getName().compareToIgnoreCase("Published") == 0 ) {

                         published = (FolderResource) children[i];

                       } // end of folder is Published?

                     } // end of child is FolderResource?

                    } // end of loop through children

                 } // end of children may exist?


                     /* Look for Instance Node in folder Content */
                      if (published != null) {

                         children = published.getChildResources();
                    ModelResource model = null;

                    for (int i = 0; i < children.length; i++ ) {

                      if (children[i] instanceof ModelResource ) {

                         model = (ModelResource) children[i];

                        if (model != null) {

                        // The stored name is URL-decoded before comparing, so a name kept in
                        // percent-encoded form still matches the plain text built here; the
                        // single-argument decode uses the platform default encoding. Every match
                        // is deleted because the loop does not stop.
                        if (URLDecoder.decode(((Resource) model).getName()).compareTo(
                            new StringBuffer().append(serverName)
                                       .append("!")
                           .append(user)
                           .append("!")
                           .append(database)
                           .append(".Instance")
                           .toString()) == 0) {

                           ((Resource) model).delete();
                     }


                     } // end of model content exists

                   } // end of resource is a validated model


                   } // end of loop through resources in published folder


                  // A null from getInstances means no instance record remains; it repeats its own
                  // registration check and folder search, and any InteropException it throws is
                  // wrapped again by the catch below.
                  if (getInstances() == null) {


                    // The folder is listed again so the loop sees its children after the deletions
                    // above.
                    children = published.getChildResources();
                    model = null;
                    ProductRegistration product_reg = null;


                    for (int i = 0; i < children.length; i++ ) {

                    if (children[i] instanceof ModelResource ) {

                    model = (ModelResource) children[i];

                    if (model != null) {

                    if (((Resource) model).getName().compareTo(new StringBuffer().append(getProductName()).append(".Product").toString()) == 0) {

                    // Content is read before the model is deleted so the record can be rebuilt
                    // from it afterwards.
                    content = model.getContentAsString();

                    ((Resource) model).delete();

                    product_reg = new ProductRegistration(this);
                    product_reg.objectFromXML (content);


                    // Clearing removes the attributes registerInstance added, leaving only type,
                    // name, description and version in the rewritten record.
                    product_reg.getAttributes().clear();

                    content = product_reg.objectToXMLString();
                    content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + content;

                    published.setContent( null,
                     new StringBuffer().append(getProductName())
                    .append(".Product")
                    .toString(),
                    content);

                     }

                    } // end of model content exists

                    } // end of resource is a validated model

                    } // end of loop through resources in published folder


                    } // last instance of product has been deleted



               } // end of published Folder Exists


                    } // Try to Open List

                    catch (Throwable t ) {

                    // The qualified name is directly followed by the cause's message.
                    message = new StringBuffer("Unable to Delete Product Instance Reg:")
                                .append(getQualifiedName())
                            .append(t.getMessage())
                                    .toString();

                    throw new InteropException(200,
                                                            2,
                                                            false,
                                                            message);
                    } // Try to Open List




              } // end of deleteInstance(String, String, String)


        /**
         * Wraps each project associated with the product in a ProjectAnalyzer. When the server
         * returns null the result is an empty list, never null, which deleteAllProjects relies on
         * when iterating. An unregistered product raises InteropException.
         */
        public LinkedList getProjects() throws InteropException {

             LinkedList list = new LinkedList();
             String            message;

          if ( isRegistered() ) {

                 ProjectResource[] projects = null;
                 ProjectAnalyzer proj = null;

                 /* Get List of Open Projects */
                 try {
                     // Read through getProduct2, which returns the product field as stored.
                     projects = getProduct2().getAssociatedProjects();
                  }
                  catch ( Throwable t) {
                     message = new StringBuffer("Interoperability Error: Unable to Retreive List of Projects")
                                   .append(t.getMessage())
                           .toString();

                         throw new InteropException(200,
                                           2,
                               false,
                               message);

                  } // end of could not open any projects


                if ( projects != null) {

                  /* Group Projects into LinkedList */
                  list = new LinkedList();

                  for (int p = 0; p < projects.length; p++) {

                      // Each wrapper is built with this product and the matching server resource,
                      // in the server's order.
                      proj = new  ProjectAnalyzer(this, projects[p]);
                      list.add( proj );

                      } // end of copy project references to local list of items


               } // end of list of projects is available

              } // Precondition: Product Registered
                 else {
                  message = new StringBuffer("Interoperability Error: Product:").append(getQualifiedName())
                                            .append(" Not Registered")
                            .toString();

                 throw new InteropException(200,
                                            2,
                            false,
                            message);
                 }

                return list;

        } // end of getProjects()


       /**
        * Creates the project on the server under this product, wraps it and initialises the
        * wrapper before returning it. A null projectName also takes the else branch, so it raises
        * the not-registered exception even on a registered product.
        */
       public AnalyzerProject createProject(String projectName) throws InteropException {

             AnalyzerProject result  = null;
             ProjectResource   project = null;
             String          message;


         if (( isRegistered()) && (projectName != null)) {

             try {
                 // Projects are created against the product name only, not its version.
                 project = getConnection().getSession().createProject( projectName, getProductName() );

                 result = new ProjectAnalyzer(this, project);
                 ((ProjectAnalyzer)result).initialize();

              }
              catch (Throwable t) {
                 // Failures in creation or initialisation report the project name followed by the
                 // cause's message.
                 message = new StringBuffer("Interoperability Error: Unable to Create Project: ")
                                               .append(projectName)
                                               .append(" : ")
                               .append(t.getMessage())
                                     .toString();

                 throw new InteropException(200,
                                                    2,
                                                    false,
                                                    message);

                } // end of could not create project

              } // Precondition: Product Registered
                 else {
                  message = new StringBuffer("Interoperability Error: Product:").append(getQualifiedName())
                                            .append(" Not Registered")
                                            .toString();

                 throw new InteropException(200,
                                            2,
                                            false,
                                            message);
                 }

            return result;

          } // end of createProject(String)



          /**
           * Looks up an existing project by name within this product and wraps it; unlike
           * createProject, no initialise call is made. A null name takes the not-registered branch
           * as in createProject.
           */
          public AnalyzerProject getProject(String projectName) throws InteropException {

             AnalyzerProject result  = null;
             ProjectResource   project = null;
             String          message;


         if (( isRegistered()) && (projectName != null)) {

             try {
                 // The lookup uses the product name only; any Throwable from it or from wrapping
                 // is rethrown as InteropException.
                 project = getConnection().getSession().getProject( projectName, getProductName() );

                 result = new ProjectAnalyzer(this, project);

               }
              catch (Throwable t) {
                 message = new StringBuffer("Interoperability Error: Unable to Retrive Project")
                                   .append(t.getMessage())
                                         .toString();

                  throw new InteropException(200,
                                                     2,
                                                      false,
                                                      message);

                } // end of could not retrieve project

              } // Precondition: Product Registered
                 else {
                  message = new StringBuffer("Interoperability Error: Product:").append(getQualifiedName())
                                            .append(" Not Registered")
                                            .toString();

                 throw new InteropException(200,
                                            2,
                                            false,
                                            message);
                 }

            return result;

          } // end of getProject(String)


       /**
        * Delegates deletion to the project wrapper once the product is registered and the project
        * is non-null. The cast requires the project to be a ProjectAnalyzer, and a
        * ClassCastException here is not wrapped since there is no try.
        */
       public void deleteProject(AnalyzerProject project) throws InteropException {

               String          message;


           if (isRegistered() ) {

           if (project != null) {

                   ((ProjectAnalyzer)project).delete();


           } // Precondition: Project was Specified
           else {

             message = "Interoperability Error: Unable to Delete Project That Is Not Specified";

                 throw new InteropException(200,
                                             2,
                                             false,
                                            message);

          }


              } // Precondition: Product Registered
                 else {
                    // The message here ends in Not Found, unlike the Not Registered wording of
                    // getProjects and createProject.
                    message = new StringBuffer("Interoperability Error: Product:").append(getQualifiedName())
                                                                  .append(" Not Found")
                                                          .toString();

                   throw new InteropException(200,
                                                          2,
                                  false,
                              message);
           }


        } // end of deleteProject( Analyzer Project )




       /**
        * Fetches the current project list and deletes each entry through deleteProject, which
        * repeats the registration check per project. The first failure stops the loop and leaves
        * the remaining projects in place.
        */
       public void deleteAllProjects() throws InteropException {

               String          message;


           if (isRegistered() ) {

             LinkedList lst = getProjects();
             Iterator iter = lst.iterator();

             while (iter.hasNext()) {

             // The cast holds because getProjects only adds ProjectAnalyzer objects, which
             // createProject shows are AnalyzerProject instances.
             deleteProject((AnalyzerProject)iter.next());

            } // delete all projects


              } // Precondition: Product Registered
                 else {
                    message = new StringBuffer("Interoperability Error: Product:").append(getQualifiedName())
                                                                  .append(" Not Found")
                                                          .toString();

                   throw new InteropException(200,
                                                          2,
                                  false,
                              message);
           }

          } // end of deleteAllProjects()


        /**
         * Gives the qualified key, e.g. Analyzer-7.0, so the object shows and logs as its key.
         */
        public String toString() {

        return getQualifiedName();

      } // end of toString()


        } // end of class ProductAnalyzer
