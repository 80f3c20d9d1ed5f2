/*
 * Builds an xy line chart in which each point of a series is an (x,y) pair, as in the LineSet1
 * entry of DEFAULT_SETTINGS. createGraph makes the JXYChart for the applet and keeps it in xy.
 * Line set properties pass through getLineSetProps and setLineSetProps, which both switch on
 * compact output and mark each non-null appearance as parenthesized. addAppearance reads the
 * series, appends one appearance and writes it back through that same path.
 */
package branorel.pro.charts.xy;

import javax.swing.JApplet;

import branorel.graphics.JGraph;
import branorel.graphics.JXYChart;
import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetAppearance;

/**
 * The xy chart is a line set chart whose line set properties always use
 * compact output. In this chart, every point in a series is a
 * horizontal (x) and vertical (y) data point pair.
 */
public class XYChart extends branorel.pro.common.lineset.AbstractLineChart {

    /**
     * The graph-specific type.
     */
    protected JXYChart xy = null;

    public XYChart() {
        super();
    }

    public XYChart(javax.swing.JPanel p) {
        super(p);
    }

    /**
     * Default settings.
     */
    protected static String DEFAULT_SETTINGS =
        "ChartType       = XYCHART;"
      + "ChartWidth      = 400;"
      + "ChartHeight     = 300;"
      + "Background      = (white,NONE,4,null,TILE,black);"
      + "Header          = (\"Title\",black,\"SansSerif\",14,0);"
      + "BottomTics      = (\"ON\",black,\"SansSerif\",10,null,null);"
      + "LeftTics        = (\"ON\",black,\"SansSerif\",10,null,null);"
      + "LeftScale       = (null,null,null);"
      + "BottomAxisTitle = (\"Periods\",black,\"SansSerif\",10,0);"
      + "LineSets        = (\"Server #1\",xa76100);"
      + "LineSymbol      = (NONE,0,FILLED,null,0,null);"
      + "LineStyle       = (SOLID,3,xa76100,null);"
      + "LineSet1        = (5,10),(7,221),(4,18),(22,25),(54,22),(88,14);"
      + "LineAxis        = (BOTTOM,LEFT);"
      + "BottomTicLayout = (AUTO,1,1);"
      + "BottomFormat    = (INTEGER,\"%s\",null,null);"
      + "GridLine        = (BOTH,SOLID,1);"
      + "Grid            = (gainsboro,xc6c6c2,grey,null,TILE);"
      + "AntiAlias       = \"ON\";"
      + "RightTitleBox   = (,NONE,2,,TILE,);"
      + "RightTitle      = (\" \",black,\"SansSerif\",12,0);"

    ;

    protected void setChartType() {
        chartType = "XYCHART";
    }

    protected JGraph createGraph(JApplet applet) {
        // Keeps the typed graph so it stays reachable after it is returned; xy stays null until
        // createGraph runs.
        xy = new JXYChart(applet);
        return xy;
    }

    public int getType() { return 9; }

    public String getDefaultData() { return DEFAULT_SETTINGS; }
    /**
     * Goes through getLineSetProps and setLineSetProps rather than the superclass, so the new
     * appearance also gets compact output and parentheses.
     */
    public void addAppearance(LineSetAppearance lsa) {
        LineSeries ls = getLineSetProps();
        ls.addItem(lsa);
        try {
            setLineSetProps(ls);
        }
        catch (branorel.util.ChartException e) {
        }
    }

    /**
     * The xy chart always outputs compact line set properties.
     */
    public void setLineSetProps(LineSeries ls) throws branorel.util.ChartException {
        // A null series has no items to mark, so it goes to the superclass unchanged.
        if (ls == null) {
            super.setLineSetProps(ls);
            return;
        }

        ls.setCompactOutput(true);
        // Each item is set to be written in parentheses; null entries are skipped.
        for (int i = 0; i < ls.count(); ++i) {
            LineSetAppearance lsa = (LineSetAppearance) ls.getItem(i);
            if (lsa != null)
                lsa.setParenthesized(true);
        }
        super.setLineSetProps(ls);
    }

    /**
     * Returns the line set properties.
     *
     * @return the current line set properties
     */
    public LineSeries getLineSetProps() {

        // The same marking is applied on every read, so callers always receive a series with the
        // flags already set.
        LineSeries ls = super.getLineSetProps();
        ls.setCompactOutput(true);
        for (int i = 0; i < ls.count(); ++i) {
            LineSetAppearance lsa = (LineSetAppearance) ls.getItem(i);
            if (lsa != null)
                lsa.setParenthesized(true);
        }
        return ls;
    }
}
