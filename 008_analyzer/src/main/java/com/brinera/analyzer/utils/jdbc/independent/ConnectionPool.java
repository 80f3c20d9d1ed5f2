/*
 * Keeps a first-in-first-out list of idle JDBC connections, opens new ones on demand up to
 * maxConnections (zero means no limit) and counts the ones handed out. getConnection holds the
 * pool's monitor while it takes the first idle connection and checks it. If none can be taken, it
 * waits on that monitor until releaseConnection puts one back and calls notify, or until the
 * timeout ends. Every timeout is raised to at least 5000 ms, and closeAll closes only the idle
 * connections.
 */
package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;

public class ConnectionPool {
	
	/**
	 * Floor for the wait: a configured 1000 ms becomes 5000 ms in the constructor, and
	 * getConnection enforces the same floor again.
	 */
	protected final int defaultTimeoutMillis = 5000;
	/**
	 * Released connections go to the end and borrowed ones come from the front, so the
	 * longest-idle connection is lent first.
	 */
	private LinkedList idleConnections = new LinkedList();
	private int maxConnections;
	private int lentConnections = 0;	// connections handed out and not yet released
	private String password;
	private int timeoutMillis;
	private String url;
	private String user;
	private String name;
	
	public ConnectionPool(String name, String url, String user, String password,
			int maxConnections, int initConnections, int timeoutMillis) {
		this.user = user;
		this.url = url;
		this.name = name;
		// The pool keeps the decrypted password, derived from the user and the given value, and
		// passes it to DriverManager.
		this.password = HYAUtil.decryptPassword(user,password);
		this.maxConnections = maxConnections;
		this.timeoutMillis = (timeoutMillis > defaultTimeoutMillis) ? timeoutMillis : defaultTimeoutMillis;
	}
	
	private void openConnection() throws SQLException {
		Connection con = null;
		// Without a user, only the URL is passed, so any credentials must come from the URL or the
		// driver.
		if (user == null) {
			con = DriverManager.getConnection(url);
		} else {
			con = DriverManager.getConnection(url, user, password);
		}
		this.idleConnections.addLast(con);    
	}
	
	/**
	 * Runs inside the synchronized getConnection, so this thread holds the monitor that wait
	 * needs; wait releases it so releaseConnection can run meanwhile.
	 */
	private Connection acquireConnection(long timeoutMillis) throws SQLException {
		long now = System.currentTimeMillis();
		long millisToWait = timeoutMillis;
		Connection conn = null;
		do {
			conn = this.takeIdleConnection();
			if (conn != null) {
				if (isValid(conn)) {
					return conn; // success
				} else {
					// A connection that fails the check is not put back, and the search restarts
					// with the time still left.
					return acquireConnection(millisToWait);
				}
			}
			try {
				this.wait(millisToWait);    // wait for a connection to be
				// returned to the pool
			} catch (InterruptedException e) {
				HYAUtil.logException(e);
			}
			// Remaining time is measured from the start; for example, with a 5000 ms timeout and a
			// wake-up after 1200 ms without a connection, 3800 ms remain.
			millisToWait = timeoutMillis - (System.currentTimeMillis() - now);
		} while (millisToWait > 0L);
		throw new SQLException("getconnetion timed out");
	}
	
	/**
	 * A connection is usable if it is open and a Statement can be created and closed; any
	 * SQLException makes it unusable.
	 */
	private boolean isValid(Connection conn) {
		Statement stmt = null;
		try { 
			if (conn.isClosed()) { 
				return false; 
			}
			stmt = conn.createStatement();
			stmt.close();
			return true; 
		} catch (SQLException e) { 
			HYAUtil.logException(e); 
		}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				HYAUtil.logException(e);
			}
		}
		return false;
	}
	
	private Connection takeIdleConnection() throws SQLException {
		Connection conn = null;
		if (idleConnections.size() > 0) {
			conn = (Connection) idleConnections.removeFirst();
			// A null entry in the idle list is replaced by a newly opened connection.
			if (conn == null) {
				openConnection();
				if (idleConnections.size() > 0) {
					conn = (Connection) idleConnections.removeFirst();
				}
				
			}
		} else if (maxConnections == 0
				|| lentConnections < maxConnections) {
			// Reached only with an empty idle list, so every open connection is lent out; a new
			// one is opened only while fewer than the max are.
			openConnection();
			if (idleConnections.size() > 0) {
				conn = (Connection) idleConnections.removeFirst();
			}
		}
		return conn;
	}
	
	public synchronized Connection getConnection() throws SQLException {
		if (timeoutMillis < defaultTimeoutMillis){
			timeoutMillis = defaultTimeoutMillis;
		}
		Connection conn = acquireConnection(timeoutMillis);
		// The count rises only after a connection is obtained, so a timeout leaves it unchanged.
		lentConnections++;
		return conn;
	}
	
	public synchronized void releaseConnection(Connection conn) {
		if (conn == null) {
			return;
		}
		// The connection is not checked here; a closed one stays listed until isValid rejects it
		// at a later borrow.
		idleConnections.addLast(conn);
		lentConnections--;
		// wakes a caller waiting in getConnection for a free connection
		notify();
	}
	
	/**
	 * Closes only idle connections; connections currently handed out are only counted here.
	 */
	public synchronized void closeAll() {
		// A failed close is logged and the loop goes on; clearing the list afterwards keeps closed
		// connections from being lent.
		Iterator i = idleConnections.iterator();
		while (i.hasNext()) {
			try {
				Connection conn = (Connection) i.next();
				conn.close();
			} catch (SQLException e) {
				HYAUtil.logException(e);
			}
		}
		idleConnections.clear();
	}

}
