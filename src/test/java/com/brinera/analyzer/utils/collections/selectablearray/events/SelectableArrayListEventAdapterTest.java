package com.brinera.analyzer.utils.collections.selectablearray.events;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.utils.events.ISelectedEvent;
import com.brinera.analyzer.utils.events.ISelectedEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Listeners of the list adapter see each selection change as previous and current index. */
public class SelectableArrayListEventAdapterTest
{
	@Test
	public void selectingAndClearingReportPreviousAndCurrentIndex()
	{
		final List seen = new ArrayList();
		SelectableArrayListEventAdapter list = new SelectableArrayListEventAdapter();
		list.add("a");
		list.add("b");
		list.getSelectedEventHandler().addSelectedEventListener(new ISelectedEventListener() {
			public void itemSelected(ISelectedEvent e) {
				seen.add(e.getPreviousSelectedIndex() + ">" + e.getSelectedIndex());
			}
		});
		list.setSelectedIndex(1);
		list.clear();
		assertEquals("[-1>1, 1>-1]", seen.toString());
	}
}
