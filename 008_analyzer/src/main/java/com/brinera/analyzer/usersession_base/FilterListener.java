/*
 * Listener called through onFilterChanged with a FilterEvent that describes a filter change.
 */
package com.brinera.analyzer.usersession_base;

import java.util.EventListener;

public interface FilterListener extends EventListener {
  public void onFilterChanged(FilterEvent e);
}
