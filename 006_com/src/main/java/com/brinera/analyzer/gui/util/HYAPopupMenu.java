/*
 * A popup menu that moves its requested position before showing so that it stays on screen. show
 * converts the invoker-relative point to screen coordinates and clamps negative values to 0. It
 * then flips the menu above or to the left of the point when the menu would come within
 * SCREEN_INSET pixels of the bottom or right edge, and converts the point back.
 */
package com.brinera.analyzer.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Popup menu that keeps itself inside the visible screen area.
 */
public class HYAPopupMenu extends JPopupMenu {
    
    public static int SCREEN_INSET=30; //Increase if more desktop space needed

    public HYAPopupMenu() {
        super();
    }
    
    public HYAPopupMenu(String title) {
        super(title);
    }
    
     /**
     * Forces to screen location on exceeding the bounds.
     */
    public void show ( Component invoker, int x, int y){
        // With no invoker there is no component to convert from, so the point is used as given.
        if (invoker!=null) {
            Point testPoint = getNearestFullyVisibleLocation(invoker,x,y);
            x = testPoint.x;
            y = testPoint.y;
        }
        super.show(invoker,x,y);
    }
    
     protected Point getNearestFullyVisibleLocation(Component invoker,int x,int y) {
        Dimension screenDim = getToolkit().getScreenSize();
        Dimension pmDim = getSize();
        Border pmBorder = getBorder();
        Insets pmInsets = new Insets(0,0,0,0);
        if (pmBorder!=null)
            pmInsets = pmBorder.getBorderInsets(this);
        
        // Before its first show the menu has no size yet, so the preferred size stands in.
        if (pmDim.width==0)
            pmDim = getPreferredSize();
        
        Point pmXY = new Point(x,y);
        SwingUtilities.convertPointToScreen(pmXY,invoker); //Coordinates relative
        if (pmXY.getX()<0)
            pmXY.x = 0;
        if (pmXY.getY()<0)
            pmXY.y = 0;
        // Example: screen height 1024, inset 30, point y 900, menu height 200: 900 plus 200
        // exceeds 994, so y becomes 900 minus the preferred height.
        if (pmXY.y + pmDim.height + pmInsets.bottom > (screenDim.height - SCREEN_INSET)) {
            pmXY.y = (int)(pmXY.y - getPreferredSize().getHeight());
        }
        if (pmXY.x + pmDim.width + pmInsets.right > (screenDim.width - SCREEN_INSET)) {
            pmXY.x = (int)(pmXY.x - getPreferredSize().getWidth());
        }
        SwingUtilities.convertPointFromScreen(pmXY,invoker);
        return pmXY;
    }
    
}
