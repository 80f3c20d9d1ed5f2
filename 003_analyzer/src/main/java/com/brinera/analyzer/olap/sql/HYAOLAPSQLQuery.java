/*
 * Runs OLAP queries against a SQL-backed cube. It generates SQL text from the query state,
 * executes it over JDBC and converts the result into OLAP data. doQuery drives the flow: it asks
 * HYAOLAPSQLStatement for a counting query and runs it through executeQuery only to log a cell
 * count. It then builds and runs the data query and hands the ResultSet with its metadata to
 * HYAOLAPSQLOLAPData. executeQuery clears the shared m_sqlData on every call, and the SQL
 * generator reference survives init only when init is told to retain it.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPQueryExtended;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class HYAOLAPSQLQuery extends HYAOLAPBase implements IHYAOLAPQuery, IHYAOLAPQueryExtended
{
    protected HYAOLAPDimSet     m_olapDimSetOLD;
    protected HYAOLAPSQLData    m_sqlData;
    protected HYAOLAPSQL        m_olapSqlGen;

    private static int NUMITEMS = 100;

    public HYAOLAPSQLQuery( String strXmlParserClassName, HYAOLAPSQL olap )
    {
        super();
        setXMLParserClass( strXmlParserClassName );
        // init(false) clears m_olapSqlGen, so the generator must be assigned after this call or it
        // would be lost.
        init(false);
        m_olapSqlGen = olap;
    }

    protected void init( boolean bRetainOlapGenRef )
    {
        // Passing true lets a later re-init keep the current SQL generator while the data holder
        // and the dimension set are replaced.
        if( bRetainOlapGenRef == false )
            m_olapSqlGen = null;

        m_sqlData = new HYAOLAPSQLData();

        m_olapDimSetOLD = new HYAOLAPDimSet();
    } //end of init(..)

    public IHYAOLAPQueryExtended getExtendedInterface()
    {
        return (this);
    } //end of getExtendedInterface()

    public HYAOLAPSQLData getSQLData()
    {
        return( m_sqlData );
    }

    /**
        Execute an OLAP Query against a SQL cube.
        @param  olapState   (HYAOLAPState) query setup
        @param  olapSqlCube cube this query uses
        @return             HYAOLAPData data returned from the query, or null
        @see                HYAOLAPState
        */
    public HYAOLAPData doQuery( HYAOLAPState olapState, IHYAOLAPCube olapSqlCube ) throws HYAOLAPException
    {
        if (olapState == null)
            return null;

        if (olapSqlCube == null)
            return null;

        // execute the SQL query
        HYAOLAPSQLCube olapSqlCubeTmp = null;
        ResultSet jdbcResult;
        Connection jdbcConn = null;

        try
        {
            // A cube of another type throws at this cast before any connection is taken;
            // olapSqlCubeTmp then stays null and the finally block skips the release.
            olapSqlCubeTmp = (HYAOLAPSQLCube) olapSqlCube;
            jdbcConn = olapSqlCubeTmp.getConnection();
            if(jdbcConn == null)
                return(null);

            // first query is only used to log the cell count
            HYAOLAPSQLQueryMetaData sqlQryMeta = HYAOLAPSQLStatement.createSQLQuery(olapSqlCubeTmp, olapState, true);
            if(sqlQryMeta == null)
                return (null);
            String strMDXQuery = sqlQryMeta.getSQLQuery();
            HYAUtil.saveText( strMDXQuery, "c:\\sqlTestQuery.txt", false);
            jdbcResult = executeQuery( olapSqlCubeTmp, strMDXQuery );

            HYAUtil.logWithTimestamp( " Virtual-Cube Query Cell Count: " + HYAOLAPSQLOLAPData.getOLAPCellCount(olapState, sqlQryMeta, jdbcResult), false );

            // second query returns the data
            sqlQryMeta = HYAOLAPSQLStatement.createSQLQuery(olapSqlCubeTmp, olapState, false);
            if( sqlQryMeta == null )
                return (null);

            strMDXQuery = sqlQryMeta.getSQLQuery();
            jdbcResult = executeQuery( olapSqlCubeTmp, strMDXQuery );

            // return the query data
            HYAOLAPSQLOLAPData sqlOlapData = new HYAOLAPSQLOLAPData(olapState, sqlQryMeta, jdbcResult);
            return( sqlOlapData.getOLAPData() );
        }
        catch (HYAException hyaExDoQueryMain)
        {
            HYAUtil.logExceptionDetail(hyaExDoQueryMain, true);
            // Only HYAException is wrapped here; its detail is logged first, then its message is
            // reused and the original is kept as the cause.
            throw new HYAOLAPException( 100, 1, false, hyaExDoQueryMain.getMessage(), hyaExDoQueryMain );
        }
        finally
        {
            if( olapSqlCubeTmp != null )
                olapSqlCubeTmp.releaseConnection( jdbcConn );
        }
    } //end of doQuery(..)

    /**
     * Returns the ResultSet of strSqlquery, or null when the cube, connection, statement or result
     * is missing, or when execution throws before a result is assigned; exceptions are logged and
     * never rethrown.
     */
    protected ResultSet executeQuery( HYAOLAPSQLCube sqlCube, String strSqlquery )
    {
        if( sqlCube == null )
            return( null );

        HYAUtil.saveText( strSqlquery, "c:\\sqlQuery.txt", false);
        HYAUtil.logWithTimestamp( "Start Execute Query", false );
        // clear sql recordset
        m_sqlData.clear();

        ResultSet jdbcResult = null;
        Connection jdbcConn = null;

        try
        {
            jdbcConn = sqlCube.getConnection();
            if(jdbcConn == null)
                return(null);

            // Create a JDBC Statement
            Statement jdbcStmt = jdbcConn.createStatement();
            if(jdbcStmt == null)
                return(null);

            // The timer started here is read by logElapsedTime after execution, so the logged time
            // covers only the statement's executeQuery call.
            HYAUtil.startTimer();
            jdbcResult = jdbcStmt.executeQuery(strSqlquery);

            if(jdbcResult == null)
                return(null);

            // time sql statement
            HYAUtil.logElapsedTime( "Execute SQL" );


            ResultSetMetaData jdbcMeta = jdbcResult.getMetaData();
            int iColMax = jdbcMeta.getColumnCount();
            int iRow = 0;

            HYAUtil.logWithTimestamp( "SQL Result is " + iColMax + " cols", false );
        }
        catch(Exception e)
        {
            HYAUtil.logException( e );
        }
        finally
        {
            // The connection is released on every path, including the early null returns, before
            // the ResultSet is handed back to the caller.
            sqlCube.releaseConnection( jdbcConn );
        }

        HYAUtil.logWithTimestamp( "Finish Execute Query", false );

        // push resultset back to caller
        return( jdbcResult );
    }
}
