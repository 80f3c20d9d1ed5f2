package branorel.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JApplet;

/**
 * The combination chart graph: the data sets are drawn as bars and the line sets ("LineSets",
 * "LineSet1"...) as lines over them, on one value axis.
 */
public class JComboChart extends JLineChart
{
  public JComboChart(JApplet applet)
  {
    super(applet);
  }

  protected void drawChart(Graphics g, Rectangle plot)
  {
    double[][] bars = getValues();
    int lineCount = getTuples("LineSets").length;
    double[][] lines = new double[lineCount][];
    for (int i = 0; i < lineCount; i++)
      lines[i] = getDoubles("LineSet" + (i + 1));
    String[] labels = getCategoryLabels();
    int categories = Math.max(getCategoryCount(bars, labels), getCategoryCount(lines, labels));
    double[] barRange = getValueRange(bars, categories);
    double[] lineRange = getRange(lines);
    double[] range = {Math.min(barRange[0], lineRange[0]), Math.max(barRange[1], lineRange[1])};
    FontMetrics fm = g.getFontMetrics();
    Rectangle data = drawValueAxis(g, plot, range[0], range[1], fm.getHeight() + 4);
    drawBars(g, data, bars, labels, categories, range);
    drawLines(g, data, lines, labels, categories, range);
    drawCategoryLabels(g, data, labels, categories);
  }
}
