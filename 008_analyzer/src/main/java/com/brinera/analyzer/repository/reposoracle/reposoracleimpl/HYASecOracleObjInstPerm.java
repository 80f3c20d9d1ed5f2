/*
 * Holds an instance permission's id and name as read from Oracle and converts them to the common
 * HYASecObjInstPerm. Unlike the user and auth server classes, it keeps its own two fields instead
 * of extending the common type. loadResult fills the fields from a row, runUpdate binds only the
 * name, and clone produces a HYASecObjInstPerm carrying both values. Failures become a
 * RepositoryException that carries only the message text.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// ========================================================
// Class HYASecOracleObjInstPerm
// ------------------------------
// ========================================================
public class HYASecOracleObjInstPerm implements SqlTask, Serializable
{

    /**
     * Kept as text: loadResult stores the integer column as its decimal string, so 42 becomes
     * "42".
     */
    protected String    m_strIPID = null;       // perm id
    protected String    m_strName = null;       // name

    // ===================
    public HYASecOracleObjInstPerm()
    // ===================
    {
        // Both fields start null until loadResult or the setters fill them.
        resetFields();
    }

    // ---------------------------
    protected void resetFields()
    // ---------------------------
    {
        m_strIPID = null;
        m_strName = null;
    }

    ///////////////////////////////////
    ///        DATA SSQL TASK       ///
    ///////////////////////////////////


    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws RepositoryException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        // loadResult does not call resetFields, and both fields are overwritten on every
        // successful row.
        try {
            // A SQL NULL in IPID reads as 0 through getInt and is stored as "0".
            setIPID(String.valueOf(rs.getInt("IPID")));

            setName(rs.getString("Name"));

        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
    }


    // ----------------------------------------------------
    public int runUpdate(PreparedStatement pStmtUPDATE)
                    throws RepositoryException
    // --- sets the prepared statement
    // --------------------------------------
    {
        int count = 1;

        try {
            // Only the name is bound, at index 1; this method does not bind the id.
            pStmtUPDATE.setString(count++, this.getName());
        }
        catch (SQLException e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }
        catch (Exception e) {
            // --- raise exception
            throw new RepositoryException(200,
                                          2, false,
                                          e.getMessage());
        }

        // Always returns 0, whatever was bound.
        return 0;
    }


    ///////////////////////////////////
    ///          SETTER/GETTER      ///
    ///////////////////////////////////


    // -------------------------------------------
    public void setIPID(String strIPID)
    // --- sets the unique id of the Instance Permission
    // --- in the subsystem
    // ---------------------------------------------
    {
        m_strIPID = strIPID;
    } // setIPID


    // ----------------------------------------------
    public void setName(String strName)
    // --- sets the name of the Instance Permission in
    // --- the subsystem
    // ------------------------------------------------
    {
        m_strName = strName;
    } // setName


    // ---------------------------------
    public String getIPID()
    // --- gets the unique Instance Permission id in
    // --- the subsystem
    // ---------------------------------
    {
        return (m_strIPID);
    } //getIPID


    // ---------------------------------
    public String getName()
    // --- gets the name of the Instance Permission in
    // --- the subsystem
    // ---------------------------------
    {
        return (m_strName);
    } // getName


    ///////////////////////////////////
    ///             CLONE          ///
    ///////////////////////////////////

    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // The clone is a HYASecObjInstPerm, not this class, so casting it back to
        // HYASecOracleObjInstPerm fails. It carries the id and name over to the common type.
        HYASecObjInstPerm iPerm = new HYASecObjInstPerm();
        iPerm.setInstancePermissionID(this.getIPID());
        iPerm.setInstancePermissionName(this.getName());

        return iPerm;
    }

} // class HYASecOracleObjInstPerm
