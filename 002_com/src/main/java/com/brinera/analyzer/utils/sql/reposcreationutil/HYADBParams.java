/*
 * Carries the settings for one repository database as plain mutable strings: driver class, JDBC
 * URL, database path, user, password, source and target versions, and an alias used in object
 * names.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

public class HYADBParams
{
	//Attributes----
	protected String m_strDriver;
	protected String m_strURL;
	protected String m_strDBPath;
	protected String m_strUser;
	protected String m_strPassword;
	protected String m_strToVersion;
	protected String m_strFromVersion;
	protected String m_strDBAlias;

	//Constructors----
	public HYADBParams()
	{
		init();
	}
	/**
	 * Every field starts as an empty string rather than null, so callers such as the migration
	 * code can test for an unset value with equalsIgnoreCase("").
	 */
	protected void init()
	{
		m_strDriver = "";
		m_strURL = "";
		m_strDBPath = "";
		m_strUser = "";
		m_strPassword = "";
		m_strToVersion = "";
		m_strFromVersion = "";
		m_strDBAlias = "";
	}
	//Set-Get----
	public void setDBAlias(String strAlias)
	{
		// The alias is used as a raw prefix in front of table names, and the migration code
		// appends a dot to a non-empty alias before it is used.
		m_strDBAlias = strAlias;
	}
	public String getDBAlias()
	{
		return m_strDBAlias;
	}
	public void setDBPath(String strPath)
	{
		m_strDBPath = strPath;
	}
	public String getDBPath()
	{
		return m_strDBPath;
	}
	public void setDriver(String strDriver)
	{
		m_strDriver = strDriver;
	}
	public String getDriver()
	{
		return m_strDriver;
	}
	public void setURL(String strURL)
	{
		m_strURL = strURL;
	}
	public String getURL()
	{
		return m_strURL;
	}
	public void setUser(String strUser)
	{
		m_strUser = strUser;
	}
	public String getUser()
	{
		return m_strUser;
	}
	public void setPassword(String strPssword)
	{
		m_strPassword = strPssword;
	}
	public String getPassword()
	{
		return m_strPassword;
	}
	/**
	 * This setter is spelled setToVerion while its getter is getToVersion; both work on the same
	 * field.
	 */
	public void setToVerion(String strToVersion)
	{
		m_strToVersion = strToVersion;
	}
	public String getToVersion()
	{
		return m_strToVersion;
	}
	public void setFromVersion(String strFromVersion)
	{
		m_strFromVersion = strFromVersion;
	}
	public String getFromVersion()
	{
		return m_strFromVersion;
	}

}
