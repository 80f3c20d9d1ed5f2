/*
 * Wrapper that reads and writes one IopObject as an AnalyzerIop XML node. When reading, only a
 * child AnalyzerIopCollection is accepted as content; children with other names are passed over.
 * When writing, it adds a Version property and lets the content write itself beneath the new node,
 * and objectToXMLString turns that into text unless the content is a Report.
 */
package com.brinera.analyzer.interop;

import com.brinera.analyzer.interop.data.Report;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;

public class IopContainer extends HYAXMLBase
        implements IopObject
{

    /**
     * Null until set or parsed; writing produces nothing while it is null.
     */
    protected IopObject m_ContentObj;
    /**
     * Written as the Version property; objectFromXML resets it to null and does not read it back.
     */
    protected String m_strVersion;

    public IopContainer()
            throws InteropException
            {
        super("AnalyzerIop");
        m_ContentObj = null;
        m_strVersion = null;
        initFields();
            }

    protected void initFields()
    {
        m_ContentObj = null;
        m_strVersion = null;
    }

    public void setContent(IopObject iopObj)
    {
        m_ContentObj = iopObj;
    }

    public IopObject getContent()
    {
        return m_ContentObj;
    }

    protected void setVersion(String strVersion)
    {
        m_strVersion = strVersion;
    }

    /**
     * Returns true at the first child collection that parses, ignoring later children; if none
     * parses, or the node is not named AnalyzerIop, the result is false. Content and version are
     * reset first, so a failed read leaves no content from an earlier one.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen genNode)
    {
        try
        {
            initFields();
            if(!super.objectFromXML(genNode).booleanValue())
                return Boolean.FALSE;
            if(genNode.getName().compareTo("AnalyzerIop") != 0)
                return Boolean.FALSE;
            IHYAXMLNodeGen childNode = null;
            for(Iterator it1 = genNode.getChildren().iterator(); it1.hasNext();)
            {
                childNode = (IHYAXMLNodeGen)it1.next();
                if(childNode.getName().compareTo("AnalyzerIopCollection") == 0)
                {
                    IopObject iopObj = null;
                    iopObj = new IopCollection();
                    if(iopObj.objectFromXML(childNode).booleanValue())
                    {
                        setContent(iopObj);
                        return Boolean.TRUE;
                    }
                    continue;
                }
                if(childNode.getName().compareTo("AnalyzerIopPresentation") == 0 || childNode.getName().compareTo("AnalyzerIopReport") == 0 || childNode.getName().compareTo("AnalyzerIopDatasource") == 0 || childNode.getName().compareTo("AnalyzerIopUser") == 0 || childNode.getName().compareTo("AnalyzerIopUserGroup") == 0)
                    continue;
            }

            return Boolean.FALSE;
        }
        catch(Throwable thd)
        {
            System.out.println("HYAIopEieSerializer::objectFromXmlNode(): Exception while converting from XML. Message: " + thd.getMessage());
        }
        return Boolean.FALSE;
    }

    /**
     * Returns null without touching genNode when there is no content; exceptions are printed and
     * also give null.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen genNode)
    {
        IHYAXMLNodeGen myNode;
        myNode = null;
        try
        {
            if(getContent() == null)
                return null;
            myNode = super.objectToXMLNode(genNode);
            if(myNode == null)
                return null;
            myNode.createPropertyString("Version", m_strVersion);
            getContent().objectToXMLNode(myNode);
        }
        catch(Exception exception)
        {
            myNode = null;
            System.out.println("HYAIopSerializer::objectToXmlNode(): Exception while converting to XML. Message: " + exception.getMessage());
        }
        return myNode;
    }

    /**
     * A Report supplies its own stored state string instead of being serialized; otherwise the
     * tree is built with a null parent, and an empty string comes back when that fails.
     */
    public String objectToXMLString()
    {
        if(getContent() instanceof Report)
            return ((Report)getContent()).getRptState();

        IHYAXMLNodeGen genNode = null;
        genNode = objectToXMLNode(null);
        if(genNode == null)
            return "";
        else
            return genNode.toString();
    }
}
