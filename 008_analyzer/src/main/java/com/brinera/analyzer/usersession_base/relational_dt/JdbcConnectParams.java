/*
 * Holds the driver class name, connection string, user name and password that JdbcConnection.open
 * hands to DriverManager, and stores them as an XML node named jdbcConnectParams.
 * RelationalDTModel loads one from inside its own node and writes it back as a child. Only the
 * password is transformed in XML: it is encrypted on save and decrypted on load, with the user
 * name as the other input.
 */
package com.brinera.analyzer.usersession_base.relational_dt;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class JdbcConnectParams extends HYAXMLBase implements IHYAXMLTranslator
{
	protected String m_DriverName = null;
	protected String m_ConnectInfo = null;
	protected String m_UserName = null;
	protected String m_Password = null;
	
	public JdbcConnectParams()
	{
		super("jdbcConnectParams");
	}
	
	public void setDriverName(String p_DriverName)
	{
		m_DriverName = p_DriverName;
	}
	
	public String getDriverName()
	{
		return(m_DriverName);
	}

	public void setConnectInfo(String p_ConnectInfo)
	{
		m_ConnectInfo = p_ConnectInfo;
	}
	
	public String getConnectInfo()
	{
		return(m_ConnectInfo);
	}

	public void setUserName(String p_UserName)
	{
		m_UserName = p_UserName;
	}
	
	public String getUserName()
	{
		return(m_UserName);
	}
	
	public void setPassword(String p_Password)
	{
		m_Password = p_Password;
	}
	
	public String getPassword()
	{
		return(m_Password);
	}

	public Boolean objectFromXML(IHYAXMLNodeGen p_Source)
	{
		IHYAXMLNodeGen node = findXMLNode(p_Source);
		if (node != null && (super.objectFromXML(node)))
		{
			setDriverName(node.getPropertyString("driverName", null));
			setConnectInfo(node.getPropertyString("connectInfo", null));
			setUserName(node.getPropertyString("userName", null));
			// The user name must already be set at this point, because decryption takes it from
			// getUserName(); reading the password first would pass a stale or null name.
			setPassword(HYAUtil.decryptPassword(getUserName(), node.getPropertyString("password", null)));
			return(Boolean.TRUE);
		}
		return(Boolean.FALSE);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_Parent)
	{
		IHYAXMLNodeGen ret = super.objectToXMLNode(p_Parent);
		ret.createPropertyString("driverName", getDriverName());
		ret.createPropertyString("connectInfo", getConnectInfo());
		ret.createPropertyString("userName", getUserName());
		// Encrypted with the current user name, which matches the decryptPassword call in
		// objectFromXML that reads the name back first.
		ret.createPropertyString("password", HYAUtil.encryptPassword(getUserName(), getPassword()));
		return(ret);
	}	
}
