/*
 * Exception type for OLAP errors; constructors taking codes build the base exception from a
 * message id, text, cause or parameters and then call configure, while the two forms without codes
 * leave severity and error code at 0.
 */
package com.brinera.analyzer.utils.exception.olap;

import com.brinera.analyzer.utils.exception.HyperionException;

public class OlapException extends HyperionException{

	public OlapException(int severityCode, int errorCode, boolean errLogAvail, int msgId) {
		
		super(msgId);
		configure(severityCode, errorCode, errLogAvail);
	
	}

	public OlapException(int severityCode, int errorCode, boolean errLogAvail, String message) {
    	
		super(message);
    	configure(severityCode, errorCode, errLogAvail);
    
	}

	public OlapException(int severityCode, int errorCode, boolean  errLogAvail, int msgId, Throwable cause) {
        
    	super(msgId, cause);
    	configure(severityCode, errorCode, errLogAvail);
        
	}
	
	public OlapException(int severityCode, int errorCode, boolean errLogAvail, String message, Throwable cause) {
	    
		super(message, cause);
	    configure(severityCode, errorCode, errLogAvail);
	
	}
	
	/**
	 * No configure call here, so the log flag stays false and caller info comes only from the
	 * parse done in the base constructor.
	 */
	public OlapException(String message, Throwable cause) {
	    super(message, cause);
	}
	
	public OlapException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams)
	{
		super(msgId, msgParams);
		configure(severityCode, errorCode, errLogAvail);
	}
	
	public OlapException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause)
	{
		super(msgId, cause);
		configure(severityCode, errorCode, errLogAvail);
	}
	public OlapException(String message)
	{
		super(message);
	}
}
