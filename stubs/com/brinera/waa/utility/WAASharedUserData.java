/*
 * Stand-in for com.brinera.waa.utility.WAASharedUserData of the maker's web-analysis library
 * (not served anywhere). Holds the values shared by the user data objects made from it.
 */
package com.brinera.waa.utility;

import java.util.Hashtable;

public class WAASharedUserData
{
	private final Hashtable values = new Hashtable();

	public WAASharedUserData()
	{
	}

	public synchronized Object getValue(String name)
	{
		return values.get(name);
	}

	public synchronized void setValue(String name, Object value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}
}
