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
		IHYAXMLNodeGen node = findNode(p_Source);
		if (node != null && (super.objectFromXML(node)))
		{
			setDriverName(node.getString("driverName", null));
			setConnectInfo(node.getString("connectInfo", null));
			setUserName(node.getString("userName", null));
			setPassword(HYAUtil.decodePassword(getUserName(), node.getString("password", null)));
			return(Boolean.TRUE);
		}
		return(Boolean.FALSE);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_Parent)
	{
		IHYAXMLNodeGen ret = super.objectToXMLNode(p_Parent);
		ret.setString("driverName", getDriverName());
		ret.setString("connectInfo", getConnectInfo());
		ret.setString("userName", getUserName());
		ret.setString("password", HYAUtil.encodePassword(getUserName(), getPassword()));
		return(ret);
	}	
}
