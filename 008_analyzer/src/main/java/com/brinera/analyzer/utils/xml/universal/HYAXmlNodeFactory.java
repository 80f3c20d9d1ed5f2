/*
 * Creates node wrappers by reflection from a configurable node class and attaches them to DOM
 * nodes and documents. wrapNodeInDocument chains createNode, setDomNode and setDocument, so each
 * wrapper it returns has its factory, DOM node and document set. Each factory is paired with a
 * HYAXmlDocumentFactory, from which wrappers draw new documents.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;

import org.w3c.dom.Node;

public class HYAXmlNodeFactory {

    /**
     * Default class, resolved once into the static nodeClassCache; both constructors replace it
     * through setNodeClass.
     */
    Class nodeClass = nodeClassCache == null ? (nodeClassCache = classForName("com.brinera.analyzer.utils.xml.universal.HYAXmlNode")) : nodeClassCache;

    HYAXmlDocumentFactory documentFactory = null;


    public HYAXmlNodeFactory(Class clazz) {
        // Builds a fresh document factory, which in turn builds its own node factory for
        // HYAXmlNode, separate from this one.
        this(clazz, new HYAXmlDocumentFactory());
    }

    public HYAXmlNodeFactory(Class clazz, HYAXmlDocumentFactory factory) {
        setNodeClass(clazz);
        setDocumentFactory(factory);
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlNode createNode() {
        com.brinera.analyzer.utils.xml.universal.IHYAXmlNode node = null;
        try {
            // A new instance on each call; instantiation errors are logged and null is returned.
            node = (com.brinera.analyzer.utils.xml.universal.IHYAXmlNode)nodeClass.newInstance();
            node.setNodeFactory(this);
        } catch (InstantiationException ex) {
            HYAUtil.logException(ex);
        } catch (IllegalAccessException ex) {
            HYAUtil.logException(ex);
        }
        return node;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlNode wrapNode(Node node) {
        com.brinera.analyzer.utils.xml.universal.IHYAXmlNode wrapped = createNode();
        wrapped.setDomNode(node);
        return wrapped;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlNode wrapNodeInDocument(Node node, com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument document) {
        com.brinera.analyzer.utils.xml.universal.IHYAXmlNode wrapped = wrapNode(node);
        // HYAXmlNode's setDocument rejects null, so a null document, like a null DOM node, ends in
        // IllegalArgumentException.
        wrapped.setDocument(document);
        return wrapped;
    }

    public HYAXmlDocumentFactory getDocumentFactory() {
        return documentFactory;
    }

    public void setDocumentFactory(HYAXmlDocumentFactory factory) {
        if (factory == null)
            throw new IllegalArgumentException("HYAXmlDocumentFactory cannot be null.");
        documentFactory = factory;
    }


    public void setNodeClass(Class clazz) {
        if (clazz == null)
            throw new IllegalArgumentException("Class cannot be null.");
        try {
            // Instantiates one throwaway object to prove the class has a usable no-argument
            // constructor and is an IHYAXmlNode; if not, nodeClass is left unchanged and
            // IllegalArgumentException is thrown.
            com.brinera.analyzer.utils.xml.universal.IHYAXmlNode node = (com.brinera.analyzer.utils.xml.universal.IHYAXmlNode)clazz.newInstance();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
            throw new IllegalArgumentException("Cannot create a new IHYAXmlNode instance with no constructor arguments.");
        }
        nodeClass = clazz;
    }

    static Class nodeClassCache;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

}
