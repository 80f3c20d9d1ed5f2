package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Each public method checks the caller's permission first and only then runs SQL on a connection
 * from poolmgr under m_strConnName. Every failure reaches the caller as a RepositoryException with
 * codes 200 and 2 and the message of the underlying exception.
 */
public class HYAReposDB2 extends ErrorLog
	implements IHYAReposDB2, IHYASecStd, Serializable
{
	protected ResourceStrings res;
	/**
	 * A connection taken from poolmgr must be returned under the same name it was taken with,
	 * m_strConnName. The catch blocks below do this before they rethrow.
	 */
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;

	protected IHYASecProps m_ISecProps = null;

	// Operations passed to the permission checks
	protected static final Integer OP_ADD = new Integer( 1 );
	/**
	 * These codes are passed as the operation argument of the permission checks, so each value
	 * must stay distinct from the others and from OP_ADD.
	 */
	protected static final Integer ACCESS_READ = new Integer( 2 );
	protected static final Integer ACCESS_UPDATE = new Integer( 3 );
	protected static final Integer ACCESS_DELETE = new Integer( 4 );
	protected static final Integer ACCESS_LIST = new Integer( 5 );

	/**
	 * Adds a new user group and links it to its creator.
	 *
	 * @return the id of the new user group
	 */
	public String getUserGroupId(String strSessionId, HYASecUserGrp grp)
		 throws RemoteException
	{
		// The initial "2" is only used as the id mode of the insert. At line 89 it is replaced by
		// the id the batch returns, and the links below use that id.
		String strGrpId = "2";
		String strCreator = "Creator";
		String strUpdater = "Update";
		String sql = "";
		HYASecDB2UserGrp theGroup = new HYASecDB2UserGrp();

		Boolean bIsAuthorized = new Boolean( false );
		Connection conn = null;

		Vector statements = new Vector();

		// The literal keys are replaced by the configured values, which become the link types of
		// the creator and updater links.
		strCreator = m_ISecProps.getProperty(strCreator);
		strUpdater = m_ISecProps.getProperty(strUpdater);

		theGroup.copyFrom(grp);

		try
		{
			// Check if user is authorized
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				"0", OP_ADD);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot Add UG"));
			}
			sql = "INSERT INTO tblUserGroups (Name, Descrip, UGID) VALUES (?, ?, ?)";
			// Autocommit is off, so the insert and the links below share one transaction on this
			// connection.
			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);
			//
			SqlStatement st = new SqlStatement();
			st.setSql(sql);
			st.setIdMode(strGrpId);
			st.setBinding((SqlBinding) theGroup);
			statements.add(st);
			//
			int i = this.executeBatchWithIds(statements, conn, false);
			strGrpId = String.valueOf(i);
			//
			statements.clear();

			// Link the new group to its creator
			String strLP = null;
			//
			st = new SqlStatement();
			HYAReposObjMapping om = new HYAReposObjMapping();
			// The new group is linked to the session id under the configured creator link type.
			// strLP stays null, so no link properties are given.
			om.setLink(strGrpId , strSessionId, strCreator,
				strLP);
			st.setSql(om.getSql());
			st.setIdMode("NO_ID"); // No table PK
			st.setBinding((SqlBinding) om);
			statements.add(st);
			//
			this.executeBatchWithIds(statements, conn, false);
			statements.clear();
			//
			// Link the new group to itself as updater
			//
			if (strSessionId != theGroup.getId())
			{
				st = new SqlStatement();
				HYAReposObjMapping om1 = new HYAReposObjMapping();
				om1.setLink(strGrpId , strGrpId , strUpdater,
					strLP);
				st.setSql(om1.getSql());
				st.setIdMode("NO_ID"); // No table PK
				st.setBinding((SqlBinding) om1);
				statements.add(st);
				//
				this.executeBatchWithIds(statements, conn, true);
			}
		}
		catch (AnalyzerException ex)
		{
			// The connection is released before rethrowing. If the release itself fails, that
			// message replaces the original one.
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}

		catch (JdbcException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);


		}

		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}

		return strGrpId;
	}

	/**
	 * Updates the name and description of a user group.
	 *
	 * @param strSessionId the session of the caller
	 * @param grp the user group to save
	 *
	 * @return true if a row was updated, otherwise false
	 */
	public Boolean saveUserGroup(String strSessionId,
		HYASecUserGrp grp)
		 throws RemoteException
	{
		String sql = "";
		HYASecDB2UserGrp theGroup = new HYASecDB2UserGrp();
		Boolean bIsAuthorized

	 = new Boolean( false );
		//
		Vector statements = new Vector();
		SqlStatement st = new SqlStatement();
		//
		theGroup.copyFrom( grp );

		try
		{
			// Check if user is authorized

			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				theGroup.getId(), ACCESS_UPDATE);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot update UG"));
			}
			// Name and Descrip are bound from theGroup. The UGID is added as text only after it
			// has been parsed as a number.
			sql = "UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = "

			 + numericId(theGroup.getId());
			st.setSql(sql);
			st.setBinding((SqlBinding) theGroup);
			statements.add(st);
			// Test for success
			int nRowsAffected = this.executeBatch(statements);

			// A missing group updates zero rows and yields false rather than an exception.
			// bIsAuthorized is reused here to hold that result.
			if (nRowsAffected > 0)
				bIsAuthorized = new Boolean( true);
			else
				bIsAuthorized = new Boolean( false );
		}
		catch (AnalyzerException ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		catch (JdbcException ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		catch (Exception ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		return bIsAuthorized;
	}

	/**
	 * Deletes the specified user group together with its memberships,
	 * role assignments and object links.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGId the id of the user group
	 *
	 * @return true if the deletion is successful otherwise false
	 */
	public Boolean isRoleAssigned(String strSessionId, String strUGId)
		 throws RemoteException
	{
		Connection conn = null;
		Boolean bIsAuthorized = null;
		Vector statements = new Vector();
		String sql = "";
		//
		try
		{
			// Check if user is authorized for deletion
			//
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				strUGId, ACCESS_DELETE);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot delete UG"));
			}
			// The id is parsed before a connection is taken, so a bad id fails without touching
			// the pool.
			String strUGIdValue = numericId(strUGId);

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			conn.setAutoCommit(false);
			//
			// group memberships
			SqlStatement stDUGM1 = new SqlStatement();
			// Memberships and role assignments go before or alongside the group row, and
			// tblObjects goes last. All of them run in one batch on the same connection with
			// autocommit off.
			sql = "DELETE FROM tblUsersInUserGroupMap "
				+ "WHERE UGID = " + strUGIdValue;
			stDUGM1.setSql(sql);
			statements.add(stDUGM1);
			//
			// the group itself
			SqlStatement stDUGM2 = new SqlStatement();
			sql = "DELETE FROM tblUserGroups " + "WHERE UGID = "
				+ strUGIdValue;
			stDUGM2.setSql(sql);
			statements.add(stDUGM2);
			//
			// role assignments
			SqlStatement stDUGM6 = new SqlStatement();
			sql = "DELETE FROM tblUserAndGroupHasRoleMap "
				+ "WHERE ObjID = " + strUGIdValue;
			stDUGM6.setSql(sql);
			statements.add(stDUGM6);
			//
			// links assigned to the group
			SqlStatement stDUGM3 = new SqlStatement();
			sql = "DELETE FROM tblObjLinks "
				+ "WHERE AssignedToID = " + strUGIdValue;
			stDUGM3.setSql(sql);
			statements.add(stDUGM3);
			//
			// links on the group
			SqlStatement stDUGM4 = new SqlStatement();
			sql = "DELETE FROM tblObjLinks " + "WHERE ObjID = "
				+ strUGIdValue;
			stDUGM4.setSql(sql);
			statements.add(stDUGM4);
			//
			// link properties no longer referenced by any link
			SqlStatement stDUGM5 = new SqlStatement();
			// This must run after both tblObjLinks deletes, so the link properties they referenced
			// count as unused. The LPID > 0 filter also keeps NULLs out of the NOT IN list; one
			// NULL there would make the condition match no row.
			String sqlreuse =
				"DELETE FROM tblObjLinkProps "
					+ "WHERE LPID NOT IN(SELECT DISTINCT ol.LPID "
					+ "FROM tblObjLinks ol WHERE ol.LPID > 0)";
			stDUGM5.setSql(sqlreuse);
			statements.add(stDUGM5);
			//
			// the group's object entry
			SqlStatement stDG = new SqlStatement();
			sql =
				"DELETE FROM tblObjects WHERE ObjID = " + strUGIdValue;
			stDG.setSql(sql);
			statements.add(stDG);

			// The batch runs on the connection opened above. Its boolean result becomes the return
			// value.
			return new Boolean( this.executeBatchTx( statements, conn, true ) );
		}
		catch (SQLException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (AnalyzerException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (JdbcException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex1)
			{
				throw new RepositoryException(200, 2, false, ex1.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
	}

	/**
	 * Gets the specified user group.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGId the id of the user group
	 *
	 * @return the user group, or null if it does not exist
	 */
	public HYASecUserGrp getUserGroup(String strSessionId,
		String strUGId) throws RemoteException
	{
		HYASecUserGrp theGroup = null;

		//
		Boolean bIsAuthorized = new Boolean( false );

		//
		try
		{
			// Check if user is authorized for reading
			//
			bIsAuthorized = this.checkUserGroupPermission(strSessionId,
				strUGId, ACCESS_READ);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot get UG"));
			}
			// The session id is passed on, so the loaded group also carries its object links.
			theGroup = this.loadUserGroup(strSessionId, strUGId, true);
			if ( theGroup == null)
			{
				return null;
			}
		}
		catch (AnalyzerException ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (JdbcException ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}

		// The caller receives a new HYASecUserGrp built from the loaded group.
		return new HYASecUserGrp(theGroup);

	}

	/**
	 * Loads a user group by id and, when a session is given, its object
	 * links.
	 *
	 * @return the user group, or null if it does not exist
	 */
	protected HYASecUserGrp loadUserGroup(String strSessionId,
		String strUGId, boolean bLoadLPs) throws RemoteException
	{
		String sql = "";
		HYASecDB2UserGrp grp = new HYASecDB2UserGrp();
		//
		try
		{
			// query returns false when no row matches, and then null is returned.
			sql = "SELECT ug.UGID,ug.Name,ug.Descrip" +
					 " FROM tblUserGroups ug WHERE ug.UGID = " + numericId(strUGId);
			//
			if(query( sql, (SqlBinding) grp) == false )
			{
				 return null;

			}
			//
			if (strSessionId != null)
			{
				fillObjLinks(strSessionId, strUGId, grp.getObjId());
			}
		}
		catch (Exception ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		return grp;

	}

	/**
	 * Deletes the specified user after checking that the caller may
	 * delete it.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGID the id of the user
	 *
	 * @return the result of the deletion
	 */
	public Boolean isUserAuthorized( String strSessionId, String strUGID ) throws RemoteException
	{
		// Set exit failure
		Boolean bIsAuthorized			= new Boolean( false );
		Connection conn	= null;


		try
		{
			//	Check if user
			if ( checkUserPermission(strSessionId, strUGID, ACCESS_DELETE ).booleanValue() == true )
			{
				// Autocommit is turned off before deleteUser gets the connection, so the delete
				// runs within one transaction.
				conn = (Connection) poolmgr.getConnection( m_strConnName );
				conn.setTransactionIsolation( Connection.TRANSACTION_READ_COMMITTED );
				conn.setAutoCommit( false );

				bIsAuthorized = deleteUser( strSessionId, strUGID, conn, true, true );

		 	}
			else
			{
				throw new RepositoryException( 200, 2, false, res.getString("Cannot delete U") );
		 	}
		}
		catch( SQLException ex )
		{
			try
			{
				poolmgr.releaseConnection( m_strConnName, (Connection) conn );
			}
			catch( JdbcException ex2 )
				{ throw new RepositoryException( 200, 2, false, ex2.getMessage(), ex2 ); }

			String errstr = ex.getMessage();
			throw new RepositoryException( 200, 2, false, errstr, ex );

		}// End of catch block for SQL exception

			catch( AnalyzerException ex )
			{
				try
				{
					poolmgr.releaseConnection( m_strConnName, (Connection) conn );
				}
				catch( JdbcException ex2 )
						{ throw new RepositoryException( 200, 2, false, ex2.getMessage(), ex2 ); }

				String errstr = ex.getMessage();
				throw new RepositoryException( 200, 2, false, errstr, ex );

			}

				catch( JdbcException   ex )
				{
					try
					{
						poolmgr.releaseConnection( m_strConnName, (Connection) conn );
					}
					catch( JdbcException ex2 )
							{ throw new RepositoryException( 200, 2, false, ex2.getMessage(), ex2 ); }

					String errstr = ex.getMessage();
					throw new RepositoryException( 200, 2, false, errstr, ex );

				}
		        catch( Throwable ex )
				{
					// Throwable also catches errors, so every failure, including the
					// RepositoryException thrown for a denied permission, is rethrown as a
					// RepositoryException that keeps the cause.
					try
					{
						poolmgr.releaseConnection( m_strConnName, (Connection) conn );
					}
					catch( JdbcException ex2 )
							{ throw new RepositoryException( 200, 2, false, ex2.getMessage(), ex2 ); }

					String errstr = ex.getMessage();
						throw new RepositoryException( 200, 2, false, errstr, ex );

				}

		return bIsAuthorized;
	}

	/**
	 * Checks whether a user group with the given name exists, ignoring
	 * case.
	 *
	 * @param strSessionId the session of the caller
	 * @param strUGName the name of the user group
	 *
	 * @return true if the name exists otherwise false
	 */
	public Boolean isPermitted(String strSessionId, String strUGName)
		 throws RemoteException
	{
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		String sql = "";

		//
		Boolean bExists = new Boolean( false );

		//
		try
		{
			// Check if the admin has proper access
			//
			Boolean bIsAuthorized = this.checkUserGroupPermission(
				strSessionId, "0", ACCESS_LIST);
			if (bIsAuthorized.booleanValue() == false)

			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot check ug name existences"));

			}
			// Escape single quotes for the SQL literal
			RE re = new RE("'");
			String strUGPrepared = re.subst(strUGName, "''", RE.REPLACE_ALL);

			// UPPER on both sides makes the match ignore case, so "sales" finds "SALES".
			sql = "SELECT ug.Name FROM tblUserGroups ug WHERE UPPER(ug.Name) = UPPER('"
				+ strUGPrepared + "')";

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			stat = conn.createStatement();
			rs = stat.executeQuery(sql);
			// Any returned row sets the flag, so duplicate names give the same result as one. No
			// row leaves it false.
			while (rs.next())
			{
				bExists = new Boolean( true);
			}
			stat.close();
			rs.close();
			// On success the connection is released here. Each catch path releases it on its own.
			this.poolmgr.releaseConnection(this.m_strConnName,
				(Connection) conn);

		}
		catch (JdbcException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (SQLException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		return bExists;
	}

	/**
	 * Checks whether a role with the given name exists, ignoring case.
	 *
	 * @param strSessionId the session of the caller
	 * @param strRID the name of the role
	 *
	 * @return true if the specified role exists otherwise false
	 */
	public Boolean enableAccount(String strSessionId, String strRID)
		 throws RemoteException
	{
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		String sql = "";

		Boolean bExists = new Boolean( false );
		//
		try
		{
			// Check if the admin has proper access
			Boolean bIsAuthorized = this.checkRolePermission(
				strSessionId, "0", ACCESS_LIST);
			if (bIsAuthorized.booleanValue() == false)

			{
				throw new RepositoryException(200, 2, false, this.res
									.getString("Cannot check rolename existance"));

			}
			// Escape single quotes for the SQL literal
			RE re = new RE("'");
			String strRIDPrepared = re.subst(strRID, "''", RE.REPLACE_ALL);

			sql = "SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('"
				+ strRIDPrepared + "')";

			conn = (Connection) this.poolmgr.getConnection(this.m_strConnName);
			stat = conn.createStatement();
			rs = stat.executeQuery(sql);
			while (rs.next())
			{
				bExists = new Boolean( true);
			}
			stat.close();
			rs.close();
			this.poolmgr.releaseConnection(this.m_strConnName,
				(Connection) conn);
		}
		catch (JdbcException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (SQLException ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (Exception ex)

		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		return bExists;
	}

	/**
	 * Adds a new role.
	 *
	 * @param strSessionId the session of the caller
	 * @param role the role to add
	 *
	 * @return the id of the new role
	 */
	public String getRoleId(String strSessionId, HYASecRole role)
		 throws RemoteException
	{
		Connection conn = null;
		Vector statements = new Vector();
		SqlStatement st = new SqlStatement();
		HYASecDB2Role theRole = new HYASecDB2Role();
		Boolean bIsAuthorized 

	= new Boolean( false);

		theRole.copyFrom( role );

		//
		try
		{
			// Check if user is authorized
			bIsAuthorized = this.checkRolePermission
				(strSessionId, "0", OP_ADD);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot Add Role"));
			}
			String sql = "INSERT INTO tblRoles ( Name ) VALUES ( ? )";
			st.setSql( sql );
			// AUTO_ID lets the database assign the RID. The generated value is returned as the new
			// role id.
			st.setIdMode( "AUTO_ID" );
			st.setBinding( (SqlBinding) theRole );
			statements.add( st );
			String strRoleId = String.valueOf( this.executeBatchWithIds( statements, conn, true ) );
			return strRoleId;

		}

		catch (AnalyzerException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (JdbcException ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex2)
			{
				throw new RepositoryException(200, 2, false, ex2.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		catch (Exception ex)
		{
			try
			{
				this.poolmgr.releaseConnection(this.m_strConnName,
					(Connection) conn);
			}
			catch (JdbcException ex1)
			{
				throw new RepositoryException(200, 2, false, ex1.getMessage());
			}

			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
	}

	/**
	 * Gets the specified role.
	 *
	 * @param strSessionId the session of the caller
	 * @param strId the id of the role
	 *
	 * @return the role, or null if it does not exist
	 */
	public HYASecRole getRole(String strSessionId, String strId)
		 throws RemoteException
	{
		HYASecRole role = null;
		HYASecDB2Role theRole = new HYASecDB2Role();
		Boolean bIsAuthorized = new Boolean( false);
		//
		try
		{
			// Check if user is authorized for reading
			bIsAuthorized = this.checkRolePermission(strSessionId,
				strId, ACCESS_READ);
			if (bIsAuthorized.booleanValue() == false)
			{
				throw new RepositoryException(200, 2, false,
					this.res.getString("Cannot get role"));
			}
			String sql = "SELECT r.RID,r.Name" + " FROM tblRoles r"
				+ " WHERE r.RID = " + numericId(strId);
			// No matching role gives null instead of an exception.
			if ( this.query(sql, theRole ) == false )
			{
				return null;

			}
		}

		catch (AnalyzerException ex)
		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		catch (JdbcException ex)

		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);
		}
		catch (Exception ex)

		{
			String errstr = ex.getMessage();
			throw new RepositoryException(200, 2, false, errstr);

		}
		// The role is returned as a clone cast to HYASecRole.
		role = (HYASecRole) theRole.clone();

		return role;

	}

	/**
	 * Returns the numeric form of an object id for use in SQL.
	 */
	private static String numericId(String strId)
	{
		// The id is parsed and printed again before it is joined into SQL text, so only a decimal
		// long can reach the statement. For example "007" becomes "7". A null, empty or
		// non-numeric id throws NumberFormatException, which the callers' catch (Exception) turns
		// into a RepositoryException before any SQL runs.
		return String.valueOf(Long.parseLong(strId));
	}
}
