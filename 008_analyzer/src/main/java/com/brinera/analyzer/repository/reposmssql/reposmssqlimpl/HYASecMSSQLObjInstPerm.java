/*
 * Carries one instance permission row, an IPID and a name, between JDBC and memory: loadResult
 * reads both columns, runUpdate binds only the name, and clone converts the state into the common
 * HYASecObjInstPerm type rather than into this class.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecObjInstPerm
 * @see HYASecMSSQLObjTypePerm
 * @see HYASecMSSQLRole
 * @see HYASecMSSQLUser
 * @see HYASecMSSQLUserGrp
 * @see HYASecMSSQLObjLink
 * @see HYASecMSSQLObjLinkProps
 * @see HYASecMSSQLUserCredential
 */
public class HYASecMSSQLObjInstPerm implements SqlTask, Serializable {

	//Attributes Description
    protected String                    m_strIPID     					= null;
	protected String         			m_strName     					= null;

	public HYASecMSSQLObjInstPerm (){ reset(); }

	protected void reset(){
	    m_strIPID     					= null;
	    m_strName     					= null;
	}


	/**
	 * An IPID of SQL NULL reads as 0 and is stored as "0"; any failure is rethrown as
	 * RepositoryException with codes 200 and 2, carrying only the message.
	 */
	public void loadResult (ResultSet rs) throws RepositoryException {
		try{
			setIPID( String.valueOf( rs.getInt("IPID")) );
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
	 * Binds the name as parameter 1; the IPID is not bound here. Always returns 0.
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

	public void setIPID (String id){ m_strIPID = id; }
	public void setName (String name){ m_strName = name; }

	public String    getIPID (){ return m_strIPID; }
	public String 	 getName (){ return m_strName; }
	
	/**
	 * The copy is of type HYASecObjInstPerm, not this class; the ID and name move over through
	 * that type's own setter names.
	 */
	public Object clone() {
		HYASecObjInstPerm myCopy		= new HYASecObjInstPerm();
	      
		myCopy.setInstancePermissionID( getIPID() );
		myCopy.setInstancePermissionName( getName() );
	    
		return myCopy;
	}	
}
