package branorel.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * The drawing the graphs do with Java 2D (Java 1.2 and later): thick and dashed lines, and shapes
 * filled with a pattern fill. Each method leaves the color, paint and stroke of the Graphics as it
 * found them.
 */
public final class NF12GraphicsUtil
{
  /** The size of one tile of a line pattern. */
  private static final int TILE = 8;

  private NF12GraphicsUtil ()
  {
  }

  /**
   * The stroke of a line style: 0 none, 1 solid, 2 dashes as long as the gaps, 3 dashes three
   * times the gaps, 4 short and long dashes alternating. Gaps are 1 + 2 * width long.
   */
  private static Stroke createStroke (int width, int style)
  {
    float w = Math.max (1, width);
    float gap = 1 + 2 * w;
    float[] dash = null;
    switch (style)
    {
      case 2: dash = new float[] {gap, gap}; break;
      case 3: dash = new float[] {3 * gap, gap}; break;
      case 4: dash = new float[] {gap, gap, 3 * gap, gap}; break;
      default: break;
    }
    if (dash == null)
      return new BasicStroke (w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
    return new BasicStroke (w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
  }

  public static void drawLine (Graphics g, int x1, int y1, int x2, int y2, int width, int style)
  {
    if (style == 0)
      return;
    Graphics2D g2 = (Graphics2D) g;
    Stroke old = g2.getStroke ();
    g2.setStroke (createStroke (width, style));
    g2.drawLine (x1, y1, x2, y2);
    g2.setStroke (old);
  }

  public static void drawThickLine (Graphics g, int x1, int y1, int x2, int y2, int width)
  {
    drawLine (g, x1, y1, x2, y2, width, 1);
  }

  public static void drawPolyline (Graphics g, Polygon p, int width, int style)
  {
    if (style == 0 || p == null)
      return;
    Graphics2D g2 = (Graphics2D) g;
    Stroke old = g2.getStroke ();
    g2.setStroke (createStroke (width, style));
    g2.drawPolyline (p.xpoints, p.ypoints, p.npoints);
    g2.setStroke (old);
  }

  /**
   * The paint of a pattern fill over the base color: lines of the fill's color on a tile of the
   * base color, a gradient from the base color to the fill's color across the bounds, or the
   * fill's image tiled.
   */
  private static Paint createPaint (Color base, Color lines, NFPatternFill fill, Rectangle bounds)
  {
    if (base == null)
      base = Color.white;
    if (lines == null)
      lines = base.darker ().darker ();
    int x0 = bounds.x, y0 = bounds.y, x1 = bounds.x + bounds.width, y1 = bounds.y + bounds.height;
    switch (fill.pattern)
    {
      case 7: return new GradientPaint (x0, y0, base, x0, y1, lines);
      case 8: return new GradientPaint (x0, y0, base, x1, y0, lines);
      case 9: return new GradientPaint (x0, y1, base, x1, y0, lines);
      case 10: return new GradientPaint (x0, y0, base, x1, y1, lines);
      case 15:
        if (fill.image != null && fill.image.getWidth (null) > 0 && fill.image.getHeight (null) > 0)
        {
          int w = fill.image.getWidth (null), h = fill.image.getHeight (null);
          BufferedImage bi = new BufferedImage (w, h, BufferedImage.TYPE_INT_ARGB);
          Graphics ig = bi.getGraphics ();
          ig.drawImage (fill.image, 0, 0, null);
          ig.dispose ();
          return new TexturePaint (bi, new Rectangle (x0, y0, w, h));
        }
        return base;
      default:
        break;
    }
    BufferedImage tile = new BufferedImage (TILE, TILE, BufferedImage.TYPE_INT_ARGB);
    Graphics tg = tile.getGraphics ();
    tg.setColor (base);
    tg.fillRect (0, 0, TILE, TILE);
    tg.setColor (lines);
    int p = fill.pattern;
    if (p == 1 || p == 3)
      tg.drawLine (0, TILE - 1, TILE - 1, 0);
    if (p == 2 || p == 3)
      tg.drawLine (0, 0, TILE - 1, TILE - 1);
    if (p == 4 || p == 6)
      tg.drawLine (0, TILE / 2, TILE - 1, TILE / 2);
    if (p == 5 || p == 6)
      tg.drawLine (TILE / 2, 0, TILE / 2, TILE - 1);
    tg.dispose ();
    return new TexturePaint (tile, new Rectangle (x0, y0, TILE, TILE));
  }

  private static void fillShape (Graphics g, Shape s, Color base, Color lines, NFPatternFill fill)
  {
    Graphics2D g2 = (Graphics2D) g;
    Paint old = g2.getPaint ();
    if (fill == null || fill.pattern == 0)
      g2.setPaint (base != null ? base : old);
    else
      g2.setPaint (createPaint (base, lines, fill, s.getBounds ()));
    g2.fill (s);
    g2.setPaint (old);
  }

  public static void fillRect (Graphics g, int x, int y, int w, int h, Color color, NFPatternFill fill)
  {
    fillShape (g, new Rectangle (x, y, w, h), color, fill == null ? null : fill.color, fill);
  }

  public static void fillOval (Graphics g, int x, int y, int w, int h, Color color, NFPatternFill fill)
  {
    fillShape (g, new Ellipse2D.Float (x, y, w, h), color, fill == null ? null : fill.color, fill);
  }

  public static void fillPolygon (Graphics g, Polygon p, Color color, NFPatternFill fill)
  {
    if (p == null)
      return;
    fillShape (g, p, color, fill == null ? null : fill.color, fill);
  }

  /**
   * Fills a region's rectangle: the Graphics' current color is the base, the second color draws
   * the pattern.
   */
  public static void fillPatternRect (Graphics g, int x, int y, int w, int h, Color second, NFPatternFill fill)
  {
    fillShape (g, new Rectangle (x, y, w, h), g.getColor (), second, fill);
  }
}
