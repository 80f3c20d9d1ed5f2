package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable {

	//INSTANCE VARIABLES
	protected ResourceStrings res;

	 protected IHYAReposPoolManager poolmgr = null;
	 protected String m_strConnName;
	 protected IHYASecProps m_ISecProps = null;

    
	//STATIC VARIABLES
    protected static final Integer ACCESS_ADD = new Integer( 1 );
    protected static final Integer ACCESS_READ = new Integer( 2 );
    protected static final Integer ACCESS_SUPER = new Integer( 5 );

	protected Boolean validateLogin(String userId, String pwd) throws RemoteException {
		PreparedStatement st = null;
		ResultSet rs = null;
		String sqlString = null;
		Connection con = null;
		String qDBName = null;
		String rQDBName = null;
		Boolean flag = Boolean.FALSE;

		try {
			//let's check here if there is record with given userId
			sqlString = new StringBuffer().append("SELECT u.USRID, u.LoginPwd ").append(
					"FROM tblUsers u WHERE u.USRID = ?").toString();

			con = this.poolmgr.getConnection(m_strConnName);
			st = con.prepareStatement(sqlString);
			st.setString(1, userId);
			rs =  st.executeQuery();

			//this loop just to make sure that if userName & pwd not equals to passed parameters
			// then do not grant access
			while (rs.next()) {
				String dbUName = String.valueOf(rs.getInt("USRID"));
				String dbPwd = rs.getString("LoginPwd");

				if (userId.equals(dbUName) && dbPwd.equals(pwd)){
					flag = Boolean.TRUE;
				}
			}

			st.close();	rs.close();
			this.poolmgr.releaseConnection(this.m_strConnName,con);
		} catch (JdbcException jhe) {
			try { this.poolmgr.releaseConnection(this.m_strConnName,con);
			} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
			String exp = jhe.getMessage();
			throw new RepositoryException(200, 2, false, exp);
		} catch (Exception e) {
			try {this.poolmgr.releaseConnection(this.m_strConnName, con);
			}catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
			String exp = e.getMessage();
			throw new RepositoryException(200, 2, false, exp);
		}
		return flag;
	}

	 // Check permission of object ID for given user based on accesslevel
    public Boolean checkUserPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("UserSuper");

    	// 1 = add, 2 = read, 3 = update, 4 = delete, 5 = super user
    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("UserAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    								m_ISecProps.getPermissionId("UserRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    								m_ISecProps.getPermissionId("UserUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    								m_ISecProps.getPermissionId("UserDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    	} // end switch level 1

    	return retVal;
    }

    // Check permission of object ID for given user group based on accesslevel
    public Boolean checkUserGroupPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("UserGroupSuper");

    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("UserGroupAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    									m_ISecProps.getPermissionId("UserGroupRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    									m_ISecProps.getPermissionId("UserGroupUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    									m_ISecProps.getPermissionId("UserGroupDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    	} // end switch level 1

    	return retVal;
    }

    public Boolean checkReportPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	String queryPermID = null;

    	String superUser = m_ISecProps.getPermissionId("ReportSuper");

    	switch (requestedAccess.intValue()) { // switch level 1
    		case 1:
    			queryPermID = m_ISecProps.getPermissionId("ReportAdd");
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		case 2:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
    					m_ISecProps.getPermissionId("ReportRead"), superUser);
    			break;

    		case 3:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
    					m_ISecProps.getPermissionId("ReportUpdate"), superUser);
    			break;

    		case 4:
    			retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
    					m_ISecProps.getPermissionId("ReportDelete"), superUser);
    			break;

    		case 5:
    			queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
    			retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
    			break;

    		default: break;
    		} // end switch level 1
    	
    	return retVal;
    	
    }

    public Boolean checkReportGroupPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ReportGroupSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		queryPermID = m_ISecProps.getPermissionId("ReportGroupAdd");
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	case 2:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
        				m_ISecProps.getPermissionId("ReportGroupRead"), superUser);
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
        				m_ISecProps.getPermissionId("ReportGroupUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
        				m_ISecProps.getPermissionId("ReportGroupDelete"), superUser);
        		break;

        	case 5:
        		queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	default: break;
        } // end switch level 1

        return retVal;
    }

    public Boolean checkDatabasePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("DatabaseSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		queryPermID = m_ISecProps.getPermissionId("DatabaseAdd");
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	case 2:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Read"),
        							m_ISecProps.getPermissionId("DatabaseRead"), superUser);
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Update"),
        									m_ISecProps.getPermissionId("DatabaseUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, m_ISecProps.getAccessLevel("Delete"),
        							m_ISecProps.getPermissionId("DatabaseDelete"), superUser);
        		break;

        	case 5:
        		queryPermID = "0";  		// Any perm on 0 is really a SupUser permission
        		retVal = checkAccess(contextId, userId, null, queryPermID, superUser);
        		break;

        	default: break;
        } // end switch level 1

        return retVal;
    }

    public Boolean checkRolePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("RoleSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("RoleAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("RoleUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("RoleDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean allowAll( String contextId, String userId, Integer requestedAccess) throws RemoteException {
    	return Boolean.TRUE;  // ignore all parameters
    }

    public Boolean checkObjectInstancePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectInstancePermissionSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectInstancePermissionAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectInstancePermissionUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectInstancePermissionDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean checkObjectTypePermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectTypePermissionSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectTypePermissionAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectTypePermissionUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectTypePermissionDelete"), superUser);
        		break;

        	case 5:
        		retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
        		break;

        	default: break;
        } // end switch level 1

        return retVal;

    }

    public Boolean checkObjectLinkPermission(String contextId, String userId, Integer requestedAccess) throws RemoteException {
        Boolean retVal = Boolean.FALSE;
        String query = null;
        String queryPermID = null;

        String superUser = m_ISecProps.getPermissionId("ObjectLinkSuper");

        switch (requestedAccess.intValue()) { // switch level 1
        	case 1:
        		retVal = checkAccess(contextId, userId, null, m_ISecProps.getPermissionId("ObjectLinkAdd"), superUser);
        		break;

        	case 2:
        		retVal = Boolean.TRUE;
        		break;

        	case 3:
        		retVal = checkAccess(contextId, userId, queryPermID,
        				m_ISecProps.getPermissionId("ObjectLinkUpdate"), superUser);
        		break;

        	case 4:
        		retVal = checkAccess(contextId, userId, queryPermID,
        			m_ISecProps.getPermissionId("ObjectLinkDelete"), superUser);
        		break;
    	
    		case 5:
    			retVal = checkAccess(contextId, userId, null, "0", superUser);  // Any perm on 0 is really a SupUser permission
    			break;

    		default: break;
    	} // end switch level 1
    
    	return retVal;
    }
    	

	public Boolean hasGroupAccess(String contextId, String userId,
		String readPermID, String updatePermID) throws RemoteException {
		String sqlString = null;

		Boolean retVal = Boolean.FALSE;
		try {
		// the caller needs read access on the user object itself
		if (! checkUserPermission( contextId, userId, ACCESS_READ ))
			throw new RepositoryException(200,2,false,
				res.getString("Cannot get U ObjType Info for U"));
		//call the helper method
		String groupIds = getUserGroupIds(userId);
		String objIds ;
		if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
		else objIds = userId;
		retVal = hasRoleAccess(readPermID, updatePermID, objIds);
		if ( retVal.booleanValue() ) retVal = Boolean.TRUE;
		return retVal;
		} catch (Exception e) {
			String exp = e.getMessage();
			throw new RepositoryException(200,2,false,exp);
		}
	}

	// helper method for the permission checks above
    protected Boolean checkAccess( String contextId, String userId, String readPermID,
    		String updatePermID, String superPermID ) throws RemoteException {

    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	Connection con = null;
    	PreparedStatement st = null;
    	ResultSet rs  = null;
    	String groupIds = null;
       	String objIds = userId;

    	if ( null != readPermID ) {
    		if ( 0 < Integer.valueOf(readPermID).intValue() ) {
    			try {
    				// links assigned directly to the user
    				query = new StringBuffer()
    						.append("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ?")
    						.append(" and AssignedToID = ?").toString();

    				con = this.poolmgr.getConnection(m_strConnName);
    				st = con.prepareStatement(query);
    				st.setString(1, contextId);
    				st.setString(2, userId);
    				rs =  st.executeQuery();
    		
    				Integer perm = new Integer(readPermID);
    				while (rs.next()) {
    					String asnToId = String.valueOf(rs.getInt("AssignedToID"));
    	           		Integer ipID = new Integer(rs.getInt("IPID"));

    	  	      			if ( ipID.intValue() >= perm.intValue() ) {
            	     				st.close();
                     				rs.close();

     						this.poolmgr.releaseConnection(this.m_strConnName, con);
     		 				retVal = Boolean.TRUE;
                        				return retVal;
        					}
     				} // end while

     				st.close();
     				rs.close();

     				// links assigned to the user's groups
     				query = new StringBuffer()
     						.append("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) ")
     						.append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
     						.append("ol.ObjID = ?").toString();

     				st = con.prepareStatement(query);
     				st.setString(1, userId);
     				st.setString(2, userId);
     				st.setString(3, contextId);
     				rs =  st.executeQuery();

     				while (rs.next()) {
     					String asnToId = String.valueOf(rs.getInt("AssignedToID"));
     					Integer ipID = new Integer(rs.getInt("IPID"));

     					if ( ipID.intValue() >= perm.intValue() ) {
     						st.close();
     						rs.close();

     						this.poolmgr.releaseConnection(this.m_strConnName, con);
     						retVal = Boolean.TRUE;
     						return retVal;
     					} else {
     						if ( objIds != null )
     							objIds = new StringBuffer().append(objIds).append(",").append(asnToId).toString();
     						else
     							objIds = asnToId;
     					}// end else
     				} // end while

     				st.close();
     				rs.close();
     				this.poolmgr.releaseConnection(this.m_strConnName, con);

					if ( objIds != null) {
   	        			groupIds = getUserGroupIds(userId);
			        	if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
   			     		else objIds = userId;
   					
   			     		retVal = hasRoleAccess(updatePermID, superPermID, objIds);	
   			    			return retVal;
   			   		}
   			  		else {
 						groupIds = getUserGroupIds(userId);
	           		if ( null != groupIds) objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
   						else objIds = userId;

  						retVal = hasRoleAccess(updatePermID, superPermID, objIds);	
   						return retVal;
   					}

  		    	} catch (SQLException sqle) {
  	  			try { this.poolmgr.releaseConnection(this.m_strConnName,con);
 				} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
  	   			String exp = sqle.getMessage();
   	  			throw new RepositoryException(200, 2, false, exp);
     			} catch (AnalyzerException he) {
     				try {this.poolmgr.releaseConnection(this.m_strConnName,con);
     				} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
     				String exp = he.getMessage();
      				throw new RepositoryException(200, 2, false, exp);
     				} catch (JdbcException jhe) {
     					try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    				} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
    				String exp = jhe.getMessage();
    				throw new RepositoryException(200, 2, false, exp);
    			} catch (Exception e) {
    				try {this.poolmgr.releaseConnection(this.m_strConnName,con);
    				} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
    				String exp = e.getMessage();
    				throw new RepositoryException(200, 2, false, exp);
    		    	}
    			} 

    		} // end if readPerm
    	else {
    		// no read permission given: check the roles of the user and its groups
    		try {
				if ( null != groupIds ) {
					retVal = hasRoleAccess(updatePermID, superPermID, groupIds);
    			} else {
					groupIds = getUserGroupIds(userId);
					if ( null != groupIds) 
    					objIds = new StringBuffer().append(groupIds).append(",").append(userId).toString();
    				else
    					objIds = userId;

    				retVal = hasRoleAccess(updatePermID, superPermID, objIds);
    			}
    		} catch (Exception e) {
    			String exp = e.getMessage();
    			throw new RepositoryException(200, 2, false, exp);
    		}
    	}
    	return retVal;
    }

    // helper method for above method
    protected Boolean hasRoleAccess( String readPermID,
    				String updatePermID, String objIds) throws RemoteException {

    	Boolean retVal = Boolean.FALSE;
    	String query = null;
    	Connection con = null;
    	PreparedStatement st = null;
    	ResultSet rs  = null;


    	try {
    		java.util.List params = new java.util.ArrayList();
    		StringBuffer sb = new StringBuffer().append("SELECT ugr.ObjID, pirm.PID ")
    				.append("FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
    				.append("WHERE otp.PID in (");
    		appendParams(sb, params, readPermID);
    		if( null != updatePermID && !updatePermID.equals("") ) {
    			sb.append(",");
    			appendParams(sb, params, updatePermID);
    		}
    		sb.append(") ")
    				.append("AND ")
    				.append("(otp.PID = pirm.PID) ")
    				.append("AND ")
    				.append("(pirm.RID= ugr.RID ) ")
    				.append("AND ")
    				.append("ugr.ObjID IN ( ");
    		appendParams(sb, params, objIds);
    		sb.append(" )");
    		query = sb.toString();

     		con = this.poolmgr.getConnection(m_strConnName);
     		st = con.prepareStatement(query);
     		for (int i = 0; i < params.size(); i++) {
     			st.setString(i + 1, (String) params.get(i));
     		}
     		rs =  st.executeQuery();

     		while (rs.next()) {
     			String pid = Integer.toString(rs.getInt("PID"));
     			if (pid.equals(readPermID) || pid.equals(updatePermID) ) {
     				retVal = Boolean.TRUE;
    				}
    		  	}

			st.close();
			rs.close();

    		this.poolmgr.releaseConnection(this.m_strConnName,con);
    		return retVal;
    	} catch (SQLException sqle) {
    		try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
    		String exp = sqle.getMessage();
    		throw new RepositoryException(200, 2, false, exp);
    	} catch (JdbcException jhe) {
    		try { this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
    		String exp = jhe.getMessage();
    		throw new RepositoryException(200, 2, false, exp);
    	} catch (Exception e) {
    		try {this.poolmgr.releaseConnection(this.m_strConnName,con);
    		} catch (JdbcException je) {throw new RepositoryException(200, 2, false, je.getMessage());}
    		String exp = e.getMessage();
    		throw new RepositoryException(200, 2, false, exp);
    		}
    	}

	private static void appendParams(StringBuffer sb, java.util.List params, String csv) {
		if (csv == null) {
			sb.append("?");
			params.add(null);
			return;
		}
		String[] parts = csv.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
			params.add(parts[i].trim());
		}
	}

	public String[] getNames() throws RemoteException{

	String[] s = new String[0];
	try
	{
		return getCssProvider( false ).getNames();
	}
	catch( Throwable e )
	{

		throw new RepositoryException(100, 2,
				false, e.getMessage(),e);
	}
	}

}
