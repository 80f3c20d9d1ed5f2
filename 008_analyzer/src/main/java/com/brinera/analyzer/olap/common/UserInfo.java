package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * This class is used for maintaining User information like user name, SSO token, SSO config url, security option etc.
*/
public class UserInfo extends HYAOLAPBaseXML
{
	protected String m_strUserName = "";	// User name
	protected String m_strPassword = "";	// Password
	protected String m_strSSOToken = "";	// Single sign-on token
	protected String m_strSSOConfigURL = "";	// Single sign-on configuration URL
	protected String m_strAliasTable = "";	// Alias Table

	/**
	 * Defaults to 2, reported as "Prompt User". objectFromXML keeps the same default when
	 * securityOption is missing.
	 */
	protected int m_intSecurityOption = 2;	// Security option

	public UserInfo()
	{
		super("UserInfo");
	}

	public String getUserName()
	{
		return m_strUserName;
	}

	public String getPassword()
	{
		return m_strPassword;
	}

	public String getSecurityOptionName()
	{
		// Only 1, 2 and 3 have names; any other value gives "Unknown".
		return m_intSecurityOption == 1 ? "Use Analyzer User" : m_intSecurityOption == 2 ? "Prompt User" : m_intSecurityOption == 3 ? "Enter User" : "Unknown";
	}
	
	public int getSecurityOption()
	{
		return m_intSecurityOption;
	}
	
	public String getSSOToken()
	{
		return m_strSSOToken;
	}

	public String getSSOConfigURL()
	{
		return m_strSSOConfigURL;
	}

	public void setUserName(String aValue)
	{
		m_strUserName = aValue;
	}

	public void setPassword(String aValue)
	{
		m_strPassword = aValue;
	}
	
	public void setSSOToken(String aValue)
	{
		m_strSSOToken = aValue;
	}

	public void setSSOConfigURL(String aValue)
	{
		m_strSSOConfigURL = aValue;
	}
	
	public void setSecurityOption(int aValue)
	{
		m_intSecurityOption = aValue;
	}
	
	/**
	 * Method used to get the Alias Table for this user
	 * @return String Returns alias table name for the user.
	 */
	public String getAliasTable()
	{
		return m_strAliasTable;
	}

	/**
	 * Method used to set the alias table name for this user
	 * @param strATName String alias table name to be set for the user
	 */
	public void setAliasTable(String strATName)
	{
		m_strAliasTable = strATName;
	}
	
	
	/**
	 * Method used for reading the XML and populating the UserInfo object.
	 * @param node XML node
	 * @return true if the object is fully populated, otherwise false
	 */	
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
		{
			if (super.objectFromXML(objectNode).booleanValue() == false)
				return Boolean.FALSE;
			// Missing attributes fall back to empty strings.
			m_strUserName = objectNode.getPropertyString("userName", "");
			m_strPassword = objectNode.getPropertyString("password", "");
			m_strSSOToken = objectNode.getPropertyString("token", "");
			m_strSSOConfigURL = objectNode.getPropertyString("url", "");
			m_strAliasTable = objectNode.getPropertyString("aliasTable", "");
			// The password is decrypted only when the node is flagged pwdEncrypted; otherwise it
			// is kept as read. Decryption takes the user name, so the user name has to be read
			// first.
			boolean pwdEncrypted = objectNode.getPropertyBool("pwdEncrypted", false);
			if (pwdEncrypted)
					m_strPassword = HYAUtil.decryptPassword(m_strUserName, m_strPassword);
			m_intSecurityOption = objectNode.getPropertyInt("securityOption", 2);
			
			return new Boolean(true);
		}
		else
			return new Boolean(false);
	}
	
	/**
	 * Method used for writting the UserInfo object as XML
	 * @param node XML node to which the UserInfo object needs to be written to.
	 * @return IHYAXMLNodeGen object included with new UserInfo object's XML
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if (objectNode != null)
		{
			objectNode.createPropertyString("userName", m_strUserName);
			// The password is always written encrypted with the user name and flagged
			// pwdEncrypted, so objectFromXML decrypts it with the same user name on the next read.
			objectNode.createPropertyString("password",  HYAUtil.encryptPassword(m_strUserName, m_strPassword));
			objectNode.createPropertyString("token", m_strSSOToken);
			objectNode.createPropertyString("url", m_strSSOConfigURL);
			objectNode.createPropertyBool("pwdEncrypted", true);
			
			objectNode.createPropertyString("aliasTable", m_strAliasTable);
			objectNode.createPropertyInt("securityOption", m_intSecurityOption);
		}
		return objectNode;
	}
}
