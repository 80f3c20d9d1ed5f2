/*
 * Holds one object link row: which object is linked, to which assignee, with which instance
 * permission and optional link property record. loadResult fills it from a joined result row and
 * derives the assignee's name and kind, and runUpdate binds the four foreign keys as integers.
 * clone and copyFrom convert to and from the common HYASecObjLink, carrying the nested
 * HYASecMSSQLObjLinkProps along.
 */
package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see HYASecObjLink
 */
public class HYASecMSSQLObjLink implements SqlTask, Serializable {

	//Attributes Description
    protected String                     m_strLID			= null;
    protected String	     			 m_strObjID			= null;
	protected String					 m_strAssignedToID	= null;
	protected String					 m_strAssignedToName= null;
	protected String					 m_strAssignedToType= null;
	protected String					 m_strIPID			= null;
	protected String					 m_strInstPermName	= null;
	protected String					 m_strLPID			= null;
	/**
	 * Nested property record; reset always installs a fresh instance, and clone and copyFrom
	 * dereference it, so it must be non-null when they run.
	 */
	protected HYASecMSSQLObjLinkProps  m_MSSQLLinkProps   = null;
	

	public HYASecMSSQLObjLink (){ reset(); }

	/**
	 * Gives this object its own new link-props instance, which copyFrom then fills, so a copy
	 * never shares that object with its source.
	 */
	protected void reset() {
	    m_strLID	        = 	null;
    	m_strObjID	    	=	null;
		m_strAssignedToID	=	null;
		m_strAssignedToName	=	null;
		m_strIPID			=	null;
		m_strInstPermName	=	null;
		m_strLPID			= 	null;
		m_MSSQLLinkProps		= new HYASecMSSQLObjLinkProps();
	}

	public void loadResult (ResultSet rs) throws RepositoryException {
		try{
					
			// Integer columns read SQL NULL as 0, so these IDs become "0"; LPID is read with
			// getString instead, so a missing property link stays null and runUpdate later binds
			// it as SQL NULL.
			setLID  	    	(Integer.toString(rs.getInt("LID")) );
    		setObjID  			(Integer.toString(rs.getInt("ObjID")) );
			setAssignedToID     (Integer.toString(rs.getInt("AssignedToID")) );
			setIPID				(Integer.toString(rs.getInt("IPID")));
			setLPID				(rs.getString("LPID"));

			setInstPermName( rs.getString("Name") );

			// Example: UserName "alpha" gives name alpha and type User whatever UserGroupName
			// holds; UserName null and UserGroupName "beta" gives beta and UserGroup; both null
			// give N.A. and Other. The user column is checked first, so it wins when both are set.
			String strUserName = rs.getString("UserName");
			String strUserGroupName = rs.getString("UserGroupName");

			if (strUserName != null) {
				setAssignedToName (strUserName);
      			setAssignedToType ("User");
    		} else if (strUserGroupName != null) {
      			setAssignedToName (strUserGroupName);
      			setAssignedToType ("UserGroup");
    		} else {
      			setAssignedToName("N.A.");
      			setAssignedToType ("Other");
    		}		

		} catch (SQLException se) {
			String msg = se.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		} catch (Exception e) {
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		}
	}

	/**
	 * Binds ObjID, AssignedToID, IPID and LPID in that order; LID is not bound. A null or
	 * non-numeric ID makes parseInt throw NumberFormatException, which the generic catch wraps in
	 * RepositoryException. Always returns 0.
	 */
	public int runUpdate (PreparedStatement ps) throws RepositoryException {
		int i = 1;

		try {
			ps.setInt( i++, Integer.parseInt(getObjID()));
			ps.setInt( i++, Integer.parseInt(getAssignedToID()));
 			ps.setInt( i++, Integer.parseInt(getIPID()));
    		   		
			if (getLPID()==null)
				ps.setNull(i++, java.sql.Types.INTEGER);
			else
		    	ps.setInt( i++, Integer.parseInt(getLPID()));
		    
		} catch (SQLException se) {
			String msg = se.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		} catch (Exception e) {
			String msg = e.getMessage();
			throw new RepositoryException (200, 2,
				false, msg);
		}
		
		return 0;
	}

	public void setLID (String id){ m_strLID = id; }
  	public String getLID (){ return m_strLID; }
	
	public void setObjID (String id){ m_strObjID = id; }
	public String getObjID (){ return m_strObjID; }
  
  	public void setAssignedToID (String id) { m_strAssignedToID = id; }
  	public String getAssignedToID () { return m_strAssignedToID; }
  
  	public void setAssignedToName (String name) { m_strAssignedToName = name; }
  	public String getAssignedToName () { return m_strAssignedToName; }
  
  	public void setAssignedToType (String type) { m_strAssignedToType = type; }
  	public String getAssignedToType () { return m_strAssignedToType; }
  
  	public void setIPID (String id) { m_strIPID = id; }
  	public String getIPID () { return m_strIPID; }
	  
  	public void setInstPermName (String name) { m_strInstPermName = name; }
  	public String getInstPermName () { return m_strInstPermName; }
  
  	public void setLPID (String id) { m_strLPID = id; }
  	public String getLPID () { return m_strLPID; }

	/**
	 * Accepts null; both branches store the argument as given.
	 */
	public void setLinkProps (HYASecMSSQLObjLinkProps props) { 
		
		if (props != null)
			m_MSSQLLinkProps = props; 
		else 
			m_MSSQLLinkProps = null;
	}
	public HYASecMSSQLObjLinkProps getLinkProps (){ return m_MSSQLLinkProps; }

	public Object clone() {
		HYASecObjLink myCopy		= new HYASecObjLink();
	      
		myCopy.setLinkID( getLID() );
		myCopy.setObjectID( getObjID() );
		myCopy.setAssignedToID( getAssignedToID() );
		myCopy.setAssignedToName( getAssignedToName() );
		myCopy.setAssignedToType( getAssignedToType() );
		myCopy.setInstancePermissionID( getIPID() );
		myCopy.setInstancePermissionName( getInstPermName() );
		myCopy.setLinkPropertyID( getLPID() );
		
		// The nested props are cloned into the common HYASecObjLinkProps type, so the copy gets
		// its own property object.
		myCopy.setSecObjLinkProps( (HYASecObjLinkProps)m_MSSQLLinkProps.clone() );

		return myCopy; 
	}

	/**
	 * reset runs first, so the fresh link-props object receives the source's properties through
	 * copyFrom instead of referencing them.
	 */
	public void copyFrom(HYASecObjLink copyFrom) {
		reset();
	      
		setLID ( copyFrom.getLinkID() );
		setObjID ( copyFrom.getObjectID() );
		setAssignedToID ( copyFrom.getAssignedToID() );
		setAssignedToName ( copyFrom.getAssignedToName() );
		setAssignedToType ( copyFrom.getAssignedToType() );
		setIPID ( copyFrom.getInstancePermissionID() );
		setInstPermName ( copyFrom.getInstancePermissionName() );
		setLPID ( copyFrom.getLinkPropertyID() );
		
		m_MSSQLLinkProps.copyFrom( copyFrom.getSecObjLinkProps() );
				
	}
	
}
