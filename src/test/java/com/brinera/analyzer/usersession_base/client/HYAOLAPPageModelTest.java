package com.brinera.analyzer.usersession_base.client;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The page model of a report whose page dimensions have valid members. */
public class HYAOLAPPageModelTest
{
	/** A source whose page dimensions have the given valid-member lists. */
	static HYACSOLAP source(final List uniqueMembers)
	{
		return new HYACSOLAP(null, null, null)
		{
			public List getUniqueMembers(IHYATransmitListener il, List dims)
			{
				return uniqueMembers;
			}
		};
	}

	@Test
	public void pageDimensionWithNoValidMemberGivesNoPages()
	{
		List members = Arrays.asList(new Object[] { Arrays.asList(new Object[] { "East", "West" }), new ArrayList() });
		HYAOLAPPageModel model = new HYAOLAPPageModel(source(members), null, Arrays.asList(new Object[] { "Market", "Product" }));

		assertEquals(0, model.getPageCount());
		assertEquals(0, model.getPage(0).size());
		assertEquals(0, model.getPage(3).size());
	}
}
