/*
 * Holds the settings for one connection pool: JDBC driver class, database URL, user, password,
 * pool name, initial and maximum connection counts and wait timeout. The pool manager builds one
 * from a Properties object by reading the keys declared here, and hands the values to the pool
 * constructor.
 */
package com.brinera.analyzer.utils.jdbc.independent;

/**
 * HYADBProperties contains a couple of Plain Old Java Objects
 * that will be populated in the HYAPoolManagerImpl object.
 */

public class HYADBProperties {
	private String m_strURL;
	/**
	 * A value of 0 lets the pool open connections without limit.
	 */
	private int    m_intMaxConns;
	/**
	 * Opened when the pool is built; each failed open is logged and skipped.
	 */
	private int    m_intInitConns;
	private String m_strUser;
	/**
	 * The pool passes this, with the user, through HYAUtil.decryptPassword before connecting.
	 */
	private String m_strPwd;
	private String m_strDriver;
	/**
	 * The pool raises any value below 5000 to 5000.
	 */
	private int    m_intTimeout;			// in milliseconds
	/**
	 * Also the key of the manager's pool table, so callers must pass this exact name to get
	 * connections.
	 */
	private String m_strConnName;		// "poolName" property
	
    // These private members are filled up with the following property names.
    public final static String PropKeyDriverName = "DBDriver";
    public final static String PropKeyPoolName = "poolName"; 
    public final static String PropKeyDatabaseURL = "DbURL";
    public final static String PropKeyUserID = "SecurityPrincipal";
    public final static String PropKeyUserPwd = "SecurityCredential";
    public final static String PropKeyInitialConnections = "InitConnections";
    public final static String PropKeyMaxConnections = "MaxConnections";
    public final static String PropKeyConnectionTimeout_mSec = "TimeoutMillis";
	
    public String getConnName() {
		return m_strConnName;
	}
	public void setConnName(String strConnName) {
		this.m_strConnName = strConnName;
	}

	public int getTimeout() {
		return m_intTimeout;
	}
	public void setTimeout(int intTimeout) {
		this.m_intTimeout = intTimeout;
	}

	public String getDriver() {
		return m_strDriver;
	}
	public void setDBDriver(String strDriver) {
		this.m_strDriver = strDriver;
	}

	public String getURL() {
		return m_strURL;
	}
	public void setURL(String strURL) {
		this.m_strURL = strURL;
	}

	public String getDBUser() {
		return m_strUser;
	}
	public void setDBUser(String strUser) {
		this.m_strUser = strUser;
	}

	public String getDBPwd() {
		return this.m_strPwd;
	}
	public void setDBPwd(String strPwd) {
		this.m_strPwd = strPwd;
	}

	public int getInitConnections() {
		return this.m_intInitConns;
	}
	public void setInitConnections(int intInitConns) {
		this.m_intInitConns = intInitConns;
	}

	public int getMaxConnections() {
		return this.m_intMaxConns;
	}
	public void setMaxConnections(int intMaxConns) {
		this.m_intMaxConns = intMaxConns;
	}
	
}
