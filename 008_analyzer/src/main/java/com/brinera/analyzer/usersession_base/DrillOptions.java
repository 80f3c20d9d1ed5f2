/*
 * Holds three drill settings and maps them to and from a DrillOptions XML node: whether drilling
 * expands, a numeric drill mode, and a parent-first flag. objectFromXML finds this object's node
 * under the given parent and lets the base class read it. It then reads each property with the
 * same default its field starts with, so a node that lacks a property leaves the object as a fresh
 * instance would be. objectToXMLNode writes all three properties every time.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class DrillOptions  extends HYAXMLBase implements IHYAXMLTranslator {
   
   /**
    * Starts true, and the XML reader also falls back to true when drillExpanding is absent.
    */
   private boolean mIsDrillExpanding = true;
   /**
    * Starts at 1, which is also the fallback used by objectFromXML.
    */
   private int mDrillMode = 1;
   /**
    * No getter or setter is shown, so this value only travels through the XML reader and writer.
    */
   private boolean mParentFirst = false;
   
   /**
     * Constructor
     */
    public DrillOptions()
    {
        super("DrillOptions");
    }
    
    
    /**
     * @return the mIsDrillExpanding
     */
    public boolean isDrillExpanding()
    {
        return mIsDrillExpanding;
    }

    /**
     * @param    IsDrillExpanding the mIsDrillExpanding to set
     */
    public void setDrillExpanding(boolean IsDrillExpanding)
    {
        this.mIsDrillExpanding = IsDrillExpanding;
    }

    /**
     * @return the mDrillMode
     */
    public int getDrillMode()
    {
        return mDrillMode;
    }

    /**
     * @param    drillMode the mDrillMode to set
     */
    public void setDrillMode(int drillMode)
    {
        this.mDrillMode = drillMode;
    }

    
    /**
     * @param    parent XML node
     */
    public Boolean objectFromXML(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = findXMLNode(parent);
        // Returns FALSE before any field is touched, so a failed read leaves the earlier settings
        // in place.
        if (node == null)
            return Boolean.FALSE;
        if (!super.objectFromXML(node))
            return Boolean.FALSE;

        mIsDrillExpanding = node.getPropertyBool("drillExpanding", true);
        mDrillMode = node.getPropertyInt("drillMode",
                1);
        mParentFirst = node.getPropertyBool("parentFirst",false);
        return Boolean.TRUE;
    }
    
    /**
     * @param    parent XML node
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        if (node == null)
            return null;
        
        node.createPropertyBool("drillExpanding",mIsDrillExpanding);
        node.createPropertyInt("drillMode", mDrillMode);
         // Written even when false, so a later read never needs the default.
         node.createPropertyBool("parentFirst",mParentFirst);

    
        return node;
    }
}
