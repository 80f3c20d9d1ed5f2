package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAInfo;

import java.util.List;
import java.util.Properties;

/**
 * Report, server and relational operations of a user session. Each XMLTAG_ value names an
 * operation and each PARAMTAG_ value names an argument element. XML names are case-sensitive, so
 * the exact spelling of every value, including case, must match on both sides.
 */
public interface IHYAXUserSession extends IHYAXBaseSession
{   //public API

	//xml definitions
    //methods
    static final String XMLTAG_DOLOGIN                 = "doLogin";
	/**
	 * Most operation tags repeat the Java method name exactly, as listReportGroups does. When a
	 * method is renamed, its tag has to be kept in step.
	 */
	static final String XMLTAG_LISTREPORTGROUPS        = "listReportGroups";
	static final String XMLTAG_GETSERVERINFO           = "getServerInfo";
    static final String XMLTAG_LISTREPORTS			   = "listReports";
	static final String XMLTAG_GETREPORTBYNAME         = "getReportByName";
	static final String XMLTAG_GETREPORTGROUPBYID      = "getReportGroupByID";
	static final String XMLTAG_LOADREPORT   		   = "loadReport";
	static final String XMLTAG_SAVEREPORT   		   = "saveReport";
    static final String XMLTAG_SAVEREPORTAS 		   = "saveReportAs";
	static final String XMLTAG_DELETEREPORT 		   = "deleteReport";
	static final String XMLTAG_DELETEREPORTS		   = "deleteReports";
    static final String XMLTAG_DELETEREPORTGROUP	   = "deleteReportGroup";
	static final String XMLTAG_GETUSERROLEPERMS		   = "getUserRolePerms";
	static final String XMLTAG_GETSERVERPROPS		   = "getServerProps";
	static final String XMLTAG_REPORTNAMEEXISTS		   = "reportNameExists";
	static final String XMLTAG_REPORTGROUPNAMEEXISTS   = "reportGroupNameExists";
    static final String XMLTAG_SAVEUSERPROPS           = "saveUserProps"; 
    static final String XMLTAG_LISTDATABASEAPPS        = "listDatabaseApps"; 
    static final String XMLTAG_LISTCUBES               = "listCubes";
    /**
     * AppName and CubeName start upper-case and name no method of this interface. They are not
     * operation names like the tags around them.
     */
    static final String XMLTAG_APPNAME                 = "AppName"; 
    static final String XMLTAG_CUBENAME                = "CubeName"; 
    static final String XMLTAG_UPDATEREPORTPROPS       = "updateReportProps";
    static final String XMLTAG_TESTJDBCCONNECTION      = "testJDBCConnection";
    static final String XMLTAG_DORELATIONALQUERY       = "doRelationalQuery";
    static final String XMLTAG_GETCOLUMNSFORSQLQUERY   = "getColumnsForSQLQuery";
    static final String XMLTAG_ISHFMPLUGINSUPPORTED    = "isHFMPlugInSupported";
    static final String XMLTAG_GETMAILSERVER            = "getMailServer";
    static final String XMLTAG_SETMAILSERVER            = "setMailServer";
    //parameters
    static final String PARAMTAG_STRUSERNAME	       = "strUserName";
	/**
	 * Parameter tags mix case. Most start lower-case, but RelationalModel, ReportProps,
	 * ReportState and MailServer start upper-case, so copy them exactly.
	 */
	static final String PARAMTAG_STRPASSWORD 	       = "strPassword";
	static final String PARAMTAG_STRREPORTNAME 	       = "strReportName"; 
	static final String PARAMTAG_REPORTID 		       = "reportID"; 
    static final String PARAMTAG_USERPROPS             = "userProps"; 
    static final String PARAMTAG_USER                  = "user";
    static final String PARAMTAG_SHOWALL               = "showAll"; 
    static final String PARAMTAG_JDBCCONNECTPARAMS     = "jdbcConnectParams";
    static final String PARAMTAG_RELATIONALMODEL       = "RelationalModel";
    static final String PARAMTAG_MEMBERLIST            = "memberList";
    static final String PARAMTAG_LABELMODEALIAS        = "labelModeAlias";
    static final String PARAMTAG_COLNAME               = "colName";
    static final String PARAMTAG_REPORTPROPS           = "ReportProps";
    static final String PARAMTAG_REPORTSTATE           = "ReportState";
    static final String PARAMTAG_MAILSERVER            = "MailServer";
    
    /**
     * The user properties are passed as one string, not as a Properties object like the one
     * getServerProps returns.
     */
    public boolean saveUserProps(IHYATransmitListener progInd, HYASecUser huser, String strUserProps) throws HYAException;
    
    
    /**
     * A report name is checked within one report group, given by ID. reportGroupNameExists takes a
     * user name instead.
     */
    public boolean reportNameExists(IHYATransmitListener progInd, String strReportName,
                                    Integer nSelectedReportGroupID)
                                    throws HYAException;

    public boolean reportGroupNameExists(IHYATransmitListener progInd, String strReportGroupName,
                                         String strUserName)
                                         throws HYAException;

    /**
     * updates the report properties of a given report 
     * @param progInd
     * @param reportID
     * @param props
     * @return
     * @throws HYAException
     */
    public boolean updateReportProps(IHYATransmitListener progInd, HYAReportID reportID, HYAReportProps props)
                throws HYAException;   
    
    /**
     * This is a raw List, so the signature fixes no element type and callers cast each element.
     */
    public List listReportGroups(IHYATransmitListener progInd, String strUserName)
                throws HYAException;
	
	/**
	 * @param strUserName Name of the user we are interrogating the reportgroups of 
	 * @param nGroupID ID of the reportgroup to list the reports for 
	 * @return returns a list of the reports in the reportgroup.
	 */
	public List listReports(IHYATransmitListener progInd, String strUserName, Integer nGroupID) 
				throws HYAException;
	
	public HYAReportGroup getReportGroupByID(IHYATransmitListener progInd, Integer nGroupID)
						throws HYAException;
	
	/**
	 * Returns a reportid based on the name of a report and the string name
	 * of a report group.
	 * @param strReportName Name of the report we want the id for
	 * @param strReportGroupName Name of the reportgroup the report belongs to
	 * @return returns the reportID for the given parameters.
	 */
	public HYAReportID getReportByName(IHYATransmitListener progInd, String strReportName, String strReportGroupName)
				throws HYAException;
	
	/**
	 * @param reportID - At least nReportID and strReportGroupName have to be set. 
	 * @return returns an object containing report properties, report state string and 
	 * 		   report data string.
	 */
	public HYAReportStrings loadReport(IHYATransmitListener progInd, HYAReportID reportID)
			throws HYAException;
    
	/**
	 * The group is given by ID and only a boolean comes back. saveReportAs also takes a group name
	 * and returns the new HYAReportID. Props and state are strings, the same kinds that loadReport
	 * returns inside HYAReportStrings alongside the report data.
	 */
	public boolean saveReport(IHYATransmitListener progInd, String strReportName, Integer nReportGroupID,
							  String strReportProps, String strReportState)
			throws HYAException;
	
    /**
     * @param strReportGroupName if this is empty, the report group is created for the public
     * @throws HYAException
     */
	public HYAReportID saveReportAs(IHYATransmitListener progInd, String strReportName,
                                    Integer nReportGroupID, String strReportGroupName,
                                    String strReportProps, String strReportState)
			throws HYAException;
	
	public boolean deleteReport(IHYATransmitListener progInd, HYAReportID reportID)
			throws HYAException;
	
	/**
	 * One report is deleted by its full HYAReportID, and several through a raw List whose element
	 * type is not fixed here.
	 */
	public boolean deleteReports(IHYATransmitListener progInd, List reports)
			throws HYAException;

	public boolean deleteReportGroup(IHYATransmitListener progInd, Integer nReportGroupID)
			throws HYAException;
	
	public HYAUserRolePerms getUserRolePerms(IHYATransmitListener progInd)
			throws HYAException;
	
	/**
     * @return - returns the server properties
     */ 
    public Properties getServerProps(IHYATransmitListener progInd)
            throws HYAException;
    
    public HYAInfo getServerInfo(IHYATransmitListener progInd)
    		throws HYAException;    
    /**
     * @param connectParams - all properties, and optionally the password, need to be set in this.
     * @return - returns false, if the connection fails - otherwise true.
     * @throws HYAException
     */
    public boolean testJDBCConnection(IHYATransmitListener progInd, HYAJDBCConnectParams connectParams)
                    throws HYAException;
    /**
     * does a relational query, based on the relationalmodel, with the given membernames.
     * The ordering of the columns for the membernames has to be kept for the returned
     * HYAOLAPDrillThrough, which contains the resultset.
     */
    public HYAOLAPDrillThrough doRelationalQuery(IHYATransmitListener progInd, HYARelationalDTModel relationalModel, List memberNames) throws HYAException;

    /**
     * get the columnnames of the sql query provided in the modell
     * @param progInd
     * @param relationalModel
     * @return List containing the column names
     * @throws HYAException
     */
    public List getColumnsForSQLQuery(IHYATransmitListener progInd, HYARelationalDTModel relationalModel) throws HYAException;
    
    /**
     * @return - true, if direct access of HFM is possible, otherwise - false  
     */
    public boolean isHFMPlugInSupported(IHYATransmitListener progInd) throws HYAException;
    
    /**
     * The mail server is a plain string. setMailServer reports its outcome as a boolean, and can
     * also throw HYAException.
     */
    public String getMailServer(IHYATransmitListener progInd) throws HYAException;
    
    public boolean setMailServer(IHYATransmitListener progInd, String strServer) throws HYAException;
}
