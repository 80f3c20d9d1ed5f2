package com.brinera.analyzer.utils.general;

/**
 * AIX operating system.
 */
public class AixOs extends UnixOs
{
	public AixOs(int id)
	{
		super(id, "Aix");
	}
}
