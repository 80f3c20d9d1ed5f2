/*
 * Holds a user's authentication credential: either a login ID with password and the authentication
 * server it belongs to, or an external token. It converts that state to and from XML properties
 * and Base64-encoded Java serialization. setLoginID parses login IDs by splitting an optional
 * server prefix off at a backslash, keeping only the user part, and setting the server's type and
 * name from the prefix. Both persistence paths store the password encrypted with the login ID as
 * the key, so the login ID is needed to decrypt it. validateTimeOut checks expiry against the
 * creation timestamp and a timeout in minutes.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.Base64;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The <code>HYASecAuthenticationCredential</code> class is a data
 * structure for user authentication credential information - login ID,
 * password, or external token<br>
 * 
 */
public class HYASecAuthenticationCredential extends HYAXMLBase implements
		Serializable {
	/**
	 * Builds a token-only credential whose token is not marked as coming from the security agent;
	 * login ID and password stay null.
	 */
	public HYASecAuthenticationCredential(String strToken) {
		this(strToken, false);
	}

	public HYASecAuthenticationCredential(String strToken, boolean zSecAgent) {
		super(M_STR_NODE_NAME);
		init();
		setExternalToken(strToken, zSecAgent);
	}

	/**
	 * Passes no server name, so the login ID is used with its own backslash prefix if it has one,
	 * and with no server otherwise.
	 */
	public HYASecAuthenticationCredential(String strLoginID, String strPasswrod)
			throws HYASecException {
		this(strLoginID, strPasswrod, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param strLoginID
	 *            Login ID (can be in the form of <User Source1>\<UserName1> )
	 * @param strPassword
	 *            Login Password
	 * @param strAuthSrvrName
	 *            Authentication Server Name
	 */
	public HYASecAuthenticationCredential(String strLoginID,
			String strPassword, String strAuthSrvrName)
			throws HYASecException {
		super(M_STR_NODE_NAME);
		// init runs before setLoginID so that a login ID that fails validation leaves null fields
		// and a fresh server object rather than leftovers.
		init();
		setLoginID(strLoginID, strAuthSrvrName);
		setLoginPwd(strPassword);
	}

	/**
	 * Resets the login, password, token and server state, but not the timestamp, expiry flag or
	 * timeout. objectFromXML calls it first, and again after a failure, so no half-read values
	 * remain in the fields it clears.
	 */
	protected void init() {
		m_strLoginID = null;
		m_strLoginPwd = null;
		m_strToken = null;
		m_isSecurityAgentToken = false;

		m_AuthSrvr = new HYASecAuthSrvr();
	}

	static String getFullyQualifiedLoginID(HYASecUser securityUser) {
		return new StringBuffer().append(
				securityUser.getAuthenticationServer().getAuthTypeName()).append(
				SeparatorSvrDomain).append(securityUser.getLoginID())
				.toString();
	}

	public HYASecAuthenticationCredential() {
		super(M_STR_NODE_NAME);
		init();
	}

	/**
	 * Uses this credential's own server type name with the stored user part, which setLoginID has
	 * already stripped of any prefix.
	 */
	public String getFullyQualifiedLoginID() {
		return new StringBuffer().append(m_AuthSrvr.getAuthTypeName()).append(
				SeparatorSvrDomain).append(m_strLoginID).toString();
	}

	/**
	 * Return Login ID
	 * 
	 * @return login ID
	 */
	public String getLoginID() {
		return m_strLoginID;
	}

	/**
	 * set Login ID, while using the AuthSrvr to extract the full quantified
	 * domain
	 * 
	 * @param strLoginID
	 *            login ID
	 * @param newAuthSrvr
	 *            Authentication Server
	 * @throws HYASecException
	 *             Security Exception
	 */
	public void setLoginID(String strLoginID, HYASecAuthSrvr newAuthSrvr)
			throws HYASecException {

		// use loginID's authenticationSrvr if one is specified, else use the
		// given authentication svr
		String strUserDomain;
		// Assigns and tests in one step: if the login ID has no prefix, the given server's type
		// name becomes the prefix. If it has one, null is passed so that the prefix inside the
		// login ID is used instead.
		if ((strUserDomain = extractAuthSrvrNameFromLoginID(strLoginID)) == null) {
			strUserDomain = newAuthSrvr.getAuthTypeName();
			setLoginID(strLoginID, strUserDomain);
		} else {
			setLoginID(strLoginID, (String) null);
		}
	}

	private String extractAuthSrvrNameFromLoginID(String strLoginID) {
		int iSepIndex = strLoginID.indexOf(SeparatorSvrDomain);
		String strAuthSrvrName = null;

		if (iSepIndex != -1) {
			strAuthSrvrName = strLoginID.substring(0, iSepIndex);

			if (strAuthSrvrName.trim().length() == 0) {
				strAuthSrvrName = null;
			}
		}

		return strAuthSrvrName;
	}

	private String extractUserNameFromLoginID(String strLoginID) {
		String strUserAuthSrvrName = extractAuthSrvrNameFromLoginID(strLoginID);
		String strUserDomain;
		if (strUserAuthSrvrName != null) {
			// The user part starts one character after the prefix and its separator. For "DOM\"
			// the lengths are 3+1 and 4, so there is no user part and the method returns null,
			// which setLoginID rejects.
			if (strUserAuthSrvrName.length() + 1 < strLoginID.length()) {
				strUserDomain = strLoginID.substring(strUserAuthSrvrName
						.length() + 1);
			} else {
				strUserDomain = null;
			}
		} else {
			strUserDomain = strLoginID;
		}

		return strUserDomain;
	}

	/**
	 * set Login ID
	 * 
	 * @param strLoginID
	 *            - can be in the form of <User Source1>\\<UserName1>
	 * @param strAuthSrvrName
	 *            - Authentication Server Name
	 */
	public void setLoginID(String strLoginID, String strAuthSrvrName)
			throws HYASecException {
		// A new server object is created on every call, so the type and name from an earlier login
		// ID never carry over.
		m_AuthSrvr = new HYASecAuthSrvr();

		if ((strAuthSrvrName != null) && (strAuthSrvrName.trim().length() == 0)) {
			strAuthSrvrName = null;
		}

		// A null or empty login ID clears the stored ID and returns without error, leaving the
		// server object at its defaults.
		if (strLoginID == null || strLoginID.length() <= 0) {
			m_strLoginID = null;
			return;
		}

		String strUserAuthSrvrName = extractAuthSrvrNameFromLoginID(strLoginID);

		if (strUserAuthSrvrName == null) {
			if (strAuthSrvrName != null) {
				if (strAuthSrvrName.endsWith(SeparatorSvrDomain)) {
					strLoginID = new StringBuffer().append(strAuthSrvrName)
							.append(strLoginID).toString();
				} else {
					strLoginID = new StringBuffer().append(strAuthSrvrName)
							.append(SeparatorSvrDomain).append(strLoginID)
							.toString();
				}
				// recalculate as we have changed the login
				strUserAuthSrvrName = extractAuthSrvrNameFromLoginID(strLoginID);
			}
		}

		String strUserDomain = extractUserNameFromLoginID(strLoginID);

		// Only the user part is checked, so a colon is allowed in the server prefix such as
		// "External:" but is rejected in the user name, as is a second backslash.
		if ((strUserDomain == null)
				|| (strUserDomain.lastIndexOf(":") != -1 || strUserDomain
						.lastIndexOf(SeparatorSvrDomain) != -1)) {
			throw new HYASecException(m_res.getString(ResLoginIDInvalid));
		}

		m_strLoginID = strUserDomain;

		if (strUserAuthSrvrName != null) {
			// A case-insensitive "External:" prefix selects type 3, and any text after it becomes
			// the server name. For "External:LDAP" the name is "LDAP", while a bare "External:"
			// leaves the name unset.
			if (strUserAuthSrvrName.length() >= "External:".length()
					&& strUserAuthSrvrName
							.substring(0, "External:".length())
							.equalsIgnoreCase("External:")) {
				// external server type
				m_AuthSrvr.setType(3);

				if (strUserAuthSrvrName.length() > "External:".length()) {
					m_AuthSrvr.setName(strUserAuthSrvrName
							.substring("External:".length()));
				}
			} else if (strUserAuthSrvrName.equalsIgnoreCase("Essbase")) {
				// Essbase server type
				m_AuthSrvr.setType(2);
			}
		}
	}

	/**
	 * Return Login Password
	 * 
	 * @return Login Password
	 */
	public String getLoginPwd() {
		return m_strLoginPwd;
	}

	/**
	 * set Login Password
	 * 
	 * @param strPassword
	 *            Input Password
	 */
	public void setLoginPwd(String strPassword) {
		m_strLoginPwd = strPassword;
	}

	/**
	 * Return External Token
	 * 
	 * @return External Token
	 */
	public String getExternalToken() {
		return m_strToken;
	}

	/**
	 * Set External Token
	 * 
	 * @param strToken
	 *            External Token
	 */
	public void setExternalToken(String strToken) {
		setExternalToken(strToken, false);
	}

	/**
	 * Set External Token
	 * 
	 * @param strToken
	 *            Token
	 * @param zSecAgent
	 *            Security Agent
	 */
	public void setExternalToken(String strToken, boolean zSecAgent) {
		// Setting a token does not clear the login ID or password, so a credential can carry both.
		m_strToken = strToken;
		m_isSecurityAgentToken = zSecAgent;
	}

	public boolean isSecurityAgentToken() {
		return m_isSecurityAgentToken;
	}

	/**
	 * Return Authentication Server Name
	 * 
	 * @return Authentication Server Name
	 */
	private String getAuthenticationSvrName() {
		return m_AuthSrvr.getName();
	}

	public HYASecAuthSrvr getAuthenticationSvr() {
		return m_AuthSrvr;
	}

	/**
	 * Returns false without changing the fields further when the node is not an AUTHCREDENTIAL
	 * element. Missing properties fall back to id 0, type 1, a null name and token, and an empty
	 * password.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
		boolean fResult = false;
		try {

			init();

			IHYAXMLNodeGen xmlUniNode = findXMLNode(xmlNode);

			if ((super.objectFromXML(xmlUniNode).booleanValue())
					&& (xmlUniNode.getName()
							.compareTo(M_STR_NODE_NAME) == 0)) {

				m_AuthSrvr.setId(xmlUniNode.getPropertyInteger(M_STR_XML_AUTH_SVR_ID,
						new Integer(0)).intValue());
				m_AuthSrvr.setType(xmlUniNode.getPropertyInteger(M_STR_XML_AUTH_SVR_TYPE,
						new Integer(1)).intValue());
				m_AuthSrvr.setName(xmlUniNode.getPropertyString(
						M_STR_XML_AUTH_SVR_NAME, (String) null));

				m_strToken = xmlUniNode.getPropertyString(M_STR_XML_AUTH_TOKEN,
						(String) null);

				m_strLoginID = xmlUniNode.getPropertyString(M_STR_XML_LOGIN_ID,
						(String) null);
				m_isSecurityAgentToken = xmlUniNode.getPropertyBool(
						M_STR_XML_IS_AGENT_TOKEN, false);

				m_strLoginPwd = xmlUniNode.getPropertyString(M_STR_XML_LOGIN_PWD, "");

				// The stored password is ciphertext keyed by the login ID, so it is decrypted only
				// when both are present. An empty password is kept as the empty string.
				if ((m_strLoginID != null) && (m_strLoginPwd != null)
						&& (m_strLoginPwd.length() > 0)) {
					setLoginPwd(PasswordCrypter.decrypt(m_strLoginID,
							m_strLoginPwd));
				}

				m_TimeStamp = xmlUniNode.getPropertyLong(M_STR_XML_TIMESTAMP, 0L);
				m_IsExpirable = xmlUniNode.getPropertyBool(M_STR_XML_EXPIRABLE,
						false);

				m_TimeOut = xmlUniNode.getPropertyInteger(M_STR_XML_TIMEOUT, new Integer(
						DEFAULT_TIMEOUT_IN_MIN));

				fResult = true;
			}
		} catch (Throwable t) {
			init();
			HYAUtil.logException(new Exception(t));
		}

		return new Boolean(fResult);
	}

	/**
	 * Returns null when the base class produces no node or when any property write throws.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
		IHYAXMLNodeGen uniNode = null;

		try {
			uniNode = super.objectToXMLNode(xmlNode);

			if (uniNode != null) {

				uniNode.createPropertyInteger(M_STR_XML_AUTH_SVR_ID, new Integer(
						m_AuthSrvr.getId()));
				uniNode.createPropertyInteger(M_STR_XML_AUTH_SVR_TYPE, new Integer(
						m_AuthSrvr.getType()));
				uniNode.createPropertyString(M_STR_XML_AUTH_SVR_NAME,
						getAuthenticationSvrName());

				uniNode.createPropertyString(M_STR_XML_AUTH_TOKEN, getExternalToken());
				uniNode.createPropertyBool(M_STR_XML_IS_AGENT_TOKEN,
						isSecurityAgentToken());

				uniNode.createPropertyString(M_STR_XML_LOGIN_ID, getLoginID());

				// The password property is written only for a login ID with a non-empty password,
				// encrypted with that ID as the key to match the decryption in objectFromXML.
				if (getLoginID() != null && getLoginPwd() != null
						&& getLoginPwd().length() > 0) {
					uniNode.createPropertyString(M_STR_XML_LOGIN_PWD, PasswordCrypter
							.encrypt(getLoginID(), getLoginPwd()));
				}

				uniNode.createPropertyLong(M_STR_XML_TIMESTAMP, m_TimeStamp);
				uniNode.createPropertyBool(M_STR_XML_EXPIRABLE, m_IsExpirable);
				uniNode.createPropertyInteger(M_STR_XML_TIMEOUT, new Integer(m_TimeOut));
			}
		} catch (Throwable t) {
			t.getMessage();
			uniNode = null;
		}

		return uniNode;
	}

	/**
	 * used to convert object to string
	 * 
	 * @return string
	 */
	public String toString() {
		long lStart = System.currentTimeMillis();

		String strRtn = null;

		try {
			// Serializes through writeObject below, so the encoded text holds the encrypted
			// password rather than the plain one. Returns null after logging if serialization
			// fails.
			strRtn = Base64.encodeBase64(HYAUtil.serialize(this, true));
		} catch (Exception e) {
			HYAUtil.logException(e);
		}

		return strRtn;
	}

	/**
	 * used to create object from string
	 * 
	 * @param strCred
	 * @return authenticationcredential object
	 */
	public static HYASecAuthenticationCredential fromString(String strCred) {
		HYASecAuthenticationCredential userCred = null;

		if (strCred != null) {
			try {
				userCred = (HYASecAuthenticationCredential) HYAUtil.deserialize(Base64
						.decodeBase64(strCred), true);
			} catch (Exception e) {
				HYAUtil.logException(e);
			}
		}
		return userCred;
	}

	/**
	 * Writes a fixed sequence of ten values that readObject must read back in exactly the same
	 * order and with the same types. Adding a field means changing both methods together.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		String strPwdCipher = m_strLoginPwd;

		// Encrypts whenever both login ID and password are non-null, including an empty password,
		// unlike the XML path.
		if (m_strLoginID != null && m_strLoginPwd != null) {
			strPwdCipher = PasswordCrypter.encrypt(m_strLoginID, m_strLoginPwd);
		}

		out.writeObject(m_strLoginID);
		out.writeObject(strPwdCipher);
		out.writeObject(m_strToken);

		out.writeObject(m_AuthSrvr.getName());
		out.writeObject(new Integer(m_AuthSrvr.getId()));
		out.writeObject(new Integer(m_AuthSrvr.getType()));

		out.writeObject(new Boolean(m_isSecurityAgentToken));

		out.writeObject(new Long(m_TimeStamp));
		out.writeObject(new Boolean(m_IsExpirable));
		out.writeObject(new Integer(m_TimeOut));

		out.flush();
	}

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Deserialization does not run this class's field initializers, so the server object must
		// be created here before its setters are called.
		m_AuthSrvr = new HYASecAuthSrvr();
		m_strLoginID = (String) in.readObject();
		m_strLoginPwd = (String) in.readObject();
		m_strToken = (String) in.readObject();

		m_AuthSrvr.setName((String) in.readObject());
		m_AuthSrvr.setId(((Integer) in.readObject()).intValue());
		m_AuthSrvr.setType(((Integer) in.readObject()).intValue());
		m_isSecurityAgentToken = ((Boolean) in.readObject()).booleanValue();

		m_TimeStamp = ((Long) in.readObject()).longValue();
		m_IsExpirable = ((Boolean) in.readObject()).booleanValue();
		m_TimeOut = ((Integer) in.readObject()).intValue();

		// The password is decrypted only after the login ID has been read, because the login ID is
		// the key used in writeObject.
		if (m_strLoginID != null && m_strLoginPwd != null) {
			m_strLoginPwd = PasswordCrypter.decrypt(m_strLoginID, m_strLoginPwd);
		}
	}

	/**
	 * Validate that a login ID or an external token is present
	 * 
	 * @throws HYASecException
	 *             if neither is present
	 * @return true if valid
	 */
	public boolean validate() throws HYASecException {
		if ((getLoginID() != null && getLoginID().trim().length() > 0)
				|| (getExternalToken() != null && getExternalToken().trim()
						.length() > 0)) {
			return true;
		} else {
			throw new HYASecException(
					m_res.getString(ResUserIDorPwdorTokenInvalid));
		}
	}

	/**
	 * check whether the session of the user is expired. It will throw an
	 * exception if it is expired.
	 */
	public void validateTimeOut() throws HYASecException {
		// Credentials that are not expirable never time out.
		if (!isExpirable()) {
			return;
		}

		final long lCurTime = System.currentTimeMillis();

		final long lTimeOffsetInms = lCurTime - m_TimeStamp;

		// The timeout is in minutes and the timestamp in epoch milliseconds. With the default of
		// 5, the limit is 300000 ms, so an age of 300001 ms throws and an age of exactly 300000 ms
		// passes.
		if (lTimeOffsetInms > m_TimeOut * 60 * 1000) {
			throw new HYASecException(
					m_res.getString(ResUserIDorPwdorTokenInvalid));
		}
	}

	/**
	 * get the timeout amount
	 * 
	 * @return timeout in minutes
	 */
	public int getTimeOut() {
		return m_TimeOut;
	}

	/**
	 * set the timeout amount
	 * 
	 * @param timeOut
	 *            in minutes
	 */
	public void setTimeOut(int timeOut) {
		m_TimeOut = timeOut;
	}

	/**
	 * check whether the authentication credential is expirable
	 * 
	 * @return true if it is expirable, otherwise false
	 */
	public boolean isExpirable() {
		return m_IsExpirable;
	}

	/**
	 * @param isExpirable
	 *            true if this is expirable
	 */
	public void setExpirable(boolean isExpirable) {
		m_IsExpirable = isExpirable;
	}

	public static final String M_STR_NODE_NAME = "AUTHCREDENTIAL";

	protected static final String M_STR_XML_LOGIN_ID = "LOGINID";

	protected static final String M_STR_XML_LOGIN_PWD = "LOGINPWD";

	protected static final String M_STR_XML_AUTH_TOKEN = "TOKEN";

	protected static final String M_STR_XML_IS_AGENT_TOKEN = "ISAGENTTOKEN";

	protected static final String M_STR_XML_AUTH_SVR_ID = "AUTHSVRID";

	protected static final String M_STR_XML_AUTH_SVR_NAME = "AUTHSVRNAME";

	protected static final String M_STR_XML_AUTH_SVR_TYPE = "AUTHSVRTYPE";

	protected static final String M_STR_XML_TIMESTAMP = "TIMESTAMP";

	protected static final String M_STR_XML_EXPIRABLE = "EXPIRABLE";

	protected static final String M_STR_XML_TIMEOUT = "TIMEOUT";

	/**
	 * The shared security resource bundle supplies the exception messages, looked up by the Res*
	 * keys below.
	 */
	protected static ResourceCatalog m_res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.securityBundle);

	protected static final String ResUserIDorPwdorTokenInvalid = "UserIDorPwdorTokenInvalid";

	protected static final String ResAuthSvrSpecifiedInvalid = "AuthSvrSpecifiedInvalid";

	protected static final String ResLoginIDInvalid = "LoginIDInvalid";

	/**
	 * In Java source this is a single backslash, the separator between the server prefix and the
	 * user name.
	 */
	protected static final String SeparatorSvrDomain = "\\";

	// Login ID
	protected String m_strLoginID = null;

	// Password for internal System
	protected String m_strLoginPwd = null;

	// External Token
	protected String m_strToken = null;

	// indicator for whether the token is created from security agent
	protected boolean m_isSecurityAgentToken = false;

	// Authentication Svr
	protected HYASecAuthSrvr m_AuthSrvr = null;

	/**
	 * Set when the object is constructed, and replaced by the stored value when read from XML or
	 * deserialized. validateTimeOut measures age from it.
	 */
	protected long m_TimeStamp = System.currentTimeMillis();

	protected boolean m_IsExpirable = false;

	protected static final int DEFAULT_TIMEOUT_IN_MIN = 5;

	/**
	 * Timeout in minutes, defaulting to 5, and used only when the credential is expirable.
	 */
	protected int m_TimeOut = DEFAULT_TIMEOUT_IN_MIN;

}
