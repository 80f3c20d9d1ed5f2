/*
 * Abstract XML base for SQL report data sources, written under the "ReportSQLDataSrc" tag, that
 * hands reading and writing to HYABaseXML.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public abstract class HYABaseSQLDataSource extends HYABaseXML {

	/**
	 * OBJECTNAME is the XML tag name.
	 */
   public static final String OBJECTNAME = "ReportSQLDataSrc";
	
	public HYABaseSQLDataSource() {
		super(HYABaseSQLDataSource.OBJECTNAME);
	}

	/**
	 * Returns FALSE when no matching node is found under node or the superclass fails to read it,
	 * otherwise TRUE.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node) {
	IHYAXMLNodeGen workNode = null;

		workNode = findXMLNode(node);

		if (workNode != null) {
			if (super.objectFromXML(workNode))
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		} else {
            return Boolean.FALSE;
        }
    }


	/**
	 * Adds nothing to the superclass node and returns null when that write fails.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {
		
		IHYAXMLNodeGen myNode = null;

		
		myNode = super.objectToXMLNode(node);
		if (myNode == null){
    	   return null;
    	}
		
		return myNode;
	}

}
