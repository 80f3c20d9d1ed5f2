/*
 * Carries one role row, an RID and a name, between JDBC and the common HYASecRole type. loadResult
 * and runUpdate handle the database side, while clone and copyFrom convert out to HYASecRole and
 * back, so the two types can round-trip a role.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecRole
 * @see HYASecMSSQLObjInstPerm
 * @see HYASecMSSQLObjTypePerm
 * @see HYASecMSSQLUser
 * @see HYASecMSSQLUserGrp
 * @see HYASecMSSQLObjLink
 * @see HYASecMSSQLObjLinkProps
 * @see HYASecMSSQLUserCredential
 */
public class HYASecMSSQLRole implements SqlTask, Serializable {

	//Attributes Description
    protected String                    m_strRID     	  	= null;
	protected String         			m_strName     		= null;

	public HYASecMSSQLRole (){ reset(); }

	protected void reset(){
	    m_strRID     			= null;
	    m_strName     			= null;
	}


	/**
	 * A SQL NULL RID reads as 0 and is stored as "0"; failures are rethrown as RepositoryException
	 * with codes 200 and 2, carrying only the message.
	 */
	public void loadResult (ResultSet rs) throws RepositoryException {
		try{
			setRID( String.valueOf( rs.getInt("RID")) );
			setName( rs.getString("Name") );

		} catch (SQLException se) {
			throw new RepositoryException (200, 2,
				false, se.getMessage());
		} catch (Exception e) {
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		}
	}

	/**
	 * Binds the name as parameter 1 only; the RID is not bound. Always returns 0.
	 */
	public int runUpdate (PreparedStatement ps) throws RepositoryException {
		int i = 1;
	//1. Name
		try {

			ps.setString( i++, getName());

		} catch (SQLException se) {
			throw new RepositoryException (200, 2,
				false, se.getMessage());
		} catch (Exception e) {
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		}

		return 0;
	}

	public void setRID (String id){ 			m_strRID = id; }
	public void setName (String name){ 			m_strName = name; }

	public String    getRID (){ return m_strRID; }
	public String 	 getName (){ return m_strName; }
	
	public Object clone() {
		HYASecRole myCopy		= new HYASecRole();
	      
		myCopy.setRoleID(getRID());
		myCopy.setRoleName(getName());
	    
		return myCopy;
	}	

	/**
	 * reset clears both fields before the copy, so nothing from an earlier role survives.
	 */
	public void copyFrom(HYASecRole copyFrom) {
		reset();
	      
		setRID( copyFrom.getRoleID());
		setName( copyFrom.getRoleName());
				
	}
	
}
