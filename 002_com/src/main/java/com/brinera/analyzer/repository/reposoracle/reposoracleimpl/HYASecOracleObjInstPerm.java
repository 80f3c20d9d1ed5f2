package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.security.common.HYASecObjInstPerm;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** ****************************************************************************
 * Security object that represents an object instance permission in the repository. 
 */
public class HYASecOracleObjInstPerm implements IHYASQLParse,java.io.Serializable
{
	/**
	 * Instance permission ID and name, both held as strings.
	 */
	protected String m_strIPID; 
	protected String m_strName; 

	// *********** Constructors/Destructors *******************************************************************/
	/** ****************************************************************************
	 * Constructs an object.
	 *******************************************************************************/
	public HYASecOracleObjInstPerm()
   {
   	super();
   	init();
 	}

	/** ****************************************************************************
	 * Initializes instance.
	 * Must be overridden by derived classes if new attributes are defined within.
	 *******************************************************************************/
	protected void init()
   {
		// Both fields start null, which validate rejects until they are set.
		m_strIPID = null;
		m_strName = null;
   }

	// *********** Operations *********************************************************************************/
	/** ********************************************************************************
	 * Validates object consistency.
	 * @param accessProcess int - predefined values 
	 * - Name of the process in wich th validate method is called (for example INSERT, DELETE, UPDATE, SELECT)
	 * @return Boolean TRUE if the object is valid, otherwise FALSE
	 *********************************************************************************** */
	public Boolean validate(int accessProcess) 
	{
		Boolean bValid = new Boolean (false);
		
			// accessProcess is not read; both fields are required for every process.
			if (m_strIPID == null) // Id is a NOT NULL column in the database
			{ return bValid;}
		
		if (m_strName == null)  //Name is a NOT NULL column in the database
		{ return bValid;}

		return Boolean.TRUE;
	} 
   
	/** ********************************************************************************
	 * Fills this class with the attributes from the database.
	 * @param rs ResultSet
	 * @throws  HYAReposException
	 * </pre> 
	 *********************************************************************************** */
	public void sqlParse(ResultSet rs) throws HYAReposException
	{
		try
   	{
			// IPID is read as an int, so a SQL NULL becomes "0" rather than null and passes
			// validate.
			this.setIPID(String.valueOf(rs.getInt("IPID")));
			this.setName(rs.getString("Name"));
		} 
		catch (java.sql.SQLException e)
		{ 
			throw new HYAReposException(200,2,
					false,e.getMessage());
		} 
  		catch (Exception e)
		{ 
  			String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
					false,strMsg);
		} 
	}
   
	/** ********************************************************************************
	 * Fills the object from the Attributes in this class.
	 * @param pstmtForFill
	 * PreparedStatement preparedStatement that will receive the data to be persisted
	 * @throws HYAReposException
	 *********************************************************************************** */
	public int sqlFill(PreparedStatement pstmtForFill) throws HYAReposException
   {
		int		intBindVarCnt = 1;
		
   	try
   	{
			// Only the name is bound, at position 1; the ID is not part of the statement's
			// parameters.
			pstmtForFill.setString(intBindVarCnt++,this.getName());
   	}
   	catch (java.sql.SQLException e)
   	{
   		throw new HYAReposException(200,2,
					false,e.getMessage());
   	}
   	catch (Exception e)
   	{
  			String strMsg = e.getMessage();
			throw new HYAReposException(200,2,
				false,strMsg);
   	}
		return 0;
   }

	// *********** Accessors **********************************************************************************/
	/** ******************************************************************************************
	 * Factory set method for the attribute m_strIPID
	 * @param strIPID String  
	 * Objects Instance permission id
	 * </PRE>
	 ***********************************************************************************************/
	public void setIPID(java.lang.String strIPID)
	{
		m_strIPID = strIPID; 
	}

	/** ******************************************************************************************
	 * Factory set method for the attribute m_strName
	 * @param strName String  
	 *	Objects Permission Instance name.
	 * </PRE>
	 ***********************************************************************************************/
	public void setName(java.lang.String strName)
	{
		m_strName = strName; 
	}

	/**
	 * Returns the instance permission ID of this object.
	 * @return String OracleID
	 * @throws none
	 */
	public java.lang.String getIPID()
	{
		return m_strIPID;
	}

	/**
	 * Returns the name of this object's instance permission.
	 * @return String OracleName
	 * @throws none
	 */
	public java.lang.String getName()
	{
		return m_strName;
	}


   /** **********************************************************************************
    Clones the HYASecOracleOjbInstPerm.
    @throws none
    */
	public Object clone()
	{
		// The clone is a HYASecObjInstPerm, not this Oracle class. Field names differ between the
		// two: IPID maps to InstancePermissionID, Name to InstancePermissionName.
		HYASecObjInstPerm en = new HYASecObjInstPerm();
		
		en.setInstancePermissionID(this.getIPID());
		en.setInstancePermissionName(this.getName());
		
		return en;
	}

   /** **********************************************************************************
    Copies the HYASecObjInstPerm.
    @throws none
    */
	public void copy(HYASecObjInstPerm en)
	{
		// init clears both fields before the source's values are copied in.
		this.init();
		this.setIPID(en.getInstancePermissionID());
		this.setName(en.getInstancePermissionName());
	}

}
