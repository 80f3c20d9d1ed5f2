/*
 * Draws a pin image scaled to fit and centered in the panel, and reads the color of the image
 * pixel under a panel point. setPinImage stores the image, caches its pixels and repaints;
 * getColorAt maps the point back through the same scale and offsets that paintComponent draws
 * with, then looks the pixel up in that cache.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.PinImageData;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.PixelGrabber;

import javax.swing.JPanel;

/**
 * PinImagePanel displays a pin image scaled to fit and centered within the
 * panel, and reports the image color at a given panel position.
 *
 */
public class PinImagePanel extends JPanel {
    private PinImageData mPinImage = null ;
    private int[] mPixMap; // pixels of the pin image, row by row
    
    public void setPinImage(PinImageData data) {
        mPinImage = data;
       
        loadPixels();

        repaint();
    }
    
    public void loadPixels() {
        mPixMap = null;

        if (mPinImage == null || mPinImage.getAwtImage() == null) 
            return;

        Image img = mPinImage.getAwtImage();
        // A width and height of -1 grab the whole image, and forceRGB yields one default-RGB int
        // per pixel, row by row.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
            HYAUtil.logException(e);
            // On interruption the cache stays null, so getColorAt then returns null.
            return;
        }
        mPixMap = (int[])pg.getPixels();
    }

    private float getFitScale() {
        int iw = mPinImage.getWidth();
        int ih = mPinImage.getHeight();

        int w = getWidth();
        int h = getHeight();

        // Example: a 200x100 panel and a 50x50 image give 4 and 2; the smaller, 2, keeps the whole
        // image visible without cropping. A zero image side gives 0.
        float scaleWidth 	= (iw==0 ? 0 : w/(float)iw);
        float scaleHeight 	= (ih==0 ? 0 : h/(float)ih);
        float scaleDest 	= Math.min(scaleWidth, scaleHeight);
        return scaleDest;
    }

    // get the y offset
    private int getOffsetY() {
        return (int)((getHeight()-getFitScale()*mPinImage.getHeight())/2);
    }
    // get the x offset
    private int getOffsetX() {
        return (int)((getWidth()-getFitScale()*mPinImage.getWidth())/2);
    }

    public Point toImagePoint(int x, int y) {
        if (mPinImage == null || mPinImage.getAwtImage() == null) 
            return null;

        float scaleDest = 	getFitScale();

        // Continuing the example, the offsets are (200-100)/2=50 and 0, so point (100, 40) maps to
        // pixel (25, 20), while (150, 40) maps to x 50, which is out of range and returns null.
        int ix = (int)((x-getOffsetX())/scaleDest);
        int iy = (int)((y-getOffsetY())/scaleDest);

        if (ix < 0 || iy < 0 || 
            ix >= mPinImage.getWidth() || 
            iy >= mPinImage.getHeight() ) {
                return null;
        }

        return new Point(ix,iy);
    }

    private Color getPixelColor(int r, int c) {
        if (mPixMap == null) 
            return null;
        // Row-major layout: row r starts at r*width.
        int index = r*mPinImage.getWidth()+c;
        if (index < 0 || index >= mPixMap.length)
            return null;
        // Color(int) ignores the alpha byte, so the returned color is always opaque.
        return new Color(mPixMap[index]);
    }

    public Color getColorAt(int x, int y) {
        Point pt = toImagePoint(x, y);
        if (pt == null)
            return null;
        return getPixelColor(pt.y, pt.x);
    }
    
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (mPinImage == null || mPinImage.getAwtImage() == null) 
            return;

        // the image is displayed centered within the panel
        int x = getOffsetX();
        int y = getOffsetY();

        // the image size is rescaled to fit within the panel -- no cropping!
        float s = getFitScale();

        int w = (int)(mPinImage.getWidth()*s);
        int h = (int)(mPinImage.getHeight()*s);

        g.drawImage(mPinImage.getAwtImage(), x, y,
                     w, h, this);
    }
    
}
