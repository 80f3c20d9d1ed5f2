/*
 * Pairs an OLAP member with the data lines added for it. Two wrappers are equal when
 * HYAOLAPSupport.blMembersAreEqual accepts their members, whatever lines they hold.
 */
package com.brinera.analyzer.olap.common;

import java.util.Vector;

class HYAOLAPMemberWrapper
{
	HYAOLAPMember m_Member;
	/**
	 * Holds the lines in the order addDataLine was called. getDataLines returns this same Vector,
	 * so callers' changes show here.
	 */
	Vector         m_DataLines;

	public HYAOLAPMemberWrapper(HYAOLAPMember mbr)
	{
		m_Member    = mbr;
		m_DataLines = new Vector();
	}

	public HYAOLAPMember getMember()
	{
		return m_Member;
	}

	public String getName()
	{
		return getMember().getName();
	}

	@SuppressWarnings("unchecked")
	public void addDataLine(HYAOLAPDataWrapper line)
	{
		m_DataLines.add(line);
	}

	public Vector getDataLines()
	{
		return m_DataLines;
	}
	
	
	/* ( non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
			
		}
		if ( !(o instanceof HYAOLAPMemberWrapper))
		{
			return false;
			
		}
		HYAOLAPMemberWrapper mbr = (HYAOLAPMemberWrapper)o;
        // Only the wrapped members are compared; the data lines take no part in equality.
        if ( !HYAOLAPSupport.blMembersAreEqual(mbr.getMember(), getMember()))
        {return false;}                     //members not equal
		return true;
	}

	
}
