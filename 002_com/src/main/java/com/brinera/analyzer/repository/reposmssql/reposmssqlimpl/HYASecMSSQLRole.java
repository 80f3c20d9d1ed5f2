package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Roles
 */
public class HYASecMSSQLRole implements IHYASQLParse, Serializable
{

    protected String m_strRID;
    protected String m_strName;

    /**
     * Constructor for HYASecMSSQLRole
     */
    public HYASecMSSQLRole()
    {
        m_strRID = null;
        m_strName = null;
        init();
    }

    /**
     * Init for HYASecMSSQLRole
     */
    protected void init()
    {
        m_strRID = null;
        m_strName = null;
    }

    /**
     * Validate for HYASecMSSQLRole
     */
    public Boolean validate(int action)
    {
        // Returns TRUE only when both RID and Name are non-null. The action argument is ignored.
        Boolean rc = new Boolean(false);
        if(m_strRID == null)
            return rc;
        if(m_strName == null)
            return rc;
        return Boolean.TRUE;
    }

    /**
     * Parsing for HYASecMSSQLRole
     */
    public void sqlParse(ResultSet rs)
        throws HYAReposException
    {
        try
        {
            // RID is read as an int and stored as decimal text, so 7 becomes "7". A SQL NULL reads
            // as 0 and becomes "0".
            setRID(String.valueOf(rs.getInt("RID")));
            setName(rs.getString("Name"));
        }
        catch(SQLException e)
        {
            // SQL errors and any other failure during parsing both become HYAReposException with
            // identical arguments.
            throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch(Exception e)
        {
            String txt = e.getMessage();
            throw new HYAReposException(200, 2, false, txt);
        }
    }

    /**
     * Fill for HYASecMSSQLRole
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
                // Binds the role name at parameter 1 only, so the statement's first placeholder
                // must take the name. The value returned is the action, 0, not a parameter count.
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

    /**
     * Sets the attribute m_strRID to the value of the parameter rid.
     * @param   rid - String - Attribute m_strRID value to set
     */
    public void setRID(String rid)
    {
        m_strRID = rid;
    }

    /**
     * Sets the attribute m_strName to the value of the parameter name.
     * @param   name - String - Attribute m_strName value to set
     */
    public void setName(String name)
    {
        m_strName = name;
    }

    /**
     * Gets the attribute m_strRID.
     * @return  The value of the attribute m_strRID.
     */
    public String getRID()
    {
        return m_strRID;
    }

    /**
     * Gets the attribute m_strName.
     * @return  The value of the attribute m_strName.
     */
    public String getName()
    {
        return m_strName;
    }

    /**
     * Clone for HYASecMSSQLRole                
     */
    public Object clone()
    {
        // Returns a HYASecRole carrying the same ID and name, not a HYASecMSSQLRole.
        HYASecRole role = new HYASecRole();
        role.setRoleID(getRID());
        role.setRoleName(getName());
        return role;
    }

    /**
     * Copy for HYASecMSSQLRole                
     */
    public void copy(HYASecRole role)
    {
        // init clears both fields first, so a null from the source role leaves the field null
        // rather than stale.
        init();
        setRID(role.getRoleID());
        setName(role.getRoleName());
    }
}
