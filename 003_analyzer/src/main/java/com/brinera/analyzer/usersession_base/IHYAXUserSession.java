/*
 * Extends IHYAXBaseSession with commands for reports, report groups, user props, server info and
 * relational drill-through. A concrete implementing class must therefore supply these methods
 * along with every inherited one. As in the base interface, each XMLTAG value matches its method
 * name, and every method takes an IHYATransmitListener first and declares HYAException. Reports
 * are addressed in three ways: by HYAReportID, by a String GUID (newReport, removeReport), and by
 * name (getReportByName, reportNameExists).
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAInfo;

import java.util.List;

/**
 * Interface for commands on an IHYAUserSession.
 * <p>
 * Class member and method comments refer to userSession variables, parameters, return objects, etc.
 */
public  interface IHYAXUserSession extends IHYAXBaseSession{
	/**
	 * These are compile-time constants like the inherited tags. A field declared here with the
	 * same name as one in IHYAXBaseSession would hide the inherited one.
	 */
	public final static String XMLTAG_DOLOGIN = "doLogin";
	public final static String XMLTAG_LISTREPORTGROUPS = "listReportGroups";
	public final static String XMLTAG_GETSERVERINFO = "getServerInfo";
    public final static String XMLTAG_LISTREPORTS = "listReports";
	public final static String XMLTAG_NEWREPORT = "newReport";
    public final static String XMLTAG_GETREPORTBYNAME = "getReportByName";
    public final static String XMLTAG_GETREPORTGROUPBYID = "getReportGroupByID";
	public final static String XMLTAG_LOADREPORT = "loadReport";
    public final static String XMLTAG_GETREPORT = "getReport";
	public final static String XMLTAG_SAVEREPORT = "saveReport";
    public final static String XMLTAG_SAVEREPORTAS = "saveReportAs";
    public final static String XMLTAG_REMOVEREPORT = "removeReport";  
    public final static String XMLTAG_DELETEREPORT = "deleteReport"; 
    public final static String XMLTAG_DELETEREPORTS = "deleteReports";
    public final static String XMLTAG_DELETEREPORTGROUP = "deleteReportGroup";
    public final static String XMLTAG_REMOVEALLREPORTS = "removeAllReports";
    public final static String XMLTAG_GETUSERROLEPERMS = "getUserRolePerms";
    public final static String XMLTAG_REPORTNAMEEXISTS = "reportNameExists";
    public final static String XMLTAG_SAVEUSERPROPS = "saveUserProps";
    public final static String XMLTAG_LISTDATABASEAPPS = "listDatabaseApps";
    public final static String XMLTAG_LISTCUBES = "listCubes";
    public final static String XMLTAG_APPNAME = "AppName";
    public final static String XMLTAG_CUBENAME = "CubeName";
    public final static String XMLTAG_UPDATEREPORTPROPS = "updateReportProps";
	public final static String XMLTAG_TESTJDBCCONNECTION = "testJDBCConnection";
	public final static String XMLTAG_DORELATIONALQUERY = "doRelationalQuery";
	public final static String XMLTAG_GETCOLUMNSFORSQLQUERY = "getColumnsForSQLQuery";
	public final static String XMLTAG_ISHFMPLUGINSUPPORTED = "isHFMPlugInSupported";
	
    /**
     * Tag case does not always follow the parameter names: "reportID" matches reportID, but
     * reportState and reportProps are tagged "ReportState" and "ReportProps", and dtModel is
     * tagged "RelationalModel".
     */
    public final static String PARAMTAG_STRUSERNAME = "strUserName";
	public final static String PARAMTAG_STRPASSWORD = "strPassword";
	public final static String PARAMTAG_STRREPORTNAME = "strReportName";
	public final static String PARAMTAG_REPORTID = "reportID";
	public final static String PARAMTAG_USERPROPS = "userProps";
	public final static String PARAMTAG_USER = "user";
	public final static String PARAMTAG_SHOWALL = "showAll";
	public final static String PARAMTAG_JDBCCONNECTPARAMS="jdbcConnectParams";
	public final static String PARAMTAG_RELATIONALMODEL = "RelationalModel";
	public final static String PARAMTAG_MEMBERLIST = "memberList";
	public final static String PARAMTAG_LABELMODEALIAS = "labelModeAlias";
	public final static String PARAMTAG_COLNAME = "colName";
	public final static String PARAMTAG_REPORTPROPS = "ReportProps";
	public final static String PARAMTAG_REPORTSTATE = "ReportState";
	
	
	/**
	 * Takes both an HYASecUser and an HYAUserProps, while saveReport below receives user props as
	 * a plain String.
	 */
	boolean saveUserProps(IHYATransmitListener transmitListener, HYASecUser user, HYAUserProps userProps) throws HYAException;
	/**
	 * reportNameExists scopes the name by a boxed Integer group ID, which admits null, and takes
	 * no user ID, unlike getReportByName.
	 */
	boolean reportNameExists(IHYATransmitListener transmitListener, String reportName, Integer reportGroupID) throws HYAException;
	boolean updateReportProps(IHYATransmitListener transmitListener, HYAReportID reportID, HYAReportProps reportProps) throws HYAException ;

	// reports
	List listReportGroups(IHYATransmitListener transmitListener, String strUserID) throws HYAException;
	/**
	 * Narrows by user and report group. Like listReportGroups, it returns a raw List whose
	 * elements come back as Object.
	 */
	List listReports(IHYATransmitListener transmitListener, String strUserID, Integer reportGroupID) throws HYAException;
	/**
	 * newReport and removeReport use a String GUID, while getReportByName yields an HYAReportID,
	 * the key that loadReport and deleteReport take.
	 */
	String newReport(IHYATransmitListener transmitListener, String strGUID) throws HYAException;
	HYAReportGroup getReportGroupByID (IHYATransmitListener transmitListener, Integer reportgroupID) throws HYAException;
    HYAReportID getReportByName(IHYATransmitListener transmitListener, String strUserID, String strReportName) throws HYAException;
	/**
	 * loadReport and getReport share one signature, HYAReportID in and HYAReportStrings out, so
	 * only the method or tag chosen distinguishes them.
	 */
	HYAReportStrings loadReport(IHYATransmitListener transmitListener, HYAReportID reportID) throws HYAException;
    HYAReportStrings getReport(IHYATransmitListener transmitListener, HYAReportID reportID) throws HYAException;
	/**
	 * reportState and userProps are both Strings passed after the user and group IDs, so swapping
	 * them still compiles. This method returns a boolean, while saveReportAs returns an
	 * HYAReportID.
	 */
	boolean saveReport(IHYATransmitListener transmitListener, String strUserID,Integer reportGroupID, String reportState, String userProps) throws HYAException;
	/**
	 * strGUID, strReportName and strState are three consecutive Strings, so argument order is the
	 * only guard against mixing them up.
	 */
	HYAReportID saveReportAs(IHYATransmitListener transmitListener, String strUserID,Integer reportGroupID,String strGUID, String strReportName, 
     		String strState) throws HYAException;
	boolean deleteReport(IHYATransmitListener transmitListener, HYAReportID reportID) throws HYAException;
	/**
	 * Takes a raw List where deleteReport takes a single HYAReportID, so the compiler does not
	 * check the list's element type.
	 */
	boolean deleteReports(IHYATransmitListener transmitListener, List reportIDList) throws HYAException;
	boolean deleteReportGroup(IHYATransmitListener transmitListener, Integer reportGroupID) throws HYAException;
	boolean removeReport(IHYATransmitListener transmitListener, String strGUID) throws HYAException;
	boolean removeAllReports(IHYATransmitListener transmitListener) throws HYAException;
    HYAUserRolePerms getUserRolePerms(IHYATransmitListener transmitListener) throws HYAException;
	
	// server info
	HYAInfo getServerInfo(IHYATransmitListener transmitListener) throws HYAException;
	
	// relational DT
	boolean testJDBCConnection(IHYATransmitListener transmitListener, HYAJDBCConnectParams connectParams)
			throws HYAException;
	
	/**
	 * Returns HYAOLAPDrillThrough, the same type that IHYAXOLAP.getDrillThroughReport returns.
	 * memberList is a raw List.
	 */
	HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener transmitListener, HYARelationalDTModel dtModel, List memberList, boolean showAll)
			throws HYAException;
	
	/**
	 * Takes the same HYARelationalDTModel as doRelationalQuery, without the member list, and
	 * returns a raw List.
	 */
	List getColumnsForSQLQuery(IHYATransmitListener transmitListener, HYARelationalDTModel dtModel)
			throws HYAException;
	
	//HFM
	boolean isHFMPlugInSupported(IHYATransmitListener listener) throws HYAException;
	

}
