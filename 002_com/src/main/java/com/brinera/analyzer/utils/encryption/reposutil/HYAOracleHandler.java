/*
 * Encrypts every user password in an Oracle repository, once. run first checks the
 * PasswordEncrypted row in tblSystemProps and stops if it is 'true'. Otherwise it loads all
 * tblUsers rows through executeSelect and replaces each password in memory with HYAPwdEncrypt's
 * result for that login ID. Then, on one pooled connection, it writes every password back and sets
 * the flag in a single transaction, so both land together on commit. Every connection comes from
 * the pool manager under the name OracleAnalyzer, and failures release the connection and are
 * rethrown as HYAReposException.
 */
package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JProgressBar;

public class HYAOracleHandler
{

	protected IHYAReposPoolManager	m_poolmgr	= null;
	protected static final String m_strConnName = "OracleAnalyzer";
	/**
	 * Its maximum is set to the user count in run, and its value is advanced once per user written
	 * in storeUsers.
	 */
	protected JProgressBar m_progressBar;

	public HYAOracleHandler( IHYAReposPoolManager poolmgr, JProgressBar progressBar) throws Exception
	{
		m_poolmgr = poolmgr;
		m_progressBar = progressBar;
	}

	public void run() throws Exception
	{
		try
		{

			// A flag already set returns before anything is read or written, so a second run
			// leaves the encrypted passwords as they are.
			if( PwdPreviouslyEncrypted() ) return;
	
			LinkedList users = getUsers();
			int num = users.size();
			m_progressBar.setMaximum(num);
			// Encryption happens only in memory here; nothing reaches the database until
			// storeUsers.
			processUsers( users );
	
			Connection conn = null;
			conn = m_poolmgr.getConnection(m_strConnName);

			// With a null connection nothing is written and the flag stays unset.
			if (conn != null)
			{
				try
				{
					conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
					conn.setAutoCommit(false);
				}
				catch (SQLException se)
				{
					m_poolmgr.releaseConnection(m_strConnName, conn);
					throw se;
				}
				// storeUsers and setPwdEncrypedFlag release the connection themselves when they
				// fail, rolling back on SQL errors, so this method releases it only after they
				// succeed.
				storeUsers( users, conn );
	
				setPwdEncrypedFlag( conn );
				try
				{
					// The commit makes the password updates and the flag visible together; if it
					// fails, both are rolled back.
					conn.commit();
				}
				catch (SQLException se)
				{
					rollbackQuietly( conn );
					m_poolmgr.releaseConnection(m_strConnName, conn);
					throw se;
				}
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
		}
		catch (Exception e)
		{
			throw e;
		}

	}
	
	protected boolean PwdPreviouslyEncrypted() throws Exception
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String strPropValue = null;
		boolean bReturn = false;
		
		try
		{
			conn = m_poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			String strPwdEnc = "select PropValue from tblSystemProps where name = 'PasswordEncrypted'";
			rs = stmt.executeQuery( strPwdEnc );
			
			//Only need to check if the flag exists if the flag is set will be one record returned
			while(rs.next())
				strPropValue = rs.getString("PropValue");
			
			stmt.close();
			rs.close();
			m_poolmgr.releaseConnection(m_strConnName, conn);
			
			// Only a value equal to 'true', ignoring case, counts as set: 'TRUE' does, 'yes' does
			// not.
			if( strPropValue != null && strPropValue.equalsIgnoreCase("true")) 
				bReturn = true;
			
			return bReturn;
		}
		catch( SQLException se )
		{
			// Each failure path closes what was opened, releases the connection and rethrows as
			// HYAReposException carrying the original message.
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage() );
			}
			String strMsg = se.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch( HYAJDBCException jde )
		{
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage() );
			}
			String strMsg = jde.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch(Exception e )
		{
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex3)
			{
				throw new HYAReposException(200, 2, false, ex3.getMessage() );
			}
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		
	}
	
	protected void processUsers( LinkedList users ) throws Exception
	{
		HYASecUser tempUser;
		
		Iterator iter = users.iterator();
		if( iter == null ) return;
		
		while( iter.hasNext() )
		{
			tempUser = (HYASecUser)iter.next();
			if( tempUser == null ) continue;
			
			HYAPwdEncrypt enc=new HYAPwdEncrypt();
			
			String strReturn=null;
			String strLoginPwd = tempUser.getLoginPwd();
			String strLoginId = tempUser.getLoginID();
			
			// Users with a null login ID or password keep their current value, which storeUsers
			// later writes back unchanged.
			if(strLoginId == null || strLoginPwd == null) continue;
			// The login ID is passed along with the password, so the stored result depends on
			// both.
			strReturn=enc.encrypt( strLoginId, strLoginPwd );
			tempUser.setLoginPwd( strReturn );

		}
	}
	
	/**
	 * Sets the flag row to 'true', inserting it with SPID 1 when there is none, on the caller's
	 * connection. It becomes visible only when the caller commits.
	 */
	protected void setPwdEncrypedFlag( Connection conn ) throws Exception
	{
		Statement stmt = null;
		
		try
		{
			stmt = conn.createStatement();
			// An update count of 0 means no flag row exists yet, so the row is inserted instead.
			if( stmt.executeUpdate( "update tblSystemProps set PropValue = 'true' where Name = 'PasswordEncrypted'" ) == 0 )
				stmt.executeUpdate( "insert into tblSystemProps(SPID, Name, PropValue) values( 1, 'PasswordEncrypted', 'true' )");
			stmt.close();
		}
		catch( SQLException se )
		{
			rollbackQuietly( conn );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage() );
			}
			String strMsg = se.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch(Exception e )
		{
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex3)
			{
				throw new HYAReposException(200, 2, false, ex3.getMessage() );
			}
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
	}
	
	protected void storeUsers( LinkedList users, Connection conn ) throws Exception
	{
		
		Iterator iter;
		PreparedStatement prepStmt = null;
		HYASecUser tempUser = null;
		
		try
		{
			iter = users.iterator();
			while(iter.hasNext())
			{
				// The bar advances before each update: with 3 users and a maximum of 3 it reads 1,
				// 2, then 3.
				m_progressBar.setValue(m_progressBar.getValue()+1);			
				tempUser = (HYASecUser) iter.next();
				prepStmt = conn.prepareStatement("UPDATE tblUsers SET LoginPwd= ? WHERE USRID = " + tempUser.getUserID());
				prepStmt.setString(1,  tempUser.getLoginPwd());
				prepStmt.executeUpdate();
				prepStmt.close();
			}
		}
		catch( SQLException se )
		{
			// On an SQL error the whole transaction is rolled back and the connection released, so
			// the caller must not use it again.
			rollbackQuietly( conn );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage() );
			}
			String strMsg = se.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch(Exception e )
		{
			// Other exceptions release the connection without a rollback.
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex3)
			{
				throw new HYAReposException(200, 2, false, ex3.getMessage() );
			}
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
	}
	

	/**
	 * Runs the statement's SQL as a plain query and returns the CLOB from the first row's column
	 * named by getReposObjType, or null when no row comes back.
	 */
	protected Clob getClob(HYAReposPrepStmt stmt, Connection conn ) throws SQLException
	{

		Clob clob = null;
		String sqlstmt;
		Statement select;
		ResultSet rs;
		
		select = conn.createStatement();
		sqlstmt = stmt.getSQLStmt(); 
		rs = select.executeQuery(sqlstmt);

		if(rs.next())
			clob = rs.getClob(stmt.getReposObjType());
		
		rs.close();
		select.close();
		return clob;

	}

	/**
	 * Swallows rollback errors so the failure that led here is the one reported.
	 */
	private void rollbackQuietly( Connection conn )
	{
		if( conn == null ) return;
		try
		{
			conn.rollback();
		}
		catch( SQLException ignore )
		{
		}
	}

	/**
	 * Each close is tried separately, so a failure closing the result set still lets the statement
	 * be closed.
	 */
	private void closeQuietly( ResultSet rs, Statement stmt )
	{
		try
		{
			if( rs != null ) rs.close();
		}
		catch( SQLException ignore )
		{
		}
		try
		{
			if( stmt != null ) stmt.close();
		}
		catch( SQLException ignore )
		{
		}
	}

	/**
	 * Runs each statement in order, with its repository object filling the parameters, and returns
	 * the summed update counts: statements changing 1 and 3 rows give 4. Only a connection it took
	 * itself is committed, reset to auto-commit and released. A passed-in connection is left open
	 * and uncommitted, and on failure it is neither rolled back nor released.
	 */
	protected int executeUpdate( Vector reposStmts, Connection conn, boolean bOwnsConn ) throws HYAReposException
	{
		int iReturnCount = 0;
		String sqlstmt;
		IHYASQLParse reposObj;
		PreparedStatement prepStmt = null;
		HYAReposPrepStmt tempRepStmt = null;
		//bOwnsConn used to track if the connection was passed in or made here
		
		Enumeration enum_ = reposStmts.elements();
		
		try
		{
			if(conn == null)
			{
				conn = m_poolmgr.getConnection(m_strConnName);
				bOwnsConn = true;
				conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
				conn.setAutoCommit(false);
			}	
			
			while(enum_.hasMoreElements())
			{
				tempRepStmt = (HYAReposPrepStmt)enum_.nextElement();
				
				sqlstmt = tempRepStmt.getSQLStmt(); 
				reposObj = tempRepStmt.getReposObj();
				prepStmt = conn.prepareStatement(sqlstmt);
				reposObj.sqlFill(prepStmt);
				iReturnCount = iReturnCount + prepStmt.executeUpdate();
				prepStmt.close();
			}
			
			if(bOwnsConn)
			{
				conn.commit();
				conn.setAutoCommit(true);
				if(m_poolmgr != null) m_poolmgr.releaseConnection(m_strConnName, conn);
			}
		}
		catch( SQLException se )
		{
			try
			{
				if(bOwnsConn) rollbackQuietly( conn );
				if(bOwnsConn) m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage() );
			}
			String strMsg = se.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch( HYAJDBCException jde )
		{
			try
			{
				if(bOwnsConn) rollbackQuietly( conn );
				if(bOwnsConn) m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage() );
			}
			String strMsg = jde.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch(Exception e )
		{
			try
			{
				if(bOwnsConn) rollbackQuietly( conn );
				if(bOwnsConn) m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex3)
			{
				throw new HYAReposException(200, 2, false, ex3.getMessage() );
			}
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}

		return iReturnCount;
}


	/**
	 * Runs the query on a fresh pooled connection, refilling the one prototype obj from each row
	 * and adding its clone to reposObjs, so the list gets one entry per row.
	 */
	protected void executeSelect( String sqlStmt, IHYASQLParse obj, LinkedList reposObjs ) throws HYAReposException
	{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		try
		{
			conn = m_poolmgr.getConnection(m_strConnName);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sqlStmt);

			while(rs.next())
			{
				obj.sqlParse(rs);
				reposObjs.add(obj.clone());
			}
			
			stmt.close();
			rs.close();
			m_poolmgr.releaseConnection(m_strConnName, conn);
		}
		catch( SQLException se )
		{
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex1)
			{
				throw new HYAReposException(200, 2, false, ex1.getMessage() );
			}
			String strMsg = se.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch( HYAJDBCException jde )
		{
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex2)
			{
				throw new HYAReposException(200, 2, false, ex2.getMessage() );
			}
			String strMsg = jde.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}
		catch(Exception e )
		{
			closeQuietly( rs, stmt );
			try
			{
				m_poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch(HYAJDBCException ex3)
			{
				throw new HYAReposException(200, 2, false, ex3.getMessage() );
			}
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
		}	
	}

	protected LinkedList getUsers() throws HYAReposException
	{
		
		LinkedList users = new LinkedList();
		// The Oracle user type is the prototype that executeSelect fills for each row.
		HYASecOracleUser tempUser = new HYASecOracleUser();
		try{
			// Any failure, including a HYAReposException from executeSelect, is rewrapped with the
			// same message.
			executeSelect( "SELECT * FROM tblUsers ", tempUser, users );
		}catch(Exception e) 
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, strMsg );
			}
		
		return users;
				
	}

}
