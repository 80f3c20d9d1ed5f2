package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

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
import java.sql.Types;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class HYAReposDB2 extends HYAErrorLog implements IHYAReposDB2, IHYASecStd, Serializable{	
	protected ResourceBundle res;
	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
	
	protected IHYAObjCache m_objCache = null;	
		
	/**
	 * This method authenticates a user through CSS by an SSO token.
	 * @param sSSOtoken SSO token of the user
	 * @return HYASecUser containing info about the user, if login successful.
	 * @throws RemoteException
	 */

	protected HYASecUser authenticateUserLoginCSS (String  sSSOtoken)
		throws RemoteException{
		
		
		IHYASecProvider		cssInter	= null;
		
		try {
			cssInter = getCssInterface(false);
			
			HYASecCssUser	oUserCss	= null;
			
			oUserCss = (HYASecCssUser) cssInter.authenticateUser(sSSOtoken);
			if (oUserCss==null) {
				throw new HYAReposException(200, 2, 
													false, res.getString("CssAuthenticateFailure"));
			}
			
					
			//no internal authentication here; 
			//the user only needs to be in the mapped user groups
			
			HYASecDB2AuthSrvr	oAuthSrvr		= null;
			boolean			b			= false;
			
			
			Iterator		o			= getAuthSrvrs().iterator();
			//take an external server, stopping at "Any External Provider"
			while (o.hasNext() && !b) {
				HYASecDB2AuthSrvr oAuth1 = (HYASecDB2AuthSrvr) o.next();
				if ("3".equals(Integer.toString(oAuth1.getType()))) {
					oAuthSrvr = oAuth1;
					if ("Any External Provider".equals(oAuth1.getName())) {
						b=true;
					}
				}
			}
				
			if (oAuthSrvr==null) {
				throw new HYAReposException(200, 2, 
														false, res.getString("CssNoProviders"));
				
			}
			
			try {
				String[] sArray = ((HYASecCssProvider)cssInter).getTokenDetails(sSSOtoken, null);
				oUserCss.setLoginID(sArray[0]); 
				oUserCss.setLoginPwd(sArray[1]);
				
			} catch (Throwable t) {
				System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage());
			}
			
			
			return authenticateUserLoginCSSMapped(oUserCss,  oAuthSrvr);
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
	}
	
	protected HYASecUser authenticateUserLoginCSS(String sUser, String sPwd, HYASecDB2AuthSrvr oAuthSrvr)
		throws RemoteException{
		
		
		IHYASecProvider 		cssInter		= null;
		
		try {
					
		cssInter = getCssInterface(false);
		
		HYASecCssUser oUserCss;
		
		boolean bAnyProvider = false;
		if ("Any External Provider".equals(oAuthSrvr.getName())) {
			bAnyProvider=true;
		}
		
		//authenticate to Css, against the named provider unless any provider is allowed
		if (oAuthSrvr!=null && oAuthSrvr.getName()!=null && oAuthSrvr.getName().length()>0 && !bAnyProvider) {
			
			oUserCss = (HYASecCssUser)cssInter.authenticateUser(sUser, sPwd, oAuthSrvr.getName());
		} else {
			oUserCss = (HYASecCssUser)cssInter.authenticateUser(sUser, sPwd);
		} if (oUserCss==null) {
			throw new HYAReposException(200, 2, 
												false, res.getString("CssAuthenticateFailure"));
		}
				
		oUserCss.setLoginPwd(sPwd);
				
			
		return authenticateUserLoginCSSMapped(oUserCss,  oAuthSrvr);
	} catch (HYAReposException e) {	
		throw e;
	} catch (HYASecException e) {
		throw e;
	} catch (Throwable e) {
		String sMsg = e.getMessage();
		throw new HYAReposException(200, 2, false, sMsg, e);
	}
}
	
	protected HYASecUser authenticateUserLoginCSSMapped(HYASecCssUser oUserCss, HYASecDB2AuthSrvr oAuthSrvr)
		throws RemoteException {
		
		
		HYASecUser 		oUser			= null;
		
		try {
				
			
				String sUserID = getUserIDbyIdentity(null, oUserCss.getExternalIdentity());
				if (sUserID!=null) {
					//if user exists, then authentication was successful
					oUser = getUser(sUserID, sUserID);
					
					if (oUser!=null) {
						oUser.setExternalToken(oUserCss.getExternalToken());
						oUser.setLoginPwd( oUserCss.getLoginPwd());
					}
									
				} else {
					//if user does not exist, add the user
					
					//get external user groups
					Iterator o  = oUserCss.getExternalUserGroups().iterator();
					LinkedList oLLEUGM = new LinkedList();
					
					//first, get external user group to group mapped
					//then create the user
					
					String sGrp = null;
					HYASecExternUserGroupMap oEUGM = null;
					List oList = getUserGrpsExternMapped();
					Iterator oEUGMIter = null;
					boolean b = false;
					while (o.hasNext()) {
						sGrp = (String) o.next();
						if (sGrp!=null && sGrp.length()>0) {
							oEUGMIter = oList.iterator();
							b = false;
							while (!b && oEUGMIter.hasNext()) {
								oEUGM = (HYASecExternUserGroupMap) oEUGMIter.next();
								String str = oEUGM.getExternalIdentity();
								if (str!=null && str.length()>0 && str.compareTo(sGrp)==0) {
									oLLEUGM.add(oEUGM);
									b=true;
								}
							}
						}
					}
					
					if (oLLEUGM.isEmpty()) {
						throw new HYASecException(200, 2, false, res.getString("CssUserCreationAccessDenied"));
					} else {
						oUser = addUserCss(oUserCss, oAuthSrvr, oLLEUGM);
						if (oUser != null) {
							oUser.setExternalToken(oUserCss.getExternalToken());
							oUser.setLoginPwd( oUserCss.getLoginPwd());
						}
					}
				}
			
			
			return oUser;
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
	}
	
	
	public HYASecUser addUserCss (HYASecCssUser oCUser, HYASecAuthSrvr oAuthSrvr, List oList)
		throws RemoteException {
		String sMsg		= null;
		HYASecUser oUser			= null;
		Date dt			= null;
		String sUserId		= null;
		HYASecDB2User	oUserDB2	= null;
		
		
		try {
			
			String sUserID = null;
			
			sUserID = getUserIDbyIdentity(null, oCUser.getExternalIdentity());
			if (sUserID!=null) {
				//if user exists, then authentication was successful
				return getUser(sUserID, sUserID);
			}
			
			String strName = oCUser.getExternalNameLast();
			if (strName==null || strName.length()<=0) {
				strName = oCUser.getExternalNameFirst();
			} else {
				if (oCUser.getExternalNameFirst()!=null && oCUser.getExternalNameFirst().length()>0) {
					strName += ", " + oCUser.getExternalNameFirst();
				}
			}
				
				
				
				
				
				oUserDB2= new HYASecDB2User();
				oUserDB2.setUserName(strName);
				oUserDB2.setLoginID(oCUser.getExternalLoginId());
				oUserDB2.setPwdChange(Boolean.FALSE);
				oUserDB2.setLoginPwd(null);
				oUserDB2.setExternalIdentity(oCUser.getExternalIdentity());
				oUserDB2.setExternalToken(oCUser.getExternalToken());
				oUserDB2.setAuthenticationServer((HYASecAuthSrvr) oAuthSrvr.clone());
				 
				dt = new Date();
				dt.setTime(System.currentTimeMillis());
				oUserDB2.setLastPwdDate(dt);
				
				sUserId = addUser(null, oUserDB2, true);
				
				
				oUserDB2.setUserID(sUserId);
				
				if (sUserId==null) {
					sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Cannot add to Repos");
					System.out.println(sMsg);
					throw new HYAReposException(200, 2, 
														false, sMsg);
				} 
		} catch (HYAReposException e) {	
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Cannot add to Repos") + e.getMessage();
			System.out.println(sMsg);
			throw new HYAReposException(200, 2, false, sMsg, e);
		}
					
		try {
			//now associate the user with each mapped user group
			String  strDfltUG = null;
			HYASecExternUserGroupMap oEUGM = null;
			Iterator o = oList.iterator();
			while (o.hasNext()) {
				oEUGM = (HYASecExternUserGroupMap) o.next();
			
				if (oEUGM!=null && oEUGM.getUserGrpMapped()!=null && oEUGM.getUserGrpMapped().length()>0) {
					strDfltUG = oEUGM.getUserGrpMapped();
					if (!addUserToUserGrp(strDfltUG, sUserId)) {
						sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos, but Cannot all Dflt UG") + 
								oEUGM.getExternalUserGrpName(); 
						System.out.println(sMsg);
					}
				} else {
					sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(sMsg);
				}
			}	
			
		} catch (Throwable t) {
			sMsg = res.getString("Css Auth U") + oCUser.getLoginID() + res.getString("Add to Repos: Cannot add Dflt UG") + t.getMessage();
			System.out.println(sMsg);
		}
		
		
		oUser = new HYASecUser(oUserDB2);

				
				
		return oUser;
	}
		

	/**
	 * Targeted to Essbase.
	 * This method will authenticate a a user, based on user id, password and authentication server/provider.
	 * The user is added to the repository when validation succeeds or when the user does not exist yet;
	 * in the latter case an exception carrying the new user is thrown.
	 * @param sUser
	 * @param sPwd
	 * @param oAuthSrvr
	 * @return HYASecUser representing user, upon successful authentication
	 * @throws HYASecException when the user was added or the password is invalid.
	 * @throws RemoteException
	 */
	protected HYASecUser authenticateUserLoginEssbase(String sUser, String sPwd, HYASecAuthSrvr oAuthSrvr)
		throws RemoteException {
			
			
		IHYAOLAPGen 		oADM			= null;
		IHYAOLAPServer		oSrvr			= null;
		HYASecUser  oUser			= null;
		
		try {
			oADM = new HYAOLAPADMGen();
			oADM.init(getXMLClassObj());
	
			HYASSCache cache = new HYASSCache(m_objCache);
			
			// use the EES plugin when it is supported
			if (cache.isEESPlugInSupported()){
				((IHYAOLAPADMGenExtended)oADM).setUseEES(true);
				((IHYAOLAPADMGenExtended)oADM).setEESDriverName(cache.getEESDriverName());
				((IHYAOLAPADMGenExtended)oADM).setEESServerName(cache.getEESServerName());
				((IHYAOLAPADMGenExtended)oADM).setEESLocale(cache.getEESLocale());
				((IHYAOLAPADMGenExtended)oADM).setEESDomain(cache.getEESDomain());	
				((IHYAOLAPADMGenExtended)oADM).setEESORBType(cache.getEESORBType());					
				((IHYAOLAPADMGenExtended)oADM).setEESPort(cache.getEESPort());					
				((IHYAOLAPADMGenExtended)oADM).setEESUseConnPool(cache.getEESUseConnPool());
				((IHYAOLAPADMGenExtended)oADM).setEESConnPerOp(cache.getEESConnPerOp());
				((IHYAOLAPADMGenExtended)oADM).setEESUseCluster(cache.getEESUseCluster());
				((IHYAOLAPADMGenExtended)oADM).setEESUseReportOption(cache.getEESUseReportOption());
			}
			oSrvr = oADM.getServerByName(oAuthSrvr.getName());
				int iErrCode = 0;
				
				iErrCode = ((IHYAOLAPADMServerExtended)oSrvr.getExtendedInterface()).validateUser(sUser, sPwd);
				if (iErrCode !=0) {
					int iSubErrCode = 0;
					iErrCode = checkADMErrorCode(iErrCode);
					
					if (iErrCode==100) {
						HYASecUser oUserTemp = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
						//the logic here is that if a user was added, then there will be an 
						//exception thrown, so that the user can be notified
						//of the fact that his/her user was created in the repository
						throw new HYASecEssException(200, 2,
																		false,
																		iSubErrCode,
																		iErrCode,
																		oUserTemp, "");
						
					} else if (iErrCode==200) {
						throw new HYASecEssException(200, 2,
																		false,
																		iSubErrCode,
																		iErrCode, "");
					} 
				} else {
					oUser = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
				}

		} catch (HYASecEssException e) {
			throw e;
		} catch (HYAReposException e) {
			throw e;
		} catch (HYASecException e) {
			throw e;
		} catch (Throwable e) {
			String sMsg = e.getMessage();
			if (e instanceof HYAOLAPException) {
				int iSubErrCode = getADMErrorCode((HYAOLAPException) e, (IHYAOLAPADMBase) oSrvr);
				int iErrCode = checkADMErrorCode(iSubErrCode);
				HYASecUser oUserTemp = null;
				if (iErrCode==100) {
					oUserTemp = addUserEssbase(sUser, sPwd, oAuthSrvr, true);
					//the logic here is that if a user was added, then there will be an 
					//exception thrown, so that the user can be notified
					//of the fact that his/her user was created in the repository
					throw new HYASecEssException(200, 2,
																	false,
																	iSubErrCode,
																	iErrCode,
																	oUserTemp, sMsg);
					
				} else if 
				(iErrCode==200) {
					throw new HYASecEssException(200, 2,
																	false,
																	iSubErrCode,
																	iErrCode,
																	 sMsg);
				} else {
					throw new HYAReposException(200, 2,
																	false,
																	sMsg);
				}
			} else {
				throw new HYAReposException(200, 2,
																		false,
																		sMsg);
			}
		} finally {
			if (oADM!=null)
				oADM.destroy();
		}
		
		return oUser;
		}
		
	/**
	 * This method will authenticate a a user, from the system (non-external) repository
	 * based on user id and password.
	 * @param sUser Unique user id
	 * @param sPwd Password for the user
	 * @return HYASecUser representing user, upon successful authentication
	 * @throws HYASecException if the user id or password is invalid.
	 * @throws RemoteException
	 */
	protected HYASecUser authenticateUserLoginStd(String sUser, String sPwd)
		throws RemoteException {
			
		PreparedStatement 	oPreparedStmt	= null;
		String				sSQL			= null;
		ResultSet 			oResultSet		= null;
		String 				strUserID		= null;
		Connection			oConn			= null;

		try {
			String strEnc = HYAPwdEncrypt.encryptPwd(sUser,sPwd);
			sSQL = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE "+
					"u.LoginID= ? "+
					"AND "+
					"u.LoginPwd = ? "+
					" AND " +
					"u.USRID=c.USRID" +
					" AND " +
					"c.AuthSrvrID=a.AuthSrvrID" +
					" AND " +
					"a.AuthTypeID=1";
			
			oConn = poolmgr.getConnection(m_strConnName);
			oPreparedStmt	= oConn.prepareStatement(sSQL);
			oPreparedStmt.setString(1, sUser);
			oPreparedStmt.setString(2, strEnc);
			oResultSet = oPreparedStmt.executeQuery();
			while(oResultSet.next()){
				strUserID = String.valueOf(oResultSet.getInt("USRID"));
			}
			oPreparedStmt.close();
			oResultSet.close();
			if (strUserID != null) {
				poolmgr.releaseConnection(m_strConnName, oConn);
				return getUser(strUserID, strUserID); 
			}	
			else {
				throw new HYASecException(1, 
											   1, 
											   false, 
											   res.getString("UserIDorPwdInvalid"));
				}
			} catch (HYASecException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				throw e;
			}catch (HYAJDBCException e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				String sMsg = e.getMessage();
				throw new HYAReposException(200, 2, false, sMsg, e);
			} catch (Throwable e) {
				try {
					poolmgr.releaseConnection(m_strConnName, oConn);
				} catch (HYAJDBCException e1) {
					throw new HYAReposException(200, 2, false, e1.getMessage(), e1);
				}
				String sMsg = e.getMessage();
				throw new HYAReposException(200, 2, false, sMsg, e);
			}
	}
	
	/**
	 * This method will check a user, from the system (non-external) repository
	 * based on user id and stored password.  Internal use only
	 * @param sUserId Unique user id
	 * @param sPwd Stored password for the user
	 * @return Boolean.TRUE if the user id and password match, Boolean.FALSE otherwise
	 * @throws HYAReposException on repository errors.
	 * @throws RemoteException
	 */
	protected Boolean authenticateUserLoginByID(String sUserId, String sPwd)
		throws RemoteException {
			
		PreparedStatement	oStmt			= null;
		String				sSQL			= null;
		ResultSet 			oResultSet		= null;
		String 				sUserID			= null,
							sLoginPwd		= null;
		Connection			oConn			= null;
		Boolean				bValidate		= Boolean.FALSE;
		
		try {
			sSQL = "SELECT u.USRID, u.LoginPwd FROM tblUsers u WHERE u.USRID = ?";
			
			oConn = poolmgr.getConnection(m_strConnName);
			oStmt	= oConn.prepareStatement(sSQL);
			if (sUserId == null) {
				oStmt.setNull(1, Types.INTEGER);
			} else {
				oStmt.setInt(1, Integer.parseInt(sUserId));
			}
			oResultSet = oStmt.executeQuery();
			while(oResultSet.next()){
				sUserID = String.valueOf(oResultSet.getInt("USRID"));
				sLoginPwd = oResultSet.getString("LoginPwd");
				if(sUserId.equals(sUserID) && sLoginPwd.equals(sPwd)){
					bValidate = Boolean.TRUE;
				}
			}
			oStmt.close();
			oResultSet.close();
			poolmgr.releaseConnection(m_strConnName, oConn);
			return bValidate;
		}  catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(m_strConnName, oConn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg);
		} catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, oConn);
			} catch (HYAJDBCException e1) {
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			String sMsg = e.getMessage();
			throw new HYAReposException(200, 2, false, sMsg);
		}
	}
	
	/**
	 * This method determines user access to the current object.
	 * @param sUserID user id
	 * @param sPwd password
	 * @param iAction action: 1 insert, 2 read, 3 update, 4 delete, 5 superuser
	 * @return whether access is granted
	 * @throws RemoteException
	 */
	public Boolean authenticateUserAccess(String sUserID, String sPwd, Integer iAction)
		throws RemoteException {
		Boolean bFlag = Boolean.FALSE;	
		String sTemp = null;
		
		sTemp = m_ISecProps.getSecObjTypePermPropertyID("UserSuper");
		
		switch (iAction.intValue()) {
			case 1:
				bFlag = authenticateObjectAccess(sUserID, sPwd, null, 
							m_ISecProps.getSecObjTypePermPropertyID("UserAdd"), sTemp);
				break; 
			
			case 2:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Read"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserRead"), sTemp);
			break; 
			case 3:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Update"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserUpdate"), sTemp);
			break;
			case 4:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Delete"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserDelete"), sTemp);
			break; 
			case 5:
				bFlag = authenticateObjectAccess(sUserID, null, null, 
						"0", sTemp);
			}
		
		return bFlag;
	}
	
	/**
	 * This method determines user group access to the current object.
	 * @param sUserID user id
	 * @param sPwd password
	 * @param iAction action: 1 insert, 2 read, 3 update, 4 delete, 5 superuser
	 * @return whether access is granted
	 * @throws RemoteException
	 */
	public Boolean authenticateUserGroupAccess(String sUserID, String sPwd, Integer iAction)
		throws RemoteException {
		Boolean bFlag = Boolean.FALSE;	
		String sTemp = null;
		
		sTemp = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper");
		
		switch (iAction.intValue()) {
			case 1:
				bFlag = authenticateObjectAccess(sUserID, sPwd, null, 
							m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd"), sTemp);
				break; 
			
			case 2:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Read"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead"), sTemp);
			break; 
			case 3:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Update"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate"), sTemp);
			break;
			case 4:
				bFlag = authenticateObjectAccess(sUserID, sPwd, m_ISecProps.getSecObjInstPermPropertyID("Delete"), 
						m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete"), sTemp);
			break;
			case 5:
				bFlag = authenticateObjectAccess(sUserID, null, null, 
						"0", sTemp);
			}
	
		return bFlag;
	}
	
}
