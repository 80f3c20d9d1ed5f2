package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DB2 representation of the HYASecExternUserGroupMap Object, which is used
 * to map external user groups to user groups defined within the repository.
 * 
 */
public class HYASecDB2ExternUserGroupMap extends HYASecExternUserGroupMap
                                        implements SqlTask, Serializable
{
   /*---------------------------------------------------------------------------
    * HYASecDB2ExternUserGroupMap methods
    *--------------------------------------------------------------------------*/

   /**
    * Create a new copy of the current instance of HYASecDB2ExternUserGroupMap
    *
    * @return      Object  Copy of the current instance of HYASecDB2ExternUserGroupMap
    */
   public Object clone() {
      // The copy is built as the DB2 subclass, so it still implements SqlTask and can be passed
      // straight back to a query or update.
      HYASecExternUserGroupMap obj = new HYASecDB2ExternUserGroupMap();

      obj.copyFrom(this);

      return obj;
   }

   /*
    *----------------------------------------------------------------------------
    * SqlTask methods
    *--------------------------------------------------------------------------*/
   /**
    * Load the result of an executed Query into the HYASecDB2ExternUserGroupMap
    * object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {
      try {
         // Reset is called before any column is read, so the fields set below come from this row.
         reset();
         // JDBC getInt returns 0 for an SQL NULL, so a missing UGID becomes the string "0" rather
         // than null. The same holds for AuthSrvrID and UGIDInternMap below.
         setExternUserGrpID(String.valueOf(rs.getInt("UGID")));
         setExternUserGrpName(rs.getString("Name"));
         setExternIdentity(rs.getString("Ident"));
         setAuthSrvrID(String.valueOf(rs.getInt("AuthSrvrID")));
         setUserGrpIdMapped (String.valueOf(rs.getInt("UGIDInternMap")));
      }catch (SQLException e) {
         // Both branches wrap the failure with the same codes and keep the cause. The Throwable
         // branch also covers runtime errors raised by the setters.
         throw new RepositoryException(200,
                                       2,false,e.getMessage(),e);
      }catch (Throwable e) {
         throw new RepositoryException(200,
                                       2,false,e.getMessage(),e);
      }
   }

   /**
    * Set the fields of the HYASecDB2ExternUserGroupMap object as parameters
    * of the prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      // Parameters are bound in the order Name, Ident, AuthSrvrID, UGIDInternMap, at positions 1
      // to 4. The SQL text must list its placeholders in the same order.
      int iColumnIndex = 1;

      try {
         ps.setString(iColumnIndex++,  getExternUserGrpName() );

         // A null identity is bound as a typed CHAR NULL. The index is advanced after the if/else
         // so both branches use the same slot.
         if (getExternIdentity() != null) {
            ps.setString(iColumnIndex, getExternIdentity() );
         }
         else {
            ps.setNull(iColumnIndex, java.sql.Types.CHAR);
         }
         iColumnIndex ++;
         ps.setString(iColumnIndex++, getAuthSrvrID() );

         if (getUserGrpIdMapped() != null) {
            ps.setString(iColumnIndex, getUserGrpIdMapped() );
         }
         else {
            ps.setNull(iColumnIndex, java.sql.Types.CHAR);
         }
         iColumnIndex ++;

      } catch (SQLException e) {
         throw new RepositoryException(200,
                                       2,false,e.getMessage(),e);
      }catch (Throwable e) {
         throw new RepositoryException(200,
                                       2,false,e.getMessage(),e);
      }

      // Returns 0 however many parameters were bound.
      return 0;
   }
}
