/*
 * Holds one drill-through target for a dimension: the dimension name, the report to open, and
 * three flags (drill at bottom, apply pages, apply filters). It reads and writes these as
 * properties of its own XML node through the base class. objectFromXML locates that node and lets
 * the base class check it first, then fills every field. The report identity is read from and
 * written to that same node rather than a child, so both directions must keep sharing it.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Keeps track of a report to drill through to on a dimension.
 */
public class HYADrillLinkItem extends HYAXMLBase implements IHYAXMLTranslator {
	public static final String OBJECTNAME = "DrillLinkItem";
	private static final String XMLTAG_DIMNAME = "dimName";
	private static final String XMLTAG_DRILLATBOTTOM = "drillAtBottom";
	private static final String XMLTAG_APPLYPAGES = "applyPages";
	private static final String XMLTAG_APPLYFILTERS = "applyFilters";

	protected String mDimName = null;
	protected HYAReportIDwithNames mReportIDwithNames = null;
	protected boolean mDrillAtBottom = false;
	protected boolean mApplyPages = false;
	protected boolean mApplyFilters = false;

	/**
	 * Leaves the dimension name and report null; HYADrillLinkMgr builds items this way and relies
	 * on objectFromXML to fill them.
	 */
	public HYADrillLinkItem() {
		this(null, null);
	}

	public HYADrillLinkItem(String dimName,
			HYAReportIDwithNames reportIDwithNames) {
		super(OBJECTNAME);
		mReportIDwithNames = reportIDwithNames;
		mDimName = dimName;
	}

	public HYAReportIDwithNames getReportIDwithNames() {
		return mReportIDwithNames;
	}

	public void setReportIDwithNames(HYAReportIDwithNames reportIDwithNames) {
		mReportIDwithNames = reportIDwithNames;
	}

	public String getDimName() {
		return mDimName;
	}

	public void setDimName(String dimName) {
		mDimName = dimName;
	}

	public boolean getDrillAtBottom() {
		return mDrillAtBottom;
	}

	public void setDrillAtBottom(boolean b) {
		mDrillAtBottom = b;
	}

	public boolean getApplyPages() {
		return mApplyPages;
	}

	public void setApplyPages(boolean b) {
		mApplyPages = b;
	}

	public boolean getApplyFilters() {
		return mApplyFilters;
	}

	public void setApplyFilters(boolean b) {
		mApplyFilters = b;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if ((objectNode == null) || (!super.objectFromXML(objectNode)))
			return Boolean.FALSE;

		// A missing dimName reads as "" rather than null, which HYADrillLinkMgr maps to the same
		// data-drill key as null.
		mDimName = objectNode.getPropertyString(XMLTAG_DIMNAME, "");
		mDrillAtBottom = objectNode.getPropertyBool(XMLTAG_DRILLATBOTTOM, false);
		mApplyPages = objectNode.getPropertyBool(XMLTAG_APPLYPAGES, false);
		mApplyFilters = objectNode.getPropertyBool(XMLTAG_APPLYFILTERS, false);

		// If the report part fails to parse, the item still loads with a null report and the
		// method still returns TRUE.
		mReportIDwithNames = new HYAReportIDwithNames();
		if (!mReportIDwithNames.objectFromXML(objectNode))
			mReportIDwithNames = null;
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if (objectNode != null) {
			// The report is written only when present, mirroring the null left by a failed read,
			// so a reload again yields a null report.
			if (mReportIDwithNames != null)
				mReportIDwithNames.objectToXMLNode(objectNode);
			objectNode.createPropertyString(XMLTAG_DIMNAME, mDimName);
			objectNode.createPropertyBool(XMLTAG_DRILLATBOTTOM, mDrillAtBottom);
			objectNode.createPropertyBool(XMLTAG_APPLYPAGES, mApplyPages);
			objectNode.createPropertyBool(XMLTAG_APPLYFILTERS, mApplyFilters);
		}
		return objectNode;
	}
}
