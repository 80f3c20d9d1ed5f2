/*
 * Adds a stateChanged callback to the Swing list data listener contract.
 */
package com.brinera.analyzer.usersession_base;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataListener;

public interface SelectableListListener extends ListDataListener
{
  /** State change event. */
  void stateChanged (ChangeEvent e);
}
