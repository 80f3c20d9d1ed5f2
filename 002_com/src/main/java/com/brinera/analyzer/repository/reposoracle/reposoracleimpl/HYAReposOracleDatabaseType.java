package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** class used to instantiate a database type entity */
public class HYAReposOracleDatabaseType implements Serializable, IHYASQLParse
{
	
	/** instance attributes mapped to database type table columns */
	protected int m_intDBTID;
	protected String m_strDescrip;
	
	/** default constructor that creates a database type with empty attributes */
	public HYAReposOracleDatabaseType()
	{
		init();
	}
	
	/** resets all attributes to their defaults */
	protected void init()
	{
		// -1 marks the type id as unset. validate fails until both the id and the description are
		// set.
		m_intDBTID = -1;
		m_strDescrip = null;
	}
	
	/** check all attributes of object to ensure they are set correctly */
	public Boolean validate(int opt)
	{
		// opt is not consulted.
		Boolean valid = new Boolean(false);

		if (m_intDBTID == -1)
			return valid;

		if (m_strDescrip == null)
			return valid;

		return Boolean.TRUE;
	}
	
	/**
	 * Method used to populate a PreparedStatement object for this object; the type id
	 * is only set when it is assigned.
	 * @param oPS PreparedStatement instance to be populated
	 * @return Always returns 0
	 * @exception HYAReposException thrown with relevant message on any database, connection or param failures 
	 */
	public int sqlFill(PreparedStatement oPS) throws HYAReposException
	{
		// Placeholder positions shift with the id. When the id is set, it takes position 1 and the
		// description position 2. When it is unset, the description takes position 1, which suits
		// a statement without the id column.
		int intPos = 0;

		try
		{
		    if(m_intDBTID != -1) {
		        intPos++;
		        oPS.setInt(intPos, getDBTypeID());
		    }
		    
	        intPos++;
		    oPS.setString(intPos, getDBDescrip());

		}
		catch(SQLException se)
		{
			HYAReposException reposerror = new HYAReposException(200, 2, false, se.getMessage());
			throw reposerror;
		}
		catch(Exception e)
		{
			String strerr = e.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
		// Returns 0 regardless of how many parameters were bound.
		return 0;
	}
	
	/**
	 * Method populates object attributes with values stored in a ResultSet object for this 
	 * object.
	 * @param oRS ResultSet instance with the current record to read
	 * @exception HYAReposException thrown on any problems with getting data via SQL calls
	 */
	public void sqlParse(ResultSet oRS) throws HYAReposException 
	{
	    try {

		    // A NULL DBTID reads as 0, not as the -1 unset marker.
		    setDBTypeID(oRS.getInt("DBTID"));
			setDBDescrip(oRS.getString("Descrip"));

		}
		catch(SQLException se) 
		{
			HYAReposException reposerror = new HYAReposException(200, 2, false, se.getMessage());
			throw reposerror;
		}
		catch(Exception e) 
		{
			String strerr = e.getMessage();
			HYAReposException reposerror = new HYAReposException(200, 2, false, strerr);
			throw reposerror;
		}
	}
	
	public void setDBTypeID(int intid)
	{
		m_intDBTID = intid;
	}
	
	public int getDBTypeID()
	{
		return m_intDBTID;
	}
	
	public void setDBDescrip(String intid)
	{
		m_strDescrip = intid;
	}
	
	public String getDBDescrip()
	{
		return m_strDescrip;
	}	
	
	/** Function resets this instance and copies the attributes of the given type into it */
	public void copy(HYAReposDatabaseType oSuper) {

		init();
		setDBTypeID(oSuper.getDBTypeID());
		setDBDescrip(oSuper.getDBDescrip());
    }
	
	
	/** Function creates a copy of the current object as an HYAReposDatabaseType */
	public Object clone() 
	{
		// The copy is an HYAReposDatabaseType rather than this class.
		HYAReposDatabaseType clne = new HYAReposDatabaseType();
		
		clne.setDBTypeID(getDBTypeID());
		clne.setDBDescrip(getDBDescrip());

		return clne;
	}
}
