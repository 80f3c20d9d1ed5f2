package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;

/**
 * Base class for property data that is stored as XML.
 */
public abstract class HYAPropertyData extends HYAXMLBase {
	
	public static final String OBJECTNAME = "PropertyData";

	public HYAPropertyData() {
		super(OBJECTNAME);
	}

	public HYAPropertyData(String aName) {
		super(aName);
	}

	/**
	 * Does nothing here; subclasses override it to set their initial values.
	 */
	public void setDefaults() {
	}
}
