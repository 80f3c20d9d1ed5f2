package com.brinera.analyzer.utils.xml;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.Serializable;

/**
 *  Extend this class to allow object to be converted to and from XML.  The derived
 *  class should implement the objectFromXML, objectToXMLString, and objectToXMLNode methods.<br><br>
 *
 *  Child classes must
 *  set the XML Node name.  This base class will take care of all DOM creation and XML parsing
 *  and leave the derived class to only set or load values from the DOM node passed in.<br><br>
 */
@SuppressWarnings("serial")
public abstract class HYAXMLBase implements IHYAXMLTranslator, Serializable
{
    /** XML Node for current object. */
    protected String m_strXMLNodeName = null;

    /**********************************************
    * Default Constructor.
    **********************************************/
    public HYAXMLBase() { super(); }

    /**********************************************
    * Constructor.
    *   @param strNodeName - XML Node name.
    **********************************************/
    public HYAXMLBase(String strNodeName) { super(); m_strXMLNodeName = strNodeName; }

    /**********************************************
    * We return the string class name.  This way we do not have to statically
    *  link the calling code to our implementation.
    **********************************************/
    public static String getDocumentClassName()
    { return "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument"; }

    /**********************************************
    * This is our implementation dependent method to create a generator
    * object to be used for parsing.
    **********************************************/
    public static IHYAXMLGen createGenerator() throws HYAException
    {
        // The implementation class is loaded by name at run time, so this class has no
        // compile-time link to it; if that class is renamed or moved, the failure shows up only
        // here, when the program runs.
        String strClssNme = getDocumentClassName();

        if(strClssNme == null)
        { throw new HYAException(1, 1, false, 23001); }

        IHYAXMLGen objGen = null;

        try
        {

            // The class must be visible to this class's loader, and newInstance needs a public
            // no-argument constructor. A class that is not an IHYAXMLGen fails the cast, and that
            // failure is caught by the generic handler below.
            Class objClass = Class.forName(strClssNme);

            objGen = (IHYAXMLGen)objClass.newInstance();
        }
        catch(ClassNotFoundException CNFex)
        {
            // Both handlers wrap the cause with code 200. Callers in this class log the exception
            // and return FALSE or null rather than passing it on.
            throw new HYAException(200, 2, false, CNFex.getMessage(), CNFex);
        }
        catch(Exception ex)
        {
            throw new HYAException(200, 2, false, ex.getMessage(), ex);
        }

        return objGen;
    }

    /**********************************************
    * Returns the given node if it has the given name, else its first
    * direct child with that name, or null.
    **********************************************/
    protected IHYAXMLNodeGen findNodeByName(IHYAXMLNodeGen objParent,String strNodeName)
    {
        IHYAXMLNodeGen objChldGen = null;

        // A null parent gives null rather than an exception, so lookups can be chained without
        // checks.
        if(objParent == null)
        { return null; }
        //
        // found
        //
        if(objParent.getNodeName2().equals(strNodeName))
        { return objParent; }

        //
        // look among the children
        //
        objChldGen = objParent.findChildByName(strNodeName);

        if(objChldGen == null)
        { return null; }

        //
        // match at this level.
        //
        if(objChldGen.getNodeName2().equals(strNodeName))
        { return objChldGen; }

        return null;
    }

    /**********************************************
    * Finds the node named after this object's XML node name.
    **********************************************/
    protected IHYAXMLNodeGen findNode(IHYAXMLNodeGen objParent)
    { return findNodeByName(objParent,getXMLNodeName()); }

    /**********************************************
    * This allows memebers of this class to create their own XML.
    *   @return the XML string for this object.  If no node can be created then an
    *           empty string is returned.
    **********************************************/
    public String objectToXMLString()
    {
        // Passing null makes objectToXMLNode start a new document with this object as its root, so
        // the result is a whole document rather than a fragment under some parent.
        IHYAXMLNodeGen objNode = objectToXMLNode(null);

        if(objNode == null)
        { return ""; }

        return objNode.toString();
    }

    /**********************************************
    * This allows memebers of this class to load itself from an XML String.
    *   @return true if successful.
    **********************************************/
    public Boolean objectFromXML(String strXML)
    { return objectFromXML(strXML,false); }

    /**
     * Null or empty input returns FALSE before any generator is built. If the generator cannot be
     * created, the error is logged and FALSE is returned instead of thrown. discardDocument is
     * handed to loadXML unchanged.
     */
    public Boolean objectFromXML(String strXML,boolean discardDocument)
    {
        if((strXML == null) || (strXML.equals("")))
        { return Boolean.FALSE; }

        Boolean bRes = null;
        IHYAXMLGen objGen = null;

        try
        { objGen = createGenerator(); }
        catch(HYAException hyaex)
        {
            HYAUtil.logException(hyaex);
            return Boolean.FALSE;
        }
        bRes = objGen.loadXML(strXML,discardDocument);

        if(!bRes.booleanValue())
        { return bRes; }

        IHYAXMLNodeGen objRootNode = objGen.getRootNode();

        if(objRootNode == null)
        { return Boolean.FALSE; }

        // Subclasses override the node overload to read their own fields; the base version only
        // reports whether a root node exists.
        return objectFromXML(objRootNode);
    }

    /* --------------------------------------------
    * --------------------------------------------
    * --------------------------------------------
    *   Member functions to be used for child classes.
    * --------------------------------------------
    * --------------------------------------------
    * --------------------------------------------*/

    /**********************************************
    * This is the name of the node that the derive class is responsible for.
    *   @return the node name.
    **********************************************/
    public String getXMLNodeName() { return m_strXMLNodeName; }

    /**********************************************
    * Loads this object from the given node; the base only checks that a node was given.
    **********************************************/
    public Boolean objectFromXML(IHYAXMLNodeGen objNodeInFile)
    { return new Boolean(objNodeInFile != null); }

    /**********************************************
    * This allows memebers of this class to create their own XML.
    **********************************************/
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen objParNode)
    {
        /**********************************************
        *  Handled the case where we were passed in a parent node.  If we are passed
        *   in a null node then we will return the root node of a new
        *   document.
        **********************************************/
        IHYAXMLNodeGen objRootNode = null;

        // With a parent, the new element is created in the parent's document and appended under
        // it. Without one, every call builds a fresh generator and document.
        if(objParNode != null)
        { objRootNode = objParNode.appendNewChild(getXMLNodeName()); }
        else
        {
            IHYAXMLGen objGen = null;

            try
            { objGen = createGenerator(); }
            catch(HYAException hyaex)
            {
                HYAUtil.logException(hyaex);
                return null;
            }

            if(objGen == null)
            { return null; }

            objRootNode = objGen.createRootNode(getXMLNodeName());
        } //end else

        return objRootNode;
    } //endObjecttoXMLNode(...)
} // end HYAXMLBase
