/*
 * Exception type for license errors whose constructors pass severity code, error code, log flag,
 * message id or text, parameters and cause unchanged to HyperionException.
 */
package com.brinera.analyzer.utils.exception.license;

import com.brinera.analyzer.utils.exception.HyperionException;

public class LicenseException extends HyperionException 
{
	public LicenseException(int severityCode, int errorCode, boolean errLogAvail, int msgId)
	{
		super(severityCode, errorCode, errLogAvail, msgId);
	}
	public LicenseException(int severityCode, int errorCode, boolean errLogAvail, String message)
	{
		super(severityCode, errorCode, errLogAvail, message);
	}
	public LicenseException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause)
	{
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	}
	public LicenseException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause)
	{
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	}
	/**
	 * Parameters fill MessageFormat placeholders in the text looked up for msgId; the cause's
	 * nested-exception text, added by RemoteException, is appended before formatting.
	 */
	public LicenseException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams, Exception cause)
	{
	    super(severityCode, errorCode, errLogAvail, msgId, msgParams, cause);
	}
}
