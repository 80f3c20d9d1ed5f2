package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.analyzer_base.server.ServerHelper;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapContext;
import com.brinera.analyzer.olap.OlapErrorSource;
import com.brinera.analyzer.olap.SubsetEditor;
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

/*
 * MSSQL repository implementation: user authentication (local, CSS and OLAP),
 * resolving CSS users into repository users, and the default authentication server.
 */
public class HYAReposMSSQL
    extends ErrorLog
    implements
    IHYAReposMSSQL,
    IHYASecStd, 
    Serializable
{
    // Resource strings
    protected ResourceStrings res;

    /**
     * Connections are always taken from and released to the pool entry named m_strConnName.
     */
    protected IHYAReposPoolManager poolmgr = null;

    // Name of the pooled connection
    protected String m_strConnName;
    
    // Global objects for reuse across requests
    protected IHYASecProvider m_cssProvider = null;

    // Object defines
    protected AppContext m_objCache = null;
    /**
     * Access levels passed to allowAll.
     */
    protected static final Integer ACCESS_ADD  = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer FIVE = new Integer(5);

    /**
    * Attempts to authenticate the username and password specified
    * using the auth server identified. Auth server type 2 validates
    * against the OLAP server, type 3 against the CSS provider, and any
    * other type against the local repository. Validation against CSS
    * may cause a new repository user to be created.
    * 
    * @param String username is the username entered by the user
    * @param String password is what the user supposedly provided
    * @return HYASecUser user, if authentication succeeds.
    * @throws RepositoryException if the auth server is missing or comm problems
    * @throws EssbaseSecurityException if the OLAP server rejects the user
    * @throws SecurityException if authentication fails
    */

    protected HYASecUser authenticateByServer( String username,
                                               String password,
                                               HYASecMSSQLAuthSrvr authsrvr )
    throws RemoteException
    {
        try
        {
            HYASecUser newuser = null;
            if (authsrvr==null) {
                // A missing auth server is reported as a RepositoryException, not as an
                // authentication failure.
                throw new RepositoryException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));
            }

            // Now branch to validate based on the DB Auth Server type (1, 2 or 3)
            if (Integer.toString(authsrvr.getAuthType()).equals("2")) {
                newuser = authenticateOlap(username, password, authsrvr);
            } else if (Integer.toString(authsrvr.getAuthType()).equals("3")) {
                newuser = authenticateCss(username, password, authsrvr);
            } else {
                // Authenticate locally
                newuser = authenticateLocal(username, password);
            }

            // If failed to authenticate as any of the above...
            if (newuser == null) {
                throw new SecurityException( 1, 1, false,
                        res.getString("UserAuthenticateFailure")); 
            }
            // Returns a new HYASecUser built from the authenticated one, not the same object.
            return new HYASecUser(newuser);
            
        } catch (RepositoryException x) {
            throw x;
        } catch (EssbaseSecurityException x) {
            throw x;
        } catch (SecurityException x) {
            throw x;
        } catch (Throwable e) {
            throw new RepositoryException(200, 2, false, e.getMessage(), e);
        }
    }
    
    protected int olapErrorCode(OlapException ox, OlapErrorSource source)
    {
    	// Any failure to read a code, including a null source, gives 0. classifyErrorCode maps 0
    	// to neither class.
    	int olaperr = 0;
    	try {
    		olaperr = source.getErrorCode(ox.detail);
    	}
    	catch (Exception e2) { }
    	return olaperr;
    }
    
    protected int classifyErrorCode(int olaperr)
    {
    	// Returns 100 or 200 for the listed codes and 0 for every other code. Callers treat 100
    	// and 200 differently, so moving a code between the lists changes whether a repository
    	// user is created.
    	int errtyp = 0;
    	
    	if (olaperr==1051090 ||
    			olaperr==1051022 || 
    			olaperr==1051093 ||
    			olaperr==1051094 ||
    			olaperr==1051089 ||
    			olaperr==1051108)
    		errtyp = 100;
    	else if (olaperr==1051091 ||
    			olaperr==1051092 ||
    			olaperr==1051005 ||
    			olaperr==1051007 ||
    			olaperr==1051064 ||
    			olaperr==1051012)
    		errtyp = 200;
    	
    	return errtyp;
    }
    
    protected String lookupUserId(String user, int asid)
    throws RemoteException
    {
        String userid = null;
        String sql = null;
        Connection con = null;
        PreparedStatement stm = null;
        
        try {
            // The login match ignores case and is limited to the given auth server. Returns null
            // when nothing matches, and the last USRID read when several do.
            sql = new StringBuffer().append("SELECT u.USRID ")
                                    .append("FROM tblUsers u, ") 
                                    .append("tblUserCredentials c ")
                                    .append("WHERE (u.USRID = c.USRID) ") 
                                    .append("AND (c.AuthSrvrID = ?) AND ") 
                                    .append("UPPER(u.LoginID) = UPPER(?)").toString();

            con = poolmgr.getConnection(m_strConnName);
            stm = con.prepareStatement(sql);
            stm.setInt(1, asid);
            stm.setString(2, user);
            ResultSet rs = stm.executeQuery();
 
            while (rs.next()){
                    userid = String.valueOf(rs.getInt("USRID"));
            }   
 
            stm.close();
            rs.close();
            poolmgr.releaseConnection(m_strConnName, con);
            return userid;
        } catch (JdbcException x) {
	    	try {
	    		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (JdbcException x1) {
	    		throw new RepositoryException(200, 2, false, x1.getMessage());
	    	}
	    	throw new RepositoryException(200, 2, false, x.getMessage());
        } catch (Exception x) {
	        try {
	    		poolmgr.releaseConnection(m_strConnName, con);
		    } catch (JdbcException x1) {
		    	throw new RepositoryException(200, 2, false, x1.getMessage());
		    }
		   throw new RepositoryException(200, 2, false, x.getMessage());
        }
    }

    /**
    * Used by the Authentication servers as a way to specify that 
    * the associated auth server is the default auth server overall.
    * 
    * Any previously defined default auth server is undefined first.
    * 
    * @param String username is the username performing the action
    * @param HYASecAuthSrvr authsvr is the auth server in question
    * @return Boolean indicating success or failure of the operation
    * @throws RepositoryException if the user is not allowed or on any other failure
    */
    public Boolean testAuthServer(String username, HYASecAuthSrvr asvr)
    throws RemoteException
    {
        Boolean test = Boolean.FALSE;
        try {
            // Adding a default server requires ACCESS_ADD. Reading it (getAuthServer) requires
            // ACCESS_READ.
            if (!allowAll(username, "0", ACCESS_ADD)) {
                String y = res.getString("Cannot add Dflt Auth Serv");
                throw new RepositoryException(200, 2, false, y);
            }
            return clearDefaultsAndSet(asvr);
        } catch (Exception e) {
	
	    // Every failure, including the permission refusal above, is rewrapped with only its
	    // message.
	    throw new RepositoryException(200, 2, false, e.getMessage());
        } 
    }

       
    /**
     * The flag is cleared on every row before the save, so that once saveAuthSrvr writes this
     * server, it is the only one marked default.
     */
    protected Boolean clearDefaultsAndSet(HYASecAuthSrvr asvr)
    throws RemoteException
    {
        Connection con = null;
        Statement stm = null;
     
        try {
            // This marks the caller's object, and it stays marked even if a later step fails.
            asvr.setDefault(true);
            String sql = "update tblAuthSrvr set Deflt = 0";
            con = poolmgr.getConnection(m_strConnName);
            stm = con.createStatement();
            int rc = stm.executeUpdate(sql);
            stm.close();
            poolmgr.releaseConnection(m_strConnName, con);

            return saveAuthSrvr(asvr, false);
 
        } catch (JdbcException x) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (JdbcException x1) {
        		throw new RepositoryException(200, 2, false, x1.getMessage(), x1);
        	}
        	throw new RepositoryException(200, 2, false, x.getMessage(), x);
        } catch (SQLException e) {
            try {
        		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (JdbcException x1) {
	    		throw new RepositoryException(200, 2, false, x1.getMessage(), x1);
	    	}
        	throw new RepositoryException(200, 2, false, e.getMessage(), e);
        } catch (Throwable e) {
    	    try {
        		poolmgr.releaseConnection(m_strConnName, con);
	    	} catch (JdbcException x1) {
	    		throw new RepositoryException(200, 2, false, x1.getMessage(), x1);
	    	}
        	throw new RepositoryException(200, 2, false, e.getMessage(), e);
        }
    }

    /**
    * Used by the Authentication servers as a way to ask which auth server 
    * is the default auth server. If there is none indicated, this returns
    * null. If more than one auth server is marked as the default, the last
    * one found is returned.
    * 
    * @param String username is the username performing the action
    * @return HYASecAuthSrvr that is the default, or null if there is none.
    * @throws RepositoryException if the user is not allowed or on any other failure
    */
    public HYASecAuthSrvr getAuthServer (String username) throws RemoteException
    {
        Boolean test = Boolean.FALSE;
        HYASecAuthSrvr dflt = null;
        try {
            if (!allowAll(username, "0", ACCESS_READ)) {
                String y = res.getString("Cannot add Dflt Auth Serv");
                throw new RepositoryException(200, 2, false, y);
            }
            dflt = findDefaultAuthSrvr();
            if (dflt==null) {
                return null;
            }
        } catch (Exception e) {
        	throw new RepositoryException(200, 2, false, e.getMessage());
        } 

        // Returns a copy. The result is null when no server is marked default.
        return new HYASecAuthSrvr(dflt);
    }

    protected HYASecAuthSrvr findDefaultAuthSrvr() throws RemoteException
    {
        // Load all the auth servers
        HYASecAuthSrvr dflt = null;
        try {
            AbstractSequentialList lst = loadAuthSrvrs();
            HYASecAuthSrvr asrvr = null;
            Iterator spin = lst.iterator();       
            // All servers are scanned, so if several are marked default the last one in list order
            // is returned.
            while (spin.hasNext()) {
                asrvr = (HYASecAuthSrvr) spin.next();
                if (asrvr.isDefault()) {
                    dflt = asrvr;
                }
            }
            return dflt;
 
        } catch (Throwable e) {
            throw new RepositoryException(200, 2, false, e.getMessage(), e);
        }
    }

    /** The CSS provider is created on first access, then cached;
    * passing refresh=true forces it to be created again.
    */

    protected IHYASecProvider getCssProvider(boolean refresh) throws RemoteException
    {
        // Unlocked fast path. The check is repeated under the lock so only one thread builds the
        // provider. refresh=true skips both checks and always builds a new one.
        if ((m_cssProvider != null) && !refresh) return m_cssProvider;

        synchronized (this) {
            if ((m_cssProvider != null) && !refresh) return m_cssProvider;

            try {
                // Lookup:
                // 1. the location of the config file from the system properties
                HYAReposSysProps props = loadSysProps("CssConfigFile");
                if (props == null) {
                    throw new RepositoryException(200, 2, false,
                    	res.getString("CssConfigFileMissing"));
                }
                String loc = props.getValue();
      
                // 2. setup a real CSS provider here
                m_cssProvider = new HYASecCssProvider(loc);
                return m_cssProvider;
            } catch (RepositoryException re) {
                throw re;
            } catch (SecurityException se) {
                throw se;
            } catch (Throwable e) {
                throw new RepositoryException(200, 2, false, e.getMessage(), e);
            }
        }
    }


    protected HYASecUser authenticateCss(String username,
                                         String password,
                                         HYASecMSSQLAuthSrvr authsvr)
    throws RemoteException
    {
        try {
            IHYASecProvider cssProvider = getCssProvider(false);

            // Ask for user from CSS
            HYASecCssUser cu = null;
            boolean cssAny = false;
            // A null authsvr fails at this call and ends as a RepositoryException from the
            // catch-all below.
            if ("Any External Provider".equals(authsvr.getServerName())) {
                cssAny = true;
            }

            // Call different APIs depend on if auth server specified.
            if (authsvr!=null && authsvr.getServerName()!=null
            		&& authsvr.getServerName().length()>0 && !cssAny) {
                cu = (HYASecCssUser)cssProvider.authenticateWithProvider(username, password, authsvr.getServerName() );

            } else {
                cu = (HYASecCssUser)cssProvider.authenticate(username, password);

            }

            // A CSS rejection throws here as a RepositoryException, so authenticateByServer's null
            // check is never reached for CSS.
            if (cu == null) {
            	throw new RepositoryException(200, 2, false,
            			res.getString("CssAuthenticateFailure"));
            }

            // Save password
            cu.setPassword(password);

            // Find or Create hyp User
            return resolveCssUser(cu, authsvr);

        } catch (RepositoryException re) {
            throw re;
        } catch (SecurityException se) {
            throw se;
        } catch (Throwable e) {
            throw new RepositoryException(200, 2, false, e.getMessage(), e);
        }
    }

    protected HYASecUser resolveCssUser(HYASecCssUser cssuser,
                                        HYASecMSSQLAuthSrvr authsrvr)
    throws RemoteException
    {
        HYASecUser hypuser = null;
        try {
            // Find the repository user matching the CSS identity
            String cssuserid = findUserIdByIdent(null, cssuser.getIdentity());
            if (cssuserid != null) {
                // get HYP user
            	hypuser = getUser(cssuserid, cssuserid);

            } else {
                // At this point, the CSS user is not a known HA-A user. 
                // Need to see if can auto-create based on UserGroup mapping.
                Iterator mannyItr = cssuser.getGroups().iterator();
                HYASecExternUserGroupMap map = null;
                List mygroups = new LinkedList();

    
                // Read in all the know External User-Group Mappings
                // first ...
                List gmlst = getExternalGroups();
                String namehyptype = null;
                boolean assigned = false;
                String mygroup = null;
                while (mannyItr.hasNext()) {
                    mygroup = ((String)mannyItr.next());
                    if (mygroup != null && mygroup.length()>0) {
                        assigned = false;
                        Iterator spin = gmlst.iterator();
                        // Group names match exactly and case-sensitively. Each CSS group adds at
                        // most the first mapping with its name. A group listed twice adds the same
                        // mapping twice. Example: CSS groups [A, B] with mappings {A, C} gives one
                        // mapping (A).
                        while (!assigned && spin.hasNext()) {
                            map = (HYASecExternUserGroupMap)spin.next();
                            namehyptype = map.getExternalGroupName();
                            if (namehyptype!=null && namehyptype.length()>0) {
                                if (namehyptype.compareTo(mygroup)==0) {
                                    mygroups.add(map);
                                    assigned = true;
                                }
                            }
                        }   
                    }
                }

                // Now, if have some groups, create HYA entry for the CSS user.
                // Otherwise, fail.
                if (!mygroups.isEmpty()) {
                    hypuser = createUserFromCss(cssuser, authsrvr, mygroups);

                } else {
                    throw new SecurityException(200, 2, false,
                        res.getString("CssUserCreationAccessDenied"));
                
                }
            }

            // Synch the UserInfo property and password from the CSS user,
            // then return it.
            if (hypuser!=null) {
                // Runs for existing and new users alike, so UserInfo and password are refreshed
                // from CSS on every login.
                hypuser.setUserInfo( cssuser.getUserInfo() );
                hypuser.setPassword(cssuser.getPassword());
            }
            return hypuser;

        } catch (RepositoryException re) {
            throw re;
        } catch (SecurityException se) {
            throw se;
        } catch (Throwable e) {
            throw new RepositoryException(200, 2, false, e.getMessage(), e);
        }
    }

    public HYASecUser createUserFromCss(HYASecCssUser cssuser,
                                        HYASecAuthSrvr authsrvr,
                                        List mapGrps)
    throws RemoteException
    {
        // Create DBUser object to represent new user
        HYASecUser hypuser = null;
        HYASecMSSQLUser dbxuser = null;
        String id = null;
        try {
            // Double check that the user does not already exist
            String existing = findUserIdByIdent(null, cssuser.getIdentity());
            if (existing != null) {
                // get HYP user & leave
                hypuser = getUser(existing, existing);
                return hypuser;
            }

            // Build HYA user, full name as "last, first"
            String lnfn = cssuser.getLastName();
            if (lnfn!=null && lnfn.length()>0) {
                if (cssuser.getFirstName()!=null && cssuser.getFirstName().length()>0)
                    lnfn = new StringBuffer().append(lnfn)
                	.append(", ").append(cssuser.getFirstName()).toString();

            } else {
                lnfn = cssuser.getFirstName();
            }
            
            dbxuser = new HYASecMSSQLUser();
            dbxuser.setFullName(lnfn);        
            dbxuser.setLoginId(cssuser.getLoginId());
            dbxuser.setDefaultRole(Boolean.FALSE); //def profile, er, def role
            dbxuser.setPassword((String)null);
            dbxuser.setIdentity(cssuser.getIdentity());
            dbxuser.setUserInfo( cssuser.getUserInfo() );
            // The stored user holds a clone, not the caller's auth server instance.
            dbxuser.setAuthServer((HYASecAuthSrvr)(authsrvr.clone()));
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            dbxuser.setCreated(date);
            id = insertUser(null, dbxuser, true);
            dbxuser.setId(id);
            if (id==null) {
                String y =
                    new StringBuffer().append(res.getString("Css Auth U"))
                    .append(cssuser.getUserName())
                    .append(res.getString("Cannot add to Repos")).toString();
                System.out.println(y);
                throw new RepositoryException(200, 2, false, y);
            }
        } catch (RepositoryException re) {
            throw re;
        } catch (SecurityException se) {
            throw se;
        } catch (Throwable e) {
            String y2 =
                new StringBuffer().append(res.getString("Css Auth U"))
                .append(cssuser.getUserName())
                .append(res.getString("Cannot add to Repos"))
                .append(e.getMessage()).toString();
            System.out.println(y2);
            throw new RepositoryException(200, 2, false, y2, e);
        }

        // Group mapping failures are only printed. The user already exists and is still returned.
        try {
            // Insert User-Group mappings
            Iterator igm = mapGrps.iterator();
            HYASecExternUserGroupMap mg = null;
            while (igm.hasNext()) {
                mg = (HYASecExternUserGroupMap)igm.next();
                if (mg != null && mg.getGroupId()!=null
                && mg.getGroupId().length()>0) {
                    boolean ok = insertUserGroupMapping(mg.getGroupId(), id);
                    if (!ok) {
                        String y =
                            new StringBuffer().append(res.getString("Css Auth U"))
                            .append(cssuser.getUserName())
                            .append(res.getString("Add to Repos, but Cannot all Dflt UG"))
                            .append(mg.getGroupName()).toString();
                        System.out.println(y);
                    }

                } else {
                    String y =
                        new StringBuffer().append(res.getString("Css Auth U"))
                        .append(cssuser.getUserName())
                        .append(res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG"))
                        .toString();
                    System.out.println(y);
                }
            }

        } catch (Throwable e) {
            // Not a fail condition, just write error
            String y =
                new StringBuffer().append(res.getString("Css Auth U"))
                .append(cssuser.getUserName())
                .append(res.getString("Add to Repos: Cannot add Dflt UG"))
                .append(e.getMessage()).toString();

            System.out.println(y);
        }

        // Built from the in-memory object, not re-read from the repository.
        return new HYASecUser(dbxuser);
    }

    protected HYASecUser authenticateOlap(String userid, 
                                          String pwd, 
                                          HYASecAuthSrvr server)
    throws RemoteException
    {
        HYASecUser usr = null;
        OlapContext conn = null;
        OlapSession sess = null;
        int groupid = 1;
        try {
            ServerHelper helper = null;
            conn = new OlapAdminServer();
            conn.isSupported(getOlapConfig());
            helper = new ServerHelper(m_objCache);
            if (helper.isEnabled()) {
                ((SubsetEditor)conn).setNegated(true);
                ((SubsetEditor)conn).setSubsetValue(helper.getSubsetValue());

                ((SubsetEditor)conn).setNegated(helper.isNegated());
                ((SubsetEditor)conn).setGenerationName(helper.getGenerationName());
                ((SubsetEditor)conn).setMemberName(helper.getMemberName());
                ((SubsetEditor)conn).setLevelName(helper.getLevelName());
                ((SubsetEditor)conn).setUdaName(helper.getUdaName());
        
                ((SubsetEditor)conn).setAlias(helper.getAlias());
                ((SubsetEditor)conn).setDimensionName(helper.getDimensionName());
                ((SubsetEditor)conn).setFilterName(helper.getFilterName());
                ((SubsetEditor)conn).setLabel(helper.getLabel());
            }
            sess = conn.lookupMember(server.getServerName());
            OlapUserManager um = (OlapUserManager)(sess.getUserManager());
            int olaperr = 0;
            olaperr = um.validateUser(userid,pwd);
            // validateUser returns 0 on success. A nonzero code that classifyErrorCode maps to
            // neither 100 nor 200 throws nothing here, so usr stays null and authenticateByServer
            // reports the failure as a SecurityException.
            if (olaperr==0) {
            	usr = createUser(userid, pwd, server, true);
    	    } else {
    	    	int osqlerr = 0;
    	    	int errtyp = classifyErrorCode(olaperr);
    	    	if (errtyp==100) {
    	    		
    	    		// Class 100 still creates the repository user and hands it to the caller
    	    		// inside the EssbaseSecurityException. Class 200 throws without a user. On
    	    		// this path the code passed in the exception is always 0; the catch path below
    	    		// passes the real OLAP code.
    	    		usr = createUser(userid, pwd, server, true);
    	    		throw new EssbaseSecurityException(200,2, false,
    	    				osqlerr, errtyp, usr, "");
    	    	} else if (errtyp==200) {
    	    		throw new EssbaseSecurityException(200,2, false,
    	    				osqlerr, errtyp, "");
    	    	}
    	    }
    	   
        } catch(EssbaseSecurityException es) {
        	// These rethrows come before the Throwable handler so exceptions raised on purpose in
        	// the try block are not reclassified as OLAP failures.
        	throw es;
        } catch (RepositoryException re) {
            throw re;
        }  catch (SecurityException se) {
            throw se;
        } catch( Throwable x) {
        	String z = x.getMessage();
            if (x instanceof OlapException) {
            	// sess is still null if the failure came before lookupMember returned.
            	// olapErrorCode then yields 0, so such failures end as a plain
            	// RepositoryException.
            	int olaperr = olapErrorCode((OlapException)x, (OlapErrorSource)sess);
            	int errtyp = classifyErrorCode(olaperr);
            	if (errtyp==100) {
            		// If createUser itself throws here, that exception escapes in place of the
            		// EssbaseSecurityException.
            		usr = createUser(userid, pwd, server, true);
            		throw new EssbaseSecurityException(200,2, false,
            				olaperr, errtyp, usr, z);
            	} else if (errtyp==200) {
            		throw new EssbaseSecurityException(200,2, false,
            				olaperr, errtyp, z);
            	} else {
            		throw new RepositoryException(200, 2, false, z);
            	}
            } else {
            	throw new RepositoryException(200, 2, false, z);
            }
        } finally {
           // Runs on every path, including the rethrows above, so the admin context is always
           // reset.
           if (conn!=null) conn.reset();
        }
        return usr;    
    }

    /**
    * @throws SecurityException if wrong/invalid username entered
    * @throws RepositoryException if network problems
    */
    protected HYASecUser authenticateLocal(String username, String password)
    throws RemoteException
    {
        String query = null;
        String userid = null;
        String encrPwd = null;
        Connection con = null;
        PreparedStatement stm = null;
        try {
            // Two-parter: first, validate the user-pwd combo
            encrPwd = PasswordCrypter.encrypt(username, password);

            // Create a query to lookup a user based on username 
            query = new StringBuffer().
                        append("SELECT u.USRID").
                        append(" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a").
                        append(" WHERE u.LoginID= ? AND ").
                        append("u.LoginPwd = ? ").
                        append(" AND ").
                        append("u.USRID=c.USRID").
                        append(" AND ").
                        append("c.AuthSrvrID=a.AuthSrvrID").
                        append(" AND ").
                        append("a.AuthTypeID=1").toString();

            con = poolmgr.getConnection(m_strConnName);
            stm = con.prepareStatement(query);
            stm.setString(1, username);
            stm.setString(2, encrPwd);
            
            ResultSet rsa = stm.executeQuery();
            // If several rows match, the last USRID read wins.
            while (rsa.next()) {
                userid = String.valueOf(rsa.getInt("USRID"));
            }   
            stm.close();
            rsa.close();

            if (userid==null) {
                throw new SecurityException(1, 1, false, res.getString("UserIDorPwdInvalid"));
            }

            poolmgr.releaseConnection(m_strConnName, con);
            return getUser(userid, userid);
        } catch (SecurityException se) {
        	// The connection is released on every failure before the exception is passed on or
        	// wrapped.
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (JdbcException x1) {
        		throw new RepositoryException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw se;
        } catch (JdbcException x) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (JdbcException x1) {
        		throw new RepositoryException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw new RepositoryException(200, 2, false,
        			x.getMessage(), x);
        } catch (Throwable e) {
        	try {
        		poolmgr.releaseConnection(m_strConnName, con);
        	} catch (JdbcException x1) {
        		throw new RepositoryException(200, 2, false,
        				x1.getMessage(), x1);
        	}
        	throw new RepositoryException(200, 2, false,
                    e.getMessage(), e);
        }
    }

}
