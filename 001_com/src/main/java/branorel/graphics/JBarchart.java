/*
 * Paints a bar chart from the "DataSets" and "DataSetN" parameters: drawChart reads the values and
 * labels, works out how many categories there are and which value range to show, draws the value
 * axis, then the bars and the category labels. The helpers are protected, so JBoxchart and
 * JComboChart reuse the steps with their own data. In a stacked chart each category keeps separate
 * running totals for positive and negative values, so bars grow up and down from zero.
 */
package branorel.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

/**
 * The bar chart graph: one group of bars per label ("BarLabels"), one bar per data set
 * ("DataSets", "DataSet1"...), side by side, or one on the other when "GraphType" is STACK.
 */
public class JBarchart extends JGraph
{
  public JBarchart(JApplet applet)
  {
    super(applet);
  }

  /** The labels of the categories along the bottom. */
  protected String[] getCategoryLabels()
  {
    String[] labels = getLabels("BarLabels");
    // An empty "BarLabels" falls back to "BottomLabels".
    return (labels.length > 0) ? labels : getLabels("BottomLabels");
  }

  protected boolean isStacked()
  {
    String type = getParam("GraphType");
    return type != null && type.trim().equalsIgnoreCase("STACK");
  }

  protected double[][] getValues()
  {
    int n = getDataSetCount();
    double[][] values = new double[n][];
    for (int i = 0; i < n; i++)
      values[i] = getDataSet(i);
    return values;
  }

  /**
   * The count is the larger of the label count and the longest data set; 3 labels with sets of 2
   * and 5 values give 5 categories, and the last two get no drawn label.
   */
  protected static int getCategoryCount(double[][] values, String[] labels)
  {
    int n = labels.length;
    for (int i = 0; i < values.length; i++)
      n = Math.max(n, values[i].length);
    return n;
  }

  /** For a stacked chart the range is that of the sums of each category. */
  protected double[] getValueRange(double[][] values, int categories)
  {
    if (!isStacked())
      return getRange(values);
    // Row 0 sums the positive values of each category and row 1 the negative ones; values 3, -2
    // and 4 in one category give 7 and -2, so the range holds the tallest stack and the deepest
    // one.
    double[][] sums = new double[2][categories];
    for (int i = 0; i < values.length; i++)
      for (int j = 0; j < values[i].length; j++)
        if (!Double.isNaN(values[i][j]))
          sums[values[i][j] < 0 ? 1 : 0][j] += values[i][j];
    return getRange(sums);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][] values = getValues();
    String[] labels = getCategoryLabels();
    int categories = getCategoryCount(values, labels);
    double[] range = getValueRange(values, categories);
    FontMetrics fm = g.getFontMetrics();
    // The bottom space leaves room for one line of category labels.
    Rectangle data = drawValueAxis(g, plot, range[0], range[1], fm.getHeight() + 4);
    drawBars(g, data, values, labels, categories, range);
    drawCategoryLabels(g, data, labels, categories);
  }

  protected void drawBars(Graphics g, Rectangle data, double[][] values, String[] labels, int categories, double[] range)
  {
    if (categories == 0 || values.length == 0)
      return;
    boolean stacked = isStacked();
    // Each category gets an equal slot and its bars fill 80% of it; a width of 400 with 4
    // categories gives slots of 100, groups of 80, and bars 26 wide for 3 data sets.
    double slot = (double) data.width / categories;
    int groupWidth = (int) (slot * 0.8);
    int barWidth = stacked ? groupWidth : Math.max(1, groupWidth / values.length);
    for (int j = 0; j < categories; j++)
    {
      double up = 0, down = 0;
      // Centers the group in its slot, here data.x + 100 * j + 10.
      int x0 = data.x + (int) (slot * j + (slot - groupWidth) / 2);
      for (int i = 0; i < values.length; i++)
      {
        // A data set shorter than the category count, or a NaN value, leaves a gap.
        if (j >= values[i].length || Double.isNaN(values[i][j]))
          continue;
        double v = values[i][j];
        double from = 0;
        if (stacked)
        {
          // A negative value stacks down from the negative total, a positive one up from the
          // positive total.
          from = (v < 0) ? down : up;
          if (v < 0) down += v; else up += v;
        }
        int yFrom = toY(data, range, from);
        int yTo = toY(data, range, from + v);
        int x = stacked ? x0 : x0 + i * barWidth;
        int y = Math.min(yFrom, yTo);
        // A height of at least 1 keeps zero values visible.
        int h = Math.max(1, Math.abs(yTo - yFrom));
        g.setColor(getDataSetColor(i));
        g.fillRect(x, y, barWidth, h);
        g.setColor(Color.darkGray);
        g.drawRect(x, y, barWidth, h);
        String label = (j < labels.length) ? labels[j] : String.valueOf(j + 1);
        addActiveLabel(getDataSetName(i) + ", " + label + ": " + formatValue(v), x, y, barWidth, h, i);
      }
    }
  }

  /**
   * Maps a value linearly to a pixel row, with higher values further up: range 0..10 and height
   * 200 put 5 at data.y + 100. getRange always returns a max above its min, so the divisor is not
   * zero.
   */
  protected static int toY(Rectangle data, double[] range, double v)
  {
    return data.y + data.height - (int) Math.round((v - range[0]) / (range[1] - range[0]) * data.height);
  }
}
