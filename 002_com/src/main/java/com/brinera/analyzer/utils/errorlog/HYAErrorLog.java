/*
 * Keeps errors in memory as strings of the form "location :: title :: message", added oldest
 * first. getErrors returns them newest first and empties the list, getErrorLast reads the newest
 * one without removing it, and doErrorsClear discards them all. The two flags decide whether
 * doErrorAdd also passes each error to the protected file and DB hooks, which a subclass can
 * override. Every method that touches the list is synchronized on the instance.
 */
package com.brinera.analyzer.utils.errorlog;

import com.brinera.analyzer.utils.exception.HYAException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;

public class HYAErrorLog implements IHYAErrorLog, Serializable {
	/**
	 * Raw list of String entries, oldest at the head; getErrors and getErrorLast both read from
	 * the tail.
	 */
	protected LinkedList m_lstErrors = new LinkedList();
	protected String M_STR_SEPARATOR = " :: ";
	/**
	 * Holds value of property m_bLogToFile.
	 */
	protected boolean m_bLogToFile = false;
	/**
	 * Holds value of property m_bLogToDB.
	 */
	protected boolean m_bLogToDB = false;

	public HYAErrorLog() {
	}


	public void setDBLogging(Boolean val) throws HYAException, RemoteException {
		m_bLogToDB = val.booleanValue();
	}

	public void setFileLogging(Boolean val,String strFileName)
		throws HYAException, RemoteException {
		m_bLogToFile = val.booleanValue();
	}


	public synchronized String getErrors() throws HYAException, RemoteException {

		StringBuffer strbErrs = new StringBuffer();

		// Each entry is followed by "\n", so entries "A" then "B" give "B\nA\n", and an empty list
		// gives "".
		int iStackSize = m_lstErrors.size();

		// Drain the list, newest error first.
		while (iStackSize > 0) {
			strbErrs.append((String)m_lstErrors.getLast());
			strbErrs.append("\n");

			m_lstErrors.removeLast();
			iStackSize = m_lstErrors.size();
		}

		return(strbErrs.toString());
	}

	public synchronized String getErrorLast() throws HYAException, RemoteException {

		String strErrSrc = "";

		// An empty list gives "" rather than null.
		if (m_lstErrors.size() > 0) {
			strErrSrc = (String)m_lstErrors.getLast();
		}

		return(strErrSrc);
	}

	public  synchronized Boolean doErrorsClear() throws HYAException, RemoteException {

		m_lstErrors.clear();

		return(Boolean.TRUE);
	}

	/**
	 * The entry is stored before either hook runs, so it stays in the list whatever a hook returns
	 * or throws. The result is TRUE when neither flag is set; otherwise it is the result of the
	 * last hook called, and the DB hook runs after the file hook.
	 */
	public synchronized Boolean doErrorAdd(
		String strLoc,
		String strTitle,
		String strMsg)
		throws HYAException, RemoteException {

		Boolean bRetSuccess = Boolean.TRUE;

		StringBuffer strbERror = new StringBuffer();

		strbERror.append(strLoc);
		strbERror.append(M_STR_SEPARATOR);
		strbERror.append(strTitle);
		strbERror.append(M_STR_SEPARATOR);
		strbERror.append(strMsg);

		m_lstErrors.addLast(strbERror.toString());

		if (m_bLogToFile) {
			bRetSuccess = this.doErrorLogToFile(strLoc,strTitle,strMsg);
		}

		if (m_bLogToDB) {
			bRetSuccess = this.doErrorLogToDB(strLoc,strTitle,strMsg);
		}

		return(bRetSuccess);
	}

	/**
	 * Receives the three raw parts rather than the joined entry.
	 */
	protected Boolean doErrorLogToFile(String strLoc,String strTitle,String strMsg)
		throws HYAException, RemoteException {

		// Not implemented; always reports failure.
		Boolean bSuccess = Boolean.FALSE;

		return(bSuccess);
	}

	protected Boolean doErrorLogToDB(String strLoc,String strTitle,String strMsg)
		throws HYAException, RemoteException {

		// Not implemented; always reports failure.
		Boolean bSuccess = Boolean.FALSE;

		return(bSuccess);
	}

}
