package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapts XML client requests to HYASSBaseSession. Each public method reads its parameters from the
 * request node, calls the host session with a null first argument, and returns either a
 * Serializable result or whatever handleException makes of a failure.
 */
public class HYASSXBaseSession extends HYASSX_Base {

	public HYASSXBaseSession(IHYASSBaseXML ssHost, HYASSCache ssCache) {
		super(ssHost, ssCache);
	}

	/**
	 * The host passed to the constructor must be a HYASSBaseSession, or every call that goes
	 * through here fails with a ClassCastException.
	 */
	private HYASSBaseSession getBaseSession() {
		return (HYASSBaseSession) getHostObj();
	}

	/**
	 * Returns null when the string does not parse or its root element is not named "request".
	 * Callers cannot tell either case apart from a null result of processRequest.
	 */
	public Serializable processClientRequest(String strXMLRequest) {
		Serializable objResponse = null;
		IHYAXMLNodeGen rootRequestNode = null;
		try {

			IHYAXMLGen objXML = (IHYAXMLGen) getSSCache()
					.getClassFactory().createObject("IHYAXMLGen");
			if (objXML.createFromString(strXMLRequest)) {
				rootRequestNode = objXML.getRoot();
				if (rootRequestNode != null
						&& rootRequestNode.getName().equals("request")) {
					objResponse = processRequest(rootRequestNode);
				}
			}
		} catch (HYAClassCreateException e) {
			HYAUtil.logException(e);
			// A failure to create the XML generator is returned as the response itself rather than
			// thrown, so the caller has to check the type of the returned object.
			objResponse = e;
		}
		return objResponse;
	}

	/***************************************************************************
	 * addDBToUser
	 * 
	 * Create a new database connection with specified parameters, add it to the
	 * database, and associate the user with it.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable addDBToUser(IHYAXMLNodeGen requestNode) {

		String result = null;

		String strDBID = getParameterString(requestNode, "strDBID", null);
		String strUserID = getParameterString(requestNode, "strUserID", null);
		String strConnectInfo = getParameterString(requestNode, "connectInfo",
				null);

		try {
			// The session takes the user ID before the DB ID here, while deleteDBFromUser takes
			// them the other way round, so keep each call's argument order matched to its callee.
			// Absent parameters are passed on as null.
			result = getBaseSession().addDBToUser(null, strUserID, strDBID,
					strConnectInfo);

		} catch (Throwable t) {
			// Any Throwable, including Errors, becomes the returned value, so a failure reaches
			// the client as a response instead of propagating.
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * updateReportGrpPermForUserGrp
	 * 
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updateReportGrpPermForUserGrp(
			IHYAXMLNodeGen requestNode) {

		boolean result = false;

		String strUserGrpID = getParameterString(requestNode,
				"strUserGroupID", null);
		// An absent ReportGroupID is passed to the session as a null Integer, not as zero.
		Integer iReportGrpID = getParameterInteger(requestNode,
				"ReportGroupID", null);
		String strNewPermID = getParameterString(requestNode,
				"strInstancePermID", null);

		try {
			result = getBaseSession().updateReportGrpPermForUserGrp(null,
					strUserGrpID, iReportGrpID, strNewPermID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * updateReportGroupProps
	 * 
	 * Update report group with the property values sent in the request.
	 * 
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updateReportGroupProps(IHYAXMLNodeGen requestNode) {

		boolean result = false;
		HYAReportGroup reportGroup = new HYAReportGroup();
		// If the request has no usable "reportGroup" element, the session is never called and
		// false is returned, the same value a failed update gives.
		if (this.getParameterObject(requestNode, "reportGroup", reportGroup)) {
			try {
				result = getBaseSession()
						.updateReportGroupProps(null, reportGroup);
			} catch (Throwable t) {
				return handleException(t);
			}
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * updateDBForUser
	 * 
	 * Update a database connection, used by this user, with new values for
	 * permission and link properties.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updateDBForUser(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		String strUserID = getParameterString(requestNode, "strUserID", null);
		String strDBID = getParameterString(requestNode, "strDBID", null);
		String strPermID = getParameterString(requestNode, "strInstancePermID",
				null);
		String strObjLinkProps = getParameterString(requestNode,
				"strObjLinkProps", null);

		try {
			result = getBaseSession().updateDBForUser(null, strUserID, strDBID,
					strPermID, strObjLinkProps);

		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * deleteDBFromUser
	 * 
	 * Delete the database with the given DB id from the given user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable deleteDBFromUser(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		String strDBID = getParameterString(requestNode, "strDBID", null);
		String strUserID = getParameterString(requestNode, "strUserID", null);
		try {
			result = getBaseSession().deleteDBFromUser(null, strDBID, strUserID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * updateUser
	 * 
	 * Update the information for a user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updateUser(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		HYASecUser secUser = new HYASecUser();
		// As in updateReportGroupProps, a missing or unreadable "SecUser" element yields false
		// without calling the session.
		if (this.getParameterObject(requestNode, "SecUser", secUser)) {
			try {
				result = getBaseSession().updateUser(null, secUser);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * updateEssbaseShadowPwd
	 * 
	 * Update the Essbase shadow password for a user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updateEssbaseShadowPwd(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		HYASecUser secUser = new HYASecUser();
		// A missing or unreadable "SecUser" element yields false without calling the session.
		if (this.getParameterObject(requestNode, "SecUser", secUser)) {
			try {
				result = getBaseSession().updateEssbaseShadowPwd(null, secUser);
			} catch (Throwable t) {
				return handleException(t);
			}
		}
		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * updatePasswordForUser
	 * 
	 * Update the password for a user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable updatePasswordForUser(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		HYASecUser secUser = new HYASecUser();
		// A missing or unreadable "SecUser" element yields false without calling the session.
		if (this.getParameterObject(requestNode, "SecUser", secUser)) {
			try {
				result = getBaseSession().updatePasswordForUser(null, secUser);
			} catch (Throwable t) {
				return handleException(t);
			}

		}
		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * getNewDatabasesFromServer
	 * 
	 * Refresh the list of available databases from the server.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen requestNode) {

		HYAOLAPDatabaseList result = null;

		// An absent connectInfo is passed as an empty string here, unlike addDBToUser, which
		// passes null.
		String connectInfo = getParameterString(requestNode, "connectInfo", "");

		try {
			result = getBaseSession().getNewDatabasesFromServer(null,
					connectInfo);

		} catch (Throwable t) {
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * getHFMApplicationsFromServer
	 * 
	 * Refresh the list of available HFM applications from the server.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen requestNode) {

		List result = null;

		String connectInfo = getParameterString(requestNode, "connectInfo", "");

		try {
			result = getBaseSession().getHFMApplicationsFromServer(null,
					connectInfo);
		} catch (Throwable t) {
			return handleException(t);
		}

		// The cast lets null through but throws ClassCastException if the session returns a list
		// that is not Serializable. It sits outside the try, so handleException never sees that
		// failure.
		return (Serializable) result;
	}

	/***************************************************************************
	 * getAliasTableNames
	 * 
	 * Get all alias table names associated with the given database connection.
	 * 
	 * @param requestNode
	 * @return List of alias table names
	 */
	public Serializable getAliasTableNames(IHYAXMLNodeGen requestNode) {

		List result = null;

		HYAOLAPDBConnection olapDB = new HYAOLAPDBConnection();
		// When no usable "connection" element is present the session is not called and null is
		// returned.
		if (this.getParameterObject(requestNode, "connection", olapDB)) {
			try {
				result = getBaseSession().getAliasTableNames(null, olapDB);
			} catch (Throwable t) {
				return handleException(t);
			}

		}
		return (Serializable) result;
	}

	/***************************************************************************
	 * saveDatabases
	 * 
	 * description: Save the database connection objects to the database,
	 * associating them with this user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable saveDatabases(IHYAXMLNodeGen requestNode) {

		List result = null;

		String strUserID = getParameterString(requestNode, "strUserID", "");

		String strLinkUserID = getParameterString(requestNode, "strLinkUserID",
				"");

		// Link information is saved unless the request explicitly sets savelinkinfo to false.
		boolean saveLinkInfo = getParameterBoolean(requestNode, "savelinkinfo",
				true);
		List connList = getListParameter(requestNode, "connection",
				"HYAOLAPDBConnection");
		LinkedList dbConnList = new LinkedList();

		// Every element gets a fresh connection object. Elements that objectFromXML rejects are
		// dropped silently, so the session may receive fewer connections than were sent, still in
		// request order. For example, three elements with one rejected give a two-entry list.
		Iterator itr = connList.iterator();
		while (itr.hasNext()) {
			HYAOLAPDBConnection conn = new HYAOLAPDBConnection();
			if (conn.objectFromXML((IHYAXMLNodeGen) itr.next()))
				dbConnList.add(conn);
		}

		try {
			result = getBaseSession().saveDatabases(null, strUserID,
					strLinkUserID, saveLinkInfo, dbConnList);

		} catch (Throwable t) {
			return handleException(t);
		}

		// The same cast rule as in getHFMApplicationsFromServer applies: null passes, a
		// non-serializable list throws outside the try.
		return (Serializable) result;
	}

	/***************************************************************************
	 * getDatabases
	 * 
	 * Get list of database connection objects for the given user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getDatabases(IHYAXMLNodeGen requestNode) {

		List result = null;

		// Unlike getUserGroupsForUser, an absent user ID is sent as an empty string rather than
		// null.
		String strUserID = getParameterString(requestNode, "strUserID", "");

		try {
			result = getBaseSession().getDatabases(null, strUserID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return (Serializable) result;
	}

	/***************************************************************************
	 * getAllDatabases
	 * 
	 * Get list of all database connection objects from the database, regardless
	 * of user association.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getAllDatabases(IHYAXMLNodeGen requestNode) {

		List result = null;

		try {
			result = getBaseSession().getAllDatabases(null);

		} catch (Throwable t) {
			return handleException(t);
		}

		return (Serializable) result;
	}

	/***************************************************************************
	 * getReportGroupByName
	 * 
	 * Retrieve the report group object with the given name from the database.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getReportGroupByName(IHYAXMLNodeGen requestNode) {

		HYAReportGroup result = null;

		String strReportGroupName = getParameterString(requestNode,
				"strReportGroupName", "");

		try {
			result = getBaseSession().getReportGroupByName(null,
					strReportGroupName);

		} catch (Throwable t) {
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * getDatabase
	 * 
	 * Get the Database object with the given id from the database.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getDatabase(IHYAXMLNodeGen requestNode) {

		HYAOLAPDBConnection result = null;

		String strDBID = getParameterString(requestNode, "strDBID", "");

		String strUserID = getParameterString(requestNode, "strUserID", "");

		try {
			result = getBaseSession().getDatabase(null, strDBID, strUserID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * getDatabaseByName
	 * 
	 * Returns the database connection with the given name for the given user.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getDatabaseByName(IHYAXMLNodeGen requestNode) {

		HYAOLAPDBConnection result = null;

		String strUserID = getParameterString(requestNode, "strUserID", "");

		String strDBName = getParameterString(requestNode, "strDBName", "");

		try {
			result = getBaseSession().getDatabaseByName(null, strUserID,
					strDBName);

		} catch (Throwable t) {
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * deleteDatabaseConnection
	 * 
	 * Remove the database connection with the given database id from the
	 * database.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable deleteDatabaseConnection(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		String strDBID = getParameterString(requestNode, "strDBID", "");

		String strUserID = getParameterString(requestNode, "strUserID", "");

		try {
			result = getBaseSession().deleteDatabaseConnection(null, strDBID,
					strUserID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * deleteUserGrpFromReportGrp
	 * 
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		Integer iReportGrpID = getParameterInteger(requestNode,
				"ReportGroupID", null);
		String strUserGrpID = getParameterString(requestNode,
				"strUserGroupID", null);

		try {
			result = getBaseSession().deleteUserGrpFromReportGrp(null,
					iReportGrpID, strUserGrpID);
		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * getReposReportGrp
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getReposReportGrp(IHYAXMLNodeGen requestNode) {

		// A missing ReportGroupID reaches the session as null.
		Integer iReportGrpID = getParameterInteger(requestNode,
				"ReportGroupID", null);

		HYAReposReportGrp result = null;

		try {
			result = getBaseSession().getReposReportGrp(null, iReportGrpID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return result;
	}

	/***************************************************************************
	 * addUserGrpToReportGrp
	 * 
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen requestNode) {

		boolean result = false;

		Integer iReportGrpID = getParameterInteger(requestNode,
				"ReportGroupID", null);
		String strUserGrpID = getParameterString(requestNode,
				"strUserGroupID", null);

		try {
			result = getBaseSession().addUserGrpToReportGrp(null, iReportGrpID,
					strUserGrpID);

		} catch (Throwable t) {
			return handleException(t);
		}

		return Boolean.valueOf(result);
	}

	/***************************************************************************
	 * getUserGroupsForUser
	 * 
	 * Get the user group IDs for this user, if any.
	 * 
	 * @param requestNode
	 * @return
	 */
	public Serializable getUserGroupsForUser(IHYAXMLNodeGen requestNode) {

		List result = null;

		// An absent strUserID reaches the session as null.
		String strUserID = getParameterString(requestNode, "strUserID", null);

		try {
			result = getBaseSession().getUserGroupsForUser(null, strUserID);

		} catch (Throwable t) {

			return handleException(t);
		}

		return (Serializable) result;
	}

}
