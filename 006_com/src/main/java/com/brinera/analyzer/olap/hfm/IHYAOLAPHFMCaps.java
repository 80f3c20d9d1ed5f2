/*
 * Declares capability flags as boolean constants that are all true; any class implementing the
 * interface inherits them.
 */
package com.brinera.analyzer.olap.hfm;

public interface IHYAOLAPHFMCaps
{
	public final static boolean omcSHOW_PARENT		= true;
	public final static boolean omcPARENT_FIRST		= true;
	public final static boolean omcSUPPRESS			= true;

	/**
	 * These are compile-time constants, so reading code has the values inlined, and changing one
	 * means recompiling its users.
	 */
	public final static boolean omcSUPPRESS_MISSING_ROWS		= true;
	public final static boolean omcSUPPRESS_SHARED_MEMBERS		= true;
	public final static boolean omcSUPPRESS_ZERO_ROWS			= true;
	public final static boolean omcLABEL_MODE					= true;
	public final static boolean omcHEADER_SORT					= true;
	public final static boolean omcSPARSE_REPORT				= true;
	public final static boolean omcLRO							= true;
	public final static boolean omcRETRIEVE_ONLY				= true;
	public final static boolean omcRESTRICT_DATA				= true;
	public final static boolean omcEDIT_DATA					= true;
}
