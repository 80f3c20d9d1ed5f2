/*
 * Pairs a collection item with its index. get returns the item, and neither value changes after
 * construction.
 */
package com.brinera.analyzer.utils.events.collections;

public class CollectionItemEventImpl implements ICollectionItemEvent {

	private Object cItem = null;
	private int ciIndex = -1;
	
	public CollectionItemEventImpl(Object cItem,int iIndex) {
		super();
		
		this.cItem = cItem; 
		this.ciIndex = iIndex;
	}

	public Object get() {
		return(this.cItem);
	}
	
	public int getIndex() {
		return(this.ciIndex);
	}

}
