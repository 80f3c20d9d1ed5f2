/*
 * Maps a user group row between JDBC and the inherited HYASecUserGrp: sqlParse resets the group
 * and reads UGID, Name and Descrip, and sqlFill binds name then description. The group ID is not
 * bound, and clone copies into a new HYASecMSSQLUserGrp.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLUserGrp extends HYASecUserGrp
    implements IHYASQLParse, Serializable
{

    public Object clone()
    {
        HYASecUserGrp uGrp = new HYASecMSSQLUserGrp();
        uGrp.copy(this);
        return uGrp;
    }

    /**
     * Parse retrived data and fill in the HYASecMSSQLUserGrp structure
     */
    public void sqlParse(ResultSet rs)
        throws HYAReposException
    {
        try
        {
            // Reset so nothing survives from an earlier row; UGID is read as an int and stored as
            // its decimal string, so 42 becomes "42".
            init();
            setUserGrpID(String.valueOf(rs.getInt("UGID")));
            setUserGrpName(rs.getString("Name"));
            setDescription(rs.getString("Descrip"));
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
     * Fill  PreparedStatment for HYASecMSSQLUserGrp
     */
    public int sqlFill(PreparedStatement ps)
        throws HYAReposException
    {
        int idx = 1;
        try
        {
            ps.setString(idx++, getUserGrpName());
            ps.setString(idx++, getDescription());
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
        // With two parameters bound, idx is 3, the next free parameter index.
        return idx;
    }
}
