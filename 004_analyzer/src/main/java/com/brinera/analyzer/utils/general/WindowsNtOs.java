package com.brinera.analyzer.utils.general;

/**
 * Windows NT operating system.
 */
public class WindowsNtOs extends WindowsOs
{
	public WindowsNtOs(int id)
	{
		super(id, "WinNT");
	}
}
