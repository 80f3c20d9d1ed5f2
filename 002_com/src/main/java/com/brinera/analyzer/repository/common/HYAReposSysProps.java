/*
 * Holds one system property as an id, a name and a string value, with string constants for some
 * property names; validate checks that the fields are filled in.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposSysProps implements Serializable
{
	public static final String PROPID_PWD_EXPIRE = "PasswordExpiration";
	public static final String PROPID_MAIL_SERVER = "MailServer";
	public static final String PropNameCssConfigFile = "CssConfigFile";

	private int m_intSPID;
	private String m_strName;
	private String m_strPropValue;

	public HYAReposSysProps()
	{
		init();
	}

	protected void init()
	{
		// -1 stands for an id not yet assigned, which validate(2) rejects.
		m_intSPID = -1;
		m_strName = null;
		m_strPropValue = null;
	}

	public Boolean validate(int oper)
	{
		Boolean rc = Boolean.FALSE;

		// Only operation 2 needs the id; name and value are needed for every operation, so an
		// empty-string value passes but a null one does not.
		if (oper==2)
			if (m_intSPID==-1)
				return rc;

		if (this.m_strName==null)
			return rc;
			
		if (this.m_strPropValue==null)
			return rc;

		return Boolean.TRUE;

	}

	public int getSPID()
	{
		return m_intSPID;
	}

	public void setSPID(int spid)
	{
		m_intSPID = spid;
	}

	
	public String getName()
	{
		return m_strName;
	}

	public void setName(String name)
	{
		m_strName = name;
	}

	public String getPropValue()
	{
		return m_strPropValue;
	}
	
	public void setPropValue(String propValue)
	{
		this.m_strPropValue = propValue;
	}

	public Object clone()
	{
		// The copy goes through the setters; the fields are an int and immutable strings, so a
		// clone shares nothing with the original that can change.
		HYAReposSysProps sysProp = new HYAReposSysProps();

		sysProp.setName(this.getName());
		sysProp.setPropValue(this.getPropValue());
		sysProp.setSPID(this.getSPID());

		return sysProp;
	}
}
