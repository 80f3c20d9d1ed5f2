/*
 * Prints a Swing component as a grid of page tiles. computeScale shrinks the component to fit the
 * requested page layout, computePageSize turns the scaled size into a count of pages across and
 * down, and printPage draws one tile by shifting the whole component under the page.
 */
package com.brinera.analyzer.printing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class ComponentPrinter implements PageRenderer {

    JComponent component;

    /** Creates a printer for the given component. */
    public ComponentPrinter(JComponent jc) {
        component = jc;
    }

    public Dimension getSize() {
        return component.getSize();
    }

    public void printPage(Graphics g2, int ay, int ax, Dimension pgDim, double scale, PrintParams pgParams) {
        Graphics2D g = (Graphics2D) g2;
        AffineTransform af = g.getTransform();
        // The shift comes before scaling, so it is in page units rather than component units: with
        // ax = 2 and a page 500 wide, the drawing moves 1000 left. ay is the row and ax the
        // column.
        g.translate(-pgDim.width * ax, -pgDim.height * ay);
        g.scale(scale, scale);
        component.print(g);
        // Restores the caller's transform so later drawing on the same Graphics is not shifted or
        // scaled.
        g.setTransform(af);
    }

    public double computeScale(Rectangle drawArea, PrintParams pgParams) {
        Dimension layout = pgParams.getLayout();
        Dimension size = getSize();
        double xScale = (layout.getWidth() * drawArea.width) / ((double) size.width);
        double yScale = (layout.getHeight() * drawArea.height) / ((double) size.height);
        // Example: layout 2×1, draw area 500×700, component 2000×600 gives xScale 0.5 and yScale
        // about 1.17, so 0.5. The cap at 1.0 means a component is never enlarged.
        return Math.min(Math.min(xScale, yScale), 1.0);
    }

    public Dimension computePageSize(Rectangle drawArea, double scale, PrintParams pgParams) {
        Dimension pageSize = new Dimension();
        // The ratio is cut to two decimals before ceil, so an overhang under a hundredth of a page
        // adds no page: 1002/500 = 2.004 gives 2, and 1010/500 = 2.02 gives 3.
        pageSize.width = (int)Math.ceil((double)((int)((((double)getSize().width * scale) / (double)drawArea.width) * 100) / 100.0));
        pageSize.height = (int)Math.ceil((double)((int)((((double)getSize().height * scale) / (double)drawArea.height) * 100) / 100.0));
        return pageSize;
    }
}
