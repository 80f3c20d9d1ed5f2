package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * This class implements the xml class structure for a drill link item
 */
public class HYADrillLinkItem extends HYAXMLBase
     implements IHYAXMLTranslator
{
     /**
      * Links one dimension, or the data cells when the name is null or empty, to a target report.
      * Three flags control enabling, and all default to false.
      */
     public static final String	 OBJECTNAME 			= "DrillLinkItem";
     private static final String XMLTAG_DIMNAME          = "dimName";
     private static final String XMLTAG_DRILLATBOTTOM    = "drillAtBottom";
     private static final String XMLTAG_APPLYPAGES       = "applyPages";
     private static final String XMLTAG_APPLYFILTERS     = "applyFilters";

    
     /**
      * The dimension name the link applies to
      */
     protected String			  mDimName		= null;
     
     /**
      * The ID and names of the target report
      */
     protected HYAReportIDwithNames mReportIDwithNames = null;

     /**
      * These flags indicate how the drill link should be enabled
	  */
     protected boolean       mDrillAtBottom = false;
     protected boolean       mApplyPages = false;
     protected boolean       mApplyFilters = false;

     /**
      * The default constructor
      */
     public HYADrillLinkItem(String xmlClassName)
     {
        // The casts select the three-argument constructor, leaving the name and target null.
        this(xmlClassName, (String) null, (HYAReportIDwithNames) null);
     }

     /**
      * Constructor 
      */
     public HYADrillLinkItem(String xmlClassName, String dimName, HYAReportIDwithNames reportIDwithNames)
     {
     	 super(OBJECTNAME, xmlClassName);
     	 
     	 mReportIDwithNames = reportIDwithNames;
     	 mDimName       = dimName;       // may be null (links on data cell selection)
     } 
     
     /**
      * Get the target report ID
      */
     public HYAReportIDwithNames getReportIDwithNames()
     {
     	 return mReportIDwithNames;
	 }

     /**
      * Set the target report ID
      */
     public void setReportIDwithNames(HYAReportIDwithNames value)
     {	 
     	 mReportIDwithNames = value;
	 }
     
     /**
      * Get the target report dims name
      */
     public String getDimName()
     {
     	 return mDimName;
	 }

    /**
      * Set the target report dims name
      */
     public void setDimName(String value)
     {
     	 mDimName = value;
	 }
    
     /**
      * Get the drill at bottom flag
      */
     public boolean getDrillAtBottom()
     {
		 return mDrillAtBottom;
     }

     /**
      * Set the drill at botom flag
      */
     public void setDrillAtBottom(boolean drillAtBottom)
     {
		 mDrillAtBottom = drillAtBottom;
     }

     /**
      * Get the apply pages flag
      */
     public boolean getApplyPages()
     {
		 return mApplyPages;
     }

     /**
      * Set the apply pages flag
      */
     public void setApplyPages(boolean applyPages)
     {
		 mApplyPages = applyPages;
     }

      /**
      * Get the apply filters flag
      */
     public boolean getApplyFilters()
     {
		 return mApplyFilters;
     }

     /**
      * Set the apply filters flag
      */
     public void setApplyFilters(boolean applyFilters)
     {
		 mApplyFilters = applyFilters;
     }

     /**
      * Transferes data from an xml node
      * @param xmlParentNode node to load data from 
      * @return true if data loaded successfully; false otherwise
      */
     public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
     {
    	IHYAXMLNodeGen la_rc = null;
    	
    	la_rc = findXMLNode(xmlParentNode);
        if ( (la_rc != null) && (super.objectFromXML(la_rc))
           )
        {
			// A missing dimName loads as "" rather than null. HYADrillLinkMgr treats "" and null
			// alike as the data-cell key.
			mDimName = la_rc.getPropertyString(XMLTAG_DIMNAME, "");
			mDrillAtBottom = la_rc.getPropertyBool(XMLTAG_DRILLATBOTTOM, false);
			mApplyPages = la_rc.getPropertyBool(XMLTAG_APPLYPAGES, false);
			mApplyFilters = la_rc.getPropertyBool(XMLTAG_APPLYFILTERS, false);
			
			// The target is read from this same node. If that load fails the target becomes null,
			// yet the item itself still reports success.
			mReportIDwithNames = new HYAReportIDwithNames(m_strXMLParserClass);
			if (!mReportIDwithNames.objectFromXML(la_rc))
			  mReportIDwithNames = null;
			
        }else {
			return Boolean.FALSE;
        }

        return Boolean.TRUE;
     }
     
     public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
     {
		IHYAXMLNodeGen la_rc = null;

		la_rc = super.objectToXMLNode(xmlParentNode);
		if (la_rc != null) {
		  // The target is written into this item's node ahead of the properties, and a null target
		  // is simply left out.
		  if (mReportIDwithNames != null)
			mReportIDwithNames.objectToXMLNode(la_rc);

		  la_rc.createPropertyString(XMLTAG_DIMNAME, mDimName);
		  la_rc.createPropertyBool(XMLTAG_DRILLATBOTTOM, mDrillAtBottom);
		  la_rc.createPropertyBool(XMLTAG_APPLYPAGES, mApplyPages);
		  la_rc.createPropertyBool(XMLTAG_APPLYFILTERS, mApplyFilters);
		}

		 return la_rc;
	  }

      
}
