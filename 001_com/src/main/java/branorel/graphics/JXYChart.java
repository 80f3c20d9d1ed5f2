/*
 * Plots each data set as (x, y) points joined in their given order, with a y value axis from
 * drawValueAxis and five x values printed under the data area. getPointSets reads DataSet1 onward,
 * getRange turns one coordinate of every point into the table form the inherited range takes, and
 * toX and toY map values linearly into the data rectangle. A point that is missing a coordinate
 * breaks its set's line.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

/**
 * The XY chart graph: each data set ("DataSets", "DataSet1"...) holds (x, y) points, drawn as a
 * line through them on a value axis each way.
 */
public class JXYChart extends JGraph
{
  public JXYChart(JApplet applet)
  {
    super(applet);
  }

  protected double[][][] getPointSets()
  {
    int n = getDataSetCount();
    double[][][] sets = new double[n][][];
    for (int i = 0; i < n; i++)
      sets[i] = getPoints("DataSet" + (i + 1));
    return sets;
  }

  /** The range of coordinate k of every point. */
  protected static double[] getRange(double[][][] sets, int k)
  {
    double[][] v = new double[sets.length][];
    for (int i = 0; i < sets.length; i++)
    {
      v[i] = new double[sets[i].length];
      for (int j = 0; j < sets[i].length; j++)
        v[i][j] = (sets[i][j].length > k) ? sets[i][j][k] : Double.NaN;
    }
    return getRange(v);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][][] sets = getPointSets();
    double[] xr = getRange(sets, 0);
    double[] yr = getRange(sets, 1);
    FontMetrics fm = g.getFontMetrics();
    Rectangle data = drawValueAxis(g, plot, yr[0], yr[1], fm.getHeight() + 4);
    g.setColor(Color.black);
    // The x labels sit at each quarter of the range, so 0 to 100 gives 0, 25, 50, 75 and 100, each
    // centred under its position.
    for (int i = 0; i <= 4; i++)
    {
      String s = formatValue(xr[0] + (xr[1] - xr[0]) * i / 4);
      int x = data.x + data.width * i / 4;
      g.drawString(s, x - fm.stringWidth(s) / 2, data.y + data.height + fm.getAscent() + 2);
    }
    for (int i = 0; i < sets.length; i++)
      drawSet(g, data, i, sets[i], xr, yr);
  }

  protected int toX(Rectangle data, double[] xr, double x)
  {
    return data.x + (int) Math.round((x - xr[0]) / (xr[1] - xr[0]) * data.width);
  }

  protected int toY(Rectangle data, double[] yr, double y)
  {
    // Flipped so that larger values go up: range 0 to 100, height 200 and y 25 give data.y + 150.
    return data.y + data.height - (int) Math.round((y - yr[0]) / (yr[1] - yr[0]) * data.height);
  }

  protected void drawSet(Graphics g, Rectangle data, int set, double[][] points, double[] xr, double[] yr)
  {
    g.setColor(getDataSetColor(set));
    int px = 0, py = 0;
    boolean havePrev = false;
    for (int j = 0; j < points.length; j++)
    {
      // A point with fewer than two coordinates or a NaN starts a new line segment.
      if (points[j].length < 2 || Double.isNaN(points[j][0]) || Double.isNaN(points[j][1]))
      {
        havePrev = false;
        continue;
      }
      int x = toX(data, xr, points[j][0]);
      int y = toY(data, yr, points[j][1]);
      if (havePrev)
        g.drawLine(px, py, x, y);
      g.fillOval(x - 3, y - 3, 6, 6);
      addActiveLabel(getDataSetName(set) + ": (" + formatValue(points[j][0]) + ", " + formatValue(points[j][1]) + ")",
                     x - 3, y - 3, 6, 6, set);
      px = x;
      py = y;
      havePrev = true;
    }
  }
}
