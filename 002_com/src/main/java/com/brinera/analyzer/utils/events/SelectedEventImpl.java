/*
 * Holds a fixed pair of selected indexes for one event. The constructor takes the previous index
 * first and the new index second.
 */
package com.brinera.analyzer.utils.events;

public class SelectedEventImpl implements ISelectedEvent {

	private int ciSelectedIndex = -1;	
	private int ciPrevSelectedIndex = -1;	
	
	public SelectedEventImpl(int iPrevSelectedIndex,int iSelectedIndex) {
		super();
		
		ciPrevSelectedIndex = iPrevSelectedIndex; 
		ciSelectedIndex = iSelectedIndex;
	}

	public int getSelectedIndex() {
		return(ciSelectedIndex);
	}
	
	public int getPreviousSelectedIndex() {
		return(ciPrevSelectedIndex);
	}

}
