/*
 * Adds JDBC mapping to the inherited user: sqlParse resets the user and fills it from one result
 * row, decrypting the stored password, and sqlFill binds six parameters for a write. Only
 * authentication server type 1 gets an encrypted password; other types bind SQL NULL in that slot.
 * getCredentialSqlClass builds a credential mapper from this user.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLUser extends HYASecUser
    implements IHYASQLParse, Serializable
{

    /**
     * Copies into a new HYASecMSSQLUser through the inherited copy, so the clone keeps these JDBC
     * mapping methods.
     */
    public Object clone()
    {
        HYASecUser userToClone = new HYASecMSSQLUser();
        userToClone.copy(this);
        return userToClone;
    }

    /**
     * Returns an instance of the sql parse
     * class for the additional user credentials that
     * are defined for external authentication.
     */
    public IHYASQLParse getCredentialSqlClass()
    {
        return new HYASecMSSQLUserCredential(this);
    }

    /**
     * Parse retrived data and fill in the HYASecMSSQLUser structure
     */
    public void sqlParse(ResultSet rs)
        throws HYAReposException
    {
        try
        {
            // Clears earlier values so a reused instance keeps nothing from a prior row, for
            // example the password when LoginPwd is null.
            init();
            setUserID(String.valueOf(rs.getInt("USRID")));
            String encPass = rs.getString("LoginPwd");
            setUserName(rs.getString("Name"));
            // LoginID must be set before the decryption below, since decryptPwd takes getLoginID()
            // as its first argument.
            setLoginID(rs.getString("LoginID"));
            setUserProperties(rs.getString("Perms"));
            if(encPass != null)
            {
                String dec = HYAPwdEncrypt.decryptPwd(getLoginID(), encPass);
                setLoginPwd(dec);
            }
            // JDBC getBoolean returns false for SQL NULL, so a missing flag reads as false.
            setPwdChange(new Boolean(rs.getBoolean("PwdChange")));
            java.util.Date lastPwd = rs.getDate("LastPwdDate");
            if(lastPwd != null)
            {
                // Copies the millisecond value into a plain java.util.Date instead of keeping the
                // java.sql.Date from the driver.
                java.util.Date lastDate = new java.util.Date(lastPwd.getTime());
                setLastPwdDate(lastDate);
            }

            setExternalIdentity(rs.getString("Ident"));
            m_AuthSrvr.setId(rs.getInt("AuthSrvrID"));
            m_AuthSrvr.setType(rs.getInt("AuthTypeID"));
            m_AuthSrvr.setName(rs.getString("AuthSrvrName"));
        }
        catch(SQLException e)
        {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
        catch(Throwable e)
        {
            // Any other failure, including a runtime error from decryption, is wrapped in the same
            // exception with the cause attached.
            String sTxt = e.getMessage();
            throw new HYAReposException(200, 2, false, sTxt, e);
        }
    }

    /**
     * Fill  PreparedStatment for HYASecMSSQLUser
     */
    public int sqlFill(PreparedStatement ps)
        throws HYAReposException
    {
        // Binding order: 1 login ID, 2 password or NULL, 3 name, 4 properties or NULL, 5 change
        // flag, 6 current date; the return is then 7, the next free index.
        int idx = 1;
        try
        {
            ps.setString(idx++, getLoginID());

            // only type 1 servers keep the password in the repository
            if(getAuthenticationServer().getType() == 1)
            {
                // Encrypted with the login ID as the first argument, matching decryptPwd in
                // sqlParse.
                String pwd = HYAPwdEncrypt.encryptPwd(getLoginID(), getLoginPwd());
                ps.setString(idx++, pwd);
            }
            else
            {
                ps.setNull(idx++, java.sql.Types.CHAR);
            }

            ps.setString(idx++, getUserName());
            String props = getUserProperties();
            // An empty property string is stored as NULL, the same as a null one.
            if(props != null && props.length() > 0)
                ps.setString(idx++, props);
            else
                ps.setNull(idx++, java.sql.Types.CHAR);
            // A null flag throws NullPointerException here, which the Throwable handler wraps.
            ps.setBoolean(idx++, getPwdChange().booleanValue());
            // The date bound is the current time, not getLastPwdDate(), so each fill stamps the
            // password date anew.
            java.util.Date date = new java.util.Date();
            java.sql.Date pwdDate = new java.sql.Date(date.getTime());
            ps.setDate(idx++, pwdDate);
        }
        catch(SQLException e)
        {
            throw new HYAReposException(200, 2, false, e.getMessage(), e);
        }
        catch(Throwable e)
        {
            String sTxt = e.getMessage();
            throw new HYAReposException(200, 2, false, sTxt, e);
        }
        return idx;
    }
}
