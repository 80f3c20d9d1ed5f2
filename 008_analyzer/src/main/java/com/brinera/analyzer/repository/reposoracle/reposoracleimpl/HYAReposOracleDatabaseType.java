/*
 * Holds one database-type row, a numeric id and a description, for the SqlTask flow. loadResult
 * reads DBTID and Descrip from a row, runUpdate binds them to a statement, and clone converts the
 * row into the common HYAReposDatabaseType.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposOracleDatabaseType implements Serializable, SqlTask  {

	//member variables
	protected int m_intDBTID;
	protected String m_strDescrip;
	
	/////////////////////////////////
	//- Constructor
	//- resetFields()
	//- runUpdate(PreparedStatement ps)
	//- loadResult(ResultSet rs)
	//- clone()
	//- getters / setters
	/////////////////////////////////
	
	//constructor
	public HYAReposOracleDatabaseType() {
		resetFields();
		}

	//reset
	protected void resetFields() {

		// -1 marks "no id"; runUpdate checks for it to decide whether the id is bound at all.
		m_intDBTID = -1;
		m_strDescrip = null;
		}
	
	/////////////////////////////////////////////
	////////////////// RUN SQL //////////////////
	/////////////////////////////////////////////
	public int runUpdate(PreparedStatement ps) throws RepositoryException {
	
	    int itr = 0;
	    
	    // With id -1 the id is skipped and the description binds to parameter 1; otherwise, e.g.
	    // id 4, setInt(1, 4) runs and the description binds to parameter 2.
	    try { 
		//over all elements
		
		//1-- db type id
		if(m_intDBTID != -1)
			ps.setInt(++itr, getDbTypeId());
		
		//2-- sDescription
		ps.setString(++itr, getDescrip());
	    }
	    catch (SQLException e) { String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }   
	    catch (Exception e) { String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }
	    
	    // Returns 0 whichever case ran; the bound count in itr is not passed back.
	    return 0;
	}

	public void loadResult(ResultSet rs) throws RepositoryException {

	    // getInt gives 0 for SQL NULL, so a NULL DBTID loads as 0 rather than the -1 default.
	    try { 
        	//1-- DBTID column
	       	setDbTypeId(rs.getInt("DBTID"));

        	//2-- Descrip column
		setDescrip(rs.getString("Descrip"));	
		}
	    catch (SQLException e) { String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }
	    catch (Exception e){ String errorMsg = e.getMessage(); throw new RepositoryException( 200, 2, false, errorMsg); }
	}

	//set Type Identifier
	public void setDbTypeId(int p_TID)
	{
	    m_intDBTID = p_TID;
	}
	
	//get Type Identifier
	public int getDbTypeId()
	{
	    return m_intDBTID;
	}
	
	//set Description
	public void setDescrip(String p_strDesc)
	{
	    m_strDescrip = p_strDesc;
	}
	
	//get Description
	public String getDescrip()
	{
	    return m_strDescrip;
	}
	
	//clone
	public Object clone() {
	    //make a new database type and load clone
	    HYAReposDatabaseType hyaspoolLocal = new HYAReposDatabaseType();
	    // The copy is the common HYAReposDatabaseType, filled through its setTypeId and
	    // setDescription, not another instance of this class.
	    hyaspoolLocal.setTypeId(this.getDbTypeId());
	    hyaspoolLocal.setDescription(this.getDescrip());
	
	    return hyaspoolLocal;
	}
}
