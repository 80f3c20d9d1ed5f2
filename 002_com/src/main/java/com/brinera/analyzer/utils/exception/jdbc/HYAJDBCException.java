/*
 * Wraps database failures in an HYAException subtype that also carries an SQL state, an SQL
 * message and a vendor error code. Only the constructor taking a SQLException fills those three
 * fields, reading them from that exception after the superclass is built. Every other constructor
 * leaves them at their defaults of empty strings and zero.
 */
package com.brinera.analyzer.utils.exception.jdbc;

import com.brinera.analyzer.utils.exception.HYAException;

import java.sql.SQLException;

public class HYAJDBCException extends HYAException
{
	/**
	 * These start as empty strings, and the two string setters below ignore null input, so the
	 * getters never return null.
	 */
	protected String m_strSQLState = "";
	protected String m_strSQLMsg = "";
	protected int m_iSQLErr = 0;

	protected void setSQLState(String _strSQLstate)
	{
		if (_strSQLstate != null)
			this.m_strSQLState = _strSQLstate;
	}

	protected void setSQLMessage(String _strSQLMsg)
	{
		if (_strSQLMsg != null)
			m_strSQLMsg = _strSQLMsg;
	}

	/**
	 * Unlike the string setters, this stores its value without any check.
	 */
	protected void setSQLErrorCode(int _iErrcode)
	{
		this.m_iSQLErr = _iErrcode;
	}

	public String getSQLState()
	{
		return this.m_strSQLState;
	}

	public String getSQLMessage()
	{
		return this.m_strSQLMsg;
	}

	public int getSQLErrorCode()
	{
		return this.m_iSQLErr;
	}

	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, int _level)
	{
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage)
	{
		super(_msgID, _type, _isParamedMSG, _strMessage);
	}

	/**
	 * _msgID goes to the superclass constructor first, and _SQLErrorNO is then handed to the
	 * superclass setMessageID; m_iSQLErr is not filled here.
	 */
	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage, int _SQLErrorNO)
	{
		super(_msgID, _type, _isParamedMSG, _strMessage);
		super.setMessageID(_SQLErrorNO);
	}

	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	/**
	 * Same as the form above, with a cause also passed to the superclass.
	 */
	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage, int _SQLErrorNO, Throwable arg0)
	{
		super(_msgID, _type, _isParamedMSG, _strMessage, arg0);
		super.setMessageID(_SQLErrorNO);
	}

	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, String _level, Exception arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	/**
	 * arg0 must not be null, because its error code, state and message are read right after the
	 * superclass call. A null state or message from it leaves the empty default in place.
	 */
	public HYAJDBCException(int _msgID, int _type, boolean _isParamedMSG, int _level, SQLException arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
		setSQLErrorCode(arg0.getErrorCode());
		setSQLState(arg0.getSQLState());
		setSQLMessage(arg0.getMessage());
	}
}
