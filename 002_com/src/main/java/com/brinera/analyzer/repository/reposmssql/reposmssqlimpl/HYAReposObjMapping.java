package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

/**This class represents a repository object link*/
public class HYAReposObjMapping implements IHYASQLParse{
	/**The SQL statement to execute*/
	protected String m_strSQL = null;
	/**Table of query parameters keyed PARAM1..PARAMn*/
	protected Hashtable m_sqlParams = null;
	/**flag indicating that link need to return id for new inserts*/
	protected Boolean m_boolIDNeeded = null;
	
	/**The object link ID*/
	protected String m_strObjLinkID = null;
	/**The object ID identifying the object to secure*/
	protected String m_strObjID = null;
	/**The user or user group to whom the permission is assigned*/
	protected String m_strAssignedToID = null;
	/**The permission ID for the object's permission*/
	protected String m_strObjInstPermID = null;
	/**The object link prop ID associated with the object link*/
	protected String m_strObjLinkPropID = null;
	
	/**
	 * The parameter table is created once and kept. The prepare methods clear it or overwrite
	 * every PARAMn key they use, so sqlFill binds as many parameters as the table holds.
	 */
	public HYAReposObjMapping(){
		m_sqlParams = new Hashtable();
		m_boolIDNeeded = new Boolean(false);
	}
	
	public void setObjLinkID(String linkID){ m_strObjLinkID = linkID; }
	public void setObjID(String objID){ m_strObjID = objID; }
	public void setAssignedToID(String id){ m_strAssignedToID = id; }
	public void setObjInstPermID(String id){ m_strObjInstPermID = id; }
	public void setObjLinkPropID(String id){ m_strObjLinkPropID = id; }
	
	public String getObjLinkID(){ return m_strObjLinkID; }
	public String getObjID(){ return m_strObjID; }
	public String getAssignedToID(){ return m_strAssignedToID; }
	public String getObjInstPermID(){ return m_strObjInstPermID; }
	public String getObjLinkPropID(){ return m_strObjLinkPropID; }
	
	public String getSQL(){ return m_strSQL; }
	
	/**prepares an insert of an object link; a null permission or link prop ID is stored as null*/
	public void insertObjLink(String objID, String assignedToID, String ipID, String lpID)
	{
		// Every prepare method here resets this flag, so sqlFill returns 0 after any of them.
		m_boolIDNeeded = new Boolean(false);
		m_strSQL = "INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID )VALUES (?, ?, ?, ?)";
		m_sqlParams.clear();
		// A null or non-numeric ID throws NumberFormatException here, before any SQL runs.
		m_sqlParams.put("PARAM1", new Integer(objID));
		m_sqlParams.put("PARAM2", new Integer(assignedToID));
		// A null permission ID becomes 0, and sqlFill binds any value of 0 or less as SQL NULL.
		// This is how a null ends up stored as NULL.
		if(ipID == null){
            ipID = "0";
        }
		m_sqlParams.put("PARAM3", new Integer(ipID));
		if(lpID == null){
            lpID = "0";
        }
		m_sqlParams.put("PARAM4", new Integer(lpID));
	}
	
	/**prepares an insert of an object link with an explicit link ID*/
	public void insertObjLink(String objID, String assignedToID, String ipID, String lpID, String lID)
	{
		m_boolIDNeeded = new Boolean(false);
		m_strSQL = "INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID, LID)VALUES (?, ?, ?, ?, ?)";
		m_sqlParams.put("PARAM1", new Integer(objID));
		m_sqlParams.put("PARAM2", new Integer(assignedToID));
		// Unlike the four-argument form, nulls are not replaced here, so every argument must be a
		// numeric string.
		m_sqlParams.put("PARAM3", new Integer(ipID));
		m_sqlParams.put("PARAM4", new Integer(lpID));
		m_sqlParams.put("PARAM5", new Integer(lID));
	}

	/**
	 * Prepares an insert linking an object to its parent
	 * @param objID
	 * @param parentID
	 */
	public void addViewToViewGrpLink(String objID, String parentID)
	{
		m_boolIDNeeded = new Boolean(false);
		m_strSQL = "INSERT INTO tblParentChild (ParentID, ObjID) VALUES (?, ?)";
		m_sqlParams.clear();
		// The parent is bound first to match the column order (ParentID, ObjID), which is the
		// reverse of the argument order.
		m_sqlParams.put("PARAM1", new Integer(parentID));
		m_sqlParams.put("PARAM2", new Integer(objID));
	}
	
	/**
	 *This method parses the data layer between the database and object value  
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlParse(ResultSet)
	 */
	public void sqlParse(ResultSet results) throws HYAReposException
	{
		try
		{
			// getInt returns 0 for SQL NULL, so a NULL IPID or LPID is read as "0", never null.
			setObjLinkID(String.valueOf(results.getInt("LID")));
			setObjID(String.valueOf(results.getInt("ObjID")));
			setAssignedToID(String.valueOf(results.getInt("AssignedToID")));
			setObjInstPermID(String.valueOf(results.getInt("IPID")));
			setObjLinkPropID(String.valueOf(results.getInt("LPID")));	
		}
		catch(SQLException e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
	}
	
	/**This method fills the prepared statement with the SQL parameters. It returns
	 * the parameter count plus one if the calling object needs to use the identity key,
	 * otherwise 0. Non-positive parameters are set to null.
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlFill(PreparedStatement)
	 */
	public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException
	{
		// This is one past the parameter count and serves as both the loop bound and the returned
		// index. Example: four params give x = 5, so parameters 1..4 are bound and 5 is returned
		// when an ID is needed.
		int x = (m_sqlParams.size() + 1);
		int ret = 0;
		Integer intParam = null;
		try
		{
			for(int i=1; i<x; i++)
			{
				// Keys must run PARAM1..PARAMn without gaps. A missing key yields null, and the
				// unboxing below then fails, which is reported as HYAReposException.
				intParam = (Integer)m_sqlParams.get("PARAM" + i);
				if(intParam.intValue() > 0)
					sqlStatement.setInt(i, intParam);
				else{
					//use null
					sqlStatement.setNull(i, Types.INTEGER);
				}
			}//next sql param
			if(m_boolIDNeeded.booleanValue())
				ret = x;
		}
		catch(SQLException e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		catch(Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(
				200, 
				2,
				false,
				strMsg);
		}
		return ret;
	}
	
	/**Callback for cloning the object*/
	public Object clone(){
    	// Only the five ID fields are copied. The clone has no SQL, an empty parameter table and
    	// the ID flag set to false.
    	HYAReposObjMapping objMap = new HYAReposObjMapping();
    	objMap.setAssignedToID(this.getAssignedToID());
    	objMap.setObjID(this.getObjID());
    	objMap.setObjInstPermID(this.getObjInstPermID());
    	objMap.setObjLinkID(this.getObjLinkID());
    	objMap.setObjLinkPropID(this.getObjLinkPropID());
    	return objMap;
    	
    }
}
