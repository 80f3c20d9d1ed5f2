/*
 * Maps a product registration between an XML "registration" element and a ProductDescriptor data
 * object. objectFromXML fills the four product strings and the attribute list from a "product"
 * child and its "attribute" children. objectToXMLNode writes the same structure back. toDataEntry
 * copies the same state into a new ProductDescriptor, with an id built from the parent Server's
 * URL. The parent Server is needed only by toDataEntry, and each parsed Attribute is built with
 * this registration as its owner.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.data.ProductAttribute;
import com.brinera.analyzer.interop.data.ProductDescriptor;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class ProductRegistration extends HYAXMLBase {
    protected String        M_STR_PRODUCT_NAME      = null;
    protected String        M_STR_PRODUCT_TYPE      = null;
    protected String        M_STR_PRODUCT_DESC      = null;
    protected String        M_STR_PRODUCT_VERSION   = null;
    /**
     * Holds Attribute objects; objectFromXML, objectToXMLNode and toDataEntry all cast its
     * elements to Attribute.
     */
    protected LinkedList    m_lstAttributes         = null;
    protected Server        m_Parent                = null;
    
    public ProductRegistration(Server parent) 
        throws InteropException
    {
        // The same element name passed to the base class is the one objectFromXML requires before
        // it reads anything.
        super("registration");
        this.resetFields();
        this.setParent(parent);
    }
    
    public ProductRegistration(Server parent,
                               String name,
                               String productType,
                               String productDesc,
                               String version) 
        throws InteropException {
        super("registration");
                this.resetFields();
                this.setParent(parent);
                this.setProductType(productType);
                this.setProductName(name);
                this.setProductDesc(productDesc);
                this.setProductVersion(version);
    }
    
    /**
     * Replaces the attribute list with a new one instead of clearing it, so a list already handed
     * out by getAttributes no longer tracks this object.
     */
    protected void resetFields() {
        this.M_STR_PRODUCT_NAME         = null;
        this.M_STR_PRODUCT_TYPE         = null;
        this.M_STR_PRODUCT_DESC         = null;
        this.M_STR_PRODUCT_VERSION      = null;
        this.m_lstAttributes            = new LinkedList();
    }
    
    public ProductDescriptor toDataEntry() {
        // Concatenates the parts in the order URL, description, name, type, version, with no
        // separator: URL "srv1", description "D", name "N", type "T" and version "1" give
        // "srv1DNT1". Java string concatenation turns a null part into the text "null". A null
        // parent throws NullPointerException here.
        String id = this.getParent().getUrl() +
                this.getProductDesc() +
                this.getProductName() +
                this.getProductType() +
                this.getProductVersion();
        
        ProductDescriptor prod = new ProductDescriptor(null,id);
        
        prod.setProdDesc(this.getProductDesc());
        prod.setProdName(this.getProductName());
        prod.setProdType(this.getProductType());
        prod.setProdVer(this.getProductVersion());
        
        // Empties the descriptor's attribute list first, so it ends up holding exactly one
        // converted entry per Attribute here.
        prod.getAttributes().clear();
        
        ProductAttribute attrib = null;
        Iterator iter = this.getAttributes().iterator();
        
        while (iter.hasNext()) {
            // Unlike objectToXMLNode, this loop does not skip null elements, so a null entry would
            // throw here.
            attrib = ((Attribute)iter.next()).toDataObject();
            prod.getAttributes().add(attrib);
        }
        
        return prod;
    }
    
    protected void setParent(Server parent) {
        this.m_Parent = parent;
    }
    
    protected Server getParent() {
        return this.m_Parent;
    }
    
    public void setProductName(String productName) {
        this.M_STR_PRODUCT_NAME	= productName;
    }
    
    public void setProductType(String productType) {
        this.M_STR_PRODUCT_TYPE = productType;
    }
    
    public void setProductDesc(String productDesc) {
        this.M_STR_PRODUCT_DESC = productDesc;
    }
    
    public void setProductVersion(String version) {
        this.M_STR_PRODUCT_VERSION = version;
    }
    
    public String getProductName() {
        return this.M_STR_PRODUCT_NAME;
    }
    
    public String getProductDesc() {
        return this.M_STR_PRODUCT_DESC;
    }
    
    public String getProductType() {
        return this.M_STR_PRODUCT_TYPE;
    }
    
    public String getProductVersion() {
        return this.M_STR_PRODUCT_VERSION;
    }
    
    /**
     * Returns the live list rather than a copy, so callers that add or remove entries change what
     * gets serialized and converted.
     */
    public LinkedList getAttributes() {
        return this.m_lstAttributes;
    }
    
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        try
        {
            // The base class parses first, and its failure stops the parse before any field here
            // changes.
            if (!super.objectFromXML(xmlNode)) return Boolean.FALSE;
            
            if (xmlNode.getName().compareTo(
                    "registration") != 0) return Boolean.FALSE;
            
             IHYAXMLNodeGen prodNode = xmlNode.getChild(
                    "product");
            // Each missing property is read as null, because the default passed is null.
            this.setProductType(prodNode.getPropertyString(
                    "type",(String) null));
            this.setProductName(prodNode.getPropertyString(
                    "name",(String) null));
            this.setProductDesc(prodNode.getPropertyString(
                    "description",(String) null));
            this.setProductVersion(prodNode.getPropertyString(
                    "version",(String) null));
            
            Iterator iter = null;
            IHYAXMLNodeGen tmpNode = null;
            
            // The current list is cleared, then parsed attributes are added to it.
            this.getAttributes().clear();
            // Earlier steps are not rolled back if an attribute then fails, so on FALSE the
            // product strings stay set and the list keeps the attributes already added.
            iter = prodNode.getChildren(
                    "attribute").iterator();
            
            try
            {
                while (iter.hasNext())
                {
                    tmpNode = (IHYAXMLNodeGen)iter.next();
                    
                    // Each attribute is created with this registration as its owner before it
                    // parses its own node.
                    Attribute tmpAttribute = 
                            new Attribute(this);
                    if (!tmpAttribute.objectFromXML(
                                tmpNode))
                        return Boolean.FALSE;
                    
                    this.getAttributes().add(tmpAttribute);
                    
                }
            }
            catch(Exception AttribException)
            {
                // An exception while reading attributes is printed and the parse returns FALSE.
                System.out.println(
                        "Unable to add Attribute to Product Registration: " +
                        AttribException.getMessage());
                // This inner catch handles failures while attributes are read, and it is the only
                // path that prints a message. The outer catch returns FALSE silently.
                return Boolean.FALSE;
            }
            
            return Boolean.TRUE;
        }
        catch (Exception e)
        {
            return Boolean.FALSE;
        }
    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        IHYAXMLNodeGen localNode = null;
        
        try
        {
            // The base class creates or returns the node to fill. A null result means it failed,
            // and nothing is written here.
            localNode = super.objectToXMLNode(node);
            if (localNode == null) return null;
            
            // All four properties go on one "product" child, including null values, matching the
            // layout that objectFromXML reads.
            IHYAXMLNodeGen prodNode = localNode.createChild(
                        "product");
                prodNode.createPropertyString(
                        "type", this.getProductType());
                prodNode.createPropertyString(
                        "name", this.getProductName());
                prodNode.createPropertyString(
                        "description", this.getProductDesc());
                prodNode.createPropertyString(
                        "version", this.getProductVersion());
            
            Iterator iter = m_lstAttributes.iterator();
            Attribute attrib = null;
            
            while(iter.hasNext())
            {
               attrib = (Attribute)iter.next();
               // Null entries are skipped rather than treated as a failure.
               if (attrib != null)
               {
                   // Each attribute writes itself under the product child. If any one returns
                   // null, the whole serialization returns null, even though the earlier children
                   // already added stay in the node.
                   if (attrib.objectToXMLNode(
                        prodNode) == null)
                        return null;
               }
            }
        }
        catch(Exception e)
        {
            // Any exception while building the node is reported as a null result, the same as an
            // explicit failure.
            localNode = null;
        }
        
        return localNode;
    }
    
}
