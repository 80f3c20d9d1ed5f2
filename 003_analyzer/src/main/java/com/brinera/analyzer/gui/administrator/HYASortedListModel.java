package com.brinera.analyzer.gui.administrator;

import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.DefaultListModel;

/**
 * HYASortedListModel extends DefaultListModel to allow sorted objects. The
 * objects are always sorted and because of that addElement will always add
 * them in the order and by sorting in the order of string representation of the
 * object. The default listener then is notified on change so updates can be
 * done properly. Objects should override the toString method so updates can
 * be done properly. The ordering is done by comparing the toString value for
 * each object.
 */
public class HYASortedListModel extends DefaultListModel
{
    ///////////////////////////////////////////////////////////////////////////
    // PROTECTED DATA MEMBERS
    ///////////////////////////////////////////////////////////////////////////

    protected TreeSet mSortedList = new TreeSet(new ItemComparator());

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ///////////////////////////////////////////////////////////////////////////

    public void addElement(Object obj)
    {
        if (obj != null) {
            // The entries of the list that sort before obj give its index, so entries with the
            // same string form are each counted. With {"apple", "Cherry"}, adding "banana" gives
            // 1. The order depends on toString not changing while an element is in the model.
            mSortedList.add(obj);
            int index = 0;
            while (index < getSize() && mSortedList.comparator().compare(getElementAt(index), obj) <= 0) {
                index++;
            }
            add(index, obj);
        }
    }

    public Object remove(int index)
    {
        // The list and the sorted set must stay in step, so every removal updates both.
        Object obj = super.remove(index);
        mSortedList.remove(obj);
        return obj;
    }

    public void clear()
    {
        removeAllElements();
    }

    public void removeAllElements()
    {
        super.removeAllElements();
        mSortedList.clear();
    }

    public boolean removeElement(Object obj)
    {
        boolean status = super.removeElement(obj);
        if (status) {
            mSortedList.remove(obj);
        }
        return status;
    }

    public void removeRange(int fromIndex, int toIndex)
    {
        Object[] objects = null;

        // The elements are captured before super.removeRange, because the indices shift once it
        // runs. toIndex is inclusive. A negative or reversed range captures nothing.
        if (fromIndex >= 0 && toIndex >= 0) {
            if (fromIndex <= toIndex) {
                objects = new Object[toIndex - fromIndex + 1];
                for (int i = fromIndex; i <= toIndex; i++) {
                    objects[i - fromIndex] = getElementAt(i);
                }
            }
        }

        super.removeRange(fromIndex, toIndex);

        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                mSortedList.remove(objects[i]);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Comparator class: comparison based on the string value of object.
    ///////////////////////////////////////////////////////////////////////////
    class ItemComparator implements Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            String label1 = obj1.toString();
            String label2 = obj2.toString();
            // Case is ignored first and then used to break ties. "apple" sorts before "Banana",
            // and "Apple" before "apple". Only identical strings compare equal.
            int comparison = label1.compareToIgnoreCase(label2);
            if (comparison == 0) {
                comparison = label1.compareTo(label2);
            }
            return comparison;
        }
    }
}
