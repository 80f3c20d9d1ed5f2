/*
 * Describes a selection change as the new index and the index selected before it.
 */
package com.brinera.analyzer.utils.events;

public interface ISelectedEvent {


	public int getSelectedIndex();

	public int getPreviousSelectedIndex();

}
