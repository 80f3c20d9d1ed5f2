/*
 * Wraps a W3C DOM node behind the node-generator interface, for moving through and editing child
 * elements and for storing typed properties through a separate property handler. Each navigation
 * method finds a DOM node and wraps it in a new object through the factory, passing along this
 * node's document. The factory and the document are filled in lazily: getFactory builds a factory
 * from the runtime class, and getDocument takes the document from that factory's root object. The
 * node field starts null, so setNode must be called before any method that reads the node.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**********************************************************
* An implementation of {@link IHYAXMLNodeGen} that can be extended to provide
*  a base class to be used by subclasses.
**********************************************************/
public class HYAXmlNode implements IHYAXmlNode
{
/** Each IHYAXMLNodeGen object should wrap some internal implementation of an
*  XML node object. In this case this should be a DOM Node.  */
protected Node node = null;

/** Keep a pointer to our factory. */
protected HYAXmlNodeFactory factory = null;

/** Local reference to implementation specific document (i.e. DOM document). */
protected IHYAXmlDocument m_document = null;

    /*********************************************
    * Gets the document of the factory's root object.
    *
    *   @return the document object.
    *********************************************/
    protected IHYAXmlDocument loadDocument()
    {
        //
        // Walk up to the root object and take its
        //  document.
        //
        return getFactory().getRootObject().getXmlDocument();
    }

    /**
     * Returns the wrapped DOM node, which stays null until setNode runs; most methods below use it
     * without checking for null.
     */
    public Node getNode()
    { return node; }

    public void setNode(Node node)
    {
        if(node == null)
        { throw new IllegalArgumentException("Node cannot be null."); }
        this.node = node;
    }

    public HYAXmlNodeFactory getFactory()
    {
        // If no factory was set, one is built from the runtime class, so a subclass gets a factory
        // for its own type; calling setFactory first replaces this default.
        if(factory == null)
        { factory = new HYAXmlNodeFactory(this.getClass()); }

        return factory;
    }

    public void setFactory(HYAXmlNodeFactory factory)
    {
        if(factory == null)
        { throw new IllegalArgumentException("Factory cannot be null."); }
        this.factory = factory;
    }

    public void setDocument(IHYAXmlDocument document) {
        // Setting the document here skips the lazy lookup that getDocument would otherwise do
        // through the factory's root object.
        if(document == null)
        { throw new IllegalArgumentException("Document cannot be null."); }
        this.m_document = document;
}

    public IHYAXMLNodeGen appendChild2(IHYAXMLNodeGen child)
    {
        try
        {
            // DOM appendChild moves a child that already has a parent, and raises DOMException for
            // a node from a different owner document; that exception is caught below.
            this.getNode().appendChild(child.getNode());
        }
        catch (DOMException e)
        {
            // there was a problem appending the child object to the
            //  this instance of the Node.  Log the error and return null
            //  as dictated by the interface
            HYAUtil.logException(e);
            return null;
        }
        return child;
    }

    public IHYAXMLNodeGen appendNewChild(String name) {
        // Returns null whether creation or appending failed, so a caller cannot tell which step
        // went wrong.
        IHYAXMLNodeGen child = this.createChild(name);
        return child == null ? null : this.appendChild2(child);
    }

    public IHYAXMLNodeGen createChild(String name) {
        Node child = null;
        try {
            // The new element belongs to this node's owner document but is not attached to the
            // tree; appendNewChild does the attaching.
            child = this.getNode().getOwnerDocument().createElement(name);
            return this.getFactory().createImplementationSpecificNode(child, this.getDocument());
        } catch (DOMException e) {
            HYAUtil.logException(e);
            return null;
        }
    }

    public IHYAXMLNodeGen findChildByName(String name) {
        Node result = null;
        IHYAXmlNode retval = null;    // assume nothing is found
        NodeList list = this.getNode().getChildNodes();
        // Only direct children are searched, not deeper descendants, and the first match in
        // document order wins. The comparison is exact and case-sensitive on the full node name,
        // so "x:item" does not match "item".
        for (int i = 0; i < list.getLength(); i++) {
            if(list.item(i).getNodeType() == Node.ELEMENT_NODE &&
                list.item(i).getNodeName().equals(name))
            {
                result = list.item(i);
                break;
            }
        }
        // if we have a result... create an XmlNode and return it
        if(result != null)
        {
            retval = this.getFactory().createImplementationSpecificNode(result, this.getDocument());
        }
        return retval;

    }

    public LinkedList getChildElements() {
        LinkedList childrenList = new LinkedList();
        // Walks the sibling links and returns a fresh list of wrapped element children, which is
        // empty when there are none. Text and comment nodes are skipped.
        for(Node node = this.getNode().getFirstChild(); node != null; node=node.getNextSibling())
        {
            if(node.getNodeType() != Node.ELEMENT_NODE)
            { continue; }
            IHYAXmlNode child = this.getFactory().createImplementationSpecificNode(node, this.getDocument());
            childrenList.add(child);
        }
        return childrenList;
    }

    /*********************************************
    * Returns the value of the first child if it is a text node,
    * else the given default.
    *********************************************/
    public String getTextValue(String defVal)
    {
        // Only the first child is checked. For <a>hi<b/></a> this returns "hi", but for
        // <a><b/>hi</a> it returns defVal. When text is split across several nodes, only the first
        // piece comes back.
        String value = defVal;
        Node first = this.getNode().getFirstChild();
        if(first != null && first.getNodeType() == Node.TEXT_NODE)
        { value = first.getNodeValue(); }
        return value;
    }

    public LinkedList getChildElementsByName(String name) {
        LinkedList childrenList = new LinkedList();
        for(Node node = this.getNode().getFirstChild(); node != null; node=node.getNextSibling())
        {
            if(node.getNodeType() != Node.ELEMENT_NODE)
            { continue; }
            // Collects every direct child with this exact name, in document order. For example,
            // three <item> children give a list of three wrappers.
            if(node.getNodeName().equals(name)) {
                IHYAXmlNode child = this.getFactory().createImplementationSpecificNode(node, this.getDocument());
                childrenList.add(child);
            }
        }
        return childrenList;
    }

    public IHYAXMLGen getDocumentGen()
    { return getDocument(); }

    public IHYAXmlDocument getDocument()
    {
        // Loaded once and cached, so later calls return the same document object.
        if(m_document == null)
        { m_document = loadDocument(); }

        return m_document;
    }

    public IHYAXMLNodeGen getFirstChildElement()
    {
        Node result = null;
        IHYAXmlNode retval = null;    // assume nothing is found
        NodeList list = this.getNode().getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            // Leading whitespace text nodes are skipped, so the first element child is found even
            // in indented XML.
            if(list.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                result = list.item(i);
                break;
            }
        }
        // if we have a result... create an XmlNode and return it
        if(result != null)
        {
            retval = this.getFactory().createImplementationSpecificNode(result, this.getDocument());
        }
        return retval;
    }

    public String getNodeName2()
    { return this.getNode().getNodeName(); }

    public IHYAXMLNodeGen getNextSiblingElement() {
        Node result = null;
        IHYAXmlNode retval = null;    // assume nothing is found
        result = this.getNode().getNextSibling();
        // Skips text, comment and other non-element siblings, and ends with null after the last
        // sibling.
        while(result != null && result.getNodeType() != Node.ELEMENT_NODE)
        { result = result.getNextSibling(); }

        if(result != null) {
            retval = this.getFactory().createImplementationSpecificNode(result,this.getDocument());
        }
        return retval;
    }

    public IHYAXMLNodeGen getParentElement() {
        Node result = null;
        IHYAXmlNode retval = null;    // assume nothing is found
        // For the root element the parent is the Document node, and that node is also passed to
        // the factory to be wrapped.
        result = this.getNode().getParentNode();

        if(result != null) {
            retval = this.getFactory().createImplementationSpecificNode(result,this.getDocument());
        }
        return retval;
    }

    public void removeChild2(IHYAXMLNodeGen child) {
        // DOM removeChild throws DOMException when the node is not a direct child. Unlike
        // appendChild2, this method does not catch it.
        this.getNode().removeChild(child.getNode());
}

    public String[] getAttributeNames()
    {
         List list = new LinkedList();
         NamedNodeMap map = this.getNode().getAttributes();
         // getAttributes returns null for nodes that are not elements, so the map null check
         // yields an empty array. The order follows the NamedNodeMap, which DOM does not tie to
         // the order in the source.
         for (int i = 0; map != null && i < map.getLength(); i++) {
            list.add(map.item(i).getNodeName());
        }

         return (String[])list.toArray(new String[0]);
    }

    public String toString() {
        // Returns null rather than throwing when there is no document or no writer. Otherwise the
        // document's writer serializes this node.
        if(this.getDocument() == null) {
            HYAUtil.log("Cannot create String for null Document.");
            return null;
        }
        if(this.getDocument().getWriter() == null) {
            HYAUtil.log("Cannot create String with a null writer.");
            return null;
        }
            return this.getDocument().getWriter().nodeToString(this);
    }

    /* STORAGE AND RETRIEVAL METHOD IMPLEMENTATIONS FOR THE INTERFACE     */

    public boolean removeProperty(String prop)
    { if(prop != null) return HYAXmlNodePropertyHandler.removeProperty(prop,this.getNode()); else return true; }

    public boolean setBooleanProperty(String propName, boolean val)
    { return HYAXmlNodePropertyHandler.setBooleanProperty(propName,val,this.getNode()); }

    /**
     * A null array counts as success: true is returned and the node is not changed. The Integer
     * and String setters below follow the same rule.
     */
    public boolean setBytesProperty(String propName, byte[] val)
    { if(val != null) return HYAXmlNodePropertyHandler.setBytesProperty(propName,val,this.getNode()); else return true; }

    public boolean storeDoubleProperty(String propName, double val)
    { return HYAXmlNodePropertyHandler.storeDoubleProperty(propName,val,this.getNode()); }

    public boolean setIntProperty(String propName, int val)
    { return HYAXmlNodePropertyHandler.setIntProperty(propName,val,this.getNode()); }

    public boolean storeIntegerProperty(String propName, Integer val)
    { if(val != null) return HYAXmlNodePropertyHandler.storeIntegerProperty(propName,val,this.getNode()); else return true; }

    public boolean setLongProperty(String propName, long val)
    { return HYAXmlNodePropertyHandler.setLongProperty(propName,val,this.getNode()); }

    public boolean storeStringProperty(String propName, String val)
    { if(val != null) return HYAXmlNodePropertyHandler.storeStringProperty(propName,val,this.getNode()); else return true; }

    public boolean storeBooleanProperty(String propName, boolean val)
    { return HYAXmlNodePropertyHandler.storeBooleanProperty(propName,val,this.getNode()); }

    /**
     * The default value is passed through to the handler, which decides when it is returned in
     * place of a stored value.
     */
    public Boolean getBooleanProperty(String propName, Boolean defVal)
    { return HYAXmlNodePropertyHandler.getBooleanProperty(propName,defVal,this.getNode()); }

    public byte[] getBytesProperty(String propName, byte[] defVal)
    { return HYAXmlNodePropertyHandler.getBytesProperty(propName,defVal,this.getNode()); }

    public double getDoubleProperty(String propName, double defVal)
    { return HYAXmlNodePropertyHandler.getDoubleProperty(propName,defVal,this.getNode()); }

    public Double getDoubleObjectProperty(String propName, Double defVal)
    { return HYAXmlNodePropertyHandler.getDoubleObjectProperty(propName,defVal,this.getNode()); }

    public int getIntProperty(String propName, int defVal)
    { return HYAXmlNodePropertyHandler.getIntProperty(propName,defVal,this.getNode()); }

    public Integer getIntegerProperty(String propName, Integer defVal)
    { return HYAXmlNodePropertyHandler.getIntegerProperty(propName,defVal,this.getNode()); }

    public long getLongProperty(String propName, long defVal)
    { return HYAXmlNodePropertyHandler.getLongProperty(propName,defVal,this.getNode()); }

    public String getStringProperty(String propName, String defVal)
    { return HYAXmlNodePropertyHandler.getStringProperty(propName,defVal,this.getNode()); }
}
