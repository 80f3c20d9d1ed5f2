package com.brinera.analyzer.gui;

import java.util.Hashtable;

/**
 * <p>Title: ComponentEditor</p>
 * <p>Description: contains the interface for editing cube pages as embedded components</p>
 */
public interface ComponentEditor {
  /**
   * Receives the state table of the component to be edited.
   */
  public void editComponent(Hashtable aIframeState);
}
