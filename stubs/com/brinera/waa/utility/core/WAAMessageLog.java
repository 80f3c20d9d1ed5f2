/*
 * Stand-in for com.brinera.waa.utility.core.WAAMessageLog of the maker's web-analysis library
 * (not served anywhere). Keeps the messages logged for a user, in order.
 */
package com.brinera.waa.utility.core;

import java.util.Vector;

public class WAAMessageLog
{
	private final Vector messages = new Vector();

	public WAAMessageLog()
	{
	}

	public void addMessage(String message)
	{
		messages.addElement(message);
	}

	public Vector getMessages()
	{
		return messages;
	}

	public void clear()
	{
		messages.removeAllElements();
	}
}
