package com.brinera.analyzer.gui.managers;

import java.awt.LayoutManager;

/**
   This is the base interface for a container that handles both HYA and AWT
   components.

 */

public interface IHYAContainer
    extends IHYAComponent {

/**
 * Adds the component to the container.
 * @param c   the component
 */

    public IHYAComponent add( IHYAComponent c );

/**
 * Adds the component to the container with constraints.
 * @param c   the component
 * @param cst   the constraints
 */

    public IHYAComponent add( IHYAComponent c, Object cst );

/**
 * Adds the component to the container with constraints and insets.
 * @param c   the component
 * @param cst   the constraints
 * @param inset   the inset
 */

    public IHYAComponent add( IHYAComponent c, Object cst, int inset );

/**
 * Sets the layout.
 * @param l   layout manager
 */

    public void setLayout( LayoutManager l );

/**
 * Gets the layout manager.
 * @return   the layout manager
 */

    public LayoutManager getLayout( );

/**
 * Sets the name of the layout.
 * @param layoutName   the layoutName
 */

    public void setLayoutName( String layoutName );

/**
 * Gets the name of the layout.
 * @return   the layoutName
 */

    public String getLayoutName( );

/**
 * Gets the list of main panel children elements.
 * @return   the MPComponents
 */

    public IHYAComponent[] getMPComponents( );

/**
 * Lays out the container.
 */

    public void layoutContainer( );

/**
 * Indicates the layout has changed
 */

    public static final String CHILDREN_CHANGED_PROP = "childrenChanged";

    /*
     * Property name for LayoutManager
     */

    public static final String LAYOUT_MANAGER_PROP = "layoutManager";
}
