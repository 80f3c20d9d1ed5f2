/*
 * Declares what a session hook exposes: identity and request statistics, a trace on/off flag, a
 * kill request that records who asked and the message for the user, and management of a
 * per-session trace file, where the file operations may throw HYAException.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Date;

// ----------------------------------------------------------------------
public interface IHYASessionHook
{
	Double 	getResponseTimeAvg();
	Long	getResponsesTotal();
	Long 	getSessionID();
	String 	getUserID();
	String 	getClientID();
	Long	getStatResetsTotal();
	Date	getLoginTime();
	
	Boolean getTraceStatus();
	void	setTraceStatus(Boolean BOn);

	void    userSessionKill(String strAdminUserID,String strMessageToUser);
	String  getUserIDRequestingDeath();
	String  getKillMessage();
	Boolean isUserSessionMarkedforDeath();


	String	getTraceLogFile();
	Date  	getTraceLogModDate();
	// Trace File
	String 	createTraceFile(String strLogFile) throws HYAException;
	Boolean traceFileExists() throws HYAException;
	Boolean appendToTraceFile(String strTxt) throws HYAException;
	Boolean	removeTraceFile() throws HYAException;
	}
