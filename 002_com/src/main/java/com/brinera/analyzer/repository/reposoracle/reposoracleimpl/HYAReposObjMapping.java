package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Builds single-row insert statements for the link and view-group tables. Their integer parameters
 * are held under keys PARAM1, PARAM2 and so on, which sqlFill binds by position.
 */
public class HYAReposObjMapping implements IHYASQLParse
{

	protected String m_strSQL 			= null;
	/**
	 * Keys must run from PARAM1 with no gaps. sqlFill binds PARAM1 to PARAMn, where n is the table
	 * size, and a missing key yields a null entry that fails the bind.
	 */
	protected Hashtable m_sqlParams		= null;
	protected Boolean m_boolIDNeeded 	= null;
	
	protected String m_strObjLinkID 	= null;
	protected String m_strObjID			= null;
	protected String m_strAssignedToID	= null;
	protected String m_strObjInstPermID	= null;
	protected String m_strObjLinkPropID	= null;
	

	/** Base constructor to initialise collections and storage **/
	public HYAReposObjMapping()
	{
		m_sqlParams = new Hashtable();
		m_boolIDNeeded = new Boolean(false);
	}
	
	public void setObjLinkID(String s)
	{
		m_strObjLinkID = s;
	}

	public void setObjID(String s)
	{
		m_strObjID = s;
	}	

	public void setAssignedToID(String s)
	{
		m_strAssignedToID = s;
	}	


	public void setObjInstPermID(String s)
	{
		m_strObjInstPermID = s;
	}	

	public void setObjLinkPropID(String s)
	{
		m_strObjLinkPropID = s;
	}
	
	
	public String getObjLinkID()
	{
		return m_strObjLinkID;
	}

	public String getObjID()
	{
		return m_strObjID;
	}	

	public String getAssignedToID()
	{
		return m_strAssignedToID;
	}	


	public String getObjInstPermID()
	{
		return m_strObjInstPermID;
	}	

	public String getObjLinkPropID()
	{
		return m_strObjLinkPropID;
	}	
	

	/** Function returns the SQL built by the last insert call **/
	public String getSQL()
	{
		return m_strSQL;
	}

	/** Function creates the SQL for inserting tblObjLinks entries **/
	public void insertObjLink(String objid, String assignid, String instid, String propid)
	{
		m_boolIDNeeded = new Boolean(false);
		m_sqlParams.clear();
				
		m_strSQL = "INSERT INTO tblObjLinks " +
			 	   "(LID, ObjID, AssignedToID, IPID, LPID )" +
				   "VALUES (tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)";
		
		// Each id must be a decimal integer string. Null or non-numeric text makes the Integer
		// constructor throw NumberFormatException.
		m_sqlParams.put("PARAM1", new Integer(objid));
		m_sqlParams.put("PARAM2", new Integer(assignid));
		
		// A null instance or property id becomes 0, which sqlFill binds as SQL NULL rather than as
		// a zero id.
		if(instid == null)
			instid = "0";
		
		m_sqlParams.put("PARAM3", new Integer(instid));
		
		if(propid == null)
			propid = "0";

		m_sqlParams.put("PARAM4", new Integer(propid));
	}

	/** Function creates the SQL for inserting tblObjLinks entries using the LinkID param **/
	public void insertObjLink(String objid, String assignid, String instid, String propid, String linkid)
	{
		m_boolIDNeeded = new Boolean(false);
				
		m_strSQL = "INSERT INTO tblObjLinks " +
			 	   "(ObjID, AssignedToID, IPID, LPID, LID)" +
				   "VALUES (?, ?, ?, ?, ?)";
		
		// Unlike the four-argument form, this one gives null ids no default, so every argument
		// must be numeric.
		m_sqlParams.put("PARAM1", new Integer(objid));
		m_sqlParams.put("PARAM2", new Integer(assignid));
		m_sqlParams.put("PARAM3", new Integer(instid));
		m_sqlParams.put("PARAM4", new Integer(propid));
		m_sqlParams.put("PARAM5", new Integer(linkid));
	}


	/** Function creates SQL to add a view into a viewgroup **/
	public void addViewToViewGrpLink(String viewid, String viewgrpid)
	{
		m_boolIDNeeded = new Boolean(false);
		m_sqlParams.clear();
				
		m_strSQL = "INSERT INTO tblParentChild " +
			 	   "(ParentID, ObjID) " +
				   "VALUES (?, ?)";
		
		// The view group id is bound first because it fills ParentID, the first listed column.
		m_sqlParams.put("PARAM1", new Integer(viewgrpid));
		m_sqlParams.put("PARAM2", new Integer(viewid));
	}

	/**
	* Method populates object attributes with values stored in 
	* a ResultSet object for this object.
	* @param oRS ResultSet instance with the current record to read
	* @exception HYAReposException thrown on any problems with getting data via SQL calls
	*/
	public void sqlParse(ResultSet oRS) throws HYAReposException
	{

			// JDBC getInt returns 0 for SQL NULL, so a NULL IPID or LPID reads back as "0".
			try {

					setObjLinkID(String.valueOf(oRS.getInt("LID")));
					setObjID(String.valueOf(oRS.getInt("ObjID")));
					setAssignedToID(String.valueOf(oRS.getInt("AssignedToID")));
					setObjInstPermID(String.valueOf(oRS.getInt("IPID")));		
					setObjLinkPropID(String.valueOf(oRS.getInt("LPID")));
					
			}
			catch(SQLException se) 
			{
				throw new HYAReposException(200, 2, false, se.getMessage());
			}
			catch(Exception e) 
			{
				throw new HYAReposException(200, 2, false, e.getMessage());
			}

	}	
	

	/**
	 * Method used to populate a PreparedStatement object with the stored
	 * parameters; values that are not positive are set as SQL NULL.
	 * @param oPS PreparedStatement instance to be populated
	 * @return <code>int</code> Returns the next parameter position if an ID is needed, otherwise 0
	 * @exception HYAReposException thrown with relevant message on any database, 
	 * 			  connection or parameter failures 
	 */
	public int sqlFill(PreparedStatement oPS)
	   throws HYAReposException
	{

		// With four parameters stored, intPos is 5 and positions 1 to 4 are bound.
		int intPos = m_sqlParams.size() + 1;

		try {
	
			 for(int I=1; I < intPos; I++)
			 {
				 Integer intval = (Integer)m_sqlParams.get("PARAM" + I);
				 
				 // Zero and negative ids are sent as SQL NULL, including the 0 defaults from
				 // insertObjLink.
				 if(intval.intValue()>0)
			 		oPS.setInt(I, intval.intValue());
			 	else
			 		oPS.setNull(I, Types.INTEGER);
			 }
	
		} 
		catch(SQLException se) 
		{
			throw new HYAReposException(200, 2, false, se.getMessage());
		}
		catch(Exception e) 
		{
			throw new HYAReposException(200, 2, false, e.getMessage());
		}

		// Every insert method here sets the flag to false, so after any of them this returns 0.
		if(m_boolIDNeeded.booleanValue())
			return intPos;
		else
			return 0;

	}


	/**
	 * Copies only the five ids. The built SQL and parameters are not carried over.
	 */
	public Object clone()
	{
		HYAReposObjMapping clne = new HYAReposObjMapping();

		clne.setAssignedToID(getAssignedToID());
		clne.setObjID(getObjID());
		clne.setObjInstPermID(getObjInstPermID());
		clne.setObjLinkID(getObjLinkID());
		clne.setObjLinkPropID(getObjLinkPropID());

		return clne;
	}


}
