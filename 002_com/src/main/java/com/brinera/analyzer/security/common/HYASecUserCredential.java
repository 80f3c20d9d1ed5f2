/*
 * Stores a credential record pairing a user ID with an external identity and an authentication
 * server ID, and writes or reads it as a USERCREDENTIAL XML node. It can be filled from another
 * credential or derived from a HYASecUser, in which case the server's numeric ID is kept as text.
 * The constructors, both copy methods and objectFromXML start with init, which clears all four
 * fields to null.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYASecUserCredential extends HYAXMLBase implements Serializable {

		public static final String M_STR_NODE_NAME				 	  	= "USERCREDENTIAL";
		
		protected static final String M_STR_CREDENTIAL_ID 	 			= "CREDID";
		protected static final String M_STR_USER_ID 	 			 	= "USERID";
		protected static final String M_STR_IDENT 						= "IDENTITY";
		protected static final String M_STR_AUTH_SVR_ID                 = "AUTHSVRID";
	
		protected String m_strCredentialID = null;
		protected String m_strUserID = null;
		protected String m_strExternIdentity = null;
		protected String m_strAuthSrvrID = null;

	
		/**
		 * Constructor
		 */
		public	HYASecUserCredential()	{
			super(M_STR_NODE_NAME);
			init();
		}
		public	HYASecUserCredential(HYASecUserCredential obj)	{
			super(M_STR_NODE_NAME);
			copy (obj);
		}

		
		/**
		 * Functional Methods
		 */
		protected void init(){
		
			m_strCredentialID = null;
			m_strUserID = null;
			m_strExternIdentity = null;
			m_strAuthSrvrID = null;
		
		}
		
		/*
		 * Clones current object
		 * Returns: object
		 */
		public Object clone()	{
			HYASecUserCredential cred = new HYASecUserCredential();
			cred.copy(this);
			return cred;
		}
		
		/**
		 * Copies all four fields after the reset; a null source leaves them all null.
		 */
		public void copy(HYASecUserCredential srcObj)  {
			
			init();

			if (srcObj == null)  {
				return;
			}
			
			setUserId(srcObj.getUserId());
			setExternalIdentity(srcObj.getExternalIdentity());
			setAuthServerId(srcObj.getAuthServerId());
			setCredentialId(srcObj.getCredentialId());
		}

		
		/**
		 * Derives a credential from a user: the numeric server ID becomes decimal text, so ID 3
		 * gives "3" and the unset ID -1 gives "-1", and the credential ID stays null. The user's
		 * authentication server must be non-null.
		 */
		public void copy(HYASecUser srcObj)  {
			
			init();


			if (srcObj == null)  {
				return;
			}
			
			setUserId(srcObj.getUserID());
			setExternalIdentity(srcObj.getExternalIdentity());
			setAuthServerId(String.valueOf(srcObj.getAuthenticationServer().getId()));
			setCredentialId(null);
		}

		/**
		 * Accepts any state, so a credential with every field null still validates; nPerspective
		 * is unused.
		 */
		public Boolean validate(int nPerspective) {
			return Boolean.TRUE;
		}


		/**
		 * Getters and Setters
		 */
		public String getCredentialId() {
			return m_strCredentialID;
		}


		public void setCredentialId(String strCredentialID) {
			m_strCredentialID = strCredentialID;
		}


		public String getExternalIdentity() {
			return m_strExternIdentity;
		}


		public void setExternalIdentity(String strExternIdentity) {
			m_strExternIdentity = strExternIdentity;
		}


		public String getUserId() {
			return m_strUserID;
		}


		public void setUserId(String strUserID) {
			m_strUserID = strUserID;
		}
		

		public String getAuthServerId() {
			return m_strAuthSrvrID;
		}


		public void setAuthServerId(String strAuthServerID) {
			m_strAuthSrvrID = strAuthServerID;
		}
	
		/**
		 * 	Function to get state for credential by reading XML document
		 *
		 * @param  xmlNode     	xml Obj to read credential state from. Can be at any node level. Credential
		 * 			data must be child of current xml node
		 * @return Boolean 	    Success or failure
		 */
		public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
			
			// Returns FALSE when the base class rejects the located node, its name is not
			// USERCREDENTIAL, or anything throws; since init runs first, a failure leaves fields
			// cleared or partly filled.
			try  {
				
				init();
				IHYAXMLNodeGen credNode = findXMLNode(xmlNode);
				
				if (!super.objectFromXML(credNode)) {
					return Boolean.FALSE;
				}
				
				if(credNode.getName().compareTo(M_STR_NODE_NAME) !=  0) {
					return Boolean.FALSE;
				}
					
				// Missing credential and user IDs become empty strings, while a missing identity
				// or server ID stays null.
				setCredentialId(credNode.getPropertyString(M_STR_CREDENTIAL_ID, ""));
				setUserId(credNode.getPropertyString(M_STR_USER_ID, ""));
				setExternalIdentity(credNode.getPropertyString(M_STR_IDENT,null));
				setAuthServerId(credNode.getPropertyString(M_STR_AUTH_SVR_ID, null));
				
				return Boolean.TRUE;
			}
			catch (Throwable e)  {
				return Boolean.FALSE;
			}
		}
	

		/**
		 * Writes all four fields as string attributes on the appended node; returns null when the
		 * base class yields no node or a step throws.
		 */
		public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlObj) {
			
			IHYAXMLNodeGen credNode = null;
			
			try  {
				
				// Append credential node
				credNode = super.objectToXMLNode(xmlObj);
				if (credNode == null) {
					return (null);
				}

				credNode.createPropertyString(M_STR_CREDENTIAL_ID, getCredentialId());
				credNode.createPropertyString(M_STR_USER_ID, getUserId());
				credNode.createPropertyString(M_STR_IDENT, getExternalIdentity());
				credNode.createPropertyString(M_STR_AUTH_SVR_ID, getAuthServerId());
					
			}
			catch (Throwable eError)  {
				eError.getMessage();
				credNode = null;
			}
			return credNode;
		}
}
