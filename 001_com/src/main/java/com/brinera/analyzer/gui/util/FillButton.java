/*
 * Paints a toggle button's face from a FillObject, covering the normal look drawn by super.paint.
 * A style of none, or any style when patterns are disallowed, gives a flat color. Gradient styles
 * use a GradientPaint, and pattern styles use a TexturePaint built from a small tile. The
 * FillObject is held by reference, so setFillColor1 and setFillColor2 change the caller's object.
 * Gradient start points and the pattern rectangle are pulled in by mInset on each side.
 */
package com.brinera.analyzer.gui.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

public class FillButton extends JToggleButton{

    /**
     * Patterns are drawn on a 25 by 25 ARGB tile, which is redrawn on each pattern paint; the
     * inset starts at 7.
     */
    public FillButton(FillObject f)
    {
        mFill = null;
        image = null;
        mInset = 7;
        mIsPatternFillAllowed = true;
        setFill(f);
        image = new BufferedImage(25, 25, 2);
    }

    public FillButton(FillObject f, boolean noInset) {
        mFill = null;
        image = null;
        mInset = 7;
        mIsPatternFillAllowed = true;
        setFill(f);
        if (noInset) mInset = 0;
        image = new BufferedImage(25, 25, 2);
    }

    public void paint(Graphics g1)
    {
        super.paint(g1);
        Graphics2D g2 = (Graphics2D)g1;
        Rectangle2D.Float area = new Rectangle2D.Float(0.0F, 0.0F, getWidth(), getHeight());
        // A flat fill ignores the inset and uses color1. A negative style matches no branch, which
        // leaves the plain button showing.
        if(mFill.isNone() || !mIsPatternFillAllowed)
        {
            g2.setColor(mFill.getColor1());
            g2.fill(area);
            g2.draw(area);
        } else
        if(mFill.isGradient())
        {
            GradientPaint gp = createGradientPaint();
            // When no paint is made (the inner size is not positive, or the style is above 10),
            // the area gets whatever paint the graphics already holds.
            if(gp != null)
                g2.setPaint(gp);
            g2.fill(area);
            g2.draw(area);
        } else
        if(mFill.isPattern())
        {
            TexturePaint tp = createTexturePaint(area);
            if(tp != null)
                g2.setPaint(tp);
            // Only patterns are inset: a 40 by 30 button with inset 7 fills 26 by 16, starting at
            // 7,7.
            g2.fillRect(mInset, mInset, getWidth() - mInset*2, getHeight() - mInset*2);
        }
    }

    public void setFill(FillObject val)
    {
        mFill = val;
    }

    public void setFillAndPatternAllowed(FillObject val, boolean isPatternFillAllowed)
    {
        mIsPatternFillAllowed = isPatternFillAllowed;
        mFill = val;
    }

    public void setFillColor1(Color val)
    {
        mFill.setColor1(val);
    }

    public void setFillColor2(Color val)
    {
        mFill.setColor2(val);
    }

    private GradientPaint createGradientPaint()
    {
        GradientPaint gp = null;
        float w = (float) getWidth()-mInset*2;
        float h = (float) getHeight()-mInset*2;
        if (w <= 0 || h <= 0)
            return gp;
        // Style 7 runs top to bottom, 8 left to right, 9 top-right to bottom-left and 10 top-left
        // to bottom-right, each from color1 to color2.
        switch(mFill.getStyle())
        {
        case 7:
            gp = new GradientPaint(w / 2.0F, mInset, mFill.getColor1(), w / 2.0F, h, mFill.getColor2());
            break;

        case 8:
            gp = new GradientPaint(mInset, h / 2.0F, mFill.getColor1(), w, h / 2.0F, mFill.getColor2());
            break;

        case 9:
            gp = new GradientPaint(w, mInset, mFill.getColor1(), mInset, h, mFill.getColor2());
            break;

        case 10:
            gp = new GradientPaint(mInset, mInset, mFill.getColor1(), w, h, mFill.getColor2());
            break;
        }
        return gp;
    }

    private TexturePaint createTexturePaint(Rectangle2D area)
    {
        TexturePaint tp = null;
        // The tile is flooded with color1, clipped to 25 by 25. Lines are then drawn over it in
        // color2, 1 pixel wide and 5 apart.
        Graphics2D g2 = image.createGraphics();
        g2.setColor(mFill.getColor1());
        g2.fill(area);
        g2.setColor(mFill.getColor2());
        g2.setStroke(new BasicStroke(1.0F));
        // The loops run to 50 so the diagonals span the whole tile. Style 1 draws / diagonals, 2
        // draws \ diagonals, 3 draws both, 4 horizontal lines, 5 vertical lines and 6 a grid.
        switch(mFill.getStyle())
        {
        case 1:
            int i = 0;
            do
            {
                if(i >= 50)
                    break;
                g2.drawLine(0, i, i, 0);
                i += 5;
            } while(true);
            break;

        case 2:
            int i1 = 0;
            do
            {
                if(i1 > 50)
                    break;
                g2.drawLine(50 - i1, 0, 50, i1);
                g2.drawLine(0, i1, 50 - i1, 50);
                i1 += 5;
            } while(true);
            break;

        case 3:
            int i2 = 0;
            do
            {
                if(i2 > 50)
                    break;
                g2.drawLine(0, i2, i2, 0);
                g2.drawLine(50 - i2, 0, 50, i2);
                g2.drawLine(0, i2, 50 - i2, 50);
                i2 += 5;
            } while(true);
            break;

        case 4:
            int i3 = 0;
            do
            {
                if(i3 >= 50)
                    break;
                g2.drawLine(0, i3, 50, i3);
                i3 += 5;
            } while(true);
            break;

        case 5:
            int i4 = 0;
            do
            {
                if(i4 >= 50)
                    break;
                g2.drawLine(i4, 0, i4, 50);
                i4 += 5;
            } while(true);
            break;

        case 6:
            int i5 = 0;
            do
            {
                if(i5 >= 50)
                    break;
                g2.drawLine(0, i5, 50, i5);
                g2.drawLine(i5, 0, i5, 50);
                i5 += 5;
            } while(true);
            break;
        }
        g2.dispose();
        // The anchor matches the image size, so the tile repeats every 25 pixels from the button's
        // origin.
        tp = new TexturePaint(image, new Rectangle2D.Double(0.0D, 0.0D, 25D, 25D));
        return tp;
    }

    /**
     * This is shared with the caller, so the color setters change the caller's object. paint needs
     * it to be non-null.
     */
    FillObject mFill;
    BufferedImage image;
    int mInset;
    boolean mIsPatternFillAllowed;
}
