package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/***************************************************************************
 *
 * Implementation of IHYAOLAPHierarchy for HFM
 *
 **************************************************************************/
public class HYAOLAPHFMHierarchy extends HYAOLAPBase
	implements IHYAOLAPHierarchy
{
	/***************************************************************************
	 *
	 * Name of hierarchy we wrap
	 *
	 **************************************************************************/
	protected String		m_strHierName;


	/***************************************************************************
	 *
	 * List of Levels contained within this hierarchy
	 *
	 **************************************************************************/
	protected LinkedList	m_lLevelList;


	/***************************************************************************
	 *
	 * List of Members contained within this hierarchy
	 *
	 **************************************************************************/
	protected LinkedList	m_lMemberList;


	/***************************************************************************
	 *
	 * ADM hierarchy wrapped by this
	 *
	 **************************************************************************/
	protected IAPMdHierarchy m_ADMHier;


	/***************************************************************************
	 *
	 * Dimension this hierarchy is contained within
	 *
	 **************************************************************************/
	protected HYAOLAPHFMDim   m_Dim;


	/***************************************************************************
	 *
	 * Construct it
	 *
	 **************************************************************************/
	public HYAOLAPHFMHierarchy(String   strXMLClassName)
	{
		 // Save off the class name
		setXMLParserClass(strXMLClassName);

		// Set default values
		m_strHierName = "";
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
		if (m_lLevelList != null)
		{
			// Levels are destroyed before the list is emptied. The lists stay non-null, so after
			// clear() getLevels and getLevelNames return empty results instead of repopulating.
			Iterator		levelItr = m_lLevelList.iterator();
			HYAOLAPHFMLevel	olapLevel;

			while (levelItr.hasNext())
			{
				olapLevel = (HYAOLAPHFMLevel)levelItr.next();
				olapLevel.destroy();
			}

			m_lLevelList.clear();
		}

		if (m_lMemberList != null)
		{
			Iterator	memberItr = m_lMemberList.iterator();
			HYAOLAPMember memberObject;

			while (memberItr.hasNext())
			{
				memberObject = (HYAOLAPMember)memberItr.next();
				memberObject.destroy();
			}

			m_lMemberList.clear();
		}

		// Get rid of the ADM object
		m_ADMHier = null;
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

		// Drop the lists
		m_lLevelList = null;
		m_lMemberList = null;

		// Get rid of the dimension
		m_Dim = null;
	}


	/***************************************************************************
	 *
	 * Return the name of this hierarchy
	 *
	 **************************************************************************/
	public String	getName()
	{
		// Empty string until setName or setFrom supplies a name.
		return m_strHierName;
	}



	/***************************************************************************
	 *
	 * Return the list of Level names that this Hierarchy contains. Method
	 * returns a LinkedList of strings
	 *
	 **************************************************************************/
	public List	getLevelNames()
	{
		// A new list is built on each call, so callers may change it freely. A null result means
		// population failed and the error was logged.
		try
		{
			// Make sure we've populated the level list
			if (m_lLevelList == null)
				populateLevelList();

			// Instantiate the list that will hold the level names
			LinkedList		lLevelNames = new LinkedList();

			// Iterate through the Levellist and build up the name
			// list from each Level
			Iterator	levelIterator = m_lLevelList.iterator();
			HYAOLAPHFMLevel	olapLevel;

			while (levelIterator.hasNext())
			{
				// Get the next Level, and add it's name
				// to the list of names
				olapLevel = (HYAOLAPHFMLevel)levelIterator.next();

				String	strLevelName = olapLevel.getName();

				lLevelNames.add(strLevelName);
			}

			// Now return that list of constructed names
			return lLevelNames;
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			return null;
		}
	}



	/***************************************************************************
	 *
	 * Return the list of Levels that this Hierarchy contains. Method
	 * returns a LinkedList of HYAOLAPHFMLevel objects
	 *
	 **************************************************************************/
	public List	getLevels()
	{
		// This is the internal list itself, not a copy. Changes made by the caller alter this
		// hierarchy, and clear() destroys the levels in it.
		try
		{
			// Make sure we've populated the level list
			if (m_lLevelList == null)
				populateLevelList();

			// Send back the list of objects
			return m_lLevelList;
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			return null;
		}
	}



	/***************************************************************************
	 *
	 * Return the named Level that this Hierarchy contains. Method
	 * returns a HYAOLAPLevel object
	 *
	 **************************************************************************/
	public IHYAOLAPLevel	getLevel(String strLevelName)
	{
		// A null or unmatched name returns null, as does any exception, which is only logged. When
		// two levels share a name ignoring case, the first in named-group order is returned.
		try
		{
			// Make sure we've populated the Levelist
			if (m_lLevelList == null)
				populateLevelList();

			// Iterate through the Levellist and locate the named Level,
			// comparing names case insensitively
			Iterator	levelIterator = m_lLevelList.iterator();
			HYAOLAPHFMLevel	olapLevel;

			while (levelIterator.hasNext())
			{
				// Get the next Level, and compare it's name to the candidate
				olapLevel = (HYAOLAPHFMLevel)levelIterator.next();

				if (olapLevel.getName().equalsIgnoreCase(strLevelName) == true)
					return olapLevel;
			}
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}

		// Didn't find it, so return null
		return null;
	}



	/***************************************************************************
	 * 
	 * Return a member. Not supported; returns null.
	 * 
	 **************************************************************************/
	public IHYAOLAPDim	getMember(String	memberName)
	{
		return null;
	}



	/***************************************************************************
	 * 
	 * Return the Member names in the hierarchy. Not supported; returns null.
	 * 
	 **************************************************************************/
	public List		getMemberNames()
	{
		return null;
	}



	/***************************************************************************
	 * 
	 * Return the Members in the hierarchy. Not supported; returns null.
	 * 
	 **************************************************************************/
	public List		getMembers()
	{
		return null;
	}



	/***************************************************************************
	 *
	 * Set the dimension this hierarchy belongs to
	 *
	 **************************************************************************/
	public Boolean	setDim(IHYAOLAPDim dim)
	{
		// A null dim is accepted and returns true. A dim that is not a HYAOLAPHFMDim fails the
		// cast, returns false and leaves m_Dim unchanged.
		try
		{
			// Save em off
			m_Dim = (HYAOLAPHFMDim)dim;
			return new Boolean(true);
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			return new Boolean(false);
		}
	}


	/***************************************************************************
	 *
	 * Set the name of this hierarchy
	 *
	 **************************************************************************/
	public void				setName(String strHierName)
	{
		m_strHierName = strHierName;
	}



	/***************************************************************************
	 *
	 * Push necessary information into it so it can go get it's ADM
	 * Object that it is associated with and be useful.
	 *
	 **************************************************************************/
	public void				setFrom(IAPMdHierarchy aHier)
	{
		// This is assigned before the cast below, so a failing cast still leaves the new ADM
		// hierarchy in place.
		m_ADMHier = aHier;

		// aHier must be non-null and also implement IAPNamedObject; otherwise this throws and the
		// level lists are not reset.
		IAPNamedObject namedObject = (IAPNamedObject)aHier;

		m_strHierName = namedObject.getName();

		// Clear out any levels and members until they are grabbed afresh
		// on demand
		m_lLevelList = null;
		// Setting the lists to null, rather than emptying them, is what makes the next getLevels
		// call repopulate from the new ADM hierarchy. Levels made from the previous one are
		// dropped without destroy().
		m_lMemberList = null;
	}


	/***************************************************************************
	 *
	 * Helper method to convert ADMnamedgroups to HYAOLAPLevels
	 *
	 **************************************************************************/
	protected IHYAOLAPLevel	convertLevel(IAPMdNamedGroup aLevel)
	{
		// All this does really is return an HYAOLAPLevel wrapping the
		// ADMLevel object
		
		HYAOLAPHFMLevel newLevel = new HYAOLAPHFMLevel();
		
		// The level takes its name from the group, so the group must also implement
		// IAPNamedObject.
		newLevel.setFrom(aLevel);
		
		// Send it back
		return newLevel;
	}


	/***************************************************************************
	 *
	 * Populate the list of levels from the named groups of the ADM hierarchy
	 *
	 **************************************************************************/
	public void	populateLevelList() throws Exception
	{
		// ORDINAL is only passed to item() as a one-element array; its contents are never read
		// here.
		int[]		ORDINAL = new int[1];

		// Now go through the named groups and build up a list of levels in
		// this hierarchy
		try
		{
			// The list is created before the groups are read. If reading fails part-way,
			// m_lLevelList is reset to null below, so later calls try again instead of
			// returning a partial list.
			m_lLevelList = new LinkedList();

			// Get an iterator over the named groups of the hierarchy
			IAPIterator 			groupIterator = m_ADMHier.getNamedGroups();

			// For each group object, convert it to a HYAOLAPLevel
			// and add to the list
			groupIterator.first();

			// Levels are added in the order the iterator yields the named groups, which is the
			// order getLevels and getLevelNames report.
			while (!groupIterator.done())
			{
				// Get this item, convert and add to the LinkedList
				IAPMdNamedGroup	group = 
					(IAPMdNamedGroup)groupIterator.item(ORDINAL);

				m_lLevelList.add(convertLevel(group));

				// On to the next
				groupIterator.next();
			}
		}
		catch (Exception e)
		{
	      HYAUtil.logException(e);
	      // The exception is logged here and then rethrown; the public getters log it again and
	      // return null.
	      m_lLevelList = null;
	      throw e;
	   }
	}
}
