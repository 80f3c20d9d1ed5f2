package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.olap.DimensionBase;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One axis of a query: its header, its dimension, levels, extra items and measures. The aggregate
 * format is inherited.
 */
public class QueryAxis extends AggregateFormats
{
/*-----------------------------------------------------------------------------*
 * protected variables
 *-----------------------------------------------------------------------------*/

	/**
	 * The column header represented by this instance.
	 */
	protected ColumnHeaderValue member;

	/**
	 * The dimension associated with this instance.
	 * (If it is a measures dimension, the axis is a cube (measures)
	 * definition.)
	 */
	protected DimensionBase cubeRef;

	/**
	 * The dimension levels of the query axis.
	 */
	protected LinkedList items;

	/**
	 * Additional items of the query axis.
	 */
	protected LinkedList extraItems;

	/**
	 * The measures of the query axis.
	 */
	protected LinkedList measures;

	/**
	 * The lowest level of the measures in the query axis (200 if none is set).
	 */
	protected int minLevel;

	protected boolean sorted;

	//	Label used when building the item keys of the axis

	protected String label;

	protected int selectionType = 0;

/*-----------------------------------------------------------------------------*
 * constructors / initializers
 *-----------------------------------------------------------------------------*/

	public QueryAxis()
	{
		super();

		this.reset();
	}

	@Override
	protected void reset()
	{
		//////////////////////////////////////////////////
		// members defaults
		//////////////////////////////////////////////////

		super.reset();
		this.member = null;
		this.cubeRef = null;
		this.label = "";

		//////////////////////////////////////////////////
		// lists
		//////////////////////////////////////////////////

		this.items = new LinkedList();
		this.extraItems = new LinkedList();
		this.measures = new LinkedList();

		//////////////////////////////////////////////////
		// levels defaults
		//////////////////////////////////////////////////

		this.minLevel = 200;
		this.sorted = false;
	}

/*-----------------------------------------------------------------------------*
 * object attribute facade
 *-----------------------------------------------------------------------------*/

	/**
	 * Returns the column/row represented by this instance.
	 */
	public ColumnHeaderValue getMember()
	{
		return this.member;
	}

	/**
	 * Sets the column/row; a measure member also sets the aggregation.
	 */
	public void setMember(ColumnHeaderValue mbr)
	{
		this.member = mbr;

		// Only a sql Member copies its aggregation; other headers leave the current one unchanged.
		if (mbr instanceof Member)
		{
			setAggregation(((Member)mbr).getAggregation());
		}
	}

	public DimensionBase getCubeRef()
	{
		return this.cubeRef;
	}
	public void setCubeRef(DimensionBase cubeModel)
	{
		this.cubeRef = cubeModel;
	}

	/**
	 * Returns whether the associated dimension is a measures dimension.
	 */
	public boolean isCubeDefinition()
	{
		if (this.cubeRef == null)
			return false;

		if (this.cubeRef instanceof MeasuresDimension)
			return true;

		return false;
	}

	/**
	 * Adds a level to the query, unless a level with the same index is
	 * already there.
	 */
	public void addItem(Level level)
	{
		// Levels are unique by index, and a duplicate is dropped silently. The lookup is a linear
		// scan of items.
		if (findItem(level.getLevelIndex().intValue()) == null)
			items.add(level);
	}

	/**
	 * Returns the level with the given index, or null.
	 */
	public Level findItem(int levelIndex)
	{
		Level level = null;

		Iterator iditer = this.items.iterator();

		while (iditer.hasNext())
		{
			level = (Level) iditer.next();

			if (level.getLevelIndex().intValue() == levelIndex)
				return level;
		}

		return null;
	}

	public List getItems()
	{
		return this.items;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String value)
	{
		// Null or blank labels are stored as "", so the keys built from the label never contain
		// "null".
		if ((value == null) || (value.trim().length() <= 0))
			value = "";

		this.label = value;
	}

	/**
	 * Each key maps to itself. Keys are every level's aliased label, its plain label too when
	 * asked, and for a measures axis the measure key. Equal keys collapse.
	 */
	public Map buildNameMap(boolean bIncludeSimpleKeys)
	{
		TreeMap rowItemsMap = new TreeMap();

		Iterator itColumns = getItems().iterator();
		Level rowItem = null;
		String strKeyCurr = null;

		while (itColumns.hasNext())
		{
			rowItem = (Level)itColumns.next();

			strKeyCurr = rowItem.formatLabel(true, getLabel());
			rowItemsMap.put(strKeyCurr, strKeyCurr);

			if (bIncludeSimpleKeys)
			{
				strKeyCurr = rowItem.formatLabel(false, getLabel());
				rowItemsMap.put(strKeyCurr, strKeyCurr);
			}
		}

		if (!isCubeDefinition())
			return rowItemsMap;

		// A measures axis must hold a sql Member as its header, or this cast throws.
		Member cubeMember = (Member)getMember();
		strKeyCurr = cubeMember.toKey(getLabel());

		rowItemsMap.put(strKeyCurr, strKeyCurr);

		return rowItemsMap;
	}

	/**
	 * One dimension name per level, in item order, with duplicates kept.
	 */
	public List getNames()
	{
		List itemsServer = new LinkedList();

		Iterator itItems = getItems().iterator();
		String strDimName = null;

		Level oLevel = null;

		while (itItems.hasNext())
		{
			oLevel = (Level)itItems.next();
			strDimName = oLevel.getDimensionMember().getDimName();

			itemsServer.add(strDimName);
		}

		return itemsServer;
	}

	public List getUniqueNames()
	{
		List itemsServer = new LinkedList();

		Iterator itItems = getItems().iterator();
		String strLevelName = null;
		Level oLevel = null;

		while (itItems.hasNext())
		{
			oLevel = (Level)itItems.next();
			// Unlike getNames, this takes the name from the level member, not the dimension
			// member.
			strLevelName = oLevel.getLevelMember().getDimName();

			itemsServer.add(strLevelName);
		}

		return itemsServer;
	}

	public List getExtraItems()
	{
		return this.extraItems;
	}
	public void addExtraItems(List listAdd)
	{
		if (listAdd == null)
			return;

		this.extraItems.addAll(listAdd);
	}

	public List getMeasures()
	{
		return this.measures;
	}
	/**
	 * Null is ignored; elements are appended as given, duplicates included.
	 */
	public void addMeasures(List listAdd)
	{
		if (listAdd == null)
			return;

		this.measures.addAll(listAdd);
	}
	/**
	 * measure must not be null. Its level only ever lowers minLevel.
	 */
	public void addMeasure(com.brinera.analyzer.olap.common.Member measure)
	{
		this.measures.add(measure);

		setMinLevel(measure.getLevel().intValue());
	}

	public Map getCubeMap()
	{
		// cubeRef must be a Dimension2, or the cast throws.
		return ((Dimension2)getCubeRef()).getJoinMapByKey();
	}

/*-----------------------------------------------------------------------------*
 * level facade
 *-----------------------------------------------------------------------------*/

	public int getMinLevel()
	{
		return this.minLevel;
	}

	public void setMinLevel(int iNewLevel)
	{
		if (iNewLevel < this.minLevel)
			this.minLevel = iNewLevel;
	}

	public boolean isSorted()
	{
		return sorted;
	}

	public void setSorted(boolean value)
	{
		this.sorted = value;
	}

/*-----------------------------------------------------------------------------*
 * selection facade
 *-----------------------------------------------------------------------------*/

	public int getSelectionType()
	{
		return this.selectionType;
	}

	/**
	 * Only 0, 1, 2 and 6 are kept; null or any other value becomes 0.
	 */
	public void setSelectionType(Integer iValue)
	{
		if (iValue == null)
		{
			this.selectionType = 0;
			return;
		}

		switch (iValue.intValue())
		{
			case 0:

				this.selectionType = 0;
				break;

			case 1:

				this.selectionType = 1;
				break;

			case 2:

				this.selectionType = 2;
				break;

			case 6:

				this.selectionType = 6;
				break;

			default:

				this.selectionType = 0;
		}
	}
}
