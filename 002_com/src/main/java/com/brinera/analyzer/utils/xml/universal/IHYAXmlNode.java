package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import org.w3c.dom.Node;

/**
 * This interface is a place holder for all the methods required for general Xml
 * use. It gives Model Reader/Writers access to the DOM Node elements in the
 * Document when they use IHYAXMLGen as the go between. <br>
 * <br>
 * The IHYAXmlNode interface is a simple data holder/helper/convenience wrapper.
 * If you want to instantiate an xml element use a factory.
 * 
 */
public interface IHYAXmlNode extends IHYAXMLNodeGen
{

    /**
     * Sometimes you may want to reuse an IHYAXmlNode object
     * 
     * @param pNode
     * @throws IllegalArgumentException Node cannot be null.
     */
    public void setNode(Node pNode);

    /**
     * Sets the xml document associated with this node.
     * 
     * @param pDocument
     * @throws IllegalArgumentException Document cannot be null.
     */
    public void setXmlDocument(IHYAXmlDocument pDocument);

    /**
     * Returns the IHYAXmlDocument associated with this node.
     */
    public IHYAXmlDocument getXmlDocument();

    /**
     * Returns this classes factory. The Factory is used to get new
     * IHYAXmlDocument and IHYAXmlNode instance. The IHYAXmlNode will be of the
     * correct type (Implementation) as the one that this instance uses.
     */
    public HYAXmlNodeFactory getFactory();

    /**
     * Set the node factory that will be associated with this node.
     * 
     * @param pFactory
     * @throws IllegalArgumentException Factory cannot be null.
     */
    public void setFactory(HYAXmlNodeFactory pFactory);

}
