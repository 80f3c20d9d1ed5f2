/*
 * Draws a pie of the positive SliceData values, each slice's arc proportional to its share of
 * their total, starting at PieAngle and going counterclockwise as fillArc does. Each slice takes
 * its color from SliceColors or else the default palette, and gets a label just outside the rim
 * and a square active area. NaN and non-positive values get no slice but keep their index for
 * colors and labels.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

import branorel.util.ColorFormat;

/**
 * The pie chart graph: one slice per value of "SliceData", in the colors of "SliceColors",
 * labelled by "SliceLabels", starting at "PieAngle" degrees.
 */
public class JPiechart extends JGraph
{
  public JPiechart(JApplet applet)
  {
    super(applet);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[] data = getDoubles("SliceData");
    String[] colors = getLabels("SliceColors");
    String[] labels = getLabels("SliceLabels");
    double total = 0;
    // Values 1, 3 and -2 give total 4, so the slices are 90 and 270 degrees.
    for (int i = 0; i < data.length; i++)
      if (!Double.isNaN(data[i]) && data[i] > 0)
        total += data[i];
    if (total <= 0)
      return;
    FontMetrics fm = g.getFontMetrics();
    // Leaves a text line plus 4 pixels for labels on each side, and a pie that would be too small
    // takes the whole shorter side.
    int d = Math.min(plot.width, plot.height) - 2 * (fm.getHeight() + 4);
    if (d < 10)
      d = Math.min(plot.width, plot.height);
    int cx = plot.x + plot.width / 2;
    int cy = plot.y + plot.height / 2;
    String[] a = getLabels("PieAngle");
    double angle = (a.length > 0) ? parseDouble(a[0], 0) : 0;
    for (int i = 0; i < data.length; i++)
    {
      if (Double.isNaN(data[i]) || data[i] <= 0)
        continue;
      double arc = data[i] / total * 360;
      Color c = (i < colors.length) ? ColorFormat.parse(colors[i]) : null;
      g.setColor(c != null ? c : DEFAULT_COLORS[i % DEFAULT_COLORS.length]);
      g.fillArc(cx - d / 2, cy - d / 2, d, d, (int) Math.round(angle), (int) Math.round(arc));
      double mid = Math.toRadians(angle + arc / 2);
      String label = (i < labels.length) ? labels[i] : formatValue(data[i]);
      int lx = cx + (int) (Math.cos(mid) * (d / 2 + 4));
      // Screen y grows downward, so the sine is subtracted.
      int ly = cy - (int) (Math.sin(mid) * (d / 2 + 4));
      // Labels on the left half end at the anchor instead of starting there.
      if (Math.cos(mid) < 0)
        lx -= fm.stringWidth(label);
      if (Math.sin(mid) < 0)
        ly += fm.getAscent();
      g.setColor(Color.black);
      g.drawString(label, lx, ly);
      // The active area of a slice is the square around its middle point.
      int sx = cx + (int) (Math.cos(mid) * d / 4);
      int sy = cy - (int) (Math.sin(mid) * d / 4);
      addActiveLabel(label + ": " + formatValue(data[i]), sx - d / 8, sy - d / 8, d / 4, d / 4, i);
      angle += arc;
    }
    g.setColor(Color.darkGray);
    g.drawOval(cx - d / 2, cy - d / 2, d, d);
  }
}
