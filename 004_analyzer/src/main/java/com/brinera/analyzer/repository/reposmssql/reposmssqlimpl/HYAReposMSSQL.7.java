package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.Vector;

/**
 * HYA Repository implementation for an MS-SQL Server database.
 */
public class HYAReposMSSQL extends ErrorLog implements IHYAReposMSSQL, IHYASecStd, Serializable{

    protected ResourceStrings res;
    protected IHYAReposPoolManager  poolmgr =null;
    protected String m_strConnName; 
    protected IHYASecProps m_ISecProps = null;
    protected static final Integer ACCESS_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer OP_UPDATE = new Integer(3);
    protected static final Integer DELETE_PRIV = new Integer(4);
    protected static final Integer FIVE = new Integer(5);  

    private static String toIdLiteral(String id) throws RepositoryException
    {
        try
        {
            return String.valueOf(Long.parseLong(id == null ? null : id.trim()));
        }
        catch (NumberFormatException nfe)
        {
            throw new RepositoryException(200, 2, false, "Invalid id: " + id);
        }
    }

    private static String toIdList(String ids) throws RepositoryException
    {
        if (ids == null)
        {
            return toIdLiteral(ids);
        }
        String[] parts = ids.split(",");
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < parts.length; i++)
        {
            if (i > 0)
            {
                list.append(",");
            }
            list.append(toIdLiteral(parts[i]));
        }
        return list.toString();
    }


    /**
     * Inserts an object link into the Repository.
     * @param strUserInfo
	 * @param iHYASecObjLink
     * @exception RemoteException
     * @return the id of the new link
     */
    public String addObjLink(String strUserInfo,  HYASecObjLink iHYASecObjLink) throws RemoteException{
        return insertObjLink(iHYASecObjLink, null,true);
    }  


    /**
     * Inserts an object link into the Repository.
     * @param iHYASecObjLink
     * @param i_con
     * @param commit
     * @exception RemoteException
     * @return the id of the new link
     */
    protected String insertObjLink(HYASecObjLink iHYASecObjLink, Connection i_con, boolean commit) throws RemoteException
    {
		Vector v_sql = new Vector();
		SqlStatement stmt = null;
        SqlStatement stmt2 = null;
        HYASecMSSQLObjLink cloneObjLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps cloneObjLinkProp = new HYASecMSSQLObjLinkProps();

		cloneObjLink.copyFrom(iHYASecObjLink);
		cloneObjLinkProp.copyFrom(iHYASecObjLink.getLinkProps());

        if((cloneObjLinkProp.getProp() != null) && (!cloneObjLinkProp.getProp().equals("")))
		{
			stmt2 = new SqlStatement();
			stmt2.setSql("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
			stmt2.setKeyColumn("AUTO_ID");
			stmt2.setBinding(cloneObjLinkProp);       
			v_sql.add(stmt2);
			String t_NewLPID = new Integer(insertObjects(v_sql, i_con,false)).toString();
			cloneObjLink.setLinkPropId(t_NewLPID);
		}
		v_sql.clear();

        stmt = new SqlStatement();
        stmt.setSql("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
        stmt.setKeyColumn("AUTO_ID");
        stmt.setBinding(cloneObjLink);       
        v_sql.add(stmt);

        String s_ReturnGid = new Integer(insertObjects(v_sql,i_con,commit)).toString();
		return s_ReturnGid;
    }

    /**
     * Returns an object link corresponding to the given link id.
     * @param strUserInfo
     * @param strLID
     * @exception RemoteException
     * @return HYASecObjLink, or null if no link was found
     */
    public HYASecObjLink getObjectLink(String strUserInfo, String strLID) throws RemoteException
    {
		Boolean objLinkPermission = Boolean.FALSE;
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try
        {
			objLinkPermission = checkObjectLinkPermission(strUserInfo, strLID,ACCESS_READ);
	
			if(objLinkPermission)
			{
	
				// get the object access. 
				String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName," ; 
                select += " ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE LID = ";
			    select += toIdLiteral(strLID);

                if (query(select, objLink))
                {
                    // from the security records get the pertanent info
					String strProps = objLink.getLinkPropId();
					if((strProps != null))
					{
						// get the prop information
						select = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ";
						select += strProps;
                        query(select, objLinkProps);
						objLink.setLinkProps(objLinkProps);
					}
                }
                else
                {
                    return null;
                }
			}
			else
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot get Obj link Access"));
			}
        }
        catch (AnalyzerException ae) 
        {
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (JdbcException se) 
        {
			String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (Throwable e) 
        {
			String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message, e );
        } 
        finally 
        {
        }

		return((HYASecObjLink)objLink.clone());
    }

    /**
     * Returns the object link for an object and user.
	 * @param strObjectInstanceID
	 * @param strUserGID
     * @exception RemoteException
     * @return HYASecObjLink, or null if no link was found
     */
    protected HYASecObjLink getObjLinkByObjAndUser(String strObjectInstanceID, String strUserGID) throws RemoteException
    {
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

        try
        {
			String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE ObjID= "+ toIdLiteral(strObjectInstanceID) + " AND AssignedToID= " + toIdLiteral(strUserGID);
			boolean Ok = query(select, objLink);
			if(Ok) 
			{
				String strProps = objLink.getLinkPropId();
				if((strProps != null))
				{
					// get the prop information
					select = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = ";
					select += strProps;
					query(select, objLinkProps);               
					objLinkProps.setLinkPropId(strProps);
					objLink.setLinkProps(objLinkProps);
				}
			}
			else
			{
				return null;
			}
        }
        catch (Exception e)
        {
			String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message );
        } 
        finally 
        {
        }
		return((HYASecObjLink)objLink.clone());
    }

    /**
     * Returns the list of HYASecObjLinks of an object
     * @param strUserInfo
     * @param strObjectInstanceID
     * @exception RemoteException
     * @return LinkedList 
     */
    public LinkedList listObjectLinks(String strUserInfo, String strObjectInstanceID) throws RemoteException
    {
        HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
        LinkedList v_ObjSecRec = new LinkedList();

        boolean objLevelPermission = Boolean.FALSE;
			
        try
        { 
			
			// check to see if the user has permission to 
			// rETURN THE LIST OF THE ANALYZER OBJECTS
			objLevelPermission = checkObjectLinkPermission(strUserInfo, "0", FIVE);

			if(objLevelPermission)
			{
				String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE ol.ObjID = " + toIdLiteral(strObjectInstanceID);
				queryInto(select, objLink, v_ObjSecRec);	
			}
			else
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot get all Obj Links"));
			}
        }
        catch(AnalyzerException ae) 
        { 
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(JdbcException se) 
        {
		    String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception e) 
        {
		    String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message );
        } 
        finally 
        {
        }
            return v_ObjSecRec;
    }


	/**
     * Loads the object links of an object for the given users and their groups into the list.
     * @param strUserGIDS
     * @param strInstanceID
     * @param secLevelList
     * @exception RepositoryException
     */
    protected void loadObjLinks(String strUserGIDS, String strInstanceID, LinkedList secLevelList)throws RepositoryException
    {    
        HYAReposMSSQLObjLink objLink = new HYAReposMSSQLObjLink();

		try
		{      
		// get the user and group information if needed
		String listOfUsers = getUserGroupIds(strUserGIDS);    

			if(listOfUsers == null)
			{
			listOfUsers = "0";
			}

		// get the object level information for the object or 
		// object_user_object rights 
		String select = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID AS UserName, ug.Name AS UserGroupName FROM (((tblObjLinks ol INNER JOIN  tblObjInstancePermissions op ON ol.IPID = op.IPID) LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID) LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID) LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID WHERE (ol.ObjID = ";
		select += toIdLiteral(strInstanceID);
		select += " and AssignedToID in(";
		select += toIdList(listOfUsers);
		select += ",";
		select += toIdList(strUserGIDS);
		select += "))";
            queryInto(select, objLink, secLevelList);

        }
        catch(AnalyzerException ae)
        {
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(JdbcException se)
        {
		String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception e)
        {
		    String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        finally
        {
        }
    }


    /**
     * Changes an existing object link given a link id.
     * @param strUserInfo
     * @param iHYASecObjLink
     * @exception RemoteException
     * @return Boolean.TRUE if any row was updated
     */
    public Boolean updateObjLink(String strUserInfo,  HYASecObjLink iHYASecObjLink) throws RemoteException
    {	

		Vector v_sql = new Vector();
		SqlStatement stmt = null;
		SqlStatement stmt2 = null;
        HYASecMSSQLObjLink cloneObjLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps cloneObjLinkProp = new HYASecMSSQLObjLinkProps();

		Boolean postOK = Boolean.FALSE;

		// copy the desired object link and its properties
		cloneObjLink.copyFrom(iHYASecObjLink);
		cloneObjLinkProp.copyFrom(iHYASecObjLink.getLinkProps());


        if((cloneObjLinkProp.getProp() != null) && (!cloneObjLinkProp.getProp().equals("")))
		{
			stmt2 = new SqlStatement(); 
			String select = "UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = ";
			select += toIdLiteral(cloneObjLinkProp.getLinkPropId());
			stmt2.setSql(select);
			stmt2.setBinding(cloneObjLinkProp);       
			v_sql.add(stmt2);// update obj link prop    
		} 

        // update Obj Links
        stmt = new SqlStatement();
        String select = "UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = ";
		select += toIdLiteral(iHYASecObjLink.getLinkId());

        stmt.setSql(select);
        stmt.setBinding(cloneObjLink);
        v_sql.add(stmt);

        
        // do the post using the vector of statements.
		if(executeBatch(v_sql) > 0)
		{
			postOK = Boolean.TRUE;
		}
		else
		{
			postOK = Boolean.FALSE;
		}

        return postOK;

    }

    /**
     * Removes the object links of an object assigned to a user, then the link properties no link uses any more
     * @param strUserInfo
     * @param blankParam the object id
     * @param strUserGID
     * @exception RemoteException
     * @return Boolean result of executing the delete statements
     */
    public Boolean deleteObjLinks(String strUserInfo, String blankParam, String strUserGID) throws RemoteException
    {
	Connection con = null;
        Vector v_sql = new Vector();
        SqlStatement stmt = new SqlStatement();		
     
        stmt.setSql("DELETE FROM tblObjLinks WHERE ObjID= " + toIdLiteral(blankParam) + " AND AssignedToID= " + toIdLiteral(strUserGID));
		v_sql.add(stmt);

		stmt = new SqlStatement();
		String select = "DELETE FROM tblObjLinkProps WHERE  LPID NOT IN(";
		select += "SELECT DISTINCT ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)";
		stmt.setSql(select);
		v_sql.add(stmt);
		    
        return new Boolean(executeStatements(v_sql, con,true));
    }



    /**
     * Returns the link property ids of the links assigned to a user or group
     * @param strUserGIDS
     * @return comma-separated list of LPIDs, or null if there are none
     */
	protected String getObjLinkPropIds(String strUserGIDS) throws RemoteException
	{
		Connection con = null;
        Statement stmt = null; 
        ResultSet rs = null;
		String strReturn = null;
		String retStringLPIDS = null;

		String select = "Select tblObjLinks.LID, tblObjLinkProps.LPID from tblObjLinks, tblObjLinkProps ";
		select += " WHERE (tblObjLinks.LPID = tblObjLinkProps.LPID) AND (tblObjLinks.AssignedToID =";
		select += toIdLiteral(strUserGIDS);
		select += ")";

		try 
		{
            con = poolmgr.getConnection(m_strConnName);
            stmt = con.createStatement();      
            rs = stmt.executeQuery(select);

			// collect the LPIDs as a comma-separated list
			while(rs.next()) 
			{
				retStringLPIDS = String.valueOf(rs.getInt("LPID"));

				if(strReturn != null)
				{
					strReturn += "," + retStringLPIDS;
				}
				else
				{
					strReturn = retStringLPIDS;
				}
			}
			stmt.close();
			rs.close();
            poolmgr.releaseConnection(m_strConnName, con);
		}
		catch(JdbcException se) 
		{       
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se1){
				throw new RepositoryException(200,2,false,se1.getMessage());
			}
				String message = se.getMessage();
			    throw new RepositoryException(200, 2, false, message );
		}  
		catch(Exception e) 
		{       
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}
				String message = e.getMessage();
			    throw new RepositoryException(200, 2, false, message );
		}     
		return strReturn;
	}


    /**
     * Inserts a new object link for a user
     * @param strUserInfo
     * @param strObjectInstanceID
	 * @param strUserGID
     * @param strLinkPropValue
     * @exception RemoteException
	 * @return the id of the new link
     */
    public String createObjectLink(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropValue)
		throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		String strInsertReturnValue = null;

		String propType = m_ISecProps.getProperty("Update");
        HYASecMSSQLObjLink objLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

		try 
		{

			// determine if the user has update permission
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));
			}		

			// check the obj link add permission
			objLinkPermission = checkDatabasePermission(strUserInfo, "0", ACCESS_ADD);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot add DB to U"));
			}

			objLinkProps.setProp(strLinkPropValue);
			objLink.setPermission(propType);
			objLink.setObjId(strObjectInstanceID);
			objLink.setAssignedToId(strUserGID);
            objLink.setLinkProps(objLinkProps);

			strInsertReturnValue = addObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
		}
        catch (AnalyzerException ae) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}

			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (JdbcException se) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se0){
				throw new RepositoryException(200,2,false,se0.getMessage());
			}	

			String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}   
		
			String message = re.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        finally
        {
        }
	return strInsertReturnValue;      
	}
       
    /**
     * Updates an existing object link
     * @param strUserInfo
     * @param strObjectInstanceID
     * @param strUserGID
     * @param strLinkPropType
     * @param strLinkPropValue
     * @exception RemoteException
	 * @return Boolean.TRUE on success
     */
    public Boolean updateObjectLink(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropType, String strLinkPropValue)throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		Boolean returnValue = Boolean.FALSE;

        try
        {
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			objLinkPermission = checkDatabasePermission(strUserInfo, strObjectInstanceID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot update DB for U"));
			}

			returnValue = objLinkPermission;
        

			// do get on the Link.
			HYASecMSSQLObjLink objLink = new HYASecMSSQLObjLink();
			objLink.copyFrom(getObjLinkByObjAndUser(strObjectInstanceID,strUserGID));

			if(strLinkPropType != null)
			{
				if (!strLinkPropType.equals("")) 
				{
					objLink.setPermission(strLinkPropType);
				}
			}

			if(strLinkPropValue != null)
			{
				if(!(strLinkPropValue.equals(""))) 
				{
					// set up the security properties
					HYASecMSSQLObjLinkProps objLinkProps = objLink.getMSSQLProps();
					objLinkProps.setProp(strLinkPropValue);
					objLink.setLinkProps(objLinkProps);
				}
			}
			
            updateObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
        }
        catch (AnalyzerException ae) 
        {

			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (JdbcException se) 
        {

			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se0){
				throw new RepositoryException(200,2,false,se0.getMessage());
			}			
		
			String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception re) 
        {

			try{
					poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}
			String message = re.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        finally
        {
        }	

	return returnValue;
	}
        
    /**
     * Removes an existing object link
     * @param strUserInfo
     * @param strUserGID
     * @param strObjectInstanceID
     * @exception RemoteException
	 * @return Boolean.TRUE on success
     */
    public Boolean removeObjectLink(String strUserInfo, String strUserGID, String strObjectInstanceID) throws RemoteException
	{
        
		Boolean objLinkPermission = Boolean.FALSE;
		Boolean returnValue = Boolean.FALSE;

        try 
        {
			objLinkPermission = checkUserPermission(strUserInfo, strUserGID, OP_UPDATE);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			objLinkPermission = checkDatabasePermission(strUserInfo, strObjectInstanceID, DELETE_PRIV);

			if(!objLinkPermission)
			{
				throw new RepositoryException(200, 2, false, res.getString("Cannot delete DB for U"));
			}

			returnValue = objLinkPermission;

			deleteObjLinks(strUserInfo, strObjectInstanceID,strUserGID);
        }
        catch (AnalyzerException ae) 
        {
			
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (JdbcException se) 
        {
			
			String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			String message = re.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        finally
        {
        }	

	return returnValue;
	}

    /**
     * Inserts a new object link for a user group
     * @param strUserInfo
     * @param strObjectInstanceID
     * @param strUserGID
     * @param strLinkPropValue
     * @exception RemoteException
     * @return String indicating the key of the new object link
     */
    public String getObjectLinkKey(String strUserInfo, String strObjectInstanceID, String strUserGID, String strLinkPropValue)
		throws RemoteException
	{

		Boolean objLinkPermission = Boolean.FALSE;
		Connection con = null;
		String strReturnStringValue = null;
		String propType = m_ISecProps.getProperty("Update");
        HYASecMSSQLObjLink objLink =  new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps objLinkProps = new HYASecMSSQLObjLinkProps();

		try
		{
		// determine if the user has update permission on the group
		objLinkPermission = checkUserGroupPermission(strUserInfo, strUserGID, OP_UPDATE);
		if(!objLinkPermission)
		{
			throw new RepositoryException(200, 2, false, res.getString("Cannot update UG"));
		}
		

		// check the obj link add permission
		objLinkPermission = checkDatabasePermission(strUserInfo, "0", ACCESS_ADD);

		if(!objLinkPermission)
		{
			throw new RepositoryException(200, 2, false, res.getString("Cannot add DB"));
		}

		objLinkProps.setProp(strLinkPropValue);
		objLink.setPermission(propType);
		objLink.setObjId(strObjectInstanceID);
		objLink.setAssignedToId(strUserGID);
        objLink.setLinkProps(objLinkProps);

        strReturnStringValue = addObjLink(strUserInfo, (HYASecObjLink)objLink.clone());
        }
		catch (AnalyzerException ae) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}
			String message = ae.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch (JdbcException se) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se0){
				throw new RepositoryException(200,2,false,se0.getMessage());
			}

			String message = se.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        catch(Exception re) 
        {
			try{
				poolmgr.releaseConnection(m_strConnName, con);
			}
			catch(JdbcException se){
				throw new RepositoryException(200,2,false,se.getMessage());
			}			
			String message = re.getMessage();
            throw new RepositoryException(200, 2, false, message );
        }
        finally
        {
        }

	return strReturnStringValue;      
	}

}
