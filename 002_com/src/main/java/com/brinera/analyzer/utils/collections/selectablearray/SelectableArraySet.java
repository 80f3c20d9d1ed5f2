/*
 * Keeps the base class's ordered, selectable list but refuses duplicates: add and internalAdd skip
 * elements already present, and set throws for an element held at another index. The base
 * constructors and both addAll methods insert through these overrides, so they drop duplicates
 * too.
 */
package com.brinera.analyzer.utils.collections.selectablearray;

import java.util.Collection;
import java.util.Set;

public class SelectableArraySet extends SelectableArrayBase implements Set
{
	// Constructors
	public SelectableArraySet(int initialCapacity)
	{	super(initialCapacity);
	}
	
	public SelectableArraySet()
	{	super();
	}
	
	public SelectableArraySet(Collection c)
	{	super(c);
	}

	// Method: public boolean add(int index, Object element)
	public boolean add(int index, Object element)
	{	return internalAdd(index, element);
	}
	
	/**
	 * Returning false keeps the base addAll(int, Collection) from advancing its insert index, so
	 * later elements still land in sequence.
	 */
	protected boolean internalAdd(int index, Object element)
	{	if (!contains(element))
		{	return super.internalAdd(index, element);
		}
		return false; 
	}
	
	public boolean add(Object o)
	{	if (!contains(o))
		{	return super.add(o);
		}
		return false; 
	}

	// rejects elements that are already in the set
	public Object set(int index, Object element)
	{	if (contains(element) && indexOf(element) != index)
		{	throw new IllegalArgumentException("Duplicate Element: " + element);
		}
		return super.set(index, element);
	}
}
