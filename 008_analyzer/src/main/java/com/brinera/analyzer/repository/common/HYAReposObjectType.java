/*
 * Serializable pair of a repository object type id and its description; a new instance holds -1
 * and null, and clone copies both values into a fresh instance that shares the description string.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposObjectType implements Serializable 
{
	protected int 					m_intOTID;									
	protected String				m_strDescrip;			

	public HYAReposObjectType()
	{
		initFields();
	}

	protected void initFields()
	{
		m_intOTID 					= -1;
		m_strDescrip 				= null;
	}
	
	public void setObjectTypeId(int intValue) 
	{
		m_intOTID = intValue;
	}
	public int getObjectTypeId() 
	{
		return m_intOTID;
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
		HYAReposObjectType 	repos = new HYAReposObjectType();
		
		repos.setObjectTypeId(getObjectTypeId());
		repos.setDescription(getDescription());
		return repos;
	}

}
