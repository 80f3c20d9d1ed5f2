/*
 * Extends IHYAComponent with child management through add, removeChild and getMPComponents, an AWT
 * LayoutManager with a separate layout-name string, and layoutContainer.
 */
package com.brinera.analyzer.gui.managers;

import java.awt.LayoutManager;

/**
 * Interface for generic type of a container.
 *
 */
public interface IHYAContainer extends IHYAComponent{

    public abstract IHYAComponent add( IHYAComponent ihygui);

    public abstract void removeChild( IHYAComponent ihygui);

    public abstract void setLayout( LayoutManager layoutmanager);

    public abstract LayoutManager getLayout();

    public abstract void setLayoutName( String s);

    public abstract String getLayoutName();

    public abstract IHYAComponent[] getMPComponents();

    public abstract void layoutContainer();

}//end IHYAContainer
