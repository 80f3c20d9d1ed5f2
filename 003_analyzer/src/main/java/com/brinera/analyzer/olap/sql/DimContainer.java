/*
 * Holds a dimension name, a list of item names and two flags, one marking the dimension as in play
 * and one marking it as a measure. The constructors chain, each adding one more value, so any
 * constructor given an item name starts the list with that item, and flags not passed stay false.
 * Equality compares names while ignoring case, and accepts either another container or a bare
 * String.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ArrayList;

class DimContainer
{
	//members 
	String m_strDimName;
	ArrayList m_lstItems;
	boolean m_bInPlay;
	boolean m_bIsMeasure;
	
	public DimContainer(String dimName)
	{
		m_strDimName = dimName;
		m_lstItems = new ArrayList();
	}
	
	public DimContainer(String dimName, String itemName)
	{
		this(dimName);
		m_lstItems.add(itemName);
	}
	
	public DimContainer(String dimName, String itemName, boolean inPlay)
	{
		this(dimName, itemName);
		m_bInPlay = inPlay;
	}
	
	public DimContainer(String dimName, String itemName, boolean inPlay, boolean isMeasure)
	{
		this(dimName, itemName, inPlay);
		m_bIsMeasure = isMeasure;
	}
	
	public String getDimName()
	{
		return m_strDimName;
	}
	public void addItem(String itemName)
	{
		m_lstItems.add(itemName);
	}
	public ArrayList getItems()
	{
		return m_lstItems;
	}
	public boolean inPlay()
	{
		return m_bInPlay;
	}
	public void inPlay(boolean inPlay)
	{
		m_bInPlay = inPlay;
	}
	public boolean isMeasure()
	{
		return m_bIsMeasure;
	}
	public void isMeasure(boolean isMeasure)
	{
		m_bIsMeasure = isMeasure;
	}
	/**
	 * Matching a String lets a list of containers be searched by name alone; for example, a
	 * container named Region equals "REGION". A null or any other type gives false.
	 */
	public boolean equals(Object o)
	{
		boolean result = false;
		if(o != null)
		{
			if(o instanceof DimContainer ||
			o instanceof String)
			{
				String dimName = null;
				
				if(o instanceof DimContainer)
				{
					dimName = ((DimContainer)o).getDimName();
				}
				else
				if(o instanceof String)
				{
					dimName = (String)o;
				}
				
				if(dimName != null)
				{
					result = m_strDimName.equalsIgnoreCase(dimName);
				}
			}
		}
		return result;
	}
}
