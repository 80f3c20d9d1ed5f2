/*
 * Serializable view state: a boxed id and a state string, both null by default; copyFrom
 * overwrites this object in place, while clone returns a new one.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposReportState implements Serializable 
{
	protected Integer					m_intViewStateID;									
	protected String					m_viewState;

	public HYAReposReportState()
	{
		initFields();
	}

	protected void initFields()
	{
		m_intViewStateID 	= null;
		m_viewState 		= null;	
	}
	
	public void setViewStateId(Integer intValue) 
	{
		m_intViewStateID = intValue;
	}
	public Integer getViewStateId() 
	{
		return m_intViewStateID;
	}

	public void setViewState(String strValue) 
	{
		m_viewState = strValue;
	}
	public String getViewState() 
	{
		return m_viewState;
	}

	public void copyFrom(HYAReposReportState update)
	{
	
		// Resets both fields before copying, so a null update throws NullPointerException with
		// both values already cleared.
		initFields();

		setViewStateId(update.getViewStateId());
		setViewState(update.getViewState());
	}
	
	public Object clone()
	{
		HYAReposReportState 	repos = new HYAReposReportState();
		
		repos.setViewStateId(getViewStateId());
		repos.setViewState(getViewState());
		
		return repos;
	}

}
