package com.brinera.analyzer.security.common;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

public class HYASecAuthenticationCredential extends HYAXMLBase implements Serializable
{
	/**
	 * Every constructor passes this name to the superclass, and objectFromXML accepts a child node
	 * only when its name equals it.
	 */
	final public static String		 		M_STR_NODE_NAME 			= "AUTHCREDENTIAL";

	/**
	 * Element names that objectToXMLNode writes and objectFromXML reads back; both methods must
	 * use the same key for each field.
	 */
	protected static final String			M_STR_XML_LOGIN_ID					= "LOGINID"; 		
	protected static final String			M_STR_XML_LOGIN_PWD 			= "LOGINPWD"; 
	protected static final String			M_STR_XML_AUTH_TOKEN 			= "TOKEN"; 
	protected static final String			M_STR_XML_IS_AGENT_TOKEN 	= "ISAGENTTOKEN";	
	protected static final String			M_STR_XML_AUTH_SVR_ID			= "AUTHSVRID"; 
	protected static final String			M_STR_XML_AUTH_SVR_NAME		= "AUTHSVRNAME"; 
	protected static final String			M_STR_XML_AUTH_SVR_TYPE		= "AUTHSVRTYPE"; 
	protected static final String			M_STR_XML_TIMESTAMP				= "TIMESTAMP"; 		
	
	protected static final String			M_STR_XML_EXPIRABLE 			= "EXPIRABLE"; 
	protected static final String			M_STR_XML_TIMEOUT		 			= "TIMEOUT"; 
	
	/**
	 * Shared by all instances; the Res* keys below are looked up in it to build HYASecException
	 * messages.
	 */
	protected static ResourceCatalog	m_res											= ResourceBundleLoader.getBundle(ResourceBundleLoader.securityBundle);
	
	protected static final String ResUserIDorPwdorTokenInvalid 						= "UserIDorPwdorTokenInvalid";
	protected static final String ResAuthSvrSpecifiedInvalid 						= "AuthSvrSpecifiedInvalid";
	protected static final String ResLoginIDInvalid 										= "LoginIDInvalid";

 	/**
 	 * A single backslash (escaped in the Java literal) that separates the server from the user, as
 	 * in "Srv\bob".
 	 */
 	protected static final String SeparatorSvrDomain 										= "\\"; 

 	
	protected String			m_strLoginID					= null; 
	protected String			m_strLoginPwd 				= null; 						// this is a decrypted password
	protected String			m_strToken     				= null;
	protected boolean			m_isSecurityAgentToken 		= false;
	/**
	 * init, setLoginID and readObject each replace this with a fresh HYASecAuthSrvr, so a
	 * constructed credential has a non-null server.
	 */
	protected HYASecAuthSrvr		m_AuthSrvr					= null;
	
	/**
	 * Creation time in milliseconds, from which validateTimeOut measures age; objectFromXML and
	 * readObject overwrite it with the stored value, and XML falls back to 0 when the element is
	 * absent.
	 */
	protected long 				m_TimeStamp 					= System.currentTimeMillis();
	
	protected boolean		m_IsExpirable = false;
	/**
	 * Ignored unless m_IsExpirable is true; 5 is also the fallback when XML lacks the element.
	 */
	protected int  m_TimeOut = 5;	// in minutes
	
	public HYASecAuthenticationCredential()
	{	super(M_STR_NODE_NAME);
		init();
	}
	
	public HYASecAuthenticationCredential( String extToken)
	{	this(extToken, false);
	}
	
	public HYASecAuthenticationCredential( String extToken, boolean isSecurityAgentToken)
	{	super(M_STR_NODE_NAME);
		init();
		
		setExternalToken(extToken, isSecurityAgentToken);
	}
	
	public HYASecAuthenticationCredential( String pszLoginID, String pszLoginPwd) throws HYASecException
	{	this(pszLoginID, pszLoginPwd, null);
	}
	
	/**
	 * A server prefix embedded in pszLoginID takes precedence over pstrAuthSrvrName; throws when
	 * the resulting user part is invalid.
	 */
	public HYASecAuthenticationCredential( String pszLoginID, String pszLoginPwd, String pstrAuthSrvrName) throws HYASecException
	{
		super(M_STR_NODE_NAME);
		init();
		
		setLoginID(pszLoginID, pstrAuthSrvrName);
		setLoginPwd(pszLoginPwd);
	}
	
	
	/**
	 * Resets only the four credential fields and the server; timestamp, expirable and timeout keep
	 * their values.
	 */
	protected void init()
	{	m_strLoginID 							= null;
		m_strLoginPwd 							= null;
		m_strToken 								= null;
		m_isSecurityAgentToken 					= false;

		m_AuthSrvr 								= new HYASecAuthSrvr();
	}
	
	
	static String getFullyQualifiedLoginID( HYASecUser user)
	{	return new StringBuffer().append(user.getAuthSrvr().getQualifiedName()).append(SeparatorSvrDomain).append(user.getLoginName()).toString();
	}
	
	/**
	 * setLoginID keeps only the user part in m_strLoginID, so this reattaches the server's
	 * qualified name.
	 */
	public String getFullyQualifiedLoginID()
	{	return new StringBuffer().append(m_AuthSrvr.getQualifiedName()).append(SeparatorSvrDomain).append(m_strLoginID).toString();
	}
	
	public String getLoginID()
	{	return m_strLoginID;
	}
	//
	// NOTE:
	// ExtractAuthSrvrNameFromLoginID does not validate the return authentication server name
	//	at all. It just takes whatever string that precedes first "\" character, up to the first "\" character,
	//	in the pszLoginID and return that as the name of the authentication server.
	// Caller is responsible for validating whether the return name if a valid one.

	public void setLoginID( String pszLoginID, HYASecAuthSrvr authsvr) throws HYASecException
	{
		// An ID that already names a server is passed on with a null server so its own prefix is
		// used; only otherwise is authsvr dereferenced and its qualified name supplied as the
		// prefix.
		String	authsvrname = extractAuthSrvrNameFromLoginID(pszLoginID);
		if (authsvrname == null)
			setLoginID(pszLoginID, authsvr.getQualifiedName());
		else
			setLoginID(pszLoginID, (String) null);
	}

	/**
	 * Examples: "Srv\bob" gives "Srv"; "bob", "\bob" and " \bob" give null.
	 */
	private String	extractAuthSrvrNameFromLoginID( String pszLoginID)
	{

		String	pszAuthSrvrName = null;	//Assume not specified

		// If the loginID has the authsvrname embedded in it, it is the part
		// before the first separator.

		int cpos = pszLoginID.indexOf(SeparatorSvrDomain);
		if (cpos != -1)
		{	// Make sure pszAuthSrvrName is not just an empty strings.
			pszAuthSrvrName = pszLoginID.substring(0, cpos);

			if (pszAuthSrvrName.trim().length() == 0)	pszAuthSrvrName = null;	//Assume not specified

		}

		return pszAuthSrvrName;		// return null if not specified.
	}

	private String	extractUserNameFromLoginID( String pszLoginID)
	{	

		String	pszAuthSrvrName;
		String	pszUserName = null;

		pszAuthSrvrName = extractAuthSrvrNameFromLoginID(pszLoginID);
		
		if (pszAuthSrvrName != null)
		{
			// A user part is returned only when text follows the separator, so "Srv\" gives null.
			// When the prefix is blank, the whole string is kept: " \bob" stays " \bob", which
			// setLoginID then rejects for its backslash.
			if ((pszAuthSrvrName.length() + 1) < pszLoginID.length())
				pszUserName = pszLoginID.substring(pszAuthSrvrName.length()+1);		// +1 is for "\" char

		}
		else
			pszUserName = pszLoginID;	// pszLoginID does not contain authsvr name.
		
		return pszUserName;
	}

	public void setLoginID( String pszLoginID, String pstrAuthSvrName) throws HYASecException
	{
		
			String				pszAuthSrvrName;
			String				pszUserName;

			// A fresh server, so that a type or name from an earlier ID does not carry over.
			m_AuthSrvr = new HYASecAuthSrvr();		// clear cached value each time login ID is set;

			// A blank server name is treated as absent.
			if (pstrAuthSvrName != null && pstrAuthSvrName.trim().length() == 0)	pstrAuthSvrName = null;	//Assume not specified

			// A null or empty ID clears m_strLoginID without an exception, but the server has
			// still been reset above.
			if (pszLoginID != null && pszLoginID.length() > 0)
			{
				pszAuthSrvrName = extractAuthSrvrNameFromLoginID(pszLoginID);

				if (pszAuthSrvrName == null)	// pszLoginID do not contain authsvr name; use pstrAuthSvrName if it contains a string
				{
					if (pstrAuthSvrName != null)
					{
							// Server "Srv" with ID "bob" gives "Srv\bob"; server "Srv\" gives the
							// same without doubling the separator.
							if (pstrAuthSvrName.endsWith( SeparatorSvrDomain)) 
								pszLoginID = new StringBuffer().append(pstrAuthSvrName).append(pszLoginID).toString();
							else
								pszLoginID = new StringBuffer().append(pstrAuthSvrName).append(SeparatorSvrDomain).append(pszLoginID).toString();
					}
					// When pstrAuthSvrName was null, this re-extraction still yields null.
					pszAuthSrvrName = extractAuthSrvrNameFromLoginID(pszLoginID);	// re-extract after fixing up the pszLoginID
				}

				// The user part must be non-null and free of ':' and backslash. "Srv\a\b" gives
				// "a\b" and throws, and "Srv\" gives null and throws.
				pszUserName = extractUserNameFromLoginID(pszLoginID);

				//Now store only the Username in the Cred Objects

				if ((pszUserName != null) && (pszUserName.lastIndexOf(":") == -1) && (pszUserName.lastIndexOf(SeparatorSvrDomain) == -1 ))
					m_strLoginID = pszUserName;
				else
					throw new HYASecException(m_res.getString(ResLoginIDInvalid));

				if (pszAuthSrvrName != null)
				{
					// A prefix starting with "External:" in any case sets type 3 and stores the
					// rest as the name, so "external:LDAP1\bob" gives name "LDAP1". "Essbase" sets
					// type 2. Any other prefix leaves the fresh server's defaults and is not kept
					// anywhere.
					if ((pszAuthSrvrName.length() >= "External:".length()) && pszAuthSrvrName.substring(0,"External:".length()).equalsIgnoreCase("External:"))
					{
						m_AuthSrvr.setType( 3 );
						if ( pszAuthSrvrName.length() > "External:".length() ) 
							m_AuthSrvr.setName ( pszAuthSrvrName.substring("External:".length()) );
					}
					else if (pszAuthSrvrName.equalsIgnoreCase("Essbase"))
						m_AuthSrvr.setType( 2 );
				}
			}
			else
				m_strLoginID = null;		// set to caller empty strings or null value
	}
	
	public String getLoginPwd()
	{	return m_strLoginPwd;
	}
	
	/**
	 * Stored as given; encryption happens only when the credential is written out.
	 */
	public void setLoginPwd( String pstrLoginPwd)
	{	m_strLoginPwd= pstrLoginPwd;
	}
	
	
	public String getExternalToken()
	{	return m_strToken;
	}
	
	public void setExternalToken( String pstrToken)
	{	setExternalToken(pstrToken, false);
	}
	
	/**
	 * Sets the token and agent flag together and leaves the login ID untouched.
	 */
	public void setExternalToken( String pstrToken, boolean isSecurityAgentToken)
	{	m_strToken 				= pstrToken;
		m_isSecurityAgentToken = isSecurityAgentToken;
	}
	
	public boolean isSecurityAgentToken()
	{	return m_isSecurityAgentToken;
	}
	
	private String getAuthenticationSvrName()
	{	return m_AuthSrvr.getName();
	}
	
	public HYASecAuthSrvr getAuthenticationSvr()
	{	return m_AuthSrvr;
	}
	
	
	/**
	* Fill in the class member variable with data from XML nodes.
	*/
	
		public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		boolean retval 						= false;
		
		try
		{
		 	// Clears any earlier credential so that a node lacking some elements leaves those
		 	// fields empty.
		 	init();

			IHYAXMLNodeGen childNode 		= findChildNode(node);
		
			// Fields are read only when the superclass accepts the node and its name matches;
			// otherwise false is returned with the fields just reset.
			if (super.objectFromXML(childNode).booleanValue() == true)
			{
				if (childNode.getNodeName().compareTo(M_STR_NODE_NAME) == 0)
				{
					// Defaults for missing elements: server id 0, type 1, name null.
					m_AuthSrvr.setId(childNode.readInteger(M_STR_XML_AUTH_SVR_ID, new Integer( 0 )).intValue());
					m_AuthSrvr.setType(childNode.readInteger(M_STR_XML_AUTH_SVR_TYPE, new Integer(1)).intValue());
					m_AuthSrvr.setName(childNode.readString(M_STR_XML_AUTH_SVR_NAME, (String) null));
					
					m_strToken     				= childNode.readString(M_STR_XML_AUTH_TOKEN, (String) null);
					
					m_strLoginID			= childNode.readString(M_STR_XML_LOGIN_ID, (String) null);
					
					m_isSecurityAgentToken 	= childNode.booleanAttribute(M_STR_XML_IS_AGENT_TOKEN, false);
				
				 	// The login ID must already be read, since decryption uses it together with
				 	// the stored text. An absent or empty element leaves the password as "".
				 	m_strLoginPwd= childNode.readString(M_STR_XML_LOGIN_PWD, ""); 
				 	if ((m_strLoginID != null) && (m_strLoginPwd != null) && (m_strLoginPwd.length() > 0))
						setLoginPwd(PasswordCrypter.decrypt(m_strLoginID, m_strLoginPwd));

				 	m_TimeStamp	= childNode.readLong(M_STR_XML_TIMESTAMP, 0L);
				 	
					m_IsExpirable 		= childNode.readBoolean(M_STR_XML_EXPIRABLE, false);
					m_TimeOut 				= childNode.readInteger(M_STR_XML_TIMEOUT   , new Integer(5));
					retval = true;
				}
			}
		}
		catch (Throwable e) {
			// Any failure, including in decryption, resets the credential fields and is logged;
			// init does not reset timestamp, expirable or timeout.
			init();
			HYAUtil.logException(new Exception(e));
		}
		return new Boolean(retval);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		 IHYAXMLNodeGen retVal = null;

		try {
			// A null result from the superclass means nothing is written and null is returned.
			retVal = super.objectToXMLNode(node);
		
			if (retVal != null){
				retVal.writeInteger(M_STR_XML_AUTH_SVR_ID,		new Integer(m_AuthSrvr.getId()));
				retVal.writeInteger(M_STR_XML_AUTH_SVR_TYPE,	new Integer(m_AuthSrvr.getType()));
				retVal.writeString(M_STR_XML_AUTH_SVR_NAME,	getAuthenticationSvrName());
				
				retVal.writeString(M_STR_XML_AUTH_TOKEN,		getExternalToken());
				
				retVal.booleanAttribute(M_STR_XML_IS_AGENT_TOKEN, isSecurityAgentToken());
				
				retVal.writeString(M_STR_XML_LOGIN_ID,	 	getLoginID());
				
				// The password is written encrypted, and only when a login ID exists and the
				// password is non-empty; otherwise the element is omitted and objectFromXML reads
				// back "".
				if ((getLoginID() != null) && (getLoginPwd() != null) && (getLoginPwd().length() > 0))
					retVal.writeString(M_STR_XML_LOGIN_PWD, PasswordCrypter.encrypt(getLoginID(), getLoginPwd()));
				retVal.writeLong(M_STR_XML_TIMESTAMP, m_TimeStamp );
				
				retVal.booleanAttribute(M_STR_XML_EXPIRABLE, 		m_IsExpirable);
				retVal.writeInteger(M_STR_XML_TIMEOUT ,   		new Integer( m_TimeOut ) );
				
			}
		} 
		catch(Throwable ex) {
			ex.getMessage();
			// Any failure makes the method return null.
			retVal = null;
		}

		return retVal;

	}
	
	/**
	 * The string is Base64 of the serialized bytes; serialization goes through writeObject, so a
	 * password with a login ID is encrypted. Returns null after logging on failure.
	 */
	public String toString()
	{	String retstr = null;
		long now = System.currentTimeMillis();
		
		try
		{	retstr = Base64.encodeBase64(HYAUtil.serialize(this, true));
		}
		catch (Exception e)
		{	HYAUtil.logException(e);
		}
		
		return retstr;
	}

	/**
	 * Reverses toString. Returns null for null input, or after logging when decoding,
	 * deserializing or the cast fails.
	 */
	public static HYASecAuthenticationCredential fromString( String strForm)
	{	HYASecAuthenticationCredential cred = null;
		
		if (strForm != null)
		{
			try
			{	cred = (HYASecAuthenticationCredential) HYAUtil.deserialize(Base64.decodeBase64(strForm), true);
			}
			catch (Exception e)
			{	HYAUtil.logException(e);
			}
		}
		
		return cred;		
	}
	
	/**
	 * Writes ten values in a fixed order that readObject must read in the same order. The password
	 * is encrypted only when both ID and password are non-null; otherwise it is written as held.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{	String pwdToSent = m_strLoginPwd;
		if ((m_strLoginID != null) && (m_strLoginPwd != null))
			pwdToSent = PasswordCrypter.encrypt(m_strLoginID, m_strLoginPwd);
		
		oos.writeObject(m_strLoginID);
		oos.writeObject(pwdToSent);
		oos.writeObject(m_strToken);
		oos.writeObject(m_AuthSrvr.getName());
		oos.writeObject(new Integer(m_AuthSrvr.getId()));
		oos.writeObject(new Integer(m_AuthSrvr.getType()));
		oos.writeObject(new Boolean(m_isSecurityAgentToken));
		oos.writeObject(new Long(m_TimeStamp));
		oos.writeObject(new Boolean(m_IsExpirable));
		oos.writeObject(new Integer(m_TimeOut));
		oos.flush();
	}

	/**
	 * Reads the values in writeObject's order and decrypts under the same condition that
	 * writeObject used to encrypt.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{	m_AuthSrvr					= new HYASecAuthSrvr();

		m_strLoginID					= (String) ois.readObject();

		m_strLoginPwd 				= (String) ois.readObject();
		m_strToken 					= (String) ois.readObject();
		m_AuthSrvr.setName((String) ois.readObject());
		m_AuthSrvr.setId(((Integer) ois.readObject()).intValue());
		m_AuthSrvr.setType(((Integer) ois.readObject()).intValue());
		m_isSecurityAgentToken	= ((Boolean) ois.readObject()).booleanValue();
		m_TimeStamp					= ((Long) ois.readObject()).longValue();
		
		m_IsExpirable 				= ((Boolean) ois.readObject()).booleanValue();
		m_TimeOut 					= ((Integer) ois.readObject()).intValue();	
		
		if ((m_strLoginID != null) && (m_strLoginPwd != null))
			m_strLoginPwd = PasswordCrypter.decrypt(m_strLoginID, m_strLoginPwd);
	}

	
	

	  /**
	   * <p> validate that this HYASecAuthenticationCredential carries a login ID or a token<br>
	   * @throws HYASecException when the object contains neither a login ID nor a token
	   */
	public boolean validate() throws HYASecException
	{
		boolean retVal = true;	
		// Passes when either the login ID or the token is non-blank; the password is not checked.
		if (( getLoginID() == null ) || ( getLoginID().trim().length() == 0 )) {
			if (( getExternalToken() == null ) || (getExternalToken().trim().length() ==  0))
				throw new HYASecException (m_res.getString(ResUserIDorPwdorTokenInvalid));
		}
		
		return retVal;
	}

	  /**
	   * <p> validate timeout for this HYASecAuthenticationCredential  <br>
	   * @throws HYASecException when the credential is expirable and has timed out
	   */
	 public void validateTimeOut() throws HYASecException
	 {
		 long now;
		// if not expirable, do not check for timeout
		if ( ! isExpirable() )
			return;
		now = System.currentTimeMillis(); // lazy evaluation 
		// For example, a timeout of 5 gives 5*60*1000 = 300000 ms, so a credential stamped 301000
		// ms ago throws.
		if ((now - m_TimeStamp)  > (m_TimeOut * 60 * 1000)) // time out
			throw new HYASecException (m_res.getString(ResUserIDorPwdorTokenInvalid));
		
	 }
	
	public int getTimeOut() {
		return m_TimeOut;
	}

	/**
	 * No range check; a value of 0 or less makes an expirable credential fail at any later time.
	 */
	public void setTimeOut( int timeOut) {
		m_TimeOut = timeOut;
	}

	public boolean isExpirable() {
		return m_IsExpirable;
	}

	public void setExpirable(boolean isExpirable) {
		m_IsExpirable = isExpirable;
	}	
}
