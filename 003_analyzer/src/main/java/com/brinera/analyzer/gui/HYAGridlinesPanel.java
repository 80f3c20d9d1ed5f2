/*
 * Paints a fixed-size grid with white center cross-hairs and draws a pin image so that its hot
 * spot lands on the grid center. The panel is sized one pixel larger than the grid extent in each
 * direction. The image holds the hot spot and color, and callers may replace it. The color and
 * hot-spot setters forward to whichever image is current.
 */
package com.brinera.analyzer.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

public class HYAGridlinesPanel
  extends JPanel
{
  private int mHSize = 100;
  private int mVSize = 100;
  private int mRowCount = 20;
  private int mColCount = 20;
  private boolean mShowLines = true;
  private HYAPinImage mImage = null;

  public HYAGridlinesPanel()
  {
    // A 100-pixel extent covers coordinates 0 through 100, i.e. 101 pixels, so the closing line at
    // 100 still fits.
    Dimension theSize = new Dimension(mHSize + 1, mVSize + 1);
    setMaximumSize(theSize);
    setMinimumSize(theSize);
    setPreferredSize(theSize);
    
    //Create the PinImage and set its hotspot to 0,0.
    mImage = new HYAPinImage();
    // This must follow the creation of mImage, because setHotSpot forwards to it.
    setHotSpot(new Point(0,0));
  }
  
  public void setImage(HYAPinImage theImage)
  {
    mImage = theImage;
  }
  
  public void setActiveColor(Color newColor)
  {
    mImage.setActiveColor(newColor);
  }
  
  public void setHotSpot(Point theOrigin)
  {
    mImage.setHotSpot(theOrigin);
  }
  
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    //Draw grid lines
    if (mHSize > 0 && mVSize > 0)
    {
      //Horizontal lines
      for (int hLine = 0; hLine <= mVSize; hLine += mVSize / mRowCount)
      {
        // The step is mVSize / mRowCount, 100 / 20 = 5, giving 21 lines at 0, 5, … 100.
        g.drawLine(0, hLine, mHSize, hLine);
      }
      
      //Vertical lines
      for (int vLine = 0; vLine <= mHSize; vLine += mHSize / mColCount)
      {
        // The step is 100 / 20 = 5 here too, with the last line at x = 100.
        g.drawLine(vLine, 0, vLine, mVSize);
      }
      
      //Mark the centers
      Color saveColor = g.getColor();
      g.setColor(Color.white);
      // The lines run from 1 to size - 1 so the white cross stays inside the border; with 100 the
      // center is at 50.
      g.drawLine(1, mVSize / 2, mHSize - 1, mVSize / 2);
      g.drawLine(mHSize / 2, 1, mHSize / 2, mVSize - 1);
      g.setColor(saveColor);
    }
    
    if (mImage.getImage() != null)
    {
      // Offsets the image by its hot spot so that point sits on the center, e.g. hot spot (8,8)
      // draws the image at (42,42).
      g.drawImage(mImage.getImage(), (mHSize / 2 - mImage.getHotSpot().x), (mVSize / 2 - mImage.getHotSpot().y), this);
    }
  }
  
}
