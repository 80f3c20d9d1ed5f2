/*
 * Holds three drill settings (an expanding flag, an integer drill mode and a parent-first flag)
 * and reads and writes them as properties of an XML node named "DrillOptions". The base class
 * handles locating and creating that node, and this class adds its own properties to it.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * Raw drill options.
 * 
 * This class implements the logic to store the drill mode.
 * 
 */
public class HYADrillOptions extends HYAXMLBase implements IHYAXMLTranslator {
	public static final String OBJECTNAME = "DrillOptions";

	public static final String XMLTAG_DRILLEXPANDING = "drillExpanding";

	public static final String XMLTAG_DRILLMODE = "drillMode";

	public static final String XMLTAG_PARENTFIRST = "parentFirst";

	private boolean mIsDrillExpanding;
	private int mDrillMode;
	private boolean mParentFirst;

	/**
	 * Defaults are expanding true, mode 1 and parent-first false. These match the fallbacks used
	 * in objectFromXML, so a node that lacks a property gives the same value as a newly built
	 * object.
	 */
	public HYADrillOptions(String xmlParserClassName) {
		super(OBJECTNAME);
		mIsDrillExpanding = true;
		mDrillMode = 1;
		mParentFirst = false;
	}

	public boolean isDrillExpanding() {
		return mIsDrillExpanding;
	}

	public void setDrillExpanding(boolean value) {
		mIsDrillExpanding = value;
	}

	public int getDrillMode() {
		return mDrillMode;
	}

	public void setDrillMode(int value) {
		mDrillMode = value;
	}

	public boolean isParentFirst() {
		return mParentFirst;
	}

	public void setParentFirst(boolean value) {
		mParentFirst = value;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		xmlNode = findXMLNode(xmlNode);
		// If no matching node is found, FALSE is returned and the current field values stay as
		// they are.
		if (xmlNode == null)
			return Boolean.FALSE;
		// read the base class from XML
		if (super.objectFromXML(xmlNode)) {
			// get values from XML
			mIsDrillExpanding = xmlNode.getPropertyBool(XMLTAG_DRILLEXPANDING, true);
			mDrillMode = xmlNode.getPropertyInt(XMLTAG_DRILLMODE, 1);
			mParentFirst = xmlNode.getPropertyBool(XMLTAG_PARENTFIRST, false);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
		// write base class to XML
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		// write local data
		if (xmlNode != null) {
			// These tags must match the ones read in objectFromXML for a write-then-read round
			// trip to restore the same values. Nothing is written if the base class returned no
			// node.
			xmlNode.createPropertyBool(XMLTAG_DRILLEXPANDING, mIsDrillExpanding);
			xmlNode.createPropertyInt(XMLTAG_DRILLMODE, mDrillMode);
			xmlNode.createPropertyBool(XMLTAG_PARENTFIRST, mParentFirst);
		}
		return xmlNode;
	}
}
