/*
 * Holds one SQL statement text together with the parse object it belongs to, an object-type string
 * and a sequence string, all set and read through plain accessors.
 */
package com.brinera.analyzer.utils.sql;

public class HYAReposPrepStmt
{
	protected IHYASQLParse m_reposObj = null;
	protected String m_strSql = null;
	protected String m_strObjType = null;
	protected String m_strSequence = null;

	public String getSequence()
	{
		return m_strSequence;
	}

	public void setSequence(String strSequence)
	{
		m_strSequence = strSequence;
	}

	public IHYASQLParse getReposObj()
	{
		return m_reposObj;
	}
	public void setReposObj(IHYASQLParse iReposObj)
	{
		m_reposObj = iReposObj;
	}
	public String getSQLStmt()
	{
		return m_strSql;
	}
	public void setSQLStmt(String strSql)
	{
		m_strSql = strSql;
	}
	public String getReposObjType()
	{
		return m_strObjType;
	}
	public void setReposObjType(String strType)
	{
		m_strObjType = strType;
	}
	/**
	 * The copy shares the same parse object reference as this one, and its sequence is not copied,
	 * so it stays null.
	 */
	public Object clone()
	{
		HYAReposPrepStmt aStmt = new HYAReposPrepStmt();
		aStmt.setReposObj(getReposObj());
		aStmt.setReposObjType(getReposObjType());
		aStmt.setSQLStmt(getSQLStmt());
		return (Object)aStmt;
	}
}
