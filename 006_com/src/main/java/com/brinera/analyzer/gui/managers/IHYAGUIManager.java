package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.beans.PropertyChangeListener;

/**
   The GUI manager interface.

 */

public interface IHYAGUIManager
    extends PropertyChangeListener {

/**
 * Sets the GUI peer.
 */

    public void setGUIPeer( IHYAGUIPeer value );

/**
 * Gets the GUI peer.
 * @return   the GUI peer
 */

    public IHYAGUIPeer getGUIPeer( );

    /**
     * Synch GUI peer.
     */

    public void synchGUIPeer( );

}
