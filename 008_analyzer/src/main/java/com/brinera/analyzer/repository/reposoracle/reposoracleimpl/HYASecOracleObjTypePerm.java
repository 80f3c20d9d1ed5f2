/*
 * Holds an object type permission's id and name as loaded from Oracle and turns them into the
 * common HYASecObjTypePerm. It does not extend the common type. loadResult fills its two fields
 * from a row, runUpdate binds the name as the only parameter, and clone converts to
 * HYASecObjTypePerm. SQL and other exceptions are rethrown as a RepositoryException that keeps
 * only the message text.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// ========================================================
// Class HYASecOracleObjTypePerm
// ------------------------------
// ========================================================
public class HYASecOracleObjTypePerm implements SqlTask, Serializable
{

    /**
     * The decimal text of the integer PID column.
     */
    protected String    m_strPID = null;
    /**
     * The permission name exactly as the Name column returns it, which may be null.
     */
    protected String    m_strName = null;

    // ===================
    public HYASecOracleObjTypePerm()
    // ===================
    {
        // Both fields start null.
        resetFields();
    }

    // ---------------------------
    protected void resetFields()
    // ---------------------------
    {
        m_strPID = null;
        m_strName = null;
    } // resetFields

    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws RepositoryException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        // No reset happens here, and both fields are overwritten on every successful read.
        try {

            // getInt gives 0 for a SQL NULL, so a missing PID is stored as "0".
            this.setPID(String.valueOf(rs.getInt("PID")));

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
    // --- sets the prepared statement
    // --------------------------------------
    {
        // The 1-based parameter index; the name is the only value bound.
        int count = 1;

        try {
            // The id is not bound, and the statement gets only the name at index 1.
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

        // Returns 0 whatever was bound.
        return 0;
    } // runUpdate


    // ---------------------------------------------
    public void setPID(String strPID)
    // --- sets the unique Object Type Permission
    // --- id in the subsystem
    // ---------------------------------------------
    {
        m_strPID = strPID;
    } // setPID


    // ---------------------------------------------
    public void setName(String strName)
    // --- sets the name of the Object Type
    // --- Permission in the subsystem
    // ---------------------------------------------
    {
        m_strName = strName;
    } // setName


    // ---------------------------------------------
    public String getPID()
    // --- returns unique Object Type Permission
    // --- id in the subsystem
    // ---------------------------------------------
    {
        return (m_strPID);
    } //getPID


    // ---------------------------------------------
    public String getName()
    // --- gets the name of the Object Type
    // --- Permission in the subsystem
    // ------------------------------------------------
    {
         return (m_strName);
    }  // getName


    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // The clone is the common HYASecObjTypePerm, so casting it back to this class fails. Only
        // the id and name are carried over.
        HYASecObjTypePerm tPerm = new HYASecObjTypePerm();
        tPerm.setObjectTypePermissionID(this.getPID());
        tPerm.setObjectTypePermissionName(this.getName());

        return tPerm;
    }

} // class HYASecOracleObjTypePerm
// ========================================================
// Class HYASecOracleObjTypePerm
// ========================================================
