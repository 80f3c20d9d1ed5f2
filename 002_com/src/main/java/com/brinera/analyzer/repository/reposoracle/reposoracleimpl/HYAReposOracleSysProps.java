package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * One system property row: ID, name and value. An ID of -1 means the ID has not been set.
 */
public class HYAReposOracleSysProps implements java.io.Serializable,IHYASQLParse
{

	private int m_intSPID;
	private String m_strName;
	private String m_strPropValue;

	//*********** Constructors/Destructors ************************************************************************************/
	/** **********************************************************************************
	 *   Constructs a HYAReposOracleSysProps object.
	 *********************************************************************************** */
	public HYAReposOracleSysProps()
	{
		super();
		init();
	}
	/** **********************************************************************************
	 * Initializes instance.
	 * </pre>
	 ********************************************************************************** */
	protected void init()
	{
		// -1 marks an unset ID; validate rejects it only for access process 2.
		m_intSPID = -1;
		m_strName = null;
		m_strPropValue= null;
	}

	//*********** Operations ************************************************************************************/
	/** ********************************************************************************
	* Validates object consistency.
	* <p>
	* @param accessProcess int - predefined values
	* <p>Name of the process in wich th validate method is called
	* <p>for example INSERT, DELETE, UPDATE, SELECT
	* @return Boolean - contains TRUE if the object is valid
	* @throws none
	* </pre>
	*********************************************************************************** */
	public Boolean validate(int accessProcess)
	{
		Boolean bValid = new Boolean (false);

		// Only process code 2 requires a set ID. Any other code accepts the -1 default, so those
		// callers must not depend on an ID being present.
		if (accessProcess == 2)
		{
			if (m_intSPID == -1)
			{ return bValid;}
		}
		// Name and value are checked for every process code, whatever accessProcess is.
		if (m_strName == null) //Name is a NOT NULL column in the database
		{ return bValid;}

		if (m_strPropValue == null) //PropValue is a NOT NULL column in the database
		{ return bValid;}
		return Boolean.TRUE;
	}

	/** ********************************************************************************
	* Fills the Systemproperties from the Attributes in this class.
	* <p>
	* @param pstmtForFill PreparedStatement
	* @throws HYAReposException
	* </pre>
	*********************************************************************************** */
   public int sqlFill(PreparedStatement pstmtForFill) throws HYAReposException
	{
		// Binds exactly two placeholders, name at 1 and value at 2. The ID is never bound, so the
		// statement must place its parameters in that order.
		int intBindVarCnt = 1;

		try
		{
			pstmtForFill.setString(intBindVarCnt++, this.getName());
			pstmtForFill.setString(intBindVarCnt++, this.getPropValue());
		}
		catch (java.sql.SQLException e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		catch (Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		// The return value is always 0; failures are reported only as HYAReposException.
		return 0;
	}

	/** ********************************************************************************
	* Fills this class with the attributes from the database.
	* <p>
	* @param rs ResultSet
	* @throws  HYAReposException
	* </pre>
	*********************************************************************************** */
	public void sqlParse(ResultSet rs) throws HYAReposException
	{

		try
		{
			// The result set must carry the columns SPID, Name and PropValue. A SQL NULL in SPID
			// is read by getInt as 0, not -1.
			this.setSPID(rs.getInt("SPID"));
			this.setName(rs.getString("Name"));
			this.setPropValue(rs.getString("PropValue"));
		}
		catch (java.sql.SQLException e)
		{
			 String strMsg = e.getMessage();
			//Failure in Generating SQL Statements
			throw new HYAReposException(200, 2 ,false, strMsg);
		}
		catch (Exception e)
		{
			String strMsg = e.getMessage();
			throw new HYAReposException(200, 2 ,false, strMsg);
		}


	}
	//*********** Accessors ************************************************************************************/

	/** *********************************************************************************
	 Gets the SPID (SystempropertyID)
	@return m_intSPID
	@throws none
	**********************************************************************************/
	public int getSPID()
	{
		return m_intSPID;
	}

	/** *********************************************************************************

	  Sets the SPID (SystempropertyID)
      <p>
	 @param p_intSPID
	 @throws none
	 **********************************************************************************/
	public void setSPID(int p_intSPID)
	{
		m_intSPID = p_intSPID;
	}

	/** *********************************************************************************
	 Gets the ProfilePropName (Name of the Property)
	@return strProfPropertyName
     @throws none
	**********************************************************************************/
	public String getName()
	{
		return this.m_strName;
	}

	/** *********************************************************************************
      Sets the ProfilePropName (Name of the Property)
      <p>
	  @param p_ProfPropertyName
      @throws none
     **********************************************************************************/
	public void setName(String p_ProfPropertyName)
	{
		this.m_strName = p_ProfPropertyName;
	}

	/** *********************************************************************************
	 Gets the ProfilePropValue (Value of the Property)
	@return strProfPropertyValue
     @throws none
	**********************************************************************************/
	public String getPropValue()
	{
		return this.m_strPropValue;
	}

	/** *********************************************************************************
      Sets the ProfilePropValue (Value of the Property)
      <p>
	  @param  p_ProfPropertyValue
      @throws none
     **********************************************************************************/
	public void setPropValue(String p_ProfPropertyValue)
	{
		this.m_strPropValue = p_ProfPropertyValue;
	}


	/** **********************************************************************************
    Copies the HYAReposSysProps.
	@throws none
    */
	public void copy(HYAReposSysProps HYAReposSysProps)
	{
		// init runs first so all three fields are reset before the source's values are taken.
		init();
		this.setName(HYAReposSysProps.getName());
		this.setPropValue(HYAReposSysProps.getPropValue());
		this.setSPID(HYAReposSysProps.getSPID());
	}
	/** ********************************************************************************
	 * Clones the HYAReposOracleSysProps into a HYAReposSysProps object.
	 * </pre>
	 ********************************************************************************** */

	public Object clone()
	{
		// The clone is a HYAReposSysProps, not this Oracle class, so it carries no sqlFill or
		// sqlParse.
		HYAReposSysProps SysProp = new HYAReposSysProps();
		SysProp.setName(this.getName());
		SysProp.setPropValue(this.getPropValue());
		SysProp.setSPID(this.getSPID());
		return SysProp;
	}
}
