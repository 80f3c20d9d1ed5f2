package com.brinera.analyzer.usersession_base;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataListener;

// Listener that also receives change events when items in the report list need updating
public interface IHYAReportListListener extends ListDataListener
{
   /**
    * Adds change notification for items that need updating to the list data callbacks.
    */
   public void stateChanged(ChangeEvent e);
}
