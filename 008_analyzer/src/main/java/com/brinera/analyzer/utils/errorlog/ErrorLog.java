package com.brinera.analyzer.utils.errorlog;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * ErrorLog holds a list of errors, the separator used between error parts
 * and flags telling whether errors go to a file or a database.
 */
public class ErrorLog implements Serializable{
    
    /**
     * The list is untyped, so what an error entry holds is up to the code that fills it.
     */
    protected LinkedList m_lstErrors = new LinkedList();
    protected String M_STR_SEPARATOR = " :: ";
	protected boolean m_bLogToFile = false;
	protected boolean m_bLogToDB = false;
    
    /** Creates a new instance of ErrorLog */
    public ErrorLog() {
    }
}
