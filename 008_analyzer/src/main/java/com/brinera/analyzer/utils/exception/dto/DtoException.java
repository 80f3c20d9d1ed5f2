/*
 * Exception type for the dto package whose constructors hand severity code, error code, log flag,
 * message id or text, parameters and cause unchanged to HyperionException.
 */
package com.brinera.analyzer.utils.exception.dto;

import com.brinera.analyzer.utils.exception.HyperionException;

public class DtoException extends HyperionException{
    
    public DtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId){
        
        super (severityCode, errorCode, errLogAvail, msgId);
        
    }
    
    /**
     * The message id stays -1 here, so getMessage returns the given text as is instead of doing a
     * bundle lookup.
     */
    public DtoException(int severityCode, int errorCode, boolean errLogAvail, String message) {
        
        super(severityCode, errorCode, errLogAvail, message);
        
    }
    
    public DtoException(int severityCode, int errorCode, boolean  errLogAvail, int msgId, Throwable cause) {
        	
    	super(severityCode, errorCode, errLogAvail, msgId, cause);
        
    }
    
    public DtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams){
    
        super (severityCode, errorCode, errLogAvail, msgId, msgParams);

    }
    
    public DtoException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause) {
    	
        super(severityCode, errorCode, errLogAvail, msgId, cause);

    }
}
