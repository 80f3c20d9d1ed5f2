package com.brinera.analyzer.usersession_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Column formats of a SQL grid as a stored report loads them. */
public class HYASQLGridFormatTest
{
	static final String STORED = "<sqlGridFormat>"
		+ "<sqlGridFormat/>"
		+ "<sqlGridFormat columnName=\"Sales\"/>"
		+ "<sqlGridFormat columnName=\"SALES\"/>"
		+ "<sqlGridFormat columnName=\"Cost\"/>"
		+ "</sqlGridFormat>";

	@Test
	public void removeDropsEveryFormatOfTheNameAndSkipsUnnamedOnes()
	{
		HYASQLGridFormat grid = new HYASQLGridFormat();
		assertTrue(grid.objectFromXML(STORED).booleanValue());

		assertEquals("Cost", grid.getColumnFormat("cost").getColumnName());
		grid.removeColumnFormat("Sales");
		assertNull(grid.getColumnFormat("Sales"));
		assertEquals(2, grid.getColumnFormatList().size());
	}
}
