/*
 * Declares bounds, colour, font, name and layout-constraint accessors for a GUI component, most
 * with java.awt.Component's signatures, plus getMPParent returning the enclosing IHYAContainer.
 */
package com.brinera.analyzer.gui.managers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/**
 * Interface for generic type of components.
 *
 */

public interface IHYAComponent{

    /**
     * Bounds can be set from four ints or one Rectangle, and getBounds returns a Rectangle.
     */
    public abstract void setBounds( int x, int y, int width, int height);

    public abstract void setBounds( Rectangle r);

    public abstract void setForeground( Color c);

    public abstract void setBackground( Color c);

    public abstract void setFont( Font f);

    public abstract void setConstraints( Object obj);

    public abstract void setName( String s);

    public abstract Rectangle getBounds();

    public abstract Color getForeground();

    public abstract Color getBackground();

    public abstract Font getFont();

    public abstract Object getConstraints();

    public abstract String getName();

    public abstract IHYAContainer getMPParent();

}//end IHYAComponent
