/*
 * A subtype of HYAReposException, so handlers for that parent also catch it; each of its four
 * constructors forwards its arguments unchanged to the parent, which builds the base exception and
 * then calls init.
 */
package com.brinera.analyzer.utils.exception.repository;

public class HYAReposAuthenException extends HYAReposException {

	public HYAReposAuthenException(int _msgID, int _type, boolean _isParamedMSG, int _level) {
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYAReposAuthenException(int _msgID, int _type, boolean _isParamedMSG, String _strMessage) {
		super(_msgID, _type, _isParamedMSG, _strMessage);
	}

	public HYAReposAuthenException(int _msgID, int _type, boolean _isParamedMSG, int _level, Throwable arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYAReposAuthenException(int _msgID, int _type, boolean _isParamedMSG, int _level, Exception arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}
}
