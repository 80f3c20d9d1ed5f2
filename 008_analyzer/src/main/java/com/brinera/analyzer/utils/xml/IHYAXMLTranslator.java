package com.brinera.analyzer.utils.xml;

/**
 * Interface for XMLTranslator. This interface is implemented by classes
 * which needs to be saved in an XML format
 */



public interface IHYAXMLTranslator {

    /**
     * Name of the element this object is stored under.
     */
    public abstract String getXMLNodeName() ;
    public abstract Boolean objectFromXML(String strXMLString) ;
    public abstract Boolean objectFromXML(IHYAXMLNodeGen pXMLNode);

    public abstract String objectToXMLString();
    /**
     * The argument is the parent to append under, or null to start a new document.
     */
    public abstract IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pXMLNode);
}
