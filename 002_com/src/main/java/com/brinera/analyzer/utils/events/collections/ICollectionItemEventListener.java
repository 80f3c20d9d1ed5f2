/*
 * Receives add, remove and assign callbacks. It also inherits itemSelected, so implementers must
 * handle selection events as well.
 */
package com.brinera.analyzer.utils.events.collections;

import com.brinera.analyzer.utils.events.ISelectedEventListener;

public interface ICollectionItemEventListener extends ISelectedEventListener{

	public void itemAdded(ICollectionItemEvent cEvt);
	public void itemRemoved(ICollectionItemEvent cEvt);
	public void itemAssigned(ICollectionItemEvent cEvt);

}
