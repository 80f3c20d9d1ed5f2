/*
 * Wraps a Swing component so a print job can tile it over a grid of pages. getScale picks a shrink
 * factor so the component fits the requested pages across and down without being enlarged.
 * getPageLayout turns a scale into the number of pages needed, and print draws one tile by
 * offsetting and scaling the graphics before painting the component.
 */
package com.brinera.analyzer.printing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class HYAPrintableComponent implements IHYAPrintableComponent
{
    JComponent mComponent;
    
    public HYAPrintableComponent(JComponent aComponent)
    {
        this.mComponent = aComponent;
    }

    public Dimension getSize()
    {
        return mComponent.getSize();
    }

    public void print(Graphics aGraphics, int aRow, int aCol, Dimension aPageSize, double aScale, HYAPrintParams aPrintParams)
    {
        Graphics2D g2d = (Graphics2D) aGraphics;
        AffineTransform originalTransform = g2d.getTransform();
        // The offset is applied before scaling, so it is in page units. With a 500x700 page, tile
        // row 1, column 2 shifts the origin by (-1000, -700).
        g2d.translate(-aCol * aPageSize.width, -aRow * aPageSize.height);
        g2d.scale(aScale, aScale);
        mComponent.print(g2d);
        g2d.setTransform(originalTransform);
    }

    /**
     * Example: a 500-wide area with 2 pages across and a 1500-wide component gives 1000/1500 =
     * 0.667. The outer min with 1 keeps small components at full size.
     */
    public double getScale(Rectangle aPrintArea, HYAPrintParams aPrintParams)
    {
        Dimension pageLayout = aPrintParams.getPageLayout();
        Dimension itemSize = getSize();
        
        // Determine scale to use
        double scale = Math.min(
                Math.min(aPrintArea.width * pageLayout.getWidth() / itemSize.width, aPrintArea.height * pageLayout.getHeight() / itemSize.height), 1);
        return scale;
    }

    public Dimension getPageLayout(Rectangle aPrintArea, double aScale, HYAPrintParams aPrintParams)
    {
        Dimension layout = new Dimension();
        // The ratio is truncated to two decimals before ceil, so a slight overshoot such as 2.004
        // pages becomes 2.00 and needs 2 pages, while 2.01 needs 3.
        layout.width = (int)Math.ceil((int)(getSize().width * aScale / aPrintArea.width * 100) / 100.0);
        layout.height = (int)Math.ceil((int)(getSize().height * aScale / aPrintArea.height * 100) / 100.0);
        return layout;
    }
}
