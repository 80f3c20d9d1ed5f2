/*
 * Keeps the report, user session and database name that an alias-table change needs, and applies a
 * chosen alias table to one of the report's data sources. setAliasTable finds the database behind
 * the data source named by dbName and checks the requested name against that database's alias
 * table names. On a match it stores the name as a property on that data source's OLAP state, then
 * reconnects and reloads every data source of the report. The report, session and database name
 * must be set before setAliasTable is called; updateDisplay only forwards to an attached peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.util.List;
import java.util.ResourceBundle;

public class HYAmAliasController extends HYAmJComponent
                                    implements IHYAAliasController
{
    private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController");
    /**
     * Key passed to the report's getDataSource to pick the data source whose alias table
     * setAliasTable changes.
     */
    protected String  dbName;
    protected String  aliasTable;
    protected HYACSUserSession userSession;
    protected HYACSReport csReport;

    public HYAmAliasController()
    {
        super();
        this.peer = null;
    }
    public HYAmAliasController(IHYAGUIPeer     peer)
    {
        this();
        setGUIPeer(peer);
    }

    public void            setCSReport(HYACSReport     csReport)
    {
        this.csReport = csReport;
    }

    public HYACSReport     getCSReport()
    {
        return(this.csReport);
    }

    public void            setUserSession(HYACSUserSession   userSession)
    {
        this.userSession = userSession;
    }

    public HYACSUserSession   getUserSession()
    {
        return(this.userSession);
    }

    public void                updateDisplay()
    {
        // Without a peer nothing is redrawn; with one, the peer must also implement
        // IHYAAliasController or the cast fails.
        if (getGUIPeer() != null)
        {
            ((IHYAAliasController)getGUIPeer()).updateDisplay();
        }
    }

    public void                setAliasTable(String     aliasTable)
    {
        List                  aliasTbNames;
        HYAOLAPDBConnection   dbConn;

        // Any failure in the lookup or reload, such as no report or no data source for dbName, is
        // caught below; the aliasTable field then keeps its old value because the assignment comes
        // after these steps.
        try
        {
            if (getUserSession() != null)
            {
                // Scan the alias tables of the database till one matches
                dbConn = ((HYACSBaseSession)getUserSession()).getDatabaseByName(
                                                    null,
                                                    getCSReport().getDataSource(getDBName())
                                                                 .getConnection()
                                                                 .getName());
                aliasTbNames = ((HYACSBaseSession)getUserSession()).getAliasTableNames(null, dbConn);
                for (int i = 0; i < aliasTbNames.size(); i++)
                {
                    // The comparison is exact and case-sensitive, and the loop stops at the first
                    // match; when no name matches, nothing is applied to the data sources.
                    if (((String)aliasTbNames.get(i)).equals(aliasTable))
                    {
                         // Set alias table on the data source and reload all data sources
                         ((HYAOLAPPropertiedObject)getCSReport().getDataSource(getDBName())
                                                                .getOLAPState()).setProperty(
                                                                    "AliasTableName", aliasTable);
                         // Every data source of the report is reconnected and reloaded, not only
                         // the one whose property changed; with three data sources, indices 0, 1
                         // and 2 each get connect and then loadData.
                         for (int j = 0; j < getCSReport().getDataSourceCount(); j++)
                         {
                             getCSReport().getDataSource(j).connect(null);
                             getCSReport().getDataSource(j).loadData(null);
                         }
                         break;
                    }
                }
            }
            // Also reached without a session or without a matching name, so the stored name can
            // differ from what the data sources use.
            this.aliasTable = aliasTable;
        }
        catch (Exception e)
        {
            e.printStackTrace(System.err);
        }
    }

    public String              getAliasTable()
    {
        return(this.aliasTable);
    }

    public void                setDBName(String     dbName)
    {
        this.dbName = dbName;
    }

    public String              getDBName()
    {
        return(this.dbName);
    }
}
