package com.brinera.analyzer.gui;

import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.Test;

/** The action list behind the combo buttons' popup menus. */
public class HYAactionListTest
{
	@Test
	public void defaultActionSkipsALeadingSeparator()
	{
		HYAactionList list = new HYAactionList();
		Action open = new AbstractAction("Open") {
			public void actionPerformed(ActionEvent e) {}
		};
		list.addSeparator();
		list.addAction(open);
		assertSame(open, list.getDefaultAction());
	}
}
