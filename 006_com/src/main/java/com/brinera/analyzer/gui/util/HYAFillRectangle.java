/*
 * Toggle button whose face previews an HYAFill: after normal button painting, paint fills the face
 * with the fill's first color, a two-color gradient or a tiled line pattern, chosen from the
 * fill's style. Gradient end points come from the current size less an inset, while patterns are
 * drawn into one 25x25 ARGB image that is redrawn and tiled on each paint. The fill is held by
 * reference, so setColor1 and setColor2 change the caller's HYAFill, and a fill must be set before
 * painting.
 */
package com.brinera.analyzer.gui.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JToggleButton;

public class HYAFillRectangle extends JToggleButton {

  HYAFill mFill=null;
  BufferedImage mImage=null;
  /**
   * Margin in pixels around pattern fills and the gradient's start edge; the gray-object
   * constructor sets it to 0.
   */
  int mInset=7;
  boolean mIsPatternFillAllowed=true;

  public HYAFillRectangle(HYAFill fill) {
    super();
    setFill(fill);
    mImage=new BufferedImage(25,25, BufferedImage.TYPE_INT_ARGB);
  }

  public HYAFillRectangle(HYAFill fill, boolean isGrayObject) {
    super();
    setFill(fill);
    if (isGrayObject)
      mInset = 0;
    mImage=new BufferedImage(25,25, BufferedImage.TYPE_INT_ARGB);
  }

  public void paint(Graphics g) {
    super.paint(g);
    Graphics2D g2d=(Graphics2D)g;
    Rectangle2D.Float bounds=new Rectangle2D.Float(0,0,getWidth(),getHeight());
    // Checked first, so when pattern fill is disallowed only color1 shows, whatever the style.
    if (mFill.isSolid() || !mIsPatternFillAllowed) {
      g2d.setColor(mFill.getColor1());
      g2d.fill(bounds);
      g2d.draw(bounds);
    } else
    if (mFill.isGradientStyle()) {
      GradientPaint gp=getGradient();
      // Null when the component is no larger than twice the inset, in which case the Graphics'
      // current paint is used.
      if (gp!=null)
        g2d.setPaint(gp);
      g2d.fill(bounds);
      g2d.draw(bounds);
    } else
    if (mFill.isPatternStyle()) {
      TexturePaint tp=getTexture(bounds);
      if (tp!=null)
        g2d.setPaint(tp);
      // Only the inset interior gets the pattern, and no outline is drawn, unlike the other two
      // branches.
      g2d.fillRect(mInset,mInset,getWidth()-(mInset*2),getHeight()-(mInset*2));
    }
  }

  public void setFill(HYAFill fill) {
    mFill = fill;
  }

  public void setFill(HYAFill fill, boolean isPatternFillAllowed) {
    mIsPatternFillAllowed = isPatternFillAllowed;
    mFill = fill;
  }

  public void setColor1(Color color) {
    mFill.setColor1(color);
  }

  public void setColor2(Color color) {
    mFill.setColor2(color);
  }


  /**
   * @return Returns a GradientPaint or null (if we can't display)
   */
  private GradientPaint getGradient() {

    GradientPaint gradient = null;
    float width = (float)getWidth() - (mInset * 2);
    float height = (float)getHeight() - (mInset * 2);

    if ((width <= 0) || (height <= 0)) {
      return null;
    }
    // Adding the inset back gives the far edge of the inset area: width 40 with inset 7 gives 26,
    // then 33.
    width += mInset;
    height += mInset;
    switch (mFill.getStyle()) {
      case HYAFill.GRADIENT_VERTICAL:
        gradient = new GradientPaint(width / 2, mInset, mFill.getColor1(),
                                     width / 2, height, mFill.getColor2());
        break;
      case HYAFill.GRADIENT_HORIZONTAL:
        gradient = new GradientPaint(mInset, height / 2, mFill.getColor1(),
                                     width, height / 2, mFill.getColor2());
        break;
      case HYAFill.GRADIENT_FORWARD_DIAGONAL:
        gradient = new GradientPaint(width, mInset, mFill.getColor1(),
                                     mInset, height, mFill.getColor2());
        break;
      case HYAFill.GRADIENT_BACK_DIAGONAL:
        gradient = new GradientPaint(mInset, mInset, mFill.getColor1(),
                                     width, height, mFill.getColor2());
        break;
      default:
    }
    return gradient;
  }

  private TexturePaint getTexture(Rectangle2D bounds) {

    int i;
    TexturePaint tPaint=null;
    Graphics2D g2d=null;

    g2d=mImage.createGraphics();

    g2d.setColor(mFill.getColor1());
    // bounds is the component's size, so on a component under 25 pixels part of the image keeps
    // what the last paint left.
    g2d.fill(bounds);
    g2d.setColor(mFill.getColor2());
    Stroke pen=new BasicStroke(1);
    g2d.setStroke(pen);
    switch (mFill.getStyle()) {
      case HYAFill.PATTERN_HORIZONTAL:
        // Lines every 5 pixels out to 50 are clipped to the 25-pixel image, and since 25 is a
        // multiple of 5 the tiles join evenly.
        for (i=0; i<50; i+=5) {
          g2d.drawLine(0,i,50, i);
        }
        break;
      case HYAFill.PATTERN_VERTICAL:
        for (i=0; i<50; i+=5) {
          g2d.drawLine(i, 0 ,i, 50);
        }
        break;
      case HYAFill.PATTERN_GRID:
        for (i=0; i<50; i+=5) {
          g2d.drawLine(0, i, 50, i);
          g2d.drawLine(i, 0, i, 50);
        }
        break;
      case HYAFill.PATTERN_FORWARD_SLASH:
        for (i=0; i<50; i+=5) {
          g2d.drawLine(0, i, i, 0);
        }
        break;
      case HYAFill.PATTERN_BACK_SLASH:
        for (i=0; i<=50; i+=5) {
          g2d.drawLine(50-i,0,50,i);
          g2d.drawLine(0,i,50-i,50);
        }
        break;
      case HYAFill.PATTERN_DIAGONAL_GRID:
        for (i=0; i<=50; i+=5) {
        g2d.drawLine(0,i, i,0);
        g2d.drawLine(50-i,0 ,50,i);
        g2d.drawLine(0,i ,50-i,50);
        }
        break;
    default:
      ;
    }
    g2d.dispose();
    tPaint=new TexturePaint(mImage, new Rectangle2D.Double(0,0,25,25));
    return tPaint;
  }

}
