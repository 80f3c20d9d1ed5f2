/*
 * Wraps a W3C DOM node and exposes it through the generic node interfaces: navigation (children,
 * parent, next sibling), tree edits (append, insert, remove), attribute reads and writes, and
 * serialisation. Each navigation result is a new wrapper built by getFactory().createNode(n,
 * getXmlDocument()), so it shares this node's factory and owning document object. The factory and
 * document are created lazily on first use, and the document is built through the factory, so a
 * custom factory must be set before the first call that needs the document. DOM errors during
 * edits are logged, and the method returns null rather than throwing.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HYAXmlNode implements IHYAXmlNode
{

    /**
     * The wrapped DOM node; it stays null after the no-argument constructor, or when the other
     * constructor gets null, and most methods then fail with a NullPointerException until setNode
     * is called.
     */
    protected Node cNode = null;
    /**
     * Created lazily by getFactory; it builds every wrapper this node returns and supplies the
     * document factory used by createDocument.
     */
    protected HYAXmlNodeFactory cFactory = null;
    /**
     * Owning document object, created lazily by getXmlDocument; it supplies the reader for
     * createChildrenFromXMLStr and the writer for toString.
     */
    protected IHYAXmlDocument cDocument = null;

    public HYAXmlNode()
    {

    }

    /**
     * A null argument is ignored, which leaves the node unset.
     */
    public HYAXmlNode(Node pNode)
    {
        this();

        if (pNode != null)
        {
            cNode = pNode;
        }
    }

    /**
     * Create a HYAXmlDocument object that should be used by nodes that do not
     * have access to their owner document.
     */
    protected IHYAXmlDocument createDocument()
    {
        // Reached only through getXmlDocument when no document has been set, so each node without
        // a document gets its own new document object, not one shared with its DOM owner.
        return getFactory().getDocumentFactory().createDocument();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#getNode()
     */
    public Node getNode()
    {
        return cNode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#setNode(org.w3c.dom.Node)
     */
    public void setNode(Node pNode)
    {
        // Null is rejected so that a node, once set, is never reset to the unusable null state.
        if (pNode == null)
        {
            throw new IllegalArgumentException("Node cannot be null.");
        }

        cNode = pNode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#getFactory()
     */
    public HYAXmlNodeFactory getFactory()
    {
        if (cFactory == null)
        {
            // Passes this object's runtime class, so a subclass hands its own class to the factory
            // rather than this base class.
            cFactory = new HYAXmlNodeFactory(this.getClass());
        }

        return cFactory;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#setFactory(com.brinera.analyzer.utils.xml.universal.HYAXmlNodeFactory)
     */
    public void setFactory(HYAXmlNodeFactory pFactory)
    {
        if (pFactory == null)
        {
            throw new IllegalArgumentException("Factory cannot be null.");
        }

        cFactory = pFactory;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#setXmlDocument(com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument)
     */
    public void setXmlDocument(IHYAXmlDocument pDocument)
    {
        if (pDocument == null)
        {
            throw new IllegalArgumentException("Document cannot be null.");
        }

        cDocument = pDocument;
    }

    /** ***** Interface Methods -- IHYAXMLNodeGen *********************** */

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#addChild(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public IHYAXMLNodeGen addChild(IHYAXMLNodeGen pNode)
    {
        try
        {
            // Per DOM, appendChild moves a node that already has a parent; a node from another DOM
            // document raises WRONG_DOCUMENT_ERR, which is logged, and the method returns null. A
            // null argument throws a NullPointerException, which is not caught.
            getNode().appendChild(pNode.getNode());

            return pNode;
        }
        catch (DOMException e)
        {
            HYAUtil.logException(e);
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#createChild(java.lang.String)
     */
    public IHYAXMLNodeGen createChild(String pName)
    {
        // If createNode fails it yields null, which is returned without calling addChild.
        IHYAXMLNodeGen xmlNode = createNode(pName);

        // On success this returns the same wrapper that createNode built, now attached as the last
        // child.
        return xmlNode == null ? null : addChild(xmlNode);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#createChildrenFromXMLStr(java.lang.String)
     */
    public void createChildrenFromXMLStr(String pXML)
    {
        try
        {
            // The string is parsed by the owning document's reader against that same document; a
            // parse failure is logged and nothing is attached.
            IHYAXmlNode node = getXmlDocument().getReader().read(pXML, getXmlDocument());

            if (node != null)
            {
                // addChild logs and swallows DOM errors itself, so a node that cannot be attached
                // is dropped without further notice.
                addChild(node);
            }
        }
        catch (SAXException e)
        {
            HYAUtil.logException(e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#createNode(java.lang.String)
     */
    public IHYAXMLNodeGen createNode(String pName)
    {
        IHYAXMLNodeGen xmlNode = null;
        Element e = null;

        try
        {
            // The element is created in this node's owner document but is not attached; an illegal
            // name such as "1a" raises INVALID_CHARACTER_ERR, which is logged, and the method
            // returns null.
            e = getNode().getOwnerDocument().createElement(pName);
            xmlNode = getFactory().createNode(e, getXmlDocument());

            return xmlNode;
        }
        catch (DOMException ex)
        {
            HYAUtil.logException(ex);
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getChild(java.lang.String)
     */
    public IHYAXMLNodeGen getChild(String pName)
    {
        IHYAXmlNode child = null;
        Node n = null;
        NodeList list = getNode().getChildNodes();

        // Returns only the first element child whose name matches exactly and case-sensitively;
        // for <a><b/><b/></a>, getChild("b") wraps the first b, and a null or missing name yields
        // null.
        for (int i = 0; i < list.getLength(); i++)
        {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                if (list.item(i).getNodeName().equals(pName))
                {
                    n = list.item(i);

                    break;
                }
            }
        }

        if (n != null)
        {
            child = getFactory().createNode(n, getXmlDocument());
        }

        return child;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getChildren()
     */
    public LinkedList getChildren()
    {
        LinkedList<IHYAXmlNode> list = new LinkedList<IHYAXmlNode>();
        Node n = null;

        // Only element children are collected, in document order; text, comments and processing
        // instructions are skipped, and a node with no element children yields an empty list.
        for (n = getNode().getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                list.add(getFactory().createNode(n, getXmlDocument()));
            }
        }

        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getTextProperty(java.lang.String)
     */
    public String getTextProperty(String pDefault)
    {
        String property = pDefault;
        Node n = getNode().getFirstChild();

        // Only the very first child is checked: <a>x</a> gives "x", but <a><!--c-->x</a> and a
        // CDATA section (node type CDATA_SECTION_NODE) both give pDefault. Text split over several
        // nodes returns only the first part.
        if (n != null && n.getNodeType() == Node.TEXT_NODE)
        {
            property = n.getNodeValue();
        }

        return property;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getChildren(java.lang.String)
     */
    public LinkedList getChildren(String pName)
    {
        LinkedList<IHYAXmlNode> list = new LinkedList<IHYAXmlNode>();

        for (Node n = getNode().getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Same walk as getChildren(), filtered by exact node name; with no match the result is
            // an empty list, never null.
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(pName))
            {
                list.add(getFactory().createNode(n, getXmlDocument()));
            }
        }

        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#getDocument()
     */
    public IHYAXMLGen getDocument()
    {
        return getXmlDocument();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.universal.IHYAXmlNode#getXmlDocument()
     */
    public IHYAXmlDocument getXmlDocument()
    {
        // This is the only place the document is created, so every wrapper handed out by this node
        // shares the document made here or set by setXmlDocument.
        if (cDocument == null)
        {
            cDocument = createDocument();
        }

        return cDocument;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getFirstChild()
     */
    public IHYAXMLNodeGen getFirstChild()
    {
        IHYAXmlNode child = null;
        Node n = null;
        NodeList list = getNode().getChildNodes();

        // Skips leading whitespace text, so for <a>\n  <b/></a> the result wraps b; it is null
        // when there is no element child.
        for (int i = 0; i < list.getLength(); i++)
        {
            if (list.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                n = list.item(i);

                break;
            }
        }

        if (n != null)
        {
            child = getFactory().createNode(n, getXmlDocument());
        }

        return child;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getName()
     */
    public String getName()
    {
        // For an element this is the qualified tag name, including any prefix, e.g. "ns:item".
        return getNode().getNodeName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getNextSibling()
     */
    public IHYAXMLNodeGen getNextSibling()
    {
        IHYAXmlNode sibling = null;

        // Text, comment and other non-element nodes are skipped.
        Node n = getNode().getNextSibling();
        // For <a/>text<!--c--><b/>, starting at a, the loop passes the text and comment nodes and
        // stops at b; the result is null when no element follows.
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
        {
            n = n.getNextSibling();
        }

        if (n != null)
        {
            sibling = getFactory().createNode(n, getXmlDocument());
        }

        return sibling;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getParent()
     */
    public IHYAXMLNodeGen getParent()
    {
        IHYAXmlNode parent = null;

        // Per DOM, a document element's parent is the Document node, which is wrapped like any
        // other node; the result is null only for a node with no parent.
        Node n = getNode().getParentNode();

        if (n != null)
        {
            parent = getFactory().createNode(n, getXmlDocument());
        }

        return parent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#insertBefore(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen,
     *      com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public IHYAXMLNodeGen insertBefore(IHYAXMLNodeGen pNewChild, IHYAXMLNodeGen pChild)
    {
        try
        {
            // pChild must be a current child of this node, otherwise DOM raises NOT_FOUND_ERR,
            // which is logged, and the method returns null; pNewChild is moved if it already has a
            // parent.
            getNode().insertBefore(pNewChild.getNode(), pChild.getNode());

            return pNewChild;
        }
        catch (DOMException e)
        {
            HYAUtil.logException(e);
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#removeChild(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen)
     */
    public void removeChild(IHYAXMLNodeGen pChild)
    {
        // Unlike the other edits, a DOMException here, for example when pChild is not a child, is
        // not caught and reaches the caller.
        getNode().removeChild(pChild.getNode());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.brinera.analyzer.utils.xml.IHYAXMLNodeGen#getProperties()
     */
    public String[] getProperties()
    {
        List<String> propList = new LinkedList<String>();
        NamedNodeMap atts = getNode().getAttributes();

        // getAttributes is null for non-element nodes per DOM, and the null check in the loop
        // condition turns that case into an empty array.
        for (int i = 0; atts != null && i < atts.getLength(); i++)
        {
            propList.add(atts.item(i).getNodeName());
        }

        return propList.toArray(new String[0]);
    }

    public String toString()
    {
        // getXmlDocument creates a document when none is set, so this branch is hit only when
        // createDocument itself yields null.
        if (getXmlDocument() == null)
        {
            HYAUtil.log("Cannot create String for null Document.");

            return null;
        }

        if (getXmlDocument().getWriter() == null)
        {
            HYAUtil.log("Cannot create String with a null writer.");

            return null;
        }

        // Serialisation goes through the document's writer with this node as the subtree root; a
        // writer failure is seen by the caller only as its return value.
        return getXmlDocument().getWriter().write(this);
    }

    public boolean createTextProperty(String pValue)
    {
        // A null value counts as success and writes nothing, so callers can pass optional values
        // without checking them; the same holds for the other boxed and array setters below.
        if (pValue != null)
        {
            return HYAXmlNodePropertyHandler.createTextProperty(pValue, getNode());
        }

        return true;
    }

    public boolean createPropertyBool(String pName, boolean pValue)
    {
        // Primitive values cannot be null, so the primitive setters always delegate to the
        // property handler.
        return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
    }

    public boolean createPropertyBytes(String pName, byte[] pValue)
    {
        if (pValue != null)
        {
            return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
        }

        return true;
    }

    public boolean createPropertyDouble(String pName, double pValue)
    {
        return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
    }

    public boolean createPropertyInt(String pName, int pValue)
    {
        return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
    }

    public boolean createPropertyInteger(String pName, Integer pValue)
    {
        if (pValue != null)
        {
            return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
        }

        return true;
    }

    public boolean createPropertyLong(String pName, long pValue)
    {
        return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
    }

    public boolean createPropertyString(String pName, String pValue)
    {
        if (pValue != null)
        {
            return HYAXmlNodePropertyHandler.createProperty(pName, pValue, getNode());
        }

        return true;
    }

    public boolean getPropertyBool(String pName, boolean pDefault)
    {
        // The getters pass the caller's default through to the property handler, which resolves
        // the attribute on the wrapped node.
        return HYAXmlNodePropertyHandler.getPropertyAsPrimitiveBoolean(pName, pDefault, getNode());
    }

    public Boolean getPropertyBoolean(String pName, Boolean pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsBoolean(pName, pDefault, getNode());
    }

    public byte[] getPropertyBytes(String pName, byte[] pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsPrimitiveBytes(pName, pDefault, getNode());
    }

    public double getPropertyDouble(String pName, double pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsPrimitiveDouble(pName, pDefault, getNode());
    }

    public Double getPropertyDouble(String pName, Double pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsDouble(pName, pDefault, getNode());
    }

    public int getPropertyInt(String pName, int pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsPrimitiveInteger(pName, pDefault, getNode());
    }

    public Integer getPropertyInteger(String pName, Integer pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsInteger(pName, pDefault, getNode());
    }

    public long getPropertyLong(String pName, long pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsPrimitiveLong(pName, pDefault, getNode());
    }

    public String getPropertyString(String pName, String pDefault)
    {
        return HYAXmlNodePropertyHandler.getPropertyAsString(pName, pDefault, getNode());
    }

}
