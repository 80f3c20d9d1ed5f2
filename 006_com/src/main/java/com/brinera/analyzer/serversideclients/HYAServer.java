/*
 * Serves as the session-level entry point, passing login, logout and server lookups to the
 * HYASessionMgr it is given at construction. The constructor argument is typed IHYAServer but is
 * cast to HYASessionMgr; anything else leaves sessionMgr null, and doLogin and doLogout then
 * return null. As a session resource it logs out when destroyed and refuses serialization in both
 * directions.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;
import com.brinera.analyzer.utils.exception.session.HYASessionSerializeException;

public final class HYAServer implements IHYAServer
{
	protected transient HYASessionMgr	sessionMgr	= null;

	public HYAServer(IHYAServer serverEngine)
	{
		setServerEngine(serverEngine);
	}
	public IHYAServer getServerEngine()
	{
		// Returns null whatever engine was set; the engine is held only as sessionMgr.
		return null ;
	}
	public void setServerEngine(IHYAServer serverEngine)
	{
		try
		{
		    // A null argument casts to null without error; any other non-HYASessionMgr throws
		    // ClassCastException, caught below.
		    this.sessionMgr = (HYASessionMgr)serverEngine;
		}
		catch (Exception exc)
		{
			this.sessionMgr = null;
		}
	}
	public HYAHTMLServer getHTMLServer(String lang) throws HYAException, HYASessionKillException
	{
		// No null check here: with sessionMgr null this throws NullPointerException, so
		// setServerEngine must have received a HYASessionMgr.
		return sessionMgr.getHTMLServer(lang);
	}
	public HYAAPIServer getAPIServer()
	{
		return sessionMgr.getAPIServer();
	}
	public String doLogin(HYASecAuthenticationCredential credentials)  throws HYAException
	{
		try
		{
			if (sessionMgr != null)
			{
				return this.sessionMgr.doLogin(credentials);
			}
		}
		catch (HYAException anaExc)
		{
			System.out.println (anaExc.getMessage());
			// HYAException is printed and rethrown; a missing session manager gives null instead.
			throw anaExc;
		}
		return(null);
	}
	public Boolean doLogout(String sessionID)
	{
		try
		{
			if (sessionMgr != null)
			{
				return this.sessionMgr.doLogout(sessionID);
			}
		}
		catch (Exception exc)
		{
			System.out.println(exc.getMessage());	
		}
		return(null);
	}
	public void notifyDestroying()
	{
		// Passes a null session ID; HYASessionMgr.doLogout decides what that logs out.
		doLogout(null);
		return;
	}
	public void notifySerializing() throws HYASessionSerializeException
	{
		// Always throws, so this resource can't be serialized or restored through these hooks.
		throw new HYASessionSerializeException("SESSION SERIALIZATION IS NOT SUPPORTED");
	}
	public void notifyDeserializing() throws HYASessionSerializeException
	{
		throw new HYASessionSerializeException("SESSION DESERIALIZATION IS NOT SUPPORTED");
	}
}
