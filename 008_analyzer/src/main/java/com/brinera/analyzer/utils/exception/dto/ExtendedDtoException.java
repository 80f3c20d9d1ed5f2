/*
 * Subclass of DtoException whose constructors add nothing and forward each argument list to the
 * matching DtoException constructor.
 */
package com.brinera.analyzer.utils.exception.dto;

public class ExtendedDtoException extends DtoException {
	
	/**
	 * Caller info is read from a fixed depth of the stack, so this extra constructor layer changes
	 * which frame ends up recorded as method, source file and line.
	 */
	public ExtendedDtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId)
	{
		super(severityCode, errorCode, errLogAvail, msgId);
	}
	
	public ExtendedDtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause)
	{
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	}
	
	public ExtendedDtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause) {
		
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	
	}

	public ExtendedDtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams){

		super (severityCode, errorCode, errLogAvail, msgId, msgParams);

	}

}
