package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.beans.PropertyChangeListener;

/**
 * Interface for managers that use observers and hold a GUI peer.
 * The manager is triggered by property change events.
 *
 */

public interface IHYAGUIManager extends PropertyChangeListener{

    /**
     * The manager also receives property changes through the propertyChange method inherited from
     * PropertyChangeListener.
     */
    public abstract void setPeer( IHYAGUIPeer peer);

    public abstract IHYAGUIPeer getPeer();

}//end IHYAGUIManager
