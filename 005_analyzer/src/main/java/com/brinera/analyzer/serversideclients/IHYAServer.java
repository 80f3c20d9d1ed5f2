package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;

// ----------------------------------------------------------------------
// Used for implementing Server Side Server Engine 
// and Client Server such as API or HTML
// ----------------------------------------------------------------------
public interface IHYAServer
	{
	/**
	 * Returns the HTML Interface Server
	 * 
	 * @return HYAHTMLServer
	 */
	HYAHTMLServer getHTMLServer(String strIPAddress) throws HYAException ,HYASessionKillException;
	HYAAPIServer getAPIServer();
	
	String getXMLClassName();
	
	String 	doLogin(String strUserID,String strPwd) throws HYAException;
	Boolean doLogout(String strUserID);
	}
