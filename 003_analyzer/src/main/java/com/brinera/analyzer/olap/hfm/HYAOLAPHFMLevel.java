package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/***************************************************************************
 *
 * Implementation of IHYAOLAPLevel interface wrapping IAPMdNamedGroup
 *
 **************************************************************************/
public class HYAOLAPHFMLevel extends HYAOLAPBase implements IHYAOLAPLevel
{
	/***************************************************************************
	 *
	 * Name of level we wrap
	 *
	 **************************************************************************/
	protected String		m_strLevelName;


	/***************************************************************************
	 *
	 * List of members contained within this level
	 *
	 **************************************************************************/
	protected LinkedList	m_lMemberList;


	/***************************************************************************
	 *
	 * ADM NamedGroup wrapped by this
	 *
	 **************************************************************************/
	protected IAPMdNamedGroup m_ADMNamedGroup;


	/***************************************************************************
	 *
	 * Construct it
	 *
	 **************************************************************************/
	public HYAOLAPHFMLevel()
	{
		 // No XML parser class for levels
		setXMLParserClass("");

		// Set default values
		m_strLevelName = "";
		// Null means the member list was never built; clear() and destroy() skip it then.
		m_lMemberList = null;
	}



	/***************************************************************************
	 *
	 * Clean up the object. Basically, that's anything that could have
	 * lead to a circular reference.
	 *
	 **************************************************************************/
	public void clear()
	{
		// Destroy and kill the memory used by the child objects
		if (m_lMemberList != null)
		{
			Iterator	 memberItr = m_lMemberList.iterator();
			HYAOLAPMember memberObject;

			while (memberItr.hasNext())
			{
				memberObject = (HYAOLAPMember)memberItr.next();
				// Members are destroyed before the list is emptied, so none is dropped without
				// destroy().
				memberObject.destroy();
			}

			m_lMemberList.clear();
		}

		// Get rid of the ADM stuff
		m_ADMNamedGroup = null;
	}


	/***************************************************************************
	 *
	 * Free resources of this object.
	 *
	 **************************************************************************/
	public void destroy()
	{
		// Call the sub structure destroy method
		clear();

		// Drop the member list
		m_lMemberList = null;
	}


	/***************************************************************************
	 * 
	 * Get the name of this level 
	 * 
	 **************************************************************************/
	public String		getName()
	{
		// The name survives clear() and destroy(), which drop only the named group and the
		// members.
		return m_strLevelName;
	}


	/***************************************************************************
	 * 
	 * Get the number of this level; always 0
	 * 
	 **************************************************************************/
	public Integer		getNumber()
	{
		// Every level reports 0, so this number cannot order levels or tell them apart. Their
		// position in the hierarchy's level list gives the order instead.
		return (new Integer(0));
	}



	/***************************************************************************
	 * 
	 * Return a member. Not supported; returns null.
	 * 
	 **************************************************************************/
	public HYAOLAPMember		getMember(String	memberName)
	{
		// Returns null for any name, so callers cannot use this to test whether a member exists.
		return null;
	}



	/***************************************************************************
	 * 
	 * Return the member names in the level. Not supported; returns null.
	 * 
	 **************************************************************************/
	public List		getMemberNames()
	{
		return null;
	}



	/***************************************************************************
	 * 
	 * Return the Members in a level. Not supported; returns null.
	 * 
	 **************************************************************************/
	public List		getMembers()
	{
		return null;
	}



	/***************************************************************************
	 * 
	 * Get the properties of the members defined at this level. Not
	 * supported; returns null.
	 * 
	 **************************************************************************/
	public List		getMemberProperties()
	{
		return null;
	}



	/***************************************************************************
	 *
	 * Set the name of the level
	 *
	 **************************************************************************/
	public void			setName(String strLevelName)
	{
		m_strLevelName = strLevelName;
	}


	/***************************************************************************
	 *
	 * Push necessary information into it so it can go get it's ADM
	 * Object that it is associated with and be useful.
	 *
	 **************************************************************************/
	public void			setFrom(IAPMdNamedGroup aNamedGroup)
	{
		// Keep the named group and grab its name
		m_ADMNamedGroup = aNamedGroup;

		// aNamedGroup must be non-null and implement IAPNamedObject; otherwise this throws after
		// m_ADMNamedGroup has already been replaced, and the old name is kept.
		IAPNamedObject namedObject =
			(IAPNamedObject)aNamedGroup;

		m_strLevelName = namedObject.getName();

		// Clear out the list so we populate lazily
		m_lMemberList = null;
	}
}
