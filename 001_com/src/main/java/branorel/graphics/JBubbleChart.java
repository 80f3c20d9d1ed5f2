/*
 * Paints bubbles: drawChart stores the largest absolute size in maxSize before handing off to the
 * inherited XY drawing, and drawSet scales every bubble of every set against that shared value.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

/**
 * The bubble chart graph: each data set holds (x, y, size) points, drawn as circles whose area
 * follows the size, the largest bubble a tenth of the plot across.
 */
public class JBubbleChart extends JXYChart
{
  private double maxSize = 0;

  public JBubbleChart(JApplet applet)
  {
    super(applet);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][][] sets = getPointSets();
    double[] sizes = getRange(sets, 2);
    maxSize = Math.max(Math.abs(sizes[0]), Math.abs(sizes[1]));
    super.drawChart(g, plot);
  }

  protected void drawSet(Graphics g, Rectangle data, int set, double[][] points, double[] xr, double[] yr)
  {
    Color c = getDataSetColor(set);
    // The largest bubble is a tenth of the shorter plot side, at least 4 pixels.
    int dmax = Math.max(4, Math.min(data.width, data.height) / 10);
    for (int j = 0; j < points.length; j++)
    {
      // A point without three numbers is skipped.
      if (points[j].length < 3 || Double.isNaN(points[j][0]) || Double.isNaN(points[j][1]) || Double.isNaN(points[j][2]))
        continue;
      // The diameter grows with the square root of the size, so the area follows it: size 25 with
      // maxSize 100 and dmax 40 gives 20. With a maxSize of 0 every bubble is 4 across.
      int d = (maxSize > 0) ? (int) Math.round(Math.sqrt(Math.abs(points[j][2]) / maxSize) * dmax) : 4;
      d = Math.max(d, 2);
      int x = toX(data, xr, points[j][0]);
      int y = toY(data, yr, points[j][1]);
      g.setColor(c);
      g.fillOval(x - d / 2, y - d / 2, d, d);
      g.setColor(Color.darkGray);
      g.drawOval(x - d / 2, y - d / 2, d, d);
      addActiveLabel(getDataSetName(set) + ": (" + formatValue(points[j][0]) + ", " + formatValue(points[j][1]) + ", "
                     + formatValue(points[j][2]) + ")", x - d / 2, y - d / 2, d, d, set);
    }
  }
}
