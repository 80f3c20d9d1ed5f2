/*
 * Connects the client to an in-process session manager instead of a network, so raw XML requests
 * through doProcessRequest are refused with an exception. doLogin creates the manager on first
 * use, logs out any earlier session, logs in, and on success builds an admin or user server-side
 * session sharing the manager's object cache. doLogout frees user-session resources, drops that
 * session and asks the manager to log out.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.usersession_base.server.HYASSAdminSession;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.Locale;

public class HYACSDirectConnect extends HYACSConnection
{
	protected IHYAXBaseSession mSSBaseSession = null;
	private HYASessionMgr mSessionMgr = null;


	public HYACSDirectConnect(IHYAObjCache objCache, String clientType, boolean traceOutput)
	{
		super(objCache, clientType, traceOutput);
	}

	// network activity functors
	// not supported for direct connection
	public Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException
	{
		throw new HYAException(200, 
								1,
								false,
								10006);
	}

	public int getConnectionType() { return CONNECTIONTYPE_DIRECT; }

	// connection functions
	private boolean connect(IHYATransmitListener tmListener) throws HYAException
	{
		// init data access
		if (mSessionMgr == null)
			mSessionMgr = new HYASessionMgr(mObjCache, Locale.getDefault());
		return (mSessionMgr == null);
	}
	private boolean disconnect(IHYATransmitListener tmListener)
	{
		mSessionMgr = null;
		return true;
	}

	public HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException
	{
		HYASecUser result = null;

		connect(tmListener);

		// Logging out first drops any earlier server-side session before a new one replaces it.
		if (isLoggedIn()) doLogout(tmListener);

		beforeTransmit(tmListener);
		try
		{
			mSessionMgr.doLogin(strUserID, strPwd);
			result = mSessionMgr.getCurrentUser();
			
			// A null user means the login gave no user; no server-side session is built and the
			// login flag stays false.
			if (result != null)
			{
				// create server side session
				if (CLIENTTYPE_ADMINISTRATOR.equals(mClientType))
				{
					mSSBaseSession = new HYASSAdminSession();
				}
				else
				{
					mSSBaseSession = new HYASSUserSession();
				}

				((IHYAServerSession)mSSBaseSession).setObjCache(mSessionMgr.getObjCache());
			}
		}
		finally
		{
			// Runs even when the manager throws, so listeners always get the matching
			// afterTransmit.
			afterTransmit(tmListener);
		}

		mIsLoggedIn = (result != null);

		return result;
	}

	public boolean doLogout(IHYATransmitListener tmListener)
	{
		boolean result = true;	
		if (mIsLoggedIn)
		{
			// Cleared first, so repeated calls skip this block and just return true.
			mIsLoggedIn = false;

			if (mSSBaseSession != null)
			{
				// Only user sessions have resources freed; admin sessions are simply dropped.
				if (mSSBaseSession instanceof HYASSUserSession)
					((HYASSUserSession)mSSBaseSession).freeResources();
			}
			mSSBaseSession = null;

			result = mSessionMgr.doLogout(null);
		}
	
		return result;
	}

	public IHYAXBaseSession getSSSession() { return mSSBaseSession; }

}
