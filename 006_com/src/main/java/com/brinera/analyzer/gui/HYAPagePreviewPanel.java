package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * One previewed page image of the print preview. The image is drawn scaled to the panel, and the
 * panel's size is the page size times the current scale.
 */
public class HYAPagePreviewPanel extends JPanel
{
    protected int mWidth;
    protected int mHeight;
    protected Image mImage;
    protected double mScale = 1.0;

    /**
     * @param width		the page image's width in pixels
     * @param height	the page image's height in pixels
     * @param image		the page image
     */
    public HYAPagePreviewPanel(int width, int height, Image image)
    {
        mWidth = width;
        mHeight = height;
        mImage = image;
        setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setScaledSize(1.0);
    }

    /**
     * Sets the scale factor, e.g. 0.5 for 50%, and sizes the panel to it.
     */
    public void setScaledSize(double scale)
    {
        mScale = scale;
        Dimension size = new Dimension((int)Math.round(mWidth * scale), (int)Math.round(mHeight * scale));
        setPreferredSize(size);
        setMinimumSize(size);
        setSize(size);
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (mImage != null)
            g.drawImage(mImage, 0, 0, getWidth(), getHeight(), this);
    }

    /**
     * Frees the page image.
     */
    public void dispose()
    {
        if (mImage != null)
            mImage.flush();
        mImage = null;
    }
}
