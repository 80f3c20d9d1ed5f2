package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, java.io.Serializable
{
	protected IHYAReposPoolManager poolmgr = null;
	
	protected String m_strConnName;
	
	protected IHYASecProps m_ISecProps = null;
	
	protected ResourceStrings res;

	protected static final Integer OP_ADD = new Integer(1);
	
	protected static final Integer ACCESS_READ = new Integer(2);
	
	protected static final Integer ACCESS_LIST = new Integer(5);
	
	//--------------
	protected Boolean checkLogin(String userId, String password)
		throws RemoteException
	{
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		java.sql.Connection con = null; 
		
		Boolean resultBool = Boolean.FALSE;

		try
		{ 
			String strSQL = "SELECT u.USRID, u.LoginPwd FROM tblUsers u WHERE u.USRID = ?";

			// get connection from pool
			con = poolmgr.getConnection(m_strConnName);
			// create SQL statement
			statement = con.prepareStatement(strSQL);
			statement.setInt(1, Integer.parseInt(userId));
			
			resultset = statement.executeQuery();

			String userIdFromDB = "";
			String userPasswordFromDB = "";
			while (resultset.next())
			{
				userIdFromDB = String.valueOf(resultset.getInt("USRID")); 
				userPasswordFromDB = resultset.getString("LoginPwd"); 

				if ( (userId.equals(userIdFromDB)) &&
					(userPasswordFromDB.equals(password)) )
				resultBool = Boolean.TRUE;
				
			}
			
			// clean up
			statement.close();
			statement = null;
			resultset.close();
			resultset = null;
			poolmgr.freeConnection(m_strConnName, con);
			con = null;
		}
		catch (JdbcException e)
		{ 
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (JdbcException jdbcex)
			{
				throw new RepositoryException( 200, 2,
						false,
						jdbcex.getMessage());
			} 
			String erroMsgString = e.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
			
		}
		catch (Exception e)
		{ 
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (JdbcException jdbcex)
			{
				throw new RepositoryException( 200, 2,
						false,
						jdbcex.getMessage());
			} 
			String erroMsgString = e.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
			
		}
		
		return resultBool;
		
	}	
	
	
	//-------------
	public Boolean checkUserPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{

		Boolean result = Boolean.FALSE;
		
		String superPermId =  m_ISecProps.getPermId("UserSuper");
		
		// permOption: 1 add, 2 read, 3 update, 4 delete, 5 list
		switch(permOption.intValue())
		{
		case 1:
			result = checkPermissionWithSuper(userId, operationBy, null,  
				m_ISecProps.getPermId("UserAdd"), superPermId);	
			break;
		
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("UserRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("UserUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("UserDelete"), superPermId);	
			break;
			
		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;

		}
		return result ;
	}	
	
	//-------------
	public Boolean checkUserGroupPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("UserGroupSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
			result = checkPermissionWithSuper(userId, operationBy, null,  
				m_ISecProps.getPermId("UserGroupAdd"), superPermId);	
			break;
		
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("UserGroupRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("UserGroupUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("UserGroupDelete"), superPermId);	
			break;

		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;
			
		}
		return result ;
		
	}	
	
	//-----------
	public Boolean checkReportPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("ReportSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ReportAdd"), superPermId);
				break;

		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("ReportRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("ReportUpdate"), superPermId);
			break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
					m_ISecProps.getPermId("ReportDelete"), superPermId);
				break;
			
			case 5:
					result =  checkPermissionWithSuper(userId, null, null, 
						"0", superPermId);	
					break;
			
		
		}

		return result;
	}	
	
	//-----------
	public Boolean checkReportGroupPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;

		String superPermId =  m_ISecProps.getPermId("ReportGroupSuper");
		
		switch(permOption.intValue())
		{
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					 m_ISecProps.getPermId("ReportGroupAdd"), superPermId);
				break;
			
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("ReportGroupRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("ReportGroupUpdate"), superPermId);	
			break;
			
		case 4:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
				m_ISecProps.getPermId("ReportGroupDelete"), superPermId);	
			break;
			
		case 5:
			result =  checkPermissionWithSuper(userId, null, null, 
				"0", superPermId);	
			break;
		
		}

		return result;
	}	
	
	
	//-----------
	public Boolean checkDatabasePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String superPermId = m_ISecProps.getPermId("DatabaseSuper");
		
		switch(permOption.intValue())
		{
		
		case 1:
				result = checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("DatabaseAdd"), superPermId);
				break;
			
		case 2:
			result = checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Read"), 
				m_ISecProps.getPermId("DatabaseRead"), superPermId);	
			break;
			
		case 3:
			result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Update"), 
				m_ISecProps.getPermId("DatabaseUpdate"), superPermId);
			break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, m_ISecProps.getPermLevel("Delete"), 
					m_ISecProps.getPermId("DatabaseDelete"), superPermId);
				break;

		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);	
				break;
			
		}
		return result;

	}
	
	
	//-----------
	public Boolean checkRolePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("RoleSuper");
		
		switch(permOption.intValue())
		{
		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("RoleAdd"), superPermId);
					break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("RoleUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("RoleDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);	
				break;
			
		}
		return result;
	}	
	
	//------------
	public Boolean checkDefaultPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		return Boolean.TRUE;
	}	
	
	//------------
	public Boolean checkObjectInstancePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectInstancePermissionSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectInstancePermissionAdd"), superPermId);
					break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectInstancePermissionUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectInstancePermissionDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
				break;
		}
		return result;

	}	
	
	//------------
	public Boolean checkObjectTypePermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectTypePermissionSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectTypePermissionAdd"), superPermId);
				break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectTypePermissionUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectTypePermissionDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
		
		}
		return result;

	}	
	
	//------------
	public Boolean checkObjectLinkPermission(String userId, String operationBy, Integer permOption)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		
		String roleId = null;
		
		String superPermId = m_ISecProps.getPermId("ObjectLinkSuper");
		
		switch(permOption.intValue())
		{

		case 1:
				result =  checkPermissionWithSuper(userId, operationBy, null, 
					m_ISecProps.getPermId("ObjectLinkAdd"), superPermId);
				break;
		
		case 2:
				result =  Boolean.TRUE;
				break;
			
		case 3:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectLinkUpdate"), superPermId);
				break;
			
		case 4:
				result =  checkPermissionWithSuper(userId, operationBy, roleId, 
					m_ISecProps.getPermId("ObjectLinkDelete"), superPermId);
				break;
		case 5:
				result =  checkPermissionWithSuper(userId, null, null, 
					"0", superPermId);
		
		}
		return result;

	}	
	
	
	//---------------
	public Boolean hasGroupAccess(String userId, String operationBy, String assignedToObjId, String publicAlc)
		throws RemoteException
	{
		Boolean result = Boolean.FALSE;
		String errorMessageString = null;
		
		try
		{
			
			if( ! checkUserPermission(userId, operationBy, HYAReposDB2.ACCESS_READ) )
			{
				errorMessageString = res.getString("Cannot get U ObjType Info for U");
				throw new RepositoryException( 200, 2, false, errorMessageString );
			}	

			// OK, permission granted;
			
			String userGroupIds = getUserGroupIds(operationBy);
			String reqdObjsInLowestLevel = null;
			if (userGroupIds != null)
			{
				reqdObjsInLowestLevel = new StringBuffer().append(userGroupIds).append(",").append(operationBy).toString();
			}
			else
			{
				 reqdObjsInLowestLevel = operationBy;
			}
			
			Boolean iterationResult = hasObjectPermission(assignedToObjId, publicAlc, reqdObjsInLowestLevel);
				
			if (iterationResult)
			{
				iterationResult = Boolean.TRUE;
			}
			result = iterationResult;
			
		}
		catch( Exception exception )
		{
						
			String erroMsgString = exception.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
			
		}
		return result;

	}

	
	//-------------------
	protected Boolean checkPermissionWithSuper(String userId, String operationBy, 
		String roleId, String permId, String superPermId)
		throws RemoteException
	{
		
		Boolean result = Boolean.FALSE;
		
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		
		Connection con = null;
		
		String reqdObjsInLowestLevel = null;
		String userGroupIds = null;
		String assignedToIds = userId;
		
		String objIdFromDB = null;
		Integer ipid = null;
		
		if ( roleId !=  null)
		{
			if ( (Integer.valueOf(roleId).intValue()) > 0 )
			{
				try
				{
					StringBuffer strbSQL = new StringBuffer(); 
					strbSQL.append("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ")
						.append("?").append(" and AssignedToID = ").append("?");
									
					// get con from pool
					con = poolmgr.getConnection(m_strConnName);
					// create SQL statement
					statement = con.prepareStatement(strbSQL.toString());
					statement.setInt(1, Integer.parseInt(operationBy.trim()));
					statement.setInt(2, Integer.parseInt(userId.trim()));

					resultset = statement.executeQuery();

					ipid = new Integer(roleId);
					
					// a direct link with a high enough level grants the request
					while (resultset.next())
					{
						objIdFromDB = String.valueOf(resultset.getInt("AssignedToID"));
						if ( resultset.getInt("IPID") >= ipid.intValue()  )
						{	
							// clean up
							statement.close();
							resultset.close();
							poolmgr.freeConnection(m_strConnName, con);
							result = Boolean.TRUE;
							return result;
						}
					}
					// clean up
					statement.close();
					resultset.close();
					
					// otherwise look for a link through the user's groups
					strbSQL = new StringBuffer();
					strbSQL.append("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ")
						.append("?").append(") or (ugu.UGID = ").append("?").append(")) ")
						.append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
						.append("ol.ObjID = ").append("?");
					
					statement = con.prepareStatement(strbSQL.toString());
					statement.setInt(1, Integer.parseInt(userId.trim()));
					statement.setInt(2, Integer.parseInt(userId.trim()));
					statement.setInt(3, Integer.parseInt(operationBy.trim()));
					resultset = statement.executeQuery();
					
					while (resultset.next())
					{
						objIdFromDB = String.valueOf(resultset.getInt("AssignedToID"));
						if ( resultset.getInt("IPID") >= ipid.intValue()  )
						{	
							// clean up
							statement.close();
							resultset.close();
							poolmgr.freeConnection(m_strConnName, con);
							result = Boolean.TRUE;
							return result;
						}
						if (assignedToIds != null)
						{
							assignedToIds = new StringBuffer().append(assignedToIds).append(",").append(objIdFromDB).toString();
						}
						else
						{
							assignedToIds = objIdFromDB;
						}
					}
					// clean up
					statement.close();
					resultset.close();
					poolmgr.freeConnection(m_strConnName, con);
					
					// no link grants it: check the role permissions of the user and its groups
					userGroupIds = getUserGroupIds(userId);
					String objIds;
					if (userGroupIds != null)
					{
						objIds = new StringBuffer().append(userGroupIds).append(",").append(userId).toString();
					}
					else
					{
						objIds = userId;
					}
					return hasObjectPermission(permId, superPermId, objIds);
				}
				catch (SQLException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con); 
					}
					catch (JdbcException jdbcex)
					{
						throw new RepositoryException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new RepositoryException( 200, 2,
							false,
							erroMsgString);
				}
				catch (AnalyzerException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (JdbcException jdbcex)
					{
						throw new RepositoryException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new RepositoryException( 200, 2,
							false,
							erroMsgString);
				}
				catch (JdbcException e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (JdbcException jdbcex)
					{
						throw new RepositoryException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new RepositoryException( 200, 2,
							false,
							erroMsgString);
				}
				catch (Exception e)
				{  
					try
					{
						poolmgr.freeConnection(m_strConnName, con);
					}
					catch (JdbcException jdbcex)
					{
						throw new RepositoryException( 200, 2,
								false,
								jdbcex.getMessage());
					}
					
					String erroMsgString = e.getMessage();
					throw new RepositoryException( 200, 2,
							false,
							erroMsgString);
					
				}
			}
		}
		else
		{ // no access level given: check the role permissions directly
			try
			{
				if (reqdObjsInLowestLevel != null)
				{
					result = hasObjectPermission(permId, superPermId, reqdObjsInLowestLevel);
				}
				else
				{
					userGroupIds = getUserGroupIds(userId);
					String objIds;
					if (userGroupIds != null)
					{
						objIds = new StringBuffer().append(userGroupIds).append(",").append(userId).toString();
					}
					else
					{
						objIds = userId;
					}
					result = hasObjectPermission(permId, superPermId, objIds);
				}
			}
			catch (Exception e)
			{
				String erroMsgString = e.getMessage();
				throw new RepositoryException( 200, 2,
						false,
						erroMsgString);
			}
		}	
		
		return result;
	}	
	
	//------------
	protected Boolean hasObjectPermission(
		String permId, String superPermId, String objidsaslist )
		throws RemoteException
	{
		PreparedStatement statement = null;
		java.sql.ResultSet resultset = null;
		
		Boolean result = Boolean.FALSE;
		
		Connection con = null;
		
		try 
		{
			String strSQL = null;
			
			String[] objIds = objidsaslist.split(",");
			boolean withSuper = ( superPermId != null && ! superPermId.equals("") );
			
			if ( withSuper )
			{
				StringBuffer strbSQL = new StringBuffer();
				strbSQL.append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
					.append("?").append(",").append("?").append(") ")
					.append("AND ")
					.append("(otp.PID = pirm.PID) ")
					.append("AND ")
					.append("(pirm.RID= ugr.RID ) ")
					.append("AND ")
					.append("ugr.ObjID IN ( ").append(placeholders(objIds.length)).append(" )");
					
				strSQL = strbSQL.toString();
	
			}
			else
			{
				StringBuffer strbSQL = new StringBuffer();
				strbSQL.append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
					.append("?").append(") ")
					.append("AND ")
					.append("(otp.PID = pirm.PID) ")
					.append("AND ")
					.append("(pirm.RID= ugr.RID ) ")
					.append("AND ")
					.append("ugr.ObjID IN ( ").append(placeholders(objIds.length)).append(" )");
	
				strSQL = strbSQL.toString();
	
				
			}
			 
				con = poolmgr.getConnection(m_strConnName);
				// create SQL statement
				statement = con.prepareStatement(strSQL);
				int index = 1;
				statement.setInt(index++, Integer.parseInt(permId.trim()));
				if ( withSuper )
				{
					statement.setInt(index++, Integer.parseInt(superPermId.trim()));
				}
				for (int i = 0; i < objIds.length; i++)
				{
					statement.setInt(index++, Integer.parseInt(objIds[i].trim()));
				}
				
				resultset = statement.executeQuery();

				String permIdandFromDB = "";
				while (resultset.next())
				{
					
					permIdandFromDB = Integer.toString(resultset.getInt("PID"));
					
					if ( 
						(permIdandFromDB.equals(permId)) ||
						(permIdandFromDB.equals(superPermId)) )
						result = Boolean.TRUE;
				
				}
				
				// clean up
				statement.close();
				statement = null;
				resultset.close();
				resultset = null;
				poolmgr.freeConnection(m_strConnName, con);
				con = null;

		}
		
		
		catch (java.sql.SQLException e)
		{  
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (JdbcException jdbcex)
			{
				throw new RepositoryException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			
			String erroMsgString = e.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
		}
		catch (JdbcException e)
		{  
			try
			{
				poolmgr.freeConnection(m_strConnName, con);
			}
			catch (JdbcException jdbcex)
			{
				throw new RepositoryException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			String erroMsgString = e.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
		}
		catch (Exception e)
		{  
			try
			{
					poolmgr.freeConnection(m_strConnName, con);
			}
			catch (JdbcException jdbcex)
			{
				throw new RepositoryException( 200, 2,
						false,
						jdbcex.getMessage());
			}
			
			String erroMsgString = e.getMessage();
			throw new RepositoryException( 200, 2,
					false,
					erroMsgString);
		}
		
		return result;
	}
	
	//------------
	private static String placeholders(int count)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	//------------
	public String[] listNames()
		throws RemoteException
	{
		String userNames[] = new String[0];
		
		try
		{
			String results[] = getCssProvider(false).getNames();
			return results;
		}
		catch (Throwable t)
		{
			throw new RepositoryException(100, 2,
				false,
					t.getMessage(), t);
		}
	}
	
	
}
