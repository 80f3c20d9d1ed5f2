/*
 * Draws a Swing arrow button whose triangle gets a vertical bar beside it, left for WEST and right
 * for any other direction.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class HYAStopArrowButton extends BasicArrowButton {

    public HYAStopArrowButton(int direction) {
        super(direction);
    }

    public void paintTriangle(Graphics g, int x, int y, int size,
                              int direction, boolean isEnabled) {
        super.paintTriangle(g, x, y, size, direction, isEnabled);
        // Saved so the caller's color is restored after drawing.
        Color oldColor = g.getColor();
        
        if (isEnabled) {
            g.setColor(UIManager.getColor("controlDkShadow"));
        }
        else {
            g.setColor(UIManager.getColor("controlShadow"));
        }
        
        g.translate(x, y);
        
        // Clamping keeps the bar visible for tiny sizes; size 4 gives v=4, m=2, m1=3, so the bar
        // spans y=-1 to y=5.
        int v = Math.max(size, 2);
        int m = v / 2;
        int m1 = v - 1;
        
        if (direction == SwingConstants.WEST) {
            g.drawLine(-1, m - m1, -1, m + m1);
            
            // Disabled buttons get a light line beside the bar, split near the middle, for an
            // etched look.
            if (!isEnabled) {
                g.setColor(UIManager.getColor("controlLtHighlight"));
                g.drawLine(0, m - m1 + 1, 0, m - 1);
                g.drawLine(0, m + 2, 0, m + m1 + 1);
            }
        }
        else {
            g.drawLine(v, m - m1, v, m + m1);
                       
            if (!isEnabled) {
                g.setColor(UIManager.getColor("controlLtHighlight"));
                g.drawLine(v + 1, m - m1 + 1, v + 1, m + m1 + 1);
            }
        }
        
        // Restores the original origin for later painting on g.
        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
