/*
 * Stand-in for com.brinera.waa.utility.relational.WAAQueryInfo of the maker's web-analysis
 * library (not served anywhere). A query: its data source, its SQL text and whether it was edited
 * by hand.
 */
package com.brinera.waa.utility.relational;

import com.brinera.waa.utility.WAAUserData;

public class WAAQueryInfo
{
	private WAAUserData userData;
	private WAAJdbcDataSource jdbcDataSource;
	private String sqlQuery;
	private boolean edited;

	public WAAQueryInfo()
	{
	}

	public WAAUserData getUserData()
	{
		return userData;
	}

	public void setUserData(WAAUserData userData)
	{
		this.userData = userData;
	}

	public WAAJdbcDataSource getJdbcDataSource()
	{
		return jdbcDataSource;
	}

	public void setJdbcDataSource(WAAJdbcDataSource jdbcDataSource)
	{
		this.jdbcDataSource = jdbcDataSource;
	}

	public String getSqlQuery()
	{
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery)
	{
		this.sqlQuery = sqlQuery;
	}

	public boolean isEdited()
	{
		return edited;
	}

	public void setEdited(boolean edited)
	{
		this.edited = edited;
	}
}
