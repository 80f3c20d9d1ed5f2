/*
 * Holds a role's id and name for Oracle access and converts between this form and the common
 * HYASecRole in both directions. loadResult fills the two fields from a row, and runUpdate binds
 * only the name. clone builds a HYASecRole, and copyFrom reads one back after clearing this
 * object. Errors are wrapped in a RepositoryException that keeps only the message.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// ========================================================
// Class HYASecOracleRole
// -----------------------
// ========================================================
public class HYASecOracleRole implements SqlTask, Serializable
{

    /**
     * The role id as the decimal text of the integer RID column.
     */
    protected String    m_strRID     =  null;
    /**
     * The role name exactly as the Name column returns it, which may be null.
     */
    protected String    m_strName    =  null;


    // ===================
    public HYASecOracleRole()
    // ===================
    {
        // Both fields start null.
        resetFields();
    }

    // ---------------------------
    protected void resetFields()
    // ---------------------------
    {
        m_strRID  = null;
        m_strName = null;
    } // resetFields

    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws RepositoryException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        // Nothing is reset before reading, but both setters below run on every successful row.
        try {

            // A SQL NULL in RID becomes "0" because getInt reports 0 for it.
            this.setRID(String.valueOf(rs.getInt("RID")));

            this.setName(rs.getString("Name"));

        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2,
                                          false,
                                         e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2,
                                          false,
                                         e.getMessage());
        }
    } // loadResult


    // ----------------------------------------------------
    public int runUpdate(PreparedStatement pStmtUPDATE)
                    throws RepositoryException
    // --- sets the prepared statement. Used to modify an object
    // --------------------------------------
    {
        // The 1-based index into the statement's parameters.
        int count = 1;

        try {
            // Only the name goes into the statement, at index 1; this method does not bind the id.
            pStmtUPDATE.setString( count++ , this.getName() );
        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                                2,
                                                false,
                                               e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                                2,
                                                false,
                                               e.getMessage());
        }

        // Always 0.
        return 0;
    } // runUpdate


    // ---------------------------------------------
    public void setRID(String strRID)
    // --- sets the unique role id in the subsystem
    // ---------------------------------------------
    {
        m_strRID = strRID;
    } // setRID


    // ----------------------------------------------
    public void setName(String strName)
    // --- sets the name of the role in the subsystem
    // ------------------------------------------------
    {
        m_strName = strName;
    } // setName


    // ---------------------------------------------
    public String getRID()
    // --- gets the unique role id in the subsystem
    // ---------------------------------------------
    {
        return (m_strRID);
    } //getRID


    // ---------------------------------------------
    public String getName()
    // --- gets the name of the role in the subsystem
    // ------------------------------------------------
    {
         return (m_strName);
    }  // getName



    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // The result is a HYASecRole rather than this Oracle class, holding the same id and name.
        HYASecRole role = new HYASecRole();
        role.setRoleID(this.getRID());
        role.setRoleName(this.getName());

        return role;
    }



    // --------------------------------------
    public void copyFrom(HYASecRole role)
    // --- copies data from passed in object
    // -------------------------------------
    {
         // --- remove current values in object
        this.resetFields();

        // resetFields has cleared both fields, and these setters copy the common role's id and
        // name. A null role throws a NullPointerException here.
        this.setRID(role.getRoleID());
        this.setName(role.getRoleName());

    } // copyFrom



} // class HYASecOracleRole
// ========================================================
// Class HYASecOracleRole
// ========================================================
