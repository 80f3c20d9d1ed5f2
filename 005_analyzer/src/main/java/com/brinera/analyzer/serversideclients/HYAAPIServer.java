/*
 * Forwards login and logout to the injected server engine, and an API test and report-group
 * listing to the session manager's API session, timing those two calls with setResponseTime.
 * Methods are synchronized, so calls on one instance run one at a time. Any exception prints its
 * message and yields null.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.session.HYASessionMgr;

import java.util.Date;
import java.util.List;

public final class HYAAPIServer implements IHYAAPIServer
{
	protected transient HYASessionMgr m_Parent = null;
	protected transient IHYAServer m_Server = null;
	
	public HYAAPIServer(HYASessionMgr session, IHYAServer server)
	{
		try
		{
			m_Parent = session;
			m_Server = server;		
		}
		catch (Exception e)
		{
		}
	}
	
	public synchronized IHYAServer getServerEngine()
	{
		return m_Server;
	}
	
	public synchronized String doLogin(String strUserID, String strPwd)
	{
		try
		{
			if (m_Parent != null)
			{
				return m_Server.doLogin(strUserID, strPwd);
			}
			return null;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}
	}
	
	public synchronized Boolean doLogout()
	{
		try
		{
			if (m_Parent != null)
			{
				// Logout always sends the fixed tag "API" rather than a caller-supplied value.
				return m_Server.doLogout("API");
			}
			return null;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}
	}
	
	public void release()
	{
	}
	
	public synchronized String doAPITest()
	{
		try
		{
			if (m_Parent == null) return null;
			if (m_Parent.getAPISession() == null) return null;
			// The start time is taken just before the API call, so setResponseTime receives only
			// that call's span.
			Date datStart = new Date();
			String retVal = m_Parent.getAPISession().doAPITest();
			m_Parent.setResponseTime(datStart, new Date());
			return retVal;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}		
	}

	public synchronized List listReportGroups()
	{
		// This stays null when the call throws, so callers see null for a failure as well as for
		// an empty result.
		List retVal = null;
		try
		{
			if (m_Parent == null) return null;
			if (m_Parent.getAPISession() == null) return null;
			Date datStart = new Date();
			retVal = m_Parent.getAPISession().listReportGroups();
			m_Parent.setResponseTime(datStart, new Date());
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return retVal;
	}
	
	
	
	
}
