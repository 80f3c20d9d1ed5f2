/*
 * Builds the chart model that matches the chart type code in a data chart model's HYAChartData. It
 * then starts that model's graph and fills it with data or a no-data marker. An exception while
 * building the model or fetching its graph is logged and drawing is skipped, so the caller may get
 * null or a model whose graph was never started.
 */
package com.brinera.analyzer.utils.chart;

import com.brinera.analyzer.gui.chart.HYAAbstractDataChartModel;
import com.brinera.analyzer.gui.chart.HYABarChartModel;
import com.brinera.analyzer.gui.chart.HYABaseChartModel;
import com.brinera.analyzer.gui.chart.HYABoxChartModel;
import com.brinera.analyzer.gui.chart.HYABubbleChartModel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.chart.HYAComboChartModel;
import com.brinera.analyzer.gui.chart.HYALineChartModel;
import com.brinera.analyzer.gui.chart.HYAMultiPieChartModel;
import com.brinera.analyzer.gui.chart.HYAParetoChartModel;
import com.brinera.analyzer.gui.chart.HYAPieChartModel;
import com.brinera.analyzer.gui.chart.HYAQuadChartModel;
import com.brinera.analyzer.utils.general.HYAUtil;

import branorel.pro.common.NFGraph;

public class HYAChartFactory
{
	//Create the Appropriate Chart based on the Chart Model
	public static HYABaseChartModel createChart( HYAAbstractDataChartModel chartModel )
	{
		HYABaseChartModel hcmChart = null;

		NFGraph objGraph = null;

		boolean bDraw = true;

		HYAChartData chartData = chartModel.getChartData();
		int iChartType = chartData.getChartType();

		try
		{
			//Create chart based on the chart type...
			switch ( iChartType )
			{
				case 1:
					hcmChart = new HYABarChartModel( chartData, chartModel );
					break;

				case 2:
				case 5:
				case 8:
				case 12:
				case 13:
					hcmChart = new HYALineChartModel( chartData, chartModel );
					break;

				case 3:
				case 10:
				case 11:
					// For these three codes, the data's multi-pie flag chooses between the
					// multi-pie and single-pie models.
					if (chartData.isMultiPie())
						hcmChart = new HYAMultiPieChartModel( chartData,chartModel);
					else
						hcmChart = new HYAPieChartModel( chartData, chartModel );
					break;

				case 4:
					hcmChart = new HYAQuadChartModel(chartData, chartModel);
					break;

				case 7:
					hcmChart = new HYAComboChartModel( chartData, chartModel );
					break;

				case 14:
					hcmChart = new HYAParetoChartModel( chartData, chartModel );
					break;

				case 17:
					hcmChart = new HYABubbleChartModel( chartData, chartModel );
					break;

				case 23:
					// These settings change the shared chart data and are applied before the box
					// model is built from it. Axes 2 and 1 get a scale unit of 0.0, and axis 3 is
					// hidden.
					chartData.setAxisScaleUnit(2, 0.0);
					chartData.setAxisScaleUnit(1, 0.0);
					chartData.setAxisVisible(3,false);
					hcmChart = new HYABoxChartModel( chartData, chartModel );
					break;

				default:
					// Any code not listed, such as 0, 6 or 9, falls back to the bar model used for
					// code 1.
					hcmChart = new HYABarChartModel( chartData, chartModel );
					break;
			} //end switch

			bDraw = true;
			objGraph = hcmChart.getGraph();
		}
		catch ( Exception e )
		{
			bDraw = false;
			HYAUtil.logException( e );
		}

		//Check if graph should be drawn
		if ( objGraph != null && bDraw )
		{
			objGraph.start(); //Start the branoRel Drawing Engine...

			if ( hcmChart != null )
			{
				// The graph must already be started before either call below draws into it.
				if ( chartModel.hasData() ) //Graph has data to display
					hcmChart.updateGraph();
				else //Graph has NO data to display
					hcmChart.addNoDataAvailable();
			}
		}

		return hcmChart;
	}
}
