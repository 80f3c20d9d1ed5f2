package com.brinera.analyzer.utils.collections.selectablearray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * ArrayList wrapper that tracks one selected position. Inserts and removals through this class or
 * its iterators shift that position so it keeps pointing at the same element. Removing the
 * selected element resets it to INVALID_INDEX.
 */
public class SelectableArrayBase implements Cloneable, Serializable
{
    // Constants
    protected static int INVALID_INDEX = -1;

    // Member Variables
    private int ciSelectedIndex = INVALID_INDEX;
    protected ArrayList cArray = null;

    // Constructors
    public SelectableArrayBase(int initialCapacity)
    {
	cArray = new ArrayList(initialCapacity);
	resetSelectedIndex();
    }

    public SelectableArrayBase()
    {
	cArray = new ArrayList();
	resetSelectedIndex();
    }

    public SelectableArrayBase(Collection c)
    {
	// A null collection makes setInternalArray throw before cArray is assigned, so the catch
	// leaves an empty list.
	try
	{
	    setInternalArray(c);
	}
	catch (IllegalArgumentException ex)
	{
	    cArray = new ArrayList();
	}
	resetSelectedIndex();
    }

    // Index methods
    public int getSelectedIndex()
    {
	return ciSelectedIndex;
    }

    public void setSelectedIndex(int newIndex)
    {
	ciSelectedIndex = newIndex;
    }

    public void resetSelectedIndex()
    {
	ciSelectedIndex = INVALID_INDEX;
    }

    // Internal array
    public void setInternalArray(Collection c)
    {
	if (c == null)
	    throw new IllegalArgumentException("Cannot assign a null collection");

	// save current selected object
	boolean hasCurrentObj = (getSelectedIndex() != INVALID_INDEX);
	// When a constructor calls this, the field initializer has already set INVALID_INDEX, so get()
	// is never reached on a null cArray. After the copy the object is found again with equals().
	// If it is absent, indexOf gives -1, which equals INVALID_INDEX and clears the selection. With
	// duplicates, the first match wins.
	Object currentObj = null;
	if (getSelectedIndex() != INVALID_INDEX)
	    currentObj = get(getSelectedIndex());

	// assign new array
	cArray = new ArrayList();
	Iterator i = c.iterator();
	while (i.hasNext())
	{
	    try
	    {
		// add is overridable, so a subclass that rejects elements, as SelectableArraySet does for
		// duplicates, thins the copy. Elements whose add throws are printed and skipped.
		add(i.next());
	    }
	    catch (Exception ex)
	    {
		System.out.println(ex);    // debug
	    }
	}

	// restore currently selected obj if possible
	if (hasCurrentObj)
	    setSelectedIndex(indexOf(currentObj));
    }

    // Cloning methods
    public Object clone()
    {
		// The copy gets a new list holding the same element references. The selected index is
		// copied as is.
		SelectableArrayBase newObj;
		try
		{
		    // Needs a public no-arg constructor; if that fails, the copy is a plain
		    // SelectableArrayBase, not the subclass.
		    newObj = (SelectableArrayBase)this.getClass().newInstance();
		}
		catch (Exception ex)
		{
		    ex.printStackTrace();
		    newObj = new SelectableArrayBase();
		}
	
		// copy array
		newObj.cArray = new ArrayList(cArray);
	
		// retain selected index
		newObj.setSelectedIndex(getSelectedIndex());
	
		return newObj;
    }

    public int hashCode()
    {
	// Equal objects have equal lists and equal indexes, so this sum agrees with equals.
	return (cArray.hashCode() + getSelectedIndex());
    }

    public boolean equals(Object obj)
    {
		if ((obj instanceof SelectableArrayBase) == false)
		    return false; 
		SelectableArrayBase other = (SelectableArrayBase)obj; 
				
		if ((other != null) && (cArray.equals(other.cArray)) && (ciSelectedIndex == other.ciSelectedIndex))
		    return true; 
		else
		    return false; 
    }

    public String toString()
    {
	StringBuffer sb = new StringBuffer(getClass().getName());
	sb.append(":\n");
	sb.append("SelectedIndex: ");
	sb.append(ciSelectedIndex);
	sb.append("\n");
	sb.append(cArray.toString());
	return sb.toString();
    }

    // Method: protected boolean internalAdd(int index, Object element)
    protected boolean internalAdd(int index, Object element)
    {
	// Example: selected 2, insert at 1 or 2 gives 3; insert at 3 leaves 2. INVALID_INDEX never
	// shifts, since index is never below 0.
	cArray.add(index, element);
	// if adding before selected position, have to increment selected pos
	if (index <= getSelectedIndex())
	    setSelectedIndex(getSelectedIndex() + 1);
	return true; 
    }

    // Method:  public boolean addAll(int index, Collection c)
    public boolean addAll(int index, Collection c)
    {
	boolean bReturn = false;
	// simple function for i = 0; i < Collection.size(); i++ add(i, collection.get(i))
	Iterator i = c.iterator();
	while (i.hasNext())
	{
	    // Inserts run consecutively from index in c's order; returns true if at least one insert
	    // succeeded.
	    if (internalAdd(index, i.next()))
	    {
		index++;
		bReturn = true;
	    }
	}
	return bReturn;
    }

    // Method: public boolean remove(Object o)
    public boolean remove(Object o)
    {
	// Removes only the first equal element, through remove(int) so the selection stays in step.
	int index = indexOf(o);
	if (index != INVALID_INDEX)
	{
	    remove(index);
	    return true;
	}
	else
	    return false;
    }

    // Method: public Object remove(int index)
    public Object remove(int index)
    {
	// Example: selected 3; removing 1 gives 2, removing 3 gives INVALID_INDEX, removing 5 leaves
	// 3.
	Object returnVal = cArray.remove(index);

	// adjust the selectableIndex for such removal
	if (index < getSelectedIndex())
	    setSelectedIndex(getSelectedIndex() - 1);
	else if (index == getSelectedIndex())
	    resetSelectedIndex();

	return returnVal;
    }

    // Method: public boolean removeAll(Collection c)
    public boolean removeAll(Collection c)
    {
	boolean bReturn = false;
	Iterator i = c.iterator();
	while (i.hasNext())
	{
	    // Each element of c removes at most one matching entry.
	    if (remove(i.next()) && (!bReturn))
		bReturn = true;
	}
	return bReturn;
    }

    // Method: public boolean retainAll(Collection c)
    public boolean retainAll(Collection c)
    {
	boolean bReturn = false;
		// Goes through SelectableIterator so each removal adjusts the selection.
		Iterator i = iterator();
		while (i.hasNext())
		{	Object element = i.next();
			if(!c.contains(element))
			{	i.remove();
				bReturn = true;
			}
		}
		return bReturn;
    }

    // Method: public void clear()
    public void clear()
    {
	cArray.clear();
	resetSelectedIndex();
    }

    // Iterator methods
    // Method: public Iterator iterator()
    public Iterator iterator()
    {
	// Wrapped so removals made through the iterator keep the selected index in step.
	return new SelectableIterator(cArray.iterator());
    }

    // Method:  public ListIterator listIterator()
    public ListIterator listIterator()
    {
	return new SelectableListIterator(cArray.listIterator());
    }
    
    // Method: public ListIterator listIterator(int index)
    public ListIterator listIterator(int index)
    {
	return new SelectableListIterator(cArray.listIterator(index));
    } 

    // Delegate methods
    public void trimToSize()
    {
	cArray.trimToSize();
    }

    public void ensureCapacity(int minCapacity)
    {
	cArray.ensureCapacity(minCapacity);
    }

    // Method: public int size()
    public int size()
    {
	return cArray.size();
    }

    // Method: public boolean isEmpty()
    public boolean isEmpty()
    {
	return cArray.isEmpty();
    }

    // Method: public boolean contains(Object o)
    public boolean contains(Object o)
    {
	return cArray.contains(o);
    }

    // Method: public boolean containsAll(Collection c)
    public boolean containsAll(Collection c)
    {
	return cArray.containsAll(c);
    }

    // Method: public int indexOf(Object o)
    public int indexOf(Object o)
    {
	return cArray.indexOf(o);
    }

    // Method: public int lastIndexOf(Object o)
    public int lastIndexOf(Object o)
    {
	return cArray.lastIndexOf(o);
    }

    // Method: public Object get(int index)
    public Object get(int index)
    {
	return cArray.get(index);
    }

    // Method: public Object set(int index, Object element)
    public Object set(int index, Object element)
    {
	// Replaces in place; the selected index stays on that position, now holding the new element.
	return cArray.set(index, element);
    }

    // Method: public List subList(int fromIndex, int toIndex)
    public List subList(int fromIndex, int toIndex)
    {
	// A view backed by cArray; changes made through it bypass the selection bookkeeping.
	return cArray.subList(fromIndex, toIndex);
    }

    // Method: public boolean add(Object o)
    public boolean add(Object o)
    {
	// Appends at the end, so no selected position has to shift.
	return cArray.add(o);
    }

    // Method: public boolean addAll(Collection c)
    public boolean addAll(Collection c)
    {
	boolean bReturn = false;
	Iterator i = c.iterator();
	while (i.hasNext())
	{
	    if (add(i.next()) && (!bReturn))
		bReturn = true;
	}
	return bReturn;
    }

    // Method: public Object[] toArray()
    public Object[] toArray()
    {
	return cArray.toArray();
    }

    // Method: public Object[] toArray(Object[] a)
    public Object[] toArray(Object[] a)
    {
	return cArray.toArray(a);
    }

    // Inner Classes
    // SelectableIterator
    public class SelectableIterator implements Iterator
    {
	protected Iterator cIterator = null;

	// index of the element last returned, used to keep the selected index
	// in step when elements are removed or added through the iterator.
	protected int ciCurrentIndex = -1;

	// Constructors
	public SelectableIterator(Iterator i)
	{
	    cIterator = i;
	}

	// Method: public boolean hasNext()
	public boolean hasNext()
	{
	    return cIterator.hasNext();
	}

	// Method: public Object next()
	public Object next()
	{
	    ciCurrentIndex++;
	    return cIterator.next();
	}

	// Method: public void remove()
	public void remove()
	{
	    cIterator.remove();

	    // adjust the selectableIndex for such removal
	    if (ciCurrentIndex < getSelectedIndex())
		setSelectedIndex(getSelectedIndex() - 1);
	    else if (ciCurrentIndex == getSelectedIndex())
		resetSelectedIndex();

	    // the following elements have shifted down by one
	    ciCurrentIndex--;
	}
    }

    // SelectableListIterator
    public class SelectableListIterator extends SelectableIterator implements ListIterator
    {
	// Constructors
	public SelectableListIterator(ListIterator i)
	{
	    super(i);
	    ciCurrentIndex = i.previousIndex();
	}

	protected ListIterator getIterator()
	{
	    return (ListIterator)cIterator;
	}

	// Unique ListIterator Methods
	// Method: public Object previous()
	public Object previous()
	{
	    Object o = getIterator().previous();
	    ciCurrentIndex = getIterator().nextIndex();
	    return o;
	}

	// Method: public Object next()
	public Object next()
	{
	    Object o = getIterator().next();
	    ciCurrentIndex = getIterator().previousIndex();
	    return o;
	}

	// Method: public int previousIndex()
	public int previousIndex()
	{
	    return getIterator().previousIndex();
	}

	// Method: public boolean hasPrevious()
	public boolean hasPrevious()
	{
	    return getIterator().hasPrevious();
	}

	// Method: public void set(Object o)
	public void set(Object o)
	{
	    // Replacement keeps every position, so the selection is left as is.
	    getIterator().set(o);
	}

	// Method: public int nextIndex()
	public int nextIndex()
	{
	    return getIterator().nextIndex();
	}

	// Method: public void add(Object o)
	public void add(Object o)
	{
	    getIterator().add(o);

	    // since we're adding a new object, then the selectedIndex should
	    // be adjusted if it is at or after the insert position.
	    if (getSelectedIndex() >= getIterator().previousIndex())
		setSelectedIndex(getSelectedIndex() + 1);
	}
    }
}
