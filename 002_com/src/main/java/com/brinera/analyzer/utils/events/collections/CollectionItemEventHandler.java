/*
 * Notifies a set of collection listeners when an item is added, removed or assigned. Each fire
 * method builds one CollectionItemEventImpl from the item and its index, then calls the matching
 * callback on every listener while holding the set's lock. The adapter constructor registers
 * through setCollectionEventHandler only. Listeners sit in a synchronized HashSet, so a duplicate
 * is kept once.
 */
package com.brinera.analyzer.utils.events.collections;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CollectionItemEventHandler {

	protected Set cItemListeners = null;


	public CollectionItemEventHandler(ICollectionItemEventAdapter refAdp) {
		this();

		refAdp.setCollectionEventHandler(this);
	}

	public CollectionItemEventHandler() {
		super();

		// A synchronized wrapper guards single add and remove calls; iteration still needs the
		// explicit lock taken in each fire method.
		cItemListeners = Collections.synchronizedSet(new HashSet());
	}

	public void fireCollectionAddItemEvent(Object cItem,int iIndex) {
		ICollectionItemEvent refEvent = new CollectionItemEventImpl(cItem,iIndex);  

		synchronized(cItemListeners) {
			Iterator iter = cItemListeners.iterator();

			ICollectionItemEventListener cListener = null;

			while (iter.hasNext()) {
				cListener = (ICollectionItemEventListener)iter.next();

				cListener.itemAdded(refEvent);
			}
		}
	}

	public void fireCollectionRemoveItemEvent(Object cItem,int iIndex) {
		ICollectionItemEvent refEvent = new CollectionItemEventImpl(cItem,iIndex); 

		synchronized(cItemListeners) {
			Iterator iter = cItemListeners.iterator();

			ICollectionItemEventListener cListener = null;

			while (iter.hasNext()) {
				cListener = (ICollectionItemEventListener)iter.next();

				cListener.itemRemoved(refEvent);
			}
		}
	}

	/**
	 * Unlike the other two fire methods, this one takes the index before the item; the event still
	 * receives the item first.
	 */
	public void fireCollectionAssignItemEvent(int iIndex,Object cItem) {
		ICollectionItemEvent refEvent = new CollectionItemEventImpl(cItem,iIndex);  

		synchronized(cItemListeners) {
			Iterator iter = cItemListeners.iterator();

			ICollectionItemEventListener cListener = null;

			while (iter.hasNext()) {
				cListener = (ICollectionItemEventListener)iter.next();

				cListener.itemAssigned(refEvent);
			}
		}
	}

	public void addItemEventListener(ICollectionItemEventListener refListener) {
		this.cItemListeners.add(refListener);
	}

	public void removeItemEventListener(ICollectionItemEventListener refListener) {
		this.cItemListeners.remove(refListener);
	}

}
