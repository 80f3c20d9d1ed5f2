package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

/**
 * A wrapper for a <CODE>HYAOLAPMember</CODE> object to differentiate a
 * <CODE>HYAOLAPMember</CODE> object between being a part of an OLAP page
 * and between being an object in a view port.
 */

public class HYAPageMember 
{
	/**
	 * Constructor for an OLAP <CODE>HYAOLAPMember</CODE> object
	 */
	public HYAPageMember(HYAOLAPMember mem)
	{
		// The type stays at its default 0, so this constructor creates a TYPE_OLAP member.
		setMember(mem);
	}
	
	/**
	 * Constructor. Direct access to the type constructor
	 */
	public HYAPageMember(HYAOLAPMember mem, int type)
	{
		this(mem);
		setType(type);
	}

	/**	Sets the Member object*/
	public void setMember(HYAOLAPMember mem)
	{
		mMember = mem;
	}
	
	/** 
	 * Gets the Member object
	 */
	public HYAOLAPMember getMember()
	{
		return mMember;
	}

	/**
	 * Set's the type of the HYAPageMember token
	 */
	public void setType(int type)
	{
		mType = type;
	}
	
	/** 
	 * Gets the type
	 */
	public int getType()
	{
		return mType;
	}

	/**
	 * Tests whether this member token is of type HYAPageMember.TYPE_OLAP
	 */ 
	public boolean isOLAPMember()
	{
		// setType accepts any int, so a value other than the two constants makes both isOLAPMember
		// and isViewPortMember return false.
		if(mType == TYPE_OLAP)
			return true;
		return false;
	}
	
	/**
	 * Tests whether this member token is of type HYAPageMember.TYPE_VIEWPORT
	 */ 
	public boolean isViewPortMember()
	{
		if(mType == TYPE_VIEWPORT)
			return true;
		return false;
	}
			
	/** A page member token for a <CODE>HYAOLAPMember</CODE> object */
	public static final int TYPE_OLAP = 0;
	/** A page member token for a view port request */
	public static final int TYPE_VIEWPORT = 1;
	
	HYAOLAPMember mMember = null;
	/**
	 * The default of 0 equals TYPE_OLAP.
	 */
	int mType = 0;
}
