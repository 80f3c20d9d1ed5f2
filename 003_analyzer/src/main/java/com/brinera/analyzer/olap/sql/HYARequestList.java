/*
 * Keeps an ordered list of request strings and maps it to and from an XML node named REQUESTLIST.
 * Reading replaces the list with REQUESTCOUNT entries taken from indexed properties REQUESTITEM0,
 * REQUESTITEM1 and so on. Writing emits the count and the same indexed properties.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;

public class HYARequestList
	extends HYAXMLBase {

	//---------------------------------------------------------------
	// Public Properties
	//---------------------------------------------------------------
	final static public String OBJECTNAME = "REQUESTLIST";
	final static public String COUNT = "REQUESTCOUNT";
	final static public String ITEM = "REQUESTITEM";

	//---------------------------------------------------------------
	// Constructor Methods
	//---------------------------------------------------------------
	public HYARequestList(String className) {
		super(HYARequestList.OBJECTNAME);
		// set the xml parser class  
		this.setXMLParserClass(className);
		}


	public ArrayList requestList = new ArrayList();

	public void clear() {
		this.requestList.clear();
		}

	//---------------------------------------------------------------
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		// Nodes of any other name are rejected, and the current list is left untouched.
		if (!xmlNode.getName().equals(HYARequestList.OBJECTNAME)) {
			return Boolean.FALSE;
			}

		this.requestList.clear();
		// A missing count defaults to 0 and leaves the list empty, while a missing item is read as
		// an empty string.
		int count = xmlNode.getPropertyInt(HYARequestList.COUNT, 0);
		for (int i = 0; i < count; i++) {
			this.requestList.add(
				xmlNode.getPropertyString(HYARequestList.ITEM + i, ""));
			}

		return Boolean.TRUE;
		}

	//---------------------------------------------------------------
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
		IHYAXMLNodeGen anode = super.objectToXMLNode(xmlNode);
		if (null == anode) {
			return null;
			}

		int count = this.requestList.size();
		anode.createPropertyInt(HYARequestList.COUNT, count);
		for (int i = 0; i < count; i++) {
			// Entries are cast to String here, so the list must hold only strings when it is
			// written out.
			anode.createPropertyString(HYARequestList.ITEM+i, 
									   (String)this.requestList.get(i));
			}

		return anode;
		}
	}
