/*
 * Runs an OLAP query against a relational database through JDBC. doQuery turns the OlapState into
 * SQL with OlapSqlBuilder, runs it through executeQuery on a connection taken from the cube, and
 * hands the ResultSet to SqlOlapData, which builds the PivotGrid. When the MaxJdbcCellCount
 * setting is positive, a test statement runs first so the cell count can be checked before the
 * data query. Each query takes its own connection and gives it back in a finally block, and closes
 * its result set and statement there too. Failures are logged and rethrown as OlapException.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapCubeView;
import com.brinera.analyzer.olap.QueryExecutor;
import com.brinera.analyzer.olap.QueryHandler;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class JdbcQueryRunner extends AbstractOlapDatabase implements QueryHandler, QueryExecutor
{
/*-----------------------------------------------------------------------------*
 * attributes
 *-----------------------------------------------------------------------------*/

	protected DimensionSet rowCache;

	/**
	 * The client-side builder for sql statements.
	 */
	protected SqlBuilder sqlBuilder;

	/**
	 * The model facade to the ROLAP cube.
	 */
	protected SqlProvider cubeModel;

/*-----------------------------------------------------------------------------*
 * constructors / initializers
 *-----------------------------------------------------------------------------*/

	public JdbcQueryRunner(SqlProvider olapModel)
	{
		super();

		// reset(false) clears cubeModel, so it must run before the assignment below or the
		// supplied model would be wiped.
		reset(false);

		this.cubeModel = olapModel;
	}

/*-----------------------------------------------------------------------------*
 * object methods
 *-----------------------------------------------------------------------------*/

	protected void reset(boolean bKeepCubeModel)
	{
		// sqlBuilder and rowCache get fresh instances on every call, whatever the flag says.
		if (!bKeepCubeModel)
			this.cubeModel = null;
			
		this.sqlBuilder = new SqlBuilder();
		this.rowCache = new DimensionSet();
	}

	/**
	 * Returns null for a null model or cube, a missing connection or a statement that fails to
	 * build. Every other failure is thrown as OlapException with code 100.
	 */
	public PivotGrid doQuery(OlapState olapModel, OlapCubeView cube)
	throws
		OlapException
	{
		//////////////////////////////////////////////////
		// Validate parameters
		//////////////////////////////////////////////////

		if (olapModel == null)
			return null;

		if (cube == null)
			return null;

		//////////////////////////////////////////////////
		// Definitions
		//////////////////////////////////////////////////

		OlapCube oCube 	= null;
		Connection conn = null;

		// The cast below throws ClassCastException for a view that is not an OlapCube, and the
		// Throwable handler wraps it like any other failure.
		try
		{
			//////////////////////////////////////////////////
			// Init variables
			//////////////////////////////////////////////////

			oCube = (OlapCube)cube;
			conn = oCube.getConnection();

			// Returning here still runs the outer finally, which releases conn.
			if (conn == null)
				return null;

			long start = 0;
			String strSqlQuery = null;
			NamedItemList sqlCmd = null;

			//////////////////////////////////////////////////
			// If a maximum cell count is set we run a test
			// query to determine the cell count
			//////////////////////////////////////////////////

			int maxJdbcCellCount =
						olapModel.getIntSetting(
									"MaxJdbcCellCount",
									"-1");

			// For database type 4 the test query is skipped, whatever the setting says.
			if (oCube.getDatabaseType() != 4)
			{
				// The setting defaults to "-1", so no test runs unless it is configured. For
				// example, MaxJdbcCellCount=5000 enables the test query.
				if (maxJdbcCellCount > 0)
				{
					start = HYAUtil.now();

					// The true argument asks for the test-query form of the statement. The data
					// query below passes false.
					sqlCmd = OlapSqlBuilder.buildStatement(oCube, olapModel, true);

					if (sqlCmd == null)
						return null;

					HYAUtil.logElapsedSince("Virtual Cubes: Create JDBC Row Test Query", start);

					ResultSet rs = null;

					strSqlQuery = sqlCmd.getSqlText();

					HYAUtil.saveText(strSqlQuery , "c:\\sqlTestQuery.txt", true);

					Connection conn1 = null;

					start = HYAUtil.now();

					try
					{
						conn1 = oCube.getConnection();
						rs = executeQuery(oCube, conn1, strSqlQuery);

						HYAUtil.logElapsedSince("Virtual Cubes: Execute JDBC Row Test Query", start);

						// The estimated cell count is logged; estimateCellCount throws for a count above
						// the maximum, which stops the data query that follows.
						int iTestQueryRows = SqlOlapData.estimateCellCount(olapModel, sqlCmd, rs);

						StringBuffer sbTestMsg = new StringBuffer();

						sbTestMsg.append(" Virtual-Cube Query Cell Count: ");
						sbTestMsg.append(String.valueOf(iTestQueryRows));

						HYAUtil.logWithTimestamp(sbTestMsg.toString(), false);
					}
					finally
					{
						// With a null statement, closeQuietly gets the statement from rs, so the
						// one created in executeQuery is closed as well.
						closeQuietly(rs, null);
						oCube.releaseConnection(conn1);
					}
				}
			}

			//////////////////////////////////////////////////
			// Convert native olapModel object to a sql query
			//////////////////////////////////////////////////

			start = HYAUtil.now();

			sqlCmd = OlapSqlBuilder.buildStatement(oCube, olapModel, false);

			if (sqlCmd == null)
				return null;

			HYAUtil.logElapsedSince("Virtual Cubes: Create JDBC Data Query", start);

			//////////////////////////////////////////////////
			// Get the sql text
			//////////////////////////////////////////////////

			strSqlQuery = sqlCmd.getSqlText();

			//////////////////////////////////////////////////
			// Execute the sql query
			//////////////////////////////////////////////////

			start = HYAUtil.now();

			ResultSet rs = null;
			Connection conn2 = null;
			PivotGrid olRes = null;

			try
			{
				conn2 = oCube.getConnection();
				rs = executeQuery(oCube, conn2, strSqlQuery);

				HYAUtil.logElapsedSince("Virtual Cubes: Execute JDBC Data Query", start);

				//////////////////////////////////////////////////
				// Translate the sql result into an olap result
				//////////////////////////////////////////////////

				start = HYAUtil.now();

				// SqlOlapData is built from the same statement object that produced the SQL text.
				SqlOlapData oolData = new SqlOlapData(olapModel, sqlCmd);
				olRes = oolData.fetchGrid(rs);
			}
			finally
			{
				// rs stays open until fetchGrid has read it, and is closed only afterwards.
				closeQuietly(rs, null);
				oCube.releaseConnection(conn2);
			}

			HYAUtil.logElapsedSince("Virtual Cubes: Parse JDBC Resultset into OLAP-Dataset", start);

			return olRes;
		}
		catch (HYAException ae)
		{
			//////////////////////////////////////////////////
			// Convert to OLAP exception
			//////////////////////////////////////////////////

			HYAUtil.logExceptionDetail(ae, true);
			// Both handlers log the full detail and keep the original as the cause, with the same
			// code and flags.
			throw new OlapException(100, 1, false, ae.getMessage(), ae);
		}
		catch (Throwable gt)
		{
			HYAUtil.logExceptionDetail(gt, true);
			throw new OlapException(100, 1, false, gt.getMessage(), gt);
		}
		finally
		{
			// Releases the connection taken at the start, which is separate from the ones used by
			// the test and data queries.
			oCube.releaseConnection(conn);
		}
	}

	/**
	 * Returns null for a null cube, connection, statement or result. On any other exception it
	 * logs the error and returns whatever rs holds at that point.
	 */
	protected ResultSet executeQuery(OlapCube cube, Connection conn, String sqlStmt)
	{
		if (cube == null)
			return null;

		HYAUtil.saveText(sqlStmt , "c:\\sqlQuery.txt", true);

		HYAUtil.logWithTimestamp("Start Execute Query", false);

		// The shared sqlBuilder is cleared before every execution.
		this.sqlBuilder.reset();

		ResultSet rs = null;
		Statement stmt = null;

		try
		{
			if (conn == null)
				return null;

			stmt = conn.createStatement();

			if (stmt == null)
				return null;

			long start = HYAUtil.now();

			rs = stmt.executeQuery(sqlStmt);

			if (rs == null)
				return null;

			HYAUtil.logElapsedSince("Execute Query SQL", start);

			ResultSetMetaData rsMeta = rs.getMetaData();

			// database type 4 needs an explicit commit
			if (cube.getDatabaseType() == 4)
				conn.commit();

			int numArgs =  rsMeta.getColumnCount();

			HYAUtil.logWithTimestamp("SQL Result is " + numArgs + " cols", false);
		}
		catch (Exception se)
		{
			HYAUtil.logException(se);

			// Once a result set exists, its statement is left open for the caller, who closes both
			// through closeQuietly.
			if (rs == null)
				closeQuietly(null, stmt);
		}

		HYAUtil.logWithTimestamp("Finish Execute Query", false);
		return rs;
	}

	/**
	 * Closes the result set and then the statement, taking the statement from the result set when
	 * none is given. Errors are logged, not thrown.
	 */
	private void closeQuietly(ResultSet rs, Statement stmt)
	{
		try
		{
			if (rs != null)
			{
				if (stmt == null)
					stmt = rs.getStatement();
				rs.close();
			}
			if (stmt != null)
				stmt.close();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}
}
