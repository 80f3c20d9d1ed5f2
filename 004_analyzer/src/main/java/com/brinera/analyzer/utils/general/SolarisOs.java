/*
 * UnixOs subtype named "Solaris", with all behavior inherited.
 */
package com.brinera.analyzer.utils.general;

/**
 * solaris operating system.
 */
public class SolarisOs extends UnixOs
{	
	public SolarisOs(int id)
	{
		super(id, "Solaris");
	}

}
