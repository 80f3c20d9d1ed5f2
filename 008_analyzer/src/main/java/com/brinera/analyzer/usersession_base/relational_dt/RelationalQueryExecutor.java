/*
 * Runs relational drill-through requests through one JdbcConnection that it opens and closes
 * around each call. connect only tests whether the parameters work. queryColumnNames fetches the
 * column headers of the model's unfiltered query, and queryResult runs the filtered query and
 * copies every row into a DrillThrough. SQL errors from any step become HYAException through
 * throwSqlException.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class RelationalQueryExecutor
{
	protected JdbcConnection connection = null;
	
	public RelationalQueryExecutor()
	{
		connection = new JdbcConnection();		
	}

	/**
	 * The finally block closes the connection whatever happens, so the result only says whether
	 * opening succeeded. A missing driver class is logged and gives false rather than an
	 * exception.
	 */
	public boolean connect(JdbcConnectParams p_ConnectParams) throws HYAException
	{
		boolean ret = false;
		try
		{
			ret = connection.open(p_ConnectParams);
		}
		catch (ClassNotFoundException e)
		{
			HYAUtil.logException(e);
		}
		catch (SQLException e)
		{
			throwSqlException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (SQLException e1)
			{
				throwSqlException(e1);
			}
		}
		
		return(ret);
	}
	
	/**
	 * Copies the column names and every row into a DrillThrough, then closes the result set. This
	 * must finish before the caller's finally block closes the connection, since closing the
	 * connection ends access to its results.
	 */
	private DrillThrough readResultTable(ResultSet p_Rs, RelationalDTModel p_Model) throws HYAException
	{
		DrillThrough ret = new DrillThrough();
		try
		{
			ResultSetMetaData rsmd = p_Rs.getMetaData();
                   if(p_Model.m_ConnectParams.m_DriverName.equals("com.ncr.teradata.TeraDriver"))
                       connection.getConnection().commit();
			
			// Column names - header...
			Vector cnames = new Vector();
			for (int cidx = 1; cidx <= rsmd.getColumnCount(); cidx++)
			{
				cnames.add(rsmd.getColumnName(cidx));
			}
			
			// Records
			Vector rows = new Vector();
			while (p_Rs.next())
			{
				Vector cols = new Vector();
				for (int cidx = 1; cidx <= rsmd.getColumnCount(); cidx++)
				{
					// getString returns null for SQL NULL values, so cells may be null.
					cols.add(p_Rs.getString(cidx));
				}
				rows.add(cols);
			}
			p_Rs.close();
			
			ret.setData(rows);
			ret.setColumnNames(cnames);
		}
		catch (SQLException e)
		{
			throwSqlException(e);
		}
		return(ret);
	}
	
	public List queryColumnNames(RelationalDTModel p_Model) throws HYAException
	{
		LinkedList colnames = new LinkedList();
		try
		{
			if (connection.open(p_Model.getConnectParams()))	// true if connected
			{
				// A row limit of 1 is enough, because only the result's metadata is read.
				ResultSet rs = connection.executeQuery(p_Model.getSqlQuery(), 1);	// column names only
				if (rs != null)
				{
					ResultSetMetaData rsmd = rs.getMetaData();
					if(p_Model.m_ConnectParams.m_DriverName.equals("com.ncr.teradata.TeraDriver"))
					    connection.getConnection().commit();
                    if (rsmd != null)
					{
						for (int cidx = 1; cidx <= rsmd.getColumnCount(); cidx++)
						{
							String colname = rsmd.getColumnName(cidx);
							colnames.add(colname);
						}
					}
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			HYAUtil.logException(e);
			System.out.println(e.getMessage());
			throw new HYAException(0, 0, false, e.getMessage());
		}
		catch (SQLException e)
		{
			throwSqlException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (SQLException e1)
			{
				throwSqlException(e1);
			}
		}
		
		return(colnames);
	}
	
	public DrillThrough queryResult(RelationalDTModel p_Model, List p_Filters) throws HYAException
	{
		DrillThrough ret = null;
		try
		{
			// Returns null when open reports no connection, for example when the driver name or
			// connection string is empty.
			if (connection.open(p_Model.getConnectParams()))	// true if connected
			{
				ResultSet rs = connection.executeQuery(p_Model.buildQuery(p_Filters), p_Model.getSqlQueryMaxRows());
				if (rs != null)
				{
					ret = readResultTable(rs, p_Model);
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			HYAUtil.logException(e);
			System.out.println(e.getMessage());
			throw new HYAException(0, 0, false, e.getMessage());
		}
		catch (SQLException e)
		{
			throwSqlException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (SQLException e1)
			{
				throwSqlException(e1);
			}
		}
		return(ret);
	}
	  
	/**
	 * Gathers the messages of the whole chained exception list, logging each link, and always
	 * throws. Callers therefore never reach their own return after calling it.
	 */
	private void throwSqlException(SQLException e) throws HYAException
	{
		String emsg = "";
		while (e != null)
		{
			HYAUtil.logException(e);
			emsg = emsg.concat(e.getMessage() + "     ");
			e = e.getNextException();
			
		}
		throw new HYAException(0, 0, false, emsg);					
	}
}
