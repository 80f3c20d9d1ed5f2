package com.brinera.analyzer.gui.managers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/**
   This is the base class interface for HYA GUI components.

 */

public interface IHYAComponent {

/**
 * Sets the bounds of the component.
 */

    public void setBounds( int x, int y, int width, int height );

/**
 * Sets the bounds of the component.
 */

    public void setBounds( Rectangle r );

/**
 * Sets the foreground.
 */

    public void setForeground( Color f );

/**
 * Sets the background.
 */

    public void setBackground( Color b );

/**
 * Sets the font.
 */

    public void setFont( Font f );

/**
 * Sets the constraints.
 */

    public void setConstraints( Object cst );

/**
 * Sets the name.
 */

    public void setName( String name );

/**
 * Gets the bounds.
 * @return   the bounds
 */

    public Rectangle getBounds( );

/**
 * Gets the foreground.
 * @return   the foreground
 */

    public Color getForeground( );

/**
 * Gets the background.
 * @return   the background
 */

    public Color getBackground( );

/**
 * Gets the font.
 * @return   the font
 */

    public Font getFont( );

/**
 * Gets the constraints.
 * @return   the constraints
 */

    public Object getConstraints( );

/**
 * Gets the name.
 * @return   the name
 */

    public String getName( );

/**
 * Gets the main panel parent.
 * @return   the main panel parent
 */

    public IHYAContainer getMPParent( );


/*
 * Property name for bounds
 */

    public static final String BOUNDS_PROP = "bounds";

    /*
     * Property name for name
     */

    public static final String NAME_PROP = "name";
}
