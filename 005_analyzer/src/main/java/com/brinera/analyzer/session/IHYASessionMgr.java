package com.brinera.analyzer.session;

import com.brinera.analyzer.serversideclients.IHYAServer;
import com.brinera.analyzer.transport.IHYATransRequest;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;

/**
 * User object that maintains the users session 
 * 
 */
public interface IHYASessionMgr	extends IHYAObjCache, IHYASessionResource
	{
	/**
	 * Is session active? 
	 * 
	 * @return Boolean -- TRUE or FALSE
	 */
	Boolean isInitialized();


	/**
	 * Session processes this request passed to it.
	 *
	 * @param reqData TransRequest data
	 * @param strClientType Client type
	 * @param iDebugLevel Debug level
	 * @return Serializable result
	 * @throws HYAException
	 */
	Serializable doProcessRequest(IHYATransRequest reqData,String strClientType,int iDebugLevel) throws HYAException;
	
	HYAObjCache getObjCache();

	/**
	 * Forces the session to log out
	 * 
	 * @return Boolean
	 */
	Boolean	doLogout(String strUserID);
	
	/**
	 * Average response time
	 *
	 * @return Double
	 */
	Double getResponseTimeAvg();
	/**
	 * Number of total request since login
	 *
	 * @return Long
	 */
	Long 	getResponsesTotal();
	
	
	Boolean isUserSessionMarkedforDeath();

	
	/**
	 * Creates a login session 
	 *  
	 * @param strUserID
	 * @param strPwd
	 * 
	 * @return String ClientID use to log in with
	 */
	String	doLogin(String strUserID ,String strPwd) throws HYAException;

	HYASessionHook getSessionDetails();
	
	IHYAServer	getServerEngine();
	}
