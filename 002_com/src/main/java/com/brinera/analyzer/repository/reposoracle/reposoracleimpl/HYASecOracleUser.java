/*
 * Extends HYASecUser with Oracle row mapping. sqlParse fills the user from a result row,
 * decrypting the stored password and reading the Perms CLOB as UTF-8 text. permsFill writes the
 * properties text back into a CLOB. sqlFill binds login ID, password, name, change flag and
 * today's date to a prepared statement. Passwords are encrypted and decrypted with the login ID as
 * an input, so the login ID has to be known before either step. Failures are rethrown as
 * HYAReposException with the cause attached.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import oracle.sql.CLOB;

public class HYASecOracleUser extends HYASecUser
	implements	IHYASQLParse, Serializable
{

	/**
	 * Keeps the Oracle subclass on the copy; copying the fields is left to the inherited copy
	 * method.
	 */
	public Object clone()
	{
		HYASecUser Clone = new HYASecOracleUser();
		Clone.copy(this);
		return (Object) Clone;
	}

	/**
	 * Each call returns a new credential mapper built around this user.
	 */
	public IHYASQLParse getCredentialSqlClass()
	{
		return new HYASecOracleUserCredential(this);
	}

	public void sqlParse(ResultSet p_rsResultSet)
		throws HYAReposException
	{
		String				L_strReturn = null;
		Clob				Perms = null;
		InputStream 		L_isType = null;
		byte [] 			L_bytBuf = null;
		ByteArrayOutputStream L_strStream = null;
		int L_nBytesIn = 0;
		Date dtLastAccessDt = null;

		try
		{
			init();
			// get the user id
			setUserID(String.valueOf(p_rsResultSet.getInt("USRID")));

			// retrieve the password and decrypt it
			String encrypted_pwd = p_rsResultSet.getString("LoginPwd");

			// The login ID is set before decryption because getLoginID feeds decryptPwd.
			setUserName(p_rsResultSet.getString("Name"));
			setLoginID(p_rsResultSet.getString("LoginID"));
			if (encrypted_pwd != null) {
				setLoginPwd(HYAPwdEncrypt.decryptPwd(getLoginID(), encrypted_pwd));
			}
			// getByte returns 0 for SQL NULL, so NULL means no forced change; any nonzero value
			// gives TRUE.
			byte byPwdChange = p_rsResultSet.getByte("PwdChange");
			if(byPwdChange == 0)
				setPwdChange(Boolean.FALSE);
			else
				setPwdChange(Boolean.TRUE);

			// The result is copied through its millisecond value into a plain java.util.Date
			// before it is stored.
			dtLastAccessDt = p_rsResultSet.getDate("LastPwdDate");
			if(dtLastAccessDt != null) {
				setLastPwdDate(new Date(dtLastAccessDt.getTime()));
				}
			Perms = p_rsResultSet.getClob("Perms");
			if (Perms != null)
			{
				L_isType = Perms.getAsciiStream();
				L_bytBuf = new byte[((CLOB)Perms).getBufferSize()];
				L_strStream= new ByteArrayOutputStream(((CLOB)Perms).getBufferSize());
				// Reads the CLOB in chunks of the driver's buffer size, appending only the bytes
				// each read returns.
				while ((L_nBytesIn = L_isType.read(L_bytBuf)) != -1)
    				L_strStream.write (L_bytBuf,0,L_nBytesIn);
				L_strStream.flush ();
				L_strStream.close ();
				setUserProperties(new String (L_strStream.toByteArray(),"UTF8"));
				L_isType.close ();
			}

			setExternalIdentity(p_rsResultSet.getString("Ident"));

			// getInt returns 0 for NULL server ID or type columns.
			m_AuthSrvr.setId(p_rsResultSet.getInt("AuthSrvrID"));
			m_AuthSrvr.setType(p_rsResultSet.getInt("AuthTypeID"));
			m_AuthSrvr.setName(p_rsResultSet.getString("AuthSrvrName"));
		}
		catch (SQLException e)
		{
			L_strReturn = e.getMessage();
			throw new HYAReposException(200,2,false ,L_strReturn, e);
		}
		catch (Throwable e)
		{
			L_strReturn = e.getMessage();
			throw new HYAReposException(200,2,false ,L_strReturn, e);
		}
		finally
		{
			if (L_isType != null)
				try { L_isType.close (); } catch (Exception e) { }
		}
	}

	/**
	 * The output stream opens before the null check. When the properties are null, nothing is
	 * written and the finally block still closes the stream.
	 */
	public void permsFill(Clob Perms)
		throws HYAReposException
	{
	String 				L_strReturn = null;
	InputStream 		L_isType = null;
	OutputStream 		L_osType = null;
	byte [] 			L_bytBuf = null;
	int L_nBytesIn = 0;

	try
	{
		L_osType = ((CLOB)Perms).getAsciiOutputStream ();

		if(getUserProperties() == null)
		{
		return;
		}


		L_isType = new ByteArrayInputStream(getUserProperties().getBytes("UTF8"));


		L_bytBuf = new byte[((CLOB)Perms).getBufferSize()];

  		while ((L_nBytesIn = L_isType.read(L_bytBuf)) != -1)
    			L_osType.write (L_bytBuf,0,L_nBytesIn);

		L_isType.close ();
		L_osType.flush ();
		L_osType.close ();
		// Cleared after a successful close so the finally block does not close it again.
		L_osType = null;
	}
	catch (SQLException e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn, e);
	}
	catch (Throwable e)
	{
		L_strReturn = e.getMessage();
		throw new HYAReposException(200,2,false ,L_strReturn, e);
	}
	finally
	{
		if (L_osType != null)
		{
			try { L_osType.close (); } catch (Exception e) { }
		}
	}

	}


	/**
	 * Binds parameters 1 to 5 in a fixed order and returns the next free index. For example,
	 * L_nPol starts at 1 and is 6 after five post-increments, so the caller can keep binding from
	 * there.
	 */
	public int sqlFill(PreparedStatement p_psPreparedStatement)
    throws HYAReposException
	{
		int L_nPol = 1;
		try
		{
			p_psPreparedStatement.setString(L_nPol++, getLoginID());
			// the password is stored only for the built-in authentication type
			if (this.getAuthenticationServer().getType() == 1)
			{
				String encrypted_pwd = HYAPwdEncrypt.encryptPwd(getLoginID(), getLoginPwd());
				p_psPreparedStatement.setString(L_nPol++, encrypted_pwd);
			}
			else
			{
				// Other authentication types get a NULL CHAR in position 2, which keeps the later
				// positions aligned.
				p_psPreparedStatement.setNull(L_nPol++, java.sql.Types.CHAR);
			}
			p_psPreparedStatement.setString(L_nPol++, getUserName());
			// getPwdChange is unboxed here, so a null flag throws and is rethrown as
			// HYAReposException.
			p_psPreparedStatement.setBoolean(L_nPol++, getPwdChange());
			java.util.Date now = new java.util.Date();
			// The stored date is the current system date when this method is called, not a value
			// held by the user.
			java.sql.Date	today = new java.sql.Date(now.getTime());
			p_psPreparedStatement.setDate(L_nPol++, today);
		}
		catch (SQLException e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}
		catch (Throwable e)
		{
			throw new HYAReposException(200,2,false ,e.getMessage(), e);
		}

		return L_nPol;

	}

}
