package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

/**
 * Class for User
 * 
 */
public class HYASecUser extends HYAXMLBase implements Serializable
{
	/**
	 * XML Node Name
	 */
	public static final String M_STR_NODE_NAME = "SECURITYUSER";
	/**
	 * User ID
	 */
	protected static final String M_STR_USER_ID = "USERID";
	/**
	 * User Name
	 */
	protected static final String M_STR_USER_NAME = "USERNAME";
	/**
	 * User Login Name
	 */
	protected static final String M_STR_LOGIN_NAME = "LOGINNAME";
	/**
	 * User Login Password
	 */
	protected static final String M_STR_LOGIN_PWD = "LOGINPWD";
	/**
	 * User Permissions
	 */
	protected static final String M_STR_PERMS = "PERMS";
	/**
	 * User Password Change Required Flag
	 */
	protected static final String M_STR_CHG_REQD = "CHANGEREQD";
	/**
	 * User Password Change Date
	 */
	protected static final String M_STR_PWD_DATE = "LASTPWDDATE";
	/**
	 * User Object Link
	 */
	protected static final String M_STR_OBJ_LINK = "SECURITYOBJLINK";

	/**
	 * Instance ID
	 */
	protected String m_strUserID;
	/**
	 * User Name
	 */
	protected String m_strUserName;
	/**
	 * User's Login Name
	 */
	protected String m_strLoginID;
	/**
	 * User's Login Password
	 */
	protected String m_strLoginPwd;
	/**
	 * User Properties/Permissions
	 */
	protected String m_strUserProperties;
	/**
	 * Flag Indicating that User Password Must Be Changed
	 */
	protected Boolean m_boolPwdChange;
	/**
	 * Date of Last Password Change
	 */
	protected Date m_dateLastPwdDate;
	/**
	 * Secured Objects Linked to this User
	 */
	protected LinkedList m_secObjLinkLst;

	/**
	 * Constructor
	 */
	public HYASecUser()
	{
		// The node name given to the base class is the same one objectFromXML requires when
		// loading.
		super(M_STR_NODE_NAME);
		this.init();
	}

	/**
	 * Initialise Members
	 */
	protected void init()
	{
		m_strUserID = null;
		m_strUserName = null;
		m_strLoginID = null;
		m_strLoginPwd = null;
		m_strUserProperties = null;
		m_boolPwdChange = new Boolean(false);
		// Unlike the repository classes, the last password date starts as the construction time
		// rather than null.
		m_dateLastPwdDate = new Date();

		m_secObjLinkLst = new LinkedList();
	}

	/**
	 * Validate Object, Test for Valid Properties
	 * 
	 * param rule Validation Rule to Test With
	 * 		return True if Valid
	 */
	public Boolean validate(int rule)
	{
		// The object is valid only when UserID, UserName, LoginID and PwdChange are non-null.
		// Values loaded from XML as empty strings still pass.
		Boolean boolRet = new Boolean(false);

		// Check User ID
		if(m_strUserID == null)
			return boolRet;

		// Check Name
		if(m_strUserName == null)
			return boolRet;

		// Check Login id
		if(m_strLoginID == null)
			return boolRet;

		// Check Change Password State
		if(m_boolPwdChange == null)
			return boolRet;

		return Boolean.TRUE;
	}

	/**
	 * Set User ID
	 * 
	 * param strUSRID User ID
	 */
	public void setUserID(String strUSRID)
	{
		m_strUserID = strUSRID;
	}

	/**
	 * Set Login Password
	 * 
	 * param strPwd Login Password
	 */
	public void setLoginPwd(String strPwd)
	{
		m_strLoginPwd = strPwd;
	}

	/**
	 * Set Name of User
	 * 
	 * param strName User Name
	 */
	public void setUserName(String strName)
	{
		m_strUserName = strName;
	}

	/**
	 * Set Login ID of User
	 * 
	 * param strID Login ID
	 */
	public void setLoginID(String strID)
	{
		m_strLoginID = strID;
	}

	/**
	 * Set User Permissions
	 * 
	 * param strPerms User Permissions
	 */
	public void setUserProperties(String strPerms)
	{
		m_strUserProperties = strPerms;
	}

	/**
	 * Set Password Requires Changing Flag
	 * 
	 * param boolPwdChange
	 */
	public void setPwdChange(Boolean boolPwdChange)
	{
		m_boolPwdChange = boolPwdChange;
	}

	/**
	 * Set Date of Last Password Change
	 * 
	 * param dateLastPwdDate Date of Last Password Change
	 */
	public void setLastPwdDate(Date dateLastPwdDate)
	{
		m_dateLastPwdDate = dateLastPwdDate;
	}

	/**
	 * Get User ID
	 * 
	 * return String Representing User ID
	 */
	public String getUserID()
	{
		return m_strUserID;
	}

	/**
	 * Get User's Login Password
	 * 
	 * return String Representing Login Password
	 */
	public String getLoginPwd()
	{
		return m_strLoginPwd;
	}

	/***
	 * Get User Name
	 * 
	 * return String Representing User Name
	 */
	public String getUserName()
	{
		return m_strUserName;
	}

	/**
	 * Get User's Login ID
	 * 
	 * return String Representing Login ID
	 */
	public String getLoginID()
	{
		return m_strLoginID;
	}

	/**
	 * Get User Properties/Permissions
	 * 
	 * return String Representing User Properties
	 */
	public String getUserProperties()
	{
		return m_strUserProperties;
	}

	/**
	 * Get Requires Password Change Flag
	 * 
	 * return Boolean Representing Flag Status
	 */
	public Boolean getPwdChange()
	{
		return m_boolPwdChange;
	}

	/**
	 * Get Date Password Last Changed
	 * 
	 * return Date Password Last Changed
	 */
	public Date getLastPwdDate()
	{
		return m_dateLastPwdDate;
	}

	/**
	 * Get Linked Secured Object List
	 * 
	 * return LinkedList Containing Secured Object Data
	 */
	public LinkedList getObjectLinkList()
	{
		return m_secObjLinkLst;
	}

	/**
	 * Set Secure Object Link List Data
	 * 
	 * param secObjLnkList LinkedList of Secured Object Data
	 */
	public void setObjectLinkList(LinkedList secObjLnkList)
	{
		if(secObjLnkList == null)
		{
			m_secObjLinkLst = null;
			return;
		}

		// This is a shallow copy. The list is new, but its elements are shared with the caller's
		// list.
		Object obj = secObjLnkList.clone();
		m_secObjLinkLst = (LinkedList) obj;
	}

	/*
	 * Implement Object from XML
	 * param xmlNode Reference to XML Node
	 * 		return True if Success
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		// Return Val
		boolean boolRes = false;

		// Catch All
		try
		{
			IHYAXMLNodeGen tmpNode = findXMLNode(xmlNode);

			// The base class must accept the node before any field is read.
			if(super.objectFromXML(tmpNode).booleanValue())
			{
				// Only a node named SECURITYUSER is loaded. Any other name leaves every field
				// unchanged and returns false.
				if(tmpNode.getName().compareTo(M_STR_NODE_NAME) == 0)
				{
					// Load Values
					m_strUserID = tmpNode.getPropertyString(M_STR_USER_ID,"");
					m_strUserName = tmpNode.getPropertyString(M_STR_USER_NAME, "");
					m_strLoginID = tmpNode.getPropertyString(M_STR_LOGIN_NAME, "");
					// The saved password is decrypted with the login ID as key, so LOGINNAME must
					// be loaded first. A user whose login ID changes needs the password saved
					// again under the new key.
					m_strLoginPwd = HYAUtil.decryptPassword(m_strLoginID,tmpNode.getPropertyString(M_STR_LOGIN_PWD,""));
					m_strUserProperties = tmpNode.getPropertyString(M_STR_PERMS, "");
					m_boolPwdChange = new Boolean(tmpNode.getPropertyBool(M_STR_CHG_REQD, false));
					// Zero stands for no date, matching objectToXMLNode, which writes 0 for null.
					// A date of 1000 ms is written as 1000 and read back as new Date(1000), while
					// a date at exactly 0 ms reads back as null.
					long lPwd = tmpNode.getPropertyLong(M_STR_PWD_DATE, 0);
					if(lPwd != 0)
						m_dateLastPwdDate = new Date(lPwd);
					else
						m_dateLastPwdDate = null;
					// Fields are assigned one by one. An exception partway through leaves the
					// earlier fields changed while the result stays false.
					boolRes = true;
				}
			}
		}
		catch(Exception e2)
		{
			// Any failure leaves the result as false
		}

		// Any exception, including one from decrypt, yields false instead of propagating.
		return new Boolean(boolRes);
	}

	/*
	 * Add Object to XML Tree
	 *
	 * param xmlNode Reference to XML Node
	 * 		return New XML Node
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
		// The password is written encrypted with the login ID as key, and the date is written as
		// milliseconds with 0 for null. objectFromXML relies on both rules.
		IHYAXMLNodeGen nNode = null;

		// catch all
		try
		{
			// Create Node
			nNode = super.objectToXMLNode(xmlNode);

			// Set Values
			if(nNode != null)
			{
				// User ID
				nNode.createPropertyString(M_STR_USER_ID, m_strUserID);
				// User Name
				nNode.createPropertyString(M_STR_USER_NAME, m_strUserName);
				// User Login ID
				nNode.createPropertyString(M_STR_LOGIN_NAME, m_strLoginID);
				// User Password
				nNode.createPropertyString(M_STR_LOGIN_PWD, HYAUtil.encryptPassword(m_strLoginID,m_strLoginPwd));
				// User Permissions
				nNode.createPropertyString(M_STR_PERMS, m_strUserProperties);
				// User Change Password
				nNode.createPropertyBool(M_STR_CHG_REQD, m_boolPwdChange);
				// User Password Change Date (0 when not set)
				nNode.createPropertyLong(M_STR_PWD_DATE, m_dateLastPwdDate != null ? m_dateLastPwdDate.getTime() : 0L);
			}
		}
		catch(Exception e)
		{
			// Any failure returns null, even when the base node was already created and partly
			// filled.
			nNode = null;
		}

		return nNode;
	}
}
