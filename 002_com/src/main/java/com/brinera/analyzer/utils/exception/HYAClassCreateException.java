package com.brinera.analyzer.utils.exception;

/**
 * Passes every argument unchanged to HYAException. Each constructor goes through init, so the
 * recorded method, source and line are those of this class's own constructor, not of the code that
 * threw it.
 */
public class HYAClassCreateException extends HYAException {
	
	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (MsgId unique/defined in the resource bundle)
	 */

	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,int iMsgID) {
		super(iSeverityCode,iErrorCode,bErrLogAvail,iMsgID);
	}

	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (MsgId unique/defined in the resource bundle)
	 * @param t the cause
	 */
	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,int iMsgID,Throwable t) {
		// This overload takes a Throwable cause. An Exception argument binds to the next overload,
		// which HYAException handles the same way.
		super(iSeverityCode,iErrorCode,bErrLogAvail,iMsgID,t);
	}

	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (MsgId unique/defined in the resource bundle)
	 * @param e the cause
	 */

	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,int iMsgID,Exception e) {
		super(iSeverityCode,iErrorCode,bErrLogAvail,iMsgID,e);
	}

	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param strDetails details  - do not separate with tabs - messes up output.
	 * @param e the cause
	 * @see HYAException
	 */
	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,String strDetails,Exception e) {
		// Gives the message text directly. The message ID stays NO_MESSAGE_ID, so getMessage
		// returns this text, plus the cause suffix when e is non-null.
		super(iSeverityCode,iErrorCode,bErrLogAvail,strDetails,e);
	}

	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (MsgId unique/defined in the resource bundle)
	 * @param oMessageParams Params to be fitted into message
	 */
	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,int iMsgID,Object[] oMessageParams) {
		// oMessageParams must not be null. An empty array means the message is never run through
		// MessageFormat.
		super(iSeverityCode,iErrorCode,bErrLogAvail,iMsgID,oMessageParams);
	}

	/**
	 * Constructor for the HYAClassCreateException class.
	 * @param iSeverityCode A severity code (see IHYAExcSeverityCode).
	 * @param iErrorCode An error code (see IHYAExcErrorCode).
	 * @param bErrLogAvail true if the error was logged.
	 * @param iMsgID a message ID (MsgId unique/defined in the resource bundle)
	 * @param oMessageParams Params to be fitted into message
	 * @param e the cause
	 */

	
	public HYAClassCreateException(int iSeverityCode,int iErrorCode,boolean bErrLogAvail,int iMsgID,Object[] oMessageParams,Exception e) {
		super(iSeverityCode,iErrorCode,bErrLogAvail,iMsgID,oMessageParams,e);
	}

}
