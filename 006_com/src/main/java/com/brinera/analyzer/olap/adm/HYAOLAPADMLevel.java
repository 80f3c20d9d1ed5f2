package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Level over a native named group. Members are never filled in, so the member getters return null.
 */
public class HYAOLAPADMLevel extends HYAOLAPADMBase implements IHYAOLAPLevel, IHYAOLAPADMBase
{
protected LinkedList m_lMemberList;

protected String m_strLevelName;
protected IAPMdNamedGroup m_ADMNamedGroup;

/**
 * HYAOLAPADMLevel constructor comment.
 */
public HYAOLAPADMLevel()
{
	super();	
	m_strLevelName = "";
	m_lMemberList = null;
}
/**
 * Clear my contents and don't destroy the
 * collection.
 */
public void clear()
{
	if (m_lMemberList != null)
	{
		for (Iterator iter = m_lMemberList.iterator(); iter.hasNext(); /**/)
			((HYAOLAPMember)iter.next()).destroy();
		m_lMemberList.clear();
	}
	m_ADMNamedGroup = null;
}

public void destroy()
{
	clear();
	m_lMemberList = null;
}

/**
	Get the name of the Level
	@param void
*/
public String getName()
{
	return m_strLevelName;
}
/**
	Get the ordinal number of the Level
	@param void
	@return Integer
		Ordinal
*/
public Integer getNumber()
{
	// Always 0, whatever the level's position.
	return new Integer(0);
}

public HYAOLAPMember getMember(String name) 
{
	return null;
}

public List getMemberNames() 
{
	return null;
}

public List getMembers() 
{
	return null;
}

public List getMemberProperties()
{
	return null;
}

public void setName(String name)
{
	m_strLevelName = name;
}

public void setFrom(IAPMdNamedGroup group)
{
	m_ADMNamedGroup = group;
	m_strLevelName = ((IAPNamedObject)group).getName();
	// The member cache is reset for the new group without destroying any old members.
	m_lMemberList = null;
}
}
