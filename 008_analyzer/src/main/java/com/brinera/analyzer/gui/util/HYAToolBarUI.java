package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/*
 * Toolbar UI that only allows docking along the top or bottom edge,
 * which prevents the tools from being placed vertically.
 */
public class HYAToolBarUI extends MetalToolBarUI {
    /**
     * Factory used by the Swing UI lookup.
     */
    public static ComponentUI createUI(JComponent c) {
        return new HYAToolBarUI();
    }

    public boolean canDock(Component c, Point p) {
        boolean result = false;
        if(c.contains(p)) {
            // The toolbar's thickness serves as the margin. A point docks only within that
            // distance of the top or bottom edge and more than that from the sides. With a
            // 30-pixel toolbar in an 800-wide container, p.x must be 31 to 769.
            int Height = toolBar.getSize().height;
            if((p.y < (Height)) && p.x > Height && p.x < c.getSize().width-Height)
                result = true;

            // Allow docking along the bottom edge as well.
            if (p.y > (c.getSize().height - Height) && p.x > Height && p.x < c.getSize().width-Height)
                result = true;

        }
        return result;
    }

    /**
     * Override to give floating toolbars the main frame's icon
     */
    protected JFrame createFloatingFrame(JToolBar toolbar) {
        JFrame frame = super.createFloatingFrame(toolbar);

        Image icon = null;
        if(HYADialogFactory.getDefaultParent() != null){
            icon = HYADialogFactory.getDefaultParent().getIconImage();
        }

        // The floating frame keeps its default icon when there is no main frame or it has no icon.
        if(icon != null)
            frame.setIconImage(icon);

        return frame;
    }

}
