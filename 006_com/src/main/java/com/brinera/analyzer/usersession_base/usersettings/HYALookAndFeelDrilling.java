/*
 * Holds drilling settings (an int drill method and three flags: page on link, filter on link,
 * expand drilling) and converts them to and from properties of one XML node.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYALookAndFeelDrilling extends HYAXMLBase implements IHYAXMLTranslator
{

   public static final String OBJECTNAME = "LookAndFeelDrilling";

   public static final String XMLTAG_DRILLMETHOD = "drillMethod";
   public static final String XMLTAG_PAGEONLINK = "pageOnLink";
   public static final String XMLTAG_FILTERONLINK = "filterOnLink";
   public static final String XMLTAG_EXPANDDRILLING = "expandDrilling";

   /**
    * Starts at 1. This class does not check the range of values passed to setDrillMethod.
    */
   protected int mDrillMethod = 1;
   /**
    * Boolean.FALSE and Boolean.TRUE are unboxed into the primitive fields, so these start as plain
    * false, false and true.
    */
   protected boolean mPageOnLink = Boolean.FALSE;
   protected boolean mFilterOnLink = Boolean.FALSE;
   protected boolean mExpandDrilling = Boolean.TRUE;

   public HYALookAndFeelDrilling()
   {
		super(OBJECTNAME);
	}


   public void setDrillMethod(int method)
   {
      mDrillMethod = method;
   }

   public void setPageOnLink(boolean pageOnClick)
   {
      mPageOnLink = pageOnClick;
   }

   public void setFilterOnLink(boolean filterOnClick)
   {
      mFilterOnLink = filterOnClick;
   }

   public void setExpandDrilling(boolean expandDrilling)
   {
      mExpandDrilling = expandDrilling;
   }

   public int getDrillMethod()
   {
      return mDrillMethod;
   }

   public boolean getPageOnLink()
   {
      return mPageOnLink; 
   }

   public boolean getFilterOnLink()
   {
      return mFilterOnLink;
   }

   public boolean getExpandDrilling()
   {
      return mExpandDrilling;
   }


	/**
	 * Build the object from the XML
	 */
   public Boolean objectFromXML(IHYAXMLNodeGen ref)
   {
		// Returns FALSE when no matching node is found or the base class load fails; otherwise it
		// returns TRUE.
		IHYAXMLNodeGen refNode = findXMLNode(ref);
		if (refNode == null)
		{
			return Boolean.FALSE;
		}
		if(!super.objectFromXML(refNode))
		{
			return Boolean.FALSE;
		}

      // Each property falls back to the field's current value. A missing property therefore keeps
      // whatever was set before the load (the constructor defaults on a new object) instead of
      // being reset.
      mDrillMethod = refNode.getPropertyInt(XMLTAG_DRILLMETHOD, mDrillMethod);
      mPageOnLink = refNode.getPropertyBool(XMLTAG_PAGEONLINK, mPageOnLink);
      mFilterOnLink = refNode.getPropertyBool(XMLTAG_FILTERONLINK, mFilterOnLink);
      mExpandDrilling =  refNode.getPropertyBool(XMLTAG_EXPANDDRILLING, mExpandDrilling);
		return Boolean.TRUE;
     }

	/**
	 * Write the object into the node
	 */
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ref)
   {
		// The base call creates the node. The four properties below use the same tags
		// objectFromXML reads, so writing and reading back restores the same values.
		IHYAXMLNodeGen newRefNode = super.objectToXMLNode(ref);
      // save values to xml

      newRefNode.createPropertyInt(XMLTAG_DRILLMETHOD, mDrillMethod);
      newRefNode.createPropertyBool(XMLTAG_PAGEONLINK, mPageOnLink);
      newRefNode.createPropertyBool(XMLTAG_FILTERONLINK, mFilterOnLink);
      newRefNode.createPropertyBool(XMLTAG_EXPANDDRILLING, mExpandDrilling);

      return newRefNode;
     }

}
