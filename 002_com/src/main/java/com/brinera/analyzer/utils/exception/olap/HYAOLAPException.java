/*
 * Defines an exception type built in two steps: each constructor first calls a short HYAException
 * constructor with a level, message text, cause or argument array, then passes the message ID,
 * type and parameterised-message flag to init. No form takes only a message string.
 */
package com.brinera.analyzer.utils.exception.olap;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYAOLAPException extends HYAException {
	public HYAOLAPException(int _msgID, int _type, boolean _isParamedMSG,
			int _level) {
		super(_level);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAOLAPException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Throwable arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	/**
	 * The only form here keyed by message text rather than a level, and it always takes a cause.
	 */
	public HYAOLAPException(int _msgID, int _type, boolean _isParamedMSG,
			String _strMessage, Throwable arg0) {
		super(_strMessage, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAOLAPException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Object[] _args) {
		super(_level, _args);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAOLAPException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Exception arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}
}
