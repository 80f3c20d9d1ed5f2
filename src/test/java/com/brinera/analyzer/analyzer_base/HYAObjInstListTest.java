package com.brinera.analyzer.analyzer_base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Instance names are the object name plus a number that follows on from the highest one seen. */
public class HYAObjInstListTest
{
	static IHYAObjInst inst(final String objectName, final String instanceName)
	{
		return new IHYAObjInst()
		{
			String name = instanceName;
			public String getObjectName() { return objectName; }
			public String getInstanceName() { return name; }
			public void setInstanceName(String instanceName) { name = instanceName; }
		};
	}

	@Test
	public void generatedNameFollowsAnAddedNumber()
	{
		HYAObjInstList list = new HYAObjInstList();
		list.add(inst("Chart", "Chart5"));

		assertEquals("Chart6", list.add(inst("Chart", null)));
	}

	@Test
	public void addsAnInstanceNamedShorterThanItsObject()
	{
		HYAObjInstList list = new HYAObjInstList();

		assertEquals("Pie", list.add(inst("Chart", "Pie")));
		assertEquals(1, list.size());
	}
}
