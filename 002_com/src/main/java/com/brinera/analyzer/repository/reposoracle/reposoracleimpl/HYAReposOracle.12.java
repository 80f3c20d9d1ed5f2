package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

public class HYAReposOracle 
    extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProvider m_cssProvider = null;

    /**
     * Access levels passed to the access checks below: 1 add, 2 get, 3 update, 5 super.
     */
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intSuper = new Integer(5);



	public Boolean addObjTypePermToRole(String userLogin, String roleID, String objID)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        Connection con = null;
        
        // Every failure in this block, including the access denials, is rethrown as a new
        // HYAReposException with code 200 and only the original message.
        try {

        // Both checks must pass: update access on the role and add access on object type
        // permissions.
        lret = authenticateRoleAccess(userLogin, roleID, m_intUpdate);
        if (!lret) {
           String msg = res.getString("Cannot add ObjTypePerm to Role");
           throw new HYAReposException(200, 2, false, msg);
        }
        lret = authenticateObjectTypePermAccess(userLogin,objID, m_intAdd);
        if (!lret) {
            String msg = res.getString("Cannot add ObjTypePerm");
            throw new HYAReposException(200, 2, false, msg);
        }

        String sql = "INSERT INTO tblPermsInRolesMap (RID, PID) VALUES (?, ?)";
        int records = executeUpdateWithParams(sql, roleID, objID);
        // TRUE only when a row was inserted.
        if (records > 0) lret = Boolean.TRUE;

        } catch (HYAClassCreateException ce) {
            String msg = ce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (HYAJDBCException jdbce) {
            String msg = jdbce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (Exception e) {
            String msg = e.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        
		return lret;
	}


	public Boolean deleteObjTypePermForRole(String userLogin, String roleID, String objID)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        Connection con = null;
        
        try {

        // Only update access on the role is checked; deleting needs no object type permission
        // check.
        lret = authenticateRoleAccess(userLogin, roleID, m_intUpdate);
        if (!lret) {
           String msg = res.getString("Cannot update Role");
           throw new HYAReposException(200, 2, false, msg);
        }

        String sql = "DELETE FROM tblPermsInRolesMap WHERE RID = ? AND PID = ?";
        int records = executeUpdateWithParams(sql, roleID, objID);
        // FALSE when no row matched the role and permission pair.
        if (records > 0) lret = Boolean.TRUE;

        } catch (HYAClassCreateException ce) {
            String msg = ce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (HYAJDBCException jdbce) {
            String msg = jdbce.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        catch (Exception e) {
            String msg = e.getMessage(); 
            throw new HYAReposException(200, 2, false, msg);
        }
        
		return lret;
	}


	/**
	 * Runs one update with two string parameters and returns the affected row count. The statement
	 * is closed and the connection released even when the update throws.
	 */
	private int executeUpdateWithParams(String sql, String first, String second)
            throws HYAJDBCException, HYAClassCreateException, SQLException {
        Connection con = poolmgr.getConnection(m_strConnName);
        try {
            PreparedStatement stm = con.prepareStatement(sql);
            try {
                stm.setString(1, first);
                stm.setString(2, second);
                return stm.executeUpdate();
            } finally {
                stm.close();
            }
        } finally {
            poolmgr.releaseConnection(m_strConnName, con);
        }
    }


	public LinkedList getObjTypePerms(String userLogin)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        LinkedList retObjList = new LinkedList();
        HYASecOracleObjTypePerm e = new HYASecOracleObjTypePerm();
        Connection con = null;
        
		try {
			// Requires super-level access, checked against ID "0"; once granted, the whole table
			// is listed, not filtered by user.
			lret = authenticateObjectTypePermAccess(userLogin, "0",m_intSuper);
            if (!lret) {
                String msg = res.getString("Cannot get all ObjTypePerm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            String sqlStmt = "SELECT * FROM tblObjTypePermissions ";
            executeSelect((String) sqlStmt, e, retObjList);

		}
		catch (HYAClassCreateException ce) {
			String msg = ce.getMessage(); 
     		   throw new HYAReposException(200, 2, false, msg);
		}
		catch (HYAJDBCException jdbce) {
			String msg = jdbce.getMessage(); 
           throw new HYAReposException(200, 2, false, msg);
		}
        catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
                    
		return retObjList;
	}

	public LinkedList getObjInstancePerms(String userLogin)  throws RemoteException {

		Boolean lret = Boolean.FALSE;
        LinkedList retObjList = new LinkedList();
        HYASecOracleObjInstPerm e = new HYASecOracleObjInstPerm();
        Connection con = null;
        
		try {
			// Requires super-level access, checked against ID "0"; once granted, the whole table
			// is listed, not filtered by user.
			lret = authenticateObjectInstancePermAccess(userLogin, "0", m_intSuper);
            if (!lret) {
                String msg = res.getString("Cannot get All ObjInstPerm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            String sqlStmt = "SELECT * FROM tblObjInstancePermissions ";
            executeSelect((String) sqlStmt, e, retObjList);

		}
		catch (HYAClassCreateException ce) {
			String msg = ce.getMessage(); 
     		   throw new HYAReposException(200, 2, false, msg);
		}
		catch (HYAJDBCException jdbce) {
			String msg = jdbce.getMessage(); 
           throw new HYAReposException(200, 2, false, msg);
		}
        catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200, 2, false, msg);
        }
         
		return retObjList;
	}



    public HYASecUser addUserEssbase(String LoginName, String pwd, HYASecAuthSrvr eSvr, boolean addStdGroups) throws RemoteException {
        HYASecUser retUser = null;
        HYASecAuthSrvr lSvr = null;
        boolean bFound = false;

        // check to see if we have a user and not to override logic that may check it before
        String id = null;
        // A login already mapped to this server is not added again; the stored user is returned
        // with the supplied password set on the returned object.
        id = getUserIDbyLoginIDAndAuthentication(LoginName, eSvr.getId());
        if (id != null) {
            retUser = getUser(id, id);
            if (retUser != null) retUser.setLoginPwd(pwd);
            return retUser;
        }

        Object CurrentEx = null;

        // get the users we care for
        HYASecOracleUser u = null;

        // find the matching Essbase auth server (type 2)
        try {
            Iterator it = getAuthSrvrs().iterator();
            // Only a server with the same ID and type 2 qualifies; the loop stops at the first
            // match.
            while (it.hasNext() && bFound == false) {
                lSvr = (HYASecOracleAuthSrvr) it.next();
                if (lSvr.getId() == eSvr.getId() && lSvr.getType() == 2) bFound = true;
            }
            if (bFound == false || lSvr == null) {
                throw new HYAReposException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            // create new User record from Essbase
            u=new HYASecOracleUser();
            // The prefix marks users created from an Essbase login.
            u.setUserName("ESSBASE CREATED USER:" + LoginName);
            u.setLoginID(LoginName);
            u.setPwdChange(false);
            u.setLoginPwd(pwd);
            u.setAuthenticationServer(lSvr);

            Date tdte = new Date();
            tdte.setTime(System.currentTimeMillis());
            u.setLastPwdDate(tdte);

            // addUser returns the new user ID; a null ID is treated as a failure just below.
            id = addUser(null, u, true);
            u.setUserID(id);

        } catch (Throwable e) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Cannot add to Repos") + e.getMessage();
            System.out.println(msg);
            throw new HYAReposException(200, 2, false, msg, e);
        }

        if (id == null) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Cannot add to Repos");
            System.out.println(msg);
            throw new HYAReposException(200, 2, false, msg);
        }

        // add default group(s)
        HYASecAuthSrvr a = null;

        // Default group membership is best effort: every failure here is only printed, and the new
        // user is still returned.
        try {
            a = new HYASecOracleAuthSrvr();

            if (eSvr != null) {
                a.copy(eSvr);
                // The user joins a group only when groups are requested and the server carries a
                // non-empty group ID that names an existing group.
                if (a.getUserGroupID()!=null && addStdGroups && !a.getUserGroupID().equals("")) {

                    HYASecUserGrp m_usergrp = null;
                    m_usergrp =(HYASecUserGrp) getUserGrp(null, a.getUserGroupID(), true);
                    if (m_usergrp != null) {
                        if (!addUserToUserGrp(a.getUserGroupID(), id)) {
                            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Add to Repos, but Cannot all Dflt UG") +
                                m_usergrp.getUserGrpName();
                            System.out.println(msg);
                        }
                    } else {
                        String msg=res.getString("Ess Auth U") + LoginName +res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
                        System.out.println(msg);
                    }
                }
            }
        } catch (Throwable e) {
            String msg=res.getString("Ess Auth U") + LoginName + res.getString("Add to Repos: Cannot add Dflt UG") + e.getMessage();
            System.out.println(msg);
        }


        return u;
    }

    public HYASecUser authenticateUserLogin(String externalToken) throws RemoteException {
        HYASecUser retUser = null;

        try {
            // Token logins always go through CSS; a null user becomes a repository error, not a
            // security one.
            retUser = authenticateUserLoginCSS(externalToken);
            if (retUser == null) {
               throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            } else
               return new HYASecUser(retUser);

        }
        catch  (HYAReposException e) { 
           throw e;
        } 
        catch  (HYASecException e) {
           throw e;
        } 
        catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }


    public HYASecUser authenticateUserLogin(HYASecAuthenticationCredential cred)
        throws RemoteException {
            if (cred == null) {
        	    throw new HYAReposException(200, 1, false, res.getString("InvalidInputParams"));
            } else {
                cred.validate();
            }
            HYASecAuthSrvr authServer = cred.getAuthenticationSvr();

            // Precedence is: an external token, then a positive server ID, then any type other
            // than 1, and only then the type 1 default server.
            if (cred.getExternalToken() != null && cred.getExternalToken().length() > 0) {
                return authenticateUserLogin(cred.getExternalToken());
            }

            //First, we look if  the server ID is known
            if (authServer.getId() > 0) {
                Integer iVal = new Integer(authServer.getId());
                return authenticateUserLogin(cred.getLoginID(),cred.getLoginPwd(),iVal);
            }

            //Second, if server types is reserved (Essbase, RDBMS, or CSS)
            int iType = authServer.getType(); 
            // Any type other than 1 is resolved by name and type; a missing name is filled in from
            // the type below.
            if (iType != 1) {
                String sValue = authServer.getName();
                if (sValue == null) {
                    sValue = "";
                    switch (iType) {
                        // The name of the last type 2 server in the list is used; if there is
                        // none, the name stays empty.
                        case 2:
                            {
                                LinkedList list = (LinkedList) getAuthSrvrs();
                                int s =list.size();
                                for (int i = 0; i < s; i++) {
                                    HYASecAuthSrvr secSvr = (HYASecAuthSrvr)list.get(i);
                                    if (secSvr.getType() == 2) {
                                        sValue = secSvr.getName();
                                    }
                                }
                            }
                            break;
                        case 3:
                            // This label must equal a configured server name, ignoring case, for
                            // the lookup below to find a server.
                            sValue = "Any External Provider";
                            break;
                        // Other types keep the empty name.
                        default: break;
                    }
                }

                //Third, further differentiate the cred name and type, if any
                return authenticateUserLogin(cred.getLoginID(), cred.getLoginPwd(),sValue, new Integer(iType));
            }

            return authenticateUserLogin(cred.getLoginID(), cred.getLoginPwd());
    }
        
    protected HYASecUser authenticateUserLogin(String loginName, String pwd )
        throws RemoteException {
        try {

            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            // The first type 1 server in list order is the local default; with none, the login
            // fails with AUTH_SVR_NOT_FOUND.
            boolean found = false;
            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();
                if ( defaultAuthSrvr.getType() ==  1) found = true;
            }
            if (found == false || defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        }
        catch  (HYAReposException e) { 
            throw e;
        }
        catch (HYASecEssException ese) { 
            throw ese;
        }
        catch  (HYASecException e) {
            throw e;
        }

        catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 

    }

    protected HYASecUser authenticateUserLogin(String loginName, String pwd, String svrName, Integer svrType )
        throws RemoteException {

        try {
            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            boolean found = false;
            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();

                // The name match ignores case, but the type must match exactly. A server with a
                // null name makes this throw, which is reported as a repository error.
                if (defaultAuthSrvr.getName().compareToIgnoreCase(svrName) == 0 &&
                    defaultAuthSrvr.getType() == svrType.intValue() )
                    found = true;
            }
            if (found == false || defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        } catch  (HYAReposException e) {
                throw e;
        } catch (HYASecEssException ese) { 
            throw ese;
        } catch  (HYASecException e) {
                throw e;
        } catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }


    protected HYASecUser authenticateUserLogin(String loginName, String pwd, Integer svrID ) 
        throws RemoteException {
        try {
            HYASecOracleAuthSrvr defaultAuthSrvr = null;
            boolean found = false;
            int iVal = svrID.intValue();

            Iterator it = getAuthSrvrs().iterator();
            while (it.hasNext() && found == false) {
                defaultAuthSrvr = (HYASecOracleAuthSrvr) it.next();
                if (defaultAuthSrvr.getId() == iVal) found = true;
            }
            if (defaultAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            return authenticateUserLogin(loginName, pwd, defaultAuthSrvr);
        } catch  (HYAReposException e) {
            throw e;
        } catch (HYASecEssException ese) { 
            throw ese;
        } catch  (HYASecException e) {
                throw e;
        } 

        catch  (Throwable e) { 
               String msg=e.getMessage();
               throw new HYAReposException(200, 2, false, msg, e);
            } 
    }


    protected HYASecUser authenticateUserLogin(String loginName, String pwd, HYASecOracleAuthSrvr defaultAuthSrvr ) 
        throws RemoteException {
        HYASecUser retUser = null;

        try {
            if (defaultAuthSrvr == null) {
               throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            // Type 2 goes to Essbase, 3 to CSS, and every other type, including 1, to the local
            // check.
            if (Integer.toString(defaultAuthSrvr.getType()).equals( "2" )) {

                // Call the Essbase security authentication
                retUser = authenticateUserLoginEssbase(loginName, pwd, defaultAuthSrvr );

            } else if (Integer.toString(defaultAuthSrvr.getType()).equals( "3" )) {

                // Call the  CSS security authentication
                retUser = authenticateUserLoginCSS(loginName, pwd, defaultAuthSrvr );

            } else  {
                // if its not ESSBASE or CSS, its Std and it comes out locally
                retUser=authenticateUserLoginStd(loginName, pwd);
            }


            // A null user from any provider is a login failure, reported as a security exception
            // rather than a repository one.
            if (retUser == null) {
                 throw new HYASecException(1, 1,
                                       false, res.getString("UserAuthenticateFailure"));
            }
            // Callers get a copy, not the provider's object.
            return new HYASecUser(retUser);

        } catch  (HYAReposException e) {
            throw e;
        } catch  (HYASecEssException ese) {
            throw ese;
        } catch  (HYASecException e) {
            throw e;
        } catch  (Throwable e) { 
           String msg=e.getMessage();
           throw new HYAReposException(200, 2, false, msg, e);
        } 
    }

    
    //------------------------------------------------------------------
    
    protected int getADMErrorCode(HYAOLAPException e, IHYAOLAPADMBase m_olapBase) {
        int internErrorCd = 0;
        try {
            // Any failure to read the native code yields 0, the same value checkADMErrorCode
            // returns for an unlisted code.
            internErrorCd = m_olapBase.getNativeExceptionCode(e.detail);
        } catch (Exception exep) { }
        return internErrorCd;
    }

    //------------------------------------------------------------------
    protected int checkADMErrorCode(int internErrorCd) {
        int exStatus = 0;
        // Groups native codes into status 100 or 200; any code not listed, including 0, maps to 0.
        switch (internErrorCd) {
            case 1051090:
            case 1051022:
            case 1051093:
            case 1051094:
            case 1051089:
            case 1051108:
                exStatus = 100;
                break;
            case 1051091:
            case 1051092:
            case 1051005:
            case 1051007:
            case 1051064:
            case 1051012:
                exStatus = 200;
                break;
            default:
                break;
        }

        return exStatus;
    }


 /**
  *  the check routine for the Authentication methods to see whether an
  *  already existing ID (User) needs to be updated in Repos if it
  *  exists in Repos, returns the user id
  */
    protected String getUserIDbyLoginIDAndAuthentication(String loginID, int AuthenticationID ) throws RemoteException {
        // set up local implementation
        String uid = null;
        ResultSet rs = null;
        Connection con = null;
        try {

            // set up the select statement
            String sql = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = "
                + "?" + ") AND " + "u.LoginID= " + "?";

            // get a connection from the pool manager
            con = poolmgr.getConnection(m_strConnName);
            PreparedStatement stm = con.prepareStatement(sql);
            // Both values are bound as parameters: the server ID as an int and the login as a
            // string.
            stm.setInt(1, AuthenticationID);
            stm.setString(2, loginID);
            rs = stm.executeQuery();

            // the last user that satisfies the criteria wins,
            // returning null otherwise
            while (rs.next()) {
                // USRID is read as an int and returned as its decimal string, for example 42
                // becomes "42".
                uid = String.valueOf(rs.getInt("USRID"));
            }

            // close recordsets
            stm.close();
            rs.close();

            // release the connection to return it quickly
            poolmgr.releaseConnection(m_strConnName, con);
        }
        catch (HYAJDBCException e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false,ee.getMessage());
            }
            String msg = e.getMessage();
            throw new HYAReposException(200, 2, false,msg);
        }
        catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (HYAJDBCException ee) {
                throw new HYAReposException(200, 2, false,ee.getMessage());
            }
            String msg = e.getMessage();
            throw new HYAReposException(200, 2, false,msg);
        }
        return uid;
    }

	public Boolean setDefaultAuthSrvr(String userLogin, HYASecAuthSrvr defaultAuthSrvr) throws RemoteException  {
    	
		Boolean lret = Boolean.FALSE;
    	
		try {
			// Requires add-level access on authentication servers, checked against ID "0"; a
			// denial is rethrown as a new HYAReposException with the same message.
			lret = authenticateAuthSrvrAccess(userLogin, "0", m_intAdd);
			if (!lret) {
				String msg = res.getString("Cannot add Dflt Auth Serv");
				throw new HYAReposException(200, 2, false, msg);
			}
    
    		//The authentication has been confirmed correctly, now do the job
    		return setDefaultAuthSrvr(defaultAuthSrvr);
    
		} catch (Exception e) {
			String msg = e.getMessage(); 
			throw new HYAReposException(200, 2, false, msg);
		}
    }


	protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr defaultAuthSrvr) throws RemoteException  {
    	
    	Connection con = null;
    	
    	try {
    		// The flag is set on the caller's object before anything is written, so updateAuthSrvr
    		// stores this server as the default.
    		defaultAuthSrvr.setDefault(true);

    		//First, clear the default flag on all servers
    		String sql = "update tblAuthSrvr set Deflt = 0";
    		
            con = poolmgr.getConnection(m_strConnName);
            Statement stm = con.createStatement();
            stm.executeUpdate(sql);
            
            stm.close();
            poolmgr.releaseConnection(m_strConnName, con);
            
            //Go put the default now.
    		return updateAuthSrvr(defaultAuthSrvr,false);
    		
    	} catch (HYAJDBCException e) {
    		try {
    			poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	} catch (SQLException e) {
    		try {
                poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	} catch (Throwable e) {
    		try {
                poolmgr.releaseConnection(m_strConnName, con);
    		} catch (HYAJDBCException ee) {
    			throw new HYAReposException(200, 2, false, ee.getMessage(),ee);
    		}
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg,e);
    	}
    }

        
	public HYASecAuthSrvr getDefaultAuthSrvr(String userLogin) throws RemoteException  {
    
		Boolean lret = Boolean.FALSE;
		HYASecAuthSrvr svr;
    
    	try {
    		// Requires get-level access; returns a copy of the default server, or null when none
    		// is flagged.
    		lret = authenticateAuthSrvrAccess(userLogin, "0",  m_intGet);
    		if (!lret) {
    			String msg = res.getString("Cannot add Dflt Auth Serv");
    			throw new HYAReposException(200, 2, false, msg);
    		}
    
    		svr = getDefaultAuthSrvr();
    		if (svr == null)
    			return null;
    
    	} catch (Exception e) {
    		String msg = e.getMessage(); 
    		throw new HYAReposException(200, 2, false, msg);
    	}
    	return new HYASecAuthSrvr(svr);
    }

    
    // Internal lookup, no access check
    protected HYASecAuthSrvr getDefaultAuthSrvr() throws RemoteException  {
    	
    	HYASecAuthSrvr svr = null;
    
    	try {
    
    		LinkedList list = (LinkedList) getAuthSrvrs();
    		int s = list.size();
    			for (int i = 0; i < s; i++) {
    				HYASecAuthSrvr tmpSvr = (HYASecAuthSrvr)list.get(i);
    				// When several servers are flagged, the last one in list order wins; null
    				// means no server is marked default.
    				if (tmpSvr.getDefault()) {
    					svr = tmpSvr;
    				}
    			}
    		return svr;
    	} catch (Throwable e) {
    		String msg=e.getMessage();
    		throw new HYAReposException(200, 2, false, msg, e);
    	} 
    }


    //Common CSS interface object
    protected IHYASecProvider getCssInterface(boolean reLogin) throws RemoteException {
        // synchronised to prevent 2 threads from recreating the provider.
        if (m_cssProvider != null && reLogin == false) return m_cssProvider;
        // Locking happens only when a provider must be built. The check is repeated inside the
        // lock, so a thread that waited behind another reuses the provider that thread built,
        // unless reLogin asks for a fresh one.
        synchronized (this) {
            // reLogin true always replaces the cached provider, even one that already exists.
            if (m_cssProvider == null || reLogin == true ) {
                try{
                    // The provider is built from the file named by the CssConfigFile system
                    // property; without that property no provider is created and the call fails.
                    HYAReposSysProps syspropsCSS = getSystemPropByName("CssConfigFile");
                    if(syspropsCSS == null){
                        throw new HYAReposException(200, 2, false, res.getString("CssConfigFileMissing"));
                    } else {
                    	String propertyFileName =  syspropsCSS.getPropValue();
                        m_cssProvider = (IHYASecProvider) new HYASecCssProvider(propertyFileName);
                        return m_cssProvider;                
                    }

                } catch  (HYAReposException e) {
                        throw e;
                } catch  (HYASecException e) {
                        throw e;
                } 
        
                catch  (Throwable e) { 
                    String msg=e.getMessage();
                    throw new HYAReposException(200, 2, false, msg, e);
                }		 
            }
            return m_cssProvider;
        }        
    }

}
