package com.brinera.analyzer.repository.reposdb2.reposdb2impl;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;

public class HYAReposDB2 extends com.brinera.analyzer.utils.errorlog.HYAErrorLog implements IHYAReposDB2, IHYASecStd, java.io.Serializable {

	protected IHYAReposPoolManager poolmgr = null;
	protected java.util.ResourceBundle res;
	protected String m_strConnName;
	
	protected com.brinera.analyzer.security.external.IHYASecProvider m_cssProvider = null;

	/**
	 * These are the access levels passed to the authenticate*Access checks.
	 */
	protected static final Integer m_intAdd = new Integer(1);
	protected static final Integer m_intGet = new Integer(2);
	protected static final Integer m_intSuper = new Integer(5);


public java.util.LinkedList getObjTypePerms(String strCoGroupId) throws RemoteException
	{
		Boolean blnSuccess = new Boolean(false);
		java.util.LinkedList lstTP = new java.util.LinkedList();
		HYASecDB2ObjTypePerm objTP = new HYASecDB2ObjTypePerm();
		
		try
        {		
			// Reading the whole table needs m_intSuper access on object "0".
			if (!authenticateObjectTypePermAccess(strCoGroupId, "0", m_intSuper))
                throw new HYAReposException(200, 2, false,
	                                          res.getString("Cannot get all ObjTypePerm"));

			String strSQL = "SELECT * FROM tblObjTypePermissions ";
			 
			executeSelect(strSQL, objTP, lstTP);
			return lstTP;
		}
		catch (HYAClassCreateException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (HYAJDBCException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
		catch (Exception e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
	}

public java.util.LinkedList getObjInstancePerms(String strCoGroupId) throws RemoteException
	{
		Boolean blnSuccess = new Boolean(false);
		java.util.LinkedList lstIP = new java.util.LinkedList();
		HYASecDB2ObjInstPerm objIP = new HYASecDB2ObjInstPerm();
		
		try
        {		
			// Reading the whole table needs m_intSuper access on object "0".
			if (!authenticateObjectInstancePermAccess(strCoGroupId, "0", m_intSuper))
                throw new HYAReposException(200, 2, false,
	                                          res.getString("Cannot get All ObjInstPerm"));

			String strSQL = "SELECT * FROM tblObjInstancePermissions ";
			 
			executeSelect(strSQL, objIP, lstIP);
			return lstIP;
		}
		catch (HYAClassCreateException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }
        catch (HYAJDBCException e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
		catch (Exception e) {
              throw new HYAReposException(200, 2, false, e.getMessage());
        }		
	}
	/**
	 * If the login ID already exists for this server, the existing user is returned with the given
	 * password set on the object. No repository write is made here in that case.
	 */
	public HYASecUser addUserEssbase(String sLoginID, String sLoginPwd, HYASecAuthSrvr authSrvr, boolean blUseDfltGrp) throws RemoteException {
		String sUserID = null;
		HYASecUser lUser = null;
		
		//----- Cannot add A user that already exists
		sUserID = getUserIDbyLoginIDAndAuthentication(sLoginID, authSrvr.getId());
		if (sUserID != null) {
			lUser = getUser(sUserID, sUserID);
			if(lUser != null) {
				lUser.setLoginPwd(sLoginPwd);
			}
			return lUser; //Already exists
		}
	
		//ADD TO REPOSITORY---------------------------------
		try {
			boolean blAuthSrvrFound = false;
			HYASecAuthSrvr lHYASecAuthSrvr = null;
			Iterator it = getAuthSrvrs().iterator();

			// only add the user if the given Essbase authentication server exists
			while(it.hasNext() && !blAuthSrvrFound) {
				// Every server from getAuthSrvrs must be an HYASecDB2AuthSrvr. Otherwise the
				// ClassCastException is caught at line 137 and wrapped.
				lHYASecAuthSrvr = (HYASecDB2AuthSrvr) it.next();
				if (lHYASecAuthSrvr.getId() == authSrvr.getId() && 
				    lHYASecAuthSrvr.getType() == 2) {
					blAuthSrvrFound = true;
				}
			}
			if (!blAuthSrvrFound || lHYASecAuthSrvr == null) {
				throw new HYAReposException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));
	        }
		
			lUser = new HYASecDB2User();
			lUser.setUserName("ESSBASE CREATED USER:" + sLoginID);
			lUser.setLoginID(sLoginID);
			lUser.setPwdChange(false);
			lUser.setLoginPwd(sLoginPwd);
			lUser.setAuthenticationServer(lHYASecAuthSrvr);
			Date lastPwdDate = new Date();
			lastPwdDate.setTime(System.currentTimeMillis());
			lUser.setLastPwdDate(lastPwdDate);
			
			sUserID = addUser(null, (HYASecDB2User) lUser, true);
			lUser.setUserID(sUserID);
		} catch (Throwable t) {
			String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Cannot add to Repos")+t.getMessage();
			java.lang.System.out.println(sTemp);
			throw new HYAReposException(200, 2, false, sTemp, t);
		}
		if (sUserID == null) {
			//throw exception
			String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Cannot add to Repos");
			java.lang.System.out.println(sTemp);
			throw new HYAReposException(200, 2, false, sTemp);
		}
	    // Adding to the default group is best effort. Failures are only printed, and the new user
	    // is still returned. The group ID comes from the caller's authSrvr, not from the
	    // repository record found above.
	    try {
		//----- Add the default User Group
        HYASecAuthSrvr lHYASecAuthSrvr = new HYASecDB2AuthSrvr();
        if (authSrvr != null) {
        	lHYASecAuthSrvr.copy(authSrvr);
			if(lHYASecAuthSrvr.getUserGroupID() != null) {
				// A group is added only when blUseDfltGrp is set and the group ID is neither null
				// nor "".
				if (blUseDfltGrp == true && !(lHYASecAuthSrvr.getUserGroupID().equals(""))) {
					// At this point we have a User ID and Auth Server
					// Get usergroup and set default group
					HYASecUserGrp lHYASecUserGrp = null;
				
					lHYASecUserGrp = getUserGrp(null, lHYASecAuthSrvr.getUserGroupID(), true);
					if (lHYASecUserGrp != null) {
						boolean blAddedToGrp = addUserToUserGrp(lHYASecAuthSrvr.getUserGroupID(), sUserID).booleanValue();
						if (!blAddedToGrp) {
							String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos, but Cannot all Dflt UG")+lHYASecUserGrp.getUserGrpName();
							java.lang.System.out.println(sTemp);
						}
					} else {
						String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
						java.lang.System.out.println(sTemp);
					}
				}
 			}
        }
        } catch (Throwable t) {
        	 String sTemp = res.getString("Ess Auth U")+sLoginID+res.getString("Add to Repos: Cannot add Dflt UG")+t.getMessage();
        	 java.lang.System.out.println(sTemp);
        }			
	    
		return lUser;
	}
	
	/**
	 * A new HYASecUser built from the CSS result is returned, not the provider's object. A null
	 * result fails with CssAuthenticateFailure.
	 */
	public HYASecUser authenticateUserLogin(String strSessionToken) throws RemoteException {
		try {
            HYASecUser lHYASecUser = authenticateUserLoginCSS(strSessionToken);
            
			// authenticate USER
            if (lHYASecUser == null) 
                throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
            	HYASecUser lUserCopy = new HYASecUser(lHYASecUser);
            
            return lUserCopy;
        } catch (HYAReposException t) {
			throw t;
        } catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }

	}

	/**
	 * Resolution order is: an external token goes to CSS, then an id above 0 looks up the server
	 * by id, then type 1 uses the system database, and any other type looks up by name and type.
	 * When the name is null, type 2 takes an Essbase name from the list, type 3 uses a fixed name,
	 * and other types keep "".
	 */
	public HYASecUser authenticateUserLogin(com.brinera.analyzer.security.common.HYASecAuthenticationCredential authenticationCredential)
			throws java.rmi.RemoteException {
		String authenticationServerType;
		
		// Validate inputs
		if (authenticationCredential == null) { throw new HYAReposException(200, 1, false, res.getString("InvalidInputParams")); }

		HYASecAuthSrvr authenticationSvr = authenticationCredential.getAuthenticationSvr();

       	authenticationCredential.validate();
		// If an external app sent session token, need to try css api
		if(authenticationCredential.getExternalToken() != null && authenticationCredential.getExternalToken().length() > 0)
			return authenticateUserLogin(authenticationCredential.getExternalToken());
		else if(authenticationSvr.getId() > 0)
			return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd(), new Integer(authenticationSvr.getId()));
		else {
		
		    int authSrvrType = authenticationSvr.getType();
		    switch(authSrvrType) {
		      case 1:
		      		// System d/b Authentication
		      		return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd());
		      default:
		    	  	authenticationServerType = authenticationSvr.getName();

					if(authenticationServerType == null) {
						authenticationServerType = "";
						switch(authSrvrType) {
							case 2:
								//	Need to get default Essbase server
								Iterator it = getAuthSrvrs().iterator();
								HYASecAuthSrvr lHYASecAuthSrvr = null;

								// The loop does not stop at a match, so the last type 2 server in
								// the list wins. With servers [A type 2, B type 2], the name used
								// is B. If there is none, the name stays "" and only a server with
								// an empty name can match at line 297.
								while(it.hasNext()) {
									lHYASecAuthSrvr = (HYASecAuthSrvr)it.next();
									
									if(lHYASecAuthSrvr.getType() == authSrvrType)
										authenticationServerType = lHYASecAuthSrvr.getName();
								}								
								break;
							case 3:
								// This literal is matched ignoring case against server names at
								// line 297, so a type 3 server is found only if its name equals
								// it.
								authenticationServerType = "Any External Provider";
								break;
						}
					}
					
					return authenticateUserLogin(authenticationCredential.getLoginID(), authenticationCredential.getLoginPwd(), 
												authenticationServerType, new Integer(authSrvrType));
		    }
		}
	}

	/**
	 * The first type 1 server, the system database, in the list is used.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd) throws RemoteException {

		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            // look for the system database authentication server
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getType() == 1)
            	   found = true;
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}
	
	/**
	 * The server must match both the name, ignoring case, and the type.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, String authServer, Integer authType) throws RemoteException {

		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getName().compareToIgnoreCase(authServer) == 0 && 
            	   lHYASecAuthSrvr.getType() == authType.intValue())
            	   found = true;
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}
	
	/**
	 * The first server whose id equals authId is used.
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, Integer authId) throws RemoteException {
		// Note try/catch block at bottom of function
		try {
            HYASecDB2AuthSrvr lHYASecAuthSrvr = null;
            int id = authId.intValue();
            
            Iterator it = getAuthSrvrs().iterator();
            boolean found = false;
            
            while(it.hasNext() && !found) {
            	lHYASecAuthSrvr = (HYASecDB2AuthSrvr)it.next();
            	
            	if(lHYASecAuthSrvr.getId() == id) {
            		found = true;
            	}
            }
            if(!found || lHYASecAuthSrvr == null) {
                throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }
            return authenticateUserLogin(strLoginID, strLoginPwd, lHYASecAuthSrvr);
			
		} catch (HYAReposException t) {
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}

	/**
	 * Type 2 goes to Essbase and type 3 to CSS. Every other type, including 1, uses the system
	 * database. A null user becomes HYASecException(1, 1).
	 */
	protected HYASecUser authenticateUserLogin(String strLoginID, String strLoginPwd, HYASecDB2AuthSrvr authSrvr) throws RemoteException {
		// Note try/catch block at bottom of function
		try {
            HYASecUser lHYASecUser = null;
            
            if (authSrvr == null) {
				throw new HYAReposException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

			if(Integer.toString(authSrvr.getType()).equals("2")) {
				// Authentication is using ESSBASE server
	   			lHYASecUser = authenticateUserLoginEssbase(strLoginID, strLoginPwd, authSrvr);
	   		}
			else if(Integer.toString(authSrvr.getType()).equals("3")) {
				// Authentication is using CSS module
	   			lHYASecUser = authenticateUserLoginCSS(strLoginID, strLoginPwd, authSrvr);
	   		}
			else {
				// Authentication is using the system database
	   			lHYASecUser = authenticateUserLoginStd(strLoginID, strLoginPwd);
			}
	    	
	    	if (lHYASecUser == null) {
	    		throw new HYASecException(1, 1, false, res.getString("UserAuthenticateFailure"));
	    	}
	
	    	HYASecUser lUserCopy = new HYASecUser(lHYASecUser);
	    	return lUserCopy;
		} catch (HYAReposException t) {
			// Repository and security exceptions pass through unchanged. HYASecEssException is
			// caught before HYASecException, so it stays first if it is a subclass. Only other
			// throwables are wrapped with their cause.
			throw t;
		} catch (HYASecEssException t) {
			throw t;
		} catch (HYASecException t) {
			throw t;
        } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
        }
	}

	/**
	 * 0 is returned when the native code cannot be read, so 0 also means unknown.
	 */
	protected int getADMErrorCode(HYAOLAPException e, IHYAOLAPADMBase m_pAdmBase) {
		int nativeErrorCode = 0;
    	
    	try {
    		nativeErrorCode = m_pAdmBase.getNativeExceptionCode(e.detail);
    	} catch(Exception ex) {
    		// Ignored; the error code stays 0.
    	}
    	
    	return nativeErrorCode;
	}
	
	/**
	 * Native codes fall into two groups, 100 and 200, and all others give 0. For example, 1051090
	 * gives 100, 1051005 gives 200, and 1 gives 0.
	 */
	protected int checkADMErrorCode(int code) {
		int retCode = 0;
		
		if (code == 1051090 || code == 1051022 || code == 1051093 || code == 1051094 || code == 1051089 || code == 1051108)	{
			retCode = 100;
		}
		else {
			if (code == 1051091	|| code == 1051092	|| code == 1051005 || code == 1051007 || code == 1051064 || code == 1051012)	{
				retCode = 200;
			}
			else {
				retCode = 0;
			}
		}

		return retCode;
	}
	
	protected String getUserIDbyLoginIDAndAuthentication(String strLoginID, int authenticationServerID) throws RemoteException {
        String strSQL = "";
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        java.sql.Connection conn = null;
		String strUserId = null;

		//-----We will need the user's User ID
		try {
			// The server id is an int joined into the SQL text. The login ID is bound as a
			// parameter.
			strSQL = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = "+Integer.toString(authenticationServerID)+") AND "+"u.LoginID= ?";
			
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, strLoginID);
			rs = stmt.executeQuery();
            // If several rows match, the last USRID read is returned. With no rows the result is
            // null.
            while (rs.next()) {
            	strUserId = String.valueOf(rs.getInt("USRID"));
	        }
	        stmt.close();
	        rs.close();
            this.poolmgr.releaseConnection(this.m_strConnName,conn);		    
		}
        catch (HYAJDBCException t) {
            // If releasing the connection fails, that error is thrown in place of the original
            // one.
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
			} catch (HYAJDBCException jdbce) { throw new HYAReposException(200, 2, false, jdbce.getMessage());}
		    throw new HYAReposException(200, 2, false,
	                                    t.getMessage());
		}
        catch (Exception t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
			} catch (HYAJDBCException jdbce) { throw new HYAReposException(200, 2, false, jdbce.getMessage());}
		    throw new HYAReposException(200, 2, false,
	                                    t.getMessage());
		}
        return strUserId;
	}

	/**
	 * Setting the default needs m_intAdd access. Any failure is rewrapped keeping only the
	 * message.
	 */
	public Boolean setDefaultAuthSrvr(String strCoGroupId ,HYASecAuthSrvr authSrvr) throws RemoteException {
		Boolean blnSuccess = new Boolean(false);
 
		try {
			//Check to determine if current user log of has permission to execute this method
			if (!authenticateAuthSrvrAccess(strCoGroupId , "0", m_intAdd)) {
				String sTemp = res.getString("Cannot add Dflt Auth Serv");
				throw new HYAReposException(200, 2, false, sTemp);
			}
		    		blnSuccess = setDefaultAuthSrvr(authSrvr);
		}
		catch(Exception e) {
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		return blnSuccess;
	}

	/**
	 * Order matters here. Every row's Deflt flag is cleared first, then updateAuthSrvr writes this
	 * server with default set, so afterwards only this server carries the flag. The caller's
	 * object is marked default at line 482, before any SQL runs, so it stays changed even when the
	 * update fails.
	 */
	protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr authSrvr) throws RemoteException {
		
		java.sql.Connection conn = null;
		
		try {
	        //we will set Last Default authentication server to be FALSE
	        //we will update( typically one ) the last default auth serv so default is false
	        String sSQL;
			authSrvr.setDefault(true);

			// CHR(0) is stored as the not-default value for every row.
			sSQL = "update tblAuthSrvr set Deflt = CHR(0)";
	        conn = this.poolmgr.getConnection(m_strConnName);
	        Statement stmt = conn.createStatement();
	        stmt.executeUpdate(sSQL);
	        stmt.close();
	       	// The connection is handed back before updateAuthSrvr runs, so the clearing update and
	       	// the final write do not share this connection.
	       	this.poolmgr.releaseConnection(this.m_strConnName,conn);

			Boolean blnSuccess = updateAuthSrvr(authSrvr,false);

			return blnSuccess;
		}
        catch (HYAJDBCException t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
        catch (SQLException t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
        catch (Throwable t) {
            try { 
            	this.poolmgr.releaseConnection(this.m_strConnName,conn); 
            } catch (HYAJDBCException jdbce) {throw new HYAReposException(200, 2, false, jdbce.getMessage(), jdbce);}
		    throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
	}

	/**
	 * This needs m_intGet access. It returns null when no server is default, and otherwise a new
	 * HYASecAuthSrvr built from the stored one.
	 */
	public HYASecAuthSrvr getDefaultAuthSrvr(String strCoGroupId) throws RemoteException {
		Boolean blnSuccess = new Boolean(false);
		HYASecAuthSrvr recDflAS = null;
		HYASecAuthSrvr recAS = null;

		try {
			//Check to determine if current user log of has permission to execute this method
				if (!authenticateAuthSrvrAccess(strCoGroupId, "0", m_intGet))
				{
					String sTemp = res.getString("Cannot add Dflt Auth Serv");
					throw new HYAReposException(200, 2, false, sTemp);
				}

			//-----Return the Default Authentication server back to caller
			recAS = getDefaultAuthSrvr();

			if (recAS == null) return null;
		}
		catch(Exception e) {
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		HYASecAuthSrvr recAC_CP = new HYASecAuthSrvr(recAS);
		return recAC_CP;
	}

	/**
	 * The loop does not stop, so if several servers are flagged default the last one is returned.
	 * It returns null when none is.
	 */
	protected HYASecAuthSrvr getDefaultAuthSrvr() throws RemoteException {

		HYASecAuthSrvr lHYASecAuthSrvr = null;

		try
		{
			//----- Get Available Authentication Servers
			java.util.LinkedList lstAS = getAuthSrvrs();
			
			// Define a Iterator to access lstAS
			HYASecAuthSrvr lcAS = null;
			java.util.Iterator it = lstAS.iterator();
			while(it.hasNext())
			{
				lcAS = (HYASecAuthSrvr)it.next();
				if (lcAS.getDefault() == true)
				{
					lHYASecAuthSrvr = lcAS;
				}
			}
			
			return lHYASecAuthSrvr;
		}
		catch (Throwable t) {
			throw new HYAReposException(200, 2, false, t.getMessage(), t);
		}
    }
	
	// Creates the CSS provider once under a lock; a reinitialize request
	// always creates a new one.
    protected IHYASecProvider getCssInterface(boolean blReInitialize)  throws RemoteException
    {
    	if(m_cssProvider != null && blReInitialize == false)
    		return m_cssProvider;
    		
    	synchronized(this) {
    		// This second check, made under the lock, stops two racing callers from both creating
    		// a provider. A reinitialize request skips it and always replaces the provider.
    		if(m_cssProvider != null && blReInitialize == false)
	    		return m_cssProvider;
    		
		  HYAReposSysProps propCssConfigFile = null;
		  String strConfigFilePath = null;
	      // Note try/catch block at bottom of function
	       try {
			 propCssConfigFile = getSystemPropByName("CssConfigFile");
			 // The CssConfigFile system property must exist, and its value is used as the config
			 // path. If construction fails, m_cssProvider keeps its earlier value.
			 if(propCssConfigFile == null) throw new HYAReposException(200, 2, false, res.getString("CssConfigFileMissing"));
		   	 strConfigFilePath = propCssConfigFile.getPropValue();
	   	   	 m_cssProvider = new HYASecCssProvider(strConfigFilePath );
			 return m_cssProvider;   	 
		 } catch (HYAReposException t) {
			throw t;
		 } catch (HYASecException t) {
			throw t;
         } catch (Throwable t) {
            throw new HYAReposException(200, 2, false, t.getMessage(), t);
         }
    	}
    }
}
