/*
 * Builds and runs SQL for two inserts, one row in tblObjLinks and one in tblParentChild, and reads
 * tblObjLinks rows back into string fields. A prepare method sets sql and fills params. The caller
 * then gets the statement text from getSql and passes a PreparedStatement to runUpdate, which
 * binds the params in key order. loadResult and clone deal only with the five row fields.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class HYAReposObjMapping implements SqlTask {

	//member variables
	protected String sql = null;
	/**
	 * Keys run "PARAM1" to "PARAMn", each holding an Integer, and runUpdate binds key "PARAM"+i to
	 * placeholder i.
	 */
	protected Hashtable params = null;
	/**
	 * runUpdate returns a placeholder count only when this is true, and both prepare methods reset
	 * it to false.
	 */
	protected Boolean hasParams = null;

	//fields of class
	protected String linkId = null;
	protected String objId = null;
	protected String assignedToId = null;
	protected String ipId = null;
	protected String lpId = null;

	public HYAReposObjMapping() 
	{
		//alloc hastable for params
		params = new Hashtable();
		hasParams = new Boolean(false);
	}
	
	//setters
	public void setLinkId(String p_sId)
	{
		linkId = p_sId;
	}

	public void setObjId(String p_objId)
	{
		objId = p_objId;
	}

	public void setAssignedToId(String p_assignedToId)
	{
		assignedToId = p_assignedToId;
	}

	public void setIpId(String p_ipId)
	{
		ipId = p_ipId;
	}
	
	public void setLpId(String p_lpId)
	{
		lpId = p_lpId;
	}

	//getters
	public String getLinkId()
	{
		return linkId;
	}
	
	public String getObjId()
	{
		return objId;
	}
	
	public String getAssignedToId()
	{
		return assignedToId;
	}
	
	public String getIpId()
	{
		return ipId;
	}
	
	public String getLpId()
	{
		return lpId;
	}

	/////////////////////////////////////////////
	////////////////// RUN SQL //////////////////
	/////////////////////////////////////////////
	public int runUpdate(PreparedStatement ps) throws RepositoryException {

	//set params
		int itr = params.size() + 1;


	try { 
		//set params
	    for (int i = 1; i < itr; i++) {
	      // Keys must run with no gaps from PARAM1, because a missing key unboxes null and the
	      // exception is wrapped as RepositoryException. Zero or negative values are bound as SQL
	      // NULL.
	      int objectType = ((Integer)params.get("PARAM"+i)).intValue();
		//if not positive -> set null
		if(objectType > 0)
		      ps.setInt(i, objectType);
		else
			ps.setNull(i, java.sql.Types.INTEGER); 	
	      }
	    }

	catch (SQLException e) { throw new RepositoryException(200, 2, false, e.getMessage()); }
	catch (Exception e) { throw new RepositoryException( 200, 2, false, e.getMessage()); }

	// With two params itr is 3, so the result is 3 when hasParams is true and 0 otherwise.
	return hasParams == true ? itr : 0;
	}

	public String getSql() {
		return sql;
	}

	public void prepareObjLinkInsert(String p_sObjId, String p_sAssignedTo, String p_sIpId, String p_sLpId)
	{
		hasParams = new Boolean(false);

		// LID comes from the sequence, so only the four placeholders are bound, in the order
		// object, assigned-to, IP, LP.
		sql = "INSERT INTO tblObjLinks "+
				"(LID, ObjID, AssignedToID, IPID, LPID )" +
			 "VALUES " +
					"(tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)";
			
		// new Integer(String) throws NumberFormatException on null or non-numeric input, before
		// sql or params are complete. The map is not cleared here, and keys PARAM1 to PARAM4
		// overwrite any earlier values.
		params.put("PARAM1", new Integer(p_sObjId));
		params.put("PARAM2", new Integer(p_sAssignedTo));

		//IP ID
		if(p_sIpId == null) p_sIpId = "0";
		// A null IP becomes "0" and then Integer 0, which runUpdate binds as setNull(3, INTEGER).
		params.put("PARAM3", new Integer(p_sIpId));

		//LP ID
		if(p_sLpId == null) p_sLpId = "0";
		params.put("PARAM4", new Integer(p_sLpId));
	}

	public void prepareParentChildInsert(String p_sCId, String p_sPId)
	{
		hasParams = new Boolean(false);
		// Clearing drops any PARAM3 and PARAM4 left by a link insert, which would otherwise be
		// bound to placeholders that do not exist.
		params.clear();

		sql = "INSERT INTO tblParentChild "+
				"(ParentID, ObjID) " +
			 "VALUES (?, ?)";
			
		// The parent binds first and the child second, the reverse of the argument order.
		params.put("PARAM1", new Integer(p_sPId));
		params.put("PARAM2", new Integer(p_sCId));
	}

	public void loadResult(ResultSet rs) throws RepositoryException {

		try {
			//set the fields from the row
			setLinkId(String.valueOf(rs.getInt("LID")));
			setObjId(String.valueOf(rs.getInt("ObjID")));
			setAssignedToId(String.valueOf(rs.getInt("AssignedToID")));
			setIpId(String.valueOf(rs.getInt("IPID")));
			setLpId(String.valueOf(rs.getInt("LPID")));
			}
		catch (SQLException e) { String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }
		catch (Exception e){ String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }

		}

	/**
	 * Copies the five row fields only, so the clone starts with null sql and an empty params map.
	 */
	public Object clone() {
		//make a new mapping and load clone
		HYAReposObjMapping hyaspoolLocal = new HYAReposObjMapping();
		hyaspoolLocal.setAssignedToId(this.getAssignedToId());
		hyaspoolLocal.setObjId(this.getObjId());
		hyaspoolLocal.setIpId(this.getIpId());
		hyaspoolLocal.setLinkId(this.getLinkId());
		hyaspoolLocal.setLpId(this.getLpId());
	
		return hyaspoolLocal;
		}
}
