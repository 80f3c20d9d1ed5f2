package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;

import branorel.pro.charts.box.BoxSeriesItem;
import branorel.pro.charts.box.BoxChart;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.rectangular.AxisAppearance;

/**
 * Main class to convert HYAChartData into box plot.
 */
public class HYABoxChartModel extends HYABaseChartModel
{
    /**
     * This refers to the same object as mGraph, kept as a box chart so its box-specific methods
     * can be called without casts.
     */
    BoxChart mBoxGraph = null;

    public HYABoxChartModel(HYAChartData chartData)
    {
        super(new BoxChart(), chartData);

        mBoxGraph = (BoxChart) mGraph;
    }

    /**
     * Create HYABoxChartModel object for conversion of HYAChartData
     * into actual chart to draw on the client side and update it with data.
     * @param chartData HYAChartData object to use for conversion of HYAChartData.
     * @param model HYAAbstractDataChartModel object with chart data.
     */
    public HYABoxChartModel(HYAChartData chartData, HYAAbstractDataChartModel model)
    {
        this(chartData);

        setModel(model);
    }

    // *****************************************************
    // abstract methods implementation

    /**
     * Add data to the chart.
     */
    public void addData()
    {
        BoxSeriesItem dstSet;
        HYAOLAPDataCell cell;
        int axis, visSer = 0;

        for (int i = 0; i < getModel().mData.length; i++)
        {
            if (!mChartData.isSeriesVisible(i))
                continue;

			// The 50 visible-series limit matches addSeriesProperties and the legend.
			if (++visSer > 50)
				break;

            // axis where data are drawn
            axis = mChartData.isSeriesAxisY2(i) ? 3 : 1;

            dstSet = new BoxSeriesItem(
                        getModel().mSeriesLegend[i],
                        mChartData.getSeriesColor(i));

            for (int j = 0; j < getModel().mData[i].length; j++)
            {
                cell = getModel().getDataCell(i, j);
                if (HYAAbstractDataChartModel.isValidDoubleValue(cell))
                {
                    dstSet.addItem(getModel().interpretScaleUnits(axis, HYAAbstractDataChartModel.getCellValue(cell).doubleValue()));
                }
                else
                {
                    // Invalid cells are added as 0.0, so each set keeps one entry per value in its
                    // data row.
                    dstSet.addItem(new Double(0.0));
                }
            }
            mBoxGraph.addItem(dstSet);
        }
    }

    /**
     * Add specific for graph type properties.
     */
    public void addGraphType()
    {
        mBoxGraph.setSummaryMode(false);
    }

    /**
     * Add different properties to the series.
     */
    public void addSeriesProperties()
    {
        int visSer = 0;
        int boxSeries = 0;

        // This must run after addData, which creates the box sets this loop reads back.
        for (int i = 0; i < getModel().mData.length; i++)
        {
            if (!mChartData.isSeriesVisible(i))
            {
                continue;
            }

            if (++visSer > 50)
            	break;

            setSeriesProperties(i, (BoxSeriesItem) (mBoxGraph.getSeries().getItem(boxSeries++)));
        }

        try
        {
            // The edited series are passed back through the setter. A failure here is only logged,
            // so the update continues.
            mBoxGraph.setSeries(mBoxGraph.getSeries());
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }

    public void setSeriesProperties(int s, BoxSeriesItem mSet)
    {
        mSet.insertAxis(mX);
        mSet.addAxis(mY);

        mSet.setColor(mChartData.getSeriesColor(s));

        NFFillPattern fillPattern = getPattern(mChartData.getSeriesFill(s));

        if (fillPattern != null)
            mSet.setFillPattern(fillPattern);
    }

    public void add3D()
    {}

    /**
     * Add labels to the chart such values above the bars, etc.
     */
    public void addValueLabels()
    {}

    public void addValuesActiveLabels()
    {}

    /**
     * Add axes to the Branorel graph.
     */
    public void addAxes()
    {
        mBoxGraph.setBottomAxis(mX);

        mBoxGraph.setLeftAxis(mY);
    }

    /**
     * Add plot background color unless the background is an image.
     */
    public void addPlotColor()
    {
        // When the background is an image, no plot-colour grid is added, so the image stays
        // visible.
        if (!mChartData.isBackImaged())
            mBoxGraph.addAppearance(getPlotColor());
    }

    /**
     * Add grid format to Branorel graph.
     * @param axis current axis to add grid for
     */
    public void addGridFormat(int axis)
    {
        AxisAppearance grid = getGridFormat(axis);

        if (grid != null)
            mBoxGraph.addAppearance(grid);
    }

    /**
     * Add border to chart.
     */
    public void addBorder()
    {}

    /**
     * Add outlier color to chart.
     */
    public void addOutlierColor()
    {
        mBoxGraph.setOutlierColor(Color.yellow);
    }

    /**
     * Add median color to chart.
     */
    public void addMedianColor()
    {
        mBoxGraph.setMedianColor(Color.blue);
    }

    // *****************************************************
    // common methods

    public boolean updateGraph()
    {
        if (mGraph == null)
            return false;

        if (getModel() == null)
            return false;

        addData();
        addSeriesProperties();
        // The plot-colour grid is added before the axis grids.
        addPlotColor();

        addGridFormat(2);
        addGridFormat(1);

        // The grids added above are passed back through the setter so the graph uses them.
        mBoxGraph.setAxisList(mBoxGraph.getAxisList());

        // The flag differs between the X and Y axis formats.
        getModel().addAxisFormat(mX, 2, true);

        getModel().addAxisFormat(mY, 1, false);

        addOutlierColor();
        addMedianColor();

        addMargins();
        addAxes();

        // The base update runs the shared steps and ends with the single sendUpdate. It repeats
        // the null checks above.
        return super.updateGraph();
    }

}
