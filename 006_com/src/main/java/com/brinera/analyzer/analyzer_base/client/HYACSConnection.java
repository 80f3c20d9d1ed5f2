/*
 * Common base for client connections to a server. Subclasses supply the transport: the connection
 * type, the auth-server lookup, request processing, login and logout. This class keeps the session
 * ID, client type, trace flag, login state and the time of the last exchange. Subclasses such as
 * HYACSDirectConnect and HYACSDirectConnectXML wrap each exchange in beforeTransmit and
 * afterTransmit. These stamp the time and notify the main listener, then the per-call listener.
 * The disconnect and version-mismatch notifications clear the login flag before they call the
 * disconnect listener.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.Date;
import java.util.List;

public abstract class HYACSConnection {
	public static final int CONNECTIONTYPE_HTTP = 0; // Client (HTTP/Servlet) connecting to remote server 
	public static final int CONNECTIONTYPE_DIRECTXML = 1; // Client connecting to local server binary data
	public static final int CONNECTIONTYPE_DIRECT = 2; // Client connecting to local server
	public static final int CONNECTIONTYPE_NOCONNECTION = 3; // Client connecting to local server only user

	public static final String CLIENTTYPE_ANALYZER = "ANALYZER";
	public static final String CLIENTTYPE_ADMINISTRATOR = "ADMINISTRATOR";
	public static final String CLIENTTYPE_LOGIN = "LOGIN";
	
	/**
	 * Starts as the "NEW SESSION" marker; HYACSDirectConnectXML overwrites it with the ID its
	 * request carries back after processing.
	 */
	protected String mSessionID = "NEW SESSION";
	protected String mClientType;
	protected boolean mTraceOutput = false;
	
	protected IHYATransmitListener mMainTMListener = null;
	protected IHYADisconnectListener mDisconnectListener = null;
	
	/**
	 * Milliseconds since the epoch, set at construction so that getLastTransmitDate has a value
	 * before the first exchange.
	 */
	protected long mLastTransmitDate = new Date().getTime();
	protected boolean mIsLoggedIn = false;

	// ************************************************************
	// Constructor
	// ************************************************************
	public HYACSConnection(String clientType, boolean traceOutput)
	{
		mClientType = clientType;
		mTraceOutput = traceOutput;
	}

	// ************************************************************
	// Abstract Interface
	// ************************************************************
	public abstract int getConnectionType();
	public abstract List getAuthServers(IHYATransmitListener transmitListener)
	    throws HYAException;
	public abstract Object doProcessRequest(IHYATransmitListener transmitListener, String dataPacket)
	    throws HYAException; 
	public abstract HYASecUser doLogin(IHYATransmitListener transmitListener, 
        HYASecAuthenticationCredential credential) throws HYAException;
    public abstract boolean doLogout(IHYATransmitListener transmitListener)
    	throws HYAException;

    /**
     * DIRECT and NOCONNECTION count as direct, HTTP and DIRECTXML do not, and any other type value
     * falls back to false.
     */
    public boolean isDirect() 
    {
    	switch(getConnectionType())
    	{
    	case CONNECTIONTYPE_HTTP:
    		return false;
    	case CONNECTIONTYPE_DIRECTXML:
    		return false;
    	case CONNECTIONTYPE_DIRECT:
    		return true;
    	case CONNECTIONTYPE_NOCONNECTION:
    		return true;
    	default:
    		return false;
    	}
    }
	
	public boolean isLoggedIn()
	{
		return mIsLoggedIn;
	}
	
	// ************************************************************
	// Listeners
	// ************************************************************
	public void setMainTMListener(IHYATransmitListener listener)
	{
		mMainTMListener = listener;
	}
	
	public void setDisconnectListener(IHYADisconnectListener listener)
	{
		mDisconnectListener = listener;
	}
	
	protected void fireDisconnectListener(String transmitID)
	{
		// The flag is cleared before the listener runs, so isLoggedIn already reads false inside
		// onDisconnect.
		mIsLoggedIn = false;
		if(mDisconnectListener != null)
			mDisconnectListener.onDisconnect(transmitID);
	}
	
	protected void fireVersionMismatchListener(
        String serverVersion,
        String clientVersion)
	{
		// Like fireDisconnectListener, this marks the connection logged out before the listener
		// sees the mismatch.
		mIsLoggedIn = false;
	    if(mDisconnectListener != null)
	        mDisconnectListener.onVersionMismatch(serverVersion,clientVersion);
	}

	// ************************************************************
	// Reporting
	// ************************************************************
	protected void beforeTransmit(IHYATransmitListener listener) 
	{
		// The time is stamped before the listeners run, so a listener reading getLastTransmitDate
		// sees the start of this exchange.
		mLastTransmitDate = new Date().getTime();
		if(mMainTMListener != null)
            mMainTMListener.beforeTransmit();
		// The identity check keeps a per-call listener that is also the main listener from being
		// notified twice. For example, passing mMainTMListener itself gives one beforeTransmit
		// call, not two.
		if(listener != null && listener != mMainTMListener)
            listener.beforeTransmit();
	}

	protected void afterTransmit(IHYATransmitListener listener)
	{
		// The time is stamped again at the end, so getLastTransmitDate reflects when the most
		// recent exchange finished.
		mLastTransmitDate = new Date().getTime();
		if(mMainTMListener != null)
            mMainTMListener.afterTransmit();
		if(listener != null && listener != mMainTMListener)
            listener.afterTransmit();
	}

	public long getLastTransmitDate()
	{
		return mLastTransmitDate;
	}
}
