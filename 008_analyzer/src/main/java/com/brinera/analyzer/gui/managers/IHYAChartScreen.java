package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.ChartModel;

/**
 * Parent interface for all Chart definition controller.
 *
 */

public interface IHYAChartScreen extends IHYAViewScreen{

    /**
     * refresh is declared again here, next to the chart-specific updateChart and resetChart.
     */
    public abstract ChartModel getChart();

    public abstract void updateChart();

    public abstract void resetChart();

    public abstract void refresh();


}//end IHYAChartScreen
