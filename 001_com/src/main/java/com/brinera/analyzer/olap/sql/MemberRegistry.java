package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ColumnHeaderValue;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

//	Registry of the members, levels and per-level lists of a dimension.
class MemberRegistry
{
/*-----------------------------------------------------------------------------*
 * private attributes
 *-----------------------------------------------------------------------------*/

	/**
	 * The name of the dimension this registry belongs to.
	 */
	protected String name;

/*-----------------------------------------------------------------------------*
 * protected attributes
 *-----------------------------------------------------------------------------*/

	protected boolean bLocked;

	protected boolean bHidden;

	protected int iMask;

	protected boolean bDisplayAttr;

	/**
	 * The caption of the registry.
	 */
	protected String iDrillLevelAllCaption;

	/**
	 * Our registry of levels, by level index.
	 */
	protected TreeMap entriesById;

	/**
	 * Our lists of items, by level.
	 */
	protected TreeMap listsByLevel;

	/**
	 * Our registry of members, by name and level.
	 */
	protected TreeMap entriesByUniqueName;

	/**
	 * Our list of members, in the order they were added.
	 */
	protected LinkedList entriesQueryOrder;

/*-----------------------------------------------------------------------------*
 * constructors / initializers
 *-----------------------------------------------------------------------------*/

	public MemberRegistry(String strName)
	{
		super();

		reset();

		this.name = strName;
	}

	protected void reset()
	{
		this.bLocked = false;
		this.bHidden = false;
		this.iMask = 7;
		this.iDrillLevelAllCaption = "";
		this.bDisplayAttr = true;
		this.entriesQueryOrder = new LinkedList();
		this.entriesByUniqueName = new TreeMap();
		this.entriesById = new TreeMap();
		this.listsByLevel = new TreeMap();
	}

	/**
	 * Returns our name.
	 *
	 * @return our name
	 */

	public String getName()
	{
		return this.name;
	}

	//	Members are keyed by their name plus "$*$" plus their level.
	//	A member whose key is already registered is not added again.

	public void addMember(com.brinera.analyzer.olap.common.Member member)
	{
		if (member == null)
			return;

		// Name "East" at level 2 gives key "East$*$2". The first member with a key wins and keeps
		// its place in query order.
		String strKeyComp = new StringBuffer().append(member.getName()).append("$*$").append(member.getLevel().toString()).toString();

		com.brinera.analyzer.olap.common.Member mbrFound = (com.brinera.analyzer.olap.common.Member)this.entriesByUniqueName.get(strKeyComp);
		if (mbrFound != null)
			return;

		this.entriesByUniqueName.put(strKeyComp, member);
		this.entriesQueryOrder.add(member);
	}

	public void addMembers(List members)
	{
		if (members == null)
			return;

		Iterator i = members.iterator();
		com.brinera.analyzer.olap.common.Member mbrSrc = null;
		while (i.hasNext())
		{
			mbrSrc = (com.brinera.analyzer.olap.common.Member)i.next();
			this.addMember(mbrSrc);
		}
	}

	public List getItems()
	{
		// Returns the live list; changes by callers change the registry.
		return this.entriesQueryOrder;
	}

	public com.brinera.analyzer.olap.common.Member findMember(com.brinera.analyzer.olap.common.Member mbr)
	{
		// Uses the same key as addMember. mbr must not be null. The result is the registered
		// instance, which need not be mbr itself.
		String strKeyComp = new StringBuffer().append(mbr.getName()).append("$*$").append(mbr.getLevel().toString()).toString();

		com.brinera.analyzer.olap.common.Member item = (com.brinera.analyzer.olap.common.Member)this.entriesByUniqueName.get(strKeyComp);
		if (item != null)
			return item;

		return null;
	}

	public boolean isHidden()
	{
		return this.bHidden;
	}

	public void setHidden(boolean bHidden)
	{
		this.bHidden = bHidden;
	}

	//	Levels are keyed by their level index.

	public void addEntries(List optionsSrc)
	{
		if (optionsSrc == null)
			return;

		Iterator i = optionsSrc.iterator();
		Level optionSrc = null;
		while (i.hasNext())
		{
			optionSrc = (Level)i.next();

			// A later level with the same index replaces the earlier one.
			this.entriesById.put(optionSrc.getLevelIndex(), optionSrc);
		}
	}

	public SortedMap getSortedEntries()
	{
		// A live view of the levels with index -1 or above; lower indexes are left out, and writes
		// go through to entriesById.
		return this.entriesById.tailMap(new Integer(-1));
	}

	public List getListByLevel(Integer iLevel)
	{
		// Null for a level never passed to addToLevel.
		List itemsPerLevel = (List)this.listsByLevel.get(iLevel);
		return itemsPerLevel;
	}

	/**
	 * A null member clears an existing list or creates an empty one for the level. Returns the
	 * live list.
	 */
	public List addToLevel(Integer iLevel, ColumnHeaderValue member)
	{
		List itemsPerLevel = (List)this.listsByLevel.get(iLevel);

		if (itemsPerLevel != null)
		{
			if (member != null)
				itemsPerLevel.add(member);
			else
				itemsPerLevel.clear();
		}
		else
		{
			itemsPerLevel = new LinkedList();

			if (member != null)
				itemsPerLevel.add(member);

			this.listsByLevel.put(iLevel, itemsPerLevel);
		}

		return itemsPerLevel;
	}

	public int getMask()
	{
		return this.iMask;
	}
	public void setMask(int iMaskNew)
	{
		iMask = iMaskNew;
	}

	public boolean isExpanded()
	{
		return this.bDisplayAttr;
	}
	public void setExpanded(boolean bExpanded)
	{
		this.bDisplayAttr = bExpanded;
	}

	public String getCaption()
	{
		return this.iDrillLevelAllCaption;
	}
	public void setCaption(String strCaption)
	{
		this.iDrillLevelAllCaption = strCaption;
	}
}
