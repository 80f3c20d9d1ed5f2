package com.brinera.analyzer.usersession_base;

/**
 * Callback interface notified when a user session is refreshed or changed.
 */
public interface SessionChangeListener {
  /**
   * Notification that the user session has been refreshed.
   */
  public void onRefreshed();

  /**
   * Notification that the user session has been changed.
   */
  public void onChanged();

}
