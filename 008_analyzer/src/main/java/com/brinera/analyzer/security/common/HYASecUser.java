package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.encryption.pwd.PasswordCipher;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

/**
* The HYASecUser class stores all the user information for a
* given user. It stores the login name, login password and
* various other information of a user.
*/

public class HYASecUser extends HYAXMLBase implements Serializable
{
	protected String m_strUserID;
	protected String m_strUserName;
	protected String m_strLoginID;
	protected String m_strLoginPwd;
	protected String m_strUserProperties;
	protected Boolean m_boolPwdChange;
	protected Date m_dateLastPwdDate = null;
	protected LinkedList m_secObjLinkLst;
	protected String m_strExternIdentity;
	protected String m_strToken;
	protected HYASecAuthSrvr m_AuthSrvr;
	/**
	* Constructs a new, empty HYASecUser object.
	*/
	public HYASecUser()
	{
		super("SECURITYUSER");
		m_AuthSrvr = new HYASecAuthSrvr();
		resetFields();
	}

	/**
	* Constructs a HYASecUser object with the
	* contents from another HYASecUser object.
	*
	* @param user user object to be copied
	*/
	public HYASecUser(HYASecUser user)
	{
		super("SECURITYUSER");
		m_AuthSrvr = new HYASecAuthSrvr();
		copyFrom(user);
	}

	protected void resetFields()
	{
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

	/**
	*@return copy of this object
	*/
	public Object clone()
	{
		HYASecUser user = new HYASecUser();
		user.copyFrom(this);

		return user;
	}

	/**
	* Copy the contents of the given user object into this one
	*
	*@param user user object to be copied
	*/

	public void copyFrom(HYASecUser user)
	{
		resetFields();

		if(user == null) return;
		setUserID(user.getUserID());
		setLoginID(user.getLoginID());
		setLoginPwd(user.getLoginPwd());
		setUserName(user.getUserName());
		setUserProperties(user.getUserProperties());
		setPwdChange(user.getPwdChange());
		setLastPwdDate(user.getLastPwdDate());

		setSecObjLinkList(user.getSecObjLinkList());
		setExternIdentity(user.getExternIdentity());
		setToken(user.getToken());

		setAuthSrvr((HYASecAuthSrvr)user.getAuthSrvr().clone());
	}


	/**
	* @return fully qualified login ID of this user
	*/

	public String getQualifiedLoginID()
	{
		return HYASecAuthenticationCredential.getFullyQualifiedLoginID(this);
	}


	/**
	* Sets the external identity of the object.
	* @param strExternIdentity new external identity
	*/
	public void setExternIdentity(String strExternIdentity)
	{
		m_strExternIdentity = strExternIdentity;
	}

	/**
	* Gets the external identity.
	* @return strExternIdentity
	*/
	public String getExternIdentity()
	{
		return m_strExternIdentity;
	}


	/**
	* Create an authentication credential from the login ID, password,
	* token and authentication server of this user.
	*
	*@return Credential based on this user object
	*/

	public HYASecAuthenticationCredential createCredential()
	{
		HYASecAuthenticationCredential cred = new HYASecAuthenticationCredential();
		cred.m_strLoginID = getLoginID();
		cred.m_strLoginPwd = getLoginPwd();
		cred.m_strToken = getToken();
		cred.m_AuthSrvr = (HYASecAuthSrvr)m_AuthSrvr.clone();


		return cred;
	}

	/**
	* Sets the userID of the object.
	* @param strUserID new userID of object
	*/
	public void setUserID(String strUserID)
	{
		this.m_strUserID = strUserID;
	}

	/**
	* Gets the userID to which the object belongs to.
	* @return userID of object
	*/
	public String getUserID()
	{
		return m_strUserID;
	}

	/**
	* Sets the Login Password of the object.
	* @param strLoginPwd new Login Password of object
	*/
	public void setLoginPwd(String strLoginPwd)
	{
		this.m_strLoginPwd = strLoginPwd;
	}

	/**
	* Gets the Login Password to which the object belongs to.
	* @return Login Password of object
	*/
	public String getLoginPwd()
	{
		return m_strLoginPwd;
	}

	/**
	* Sets the user name of the object; a null or empty name is stored as a single space.
	* @param strUserName new user name of object
	*/
	public void setUserName(String strUserName)
	{
		this.m_strUserName = strUserName;
		if (this.m_strUserName == null || this.m_strUserName.length() <= 0)
			this.m_strUserName = " ";
	}

	/**
	* Gets the user name of the  object.
	* @return strName user name
	*/
	public String getUserName()
	{
		return m_strUserName;
	}

	/**
	* Sets the LoginID  the  object.
	* @param strLoginID new login id of object
	*/
	public void setLoginID(String strLoginID)
	{
		this.m_strLoginID = strLoginID;
	}

	/**
	* Gets the Login ID  of the  object.
	* @return strName Login ID
	*/
	public String getLoginID()
	{
		return m_strLoginID;
	}

	/**
	* Sets the user properties of the object.
	* @param strUserProperties user properties of object
	*/
	public void setUserProperties(String strUserProperties)
	{
		this.m_strUserProperties = strUserProperties;
	}

	/**
	* Gets the user properties of the object.
	* @return user properties of the object
	*/
	public String getUserProperties()
	{
		return m_strUserProperties;
	}

	/**
	* Sets whether a password change is required at the next login of
	* the object.
	* @param boolPwdChange new password change indicator of object
	*/
	public void setPwdChange(Boolean boolPwdChange)
	{
		this.m_boolPwdChange = boolPwdChange;
	}

	/**
	* Gets whether a password change is required at the next login of
	* the object.
	* @return password change indicator for the object
	*/
	public Boolean getPwdChange()
	{
		return m_boolPwdChange;
	}


	public void setLastPwdDate(Date date)
	{
		m_dateLastPwdDate = date;
	}

	public Date getLastPwdDate()
	{
		return m_dateLastPwdDate;
	}

	/**
	* Sets the secObjLinkList of the object; a copy of the given list is stored.
	* @param vList new secObjLinkList of object
	*/
	public void setSecObjLinkList(LinkedList vList)
	{
		if(vList == null) {
			m_secObjLinkLst = null;
			return ;
		}
		m_secObjLinkLst = (LinkedList)vList.clone();
	}

	/**
	* Gets the secObjLinkList of the object.
	* @return List of secObjLinks for the User
	*/
	public LinkedList getSecObjLinkList()
	{
		return m_secObjLinkLst;
	}

	public HYASecAuthSrvr getAuthSrvr()
	{
		return m_AuthSrvr;
	}

	public void setAuthSrvr(HYASecAuthSrvr authSrvr)
	{
		m_AuthSrvr = authSrvr;
	}

	public void setToken(String m_strToken)
	{
		this.m_strToken = m_strToken;
	}

	public String getToken()
	{
		return m_strToken;
	}


	/**
	* Instantiates this user from the XML representation of
	* the user.
	* @param xmlNodeTop XML containing the representation of this user
	* @return <code>Boolean</code> indicating whether construction from xml was
	* successful
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeTop)
	{
		Boolean boolFromXML = new Boolean(false);
		IHYAXMLNodeGen xmlNodeFile;

		try
		{
			// clear fields
			resetFields();

			xmlNodeFile = findNode(xmlNodeTop);
			if (super.objectFromXML(xmlNodeFile) && xmlNodeFile.getNodeName2().compareTo("SECURITYUSER") == 0)
			{
				// retrieve relevant data
				setUserID( xmlNodeFile.getString("USERID", "") );
				setUserName( xmlNodeFile.getString("USERNAME", "") );
				setLoginID( xmlNodeFile.getString("LOGINNAME", "") );

				// the stored password is encrypted with the login ID; decrypt it
				m_strLoginPwd = xmlNodeFile.getString("LOGINPWD", "");
				if (m_strLoginID != null && m_strLoginPwd != null && m_strLoginPwd.length() > 0)
				{
					this.setLoginPwd( PasswordCipher.decrypt(m_strLoginID, m_strLoginPwd) );
				}

				setUserProperties( xmlNodeFile.getString("PERMS", "") );
				setPwdChange( new Boolean( xmlNodeFile.getBoolean("CHANGEREQD", false) ) );
				this.setExternIdentity( xmlNodeFile.getString("IDENTITY", (String)null) );
				this.setToken( xmlNodeFile.getString("SSO_TOKEN", (String)null) );

				m_AuthSrvr.setType(xmlNodeFile.getInt("SECURITYTYPE", 1));
				m_AuthSrvr.setSvrId(xmlNodeFile.getInt("AUTHSVR", -1));
				m_AuthSrvr.setName(xmlNodeFile.getString("AUTHSVRNAME", ""));

				// a missing or zero date is kept as null
				long longTmp = xmlNodeFile.getLong("LASTPWDDATE", 0L);
				if (longTmp != 0)
				{
					setLastPwdDate(new Date( longTmp ));
				}
				else
				{
					setLastPwdDate( (Date)null );
				}

				boolFromXML = new Boolean(true);
			}
		}
		catch (Throwable e)
		{

		}

		return boolFromXML;
	}

	/**
	* Build the XML representation of the user.
	* @param vNodeTop node to place this entity under
	* @return <code>IHYAXMLNodeGen</code> XML representation of the object
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen vNodeTop)
	{
		IHYAXMLNodeGen xmlNode = null;

		try
		{
			xmlNode = super.objectToXMLNode(vNodeTop);

			if (xmlNode != null)
			{
				// assign values
				xmlNode.setString("USERID", getUserID());
				xmlNode.setString("USERNAME", getUserName());
				xmlNode.setString("LOGINNAME", getLoginID());
				if (this.getLoginID() != null && this.getLoginPwd() != null && this.getLoginPwd().length() > 0)
				{
					xmlNode.setString( "LOGINPWD", PasswordCipher.encrypt(this.getLoginID(), this.getLoginPwd()) );
				}
				xmlNode.setString("PERMS", getUserProperties());
				xmlNode.setBoolean("CHANGEREQD", getPwdChange().booleanValue());
				if (getLastPwdDate() != null) {
					xmlNode.setLong("LASTPWDDATE", getLastPwdDate().getTime());
				}

				xmlNode.setInt("SECURITYTYPE", m_AuthSrvr.getType());

				xmlNode.setString("IDENTITY", this.getExternIdentity() );
				xmlNode.setString("SSO_TOKEN", this.getToken() );

				xmlNode.setInt("AUTHSVR", m_AuthSrvr.getSvrId() );
				xmlNode.setString("AUTHSVRNAME", m_AuthSrvr.getName() );
			}
		}
		catch (Throwable e)
		{
			e.getMessage();
			xmlNode = null;
		}

		return xmlNode;
	}


	/**
	* Gets the object description in the form of a String.
	* The description is the login ID.
	*/
	public String toString()
	{
		return getLoginID();
	}

}
