/*
 * Supplies the node lookup used by the OLAP XML classes. findXMLNode accepts the given node when
 * its name equals objectGetXMLNodeName; otherwise it takes the child of that name. objectFromXML
 * reports whether a match was found, and subclasses go on reading only when it returns true.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPBase;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 *  Class:        HYAOLAPBaseXML
 *  Description:  This class is the abstract superclass of the OLAP XML Abstraction
 *                classes.
 */
public abstract class HYAOLAPBaseXML extends HYAXMLBase
  implements IHYAXMLTranslator, IHYAOLAPBase
{
    public HYAOLAPBaseXML()
    {
        super();
    }

    public HYAOLAPBaseXML(String aObjectName)
    {
        super(aObjectName);
    }

    protected IHYAXMLNodeGen findXMLNode(IHYAXMLNodeGen inNode)
    {
        IHYAXMLNodeGen rc = null;
        if (inNode != null)
        {
            if (inNode.getName().equals(objectGetXMLNodeName()))
                rc = inNode;
            else
            {
                // look for a child node with the object's node name
                IHYAXMLNodeGen subnode = inNode.getChild(objectGetXMLNodeName());
                // A null input, or no child with the matching name, yields null.
                if ((subnode != null) && (subnode.getName().equals(objectGetXMLNodeName())))
                    rc = subnode;
            }
        }
        return(rc);
    }

    public Boolean objectFromXML(IHYAXMLNodeGen inNode)
    {
        IHYAXMLNodeGen node = findXMLNode(inNode);
        return(new Boolean(node != null));
    }
}
