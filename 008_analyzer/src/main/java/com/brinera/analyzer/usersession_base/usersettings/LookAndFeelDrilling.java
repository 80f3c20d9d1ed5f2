/*
 * Holds drilling preferences: a drill method code and three flags for paging on link, filtering on
 * link and expanding drills. objectFromXML and objectToXMLNode share the property names
 * drillMethod, pageOnLink, filterOnLink and expandDrilling.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class LookAndFeelDrilling extends HYAXMLBase implements IHYAXMLTranslator
{


    /**
     * A new instance starts with method 1, both link flags off and expansion on.
     */
    protected int mDrillMethod = 1;
    protected boolean mPageOnLink = false;
    protected boolean mFilterOnLink = false;
    protected boolean mExpandDrilling = true;


    public  LookAndFeelDrilling()
    {
        super("LookAndFeelDrilling");
    }


    public void setDrillMethod(int drillMethod)
    {
        mDrillMethod = drillMethod;
    }

    public void setPageOnLink(boolean pageOnLink)
    {
        mPageOnLink = pageOnLink;
    }

    public void setFilterOnLink(boolean filterOnLink)
    {
        mFilterOnLink = filterOnLink;
    }

    public void setExpandDrilling(boolean expandDrilling)
    {
        mExpandDrilling = expandDrilling;
    }

    public int getDrillMethod()
    {
        return mDrillMethod;
    }

    public boolean isPageOnLink()
    {
        return mPageOnLink;
    }

    public boolean isFilterOnLink()
    {
        return mFilterOnLink;
    }

    public boolean isExpandDrilling()
    {
        return mExpandDrilling;
    }

    /**
     * Returns FALSE and leaves all four fields unchanged when the node is missing or the base
     * class rejects it.
     */
    public  Boolean   objectFromXML(IHYAXMLNodeGen parent)
    {

        IHYAXMLNodeGen node;
        Boolean result = Boolean.FALSE;
        node = findXMLNode(parent);
        if (node != null)
        {

        if (super.objectFromXML(node))
        {
            result = Boolean.TRUE;
         // Each read falls back to the current field value, so a missing property keeps what the
         // object already holds instead of resetting it. For example, on a fresh instance
         // drillMethod stays 1.
         mDrillMethod = node.getPropertyInt("drillMethod", mDrillMethod);
         mPageOnLink = node.getPropertyBool("pageOnLink",   mPageOnLink);
         mFilterOnLink = node.getPropertyBool("filterOnLink", mFilterOnLink);
         mExpandDrilling = node.getPropertyBool("expandDrilling",  mExpandDrilling);

        }
        }
        return result;

    }

 public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
        {
       IHYAXMLNodeGen newNode = super.objectToXMLNode(parentNode);

           newNode.createPropertyInt("drillMethod",    mDrillMethod );
           newNode.createPropertyBool("pageOnLink",   mPageOnLink );
           newNode.createPropertyBool("filterOnLink",  mFilterOnLink );
           newNode.createPropertyBool("expandDrilling", mExpandDrilling);
          return newNode;
      }

}
