package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.utils.exception.AnalyzerException;

public interface IHYAHTMLServer
{
	public String doLogin(HYASecAuthenticationCredential credentials)  throws AnalyzerException;
	public Boolean doLogout();
	public IHYAServer getServerEngine();
	public void release(); 
}
