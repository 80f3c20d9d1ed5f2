/*
 * Defines an exception type whose constructors pass all their arguments unchanged to the matching
 * HYAException constructor and add no fields or logic.
 */
package com.brinera.analyzer.utils.exception.license;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYALicenseException extends HYAException
{
	public HYALicenseException(int _msgID, int _type, boolean _isParamedMSG, int _level)
	{
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYALicenseException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage)
	{
		super(_msgID, _type, _isParamedMSG, _strMessage);
	}

	public HYALicenseException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYALicenseException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	/**
	 * The only form here that takes both a message argument array and a cause, forwarding both in
	 * one superclass call.
	 */
	public HYALicenseException(int _msgID, int _type, boolean _isParamedMSG, int _level, Object[] _args, Exception arg0)
	{
		super(_msgID, _type, _isParamedMSG, _level, _args, arg0);
	}
}
