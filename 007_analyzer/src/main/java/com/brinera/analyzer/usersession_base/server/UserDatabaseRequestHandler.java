/*
 * Turns XML request text into calls on a user-session service. processXmlRequest parses the text,
 * keeps only a root element named request and hands it to the inherited handleRequest. Each public
 * method that takes a node reads named parameters from it, calls one method of the
 * UserSessionServer2 obtained through getService, and returns the outcome as a Serializable. Every
 * handler passes a null AnalyzerContext and sends any Throwable from its try block to handleError,
 * returning that result instead of letting the failure propagate.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.BaseServerHandler;
import com.brinera.analyzer.analyzer_base.server.DelegatingAnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ServerContext;
import com.brinera.analyzer.olap.common.OlapDatabaseConnection;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.exception.UtilityException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds no fields of its own; everything it reads comes through the inherited getServer and
 * parameter readers.
 */
public class UserDatabaseRequestHandler extends BaseServerHandler {
	/**
	 * Creates the handler.
	 * 
	 * @param serverContext
	 *            the serverContext
	 * @param delegate
	 *            the delegate
	 */
	public UserDatabaseRequestHandler(ServerContext serverContext, DelegatingAnalyzerContext delegate) {
		super(serverContext, delegate);
	}

	/**
	 * The cast runs inside each handler's try block, so a server of another type surfaces as a
	 * ClassCastException passed to handleError.
	 */
	private UserSessionServer2 getService() {
		return (UserSessionServer2) getServer();
	}

	/**
	 * Null comes back in three cases: a missing root, a root with another name, or parse returning
	 * false. A UtilityException raised inside the try is logged and then returned as the response
	 * itself, so callers must check for an exception object as well as for null.
	 */
	public Serializable processXmlRequest(String xml) {
		IHYAXMLNodeGen node = null;
		Serializable response = null;
		try {
			IHYAXMLGen xmlGen = HYAXMLBase.createXMLGen();
			if (xmlGen.parse(xml)) {
				node = xmlGen.getRootNode();
				// only "request" root nodes are dispatched
				if (node == null || !node.getNodeName().equals("request")) {
					return null;
				}
				response = handleRequest(node);
			}
		} catch (UtilityException e) {
			HYAUtil.logException(e);
			response = e;
		}
		return response;
	}

	/**
	 * The node is not read; the service is called with only the null context.
	 */
	public Serializable getRelatedContentServers(IHYAXMLNodeGen node) {
		AnalyzerContext context = null;
		try {
			return getService().getRelatedContentServers(context);
		} catch (Throwable t) {
			return handleError(t);
		}
	}

	/**
	 * Parameters default to null when absent, and they reach getSecurityProperty in the order
	 * user, database, connectInfo, not the order in which they are read.
	 */
	public Serializable addDBToUser(IHYAXMLNodeGen node) {
		AnalyzerContext context = null;
		String repositoryID = getStringParam(node, "strDBID", (String) null);
		String userID = getStringParam(node, "strUserID", (String) null);
		String strSecProps = getStringParam(node, "connectInfo", (String) null);
		try {
			return getService().getSecurityProperty(context, userID, repositoryID, strSecProps);
		} catch (Throwable t) {
			return handleError(t);
		}
	}

	/**
	 * ReportGroupID stays a null Integer when absent and is passed on unchanged; the boolean from
	 * setSecurityAccess is boxed for the response.
	 */
	public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		String strUserGroupID = getStringParam(node, "strUserGroupID", (String) null);
		Integer reportGroupID = getIntegerParam(node, "ReportGroupID", (Integer) null);
		String strInstancePermID = getStringParam(node, "strInstancePermID", (String) null);
		try {
			bReturn = getService().setSecurityAccess(context, strUserGroupID, reportGroupID, strInstancePermID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * readObjectParam fills a fresh ReportGroup; if it returns false the service is skipped and
	 * false is returned, the same value as a save that did not succeed.
	 */
	public Serializable updateReportGroupProps(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		ReportGroup reportGrp = new ReportGroup();
		boolean bO = readObjectParam(node, "reportGroup", reportGrp);
		if (bO) {
			try {
				bReturn = getService().saveReportGroup(context, reportGrp);
			} catch (Throwable t) {
				return handleError(t);
			}
		}
		return new Boolean(bReturn);
	}

	/**
	 * Four string parameters, each null when absent, go to grantObjectAccess as user, database,
	 * permission and link properties.
	 */
	public Serializable updateDBForUser(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		String strUserID = getStringParam(node, "strUserID", (String) null);
		String strDBID = getStringParam(node, "strDBID", (String) null);
		String strInstancePermID = getStringParam(node, "strInstancePermID", (String) null);
		String strObjLinkProps = getStringParam(node, "strObjLinkProps", (String) null);
		try {
			bReturn = getService().grantObjectAccess(context, strUserID, strDBID, strInstancePermID, strObjLinkProps);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * The database ID is passed before the user ID here, the reverse of the order used for
	 * getSecurityProperty above.
	 */
	public Serializable deleteDBFromUser(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		String strRepositoryID = getStringParam(node, "strDBID", (String) null);
		String strUserID = getStringParam(node, "strUserID", (String) null);
		try {
			bReturn = getService().removeSecurityObject(context, strRepositoryID, strUserID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * Reads the same SecUser parameter as updatePasswordForUser; the two differ only in calling
	 * updateUser rather than saveUser.
	 */
	public Serializable updateUser(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		HYASecUser user = new HYASecUser();
		boolean bO = readObjectParam(node, "SecUser", user);
		if (bO) {
			try {
				bReturn = getService().updateUser(context, user);
			} catch (Throwable t) {
				return handleError(t);
			}
		}
		return new Boolean(bReturn);
	}

	/**
	 * An unreadable SecUser skips saveUser and yields false.
	 */
	public Serializable updatePasswordForUser(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		HYASecUser user = new HYASecUser();
		boolean bO = readObjectParam(node, "SecUser", user);
		if (bO) {
			try {
				bReturn = getService().saveUser(context, user);
			} catch (Throwable t) {
				return handleError(t);
			}
		}
		return new Boolean(bReturn);
	}

	/**
	 * connectInfo defaults to an empty string here rather than null, so the service never receives
	 * null for it.
	 */
	public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen node) {
		Serializable response = null;
		AnalyzerContext context = null;
		String strConnectInfo = getStringParam(node, "connectInfo", "");
		try {
			response = getService().getApplicationsAndDatabases(context, strConnectInfo);
		} catch (Throwable t) {
			return handleError(t);
		}
		return response;
	}

	/**
	 * The result of getCubes is returned directly from inside the try.
	 */
	public Serializable getMsAsCubesFromServer(IHYAXMLNodeGen node) {
		AnalyzerContext context = null;
		String strConnectInfo = getStringParam(node, "connectInfo", "");
		try {
			return getService().getCubes(context, strConnectInfo);
		} catch (Throwable t) {
			return handleError(t);
		}
	}

	/**
	 * The List from getHFMApplications is cast to Serializable at the return, which lies outside
	 * the try and so is not routed through handleError.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		String strConnectInfo = getStringParam(node, "connectInfo", "");
		try {
			response = getService().getHFMApplications(context, strConnectInfo);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

	/**
	 * When the connection parameter cannot be read, response is never assigned and null is
	 * returned, unlike the boolean handlers, which return false.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getAliasTableNames(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		OlapDatabaseConnection connection = new OlapDatabaseConnection();
		boolean bO = readObjectParam(node, "connection", connection);
		if (bO) {
			try {
				response = getService().getAliasTableNames(context, connection);
			} catch (Throwable t) {
				return handleError(t);
			}
		}
		return (Serializable) response;
	}

	/**
	 * savelinkinfo defaults to true, so link information is saved unless the request explicitly
	 * turns it off.
	 */
	@SuppressWarnings("unchecked")
	public Serializable saveDatabases(IHYAXMLNodeGen node) {
		Object response = null;
		AnalyzerContext context = null;
		String strUserID = getStringParam(node, "strUserID", "");
		String strLinkUserID = getStringParam(node, "strLinkUserID", "");
		boolean bSaveLinks = getBooleanParam(node, "savelinkinfo", true);
		// Child nodes are looked up under both the connection and HYAOLAPDBConnection names passed
		// to getChildNodes.
		List connList = getChildNodes(node, "connection", "HYAOLAPDBConnection");
		// build connection objects from the XML nodes
		List databases = new LinkedList();
		// A node whose objectFromXML returns false is dropped without notice: three child nodes
		// with one failing produce a list of two. An empty list is still sent to saveDatabases.
		Iterator it = connList.iterator();
		while (it.hasNext()) {
			IHYAXMLNodeGen currNode = (IHYAXMLNodeGen) it.next();
			OlapDatabaseConnection connection = new OlapDatabaseConnection();
			boolean bO = connection.objectFromXML(currNode);
			if (bO) {
				databases.add(connection);
			}
		}
		try {
			response = getService().saveDatabases(context, strUserID, strLinkUserID, bSaveLinks, databases);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

	/**
	 * A missing strUserID becomes an empty string before loadDatabases is called.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getDatabases(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		String strUserID = getStringParam(node, "strUserID", "");
		try {
			response = getService().loadDatabases(context, strUserID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

	/**
	 * Takes no parameters from the node and returns every database the service loads.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getAllDatabases(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		try {
			response = getService().loadAllDatabases(context);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

	/**
	 * The node is ignored; the list comes from getAllUsers.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getAuthServers(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		try {
			response = getService().getAllUsers(context);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

	/**
	 * A missing name is looked up as an empty string rather than null.
	 */
	public Serializable getReportGroupByName(IHYAXMLNodeGen node) {
		Serializable response = null;
		AnalyzerContext context = null;
		String reportGrpName = getStringParam(node, "strReportGroupName", "");
		try {
			response = getService().getReportGroupByName(context, reportGrpName);
		} catch (Throwable t) {
			return handleError(t);
		}
		return response;
	}

	/**
	 * Both IDs default to empty strings and reach getDatabaseInfo as database first, then user.
	 */
	public Serializable getDatabase(IHYAXMLNodeGen node) {
		Serializable response = null;
		AnalyzerContext context = null;
		String strDBID = getStringParam(node, "strDBID", "");
		String userID = getStringParam(node, "strUserID", "");
		try {
			response = getService().getDatabaseInfo(context, strDBID, userID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return response;
	}

	/**
	 * The user ID is passed before the database name to findDatabaseByName.
	 */
	public Serializable getDatabaseByName(IHYAXMLNodeGen node) {
		Serializable response = null;
		AnalyzerContext context = null;
		String strUserID = getStringParam(node, "strUserID", "");
		String strDBname = getStringParam(node, "strDBName", "");
		try {
			response = getService().findDatabaseByName(context, strUserID, strDBname);
		} catch (Throwable t) {
			return handleError(t);
		}
		return response;
	}

	/**
	 * Reads the same two IDs as deleteDBFromUser, but with empty-string defaults, and calls
	 * deleteDatabase instead.
	 */
	public Serializable deleteDatabaseConnection(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		String strRepositoryID = getStringParam(node, "strDBID", "");
		String strUserID = getStringParam(node, "strUserID", "");
		try {
			bReturn = getService().deleteDatabase(context, strRepositoryID, strUserID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * Takes the same ReportGroupID and strUserGroupID pair as addUserGrpToReportGrp; this one
	 * calls setGroupSecurity.
	 */
	public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		Integer reportGroupID = getIntegerParam(node, "ReportGroupID", (Integer) null);
		String strUserGroupID = getStringParam(node, "strUserGroupID", (String) null);
		try {
			bReturn = getService().setGroupSecurity(context, reportGroupID, strUserGroupID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * Whatever findReportGroup returns is sent back unchanged, including null.
	 */
	public Serializable getReposReportGrp(IHYAXMLNodeGen node) {
		AnalyzerContext context = null;
		Integer reportGroupID = getIntegerParam(node, "ReportGroupID", (Integer) null);
		try {
			return getService().findReportGroup(context, reportGroupID);
		} catch (Throwable t) {
			return handleError(t);
		}
	}

	/**
	 * The boolean from hasSecurityValue is boxed and returned as the outcome.
	 */
	public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen node) {
		boolean bReturn = false;
		AnalyzerContext context = null;
		Integer reportGroupID = getIntegerParam(node, "ReportGroupID", (Integer) null);
		String strUserGroupID = getStringParam(node, "strUserGroupID", (String) null);
		try {
			bReturn = getService().hasSecurityValue(context, reportGroupID, strUserGroupID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return new Boolean(bReturn);
	}

	/**
	 * strUserID stays null when absent; the group list is cast to Serializable outside the try.
	 */
	@SuppressWarnings("unchecked")
	public Serializable getUserGroupsForUser(IHYAXMLNodeGen node) {
		List response = null;
		AnalyzerContext context = null;
		String strUserID = getStringParam(node, "strUserID", (String) null);
		try {
			response = getService().getSecurityUserGroups(context, strUserID);
		} catch (Throwable t) {
			return handleError(t);
		}
		return (Serializable) response;
	}

}
