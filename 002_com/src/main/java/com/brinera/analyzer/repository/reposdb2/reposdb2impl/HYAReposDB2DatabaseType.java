/*
 * Maps a database type record, made of an id and a description, between a JDBC row, prepared
 * statement parameters and the common HYAReposDatabaseType through copy and clone. init sets the
 * -1 and null sentinels, which mark fields as unset for validate.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposDatabaseType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposDB2DatabaseType
	implements IHYASQLParse,
					Serializable 
{
	protected int m_intDBTID;
	protected String m_strDescrip;
	
	public HYAReposDB2DatabaseType () {
		init ();
	}
	
	protected void init () {
		/* master variable initialization */
		m_intDBTID = -1;
		m_strDescrip = null;
	}

	public Boolean validate(int validationMode) {
		Boolean bValid = new Boolean (false);

		if (m_intDBTID == -1)
			return bValid;
		if (m_strDescrip == null)
			return bValid;
			
		/* this is a valid instance */
		return Boolean.TRUE;
	}

	/**
	 * Binds the id only when it is set, so parameter positions shift. With DBTID 5 and description
	 * "X" it binds 5 at index 1 and "X" at index 2; with DBTID -1 it binds only "X", at index 1.
	 * Returns 0 in both cases.
	 */
	public int sqlFill(PreparedStatement pStmt)
		throws HYAReposException
	{
		/* column indexer counter */
		int counterIdx = 0;
		try {
			if (m_intDBTID != -1)
				pStmt.setInt (++counterIdx, this.getDBTypeID());

			pStmt.setString (++counterIdx, this.getDBDescrip());
		}
		catch (SQLException ex) {
			String sMessage = ex.getMessage();

			throw new HYAReposException(200, 2,
				false, sMessage);
		}
		catch (Exception ex) {
			String sMessage = ex.getMessage();
			throw new HYAReposException (200, 2,
				false, sMessage);
		}		

		return 0;	
	}

	/**
	 * Expects the row to carry columns labeled DBTID and Descrip; any failure is rethrown as
	 * HYAReposException.
	 */
	public void sqlParse(ResultSet rset)
		throws HYAReposException
	{
		try {
			setDBTypeID(rset.getInt ("DBTID"));
			setDBDescrip(rset.getString("Descrip"));
		}
		catch (SQLException ex) {
			String sMessage = ex.getMessage();
			throw new HYAReposException(200, 2,
										false, sMessage);
		}
		catch (Exception ex) {
			String sMessage = ex.getMessage();
			throw new HYAReposException (200, 2,
										false, sMessage);
		}	
	}

	public void setDBTypeID(int m_intDBTID) {
		this.m_intDBTID = m_intDBTID;
	}

	public int getDBTypeID() {
		return m_intDBTID;
	}

	public void setDBDescrip(String m_strDescrip) {
		this.m_strDescrip = m_strDescrip;
	}

	public String getDBDescrip() {
		return m_strDescrip;
	}
	
	/**
	 * Resets through init before taking both values from the common type.
	 */
	public void copy(HYAReposDatabaseType dbmsType) {
		this.init ();

		this.setDBTypeID(dbmsType.getDBTypeID());
		this.setDBDescrip(dbmsType.getDBDescrip());
	}
	
	/**
	 * Builds a new common-layer HYAReposDatabaseType, not an instance of this class, carrying the
	 * same id and description.
	 */
	public Object clone() {	
		HYAReposDatabaseType objType = new HYAReposDatabaseType ();
		objType.setDBTypeID(this.getDBTypeID ());
		objType.setDBDescrip(this.getDBDescrip ());
		
		return objType;
	}
}
