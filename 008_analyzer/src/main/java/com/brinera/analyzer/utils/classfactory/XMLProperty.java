package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.Serializable;

/**
 * This class is used to represent a key/value pair in a properties file.
 */
public class XMLProperty extends HYAXMLBase implements IHYAXMLTranslator, Serializable
{
    protected String m_strKey = "";
    protected String m_strVal = "";


    /**
     * The node name is "PROPERTY". Arguments are stored as given, including null.
     */
    public XMLProperty(String astrKey, String astrVal)
    {
        super("PROPERTY");        
        m_strKey = astrKey;
        m_strVal = astrVal;
    }

    
    
     /**
     * This method sets all fields in this object to be empty strings.
     * It prevents null pointer exceptions. Accessors and other methods
     * can test if the field is set, and act appropriately.
     */
    protected void clearFields()
    {
        m_strKey = "";
        m_strVal = "";
    }
    
    public String getKey() { return m_strKey; }
    
    public String getValue() { return m_strVal; }

    public void setKey(String astrVal)
    {
        m_strKey = astrVal;
    }
    
    public void setValue(String astrVal)
    {
        m_strVal = astrVal;
    }

    
    /************************ BEGIN IHYAXMLTranslator INTERFACE OVERLOADS ***************************/
    public Boolean objectFromXML(IHYAXMLNodeGen axmlNode)
    {
        // Fields are cleared first, so a failed base parse leaves empty strings instead of earlier
        // values.
        clearFields();
        Boolean boolRetVal = super.objectFromXML(axmlNode);
        if (!boolRetVal.booleanValue()) // baseclass already indicated failure...
            return boolRetVal;
        
        // A missing Key or Value attribute becomes an empty string.
        setKey(axmlNode.getPropertyString("Key", ""));
        setValue(axmlNode.getPropertyString("Value", ""));
        return Boolean.TRUE;
    }
    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen axmlNode)
    {
        // Returns null when the base class creates no node; otherwise Key and Value are written as
        // attributes.
        IHYAXMLNodeGen nodeChild = super.objectToXMLNode(axmlNode);
        if (nodeChild == null)
            return null;
        
        nodeChild.createPropertyString("Key", getKey());
        nodeChild.createPropertyString("Value", getValue());
        return nodeChild;
    }
    

    /************************* END IHYAXMLTranslator INTERFACE OVERLOADS ********************************/
}
