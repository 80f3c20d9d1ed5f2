package com.brinera.analyzer.gui;

import java.util.EventObject;

/**
 * An event fired to notify toolbar listeners of the user's actions.
 */

public class HYAToolbarEvent extends EventObject {
  private int m_currentTool = 0;

  /**
   * Instantiates an HYAToolbarEvent
   *
   * @param source The object on which the event occurred
   */
  public HYAToolbarEvent(Object source) {
	// EventObject rejects a null source with IllegalArgumentException, so source must be non-null.
	super(source);
  }

  /**
   * Gets the tool selection
   *
   * @return the currently selected tool
   */
  public int getToolSelection() {
	return m_currentTool;
  }
}
