/*
 * Holds a user group that carries an external group name and a map of external group properties on
 * top of the base group data. reset sets these to null and an empty map, and each copyFrom starts
 * with it, so no stale values survive a copy. clone builds a fresh instance through copyFrom
 * rather than Object.clone.
 */
package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HYASecCssUserGroup
extends HYASecUserGrp
implements Serializable
{
	protected String m_strExternGrpName;
	protected Map m_mapExternGrpProps;
	protected static ResourceCatalog logger = ResourceManager.getCatalog(ResourceManager.SECURITY_CATALOG);
	
	public HYASecCssUserGroup()
	{
		reset();
	}
	
	protected void reset()
	{
		super.reset();
		
		this.m_strExternGrpName = null;
		this.m_mapExternGrpProps = new HashMap(1);
	}
	
	public Object clone()
	{
		HYASecCssUserGroup cloneUserGrp = new HYASecCssUserGroup();
		cloneUserGrp.copyFrom(this);
		return cloneUserGrp;
	}
	
	public void copyFrom(HYASecUserGrp aHYASecUserGrp)
	{
		reset();
		if (aHYASecUserGrp == null)
			return;
		this.setUserGrpID(aHYASecUserGrp.getUserGrpID());
		this.setUserGrpName(aHYASecUserGrp.getUserGrpName());
		this.setDescription(aHYASecUserGrp.getDescription());
		this.setExternIdentity(aHYASecUserGrp.getExternIdentity());
		this.setSecObjLinkLst(aHYASecUserGrp.getSecObjLinkLst());
	}
	
	/**
	 * The overload is chosen by the argument's static type. Passing a CSS group through a
	 * HYASecUserGrp reference runs the base version, which drops the external name and properties.
	 */
	public void copyFrom(HYASecCssUserGroup aHYASecCssUserGroup)
	{
		reset();
		if (aHYASecCssUserGroup == null)
			return;
		// This runs before the external fields are set because the base copyFrom calls reset,
		// which would clear them.
		copyFrom((HYASecUserGrp) aHYASecCssUserGroup);
		this.setExternGrpName(aHYASecCssUserGroup.getExternGrpName());
		this.setExternGrpProps(aHYASecCssUserGroup.getExternGrpProps());
	}
	
	public String getExternGrpName()
	{
		return m_strExternGrpName;
	}
	
	public void setExternGrpName(String aExternGrpName)
	{
		this.m_strExternGrpName = aExternGrpName;
	}
	
	public Map getExternGrpProps()
	{
		return m_mapExternGrpProps;
	}
	
	public void setExternGrpProps(Map aExternGrpProps)
	{
		// Entries are copied into a new map, so later changes to the caller's map are not seen
		// here. Null or empty input gives an empty map.
		m_mapExternGrpProps = new HashMap(1);
		if(aExternGrpProps != null && !aExternGrpProps.isEmpty())
			m_mapExternGrpProps.putAll(aExternGrpProps);
		return;
	}
	
	public Boolean objectFromXML(IHYAXMLNodeGen aXMLNode)
	{
		// Only base group data takes part here; nothing here reads or writes the external name or
		// properties.
		return super.objectFromXML(aXMLNode);
	}
	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aXMLNode)
	{
		return super.objectToXMLNode(aXMLNode);
	}
}
