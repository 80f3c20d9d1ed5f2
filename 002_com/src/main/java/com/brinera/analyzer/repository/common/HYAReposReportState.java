/*
 * Holds a report state string with an id that stays null until it is set; validate and copy rely
 * on null meaning not set.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposReportState implements Serializable
{
	protected Integer	m_intViewStateID;
	protected String	m_viewState;

	public HYAReposReportState()
	{
		init();
	}

	protected void init()
	{
		m_intViewStateID  = null;
		m_viewState = null;
	}

	public Boolean validate(int oper)
	{
		Boolean rc = Boolean.FALSE;

		// Only operation 2 requires the id; every operation requires the state string.
		if (oper==2)
			if (m_intViewStateID==null)
				return rc;

		if (m_viewState==null)
			return rc;

		return Boolean.TRUE;

	}

	public void setReportStateID(Integer id)
	{
		m_intViewStateID = id;
	}
	
	public Integer getReportStateID()
	{
		return m_intViewStateID;
	}

	public void setReportState(String state)
	{
		m_viewState = state;
	}

	public String getReportState()
	{
		return m_viewState;
	}

	public void copy(HYAReposReportState src)
	{
		// init clears both fields before the source values are assigned, so nothing from the old
		// state survives.
		init();
		setReportStateID(src.getReportStateID());
		setReportState((src.getReportState()));
	}

	public Object clone()
	{
		HYAReposReportState rst = new HYAReposReportState();
		
		rst.setReportStateID(getReportStateID());
		rst.setReportState(getReportState());

		return rst;
	}	
}
