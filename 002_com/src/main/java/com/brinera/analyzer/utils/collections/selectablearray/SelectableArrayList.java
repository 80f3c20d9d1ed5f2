/*
 * List form of the selectable array, where an indexed insert goes through internalAdd so the
 * selection follows its element: with selected index 2, inserting at 1 makes it 3.
 */
package com.brinera.analyzer.utils.collections.selectablearray;

import java.util.Collection;
import java.util.List;

public class SelectableArrayList extends SelectableArrayBase implements List
{
	public SelectableArrayList(int initialCapacity)
	{	super(initialCapacity);
	}
	
	public SelectableArrayList()
	{	super();
	}
	
	public SelectableArrayList(Collection c)
	{	super(c);
	}

	// Method: public void add(int index, Object element)
	public void add(int index, Object element)
	{	super.internalAdd(index, element);
	}
}
