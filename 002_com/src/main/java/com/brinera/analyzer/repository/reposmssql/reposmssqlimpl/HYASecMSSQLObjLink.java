package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**Object Links connect security objects to users or user groups*/
public class HYASecMSSQLObjLink implements IHYASQLParse, Serializable{
	
	/**The link ID*/													
	protected String m_strLID;
	/**the object ID of the object to be secured*/													
	protected String m_strObjID;
	/**the user or group that connects to the object*/														
	protected String m_strAssignedToID;
	/**the user or groups name*/														
	protected String m_strAssignedToName;
	/**the user or groups type*/														
	protected String m_strAssignedToType;
	/**the permission assigned to the object for the
         *user/group assigned to the object
         */													
	protected String m_strIPID;
    
    /**the permission name*/	 
	protected String m_strInstPermName;
	/**the link properties ID*/																						
	protected String m_strLPID;
	
	/**the link properties*/
	protected HYASecMSSQLObjLinkProps m_MSSQLLinkProps;
	
	public HYASecMSSQLObjLink(){
		init();
	}
	
	public HYASecMSSQLObjLink(HYASecMSSQLObjLink src)
	{
		init();
		// The props object is shared with src, not copied, so changes to one link's props show in
		// the other.
		m_strLID  = src.getLinkID();
		m_strObjID = src.getObjectID();
		m_strAssignedToID = src.getAssignedToID();
		m_strAssignedToName = src.getAssignedToName();
		m_strAssignedToType = src.getAssignedToType();
		m_strIPID = src.getInstPermID();
		m_strInstPermName = src.getInstPermName();
		m_strLPID = src.getLinkPropsID();
		m_MSSQLLinkProps = src.getLinkProps();
	}
	
	/*Override to set default values*/
	protected void init(){
		m_strLID  = null;
		m_strObjID = null;
		m_strAssignedToID = null;
		m_strAssignedToName = null;
		m_strIPID = null;
		m_strInstPermName = null;
		m_strLPID = null;
		// A fresh props object is created so copy() always has one to fill, even after
		// setLinkProps(null).
		m_MSSQLLinkProps = new HYASecMSSQLObjLinkProps();
	}
    
    /*
	 * This validates that the required IDs are set; action 2 also needs the link ID  
     * @param int: action flag indicating what kind of db action will be performed 
     * after the validation consumed
	 */
	public Boolean validate(int actionType)
	{
		Boolean b = new Boolean(false);
		// Action type 2 additionally needs the link ID. Every action type needs the object and
		// assigned-to IDs.
		if(actionType == 2 && m_strLID == null)
			return b;
		
		if(m_strObjID == null)
			return b;
		
		if(m_strAssignedToID == null)
			return b;
		
		return b.TRUE;
	}
	
	/**Method override from the IHYASQLParse interface. This method parses the data from the data layer
     *and fills the objects attributes
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlParse(ResultSet)
	 */
	public void sqlParse(ResultSet results) throws HYAReposException{
		try{
			// getInt maps SQL NULL to 0, so these IDs become "0", never null.
			setLinkID(Integer.toString(results.getInt("LID")));
			setObjectID(Integer.toString(results.getInt("ObjID")));
			setAssignedToID(Integer.toString(results.getInt("AssignedToID")));
			setInstPermID(Integer.toString(results.getInt("IPID")));
			// LPID is read as a string, so NULL stays null, and sqlFill then binds it as NULL
			// INTEGER.
			setLinkPropsID(results.getString("LPID"));
			setInstPermName(results.getString("Name"));
            
			String userName = results.getString("UserName");
			String userGroupName = results.getString("UserGroupName");
			
			// A user name wins when both names are present. With neither, the name is "N.A." and
			// the type is "Other".
			if(userName != null){
				setAssignedToName(userName);
				setAssignedToType("User");
			}else if(userGroupName != null){
				setAssignedToName(userGroupName);
				setAssignedToType("UserGroup");
			}else{
				setAssignedToName("N.A.");
				setAssignedToType("Other");
			}//end if(userName != null...)
		}catch (SQLException e){
			String strMsg = e.getMessage();
			throw new HYAReposException(
			        200, 
			        2,
			        false,
			        strMsg);
		
		}catch (Exception e){
			String strMsg = e.getMessage();
			throw new HYAReposException(
				    200, 
				    2,
				    false,
				    strMsg);
		}
	}//end sqlParse
	
	/** This method fills the prepared statement with the SQL parameters.
	 * @see com.brinera.analyzer.utils.sql.IHYASQLParse#sqlFill(PreparedStatement)
     *
     * @param PreparedStatement
     *
     * @return int: always 0
	 */
	public int sqlFill(PreparedStatement sqlStatement) throws HYAReposException{
		// Binds four parameters in order: object ID, assigned-to ID, permission ID, link props ID.
		// The link ID is not bound. Always returns 0.
		int pNum = 1;
		try{
			// A null or non-numeric ID makes parseInt throw, which is reported as
			// HYAReposException.
			sqlStatement.setInt(pNum++, Integer.parseInt(getObjectID()));
			sqlStatement.setInt(pNum++, Integer.parseInt(getAssignedToID()));
			sqlStatement.setInt(pNum++, Integer.parseInt(getInstPermID()));
			
			if(getLinkPropsID() == null){
				sqlStatement.setNull(pNum++, Types.INTEGER);
			}
			else{
				sqlStatement.setInt(pNum++, Integer.parseInt(getLinkPropsID()));
			}
		}catch(SQLException e){
			String strMsg = e.getMessage();
			throw new HYAReposException(
			        200, 
			        2,
			        false,
			        strMsg);
		}catch(Exception e){
			String strMsg = e.getMessage();
			throw new HYAReposException(
			        200, 
			        2,
			        false,
			        strMsg);
		}
		return 0;
	}//end sqlFill
	
	/**getters and setters*/
	public void setLinkID(String strLID){ m_strLID = strLID; }
	public String getLinkID(){ return m_strLID; }
	public void setObjectID(String strObjID){ m_strObjID = strObjID; }
	public String getObjectID(){ return m_strObjID; }
	public void setAssignedToID(String strID){ 
		m_strAssignedToID = strID;
	}
	public String getAssignedToID(){ return m_strAssignedToID; }
	public void setAssignedToName(String strN){ m_strAssignedToName = strN; }
	public String getAssignedToName(){ return m_strAssignedToName; }
	public void setAssignedToType(String strT){ m_strAssignedToType = strT; }
	public String getAssignedToType(){ return m_strAssignedToType; }
	public void setInstPermID(String strIPID){ m_strIPID = strIPID; }
	public String getInstPermID(){ return m_strIPID; }
	public void setInstPermName(String strN){ m_strInstPermName = strN; }
	public String getInstPermName(){ return m_strInstPermName; }
	public void setLinkPropsID(String strLPID){ m_strLPID = strLPID; }
	public String getLinkPropsID(){ return m_strLPID; }
	
	public void setLinkProps(HYASecMSSQLObjLinkProps objLinkProps){ 
		if(objLinkProps != null)
			m_MSSQLLinkProps = objLinkProps;
		else
			m_MSSQLLinkProps = null;
	}
	public HYASecMSSQLObjLinkProps getLinkProps(){ return m_MSSQLLinkProps; }
	
	/**clone this object*/
	public Object clone(){
		// The result is the base HYASecObjLink, not this class.
		HYASecObjLink mssqlObjLink = new HYASecObjLink();
		mssqlObjLink.setLinkID(this.getLinkID());
		mssqlObjLink.setObjectID(this.getObjectID());
		mssqlObjLink.setAssignedToID(this.getAssignedToID());
		mssqlObjLink.setAssignedToName(this.getAssignedToName());
		mssqlObjLink.setAssignedToType(this.getAssignedToType());
		mssqlObjLink.setInstancePermissionID(this.getInstPermID());
		mssqlObjLink.setInstancePermissionName(this.getInstPermName());
		mssqlObjLink.setLinkPropsID(this.getLinkPropsID());
		// Link props must be non-null here. HYASecMSSQLObjLinkProps.clone returns a
		// HYASecObjLinkProps, so the cast holds.
		mssqlObjLink.setLinkProps((HYASecObjLinkProps)this.m_MSSQLLinkProps.clone());
		return mssqlObjLink;
	}
	
	/**copy a object into This*/
	public void copy(HYASecObjLink src){
		// init supplies a fresh props object that is then filled from src, so this link does not
		// share src's props. src and its props must be non-null.
		init();
		this.setLinkID(src.getLinkID());
		this.setObjectID(src.getObjectID());
		this.setAssignedToID(src.getAssignedToID());
		this.setAssignedToName(src.getAssignedToName());
		this.setAssignedToType(src.getAssignedToType());
		this.setInstPermID(src.getInstancePermissionID());
		this.setInstPermName(src.getInstancePermissionName());
		this.setLinkPropsID(src.getLinkPropsID());
		this.m_MSSQLLinkProps.copy(src.getLinkProps());
	}
}
