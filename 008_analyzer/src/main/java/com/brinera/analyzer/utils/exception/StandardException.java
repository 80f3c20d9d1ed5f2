/*
 * Exception type that carries a severity code, an error code, an error-log flag and either a
 * bundle message id or plain text, passing every argument list unchanged to the matching
 * HyperionException constructor.
 */
package com.brinera.analyzer.utils.exception;

public class StandardException extends HyperionException{

    
    public StandardException(int severityCode, int errorCode, boolean errLogAvail, int msgId){
        
        super (severityCode, errorCode, errLogAvail, msgId);
        
    }
    
    /**
     * When the cause is statically typed as Exception, Java picks the Exception overload below
     * instead; both end in configure, which records the codes and parses caller info.
     */
    public StandardException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Throwable cause) {
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	}

	public StandardException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause) {
		super(severityCode, errorCode, errLogAvail, msgId, cause);
	}

	public StandardException(int severityCode, int errorCode, boolean errLogAvail, String message,
			Exception cause) {
		super(severityCode, errorCode, errLogAvail, message, cause);
	}

    
    public StandardException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams){
        
        super (severityCode, errorCode, errLogAvail, msgId, msgParams);
        
    }
    
	public StandardException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams, Exception cause) {
		super(severityCode, errorCode, errLogAvail, msgId, msgParams, cause);
	}
	
}
