/*
 * Adds a second setter so a source can receive both a selection handler and a collection handler.
 */
package com.brinera.analyzer.utils.events.collections;

import com.brinera.analyzer.utils.events.ISelectedEventAdapter;

public interface ICollectionItemEventAdapter extends ISelectedEventAdapter {

	public void setCollectionEventHandler(CollectionItemEventHandler refEventHandler);


}
