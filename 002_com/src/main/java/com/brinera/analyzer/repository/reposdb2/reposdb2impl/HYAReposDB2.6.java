package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.regexp.RE;

public class HYAReposDB2 extends HYAErrorLog
							implements IHYAReposDB2, IHYASecStd, Serializable
{
   // variable containing error mesage string
	protected ResourceBundle res;

   // db connection pool manager
  	protected IHYAReposPoolManager poolmgr = null;

  	// connection name
  	protected String m_strConnName;

   // access operation codes passed to the authenticate methods
  	protected static final Integer m_intAdd = new Integer(1);
  	protected static final Integer m_intGet = new Integer(2);
  	protected static final Integer m_intUpdate = new Integer(3);
  	protected static final Integer m_intDelete = new Integer(4);
  	/**
  	 * Only checkRoleNameExist passes m_intSuper in this class.
  	 */
  	protected static final Integer m_intSuper = new Integer(5);

	/* HYASecStd methods */

	// UserGroup Methods

	public HYASecUserGrp getUserGrp(String userID, String userGrpID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
   		HYASecUserGrp db2UserGroup = null;
   		String errMsg = null;

   		// An access refusal thrown inside this try is caught by the last handler and rethrown as a
   		// new HYAReposException with the same message.
   		try {
        if (!authenticateUserGroupAccess(userID,userGrpID,m_intGet)
                        .booleanValue()) {
  				errMsg = res.getString("Cannot get UG");
      			throw new HYAReposException(200, 2, false, errMsg);
  		  }
        db2UserGroup = getUserGrp(userID,userGrpID,true);
  			if(db2UserGroup == null)
  				return null;
  		} catch (HYAClassCreateException ex3) {
      	errMsg = ((HYAClassCreateException)ex3).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
  		} catch (HYAJDBCException ex4) {
	      	errMsg = ((HYAJDBCException)ex4).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
        } catch (Exception ex) {
        	errMsg = ex.getMessage();
    			throw new HYAReposException(200, 2, false, errMsg);
  		}

  		// The caller gets a new HYASecUserGrp built from the DB2 object, never the DB2 object
  		// itself; null above means no group has that id.
  		return new HYASecUserGrp(db2UserGroup);
  	}

  	/**
  	 * Returns null when no tblUserGroups row has the id. Object links are loaded only when userID
  	 * is non-null.
  	 */
  	protected HYASecUserGrp getUserGrp(String userID, String userGrpID,
        boolean isallowGetObjLinks)
        throws RemoteException {
      String sql = null;
      HYASecDB2UserGrp db2UserGrp = new HYASecDB2UserGrp();
      String errMsg = null;

  		try {
        sql = "SELECT ug.UGID,ug.Name,ug.Descrip FROM tblUserGroups ug WHERE ug.UGID = "+idLiteral(userGrpID);
        // parse sql result into HYASecDB2UserGrp
        if (executeSelect(sql, db2UserGrp) == false)
            return null;

        // gets the obj links for individual details
        if(userID != null)
          getObjLinkList(userID,userGrpID,db2UserGrp.getObjectLinkList());

    		return db2UserGrp;
  		} catch (Exception ex) {
        errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
  	}

	public Boolean updateUserGrp(String userID, HYASecUserGrp userGrp)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  		HYASecDB2UserGrp db2UserGroup = new HYASecDB2UserGrp();
  		String errMsg = null;
  		// The statement below gets this DB2 copy as its object for the two placeholders. The id
  		// goes into the SQL text through idLiteral.
  		db2UserGroup.copy(userGrp);

  		try {
        if (!authenticateUserGroupAccess(userID,db2UserGroup.getUserGrpID(),m_intUpdate)
                         .booleanValue()) {
  				errMsg = res.getString("Cannot update UG");
          throw new HYAReposException(200, 2, false, errMsg);
  		  }

        reposPS.setSQLStmt("UPDATE tblUserGroups SET Name = ?, Descrip = ? WHERE UGID = "+idLiteral(db2UserGroup.getUserGrpID()));
  			reposPS.setReposObj(db2UserGroup);
  			vtSQLCommands.add(reposPS);

   			// TRUE only when at least one row changed. An id with no matching row gives FALSE, not
   			// an error.
   			if (executeUpdate(vtSQLCommands) > 0)
  				return Boolean.TRUE;

  			return Boolean.FALSE;
  		}
  		catch (HYAClassCreateException e) {
  			errMsg = ((HYAClassCreateException)e).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
  		catch (HYAJDBCException ex2) {
  			errMsg = ((HYAJDBCException)ex2).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		} catch (Exception e) {
  			errMsg = e.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
	}

	public Boolean deleteUserGrp(String userID, String userGrpID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
      Connection con = null;
  		String errMsg = null;

  		Vector vtSQLCommands = new Vector();

		try {
      if (!authenticateUserGroupAccess(userID,userGrpID,m_intDelete)
                     .booleanValue()) {
				errMsg = res.getString("Cannot delete UG");
      	throw new HYAReposException(200, 2, false, errMsg);
  		}

  			// Establish the connection.
  			con = poolmgr.getConnection(this.m_strConnName);

  			// set read-committed isolation and turn autocommit off for the transaction
  			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
  			con.setAutoCommit(false);

				// create list of commands required to delete a user group
  			HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  			// Membership rows go before the group row, and tblObjects is cleared last. All seven
  			// statements use this one connection with autocommit off, so none of them is committed
  			// on its own.
  			reposPS.setSQLStmt("DELETE FROM tblUsersInUserGroupMap WHERE UGID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblUserGroups WHERE UGID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

       reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
       // Links are removed in both directions: those assigned to the group and those whose object
       // is the group.
       reposPS.setSQLStmt("DELETE FROM tblObjLinks WHERE AssignedToID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

       reposPS = new HYAReposPrepStmt();
       // This removes every link-property row that no link references any more, not only rows tied
       // to this group, so it must run after both tblObjLinks deletes. The LPID > 0 filter also
       // keeps NULL out of the subquery; one NULL there would make NOT IN match nothing.
       reposPS.setSQLStmt("DELETE FROM tblObjLinkProps WHERE LPID NOT IN"+
            "(SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
      vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblObjects WHERE ObjID = "+idLiteral(userGrpID));
  			vtSQLCommands.add(reposPS);

  			return new Boolean(executeDelete(vtSQLCommands,con,true));
		} catch (SQLException ex) {
  			// On failure the pooled connection is handed back before the error is rethrown. If the
  			// release itself fails, the release error's message replaces the original one.
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAClassCreateException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ((HYAClassCreateException)ex3).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex4) {
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ((HYAJDBCException)ex4).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}catch (Exception ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		}
	}

	// Role Methods

  public Boolean checkRoleNameExist(String userID, String roleName)
                              throws RemoteException {
    String sql = null;
  	// Declare the JDBC objects.
  	Connection con = null;
    Statement stmt = null;

    ResultSet rs = null;
    Boolean foundRoleName = Boolean.FALSE;
  	String errMsg = null;

		try {
      // This check is not about one role, so it passes id "0" with the super operation code.
      if(!authenticateRoleAccess(userID,"0",m_intSuper).booleanValue()) {
        errMsg = res.getString("Cannot check rolename existance");
        throw new HYAReposException(200, 2, false, errMsg);
      }

      // Doubling each single quote lets the name sit inside the quoted SQL literal, e.g. O'Neil
      // becomes O''Neil.
      RE regex = new RE("\'");
      roleName = regex.subst(roleName,"\'\'");
      // find whether duplication role name exist in tblrole table
      sql = "SELECT r.Name FROM tblRoles r WHERE UPPER(r.Name) = UPPER('"+roleName+"')";

			// Establish the connection.
			con = poolmgr.getConnection(m_strConnName);

	    // The query compares with UPPER on both sides, so the match ignores case: "Admin" finds an
	    // existing "ADMIN".
	    stmt = con.createStatement();
	    rs = stmt.executeQuery(sql);
  		// Any returned row means the name is taken; with no rows the result stays FALSE.
  		while (rs.next()) {
        foundRoleName = Boolean.TRUE;
      }
			stmt.close();
			rs.close();

			poolmgr.releaseConnection(m_strConnName, con);

      return foundRoleName;
		} catch (HYAJDBCException ex) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (SQLException ex3) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ex3.getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (Exception ex4) {
			try {
				poolmgr.releaseConnection(m_strConnName, con);
			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ((Exception)ex4).getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		}
  }

	public String addRole(String userID, HYASecRole role)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  		HYASecDB2Role db2Role = new HYASecDB2Role();
  		String errMsg=null;
  		int result = 0;
  		String sql = null;

  		// Declare the JDBC objects.
  		Connection con = null;

  		db2Role.copy(role);

  		try {
  			if(!authenticateRoleAccess(userID,"0",m_intAdd).booleanValue()) {
          errMsg = res.getString("Cannot Add Role");
          throw new HYAReposException(200, 2, false, errMsg);
        }

  			sql = "INSERT INTO tblRoles ( Name ) VALUES ( ? )";

        reposPS.setSQLStmt(sql);
  			reposPS.setReposObjType("AUTO_ID");
  			reposPS.setReposObj(db2Role);
  			vtSQLCommands.add(reposPS);

  			// con is still null when passed here. The int result is returned as decimal text, e.g.
  			// 17 becomes "17".
  			result = executeInsert(vtSQLCommands,con,true);
  			return String.valueOf(result);
  		}
  		catch (HYAClassCreateException ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ((HYAClassCreateException)ex).getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ((HYAJDBCException)ex3).getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		} catch (Exception ex4) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
         throw new HYAReposException(200, 2, false, ex2.getMessage());
			}
			errMsg = ((Exception)ex4).getMessage();
      throw new HYAReposException(200, 2, false, errMsg);
		}
	}

  public HYASecRole getRole(String userID, String roleID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
   		String sql = null;
  		String errMsg = null;
  		HYASecDB2Role db2Role = new HYASecDB2Role();

   		try {
        if (!authenticateRoleAccess(userID,roleID,m_intGet).booleanValue()) {
    			errMsg = res.getString("Cannot get role");
    			throw new HYAReposException(200, 2, false, errMsg);
    		}

    		sql = "SELECT r.RID,r.Name FROM tblRoles r WHERE r.RID = "+idLiteral(roleID);
    		if(executeSelect(sql,db2Role)==false)
  				return null;
  		} catch (HYAClassCreateException e) {
  			errMsg = ((HYAClassCreateException)e).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex) {
  			errMsg = ((HYAJDBCException)ex).getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e2) {
  			errMsg = ((Exception) e2).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		}

  		// Return the values dealing with a standard Java type.
  		return (HYASecRole)db2Role.clone();
  	}

  public Boolean updateRole(String userID, HYASecRole role)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		Vector vtSQLCommands = new Vector();
  		HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
      String errMsg = null;
      HYASecDB2Role db2Role = new HYASecDB2Role();
   		db2Role.copy(role);

  		try {
  			if(!authenticateRoleAccess(userID,db2Role.getRID(),m_intUpdate).booleanValue()) {
          errMsg = res.getString("Cannot update Role");
          throw new HYAReposException(200, 2, false, errMsg);
        }

  			reposPS.setSQLStmt("UPDATE tblRoles SET Name = ? WHERE RID = "+idLiteral(db2Role.getRID()));
  			reposPS.setReposObj(db2Role);
  			vtSQLCommands.add(reposPS);

  			if (executeUpdate(vtSQLCommands) > 0)
  				return Boolean.TRUE;

  			return Boolean.FALSE;
  		} catch (HYAClassCreateException e) {
  			errMsg = ((HYAClassCreateException)e).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex2) {
  			errMsg = ((HYAJDBCException)ex2).getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e) {
  			errMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, errMsg);
		}
	}

	public Boolean deleteRole(String userID, String roleID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
  		String errMsg = null;
  		Vector vtSQLCommands = new Vector();

   		Connection con = null;

	    try {
        if (!authenticateRoleAccess(userID,roleID,m_intDelete).booleanValue()) {
  				errMsg = res.getString("Cannot delete role");
    			throw new HYAReposException(200, 2, false, errMsg);
  		  }

  			// Establish the connection.
  			con = poolmgr.getConnection(m_strConnName);

  			// set read-committed isolation and turn autocommit off for the transaction
  			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
  			// Autocommit is off, so the three deletes below are not committed one by one.
  			con.setAutoCommit(false);

  	    // create list of commands required to delete a role
  			HYAReposPrepStmt reposPS = new HYAReposPrepStmt();
  			// Both mapping tables are cleared before the tblRoles row, so no mapping row is left
  			// holding the deleted role id.
  			reposPS.setSQLStmt("DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

   		 	reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblPermsInRolesMap WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

  			reposPS = new HYAReposPrepStmt();
  			reposPS.setSQLStmt("DELETE FROM tblRoles WHERE RID = "+idLiteral(roleID));
  			vtSQLCommands.add(reposPS);

  			return new Boolean(executeDelete(vtSQLCommands,con,true));
		} catch (SQLException ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ex.getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAClassCreateException ex3) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ((HYAClassCreateException)ex3).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		} catch (HYAJDBCException ex4) {
  			try {
          poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ((HYAJDBCException)ex4).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
  		} catch (Exception ex) {
  			try {
  				poolmgr.releaseConnection(m_strConnName, con);
  			} catch (HYAJDBCException ex2) {
          throw new HYAReposException(200, 2, false, ex2.getMessage());
  			}
  			errMsg = ((Exception)ex).getMessage();
        throw new HYAReposException(200, 2, false, errMsg);
		}
	}

	// Object Type Permission Methods
	public HYASecObjTypePerm getObjTypePermission(String userID,String objPermID)
      throws RemoteException  {
      Boolean authFlag = Boolean.FALSE;
  		String sql;
  		String errMsg;

  		HYASecDB2ObjTypePerm db2ObjTypePerm = new HYASecDB2ObjTypePerm();
  		try {
        if (!authenticateObjectTypePermAccess(userID,objPermID,m_intGet).booleanValue()) {
  				// This refusal carries a numeric code instead of a bundle message. The last
  				// handler below rewraps it with whatever getMessage returns.
  				throw new HYAReposException(200, 2, false, 18020);
  		  }

  			sql = "SELECT otp.PID, otp.Name FROM tblObjTypePermissions otp WHERE otp.PID = "+idLiteral(objPermID);
  			if(executeSelect(sql,db2ObjTypePerm) == false)
  				return null;
  		} catch (HYAClassCreateException ex) {
  			errMsg = ((HYAClassCreateException)ex).getMessage();
  			throw new HYAReposException(200, 2, false, errMsg);
	    } catch (HYAJDBCException ex2) {
  			errMsg = ((HYAJDBCException)ex2).getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception ex3) {
  			errMsg = ((Exception)ex3).getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
		}

  		// Return the values dealing with a standard Java type.
		return (HYASecObjTypePerm)db2ObjTypePerm.clone();
  	}

	public HYASecObjInstPerm getObjInstancePerm(String userID,String objPermID)
      throws RemoteException {
      Boolean authFlag = Boolean.FALSE;
      String errMsg = null;
      HYASecDB2ObjInstPerm db2ObjInstPerm = new HYASecDB2ObjInstPerm();
   		String sql = null;

		  try {
        if (!authenticateObjectInstancePermAccess(userID,objPermID,m_intGet).booleanValue()) {
  				errMsg = res.getString("Cannot get Obj Type Perm");
    			throw new HYAReposException(200, 2, false, errMsg);
  		  }

  			sql = "SELECT oip.IPID, oip.Name FROM tblObjInstancePermissions oip WHERE oip.IPID = "+idLiteral(objPermID);
  			if(executeSelect(sql,db2ObjInstPerm)==false)
  				return null;
  		} catch (HYAClassCreateException e) {
  			errMsg = ((HYAClassCreateException)e).getMessage();
    		throw new HYAReposException(200, 2, false, errMsg);
      } catch (HYAJDBCException ex) {
  			errMsg = ((HYAJDBCException)ex).getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
      } catch (Exception e2) {
  			errMsg = ((Exception) e2).getMessage();
			  throw new HYAReposException(200, 2, false, errMsg);
  		}

  		// Return the values dealing with a standard Java type.
		  return (HYASecObjInstPerm)db2ObjInstPerm.clone();
  	}

  // renders a numeric repository id as an SQL literal
  private static String idLiteral(String id) {
    // A null id becomes the SQL keyword NULL, so a clause such as UGID = NULL compares as unknown
    // and matches no rows; selects then find nothing and deletes remove nothing.
    if (id == null)
      return "NULL";
    // Parsing as a long lets only a plain number reach the SQL text. Blanks are trimmed first, so
    // " 042 " becomes 42, and anything non-numeric throws NumberFormatException, which the
    // callers' last handler turns into HYAReposException.
    return String.valueOf(Long.parseLong(id.trim()));
  }

}
