/*
 * Keeps an ordered list of report entries with one selected item, and notifies
 * IHYAReportListListener objects when items are added, removed or replaced, or when the selection
 * changes. Listeners are grouped by an integer priority into separate EventListenerList buckets
 * held in a TreeMap. Each fire method walks the buckets in ascending priority order and, within a
 * bucket, calls listeners from the most recently added to the first. Mutators change the vector
 * first and then fire, so listeners see the new contents. The listener interface class is looked
 * up by name once and cached in a static field, which registration, removal and dispatch all use.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;

public class HYAAnalyzerClientReportsModel
{
	/**
	 * Backing store for the list; elements are compared with equals, so addElement and
	 * replaceElement refuse an object equal to one already present.
	 */
	Vector objects;
	/**
	 * Current selection; null when the list is empty or nothing has been chosen, otherwise an
	 * element of objects.
	 */
	Object selectedObject;
	/**
	 * Maps an Integer priority to the EventListenerList of listeners registered at that priority;
	 * the sorted keys fix the order in which buckets are notified.
	 */
	protected TreeMap mListenerListMap = new TreeMap();
	/**
	 * Filled by loadClass on first use and then shared by all instances.
	 */
	static  Class  iHYAReportListListenerClass;
	
	public HYAAnalyzerClientReportsModel() {
		objects = new Vector();
	}

	/**
	 * Copies the array element by element; unlike addElement this does not skip nulls or
	 * duplicates, and a null array throws NullPointerException when its length is read.
	 */
	public HYAAnalyzerClientReportsModel(Object[] takeObjects) {
		objects = new Vector();
		objects.ensureCapacity(takeObjects.length);
		
		int i, c;
		for (i=0,c=takeObjects.length;i<c;i++)
		objects.addElement(takeObjects[i]);
		
		// Select the first item in the model as the current element
		if (getSize() > 0)
		selectedObject = getElementAt(0);
	}

	/**
	 * Keeps the caller's vector itself rather than a copy, so later changes the caller makes to it
	 * appear in the model without any event.
	 */
	public HYAAnalyzerClientReportsModel(Vector takeObjects) {
		objects = takeObjects;
		
		// Select the first item in the model as the current element
		if (getSize() > 0)
			selectedObject = getElementAt(0);
	}

	public void addReportListListener(IHYAReportListListener l) 
	{
		// Integer.MAX_VALUE puts the listener in the last bucket notified, after every listener
		// given an explicit priority.
		addReportListListener(l, Integer.MAX_VALUE);
	}

	public void addReportListListener(IHYAReportListListener l, int priority)
	{
		// Creates the bucket for a priority on first use; later listeners at the same priority
		// share it.
		EventListenerList listenerList = (EventListenerList) mListenerListMap.get(new Integer(priority));
		if(listenerList == null)
		{
			listenerList = new EventListenerList();		
			mListenerListMap.put(new Integer(priority), listenerList);
		}
		listenerList.add(iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")), l);
	}

	/**
	 * Removes the listener from every priority bucket, since the caller does not say which one it
	 * was added at; buckets left empty stay in the map.
	 */
	public void removeReportListListener(IHYAReportListListener l)
	{
		Iterator it = mListenerListMap.values().iterator();
		EventListenerList listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();
			listenerList.remove(iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")), l);		
		}
	}

	protected void fireStateChanged()
	{

		Iterator it = mListenerListMap.values().iterator();
		EventListenerList        listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();

			// getListenerList returns a flat array of (class, listener) pairs, so the loop below
			// steps by two from the last pair and reads the listener at i+1.
			Object[] listeners = listenerList.getListenerList();
			ChangeEvent e = null;
			
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for ( int i = listeners.length-2; i>=0; i-=2 ) {
				if (listeners[i] == (iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")))) {
					if ( e == null ) {
						// One event object is created per bucket, only when that bucket holds a
						// matching listener, and all its listeners share it.
						e = new ChangeEvent(this);
					}
					((IHYAReportListListener)listeners[i+1]).stateChanged(e);
				}
			}
		}
	}

	/**
	 * Sends CONTENTS_CHANGED for the closed range index0..index1, walking the buckets the same way
	 * fireStateChanged does.
	 */
	protected void fireContentsChanged(Object source, int index0, int index1)
	{
		Iterator it = mListenerListMap.values().iterator();
		EventListenerList        listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();
			Object[] listeners = listenerList.getListenerList();
			ListDataEvent e = null;
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for ( int i = listeners.length-2; i>=0; i-=2 ) {
				if (listeners[i] == (iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")))) {
					if ( e == null ) {
						e = new ListDataEvent(source, ListDataEvent.CONTENTS_CHANGED,
									index0, index1);
					}
					((IHYAReportListListener)listeners[i+1]).contentsChanged(e);
				}
			}
		}
	}	
	/**
	 * In the callers shown, index0 and index1 are both the position of the single inserted
	 * element.
	 */
	protected void fireIntervalAdded(Object source, int index0, int index1)
	{
		Iterator it = mListenerListMap.values().iterator();
		EventListenerList        listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();
			Object[] listeners = listenerList.getListenerList();
			ListDataEvent e = null;
			
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for ( int i = listeners.length-2; i>=0; i-=2 ) {
				if (listeners[i] == (iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")))) {
					if ( e == null ) {
						e = new ListDataEvent(source, ListDataEvent.INTERVAL_ADDED,
									index0, index1);
					}
					((IHYAReportListListener)listeners[i+1]).intervalAdded(e);
				}
			}
		}
	}

	/**
	 * removeAllElements passes 0..size-1 as measured before clearing, and removeElement passes the
	 * single former index.
	 */
	protected void fireIntervalRemoved(Object source, int index0, int index1)
	{

		Iterator it = mListenerListMap.values().iterator();
		EventListenerList        listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();

			Object[] listeners = listenerList.getListenerList();
			ListDataEvent e = null;
			
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for ( int i = listeners.length-2; i>=0; i-=2 ) {
				if (listeners[i] == (iHYAReportListListenerClass != null ? iHYAReportListListenerClass : (iHYAReportListListenerClass = loadClass("com.brinera.analyzer.usersession_base.IHYAReportListListener")))) {
					if ( e == null ) {
						e = new ListDataEvent(source, ListDataEvent.INTERVAL_REMOVED,
									index0, index1);
					}
					((IHYAReportListListener)listeners[i+1]).intervalRemoved(e);
				}
			}
		}
	}

	/**
	 * Null, or an element equal to one already present, is ignored. The event carries the new last
	 * index; the fourth element gives 3..3. When the list was empty, the new element also becomes
	 * the selection, and a state change fires after the add event.
	 */
	public void addElement(Object obj) {
		if (obj == null || objects.contains(obj)) return;

		objects.addElement(obj);

		fireIntervalAdded(this, objects.size()-1, objects.size()-1);

		if (objects.size() == 1) {
			// Select the first item in the model as the current element
			setSelectedItem(obj);
		}

	}

	public int getIndexOf(Object obj) {
		return objects.indexOf(obj);
	}

	public Object getElementAt(int index) {
		return objects.elementAt(index);
	}

	/**
	 * Gathers listeners of the given type from all buckets into one array, in ascending priority
	 * order.
	 */
	private EventListener[] getListeners(Class listenerType)
	{
		ArrayList result = new ArrayList();
		Iterator it = mListenerListMap.values().iterator();
		EventListenerList        listenerList = null;
		while(it.hasNext())
		{
			listenerList = (EventListenerList) it.next();
			result.addAll(Arrays.asList(listenerList.getListeners(listenerType)));
		}
		EventListener [] array = new EventListener[result.size()];
		result.toArray(array);
		return array;
	}

	/**
	 * Returns an empty array when no bucket exists for the priority.
	 */
	public EventListener[] getListeners(Class listenerType, int priority)
	{
		ArrayList result = new ArrayList();
		EventListenerList listenerList = (EventListenerList) mListenerListMap.get(new Integer(priority));
		if(listenerList != null)
			result.addAll(Arrays.asList(listenerList.getListeners(listenerType)));		
		EventListener [] array = new EventListener[result.size()];
		result.toArray(array);
		return array;
	}
	
	/**
	 * Keys come out of the TreeMap sorted, so the array is in ascending priority order.
	 */
	public int [] getListenerPriorities()
	{
		int [] intKeys = new int[mListenerListMap.keySet().size()];
		int count = 0;
		Iterator it = mListenerListMap.keySet().iterator();
		while(it.hasNext())
		{
			intKeys[count++] = ((Integer)it.next()).intValue();
		}
		return intKeys;		
	}
	
	/**
	 * Scans in order for the first HYAmGUIReport whose report has been saved and whose repository
	 * ID equals reposReportID; other element types and unsaved reports are skipped. A match breaks
	 * the loop with i below getSize. Otherwise i reaches getSize and null is returned, even though
	 * thisReport may still hold the last report examined.
	 */
	public HYAmGUIReport findReport(int reposReportID)
	{
		HYAmGUIReport thisReport = null;
		int i;
		
		for (i=0;i<getSize();i++)
		if (getElementAt(i) instanceof HYAmGUIReport)
		{
			thisReport = (HYAmGUIReport) getElementAt(i);
			HYACSReport aReport = thisReport.getReport();
			
			if (aReport != null && aReport.hasBeenSaved() && aReport.getReportProps().getReportID().getReposReportID().intValue() == reposReportID)
			break;
		}
		
		return  i < getSize() ? thisReport : null;
	}
	
	public int getSize() {
		return objects.size();
	}

	public Object getSelectedItem() {
		return selectedObject;
	}

	/**
	 * Changes the selection and fires stateChanged only when the object is non-null, is in the
	 * list and is not equal to the current selection; any other call does nothing.
	 */
	public void setSelectedItem(Object anObject)  {
		if (anObject != null && objects.contains(anObject) &&
				!anObject.equals(selectedObject)) {
			selectedObject = anObject;
			fireStateChanged();
		}
	}

	/**
	 * -1 when nothing is selected.
	 */
	public int getSelectedIndex() {
		return selectedObject == null ?  -1 : objects.indexOf(selectedObject);
	}

	/**
	 * Indices outside 0..size-1 are ignored rather than throwing.
	 */
	public void setSelectedIndex(int a_nIndex) {
		if(a_nIndex < 0 || a_nIndex >= objects.size())
			return;
		Object anObject = objects.get(a_nIndex);
		setSelectedItem(anObject);
	}

	/**
	 * Skips duplicates but, unlike addElement, accepts null and does not change the selection;
	 * Vector throws ArrayIndexOutOfBoundsException when index is outside 0..size.
	 */
	public void insertElementAt(Object obj, int index) {
		if (objects.contains(obj)) return;

		objects.insertElementAt(obj, index);

		fireIntervalAdded(this, index, index);
	}

	/**
	 * Clearing an already empty list fires nothing, and the selection is reset directly, so no
	 * stateChanged is fired here.
	 */
	public void removeAllElements() {
		if ( objects.size() > 0 ) {
			int firstIndex = 0;
			int lastIndex = objects.size() - 1;
			objects.removeAllElements();
			selectedObject = null;
			fireIntervalRemoved(this, firstIndex, lastIndex);
		}
	}

	public void removeElement(Object obj) {
		if (objects.contains(obj)) {
			// The index is taken before removal so the event and the next selection refer to the
			// old position.
			int index = objects.indexOf(obj);
			objects.remove(obj);
			fireIntervalRemoved(this, index, index);

			// Emptying the list clears the selection directly, without a stateChanged event.
			if (objects.size() == 0)
				selectedObject = null;
			else  
			{
				if(obj.equals(selectedObject))
				{
					// If the removed selected item was last, the new last item is selected;
					// otherwise the item that moved into its slot is selected. For [a, b, c] with
					// c selected, removing c gives index 2, equal to the new size 2, so b is
					// selected; removing a selected b instead selects c, now at index 1.
					if (index == objects.size())
					{
						setSelectedItem(getElementAt(objects.size()-1));
					}
					else
					{
						setSelectedItem(getElementAt(index));
					}
				}
			}

		}
	}

	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for a bad index before anything changes.
	 */
	public void removeElementAt(int index) {
		removeElement(objects.get(index));
	}

	public void replaceElementAt(int nAtIdx, Object newElem) {
		replaceElement(objects.get(nAtIdx), newElem);
	}

	/**
	 * Swaps oldElem for newElem at the same position; nothing happens if either is null, if
	 * oldElem is absent or if newElem is already present.
	 */
	public void replaceElement(Object oldElem, Object newElem) {
		if ( oldElem == null || newElem == null ||
				!objects.contains(oldElem) || objects.contains(newElem)  ) return;

		int index = objects.indexOf(oldElem);
		objects.remove(index);
		objects.insertElementAt(newElem,index);

		// Compared by reference, so the selection follows only when it is the very object
		// replaced; only contentsChanged is fired, not stateChanged.
		if ( selectedObject == oldElem ) {
			selectedObject = newElem;
		}

		fireContentsChanged(this,index,index);
	}
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
	 * need no throws clause.
	 */
	static Class loadClass(java.lang.String paramString) {
		try {
			return Class.forName(paramString);
		}
		catch(ClassNotFoundException _ex) {
			throw new NoClassDefFoundError(_ex.getMessage());
		}
	}

}
