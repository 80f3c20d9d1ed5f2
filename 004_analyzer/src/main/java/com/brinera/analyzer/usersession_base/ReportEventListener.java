package com.brinera.analyzer.usersession_base;

import java.util.EventListener;

/**
 * Extends EventListener so report listeners fit the standard listener conventions.
 */
public interface ReportEventListener extends EventListener {
  /**
   * Is called when the Report event is sent. User should implement
   * his/her own functionality that should be called when the report<br>
   * sends an error event.
   * 
   * @param newRE
   *          newRE contains the Report Error information.
   * 
   */
  public void onReportEvent(ErrorContext newRE);
}
