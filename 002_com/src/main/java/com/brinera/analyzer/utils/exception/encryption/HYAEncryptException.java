/*
 * Defines an exception type whose constructors work in two steps: the level, message text, cause
 * or argument array goes to a one- or two-argument HYAException constructor, and then init
 * receives the message ID, type and parameterised-message flag.
 */
package com.brinera.analyzer.utils.exception.encryption;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYAEncryptException extends HYAException
{
	public HYAEncryptException(int _msgID, int _type, boolean _isParamedMSG, int _level)
	{
		// Java requires the super call first, so init can only run afterwards, on the already
		// built base exception.
		super(_level);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAEncryptException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage)
	{
		super(_strMessage);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAEncryptException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0)
	{
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAEncryptException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0)
	{
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAEncryptException(int _msgID, int _type, boolean _isParamedMSG, int _level, Object[] _args)
	{
		super(_level, _args);
		init(_msgID, _type, _isParamedMSG);
	}
}
