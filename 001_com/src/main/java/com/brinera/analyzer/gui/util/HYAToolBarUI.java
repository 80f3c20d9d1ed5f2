/*
 * Metal toolbar look that limits docking to bands along the top and bottom edges and gives
 * floating toolbar windows the main frame's icon.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.gui.dialog.DialogFactory;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public class HYAToolBarUI extends MetalToolBarUI {

    public HYAToolBarUI()
    {
    }

    public static ComponentUI createUI(JComponent c)
    {
        return new HYAToolBarUI();
    }

    /**
     * Docking needs the point inside c, within one toolbar height of the top or bottom edge, and
     * at least that far from both sides. With a toolbar 30 high in an 800 by 600 container,
     * (100,10) and (100,580) are accepted, while (10,10) and (100,300) are rejected.
     */
    public boolean canDock(Component c, Point p)
    {
        boolean retValue = false;
        if(c.contains(p))
        {
            int edgeBuffer = toolBar.getSize().height;
            int cWidth = c.getSize().width;
            int cHeight = c.getSize().height;
            if(p.y < edgeBuffer && p.x > edgeBuffer && p.x < cWidth - edgeBuffer)
                retValue = true;
            if(p.y > cHeight - edgeBuffer && p.x > edgeBuffer && p.x < cWidth - edgeBuffer)
                retValue = true;
        }
        return retValue;
    }

    protected JFrame createFloatingFrame(JToolBar toolbar)
    {
        JFrame frame = super.createFloatingFrame(toolbar);
        Image icon = null;
        if(DialogFactory.getMainFrame() != null)
            icon = DialogFactory.getMainFrame().getIconImage();
        if(icon != null)
            frame.setIconImage(icon);
        return frame;
    }
}
