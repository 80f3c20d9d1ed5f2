/*
 * Keeps a set of selection listeners and passes one shared SelectedEventImpl to each of them per
 * fire call. The adapter constructor hands this handler to its source so the source can fire
 * events. Because the set is a HashSet, a listener added twice is notified once, and the order of
 * calls is not fixed.
 */
package com.brinera.analyzer.utils.events;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SingleSelectionEventHandler {

	protected Set cSelectedListeners = null;


	public SingleSelectionEventHandler(ISelectedEventAdapter refAdp) {
		this();

		refAdp.setSelectedEventHandler(this);
	}

	public SingleSelectionEventHandler() {
		super();

		cSelectedListeners = Collections.synchronizedSet(new HashSet());
	}

	public void fireSelectedIndexEvent(int iSelectedIndex,int iPrevSelectedIndex) {

		// The caller gives the new index first, but the event constructor expects the previous
		// index first, so the arguments are swapped here.
		ISelectedEvent refEvent = new SelectedEventImpl(iPrevSelectedIndex,iSelectedIndex);  

		// The set's lock is held for the whole loop, so add and remove calls from other threads
		// wait until every listener has been called.
		synchronized(cSelectedListeners) {
			Iterator iter = cSelectedListeners.iterator();

			ISelectedEventListener cListener = null;

			while (iter.hasNext()) {
				cListener = (ISelectedEventListener)iter.next();

				cListener.itemSelected(refEvent);
			}
		}

	}

	public void addSelectedEventListener(ISelectedEventListener refListener) {
		this.cSelectedListeners.add(refListener);
	}

	public void removeSelectedEventListener(ISelectedEventListener refListener) {
		this.cSelectedListeners.remove(refListener);
	}

}
