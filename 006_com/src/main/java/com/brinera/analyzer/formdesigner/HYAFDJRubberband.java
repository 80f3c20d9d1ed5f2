package com.brinera.analyzer.formdesigner;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The selection band of the form designer. The glass and content panels add it at the mouse press
 * point, size it while the mouse is dragged and, on release, select the handles inside it and
 * remove it again. It is transparent and draws only its outline.
 */
public class HYAFDJRubberband extends JComponent
{
    public HYAFDJRubberband()
    {
        setOpaque(false);
        setForeground(Color.black);
    }

    protected void paintComponent(Graphics g)
    {
        if (getWidth() > 0 && getHeight() > 0)
        {
            g.setColor(getForeground());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
