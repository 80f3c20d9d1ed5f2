package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class implements the xml class structure for drill link manager
 */
public class HYADrillLinkMgr extends HYAXMLBase
     implements IHYAXMLTranslator
{
     public static final String	 OBJECTNAME 			= "DrillLinkMgr";
     /**
      * Key used in place of a null or empty dimension name. A dimension actually named DRILLONDATA
      * would share this key.
      */
     private static final String TAG_DRILLONDATA           = "DRILLONDATA";

     /**
      * A default indicates whether pages will be returned on link creation
	  */
     protected boolean       mDefaultApplyPages = false;

     /**
      * A default indicatesn whether filters will be returned on link creation
	  */
     protected boolean       mDefaultApplyFilters = false;

     /**
      * The List of drill links
      */
     protected Hashtable     mDrillLinkList;

     /**
      * The default constructor
      */
     public HYADrillLinkMgr(String xmlClassName, boolean defaultApplyPages, boolean defaultApplyFilters)
     {
		 super(OBJECTNAME);

		 mDefaultApplyPages = defaultApplyPages;
		 mDefaultApplyFilters = defaultApplyFilters;
		 mDrillLinkList = new Hashtable();

     }

     /**     
      * Each drill link definition is by dimension name (for DRILL ON ROWS OR COLUMNS) or
      * 'drill on data'
      */
     public void setDrillLink(HYADrillLinkItem drillLinkItem)
     {
		// One link per key, so a later item for the same dimension replaces the earlier one. Null
		// items are ignored. Empty names map to the data-cell key, which also keeps null out of
		// the Hashtable.
		if (drillLinkItem != null)
		{
		  String dimName = drillLinkItem.getDimName();

		  if ((dimName == null) || (dimName.equals("")))
			dimName = TAG_DRILLONDATA;

		  mDrillLinkList.put(dimName, drillLinkItem);
		}
     }

     /**     
      * Reset this list
      */
     public void clearLinks()
     {
		 mDrillLinkList.clear();
     }

     /**     
      * Remove a drill link by dimension name or drill on data passing null
      */
     public void removeDrillLink(String dimName)
     {
		if ((dimName == null) || (dimName.equals("")))
		  dimName = TAG_DRILLONDATA;

		 mDrillLinkList.remove(dimName);
     }

     /**     
      * Get the drill link that matches the dimension name; or pass null to get
      * the dril on data link
      */
     public HYADrillLinkItem getDrillLink(String dimName)
     {
		 HYADrillLinkItem drillLinkItem = null;

		if ((dimName == null) || (dimName.equals("")))
		  dimName = TAG_DRILLONDATA;

		 drillLinkItem = (HYADrillLinkItem) mDrillLinkList.get(dimName);

		 return drillLinkItem;
    }

    /**
      * Get the default apply pages flag
      */
     public boolean getDefaultApplyPages()
     {
	 	 return mDefaultApplyPages;
     }


     /**
      * Get the default apply filters flag
      */
     public boolean getDefaultApplyFilters()
     {
	 	 return mDefaultApplyFilters;
     }

	/**
      * Transferes data from an xml node
      * @param xmlParentNode node to load data from
      * @return true if data loaded successfully; false otherwise
      */
     public Boolean objectFromXML(IHYAXMLNodeGen xmlParentNode)
     {
    	IHYAXMLNodeGen la_rc = null;
    	LinkedList nodeList = null;

    	// Cleared before the node lookup, so a failed load still leaves no links.
    	mDrillLinkList.clear();

    	la_rc = findXMLNode(xmlParentNode);
        if ((la_rc != null) && (super.objectFromXML(la_rc)))
        {
		   nodeList = la_rc.getChildren(HYADrillLinkItem.OBJECTNAME);
		   for (int i = 0; i < nodeList.size(); i++) {
		   		IHYAXMLNodeGen drillLinkItemNode = (IHYAXMLNodeGen)nodeList.get(i);
		   		HYADrillLinkItem drillLinkItem = new HYADrillLinkItem(m_strXMLParserClass);

				// Items that fail to load are skipped rather than failing the whole load.
				if (drillLinkItem.objectFromXML(drillLinkItemNode))
				  setDrillLink(drillLinkItem);
		   }
        } else
			return Boolean.FALSE;

        return Boolean.TRUE;
     }

     public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
     {
		IHYAXMLNodeGen la_rc = null;

		la_rc = super.objectToXMLNode(xmlParentNode);	
		
		// Hashtable enumeration order is unspecified, so links are written in no fixed order.
		Enumeration e = mDrillLinkList.elements();
		while (e.hasMoreElements()) {
		   IHYAXMLTranslator drillLinkItem = (IHYAXMLTranslator) e.nextElement();
		   drillLinkItem.objectToXMLNode(la_rc);
		}

		return la_rc;
	  }
}
