/*
 * Switches a component to the shared wait cursor on construction and remembers its previous
 * cursor, which restoreCursor puts back.
 */
package com.brinera.analyzer.utils.general;

import java.awt.Component;
import java.awt.Cursor;

public class WaitCursor
{
	static Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

	Cursor previousCursor = null;
	Component component = null;

	public WaitCursor(Component component)
	{
		this.component = component;
		previousCursor = this.component.getCursor();
		this.component.setCursor(waitCursor);
	}

	public void restoreCursor()
	{
		component.setCursor(previousCursor);
	}
}
