/*
 * Wraps a session manager and a server engine behind synchronized API calls. Login and logout go
 * to the server engine, while the API test and the report-group listing go to the session
 * manager's API session. Those two calls are timed with start and end Date values passed to
 * setResponseTime. The four delegating calls return null when the session manager is null.
 * Exceptions are printed and swallowed, except in doLogin, which rethrows them as
 * IllegalStateException.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.session.HYASessionMgr;

import java.util.Date;
import java.util.List;

public final class HYAAPIServer implements IHYAAPIServer
{
	/**
	 * Both fields are set only by the constructor and never change afterwards.
	 */
	protected transient HYASessionMgr	sessionMgr	= null;
	protected transient IHYAServer	serverEngine = null;

	public HYAAPIServer(HYASessionMgr sessMgr, IHYAServer svrEngine)
	{
		try
		{
		    this.sessionMgr = sessMgr;
			this.serverEngine = svrEngine;
		}
		catch (Exception exc)
		{
		}
	}
	public synchronized IHYAServer getServerEngine()
	{
		return this.serverEngine ;
	}
	/**
	 * The session manager only decides whether the call happens; the credentials go to the server
	 * engine, and its result is returned.
	 */
	public synchronized String doLogin(HYASecAuthenticationCredential credentials)
	{
		try
		{
			if (sessionMgr != null)
			{
				return this.serverEngine.doLogin(credentials);
			}
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());	
			throw new IllegalStateException(exc.getMessage(), exc);
		}
		return(null);
	    
	}
	public synchronized Boolean doLogout()
	{
		try
		{
			if (sessionMgr != null)
			{
				return this.serverEngine.doLogout("API");
			}
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());	
		}
		return(null);
	}
	public void release() 
	{ 
	    
	}
	public synchronized String doAPITest()
	{
		try
		{
			if (sessionMgr == null)
			{
				return(null);					
			}
			if (sessionMgr.getAPISession() == null)
			{
				return(null);
			}
			Date serverRequestStartTime = new Date();
			String apiCallResponse = sessionMgr.getAPISession().doAPITest();
			// The timing covers only the API session call, not the null checks before it.
			this.sessionMgr.setResponseTime(serverRequestStartTime, new Date());
			return(apiCallResponse);
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());	
		}
		return(null);
	}
	public synchronized List listReportGroups()
	{
		List values = null;
		try
		{
			if (sessionMgr == null)
			{
				return(null);					
			}
			if (sessionMgr.getAPISession() == null)
			{
				return(null);
			}
			Date serverRequestStartTime = new Date();
			values = sessionMgr.getAPISession().listReportGroups();
			this.sessionMgr.setResponseTime(serverRequestStartTime, new Date());
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());	
		}
		// values stays null when the call throws, so a failure looks the same to callers as having
		// no session.
		return(values);
	}


}
