/*
 * A subtype of HYADTOException that handlers can catch apart from its parent; each of its four
 * constructors forwards every argument unchanged to the parent constructor of the same shape.
 */
package com.brinera.analyzer.utils.exception.dto;

public class HYADTOValidationException extends HYADTOException {

	/**
	 * Unlike its parent, no constructor accepts a plain message string.
	 */
	public HYADTOValidationException(int _msgID, int _type, boolean _isParamedMSG,
			int _level) {
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYADTOValidationException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Throwable arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYADTOValidationException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Exception arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYADTOValidationException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Object[] _args) {
		super(_msgID, _type, _isParamedMSG, _level, _args);
	}
}
