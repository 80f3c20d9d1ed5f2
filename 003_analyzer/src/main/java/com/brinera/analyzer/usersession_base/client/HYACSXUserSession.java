package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportStrings;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.HYAUserRolePerms;
import com.brinera.analyzer.usersession_base.IHYAXUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAInfo;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * Client side proxy class for defining HYA analyzer user session
 * functions.
 */
public class HYACSXUserSession extends HYACSXBaseSession implements IHYAXUserSession {

	/**
	 * Every method here composes a request named after itself, attaches parameters by name and
	 * sends it under that same name. Parameter names go out exactly as written and their casing is
	 * not uniform ("ReportGroupID", "reportID", "ReportProps"), so renaming one changes the
	 * request.
	 */
	public HYACSXUserSession(HYACSCache csCache, IHYACSBaseXML hostObj) {
		super(csCache, hostObj);
	}

	/**
	 * Saves the user properties.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param user
	 *            the user to save props for.
	 * @param userProps
	 *            the user properties.
	 * @return boolean true if successful.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public boolean saveUserProps(IHYATransmitListener tmListener, HYASecUser user, HYAUserProps userProps)
			throws HYAException {
		boolean result = false;

		// Only userProps guards the call. A null userProps returns false and nothing is sent,
		// while user is attached as given.
		if (userProps != null) {
			// create the xml request
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("saveUserProps", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "userProps", userProps);
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "user", user);

			result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "saveUserProps"));
		}

		return result;
	}

	/**
	 * Check the report name in the report group is exist using repository id.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportName
	 *            the report name.
	 * @param reportGrpID
	 *            the report group id.
	 * @return true if exists in repository already.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public boolean reportNameExists(IHYATransmitListener tmListener, String reportName, Integer reportGrpID)
			throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("reportNameExists", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportName", reportName);
		// Neither value is checked here; a null name or group id is attached as given.
		HYACSXUserSession.this.setMethodParameterInteger(requestNode, "ReportGroupID", reportGrpID);

		final boolean result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "reportNameExists"));

		return result;
	}

	/**
	 * Updates the repository report properties.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportID
	 *            the report id.
	 * @param reportProps
	 *            the report properties.
	 * @return boolean true if successful.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public boolean updateReportProps(IHYATransmitListener tmListener, HYAReportID reportID, HYAReportProps reportProps)
			throws HYAException {
		boolean result = false;

		// reportID itself must not be null, because it is dereferenced here. A report with no
		// repository id returns false and nothing is sent. So false means either that the report
		// is not stored yet or that the server answered false.
		if (reportID.getReposReportID() != null) {
			// create the xml request
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("updateReportProps", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "reportID", reportID);
			// Here "ReportProps" carries an object, while saveReport sends a String under the same
			// name.
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "ReportProps", reportProps);

			result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "updateReportProps"));
		}

		return result;
	}

	/**
	 * Composes a list of the reports (HYAReportID) the user can access
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strUserID
	 *            the user id.
	 * @param reportGrpID
	 *            the report group id.
	 * @return List a list of user report ids.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public List listReports(IHYATransmitListener tmListener, String strUserID, Integer reportGrpID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("listReports", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strUserID", strUserID);
		HYACSXUserSession.this.setMethodParameterInteger(requestNode, "ReportGroupID", reportGrpID);

		// The reply is cast to a raw List. A reply of any other type throws ClassCastException
		// here.
		final List resultList = (List) HYACSXUserSession.this.sendRequest(tmListener, requestNode, "listReports");

		return resultList;
	}

	/**
	 * Composes a list of report groups
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strUserID
	 *            the user ID.
	 * @return List a list of report groups.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public List listReportGroups(IHYATransmitListener tmListener, String strUserID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("listReportGroups", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strUserID", strUserID);
		// The reply is cast the same way as in listReports, with the same failure on a reply of
		// another type.
		final List resultList = (List) HYACSXUserSession.this.sendRequest(tmListener, requestNode, "listReportGroups");
		return resultList;
	}

	/**
	 * Create a new empty report session.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strReportState
	 *            the report state.
	 * @return The new report session id.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public String newReport(IHYATransmitListener tmListener, String strReportState) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("newReport", "600");

		// create the xml parameters
		if (strReportState != null) {
			// A null state leaves the ReportState parameter out entirely rather than sending it
			// empty.
			HYACSXUserSession.this.setMethodParameterString(requestNode, "ReportState", strReportState);
		}

		final String result = (String) HYACSXUserSession.this.sendRequest(tmListener, requestNode, "newReport");

		return result;
	}

	/**
	 * Returns the HYAReportGroup object for the supplied groupID
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param groupID
	 *            the report group ID.
	 * @return HYAReportGroup the report group.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAReportGroup getReportGroupByID(IHYATransmitListener tmListener, Integer groupID) throws HYAException {
		// A null groupID returns null without contacting the server.
		HYAReportGroup resultGroup = null;

		// create the xml request
		if (groupID != null) {
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("getReportGroupByID", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterInteger(requestNode, "ReportGroupID", groupID);

			resultGroup = (HYAReportGroup) HYACSXUserSession.this.sendRequest(tmListener, requestNode,
					"getReportGroupByID");
		}

		return resultGroup;
	}

	/**
	 * Returns a report (HYAReportID object) given its name and report group
	 * name
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strReportName
	 *            the report name.
	 * @param strReportGroupName
	 *            the report group name.
	 * @return HYAReportID the report id.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAReportID getReportByName(IHYATransmitListener tmListener, String strReportName, String strReportGroupName)
			throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("getReportByName", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportName", strReportName);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportGroupName", strReportGroupName);

		final HYAReportID resultReportID = (HYAReportID) HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"getReportByName");

		return resultReportID;
	}

	/**
	 * Returns a HYAReportStrings object that contains all of the strings
	 * associated with the report.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportID
	 *            the report ID to load.
	 * @return HYAReportStrings the report.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAReportStrings loadReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("loadReport", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterObject(requestNode, "reportID", reportID);

		// loadReport and getReport build identical requests apart from the method name.
		final HYAReportStrings result = (HYAReportStrings) HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"loadReport");

		return result;
	}

	/**
	 * Returns a HYAReportStrings object that contains all of the strings
	 * associated with the report.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportID
	 *            the report ID to load.
	 * @return HYAReportStrings the object which holds report strings.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAReportStrings getReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("getReport", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterObject(requestNode, "reportID", reportID);

		final HYAReportStrings result = (HYAReportStrings) HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"getReport");

		return result;
	}

	/**
	 * Returns true if the report was successfully saved.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strReportName
	 *            the name to give to the report when saved
	 * @param reportID
	 *            the integer ID associated with the report.
	 * @param strReportProps
	 *            the report properties.
	 * @param strReportState
	 *            the report state.
	 * @return boolean
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public boolean saveReport(IHYATransmitListener tmListener, String strReportName, Integer reportID,
			String strReportProps, String strReportState) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("saveReport", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportName", strReportName);
		// Here reportID is an Integer, whereas loadReport, getReport and deleteReport send a
		// HYAReportID object under the same name.
		HYACSXUserSession.this.setMethodParameterInteger(requestNode, "reportID", reportID);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "ReportProps", strReportProps);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "ReportState", strReportState);

		final boolean result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "saveReport"));

		return result;
	}

	/**
	 * Returns the HYAReportID if the report was successfully saved.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param strReportName
	 *            the report name.
	 * @param reportGroupID
	 *            the report group id.
	 * @param strReportGroupName
	 *            the report group name.
	 * @param strReportProps
	 *            the report properties XML.
	 * @param strReportState
	 *            the report state XML
	 * @return HYAReportID
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAReportID saveReportAs(IHYATransmitListener tmListener, String strReportName, Integer reportGroupID,
			String strReportGroupName, String strReportProps, String strReportState) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("saveReportAs", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportName", strReportName);
		HYACSXUserSession.this.setMethodParameterInteger(requestNode, "ReportGroupID", reportGroupID);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "strReportGroupName", strReportGroupName);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "ReportProps", strReportProps);
		HYACSXUserSession.this.setMethodParameterString(requestNode, "ReportState", strReportState);

		final HYAReportID result = (HYAReportID) HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"saveReportAs");

		return result;
	}

	/**
	 * Deletes the specified repository report.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportID
	 *            the report ID to delete.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean.
	 */
	@Override
	public boolean deleteReport(IHYATransmitListener tmListener, HYAReportID reportID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("deleteReport", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterObject(requestNode, "reportID", reportID);

		final boolean result = this
				.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "deleteReport"));
		return result;
	}

	/**
	 * Deletes the specified repository reports.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportIDs
	 *            -- List of reports IDs to delete.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean.
	 */
	@Override
	public boolean deleteReports(IHYATransmitListener tmListener, List reportIDs) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("deleteReports", "600");

		// The list parameter is created once before the loop, so every id becomes an item of a
		// single "reportID" list.
		final IHYAXMLNodeGen listNode = HYACSXUserSession.this.setListParameter(requestNode, "reportID");

		// reportIDs must not be null. An empty list still sends a request carrying an empty list.
		// An element that is not a HYAReportID throws ClassCastException before anything is sent.
		for (int j = 0; j < reportIDs.size(); j++) {
			HYACSXUserSession.this.setListItem(listNode, (HYAReportID) reportIDs.get(j));
		}

		final boolean result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"deleteReports"));
		return result;
	}

	/**
	 * Deletes the specified report group.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param reportGroupID
	 *            the report group id.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean.
	 */
	@Override
	public boolean deleteReportGroup(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("deleteReportGroup", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterInteger(requestNode, "ReportGroupID", reportGroupID);

		final boolean result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode,
				"deleteReportGroup"));
		return result;
	}

	/**
	 * Removes a report from memory.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param instName
	 *            the report instance name.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean.
	 */
	@Override
	public boolean removeReport(IHYATransmitListener tmListener, String instName) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("removeReport", "600");

		// create the xml parameters
		HYACSXUserSession.this.setMethodParameterString(requestNode, "instanceName", instName);

		// The report is named by its in-memory instance name, not by a HYAReportID.
		final boolean result = this
				.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "removeReport"));
		return result;
	}

	/**
	 * Returns information about the server HYA implementation.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @return HYAInfo the server info.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAInfo getServerInfo(IHYATransmitListener tmListener) throws HYAException {
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("getServerInfo", "600");

		final HYAInfo result = (HYAInfo) HYACSXUserSession.this.sendRequest(tmListener, requestNode, "getServerInfo");

		return result;
	}

	/**
	 * Removes all reports from the session.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @return boolean
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public boolean removeAllReports(IHYATransmitListener tmListener) throws HYAException {
		// No parameters are attached; the request is composed and sent in one expression.
		final boolean result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener,
				HYACSXUserSession.this.composeRequest("removeAllReports", "600"), "removeAllReports"));
		return result;
	}

	/**
	 * Returns a HYAUserRolePerms object
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @return HYAUserRolePerms
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 */
	@Override
	public HYAUserRolePerms getUserRolePerms(IHYATransmitListener tmListener) throws HYAException {
		final HYAUserRolePerms userRolePerms = (HYAUserRolePerms) HYACSXUserSession.this.sendRequest(tmListener,
				HYACSXUserSession.this.composeRequest("getUserRolePerms", "600"), "getUserRolePerms");
		return userRolePerms;
	}

	/**
	 * Test a JDBC connection to the server.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param connectParams
	 *            the parameters to connect.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean true if a connection was made.
	 */
	@Override
	public boolean testJDBCConnection(IHYATransmitListener tmListener, HYAJDBCConnectParams connectParams)
			throws HYAException {
		boolean result = false;
		// Null params return false without a request, the same answer as a failed connection.
		if (connectParams != null) {
			// create the xml request
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("testJDBCConnection", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "jdbcConnectParams", connectParams);

			result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "testJDBCConnection"));
		}
		return result;
	}

	/**
	 * Execute a relational query and return the result in HYAOLAPDrillThrough
	 * object format.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param relationalModel
	 *            the relational drill-through model.
	 * @param memList
	 *            the member list.
	 * @param labelModeAlias
	 *            whether alias label mode is used.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return HYAOLAPDrillThrough
	 */
	@Override
	public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener tmListener,
			HYARelationalDTModel relationalModel, List memList, boolean labelModeAlias) throws HYAException {
		HYAOLAPDrillThrough result = null;
		// Both the model and the member list are required. If either is null the method returns
		// null without contacting the server.
		if (memList != null && relationalModel != null) {
			// create the xml request
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("doRelationalQuery", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "RelationalModel", relationalModel);
			HYACSXUserSession.this.setMethodParameterBoolean(requestNode, "labelModeAlias", labelModeAlias);

			try {
				// the member list is sent serialized and Base64 encoded
				final byte[] memListBytes = HYAUtil.serialize(memList, true);
				// Base64 turns the serialized bytes into plain text, so they can travel as a
				// string parameter inside the XML request.
				final String strMemList = HYABase64Encoder.encode(memListBytes);
				HYACSXUserSession.this.setMethodParameterString(requestNode, "memberList", strMemList);

				result = (HYAOLAPDrillThrough) HYACSXUserSession.this
						.sendRequest(tmListener, requestNode, "doRelationalQuery");
			} catch (final HYAException ex) {
				throw ex;
			} catch (final Exception ex) {
				throw new IllegalStateException(ex);
			}
		}
		return result;
	}

	/**
	 * Execute a relational query and return the columns information.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @param relationalModel
	 *            the relational drill-through model.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return List
	 */
	@Override
	public List getColumnsForSQLQuery(IHYATransmitListener tmListener, HYARelationalDTModel relationalModel)
			throws HYAException {
		List result = null;
		// A null model returns null without contacting the server.
		if (relationalModel != null) {
			// create the xml request
			final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("getColumnsForSQLQuery", "600");

			// create the xml parameters
			HYACSXUserSession.this.setMethodParameterObject(requestNode, "RelationalModel", relationalModel);

			// The reply is cast to a raw List. A reply of any other type throws ClassCastException
			// here.
			result = (List) HYACSXUserSession.this.sendRequest(tmListener, requestNode, "getColumnsForSQLQuery");
		}
		return result;
	}

	/**
	 * Returns true if the HFM PlugIn is supported on the server.
	 * 
	 * @param tmListener
	 *            the message listener.
	 * @throws com.brinera.analyzer.utils.exception.HYAException
	 * @return boolean true if HFM PlugIn is supported.
	 */
	@Override
	public boolean isHFMPlugInSupported(IHYATransmitListener tmListener) throws HYAException {
		// The false initial value is always overwritten by the reply below.
		boolean result = false;
		// create the xml request
		final IHYAXMLNodeGen requestNode = HYACSXUserSession.this.composeRequest("isHFMPlugInSupported", "600");
		result = this.toBoolean(HYACSXUserSession.this.sendRequest(tmListener, requestNode, "isHFMPlugInSupported"));
		return result;
	}
}
