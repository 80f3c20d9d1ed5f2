/*
 * Maps one object type permission row between JDBC and a HYASecObjTypePerm. sqlParse reads the PID
 * and Name columns into two string fields, and sqlFill binds the name into a prepared statement.
 * clone and copy move both values to and from the security object, and the PID column is read as
 * an int and kept as its decimal string.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYASecMSSQLObjTypePerm implements IHYASQLParse, Serializable
{

    /**
     * Held as a String although read as an int; stays null until sqlParse, setPID or copy sets it.
     */
    protected String m_strPID;
    protected String m_strName;

    public HYASecMSSQLObjTypePerm()
    {
        m_strPID = null;
        m_strName = null;
        init();
    }

    protected void init()
    {
        m_strPID = null;
        m_strName = null;
    }

    /**
     * The action argument is not consulted; returns false while either field is null, and
     * Boolean.TRUE once both are set, even if empty.
     */
    public Boolean validate(int action)
    {
        Boolean rc = new Boolean(false);
        if(m_strPID == null)
            return rc;
        if(m_strName == null)
            return rc;
        return Boolean.TRUE;
    }

    public void sqlParse(ResultSet rs)
        throws HYAReposException
    {
        try
        {
            setPID(String.valueOf(rs.getInt("PID")));
            setName(rs.getString("Name"));
        }
        catch(SQLException e)
        {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch(Exception e)
        {
            String txt = e.getMessage();
            throw new HYAReposException(200, 2, false, txt);
        }
    }

    /**
     * action is fixed at 0, so case 0 always runs: the name goes to parameter 1 and the method
     * returns 0, not the next parameter index.
     */
    public int sqlFill(PreparedStatement ps)
        throws HYAReposException
    {
        int idx = 1;
        int action = 0;
        try
        {
            switch(action)
            {
            case 0: // '\0'
                ps.setString(idx++, getName());
                // fall through

            default:
                return action;
            }
        }
        catch(SQLException e)
        {
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch(Exception e)
        {
            String txt = e.getMessage();
            throw new HYAReposException(200, 2, false, txt);
        }
    }

    public void setPID(String pid)
    {
        m_strPID = pid;
    }

    public void setName(String name)
    {
        m_strName = name;
    }

    public String getPID()
    {
        return m_strPID;
    }

    public String getName()
    {
        return m_strName;
    }

    /**
     * Returns a new HYASecObjTypePerm, not an instance of this class, so callers must cast to that
     * type.
     */
    public Object clone()
    {
        HYASecObjTypePerm objTypePerm = new HYASecObjTypePerm();
        objTypePerm.setObjectTypePermissionID(getPID());
        objTypePerm.setObjectTypePermissionName(getName());
        return objTypePerm;
    }

    /**
     * init clears both fields first, then they are refilled from the permission's ID and name.
     */
    public void copy(HYASecObjTypePerm objTypePerm)
    {
        init();
        setPID(objTypePerm.getObjectTypePermissionID());
        setName(objTypePerm.getObjectTypePermissionName());
    }
}
