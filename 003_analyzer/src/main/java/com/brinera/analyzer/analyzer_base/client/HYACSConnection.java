/*
 * Base for the client's server connections: it holds the object cache, client type, session id and
 * login flag, and leaves the transport to subclasses through doProcessRequest, doLogin and
 * doLogout. Subclasses wrap each exchange in beforeTransmit and afterTransmit, which stamp the
 * last-transmit time and notify the main listener plus any per-call listener. The fire methods
 * clear the login flag before calling the disconnect listener, so isLoggedIn is already false
 * inside its callbacks.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.Date;

/**
 * client connection to the server
 */
public abstract class HYACSConnection
{
	// consts
	public static final int CONNECTIONTYPE_HTTP = 0;
	public static final int CONNECTIONTYPE_DIRECTXML = 1;
	public static final int CONNECTIONTYPE_DIRECT = 2;
	public static final int CONNECTIONTYPE_NOCONNECTION = 3;

	public static final String CLIENTTYPE_ANALYZER = "ANALYZER";
	public static final String CLIENTTYPE_ADMINISTRATOR = "ADMINISTRATOR";
	public static final String CLIENTTYPE_LOGIN = "LOGIN";
	
	// internal vars
	protected IHYAObjCache			mObjCache;
	protected String				mClientType;
	/**
	 * Placeholder until a subclass stores the session id returned with a request.
	 */
	protected String				mSessionID = "NEW SESSION";
	protected boolean				mTraceOutput = false;

	// listeners
	protected IHYATransmitListener mMainTMListener = null;
	protected IHYADisconnectListener mDisconnectListener = null;
	/**
	 * Starts at construction time, so idle time is measured from creation until the first
	 * exchange.
	 */
	protected long					mLastTransmitDate = new Date().getTime();
	protected boolean				mIsLoggedIn = false;
	
	// composition/decomposition
	public HYACSConnection(IHYAObjCache objCache, String clientType, boolean traceOutput)
	{
		mObjCache = objCache;
		mClientType = clientType;
		mTraceOutput = traceOutput;
	}

	/**
	 * Needs a non-null object cache.
	 */
	protected IHYAClassFactory getClassFact() { return mObjCache.getClassFactory(); }
	
	// accessors
	public abstract int getConnectionType();
	public boolean isDirect() 
	{ 
		// Worked cases: DIRECT (2) and NOCONNECTION (3) count as direct; HTTP (0), DIRECTXML (1)
		// and any unknown value do not.
		switch (getConnectionType())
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
	public boolean isLoggedIn() { return mIsLoggedIn; }

	// listeners
	public void setMainTMListener(IHYATransmitListener tmListener) { mMainTMListener = tmListener; }

	public void setDisconnectListener(IHYADisconnectListener disconnectListener) { mDisconnectListener = disconnectListener; }

	protected void fireDisconnectListener(String disconnectMessage)
	{
		mIsLoggedIn = false;
		// Listener is optional; without one the disconnect only clears the login flag.
		if (mDisconnectListener != null) mDisconnectListener.onDisconnect(disconnectMessage);
	}

	protected void fireVersionMismatchListener(String clientVersion, String serverVersion)
	{
		mIsLoggedIn = false;
		if (mDisconnectListener != null) mDisconnectListener.onVersionMismatch(clientVersion, serverVersion);
	}

	protected void beforeTransmit(IHYATransmitListener tmListener)
	{
		mLastTransmitDate = new Date().getTime();
		if (mMainTMListener != null) mMainTMListener.beforeTransmit();
		// The identity check keeps a listener that is also the main listener from being notified
		// twice.
		if (tmListener != null && tmListener != mMainTMListener)
			tmListener.beforeTransmit();
	}

	protected void afterTransmit(IHYATransmitListener tmListener)
	{
		// Stamped again after the exchange, so a long request counts as activity up to its end.
		mLastTransmitDate = new Date().getTime();
		if (mMainTMListener != null) mMainTMListener.afterTransmit();
		if (tmListener != null && tmListener != mMainTMListener)
			tmListener.afterTransmit();
	}

	/**
	 * get last date data was transmitted through this connection
	 * @return last date data transmitted
	 */
	public long getLastTransmitDate() 
	{
		return mLastTransmitDate;
	}

	// called by network activity functor
	public abstract Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException;

	// connection functions
	public abstract HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException;
	public abstract boolean doLogout(IHYATransmitListener tmListener) throws HYAException;
}
