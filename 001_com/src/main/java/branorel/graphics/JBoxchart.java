/*
 * Paints a box plot, one box per data set. Each set drops its NaN values, is sorted, and yields
 * its quartiles by interpolation; fences 1.5 box heights beyond the box decide the whisker ends
 * and which values are outliers. Pixel rows come from the inherited toY over the range of all raw
 * values, so outliers stay on the axis.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Arrays;

import branorel.util.ColorFormat;

import javax.swing.JApplet;

/**
 * The box chart graph: one box per data set, from its lower to its upper quartile, with the
 * median line ("MedianColor") and whiskers to the last values within 1.5 box heights; values
 * beyond are outliers ("OutlierColor").
 */
public class JBoxchart extends JBarchart
{
  public JBoxchart(JApplet applet)
  {
    super(applet);
  }

  /**
   * Interpolates between sorted neighbours: in {1,2,3,4,5}, q = 0.25 gives position 1, so 2; in
   * {1,2,3,4}, q = 0.5 gives position 1.5, so 2.5. The array must hold at least one value.
   */
  private static double quantile(double[] sorted, double q)
  {
    double pos = q * (sorted.length - 1);
    int i = (int) Math.floor(pos);
    if (i + 1 >= sorted.length)
      return sorted[sorted.length - 1];
    return sorted[i] + (sorted[i + 1] - sorted[i]) * (pos - i);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][] values = getValues();
    int n = values.length;
    double[] range = getRange(values);
    FontMetrics fm = g.getFontMetrics();
    Rectangle data = drawValueAxis(g, plot, range[0], range[1], fm.getHeight() + 4);
    String[] m = getLabels("MedianColor");
    Color median = (m.length > 0) ? ColorFormat.parse(m[0]) : null;
    String[] o = getLabels("OutlierColor");
    Color outlier = (o.length > 0) ? ColorFormat.parse(o[0]) : null;
    String[] names = new String[n];
    // With no data sets the slot stays 0.
    double slot = (n == 0) ? 0 : (double) data.width / n;
    for (int i = 0; i < n; i++)
    {
      names[i] = getDataSetName(i);
      double[] v = new double[values[i].length];
      int k = 0;
      for (int j = 0; j < values[i].length; j++)
        if (!Double.isNaN(values[i][j]))
          v[k++] = values[i][j];
      // A set with no numbers draws no box but keeps its name, so its label still appears.
      if (k == 0)
        continue;
      v = Arrays.copyOf(v, k);
      Arrays.sort(v);
      double q1 = quantile(v, 0.25), q2 = quantile(v, 0.5), q3 = quantile(v, 0.75);
      double lowFence = q1 - 1.5 * (q3 - q1), highFence = q3 + 1.5 * (q3 - q1);
      // The whiskers start at the quartiles and reach the most extreme values inside the fences,
      // so they never end inside the box.
      double lo = q1, hi = q3;
      for (int j = 0; j < k; j++)
      {
        if (v[j] >= lowFence && v[j] < lo) lo = v[j];
        if (v[j] <= highFence && v[j] > hi) hi = v[j];
      }
      // The box is half the slot wide.
      int w = (int) (slot * 0.5);
      int x = data.x + (int) (slot * i + (slot - w) / 2);
      int cx = x + w / 2;
      int y3 = toY(data, range, q3), y1 = toY(data, range, q1);
      g.setColor(Color.black);
      g.drawLine(cx, toY(data, range, hi), cx, y3);
      g.drawLine(cx, y1, cx, toY(data, range, lo));
      g.drawLine(cx - w / 4, toY(data, range, hi), cx + w / 4, toY(data, range, hi));
      g.drawLine(cx - w / 4, toY(data, range, lo), cx + w / 4, toY(data, range, lo));
      g.setColor(getDataSetColor(i));
      // q3 maps to a smaller y than q1, so y3 is the top of the box.
      g.fillRect(x, y3, w, Math.max(1, y1 - y3));
      g.setColor(Color.darkGray);
      g.drawRect(x, y3, w, Math.max(1, y1 - y3));
      g.setColor(median != null ? median : Color.black);
      int y2 = toY(data, range, q2);
      g.drawLine(x, y2, x + w, y2);
      addActiveLabel(names[i] + ": " + formatValue(q1) + " / " + formatValue(q2) + " / " + formatValue(q3),
                     x, y3, w, Math.max(1, y1 - y3), i);
      g.setColor(outlier != null ? outlier : Color.red);
      // Each value beyond a fence is a circle 6 pixels across on the center line.
      for (int j = 0; j < k; j++)
        if (v[j] < lowFence || v[j] > highFence)
          g.drawOval(cx - 3, toY(data, range, v[j]) - 3, 6, 6);
    }
    drawCategoryLabels(g, data, names, n);
  }
}
