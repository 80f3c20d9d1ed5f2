/*
 * Windows type named "Win2000"; WindowsOs supplies cmd.exe as its shell.
 */
package com.brinera.analyzer.utils.general;

/**
 * Windows 2000 operating system.
 */
public class Windows2000Os extends WindowsOs
{
	public Windows2000Os(int id)
	{
		super(id, "Win2000");
	}
}
