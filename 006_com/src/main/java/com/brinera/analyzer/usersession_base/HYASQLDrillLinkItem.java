/*
 * Pairs a column name with the report that a drill on that column opens, and reads and writes both
 * as one XML node. objectFromXML finds its own node under the parent and lets the base class load
 * it. It then builds the report reference from that same node and reads the column name as a
 * property. objectToXMLNode writes both back in the same place.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Drill link configuration for a single column, so that drill behavior
 * can vary according to the column which is clicked on.
 */

public class HYASQLDrillLinkItem   extends HYAXMLBase  implements IHYAXMLTranslator

{
        public static final String OBJECTNAME = "SQLDrillLinkItem";
	public static final String XMLTAG_COLUMNNAME = "columName";

	protected HYAReportIDwithNames mReportIDwithNames= null;  // identifies the report to drill to
	protected String mColumnName = null;

	public HYASQLDrillLinkItem ()
	{
	    // Both fields start null until a setter or objectFromXML fills them.
	    this (null, null);
	}
	public HYASQLDrillLinkItem (String columnName, HYAReportIDwithNames reportIDwithNames )
	{
	    super (OBJECTNAME);

	    mReportIDwithNames = reportIDwithNames;
	    mColumnName = columnName;
	}

	public String getColumnName ()
	{
	    return mColumnName;
	}

	public void setColumnName (String columnName)
	{
	   mColumnName = columnName;

	}
	public HYAReportIDwithNames getReportIDwithNames ()
	{
	    return mReportIDwithNames;
	}
	public void setReportIDwithNames (HYAReportIDwithNames reportIDwithNames)
	{
	    mReportIDwithNames = reportIDwithNames;
	}
	//
	//Methods of IHYAXMLTranslator
	//
	public Boolean objectFromXML(IHYAXMLNodeGen parent)
	{
	     IHYAXMLNodeGen   n = findXMLNode(parent);

	    if (n != null)

	    {
	        if (super.objectFromXML(n))
	        {     // Report name & ID
	            mReportIDwithNames = new HYAReportIDwithNames ();
	            // If the report reference cannot be read from the node, the field is set to null
	            // instead of holding an empty object, and the item still returns TRUE.
	            if (mReportIDwithNames.objectFromXML(n).booleanValue()== false)
	            {
	                mReportIDwithNames = null;
	            }
	            // A missing property yields null, and the manager stores such an item under its
	            // drill-on-data key.
	            mColumnName = n.getPropertyString(XMLTAG_COLUMNNAME, null);

	        }
	        else
	            return Boolean.FALSE;
	   }
	    else
            return Boolean.FALSE;

		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen parent)
	{
	    IHYAXMLNodeGen  n = super.objectToXMLNode(parent);

	    if (n != null)
	    {
	        // The report reference is optional and writes into this item's node n rather than
	        // beside it, matching where objectFromXML reads it.
	        if  ( !(mReportIDwithNames == null))
                        mReportIDwithNames.objectToXMLNode(n);
            n.createPropertyString(XMLTAG_COLUMNNAME, mColumnName);

	    }
	    return n;

	}
}
