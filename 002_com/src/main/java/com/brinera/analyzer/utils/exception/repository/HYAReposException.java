/*
 * Defines the base exception for the repository errors in this package, extended by
 * HYAReposAuthenException. Every constructor first calls a one- or two-argument HYAException
 * constructor with the level, message text, cause or argument array. Only then does it pass the
 * message ID, type and parameterised-message flag to init, because Java requires the super call to
 * come first.
 */
package com.brinera.analyzer.utils.exception.repository;

import com.brinera.analyzer.utils.exception.HYAException;

public class HYAReposException extends HYAException {

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, int _level) {
		super(_level);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage) {
		super(_strMessage);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0) {
		super(_level, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	/**
	 * This constructor and the next differ only in the declared cause type; a caller passing an
	 * Exception binds here as the more specific match.
	 */
	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage, Exception arg0) {
		super(_strMessage, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage, Throwable arg0) {
		super(_strMessage, arg0);
		init(_msgID, _type, _isParamedMSG);
	}

	public HYAReposException(int _msgID, int _type, boolean _isParamedMSG, int _level, Object[] _args) {
		super(_level, _args);
		init(_msgID, _type, _isParamedMSG);
	}
}
