/*
 * Implemented by objects that want to be told of each selection change.
 */
package com.brinera.analyzer.utils.events;

public interface ISelectedEventListener {

	public void itemSelected(ISelectedEvent cEvt);

}
