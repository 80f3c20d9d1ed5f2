/*
 * Holds one class-factory entry: an interface id, a class id, a category, a display name, an
 * implementation class name, JNDI settings, a local/remote flag and extra name/value properties.
 * objectFromXML and objectToXMLNode move these to and from an XML node named CLASSOBJECT through
 * HYAXMLBase. The scalar fields become node properties, and each extra property becomes an
 * HYAObjectProp child node. HYAClassFactory builds these entries, stores them in its TreeMap keyed
 * by getClassID, and serializes the whole map by calling objectToXMLNode on each entry.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Properties;

public class HYAClassObject extends HYAXMLBase implements IHYAClassObject, IHYAXMLTranslator, Serializable {
    protected String        m_strIID = "",
                            m_strCLSID = "",
                            m_strCLSCat = "",
                            m_strName = "",
                            m_strClassName = "";
    /**
     * Null only until init runs. Every constructor reaches init, directly or through clone, so
     * after construction it holds a Boolean that objectToXMLNode can unbox.
     */
    protected Boolean       m_BCreateLocal = null;
    protected String        m_strJNDICtxtFactory = "";

    protected String        m_strJNDIServer = "",
                            m_strJNDIObjectName = "";

    /**
     * Extra name/value pairs, written as child nodes; init replaces it with an empty table.
     */
    protected Properties    m_Props = null;

    // Constants
    private static final String M_STR_XML_NODE_NAME = "CLASSOBJECT";

    protected static final String   M_STR_IID = "INTERFACEID",
                                    M_STR_CLSID = "CLASSID",
                                    M_STR_CLS_CAT = "CLASSCATEGORY",
                                    M_STR_NAME = "NAME",
                                    M_STR_CLASS = "CLASS",
                                    M_STR_LOCATION = "LOCATION",
                                    M_STR_JNDI_CTXT = "JNDICTXTFACTORY",
                                    M_STR_JNDI_SVR = "JNDISERVER",
                                    M_STR_JNDI_NAME = "JNDINAME",
                                    M_STR_LOCAL = "LOCAL",
                                    M_STR_REMOTE = "REMOTE",
                                    M_STR_XML_GEN = "IHYAXMLGen";

    /**
    * Constructors
    * No Arg and Class Factory ref.
    *
    */
    public HYAClassObject() {
        super(M_STR_XML_NODE_NAME);
        init();
    }

    /**
     * The factory argument is not kept, so this behaves exactly like the no-argument constructor.
     */
    public HYAClassObject(HYAClassFactory factory) {
        super(M_STR_XML_NODE_NAME);
        init();
    }

    /**
     * Copy constructor; HYAClassFactory.objectFromXML uses it to carry the IHYAXMLGen entry over
     * after it clears its map.
     */
    public HYAClassObject(HYAClassObject object){
        super (M_STR_XML_NODE_NAME);
        clone(object);
    }


    /** Clone a generic class object. **/

     public Boolean clone(HYAClassObject obj) {
        // Starts as TRUE and becomes FALSE only if a copy step throws. One case is a null obj,
        // where the first getter raises NullPointerException; another is a null local flag, which
        // setIsLocalClass cannot unbox. In both cases the second init returns the object to
        // defaults instead of leaving a half-copied entry.
        Boolean bRet = Boolean.TRUE;
         this.init();
        try {
            setClassCategory(obj.getClassCategory());
            setClassID(obj.getClassID());
            setClassName(obj.getClassName());
            setInterfaceID(obj.getInterfaceID());
            setJNDIContextFactory(obj.getJNDIContextFactory());
            setJNDIName(obj.getJNDIName());
            setJNDIServer(obj.getJNDIServer());
            setName(obj.getName());
            setIsLocalClass(obj.isLocalClass());
            setProperties(obj.getProperties());
        } catch (Exception e) {
            this.init();
            bRet = Boolean.FALSE;
        }

        return bRet;

    }

    // Accessors

    public void init(){
        // Every field becomes an empty string, except the local flag, which becomes TRUE; m_Props
        // becomes a fresh empty table.
        setClassCategory("");
        setClassID("");
        setClassName("");
        setInterfaceID("");
        setIsLocalClass(Boolean.TRUE);
        setJNDIContextFactory("");
        setJNDIName("");
        setJNDIServer("");
        setName("");

        m_Props = new Properties();

    }

    public String getClassID() {return m_strCLSID;}
    public String getInterfaceID() {return m_strIID;}
    public String getClassCategory() {return m_strCLSCat;}

    public void setClassID(String ID) {m_strCLSID = ID;}
    public void setInterfaceID(String ID) {m_strIID = ID;}
    public void setClassCategory(String category) {m_strCLSCat = category;}

    public String getName() {return m_strName;}
    public String getClassName() {return m_strClassName;}
    public Boolean isLocalClass() {return m_BCreateLocal;}
    public String getJNDIName() {return m_strJNDIObjectName;}
    public String getJNDIServer() {return m_strJNDIServer;}
    public String getJNDIContextFactory() {return m_strJNDICtxtFactory;}
    public Properties getProperties() {return m_Props;}

    public void setName(String value) {m_strName = value;}
    public void setClassName(String value) {m_strClassName = value;}
    /**
     * Unboxes its argument, so a null value throws NullPointerException.
     */
    public void setIsLocalClass(Boolean value) {m_BCreateLocal = new Boolean(value.booleanValue());}
    public void setJNDIName(String value) {m_strJNDIObjectName = value;}
    public void setJNDIServer(String value) {m_strJNDIServer = value;}
    public void setJNDIContextFactory(String value) {m_strJNDICtxtFactory = value;}
    public void setProperties(Properties props) {
        if (props == null){
            m_Props = new Properties();
        }
        else {
            // The source entries become the defaults of the new table, not its own entries.
            // getProperty and propertyNames still find them, and any key set here hides the
            // default of the same name.
            m_Props = new Properties(props);
        }
    }

    /**
    * objectFromXML(IHYAXMLNodeGen node) - Get the object values from the
    * xml node objects.
    *
    * @param  IHYAXMLNodeGen node - The xmlNode that contains the object's
    *                               data as properties and values.
    *
    * @return boolean - true if successful, false otherwise.
    */
    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        // Resetting first clears values from an earlier read and empties m_Props, so only this
        // node's data remain.
        this.init();
        Boolean        ret = super.objectFromXML(node);
        if (ret.booleanValue() == false) return ret;

        // Load up properties
        setClassID(node.getPropertyString(M_STR_CLSID, ""));
        setInterfaceID(node.getPropertyString(M_STR_IID, ""));
        setClassCategory(node.getPropertyString(M_STR_CLS_CAT, ""));
        setName(node.getPropertyString(M_STR_NAME, ""));
        setClassName(node.getPropertyString(M_STR_CLASS, ""));
        setJNDIServer(node.getPropertyString(M_STR_JNDI_SVR, ""));
        setJNDIName(node.getPropertyString(M_STR_JNDI_NAME, ""));
        setJNDIContextFactory(node.getPropertyString(M_STR_JNDI_CTXT, ""));

        // Check location, set if local or remote properly
        if (node.getPropertyString(M_STR_LOCATION, "").equals(M_STR_LOCAL)) setIsLocalClass(Boolean.TRUE);
        else setIsLocalClass(Boolean.FALSE);

        // Ok, let's load up the properties...
        HYAObjectProp               tmpProps = new HYAObjectProp("", "");
        AbstractList                children = node.getChildren(tmpProps.objectGetXMLNodeName());
        IHYAXMLNodeGen              curNode = null;

        // A node with no property children still counts as a successful read.
        if (children == null) return Boolean.TRUE;

        // Get an iterator for the children
        ListIterator iter = children.listIterator();
        if (iter == null) return Boolean.FALSE;

        // Loop through the iterator
        curNode = null;
        while (iter.hasNext()){
            curNode = (IHYAXMLNodeGen)iter.next();
            if (curNode == null)
                return Boolean.FALSE;
            // A single HYAObjectProp is reused for every child. If any child fails, the method
            // returns FALSE, but the fields and properties read so far stay set.
            if (!tmpProps.objectFromXML(curNode))
                return Boolean.FALSE;
            // If two children share a key, the later one wins, because setProperty overwrites the
            // earlier value.
            m_Props.setProperty(tmpProps.getKey(), tmpProps.getValue());
        }

        return Boolean.TRUE;
    }

    /**
    * objectToXMLNode(IHYAXMLNodeGen node) - Take this object and write it into
    * the specified node.
    *
    * @param  IHYAXMLNodeGen node - The xmlNode that is to be used to place data
    *                               into.  If it is null then it will create
    *                               a sub-document and return.
    *
    * @return IHYAXMLNodeGen - The node with the correct data - a reference to the node
    *                          passed in as the parameter.
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
        IHYAXMLNodeGen  baseNode;

        baseNode = super.objectToXMLNode(node);

        if (baseNode == null) return null;


        // Set properties
        baseNode.createPropertyString(M_STR_CLSID, getClassID());
        baseNode.createPropertyString(M_STR_IID, getInterfaceID());
        baseNode.createPropertyString(M_STR_CLS_CAT, getClassCategory());
        baseNode.createPropertyString(M_STR_NAME, getName());
        baseNode.createPropertyString(M_STR_CLASS, getClassName());
        baseNode.createPropertyString(M_STR_JNDI_SVR, getJNDIServer());
        baseNode.createPropertyString(M_STR_JNDI_NAME, getJNDIName());
        baseNode.createPropertyString(M_STR_JNDI_CTXT, getJNDIContextFactory());
        // Writes LOCAL or REMOTE so that objectFromXML's exact LOCAL check restores the same flag
        // on reading.
        if (this.isLocalClass())
            baseNode.createPropertyString(M_STR_LOCATION, M_STR_LOCAL);
        else
            baseNode.createPropertyString(M_STR_LOCATION, M_STR_REMOTE);

        // Now add properties as children of this object...
        HYAObjectProp       tmpProps = null;
        String              key = null,
                            value = null;
        // propertyNames also lists keys that come from the default table set in setProperties, so
        // copied properties are written out too.
        for (Enumeration e = m_Props.propertyNames(); e.hasMoreElements(); ){
            key = (String)e.nextElement();
            value = m_Props.getProperty(key);
            tmpProps = new HYAObjectProp(key, value);
            tmpProps.objectToXMLNode(baseNode);
        }


        return baseNode;
    }
}
