package com.brinera.analyzer.serversideclients;

import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.session.HYASessionKillException;

/**
* Server engine that delegates its requests to the parent
* session manager.
*/
public final class HYAServer implements IHYAServer {

	/**
	 * Null when the engine given to the constructor is not a HYASessionMgr.
	 */
	protected transient HYASessionMgr m_Parent = null;

	/**
	 * Constructor
	 * @param server reference to parent
	 */
	public HYAServer(IHYAServer server) {
		setServerEngine(server);
	}

	/**
	 * Get parent server engine implementation
	 * @return always null
	 */
	public IHYAServer getServerEngine() {
		// This engine has no parent engine of its own.
		return null;
	}

	/**
	 * Gets xml class name associated with the OS session
	 * instance
	 * @return class name of the classes for XML instantiation
	 */
	public String getXMLClassName() {
		try {
			if(m_Parent != null) {
				return m_Parent.getXMLClassName();
			} else {
				return null;
			}
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	/**
	 * Set parent server engine instance
	 * @param server handle to parent server engine
	 */
	public void setServerEngine(IHYAServer server) {
		try {
			// Any engine that is not a HYASessionMgr leaves the parent null instead of throwing.
			m_Parent = (HYASessionMgr) server;
		} catch(Exception ex) {
			m_Parent = null;
		}
	}

	/**
	 * Get the HTML engine handle for the given session from the parent
	 * 
	 * @param strSessionID string to represent a distinct session ID (SID)
	 * @return reference to HTML server handle
	 * @exception com.brinera.analyzer.utils.exception.HYAException
	 * @exception com.brinera.analyzer.utils.exception.session.HYASessionKillException
	 */
	public HYAHTMLServer getHTMLServer(String strSessionID) throws HYAException,HYASessionKillException {
		// No null check here, so a null parent throws NullPointerException.
		return m_Parent.getHTMLServer(strSessionID);
	}
	
	/**
	 * Get the API engine handle from the parent
	 */
	public HYAAPIServer getAPIServer() {
		return m_Parent.getAPIServer();
	}

	/**
	 * "Logs In" to the server via login
	 * @param strUserID logon user id
	 * @param strPwd password
	 * @return != null ok, else null 
	 */
	public String doLogin(String strUserID, String strPwd) throws HYAException {
		// Every exception is printed and turned into null; none reaches the caller despite the
		// throws clause.
		String uid = null;
		try {
			if(m_Parent != null) {
				uid = m_Parent.doLogin(strUserID,strPwd);
			} else {
				uid = null;
			}
		} catch(Exception e) {
			System.out.println(e.getMessage());
			uid = null;
		}
		return uid;
	}

	/**
	 * Logout
	 * @param strClientType client type passed to the parent
	 * @return logout result from the parent, or null on error
	 */
	public Boolean doLogout(String strClientType) {
		Boolean bKilled = null;
		try {
			if(m_Parent != null) {
				// The argument is passed through unchanged; HYAHTMLServer passes its session ID.
				bKilled = m_Parent.doLogout(strClientType);
			} else {
				bKilled = null;
			}
		} catch(Exception e) {
			System.out.println(e.getMessage());
			bKilled = null;
		}
		return bKilled;
	}
}
