package com.brinera.analyzer.utils.general;

/**
 * Windows XP operating system.
 */
public class WindowsXpOs extends WindowsOs
{
	public WindowsXpOs(int id)
	{
		super(id, "WinXP");
	}
}
