/*
 * Session-level server engine, itself a session resource, that hands out an HTML server per
 * language and an API server, and performs login and logout by session ID.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.session.IHYASessionResource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;

/**
 * implemented by: HYAServer
 */
public interface IHYAServer extends IHYASessionResource
{
	/*** HTML SERVER  */
	public HYAHTMLServer getHTMLServer(String lang) throws HYAException, HYASessionKillException;
	/*** API SERVER  */
	public HYAAPIServer getAPIServer();
	public String doLogin(HYASecAuthenticationCredential credentials) throws HYAException;
	public Boolean doLogout(String sessionID);
}
