/*
 * Implements the generator contract by pairing a root node with a reader and writer supplied by a
 * HYAXmlDocumentFactory. The no-argument constructor makes its own factory, while documents
 * created by a factory share that factory's node factory. Parsing or creating a root replaces
 * rootNode, and toString and saveToFile serialize the whole document through the writer.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.IOException;

import org.xml.sax.SAXException;

public class HYAXmlDocument implements com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument {

    protected HYAXmlDocumentFactory documentFactory = null;
    protected HYAXmlNodeFactory nodeFactory = null;

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlNode rootNode = null;

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter writer = null;

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlReader reader = null;


    public HYAXmlDocument() {
        documentFactory = new HYAXmlDocumentFactory();
        nodeFactory = documentFactory.getNodeFactory();

    }

    public HYAXmlDocument(HYAXmlDocumentFactory factory, HYAXmlNodeFactory nodeFactory) {
        this.documentFactory = factory;
        this.nodeFactory = nodeFactory;
    }

    public HYAXmlNodeFactory getNodeFactory() {
        return nodeFactory;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter getWriter() {
        if (writer == null) {
            // The writer and reader are fetched from the factory on first use and then kept for
            // the life of the document.
            writer = documentFactory.getWriter(this);
        }
        return writer;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlReader getReader() {
        if (reader == null) {
            reader = documentFactory.getReader();
        }
        return reader;
    }

    public Boolean parseXMLChecked(String xml, boolean boolCheck) {
        try {
            // rootNode takes the reader's result even when it is null, so a parse that yields no
            // node clears an earlier root; SAX errors and illegal arguments are logged, give FALSE
            // and leave the old root.
            rootNode = getReader().parseXmlString(xml, boolCheck, this);
            if (rootNode != null) {
                return Boolean.TRUE;
            }
        } catch (SAXException ex) {
            HYAUtil.logException(ex);
        } catch (IllegalArgumentException ex) {
            HYAUtil.logException(ex);
        }
        return Boolean.FALSE;
    }

    public Boolean parseXML(String xml) {
        return parseXMLChecked(xml, false);
    }

    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen createRootNode(String rootNodeName) {
        // Replaces any existing root with an empty element of the given name, built by the reader
        // against this document.
        rootNode = getReader().createEmptyNode(rootNodeName, this);
        return rootNode;
    }

    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen getRootNode() {
        return rootNode;
    }

    public Boolean saveToFile(String strFile) {
        try {
            getWriter().writeToFile(strFile, this);
        } catch (IOException ex) {
            HYAUtil.logException(ex);
            // Only IOException is turned into FALSE; other exceptions from the writer propagate.
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public String toString() {
        return getWriter().writeDocumentToString(this);
    }

}
