package com.brinera.analyzer.utils.exception;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.LinkedList;

/**
 * Base for these exceptions. With msgId -1 the message is the text passed in. Otherwise it is
 * looked up in the resource bundle by msgId. Caller method, source file and line are parsed from a
 * fresh stack trace when the object is built.
 */
public class HyperionException extends RemoteException implements Serializable{
    
    /**
     * Severity and error code stay 0, and the log flag stays false, unless configure runs.
     */
    protected int m_iSeverityCode = 0;
    protected int m_iErrorCode = 0;
    protected boolean m_bErrLogAvail = false;
    protected String m_strMethodName = "", m_strSourceName = "";
    /**
     * -1 means the line number could not be parsed.
     */
    protected int m_iSourceLine = -1;
    /**
     * -1 selects the plain exception text in getMessage. Any other value is used as a bundle key.
     */
    protected int m_iMsgID = -1;
    /**
     * Stays null when no params, or an empty array, were given, so getMessage skips the
     * MessageFormat pass.
     */
    protected LinkedList m_lstMsgParams = null;
    
    
    /* General case */
    protected HyperionException(int msgId) {
        /* 
         * Make message ""
         * Parse for class, method, and line number.
         * Set the msg ID the message is looked up by.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
    	super("");
        m_iMsgID = msgId;
        // Called directly, not through configure, so the stack is one frame shallower than on the
        // configure path.
        parseCallerInfo();
    }
    
    protected HyperionException(String message) {
	    /* 
         * Make message the exception object's message.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
    	super(message);
        parseCallerInfo();
    }
    
    protected HyperionException(int msgId, Throwable cause) {
	    /*
         * 
         * Make message ""
         * Parse for class, method, and line number.
         * Set the msg ID the message is looked up by.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
    	super("", cause);
        m_iMsgID = msgId;
        parseCallerInfo();
    }
    
    protected HyperionException(String  message, Throwable cause) {
	    /* 
         * Make message the exception object's message.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
    	super(message, cause);
        parseCallerInfo();
    }

    /*
     * This set are all for the "pure" case,
     * where there are resource bundles set up
     * for numbered errors/warnings/info/etc.
     */
 
    
    public HyperionException(int severityCode, int errorCode, boolean errLogAvail, int msgId) {
		/*
         * Make severity code, error code, and error log available
         * Set the msg ID the message is looked up by.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException         
         */
        
        super("");
        m_iMsgID = msgId;
        
        configure(severityCode, errorCode, errLogAvail);
        
    }
    
    public HyperionException(int severityCode, int errorCode, boolean errLogAvail, String message) {
		/*
         * Make severity code, error code, and error log available
         * Use the given text as the exception's message.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
        super(message);
        configure(severityCode, errorCode, errLogAvail);
    }
    
    public HyperionException(int severityCode, int errorCode, boolean  errLogAvail, int msgId, Throwable cause) {
		/*
         * Make severity code, error code, and error log available
         * Set the msg ID the message is looked up by.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
        super("", cause);
        m_iMsgID = msgId;
        
        configure(severityCode, errorCode, errLogAvail);
	}
	
	public HyperionException(int severityCode, int errorCode, boolean errLogAvail, String message, Throwable cause) {
		/*
         * Make severity code, error code, error message, and error log available
         * Use the given text as the exception's message.
         * Parse for class, method, and line number.
         * 
         * AKA: wraps the java.rmi.RemoteException
         */
        
		super(message, cause);
		configure(severityCode, errorCode, errLogAvail);
	}
    
    public HyperionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams)
    {
        /*
         * Sets the messageID and creates a linked list out of the params.
         * Parse for class, method, and line number.
         */
        super("");
        
        m_iMsgID = msgId;
        setMsgParams(msgParams);
        configure(severityCode, errorCode, errLogAvail);
    }
    
    public HyperionException(int msgId, Object[] msgParams)
    {
        /*
         * Sets the messageID and creates a linked list out of the params.
         * Parse for class, method, and line number.
         */
        super("");
        
        m_iMsgID = msgId;
        setMsgParams(msgParams);
        parseCallerInfo();
    }
	
	public HyperionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Exception cause)
    {
        super("", cause);
        /*
         * Sets the messageID as well as the cause of the exception.
         * Parse for class, method, and line number.
         */
        m_iMsgID = msgId;
        configure(severityCode, errorCode, errLogAvail);
        
    }
	
	public HyperionException(int severityCode, int errorCode, boolean errLogAvail, String message, Exception cause) {
		/*
         * Sets the exception object's message and cause.
         * Parses for class, method, and line number.
         */
		super(message, cause);
		configure(severityCode, errorCode, errLogAvail);
	}

	public HyperionException(int severityCode, int errorCode, boolean errLogAvail, int msgId, Object[] msgParams, Exception cause) {
		/*
         * Sets the messageID and creates a linked list out of the params.
         * Keeps the cause.
         * Parses for class, method, and line number.
         */
		super("", cause);
        
        m_iMsgID = msgId;
        setMsgParams(msgParams);
        
        configure(severityCode, errorCode, errLogAvail);
	}
	
	/**
     * Parses caller info and sets the error log flag,
     * the error code and the severity code.
     * 
     * @param errLogAvail set the boolean flag member m_bErrLogAvail
     */
    protected void configure(int severityCode, int errorCode, boolean errLogAvail)
    {
        
        // Parsing runs inside configure, so it sits one frame deeper than a direct call. Moving
        // this call changes which stack line getStackLine returns.
        parseCallerInfo();
        setErrLogAvail(errLogAvail);
        setErrorCode(errorCode);
        setSeverityCode(severityCode);
        
    }
    
    /**
     * @param errLogAvail set the boolean flag member m_bErrLogAvail
     */
    
    protected void setErrLogAvail(boolean errLogAvail)
    {
        m_bErrLogAvail = errLogAvail;
    }
    
    protected void setErrorCode(int errorCode)
    {
        m_iErrorCode = errorCode;
    }
    
    protected void setSeverityCode(int severityCode)
    {
        m_iSeverityCode = severityCode;
    }
    
    /**
     * Parse the method name, source file name and line number 
     * of the caller's stack line.
     */
    
    protected void parseCallerInfo() 
    {
        String szLine = getStackLine();
        
        
        // check for errors retrieving stack line
        if (szLine == null || szLine.trim().length() <= 0){
            
            // could not find caller info
            
            return;
            
        }
        
        //point to the beginning of caller info
        szLine = szLine.trim();
        
        // Example: "at com.abcd.MyClass.main(MyClass.java:17)" gives method
        // "com.abcd.MyClass.main", source "MyClass.java" and line 17.
        int methodStartPos = szLine.indexOf(' ');
        int openParenPos = szLine.indexOf('(');
        int colonPos = szLine.indexOf(':');
        
        //check if string was in correct format (ie. - "at com.abcd.MyClass.main(MyClass.java:17)" )
        if (methodStartPos != -1 && openParenPos != -1 && colonPos != -1){
        
            //extract values
            m_strMethodName = szLine.substring(methodStartPos + 1, openParenPos);
            // Lines such as "(Native Method)" have no colon, so all three fields keep their
            // defaults.
            m_strSourceName = szLine.substring(openParenPos + 1, colonPos);
            
            try{
               
                // On a non-numeric line number, method and source are already set and only the
                // line stays -1.
                m_iSourceLine = Integer.parseInt(szLine.substring(colonPos + 1, szLine.indexOf(')')));
            
            } catch (NumberFormatException e){
                
                ResourceCatalog rc = ResourceBundleLoader.getBundle(ResourceBundleLoader.exceptionsBundle);
            	System.out.println(rc.getString("Bad_format_")+ szLine);
                
            }
        }
    }
    
    /**
     * Get the stack line that leads to the call point.
     * 
     */ 
    protected String getStackLine() 
    {
        
        String stackTrace;
        
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            //create exception so it can be used to get stack trace
            Exception e = new Exception();
            
            // get exception stack trace
            e.printStackTrace(printWriter);
            stackTrace = stringWriter.getBuffer().toString();
            
            
            
            StringReader stringReader = new StringReader(stackTrace);
            BufferedReader bufferedReader = new BufferedReader(stringReader);
            //take the 6th line of the trace
            
            
            //skip number of lines
            int skipLines = 5;
           	// The first trace line is the exception header, then getStackLine, parseCallerInfo and
           	// so on. On the configure path, index 5 is the frame just above the HyperionException
           	// constructor. Each added constructor or helper frame shifts the result by one.
           	for(int i = 0; i<skipLines; i++)
			{
				bufferedReader.readLine();
			}
            // Null when the trace has fewer than six lines. parseCallerInfo then returns without
            // setting anything.
            stackTrace = bufferedReader.readLine();
            
        } catch (IOException e) {
            stackTrace = null;
            e.printStackTrace();
        }
        return stackTrace;
    }  
    
    public int getErrorCode() 
	{
        return m_iErrorCode;
    }
    
    public int getSeverityCode()
    {
        return m_iSeverityCode;
    }
    
    public int getMsgId()
    {
        return m_iMsgID;
    }
	
    public void setMsgId(int msgId){
    	
    	m_iMsgID = msgId;
    	
    }
    
    public String getMessage() {
        
        String message = null;
        ResourceCatalog rc = null;
        
        if (m_iMsgID == -1)
        	message = super.getMessage(); 
        else
        {
        	//retrieve message based on message ID
			rc = ResourceBundleLoader.getBundle(ResourceBundleLoader.exceptionsBundle);
        	// The key is the decimal text of the ID, e.g. 1042 looks up "1042".
        	message = rc.getString(Integer.toString(m_iMsgID));
        	
        	// RemoteException appends the nested cause to this text, so with a cause this is
        	// non-blank and gets appended.
        	String snitz = super.getMessage();
        	
        	
        	//check for MessageFormat variable parameters ({,n:anytype,}) 
        	if (m_lstMsgParams != null)
        	{
        		// Only the bundle text is parsed as a pattern; the exception text is appended
        		// afterwards.
        		MessageFormat messageFormat = new MessageFormat(message);
        		message = messageFormat.format(m_lstMsgParams.toArray());
        	}
        	
        	//check if there are any additional messages
        	if (snitz != null && snitz.trim().length() > 0)
        		message += snitz;
        		
        }
        
        return (message);
    }
    
    private void setMsgParams(Object[] msgParams){
    	
    	// msgParams must not be null, since its length is read here. An empty array leaves the
    	// list null.
    	if (msgParams.length > 0)
    	{
    		m_lstMsgParams = new LinkedList();
    		
    		for (int i=0; i<msgParams.length; i++)
    		{
    			m_lstMsgParams.add(msgParams[i]);
    		}

    	}
    	
    	return;
    	
    }
    
}
