/*
 * Declares the server calls a session makes on top of SessionBase: user properties, report groups
 * and reports, permissions and server properties, JDBC testing and relational queries, plug-in
 * support checks, mail, the hub connection and drill-link validation. Results come back as
 * booleans, raw Lists or typed objects such as Report, ReportState and DrillThroughReport.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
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
     * Every method takes the caller's IHYATransmitListener first and can signal failure by throwing
     * HYAException, apart from any false result.
     */
    boolean saveUserProps(IHYATransmitListener analyzercontext, HYASecUser hyasecuser, String props)
        throws HYAException;

    boolean reportGroupNameExists(IHYATransmitListener analyzercontext, String userName, String groupName)
        throws HYAException;

    boolean updateReportProps(IHYATransmitListener analyzercontext, Report report, HYAReportProps reportdefinition)
        throws HYAException;

    /**
     * Returns a raw List; the signature does not fix the element type.
     */
    List listReportGroups(IHYATransmitListener analyzercontext, String userName)
        throws HYAException;

    /**
     * groupId is an Integer object rather than an int, and together with userName it selects which
     * reports are listed.
     */
    List listReports(IHYATransmitListener analyzercontext, String userName, Integer groupId)
        throws HYAException;

    HYAReportGroup getReportGroupByID(IHYATransmitListener analyzercontext, Integer groupId)
        throws HYAException;

    Report getReportByName(IHYATransmitListener analyzercontext, String userName, String reportName)
        throws HYAException;

    /**
     * Takes a Report reference and returns its loaded ReportState.
     */
    ReportState loadReport(IHYATransmitListener analyzercontext, Report report)
        throws HYAException;

    /**
     * Returns only a success flag, unlike saveReportAs, which also takes an owner and returns the
     * resulting Report.
     */
    boolean saveReport(IHYATransmitListener analyzercontext, String reportName, Integer groupId, String description, String content)
        throws HYAException;

    Report saveReportAs(IHYATransmitListener analyzercontext, String reportName, Integer groupId, String description, String content, String owner)
        throws HYAException;

    boolean deleteReport(IHYATransmitListener analyzercontext, Report report)
        throws HYAException;

    /**
     * Takes a raw List of items to delete in one call, and returns a single boolean for the whole
     * list.
     */
    boolean deleteReports(IHYATransmitListener analyzercontext, List list)
        throws HYAException;

    boolean deleteReportGroup(IHYATransmitListener analyzercontext, Integer groupId)
        throws HYAException;

    UserRolePermissions getUserRolePerms(IHYATransmitListener analyzercontext)
        throws HYAException;

    Properties getServerProps(IHYATransmitListener analyzercontext)
        throws HYAException;

    SystemInfo getServerInfo(IHYATransmitListener analyzercontext)
        throws HYAException;

    boolean testJDBCConnection(IHYATransmitListener analyzercontext, JdbcConnectParams jdbcconnectparams)
        throws HYAException;

    /**
     * Runs a query built from the relational model and the given list, and returns the rows as a
     * DrillThroughReport.
     */
    DrillThroughReport doRelationalQuery(IHYATransmitListener analyzercontext, RelationalModel relationalmodel, List list)
        throws HYAException;

    /**
     * Returns the columns for the model's SQL query as a raw List.
     */
    List getColumnsForSQLQuery(IHYATransmitListener analyzercontext, RelationalModel relationalmodel)
        throws HYAException;

    boolean isHFMPlugInSupported(IHYATransmitListener analyzercontext)
        throws HYAException;

    boolean isMsOlapPlugInSupported(IHYATransmitListener analyzercontext)
        throws HYAException;

    String getMailServer(IHYATransmitListener analyzercontext)
        throws HYAException;

    /**
     * The message content is passed as a raw List, and the result is a single boolean.
     */
    boolean sendEmail(IHYATransmitListener analyzercontext, List list)
        throws HYAException;

    boolean setMailServer(IHYATransmitListener analyzercontext, String mailServer)
        throws HYAException;

    HubConnection getHubConnection(IHYATransmitListener analyzercontext)
        throws HYAException;

    /**
     * Pairs with getHubConnection: one reads the HubConnection, this one stores a new one and
     * reports success.
     */
    boolean setHubConnection(IHYATransmitListener analyzercontext, HubConnection hubconnection)
        throws HYAException;

    /**
     * Takes a DrillLinkValue along with the id and returns a DrillLinkValue as the result of
     * validating that id.
     */
    DrillLinkValue validateID(IHYATransmitListener analyzercontext, String id, DrillLinkValue drilllinkvalue)
        throws HYAException;
}// END OF CLASS ServerSession
