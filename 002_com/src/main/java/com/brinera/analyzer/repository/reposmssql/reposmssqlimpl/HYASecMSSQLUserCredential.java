/*
 * Maps a user credential row between JDBC and the inherited credential fields. sqlParse resets and
 * reads four columns as strings, and sqlFill binds user ID, authentication server ID and external
 * identity in that order. It can be built from an HYASecMSSQLUser through copyFromUser, which is
 * how HYASecMSSQLUser.getCredentialSqlClass creates it.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLUserCredential extends HYASecUserCredential
    implements IHYASQLParse, Serializable
{
    public HYASecMSSQLUserCredential()
    {

    }
    public HYASecMSSQLUserCredential(HYASecMSSQLUser mssqlUser)
    {
        copyFromUser(mssqlUser);
    }

    public Object clone()
    {
        // Built empty and filled by copyFrom, so the clone is of this mapping class.
        HYASecUserCredential credToClone = new HYASecMSSQLUserCredential();
        credToClone.copyFrom(this);
        return credToClone;
    }

    /**
     * Parse retrived data and fill in the HYASecMSSQLUserCredential structure.
     */
    public void sqlParse(ResultSet rs)
        throws HYAReposException
    {
        try
        {
            // Clears prior values; the IDs here are read with getString, unlike the getInt reads
            // in the user mapper.
            reset();
            setCredentialID(rs.getString("CredID"));
            setUserID(rs.getString("USRID"));
            setAuthSrvrID(rs.getString("AuthSrvrID"));
            setExternIdentity(rs.getString("Ident"));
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
    }

    /**
     * Fill  PreparedStatment for HYASecMSSQLUserCredential
     */
    public int sqlFill(PreparedStatement ps)
        throws HYAReposException
    {
        int idx = 1;
        try
        {
            ps.setString(idx++, getUserID());
            ps.setString(idx++, getAuthSrvrID());
            // Three parameters are bound, but the method returns 0 rather than the next index 4.
            ps.setString(idx++, getExternIdentity());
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
        return 0;
    }
}
