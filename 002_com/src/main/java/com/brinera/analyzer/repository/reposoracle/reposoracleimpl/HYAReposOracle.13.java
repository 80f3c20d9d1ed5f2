package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.adm.HYAOLAPADMGen;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable{

	protected ResourceBundle 		res;
	protected IHYAReposPoolManager   poolmgr	     = null;

	protected String                 m_strConnName;
	protected IHYASecProps           m_ISecProps     = null ;
	protected IHYAObjCache           m_objCache      = null;
			
	protected HYASecUser authenticateUserLoginCSS (String strSSOToken) throws RemoteException
	{
	    try {
	    	IHYASecProvider 	Isecty = getCssInterface(false);
	    	HYASecCssUser       user = null;
	    	user = (HYASecCssUser) Isecty.authenticateUser(strSSOToken);
	    	
	    	if (user == null) 
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssAuthenticateFailure") );
	    	
	    	// find the CSS server
	    	Iterator i = null;
	    	HYASecOracleAuthSrvr authSrvr 		= null;
	    	HYASecOracleAuthSrvr authSrvrTmp    = null;
	    	boolean bfound = false;
	    	for (i = getAuthSrvrs().iterator(); i.hasNext() && bfound == false;)
	    	{
	    		authSrvrTmp = (HYASecOracleAuthSrvr)i.next();
	    		if (String.valueOf(authSrvrTmp.getType()).equals("3"))
	    		{
	    			authSrvr = authSrvrTmp;
	    			if ("Any External Provider".equals(authSrvrTmp.getName()))
	    				bfound = true;
	    		}
	    	}
	    	if (authSrvr == null)
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssNoProviders") );
	    	
	    	// take the loginID/Pwd from the SSO token
	    	String[] details = null;
		    try {
		    	details = ((HYASecCssProvider)Isecty).getTokenDetails(strSSOToken, null);
	    		user.setLoginID (details[0]);
	    		user.setLoginPwd(details[1]);
		    }
		    catch (Throwable t) {
		    	System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage()); 
		    }
		    
		    // call onto impl method to process the login info
	    	return authenticateUserLoginCSSMapped(user, authSrvr);
	    }
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }
	}
	
	protected HYASecUser authenticateUserLoginCSS (String strLogin, String strPwd, HYASecOracleAuthSrvr authSrvr) throws RemoteException
	{
	    try {
	    	IHYASecProvider 	Isecty = getCssInterface(false);
	    	HYASecCssUser       user = null;
	    	
	    	// check if it is the "all" authentication server
	    	boolean bCssAny = false;
	    	if (   "Any External Provider".equals(authSrvr.getName()) )
	    		bCssAny = true;
	    	if (authSrvr != null && authSrvr.getName() != null && authSrvr.getName().length() > 0 
	    			&& ! bCssAny)
	    		user = (HYASecCssUser)Isecty.authenticateUser(strLogin, strPwd, authSrvr.getName());
	    	else
	    		user = (HYASecCssUser)Isecty.authenticateUser(strLogin, strPwd);
	    	
	    	if (user == null) 
	    		throw new HYAReposException(200,
	    									2,
	    									false,
	    									res.getString("CssAuthenticateFailure") );
	    	
	    	// keep the pwd in the user object
	    	user.setLoginPwd(strPwd);
	    	
	    	// call onto impl method to process
	    	return authenticateUserLoginCSSMapped(user, authSrvr);
	    }
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }
	}

	protected HYASecUser authenticateUserLoginCSSMapped (HYASecCssUser user,
			  												 HYASecOracleAuthSrvr authSrvr) throws RemoteException
	{
	    // map the external CSS user group to an internal user
	    Iterator it = null;
	    
		try {
			// if the external identity is already known, then no need to loop over groups
			String strUserIDbyIdentity = getUserIDbyIdentity( null, user.getExternalIdentity());
			if ( strUserIDbyIdentity != null ) {
				HYASecUser secUser = getUser(strUserIDbyIdentity, strUserIDbyIdentity);
				if ( secUser != null ) {
					secUser.setExternalToken(user.getExternalToken());
					secUser.setLoginPwd(user.getLoginPwd());
				}
				return secUser;
			}
			
			it = user.getExternalUserGroups().iterator();
			
    		String str = null;
    		List listMapped = new LinkedList();
    		List listExternals = null;
    		HYASecExternUserGroupMap extMap = null;
    		boolean bfound = false;
    		
    		// get a list of external mapped user groups
    		listExternals = getUserGrpsExternMapped();
    		
    		while ( it.hasNext() ) {
    			str = (String)it.next();
    			if ( str != null && str.length() > 0 ) {
    				// see if we can match any of the mapped user groups we have in the app
    				bfound = false;
    				for ( Iterator itExt = listExternals.iterator(); ! bfound && itExt.hasNext();  ) {
    					extMap = (HYASecExternUserGroupMap)itExt.next();
    					String strIdentity = extMap.getExternalIdentity();
    					if ( strIdentity != null &&
    						  strIdentity.length() > 0 &&
    						  strIdentity.compareTo(str) == 0 ) {
    						listMapped.add(extMap);
    						bfound = true;
    					}
    				}
    			}
    		}
    		
    		// no external group was mapped 
    		if ( listMapped.isEmpty() )
    			throw new HYASecException(200,
                        				  2,
                        				  false,
                        				  res.getString("CssUserCreationAccessDenied") );
    		
    		// save the user to the db and map the db user groups
    		HYASecUser secUserNew = addUserCss(user, authSrvr, listMapped);
    		
    		// add the token and pwd to the user object
    		if ( secUserNew != null ) {
    			secUserNew.setExternalToken(user.getExternalToken());
    			secUserNew.setLoginPwd(user.getLoginPwd());
    		}

    		return secUserNew;
		}
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String error = t.getMessage();
	    	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error, t);
	    }  
	}
	
	public HYASecUser addUserCss (HYASecCssUser user,
								  HYASecAuthSrvr authSrvr,
								  List groups) throws RemoteException 
	{
		String strUserID = null;
		HYASecOracleUser secUser = null;
		Iterator it = null;
		
		try {
			// check if external id was already saved in the db
			String strUserIDbyIdentity = getUserIDbyIdentity( null, user.getExternalIdentity());
			if ( strUserIDbyIdentity != null )
				return getUser(strUserIDbyIdentity, strUserIDbyIdentity);
			
			// get user name
	    	String strUserName = user.getExternalNameLast();
			if (strUserName != null && strUserName.length() > 0) {
				if ( user.getExternalNameFirst() != null && user.getExternalNameFirst().length() > 0 )
					strUserName = strUserName + ", " + user.getExternalNameFirst();
			} else
				strUserName = user.getExternalNameFirst();

			// save user
			secUser = new HYASecOracleUser();
			secUser.setUserName( strUserName );
			secUser.setLoginID ( user.getExternalLoginId() );		
			secUser.setPwdChange( false );
			secUser.setLoginPwd	( null );
			secUser.setExternalIdentity( user.getExternalIdentity() );
			secUser.setExternalToken   ( user.getExternalToken() );
			secUser.setAuthenticationServer( (HYASecAuthSrvr)authSrvr.clone() );
			
			// set the last pwd date to the current date
	    	Date dt = new Date();
	    	dt.setTime(System.currentTimeMillis());
	    	secUser.setLastPwdDate	(dt);
			
			strUserID = addUser(null, secUser, true);
			secUser.setUserID( strUserID );
			
			if ( strUserID == null ) {
				String str = 	res.getString("Css Auth U") + user.getLoginID() +
								res.getString("Cannot add to Repos");
				System.out.println(str);
	    		throw new HYAReposException(200,
                    						2,
                    						false,
                    						str);
			}
		} 
	    catch (HYAReposException e) {
	    	throw e;
	    }
	    catch (HYASecException e) {
	    	throw e;
	    }
	    catch (Throwable t) {
	    	String str = 	res.getString("Css Auth U") + user.getLoginID() +
	    					res.getString("Cannot add to Repos");
	    	str += t.getMessage();
	    	System.out.println(str);
	    	throw new HYAReposException(200,
	    								2,
	    								false,
                    					str, t);
	    }
		
		try {
			// assign user groups
			HYASecExternUserGroupMap group = null;
			for ( it = groups.iterator(); it.hasNext();  ) {
				group = (HYASecExternUserGroupMap)it.next();
				if ( group != null && group.getUserGrpMapped() != null && group.getUserGrpMapped().length() > 0 ) {
					if ( addUserToUserGrp(group.getUserGrpMapped(), strUserID) == false) {
						String str = 	res.getString("Css Auth U") + user.getLoginID() +
										res.getString("Add to Repos, but Cannot all Dflt UG") + 
										group.getExternalUserGrpName();
						System.out.println(str);
					}
				} else {
					String str = 	res.getString("Css Auth U") + user.getLoginID() +
									res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(str);
				}		
			}
		}
	    catch (Throwable t) {
	    	String str = res.getString("Css Auth U") + user.getLoginID() +
						res.getString("Add to Repos: Cannot add Dflt UG");
	    	str += t.getMessage();
	    	System.out.println(str);
	    }		
			
		HYASecUser secUserNew = new HYASecUser(secUser);
		return secUserNew;
	}

	protected HYASecUser authenticateUserLoginEssbase (String strLogin, 
													   String strPwd,
													   HYASecAuthSrvr authSrvr) throws RemoteException 
	{
		HYASecUser secUser = null;
		IHYAOLAPGen genAdm = null;
		IHYAOLAPServer serverAdm = null;
		int code = 0;
		
		try {
            // access the admin API
			genAdm = new HYAOLAPADMGen();
            genAdm.init(getXMLClassObj());
            
            // add the EES info
            HYASSCache cache = new HYASSCache(m_objCache);
            if ( cache != null && cache.isEESPlugInSupported() ) {
	            ((IHYAOLAPADMGenExtended)genAdm).setUseEES			( true );
	            
	            ((IHYAOLAPADMGenExtended)genAdm).setEESDriverName	( cache.getEESDriverName() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESServerName	( cache.getEESServerName() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESLocale		( cache.getEESLocale()    	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESDomain		( cache.getEESDomain() 		);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESORBType		( cache.getEESORBType() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESPort			( cache.getEESPort() 		);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseConnPool	( cache.getEESUseConnPool() );
	            ((IHYAOLAPADMGenExtended)genAdm).setEESConnPerOp	( cache.getEESConnPerOp()	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseCluster	( cache.getEESUseCluster() 	);
	            ((IHYAOLAPADMGenExtended)genAdm).setEESUseReportOption ( cache.getEESUseReportOption() );
            }
            
        	// get the server for the authentication server
        	serverAdm = genAdm.getServerByName(authSrvr.getName());
		
			/*
			*  Check if user exist in OLAP server
			*/
			code = ((IHYAOLAPADMServerExtended)serverAdm.getExtendedInterface()).validateUser(strLogin, strPwd);
			if (code == 0) {
				/*
				 *  Add the Essbase user.
				 */
				 secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
			} else {
				/*
				 * map the validation code to an error code
				 */
				int errorCategory = 0;
				int errorCode 	  = 0;
				errorCode = checkADMErrorCode(code);
				if (errorCode == 100) {
					/* 
					 * add the Essbase user 
					 */
					secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
					throw new HYASecEssException(200,
		   												 2,
		   												 false,
		   												 errorCategory,
		   												 errorCode,
		   												 secUser,
		   												 "");
				} 
				if (errorCode == 200) {
					throw new HYASecEssException(200,
		   												 2,
		   												 false,
		   												 errorCategory,
		   												 errorCode,
		   												 "");
				} 
			}
		} 
		catch (HYASecEssException e) {
			throw e;
		}
        catch (HYAReposException e) {
        	throw e;
        }
	    catch (HYASecException e) {
	    	throw e;
	    }
        catch (Throwable t) {
        	String error = t.getMessage();
        	if ( t instanceof HYAOLAPException ) {	
				int errorCode 	  = 0;
				int intADMCode = 0;
				
        		intADMCode = getADMErrorCode( (HYAOLAPException)t, (IHYAOLAPADMBase)serverAdm);
				errorCode = checkADMErrorCode(intADMCode);
				
				if (errorCode == 100) {
					/* add the Essbase user */
					secUser = addUserEssbase(strLogin, strPwd, authSrvr, true);
		
					throw new HYASecEssException(200,
												 2,
												 false,
												 intADMCode,
												 errorCode,
												 secUser,
												 error);
				} 
				if (errorCode == 200) {
					throw new HYASecEssException(200,
									   			 2,
									   			 false,
									   			 intADMCode,
									   			 errorCode,
									   			 error);
				} 
				
				throw new HYAReposException(200,
    										2,
    										false,
    										error);
	    	}
        	throw new HYAReposException(200,
	    								2,
	    								false,
	    								error);
		} finally {
			if (genAdm != null) {
				genAdm.destroy();
			}
		}						
		
		return secUser;
	}

	protected HYASecUser authenticateUserLoginStd (String strUserID, String strpwd) throws RemoteException	
	{
		String strSQL  = null;
		String user_id = null;
		Connection conn = null;
		PreparedStatement stmt	= null;
		ResultSet rs    = null;

		/*
		 * Database connection
		 */	 
    	try {
    		// encrypt the password with the login ID so that it matches what is in the db tables
    		strpwd = HYAPwdEncrypt.encryptPwd(strUserID, strpwd);

    		strSQL = 	" SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a " +
						" WHERE u.LoginID= ? AND " +
						" u.LoginPwd = ? " +
						" AND u.USRID=c.USRID" +
						" AND c.AuthSrvrID=a.AuthSrvrID" +
						" AND a.AuthTypeID=1"; 
    		conn = poolmgr.getConnection(m_strConnName);
    		stmt = conn.prepareStatement(strSQL);
    		stmt.setString(1, strUserID);
    		stmt.setString(2, strpwd);
  
    		rs	 = stmt.executeQuery();
	    
    		/*
    		 * take the matching user ID
    		 */
    		while (rs.next ()) {
    			String usrid = Integer.toString(rs.getInt("USRID"));	    
    			user_id = usrid;
    		}
    		stmt.close();
    		rs.close();
    		if (user_id == null) {
    			throw new HYASecException(1,
    						  1,
    						  false,
    						  res.getString("UserIDorPwdInvalid"));
    		}
    		poolmgr.releaseConnection(m_strConnName, conn);
    		
    		HYASecUser secUser = getUser(user_id, user_id);
    		return secUser;
    	}
    	catch (HYASecException e) {
    		try {
    			poolmgr.releaseConnection(m_strConnName, conn);
    		}
    		catch (HYAJDBCException e2) {
    			throw new HYAReposException(200,
						2,
						false,
						e2.getMessage(), e2 );
    		}
    		throw e;
    	}
		catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
											2,
											false,
											e2.getMessage(), e2);
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error, e);
		} catch (Throwable t) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e) {
				throw new HYAReposException(200,
											2,
											false,
											e.getMessage(), e);
			}
			String error = t.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error, t);
		}
	}

	protected Boolean authenticateUserLoginByID(String strUserID, String strpwd) throws RemoteException	
	{
		String strSQL  = null;
		
		String userID  = null;
		String pwd	   = null;
		
		PreparedStatement stmt	  	= null;
		ResultSet rs      	= null;
		Connection conn   	= null;
		
		Boolean bResult = Boolean.FALSE;
		
		try {
			strSQL = 	" SELECT u.USRID, u.LoginPwd FROM tblUsers u " + 
						" WHERE u.USRID = ?";
			
			conn = poolmgr.getConnection(m_strConnName);
			stmt = conn.prepareStatement(strSQL);
			stmt.setString(1, strUserID);
			rs	 = stmt.executeQuery();
			
			/*  compare the stored pwd */
			while (rs.next ()) {
				userID = Integer.toString(rs.getInt("USRID"));
				pwd    = rs.getString("LoginPwd");
				if ( strUserID.equals(userID) &&
						pwd.equals(strpwd) )
					bResult = Boolean.TRUE;
			}
			stmt.close();
			rs.close();
			
			poolmgr.releaseConnection(m_strConnName, conn);
		}
		catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
						2,
						false,
						e2.getMessage() );
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e2) {
				throw new HYAReposException(200,
						2,
						false,
						e2.getMessage());
			}
			String error = e.getMessage();
			throw new HYAReposException(200,
					2,
					false,
					error);
		} 
		return bResult;
	}

	
	public Boolean authenticateUserAccess (	String UserID, 
											String UserPwd,
											Integer accessType) throws RemoteException {
		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("UserSuper");

		switch (accessType.intValue()) {
		case 1:
			pass = authenticateObjectAccess(UserID, UserPwd, null, 
					m_ISecProps.getSecObjTypePermPropertyID("UserAdd"), proxyPermission);
			break;

		case 2:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserRead");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 3:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserUpdate");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 4:
			instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
			typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserDelete");
			pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
			break;

		case 5:
			pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
			break;

		default:
		}
		
		return pass;
	}

	public Boolean authenticateUserGroupAccess (String UserID, String UserPwd, Integer accessType) 
		throws RemoteException {
		
		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper");
		
		switch (accessType.intValue()) {
			case 1:
				pass = authenticateObjectAccess(UserID, UserPwd, null, 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd"), proxyPermission);
				break;

			case 2:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 3:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 4:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 5:
				pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
				break;

			default:
		}
		
		return pass;
	}

	public Boolean authenticateReportAccess (String UserID, 
											 String UserPwd, 
											 Integer accessType) throws RemoteException 
	{

		Boolean pass = Boolean.FALSE;
		String instPermission = null;
		String typePermission = null;
		String proxyPermission = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper");

		switch (accessType.intValue()) {
			case 1:
				pass = authenticateObjectAccess(UserID, UserPwd, null, 
						m_ISecProps.getSecObjTypePermPropertyID("ReportAdd"), proxyPermission);
				break;

			case 2:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Read");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 3:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Update");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 4:
				instPermission = m_ISecProps.getSecObjInstPermPropertyID("Delete");
				typePermission = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
				pass = authenticateObjectAccess(UserID, UserPwd, instPermission, typePermission, proxyPermission);
				break;

			case 5:
				pass = authenticateObjectAccess(UserID, null, null, "0", proxyPermission);
				break;

			default:
		}

		return pass;
	}

}
