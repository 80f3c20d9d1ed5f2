package com.brinera.analyzer.utils.collections.selectablearray;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The set form of the selectable array keeps its elements unique and in the order they are put. */
public class SelectableArraySetTest
{
	@Test
	public void positionalAddAllSkipsADuplicateWithoutLeavingAGap()
	{
		SelectableArraySet set = new SelectableArraySet(Arrays.asList(new Object[] { "a", "b" }));
		set.addAll(2, Arrays.asList(new Object[] { "a", "c", "d" }));
		assertEquals(Arrays.asList(new Object[] { "a", "b", "c", "d" }), Arrays.asList(set.toArray()));
	}
}
