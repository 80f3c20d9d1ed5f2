/*
 * Declares session commands that read or change users (HYASecUser), database connections
 * (HYAOLAPDBConnection, HYAOLAPDatabaseList) and report groups, plus a String constant for each
 * command and for its arguments. Each XMLTAG value spells its method's name exactly, even where
 * the constant's own name differs: XMLTAG_SAVEDATABASECONNECTIONS holds "saveDatabases". Every
 * method takes an IHYATransmitListener first and declares HYAException as its one checked
 * exception. IHYAXUserSession extends this interface, so these methods and constants belong to it
 * too.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

public interface IHYAXBaseSession {
	/**
	 * Interface fields are implicitly static and final, and these Strings are compile-time
	 * constants, so the compiler copies them into every class that reads them. Changing a value
	 * therefore means recompiling those classes, and renaming a method without renaming its tag
	 * leaves the two out of step.
	 */
	public final static String XMLTAG_PING = "pingRequest";
	public final static String XMLTAG_UPDATEUSER = "updateUser";
	public final static String XMLTAG_UPDATESHADOWPWD = "updateEssbaseShadowPwd";
	public final static String XMLTAG_UPDATEPASSWORDFORUSER = "updatePasswordForUser";
	public final static String XMLTAG_GETDATABASE = "getDatabase";
	public final static String XMLTAG_GETNAMEDDATABASE = "getDatabaseByName";
	public final static String XMLTAG_GETREPORTGROUPBYNAME = "getReportGroupByName";
	public final static String XMLTAG_ADDDBTOUSER = "addDBToUser";
	public final static String XMLTAG_UPDATEREPORTGROUPPROPS = "updateReportGroupProps";
	public final static String XMLTAG_UPDATEREPORTGROUPPERMFORUSERGROUP = "updateReportGrpPermForUserGrp";
	public final static String XMLTAG_UPDATEDBFORUSER = "updateDBForUser";
	public final static String XMLTAG_DELETEDBFROMUSER = "deleteDBFromUser";
	public final static String XMLTAG_GETALLDATABASES = "getAllDatabases";
	public final static String XMLTAG_GETDATABASES = "getDatabases";
	public final static String XMLTAG_GETNEWDATABASESFROMSERVER = "getNewDatabasesFromServer";
	public final static String XMLTAG_GETHFMAPPSFROMSERVER = "getHFMApplicationsFromServer";
	public final static String XMLTAG_GETALIASTABLENAMES ="getAliasTableNames";
	public final static String XMLTAG_SAVEDATABASECONNECTIONS = "saveDatabases";
	public final static String XMLTAG_DELETEUSERGROUPFROMREPORTGROUP = "deleteUserGrpFromReportGrp";
	public final static String XMLTAG_GETUSERGROUPSFORUSER = "getUserGroupsForUser";
	public final static String XMLTAG_ADDUSERGROUPTOREPORTGROUP = "addUserGrpToReportGrp";
	public final static String XMLTAG_DELETEDATABASECONNECTION = "deleteDatabaseConnection";
	public final static String XMLTAG_GETREPOSREPORTGROUP = "getReposReportGrp";
		
	/**
	 * The argument tags do not always equal the Java parameter names. "SecUser" stands for
	 * secUser, "ReportGroupID" for reportGroupID, "connection" for connectionList and
	 * "savelinkinfo" for saveLinkInfo, so neither name can be derived from the other.
	 */
	public final static String PARAMTAG_SECUSER = "SecUser";
	public final static String PARAMTAG_OLAPDB = "OLAPDB";
	public final static String PARAMTAG_STRCONNECTINFO = "connectInfo";
	public final static String PARAMTAG_STRUSERGROUPID = "strUserGroupID";
	public final static String PARAMTAG_REPORTGROUPID = "ReportGroupID";
	public final static String PARAMTAG_STRINSTANCEPERMID = "strInstancePermID";	
	public final static String PARAMTAG_REPORTGROUP = "reportGroup";
	/**
	 * IHYAXOLAP declares a field with this name and the same value, and the same holds for
	 * PARAMTAG_STRDBID. A type that inherits from both interfaces must qualify these names,
	 * because an unqualified use is ambiguous to the compiler.
	 */
	public final static String PARAMTAG_STRUSERID = "strUserID";
	public final static String PARAMTAG_STRDBID = "strDBID";
	public final static String PARAMTAG_STRDBNAME = "strDBName";
	public final static String PARAMTAG_STRREPORTGROUPNAME = "strReportGroupName";
	public final static String PARAMTAG_STROBJLINKPROPS = "strObjLinkProps";
	public final static String PARAMTAG_CONNECTION = "connection";
	public final static String PARAMTAG_SAVELINKINFO = "savelinkinfo";
	public final static String PARAMTAG_STRLINKUSERID = "strLinkUserID";
	public final static String PARAMTAG_ALIASTABLE = "aliasTable";
	

	boolean pingRequest(IHYATransmitListener transmitListener) throws HYAException;
	/**
	 * Takes the database name before its ID, the reverse of updateDBForUser. Because all these
	 * arguments are Strings, a swapped pair still compiles.
	 */
	String addDBToUser(IHYATransmitListener transmitListener, String strUserID, String strDBName, String strDBID) throws HYAException ;
	/**
	 * The report-group ID is a boxed Integer, which admits null. The user-group ID comes first
	 * here, while deleteUserGrpFromReportGrp and addUserGrpToReportGrp put the report group first;
	 * the compiler rejects such a swap because the types differ.
	 */
	boolean updateReportGrpPermForUserGrp(IHYATransmitListener transmitListener, String strUserGroupID, Integer reportGroupID, String strInstancePermID ) throws HYAException;
	boolean updateReportGroupProps(IHYATransmitListener transmitListener, HYAReportGroup reportGroup) throws HYAException;
	boolean updateDBForUser(IHYATransmitListener transmitListener, String strUserID, String strDBID, String strDBName, String strConnectInfo) throws HYAException;
	boolean deleteDBFromUser(IHYATransmitListener transmitListener, String strUserID, String strDBID) throws HYAException;
	/**
	 * These three updates share one signature shape, an HYASecUser after the listener, so only the
	 * method called (and its tag) tells them apart.
	 */
	boolean updateUser(IHYATransmitListener transmitListener, HYASecUser secUser) throws HYAException;
	boolean updateEssbaseShadowPwd(IHYATransmitListener transmitListener, HYASecUser secUser) throws HYAException;
	boolean updatePasswordForUser(IHYATransmitListener transmitListener, HYASecUser secUser) throws HYAException;
	HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener transmitListener, String strConnectInfo ) throws HYAException;
	/**
	 * Raw List returns here and below carry no element type, so elements come back as Object and
	 * callers must cast them.
	 */
	List getHFMApplicationsFromServer(IHYATransmitListener transmitListener, String strConnectInfo) throws HYAException;
	List getAliasTableNames(IHYATransmitListener transmitListener, HYAOLAPDBConnection dbConnect) throws HYAException;
	/**
	 * connectionList is also a raw List, so the compiler checks nothing about its elements.
	 */
	List saveDatabases(IHYATransmitListener transmitListener, String strUserID, String strConnectInfo, boolean saveLinkInfo, List connectionList) throws HYAException;
	List getDatabases(IHYATransmitListener transmitListener, String strUserID) throws HYAException;
	List getAllDatabases(IHYATransmitListener transmitListener) throws HYAException;
	HYAReportGroup getReportGroupByName(IHYATransmitListener transmitListener, String strReportGroupName) throws HYAException;
	HYAOLAPDBConnection getDatabase(IHYATransmitListener transmitListener, String strUserID, String strDBID) throws HYAException;
	HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener transmitListener, String strUserID, String strDBName) throws HYAException;
	boolean deleteDatabaseConnection(IHYATransmitListener transmitListener, String strUserID, String strDBID) throws HYAException;
	boolean deleteUserGrpFromReportGrp(IHYATransmitListener transmitListener, Integer reportGroupID, String strUserGroupID) throws HYAException;
	/**
	 * Returns HYAReposReportGrp from the repository package, a different type from the
	 * HYAReportGroup that getReportGroupByName returns.
	 */
	HYAReposReportGrp getReposReportGrp(IHYATransmitListener transmitListener, Integer reportGroupId) throws HYAException;
	boolean addUserGrpToReportGrp(IHYATransmitListener transmitListener, Integer reportGroupID, String strUserGroupID) throws HYAException;
	List getUserGroupsForUser(IHYATransmitListener transmitListener, String strUserID) throws HYAException;
	
	
}
