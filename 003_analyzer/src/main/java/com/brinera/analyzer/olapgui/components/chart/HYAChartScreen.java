package com.brinera.analyzer.olapgui.components.chart;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.olapgui.components.HYAViewScreen;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import branorel.chart.JChart;
import branorel.graphics.NFActiveLabel;
import branorel.graphics.NFDwellObserver;

/**
 * Chart view of a data source. The chart is built by HYAChartManager from the chart settings and
 * the data of the current page, and rebuilt on every refresh. The screen watches the chart's
 * active labels: the pointer becomes a hand over one.
 */
public class HYAChartScreen extends HYAViewScreen implements NFDwellObserver, MouseMotionListener
{
    private HYAChartData    mChartData;
    private transient JChart mChart = null;
    private JPanel          mChartPanel = new JPanel(new BorderLayout());

    public HYAChartScreen(HYACSDataSource source, HYAChartData chartData)
    {
        super(source);
        mChartData = chartData;
        add(mChartPanel, BorderLayout.CENTER);
    }

    public HYAChartData getChartData()
    {
        return(mChartData);
    }


    /** The chart settings as XML, stored with the view. */
    public String getProperties()
    {
        return((mChartData != null) ? ((HYAXMLBase)mChartData).objectToXMLString() : super.getProperties());
    }

    /** Drops the old chart and builds a new one from the settings and the current data. */
    public void refresh()
    {
        if (mChart != null)
        {
            mChartPanel.remove(mChart.graph);
            mChart.stop();
            mChart = null;
        }
        if ((getDataSource() != null) && getDataSource().hasData())
        {
            mChart = HYAChartManager.getChart(this, getDataSource(), true, mChartData, getPageManager());
            if ((mChart != null) && (mChart.graph != null))
                mChartPanel.add(mChart.graph, BorderLayout.CENTER);
        }
        super.refresh();
    }

    public void destroy()
    {
        if (mChart != null)
            mChart.stop();
        super.destroy();
    }

    /** The dwell text of the label is left to the graph. */
    public boolean dwellDisplay(boolean vis, NFActiveLabel al)
    {
        setCursor(Cursor.getPredefinedCursor(vis ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        return(false);
    }

    /** A press on a label is left to the graph (it follows the label's link, if any). */
    public boolean dwellPress(Event e, int x, int y, NFActiveLabel al)
    {
        return(false);
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }
}
