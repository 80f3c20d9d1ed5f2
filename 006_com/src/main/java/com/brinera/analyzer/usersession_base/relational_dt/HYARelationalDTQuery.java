/*
 * Runs SQL queries for relational drill-through over a JDBC connection held in one HYAJDBCQuery,
 * and turns the results into HYAOLAPDrillThrough tables or column-name lists. Each public call
 * connects with the model's parameters, runs its query and reads the results. It then disconnects
 * in a finally block, so no connection is left open between calls. Every SQLException, including
 * one from disconnecting, goes through convertAndThrowException and leaves as an HYAException
 * holding the chained messages.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class HYARelationalDTQuery
{
// ***********************************************************************
// Protected Data Members
// ***********************************************************************
    protected HYAJDBCQuery m_jdbcQuery      = null;

// ***********************************************************************
// Constructors
// ***********************************************************************
	public HYARelationalDTQuery()
	{
        m_jdbcQuery = new HYAJDBCQuery();
	}

// ***********************************************************************
// Public Calls (JDBC Access)
// ***********************************************************************
    public boolean testJDBCConnection(HYAJDBCConnectParams connectParams) throws HYAException
    {
        // Stays false when the driver class cannot be found, since that case is only logged, not
        // rethrown.
        boolean result = false;
        try
	    {
		    result = m_jdbcQuery.connect(connectParams);
	    }
	    catch (ClassNotFoundException ex)
	    {
            HYAUtil.logException(ex);
	    }
	    catch (SQLException ex)
	    {
		    convertAndThrowException(ex);
	    }
	    finally
        {
            // Disconnecting runs even after a failed connect; if it fails, the HYAException thrown
            // here replaces any exception already leaving the try block.
            try
            {
                m_jdbcQuery.disconnect();
            }
            catch (SQLException ex2)
            {
                convertAndThrowException(ex2);
            }
        }
        return result;
    }

    public boolean isConnected()
    {
        return m_jdbcQuery.isConnected();
    }

// ***********************************************************************
// Private Methods (JDBC Access)
// ***********************************************************************
    private HYAOLAPDrillThrough getResult(ResultSet rs) throws HYAException
    {
        HYAOLAPDrillThrough result = new HYAOLAPDrillThrough();
        try
        {
            // JDBC column indexes start at 1, so both loops run from 1 to getColumnCount
            // inclusive; a three-column result uses indexes 1, 2 and 3.
            ResultSetMetaData rsmd = rs.getMetaData();
            Vector vColNames = new Vector();
            int i;
            for( i=1; i<=rsmd.getColumnCount(); i++ )
                vColNames.add( rsmd.getColumnName( i ) );
            Vector vTuple;
            Vector vData = new Vector();
            // Each row becomes a Vector of strings in column order, and every value is read with
            // getString whatever its SQL type, so vData is a list of rows of equal length.
            while( rs.next() )
            {
                vTuple = new Vector();
                for( i=1; i<=rsmd.getColumnCount(); i++ )
                    vTuple.add( rs.getString( i ) );
                vData.add( vTuple );
            }
            // Closed here once every row is read, before the caller disconnects in its finally
            // block.
            rs.close();
            result.setData( vData );
            result.setColumnNames( vColNames );
        }
        catch( SQLException ex )
        {
            convertAndThrowException( ex );
        }
        return result;
    }

// ***********************************************************************
// Public Methods (JDBC Access)
// ***********************************************************************
    public List getColumnsForQuery(HYARelationalDTModel model) throws HYAException
    {
        // Stays empty when the connection fails or no result set comes back, so an empty list can
        // mean either case.
        LinkedList colNames = new LinkedList();
        ResultSet rs = null;
        try
        {
            if( m_jdbcQuery.connect( model.getJDBCConnectParams() ) )
            {
                // Passes 1 where processQuery passes the model's max-row setting, since only the
                // metadata is read here, never the rows.
                rs = m_jdbcQuery.runQuery( model.getQueryString(), 1 );
                if( rs != null )
                {
                    ResultSetMetaData rsmd = rs.getMetaData();
                    if( rsmd != null )
                    {
                        for( int i=1; i<=rsmd.getColumnCount(); i++ )
                            colNames.add( rsmd.getColumnName( i ) );
                    }
                }
            }
        }
        catch( ClassNotFoundException ex )
        {
            HYAUtil.logException( ex );
            System.out.println( ex.getMessage() );
            // The driver-class failure is logged, printed and turned into an HYAException that
            // carries only its message.
            throw new HYAException( 0, 0, false, ex.getMessage() );
        }
        catch( SQLException ex )
        {
            convertAndThrowException( ex );
        }
        finally
        {
            try
            {
                m_jdbcQuery.disconnect();
            }
            catch (SQLException ex2)
            {
                convertAndThrowException(ex2);
            }
        }
        return colNames;
    }

    public HYAOLAPDrillThrough processQuery( HYARelationalDTModel model, List templatePageAxis ) throws HYAException
    {
        // Remains null if the connection fails or runQuery returns null, so callers must handle a
        // null result.
        HYAOLAPDrillThrough result = null;
        ResultSet rs = null;
        try
        {
            if( m_jdbcQuery.connect( model.getJDBCConnectParams() ) )
            {
                // The SQL is built with the template page axis, and the model's max-row setting
                // goes to runQuery.
                rs = m_jdbcQuery.runQuery( model.getQueryString( templatePageAxis ), model.getSQLQueryMaxRows() );
                if( rs != null )
                    result = getResult( rs );
            }
        }
        catch( ClassNotFoundException ex )
        {
            HYAUtil.logException( ex );
            System.out.println( ex.getMessage() );
            throw new HYAException( 0, 0, false, ex.getMessage() );
        }
        catch( SQLException ex )
        {
            convertAndThrowException( ex );
        }
        finally
        {
            try
            {
                m_jdbcQuery.disconnect();
            }
            catch (SQLException ex2)
            {
                convertAndThrowException(ex2);
            }
        }
        return result;
    }

// ***********************************************************************
// Private Methods
// ***********************************************************************
	private void convertAndThrowException(SQLException ex) throws HYAException
	{
        // Walks the SQLException chain through getNextException, logging each one and adding its
        // message plus five spaces; messages A then B give "A     B     ". The method never
        // returns normally, so any code a caller runs after it is reached only when no exception
        // occurred.
        String description = "";
        while( ex != null )
        {
            HYAUtil.logException(ex);
            description = description + ex.getMessage() + "     ";
            ex = ex.getNextException();
        }

        throw new HYAException(0, 0, false, description);
    }

}
