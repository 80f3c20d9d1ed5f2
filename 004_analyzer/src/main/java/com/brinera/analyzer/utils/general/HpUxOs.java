/*
 * UnixOs subtype named "HP-UX", with all behavior inherited.
 */
package com.brinera.analyzer.utils.general;

/**
 * HP-UX operating system.
 */
public class HpUxOs extends UnixOs
{
	public HpUxOs(int id)
	{
		super(id, "HP-UX");
	}
}
