package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;

import org.w3c.dom.Node;

/**
 * Creates IHYAXmlNode wrappers of one implementation class and hands each one this factory. The
 * document factory is carried along for nodes that need to create their own document.
 */
public class HYAXmlNodeFactory
{

    /**
     * This default is assigned before the constructor runs and is always replaced by
     * setImplementation. The loaded Class is cached in a static field shared by all factories.
     */
    Class cImplementation = (cachedNodeClass == null) ? cachedNodeClass = loadClass("com.brinera.analyzer.utils.xml.universal.HYAXmlNode")
            : cachedNodeClass;

    HYAXmlDocumentFactory cFactory = null;

    static Class cachedNodeClass;

    public HYAXmlNodeFactory(Class pImplementation)
    {
        this(pImplementation, new HYAXmlDocumentFactory());
    }

    public HYAXmlNodeFactory(Class pImplementation, HYAXmlDocumentFactory pFactory)
    {
        setImplementation(pImplementation);
        setDocumentFactory(pFactory);
    }

    /**
     * Creates a new instance of the implementation class and attaches this
     * factory to it.
     * 
     * @return the new node, or null if it could not be instantiated.
     */
    public IHYAXmlNode createNode()
    {
        Object o = null;
        IHYAXmlNode rval = null;

        try
        {
            // Requires a public no-argument constructor, which setImplementation has already
            // probed. On failure the exception is logged and null is returned.
            o = cImplementation.newInstance();

            rval = (IHYAXmlNode) o;

            // Passing this factory on means nodes created by the new wrapper use the same
            // implementation and document factory.
            rval.setFactory(this);
        }
        catch (InstantiationException e)
        {
            HYAUtil.logException(e);
        }
        catch (IllegalAccessException e)
        {
            HYAUtil.logException(e);
        }

        return rval;
    }

    /**
     * Create a new IHYAXmlNode using a default constructor. A Dom Node is
     * injected into the IHYAXmlNode after instantiating it.
     * 
     * @param pNode
     * @return A IHYAXmlNode object to be injected into another object tree or
     *         into a DOM Document.
     */
    public IHYAXmlNode createNode(Node pNode)
    {
        IHYAXmlNode rval = createNode();
        rval.setNode(pNode);

        return rval;
    }

    /**
     * Create a new IHYAXmlNode using a default constructor. A Dom Node is
     * injected into the IHYAXmlNode after instantiating it. The
     * IHYAXmlNode is also associated with a instance of a
     * IHYAXmlDocument.
     * 
     * @param pNode
     * @param pDocument
     * @return A IHYAXmlNode object to be injected into another object tree or
     *         into a DOM Document.
     */
    public IHYAXmlNode createNode(Node pNode, IHYAXmlDocument pDocument)
    {
        IHYAXmlNode rval = createNode(pNode);
        rval.setXmlDocument(pDocument);

        return rval;
    }

    /**
     * Returns the HYAXmlDocumentFactory associated with this factory.
     */
    public HYAXmlDocumentFactory getDocumentFactory()
    {
        return cFactory;
    }

    /**
     * Set the HYAXmlDocumentFactory associated with this factory.
     * 
     * @param pFactory
     */
    public void setDocumentFactory(HYAXmlDocumentFactory pFactory)
    {
        if (pFactory == null)
        {
            throw new IllegalArgumentException("HYAXmlDocumentFactory cannot be null.");
        }

        cFactory = pFactory;
    }

    /**
     * Determine if the given <code>Class</code> object represents a concrete
     * Java class that is an implementation of IHYAXmlNode, and use it for new
     * nodes.
     * 
     * @param pImplementation
     */
    public void setImplementation(Class pImplementation)
    {
        if (pImplementation == null)
        {
            throw new IllegalArgumentException("Class cannot be null.");
        }

        try
        {
            // A throwaway instance is created only to prove the class can be instantiated without
            // arguments and cast to IHYAXmlNode. Any failure becomes an IllegalArgumentException,
            // and the current implementation is kept.
            IHYAXmlNode node = (IHYAXmlNode) pImplementation.newInstance();
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);

            throw new IllegalArgumentException(
                    "Cannot create a new IHYAXmlNode instance with no constructor arguments.");
        }

        cImplementation = pImplementation;
    }

    static Class loadClass(String pName)
    {
        try
        {
            return Class.forName(pName);
        }
        catch (ClassNotFoundException e)
        {
            // Turns a missing class into an Error, so the field initializer fails hard instead of
            // leaving cImplementation null.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
