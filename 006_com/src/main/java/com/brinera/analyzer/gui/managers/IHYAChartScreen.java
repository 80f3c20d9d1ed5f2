package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.HYAChartData;

/**
   The Chart Screen interface.

 */

public interface IHYAChartScreen
    extends IHYAViewScreen {

    /**
       Property name for chart data.
     */
    public static final String CHART_DATA ="chartData";
/**
 * Gets the chartData stored in the screen.
 * @return   ChartData object
 */

    public HYAChartData getChartData( );

/**
 * Sets the chart data.
 * @param value   the chart data

 */

    public void setChartData( HYAChartData value );

/**
 * Starts the chart.
 */

    public void startChart( );

/**
 * Stops the chart.
 */

    public void stopChart( );

    /**
     * Refresh view.
     * @return        		    void
     */

    public void refresh( );

}
