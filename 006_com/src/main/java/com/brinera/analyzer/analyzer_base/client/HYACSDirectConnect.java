/*
 * Connection that calls an in-process HYASessionMgr instead of sending packets. Login and the
 * auth-server lookup go straight to the manager, and callers then reach a server session object
 * through getSSSession and the OLAP and SQL accessors. The manager is created lazily and reused.
 * The server session is an admin or user session, chosen by the client type, and it is given the
 * manager's object cache. doProcessRequest always throws, because this mode has no packet path.
 * Login first logs out any current session, and logout frees a user session's resources before
 * dropping it.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.session.HYASessionMgr;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
import com.brinera.analyzer.usersession_base.server.HYASSAdminSession;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HYACSDirectConnect extends HYACSConnection {
	protected IHYAXBaseSession mSSBaseSession = null;
	private HYASessionMgr mSessionMgr = null;
	private IHYAObjCache mObjCache = null;
	
	// ************************************************************
	// Constructor
	// ************************************************************
	public HYACSDirectConnect(IHYAObjCache objCache, String clientType,
			boolean traceOutput) {
		super(clientType,traceOutput);
		mObjCache = objCache;
	}

	// ************************************************************
	// HYACSConnection interface
	// ************************************************************
	public Object doProcessRequest(IHYATransmitListener transmitListener,
			String dataPacket) throws HYAException {
		// Request processing is not available in direct mode.
        throw new HYAException(200, 1, false, 10006);
    }

    public int getConnectionType() {
        return CONNECTIONTYPE_DIRECT;
    }

	private boolean connect(IHYATransmitListener transmitListener)
	        throws HYAException {
		// The manager is created only on first use; doLogout does not clear it, so later logins
		// reuse the same instance.
		if (mSessionMgr == null)
			mSessionMgr = new HYASessionMgr(mObjCache, Locale.getDefault());

		return mSessionMgr == null;
	}

	private boolean disconnect(IHYATransmitListener transmitListener) {
		mSessionMgr = null;
		return true;
	}

	public List getAuthServers(IHYATransmitListener transmitListener)
	        throws HYAException {
		// If not logged in, make sure the session manager exists
		if (!this.isLoggedIn())
			connect(transmitListener);

		return mSessionMgr.getAuthenticationServers();
	}

	public HYASecUser doLogin(IHYATransmitListener transmitListener,
			HYASecAuthenticationCredential authCred) throws HYAException {
		HYASecUser user = null;

		// Logging out first releases the previous server session before the new credential is
		// tried.
		if (this.isLoggedIn())
			this.doLogout(transmitListener);
		
		connect(transmitListener);

        beforeTransmit(transmitListener);
		try {
			mSessionMgr.doLogin(authCred);
			user = mSessionMgr.getCurrentUser();
			if (user != null) {
				// An existing session object, such as one made earlier by getSSSession while
				// logged out, is kept; only its object cache is set again from the manager.
				if (mSSBaseSession == null) {
					if (CLIENTTYPE_ADMINISTRATOR.equals(mClientType))
						mSSBaseSession = new HYASSAdminSession();
					else
						mSSBaseSession = new HYASSUserSession();
				}
				((IHYAServerSession)mSSBaseSession).setObjCache(mSessionMgr.getObjCache());
			}
		} finally
		{
			afterTransmit(transmitListener);
		}
		// The flag is set only after afterTransmit has run. If getCurrentUser returned null, the
		// connection stays logged out.
		mIsLoggedIn = user != null;
		return user;
	}

	public boolean doLogout(IHYATransmitListener transmitListener) {
		boolean result = true;
		
		if (mIsLoggedIn ) {
			// The flag is cleared before the teardown, so isLoggedIn already reads false while the
			// session's resources are being freed.
			mIsLoggedIn = false;
			// Release the user session's resources before dropping the session
			if (mSSBaseSession != null) {
				if (mSSBaseSession instanceof HYASSUserSession)
					((HYASSUserSession) mSSBaseSession).freeResources();
			}
			mSSBaseSession = null;
			result = mSessionMgr.doLogout(null);
		}
		
		return result;
	}

	// ************************************************************
	// Direct session access
	// ************************************************************
	public IHYAXBaseSession getSSSession() {
		// A new session is built only when nobody is logged in and no session object exists, for
		// example right after a logout. Otherwise the existing session is returned unchanged.
		if (!mIsLoggedIn && mSSBaseSession == null) // Not logged in and no session yet
		{
			try
			{
				connect(null);
			} catch (Throwable e) {
				Date now = new Date();
				System.out.println(now + ": HYACSDirectConnect::getSSSession() -> unable to create SessionMgr.");
				return null;
			}
			if (CLIENTTYPE_ADMINISTRATOR.equals(mClientType))
				mSSBaseSession = new HYASSAdminSession();
			else
				mSSBaseSession = new HYASSUserSession();

			((IHYAServerSession)mSSBaseSession).setObjCache(mSessionMgr.getObjCache());
			return (mSSBaseSession);
		} else
			return mSSBaseSession;
	}

	public IHYAXOLAP createSSOLAP(String olapName) {
		// The current session must be a non-null HYASSUserSession, the non-administrator case, or
		// the cast or the call throws; createSQLDataSource below has the same requirement.
		return ((HYASSUserSession) mSSBaseSession).getOLAP(olapName);
	}

	public IHYAXSQLDataSource createSQLDataSource(String dataSourceName) {
		return ((HYASSUserSession) mSSBaseSession).getSQLDataSource(dataSourceName);
	}
}
