/*
 * Groups the member wrappers seen for one dimension under its name. addMbrWrapper skips a wrapper
 * the vector already contains, judged by the wrapper's equals. getMbrWrapper finds a wrapper by
 * comparing its member with HYAOLAPSupport.blMembersAreEqual. toString returns the dimension name,
 * so the object displays as that name.
 */
package com.brinera.analyzer.olap.common;

import java.util.Vector;

class HYAOLAPDimWrapper
{

	String m_DimName;
	Vector m_MbrList;
	
	
	/**
	 * Constructor
	 */
	public HYAOLAPDimWrapper (String dimName)
	{
		m_DimName = dimName;
		m_MbrList = new Vector();
	}
	
	
    public String getDimName()
    {
        return m_DimName;
    }
    
    
    public String toString()
    {
    	return getDimName();
    }
    
    
    public void addMbrWrapper(HYAOLAPMemberWrapper mbrWrapper)
	{
    	// contains uses HYAOLAPMemberWrapper.equals, so a wrapper that compares equal to one
    	// already listed is dropped and the first one is kept.
    	if (!m_MbrList.contains(mbrWrapper))
    		m_MbrList.add(mbrWrapper);			
	}
		
	
	//
	//  behavior:
	//		mbr + mbrWrapper found - return mbrWrapper
	//		mbr + mbrWrapper not found -return null
	//
	public HYAOLAPMemberWrapper getMbrWrapper(HYAOLAPMember mbr)
	{
		boolean blFound = false;
		int ix;
		
		// Linear scan in insertion order; on a match the loop breaks with ix left at that index,
		// so the first matching wrapper wins.
		for (ix=0; ix<m_MbrList.size(); ix++)
		{
			HYAOLAPMemberWrapper mbrWrapper = (HYAOLAPMemberWrapper)m_MbrList.get(ix);
			HYAOLAPMember member = mbrWrapper.getMember();
			if (HYAOLAPSupport.blMembersAreEqual(mbr, member))
			{
				blFound = true;
				break;
			}			
		}
		
		if (blFound)
		{
			return (HYAOLAPMemberWrapper)m_MbrList.get(ix);
		}		
		
		return null;
	}	
	
	
	public Vector getMbrWrappers()
	{
		// Returns the live vector, so changes made by callers alter this wrapper's contents.
		return m_MbrList; 
	}	
}
