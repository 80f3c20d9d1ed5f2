/*
 * Exception type for JDBC errors that forwards its codes, message id or text and cause to
 * HyperionException, and declares fields for an SQL state, SQL message and SQL error number that
 * start empty or zero.
 */
package com.brinera.analyzer.utils.exception.jdbc;

import com.brinera.analyzer.utils.exception.HyperionException;

public class JdbcException extends HyperionException{
	
	protected String m_strSQLState = "";
	protected String m_strSQLMsg = "";
	protected int m_iSQLErr = 0;
	
	
	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, int msgId) {

		super(severityCode, errorCode, errLogAvail, msgId);

	}

	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, String message) {
    
		super(severityCode, errorCode, errLogAvail, message);
    
	}

	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause) {
        
		super(severityCode, errorCode, errLogAvail, msgId, cause);
    
	}

	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, String message,
			int sqlErr, Throwable cause) {
		
		super(severityCode, errorCode, errLogAvail, message, cause);
		// sqlErr becomes the message id, so getMessage returns the bundle entry keyed by its
		// decimal text followed by message, e.g. sqlErr 904 gives entry "904" plus message; sqlErr
		// -1 returns message alone.
		super.setMsgId(sqlErr);
	}
	
	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, int msgId
			, Exception cause)
	{
		super(severityCode, errorCode, errLogAvail, msgId, cause);
		
	}

	public JdbcException(int severityCode, int errorCode, boolean errLogAvail, String message
			, Exception cause)
	{
		super(severityCode, errorCode, errLogAvail, message, cause);
		
	}
	
	
}
