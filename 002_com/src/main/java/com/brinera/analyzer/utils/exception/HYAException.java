package com.brinera.analyzer.utils.exception;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Extends RemoteException, so it fits remote method signatures. Its getMessage also inherits
 * RemoteException's cause suffix.
 */
public class HYAException
	extends RemoteException
	implements
		Serializable,
		IHYAExcSeverityCode,
		IHYAExcErrorCode,
		IHYAExcMsgCodes {

	protected final static int PARSE_DEPTH = 5; // Stack trace lines skipped before the caller's line

	public final static int NO_MESSAGE_ID = -1; //No message id linked to exception
											//use the message supplied at construction

	protected int m_iSeverityCode = 0;
	protected int m_iErrorCode = 0;
	protected boolean m_bErrLogAvail = false;
	protected String m_strMethodName = "";
	protected String m_strSourceName = "";
	/**
	 * Stays -1 when the frame has no line number or the number fails to parse.
	 */
	protected int m_iSourceLine = -1;
	protected int m_iMsgID = NO_MESSAGE_ID;
	/**
	 * Stays null until setArgs gets a non-empty array. While it is null, getMessage skips
	 * MessageFormat.
	 */
	protected LinkedList m_lstMsgParams = null;

	/**
	 * Constructor for the HYAException class.
	 * @param iMsgID a message ID (defined in the resource bundle)
	 */

	protected HYAException(int iMsgID) {
		// The detail is empty so that getMessage builds its text from the bundle entry for iMsgID.
		super("");
		m_iMsgID = iMsgID;
		setExceptionLocation();	}

	/**
	 * Constructor for the HYAException class.
	 * @param strMsg the message
	 */

	protected HYAException(String strMsg) {
		super(strMsg);
		setExceptionLocation();	}

	/**
	 * Constructor for the HYAException class.
	 * @param iMsgID a message ID (defined in the resource bundle)
	 * @param t the cause
	 */

	protected HYAException(int iMsgID,Throwable t) {
		super("",t);
		m_iMsgID = iMsgID;
		setExceptionLocation();	}

	/**
	 * Constructor for the HYAException class.
	 * @param strMsg the message
	 * @param t the cause
	 */

	protected HYAException(String strMsg,Throwable t) {
		super(strMsg,t);
		setExceptionLocation();	}

	/**
	 * Constructor for the HYAException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (defined in the resource bundle)
	 */

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		int iMsgID) {
			super("");
			m_iMsgID = iMsgID;
			// On the init path, the frame that is read is the one that called this constructor.
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	/**
	 * Constructor for the HYAException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param strMsg the message
	 */

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		String strMsg) {
			super(strMsg);
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	/**
	 * Constructor for the HYAException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (defined in the resource bundle)
	 * @param t the cause
	 */

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		int iMsgID,
		Throwable t) {
			super("",t);
			m_iMsgID = iMsgID;
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	/**
	 * Constructor for the HYAException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param strMsg the message
	 * @param t the cause
	 */

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		String strMsg,
		Throwable t) {
			super(strMsg,t);
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		int iMsgID,
		Object[] oMessageParams) {
			super("");
			m_iMsgID = iMsgID;
			setArgs(oMessageParams);
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	public HYAException(
		int iMsgID,
		Object[] oMessageParams) {
			super("");
			m_iMsgID = iMsgID;
			setArgs(oMessageParams);
			// Calls setExceptionLocation without going through init, one frame shallower. So the
			// frame recorded is the caller of whoever constructed this exception.
			setExceptionLocation(); 	}



	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		int iMsgID,
		Exception e) {
			super("",e);
			m_iMsgID = iMsgID;
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		String strMsg,
		Exception e) {
			super(strMsg,e);
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	public HYAException(
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail,
		int iMsgID,
		Object[] oMessageParams,
		Exception e) {
			super("",e);
			m_iMsgID = iMsgID;
			setArgs(oMessageParams);
			init(iSeverityCode,
			iErrorCode,
			bErrLogAvail);	}

	protected void init (
		int iSeverityCode,
		int iErrorCode,
		boolean bErrLogAvail) {
			setExceptionLocation();
			setErrorLogAvailable(bErrLogAvail);
			setErrorCode(iErrorCode);
			setSeverityCode(iSeverityCode);	}

	/**
	 * @param bAvail bAvail
	 */

	protected void setErrorLogAvailable(boolean bAvail) {
		m_bErrLogAvail = bAvail;	}

	/**
	 * @param iErrorCode iErrorCode
	 */

	protected void setErrorCode(int iErrorCode) {
		m_iErrorCode = iErrorCode;	}

	/**
	 * @param iSeverityCode iSeverityCode
	 */
	protected void setSeverityCode(int iSeverityCode) {
		m_iSeverityCode = iSeverityCode;	}

	protected void setExceptionLocation() {

		String strStack = parseCallStack();
		if ((strStack != null) && (strStack.trim().length() > 0)) {
			strStack = strStack.trim();
			// Parse String to get info.
			// Expect "at " + class +"." + method + "(" + srcfile + ":" + line + ")".
			int iAtIndex = strStack.indexOf(' ');
			int iLeftParenIndex = strStack.indexOf('(');
			int iColonIndex = strStack.indexOf(':');
			// Frames such as "(Native Method)" have no colon, so all three location fields keep
			// their defaults.
			if ((iAtIndex == -1) ||
				(iLeftParenIndex == -1) ||
				(iColonIndex == -1)) {
				// Bad string format.
			}
			else {
				m_strMethodName = strStack.substring(iAtIndex + 1, iLeftParenIndex);
				m_strSourceName = strStack.substring(iLeftParenIndex + 1, iColonIndex);
				try {
					m_iSourceLine = Integer.parseInt(strStack.substring(iColonIndex + 1, strStack.indexOf(')')));
				}
				catch (NumberFormatException nfEx) {
					// Method and source are already set at this point. Only the line stays at -1.
					ResourceBundle oBundle = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.exception.HYAResExceptions");
					// A number format exception resulted from a bad input string to parseInt.

					System.out.println(oBundle.getString("Bad_format_") + strStack);
				}
			}
		}	}

	/**
	 * Reads the stack trace line PARSE_DEPTH lines below the top.
	 * @return A string with stack trace info.
	 */

	protected String parseCallStack() {
		String strCallStack = null;
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			new Exception().printStackTrace(printWriter);
			String strStack = stringWriter.getBuffer().toString();
			StringReader stringReader = new StringReader(strStack);
			BufferedReader bufferedReader = new BufferedReader(stringReader);

			// Throw away the lines not asked for.
			for (int i = 0; i < PARSE_DEPTH; i++) {
				bufferedReader.readLine();
			}
			strCallStack = bufferedReader.readLine();
		}
		catch (IOException ioEx) {
			ioEx.printStackTrace();
		}

		return strCallStack;
	}

	public boolean ErrorLogAvailable() {
		return(m_bErrLogAvail);	}

	/**
	 * @return the error code
	*/

	public int getErrorCode() {
		return m_iErrorCode;	}

	/**
	 * @return the severity code
	*/

	public int getSeverityCode() {
		return m_iSeverityCode;	}

	public String getSourceName() {
		return m_strSourceName;
	}


	public void setSourceName(String strSourceName) {
		this.m_strSourceName = strSourceName;
	}

	public int getSourceLine() {
		return m_iSourceLine;
	}

	public void setSourceLine(int iSourceLine) {
		this.m_iSourceLine = iSourceLine;
	}

	public String getMethodName() {
		return m_strMethodName;
	}

	public void setMethodName(String strMethodName) {
		this.m_strMethodName = strMethodName;
	}

	public int getMessageID() {
		return m_iMsgID;
	}

	public LinkedList getMessageParams() {
		return m_lstMsgParams;
	}

	public void setMessageID(int iMessageID) {
		this.m_iMsgID = iMessageID;
	}

	public void setMessageParams(LinkedList lstMessageParams) {
		this.m_lstMsgParams = lstMessageParams;
	}


	public String getMessage() {
		ResourceBundle oBundle = null;
		String strMsg = null;

		if (this.m_iMsgID == HYAException.NO_MESSAGE_ID) {
			strMsg = super.getMessage();
		}
		else {
			oBundle = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.exception.HYAResExceptions");

			// ResourceBundle throws MissingResourceException when no key exists for this ID.
			strMsg = oBundle.getString(Integer.toString(this.m_iMsgID));

			// When there is a cause, RemoteException appends "; nested exception is:" and the
			// cause text, so this string is non-empty and is added after the formatted text.
			String strSuperMsg = super.getMessage();

			if (m_lstMsgParams != null) {

				// Only the bundle text is the pattern; the cause text is appended afterwards, so
				// its braces or quotes stay as they are. For example, "{0} missing" with param
				// "Sales" gives "Sales missing".
				MessageFormat mf = new MessageFormat(strMsg);
				strMsg = mf.format(m_lstMsgParams.toArray());
			}

			if ((strSuperMsg != null) &&
				(strSuperMsg.trim().length() > 0) ) {
				strMsg += strSuperMsg ;
			}

		}

		return(strMsg);
	}

	/**
	 * A plain lookup that ignores this exception's params and detail text.
	 */
	public String getMessage(int iMsgID) {
		ResourceBundle bundle = null;
		bundle = HYAResourceFactory.getBundle("com.brinera.analyzer.utils.exception.HYAResExceptions");
		return(bundle.getString(Integer.toString(iMsgID)));
	}


	private void setArgs(Object[] ooParams) {

		// A null array throws NullPointerException. An empty array leaves the params as they were.
		if (ooParams.length > 0) {
			m_lstMsgParams = new LinkedList();
		}

		for (int i=0;i<ooParams.length;i++) {

			m_lstMsgParams.add(ooParams[i]);

		}
	}


}
