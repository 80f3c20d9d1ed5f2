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
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.essbase.HYASecEssException;
import com.brinera.analyzer.utils.general.IHYAObjCache;

import java.io.Serializable;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Repository and standard security operations backed by an Oracle database.
 */
public class HYAReposOracle extends HYAErrorLog
                        implements IHYAReposOracle, IHYASecStd, Serializable
{
    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    protected IHYAObjCache m_objCache = null;

    // Access operation codes passed to the authentication checks
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);
    protected static final Integer m_intSuper = new Integer(5);

    /**
     *  Unlink the DB from the user <P>
     *
     *  @param strSessID      Session ID 
     *  @param strUserID      User ID 
     *  @param strDBID        Database ID to unlink 
     *
     *  @return boolean       True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteDBFromUser(String strSessID,
									String strUserID,
									String strDBID)
								throws RemoteException
	{
	    // Needs update access on the user and delete access on the DB. Returns TRUE whenever it
	    // returns normally, and every failure is an exception. The HYAReposException thrown for a
	    // failed check is caught below and rethrown with the same codes and message.
	    Boolean success = Boolean.FALSE;
	    
		try
		{

		    // Check User Access with the supplied userID
		    if (!authenticateUserAccess(strSessID, strUserID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for U"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intDelete);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for U"));
		    }
		    
		    // Delete the DB/User link
		    deleteObjLink(strSessID, strDBID, strUserID);
		    
			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
    /**
     *  Link the DB to a user group. <P>
     *
     *  Create a new DB User Group link and store it in the database <P>
     *
     *  @param strSessID      Session ID
     *  @param strDBID        Database ID 
     *  @param strUGID        User Group ID 
     *  @param strObjLinkProperties Link Properties String 
     *
     *  @return String               Result of adding the link
     *
     *  @exception RemoteException    Any other exceptions
     */
    public String addDBToUserGrp(String strSessID,
									String strDBID,
									String strUGID,
									String strObjLinkProperties)
								throws RemoteException
	{
	    // Group update access is checked first. Add access is then checked against ID "0", not
	    // strDBID. The result is whatever addObjLink returns.
	    Boolean success = Boolean.FALSE;
	    
	    Connection cConn = null;

		// Read before the try, so a failure here reaches the caller without being wrapped as
		// HYAReposException.
		String strInstID = m_ISecProps.getSecObjInstPermPropertyID("Update");
	    
	    // New instance of the links to UGs
	    HYASecOracleObjLink objLink        = new HYASecOracleObjLink();
	    // New instance of the customisable link properties (strings)
	    HYASecOracleObjLinkProps linkProps = new HYASecOracleObjLinkProps();

		try
		{

		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update UG"));	
			}

		    // Check Database Access for adding a DB
		    if (!authenticateDatabaseAccess(strSessID, "0", m_intAdd))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot add DB"));	
			}

		    // Get the Link Properties
		    linkProps.setObjLinkProperties(strObjLinkProperties);

		    // Create an Obj Link
	   		objLink.setInstPermID(strInstID);
		    objLink.setObjectID(strDBID);
		    objLink.setAssignedToID(strUGID);
		    objLink.setLinkProps(linkProps);
		    
		    // Add and store the Obj Link
		    return(addObjLink(strSessID, (HYASecObjLink)objLink.clone()));
		        
		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jeInner)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jeInner.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	}
	
    /**
     *  Update the link between a DB and a User Group <P>
     *  
     *  @param strSessID      Session ID 
     *  @param strDBID        Database id to be linked
     *  @param strUGID        User Group ID that will have access to the object 
     *  @param strPermProperty Permission property id to associate to db
     *  @param strDBProps     Database properties
     *
     *  @return boolean       True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean updateDBForUserGrp(String strSessID,
									    String strDBID,
									    String strUGID,
									    String strPermProperty,
									    String strDBProps)
								    throws RemoteException
	{
	    // Needs update access for strUGID and update access on the DB. Returns TRUE whenever it
	    // returns normally.
	    Boolean success = Boolean.FALSE;
	    
	    Connection cConn = null;
	    
		try
		{
		    // Check User Access with the supplied UGID
		    if (!authenticateUserAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update DB for U"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intUpdate);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot update DB for U"));
		    }
		    
		    // New instance of the links to Users
	        HYASecOracleObjLink objLink = new HYASecOracleObjLink();
		    
		    // Get the Obj Link for that Object
		    // Override the Instance Permission and Link Properties when supplied
		    objLink.copy(getObjLinkByObjectID(strDBID, strUGID));
		    // A null or empty strPermProperty or strDBProps keeps the value from the existing
		    // link.
		    if ( strPermProperty != null && !strPermProperty.equals(""))
			    objLink.setInstPermID(strPermProperty);
		    if ( strDBProps != null && !strDBProps.equals(""))
		    {
				HYASecOracleObjLinkProps linkProps = objLink.getLinkProps();
				linkProps.setObjLinkProperties(strDBProps);
				objLink.setLinkProps(linkProps);
		    }
		    
		    // Update and store the Obj Link
		    updateObjLink(strSessID, (HYASecObjLink)objLink.clone());

		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jeInner)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jeInner.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException je)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   je.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
    /**
     *  Unlink the DB from the user group <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User Group ID 
     *  @param strDBID      Database ID to unlink 
     *
     *  @return boolean              True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteDBFromUserGrp(String strSessID,
										String strUGID,
										String strDBID)
									throws RemoteException
	{
	    // Needs update access checked with strUGID and delete access on the DB. Returns TRUE
	    // whenever it returns normally, and a failed check comes back as a rewrapped
	    // HYAReposException with the same message.
	    Boolean success = Boolean.FALSE;
	    
		try
		{

		    // Check User Access with the supplied UGID
		    if (!authenticateUserAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for UG"));	
			}

		    // Check Database Access with the supplied DB ID
		    success = authenticateDatabaseAccess(strSessID, strDBID, m_intDelete);
		    if (!success)
		    {
			    // If not then throw exception
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete DB for UG"));
		    }
		    
		    // Delete the DB/User Group link
		    deleteObjLink(strSessID, strDBID, strUGID);
		    
			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
    /**
     *  Link the User to the User Group <P>
     *
     *  Create a new User Group link and store it in the database <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User group to link 
     *  @param strUserID    User to link 
     *
     *  @return Boolean          True if the access checks succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean addUserToUserGrp(String strSessID,
							        String strUGID,
							        String strUserID)
							    throws RemoteException
	{
	    // Update access on the group is checked first, then add access for the user. The value
	    // returned is that of the user access check; the protected overload's result is not used.
	    Boolean success = Boolean.FALSE;
	    
		try
		{
		    // Check User Group Access with the supplied UGID
		    if (!authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate))
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("UG Cannot add U to UG"));	
			}

		    // Check User Access with the supplied UserID
		    success = authenticateUserAccess(strSessID, strUserID, m_intAdd);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("U Cannot add U to UG"));	
			}

		    // Add the user
			addUserToUserGrp(strUGID, strUserID);
									
		}
	    catch(Exception e)
	    {
			String msg = e.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
    /**
     *  Protected method to link the User to the User Group <p>
     *
     *  Create a new User Group link and store it in the database <P>
     *
     *  @param strUGID      User group to link 
     *  @param strUserID    User to link 
     *
     *  @return Boolean          If created, true
     *
     *  @exception RemoteException    Any other exceptions
     */
    protected Boolean addUserToUserGrp(String strUGID, String strUserID)
										throws RemoteException
	{
	    // Makes no access checks. Returns TRUE when the insert reports at least one row. Both IDs
	    // pass through toNumericID before being written into the SQL.
	    Boolean success = Boolean.FALSE;
	    int     iResult = 0;
	    
		try
		{
		    // Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
					
					"INSERT INTO tblUsersInUserGroupMap (USRID, UGID)"
				   +" VALUES (").append(toNumericID(strUserID)).append(",").append(toNumericID(strUGID)).append(")" );
                   
			// Execute the insert
			iResult = executeInsert(sqlStr.toString());
            if (iResult > 0)	success = Boolean.TRUE;

		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
    /**
     *  Unlink the User from the User Group <P>
     *
     *  @param strSessID    Session ID 
     *  @param strUGID      User Group ID 
     *  @param strUserID    User ID to unlink 
     *
     *  @return boolean              True if the access check succeeded
     *
     *  @exception RemoteException    Any other exceptions
     */
    public Boolean deleteUserFromUserGrp(String strSessID,
											String strUGID,
											String strUserID)
									throws RemoteException
	{
	    // When the delete removes no row, success keeps the TRUE from the access check.
	    Boolean success = Boolean.FALSE;
	    int     iResult = 0;
	    	    
		try
		{

		    // Check User Group Access with the supplied UGID
		    success = authenticateUserGroupAccess(strSessID, strUGID, m_intUpdate);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot delete U for UG"));	
			}
		    
			// Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
			        			
					"DELETE FROM tblUsersInUserGroupMap WHERE ")
                   .append("UGID = ").append(toNumericID(strUGID))
                   .append(" AND ")
                   .append("USRID = ").append(toNumericID(strUserID));

			// Execute the delete
			iResult = executeDelete(sqlStr.toString());
            if (iResult > 0)	success = Boolean.TRUE;

			
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	
	// User Implementation

    /**
     *  Get a list of all Users <P>
     * 
     *  @param strSessID    Session ID 
     *
     *  @return LinkedList of all user within the repository
     *
     *  @exception RemoteException    Any other exceptions
     */
    public LinkedList getUsers(String strSessID)
						throws RemoteException
	{
        // Requires super access, checked against ID "0" rather than a specific user.
        LinkedList objUsers = new LinkedList();
        Boolean success     = Boolean.FALSE;
        HYASecOracleUser   user        = new HYASecOracleUser();

		try
		{
		    // Check User Access with the super user ID
		    success = authenticateUserAccess(strSessID, "0", m_intSuper);
		    if (!success)
		    {
                // If not then throw exception

                // Throw the error/warning message
				throw new HYAReposException(
							    200,
							    2,
							    false,
							    res.getString("Cannot get all U"));	
			}
			
		    // Get all users with their Authentication Servers
			StringBuffer sqlStr = new StringBuffer (
			    
                    "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblAuthSrvr a WHERE (c.AuthSrvrID = a.AuthSrvrID) AND u.USRID = c.USRID" );

			// The inner joins drop users with no credentials row, and users whose credentials
			// point to no tblAuthSrvr row. A user with several credentials rows is listed once per
			// row. The quoted alias keeps its exact case in Oracle and keeps the server name apart
			// from u.Name.
			success = executeSelect(sqlStr.toString(), user, objUsers);
				
		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, ce );
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, je );
		}
		catch (Throwable e)
		{
			// Throwable is caught too, so even errors reach the caller as HYAReposException, with
			// the original kept as the cause.
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, e );
		}
        
        return (objUsers);
	}
	

	public Boolean updatePasswordForUser(String strSessID,
										 String strLoginID,
										 String strLoginPwd,
										 HYASecUser oldUserID,
										 HYASecUser newUserID)
								  throws RemoteException
	{
	    // Update access is checked for newUserID's ID. The old user only supplies the
	    // authentication server that decides how the password is changed.
	    Boolean success = Boolean.FALSE;
	    HYASecAuthSrvr auth = new HYASecAuthSrvr();
	    HYASecAuthSrvr authIter = new HYASecOracleAuthSrvr();
	    boolean authSet = false;

		try
		{
			// Check User Access for the user whose password changes
		    success = authenticateUserAccess(strSessID, newUserID.getUserID(), m_intUpdate);
		    if (!success)
		    {
				// Throw the error/warning message
				throw new HYAReposException(
								200,
								2,
								false,
								"Failed to Grant Access to Update Password For User");
		    }
		    
			// Find the authentication server of the user
			Iterator iter = getAuthSrvrs().iterator();
			// Stops at the first server whose ID equals the old user's. Every entry must be an
			// HYASecOracleAuthSrvr, or the cast throws and the failure is wrapped like any other.
			while ( iter.hasNext() && !authSet )
			{
				authIter = (HYASecOracleAuthSrvr)iter.next();
				if ( authIter.getId() == oldUserID.getAuthenticationServer().getId() )
				{
					auth = authIter;
					authSet = true;
				}
			}

			// Type 1 is standard security, 2 is Essbase and 3 is CSS, where the password cannot be
			// changed. If no server matches, or the type is none of these, nothing is changed and
			// the TRUE from the access check is returned.
			if ( authSet && auth != null )
			{

				if ( auth.getType() == 2 )
				{
					// Essbase Authentication
				    success = updatePasswordForUserEssbase(strSessID,
	                                        				strLoginID, 
	                                        				strLoginPwd,
	                                        				oldUserID,
	                                        				newUserID,
	                                        				auth);
				}
				else if ( auth.getType() == 1 )
				{
					// Standard Authentication
				    success = updatePasswordForUserStd(strSessID,
	                                        		    strLoginID, 
	                                    				strLoginPwd,
	                                    				oldUserID,
	                                    				newUserID);
				}
				else if (auth.getType() == 3)
				{
					// CSS Authentication (cannot change password)
					throw new HYAReposException(
							1,
							1,
							false,
							res.getString("M_STR_NO_PWD_CHANGE_CSS") );												
				}
			}
						
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			
			// Essbase exceptions from updatePasswordForUserEssbase pass through unwrapped. Every
			// other failure is rethrown with codes 200 and 2, and only its message survives. That
			// includes the HYAReposException raised above for type 3, whose codes 1 and 1 are
			// lost.
			if ( e instanceof HYASecEssException )
				throw (HYASecEssException)e;			
			
		    // Throw the exception
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    
		return success;
	}
	
	protected Boolean updatePasswordForUserStd(String strSessID,
						                       String strLoginID,
						                       String strLoginPwd,
                                               HYASecUser oldUserID,
                                               HYASecUser newUserID)
							        	throws RemoteException
	{
	    Connection cConn = null;
	    Boolean success = Boolean.FALSE;
	    
	    String  strPassword = null;
	    String  strSQL      = null;
		PreparedStatement pstmt = null;
	    int loc = 1;
	    int iRowsUpdated = 0;
		
		HYASecUser newUser = new HYASecOracleUser();
		HYASecUser oldUser = new HYASecOracleUser();
		
		// The old password is checked first, encrypted together with strLoginID. The new password
		// below is encrypted with the login ID from newUserID instead.
		try
		{
			// Authenticate that the old password is correct
			success = authenticateUserLoginByID(strSessID, HYAPwdEncrypt.encryptPwd(strLoginID, strLoginPwd) );
			if ( !success )
			{
				// Throw the error/warning message
				throw new HYAReposException(
								200,
								2,
								false,
								"Unable to Authenticate User Via Analyzer Standard Security To Allow Password Change");
			}
				    
		    oldUser.copy(oldUserID);
		    newUser.copy(newUserID);
			
            strPassword = HYAPwdEncrypt.encryptPwd(newUser.getLoginID(), newUser.getLoginPwd());
			
			// Create a SQLString
            StringBuffer sqlStr = new StringBuffer (
					
					"UPDATE tblUsers SET LoginPwd= ?, PwdChange = ?, LastPwdDate = ? WHERE USRID = ?");
		    strSQL = sqlStr.toString();

			cConn = poolmgr.getConnection(m_strConnName);

			pstmt = cConn.prepareStatement(strSQL);

			// Parameters are bound in placeholder order through loc, 1 to 4. Reordering the SET
			// list means reordering these calls.
			pstmt.setString( loc++, strPassword);
			pstmt.setBoolean( loc++, newUser.getPwdChange());
			Date dt = new Date();
			dt.setTime (System.currentTimeMillis ());
			// LastPwdDate is bound as a SQL DATE taken from the current time.
			pstmt.setDate( loc++, new java.sql.Date(dt.getTime()));
			pstmt.setString( loc++, newUser.getUserID());
			iRowsUpdated += pstmt.executeUpdate();

            pstmt.close();
			
			poolmgr.releaseConnection(m_strConnName, cConn);
			
			// Did we update the user?
			if (iRowsUpdated > 0)
			{
			    // Set only when a row was written. With no matching USRID the method returns FALSE
			    // rather than throwing.
			    success = Boolean.TRUE;
			}
			
			
		}
	    catch(SQLException se)
	    {
			// Each catch releases the connection before wrapping. If the release itself fails, its
			// error replaces the original one.
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = se.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAClassCreateException ce)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
	    catch(HYAJDBCException je)
	    {
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		catch (Exception e)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName, cConn);
			}
			catch(HYAJDBCException jme)
			{
			    throw new HYAReposException(200,
									   2,
									   false,
									   jme.getMessage());
		    }
									   
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
		
		return success;
	}
	protected Boolean updatePasswordForUserEssbase(String strSessID,
										       	   String strLoginID,
										       	   String strLoginPwd,
							                       HYASecUser oldUserID,
							                       HYASecUser newUserID,
												   HYASecAuthSrvr auth)
	        								throws RemoteException
	{
	    // Changes the password on the Essbase server named by auth and returns TRUE only when
	    // changePassword returns 0. Server errors mapped to 100 or 200 become HYASecEssException.
	    // Other OLAP failures become HYAReposException.
	    Boolean success = Boolean.FALSE;
		IHYAOLAPServer essServer = null;
    
		try
		{
			String existPwd = oldUserID.getLoginPwd();
			String newPwd	= newUserID.getLoginPwd();

			// "Connect" to the Essbase Server
		    // Local Vars
		    int                   iErrorCode	= 0;
		    IHYAOLAPGen           mgr;
			HYASSCache			  cache;
	
			// Get Essbase OLAP Admin Connection Manager
			mgr = new HYAOLAPADMGen();
			mgr.init(getXMLClassObj());

			cache = new HYASSCache(m_objCache);

			// The EES settings are applied only when the cache reports the plug-in as supported.
			// All of them are set on mgr before the server is looked up by name below.
			if (cache.isEESPlugInSupported())
			{
   				   		   	
				((IHYAOLAPADMGenExtended)mgr).setUseEES(true);
				
				// Set the EES properties
		    	((IHYAOLAPADMGenExtended)mgr).setEESDriverName(cache.getEESDriverName());
		    	((IHYAOLAPADMGenExtended)mgr).setEESServerName(cache.getEESServerName());
		    	((IHYAOLAPADMGenExtended)mgr).setEESLocale(cache.getEESLocale());
		    	((IHYAOLAPADMGenExtended)mgr).setEESDomain(cache.getEESDomain());
		    	((IHYAOLAPADMGenExtended)mgr).setEESORBType(cache.getEESORBType());
		    	((IHYAOLAPADMGenExtended)mgr).setEESPort(cache.getEESPort());

		    	// Set the connection pool properties
			    ((IHYAOLAPADMGenExtended)mgr).setEESUseConnPool(cache.getEESUseConnPool());
			    ((IHYAOLAPADMGenExtended)mgr).setEESConnPerOp(cache.getEESConnPerOp());
		    	((IHYAOLAPADMGenExtended)mgr).setEESUseCluster(cache.getEESUseCluster());
		    	((IHYAOLAPADMGenExtended)mgr).setEESUseReportOption(cache.getEESUseReportOption());		   
		    		   	
			}
    		
			// The server is chosen by the name of the user's authentication server.
			essServer = mgr.getServerByName(auth.getName());
			
			// The login ID comes from newUserID, while the existing password comes from oldUserID.
			iErrorCode = ((IHYAOLAPADMServerExtended)essServer.getExtendedInterface()).changePassword(newUserID.getLoginID(), existPwd, newPwd);
			if (iErrorCode == 0)
			{
	            success = Boolean.TRUE;
			}
			else
			{
	    		int essErr = 0;
	    		// The raw code is mapped by checkADMErrorCode, and only mapped values 100 and 200
	    		// raise an exception here. Any other nonzero value leaves success FALSE without an
	    		// exception, and essErr stays 0 on this path.
	    		iErrorCode = checkADMErrorCode(iErrorCode);
	    		String strMsg = "";
	    		
	    		if ( iErrorCode == 100 )
	    		{
	    			// For mapped code 100 the exception carries the user returned by getUser for
	    			// the old login ID, passed as both arguments.
	    			HYASecUser credUser = this.getUser(oldUserID.getLoginID(),oldUserID.getLoginID());
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        credUser,
					        strMsg );		    			
	    		}				
				else if ( iErrorCode == 200 )
				{	    			
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        strMsg );
				}	    		
			}
		}
		catch (HYASecEssException se)
		{
			// Rethrown unchanged so the generic catch below does not wrap it. This catch must stay
			// ahead of catch (Exception), or callers lose the error codes and the user carried in
			// the exception.
			throw se;
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			if ( e instanceof HYAOLAPException )
			{
				int essErr = 0;
				// On this path essErr is read from the OLAP exception and the server, so the
				// exception carries the server's own code, not 0.
				essErr = getADMErrorCode((HYAOLAPException)e, (IHYAOLAPADMBase)essServer);
				int iErrorCode = checkADMErrorCode(essErr);
	    		
	    		if ( iErrorCode == 100 )
	    		{
	    			HYASecUser credUser = getUser(oldUserID.getLoginID(),oldUserID.getLoginID());
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        credUser,
					        msg );		    			
	    		}
					
				else if (iErrorCode == 200 )
				{	    			
					throw new HYASecEssException(
					        200,
					        2,
					        false,
					        essErr,
					        iErrorCode,
					        msg );
				}
				
				else
				{
					// Throw the exception
					throw new HYAReposException(
								200,
								2,
								false,
								msg );    				
				}
			}
			else
			{
			    // Throw the exception
				throw new HYAReposException(
							200,
							2,
							false,
							msg );
			}
		}
		
		return success;
	}
	
    /**
     *  Get the Users for a User Group <P>
     *
     *  @param strSessID Session ID 
     *  @param strUGID   User Group ID 
     *
     *  @return LinkedList              A list of users associated with the User group
     *
     *  @exception RemoteException    Any other exceptions
     */
    public LinkedList getUsersForUserGrp(String strSessID, String strUGID)
							throws RemoteException
	{
        LinkedList objList = new LinkedList();
        
		try
		{
	        // The public form always performs the group access check; only the protected overload
	        // can skip it.
	        objList = getUsersForUserGrp(strSessID, strUGID, false);	        		
			
		}
	    catch(Exception e)
	    {
			String msg = e.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg );
		}
        
        return (objList);
	}

    /**
     *  Protected method to get the Users for a User Group <P>
     *
     *  @param strSessID      Session ID 
     *  @param strUGID        User Group ID 
     *  @param bSkipAuthCheck Skip auth check 
     *
     *  @return LinkedList              A list of users associated with the User group
     *
     *  @exception RemoteException    Any other exceptions
     */
    protected LinkedList getUsersForUserGrp(String strSessID,
											String strUGID,
											boolean bSkipAuthCheck)
									  throws RemoteException
	{
	    // With bSkipAuthCheck true no access check is made here, so any check is left to the
	    // caller.
	    Boolean success = Boolean.FALSE;
        LinkedList objList = new LinkedList();
        HYASecOracleUser   users = new HYASecOracleUser();
	    	    
		try
		{
		    // Check User Group Access with the supplied UGID
		    if (!bSkipAuthCheck)
		    {
				// Check to make sure that the user is able to get the users for this group
				if (!authenticateUserGroupAccess(strSessID, strUGID, m_intGet))
				{
					// If not then throw exception

					// Throw the error/warning message
					throw new HYAReposException(
								200,
								2,
								false,
								res.getString("Cannot get UG"));	
				}
			}
	
		    // Get the users of the group with their Authentication Servers
			StringBuffer sqlStr = new StringBuffer (
			    
                    "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)AND (ug.UGID = ugum.UGID) AND (u.USRID = ugum.USRID) AND ug.UGID= ")
                    .append(toNumericID(strUGID));

			// The same join rules as in getUsers apply, and the group must also exist in
			// tblUserGroups. A non-integer strUGID fails in toNumericID before any query runs.
			success = executeSelect(sqlStr.toString(), users, objList);	    

		}
	    catch(HYAClassCreateException ce)
	    {
			String msg = ce.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg , ce);
		}
	    catch(HYAJDBCException je)
	    {
			String msg = je.getMessage();
											
			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg , je);
		}
		catch (Throwable e)
		{
			String msg = e.getMessage();

			throw new HYAReposException(
						    200,
						    2,
						    false,
						    msg, e );
		}
		
        return (objList);
	}

    /**
     *  Returns the numeric form of an ID for use as a SQL literal <P>
     *
     *  @param strID   ID to convert
     *
     *  @return String the ID as a plain integer literal
     *
     *  @exception NumberFormatException  If the ID is not an integer
     */
    private static String toNumericID(String strID)
    {
        // Parses the trimmed ID as a signed integer of any length and writes it back in canonical
        // form. For example, " 0042 " becomes "42" and "+7" becomes "7". BigInteger also accepts
        // non-ASCII decimal digits and always prints ASCII ones. The result holds only digits and
        // an optional minus sign, so that is all the SQL text built from it can contain at that
        // spot. Anything else throws NumberFormatException, and a null ID throws
        // NullPointerException; callers wrap both as HYAReposException.
        return new BigInteger(strID.trim()).toString();
    }
}
