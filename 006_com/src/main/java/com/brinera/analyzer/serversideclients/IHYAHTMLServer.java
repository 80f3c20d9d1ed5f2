/*
 * Contract for per-session front ends: credential login, logout of the current session, engine
 * access and release.
 */
package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.HYAException;

public interface IHYAHTMLServer
{
	public String doLogin(HYASecAuthenticationCredential credentials)  throws HYAException;
	public Boolean doLogout();
	public IHYAServer getServerEngine();
	public void release(); 
}
