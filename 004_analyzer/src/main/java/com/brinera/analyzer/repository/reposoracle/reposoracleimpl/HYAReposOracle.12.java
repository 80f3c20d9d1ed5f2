package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapSessionImpl;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.SubsetQueryContext;
import com.brinera.analyzer.olap.adm.OlapAdminServer;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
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

/**
 * Repository-backed security store. It keeps the default auth server, resolves users through CSS,
 * Essbase or native login id and password, and answers add, read, update, delete and full access
 * checks for users, user groups and reports.
 */
public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable
{
    /**
   * Repository connection pool manager
   */
  protected IHYAReposPoolManager poolmgr = null;

  /** 
   *  ResourceStrings
   */
  protected ResourceStrings res;

  /** 
   * Connection Name to be used with Connection Pool Manager
   */
  protected String m_strConnName;

  /** 
   * CSS Security Provider.
   * Instantiated on demand
   */
  protected IHYASecProvider m_cssProvider = null;


  /**
   * Security properties
   */
  protected IHYASecProps m_ISecProps = null;

  /**
   * Application Context Cache
   */
  protected AppContext m_objCache = null;




  /**
   * Access levels used by the check*Access methods: 1 is add, 2 is read, and 5 is full access to
   * no particular target.
   */
  protected static final Integer ADD_ACCESS = new Integer(1);
  protected static final Integer ACCESS_READ = new Integer(2);
  protected static final Integer ACCESS_FULL = new Integer(5);


// -------------------------------------------------------------
//  d e f a u l t  a u t h   s e r v e r   ..
//
// -------------------------------------------------------------


/**
 * setDefaultAuthSrvr
 *
 * Set the specified auth srvr as the default.  This must replace
 * the previous default if it exists
 */
protected Boolean setDefaultAuthSrvr(HYASecAuthSrvr authsrvr)
        throws RemoteException
{
    Connection con = null;
    try
        {
        // Make sure this authsrvr ob has deflt set properly
        authsrvr.setDefault(true);
        //
        //  S T E P  1:  Update table to remove current Default (if exists)
        //
        String stmt = "update tblAuthSrvr set Deflt = 0";
        // Step 1 uses its own connection, released before step 2. The clearing and the record
        // update are not joined into one unit of work by this method.
        con = poolmgr.getConnection(m_strConnName);
        Statement st = con.createStatement();
        st.executeUpdate(stmt);
        st.close();
        poolmgr.releaseConnection(m_strConnName, con);
        //
        //
        //  S T E P   2:  Update the set record
        //
        return updateAuthSrvrRecord(authsrvr, false);
        }
    catch (JdbcException t)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (JdbcException e) 
			{ throw new RepositoryException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new RepositoryException(
								200,
								2, false,
								t.getMessage(), t);
        }
    catch (SQLException s)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (JdbcException e) 
			{ throw new RepositoryException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new RepositoryException(
								200,
								2, false,
								s.getMessage(), s);
        }
    catch (Throwable t)
        {
        try	{ poolmgr.releaseConnection(m_strConnName, con);  }
        catch (JdbcException e) 
			{ throw new RepositoryException(200,
									 2, false, 
									 e.getMessage(), e); }
        throw new RepositoryException(
								200,
								2, false,
								t.getMessage(), t);
        }
}


// -------------------------------------------------------------
//  g e t  a u t h t   s e r v e r   (Remote)
//
//  Returns a copy of the default auth srvr
//
// -------------------------------------------------------------
public HYASecAuthSrvr getAuthServer(String user_id)
	throws RemoteException
{
	Boolean bRet = Boolean.FALSE;
	

	HYASecAuthSrvr as = null;
	try
	{
		// Reading the default auth server needs read access with target "0". Without it a
		// RepositoryException is raised, which the catch below rewraps with the same message but
		// no cause.
		if ( !allowAllPermission(user_id, "0", ACCESS_READ) )
		{
			String szRet = res.getString("Cannot add Dflt Auth Serv");			
			throw new RepositoryException(
							200,
							2, false, 
							szRet); 
		}

		as = findDefaultAuthSrvr();
		if (as == null) return null;
	}	  
	catch (Exception ex)
	{
		String szRet =  ex.getMessage();			
		throw new RepositoryException(
						200,
						2, false, 
						szRet); 
	}

	// The caller gets a new HYASecAuthSrvr built from the found one, not the instance from the
	// loaded list.
	return new HYASecAuthSrvr(as);
}


protected HYASecAuthSrvr findDefaultAuthSrvr()
	throws RemoteException
{
	HYASecAuthSrvr authsrvrRet = null;

	try
	{
		AbstractSequentialList listAuthSrvrs = loadAuthSrvrs();		
		Iterator itr = listAuthSrvrs.iterator();
		HYASecAuthSrvr as = null;
		while ( itr.hasNext() )
		{
			as = (HYASecAuthSrvr)itr.next();
			if ( as.isDefault() )
			{
				authsrvrRet = as;
			}
		}
		return (authsrvrRet);
	}		
	catch (Throwable t)
		{
		String szRet = t.getMessage(); 
		throw new RepositoryException(200,
								  2, false, 
								  szRet, t); 
		}
}



// -------------------------------------------------------------
//  g e t  c s s   p r o v i d e r 
//
//
// -------------------------------------------------------------
protected IHYASecProvider getCssProvider(boolean refresh)
        throws RemoteException
{
	String szRet;

	// If there is one (and we dont want a refresh), just use it
	if ((m_cssProvider != null) && (!refresh))
	{
		return m_cssProvider;
	}

    synchronized (this)
        {
		// check again now that the lock is held
		if ((m_cssProvider != null) && (!refresh))
		{
			return m_cssProvider;
		}

		try
			{
			String szCssConfig;
			HYAReposSysProps srPropCssConfig = loadSysProps("CssConfigFile"); 
	        // With no CssConfigFile system property, no provider is built and m_cssProvider keeps
	        // its old value.
	        if (srPropCssConfig == null)
	        {
				szRet = res.getString("CssConfigFileMissing");
				throw new RepositoryException(
								200,
								2, false, 
								szRet); 
	        }
			else szCssConfig = srPropCssConfig.getValue();

			m_cssProvider = new HYASecCssProvider(szCssConfig);
			return m_cssProvider;
			}		
		catch (com.brinera.analyzer.utils.exception.repository.RepositoryException s)
			{ throw s; }
		catch (com.brinera.analyzer.utils.exception.security.SecurityException s)
			{ throw s; }
		catch (Throwable t)
			{
			szRet = t.getMessage(); 
			throw new RepositoryException(200,
										  2, false, 
										  szRet, t); 
			}
        }
}


// -------------------------------------------------------------
//	a u t h e n t i c a t e   C S S   u s e r
//
//
// -------------------------------------------------------------
protected HYASecUser authenticateCssUser(String username,
								 String password,
								 HYASecOracleAuthSrvr srvr)
        throws RemoteException
{
	String szRet;
    try
        {
		// get the (cached) provider
        IHYASecProvider provider = getCssProvider(false);
        HYASecCssUser auth_css_usr = null;


		boolean bistestAny = false;

		// "Any External Provider", or a null or empty server name, means the credentials are tried
		// with authenticateAny. Any other name is passed as the server for provider.authenticate.
		if ( (srvr != null) && "Any External Provider".equals(srvr.getServerName()) )
		{
			bistestAny = true;
		}		

		if ((srvr != null) &&
			(srvr.getServerName() != null) &&
			(srvr.getServerName().length() > 0) && !bistestAny)
		{
	        auth_css_usr = (HYASecCssUser)provider.authenticate(
					username, password, srvr.getServerName());
		}
		else
		{
	        auth_css_usr = (HYASecCssUser)provider.authenticateAny(
					username, password);
		}
        if (auth_css_usr == null)
        {
			szRet = res.getString("CssAuthenticateFailure");
			throw new RepositoryException(200,
									  2, false, 
									  szRet); 
        }
        else
        {
        	// The plain password is kept on the CSS user so that createUserFromCssUser can copy it
        	// onto the repository user it returns.
        	auth_css_usr.setPassword(password);
            return (createUserFromCssUser(auth_css_usr, srvr));
        }
        }
	catch (com.brinera.analyzer.utils.exception.repository.RepositoryException s)
		{ throw s; }
	catch (com.brinera.analyzer.utils.exception.security.SecurityException s)
		{ throw s; }
	catch (Throwable t)
		{
		szRet = t.getMessage(); 
		throw new RepositoryException(200,
									  2, false, 
									  szRet, t); 
		}
}



// -------------------------------------------------------------
//  c r e a t e   u s e r   f r o m   C S S   u s e r
//
// Returns the repository user for this CSS user; if there is none,
// the user is created when one of its CSS groups is mapped to a
// repository user group
//
// -------------------------------------------------------------
protected HYASecUser createUserFromCssUser(
					HYASecCssUser auth_css_usr,
					HYASecOracleAuthSrvr srvr)
        throws RemoteException
{
	String szRet;
    HYASecUser new_user = null;

	try
		{
		// look for an existing repository user with this identity
		String szCssID = getCredentialId(null, auth_css_usr.getIdentity());
	
		// A null credential id means the identity has no repository user yet. A user is created
		// only if at least one of its CSS groups maps to a repository group.
		if (szCssID == null)
		{
			LinkedList listD = new LinkedList();
			String szUserID = null;
		    HYASecUser css_user = null;
		
		    // find the css users groups
		    Iterator itr = auth_css_usr.getGroups().iterator();
			String szCandidate = null;
			HYASecExternUserGroupMap candidate_map = null;
			List listExternalGroups = listExternalGroups();			
			Iterator itr2 = null;
			HYASecExternUserGroupMap mapCheck = null;
			boolean bMatch = false;
			int nCount = 0;
		    while (itr.hasNext())
		    {
				szCandidate = (String)itr.next();
				if ((szCandidate != null) && (szCandidate.length() > 0))
				{
					// Do a Match on this user group
					itr2 = listExternalGroups.iterator();
					bMatch = false;
					// Names must match exactly, case included (compareTo == 0). The inner loop
					// stops at the first matching map, so each CSS group adds at most one map. A
					// CSS group listed twice adds its map twice.
					while ((!bMatch) && (itr2.hasNext()) )
					{
						mapCheck = (HYASecExternUserGroupMap)(itr2.next()); 						
						if ( (mapCheck.getExternalGroupName() != null) &&
							 (mapCheck.getExternalGroupName().length()>0) && 
							 (mapCheck.getExternalGroupName().compareTo(szCandidate)==0) )
						{
							listD.add(mapCheck);
							bMatch=true;
						}
					}
				}	    		
		    } // end while list css user groups
	
		    // With no mapped group, no repository user is created and access is denied with a
		    // SecurityException.
		    if (listD.isEmpty())
		    {
				szRet = res.getString("CssUserCreationAccessDenied");
			throw new SecurityException(
							200,
							2, false, 
							szRet); 
		    }
		    else
		    {
				// Match, create the user in oracle and return an object
				css_user = createCssUser(auth_css_usr, srvr, listD);
				if (css_user != null)
				{
					// createCssUser stores a null password. The CSS token and password are set
					// only on the object returned here, and the same is done for an existing user
					// below.
					css_user.setToken(auth_css_usr.getToken());
					css_user.setPassword(auth_css_usr.getPassword());
				}
		    }
		    return css_user;
		}
		else
		{
			// A Matching Oracle USER found, return this.
			// NO roles, permissions or groups updated here
			new_user = getUser(szCssID, szCssID);
			if (new_user != null)
			{
				new_user.setToken(auth_css_usr.getToken());
				new_user.setPassword(auth_css_usr.getPassword());
			}
		    return new_user;
		}			
		}
	catch (com.brinera.analyzer.utils.exception.repository.RepositoryException s)
		{ throw s; }
	catch (com.brinera.analyzer.utils.exception.security.SecurityException s)
		{ throw s; }
	catch (Throwable t)
		{
		szRet = t.getMessage(); 
		throw new RepositoryException(200,
									  2, false, 
									  szRet, t); 
		} 			
}


// -------------------------------------------------------------
//  c r e a t e  C S S   u s e r
//
// Creat a CSS User in the repos
// 1. Add to DB
// 2. Add Dflt UserGroupMapping
//
// -------------------------------------------------------------
public HYASecUser createCssUser(HYASecCssUser auth_css_usr,
								HYASecAuthSrvr srvr,
								List listDefaultMap)
        throws RemoteException
{
	String szRet;
    HYASecOracleUser new_user = null;
    String nid = null;

	try
		{
		// look for an existing repository user with this identity
		String szCssID = getCredentialId(null, auth_css_usr.getIdentity());
	
		// If the identity already has a repository user, that user is returned. The default group
		// maps are not applied and no new record is made.
		if (szCssID == null)
		{
			String szFullname = auth_css_usr.getLastName();

			// The full name is "Last, First" when both are present, for example "L" and "F" give
			// "L, F". If only one is present, that name is used alone. If the last name is empty,
			// the first name is used even when it is null.
			if ((szFullname == null) || (szFullname.length() <= 0))
			{
				szFullname = auth_css_usr.getFirstName();			    
			}
			else
			{
				if ( (auth_css_usr.getFirstName() != null ) &&
					 (auth_css_usr.getFirstName().length() > 0 ) )
				{
					szFullname += ", " + auth_css_usr.getFirstName();	
				}
			}

			new_user = new HYASecOracleUser();			
			new_user.setFullName(szFullname);

			new_user.setEmail(auth_css_usr.getEmail());
			new_user.setDisabled(Boolean.FALSE);
			new_user.setPassword(null);

			
		    new_user.setIdentity(auth_css_usr.getIdentity());	
			new_user.setToken(auth_css_usr.getToken());
			// The user gets a clone, so later changes to srvr do not reach the user.
			new_user.setAuthSrvr((HYASecAuthSrvr)srvr.clone());
	
			Date dtCreated = new Date();
			dtCreated.setTime(System.currentTimeMillis());
			new_user.setCreated(dtCreated);
			
		    nid = insertUser(null, new_user, true);
			// The id is set before the null check. A null id means the insert failed; that is
			// reported as a RepositoryException, which the catch below passes on unchanged.
			new_user.setUserId(nid);
		
			if (nid == null)
			{
		    	szRet = new StringBuffer()
	    	    .append( res.getString("Css Auth U") )
				.append(auth_css_usr.getUserName())
				.append( res.getString("Cannot add to Repos") )
				.toString();
	
				System.out.println(szRet);
				throw new RepositoryException(
							200,
							2, false, 
							szRet); 
			}
		}
		else
		{
			return getUser(szCssID, szCssID);
		}
		}	
	catch (RepositoryException s)
		{ throw s; }
	catch (SecurityException s)
		{ throw s; }
	catch (Throwable t)
		{
    	szRet = new StringBuffer()
    	    .append( res.getString("Css Auth U") )
			.append(auth_css_usr.getUserName())
			.append( res.getString("Cannot add to Repos") )
			.append(t.getMessage())
			.toString();

		System.out.println(szRet);
		throw new RepositoryException(200,
							  2, false, 
							  szRet, t); 
		} 

	// IF WE GOT HERE - we have added a new user
	// ADD the dflt group ID's to the user group mapping	
    try
    	{ 
			// For each Default Map, add to group map.
			// give a warning if the add did not work
			HYASecExternUserGroupMap map = null;
			Iterator itr = listDefaultMap.iterator();			
			while ( itr.hasNext() )
			{
				map = (HYASecExternUserGroupMap) itr.next();				
				if ((map != null) &&
				 	(map.getUserGroupId() != null) &&
				 	(map.getUserGroupId().length() > 0))
		   		{         
					if (!insertUserGroupMap( map.getUserGroupId(), nid) ) 
					{
				    	
					    szRet = new StringBuffer()
						    .append( res.getString("Css Auth U") )
							.append(auth_css_usr.getUserName())
							.append( res.getString("Add to Repos, but Cannot all Dflt UG") )
						    .append(map.getUserGroupName())
						    .toString();
					        
					       System.out.println(szRet);
						 // still return as succesful user creation
					}
				}
				else
				{
			    	szRet = new StringBuffer()
				    .append( res.getString("Css Auth U") )
					.append(auth_css_usr.getUserName())
					.append( res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG") )
					.toString();
				        
					System.out.println(szRet);
					// still return as succesful user creation
				}		
			}	
	    
		}	
	catch (Throwable t)
	    {
    	szRet = new StringBuffer()
	    .append( res.getString("Css Auth U") )
		.append(auth_css_usr.getUserName())
		.append( res.getString("Add to Repos: Cannot add Dflt UG") )
		.append(t.getMessage())
		.toString();

		System.out.println(szRet);
		// still return as succesful user creation
	    } 

	return new HYASecUser(new_user);
}



// -------------------------------------------------------------
//  a u t h e n t i c a t e   E S S B A S E   u s e r
//
// Logs into the Essbase server with the given user.  On success
// the user is created in the repository; on a warning the user is
// created and an EssbaseSecurityException carries it back; on a
// failed login nothing is added.
//
// -------------------------------------------------------------
protected HYASecUser authenticateEssbaseUser(
								String username,
								String password,
								HYASecAuthSrvr authsrvr) 
        throws RemoteException
{
	String szRet;
	HYASecUser newUser = null;
	SubsetQueryContext ctxtAuthTest = null;
	int nAuthTestReturnCode = 0;
	boolean bUseableEssUser = false;
	OlapSession session = null;

    try
        {
		ctxtAuthTest = new OlapAdminServer();
		ctxtAuthTest.isSupported(getOlapConfig());
		ServerHelper helperProps = new ServerHelper(m_objCache);
		if (helperProps.isSettingsEnabled())
		{
			((OlapServer)ctxtAuthTest).setNegated(true);
			((OlapServer)ctxtAuthTest).setSubsetValue(helperProps.getSubsetValue());
			((OlapServer)ctxtAuthTest).setNegated(helperProps.getNegated()); 
			((OlapServer)ctxtAuthTest).setGenerationName(helperProps.getGenerationName());
			((OlapServer)ctxtAuthTest).setMemberName(helperProps.getMemberName());            
			((OlapServer)ctxtAuthTest).setLevelName(helperProps.getLevelName());
			((OlapServer)ctxtAuthTest).setRequired(helperProps.getRequired());
			((OlapServer)ctxtAuthTest).setEnabled(helperProps.getEnabled());
			((OlapServer)ctxtAuthTest).setDimensionName(helperProps.getDimensionName());
			((OlapServer)ctxtAuthTest).setFilterName(helperProps.getFilterName());  
			((OlapServer)ctxtAuthTest).setVisible(helperProps.getVisible());    
		}
        session = ctxtAuthTest.lookupMember(authsrvr.getServerName());
		//
		// DO THE AUTH TEST
		//
		OlapUserManager tstUsr = (OlapUserManager)session.getUserManager();
        nAuthTestReturnCode = tstUsr.checkLogin(username, password);
        // only allow validated users in essbase into repos
        if (nAuthTestReturnCode == 0)	// if good user, create in repos
        { 
            newUser = this.createUser(username,
                              password,
                              authsrvr,
                              true);
        }
        else // warnings
        {	// if bad auth return code
            // Only the severity is known on this path, so the error number passed in the
            // exceptions stays 0.
            int nErrorSeverity = 0;
            int nErrNum = 0;
            nErrorSeverity = this.mapErrorSeverity(nAuthTestReturnCode);
			//
            if (nErrorSeverity == 100)	// warning
            {
				// in this case we add, but throw a warning
				newUser = this.createUser(username, password, authsrvr, true );
				// This exception carries the newly created user back to the caller, because the
				// user is already in the repository despite the warning.
				throw new EssbaseSecurityException(
					200,
					2, false, 
					nErrNum,
					nErrorSeverity,
					newUser,
					"");
            }
            else if (nErrorSeverity == 200)	// false login
            {	// So do NOT add user to the system
				throw new EssbaseSecurityException(
					200,
					2, false, 
					nErrNum,
					nErrorSeverity,
					"");
            }
        }
		}
	catch (EssbaseSecurityException e)
		{ throw e; }
	catch (RepositoryException ringOfFire)
		{ throw ringOfFire; }
	catch (SecurityException fury)
		{ throw fury; }		
	catch (Throwable t)
        {
		String szMsg = t.getMessage();
		// if is NOT an OLAP exception, we are shot
		if (!(t instanceof OlapException))
		{
			throw new RepositoryException(200,
							2, false, 
					       szMsg);
		}

		int nErrNum = this.getOlapErrorCode(
			(OlapException)t, (OlapSessionImpl)session); 
		int nErrorSeverity = this.mapErrorSeverity(nErrNum);
		OlapException olapEx1 = null;

		if (nErrorSeverity == 100)	// warning
    	{
    		// The severity mapping is the same as for a nonzero return code: 100 adds the user and
    		// warns, 200 rejects, and anything else is a repository error.
    		newUser = this.createUser(
    		   username, password, authsrvr, true );
    		throw new EssbaseSecurityException(
    			200,
				2, false, 
    			nErrNum,
    			nErrorSeverity,
    			newUser,
    			szMsg);
    	}
		else if (nErrorSeverity == 200)	// false login
    	{
    		throw new EssbaseSecurityException(
    			200,
				2, false, 
    			nErrNum,
    			nErrorSeverity,
    			szMsg);
    	}
    	else
    	{
    		throw new RepositoryException(
								200,
								2, false, 
    					szMsg);
		}					
		}	
	finally 
	{
	  // reset runs on every exit, including the warning and rejection exceptions, whenever the
	  // context was created.
	  if (ctxtAuthTest != null) 
		{
		ctxtAuthTest.reset();
		}
	}

	return newUser;
}



// -------------------------------------------------------------
//  a u t h   L o g i n  /  P a s s w o r d
//
// Checks the login id and encrypted password against tblUsers
// (native auth server type) and returns the matching user.
//
// -------------------------------------------------------------
protected HYASecUser authenticateLoginPwd(String login_id, String login_pwd) 
        throws RemoteException
{ 
	String  repos_user_id = null;
	String szRet;
	Connection con = null;
    PreparedStatement st = null;
 

    try
	{
		//
		// S T E P   1:  Do the login ID  + login PWD
		//
	    String szCryptPwd = PasswordCrypter.encrypt(login_id,
                login_pwd);

        StringBuffer checkUserQueryBuf = new StringBuffer()
        .append("SELECT u.USRID FROM ")
        .append("tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE ")
        .append("u.LoginID= ?").append(" AND ")
        .append("u.LoginPwd").append(" = ?")
        .append(" ").append(" AND ")
        .append("u.USRID=c.USRID").append(" AND ")
        .append("c.AuthSrvrID=a.AuthSrvrID").append(" AND ")
        .append("a.AuthTypeID=").append(1);

        String query = checkUserQueryBuf.toString();
		con =  poolmgr.getConnection(m_strConnName);
		st = con.prepareStatement(query); 
		st.setString(1, login_id);
		st.setString(2, szCryptPwd);
		ResultSet rs = st.executeQuery();
		
        // If several rows match, the last USRID read wins.
        while (rs.next())
        {
            repos_user_id = String.valueOf(rs.getInt("USRID"));
        }

        st.close();  
		rs.close();

		if (repos_user_id == null)
		{
			szRet = res.getString("UserIDorPwdInvalid");
			// This uses codes 1,1 rather than the 200,2 used elsewhere. The catch below releases
			// the connection and rethrows it unchanged.
			throw new SecurityException(
							1,
							1,
							false,
							szRet);
		}
		// The connection is released before getUser is called, so getUser does not run while this
		// connection is held.
		poolmgr.releaseConnection(m_strConnName, con);

		return getUser(repos_user_id, repos_user_id);
	}  
    catch (com.brinera.analyzer.utils.exception.security.SecurityException s)
    	{
		try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (com.brinera.analyzer.utils.exception.jdbc.JdbcException e) 
    			{ throw new 
					RepositoryException(200,
									2, false, 
									e.getMessage(), e); }

    	throw s;
    	}
	catch (JdbcException t)
	    {
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (JdbcException e) 
			{ throw new 
				RepositoryException(200,
									2, false, 
									e.getMessage(), e); }

	    String err = t.getMessage(); 
	    throw new RepositoryException(
	    					200,
	    					2, false, 
	    	    			err, t );
	    }
	catch (Throwable t)
		{
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (JdbcException e) 
			{ throw new 
				RepositoryException(200,
									2, false, 
									e.getMessage(), e); }

		String err = t.getMessage(); 
		throw new RepositoryException(200,
						2, false, 
						err, t );
		}
}



// -------------------------------------------------------------
//  c h e c k  u s e r   p a s s w o r d   ..
//
// Just check to make sure the stored password matches
//
// -------------------------------------------------------------
protected Boolean checkUserPassword(String user_id, String plain_pwd) 
        throws RemoteException
{ 
	String  repos_user_id = null;
	Connection con = null;
    PreparedStatement st = null;
 	String pwd = null;

	Boolean bOKip = Boolean.FALSE;

    try
	{
        StringBuffer checkUserQueryBuf = new StringBuffer()
        .append("SELECT u.USRID, u.LoginID, u.LoginPwd ")
        .append("FROM tblUsers u ")
        .append("WHERE u.USRID = ?");
        

        String query = checkUserQueryBuf.toString();
		con =  poolmgr.getConnection(m_strConnName);
		st = con.prepareStatement(query); 
		st.setString(1, user_id);
		ResultSet rs = st.executeQuery();
		
        while (rs.next())
        {
            repos_user_id = String.valueOf(rs.getInt("USRID"));
			pwd = rs.getString("LoginPwd");
			// The stored LoginID goes into the encryption, just as in authenticateLoginPwd. Both
			// must encrypt the same way for a correct password to match.
			String szCryptPwd = PasswordCrypter.encrypt(rs.getString("LoginID"),
					plain_pwd);
			
			// USRID is read as an int and turned back into text, so user_id must be in plain
			// decimal form. For example, "007" never equals "7", and the result is FALSE. No row
			// also gives FALSE.
			if (user_id.equals(repos_user_id) && pwd.equals(szCryptPwd))
			{
				bOKip=Boolean.TRUE;
			}
        }

        st.close();  
		rs.close();
		poolmgr.releaseConnection(m_strConnName, con);

		return bOKip;
	}  
	catch (JdbcException t)
	    {
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (JdbcException e) 
			{ throw new 
				RepositoryException(
						200,
						2, false, 
						e.getMessage()); }

	    String err = t.getMessage(); 
	    throw new RepositoryException(200,
					2, false, 
					err);
	    }
	catch (Exception t)
		{
	    try	{ poolmgr.releaseConnection(m_strConnName, con);  }
		catch (JdbcException e) 
			{ throw new 
				RepositoryException(200,
									2, false, 
									e.getMessage()); }

		String err = t.getMessage(); 
		throw new RepositoryException(200,
						2, false, 
						err);
		}
}





// -------------------------------------------------------------
//  c h e c k  u s e r   a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified user
//
// -------------------------------------------------------------
public Boolean checkUserAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;	
	String szRequiredPerm = m_ISecProps.getProperty("UserSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("UserAdd");

			// Add checks no object type (null); read, update and delete pass the type for that
			// operation. The super permission property is passed in every case.
			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												null,
												szOp,
												szRequiredPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("UserRead");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID, 
												szOp,
												szRequiredPerm);
			break;


		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("UserUpdate");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szRequiredPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("UserDelete");

			bAccess = hasObjectLinkPermission(				
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szRequiredPerm);
			break;

		case 5:		// "FULL" access

			// Full access names neither a target nor an object type and uses operation "0", so
			// only the super permission decides.
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												null, 
												null,
												"0",
												szRequiredPerm);
			break;
			
		default:
	} 

	return bAccess;
}






// -------------------------------------------------------------
//  c h e c k  u s e r   g r o u p   a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified
//	User Group
//
// -------------------------------------------------------------
public Boolean checkUserGroupAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;

	// Have super override?
	String szPerm = m_ISecProps.getProperty("UserGroupSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("UserGroupAdd");

			// The same level scheme as checkUserAccess applies, with the UserGroup properties and
			// the UserGroupSuper override.
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												null,
												szOp,
												szPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("UserGroupRead");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("UserGroupUpdate");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("UserGroupDelete");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID,
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 5:		// "FULL" access
			bAccess = hasObjectLinkPermission( 
												szUserID, 
												null,
												null,
												"0",
												szPerm);
			break;
			
		default:
	} 

	return bAccess;
}




// -------------------------------------------------------------
//  c h e c k  r e p o r t  a c c e s s 
//
//	Checks whether the given user may add (1), read (2),
//	update (3), delete (4) or fully access (5) the specified
//	Report
//
// -------------------------------------------------------------
public Boolean checkReportAccess(String szUserID, 
							   String szDstTargetID, 
							   Integer nLevel)
throws RemoteException
{
	Boolean bAccess = Boolean.FALSE;
	String szDstObjTypeID = null;
	String szOp = null;
	String szPerm = m_ISecProps.getProperty("ReportSuper");

	switch(nLevel.intValue())
	{
		case 1:		// ADD

			szOp = m_ISecProps.getProperty("ReportAdd");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												null,						
												szOp,
												szPerm);
			break;

		case 2:		// READ

			szDstObjTypeID = m_ISecProps.getObjectType("Read");
			szOp = m_ISecProps.getProperty("ReportRead");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID, 
												szOp,
												szPerm);
			break;

		case 3:	// UPDATE		
			szDstObjTypeID = m_ISecProps.getObjectType("Update");
			szOp = m_ISecProps.getProperty("ReportUpdate");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		case 4:		// DELETE

			szDstObjTypeID = m_ISecProps.getObjectType("Delete");
			szOp = m_ISecProps.getProperty("ReportDelete");

			bAccess = hasObjectLinkPermission( 
												szUserID, 
												szDstTargetID, 
												szDstObjTypeID,
												szOp,
												szPerm);
			break;

		// There is no default branch, but an unknown level still returns FALSE because bAccess
		// starts that way.
		case 5:		// "FULL" access
			bAccess =	hasObjectLinkPermission( 
												szUserID, 
												null, 
												null,
												"0",
												szPerm);
			break;
	} 

	return bAccess;
}

}
