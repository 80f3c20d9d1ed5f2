/*
 * XML-serializable list of IopObject entries with a type label, read from and written to an
 * AnalyzerIopCollection node. Each entry is wrapped in its own AnalyzerIop child through an
 * IopContainer, and a container in turn unwraps a nested collection, so the two classes recurse
 * into each other for nested data. objectFromXML rebuilds the list from scratch; objectToXMLNode
 * writes Version and Type properties, then one child per entry.
 */
package com.brinera.analyzer.interop;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IopCollection extends HYAXMLBase implements IopObject
{

    /**
     * The list itself is handed out by getObjects, so changes made there alter what is serialized.
     */
    protected LinkedList m_lstObjs;
    /**
     * Defaults to ExternalReferences, also when the XML lacks a Type property.
     */
    protected String m_strCollectType;

    public IopCollection()
            throws InteropException
            {
        super("AnalyzerIopCollection");
        m_lstObjs = null;
        m_strCollectType = "ExternalReferences";
        initFields();
            }

    protected void initFields()
    {
        m_lstObjs = new LinkedList();
        m_strCollectType = "ExternalReferences";
    }

    public String getNodeName()
    {
        return "AnalyzerIopCollection";
    }

    public boolean addObject(IopObject iopObj)
    {
        return m_lstObjs.add(iopObj);
    }

    public List getObjects()
    {
        return m_lstObjs;
    }

    public String getCollectType()
    {
        return m_strCollectType;
    }

    public void setCollectType(String strCollectType)
    {
        m_strCollectType = strCollectType;
    }

    /**
     * Resets the list first, so earlier entries never mix into a new read. One container is reused
     * for all children; this works because its objectFromXML clears its content before parsing and
     * the parsed content is added before the next child. A child that fails is skipped but makes
     * the result false, and any Throwable is printed and gives false.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen genNode)
    {
        try
        {
            initFields();
            if(!super.objectFromXML(genNode).booleanValue())
                return Boolean.FALSE;
            // The node name must match exactly, case included.
            if(genNode.getName().compareTo(getNodeName()) != 0)
                return Boolean.FALSE;
            setCollectType(genNode.getPropertyString("Type", "ExternalReferences"));
            boolean fIsError = false;
            IopContainer iopNode = null;
            iopNode = new IopContainer();
            for(Iterator it1 = genNode.getChildren().iterator(); it1.hasNext();)
            {
                IHYAXMLNodeGen childNode = (IHYAXMLNodeGen)it1.next();
                if(iopNode.objectFromXML(childNode).booleanValue())
                    addObject(iopNode.getContent());
                else
                    fIsError = true;
            }

            return new Boolean(!fIsError);
        }
        catch(Throwable thd1)
        {
            System.out.println("HYAIopCollectionSerializer::objectFromXml(): Exception while converting from XML. Message: " + thd1.getMessage());
        }
        return Boolean.FALSE;
    }

    /**
     * Writes Version 7.0.0 and the current type, then lets one reused container write each entry
     * as an AnalyzerIop child. Returns null when the base class gives no node or any Throwable
     * occurs.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen genNode)
    {
        IHYAXMLNodeGen newNode;
        newNode = null;
        Object iopNode = null;
        try
        {
            newNode = super.objectToXMLNode(genNode);
            if(newNode == null)
                return null;
            newNode.createPropertyString("Version", "7.0.0");
            newNode.createPropertyString("Type", getCollectType());
            iopNode = new IopContainer();
            for(Iterator it1 = getObjects().iterator(); it1.hasNext();)
            {
                IopObject iopObj = (IopObject)it1.next();
                ((IopContainer) iopNode).setContent(iopObj);
                ((IopContainer) iopNode).objectToXMLNode(newNode);
            }

        }
        catch(Throwable thd1)
        {
            newNode = null;
            System.out.println("HYAIopCollectionSerializer::objectToXmlNode(): Exception while converting to XML. Message: " + thd1.getMessage());
        }
        return newNode;
    }
}
