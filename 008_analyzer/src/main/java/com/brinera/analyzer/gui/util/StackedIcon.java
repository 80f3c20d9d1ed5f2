package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * <p>An icon that displays text icons vertically.</p>
 *
 * @see TextIcon
 */
public class StackedIcon implements Icon {
    /**
     * textual icons
     */
    private Icon[] icons = null;

    /**
     * text alignment
     */
    private int alignment = SwingConstants.LEFT ;

    /** Creates a new instance of StackedIcon */
    public StackedIcon(String[] icons ,
                       Font font ,
                       Color color ,
                       int alignment) {
        // The color field is declared further down, but its initializer runs before this body, so
        // this assignment wins over the black default.
        this.color = color ;

        this.icons = new Icon[icons.length] ;

        for(int i = 0 ; i < icons.length ; i ++) {
            this.icons[i] = new TextIcon(icons[i] ,
                                         font ,
                                         color) ;
        }

        this.alignment = alignment ;
    }

    /**
     * Returns the icon's width.
     *
     * @return an int specifying the fixed width of the icon.
     */
    public int getIconWidth() {
        int width = 0 ;

        // Width is that of the widest text icon; an empty array gives 0.
        for(int i = 0 ; i < icons.length ; i ++) {
            width = Math.max(
                    width ,
                    icons[i].getIconWidth()) ;

        }

        return(width);
    }

    /**
     * Returns the icon's height.
     * @return an int specifying the fixed height of the icon.
     */
    public int getIconHeight() {
        // Adds a 2-pixel gap between neighbours. Three icons 12 high give 2*2 + 36 = 40.
        int height = 2 * (icons.length - 1) ;

        for(int i = 0 ; i < icons.length ; i ++) {
            height += icons[i].getIconHeight() ;
        }

        return height ;
    }

    private Color color = java
            .awt.Color.black ;

    /**
     * Draw the icon at the specified location.
     * @param c The component to which the icon belongs.
     * @param g The graphic context.
     * @param x the X coordinate of the icon's top-left corner.
     * @param y the Y coordinate of the icon's top-left corner.
     */
    public void paintIcon(Component c ,
                          Graphics g ,
                          int x ,
                          int y) {
        int yLocation = y ;
        int width = getIconWidth() ;

        for(int i = 0 ; i < icons.length ; i ++) {
            int xLocation = x ;

            // Only RIGHT and CENTER shift the icon; every other value, LEFT included, draws flush
            // left. With width 40 and an icon 30 wide, CENTER adds 5.
            if(SwingConstants.RIGHT == alignment) {
                xLocation += width - icons[i].getIconWidth() ;
            } else if(SwingConstants.CENTER == alignment) {
                xLocation += ((width - icons[i].getIconWidth()) / 2) ;
            }

            icons[i].paintIcon(
                    c ,
                    g ,
                    xLocation ,
                    yLocation) ;

            // The same 2-pixel gap as in getIconHeight; both must agree, or the painted stack
            // overruns the reported height.
            yLocation += (icons[i].getIconHeight() + 2) ;
        }
    }
}
