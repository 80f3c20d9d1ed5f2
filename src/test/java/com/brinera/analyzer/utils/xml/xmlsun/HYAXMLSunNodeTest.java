package com.brinera.analyzer.utils.xml.xmlsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import org.junit.Test;

/** Children given as an XML string are added under the node, with their own content. */
public class HYAXMLSunNodeTest
{
	@Test
	public void addsTheChildrenOfAnXMLString() throws Exception
	{
		HYAXMLSunAdapter adapter = new HYAXMLSunAdapter();
		adapter.createFromString("<report/>");
		IHYAXMLNodeGen report = adapter.getRoot();

		report.createChildrenFromXMLStr("<view name=\"Sales\"><grid/></view>");

		IHYAXMLNodeGen view = report.getChild("view");
		assertNotNull(view);
		assertEquals("Sales", view.getPropertyString("name", ""));
		assertNotNull(view.getChild("grid"));
	}
}
