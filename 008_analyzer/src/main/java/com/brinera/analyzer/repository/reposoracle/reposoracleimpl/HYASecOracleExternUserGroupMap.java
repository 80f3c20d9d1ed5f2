/*
 * Maps an external user group mapping row onto the inherited HYASecExternUserGroupMap fields and
 * binds those fields back to an update statement. loadResult turns the integer id columns into
 * strings, and runUpdate binds four values. Both methods wrap any failure in a HYAReposException
 * that keeps the original exception as its cause.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

// ===========================================================
// Class HYASecOracleExternUserGroupMap
// --------------------------------------
// ===========================================================
public class HYASecOracleExternUserGroupMap extends    HYASecExternUserGroupMap
                                            implements SqlTask, Serializable
{


    // -------------------------
    public Object clone()
    // --- clones the object
    // ---------------------
    {
        // Creates the Oracle subclass so the copy keeps its SqlTask behaviour; copyFrom then fills
        // it from this object.
        HYASecExternUserGroupMap externUsrGrpMap = new HYASecOracleExternUserGroupMap();
        externUsrGrpMap.copyFrom(this);

        return externUsrGrpMap;
    }


    ///////////////////////////////////
    ///        DATA SSQL TASK       ///
    ///////////////////////////////////


    // ----------------------------------
    public void loadResult(ResultSet rs)
                    throws HYAReposException
    // --- loads the resultset as fields
    // ---------------------------------
    {
        try {
            // Clears old values before the five setters below refill the object from the current
            // row.
            this.reset();

            // Integer ids are read with getInt and turned into text, so a SQL NULL becomes "0"
            // here, not null. The same holds for AuthSrvrID and UGIDInternMap.
            this.setExternUserGrpID(String.valueOf(rs.getInt("UGID")));

            this.setExternUserGrpName(rs.getString("Name"));

            this.setExternIdentity(rs.getString("Ident"));

            this.setAuthSrvrID(String.valueOf(rs.getInt("AuthSrvrID")));

            this.setUserGrpIdMapped(String.valueOf(rs.getInt("UGIDInternMap")));
        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
    }


    // ----------------------------------------------------
    public int runUpdate(PreparedStatement pStmtUPDATE)
                    throws HYAReposException
    // --- sets the prepared statement
    // --------------------------------------
    {
        // The parameter order is name, identity, auth server id and mapped internal group id, at
        // indexes 1 to 4.
        int count = 1;

        try {
            pStmtUPDATE.setString(count++, this.getExternUserGrpName());
            // Only null becomes a CHAR NULL; an empty identity string is bound as it is.
            if (this.getExternIdentity() != null) {
                pStmtUPDATE.setString(count++, this.getExternIdentity());
            }
            else {
                pStmtUPDATE.setNull(count++, Types.CHAR);
            }
            pStmtUPDATE.setString(count++, this.getAuthSrvrID());
            if (this.getUserGrpIdMapped() != null) {
                pStmtUPDATE.setString(count++, this.getUserGrpIdMapped());
            }
            else {
                // count is not advanced here, but because this is the last parameter, both
                // branches bind index 4.
                pStmtUPDATE.setNull(count, Types.CHAR);
            }
        }
        catch (SQLException e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }
        catch (Throwable e) {
            // --- raise exception
            throw new HYAReposException(200,
                                          2,
                                          false,
                                          e.getMessage(),
                                          e);
        }

        // Always returns 0.
        return 0;
    }


}
// ===========================================================
// Class HYASecOracleExternUserGroupMap
// ===========================================================
