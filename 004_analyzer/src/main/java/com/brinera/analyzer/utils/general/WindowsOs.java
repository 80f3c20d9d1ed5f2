package com.brinera.analyzer.utils.general;

/**
 * Base class for Windows operating systems using cmd.exe as shell.
 */
public abstract class WindowsOs extends WindowsCommand
{
	public WindowsOs(int id, String sName)
	{
		super(id, sName);
	}

	public String getShell()
	{
		return "cmd.exe";
	}
}
