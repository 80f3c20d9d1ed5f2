package com.brinera.analyzer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.Test;

/** The actions that a menu item houses. */
public class MenuActionGroupTest
{
	private static Action action(String name)
	{
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {}
		};
	}

	@Test
	public void addedActionsAreListedAndTheDefaultIsKeptApart()
	{
		MenuActionGroup group = new MenuActionGroup();
		Action open = action("Open"), save = action("Save"), close = action("Close");
		group.addAction(open);
		group.addAction(save);
		group.setDefaultAction(close);
		assertEquals(2, group.getActions().size());
		assertSame(open, group.getActions().get(0));
		assertSame(close, group.getDefaultAction());
	}

	@Test
	public void clearActionsEmptiesTheList()
	{
		MenuActionGroup group = new MenuActionGroup();
		group.addAction(action("Open"));
		group.clearActions();
		assertEquals(0, group.getActions().size());
	}
}
