package com.brinera.analyzer.gui.administrator;

import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.DefaultListModel;

/**
 *  Class Description: This class is a model which is always sorted
 */
public class HYASortedListModel extends DefaultListModel {
	/**
	 * Mirrors the list's contents in comparator order, so an element's position is the number of
	 * mirrored elements that sort before it.
	 */
	protected TreeSet mSortedList = new TreeSet(new ItemComparator());

	/*
	 * Method to add an element into a JList in sorted order
	 */
	public void addElement(Object element) {
		if (element != null) {
			mSortedList.add(element);
			// For example, with "apple" and "Cherry" held, adding "banana" gives a headSet of size
			// 1, so it is inserted at index 1.
			add(mSortedList.headSet(element).size(), element);
		}
	}

	/*
	 * Remove Item from the list
	 */
	public Object remove(int index) {
		// The object is taken from the list first, because the index means nothing to the sorted
		// set.
		Object obj = super.remove(index);
		mSortedList.remove(obj);
		return obj;
	}

	/*
	 * Method to clear all the elements from the list
	 */
	public void clear() {
		removeAllElements();
	}

	/*
	 * Method to remove all the elements from the JList
	 */
	public void removeAllElements() {
		super.removeAllElements();
		mSortedList.clear();
	}

	/*
	 * Method to remove single element from the list
	 */
	public boolean removeElement(Object obj) {
		boolean found = super.removeElement(obj);
		if (found) {
			mSortedList.remove(obj);
		}
		return found;
	}

	/*
	 * Method to remove list of elements from model
	 */
	public void removeRange(int firstIndex, int lastIndex) {
		// Elements are captured before super.removeRange shifts the indexes. For an invalid range
		// nothing is captured, and super.removeRange rejects it.
		Object objList[] = null;
		if ((firstIndex >= 0) && (lastIndex >= 0) && (firstIndex <= lastIndex)) {
			objList = new Object[(lastIndex - firstIndex) + 1];
			for (int i = firstIndex; i <= lastIndex; i++) {
				objList[i - firstIndex] = super.getElementAt(i);
			}
		}
		super.removeRange(firstIndex, lastIndex);
		if (objList != null) {
			for (int i = 0; i < objList.length; i++) {
				mSortedList.remove(objList[i]);
			}
		}
	}

	class ItemComparator implements Comparator {
		/**
		 * Used to compare two objects.
		 * If lv is smaller than rv, return -n (n is natural number)
		 * If lv is larger than rv, return n
		 * @param lv Object (left side)
		 * @param rv Object (right side)
		 * @return int compare result
		 */
		public int compare(Object lv, Object rv) {
			String lhs = lv.toString();
			String rhs = rv.toString();
			// Ordering ignores case first. Ties are then broken case-sensitively, so "ABC" and
			// "abc" stay distinct entries with "ABC" first.
			int cp = lhs.compareToIgnoreCase(rhs);
			if (cp == 0) {
				cp = lhs.compareTo(rhs);
			}
			return cp;
		}
	}
}
