/*
 * Runs an OLAP state against a SQL-backed cube over JDBC and turns the rows into an OLAP data set.
 * doQuery builds SQL text from the state through HYAOLAPSQLStatement. Unless the cube's driver
 * type is 4, it first runs a row test query only to log a cell count. It then runs the data query
 * through executeQuery and hands the result set to HYAOLAPSQLOLAPData. Each query step takes its
 * own connection from the cube and returns it, with its results closed through closeResults, in a
 * finally block.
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

public class HYAOLAPSQLQuery 
	extends HYAOLAPBase
	implements IHYAOLAPQuery, IHYAOLAPQueryExtended {

    protected HYAOLAPDimSet m_olapDimSetOLD;	//  OLAPDimension-to-Query set
    protected HYAOLAPSQLData		m_sqlData;			//	Reused for each query
    protected HYAOLAPSQL					m_olapSqlGen;		//	Query generator
    private static int NUMITEMS  = 100;
    
    public HYAOLAPSQLQuery(HYAOLAPSQL olapSqlGen) {
        super();
        // init(false) sets m_olapSqlGen to null, so the generator has to be assigned after this
        // call or it would be lost.
        init(false);
        m_olapSqlGen = olapSqlGen;

    }

    /**
     * With keepSqlGen false the generator is dropped; in both cases the SQL data and dimension set
     * are replaced with new empty objects.
     */
    protected void init(boolean keepSqlGen) {
        if (keepSqlGen==false)
            m_olapSqlGen = null;
        m_sqlData = new HYAOLAPSQLData();
        m_olapDimSetOLD = new HYAOLAPDimSet();
    }

// Start-IHYAOLAPQuery

	@Override
	public IHYAOLAPQueryExtended getExtendedInterface() {
		return this;
	}
		
	/**
	 *  doQuery - runs query against iHYAOLAPCube cube - returning 
	 *      new HYAOLAPData object 
	 */
	@Override
	public HYAOLAPData doQuery(HYAOLAPState oLAPState, IHYAOLAPCube oLAPCube) 
	throws  HYAOLAPException {
	    
	    // A null state or cube yields null rather than an exception, so callers must handle a null
	    // result.
	    if (oLAPState==null)
	        return null;
	    if (oLAPCube==null)
	        return null;
	    
	    HYAOLAPSQLCube sqlCube = null;
        Connection conn = null;
        
	    try {
	        // The cast is unguarded: a cube of another class raises ClassCastException, which the
	        // HYAException handler below does not catch or wrap.
	        sqlCube = (HYAOLAPSQLCube) oLAPCube;
	        // This connection is only checked for null and then released in the outer finally; the
	        // steps below each take their own, so up to three connections can be held at once.
	        conn = sqlCube.getConnection();
	        if (conn==null)
	            return null;

	        long timer = 0;
	        
	        Statement stmtCreateTest = null;
	        Statement stmtGetDesc = null;
	        ResultSet sqlDesc = null;
	        
	        // Driver type 4 skips the row test query
	        if (sqlCube.getDriverType()!=4) {
	
		       // Testing Step: Create Row-Data Test Query
	            {
	                timer = HYAUtil.now();
	                // true requests the row test form of the query; its results are only logged
	                // and never reach retData.
	                HYAOLAPSQLQueryMetaData sqlTestQuery = HYAOLAPSQLStatement.createSQLQuery(
	                        sqlCube, oLAPState, true);
	                if (sqlTestQuery==null)
	                    return null;
	    			HYAUtil.logElapsedSince(
	    			        "Virtual Cubes: Create JDBC Row Test Query", 
	    			        timer);
	                String strTestQuery = sqlTestQuery.getSQLQuery(); // key member
	                
	    	       // Output Query Text to a File for testing:
	    	            HYAUtil.saveText(strTestQuery, 
	    	                    "c:\\sqlTestQuery.txt", true);
	    	    
	    	       // Testing Step: Execute Row-Data Test Query 
	    	            timer = HYAUtil.now();
	    	            Connection testConn = null;
	    	            ResultSet testResults = null;
	    	            // The test results are closed and the test connection is released in finally
	    	            // even when execution or cell counting throws.
	    	            try {
	        	            // If the cube returns no connection, executeQuery returns null and
	        	            // closeResults ignores it, so the finally block still runs without
	        	            // error.
	        	            testConn = sqlCube.getConnection();
			                testResults = executeQuery(
			                    sqlCube, testConn, strTestQuery);
	                        HYAUtil.logElapsedSince(
	                            "Virtual Cubes: Execute JDBC Row Test Query", 
	                            timer);
	                        
	                        HYAUtil.logWithTimestamp(" Virtual-Cube Query Cell Count: " + 
	                            HYAOLAPSQLOLAPData.getOLAPCellCount(oLAPState,
	                                    sqlTestQuery, testResults),
	                                    false);
	    	            }  finally {
	                        closeResults(testResults);
	                        sqlCube.releaseConnection(testConn);
	        		    }
	            }
	        }
		    // Actual Step: Create Data Query
            timer = HYAUtil.now();
		    // false requests the data query; a null result ends the call with null after the outer
		    // finally has released conn.
		    HYAOLAPSQLQueryMetaData sqlQuery = 
		        HYAOLAPSQLStatement.createSQLQuery(sqlCube, oLAPState, false);
            if (sqlQuery==null)
                return null;
			HYAUtil.logElapsedSince(
			        "Virtual Cubes: Create JDBC Data Query", timer);
            String strQuery = sqlQuery.getSQLQuery(); // key member
	
		// Actual Step: Execute  Data Query and Process Data 
	        timer = HYAUtil.now();
	        Connection conn2 = null;
	        ResultSet resultSet = null;
	        HYAOLAPData retData;
	        try {
	            conn2 = sqlCube.getConnection();
		        resultSet = executeQuery(sqlCube, conn2, strQuery);
            HYAUtil.logElapsedSince(
		                "Virtual Cubes: Execute JDBC Data Query", timer);
		
    	    // Generate OLAP Data from query results
	            timer = HYAUtil.now();
                HYAOLAPSQLOLAPData oLAPData = 
                    new HYAOLAPSQLOLAPData( oLAPState, sqlQuery, resultSet);
                // If building the data throws, the finally block still closes the result set and
                // returns conn2 before the exception leaves.
                retData = oLAPData.getOLAPData();
            }  finally {
	            closeResults(resultSet);
	            sqlCube.releaseConnection(conn2);
		    }
			HYAUtil.logElapsedSince(
			        "Virtual Cubes: Parse JDBC Resultset into OLAP-Dataset", timer);
			return retData;
            
       } catch (HYAException e) {
				// Only HYAException is wrapped into HYAOLAPException; JDBC failures are logged and
				// swallowed inside executeQuery instead.
				HYAUtil.logExceptionDetail(e, true);
				throw new  HYAOLAPException(100, 
                    1, false, e.getMessage(), e);

	    } finally {
		        if (sqlCube != null)
		            sqlCube.releaseConnection(conn);
		}
	}

	/**
	 *  executeQuery - internal method 
	 * @param   iOLAPSQLCube - HYAOLAPSQLCube - cube the query runs for
	 * @param 	con - Connection - sql connection to use
	 * @param   strQuery - String - sql query to use
	 * @return ResultSet - query results, or null
	 */
	protected ResultSet executeQuery(
	    HYAOLAPSQLCube iOLAPSQLCube, Connection con, String strQuery) {
	    
	    if (iOLAPSQLCube==null)
	        return null;

	    HYAUtil.saveText(strQuery, "c:\\sqlQuery.txt", true);

	    HYAUtil.logWithTimestamp("Start Execute Query", false);
	    
	     // Cleared on every execution, including the row test query, so getSQLData never carries
	     // data from an earlier query.
	     m_sqlData.clear();

	     Statement stmt = null;
	     ResultSet results = null;
	     try {
	         if (con==null)
	             return null;
             stmt = con.createStatement();
	         if (stmt==null)
	             return null;

	         long timer = HYAUtil.now();
		     results = stmt.executeQuery( strQuery);
	         if (results==null)
	             return null;
			 HYAUtil.logElapsedSince("Execute Query SQL", timer);

	    ResultSetMetaData rsMetaData = results.getMetaData();
	     // For driver type 4 the connection is committed immediately after the query runs.
	     if (iOLAPSQLCube.getDriverType()==4) {
	         con.commit();
	     }
	     
	    int numCols = rsMetaData.getColumnCount();
        HYAUtil.logWithTimestamp("SQL Result is " + numCols + " cols", false);
        
	     } catch (Exception e) { //		has to catch SQLException
		      HYAUtil.logException(e);
		      // The statement is closed here only when no result set was obtained; if execution
		      // succeeded but reading metadata or committing failed, the open results are still
		      // returned and closeResults later closes both.
		      if (results==null && stmt!=null) {
		          try {
		              stmt.close();
		          } catch (Exception e2) {
		              HYAUtil.logException(e2);
		          }
		      }
		}
        HYAUtil.logWithTimestamp("Finish Execute Query", false);
        
		return results;
	}

	/**
	 * Closes the query results and their statement; failures are only logged.
	 */
	protected void closeResults(ResultSet results) {
	    if (results==null)
	        return;
	    try {
	        // The statement is read before closing because a closed ResultSet can no longer be
	        // asked for it.
	        Statement stmt = results.getStatement();
	        results.close();
	        if (stmt!=null)
	            stmt.close();
	    } catch (Exception e) {
	        HYAUtil.logException(e);
	    }
	}

// End-IHYAOLAPQuery

    public HYAOLAPSQLData getSQLData()  {
        // Returns the field itself, which executeQuery clears at the start of each query.
        return m_sqlData;
    }
    
}
