/*
 * Keeps per-session bookkeeping: user, login and client IDs, a numeric session id, response
 * statistics, a kill request with its requester and message, an invalid flag and an optional trace
 * file. The constructor resets every field through init and only then stores the user and login
 * IDs. Setters that take boxed values ignore null and keep the previous value. The trace methods
 * depend on createTraceFile having assigned the file; until then they return null or FALSE, and
 * exceptions inside them are rethrown as HYAException with codes 200 and 1.
 */
package com.brinera.analyzer.session;

import com.brinera.analyzer.utils.exception.HYAException;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Contains meta statistic and user information about the session. Note that no references to
 * heavy weighted objects such as report connections, managers, etc. should be stored in the hook. The
 * session hook is located in the Session Manager.
 */
public class HYASessionHook implements IHYASessionHook
{
   
    protected String m_strUserID;
    protected String m_strLoginID;
    /**
     * Serves as the session id returned by getSessionID, and it is also part of the trace file
     * name.
     */
    protected long m_lUserHash;
    protected double m_dResponseAvg = 0.0;
    protected long m_lRequestsTotal = 0;
    protected long m_lStatResets = 0;
    protected Date m_datLogin;
    protected String m_strClientID;
    protected boolean m_bKillSession = false;
    protected String m_strUserRequestingDeath;
    protected String m_strKillMessage;
    protected boolean m_bTraceEnabled = false;
    /**
     * Assigned only by createTraceFile, before the file is created, so it stays set even when
     * creation reports false.
     */
    protected File m_logFile;
    protected boolean m_bSessionInvalid;


    public HYASessionHook(String _userID, String _loginID)
    {
        super();
        // init must run first because it blanks the user and login IDs to ""; running it after the
        // assignments would erase the constructor arguments.
        init();
        m_strUserID = _userID;
        m_strLoginID = _loginID;
    }

    protected void init()
    {
        m_datLogin = new Date();
        m_strUserID = "";
        m_strLoginID = "";
        // The object's int hashCode, widened to long, is the session id until setSessionID
        // replaces it.
        m_lUserHash = hashCode();
        m_dResponseAvg = 0.0D;
        m_lRequestsTotal = 0L;
        m_lStatResets = 0L;
        m_strClientID = "";
        m_bKillSession = false;
        m_strUserRequestingDeath = "";
        m_strKillMessage = "";
        m_bSessionInvalid = false;
        m_bTraceEnabled = false;
        m_logFile = null;
    }

    public void informSessionInvalid()
    {
        m_bSessionInvalid = true;
    }
   
    public Boolean isSessionInvalid()
    {
        return m_bSessionInvalid ? Boolean.TRUE : Boolean.FALSE;
    }
   
    /**
     * A null argument leaves the current id in place.
     */
    public void setSessionID(Long _lSessionID)
    {
        if (_lSessionID == null)
            return;
        else
            m_lUserHash = _lSessionID.longValue();
    }

    public void setUserID(String _userID)
    {
        m_strUserID = _userID;
    }

    public void setLoginID(String _loginID)
    {
        m_strLoginID = _loginID;
    }

    /**
     * A null or empty client id falls back to the session id as a decimal string, e.g. id 42 gives
     * "42"; call setSessionID first if the fallback should use the final id.
     */
    public void setClientID(String _clientID)
    {
        if (_clientID != null && _clientID.length() > 0)
            m_strClientID = _clientID;
        else
            m_strClientID = getSessionID().toString();
    }

    public void setResponseTimeAvg(Double _time)
    {
        if (_time == null)
            return;
        else
            m_dResponseAvg = _time.doubleValue();
    }

    /**
     * Writes the requests total; a null argument leaves the current count.
     */
    public void setResponsesTotal(Long _total)
    {
        if (_total == null)
            return;
        else
            m_lRequestsTotal = _total.longValue();
    }

    /**
     * Only marks the session; nothing shown clears the mark except init.
     */
    public void userSessionKill(String _killerID, String _message)
    {
        m_bKillSession = true;
        m_strUserRequestingDeath = _killerID;
        m_strKillMessage = _message;
    }

    public Boolean isUserSessionMarkedforDeath()
    {
        return m_bKillSession ? Boolean.TRUE : Boolean.FALSE;
    }

    public String getUserIDRequestingDeath()
    {
        return m_strUserRequestingDeath;
    }

    public String getKillMessage()
    {
        return m_strKillMessage;
    }

    public Long getSessionID()
    {
        return new Long(m_lUserHash);
    }

    public String getUserID()
    {
        return m_strUserID;
    }

    public String getLoginID()
    {
        return m_strLoginID;
    }

    public String getClientID()
    {
        return m_strClientID;
    }

    public Double getResponseTimeAvg()
    {
        return new Double(m_dResponseAvg);
    }

    public Long getResponsesTotal()
    {
        return new Long(m_lRequestsTotal);
    }

    public Long getStatResetsTotal()
    {
        return new Long(m_lStatResets);
    }

    public Date getLoginTime()
    {
        return m_datLogin;
    }

    public Boolean getTraceStatus()
    {
        return m_bTraceEnabled ? Boolean.TRUE : Boolean.FALSE;
    }

    public void setTraceStatus(Boolean _bEnableTrace)
    {
        if (_bEnableTrace == null)
            return;
        else
            m_bTraceEnabled = _bEnableTrace.booleanValue();
    }

    /**
     * Returns just the file name, not its path, and null when no file was assigned or it is no
     * longer a regular file.
     */
    public String getTraceLogFile()
    {
        if (m_logFile != null)
        {
            if(m_logFile.isFile())
                return m_logFile.getName();
            else
                return null;
        }
        else
            return null;
    }

    public Date getTraceLogModDate()
    {
        // File.lastModified returns 0 for a missing file, so a deleted trace file yields the epoch
        // date rather than null.
        if (m_logFile != null)
            return new Date(m_logFile.lastModified());
        else
            return null;
    }

    public String createTraceFile(String _path) throws HYAException
    {
        String strErrMsg = new String();
        try
        {
            File pathFile = new File(_path);
            if (pathFile.isDirectory())
            {
                // The name is the user id followed by the session id, e.g. user "ann" with id 1234
                // gives "ann1234.txt".
                String strFileName = new StringBuffer().append(m_strUserID).append(m_lUserHash).append(".txt").toString();
                m_logFile = new File(pathFile, strFileName);
                // createNewFile returns false when the file already exists, so null is returned,
                // yet m_logFile still points at that file and appending to it works.
                if(m_logFile.createNewFile())
                    return m_logFile.getName();
                else
                    return null;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            strErrMsg = e.getMessage();
            throw new HYAException(200, 1, false, strErrMsg);
        }
    }

    public Boolean traceFileExists() throws HYAException
    {
        String strErrMsg = new String();
        try
        {
            if(m_logFile != null)
                return m_logFile.isFile() ? Boolean.TRUE : Boolean.FALSE;
            else
                return Boolean.FALSE;
        }
        catch (Exception e)
        {
            strErrMsg = e.getMessage();
            throw new HYAException(200, 1, false, strErrMsg);
        }
    }

    public Boolean appendToTraceFile(String _content) throws HYAException
    {
        String strErrMsg = new String();
        try
        {
            if (m_logFile != null && m_logFile.isFile())
            {
                    // The true flag opens the file in append mode, and the finally block closes
                    // the writer even if the write fails.
                    Writer out = new FileWriter(m_logFile.getAbsolutePath(), true);
                    try
                    {
                        out.write(_content);
                        out.flush();
                    }
                    finally
                    {
                        out.close();
                    }
                    return Boolean.TRUE;
            }
            else
                return Boolean.FALSE;
        }
        catch (Exception e)
        {
            strErrMsg = e.getMessage();
            throw new HYAException(200, 1, false, strErrMsg);
        }
    }

    public Boolean removeTraceFile() throws HYAException
    {
        String strErrMsg = new String();
        try
        {
            // The reference is kept after deletion, so later calls see isFile as false and return
            // FALSE.
            if (m_logFile != null && m_logFile.isFile())
                return m_logFile.delete() ? Boolean.TRUE : Boolean.FALSE;
            else
                return Boolean.FALSE;
        }
        catch (Exception e)
        {
            strErrMsg = e.getMessage();
            throw new HYAException(200, 1, false, strErrMsg);
        }
    }
}
