/*
 * Exception type for interop errors offering short forms, which set only a message id, text, cause
 * or parameters, and full forms that also carry severity code, error code and log flag; all
 * forward directly to HyperionException.
 */
package com.brinera.analyzer.utils.exception.interop;

import com.brinera.analyzer.utils.exception.HyperionException;

public class InteropException extends HyperionException 
{
	/**
	 * Short forms never call configure, so severity code and error code stay 0 and the log flag
	 * stays false.
	 */
	public InteropException(int msgId)
	{
		super(msgId);
	}
	
	public InteropException(String message)
	{
		super(message);		
	}
	
	public InteropException(int msgId, Throwable cause)
	{
		super(msgId, cause);
	}
	
	public InteropException(String message, Throwable detail)
	{
		super(message, detail);
	}
	
	public InteropException(int severityCode, int errorCode, boolean errLogAvail, int msgId)
	{
		super(severityCode, errorCode, errLogAvail, msgId);
		
	}
	
	public InteropException(int severityCode, int errorCode, boolean errLogAvail, String message) {

		super(severityCode, errorCode, errLogAvail, message);
		
	}

	/**
	 * With a cause, RemoteException's getMessage adds the nested-exception text, which getMessage
	 * appends after the bundle text looked up for msgId.
	 */
	public InteropException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause) {
		
		super(severityCode, errorCode, errLogAvail, msgId, cause);
		
	}

	public InteropException(int severityCode, int errorCode, boolean errLogAvail, String message, Throwable cause) {

		super(severityCode, errorCode, errLogAvail, message, cause);
		
	}

	public InteropException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams){

		super (severityCode, errorCode, errLogAvail, msgId, msgParams );

	}
	
	/**
	 * msgParams must not be null; an empty array leaves the parameter list unset, so placeholders
	 * such as {0} in the looked-up text stay literal.
	 */
	public InteropException(int msgId, Object[] msgParams)
    {
        super(msgId, msgParams);
    }

	public InteropException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause) {
		
		super(severityCode, errorCode, errLogAvail, msgId, cause);
		
	}

	public InteropException(int severityCode, int errorCode, boolean errLogAvail, String message, Exception cause) {

		super(severityCode, errorCode, errLogAvail, message, cause);
		
	}

	public InteropException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams, Exception cause) {
		
		super(severityCode, errorCode, errLogAvail, msgId, msgParams, cause);		
		
	}
}
