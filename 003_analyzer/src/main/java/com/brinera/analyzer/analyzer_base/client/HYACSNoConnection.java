/*
 * Serves the client in-process with no server link: no request is sent, and doProcessRequest and
 * doLogin always throw. Callers work through getSSSession instead, which lazily builds an admin or
 * user session depending on the client type and hands it the shared object cache.
 */
package com.brinera.analyzer.analyzer_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.usersession_base.server.HYASSAdminSession;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;

public class HYACSNoConnection extends HYACSConnection {
	/**
	 * Null until getSSSession first succeeds, and again after doLogout.
	 */
	protected IHYAXBaseSession mSSBaseSession = null;

	public HYACSNoConnection(IHYAObjCache objCache, String clientType, boolean traceOutput) {
		super(objCache, clientType, traceOutput);
		// Counts as logged in from construction, since there is no login step.
		mIsLoggedIn = true;
	}

	public Object doProcessRequest(IHYATransmitListener tmListener, String strXMLData) throws HYAException {
		// error now hard coded need to replace
		throw new HYAException(200, 1, false, 10004);
	}

	public int getConnectionType() {
		return 3;
	}

	public HYASecUser doLogin(IHYATransmitListener tmListener, String strUserID, String strPwd) throws HYAException {
		throw new HYAException(200, 1, false, 10005);
	}

	/**
	 * Always returns true. A user session has its resources freed; the session is dropped in any
	 * case, so the next getSSSession builds a fresh one and sets mIsLoggedIn again.
	 */
	@Override
	public boolean doLogout(IHYATransmitListener tmListener) {
		boolean result = true;
		if (mIsLoggedIn) {
			mIsLoggedIn = false;
			if (mSSBaseSession != null) {
				if (mSSBaseSession instanceof HYASSUserSession) {
					((HYASSUserSession) mSSBaseSession).freeResources();
				}
			}
			mSSBaseSession = null;
			result = true;
		}
		return result;
	}

	public IHYAXBaseSession getSSSession() {
		if (mSSBaseSession == null) {
			try {
				// Only the exact client type ADMINISTRATOR gets an admin session; if creation
				// fails the exception is logged and null is returned.
				if ("ADMINISTRATOR".equals(mClientType)) {
					mSSBaseSession = new HYASSAdminSession();
				} else {
					mSSBaseSession = new HYASSUserSession();
				}
				((IHYAServerSession) mSSBaseSession).setObjCache(mObjCache);
				mIsLoggedIn = true;
			} catch (Exception e) {
				HYAUtil.DebugExceptionOut(e);
			}
		}
		return mSSBaseSession;
	}
}
