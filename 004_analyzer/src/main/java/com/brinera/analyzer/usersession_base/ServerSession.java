package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.interop.HubConnection;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectParams;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalModel;
import com.brinera.analyzer.utils.exception.HYAException;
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
     * HYAException, apart from any false result.
     */
    boolean saveUserProps(AnalyzerContext analyzercontext, HYASecUser hyasecuser, String props)
        throws HYAException;

    boolean reportGroupNameExists(AnalyzerContext analyzercontext, String userName, String groupName)
        throws HYAException;

    boolean updateReportProps(AnalyzerContext analyzercontext, Report report, ReportDefinition reportdefinition)
        throws HYAException;

    /**
     * Report groups are looked up by user name here and by Integer id in the calls below.
     */
    List listReportGroups(AnalyzerContext analyzercontext, String userName)
        throws HYAException;

    List listReports(AnalyzerContext analyzercontext, String userName, Integer groupId)
        throws HYAException;

    ReportGroup getReportGroupByID(AnalyzerContext analyzercontext, Integer groupId)
        throws HYAException;

    Report getReportByName(AnalyzerContext analyzercontext, String userName, String reportName)
        throws HYAException;

    ReportState loadReport(AnalyzerContext analyzercontext, Report report)
        throws HYAException;

    /**
     * saveReport only reports success, while saveReportAs also takes an owner and returns the
     * resulting Report.
     */
    boolean saveReport(AnalyzerContext analyzercontext, String reportName, Integer groupId, String description, String content)
        throws HYAException;

    Report saveReportAs(AnalyzerContext analyzercontext, String reportName, Integer groupId, String description, String content, String owner)
        throws HYAException;

    boolean deleteReport(AnalyzerContext analyzercontext, Report report)
        throws HYAException;

    /**
     * The lists in this interface are raw, so their element types are fixed by implementations and
     * callers, not by these signatures.
     */
    boolean deleteReports(AnalyzerContext analyzercontext, List list)
        throws HYAException;

    boolean deleteReportGroup(AnalyzerContext analyzercontext, Integer groupId)
        throws HYAException;

    UserRolePermissions getUserRolePerms(AnalyzerContext analyzercontext)
        throws HYAException;

    Properties getServerProps(AnalyzerContext analyzercontext)
        throws HYAException;

    SystemInfo getServerInfo(AnalyzerContext analyzercontext)
        throws HYAException;

    boolean testJDBCConnection(AnalyzerContext analyzercontext, JdbcConnectParams jdbcconnectparams)
        throws HYAException;

    /**
     * The list argument is passed through with the relational model, and the outcome comes back as
     * a DrillThroughReport.
     */
    DrillThroughReport doRelationalQuery(AnalyzerContext analyzercontext, RelationalModel relationalmodel, List list)
        throws HYAException;

    List getColumnsForSQLQuery(AnalyzerContext analyzercontext, RelationalModel relationalmodel)
        throws HYAException;

    boolean isHFMPlugInSupported(AnalyzerContext analyzercontext)
        throws HYAException;

    boolean isMsOlapPlugInSupported(AnalyzerContext analyzercontext)
        throws HYAException;

    String getMailServer(AnalyzerContext analyzercontext)
        throws HYAException;

    boolean sendEmail(AnalyzerContext analyzercontext, List list)
        throws HYAException;

    boolean setMailServer(AnalyzerContext analyzercontext, String mailServer)
        throws HYAException;

    HubConnection getHubConnection(AnalyzerContext analyzercontext)
        throws HYAException;

    /**
     * The hub connection and mail server each have a getter and setter pair, and the setters
     * report success as a boolean.
     */
    boolean setHubConnection(AnalyzerContext analyzercontext, HubConnection hubconnection)
        throws HYAException;

    /**
     * Takes a DrillLinkValue along with the id and returns a DrillLinkValue.
     */
    DrillLinkValue validateID(AnalyzerContext analyzercontext, String id, DrillLinkValue drilllinkvalue)
        throws HYAException;
}// END OF CLASS ServerSession
