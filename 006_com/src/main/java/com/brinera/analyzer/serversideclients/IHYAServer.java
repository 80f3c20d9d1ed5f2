package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.session.IHYASessionResource;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.session.SessionException;

/**
 * implemented by: HYAServer
 */
public interface IHYAServer extends IHYASessionResource
{
	/*** HTML SERVER  */
	public HYAHTMLServer getHTMLServer(String lang) throws AnalyzerException, SessionException;
	/*** API SERVER  */
	public HYAAPIServer getAPIServer();
	public String doLogin(HYASecAuthenticationCredential credentials) throws AnalyzerException;
	public Boolean doLogout(String sessionID);
}
