/*
 * Exception type for encryption errors that first builds the HyperionException from only a message
 * id, text, cause or parameters and then calls configure to store the severity code, error code
 * and log flag.
 */
package com.brinera.analyzer.utils.exception.encryption;

import com.brinera.analyzer.utils.exception.HyperionException;

public class EncryptionException extends HyperionException 
{
	public EncryptionException(int severityCode, int errorCode, boolean errLogAvail, int msgId)
	{
		super(msgId);
		// configure parses the stack again from a deeper frame; when that line parses, its method,
		// file and line overwrite the ones super found.
		configure(severityCode, errorCode, errLogAvail);
	}
	
	public EncryptionException(int severityCode, int errorCode, boolean errLogAvail, String message)
	{
		super(message);
		configure(severityCode, errorCode, errLogAvail);
	}
	
	public EncryptionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause)
	{
		super(msgId, cause);
		configure(severityCode, errorCode, errLogAvail);
	}
	
	public EncryptionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause)
	{
		super(msgId, cause);
		configure(severityCode, errorCode, errLogAvail);
	}
	
	public EncryptionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams){
	
		super(msgId, msgParams);
		configure(severityCode, errorCode, errLogAvail);

	}
}
