/*
 * Serializable pair of a database type id and its description; a new instance holds -1 and null,
 * and clone copies both values into a fresh instance that shares the description string.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposDatabaseType implements Serializable 
{
	protected int 					m_intDBTID;									
	protected String				m_strDescrip;			

	public HYAReposDatabaseType()
	{
		initFields();
	}

	protected void initFields()
	{
		m_intDBTID 					= -1;
		m_strDescrip 				= null;
	}
	
	public void setTypeId(int intValue) 
	{
		m_intDBTID = intValue;
	}
	public int getTypeId() 
	{
		return m_intDBTID;
	}
	
	public void setDescription(String strValue) 
	{
		m_strDescrip = strValue;
	}
	public String getDescription() 
	{
		return m_strDescrip;
	}

	public Object clone()
	{
		HYAReposDatabaseType 	repos = new HYAReposDatabaseType();
		
		repos.setTypeId(getTypeId());
		repos.setDescription(getDescription());
		return repos;
	}

}
