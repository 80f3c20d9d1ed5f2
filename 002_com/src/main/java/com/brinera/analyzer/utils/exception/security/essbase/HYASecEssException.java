/*
 * Specialises the security exception for failed Essbase login and password operations. Besides
 * what HYASecException holds, it carries an ADM error code, such as the listed constants, a
 * coarser security code such as 100 or 200, and the affected HYASecUser. Only the first two
 * constructors fill these. The rest forward to the parent and leave both codes at zero and the
 * user null, so callers who need them must use the setters afterwards.
 */
package com.brinera.analyzer.utils.exception.security.essbase;

import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.exception.security.HYASecException;

public class HYASecEssException extends HYASecException
{
	// --------------------------------------//
	// ------ Essbase ADM Error Code-------//
	// --------------------------------------//
	public static final int M_INT_ADM_ERR_PWD_EXPIRATION = 1051090;
	public static final int M_INT_ADM_ERR_PWD_MINLENGTH = 1051022;
	public static final int M_INT_ADM_ERR_PWD_CHANGE = 1051093;
	public static final int M_INT_ADM_ERR_PWD_SAMEPWD = 1051094;
	public static final int M_INT_ADM_ERR_PWD_SAMEUIDPWD = 1051089;
	public static final int M_INT_ADM_ERR_PWD_MAXLENGTH = 1051108;
	public static final int M_INT_ADM_ERR_LOGIN_LOCKOUT = 1051091;
	public static final int M_INT_ADM_ERR_LOGIN_NOACTIVITY = 1051092;
	public static final int M_INT_ADM_ERR_LOGIN_BADPWD1 = 1051005;
	public static final int M_INT_ADM_ERR_LOGIN_BADUID = 1051007;
	public static final int M_INT_ADM_ERR_LOGIN_NOUID = 1051012;
	public static final int M_INT_ADM_ERR_LOGIN_BADPWD2 = 1051064;

	// --------------------------------------//
	// ------ Essbase Security Login Error --//
	// --------------------------------------//
	public static final int M_INT_ESSBASE_SEC_PWD_CHANGE = 100;			// User need to change password
	public static final int M_INT_ESSBASE_SEC_LOGIN_FAILURE = 200;		// User is failed to login

	/**
	 * Both codes default to zero and the user to null until a constructor or setter fills them.
	 * Because the forwarding constructors leave the codes at zero, a zero value cannot be told
	 * apart from an explicitly set zero.
	 */
	protected int m_intSecADMErrCode = 0;
	protected int m_intSecEssErrCode = 0;
	protected HYASecUser m_secUser = null;

	/**
	 * Get ADM error code
	 *
	 */
	public int getSecADMErrorCode() {
		return m_intSecADMErrCode;
	}

	/**
	 * Get Essbase cutomized security error code.
	 *
	 */
	public int getSecEssErrorCode() {
		return m_intSecEssErrCode;
	}

	/**
	 * @return the securty user which has had issue in authentcation
	 */
	public HYASecUser getUser() {
		return m_secUser;
	}
	/**
	 * Set ADM error code
	 *
	 */
	public void setSecADMErrorCode(int _iErrcode) {
		// Public, so a catcher can attach or change the code after construction; no range check is
		// made, and the class never compares it against the constants above.
		this.m_intSecADMErrCode = _iErrcode;
	}

	/**
	 * Set customized Essbase security error code
	 *
	 */
	public void setSecEssErrorCode(int _iErrcode) {
		this.m_intSecEssErrCode = _iErrcode;
	}

	/**
	 * @param _user
	 *            the user to set
	 */
	public void setUser(HYASecUser _user) {
		this.m_secUser = _user;
	}

	/**
	 * Fills all three extra fields after the parent has been built with the message text; a null
	 * user is stored as is.
	 */
	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _intADMErrCode, int _intSecurityEssErrCode, HYASecUser _user,
			String _strMessage) {
		super(_msgID, _type, _isParamedMSG, _strMessage);

		setSecADMErrorCode(_intADMErrCode);
		setSecEssErrorCode(_intSecurityEssErrCode);
		setUser(_user);
	}

	/**
	 * Same as above but without a user, so getUser returns null for exceptions made this way.
	 */
	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _intADMErrCode, int _intSecurityEssErrCode, String _strMessage) {
		super(_msgID, _type, _isParamedMSG, _strMessage);

		setSecADMErrorCode(_intADMErrCode);
		setSecEssErrorCode(_intSecurityEssErrCode);
	}

	/**
	 * This constructor and the ones after it only forward to HYASecException and set none of this
	 * class's fields.
	 */
	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _level) {
		super(_msgID, _type, _isParamedMSG, _level);
	}

	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			String _strMessage) {
		super(_msgID, _type, _isParamedMSG, _strMessage);
	}

	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Throwable arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}

	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Object[] _args) {
		super(_msgID, _type, _isParamedMSG, _level, _args);
	}

	public HYASecEssException(int _msgID, int _type, boolean _isParamedMSG,
			int _level, Exception arg0) {
		super(_msgID, _type, _isParamedMSG, _level, arg0);
	}
}
