package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;

/**
 * All objects with a UI that can communicate with other objects through the
 * IHYATransmitListener hierarchy can implement this interface if they use
 * the IHYAGUIManager model.
 *
 */
public interface IHYAGUIPeer extends IHYATransmitListener {
  /**
   * Set the GUIManager for this object.
   *
   */
  public void setGUIManager(IHYAGUIManager mgr);

  /**
   * Retrieve the GUIManager for this object.
   *
   */
  public IHYAGUIManager getGUIManager();

  /**
   * Create a new GUIManager for the IHYAGUIPeer.
   *
   * This method should return an IHYAGUIManager appropriate to the specific
   * IHYAGUIPeer instance.
   *
   */
  public IHYAGUIManager createGUIManager();
}
