/*
 * Declares the contract a client-facing server offers: access to its server engine, login
 * returning a string, logout returning a Boolean, and release, plus two string key constants.
 */
package com.brinera.analyzer.serversideclients;

// ----------------------------------------------------------------------
public interface IHYAHTMLServer
{
	String	SESS_ID_SERVER		=	"HYAServer";
	String	M_STR_HTML_CONTEXT	=	"HTML_CONTEXT";
	
	IHYAServer getServerEngine();
	String doLogin(String strUserID,String strPwd);
	Boolean	doLogout();
	void	release();	
	}
