package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class HYAReposOracle extends HYAErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {
    protected IHYAReposPoolManager poolmgr = null;
	protected ResourceBundle res ;

	protected String m_strConnName;

	// access type flag for "get"
	protected static final Integer m_intGet = new Integer(2);
    
    /** 
     * This method is used to get a single instance of a object type permission.  It can only
     * be used to query for an exact match, non wildcards allowed for inputs.  The input PID must
     * exactly match the PID of an object type permission in the database.
     *
     * @param sesID - session ID used for the access check
     *                
     * @param PID - Permission ID of an object type permission we want to get from the repository.  Non wildcards 
     *              are allowed.
     * 
     * @return - The matching object type permission, null if none found
     */
    public HYASecObjTypePerm getObjTypePermission(String sesID, String PID) throws RemoteException {
        
        
        Boolean ret =Boolean.FALSE;
        HYASecObjTypePerm objTypePerm = null;
        
       
        HYASecOracleObjTypePerm objOrclTypePerm = new HYASecOracleObjTypePerm();
        
        try {
            /*
             * To get object per perm access control is needed.
             */
            ret = authenticateObjectTypePermAccess(sesID, PID, m_intGet);
            
            if(!ret.booleanValue())
            {
            	//Get Object type - Security problem
                throw new HYAReposException(200, 2, false, 18020);
            }
            
            
            String strSQL = "SELECT otp.PID, otp.Name FROM tblObjTypePermissions otp WHERE otp.PID = " + toSqlLiteral(PID);
            
            boolean res = executeSelect(strSQL, objOrclTypePerm);
            
            if (!(res)) {
                return null;
            }
        }
        catch (HYAClassCreateException cce) {
            String sMsg = cce.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (HYAJDBCException je) {
            String sMsg = je.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (Exception je) {
           String sMsg = je.getMessage();
           throw new HYAReposException(200, 2, false, sMsg);
       }
        
        
        
        objTypePerm = (HYASecObjTypePerm) objOrclTypePerm.clone();
        
        return objTypePerm;
    }
    
    /** 
     * This method is used to get a single instance of a object instance permission.  It can only
     * be used to query for an exact match, non wildcards allowed for inputs.  The input PID must
     * exactly match the PID of an object instance permission in the database.
     *
     * @param sesID - session ID used for the access check
     *                
     * @param PID - Permission ID of an object instance permission we want to get from the repository.  Non wildcards 
     *              are allowed.
     * 
     * @return - The matching object instance permission, null if none found
     */
    public HYASecObjInstPerm getObjInstancePerm(String sesID, String PID) throws RemoteException {
        HYASecOracleObjInstPerm objOrclInstPerm = new HYASecOracleObjInstPerm();
        HYASecObjInstPerm objInstPerm = null;
        
        Boolean ret =Boolean.FALSE;
        
        
        try {
        	/*
             * To get object per perm access control is needed.
             */
            ret = authenticateObjectInstancePermAccess(sesID, PID, m_intGet);
            
            if(!ret.booleanValue())
            {
            	//Get Object type - Security problem
                String msg = res.getString("Cannot get Obj Type Perm");
                throw new HYAReposException(200, 2, false, msg);
            }
            
            
            String strSQL = "SELECT oip.IPID, oip.Name FROM tblObjInstancePermissions oip WHERE oip.IPID = " + toSqlLiteral(PID);
            
            boolean res = executeSelect(strSQL, objOrclInstPerm);
            
            if (!(res)) {
                return null;
            } 
        }
        catch (HYAClassCreateException cce) {
            String sMsg = cce.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (HYAJDBCException je) {
            String sMsg = je.getMessage();
            throw new HYAReposException(200, 2, false, sMsg);
        }
        catch (Exception je) {
           String sMsg = je.getMessage();
           throw new HYAReposException(200, 2, false, sMsg);
       }
       
        
        objInstPerm = (HYASecObjInstPerm) objOrclInstPerm.clone();
        
        return objInstPerm;
    }
    
    /**
     * Returns the given value as an SQL string literal with quotes doubled,
     * or NULL if the value is null.
     */
    private static String toSqlLiteral(String value) {
        if (value == null)
            return "NULL";
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * This method enables or disables CSS.
     *
     * @param bEnabled - TRUE to enable, FALSE to disable
     *
     * @return TRUE when done, FALSE if bEnabled is null.
     *
     * @throws RemoteException
     */
    public  Boolean setEnabledCSS(Boolean bEnabled) throws RemoteException
    {
        String sDisableCSS = "update tblAuthSrvr set Enabled = 0 WHERE AuthTypeID=3";
        Statement stmt = null;

        Connection con = null;
        
        try
        {  
        	if (bEnabled == null)
        		return Boolean.FALSE;
        	
            if (bEnabled.booleanValue()){
                // get from css the list of directory servers
            	List<String> lCss = getCssInterface(true).getDirectoryServers();
                if (lCss == null || lCss.isEmpty())
                {
                	// no directory servers so we should not allow CSS to be enabled
                	String sMsg = res.getString("CssNoProviders");
            		throw new HYAReposException(100, 2, false, sMsg);
                }
                // we need all of the Authentication Servers
                LinkedList<HYASecAuthSrvr> lAuthSrvrs = getAuthSrvrs();
                if (lAuthSrvrs == null)
                	lAuthSrvrs = new LinkedList<HYASecAuthSrvr>();
                // make a list of the ids of the css auth servers that already exist
                // enable them after we disable all
                Hashtable<Integer, Integer> htbl = new Hashtable<Integer, Integer>();
                Iterator<HYASecAuthSrvr> iterAuthSrvrs;
                // keep track of those css servers that we need to add when we reconcile
                LinkedList<HYASecAuthSrvr> lAuthToAdd = new LinkedList<HYASecAuthSrvr>();
                // iterate over the list of css directory servers and determine which css auth servers need to be enabled
                Iterator<String> iter = lCss.iterator();
                boolean bExists;
                boolean bExternalAnyExists = false;
                HYASecAuthSrvr authsrvr;
                while (iter.hasNext()){
                	bExists = false;
            		String sCssSrv = (String)iter.next();
            		// iterate over the list of authentication servers and get the css auth servers in order to reconcile the two
            		iterAuthSrvrs = lAuthSrvrs.iterator();
            		while (iterAuthSrvrs.hasNext()){
            			// get the css auth servers
            			authsrvr = (HYASecAuthSrvr)iterAuthSrvrs.next();
            			if (authsrvr.getType() != 3)
            				continue;
            			if ( sCssSrv.compareToIgnoreCase(authsrvr.getName()) == 0
            				|| "Any External Provider".compareToIgnoreCase(authsrvr.getName()) == 0) {
            				Integer id = new Integer(authsrvr.getId());
            				htbl.put(id , id);
            				if (sCssSrv.compareToIgnoreCase(authsrvr.getName()) == 0)
            					bExists = true;
            				if ( "Any External Provider".compareToIgnoreCase(authsrvr.getName()) == 0)
            					bExternalAnyExists = true;
            			}
            		}
            		if (!bExists && "Any External Provider".compareToIgnoreCase(sCssSrv) != 0){
            			// add it
            			authsrvr = new HYASecOracleAuthSrvr();
                		authsrvr.setDefault(false);
                		authsrvr.setEnabled(true);
                		authsrvr.setName(sCssSrv);
                		authsrvr.setType(3);
                		lAuthToAdd.add(authsrvr);
            		}
                }
                // need to add the anyexternal auth server
                if (!bExternalAnyExists){
                	authsrvr = new HYASecOracleAuthSrvr();
            		authsrvr.setDefault(false);
            		authsrvr.setEnabled(true);
            		authsrvr.setName("Any External Provider");
            		authsrvr.setType(3);
            		lAuthToAdd.add(authsrvr);
                }

                // disable the auth servers
            	con = poolmgr.getConnection(m_strConnName);
            	stmt = con.createStatement();
            	stmt.executeUpdate(sDisableCSS);
            	stmt.close();	
            	
            	// there may be some auth servers to enable
            	if (!htbl.isEmpty())
            	{            	
                	StringBuffer sb = new StringBuffer();
                    boolean bSpace = false;
                    Integer nId;
                    Iterator<Integer> iterP = htbl.values().iterator();
                    while (iterP.hasNext()){
                       // create the sql statement to enable the css servers that should be enabled
                       if (bSpace)
                    	  sb.append(", ");
                       else
                    	  bSpace = true;
                       nId = iterP.next();
                       sb.append( nId.intValue());
                    }
                    String sEnableCSS = "update tblAuthSrvr set Enabled = 1 WHERE AuthTypeID=3 AND AuthSrvrID IN (" + sb.toString() + ")"  ;
            		// enable the specific auth servers
                    stmt = con.createStatement();
                    stmt.executeUpdate(sEnableCSS);
                }
            	con.commit();
            	// finished with this connection - release it
            	poolmgr.releaseConnection(m_strConnName,con);
                // now delete the css auth servers not in use 
            	deleteAuthSrvrsCSSUnused(true);
            	// now actually add the necessary auth servers
            	iterAuthSrvrs = lAuthToAdd.iterator();
            	while (iterAuthSrvrs.hasNext()) {
            		authsrvr = (HYASecAuthSrvr)iterAuthSrvrs.next();
            		addAuthSrvr(null, (HYASecOracleAuthSrvr)authsrvr);
            	}
            }
            else{
            	// delete the css auth servers not in use
            	deleteAuthSrvrsCSSUnused(false);
            	// disable the auth servers
            	con = poolmgr.getConnection(m_strConnName);
            	stmt = con.createStatement();
            	stmt.executeUpdate(sDisableCSS);
            	stmt.close();	
            	poolmgr.releaseConnection(m_strConnName,con);
            }
            return Boolean.TRUE;
        } catch(HYAJDBCException jdbcEx){
        	
        	try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = jdbcEx.getMessage();
    		throw new HYAReposException(100, 2, false, msg, jdbcEx);
        } catch(HYASecException secEx){
        	
        	try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		throw secEx;
        } catch(HYAReposException jacEx){
    		
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		throw jacEx;
    	}
    	catch(SQLException e) {
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	} 
    	catch (Throwable t)	{
    		try
    		{
    			poolmgr.releaseConnection(m_strConnName,con);
    		}
    		catch(HYAJDBCException je)
    		{
    			throw new HYAReposException(100, 2, false, je.getMessage(),je);
    		}
    		String msg = t.getMessage();
    		throw new HYAReposException(100, 2, false, msg, t);
    	}
    }
    /**
     * Returns a list of clear-text names of the users defined in given directory servers.
     *
     * @param authSrvr - authentication server to get the users from.
     * @param sTofind - string to filter the retrieved list of users.
     *
     * @return List containing user names, null if authSrvr is not a CSS server.
     *
     * @throws RemoteException
     */
     public List getUsersCSS(HYASecAuthSrvr authSrvr, String sTofind) throws RemoteException {
 		try {
 			// authservr has to be of the type CSS
 			if (authSrvr == null || authSrvr.getType() != 3)
 				return null;
 			String sDir = authSrvr.getName() ;
 			// if dir is 'Any External Provider' get all users
 			if ("Any External Provider".compareTo(sDir) == 0)
 				sDir = null;
 			
         	return getCssInterface(false).getUsers(sDir, sTofind);
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	}
	}
    /**
     * Returns a list of all the groups available in given authentication server service.
     *
     * @param authSrvr - authentication server to get the user groups from.
     * 
     * @return List containing the user groups, null if authSrvr is not a CSS server.
     *
     * @throws RemoteException
     */
     public List getUserGrpsCSS(HYASecAuthSrvr authSrvr) throws RemoteException {
 		try {
 			// authservr has to be of the type CSS
 			if (authSrvr == null || authSrvr.getType() != 3)
 				return null;
 			return getCssInterface(false).getUserGroups(authSrvr.getName());
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(100, 2, false, msg, e);
    	}
	}
     /**
      * Returns a list of HYASecExternUserGroupMap objects registered in the repository
      * to indicate the mapping between external and internal user groups. 
      *
      * @return List containing all external-internal user group mapping
      * 
      * @throws RemoteException
      */
     public List getUserGrpsExternMapped() throws RemoteException{
 		try{
 			String uses = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups";
 			LinkedList reposObjs = new LinkedList();
 			HYASecOracleExternUserGroupMap reposObj = new HYASecOracleExternUserGroupMap();
 			executeSelect(uses, reposObj, reposObjs);
 			return reposObjs;
		}
 		catch(Throwable e) {
    		String msg = e.getMessage();
    		throw new HYAReposException(200, 2, false, msg, e);
    	}
	}
    /**
     * Returns the HYASecExternUserGroupMap object registered in the repository
     * to indicate the mapping between an external and internal user group. 
     *
     * @param externGrpIdent - external identity of the group.
     * 
     * @return an HYASecExternUserGroupMap object that indicates the external-internal user group mapping,
     * null if none found
     * 
     * @throws RemoteException
     */
     public HYASecExternUserGroupMap getUserGrpsExternMapped(String externGrpIdent) throws RemoteException {
      	 HYASecOracleExternUserGroupMap reposOrclObj;
    	 HYASecExternUserGroupMap retObj;

    	 try {
    		 if (externGrpIdent == null)
    			 return null;
    		 reposOrclObj = new HYASecOracleExternUserGroupMap();
				
    		 // quotes in the identity are doubled for the SQL literal
    		 String strSQL = "Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '" + externGrpIdent.replace("'", "''") + "'";

    		 boolean res = executeSelect(strSQL,reposOrclObj);
				if (!(res)) {
					return null;
				} 
   			
   			retObj = new HYASecExternUserGroupMap(reposOrclObj);
   			return retObj;   			
   		 }
		catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);

   		 }
   	 }
     /**
      * Inserts a new HYASecExternUserGroupMap object into the repository
      * to indicate the external-internal user group mapping.
      * Note:  If an external group with the same external identity already exists in the repository
      *        then the external group will not be added.  To update an existing external group entry
      *        you should use the update interface of this class.
      * 
      * @param sesId - session ID.
      * @param externGrp - object that indicates the external-internal user group mapping
      * 
	  * @return - the id of external group if it is successfully added to the repository, null otherwise
      * 
      * @throws RemoteException
      */
      public String addUserGrpsExternMapped(String sesId, HYASecExternUserGroupMap externGrp) throws RemoteException {
		 try {
			 HYASecOracleExternUserGroupMap entry = new HYASecOracleExternUserGroupMap();
			 entry.copy(externGrp);

			 // Verify that an entry with the same external identity does not
			 // already exist, if it does then we will not add it.
			 if (getUserGrpsExternMapped(entry.getExternalIdentity()) != null)
				 throw new HYAReposException(100, 2, false, res.getString("ENTRY_EXISTS"));
		
			 Connection con = null;
			 
			Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
			HYAReposPrepStmt prepStmt;
			
			prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			prepStmt.setSQLStmt("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap, UGID) values (?,?,?,?,tblExternalGroups_UGID_SEQ.nextval)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setSequence("tblExternalGroups_UGID_SEQ");
			prepStmt.setReposObj(entry);
			lPrepStmt.add(prepStmt);
			int nResult = executeInsert(lPrepStmt, con,true);
			if (nResult <= 0)
				return null;
			externGrp.setExternalUserGrpID(String.valueOf(nResult));
			 return String.valueOf(nResult);
		 }
		 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
	}
     /**
      * Updates an external-internal user group mapping in the repository.
      * 
      * @param sesId - session ID.
      * @param externGrp - external group object to be updated
      * 
      * @return TRUE if successful, FALSE otherwise
      * 
      * @throws RemoteException
      */
        public Boolean updateUserGrpsExternMapped(String sesId, HYASecExternUserGroupMap externGrp) throws RemoteException {
 		 try {
 			 HYASecOracleExternUserGroupMap obj = new HYASecOracleExternUserGroupMap();
 			 obj.copy( externGrp);
 			 Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 			 HYAReposPrepStmt prepStmt;
		
 			 prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
 			 prepStmt.setSQLStmt("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ?  where UGID = " + obj.getExternalUserGrpID());
 			 prepStmt.setReposObj(obj);
 			 lPrepStmt.add(prepStmt);
 			 if(executeUpdate(lPrepStmt)>0)
            	 return Boolean.TRUE;
		 		return Boolean.FALSE;
 		 }
		 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
 	 }
       /**
         * Unregisters a user group mapping from the repository.
         *
         * @param sesId - session ID.
         * @param externUsrGrp - external group mapping object to be deleted.
         *
         * @return TRUE if successful, FALSE otherwise
         *
         * @throws RemoteException
         */
       public Boolean deleteUserGrpsExternMapped(String sesId,HYASecExternUserGroupMap externUsrGrp) throws RemoteException {
          try {
              HYASecExternUserGroupMap obj = new HYASecOracleExternUserGroupMap();
              obj.copy(externUsrGrp);
              Connection con = null;
              Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
              HYAReposPrepStmt prepStmt;
              prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
              prepStmt.setSQLStmt("delete from tblExternalGroups where UGID = " + obj.getExternalUserGrpID());
              lPrepStmt.add(prepStmt);
              return (new Boolean(executeDelete(lPrepStmt,con,true)));
           }
          catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
        }
/**
 * Returns a list of all HYASecAuthSrvr objects that contain the configuration settings
 * of the Authentication servers. 
 *
 * @param sesId - session ID.
 * 
 * @return List containing all HYASecAuthSrvr objects
 * 
 * @throws RemoteException
 */
 public LinkedList getAuthSrvrs(String sesId) throws RemoteException  {
	 try {
		 LinkedList listSrvrs = getAuthSrvrs();
		 if (listSrvrs == null || listSrvrs.isEmpty())
			 return listSrvrs;
		 Iterator iter = listSrvrs.iterator();
		 LinkedList retlist = null;
		 HYASecOracleAuthSrvr orclsrvr;
		 HYASecAuthSrvr auth ;
		 retlist = new LinkedList();
		 while(iter.hasNext()){
			 orclsrvr = (HYASecOracleAuthSrvr)iter.next();
			 auth = new HYASecAuthSrvr((HYASecOracleAuthSrvr)orclsrvr);
			 retlist.add(auth);
		 }
	     return retlist;
	 }catch(HYAReposException je){
		 throw je;
	 } catch(Throwable e) {
 		String msg = e.getMessage();
 		throw new HYAReposException(200, 2, false, msg, e);
 	}
 }
 
 /**
  * Returns a list of all HYASecOracleAuthSrvr objects that contain the configuration settings
  * of the Authentication servers. 
  *
  * @return List containing all HYASecOracleAuthSrvr objects
  * 
  * @throws RemoteException
  */
  protected LinkedList getAuthSrvrs() throws RemoteException  {
 	 try {
 		
         String strSQL = "Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr";
         
         LinkedList reposObjs = new LinkedList();
         HYASecOracleAuthSrvr reposObj = new HYASecOracleAuthSrvr();
    	 
 		executeSelect(strSQL,reposObj,reposObjs);
        
 	     return reposObjs;
 	 }catch(HYAReposException je){
 		 throw je;
 	 } catch(Throwable e) {
  		String msg = e.getMessage();
  		throw new HYAReposException(200, 2, false, msg, e);
  	}
  }
/**
 * Register a HYASecAuthSrvr object in the database.
 * 
 * @param sesId - session ID
 * @param authSrvr - the authentication server object to register
 * 
 * @return TRUE if successful
 * 
 * @throws RemoteException
 */
 public Boolean addAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException{
	 Connection con = null;
		try {
		
			Boolean res = Boolean.FALSE;
    	 
    		//Create copy of the auth server for adding to the repository
    		HYASecOracleAuthSrvr orclRole = new HYASecOracleAuthSrvr();
    		orclRole.copy(authSrvr);
    	 
        	Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
        	HYAReposPrepStmt prepStmt;
    	
        	con = poolmgr.getConnection(m_strConnName);  
        	con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        	con.setAutoCommit(false);
        	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			prepStmt.setSQLStmt("insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt, AuthSrvrID) values (?,?,empty_clob(),?,?,?,tblAuthSrvr_AuthSrvrID_SEQ.nextval)");
			prepStmt.setReposObjType("AUTO_ID");
			prepStmt.setSequence("tblAuthSrvr_AuthSrvrID_SEQ");
			prepStmt.setReposObj(orclRole);
			lPrepStmt.add(prepStmt);
        	int nRep = executeInsert(lPrepStmt, con,false);
        	
        	
        	//Handle the Props CLOB
        	if(orclRole.getProps() != null && nRep >0){
        		prepStmt.setSQLStmt("SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + nRep);
        		prepStmt.setReposObjType("Props");
				orclRole.propsFill(getClob(prepStmt,con));
				res = Boolean.TRUE;
			}
        	else
        		res = Boolean.TRUE;
        	con.commit();
        	con.setAutoCommit(true);
        	poolmgr.releaseConnection(m_strConnName,con);
        	return res;
        	
	    }
		catch(HYAJDBCException je)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je1)
			{
				throw new HYAReposException(200, 2, false, je1.getMessage(),je1);
			}
			throw new HYAReposException(200, 2, false, je.getMessage(),je);
		}  	
		catch (Throwable t)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200, 2, false, je.getMessage(),je);
			}
			String msg = t.getMessage();
			throw new HYAReposException(200, 2, false, msg, t);
		}
}
/**
 * Unregisters an auth server from the database.
 *
 * @param sesId - session ID.
 * @param authSrvr - authentication server to unregister.
 *
 * @return TRUE if successful, FALSE otherwise
 * 
 * @throws RemoteException
 */
 public Boolean deleteAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException {
	 try {
	 
		Connection con = null;
    	 
		Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
		HYAReposPrepStmt prepStmt;
		prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
		prepStmt.setSQLStmt("delete from tblAuthSrvr where AuthSrvrID = " + Integer.toString(authSrvr.getId()));  
		lPrepStmt.add(prepStmt);
    
		return (new Boolean(executeDelete(lPrepStmt,con,true)));
	 }
	 catch(Throwable e) {
	    		String msg = e.getMessage();
	    		throw new HYAReposException(200, 2, false, msg, e);
	    	}
	
 }
/**
 * Update an authentication server in the database. 
 *
 * @param sesId - session ID.
 * @param authSrvr - authentication server to modify
 *
 * @return TRUE if successful, FALSE otherwise
 * 
 * @throws RemoteException
 */
 public Boolean updateAuthSrvr(String sesId, HYASecAuthSrvr authSrvr) throws RemoteException {
	 try {
		 return updateAuthSrvr(authSrvr, true);

	 }catch(Throwable e) {
 		String msg = e.getMessage();
 		throw new HYAReposException(200, 2, false, msg, e);
 	}
  }
 
 /**
  * Update an authentication server in the database. When bEnforceOneDefaultServer is true
  * and the server is marked as default, setDefaultAuthSrvr is called first.
  */
 protected Boolean updateAuthSrvr(HYASecAuthSrvr authSrvr, boolean bEnforceOneDefaultServer) throws RemoteException {
	 	Connection con = null;

		try {
			Boolean result = Boolean.FALSE;
			HYASecOracleAuthSrvr obj = new HYASecOracleAuthSrvr();
			obj.copy(authSrvr);
			if (obj.getDefault() && bEnforceOneDefaultServer)
				setDefaultAuthSrvr(obj);
 			Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 			HYAReposPrepStmt prepStmt;
	
 			prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
			
 			//---->Set Isolation Level
			con = poolmgr.getConnection(m_strConnName);
			con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			con.setAutoCommit(false);
			
			prepStmt.setSQLStmt("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = empty_clob(), UGID = ?, Enabled = ?, Deflt = ?  where AuthSrvrID = " + Integer.toString(obj.getId()));
			prepStmt.setReposObj(obj);
			lPrepStmt.add(prepStmt);
		    if(executeUpdate(lPrepStmt,con,false)>0)
		    {
		    	if(obj.getProps() != null){
		    		prepStmt.setSQLStmt("SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + Integer.toString(obj.getId()));
		    		prepStmt.setReposObjType("Props");
		    		obj.propsFill(getClob(prepStmt,con));
		    		result = Boolean.TRUE;
		    	}
		    	else
            	 result = Boolean.TRUE;
		    }
		    con.commit();
        	con.setAutoCommit(true);
        	poolmgr.releaseConnection(m_strConnName,con);
        	return result;
	    }
		catch(HYAJDBCException je)
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je1)
			{
				throw new HYAReposException(200, 2, false, je1.getMessage(),je1);
			}
			throw new HYAReposException(200, 2, false, je.getMessage(),je);
		}   	
		catch (Throwable t) 
		{
			try
			{
				poolmgr.releaseConnection(m_strConnName,con);
			}
			catch(HYAJDBCException je)
			{
				throw new HYAReposException(200, 2, false, je.getMessage(),je);
			}
			String msg = t.getMessage();
			throw new HYAReposException(200, 2, false, msg, t);
		}
}
 
 /**
  * Deletes the css servers not in use; if bCheckEnabled is true, servers that
  * are enabled are kept.
  * 
  * @param bCheckEnabled - true to keep enabled servers
  * @throws RemoteException
  */
 protected void deleteAuthSrvrsCSSUnused(boolean bCheckEnabled) throws RemoteException {
	 try {
     	Connection con = null;
     	 
 		Vector<HYAReposPrepStmt> lPrepStmt = new Vector<HYAReposPrepStmt>();
 		HYAReposPrepStmt prepStmt;
 		prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
 		String strDel = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
 		String sCheckEnabled = "Enabled!=1 AND ";
 		if (bCheckEnabled)
 	 		strDel += sCheckEnabled;

 		strDel += "(AuthSrvrID NOT IN " +
 				  "(SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) " +
 				  "AND " +
 				  "AuthSrvrID NOT IN " +
 				  "(SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) )" ;
 		
 		prepStmt.setSQLStmt(strDel);  
 		lPrepStmt.add(prepStmt);
     
 		executeDelete(lPrepStmt,con,true);
  	 }catch(HYAReposException je){
  		 throw je;
  	 } catch(Throwable e) {
 	    		String msg = e.getMessage();
 	    		throw new HYAReposException(1, 2, false, msg, e);
 	    	}
 }

}
