/*
 * Draws each data set as a line through evenly spaced category slots, using the bar chart's value
 * range, value axis and category labels. drawChart reserves a text line plus 4 pixels under the
 * axis for the category labels, and drawLines then plots each set in its own color and adds an
 * active label for each point.
 */
package branorel.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

/**
 * The line chart graph: one line per data set ("DataSets", "DataSet1"...) through its values,
 * one point per category, with a marker at each point.
 */
public class JLineChart extends JBarchart
{
  public JLineChart(JApplet applet)
  {
    super(applet);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][] values = getValues();
    String[] labels = getCategoryLabels();
    int categories = getCategoryCount(values, labels);
    double[] range = getRange(values);
    FontMetrics fm = g.getFontMetrics();
    Rectangle data = drawValueAxis(g, plot, range[0], range[1], fm.getHeight() + 4);
    drawLines(g, data, values, labels, categories, range);
    drawCategoryLabels(g, data, labels, categories);
  }

  protected void drawLines(Graphics g, Rectangle data, double[][] values, String[] labels, int categories, double[] range)
  {
    if (categories == 0)
      return;
    // Each category gets an equal slot with its point in the middle: width 400 and 4 categories
    // give slot 100, so point 1 lands at data.x + 150.
    double slot = (double) data.width / categories;
    for (int i = 0; i < values.length; i++)
    {
      g.setColor(getDataSetColor(i));
      int px = 0, py = 0;
      boolean havePrev = false;
      for (int j = 0; j < values[i].length; j++)
      {
        // A missing value breaks the line, so the next point starts a new segment.
        if (Double.isNaN(values[i][j]))
        {
          havePrev = false;
          continue;
        }
        int x = data.x + (int) (slot * j + slot / 2);
        int y = toY(data, range, values[i][j]);
        if (havePrev)
          g.drawLine(px, py, x, y);
        g.fillRect(x - 3, y - 3, 6, 6);
        // Points beyond the labels show their 1-based index, so j 4 gives "5".
        String label = (j < labels.length) ? labels[j] : String.valueOf(j + 1);
        addActiveLabel(getDataSetName(i) + ", " + label + ": " + formatValue(values[i][j]), x - 3, y - 3, 6, 6, i);
        px = x;
        py = y;
        havePrev = true;
      }
    }
  }
}
