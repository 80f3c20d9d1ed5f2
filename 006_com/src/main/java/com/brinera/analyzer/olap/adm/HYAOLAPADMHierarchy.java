package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Hierarchy over a native hierarchy. Levels are built from its named groups on first request and
 * then cached.
 */
public class HYAOLAPADMHierarchy extends HYAOLAPADMBase implements IHYAOLAPHierarchy, IHYAOLAPADMBase
{
protected LinkedList m_lLevelList;
protected LinkedList m_lMemberList;

protected String m_strHierName;

protected HYAOLAPADMDim m_Dim;
protected IAPMdHierarchy m_ADMHier;

/**
 * HYAOLAPADMHierarchy constructor comment.
 */
public HYAOLAPADMHierarchy()
{
	super();
	m_strHierName = "";
}
/**
 * Clear my contents and don't destroy the
 * collection.
 */
public void clear()
{
	if (m_lLevelList != null)
	{
		for (Iterator iter = m_lLevelList.iterator(); iter.hasNext(); /**/)
			((HYAOLAPADMLevel)iter.next()).destroy();
		m_lLevelList.clear();
	}
	if (m_lMemberList != null)
	{
		for (Iterator iter = m_lMemberList.iterator(); iter.hasNext(); /**/)
			((HYAOLAPMember)iter.next()).destroy();
		m_lMemberList.clear();
	}
	// After clear the level list is empty but not null, so the getters return no levels rather
	// than rebuilding them.
	m_ADMHier = null;
}

public void destroy()
{
	clear();
	m_lLevelList = null;
	m_lMemberList = null;
	m_Dim = null;
}
/**
	Get the name of the hierarchy
	@param void
*/
public String getName()
{
	return m_strHierName;
}
/**
	Get list names of all levels
	@param void
	@return List	
		List of levels found
 */
public List getLevelNames()
{
	try
	{
		// Null means not loaded yet; an empty list means loaded with no levels.
		if(m_lLevelList == null)
			populateLevelList();

		LinkedList list = new LinkedList();
		HYAOLAPADMLevel level;

		for (Iterator iter = m_lLevelList.iterator(); iter.hasNext(); /**/)
		{
			level = (HYAOLAPADMLevel)iter.next();
			list.add(level.getName());
		}
		return list;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		return null;
	}
}
/**
	Get list of all levels
	@param void
	@return List	
		List of levels found
 */
public List getLevels()
{
	try
	{
		if(m_lLevelList == null)
			populateLevelList();
		// Returns the cached list itself, so a caller changing it changes this hierarchy.
		return m_lLevelList;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		return null;
	}
}
/**
	Get a level by name
	@param String
		Level name
	@return IHYAOLAPLevel
		Level found or null
 */
public IHYAOLAPLevel getLevel(String strLevelName)
{
	try
	{
		if(m_lLevelList == null)
			populateLevelList();

		HYAOLAPADMLevel level;
		for (Iterator iter = m_lLevelList.iterator(); iter.hasNext(); /**/)
		{
			level = (HYAOLAPADMLevel)iter.next();

			// Matching ignores case, and the first matching level wins.
			if (level.getName().equalsIgnoreCase(strLevelName))
				return level;
		}
		return null;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		return null;
	}
}

public IHYAOLAPDim getMember(String name) 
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

public Boolean setDim(IHYAOLAPDim dim) 
{
	try
	{
		m_Dim = (HYAOLAPADMDim)dim;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		return new Boolean(false);
	}
	return new Boolean(true);
}

public void setName(String name)
{
	m_strHierName = name;
}

public void setFrom(IAPMdHierarchy hier)
{
	m_ADMHier = hier;
	m_strHierName = ((IAPNamedObject)hier).getName();
	// Reset to null so the next getter rebuilds from the new native hierarchy; old entries are not
	// destroyed here.
	m_lLevelList = null;
	m_lMemberList = null;
}
/**
    Protected: convert native object(s) to generic 
	object(s).
    @return IHYAOLAPLevel
		Converted level
*/
protected IHYAOLAPLevel convertLevel(IAPMdNamedGroup group) 
{
HYAOLAPADMLevel newlevel = new HYAOLAPADMLevel();

	newlevel.setFrom(group);
   
	return newlevel;
}
/**
    Convert the native named groups to generic
    levels and fill the level list with them.
*/
public void populateLevelList() 
	throws Exception 
{
IAPMdNamedGroup group;
int []ordinal = new int[1];

	// Assigned before the fetch; if the fetch throws it is set back to null, so later calls
	// retry.
	m_lLevelList = new LinkedList();

	try
	{
		IAPIterator iter = m_ADMHier.getNamedGroups();

		for (iter.first(); iter.done() == false; iter.next())
		{
			group = (IAPMdNamedGroup)iter.item(ordinal);
			m_lLevelList.add(convertLevel(group));
		}
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		m_lLevelList = null;
		throw e;
	}
}
}
