/*
 * Client-side proxy for session operations on the base server. Each public method builds a request
 * node named after one operation and tagged with XMLTAG_VERSION600, fills in named parameters, and
 * passes it with the caller listener to sendRequest inherited from HYACSX_Base. The reply comes
 * back as a plain Object. Methods that report success pass it to toBoolean, and the others cast it
 * to the expected type (connection, report group, string or list). The class declares no fields of
 * its own, so any shared state lives in the superclass built from the cache and transmit objects.
 * Only getReportGroupByName and updateReportGroupProps check an argument before building a
 * request.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * The Concrete Class connects and communicates
 * with the Base Servers
 */
public class HYACSXBaseSession extends HYACSX_Base implements IHYAXBaseSession {
	
	/**
	 * Instantiate an instance of the HYACSXBaseSession
	 *
	 * @param cache A Cache object
	 * @param transmit Transmition object that communicates with the base server
	 */
	public HYACSXBaseSession(HYACSCache cache, IHYACSBaseXML transmit) {
		// The cache and transmit objects are handed to HYACSX_Base unchanged, and the request and
		// send helpers used below come from there.
		super(cache, transmit);
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#createSSOLAP(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, HYAOLAPDBConnection)
	 */
	public boolean createSSOLAP(IHYATransmitListener caller, String dbConnect, HYAOLAPDBConnection olapConnect) 
	throws HYAException 
	{		
		// Every method in this class passes the same operation string to composeRequest and to
		// sendRequest, so a new operation should follow the same pairing.
		IHYAXMLNodeGen request= composeRequest("createSSOLAP", XMLTAG_VERSION600);
		// The connection string goes out under the key serviceID rather than a key named after the
		// argument, and the close and SQL data source calls use the same key.
		setMethodParameterString(request, "serviceID", dbConnect);
		// The connection object is attached whole with the object setter, while plain strings use
		// the string setter.
		setMethodParameterObject(request, "olapConnect", olapConnect);
		// Nothing here catches HYAException, so a failed send reaches the caller instead of
		// turning into false.
		return toBoolean(sendRequest(caller, request, "createSSOLAP")); 		
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#closeSSOLAP(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String)
	 */
	public boolean closeSSOLAP(IHYATransmitListener caller, String dbConnect) 
	throws HYAException 
	{
		// Only the connection string is sent to close, with no connection object as in
		// createSSOLAP.
		IHYAXMLNodeGen request= composeRequest("closeSSOLAP", XMLTAG_VERSION600);
		setMethodParameterString(request, "serviceID", dbConnect);		
		return toBoolean(sendRequest(caller, request, "closeSSOLAP")); 		
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#createSQLDataSource(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String)
	 */
	public boolean createSQLDataSource(IHYATransmitListener caller, String dbConnect) 
	throws HYAException 
	{
		// This builds the same request shape as closeSQLDataSource below: one string under
		// serviceID and a boolean reply.
		IHYAXMLNodeGen request= composeRequest("createSQLDataSource", XMLTAG_VERSION600);
		setMethodParameterString(request, "serviceID", dbConnect);
		return toBoolean(sendRequest(caller, request, "createSQLDataSource")); 		
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#closeSQLDataSource(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String)
	 */
	public boolean closeSQLDataSource(IHYATransmitListener caller, String dbConnect) 
	throws HYAException 
	{
		IHYAXMLNodeGen request= composeRequest("closeSQLDataSource", XMLTAG_VERSION600);
		setMethodParameterString(request, "serviceID", dbConnect);
		return toBoolean(sendRequest(caller, request, "closeSQLDataSource")); 		
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#pingRequest(com.brinera.analyzer.analyzer_base.IHYATransmitListener)
	 */
	public boolean pingRequest(IHYATransmitListener caller) throws HYAException 
	{
		// No parameters are set, so the request carries only the operation name and version tag,
		// and the result depends only on the reply passed to toBoolean.
		IHYAXMLNodeGen request= composeRequest("pingRequest", XMLTAG_VERSION600);
		return toBoolean(sendRequest(caller, request, "pingRequest")); 		
	}	

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#updateUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, HYASecUser)
	 */
	@Override
	public boolean updateUser(IHYATransmitListener caller, HYASecUser user)
			throws HYAException {
		// satisfied starts false but is always overwritten by toBoolean before the return, so the
		// initial value never reaches the caller.
		boolean satisfied = false;
		IHYAXMLNodeGen request= composeRequest("updateUser", XMLTAG_VERSION600);
		
		// The whole user object goes under the key SecUser.
		setMethodParameterObject(request,"SecUser", user);

		Object response = sendRequest(caller, request, "updateUser");

		satisfied = toBoolean(response);

		return satisfied;
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#updatePasswordForUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, HYASecUser)
	 */
	public boolean updatePasswordForUser(IHYATransmitListener caller, HYASecUser user)	throws HYAException{
		boolean satisfied = false;
		// The request built here differs from the one in updateUser only in its operation name.
		// The key SecUser and the object parameter are the same.
		IHYAXMLNodeGen request= composeRequest("updatePasswordForUser", XMLTAG_VERSION600);
		
		setMethodParameterObject(request,"SecUser", user);

		Object response = sendRequest(caller, request, "updatePasswordForUser");

		satisfied = toBoolean(response);

		return satisfied;
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getDatabase(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String)
	 */
	public HYAOLAPDBConnection getDatabase(IHYATransmitListener caller, String dbID, String user) 
	throws HYAException 
	{
		IHYAXMLNodeGen request= composeRequest("getDatabase", XMLTAG_VERSION600);
		// The database identifier goes under strDBID and the user under strUserID. The argument
		// order is id then user, the reverse of getDatabaseByName.
		setMethodParameterString(request,"strDBID", dbID);
		setMethodParameterString(request,"strUserID", user);
		// The reply is cast straight to HYAOLAPDBConnection. A null reply yields null, and a reply
		// of any other type throws ClassCastException here.
		return (HYAOLAPDBConnection)sendRequest(caller, request, "getDatabase"); 		
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getDatabaseByName(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String)
	 */
	public HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener caller, String strUserID, String strDBName) 
	throws HYAException 
	{
		IHYAXMLNodeGen request= composeRequest("getDatabaseByName", XMLTAG_VERSION600);
		// The arguments come user first, then database name, so code switching between this method
		// and getDatabase must not reuse the same argument order.
		setMethodParameterString(request,"strUserID", strUserID);
		setMethodParameterString(request,"strDBName", strDBName);
		return (HYAOLAPDBConnection)sendRequest(caller, request, "getDatabaseByName"); 		
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getReportGroupByName(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.String)
	 */
	public HYAReportGroup getReportGroupByName(IHYATransmitListener caller, String reportGroupName) 
	throws HYAException {
		HYAReportGroup repGrp = null;
		// A null name short-circuits: no request is built or sent and null is returned, so a
		// caller cannot tell a null name from a null server reply.
		if(reportGroupName!=null){
			IHYAXMLNodeGen request= composeRequest("getReportGroupByName", XMLTAG_VERSION600);
			setMethodParameterString(request,"strReportGroupName", reportGroupName);
			// The cast is to HYAReportGroup, not the HYAReposReportGrp that getReposReportGrp
			// returns.
			repGrp = (HYAReportGroup)sendRequest(caller,request,"getReportGroupByName");
		
		}
		return repGrp;
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#addDBToUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String, String)
	 */
	public String addDBToUser(IHYATransmitListener caller, 
			String strUserID, 
			String strDBID, 
			String strObjLinkProps)
	throws HYAException {

		// Compose the request
		IHYAXMLNodeGen request = composeRequest("addDBToUser", XMLTAG_VERSION600);
		// The link properties string is sent under the key connectInfo here, while updateDBForUser
		// sends the same kind of argument under strObjLinkProps.
		setMethodParameterString(request,"strDBID", strDBID);
		setMethodParameterString(request,"strUserID", strUserID);
		setMethodParameterString(request,"connectInfo", strObjLinkProps);
		Object obj = sendRequest(caller, request, "addDBToUser");
		// The reply must be a String or null, and any other type fails the cast.
		return (String)obj;
	}
	
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#updateReportGroupProps(com.brinera.analyzer.analyzer_base.IHYATransmitListener, HYAReportGroup)
	 */
	public boolean updateReportGroupProps(IHYATransmitListener caller, HYAReportGroup reportGroup)
	throws HYAException {
		boolean satisfied = false;
		// A null report group returns false without contacting the server, so false can mean
		// either missing input or a negative reply.
		if(reportGroup!=null){
			IHYAXMLNodeGen request= composeRequest("updateReportGroupProps", XMLTAG_VERSION600);
			setMethodParameterObject(request,"reportGroup", reportGroup);
			Object response = sendRequest(caller, request, "updateReportGroupProps");
			satisfied = toBoolean(response);
		}
		return satisfied;
	}	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#updateReportGrpPermForUserGrp(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.String, java.lang.Integer, java.lang.String)
	 */
	public boolean updateReportGrpPermForUserGrp(IHYATransmitListener caller, 
			String strUserGroupID,
			Integer ReportGroupID,
			String strInstancePermID)
	throws HYAException {
		IHYAXMLNodeGen request= composeRequest("updateReportGrpPermForUserGrp", XMLTAG_VERSION600);
		setMethodParameterString(request,"strUserGroupID", strUserGroupID);
		// The report group id goes through the Integer setter, while the user group and permission
		// ids are strings.
		setMethodParameterInteger(request,"ReportGroupID", ReportGroupID);
		setMethodParameterString(request,"strInstancePermID", strInstancePermID);
		
		Object obj = sendRequest(caller, request, "updateReportGrpPermForUserGrp");
		return toBoolean(obj);
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#updateDBForUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String, String, String)
	 */
	public boolean updateDBForUser(IHYATransmitListener caller, 
			String strUserID, 
			String strDBID, 
			String strInstancePermID, 
			String strObjLinkProps)
	throws HYAException {
		// As in updateUser, false is only a placeholder that toBoolean always replaces.
		boolean satisfied = false;

		IHYAXMLNodeGen request= composeRequest("updateDBForUser", XMLTAG_VERSION600);
		
		setMethodParameterString(request,"strUserID", strUserID);
		setMethodParameterString(request,"strDBID", strDBID);
		setMethodParameterString(request,"strInstancePermID", strInstancePermID);
		// All four strings are handed to the setter as given, and no null check happens here.
		setMethodParameterString(request,"strObjLinkProps", strObjLinkProps);

		Object response = sendRequest(caller, request, "updateDBForUser");

		satisfied = toBoolean(response);
		return satisfied;
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#deleteDBFromUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String)
	 */
	public boolean deleteDBFromUser(IHYATransmitListener caller, String strDBID, String strUserID)
	throws HYAException {
		
		// The database id comes before the user id, the reverse of addDBToUser's argument order,
		// though the keys strDBID and strUserID are the same.
		IHYAXMLNodeGen request= composeRequest("deleteDBFromUser", XMLTAG_VERSION600);
		
		setMethodParameterString(request,"strDBID", strDBID);
		setMethodParameterString(request,"strUserID", strUserID);
		Object response = sendRequest(caller, request, "deleteDBFromUser");
		return toBoolean(response);
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getAllDatabases(com.brinera.analyzer.analyzer_base.IHYATransmitListener)
	 */
	public List getAllDatabases(IHYATransmitListener caller) 
	throws HYAException {
		
		// No filter parameter is set, unlike getDatabases, which narrows the request by strUserID.
		// The raw List reply is cast without checking its elements.
		IHYAXMLNodeGen request= composeRequest("getAllDatabases", XMLTAG_VERSION600);
		return (List) sendRequest(caller, request, "getAllDatabases"); 
		
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getAuthServers(com.brinera.analyzer.analyzer_base.IHYATransmitListener)
	 */
	public List getAuthServers(IHYATransmitListener caller) 
	throws HYAException {
		
		// This follows the same pattern as getAllDatabases: no parameters and a raw List reply.
		IHYAXMLNodeGen request= composeRequest("getAuthServers", XMLTAG_VERSION600);
		return (List) sendRequest(caller, request, "getAuthServers"); 
		
	}
	

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getDatabases(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String)
	 */
	public List getDatabases(IHYATransmitListener caller, String strUserID) 
	throws HYAException {
		
		
		IHYAXMLNodeGen request= composeRequest("getDatabases", XMLTAG_VERSION600);
		// A null strUserID is sent through as is, since nothing here checks it.
		setMethodParameterString(request,"strUserID", strUserID);
		return (List) sendRequest(caller, request, "getDatabases"); 
		
	}

	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getNewDatabasesFromServer(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String)
	 */
	public HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener caller, 
			String connectInfo) throws HYAException {
		
		// The connection string goes under connectInfo, and the reply is expected as an
		// HYAOLAPDatabaseList rather than a plain List.
		IHYAXMLNodeGen request= composeRequest("getNewDatabasesFromServer", XMLTAG_VERSION600);
		setMethodParameterString(request,"connectInfo", connectInfo);
		return (HYAOLAPDatabaseList) sendRequest(caller, request, "getNewDatabasesFromServer"); 
	}
	

	/**
	 * This sends connectInfo like getNewDatabasesFromServer, but it casts the reply to a raw List.
	 */
	public List getHFMApplicationsFromServer(IHYATransmitListener caller, String connectInfo) throws HYAException {
		
		IHYAXMLNodeGen request= composeRequest("getHFMApplicationsFromServer", XMLTAG_VERSION600);
		setMethodParameterString(request,"connectInfo", connectInfo);
		return (List) sendRequest(caller, request, "getHFMApplicationsFromServer"); 
	}

/**
* @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getAliasTableNames(com.brinera.analyzer.analyzer_base.IHYATransmitListener, com.brinera.analyzer.olap.common.HYAOLAPDBConnection)
*/
	public List getAliasTableNames(IHYATransmitListener caller, HYAOLAPDBConnection conn) throws HYAException {
		
		IHYAXMLNodeGen request= composeRequest("getAliasTableNames", XMLTAG_VERSION600);
		// The connection object goes under the key connection, the same key saveDatabases uses for
		// its list parameter.
		setMethodParameterObject(request, "connection",conn);
		return (List) sendRequest(caller, request, "getAliasTableNames"); 
}

	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#saveDatabases(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String, boolean, List)
	 */
	public List saveDatabases(IHYATransmitListener caller, 
			String strUserID, 
			String strLinkUserID, 
			boolean ssoConnection, 
			List stubList) 
	throws HYAException {
		IHYAXMLNodeGen request= composeRequest("saveDatabases", XMLTAG_VERSION600);
		IHYAXMLNodeGen listGen;
		setMethodParameterString(request,"strUserID", strUserID);
		setMethodParameterString(request,"strLinkUserID", strLinkUserID);
		// The ssoConnection flag is sent under the key savelinkinfo.
		setMethodParameterBoolean(request,"savelinkinfo", ssoConnection);
		
		// The list parameter has to exist on the request before items are added, and setListItem
		// writes into listGen rather than into request.
		listGen = setListParameter(request, "connection");
		
		// Each element is cast to HYAOLAPDBConnection, so another type throws ClassCastException
		// before anything is sent, and a null stubList throws NullPointerException. An empty list
		// still sends the request with an empty connection list, while three stubs give three
		// items for n = 0, 1 and 2.
		for (int n=0; n < stubList.size(); n++){
			setListItem(listGen, (HYAOLAPDBConnection)stubList.get(n));
		}
		// The reply is cast to a raw List with no check on what it holds.
		return (List) sendRequest(caller, request, "saveDatabases");
	}
	
	
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#deleteDatabaseConnection(com.brinera.analyzer.analyzer_base.IHYATransmitListener, String, String)
	 */
	public boolean deleteDatabaseConnection(IHYATransmitListener caller, String strDBID, String strUserID)
	throws HYAException {
		
		// The request shape matches deleteDBFromUser (strDBID then strUserID) and differs only in
		// the operation name.
		IHYAXMLNodeGen request= composeRequest("deleteDatabaseConnection", XMLTAG_VERSION600);
		
		setMethodParameterString(request,"strDBID", strDBID);
		setMethodParameterString(request,"strUserID", strUserID);
		Object response = sendRequest(caller, request, "deleteDatabaseConnection");
		return toBoolean(response);
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#deleteUserGrpFromReportGrp(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.Integer, java.lang.String)
	 */
	public boolean deleteUserGrpFromReportGrp(IHYATransmitListener caller, 
			Integer reportGrpID, 
			String strUserGroupID)
	throws HYAException {
		
		IHYAXMLNodeGen request= composeRequest("deleteUserGrpFromReportGrp", XMLTAG_VERSION600);
		
		// deleteUserGrpFromReportGrp and addUserGrpToReportGrp build identical requests apart from
		// the operation name.
		setMethodParameterInteger(request,"ReportGroupID", reportGrpID);
		setMethodParameterString(request,"strUserGroupID", strUserGroupID);
		Object response = sendRequest(caller, request, "deleteUserGrpFromReportGrp");
		return toBoolean(response);
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#addUserGrpToReportGrp(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.Integer, java.lang.String)
	 */
	public boolean addUserGrpToReportGrp(IHYATransmitListener caller, 
			Integer reportGrpID, 
			String strUserGroupID)
	throws HYAException {
		
		IHYAXMLNodeGen request= composeRequest("addUserGrpToReportGrp", XMLTAG_VERSION600);
		
		setMethodParameterInteger(request,"ReportGroupID", reportGrpID);
		setMethodParameterString(request,"strUserGroupID", strUserGroupID);
		Object response = sendRequest(caller, request, "addUserGrpToReportGrp");
		return toBoolean(response);
	}
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getUserGroupsForUser(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.String)
	 */
	public List getUserGroupsForUser(IHYATransmitListener caller, String strUserID)
	throws HYAException {
		
		// The user id goes under strUserID, the key used throughout this class for user ids.
		IHYAXMLNodeGen request= composeRequest("getUserGroupsForUser", XMLTAG_VERSION600);
		setMethodParameterString(request,"strUserID", strUserID);
		Object obj = sendRequest(caller, request, "getUserGroupsForUser");
		// A null reply returns null, and a non-List reply throws ClassCastException.
		return (List)obj;
	}
	
	/**
	 * @see com.brinera.analyzer.usersession_base.IHYAXBaseSession#getReposReportGrp(com.brinera.analyzer.analyzer_base.IHYATransmitListener, java.lang.Integer)
	 */
	public HYAReposReportGrp getReposReportGrp(IHYATransmitListener caller, Integer reportGrpID)
	throws HYAException {
		
		IHYAXMLNodeGen request= composeRequest("getReposReportGrp", XMLTAG_VERSION600);
		// The report group id goes under ReportGroupID, the same key used by
		// updateReportGrpPermForUserGrp and the user group membership calls.
		setMethodParameterInteger(request,"ReportGroupID", reportGrpID);
		Object obj = sendRequest(caller, request, "getReposReportGrp");
		// This returns HYAReposReportGrp from the repository package, a different type from the
		// HYAReportGroup returned by getReportGroupByName.
		return (HYAReposReportGrp)obj;
	}
}
