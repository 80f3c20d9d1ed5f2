package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.security.common.HYASecUserCredential;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The DB2 form of a user credential. It is loaded from the CredID, USRID, AuthSrvrID and Ident
 * columns.
 */
public class HYASecDB2UserCredential extends HYASecUserCredential
                           implements SqlTask, Serializable


{
   /**
    * Used by clone(), which then fills the new object with copyFrom().
    */
   public HYASecDB2UserCredential() {
   }
   /**
    * Instantiate object using an instance of HYASecDB2User object.
    *
    * @param    user HYASecDB2User object to instantiate from
    */
   public HYASecDB2UserCredential(HYASecDB2User user) {
      // The credential takes its fields from the user at construction time.
      copyFromUser(user);
   }

   /**
    * Create a new copy of the current instance of HYASecDB2UserCredential
    *
    * @return      Object  Copy of the current instance of HYASecDB2UserCredential
    */
   public Object clone() {
      HYASecUserCredential user = new HYASecDB2UserCredential();
      user.copyFrom(this);

      return user;
   }
   /**
    * Load the result of an executed Query into the HYASecDB2UserCredential object.
    *
    * @param    rs ResultSet
    */
   public void loadResult(ResultSet rs) throws RepositoryException {

      try {
  		 reset();
         // IDs are read as strings, so an SQL NULL stays null rather than becoming "0".
         setCredentialID(rs.getString("CredID"));
         setUserID(rs.getString("USRID"));
         setAuthSrvrID(rs.getString("AuthSrvrID"));
         setExternIdentity(rs.getString("Ident"));
	  }
      catch (SQLException e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }

   }

   /**
    * Set the fields of the HYASecDB2UserCredential object as parameters of
    * the prepared statement.
    *
    * @param    ps PreparedStatement
    *
    * @return    int
    */
   public int runUpdate(PreparedStatement ps) throws RepositoryException {
      int iColumnIndex = 1;

      try {
         // Parameters are bound in the order UserID, AuthSrvrID, Ident, at positions 1 to 3. The
         // credential ID is not bound.
         ps.setString(iColumnIndex++, getUserID() );
         ps.setString(iColumnIndex++, getAuthSrvrID() );
         ps.setString(iColumnIndex++, getExternIdentity() );
      } catch (SQLException e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }
      catch (Throwable e) {
         throw new RepositoryException(200,
                                2,false,e.getMessage(),e);
      }

      // Always returns 0.
      return 0;
   }
}

// End of HYASecDB2UserCredential.java
