/*
 * Shows a pin image magnified as a centered grid of square cells, one cell per image pixel.
 * setImage stores the image, and updatePixMap grabs its pixels into a row-major int array.
 * Painting and the coordinate lookups recompute cell size and offsets from the current panel size
 * on each call. pointToCellLoc maps a panel coordinate to a (column, row) point, and getColorAtLoc
 * uses it to return that pixel's color.
 */
package com.brinera.analyzer.gui.pinboard;

import com.brinera.analyzer.gui.HYAPinImage;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.PixelGrabber;

import javax.swing.JPanel;

public class HYAPixMapGrid
    extends JPanel
{
  private HYAPinImage mPinImage = null;
  /**
   * Row-major pixels, indexed by row * width + col. It is null when there is no image or the grab
   * was interrupted.
   */
  private int[] mPixMap;

  public HYAPixMapGrid()
  {
  }

  public void setImage(HYAPinImage theImage)
  {
    mPinImage = theImage;
    updatePixMap();
    repaint();
  }

  /**
   * The -1, -1 size with forceRGB true grabs the whole image as default RGB ints. On interruption
   * the map stays null, so no cells are filled.
   */
  public void updatePixMap()
  {
    mPixMap = null;
    if (mPinImage == null || mPinImage.getImage() == null)
      return;
    Image image = mPinImage.getImage();
    PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, -1, -1, true);
    try
    {
      pixelGrabber.grabPixels();
    } 
    catch ( InterruptedException ie )
    {
      HYAUtil.logException(ie);
      return;
    }
    mPixMap = (int[])pixelGrabber.getPixels();
  }

  /**
   * Uses the smaller integer quotient so that cells stay square and the grid fits. Example: a
   * 200x150 panel and a 16x16 image give min(12, 9) = 9. A zero image dimension yields 0.
   * mPinImage must not be null.
   */
  private int calcPixelSize()
  {
    int imageWidth = mPinImage.getWidth();
    int imageHeight = mPinImage.getHeight();
    int tempWidth = (imageWidth == 0) ? 0 : getWidth() / imageWidth;
    int tempHeight = (imageHeight == 0) ? 0 : getHeight() / imageHeight;
    return (Math.min(tempWidth, tempHeight));
  }

  private int calcTopOffset()
  {
    // Centres the grid vertically. Example: height 150, cell size 9, 16 rows gives (150 - 144) / 2
    // = 3.
    return (getHeight() - calcPixelSize() * mPinImage.getHeight()) / 2;
  }

  private int calcLeftOffset()
  {
    return (getWidth() - calcPixelSize() * mPinImage.getWidth()) / 2;
  }

  /**
   * Tests every cell rectangle and keeps the last one that contains the point. The result has x =
   * column and y = row, or is null when the point is outside the grid or the cell size is 0.
   */
  public Point pointToCellLoc(int locX, int locY)
  {
    Rectangle result = new Rectangle(calcPixelSize(), calcPixelSize());
    Point retVal = null;
    Point temp;
    for (int row = 0; row < mPinImage.getHeight(); row++)
      for (int col = 0; col < mPinImage.getWidth(); col++)
      {
        temp = getCellUpperLeft(row, col);
        result.setLocation(temp.x, temp.y);
        if (result.contains(locX, locY))
          retVal = new Point(col, row);
      }
    return (retVal);
  }

  /**
   * @param row Row of mPixMap[], where 0 = topmost row.
   *
   * @param col Column of mPixMap[], where 0 = leftmost column.
   */
  private Point getCellUpperLeft(final int row, final int col)
  {
    return (new Point(col * calcPixelSize() + calcLeftOffset(),
                      row * calcPixelSize() + calcTopOffset()));
  }

  /**
   * new Color(int) takes only the RGB bits as opaque, so transparent pixels show as their
   * underlying color.
   */
  private Color getCellColor(final int row, final int col)
  {
    return (mPixMap == null
            ? null
            : new Color(mPixMap[row * mPinImage.getWidth() + col]));
  }

  /**
   * The two arguments are passed to pointToCellLoc as x and then y panel coordinates. It returns
   * null outside the grid or when no pixels have been grabbed.
   */
  public Color getColorAtLoc(int row, int col)
  {
    Point cellPt = pointToCellLoc(row, col);
    if (cellPt == null)
      return (null);
    else
    {
      int mRow = (int)cellPt.getY();
      int mCol = (int)cellPt.getX();
      return (mPixMap == null
              ? null
              : new Color(mPixMap[mRow * mPinImage.getWidth() + mCol]));
    }
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (mPinImage == null)
      return;
    // Draws a raised 3D border around the whole grid.
    g.draw3DRect(calcLeftOffset(), calcTopOffset(),
                 mPinImage.getWidth() * calcPixelSize(),
                 mPinImage.getHeight() * calcPixelSize(),true);
    // Clips 4 pixels inside the left and top edges and shrinks the area by 6, so the cells do not
    // paint over the border.
    g.setClip(calcLeftOffset()+4, calcTopOffset()+4,
              mPinImage.getWidth() * calcPixelSize()-6,
              mPinImage.getHeight() * calcPixelSize()-6);
    for (int pixRow = 0; pixRow < mPinImage.getHeight(); pixRow++)
      for (int pixCol = 0; pixCol < mPinImage.getWidth(); pixCol++)
      {
        Point upperLeft = getCellUpperLeft(pixRow, pixCol);
        Color color = getCellColor(pixRow, pixCol);
        if (color != null)
        {
          g.setColor(color);
          g.fillRect(upperLeft.x, upperLeft.y,
                     upperLeft.x + calcPixelSize(),
                     upperLeft.y + calcPixelSize());
        }
      }
  }
}
