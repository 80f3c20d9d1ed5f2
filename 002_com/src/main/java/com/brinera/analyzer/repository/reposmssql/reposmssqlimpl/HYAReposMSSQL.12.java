package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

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

public class HYAReposMSSQL  extends HYAErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable
{
	protected ResourceBundle res; //Resource bundle

	protected IHYAReposPoolManager poolmgr = null;
	protected String m_strConnName;
	protected IHYASecProps m_ISecProps = null;
	protected IHYAObjCache m_objCache = null;

	protected HYASecUser authenticateUserLoginCSS(String strToken)throws RemoteException
	{
		try
		{
	        IHYASecProvider objCssSecInface = getCssInterface(false);
			HYASecCssUser secCssUser = null;
			secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strToken);
			if (secCssUser == null) 
			{
				throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
			}

			int nFlag=0;
			HYASecMSSQLAuthSrvr authSrvrCSS = null;
			Iterator itrAuthSrvrs = this.getAuthSrvrs().iterator();
			while (itrAuthSrvrs.hasNext() && nFlag==0)   
			{                            	   
				HYASecMSSQLAuthSrvr authSrvr = (HYASecMSSQLAuthSrvr) itrAuthSrvrs.next();
				if ("3".equals(Integer.toString(authSrvr.getType())))
				{
					authSrvrCSS = authSrvr;
					if("Any External Provider".equals(authSrvr.getName()))
					{
						nFlag=1;
					}
				}
			}       		

			if (authSrvrCSS==null)
			{
				throw new HYAReposException(200, 2, false, res.getString("CssNoProviders"));
				
			}
			
			// Check for LoginID/Pwd details in the token; failure is only logged
			try
			{
				String[] loginDetails = ((HYASecCssProvider)objCssSecInface).getTokenDetails(strToken, null);
				secCssUser.setLoginID(loginDetails[0]);
				secCssUser.setLoginPwd(loginDetails[1]);
			}
			catch (Throwable thr)
			{
				System.out.println(new Date().toString() + ": unable to retrieve details from SSO Token. Message: " + thr.getMessage());
			}
			
			return this.authenticateUserLoginCSSMapped(secCssUser,authSrvrCSS);		

		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
			throw new HYAReposException(200, 2, false, strMessage, thr);
		}

	}

	protected HYASecUser authenticateUserLoginCSS(String strCSSUserID, String strCSSUserPwd, HYASecMSSQLAuthSrvr secCssAuthSrvr)throws RemoteException
	{
		try
		{
	        IHYASecProvider objCssSecInface = getCssInterface(false);
			HYASecCssUser secCssUser = null;
			
			int nFlag=0;
			if("Any External Provider".equals(secCssAuthSrvr.getName()))
			{
				nFlag=1;
			}

			if (secCssAuthSrvr!=null && secCssAuthSrvr.getName()!=null && secCssAuthSrvr.getName().length()>0 && nFlag==0)
			{
				secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strCSSUserID, strCSSUserPwd, secCssAuthSrvr.getName());
			}
			else
			{
				secCssUser = (HYASecCssUser)objCssSecInface.authenticateUser(strCSSUserID, strCSSUserPwd);
			}

			if (secCssUser == null) 
			{
				throw new HYAReposException(200, 2, false, res.getString("CssAuthenticateFailure"));
			}
			
			// Save Pwd in CSSUser object for login
			secCssUser.setLoginPwd(strCSSUserPwd); 
			
			return this.authenticateUserLoginCSSMapped(secCssUser,secCssAuthSrvr);	

		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
			throw new HYAReposException(200, 2, false, strMessage, thr);
		}

	}


	protected HYASecUser authenticateUserLoginCSSMapped(HYASecCssUser secCssUser, HYASecMSSQLAuthSrvr authSrvrCSS ) throws RemoteException
	{
		List secAllUserGroupsExternMapped = null;
		try
		{			
  			//Check to see if login user already exists in repository
			HYASecUser userIDbyIdentity = null;
			String strUserID = getUserIDbyIdentity(null, secCssUser.getExternalIdentity());
			if (strUserID!=null) 
			{
				userIDbyIdentity = this.getUser(strUserID,strUserID);
				if (userIDbyIdentity!=null)
				{
					userIDbyIdentity.setExternalToken(secCssUser.getExternalToken());
					userIDbyIdentity.setLoginPwd(secCssUser.getLoginPwd());
				}
				return userIDbyIdentity;
			}
			
			//Build a list of usergroups to which the css user belongs within CSS and is also mapped in the repository
			Iterator itrCssUserGrps = secCssUser.getExternalUserGroups().iterator();
			LinkedList linkMappedExternUserGrps = new LinkedList();
			String externalUserGrpID = null;
			String externalUserGrpName = null;
			secAllUserGroupsExternMapped = this.getUserGrpsExternMapped();
			HYASecExternUserGroupMap secAllExternUserGroupMap = null;
			int nFlag=0;
			while (itrCssUserGrps.hasNext()) 
			{
				externalUserGrpName = (String)itrCssUserGrps.next();
				if (externalUserGrpName==null || externalUserGrpName.length()<=0) continue;
				
				nFlag=0;
				Iterator itrAllExternUserGrps = secAllUserGroupsExternMapped.iterator();
				while (nFlag==0 && itrAllExternUserGrps.hasNext()) 
				{
					secAllExternUserGroupMap = (HYASecExternUserGroupMap)itrAllExternUserGrps.next();
					externalUserGrpID   = secAllExternUserGroupMap.getExternalIdentity();
					
					if (externalUserGrpID == null || externalUserGrpID.length()<=0) continue;
					
					if (externalUserGrpID.compareTo(externalUserGrpName)==0)
					{
						linkMappedExternUserGrps.add(secAllExternUserGroupMap);
						nFlag=1;
					}
				}
			}
			
			//No mapped user group: user creation is denied
			if(linkMappedExternUserGrps.isEmpty()) 
			{
		        throw new HYASecException (200, 2, false, res.getString("CssUserCreationAccessDenied"));
			} 

	        //Create and add css user to repository
	        HYASecUser secUser = this.addUserCss(secCssUser, authSrvrCSS, linkMappedExternUserGrps);
			if (secUser!=null)
			{
				secUser.setExternalToken(secCssUser.getExternalToken());
				secUser.setLoginPwd(secCssUser.getLoginPwd());
			}

	        return secUser;
		}
		catch (HYAReposException e)
		{
			throw e;
		}
		catch (HYASecException e)
		{
			throw e;
		}
		catch (Throwable thr)
		{
			String strMessage = thr.getMessage();
	        throw new HYAReposException (200, 2, false, strMessage, thr);
		}  
	}

    public HYASecUser addUserCss (HYASecCssUser secUser, HYASecAuthSrvr secAuthSrvr, List secMappedUserGroups) throws RemoteException 
	{

		String strUserID = null;
		HYASecMSSQLUser newSecUser = null;

		try
		{
			// Check to see if the user already exists
	        strUserID = getUserIDbyIdentity(null, secUser.getExternalIdentity());
			if (strUserID != null) 
			{
				return getUser(strUserID, strUserID);
			}

			// Build the user name as "last, first"
			String sExternUserName = secUser.getExternalNameLast();
			if (sExternUserName==null || sExternUserName.length()<=0)
			{
				sExternUserName = secUser.getExternalNameFirst();
			}
			else if (secUser.getExternalNameFirst()!=null && secUser.getExternalNameFirst().length()>0)
			{
				sExternUserName = sExternUserName + ", " + secUser.getExternalNameFirst();
			}
			newSecUser = new HYASecMSSQLUser();
 			newSecUser.setUserName(sExternUserName);
			newSecUser.setLoginID(secUser.getExternalLoginId());
			newSecUser.setPwdChange(Boolean.FALSE);
			newSecUser.setLoginPwd(null);
			newSecUser.setExternalIdentity(secUser.getExternalIdentity());
			newSecUser.setExternalToken(secUser.getExternalToken());
			newSecUser.setAuthenticationServer((HYASecAuthSrvr)secAuthSrvr.clone());
			  	
			Date dtCurrent = new Date();
			dtCurrent.setTime(System.currentTimeMillis());
			newSecUser.setLastPwdDate(dtCurrent);
			
			strUserID = this.addUser(null, newSecUser,true);
			newSecUser.setUserID(strUserID);

			if (strUserID == null) 
			{
				String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Cannot add to Repos");
				System.out.println(strMessage);
				throw new HYAReposException(200, 2, false, strMessage);
			}
        }
        catch (HYAReposException e)
        {
            throw e;
        }
        catch (HYASecException e)
        {
            throw e;
        }
        catch (Throwable thr)
        {
			String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Cannot add to Repos") + thr.getMessage();
			System.out.println(strMessage);
            throw new HYAReposException (200, 2, false, strMessage, thr);
        }

		// Add user to its mapped user groups
		try
		{
			Iterator itrMappedUserGrps = secMappedUserGroups.iterator();
			HYASecExternUserGroupMap secUserGroup = null;
			while (itrMappedUserGrps.hasNext()) 
			{
	        	secUserGroup = (HYASecExternUserGroupMap)itrMappedUserGrps.next();
				if (secUserGroup!=null && secUserGroup.getUserGrpMapped()!=null && secUserGroup.getUserGrpMapped().length()>0)
				{		
					if (!this.addUserToUserGrp(secUserGroup.getUserGrpMapped(),strUserID))
					{
						String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos, but Cannot all Dflt UG")+secUserGroup.getExternalUserGrpName();
						System.out.println(strMessage);
					}
				}
				else
				{
					String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
					System.out.println(strMessage);
				}			
			}
        }
        catch (Throwable thr)
        {
			String strMessage = res.getString("Css Auth U") + secUser.getLoginID() + res.getString("Add to Repos: Cannot add Dflt UG")+thr.getMessage();
			System.out.println(strMessage);
        } 

		// Return a default secuser
		return new HYASecUser(newSecUser);
    }

	protected HYASecUser authenticateUserLoginEssbase(String userName,String password,HYASecAuthSrvr secEssAuthSrvr) throws RemoteException
	{
		IHYAOLAPGen objOLAPGen = null;
		IHYAOLAPServer IOLAPServer = null;
		HYASecUser secUser = null;
		try
		{
			objOLAPGen = new HYAOLAPADMGen();
			objOLAPGen.init(this.getXMLClassObj());
			HYASSCache objEESCache = new HYASSCache(this.m_objCache);
			if (objEESCache.isEESPlugInSupported())
			{
				((IHYAOLAPADMGenExtended)objOLAPGen).setUseEES(true);
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESDriverName(objEESCache.getEESDriverName());											
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESServerName(objEESCache.getEESServerName());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESLocale(objEESCache.getEESLocale());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESDomain(objEESCache.getEESDomain());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESORBType(objEESCache.getEESORBType());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESPort(objEESCache.getEESPort());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseConnPool(objEESCache.getEESUseConnPool());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESConnPerOp(objEESCache.getEESConnPerOp());	
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseCluster(objEESCache.getEESUseCluster());
				((IHYAOLAPADMGenExtended)objOLAPGen).setEESUseReportOption(objEESCache.getEESUseReportOption());
			}
			IOLAPServer = objOLAPGen.getServerByName( secEssAuthSrvr.getName());

			int nReturnCode=((IHYAOLAPADMServerExtended)(IOLAPServer.getExtendedInterface())).validateUser(userName,password);
			if (nReturnCode==0) 
			{
				secUser=addUserEssbase(userName,password,secEssAuthSrvr, true);
			} 
			else 
			{
				int nProvisioning=0;
				int nErrorCode = checkADMErrorCode(nReturnCode);   

				// Error class 100: the user is still added before the failure is reported
				if (nErrorCode == 100)
				{
					secUser = addUserEssbase(userName,password,secEssAuthSrvr, true);
					throw new HYASecEssException(200, 2, false, nProvisioning, nErrorCode, secUser, "");
				}

				if (nErrorCode == 200)
				{
					throw new HYASecEssException(200, 2, false, nProvisioning, nErrorCode, "");
				}
			}

		}
        catch (HYASecEssException e)
        {
        	throw e;
        }
        catch (HYAReposException e)
        {
        	throw e;
        }
        catch (HYASecException e)
        {
        	throw e;
        }
        catch (Throwable thr)
        {
			String strMessage = thr.getMessage(); 
            if (thr instanceof HYAOLAPException)
			{
				//Map the OLAP failure to an ADM error class
				int nErrorCode = getADMErrorCode((HYAOLAPException)thr,(IHYAOLAPADMBase)IOLAPServer);
				int nADMErrorCheck = checkADMErrorCode(nErrorCode);   
				if (nADMErrorCheck == 100)
				{
					secUser = addUserEssbase(userName,password,secEssAuthSrvr, true);
					throw new HYASecEssException(200, 2, false, nErrorCode, nADMErrorCheck, secUser, strMessage);
				}
				if (nADMErrorCheck == 200)
				{
					throw new HYASecEssException(200, 2, false, nErrorCode, nADMErrorCheck, strMessage);
				}
            	throw new HYAReposException (200, 2, false, strMessage);
            }
            
            throw new HYAReposException(200,2,false, strMessage);
            
        }   
        finally
        {
        	if (objOLAPGen!=null) objOLAPGen.destroy();
        }

		return secUser;
	}

	protected HYASecUser authenticateUserLoginStd(String inUserName, String inPassword) throws RemoteException
	{
		String strUserID = null;
		String strAuthQuery = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			String strPassEnc=HYAPwdEncrypt.encryptPwd(inUserName, inPassword);
			strAuthQuery =	"SELECT u.USRID "+
							"FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a "+
							"WHERE u.LoginID= ? "+
							"AND "+
							"u.LoginPwd = ? "+
							" AND "+
							"u.USRID=c.USRID"+
							" AND "+
							"c.AuthSrvrID=a.AuthSrvrID"+	
							" AND "+
							"a.AuthTypeID=1";
			conn = poolmgr.getConnection(this.m_strConnName);
			stmt = conn.prepareStatement(strAuthQuery);
			stmt.setString(1, inUserName);
			stmt.setString(2, strPassEnc);
			rs = stmt.executeQuery();
			while(rs.next()) //if this while hasNext evaluates to be true, then we have successfully identified a repos user with supplied credentials
			{
				strUserID = String.valueOf(rs.getInt("USRID"));
			}
			stmt.close();
			rs.close();
			if (strUserID==null)
				throw new HYASecException (1, 1, false, res.getString("UserIDorPwdInvalid"));

			poolmgr.releaseConnection(m_strConnName,conn);
			return this.getUser(strUserID,strUserID);
			  
		} 
		catch (HYASecException e)
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			throw e;
		} 
		catch(HYAJDBCException e)
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage,e);
		} 
		catch (Throwable e) 
		{
			try{poolmgr.releaseConnection(m_strConnName, conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage(), exp);}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage, e);
		}
		
	}
	
	protected Boolean authenticateUserLoginByID(String userID, String matchPwd) throws RemoteException 
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = null;
		String id = null;
		String pwd = null;
		Boolean isValid = Boolean.FALSE;

		try 
		{
				query =	"SELECT u.USRID, u.LoginPwd "+
						"FROM tblUsers u "+
							"WHERE u.USRID = ?";

				conn = this.poolmgr.getConnection(this.m_strConnName);
				stmt = conn.prepareStatement(query);
				stmt.setString(1, userID);
				rs = stmt.executeQuery();

				while(rs.next()) 
				{ 
					id = String.valueOf(rs.getInt("USRID"));
					pwd = rs.getString("LoginPwd");

					if ( userID.equals(id) && pwd.equals(matchPwd) )
					{
						isValid = Boolean.TRUE;
					}
				}

				stmt.close();
				rs.close();
				this.poolmgr.releaseConnection(this.m_strConnName,conn);
		} 
		catch (HYAJDBCException e) 
		{
			try{this.poolmgr.releaseConnection(this.m_strConnName,conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage());}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage);
		} 
		catch (Exception e) 
		{
			try{this.poolmgr.releaseConnection(this.m_strConnName,conn);}catch(HYAJDBCException exp){throw new HYAReposException(200, 2, false, exp.getMessage());}  
			String strMessage = e.getMessage();
			throw new HYAReposException(200,2,false,strMessage);
		}

		return isValid;
	}	

    public Boolean authenticateUserAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("UserSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserUpdate");  
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
                    
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserDelete");  
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;

           default:
                break;

        }
        return authenticate;
    }
    
    public Boolean authenticateUserGroupAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
				break;
            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupUpdate");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("UserGroupDelete");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
           default:
                break;
        }
		return authenticate;
	}

    public Boolean authenticateReportAccess(String userID, String objectOwnerID, Integer permission) throws RemoteException
    {
        Boolean authenticate = Boolean.FALSE;
        String objectInstPerm = null;   
        String objectTypePerm = null;  //all ORs'd permissions of the object
        String inheritSuperPerm = m_ISecProps.getSecObjTypePermPropertyID("ReportSuper"); //permission of the super object
        switch(permission.intValue())
        {
            case 1: // add
                objectInstPerm = null;  
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportAdd");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
				break;
            case 2: // read
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Read");   
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportRead");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 3: // update
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportUpdate");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 4: // delete
                objectInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Delete"); 
                objectTypePerm = m_ISecProps.getSecObjTypePermPropertyID("ReportDelete");
                authenticate = this.authenticateObjectAccess(userID, objectOwnerID, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
            case 5: // super
                objectInstPerm = null;   
                objectTypePerm = "0";   //this means do ignore obj check, super has rights to all
                authenticate = this.authenticateObjectAccess(userID, null, objectInstPerm, objectTypePerm, inheritSuperPerm);
                break;
           default:
                break;
        }
        return authenticate;
    }   

}
