/*
 * Wraps a named group from the hierarchy API as an analyzer level: setFrom stores the group and
 * copies its name. Member, member-name and property queries all return null, and the level number
 * is always 0.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPHFMLevel extends HYAOLAPBase implements IHYAOLAPLevel {
	protected String 			m_strLevelName;
	/**
	 * Null after construction and after setFrom; clear skips it when null, so clear and destroy
	 * are both safe on a fresh level.
	 */
	protected LinkedList 		m_lMemberList;
	protected IAPMdNamedGroup	m_ADMNamedGroup;
	
	public HYAOLAPHFMLevel() {
		m_strLevelName = "";
		m_lMemberList = null;
	}

	public void clear()	{
		if (m_lMemberList != null)	{
			for (Iterator i = m_lMemberList.iterator(); i.hasNext();)	{
				HYAOLAPMember m = (HYAOLAPMember) i.next();
				m.destroy();
			}	// end for
			m_lMemberList.clear();
		}

		m_ADMNamedGroup = null;
	}	// end of clear

	public void destroy() {
		// Clearing first destroys any held members before the list reference is dropped.
		clear();
		m_lMemberList = null;
	}

	public String getName()	{
		return m_strLevelName;
	}	// end of getName

	public Integer getNumber() {
		return new Integer(0);
	}	// end getNumber

	public HYAOLAPMember getMember(String strMemberName)	{
		return null;
	}	// end getMember(String)
	
	public List getMemberNames() {
		return null;
	}	// end getMemberNames

	public List getMembers() {
		return null;
	}	// end getMembers
	
	public List getMemberProperties() {
		return null;
	}	// end getMemberProperties

	public void setName(String m_strLevelName)	{
		this.m_strLevelName = m_strLevelName;
	}	// end setName

	public void setFrom (IAPMdNamedGroup ag) {
		m_ADMNamedGroup = ag;
		// The cast requires the group object to also implement IAPNamedObject, otherwise a
		// ClassCastException is thrown.
		m_strLevelName = ((IAPNamedObject)m_ADMNamedGroup).getName();
		m_lMemberList = null;
	}	// end setFrom
}	// end class definition HYAOLAPHFMLevel
