/*
 * Holds three drill settings (an expanding flag, an integer drill mode and a parent-first flag)
 * and round-trips them as properties on its XML node. The field initializers match the defaults
 * used when reading (true, 1, false), so a missing property gives the same value as a freshly
 * built object.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Coordinates dependent information about drill modes.
 */
public class HYADrillOptions extends HYAXMLBase implements
		IHYAXMLTranslator {
	public static final String OBJECTNAME = "DrillOptions";
	public static final String XMLTAG_DRILLEXPANDING =
		"drillExpanding";
	public static final String XMLTAG_DRILLMODE =
		"drillMode";
	public static final String XMLTAG_PARENTFIRST =
		"parentFirst";

	private boolean mIsDrillExpanding = true;
	/**
	 * Only the default 1 is fixed here; no range is enforced on set or read.
	 */
	private int mDrillMode = 1;
	private boolean mParentFirst = false;

	public HYADrillOptions() {
		super(OBJECTNAME);
	}

	public boolean isDrillExpanding() {
		return mIsDrillExpanding;
	}

	public void setDrillExpanding(boolean drillExpanding) {
		mIsDrillExpanding = drillExpanding;
	}

	public int getDrillMode() {
		return mDrillMode;
	}

	public void setDrillMode(int drillMode) {
		mDrillMode = drillMode;
	}

	public boolean isParentFirst() {
		return mParentFirst;
	}

	public void setParentFirst(boolean b) {
		mParentFirst = b;
	}

	/**
	 * When FALSE is returned nothing is assigned, so the fields keep their previous values.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if ((objectNode == null) || (!super.objectFromXML(objectNode)))
			return Boolean.FALSE;

		mIsDrillExpanding = objectNode.getPropertyBool(XMLTAG_DRILLEXPANDING,
				true);
		mDrillMode = objectNode.getPropertyInt(XMLTAG_DRILLMODE,
				1);
		mParentFirst = objectNode.getPropertyBool(XMLTAG_PARENTFIRST, false);
		return Boolean.TRUE;
	}

	/**
	 * All three properties are written every time the node is created, including default values.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if (objectNode != null) {
			objectNode.createPropertyBool(XMLTAG_DRILLEXPANDING,
					mIsDrillExpanding);
			objectNode.createPropertyInt(XMLTAG_DRILLMODE, mDrillMode);
			objectNode.createPropertyBool(XMLTAG_PARENTFIRST, mParentFirst);
		}
		return objectNode;
	}
}
