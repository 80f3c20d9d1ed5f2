/*
 * Converts a list of request strings to and from an XML node named REQUESTLIST. The count is
 * stored under REQUESTCOUNT and each entry under REQUESTITEM followed by its index.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;

/**
 * Holds a list of request strings.
 */

public class HYARequestList extends HYAXMLBase
{
	static public final String OBJECTNAME = "REQUESTLIST";
	static public final String COUNT = "REQUESTCOUNT";
	static public final String ITEM = "REQUESTITEM";

	public ArrayList requestList = new ArrayList();

	public HYARequestList()
	{
		super(OBJECTNAME);
	}
	public void clear()
	{
		requestList.clear();
	}
	/**
	 * A node with another name is rejected and the list is left unchanged; otherwise the contents
	 * are replaced. A missing count reads as 0 and a missing item as an empty string.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		if (!node.getName().equals(OBJECTNAME))
			return Boolean.FALSE;

		requestList.clear();

		int l = node.getPropertyInt(COUNT, 0);
		for (int i = 0; i < l; i++)
			requestList.add(node.getPropertyString(new StringBuffer().append(ITEM).append(i).toString(), ""));

		return Boolean.TRUE;
	}
	/**
	 * Two entries produce REQUESTCOUNT 2, REQUESTITEM0 and REQUESTITEM1. Every entry must be a
	 * String, and the method returns null when the base class returns null.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen nB = super.objectToXMLNode(node);
		if (nB == null)
			return null;

		int l = requestList.size();
		nB.createPropertyInt(COUNT, l);
		for (int i = 0; i < l; i++)
			nB.createPropertyString(new StringBuffer().append(ITEM).append(i).toString(), (String) requestList.get(i));

		return nB;
	}
}
