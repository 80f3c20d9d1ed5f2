/*
 * Serves user, database-connection and report-group administration requests that arrive as XML,
 * forwarding each to the host UserSessionServer. handleXmlRequest parses the raw string, hands a
 * root element named request to the inherited dispatch method, and returns the outcome, or returns
 * the ServerException itself after logging it. Each handler reads its parameters from the request
 * node and calls the delegate method of the same name with a null AnalyzerContext. Any Throwable
 * from that call becomes the value of wrapException, so failures travel back as the response
 * instead of propagating. Boolean delegate results are boxed, and List results are cast to
 * Serializable on return.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.analyzer_base.server.XmlRequestDispatcher;
import com.brinera.analyzer.olap.common.DbConnectionInfo;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.exception.ServerException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class UserDatabaseService extends XmlRequestDispatcher {
	public UserDatabaseService(final ServerHandle hServer, final ContextWrapper wrapper) {
		super(hServer, wrapper);
	}

	/**
	 * Every handler calls this inside its try. A host that is not a UserSessionServer therefore
	 * raises ClassCastException there, and the handler converts it through wrapException.
	 */
	private UserSessionServer getDelegate() {
		return (UserSessionServer) getHost();
	}

	@Override
	public Serializable handleXmlRequest(final String strXml) {
		final AnalyzerContext lContext = null;
		Serializable lResult = null;
		try {
			final IHYAXMLGen lGen = HYAXMLBase.createXMLGen();
			// If the string fails to load, or the root is missing or has another name, nothing is
			// dispatched and null is returned, the same as a handler returning null.
			if (lGen.loadXML(strXml)) {
				final IHYAXMLNodeGen lRequestNode = lGen.getRootNode();
				if (lRequestNode != null && lRequestNode.getName().equals("request")) {
					lResult = dispatch(lRequestNode);
				}
			}
		} catch (final ServerException ex) {
			// Only ServerException is caught at this level. It is logged and then returned as the
			// response object itself, which works because every Throwable is Serializable. Other
			// exceptions from parsing or dispatch propagate.
			HYAUtil.logException(ex);
			lResult = ex;
		}
		return lResult;
	}

	public Serializable getRelatedContentServers(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable result = null;
		try {
			// The request node is not read; the delegate gets only the null context.
			result = getDelegate().getRelatedContentServers(lContext);
		} catch (final Throwable t) {
			result = wrapException(t);
		}
		return result;
	}

	public Serializable addDBToUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable result = null;
		// The keys are read in dbId, userId order, but the delegate takes userId first, then dbId,
		// then the connectInfo string. deleteDBFromUser passes dbId first, so argument order
		// differs per delegate method and must be kept exactly.
		final String dbId = getParam(lBaseNode, "strDBID", (String) null);
		final String userId = getParam(lBaseNode, "strUserID", (String) null);
		final String objLinkProps = getParam(lBaseNode, "connectInfo", (String) null);

		try {
			result = getDelegate().addDBToUser(lContext, userId, dbId, objLinkProps);
		} catch (final Throwable t) {
			result = wrapException(t);
		}
		return result;
	}

	public Serializable updateReportGrpPermForUserGrp(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean lResult = false;
		final String userGroupId = getParam(lBaseNode, "strUserGroupID", (String) null);
		// The report group id is an Integer starting as null and may reach the delegate as null.
		// The user group id comes before it in this call, the reverse of addUserGrpToReportGrp.
		final Integer reportGroupId = getParam(lBaseNode, "ReportGroupID", (Integer) null);
		final String instancePermId = getParam(lBaseNode, "strInstancePermID", (String) null);
		try {
			lResult = getDelegate().updateReportGrpPermForUserGrp(lContext, userGroupId, reportGroupId, instancePermId);
		} catch (final Throwable t) {
			return wrapException(t);
		}

		// The caller receives either a boxed Boolean or whatever wrapException produces, so it
		// must check the type before reading the answer.
		return new Boolean(lResult);
	}

	public Serializable updateReportGroupProps(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final ReportGroup reportGroup = new ReportGroup();
		// If the reportGroup parameter cannot be filled, the delegate is not called and Boolean
		// false comes back, the same value as an update the delegate refused.
		if (getParam(lBaseNode, "reportGroup", reportGroup)) {
			try {
				bResult = getDelegate().updateReportGroupProps(lContext, reportGroup);
			} catch (final Throwable t) {
				return wrapException(t);
			}
		}
		return new Boolean(bResult);
	}

	public Serializable updateDBForUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final String userId = getParam(lBaseNode, "strUserID", (String) null);
		final String dbId = getParam(lBaseNode, "strDBID", (String) null);
		final String instancePermId = getParam(lBaseNode, "strInstancePermID", (String) null);
		// The link properties come from the strObjLinkProps key here, while addDBToUser reads its
		// string from connectInfo.
		final String objLinkProps = getParam(lBaseNode, "strObjLinkProps", (String) null);
		try {
			bResult = getDelegate().updateDBForUser(lContext, userId, dbId, instancePermId, objLinkProps);
		} catch (final Throwable t) {
			return wrapException(t);
		}

		return new Boolean(bResult);
	}

	public Serializable deleteDBFromUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final String dbId = getParam(lBaseNode, "strDBID", (String) null);
		final String userId = getParam(lBaseNode, "strUserID", (String) null);
		try {
			bResult = getDelegate().deleteDBFromUser(lContext, dbId, userId);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return new Boolean(bResult);
	}

	public Serializable updateUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final HYASecUser uSecUser = new HYASecUser();
		// Follows the updateReportGroupProps pattern: a SecUser that cannot be filled yields false
		// without a delegate call.
		if (getParam(lBaseNode, "SecUser", uSecUser)) {
			try {
				bResult = getDelegate().updateUser(lContext, uSecUser);
			} catch (final Throwable t) {
				return wrapException(t);
			}
		}
		return new Boolean(bResult);
	}

	public Serializable updatePasswordForUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final HYASecUser user = new HYASecUser();
		// Reads the same SecUser key as updateUser, into a separate fresh HYASecUser.
		if (getParam(lBaseNode, "SecUser", user)) {
			try {
				bResult = getDelegate().updatePasswordForUser(lContext, user);
			} catch (final Throwable t) {
				return wrapException(t);
			}
		}
		return new Boolean(bResult);
	}

	public Serializable getNewDatabasesFromServer(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable result = null;
		// connectInfo is passed to getParam with "" as the third argument rather than the null
		// used in addDBToUser. getMsAsCubesFromServer and getHFMApplicationsFromServer do the
		// same.
		final String strObjLinkProps = getParam(lBaseNode, "connectInfo", "");
		try {
			result = getDelegate().getNewDatabasesFromServer(lContext, strObjLinkProps);
		} catch (final Throwable t) {
			result = wrapException(t);
		}
		return result;
	}

	public Serializable getMsAsCubesFromServer(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable result = null;
		final String strObjLinkProps = getParam(lBaseNode, "connectInfo", "");
		try {
			result = getDelegate().getMsAsCubesFromServer(lContext, strObjLinkProps);
		} catch (final Throwable t) {
			result = wrapException(t);
		}
		return result;
	}

	public Serializable getHFMApplicationsFromServer(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List lResult;
		final String strObjLinkProps = getParam(lBaseNode, "connectInfo", "");
		try {
			lResult = getDelegate().getHFMApplicationsFromServer(lContext, strObjLinkProps);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		// The cast to Serializable sits after the try. A returned list that is not Serializable
		// would therefore raise ClassCastException to the caller rather than pass through
		// wrapException, and the same holds for every List-returning handler below.
		return (Serializable) lResult;
	}

	public Serializable getAliasTableNames(final IHYAXMLNodeGen lBaseNode) {
		List lResult = null;
		final DbConnectionInfo dbConnection = new DbConnectionInfo();
		// If the connection parameter cannot be filled, no delegate call is made and null is
		// returned. The delegate call passes a literal null for the context.
		if (getParam(lBaseNode, "connection", dbConnection)) {
			try {
				lResult = getDelegate().getAliasTableNames(null, dbConnection);
			} catch (final Throwable t) {
				return wrapException(t);
			}
		}
		return (Serializable) lResult;
	}

	public Serializable saveDatabases(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List lResult = null;
		final String userId = getParam(lBaseNode, "strUserID", "");
		final String linkUserId = getParam(lBaseNode, "strLinkUserID", "");
		// savelinkinfo is read as a boolean with true given to getParam as the third argument.
		final boolean saveLinkInfo = getParam(lBaseNode, "savelinkinfo", true);
		// getParamList is given the connection key and the HYAOLAPDBConnection node name. Each
		// node it returns is parsed into a fresh DbConnectionInfo, and any node whose
		// objectFromXML returns false is skipped. The delegate may therefore receive fewer
		// connections than were sent, or an empty list.
		final List<IHYAXMLNodeGen> nodes = getParamList(lBaseNode, "connection",
				"HYAOLAPDBConnection");
		final List<DbConnectionInfo> dbConnections = new LinkedList<DbConnectionInfo>();
		for (final IHYAXMLNodeGen node : nodes) {
			final DbConnectionInfo dbConnection = new DbConnectionInfo();
			if (dbConnection.objectFromXML(node)) {
				dbConnections.add(dbConnection);
			}
		}

		// All parsing above runs before the try, so an exception while reading the connection
		// nodes is not converted by wrapException.
		try {
			lResult = getDelegate().saveDatabases(lContext, userId, linkUserId, saveLinkInfo, dbConnections);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return (Serializable) lResult;
	}

	public Serializable getDatabases(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List lResult = null;
		final String userId = getParam(lBaseNode, "strUserID", "");
		try {
			lResult = getDelegate().getDatabases(lContext, userId);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return (Serializable) lResult;
	}

	public Serializable getAllDatabases(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List lResult = null;
		try {
			lResult = getDelegate().getAllDatabases(lContext);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return (Serializable) lResult;
	}

	public Serializable getAuthServers(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List lResult = null;
		try {
			lResult = getDelegate().getAuthServers(lContext);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return (Serializable) lResult;
	}

	public Serializable getReportGroupByName(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable lResult = null;
		// A missing name is passed to getParam with "" as the third argument, not null.
		final String strReportGroupName = getParam(lBaseNode, "strReportGroupName", "");
		try {
			lResult = getDelegate().getReportGroupByName(lContext, strReportGroupName);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return lResult;
	}

	public Serializable getDatabase(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable lResult = null;
		final String strdbId = getParam(lBaseNode, "strDBID", "");
		final String strUserId = getParam(lBaseNode, "strUserID", "");
		try {
			// dbId is passed before userId here, while getDatabaseByName passes userId before the
			// database name.
			lResult = getDelegate().getDatabase(lContext, strdbId, strUserId);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return lResult;
	}

	public Serializable getDatabaseByName(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		Serializable lResult = null;
		final String strUserId = getParam(lBaseNode, "strUserID", "");
		final String strDBName = getParam(lBaseNode, "strDBName", "");
		try {
			lResult = getDelegate().getDatabaseByName(lContext, strUserId, strDBName);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return lResult;
	}

	public Serializable deleteDatabaseConnection(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final String strdbId = getParam(lBaseNode, "strDBID", "");
		final String strUserId = getParam(lBaseNode, "strUserID", "");
		try {
			// Keeps the dbId, userId order used by getDatabase.
			bResult = getDelegate().deleteDatabaseConnection(lContext, strdbId, strUserId);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return new Boolean(bResult);
	}

	public Serializable deleteUserGrpFromReportGrp(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final Integer ReportGroupID = getParam(lBaseNode, "ReportGroupID", (Integer) null);
		final String strUsrGroupID = getParam(lBaseNode, "strUserGroupID", (String) null);
		try {
			// The report group id precedes the user group id, matching addUserGrpToReportGrp.
			bResult = getDelegate().deleteUserGrpFromReportGrp(lContext, ReportGroupID, strUsrGroupID);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return new Boolean(bResult);
	}

	public Serializable getReposReportGrp(final IHYAXMLNodeGen lBaseNode) {
		// The id is read before the context is declared; the delegate's result is returned without
		// boxing or casting.
		final Integer ReportGroupID = getParam(lBaseNode, "ReportGroupID", (Integer) null);
		final AnalyzerContext lContext = null;
		Serializable bResult = null;
		try {
			bResult = getDelegate().getReposReportGrp(lContext, ReportGroupID);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return bResult;
	}

	public Serializable addUserGrpToReportGrp(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		boolean bResult = false;
		final Integer ReportGroupID = getParam(lBaseNode, "ReportGroupID", (Integer) null);
		final String strUsrGroupID = getParam(lBaseNode, "strUserGroupID", (String) null);
		try {
			bResult = getDelegate().addUserGrpToReportGrp(lContext, ReportGroupID, strUsrGroupID);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return new Boolean(bResult);
	}

	public Serializable getUserGroupsForUser(final IHYAXMLNodeGen lBaseNode) {
		final AnalyzerContext lContext = null;
		List result = null;
		// strUserID starts as null rather than the "" used by getDatabases, so an absent id may
		// reach the delegate as null.
		final String strUserID = getParam(lBaseNode, "strUserID", (String) null);
		try {
			result = getDelegate().getUserGroupsForUser(lContext, strUserID);
		} catch (final Throwable t) {
			return wrapException(t);
		}
		return (Serializable) result;
	}

}
