/*
 * Windows command type named "Win98", built on WindowsCommand rather than WindowsOs.
 */
package com.brinera.analyzer.utils.general;

/**
 * Windows 98 operating system.
 */
public class Windows98Os extends WindowsCommand
{
	public Windows98Os(int id)
	{
		super(id, "Win98");
	}		
}
