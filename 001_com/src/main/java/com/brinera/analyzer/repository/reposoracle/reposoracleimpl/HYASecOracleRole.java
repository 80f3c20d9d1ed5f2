package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlPersistable;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/******************************************************************************
Class       :   HYASecOracleRole

Purpose     :   Represents a role in the repository

******************************************************************************/
public class HYASecOracleRole implements SqlPersistable, Serializable
{
    /***********  C L A S S   V A R I A B L E S  *********/
    protected String m_strRID;
    protected String m_strName;

/*****************************************************************************
*  M E T H O D S
*****************************************************************************/

/* HYASecOracleRole(): default constructor */
public HYASecOracleRole()
{
    m_strRID = null;
    m_strName = null;
    reset();
}

/* reset(): initialize class */
protected void reset()
{
    m_strRID = null;
    m_strName = null;
}

/*****************************************************************************
IMPLEMENTATION OF SQLPERSISTABLE INTERFACE
*****************************************************************************/

/******************************************************************************
Method      :   loadFromResultSet()

Purpose     :   loads the object data from the current row of the result set

Arguments   :   rsResult   The result set to read

Returns     :       none

Side Effects:       The data members are overwritten

Errors      :   throws RepositoryException on database error

******************************************************************************/
public void loadFromResultSet(ResultSet rsResult) throws RepositoryException
{

    try
    {
        // RID is read as an integer column and kept as its decimal text, e.g. 42 becomes "42"; a
        // SQL NULL reads as 0 through getInt and so becomes "0".
        setRID(String.valueOf(rsResult.getInt("RID")));
        setName(rsResult.getString("Name"));
    }
    catch (SQLException sqle)
    {
        // SQL errors and any other failure are raised with the same RepositoryException arguments,
        // so callers cannot tell them apart by code.
        RepositoryException oRE = new RepositoryException(200, 2,
                                        false, sqle.getMessage());
        throw oRE;
    }
    catch (Exception ge)
    {
        String sMsg = ge.getMessage();
        RepositoryException oRE = new RepositoryException(200,
                                                   2,
                                                   false, sMsg);
        throw oRE;
    }
}

/******************************************************************************
Method      :   bindStatement()

Purpose     :   binds the object data to the specified statement

Arguments   :   psStatement   An jdbc prepared statement

Returns     :       0

Side Effects:       none

Errors      :   throws RepositoryException on database error

******************************************************************************/
public int bindStatement(PreparedStatement psStatement)
                         throws RepositoryException
{
    // Only the name is bound, as parameter 1; the RID is never bound here, so statements using
    // this binding must take the name as their first placeholder.
    int iIndex = 1;
    try
    {
        psStatement.setString(iIndex++, getName());
    }
    catch (SQLException sqle)
    {
        RepositoryException oRE = new RepositoryException(200,
                                  2, false,
                                  sqle.getMessage());
        throw oRE;
    }
    catch (Exception ge)
    {
        String sMsg = ge.getMessage();
        RepositoryException oRE = new RepositoryException(200,
                                  2,
                                  false, sMsg);
        throw oRE;
    }
    // Always returns 0, whatever number of parameters was bound.
    return 0;
}

    /***************************************************************************
            m e m b e r   a c c e s s   m e t h o d s
    **************************************************************************/
    public void setRID(String s) {
        m_strRID = s;
    }

    public void setName(String s) {
        m_strName = s;
    }

    public String getRID() {
        return m_strRID;
    }

    public String getName() {
        return m_strName;
    }

    /******************************************************************************
    Method      :   clone()

    Purpose     :   generates an HYASecRole from current state of object

    Arguments   :   none

    Returns     :       an HYASecRole as above

    Side Effects:       none

    Errors      :   none

    ******************************************************************************/
    public Object clone()
    {
        // The result is an HYASecRole, not an HYASecOracleRole, and super.clone is not called, so
        // callers must cast to HYASecRole.
        HYASecRole oRole = new HYASecRole();

        oRole.setRoleID(getRID());
        oRole.setRoleName(getName());
        return oRole;
    }

    /******************************************************************************
    Method      :   copyFromRole()

    Purpose     :   copy data from a role object

    Arguments   :   oRole - the role to read

    Returns     :       void

    Side Effects:       none

    Errors      :   none

    ******************************************************************************/
    public void copyFromRole(HYASecRole oRole)
    {
        // Both fields are cleared first; the two setters then overwrite them with the role's
        // values, null included.
        reset();
        setRID(oRole.getRoleID());
        setName(oRole.getRoleName());
    }
}
