/*
 * Gives read access to the item an event concerns and its index.
 */
package com.brinera.analyzer.utils.events.collections;

public interface ICollectionItemEvent {

	public Object get();
	
	public int getIndex();

}
