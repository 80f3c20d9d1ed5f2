/*
 * Maps an object type record, made of an id and a description, between a JDBC row, prepared
 * statement parameters and the common HYAReposObjectType via copy and clone. init sets -1 and null
 * to mark fields as unset, and validate rejects any object with an unset field.
 */
package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.repository.common.HYAReposObjectType;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HYAReposDB2ObjectType
	implements IHYASQLParse,
					Serializable 
{
	protected int m_intOTID;
	protected String m_strDescrip;
	
	public HYAReposDB2ObjectType () {
		init ();
	}
	
	protected void init () {
		/* master variable initialization */
		m_intOTID = -1;
		m_strDescrip = null;
	}

	public Boolean validate(int validationMode) {
		Boolean bValid = new Boolean (false);

		if (m_intOTID == -1)
			return bValid;
		if (m_strDescrip == null)
			return bValid;
			
		/* this is a valid instance */
		return Boolean.TRUE;
	}

	/**
	 * Binds OTID only when it is set, which shifts the description's position. OTID 3 with
	 * description "X" binds 3 at index 1 and "X" at index 2, while OTID -1 binds "X" at index 1.
	 * Returns 0 either way.
	 */
	public int sqlFill(PreparedStatement pStmt)
		throws HYAReposException
	{
		/* column indexer counter */
		int counterIdx = 0;
		try {
			if (m_intOTID != -1)
				pStmt.setInt (++counterIdx, this.getObjectTypeID());

			pStmt.setString (++counterIdx, this.getObjectDescrip());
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
	 * Reads columns labeled OTID and Descrip; any failure is rethrown as HYAReposException with
	 * the same codes used by the other parse and fill methods.
	 */
	public void sqlParse(ResultSet rset)
		throws HYAReposException
	{
		try {
			setObjectTypeID(rset.getInt ("OTID"));
			setObjectDescrip(rset.getString("Descrip"));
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

	public void setObjectTypeID(int m_intOTID) {
		this.m_intOTID = m_intOTID;
	}

	public int getObjectTypeID() {
		return m_intOTID;
	}

	public void setObjectDescrip(String m_strDescrip) {
		this.m_strDescrip = m_strDescrip;
	}

	public String getObjectDescrip() {
		return m_strDescrip;
	}
	
	/**
	 * Resets through init before taking both values from the common type.
	 */
	public void copy(HYAReposObjectType qrxObjType) {
		this.init ();

		this.setObjectTypeID(qrxObjType.getObjectTypeID());
		this.setObjectDescrip(qrxObjType.getObjectDescrip());
	}
	
	/**
	 * Builds a new common-layer HYAReposObjectType, not an instance of this class, carrying the
	 * same id and description.
	 */
	public Object clone() {	
		HYAReposObjectType objType = new HYAReposObjectType ();
		objType.setObjectTypeID(this.getObjectTypeID());
		objType.setObjectDescrip(this.getObjectDescrip());
		
		return objType;
	}
}
