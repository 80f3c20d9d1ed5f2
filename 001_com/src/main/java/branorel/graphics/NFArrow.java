/*
 * Draws a decoration at the end point of a line: an open head, a filled wedge, a notched arrow or
 * a dot, oriented by the line's direction. An instance holds style, length, width, line width and
 * scale, and draw passes these to the static drawArrow. drawArrow scales the sizes, builds a
 * rotation matrix from the vector running from the end point back to the start, and maps local
 * points (length, ±width) into screen coordinates around the tip. getInset tells callers how far
 * the tip reaches into the line, and parseArrow builds an instance from a DataSource vector.
 */
package branorel.graphics;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import branorel.util.DataSource;
import branorel.util.MathUtil;

/**
* Draws an arrowhead at the end point of a line, pointing
* away from the start point.
* The style determines what kind of arrowhead is drawn:
*     0: none
*     1: open arrow head (two lines)
*     2: closed wedge
*     3: back closed arrow
*     4: filled dot
**/
public class NFArrow{
  private Graphics g;
  private int x2 = 0;
  private int y2 = 0;
  private int x1 = 0;
  private int y1 = 0;
  private int length = 20;
  private int width = 10;
  private int lineWidth = 1;
  private int style = 1;
  /**
   * Zero or a negative scale leaves every size unchanged.
   */
  private double scale = 0.0D; //do not scale drawing sizes
  private static StringBuffer buffer = new StringBuffer();

  public NFArrow() {
  }

  public NFArrow(Graphics g) {
    this.g = g;
  }

  /**
   * Values outside 0..4 throw IllegalArgumentException and leave the previous style in place.
   */
  public void setStyle(int style) {
    switch (style) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        this.style = style;
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  public void setLength(int len) {
  //at least 1
    if (len < 1) len = 1;
    length = len;
  }

  public void setWidth(int width) {
  //at least 1
    if (width < 1) width = 1;
    this.width = width;
  }

  public void setLineWidth(int lineWidth) {
    if (lineWidth < 1) lineWidth = 1;
    this.lineWidth = lineWidth;
  }

  public void setScale(double scale) {
    this.scale = scale;
  }

  //This is where the arrow contacts the point,
  //take length into account.
  public int getInset(int lineWidth) {
    // Examples with length 20: style 2 and lineWidth 3 gives 10, lineWidth 25 gives 20, and
    // lineWidth 20 gives 20; style 1 with lineWidth 3 gives 4.
    int rval = 0;
    switch (style) {
      case 0:
      case 4:
        rval = 0;
        break;
      case 1:
        rval = 2*lineWidth-2;
        break;
      case 2:
      case 3:
        if (lineWidth < length) rval = length/2;
        else if (lineWidth > length) rval = length ;
        else rval = lineWidth;
        break;
      default:
        rval = 0 ;
    }
    return rval ;
  }

  public void draw(Graphics g, int x1, int y1, int x2, int y2) {
    // Uses the Graphics passed in, not the one given to the constructor.
    drawArrow(g, x1, y1, x2, y2, style, length, width, lineWidth, scale);
  }

  private static int scaleSize(int siz, double scale) {
      // Positive sizes are scaled and kept at least 1: size 10 at scale 0.04 truncates to 0 and
      // becomes 1.
      if ((siz > 0) && (scale > 0.0D)) {
          siz = (int) (siz * scale);
          if (siz < 1) siz = 1;
      }
      return siz;
  }

  public static void drawArrow(Graphics g,
                               int xlast, int ylast,
                               int x2, int y2,
                               int style, int length, int width,
                               int lineWidth, double scale) {
    // Style 0 draws nothing; style 4 draws only a dot whose diameter is the scaled width.
    if (style == 0) return ;

    if (scale > 0.0D) {
      length = scaleSize(length, scale);
      width = scaleSize(width, scale);
      lineWidth = scaleSize(lineWidth, scale);
    }

    if (style == 4) {
        fillDot(g, x2, y2, width);
        return ;
    }

    //
    //Matrix multiplications
    //The idea here is to calculate a transform matrix able to
    //rotate arrow graphics towards point1, with point2 as
    //the location of the arrow.
    //
    // a c   x
    // b d   y

    double x1 = xlast - x2;
    // This vector runs from the tip back toward the start point, so local +x points behind the
    // tip, where the base of the head lies.
    double y1 = ylast - y2;

    double rawangle = 0.0D;
    // A zero-length line uses angle 0, which points the head toward +x.
    if ((x1 == 0.0D) && (y1 == 0.0D)) rawangle = 0.0D;
    else rawangle = Math.atan2(y1, x1);

    //clarify the multiples of PI.
    if (rawangle < 0.0D) rawangle += (2.0D * Math.PI);

    // Both factors are 1, so the matrix is left unchanged.
    double flip1 = 1.0D;
    double flip2 = 1.0D;

    double a, b, c, d ;
    a = b = c = d = 0.0D;
    // Vertical lines get exact values. For a start of (5,0), an end of (5,10), length 20 and width
    // 10, b is -1 and c is 1, so the base corners are (15,-10) and (-5,-10).
    if (x1 == 0.0D) {
      //special case of original variables
      a = 0.0D; //cosine
      b = flip1*(y1 > 0.0D? 1.0D : -1.0D); //sine
      c = flip2*(y1 > 0.0D? -1.0D : 1.0D); //negative sine
      d = 0.0D;
    } else {
      // try the general rotation matrix
      double sine = Math.sin(rawangle);
      double cosine = Math.cos(rawangle);
      a = flip1*cosine;
      b = flip1*sine;
      c = flip2*(-sine);
      d = flip2*cosine;
    }

    Point startPoint = null;
    Point endPoint = null;

    // width is half the spread of the base, so the two corners end up 2*width apart.
    startPoint = transformPoint(a, b, c, d, length, width, x2, y2);
    endPoint = transformPoint(a, b, c, d, length, -width, x2, y2);

    switch (style) {
      case 1: {
        // Two strokes run from the tip, and dots on the three joints round them off when the line
        // width exceeds 1.
        NFSimpleLine.drawLine(g, x2, y2,
                        startPoint.x, startPoint.y,
                        lineWidth, scale, null);
        NFSimpleLine.drawLine(g, x2, y2,
                        endPoint.x, endPoint.y,
                        lineWidth, scale, null);
        fillDot(g, startPoint.x, startPoint.y, lineWidth);
        fillDot(g, endPoint.x, endPoint.y, lineWidth);
        fillDot(g, x2, y2, lineWidth);
        break;
      }

      case 2: {
        //wedge polygon
        int lineArrow1[] = new int[3], lineArrow2[] = new int[3];
        lineArrow1[0] = x2;             lineArrow2[0] = y2;
        lineArrow1[1] = startPoint.x;   lineArrow2[1] = startPoint.y;
        lineArrow1[2] = endPoint.x;     lineArrow2[2] = endPoint.y;
        g.fillPolygon(lineArrow1, lineArrow2, 3);
        break;
      }

      case 3: {
        //back closed arrow, notched at half length
        Point midPoint = transformPoint(a, b, c, d, length/2, 0, x2, y2);
        int lineArrow1[] = new int[4], lineArrow2[] = new int[4];
        lineArrow1[0] = x2;             lineArrow2[0] = y2;
        lineArrow1[1] = startPoint.x;   lineArrow2[1] = startPoint.y;
        lineArrow1[2] = midPoint.x;     lineArrow2[2] = midPoint.y;
        lineArrow1[3] = endPoint.x;     lineArrow2[3] = endPoint.y;
        g.fillPolygon(lineArrow1, lineArrow2, 4);
        break;
      }

      default:
        break;
    }
  }

  private static void fillDot(Graphics g, int x, int y, int lineWidth){
    // Widths of 1 or less draw nothing; width 5 gives csiz 2 and a 5x5 oval from (x-2, y-2).
    if (lineWidth > 1) {
      int csiz = lineWidth/2;
      g.fillOval(x - csiz,
                 y - csiz, lineWidth, lineWidth);
    }
  }

  private static Point transformPoint(double a1, double b1, double c1, double d1,
                                      int x, int y, int originx, int originy) {
    Point point = new Point(0,0);
    // Applies the matrix [a c; b d] to (x, y), then translates by the origin.
    point.x = roundCoord(x*a1 + y*c1 + originx);
    point.y = roundCoord(x*b1 + y*d1 + originy);
    return point;
  }

  private static int roundCoord(double val) {
    // Shifts the value by 0.01 away from zero before rounding.
    if (val > 0.0D) return MathUtil.round(val + 0.01);
    else return MathUtil.round(val - 0.01);
  }

  /**
   * The layout is [style, length, width] from offset. Style 0 yields null, an invalid style throws
   * IllegalArgumentException, and non-Number entries throw ClassCastException. Because only size >
   * offset is checked, a missing length or width entry throws from elementAt.
   */
  public static NFArrow parseArrow(DataSource ds,
                          Object data, int offset) {
    NFArrow arrow = null ;
    Vector v = (Vector) data ;
    if ((v != null) && (v.size() > offset)) {
      int astyle = ((Number) v.elementAt(0+offset)).intValue();
      if (astyle == 0) {
        arrow = null ;
      } else {
        arrow = new NFArrow(null);
        arrow.setStyle(astyle);
        arrow.setLength(((Number) v.elementAt(1+offset)).intValue());
        arrow.setWidth(((Number) v.elementAt(2+offset)).intValue());
        arrow.setScale(ds.getScale());
      }
    }
    return arrow ;
  }
}
