package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.SystemInfo;

import java.util.List;
import java.util.Properties;

/**
 * Interface that defines core functionality of a session with a server.
 */
public interface ServerSession
    extends SessionBase
{

    /**
     * Every method takes the caller's AnalyzerContext first and can signal failure by throwing
     * AnalyzerException2, apart from any false result.
     */
    boolean saveUserProps(AnalyzerContext analyzercontext, HYASecUser hyasecuser, String props)
        throws AnalyzerException2;

    boolean reportGroupNameExists(AnalyzerContext analyzercontext, String userName, String groupName)
        throws AnalyzerException2;

    boolean updateReportProps(AnalyzerContext analyzercontext, Report report, ReportDefinition reportdefinition)
        throws AnalyzerException2;

    /**
     * Report groups are looked up by user name here and by Integer id in the calls below.
     */
    List listReportGroups(AnalyzerContext analyzercontext, String userName)
        throws AnalyzerException2;

    List listReports(AnalyzerContext analyzercontext, String userName, Integer groupId)
        throws AnalyzerException2;

    ReportGroup getReportGroupByID(AnalyzerContext analyzercontext, Integer groupId)
        throws AnalyzerException2;

    Report getReportByName(AnalyzerContext analyzercontext, String userName, String reportName)
        throws AnalyzerException2;

    ReportState loadReport(AnalyzerContext analyzercontext, Report report)
        throws AnalyzerException2;

    /**
     * saveReport only reports success, while saveReportAs also takes an owner and returns the
     * resulting Report.
     */
    boolean saveReport(AnalyzerContext analyzercontext, String reportName, Integer groupId, String description, String content)
        throws AnalyzerException2;

    Report saveReportAs(AnalyzerContext analyzercontext, String reportName, Integer groupId, String description, String content, String owner)
        throws AnalyzerException2;

    boolean deleteReport(AnalyzerContext analyzercontext, Report report)
        throws AnalyzerException2;

    /**
     * The lists in this interface are raw, so their element types are fixed by implementations and
     * callers, not by these signatures.
     */
    boolean deleteReports(AnalyzerContext analyzercontext, List list)
        throws AnalyzerException2;

    boolean deleteReportGroup(AnalyzerContext analyzercontext, Integer groupId)
        throws AnalyzerException2;

    UserRolePermissions getUserRolePerms(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    Properties getServerProps(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    SystemInfo getServerInfo(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    boolean testJDBCConnection(AnalyzerContext analyzercontext, JdbcConnectParams jdbcconnectparams)
        throws AnalyzerException2;

    /**
     * The list argument is passed through with the relational model, and the outcome comes back as
     * a DrillThroughReport.
     */
    DrillThroughReport doRelationalQuery(AnalyzerContext analyzercontext, RelationalModel relationalmodel, List list)
        throws AnalyzerException2;

    List getColumnsForSQLQuery(AnalyzerContext analyzercontext, RelationalModel relationalmodel)
        throws AnalyzerException2;

    boolean isHFMPlugInSupported(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    boolean isMsOlapPlugInSupported(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    String getMailServer(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    boolean sendEmail(AnalyzerContext analyzercontext, List list)
        throws AnalyzerException2;

    boolean setMailServer(AnalyzerContext analyzercontext, String mailServer)
        throws AnalyzerException2;

    HubConnection getHubConnection(AnalyzerContext analyzercontext)
        throws AnalyzerException2;

    /**
     * The hub connection and mail server each have a getter and setter pair, and the setters
     * report success as a boolean.
     */
    boolean setHubConnection(AnalyzerContext analyzercontext, HubConnection hubconnection)
        throws AnalyzerException2;

    /**
     * Takes a DrillLinkValue along with the id and returns a DrillLinkValue.
     */
    DrillLinkValue validateID(AnalyzerContext analyzercontext, String id, DrillLinkValue drilllinkvalue)
        throws AnalyzerException2;
}// END OF CLASS ServerSession
