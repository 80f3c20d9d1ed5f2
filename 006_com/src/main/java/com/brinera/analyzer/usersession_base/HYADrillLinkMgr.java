/*
 * Keeps drill links in a Hashtable keyed by dimension name, holding at most one item per key. A
 * null or empty dimension name maps to the shared key DRILLONDATA, so drilling on data gets its
 * own slot; set, remove and get all apply that same mapping. objectFromXML empties the table and
 * rebuilds it from DrillLinkItem children, and objectToXMLNode writes each item under the
 * manager's node. The two default flags are set only by the constructor and are neither written
 * nor read as XML.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Manages multiple HYADrillLinkItem's and makes functions available to set
 * drill throughs for multiple dimensions.
 */
public class HYADrillLinkMgr extends HYAXMLBase implements IHYAXMLTranslator {
	public static final String OBJECTNAME = "DrillLinkMgr";
	private static final String TAG_DRILLONDATA = "DRILLONDATA";
	/**
	 * Hashtable rejects null keys and values, which is why null names are mapped and null items
	 * skipped.
	 */
	protected Hashtable mDrillLinkList;
	protected boolean mDefaultApplyPages = false;
	protected boolean mDefaultApplyFilters = false;

	public HYADrillLinkMgr(boolean defaultApplyPages, boolean defaultApplyFilters) {
		super(OBJECTNAME);
		mDefaultApplyPages = defaultApplyPages;
		mDefaultApplyFilters = defaultApplyFilters;
		mDrillLinkList = new Hashtable();
	}

	public void setDrillLink(HYADrillLinkItem item) {
		if (item != null) {
			String dimName = item.getDimName();
			if ((dimName == null) || (dimName.equals(""))) {
				dimName = TAG_DRILLONDATA;
			}
			// A second item for the same key replaces the first. The item keeps its own null or ""
			// name, so it serializes that way and maps back to this key on reload.
			mDrillLinkList.put(dimName, item);
		}
	}

	public void removeDrillLink(String dimName) {
		if ((dimName == null) || (dimName.equals("")))
			dimName = TAG_DRILLONDATA;
		mDrillLinkList.remove(dimName);
	}

	public HYADrillLinkItem getDrillLink(String dimName) {
		HYADrillLinkItem retValue = null;

		if ((dimName == null) || (dimName.equals("")))
			dimName = TAG_DRILLONDATA;
		retValue =
				(HYADrillLinkItem)mDrillLinkList.get(dimName);

		return retValue;
	}

	public void clearLinks() {
		mDrillLinkList.clear();
	}

	public boolean getDefaultApplyPages() {
		return mDefaultApplyPages;
	}

	public boolean getDefaultApplyFilters() {
		return mDefaultApplyFilters;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		// Clearing happens before the node lookup, so a FALSE result leaves no stale links behind.
		mDrillLinkList.clear();
		Boolean retValue = Boolean.TRUE;
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if ((objectNode == null) || (!super.objectFromXML(objectNode)))
			return Boolean.FALSE;

		LinkedList drillLinkList =
			objectNode.getChildren(HYADrillLinkItem.OBJECTNAME);
		for (int i = 0; i < drillLinkList.size(); i++) {
			IHYAXMLNodeGen curNode = (IHYAXMLNodeGen)drillLinkList.get(i);
			HYADrillLinkItem item = new HYADrillLinkItem();
			// Failed items are skipped. If two children share a dimension, the later one in
			// document order wins.
			if (item.objectFromXML(curNode))
				setDrillLink(item);
		}

		// Once the node is found this is always TRUE, even if every child failed.
		return retValue;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		IHYAXMLTranslator cur;
		// Create the children
		for (Enumeration e = mDrillLinkList.elements(); e.hasMoreElements();) {
			cur = (IHYAXMLTranslator)e.nextElement();
			cur.objectToXMLNode(objectNode);
		}
		return objectNode;
	}
}
