/*
 * Maps a CLASSOBJECT node of Classes.xml to and from a plain settings holder. objectFromXML and
 * objectToXMLNode translate between node attributes and the fields, and PROPERTY-style child nodes
 * become the entries of a Properties object. Every constructor ends in reset, directly or through
 * copyFrom, so no field is left at its null declaration value. The SettingsProvider getters are
 * reused names over the JNDI fields: getEnabled is the create-local flag, getDisplayName the JNDI
 * server, getDescription the JNDI object name and getPath the context factory.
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

/**
 * Represents "CLASSOBJECT" nodes in the <em>Classes.xml</em>.
 *
 * @implements SettingsProvider
 * @implements IHYAXMLTranslator
 * @implements Serializable
*/
public class ClassObject extends HYAXMLBase
                         implements SettingsProvider, IHYAXMLTranslator, Serializable
{
    protected String  m_strIID = "";
    protected String  m_strCLSID = "";
    protected String  m_strCLSCat = "";
    protected String  m_strName = "";
    protected String  m_strClassName = "";
    /**
     * Set to a fresh non-null Boolean by reset, so getEnabled can be unboxed after construction.
     */
    protected Boolean m_BCreateLocal = null;
    protected String  m_strJNDICtxtFactory = "";
    protected String  m_strJNDIServer = "";
    protected String  m_strJNDIObjectName = "";
    protected Properties m_Props = null;

    public ClassObject()
    {
        super( "CLASSOBJECT" );
        reset();
    }
    public ClassObject(ClassFactory Parent  )
    {
        super( "CLASSOBJECT" );
        reset();
    }
    public ClassObject(ClassObject aSrc)
    {
        super( "CLASSOBJECT" );
        copyFrom(aSrc);
    }
    /**
     * Overwrites every field from aSrc through its public getters. On any exception during the
     * copy, this object is reset again and FALSE is returned, so a failed copy does not leave a
     * half-copied mix.
     */
    public Boolean copyFrom(ClassObject aSrc)
    {
        reset();
        try
        {
            setCLSCat(aSrc.getCLSCat());
            setCLSID(aSrc.getCLSID());
            setClassName(aSrc.getClassName());
            setIID(aSrc.getIID());
            setJNDICtxtFactory(aSrc.getPath());
            setJNDIObjectName(aSrc.getDescription());
            setJNDIServer(aSrc.getDisplayName());
            setName(aSrc.getName());
            // aSrc.getEnabled() must be non-null, because setCreateLocal calls booleanValue on it.
            setCreateLocal(aSrc.getEnabled());
            setProps(aSrc.getProperties());
        }
        catch(Exception e)
        {
            reset();
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
    /**
     * Defaults are empty strings, local creation (TRUE) and a new empty Properties. A freshly
     * reset object therefore reads as a local class with no name.
     */
    public void reset()
    {
        setCLSCat("");
        setCLSID("");
        setClassName("");
        setIID("");
        setCreateLocal(Boolean.TRUE);
        setJNDICtxtFactory("");
        setJNDIObjectName("");
        setJNDIServer("");
        setName("");
        m_Props = new Properties();
    }

    public String getCLSID( )
    {
        return m_strCLSID;
    }
    public String getIID( )
    {
        return m_strIID;
    }
    public String getCLSCat( )
    {
        return m_strCLSCat;
    }
    public void setCLSID(String strCLSID)
    {
        m_strCLSID = strCLSID;
    }
    public void setIID(String strIID)
    {
        m_strIID = strIID;
    }
    public void setCLSCat(String strCLSCat)
    {
        m_strCLSCat = strCLSCat;
    }
    public String getName( )
    {
        return m_strName;
    }
    public String getClassName()
    {
        return m_strClassName;
    }
    public Boolean getEnabled()
    {
        return m_BCreateLocal;
    }
    public String getDescription()
    {
        return m_strJNDIObjectName;
    }
    public String getDisplayName()
    {
        return m_strJNDIServer;
    }
    public String getPath( )
    {
        return m_strJNDICtxtFactory;
    }
    public Properties getProperties( )
    {
        return m_Props;
    }
    public void setName(String strName)
    {
        m_strName = strName;
    }
    public void setClassName(String strClassName)
    {
        m_strClassName = strClassName;
    }
    public void setCreateLocal(Boolean bCreateLocal)
    {
        // Throws NullPointerException when given null. Otherwise it stores a new Boolean equal to
        // the argument.
        m_BCreateLocal = new Boolean(bCreateLocal.booleanValue());
    }
    public void setJNDIObjectName(String strJNDIObjectName)
    {
        m_strJNDIObjectName = strJNDIObjectName;
    }
    public void setJNDIServer(String strJNDIServer)
    {
        m_strJNDIServer = strJNDIServer;
    }
    public void setJNDICtxtFactory(String strJNDICtxtFactory)
    {
        m_strJNDICtxtFactory = strJNDICtxtFactory;
    }
    /**
     * A null argument yields an empty set. Otherwise the given Properties becomes the defaults of
     * a new empty Properties rather than being copied into it. getProperty and propertyNames still
     * see those entries, and entries set later on m_Props override them without changing the
     * source.
     */
    public void setProps(Properties Props)
    {
        if(Props == null)
            m_Props = new Properties();
        else
            m_Props = new Properties(Props);
    }
    public Boolean objectFromXML(IHYAXMLNodeGen aNode)
    {
        XMLProperty curProp = null;
        // Resets first, so any attribute missing from the node ends up as "" and properties from
        // an earlier load are discarded.
        reset();
        Boolean bRet = super.objectFromXML( aNode );
        if(!bRet)
            return bRet;
        setCLSID(aNode.getPropertyString("CLASSID",""));
        setIID(aNode.getPropertyString("INTERFACEID",""));
        setCLSCat(aNode.getPropertyString("CLASSCATEGORY",""));
        setName(aNode.getPropertyString("NAME",""));
        setClassName(aNode.getPropertyString("CLASS",""));
        setJNDIServer(aNode.getPropertyString("JNDISERVER",""));
        setJNDIObjectName(aNode.getPropertyString("JNDINAME",""));
        setJNDICtxtFactory(aNode.getPropertyString("JNDICTXTFACTORY",""));
        // Matching is exact and case-sensitive. Only "LOCAL" selects local creation; "local",
        // "REMOTE" or a missing attribute all select remote.
        if(aNode.getPropertyString("LOCATION","").equals("LOCAL"))
            setCreateLocal(Boolean.TRUE);
        else
            setCreateLocal(Boolean.FALSE);
        // This instance serves two purposes: it supplies the child node name, and it is reused as
        // the parser for every child.
        curProp = new XMLProperty("","");
        AbstractList PropList = aNode.getChildren(curProp.objectGetXMLNodeName());
        // A node with no child list is still a successful load, just with no properties.
        if(PropList == null)
            return Boolean.TRUE;
        ListIterator LI = PropList.listIterator();
        if(LI == null)
            return Boolean.FALSE;
        String strKey = null;
        String strValue = null;
        IHYAXMLNodeGen ChildNode = null;
        // Returning FALSE partway through keeps the attributes and any properties already read. A
        // later child with the same key overwrites the earlier value.
        while(LI.hasNext())
        {
            ChildNode = (IHYAXMLNodeGen) LI.next();
            if(ChildNode == null)
                return Boolean.FALSE;
            if(!curProp.objectFromXML(ChildNode))
                return Boolean.FALSE;
            strKey = curProp.getKey();
            strValue = curProp.getValue();
            m_Props.setProperty(strKey, strValue);
        }
        return Boolean.TRUE;
    }
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aNode)
    {
        IHYAXMLNodeGen myNode = super.objectToXMLNode(aNode);
        if(myNode == null)
            return null;
        myNode.createPropertyString("CLASSID",getCLSID());
        myNode.createPropertyString("INTERFACEID",getIID());
        myNode.createPropertyString("CLASSCATEGORY",getCLSCat());
        myNode.createPropertyString("NAME",getName());
        myNode.createPropertyString("CLASS",getClassName());
        myNode.createPropertyString("JNDISERVER",getDisplayName());
        myNode.createPropertyString("JNDINAME",getDescription());
        myNode.createPropertyString("JNDICTXTFACTORY",getPath());
        // Unboxes m_BCreateLocal. TRUE is written as LOCATION="LOCAL", the only value
        // objectFromXML reads back as local.
        if(getEnabled())
            myNode.createPropertyString("LOCATION","LOCAL");
        else
            myNode.createPropertyString("LOCATION","REMOTE");
        String strKey = null;
        String strValue = null;
        XMLProperty curProp = null;
        // propertyNames includes keys inherited from the defaults set up in setProps, so
        // properties copied in through copyFrom or setProps are written out too.
        Enumeration PropList = m_Props.propertyNames();
        while( PropList.hasMoreElements() )
        {
            strKey = (String) PropList.nextElement();
            strValue = m_Props.getProperty(strKey);
            curProp = new XMLProperty(strKey, strValue);
            // Each key/value pair is appended to myNode as its own child node.
            curProp.objectToXMLNode(myNode);
        }
        return myNode;
    }
}
