package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ResourceBundle;

public class HYAReposMSSQL extends HYAErrorLog implements 
													IHYAReposMSSQL,
													IHYASecStd, 
													Serializable
{
    protected ResourceBundle res;
    
    protected IHYAReposPoolManager poolmgr = null;
    
    protected String m_strConnName;

    /** Reference to the Security properties */
    protected IHYASecProps m_ISecProps = null;
    
    protected static final Integer m_intGet = new Integer(2);

 	public Boolean authenticateReportGroupAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
    {
    	String strInstPermId = null;
    	String strTypePermId = null;
    	Boolean blnReturn = false;
    	String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");
    	
    	  switch ( p_intOAT.intValue())
	       {
	         case 1:

	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														null, 
														strTypePermId, 
														strSuperUserPermId);
	              break;

	         case 2:
	        	 
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Read");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
                blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);
	              break;

	         case 3:
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Update");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);	

	              break;	              
								
	
	         case 4:
						strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Delete");
	              strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
	              blnReturn = authenticateObjectAccess(p_strUserId, 
														p_strObjId, 
														strInstPermId, 
														strTypePermId, 
														strSuperUserPermId);	
	              break;

	         case 5:
	        	 
	        	 	blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
	              break;
	       }

 		
		return blnReturn;
	}

	public Boolean authenticateDatabaseAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
		String strInstPermId = null;
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");

		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
				strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Read");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");

	      blnReturn = authenticateObjectAccess(p_strUserId,
													p_strObjId,
													strInstPermId,
													strTypePermId,
													strSuperUserPermId);
	      break;


			case 3:
			  strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Update");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												strInstPermId,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

				strInstPermId = m_ISecProps.getSecObjInstPermPropertyID("Delete");
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												strInstPermId,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}

	public Boolean authenticateRoleAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	}

	public Boolean authenticateAuthSrvrAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
		return true;
	}

	public Boolean authenticateObjectInstancePermAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = 	m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}

	public Boolean authenticateObjectTypePermAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;

	}

	public Boolean authenticateObjectLinkAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");
		
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	
	}

	public Boolean authenticateObjectLinkPropsAccess(String p_strUserId, String p_strObjId, Integer p_intOAT) throws RemoteException
	{
  	String strTypePermId = null;
		Boolean blnReturn = false;
		
		String strSuperUserPermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");
			
		switch ( p_intOAT.intValue())
		{
			case 1:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");

			  blnReturn = authenticateObjectAccess(p_strUserId,
			  																									p_strObjId,
			  																									null,
			  																									strTypePermId,
			  																									strSuperUserPermId);
			  break;

			case 2:
			  blnReturn = true;
	      break;


			case 3:
			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;	              
							

			case 4:

			  strTypePermId = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
			  blnReturn = authenticateObjectAccess(p_strUserId,
																												p_strObjId,
																												null,
																												strTypePermId,
																												strSuperUserPermId);	
				break;
																
			case 5:
				blnReturn = authenticateObjectAccess(p_strUserId, null, null, "0", strSuperUserPermId);
			  break;
		}
	  
		return blnReturn;
	
	}
	public Boolean authenticateObjectTypePermForUser(String p_strUserId,
																				     String p_strSessionId,
																				     String p_strObjTypePermId,
																				     String p_strObjId) throws RemoteException
	{
	  String strGroups = null;
	  Boolean blnRetVal = false;
	  
	  try
	  {
	  	
	  	
	    if(authenticateUserAccess(p_strUserId, p_strSessionId, m_intGet) == true)
			{
				
				strGroups = getUserGroupsForUserSQL(p_strSessionId);
				
				if(strGroups != null)
	        {
	          strGroups = strGroups + "," + p_strSessionId;
	        }
	        else
	        {
	          strGroups = p_strSessionId;
	        }
	        
	      blnRetVal = authenticateObjectTypePermission(p_strObjTypePermId, p_strObjId,
																									 strGroups);
	      
	        if(blnRetVal)
	            blnRetVal = true;
	      
	      return blnRetVal;
			}
			else
			{
			    throw new HYAReposException(200, 2, false, res.getString("Cannot get U ObjType Info for U"));
			}
		}
    catch(Exception e)
    {
    
        throw new HYAReposException(200, 2, false, e.getMessage());
    }
	}  

	protected Boolean authenticateObjectTypePermission(String p_strPermID,
					         		        					                     String p_strSuperPermID,
					         		        					                     String p_strGroupList) throws RemoteException
	{
	  
	  String strSQL = null;
	  PreparedStatement objStmt = null;
	  ResultSet objRS = null;
	  Boolean blnRetVal = false;
	  String strID = null;
	  Connection conn = null;

	  try
	  {

	  	String[] arrGroups = p_strGroupList.split(",");
	  	String strGroupParams = buildParamList(arrGroups.length);

	  	if(p_strSuperPermID != null)
	  	{
	  	   if(!p_strSuperPermID.equals(""))
	  	   {
	  	      strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
											"WHERE otp.PID in (?,?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
	  	   }
				 else
				 {
	  	      strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
									  	"WHERE otp.PID in (?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
				 }
			}
			else
			{
				 strSQL = "SELECT ugr.ObjID, pirm.PID " +
											"FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, " +
											"tblUserandGroupHasRoleMap ugr " +
									  	"WHERE otp.PID in (?) " +
											"AND " + "(otp.PID = pirm.PID) " +
											"AND " + "(pirm.RID= ugr.RID ) " +
											"AND " +  "ugr.ObjID IN ( " + strGroupParams + " )";
			}
			conn =  poolmgr.getConnection(m_strConnName);
			objStmt = conn.prepareStatement(strSQL);
			int intParam = 1;
			setIdParam(objStmt, intParam++, p_strPermID);
			if(p_strSuperPermID != null && !p_strSuperPermID.equals(""))
			{
				setIdParam(objStmt, intParam++, p_strSuperPermID);
			}
			for (int i = 0; i < arrGroups.length; i++)
			{
				setIdParam(objStmt, intParam++, arrGroups[i]);
			}
			objRS = objStmt.executeQuery();

			while (objRS.next())
			{
			  strID = Integer.toString(objRS.getInt("PID"));

			  if(strID.equals(p_strPermID) ||
			     strID.equals(p_strSuperPermID))
			  {
			     blnRetVal = true;
			  }
			}      
			  objStmt.close();
			  objRS.close();
		poolmgr.releaseConnection(m_strConnName, conn);

		} // end try

		catch (SQLException e) 
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch(HYAJDBCException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());	
		}
		catch(Exception e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		return blnRetVal;
	} 
	
		protected Boolean authenticateObjectAccess(String p_strUserId, String p_strObjId, String p_strInstPermId, String p_strTypePermId, String p_strSuperPermID) throws RemoteException
	{
		Boolean blnReturn = false;
	
		String strAssignedToId  = null;
		Connection conn = null;
	  ResultSet objRS = null;
		Boolean blnRetVal = false;
		String strSQL = "";
		String strGroups = null;
		PreparedStatement objStmt = null;
		
		Integer intInstPermId = null;
	  	  
	  	if(p_strInstPermId != null)
	  	{
	  		// an instance permission that is not positive grants nothing
	  		if(new Integer(p_strInstPermId).intValue() > 0)
	  		{
	  		  try
	  		  {
	    		strSQL = "select ol.AssignedToID, " +
	    		 	        	 "ol.ObjID, " + 
	    	        		 "ol.IPID, " + 
					             "ol.LID, " +
					             "ol.LPID " +
					             "from tblObjLinks ol " +
					             "where ObjID = ? " +
					             " and AssignedToID = ?";
	    
					conn =  poolmgr.getConnection(m_strConnName);
					objStmt = conn.prepareStatement(strSQL);
					setIdParam(objStmt, 1, p_strObjId);
					setIdParam(objStmt, 2, p_strUserId);
					objRS = objStmt.executeQuery();
			
					intInstPermId = new Integer(p_strInstPermId);
			
					while (objRS.next()) 
					{
		 
			    	strAssignedToId  = String.valueOf(objRS.getInt("AssignedToID"));
			    
			    	if (new Integer(objRS.getInt("IPID")).intValue() >= intInstPermId.intValue()) 
			    	{
							blnRetVal = true;
							objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);
							return blnRetVal;
			    	} 
			 } //end looping through user's instance permission
             

			 objStmt.close();
			 objRS.close();

	    		// no direct link grants the permission: check the links of the user's groups
	    		strSQL = "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID " +
	    						 "FROM tblObjLinks ol, tblUsersInUserGroupMap ugu " +
	    						 "WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) " +
	    						 "and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\t" +
	    						 "and " +
	    						 "ol.ObjID = ?";
	    		
					objStmt = conn.prepareStatement(strSQL);
					setIdParam(objStmt, 1, p_strUserId);
					setIdParam(objStmt, 2, p_strUserId);
					setIdParam(objStmt, 3, p_strObjId);
					objRS = objStmt.executeQuery();
	    		
	    		while (objRS.next())
	    		{
		 
			    	  strAssignedToId  = String.valueOf(objRS.getInt("AssignedToID"));
			    	  
			    	  if (new Integer(objRS.getInt("IPID")).intValue() >= intInstPermId.intValue()) 
			    	  {
							objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);
							
							blnRetVal = true;
							
							return blnRetVal;
			    		} 
	    		 }
	    		 
	    		 objStmt.close();
							objRS.close();
							poolmgr.releaseConnection(m_strConnName, conn);

            		// fall back to the object type permissions of the user and the user's groups
            		strGroups = getUserGroupsForUserSQL(p_strUserId);
        				if(strGroups != null)
            	{
            		strGroups = strGroups + "," + p_strUserId;
            	}
            	else
            	{
            		strGroups = p_strUserId;
            	}
            	blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
    	        																		 p_strSuperPermID,
    	        																		 strGroups);

              return  blnRetVal;
	  		  } // end try

	  catch (SQLException e) {
		try{
		  		poolmgr.releaseConnection(m_strConnName, conn);
		}
		  		catch (HYAJDBCException e1)
		  		{
		  			throw new HYAReposException(200, 2, false, e1.getMessage());
		  		}
		  		throw new HYAReposException(200, 2, false, e.getMessage());

	  }
	  catch(HYAClassCreateException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	  catch(HYAJDBCException e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
		catch(Exception e)
		{
			try
			{
		  		poolmgr.releaseConnection(m_strConnName, conn);
			}
			catch (HYAJDBCException e1)
			{
				throw new HYAReposException(200, 2, false, e1.getMessage());
			}
			throw new HYAReposException(200, 2, false, e.getMessage());
		}
	    	}
	    }	  
	  	else// instance permission equals null
	    {
	  	  try
	  	  {
	  		if (strGroups != null) 
	  		{
			  blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
																						p_strSuperPermID,
																						 strGroups);
			  return blnRetVal;
			}
			else
			{
            		strGroups = getUserGroupsForUserSQL(p_strUserId);
        				if(strGroups != null)
            	{
            		strGroups = strGroups + "," + p_strUserId;
            	}
            	else
            	{
            		strGroups = p_strUserId;
            	}
			 blnRetVal = authenticateObjectTypePermission(p_strTypePermId,
																						p_strSuperPermID,
																						 strGroups);

			 return  blnRetVal;
			}
	  	  }
	  	  catch(Exception e)
	  	  {
	  		throw new HYAReposException(200, 2, false, e.getMessage());
	  	  }
	  		 
	    }

		return blnReturn;
	}

	
	
	
	
	private static String buildParamList(int p_intCount)
	{
		StringBuilder sbParams = new StringBuilder();
		for (int i = 0; i < p_intCount; i++)
		{
			if (i > 0)
			{
				sbParams.append(",");
			}
			sbParams.append("?");
		}
		return sbParams.toString();
	}

	private static void setIdParam(PreparedStatement p_objStmt, int p_intIndex, String p_strId) throws SQLException
	{
		if (p_strId == null)
		{
			p_objStmt.setNull(p_intIndex, Types.INTEGER);
		}
		else
		{
			p_objStmt.setInt(p_intIndex, Integer.parseInt(p_strId.trim()));
		}
	}
}// end class
