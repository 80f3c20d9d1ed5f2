package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A SecurityServer container having IDs in its members
 * suitable for MS SQL.
 *
 **/
public class HYASecMSSQLAuthSrvr extends HYASecAuthSrvr implements SqlTask, Serializable {

	/**
	 * @override
	 */
	public Object clone() {

		// A new instance of this class is created so the clone keeps the SqlTask mapping.
		HYASecAuthSrvr hyaAuthSrvr = new HYASecMSSQLAuthSrvr();

		hyaAuthSrvr.copyFrom ( this );

		return ( (Object) hyaAuthSrvr );

	} /// of clone ...

	/**
	 * @override
	 *
	 */
	public void loadResult ( ResultSet rs ) throws RepositoryException {

		try {

			// Reset first so no value from an earlier row survives.
			reset ( );
			setSvrId ( rs.getInt ( "AuthSrvrID" ) );
			setType ( rs.getInt ( "AuthTypeID" ) );
			setName ( rs.getString ( "Name" ) );
			setProps ( rs.getString ( "Props" ) );
			// The user group id is kept as a string; a SQL NULL gives null.
			setUserGroupID ( rs.getString ( "UGID" ) );
			setEnabled ( rs.getBoolean ( "Enabled" ) );
			setDefaultSvr ( rs.getBoolean ( "Deflt" ) );

		} /// of try ...

		catch ( SQLException e ) {
			// The SQLException is passed as the cause so its details stay available.
			throw ( (RepositoryException)
				    new RepositoryException (
					    	200,
					    	2,
					    	false,
					    	e.getMessage ( ),
					    	e ) );
		} /// of catch ...

		catch ( Throwable th ) {
			// This catches Throwable, so Errors raised while loading are also turned into
			// RepositoryException.
			throw ( (RepositoryException)
			new RepositoryException (
				    200,
				    2,
				    false,
				    th.getMessage ( ),
				    th ) );
		} /// of catch

	} /// of loadResult ...




	/**
	 *
	 * ast is a PreparedStatement, which is filled with parameters to be submitted
	 * as a SQL-update to the data base.
	 *
	 */
	public int runUpdate( PreparedStatement ast ) throws RepositoryException {

			// Parameter order is type, name, props, group id, enabled, default: six parameters at
			// indexes 1 to 6.
			int n = 1;
			int i = 0;

			try {

				/// AuthType ID
				int type = new Integer ( getType ( ) );
				ast.setInt ( n++, type );

				/// Name
				ast.setString ( n++, getName ( ) );

				/// props
				String strProps = getProps ( );
				// Null or empty props are both stored as SQL NULL of type CHAR.
				if ( ( strProps != null ) && ( strProps.length() > 0 ) ) {
					ast.setString ( n++, strProps );
				} // end if
				else {
					ast.setNull ( n++, Types.CHAR );
				} // end else

				/// User group id
				String strUGID = getUserGroupID ( );
				// A null or empty group id is stored as SQL NULL. A non-numeric one throws
				// NumberFormatException, which is raised as RepositoryException.
				if ( strUGID != null ) {
					if ( !strUGID.equals( "" ) ) {
						int ugid = new Integer ( strUGID );
						ast.setInt ( n++, ugid );
					} // end if
					else {
						ast.setNull ( n++, Types.INTEGER);
					} // end else
				} // end if
				else {
					ast.setNull ( n++, Types.INTEGER);
				} // end else

				/// is enabled
				ast.setBoolean ( n++, isEnabled ( ) );

				/// is default
				ast.setBoolean ( n++, isDefaultSvr ( ) );


			} /// of try ...

			catch ( SQLException e ) {
				throw ( (RepositoryException)
					    new RepositoryException (
						    	200,
						    	2,
						    	false,
						    	e.getMessage ( ),
						    	e
					    	)
					   );
			} /// of catch ...

			catch (Throwable th) {
				throw ( (RepositoryException)
					    new RepositoryException (
						    200,
						    2,
						    false,
						    th.getMessage ( ),
						    th
					    	)
				       );
			} /// of catch



			return ( i );

	} /// of runUpdate




} /// of class HYASecMSSQLAuthSrvr
