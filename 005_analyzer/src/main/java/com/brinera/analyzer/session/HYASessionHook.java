/*
 * Holds per-session state for one user: identity values, request statistics, an administrator's
 * kill request, an invalid flag and an optional trace log file. Setters for numeric and boolean
 * values ignore null, so the earlier value stays. The trace methods share m_logFile, which
 * createTraceFile sets. traceFileExists, appendToTraceFile, getTraceLogFile and removeTraceFile
 * return false or null while it is unset or not a regular file. File errors are rethrown as
 * HYAException carrying the original message.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.HYAException;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;

// ----------------------------------------------------------------------
// ----------------------------------------------------------------------
public class HYASessionHook implements IHYASessionHook
{
	protected String 	m_strUserID;
	/**
	 * Defaults to this object's hashCode() and is reported as the session ID; setSessionID
	 * replaces it, and it also forms part of the trace file name.
	 */
	protected long 		m_lUserHash;
	protected double 	m_dResponseAvg 	= 0;
	protected long 		m_lRequestsTotal =0;
	protected long 		m_lStatResets =0;
	protected Date 		m_datLogin;
	protected String 	m_strClientID;
	/**
	 * Once userSessionKill sets it, it stays true; only init resets it.
	 */
	protected boolean	m_bKillSession			=false;
	protected String	m_strUserRequestingDeath;
	protected String	m_strKillMessage;
	protected boolean 	m_bTraceEnabled 		=false;
	protected File     	m_logFile;
	protected boolean	m_bSessionInvalid;
	
	// ----------------------------------------------------------------------
	public HYASessionHook(String strUserID)
	{
	// init resets every field, including m_strUserID to an empty string, so the user ID must be
	// assigned after it rather than before.
	init();
	m_strUserID = strUserID;
	}
	// ----------------------------------------------------------------------
	protected void init()
	{
	m_datLogin			= new Date();
	m_strUserID 		= "";
	m_lUserHash 		= hashCode();
	m_dResponseAvg 		= 0;
	m_lRequestsTotal 	= 0;
	m_lStatResets		= 0;
	m_strClientID 		= "";
	m_bKillSession		=false;
	m_strUserRequestingDeath = "";
	m_strKillMessage	= "";
	m_bSessionInvalid	= false;
	m_bTraceEnabled 	= false;
	m_logFile			= null;
	}
	// ----------------------------------------------------------------------
	public void informSessionInvalid()
	{
	m_bSessionInvalid = true;
	}
	// ----------------------------------------------------------------------
	public Boolean isSessionInvalid()
	{
	return new Boolean(m_bSessionInvalid);
	}
	// ----------------------------------------------------------------------
	public void setSessionID(Long lUserHash)
	{
	if ( lUserHash != null)
		m_lUserHash = lUserHash.longValue();
	}
	// ----------------------------------------------------------------------
	public void setUserID(String strUserID)
	{
	m_strUserID = strUserID;
	}
	// ----------------------------------------------------------------------
	public void setClientID(String strClientID)
	{
	// A null or empty client ID falls back to the session ID as text, e.g. a hash of 12345 gives
	// the client ID "12345".
	if (( strClientID != null) && (strClientID.length() > 0))
		m_strClientID = strClientID;
	else	
		m_strClientID = getSessionID().toString();
	}
	// ----------------------------------------------------------------------
	public void setResponseTimeAvg(Double dResponseAvg)
	{
	if ( dResponseAvg != null)
		 m_dResponseAvg = dResponseAvg.doubleValue();
	}
	// ----------------------------------------------------------------------
	public void setResponsesTotal(Long lRequestsTotal)
	{
	if (lRequestsTotal != null)
		m_lRequestsTotal =lRequestsTotal.longValue();
	}
	// ----------------------------------------------------------------------
	public void userSessionKill(String strAdminUserID,String strMessageToUser)
	{
	m_bKillSession = true;
	m_strUserRequestingDeath = strAdminUserID;
	m_strKillMessage         = strMessageToUser;
	}
	// ----------------------------------------------------------------------
	public Boolean isUserSessionMarkedforDeath()
	{
	return new Boolean( m_bKillSession );
	}
	// ----------------------------------------------------------------------
	public String getUserIDRequestingDeath()
	{
	return m_strUserRequestingDeath;
	}
	// ----------------------------------------------------------------------
	public String getKillMessage()
	{
	return m_strKillMessage;
	}
	// ----------------------------------------------------------------------
	public Long getSessionID()
	{
	return new Long(m_lUserHash);
	}
	// ----------------------------------------------------------------------
	public String getUserID()
	{
	return  m_strUserID;
	}
	// ----------------------------------------------------------------------
	public String getClientID()
	{
	return m_strClientID;
	}
	// ----------------------------------------------------------------------
	public Double getResponseTimeAvg()
	{
	return new Double(m_dResponseAvg);
	}
	// ----------------------------------------------------------------------
	public Long getResponsesTotal()
	{
	return new Long( m_lRequestsTotal);
	}
	// ----------------------------------------------------------------------
	public Long getStatResetsTotal()
	{
	return new Long(m_lStatResets);
	}
	// ----------------------------------------------------------------------
	public Date getLoginTime()
	{
	return m_datLogin;
	}
	// ----------------------------------------------------------------------
	public Boolean getTraceStatus()
	{
	return new Boolean( m_bTraceEnabled);
	}
	// ----------------------------------------------------------------------
	public void setTraceStatus(Boolean BOn)
	{
	// Null leaves the current trace flag unchanged instead of clearing it.
	if (BOn == null)
		return;
	this.m_bTraceEnabled = BOn.booleanValue();
	}
	// ----------------------------------------------------------------------
	public String getTraceLogFile()
	{
	if (m_logFile == null)
		return null;
	
	// A file object that is set but whose file is missing or was deleted yields null, so callers
	// see no trace file.
	if ( ! m_logFile.isFile()) 
		return null;

	return m_logFile.getName();	
	}
	// ----------------------------------------------------------------------
	public Date getTraceLogModDate()
	{
	if (m_logFile != null)
		return  new Date( m_logFile.lastModified() );
	return null;
	}
	// ----------------------------------------------------------------------
	public String createTraceFile(String strLogPath) throws HYAException
	{
	String  strTraceLogFile = new String();
	try
		{
		File	logPath		= new File (strLogPath);

		// A null path makes the File constructor throw, which the catch turns into HYAException; a
		// path that is not an existing directory returns null without touching m_logFile.
		if ( ! logPath.isDirectory())
			return null;

		// The name joins user ID, session hash and extension, e.g. user "u1" with hash 42 gives
		// "u142.txt".
		strTraceLogFile = new StringBuffer().append(m_strUserID).append(m_lUserHash).append(".txt").toString();				
		// m_logFile is assigned before creation, so when the file already exists and null is
		// returned, later trace calls still use that existing file.
		m_logFile	= new File(logPath,strTraceLogFile);

	    if (m_logFile.createNewFile())
			return m_logFile.getName();	
		}
	catch (Exception e) 
		{
		String strErr = e.getMessage();
		throw  new HYAException(200, 1, false, strErr);
		}

	return null;	
	}
	// ----------------------------------------------------------------------
	public Boolean traceFileExists() throws HYAException
	{
	try
		{
		if (m_logFile != null)
			{
			return ( new Boolean(m_logFile.isFile()));
			}
		}
	catch (Exception e) 
		{
		String strErr = e.getMessage();
		throw  new HYAException(200, 1, false, strErr);
		}
	
	return Boolean.FALSE;
	}
	// ----------------------------------------------------------------------
	public Boolean appendToTraceFile(String strTxt) throws HYAException
	{
	try
		{
		if (m_logFile != null && m_logFile.isFile())
			{
			// Opens in append mode on each call and closes in finally, so earlier text is kept and
			// no handle stays open between calls.
			Writer fileout  = new FileWriter(m_logFile.getAbsolutePath(),true);
			try
				{
				fileout.write(strTxt);
				fileout.flush();
				}
			finally
				{
				fileout.close();
				}
			
			return Boolean.TRUE;
			}
		}
	catch (Exception e) 
		{
		String strErr = e.getMessage();
		throw  new HYAException(200, 1, false, strErr);
		}	
	return Boolean.FALSE;
	}
	// ----------------------------------------------------------------------
	public Boolean removeTraceFile() throws HYAException
	{
	try
		{
		if (m_logFile != null && m_logFile.isFile())
			{
			// m_logFile stays set after deletion, so traceFileExists then reports false until
			// createTraceFile makes the file again.
			return new Boolean( m_logFile.delete() );
			}
		}
	catch (Exception e) 
		{
		String strErr = e.getMessage();
		throw  new HYAException(200, 1, false, strErr);
		}	
	return Boolean.FALSE;
	}
	// ----------------------------------------------------------------------
}
