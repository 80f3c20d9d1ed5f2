package com.brinera.analyzer.gui.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label that can draw a small blue triangle over its top-left corner and exposes that triangle's
 * shape.
 */
public class IndicatedLabel extends JLabel {

    private Polygon mLinkIndicator = new Polygon();

    private boolean mShowIndicator = false;

    /**
     * Get the link indicator
     * @return the link indicator
     */
    public Polygon getLinkIndicator() {
        // Empty until the first paint with the indicator shown. It is not cleared when the
        // indicator is later turned off.
        return mLinkIndicator;
    }

    /**
     * Set if the indicator should be shown
     * @param showIndicator true if the indicator should be shown, false otherwise
     */
    public void setShowIndicator(boolean showIndicator) {
        // Does not repaint; the change shows on the next paint.
        this.mShowIndicator = showIndicator;
    }

    /**
     * Do we show the indicator ?
     * @return true if the indicator should be shown, false otherwise
     */
    public boolean isShowIndicator() {
        return mShowIndicator;
    }

    public IndicatedLabel(String text,
                          Icon icon,
                          int horizontalAlignment) {
        super(text,
              icon,
              horizontalAlignment);
    }

    public IndicatedLabel(String text,
                          int horizontalAlignment) {
        super(text,
              horizontalAlignment);
    }

    public IndicatedLabel(String text) {
        super(text);
    }

    public IndicatedLabel(Icon image,
                          int horizontalAlignment) {
        super(image,
              horizontalAlignment);
    }

    public IndicatedLabel(Icon image) {
        super(image);
    }

    public IndicatedLabel() {
        super();
    }

    public void paint(Graphics g){
        // Drawn after the label itself so the triangle lies on top of text and icon.
        super.paint(g);
        if(mShowIndicator){
            // small blue triangle in the top-left corner
            Graphics2D g2 = (Graphics2D)g;
            Polygon newLabelAttributes = new Polygon();
            // Right triangle with 7-pixel legs at the label's own origin.
            newLabelAttributes.addPoint(0,0);
            newLabelAttributes.addPoint(0,7);
            newLabelAttributes.addPoint(7,0);
            g2.setColor(Color.blue);
            g2.fill(newLabelAttributes);
            g2.draw(newLabelAttributes);
            // A fresh polygon each paint, so shapes returned earlier by getLinkIndicator keep
            // their old points.
            mLinkIndicator = newLabelAttributes;
        }
    }
}
