/*
 * Unix base: an empty shell string, "env" for environment arguments, and defaults of 256 MB heap
 * and 2 MB stack JVM options.
 */
package com.brinera.analyzer.utils.general;

/**
 * Base class for Unix operating systems.
 */
public abstract class UnixOs extends SystemCommand
{	
	protected String maxHeapOption = "-Xmx256M";
	protected String osStackOption = "-Xoss2M";
	protected String threadStackOption = "-Xss2M";
	
	public UnixOs(int id, String sName)
	{
		super(id, sName);
	}
	
	public String getShell()
	{
		return "";
	}
	
	public String getEnvArguments()
	{
		return "env";
	}	
}
