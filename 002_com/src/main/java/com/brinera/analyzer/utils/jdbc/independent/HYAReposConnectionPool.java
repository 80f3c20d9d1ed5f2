package com.brinera.analyzer.utils.jdbc.independent;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

/**
 * HYAReposConnectionPool is responsible to maintain specific connection pool.
 * A connection is also created at this level.
 */

public class HYAReposConnectionPool {
	/**
	 * Floor for how long getConnection waits. A configured timeout of 1000 ms is raised to 5000
	 * ms.
	 */
	protected final int M_INT_MIN_TIMEOUT_mSECS = 5000;
    
    private LinkedList availableConns = new LinkedList();
	private int intMaxConns;		  
	private int intLentConns = 0;	// connections handed out and not yet freed
    private String     strPassword;
	private int intTimeout; 
	private String strURL;             
	private String strUser;
	private String strName;               

    public HYAReposConnectionPool(String strName, String strURL,
            String strUser, String strPwd, int MaxConn, int InitConn, int intTimeout) {
		this.strUser = strUser;
		this.strURL = strURL;
		this.strName = strName;
		// Only the decrypted form is kept, and newConnection passes it to the driver.
		this.strPassword = HYAUtil.decryptPassword(strUser, strPwd);
		this.intMaxConns = MaxConn;
		this.intTimeout = (intTimeout > M_INT_MIN_TIMEOUT_mSECS) ? intTimeout : M_INT_MIN_TIMEOUT_mSECS;
		initPool(InitConn);
    }
    	
    /*
     * Creates the given number of connections and adds them to the pool.
     */
    private void initPool(int InitConn) {
        for (int i = 0; i < InitConn; i++) {
            try {
                newConnection();
            } catch (SQLException e) {
            	HYAUtil.logException(e);
            }
        }    	
    }

    private void newConnection() 
    								throws SQLException {
	    Connection con = null;
	
		// A null user selects the URL-only DriverManager overload.
		if (this.strUser == null) {
			con = DriverManager.getConnection(this.strURL);
		} else {
			con = DriverManager.getConnection(this.strURL,
					this.strUser, this.strPassword);
		}
		// New connections are appended to the idle list, and callers take them from there.
		this.availableConns.addLast(con);
    }
	
    
    private Connection getConnection(long timeout) 
    										throws SQLException
    {
        long startTime = System.currentTimeMillis();
        long remaining = timeout;
        Connection conn = null;

        do {
            // A pooled connection that fails the health check is dropped, and the search restarts
            // with the time still remaining.
            if ((conn = getPooledConnection()) != null)
            {
            	if (isConnectionOK(conn))
            		break;
            	
            	try {
            		conn.close();
            	} catch (SQLException e) {
            		HYAUtil.logException(e);
            	}
            	return getConnection(remaining);
            }
            

            // wait() gives up this object's monitor. This method is reached only from the
            // synchronized getConnection(), which holds it.
            try {
            	// obviously, a connection is not available, only wait for 
            	// a certain period (ie., toWait)
                wait(remaining);
            } catch (InterruptedException e) {
            	HYAUtil.logException(e);
            }
            // Measured from the first attempt, so repeated wakeups never stretch the total beyond
            // timeout.
            remaining = timeout - (System.currentTimeMillis() - startTime);
        } while (remaining > 0);
        
        // Reached only when time ran out without finding a connection.
        if (conn == null)
            throw new SQLException("getconnetion timed out");

        this.intLentConns++;
        return conn;
    }

    private boolean isConnectionOK(Connection conn) {
		Statement stmtTest = null;
		boolean blnRetVal = true;
	
		// [1].	check if the connection is closed
		//		if closed, the connection is not OK.
		// [2]. else, perform a dummy command against the connection.
		//		if error, the connection is not OK.
		try {
			if (conn.isClosed()) {
				blnRetVal = false;
			} else {
				// Creating and closing a statement checks the link without running any SQL.
				stmtTest = conn.createStatement();
				stmtTest.close();
			}
		} catch(SQLException sqle) {
        	HYAUtil.logException(sqle);
			blnRetVal = false;
		}
	
		// Reached only when stmtTest.close() itself threw, since a failed createStatement leaves
		// stmtTest null.
		if (!blnRetVal && null != stmtTest) {
	    		try {
	    			stmtTest.close();
	    		} catch(SQLException sqle) {
	    			// just ignore this checking.
		        	HYAUtil.logException(sqle);
	    		}
		}
	
		return blnRetVal;
    }
    
    /* 
     * Get a free connection
     * Returns null if a free connection is not found,
     * otherwise, returns the connection if not null, or
     *  creates a new connection
     */
    private Connection getPooledConnection() 							throws SQLException {
    	Connection con = null; 
    	
    	// A null entry taken from the list is replaced by a freshly opened connection.
    	if (this.availableConns.size() > 0) {
    		con = (Connection) availableConns.removeFirst();

    		if (con == null) {
    			newConnection();
    			if (availableConns.size() > 0) {
					con = (Connection) availableConns.removeFirst();
    			} 
    		}
    	} else if (this.intMaxConns == 0 || 
                   this.intLentConns < this.intMaxConns) {
            // Reached only with an empty idle list, so every open connection is lent out; a new
            // one is opened only while fewer than the max are.
            newConnection();
            if (availableConns.size() > 0) {
                con = (Connection) availableConns.removeFirst();
            }
        }
    	return con;
    }

    	
	/**
	 * Gets a connection from the pool and assigns & returns it to the calling
	 * class
	 *
	 * @return Connection The gathered JDBC Connection
	 */
	public synchronized Connection getConnection() 
											throws SQLException {
        // Repeats the constructor's floor on every call.
        if (this.intTimeout < M_INT_MIN_TIMEOUT_mSECS){
			this.intTimeout = M_INT_MIN_TIMEOUT_mSECS;
        }
        return getConnection(this.intTimeout);
	}

	/**
	 * Puts a connection back in the pool connection manager as an available
	 * connection to whoever wants it.
	 *
	 * @param conn The JDBC Connection to Free.
	 */
	public synchronized void freeConnection(Connection conn) {
		if (conn == null) {
			return;
		}

		// No check is made for duplicates or for connections that came from another pool.
		this.availableConns.addLast(conn);
		this.intLentConns--;
		// wakes a caller waiting in getConnection for a free connection
		notify();
	}


	/**
	 * Frees all connections
	 */
	public synchronized void release() {
		Connection conn;
		int intSz = availableConns.size();

		// Closes only idle connections. Connections currently lent out are not tracked here and
		// stay open.
		for (int i = 0; i < intSz; i++) {
            conn = (Connection)availableConns.get(i);
			try {
				conn.close();
			} catch (SQLException sqle) {
                HYAUtil.logException(sqle);
			}
		}
		// The list is cleared even when some close() calls failed.
		availableConns.clear();
	}
}
