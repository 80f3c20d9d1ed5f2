/*
 * Holds one link between an object and the user or group it is assigned to, with an instance
 * permission and a link properties record. It moves that link between JDBC rows, prepared
 * statements and the common HYASecObjLink type. sqlParse fills the fields from a row and takes the
 * assignee name and type from whichever of two name columns is set. sqlFill binds the numeric ids
 * for writing, and validate checks the ids the table needs. clone converts to HYASecObjLink, and
 * copy reads back from one; the link properties go through HYASecOracleObjLinkProps both ways.
 */
package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class HYASecOracleObjLink implements IHYASQLParse, java.io.Serializable
{
   /**
    * The ids are kept as decimal strings and parsed back with Integer.parseInt in sqlFill, so any
    * id that sqlFill binds must hold digits only.
    */
   protected String m_strLID; 
   protected String m_strObjID; 
   protected String m_strAssignedToID; 
   protected String m_strAssignedToName; 
   protected String m_strAssignedToType; 
   protected String m_strIPID; 
   protected String m_strInstPermName; 
   protected String m_strLPID; 
   /**
    * init always puts a fresh properties object here, and clone and copy call methods on it, so it
    * must be non-null when either of them runs.
    */
   protected HYASecOracleObjLinkProps m_OracleLinkProps; 

	// *********** Constructors/Destructors *******************************************/
	public HYASecOracleObjLink()
   {
   	super();
   	init();
 	}
   
   /**
    * Takes each field value from objlink, but the link properties object is shared with objlink
    * rather than copied. The object that init created is replaced.
    */
   public HYASecOracleObjLink(HYASecOracleObjLink objlink)
	{
   	super();
   	init();
		m_strLID = objlink.getLinkID();
		m_strObjID = objlink.getObjectID();
		m_strAssignedToID = objlink.getAssignedToID();
		m_strAssignedToName = objlink.getAssignedToName();
		m_strAssignedToType = objlink.getAssignedToType();
		m_strIPID = objlink.getInstPermID();
		m_strInstPermName = objlink.getInstPermName();
		m_strLPID = objlink.getLinkPropsID();
		m_OracleLinkProps = objlink.getLinkProps();
	}

	/** ****************************************************************************
	 * Initializes instance.
	 * Must be overridden by derived classes if new attributes are defined within.
	 *******************************************************************************/
	protected void init()
   {
		m_strLID = null;
		m_strObjID = null;
		m_strAssignedToID = null;
		m_strAssignedToName = null;
		m_strIPID = null;
		m_strInstPermName = null;
		m_strLPID = null;
		m_OracleLinkProps = new HYASecOracleObjLinkProps();
   }
   
   /** ********************************************************************************/
   /** ***************						Operations 								***************/
   /** ********************************************************************************/
   
   /** ********************************************************************************
   	*	Validates object consistency.
   	*	@param accessProcess      int - name of the process in which the validate method is called
   	*
   	*	@return bValid			  Boolean TRUE if the object is valid, otherwise FALSE
   */
   
   public Boolean validate(int accessProcess) 
  	{
		Boolean bValid = new Boolean (false);
		
		// Only accessProcess 2 also needs a link id. For example, a link with object id "5",
		// assignee id "7" and no link id passes for any other value but fails for 2.
		if(accessProcess == 2){
			if (m_strLID == null)  // Id is a NOT NULL column in the database
			{ return bValid;}
		}
	   if (m_strObjID == null)  // Id is a NOT NULL column in the database
		{ return bValid;}

	   if (m_strAssignedToID == null)  // Id is a NOT NULL column in the database
		{ return bValid;}
                      
		return Boolean.TRUE;
	} 
   
   
   
   	/** ********************************************************************************
   	*	Fills this class with the attributes from the database.
   	*	@param rs ResultSet
   	*   @throws HYAReposException
   	*/
   
   public void sqlParse(ResultSet rs) throws HYAReposException
   {
   	String strTmp1,strTmp2;
   	
   	try
   	{
			// getInt turns a NULL id column into 0, which is stored as "0". LPID is read with
			// getString, so a NULL stays null, and sqlFill later binds it as an INTEGER SQL NULL.
			this.setLinkID(Integer.toString(rs.getInt("LID")));
			this.setObjectID(Integer.toString(rs.getInt("ObjID")));
			this.setAssignedToID(Integer.toString(rs.getInt("AssignedToID")));
			this.setInstPermID(Integer.toString(rs.getInt("IPID")));
			this.setInstPermName(rs.getString("Name"));
			this.setLinkPropsID(rs.getString("LPID"));

			strTmp1 = rs.getString("UserName");
			strTmp2 = rs.getString("UserGroupName");
			
			// UserName wins when both names are set. For example, UserName null and UserGroupName
			// "Admins" gives name "Admins" and type "UserGroup". If both are null, the name is
			// "N.A." and the type is "Other".
			if (strTmp1 != null)
			{
				this.setAssignedToName(strTmp1);
				this.setAssignedToType("User");
			}
			else if(strTmp2 != null)
			{
				this.setAssignedToName(strTmp2);
				this.setAssignedToType("UserGroup");
			}
			else
			{
				this.setAssignedToName("N.A.");
				this.setAssignedToType("Other");
			}
		} 
		
		catch (java.sql.SQLException e)
		{ String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
				false,strMsg);
		} 
		
		catch (Exception e)
		{ 
			String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
				false,strMsg);
		} 
   }
   
   
   	/** ********************************************************************************
   	*	Fills the PreparedStatement from the Attributes in this class.
   	*	@param pstmtForFill PreparedStatement
   	*   @throws HYAReposException
   	*/
   
   public int sqlFill(PreparedStatement pstmtForFill) throws HYAReposException
   {
		int		intBindVarCnt = 1;
		
   	try
   	{
			// Binds object id, assignee id, permission id and link properties id from position 1
			// in that order; the link id, names and type are not bound. A null or non-numeric id
			// makes parseInt throw NumberFormatException, and the generic catch turns that into
			// HYAReposException(200, 2).
			pstmtForFill.setInt(intBindVarCnt++,Integer.parseInt(this.getObjectID()));
			pstmtForFill.setInt(intBindVarCnt++,Integer.parseInt(this.getAssignedToID()));
			pstmtForFill.setInt(intBindVarCnt++,Integer.parseInt(this.getInstPermID()));
			if (this.getLinkPropsID() == null)
				pstmtForFill.setNull(intBindVarCnt++,java.sql.Types.INTEGER);
			else
				pstmtForFill.setInt(intBindVarCnt++,Integer.parseInt(this.getLinkPropsID()));
		} // try
		catch (java.sql.SQLException e)
		{ String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
				false,strMsg);
		} // catch
		catch (Exception e)
		{ String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
				false,strMsg);
		} // catch
		
		// The result is always 0, whatever was bound.
		return 0;
   }    
   	
   /** ********************************************************************************/
   /** ****************					Accessors								  ***************/
   /** ********************************************************************************/
   
   public void setLinkID(java.lang.String strLID)
   { m_strLID = strLID; }

   public java.lang.String getLinkID()
   { return m_strLID; }
   
   public void setObjectID(java.lang.String strObjID)
   { m_strObjID = strObjID; }
   
   public java.lang.String getObjectID()
   { return m_strObjID; }
   
   public void setAssignedToID(java.lang.String strAssignedToID)
   { m_strAssignedToID = strAssignedToID; }
   
   public java.lang.String getAssignedToID()
   { return m_strAssignedToID; }
   
   public void setAssignedToName(java.lang.String strAssignedToName)
   { m_strAssignedToName = strAssignedToName; }
   
   public java.lang.String getAssignedToName()
   { return m_strAssignedToName; }
   
   public void setAssignedToType(java.lang.String strAssignedToType)
   { m_strAssignedToType = strAssignedToType; }
   
   public java.lang.String getAssignedToType()
   { return m_strAssignedToType; }
   
   public void setInstPermID(java.lang.String strInstPermID)
   { m_strIPID = strInstPermID; }
   
   public java.lang.String getInstPermID()
   { return m_strIPID; }
   
   public void setInstPermName(java.lang.String strInstPermName)
   { m_strInstPermName = strInstPermName; }
   
   public java.lang.String getInstPermName()
   { return m_strInstPermName; }
   
   public void setLinkPropsID(java.lang.String strLinkPropsID)
   { m_strLPID = strLinkPropsID; }
   
   public java.lang.String getLinkPropsID()
   { return m_strLPID; }
   
   /**
    * Both branches store the argument, so passing null leaves the field null.
    */
   public void setLinkProps(HYASecOracleObjLinkProps linkprops)
   { 
   	if (linkprops != null)
    		m_OracleLinkProps = linkprops;
   	else
   		m_OracleLinkProps = null;
   }
   
   public HYASecOracleObjLinkProps getLinkProps()
   { return m_OracleLinkProps; }
   
	/** **********************************************************************************
	 Clones the HYASecOracleObjLink.
	 @throws none
	 */
	public Object clone()
	{
		// The result is a HYASecObjLink, not this class. The link properties are cloned through
		// HYASecOracleObjLinkProps.clone and cast to HYASecObjLinkProps, so that clone must return
		// an object of that type.
		HYASecObjLink objLink = new HYASecObjLink();
		objLink.setLinkID(this.getLinkID());
		objLink.setObjectID(this.getObjectID());
		objLink.setAssignedToID(this.getAssignedToID());
		objLink.setAssignedToName(this.getAssignedToName());
		objLink.setAssignedToType(this.getAssignedToType());
		objLink.setInstancePermissionID(this.getInstPermID());
		objLink.setInstancePermissionName(this.getInstPermName());
		objLink.setLinkPropsID(this.getLinkPropsID());
		objLink.setLinkProps((HYASecObjLinkProps)m_OracleLinkProps.clone());
		
		return objLink;
	}

   	/** **********************************************************************************
    Copies the HYASecObjLink.
    @throws none
    */
	public void copy(HYASecObjLink en)
	{
		// init first installs a fresh properties object, which copy then fills from
		// en.getLinkProps. After this, the object does not share its properties with en.
		this.init();
		this.setLinkID(en.getLinkID());
		this.setObjectID(en.getObjectID());
		this.setAssignedToID(en.getAssignedToID());
		this.setAssignedToName(en.getAssignedToName());
		this.setAssignedToType(en.getAssignedToType());
		this.setInstPermID(en.getInstancePermissionID());
		this.setInstPermName(en.getInstancePermissionName());
		this.setLinkPropsID(en.getLinkPropsID());
		this.m_OracleLinkProps.copy(en.getLinkProps());
	}
}
