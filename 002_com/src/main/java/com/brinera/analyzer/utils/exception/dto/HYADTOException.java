/*
 * Defines an exception type whose constructors each hand their message ID, type,
 * parameterised-message flag and a level, message text, cause or argument array straight to the
 * matching HYAException constructor, adding no state or behaviour of its own.
 */
package com.brinera.analyzer.utils.exception.dto;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYADTOException extends HYAException
{

	public HYADTOException(int _msgID, int _type, boolean _isParamedMSG, int _level)
	{
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYADTOException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage)
	{
		super(_msgID, _type, _isParamedMSG, _strMessage);
	}

	public HYADTOException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	/**
	 * The argument array is passed through unchanged, and this form takes no cause.
	 */
	public HYADTOException(int _msgID, int _type, boolean _isParamedMSG, int _level, Object[] _args)
	{
		super(_msgID, _type, _isParamedMSG, _level, _args);
	}

	public HYADTOException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}
}
