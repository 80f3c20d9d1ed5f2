/*
 * Defines a security exception whose constructors pass a level, message, cause or argument array
 * to HYAException. Most of them then record a message ID, type and parameterised-message flag
 * through the inherited init call.
 */
package com.brinera.analyzer.utils.exception.security;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYASecException extends HYAException
{
	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			int _level) {
		super(_level);
		// Java requires the super call first, so init always runs after the superclass has been
		// built.
		init(_msgID, _type, _isParamedMSG);
	}

	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			String _strMessage) {
		super(_strMessage);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Throwable arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Object[] _args) {
		super(_level, _args);
		init(_msgID, _type, _isParamedMSG);
	}

	/**
	 * A caller passing an Exception binds here rather than to the Throwable overload, since Java
	 * picks the more specific type.
	 */
	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Exception arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	/**
	 * This constructor and the single-string one skip init, so ID, type and flag stay as
	 * HYAException sets them.
	 */
	public HYASecException(String _strMessage, Throwable _cause) {
		super(_strMessage, _cause);
	}

	public HYASecException(int _msgID, String _strMessage, Throwable _cause) {
		// Passes the fixed SC_WARNING and _msgID as the first two superclass arguments, and the flag
		// is always false.
		super(SC_WARNING, _msgID, false, _strMessage, _cause);
	}

	public HYASecException(String _strMessage) {
		super(_strMessage);
	}

	public HYASecException(int _msgID, int _type, boolean _isParamedMSG,
			String _strMessage, Throwable _cause) {
		super(_strMessage, _cause);
		init(_msgID, _type, _isParamedMSG);
	}
}
