/*
 * Lets a selection source receive the handler it fires events through.
 */
package com.brinera.analyzer.utils.events;

public interface ISelectedEventAdapter {

	public void setSelectedEventHandler(SingleSelectionEventHandler refEventHandler);


}
