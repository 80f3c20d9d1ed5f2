package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.OlapServerBase;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;
import com.brinera.analyzer.utils.general.AppContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.regexp.RE;

public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable
{
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;

    protected IHYASecProvider               m_cssProvider = null ;
    
    protected AppContext    m_objCache = null;
    
    protected static final Integer OP_ADD = new Integer(1) ;
    protected static final Integer ACCESS_READ = new Integer(2) ;
    protected static final Integer ACCESS_LIST = new Integer(5) ;
        
    /**
     * This method returns a user who has been successfully authenticated with the
     * specified authentication server via an id token or (id token and password).
     * An exception is thrown if the authentication is not successful. The
     * user below is repository based user.
     * 
     * @param   token	The id token for the user.
     * @param   pwd   The password for the user.
     * @param   authsrvr  The authentication server used to authenticate the user.
     * @return  The HYASecUser object containing all information about the user.
     */
    protected HYASecUser authenticateWithAuthSrvr(String token, String pwd,HYASecDB2AuthSrvr authsrvr)
        throws RemoteException
    {
             
        try
        {
            HYASecUser user = null;
            if (authsrvr == null)
            {
                String strMessage = res.getString("AUTH_SVR_NOT_FOUND"); 
                throw new RepositoryException(200, 2, false, strMessage);
            }
            else if (Integer.toString(authsrvr.getAuthType()).equals("2"))
            {
                user = authenticateEssbaseUser(token, pwd,authsrvr);
            }
            else if ( Integer.toString(authsrvr.getAuthType()).equals("3"))
            {
                user = authenticateCssUser(token, pwd,authsrvr);
            }
            else // native user or default
            {
                 user = (HYASecUser) authenticateNativeUser2(token, pwd);
            }
            if (user == null)
            {
                String strMessage = res.getString("UserAuthenticateFailure");
                throw new SecurityException(1, 1, false, strMessage);
            }
            HYASecUser newUser = new HYASecUser(user); //make sure we get a new object
            return newUser;
        }  
        catch (RepositoryException r)
        {
            throw r;
        }
        catch (EssbaseSecurityException es)
        {
            throw es;
        }               	
        catch (SecurityException ex)
        {
            throw ex;
        }    
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new RepositoryException(200, 2, false, strMessage, ex);
        }         
    }

    /**
     * Retrieves the Essbase error code from the detail of an OLAP exception.
     *
     * @param olapexc The OLAP exception.
     * @param olapContext The context used to resolve the detail.
     * @return the error code, or 0 if it cannot be resolved.
    */
    protected int getOlapErrorCode(OlapException olapexc, OlapContext olapContext)
    {
         /* sending the current detail */
         int code = 0;
        try {
            code = olapContext.getErrorCode(olapexc.detail); // return detail code
        }
        catch (Exception ex)
        {
        }
        return code; 
    }
    /**
     * Retrieves a classification number from an Essbase error code.
     *
     * @param code An Essbase error code.
     * @return the classification for that error code (100, 200 or 0).
    */
    protected int classifyEssbaseError(int code)
    {
        switch (code)
        {
            case 1051090:
            case 1051022:
            case 1051093:
            case 1051094:
            case 1051089:
            case 1051108:
                return 100;

            case 1051091:
            case 1051092:
            case 1051005:
            case 1051007:
            case 1051064:
            case 1051012:
                return 200;

            default:
                return 0;
        }
    }

    /**
     * This method returns a user ID (token) with the specific UID value from the repository
     * based on the specified user name.
     * @param   userName	Name of the user.
     * @param   intAuthSrvrId	The id of the authentication server.
     * @return  String token
     */
      protected String findUserIdByAuthSrvr(String userName, int intAuthSrvrId) throws RemoteException
      {
            String token = null;
            ResultSet rs = null;
            Connection con = null;	    	

            try 
            {
                String strNewName = new RE("\'").subst(userName,"\'\'",RE.REPLACE_ALL);

                String sqlstr = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c WHERE (u.USRID = c.USRID) AND (c.AuthSrvrID = " +
                intAuthSrvrId + ") AND UPPER(u.LoginID) = UPPER('" + strNewName + "')"; 

                con = poolmgr.getConnection(m_strConnName);
                Statement stmt = con.createStatement();
                rs = stmt.executeQuery(sqlstr);
                   
                while ( rs.next() )
                {
                    token  = String.valueOf(rs.getInt("USRID"));
                }
                stmt.close();
                rs.close();
                poolmgr.releaseConnection(m_strConnName, con);
                return token;
            }
            catch (JdbcException jdbcex)
            {
                try
                {
                   poolmgr.releaseConnection(m_strConnName, con);
                }   
                catch (JdbcException ex) 
                {
                    throw new RepositoryException(200, 2, false,
                                                  ex.getMessage());
                }
                String msg = jdbcex.getMessage();
                throw new RepositoryException(200, 2, false, msg);

            }    
            catch (Exception ex)
            {
                try {
                   poolmgr.releaseConnection(m_strConnName, con);
                }   
                catch (JdbcException ejdbc) 
                {
                    throw new RepositoryException(200, 2, false, ejdbc.getMessage());
                }   
                String msg = ex.getMessage();
                throw new RepositoryException(200, 2, false, msg);

            }  
                	
      }
      
     /*
     *  This method makes the specified authentication server the default one,
     *  after checking that the user may add the default authentication server.
     *  @param strUserName	The user performing the action
     *  @param clAuthSrvr	The auth server properties
     * 
     *  @return The result of updating the auth server.
     */
    public Boolean testAuthServer(String strUserName, HYASecAuthSrvr clAuthSrvr) throws RemoteException
    {
            try {
                  if (checkDefaultPermission(strUserName, 
                                             "0", 
                                             OP_ADD) == false)
                  {
                          String msg = res.getString("Cannot add Dflt Auth Serv");
                          throw new RepositoryException(200, 2, false, msg);
                  }
                  else
                  {
                      /* 
                       * the only difference between resetDefault and this method is the fact that
                       * here the user calling is passed in and checked
                       */   
                      return resetDefaultAuthSrvr(clAuthSrvr);
                  }
            }
            catch (Exception ex)
            {
                  String msg = ex.getMessage();
                  throw new RepositoryException(200, 2, false, msg);
            }
    }
    /*
     * This method handles the reset of the default authentication server
     * setting
     */
    protected Boolean resetDefaultAuthSrvr(HYASecAuthSrvr clAuthSrvr) throws RemoteException
    {
            Connection con = null;
            try
            {
                clAuthSrvr.setDefault(true);
                String query = "update tblAuthSrvr set Deflt = CHR(0)";
                con = poolmgr.getConnection(m_strConnName);
                Statement updstmt = con.createStatement();
                updstmt.executeUpdate(query);
                updstmt.close();
                poolmgr.releaseConnection(m_strConnName, con);
                       
                /* Now update the new authserver */
                return (updateAuthSrvr(clAuthSrvr, false));	    	    
            }
            catch (JdbcException jdbcex)
            {
               try
               {
                   poolmgr.releaseConnection(m_strConnName, con);
               }   
               catch (JdbcException ex) 
               {
                    throw new RepositoryException(200, 2, false,
                                                  ex.getMessage(),ex);
               }
               String msg = jdbcex.getMessage();
               throw new RepositoryException(200, 2, false, msg,jdbcex);
             }
             catch (SQLException sqlex)
             {
                try
                {
                    poolmgr.releaseConnection(m_strConnName, con);
                }
                catch (JdbcException jdbcex)
                {
                    throw new RepositoryException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
                }
                String msg = sqlex.getMessage();
                throw new RepositoryException(200, 2, false, msg,sqlex);       	
             }
             catch (Throwable ex)
             {
                try
                {
                    poolmgr.releaseConnection(m_strConnName, con);
                }
                catch (JdbcException jdbcex)
                {
                    throw new RepositoryException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
                }
                String msg = ex.getMessage();
                throw new RepositoryException(200, 2, false, msg,ex);       	
             }
    }
    
    /**
     * This method retrieves the default authentication server.
     * @param strUserName	The user performing the action.
     * @return A copy of the default authentication server, or null if there is none.
     */
    public HYASecAuthSrvr getAuthServer(String strUserName) throws RemoteException
    {
  	    HYASecAuthSrvr clAuthSrvr = null;
            try
            {
                  if (checkDefaultPermission(strUserName, 
                                             "0", 
                                             ACCESS_READ) == false)
                  {
                          String msg = res.getString("Cannot add Dflt Auth Serv");
                          throw new RepositoryException(200, 2, false, msg);
                  }

                  clAuthSrvr = findDefaultAuthSrvr();
                  if (clAuthSrvr == null)
                  {
                      return null;
                  }
            }
            catch (Exception ex)
            {
                  String msg = ex.getMessage();
                  throw new RepositoryException(200, 2, false, msg);
            }

            HYASecAuthSrvr srvr = new HYASecAuthSrvr(clAuthSrvr); //make sure we get a new object
            return srvr;
    }
    /*
     * This method retrieves the default authentication server
     */
    protected HYASecAuthSrvr findDefaultAuthSrvr() throws RemoteException
    {
        HYASecAuthSrvr clAuthSrvr = null;
    	     
        try
        {
            AbstractSequentialList listAuthSrvr = listAuthSrvrs();
            /*
             * Loop through the list until the last default authentication server is found
             * Note: if there are a number of default servers, then we take the last one found
             */
            
            for (HYASecAuthSrvr clSvr : (AbstractSequentialList<HYASecAuthSrvr>) listAuthSrvr)
            {
                if (clSvr.isDefault())
                {
                    clAuthSrvr = clSvr;
                }
            }
            return clAuthSrvr;
        }
        
        catch (Throwable ex)
        {
            String msg = ex.getMessage();
            throw new RepositoryException(200, 2, false, msg,ex);
        }
    }
    /**
     * This method retrieves a CSS provider object for communication with the CSS
     * authentication server.
     * @param refreshFlag	If true, a new provider is created even if one is cached.
     * @return The CSS system provider.
     */
    protected IHYASecProvider getCssProvider(boolean refreshFlag) throws RemoteException
    {
        if (m_cssProvider != null && ! refreshFlag)
        {
            return m_cssProvider ;
        }
        synchronized (this)
        {
            if (m_cssProvider != null && ! refreshFlag)
            {
                return m_cssProvider ;
            }
            try
            {
                /* For the CSS system, we need to retrieve this string from the system properties */
                HYAReposSysProps propSSO = null;
                propSSO = loadSysProps("CssConfigFile");
                if (propSSO == null)
                {
                    /** Throw an exception indicating nothing was found. */
                    String strMessage = res.getString("CssConfigFileMissing");
                    throw new RepositoryException(200, 2, false, strMessage);
                }
                
                String strSysScope =  propSSO.getValue() ;
                m_cssProvider = new HYASecCssProvider(strSysScope);
                return m_cssProvider ;
            }
            catch (RepositoryException r)
            {
                throw r;
            }
            catch (SecurityException s)
            {
                throw s;
            } 
            catch (Throwable ex)
            {
                String strMessage = ex.getMessage();
                throw new RepositoryException(200, 2, false, strMessage,ex); 
            }
        }
    }
    /**
     * This method returns a user who has been successfully authenticated with the CSS
     * authentication server via an id token or (id token and password). An exception
     * is thrown if the authentication is not successful.
     * @param token  The id token for the user.
     * @param passwd The password for the user.
     * @param svr    The CSS authentication server used to authenticate the user.
     * @return The user object containing all information about the user.
     */
    protected HYASecUser authenticateCssUser(String token,
                                           String passwd
                                          ,HYASecDB2AuthSrvr svr) throws RemoteException
    {
        try
        {
            IHYASecProvider cssProvider = getCssProvider(false);			
            HYASecCssUser cssUser = null;
            boolean isDefaultProvider = false;
            
            if ("Any External Provider".equals(svr.getServerName()))
            {
                isDefaultProvider = true;
            }
            /* if there is a provider name specified, then it is passed to the login */
            if (svr != null && svr.getServerName() != null && svr.getServerName().length() > 0 && ! isDefaultProvider)
            {	
                cssUser = (HYASecCssUser) cssProvider.authenticate(token
                                                    ,passwd
                                                    ,svr.getServerName());
                                                   
            }
            else
            {
                cssUser = (HYASecCssUser) cssProvider.authenticateAnyProvider(token,passwd);
            }
            if (cssUser == null)
            {	
                String msg = res.getString("CssAuthenticateFailure");
                throw new RepositoryException(200, 2, false, msg);
            }
            /* fill in the password */
            cssUser.setPassword(passwd);
            return loadOrCreateCssUser(cssUser,svr);
        }
        catch (RepositoryException r)
        {
            throw r;
        }
        catch (SecurityException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new RepositoryException(200, 2, false, strMessage, ex); 
        }	

    }
    
    /*
     * This method returns the repository user for an authenticated CSS user,
     * creating it if it is not in the repository yet
     * @param   cssUser   The CSS user information obtained from CSS call
     * @param   clsrvr    the authentication server object
     * @return      The user object associated with this token
     */
    protected HYASecUser loadOrCreateCssUser(HYASecCssUser cssUser, HYASecDB2AuthSrvr clsrvr) throws RemoteException
    {
        try
        {
            /* check if user is in system already */
            String userId = findCredentialId(null,
                                                cssUser.getCredentialId());
            if (userId != null)
            {
                HYASecUser clUser = getUser(userId,userId);
                if (clUser != null)
                {
                    // update with new info if exists
                    clUser.setExternalName(cssUser.getExternalName());
                    // add password
                    clUser.setPassword(cssUser.getPassword());
                }
                return clUser;
    		
            }
	    /* comparing the list of user groups specified for this user, check if it 
	       is in the repository or not, if there is a match for one of them then we
	       allow creation of user in repository
	    */
	    Iterator iter = cssUser.getGroups().iterator();
	    String str = null;
	    LinkedList listMaps =  new LinkedList(); // user maps found
	    HYASecExternUserGroupMap item = null;
	    
	    List dbMaps = listUserGroupMaps();
            while (iter.hasNext())
            {
               str = (String) iter.next();
               if (str != null && str.length() > 0)
               {
                    boolean found = false;
                    Iterator dbiter = dbMaps.iterator();
                    while (found == false && dbiter.hasNext())
                    {
                        item = (HYASecExternUserGroupMap) dbiter.next();
                        String strName = item.getExternalGroupName();
                        if (strName != null && strName.length() >0)
                        {
                            if (strName.compareTo(str) == 0 )
                            {
                                listMaps.add(item);
                                found= true;
                            }
                        }
                    }
               } 
            }
            if (listMaps.isEmpty())
            {
                String msg = res.getString("CssUserCreationAccessDenied");
                throw new SecurityException(200, 
                                            2
                                           ,false
                                           ,msg);
            } 
            else
            {
                HYASecUser clNewUser = createCssUser(cssUser
                                                ,clsrvr
                                                ,listMaps);   
                if (clNewUser != null)
                {
                    // update with new info
                    clNewUser.setExternalName(cssUser.getExternalName());
                    // add password
                    clNewUser.setPassword(cssUser.getPassword());
                }
                return clNewUser;
            }            
            
        }
   
        catch (RepositoryException r)
        {
            throw r;
        }
        catch (SecurityException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            throw new RepositoryException(200, 2, false, strMessage, ex); 
        }	
    }
     /*
     * This method creates a new user specified from css authentication server and 
     * the authentication server used by this user
     * @param clSsoAuth css user credential
     * @param clSsoAuthSrvr the authentication server chosen to use this
     * @param list list of user group maps the new user is added to
     * @return  The user object containing all information about associated with this
     *          authenticated user.
     */                                            
    public  HYASecUser createCssUser(HYASecCssUser clSsoAuth
                                         ,HYASecAuthSrvr clSsoAuthSrvr
                                         ,List list) throws RemoteException
    {
   
        HYASecDB2User clNewUser = null;		
        String strUserName = null;
        try
        {
             /* if credential already exists, then return the stored user */
            String userId = findCredentialId(null,
                                               clSsoAuth.getCredentialId());
            if (userId != null)
            {
                return getUser(userId, userId);
			
            }
			
            String strFullName = clSsoAuth.getLastName();
			
            if(strFullName != null && strFullName.length() > 0)
            {
                if (clSsoAuth.getFirstName() != null &&
                    clSsoAuth.getFirstName().length() >0 )
                    strFullName = strFullName + ", " + clSsoAuth.getFirstName();
            }
            else
            {
		strFullName = clSsoAuth.getFirstName();
            }
            clNewUser = new HYASecDB2User();
                 
                 
            clNewUser.setFullName(strFullName);
            clNewUser.setDescription(clSsoAuth.getDescription());
                 // The new user is not enabled
            clNewUser.setEnabled(Boolean.FALSE);
                 // the password is not stored
            clNewUser.setPassword(null);
            clNewUser.setCredentialId(clSsoAuth.getCredentialId());
            clNewUser.setExternalName(clSsoAuth.getExternalName());
            clNewUser.setAuthSrvr((HYASecAuthSrvr)clSsoAuthSrvr.clone());
                                           /* CSS user server */
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            clNewUser.setCreationDate(date);
                 // add user to the repository
             strUserName = insertUser(null
                                            ,clNewUser
                                            ,true);
             clNewUser.setUserId(strUserName);
             if (strUserName == null)
             {
                 String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                 res.getString("Cannot add to Repos");
                 System.out.println(msg);
                 throw new RepositoryException(200, 2, false, msg);
             }
             /* no error, then we have created our user */
        }   
        catch (RepositoryException r)
        {
            throw r;
        }
        catch (SecurityException s)
        {
            throw s;
        }
        catch (Throwable ex)
        {
            String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                 res.getString("Cannot add to Repos") +
                ex.getMessage();
            System.out.println(msg);
            throw new RepositoryException(200, 2, false, msg,ex); 
        }	
        try
        {
            /* assign default group */
            for (Iterator iter = list.iterator(); iter.hasNext(); )
            {
                HYASecExternUserGroupMap clNext = (HYASecExternUserGroupMap) iter.next();
                if (clNext != null && clNext.getUserGroupId() != null && clNext.getUserGroupId().length() > 0)
                {
                    if (insertUserGroupMapping(clNext.getUserGroupId()
                                           ,strUserName) == false)
                    {
                        String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                        res.getString("Add to Repos, but Cannot all Dflt UG") + clNext.getUserGroupName();
                        System.out.println(msg);
                    }
                }
                else
                {
                    String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
                    res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG");
                    System.out.println(msg);
                }
            }    
        }
        catch (Throwable ex)
        {
            String msg = res.getString("Css Auth U") + clSsoAuth.getUserName()  +
            res.getString("Add to Repos: Cannot add Dflt UG") +
            ex.getMessage();
            System.out.println(msg);
        }
        /* no error, then we have created our user */
        return new HYASecUser(clNewUser) ;
    }


    /**
     * This method returns a user who has been successfully authenticated with the
     * specified Essbase authentication server via an id token and password.
     * Essbase login errors are reported as exceptions.
     * @param token	The id token for the user.
     * @param pwd	The password for the user.
     * @param svr		The Essbase authentication server used to authenticate the user.
     * @return The user object containing all information about the user.
     */
    protected HYASecUser authenticateEssbaseUser(String token, String pwd, HYASecAuthSrvr svr)
        throws RemoteException
    {
        HYASecUser clUser = null;
        OlapServer clServer = null;
        OlapSession clSess = null;
        boolean canReset = true;
        try 
        {
              clServer = new OlapAdminServer();
              clServer.setErrorLog(getErrorLog());
              /* we need to transfer cached information to the appropriate properties */
              ServerHelper clCache = new ServerHelper(m_objCache);
              if (clCache.isConfigured())
              {
                  ((OlapServerBase) clServer).setNegated(true);
                  ((OlapServerBase) clServer).setSubsetValue(clCache.getSubsetValue());
                  ((OlapServerBase) clServer).setExpression(clCache.getExpression());
                  ((OlapServerBase) clServer).setGenerationName(clCache.getGenerationName());
                  ((OlapServerBase) clServer).setMemberName(clCache.getMemberName());
                  ((OlapServerBase) clServer).setLevelName(clCache.getLevelName());
                  ((OlapServerBase) clServer).setUdaName(clCache.getUdaName());
                  ((OlapServerBase) clServer).setAlias(clCache.getAlias());
                  ((OlapServerBase) clServer).setDimensionName(clCache.getDimensionName());
                  ((OlapServerBase) clServer).setFilterName(clCache.getFilterName());
                  ((OlapServerBase) clServer).setLabel(clCache.getLabel());
              }
              clSess = clServer.openSession(svr.getServerName());
              OlapUserManager clUserManager = null;
              clUserManager = (OlapUserManager )clSess.getUserManager();
              int error = clUserManager.validateUser(token, pwd);	
              if  ( error== 0)
              {
                  clUser = createUser(token, pwd, svr, canReset);
              }
              else
              {
                  int code = 0;
                  int level = 0;
                  level = classifyEssbaseError(error);
                  if (level == 100)
                  {
                      /* the user is still created and passed along with the error */
                      clUser = createUser(token, pwd, svr, canReset);
                      throw new EssbaseSecurityException(200
                                                        ,2
                                                        ,false
                                                        ,code
                                                        ,level
                                                        ,clUser,"");
                  }
                  else if (level == 200)
                  {
                      /* with this, we are not creating a user */
                      throw new EssbaseSecurityException(200, 
                                                        2, 
                                                         false,
                                                         code, 
                                                         level,"");
                  }
              }
        }
        catch (EssbaseSecurityException es)
        {
            throw es;
        } 
        catch (RepositoryException r)
        {
            throw r;
        }
        catch (SecurityException s)
        {
            throw s;
        } 
        catch (Throwable ex)
        {
            String strMessage = ex.getMessage();
            if (ex instanceof OlapException)
            {
                int code = 0 ;
                int level = 0;
                code = getOlapErrorCode((OlapException)ex,(OlapContext)clSess);
                level = classifyEssbaseError(code);
                if (level == 100)
                {
                    /* the user is still created and passed along with the error */
                    clUser = createUser(token, pwd, svr,canReset);
                    throw new EssbaseSecurityException(200
                                                      ,2
                                                      ,false, code, 
                                                       level,clUser,strMessage);
                }
                else if (level == 200)
                {
                    /* with this, we are not creating a user */
                    throw new EssbaseSecurityException(200, 
                                                        2,
                                                        false, 
                                                        code, 
                                                        level,
                                                        strMessage);		
                }
                else
                {
                    throw new RepositoryException(200, 2, false, strMessage);
                }
            }
            else
            {
              throw new RepositoryException(200, 2, false, strMessage);		
            }
            
            
        }
        finally
        {
              if (clServer != null)
              {
                  clServer.close();
              }
         }
         return clUser;
    }
    /**
     * This method returns a user who has been successfully authenticated with the
     * native authentication server via an id token and password. An exception is
     * thrown if the authentication is not successful.
     * The user returned is the repository based user.
     * @param token	The id token for the user.
     * @param pwd	The password for the user.
     * @return  The user object containing all information about associated with this
     *          authenticated user
     */
    protected HYASecUser authenticateNativeUser2(String token, String pwd) throws RemoteException
    {           
        String strUserId = null;
        ResultSet rs = null;
        Connection con = null;
             
        try 
        {
            String strEncryptedPwd = PasswordCrypter.encrypt(token, pwd);
            String strSqlStatement = "SELECT u.USRID FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a" + 
            " WHERE u.LoginID= ?" + " AND " +
            "u.LoginPwd = ? "+ " AND " + 
                    "u.USRID=c.USRID" + " AND " + "c.AuthSrvrID=a.AuthSrvrID"
                        + " AND " + "a.AuthTypeID=1";
            con = poolmgr.getConnection(m_strConnName);
            PreparedStatement stmt = con.prepareStatement(strSqlStatement);
            stmt.setString(1, token);
            stmt.setString(2, strEncryptedPwd);
            rs = stmt.executeQuery();
               
            while ( rs.next() )
            {
                strUserId  = String.valueOf(rs.getInt("USRID"));
            }
            stmt.close();
            rs.close();
            if (strUserId == null)
            {
                String strMessage = res.getString("UserIDorPwdInvalid"); 
                throw new SecurityException(1, 1
                                           , false
                                           , strMessage);
            }
            poolmgr.releaseConnection(m_strConnName, con);
            HYASecUser newUser = getUser(strUserId,strUserId);
            return newUser;
        }         
        catch (SecurityException ex)
        {
            try
            {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (JdbcException jdbcex)
            {
                throw new RepositoryException(200, 2, false,
                                              jdbcex.getMessage(),jdbcex);
            }
            throw ex;
        }  
        catch (JdbcException jdbcex)
        {
           try
           {
               poolmgr.releaseConnection(m_strConnName, con);
           }   
           catch (JdbcException ex) 
           {
                throw new RepositoryException(200, 2, false,
                                              ex.getMessage(),ex);
           }      
           String msg = jdbcex.getMessage();
           throw new RepositoryException(200, 2, false, msg,jdbcex);
         }
         catch (Throwable ex)
         {
            try
            {
                poolmgr.releaseConnection(m_strConnName, con);
            }
            catch (JdbcException jdbcex)
            {
             throw new RepositoryException(200, 2, false,
                                                  jdbcex.getMessage(),jdbcex);
            }
            String msg = ex.getMessage();
            throw new RepositoryException(200, 2, false, msg,ex);       	
         }
      }
}
