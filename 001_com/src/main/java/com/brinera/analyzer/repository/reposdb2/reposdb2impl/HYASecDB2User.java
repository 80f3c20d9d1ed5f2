/*
 * Adds persistence to HYASecUser. readFromResultSet fills a user from a row, including its auth
 * server details, and decrypts the stored password. setStatementParams binds the login id,
 * encrypted password, ident, description and today's date for a write. In both directions
 * PasswordCipher gets the login id together with the password. clone builds another HYASecDB2User
 * through the inherited copyFrom.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCipher;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class HYASecDB2User extends HYASecUser implements SqlPersistable, Serializable
{
	public Object clone()
	{
		HYASecUser retO = new HYASecDB2User();
		retO.copyFrom(this);

		return retO;
	}
	
	/**
	 * Passes this user itself to the credential's constructor.
	 */
	public SqlPersistable getCredential()
	{
		return new HYASecDB2UserCredential(this);
	}
	
	public void readFromResultSet(ResultSet rs) throws RepositoryException
	{
		try
		{
			// set our properties from the result set we got from the DB
			reset();

			String	encryptedPassword;

			// reset runs before any field is set, so any field this row does not set keeps
			// whatever reset left.
			setUserId( String.valueOf(rs.getInt( "USRID" )) );
			encryptedPassword = rs.getString( "LoginPwd" );
			setName( rs.getString( "Name" ) );
			setLoginId( rs.getString( "LoginID" ));
			setPermissions( rs.getString( "Perms" ) );
			// The login id is set above because decryption takes it as input; a NULL LoginPwd
			// leaves the password as reset left it.
			if ( encryptedPassword != null )
			{
				setPassword( PasswordCipher.decrypt( this.getLoginId(), encryptedPassword ));
			}

			// PwdChange is read as text and parsed: "1" gives TRUE and any other number FALSE,
			// while a NULL or non-numeric value throws and is rethrown as a RepositoryException.
			if ( Integer.valueOf(rs.getString( "PwdChange" )).intValue() == 1 )
			{
				setPasswordChangeRequired( Boolean.TRUE );
			}
			else
			{
				setPasswordChangeRequired( Boolean.FALSE );
			}

			// A NULL LastPwdDate leaves the date untouched; otherwise it becomes a java.util.Date
			// of the same millisecond.
			java.sql.Date	passDate = rs.getDate( "LastPwdDate" );
			
			if ( passDate != null )
			{
				setLastPasswordDate(new Date( passDate.getTime()));
			}
			setIdent( rs.getString( "Ident" ) );
			
			m_AuthSrvr.setAuthServerId( rs.getInt( "AuthSrvrID" ) );
			m_AuthSrvr.setAuthTypeId( rs.getInt( "AuthTypeID" ) );
			m_AuthSrvr.setAuthServerName( rs.getString( "AuthSrvrName" ) );
		}
		catch ( SQLException ex )
		{
			throw new RepositoryException(200, 2, false, ex.getMessage(), ex );
		}
		catch ( Throwable ex )
		{
			// Catching Throwable means errors raised during decryption are also wrapped, with the
			// cause kept.
			throw new RepositoryException( 200, 2, false, ex.getMessage(), ex);
		}
	}

	/**
	 * Binds the login id at 1, the encrypted password at 2 only when the auth type id is 1, the
	 * ident at 3, the description at 4 and the current date at 5, then returns 6. NULLs use type
	 * code 1. Example: auth type 2 with a null description binds NULL at 2 and 4.
	 */
	public int setStatementParams( PreparedStatement stmt ) throws RepositoryException
	{
		try
		{
			int	minIdx = 1;

			stmt.setString( minIdx++, getLoginId() );

			if ( getAuthServer().getAuthTypeId() == 1 )
			{
				String encryptPwd = PasswordCipher.encrypt( getLoginId(), getPassword() );
				stmt.setString( minIdx++, encryptPwd );
			}
			else
			{
				stmt.setNull( minIdx++, 1 );
			}

			stmt.setString( minIdx++, getIdent() );

			String vL = getDescription();
			if ( vL != null && vL.length() > 0 )
			{
				stmt.setString( minIdx++, vL );
			}
			else
			{
				stmt.setNull( minIdx++, 1 );
			}

			// create current date stamp
			Date	tempDate = new Date();
	
			// The date is taken at bind time from the system clock, not from any stored field.
			java.sql.Date	Date = new java.sql.Date( tempDate.getTime() );
	
			stmt.setDate( minIdx++, Date );

			return minIdx;
		}
		catch ( SQLException ex )
		{
			throw new RepositoryException(200, 2, false, ex.getMessage(), ex );
		}
		catch ( Throwable ex )
		{
			throw new RepositoryException( 200, 2, false, ex.getMessage(), ex);
		}
	}
}
