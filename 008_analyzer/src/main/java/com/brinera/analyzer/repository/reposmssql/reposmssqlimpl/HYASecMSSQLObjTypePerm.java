/*
 * Carries one object type permission row, a PID and a name, between JDBC and memory: loadResult
 * reads both columns, runUpdate binds only the name, and clone converts the state into the common
 * HYASecObjTypePerm type rather than into this class.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecObjTypePerm
 * @see HYASecMSSQLObjInstPerm
 * @see HYASecMSSQLRole
 * @see HYASecMSSQLUser
 * @see HYASecMSSQLUserGrp
 * @see HYASecMSSQLObjLink
 * @see HYASecMSSQLObjLinkProps
 * @see HYASecMSSQLUserCredential
 */
public class HYASecMSSQLObjTypePerm implements SqlTask, Serializable {

	//Attributes Description
    protected String                    m_strPID     	  	= null;
	protected String         			m_strName     		= null;

	public HYASecMSSQLObjTypePerm (){ reset(); }

	protected void reset(){
	    m_strPID     			= null;
	    m_strName     			= null;
	}


	/**
	 * A SQL NULL PID reads as 0 and is stored as "0"; every failure is rethrown as
	 * RepositoryException with codes 200 and 2, carrying only the message, not the cause.
	 */
	public void loadResult (ResultSet rs) throws RepositoryException {
		try{
			setPID( String.valueOf( rs.getInt("PID")) );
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
	 * Binds the name as parameter 1 and leaves the PID unbound; always returns 0.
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

	public void setPID (String id){ m_strPID = id; }
	public void setName (String name){ m_strName = name; }

	public String    getPID (){ return m_strPID; }
	public String 	 getName (){ return m_strName; }
	
	/**
	 * The copy is a HYASecObjTypePerm, not this class, with the PID and name set through that
	 * type's longer setter names.
	 */
	public Object clone() {
		HYASecObjTypePerm myCopy		= new HYASecObjTypePerm();
	      
		myCopy.setObjectTypePermissionID( getPID() );
		myCopy.setObjectTypePermissionName( getName() );
	    
		return myCopy;
	}	
}
