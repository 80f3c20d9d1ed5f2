/*
 * Holds a report type's id, description and icon bytes; each icon passed to setIcon is copied, and
 * clone uses setIcon, so a clone gets its own array.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposReportType implements Serializable
{
	protected byte[] m_Icon;
	protected String m_strDescription;
	protected int    m_intVTID;

	public HYAReposReportType()
	{
		init();
	}

	protected void init()
	{
		m_Icon = null;
		m_strDescription=null;
		m_intVTID=-1;
	}

	public Boolean validate(int oper)
	{
		Boolean rc = Boolean.FALSE;

		// oper is not read: every call needs an assigned id, meaning not -1, and a non-null
		// description.
		if (m_intVTID==-1)
			return rc;

		if (m_strDescription==null)
			return rc;

		return Boolean.TRUE;
	}

	public void setReportTypeID(int id)
	{
		m_intVTID = id;
	}
	
	public int getReportTypeID()
	{
		return m_intVTID;
	}

	public void setReportTypeDesc(String desc)
	{
		m_strDescription = desc;
	}

	public String getReportTypeDesc()
	{
		return m_strDescription;
	}	

	public byte[] getIcon()
	{
		return m_Icon;
	}

	public void setIcon(byte[] icon)
	{
		if (icon==null)
			m_Icon=null;
		else
		{
			// The bytes go into a new array, so later changes to the caller's array don't change
			// this icon; an empty array gives an empty copy.
			m_Icon = new byte[icon.length];
			System.arraycopy(icon,0,m_Icon,0,icon.length);
		}
	}

	
	public Object clone()
	{
		HYAReposReportType rt = new HYAReposReportType();

		rt.setReportTypeID(getReportTypeID());
		rt.setReportTypeDesc(getReportTypeDesc());
		rt.setIcon(getIcon());				

		return rt;
	}
}
