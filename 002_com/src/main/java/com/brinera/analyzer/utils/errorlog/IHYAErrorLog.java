/*
 * Declares an error log that can be switched to database or file logging, takes entries by
 * location, level and text, returns all errors or just the last, and clears them.
 */
package com.brinera.analyzer.utils.errorlog;

import com.brinera.analyzer.utils.exception.HYAException;

import java.rmi.RemoteException;

public interface IHYAErrorLog
{
    public void setDBLogging(Boolean BLog) throws HYAException, RemoteException;
    
    public void setFileLogging(Boolean BLog, String strLogFile) throws HYAException, RemoteException;
     
    public String getErrors() throws HYAException, RemoteException;
    
    public String getErrorLast() throws HYAException, RemoteException;
    
    public Boolean doErrorsClear() throws HYAException, RemoteException;
    
    /**
     * Every method declares RemoteException as well as HYAException, so callers must catch or pass
     * on both.
     */
    public Boolean doErrorAdd(String strLocation, String strErrLevel, String strError) throws HYAException, RemoteException;
}
