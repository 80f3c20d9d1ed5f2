/*
 * Assembles what is needed to build and serialize XML documents: a node factory linked back to
 * this factory, a fixed JAXP reader, and a writer chosen on demand. The writer is found by asking
 * each entry of a static candidate list whether it can handle a given document. The first writer
 * found is cached on the instance and returned for every later request.
 */
package com.brinera.analyzer.utils.xml.universal;

public class HYAXmlDocumentFactory {

    /**
     * Order matters: findWriter returns the first candidate whose isConsumable accepts the
     * document, so an earlier entry wins when several would accept it.
     */
    static private final com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter writers[] = new com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter[]{
        new com.brinera.analyzer.utils.xml.universal.crimson.SunXmlWriter(),
        new com.brinera.analyzer.utils.xml.universal.xerces.XercesXmlWriter(),
        new com.brinera.analyzer.utils.xml.universal.weblogic.WebLogicApacheXmlWriter()};

    protected HYAXmlNodeFactory nodeFactory = null;

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter writer = null;

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlReader reader = null;


    public HYAXmlDocumentFactory() {
        // The node class is resolved through the static cache, so the lookup runs once unless
        // constructions race. Passing this lets the node factory reach back to create documents.
        nodeFactory = new HYAXmlNodeFactory(nodeClassCache == null ? (nodeClassCache = classForName("com.brinera.analyzer.utils.xml.universal.HYAXmlNode")) : nodeClassCache, this);
        reader = new com.brinera.analyzer.utils.xml.universal.jaxp10.JaxpXmlReader();
    }

    public HYAXmlNodeFactory getNodeFactory() {
        return nodeFactory;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument createDocument() {
        return new HYAXmlDocument(this, nodeFactory);
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlReader getReader() {
        return reader;
    }

    public com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter getWriter(com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument document) {
        // The writer picked for the first document is kept and returned for every later call,
        // whatever document is then passed.
        if (writer == null) {
            writer = findWriter(document);
        }
        return writer;
    }

    protected com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter findWriter(com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument document) {
        for (int i = 0; i < writers.length; i++) {
            com.brinera.analyzer.utils.xml.universal.IHYAXmlWriter candidate = writers[i];
            if (candidate.isConsumable(document)) {
                return candidate;
            }
        }
        // Reached when no writer recognizes the DOM implementation. The message names the class of
        // the document.
        throw new IllegalStateException("No IHYAXmlWriter exists for this implementation: " + document.getClass().getName());
    }

    static Class nodeClassCache;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
