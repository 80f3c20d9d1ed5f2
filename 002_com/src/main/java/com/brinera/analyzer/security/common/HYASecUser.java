/*
 * Holds one security user's IDs, login, password, flags, object links, external identity, token
 * and authentication server, and moves that state to and from an XML node named SECURITYUSER. The
 * constructors, copy and objectFromXML all begin with init, so each of these starts from the same
 * defaults before fields are filled. objectToXMLNode stores the password as the output of
 * HYAPwdEncrypt.encryptPwd given the login ID, and objectFromXML passes the stored value and login
 * ID to HYAPwdEncrypt.decryptPwd, so the two calls must stay paired. getCredentials and
 * HYASecUserCredential.copy read this object to build lighter credential records.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

public class HYASecUser extends HYAXMLBase implements Serializable {

		public static final String M_STR_NODE_NAME				 	  	= "SECURITYUSER";
		
		protected static final String M_STR_USER_ID 	 			 	= "USERID";
		protected static final String M_STR_USER_NAME	 				= "USERNAME";
		protected static final String M_STR_LOGIN_NAME   				= "LOGINNAME";
		protected static final String M_STR_LOGIN_PWD	 				= "LOGINPWD";
		protected static final String M_STR_PERMS 		 				= "PERMS";
		protected static final String M_STR_CHG_REQD 		 			= "CHANGEREQD";
		protected static final String M_STR_PWD_DATE 		 			= "LASTPWDDATE";	
		protected static final String M_STR_OBJ_LINK 		 			= "SECURITYOBJLINK";
		protected static final String M_STR_SECURITY_TYPE				= "SECURITYTYPE";
		protected static final String M_STR_IDENT 						= "IDENTITY";
		protected static final String M_STR_SSO_TOKEN				    = "SSO_TOKEN";
		
		protected static final String M_STR_AUTH_SVR                    = "AUTHSVR";
		protected static final String M_STR_AUTH_SVR_NAME               = "AUTHSVRNAME";
	
		protected static final String M_STR_AUTH_ESSBASE_USER_PWD 		= "ESSBASE AUTHENTICATED";
		
		protected String m_strUserID = null;
		protected String m_strUserName = null;
		protected String m_strLoginID = null;
		protected String m_strLoginPwd = null;
		protected String m_strUserProperties = null;
		protected Boolean m_boolPwdChange = null;
		protected Date m_dateLastPwdDate = null;
		protected LinkedList m_secObjLinkLst = null;
		protected String m_strExternIdentity = null;
		protected String m_strToken = null;

	
		/**
		 * copy and getCredentials call clone on this without a null check, so setting it to null
		 * makes both throw a NullPointerException.
		 */
		protected HYASecAuthSrvr m_AuthSrvr = new HYASecAuthSrvr(); 

		
		/**
		 * Constructor
		 */
		public	HYASecUser()	{
			super(M_STR_NODE_NAME);
			init();
		}
		/**
		 * Fills from another user through copy; a null source leaves the init defaults.
		 */
		public	HYASecUser(HYASecUser obj)	{
			super(M_STR_NODE_NAME);
			copy (obj);
		}

		
		/**
		 * Functional Methods
		 */
		protected void init(){
		
			// The user name starts as an empty string rather than null, the password-change flag
			// as FALSE, the password date as the current time, the link list as a new empty list,
			// and the server as a fresh object with an empty name.
			m_strUserID = null;
			m_strUserName = "";
			m_strLoginID = null;
			m_strLoginPwd = null;
			m_strUserProperties = null;
			m_boolPwdChange = Boolean.FALSE;
			m_dateLastPwdDate = new Date();
			m_secObjLinkLst = new LinkedList();
			
			m_AuthSrvr = new HYASecAuthSrvr();
			m_AuthSrvr.setName("");
			
			m_strExternIdentity = null;
			m_strToken = null;
		
		}
		
		/*
		 * Clones current object
		 * Returns: object
		 */
		public Object clone()	{
			// The new user is filled by copy, so it gets its own copy of the link list and its own
			// clone of the authentication server instead of sharing them.
			HYASecUser usr = new HYASecUser();
			usr.copy(this);
			return usr;
		}
		
		/**
		 * Copies through the setters, so setUserName turns an empty or null source name into a
		 * single space and setObjectLinkList copies the list. The source must hold a non-null
		 * authentication server, because its clone is taken unchecked.
		 */
		public void copy(HYASecUser srcObj)  {
			
			init();
			
			if (srcObj == null)  {
				return;
			}

			this.setUserID(srcObj.getUserID());
			this.setLoginID(srcObj.getLoginID());
			this.setLoginPwd(srcObj.getLoginPwd());
			this.setUserName(srcObj.getUserName());
			this.setUserProperties(srcObj.getUserProperties());
			this.setPwdChange(srcObj.getPwdChange());
			this.setLastPwdDate(srcObj.getLastPwdDate());
			this.setObjectLinkList(srcObj.getObjectLinkList());
			this.setExternalIdentity(srcObj.getExternalIdentity());
			this.setExternalToken(srcObj.getExternalToken());
			this.setAuthenticationServer((HYASecAuthSrvr) srcObj.getAuthenticationServer().clone());
			
		}

		/**
		 * Returns FALSE at the first null among user ID, user name, login ID and password-change
		 * flag, then for a negative server ID; nPerspective is not consulted. A user read from XML
		 * without an AUTHSVR attribute gets server ID -1 and fails here.
		 */
		public Boolean validate(int nPerspective) {
			
			if (m_strUserID == null)  {
				return Boolean.FALSE;
			}
			else if (m_strUserName == null)  {
				return Boolean.FALSE;
			}
			else if (m_strLoginID == null)  {
				return Boolean.FALSE;
			}
			else if (m_boolPwdChange == null)  {
				return Boolean.FALSE;
			}
			
			if (m_AuthSrvr.getId() < 0) {
				return Boolean.FALSE;
			}
			
			return Boolean.TRUE;
		}

		public String getFullyQualifiedLoginID() {
			return HYASecAuthenticationCredential.getFullyQualifiedLoginID(this);
		}
		
		public void setExternalIdentity(String strId) {
			m_strExternIdentity = strId;
		}
		
		public String getExternalIdentity() {
			return m_strExternIdentity;
		}
		
		/**
		 * The credential gets a clone of the server, so later changes to its server do not reach
		 * this user; its fields are assigned directly through package access.
		 */
		public HYASecAuthenticationCredential getCredentials() {
			HYASecAuthenticationCredential credential = new HYASecAuthenticationCredential();
			
			credential.m_strLoginID = this.getLoginID();
			credential.m_strLoginPwd = this.getLoginPwd();
			credential.m_strToken = getExternalToken();
			
			credential.m_AuthSrvr = (HYASecAuthSrvr) this.m_AuthSrvr.clone();
			
			return credential;
		}

		/**
		 * Getters and Setters
		 */
		public void setUserID(String strID)	{
			m_strUserID = strID;
		}
		public String getUserID()		   {
			return m_strUserID;
		}
									
		public void setLoginPwd(String strPwd)	{
			m_strLoginPwd = strPwd;
		}
		public String getLoginPwd() 	   {
			return m_strLoginPwd;
		}
		
		/**
		 * Never stores null or empty: either becomes a single space, so setUserName("") makes
		 * getUserName() return " ".
		 */
		public void setUserName(String strName)	{
			m_strUserName = strName;
			if (m_strUserName == null || m_strUserName.length() <=0)  {
				m_strUserName = " ";
			}
		}
		public String getUserName() 	   {
			return m_strUserName;
		}

		public void setLoginID(String strID)	{
			m_strLoginID = strID;
		}
		public String getLoginID() 	  	       {
			return m_strLoginID;
		}

		public void setUserProperties(String strUserProps)	{
			m_strUserProperties = strUserProps;
		}
		public String getUserProperties()		   {
			return m_strUserProperties;
		}
		
		public void setPwdChange(Boolean boolPwdChg) {
			m_boolPwdChange	= boolPwdChg;
		}
		public Boolean	getPwdChange()		  {
			return m_boolPwdChange;
		}
		
		public void setLastPwdDate(Date dateLastPwdDate) {
			m_dateLastPwdDate	= dateLastPwdDate;
		}
		public Date	getLastPwdDate()		  {
			return m_dateLastPwdDate;
		}
		
		/**
		 * A null list sets the field to null; otherwise a shallow LinkedList copy is stored, so
		 * later adds or removals on the caller's list do not change this user, though elements
		 * stay shared.
		 */
		public void setObjectLinkList(LinkedList lstObjLnk)	{
			
			if (lstObjLnk == null)  {
				m_secObjLinkLst = null;
				return;
			}
			
			m_secObjLinkLst = (LinkedList) lstObjLnk.clone();
		}
		/**
		 * Returns the stored list itself, so callers can change it in place.
		 */
		public LinkedList getObjectLinkList()		   {
			return m_secObjLinkLst;
		}

		public HYASecAuthSrvr getAuthenticationServer() {
			return m_AuthSrvr;
		}
		public void setAuthenticationServer(HYASecAuthSrvr authSrvr) {
			m_AuthSrvr = authSrvr;
		}
		public void setExternalToken(String strToken) {
			m_strToken = strToken;
		}
		public String getExternalToken() {
			return m_strToken;
		}

	
		/**
		 * 	Function to get state for user by reading XML document
		 *
		 * @param  xmlNode     	xml Obj to read user state from. Can be at any node level. User
		 * 			data must be child of current xml node
		 * @return Boolean 	    Success or failure
		 */
		public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
			
			// init runs first so no stale values survive; fields are set only when the base class
			// accepts the located node and its name is SECURITYUSER, and a throwable leaves the
			// result false with any fields already set kept.
			boolean bRet = false;
			
			try  {
				
				init();
				IHYAXMLNodeGen userNode = findXMLNode(xmlNode);
				
				if (super.objectFromXML(userNode)) {
				
					if(userNode.getName().compareTo(M_STR_NODE_NAME) ==  0) {
							
						setUserID(userNode.getPropertyString(M_STR_USER_ID, ""));
						setUserName(userNode.getPropertyString(M_STR_USER_NAME, ""));
						setLoginID(userNode.getPropertyString(M_STR_LOGIN_NAME, ""));
						// The raw stored value goes in directly and is replaced by the decrypt
						// result only when a login ID is present and the value is non-empty;
						// otherwise the password stays an empty string.
						m_strLoginPwd = userNode.getPropertyString(M_STR_LOGIN_PWD, "");
							
						// Get Decrypted Pwd
						if (m_strLoginID != null && m_strLoginPwd != null && m_strLoginPwd.length() > 0)  {
							
							String strDecryptedPwd = HYAPwdEncrypt.decryptPwd(m_strLoginID,m_strLoginPwd);
							setLoginPwd(strDecryptedPwd);
						}

	
						// Properties
						setUserProperties(userNode.getPropertyString(M_STR_PERMS, ""));
							
						// Pwd Change Reqd
						setPwdChange(new Boolean(userNode.getPropertyBool(M_STR_CHG_REQD, false)));

						// External identity, token and authentication server
						setExternalIdentity(userNode.getPropertyString(M_STR_IDENT,null));
						setExternalToken(userNode.getPropertyString(M_STR_SSO_TOKEN,null));
						// Missing attributes give type 1, server ID -1 and an empty server name.
						m_AuthSrvr.setType(userNode.getPropertyInt(M_STR_SECURITY_TYPE, 1));
						m_AuthSrvr.setId(userNode.getPropertyInt(M_STR_AUTH_SVR, -1));
						m_AuthSrvr.setName(userNode.getPropertyString(M_STR_AUTH_SVR_NAME, ""));

						// Date Info
						long lDateInMils = userNode.getPropertyLong(M_STR_PWD_DATE, 0L);
						// A missing or zero LASTPWDDATE yields a null date rather than the init
						// value of the current time, matching objectToXMLNode, which omits the
						// attribute for a null date.
						if (lDateInMils != 0)  {
							setLastPwdDate(new Date(lDateInMils));
						}
						else  {
							setLastPwdDate(null);
						}
							
						bRet = true;
					}
				}
			}
			catch (Throwable e)  {
				;
			}
			
			return new Boolean(bRet);
		}
	

		/**
		 * Returns null when the base class yields no node or any step throws.
		 */
		public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlObj) {
			
			IHYAXMLNodeGen userNode = null;
			
			try  {
				
				// Append user node
				userNode = super.objectToXMLNode(xmlObj);
				if (userNode != null) {
					userNode.createPropertyString(M_STR_USER_ID, getUserID());
					userNode.createPropertyString(M_STR_USER_NAME, getUserName());
					userNode.createPropertyString(M_STR_LOGIN_NAME, getLoginID());

					// LOGINPWD is written only with a login ID and a non-empty password, so a
					// blank password leaves it absent and it reads back as an empty string.
					if (getLoginID() != null && getLoginPwd() != null && getLoginPwd().length() > 0)  {
						String strLocPwd = HYAPwdEncrypt.encryptPwd(getLoginID(),getLoginPwd());
						userNode.createPropertyString(M_STR_LOGIN_PWD, strLocPwd);
					}
						
					userNode.createPropertyString(M_STR_PERMS, getUserProperties());
					userNode.createPropertyBool(M_STR_CHG_REQD, getPwdChange());
						
					if (getLastPwdDate() != null)  {
						userNode.createPropertyLong(M_STR_PWD_DATE, getLastPwdDate().getTime());
					}
					
					userNode.createPropertyInt(M_STR_SECURITY_TYPE, m_AuthSrvr.getType());
					userNode.createPropertyString(M_STR_IDENT, getExternalIdentity());
					userNode.createPropertyString(M_STR_SSO_TOKEN, getExternalToken());
					userNode.createPropertyInt(M_STR_AUTH_SVR, m_AuthSrvr.getId());
					userNode.createPropertyString(M_STR_AUTH_SVR_NAME, m_AuthSrvr.getName());
				}
			}
			catch (Throwable eError)  {
				eError.getMessage();
				userNode = null;
			}
			return userNode;
		}

	/**
	 * Returns the login ID alone, which may be null.
	 */
	public String toString()  {
		return getLoginID();
		
	}	
}
