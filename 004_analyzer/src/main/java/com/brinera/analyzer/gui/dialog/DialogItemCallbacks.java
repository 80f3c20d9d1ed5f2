/*
 * Callbacks a dialog's item list uses to report loaded items and added, removed or changed report
 * groups. It also asks whether editing, selecting a report or a typed, named entry is allowed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;

import java.util.List;

/**
 * Callbacks for items shown in a dialog's list
 */
public interface DialogItemCallbacks {
	
	public void onItemsLoaded( List items );
	
	boolean canEdit();
	
	public void onItemSelected( HYAReportProps report );
	
	public boolean canSelect( HYAReportProps report );
	
	public void onItemAdded( HYAReportGroup category );
	
	public void onItemRemoved( HYAReportGroup category );
	
	public void onItemChanged( HYAReportGroup category );
	
	public boolean validateEntry( Integer type, String name );
	

}
