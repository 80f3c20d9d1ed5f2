/*
 * Declares split-pane settings. Divider location, last divider location, orientation and one-touch
 * expandability follow javax.swing.JSplitPane names, and the two children are set and read as
 * first and second IHYAComponent.
 */
package com.brinera.analyzer.gui.managers;

/**
 * Interface for generic type of an split pane.
 *
 */
public interface IHYAJSplitPane extends IHYAJComponent {

    public abstract void setDividerLocation( int setDividerLocation);

    public abstract void setOrientation( int splitPaneOrientation);

    public abstract void setLastDividerLocation( int lastDividerLocation);

    public abstract void setOneTouchExpandable( boolean setOneTouchExpandable);

    public abstract void setFirstComponent( IHYAComponent ihyacomponent);

    public abstract void setSecondComponent( IHYAComponent ihyacomponent);

    public abstract int getDividerLocation();

    public abstract int getOrientation();

    public abstract int getLastDividerLocation();

    public abstract boolean isOneTouchExpandable();

    public abstract IHYAComponent getFirstComponent();

    public abstract IHYAComponent getSecondComponent();

}//end IHYAJSplitPane
