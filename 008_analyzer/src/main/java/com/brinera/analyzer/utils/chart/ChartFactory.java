/*
 * Builds a chart component for a sub-model, choosing its class from the numeric chart type of the
 * sub-model's ChartData; unlisted type codes use DefaultChart. It then gets the chart's NFGraph
 * and, only if that succeeded, calls p() on the graph and draws the chart. Drawing is render when
 * data is available, else showDataHidden when the sub-model is dirty, else showNoData. Exceptions
 * are logged, not thrown.
 */
package com.brinera.analyzer.utils.chart;

import com.brinera.analyzer.gui.chart.AbstractChartModel;
import com.brinera.analyzer.gui.chart.BarChartRenderer;
import com.brinera.analyzer.gui.chart.BoxPlotChart;
import com.brinera.analyzer.gui.chart.ChartBase;
import com.brinera.analyzer.gui.chart.ChartGrid;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.chart.DefaultChart;
import com.brinera.analyzer.gui.chart.GaugeChart;
import com.brinera.analyzer.gui.chart.LineChartRenderer;
import com.brinera.analyzer.gui.chart.LineChartView;
import com.brinera.analyzer.gui.chart.PieChartRenderer;
import com.brinera.analyzer.gui.chart.QuadNoteChart;
import com.brinera.analyzer.utils.general.HYAUtil;

import branorel.pro.common.NFGraph;

public class ChartFactory
{
	/**
	 * Returns null if the constructor threw; if getGraph threw or returned null, returns the chart
	 * as built but not drawn.
	 */
	public static ChartBase createChart(AbstractChartModel subModel)
	{
		NFGraph graph = null;
		ChartBase chart = null;
		boolean success = false;
		
		ChartData model = subModel.getChartModel();

		try 
		{
			switch (model.getChartType())
			{				
				case 1:
					chart = new DefaultChart(model, subModel);
					break;

				case 2:
				case 5:
				case 8:
				case 12:
				case 13:
					chart = new LineChartView(model, subModel);
					break;

				case 3: 
				case 10: 
				case 11:
					// For these three type codes the model's grid-view flag picks ChartGrid
					// instead of PieChartRenderer.
					if (!model.isGridView())
						chart = new PieChartRenderer(model, subModel);
					else
						chart = new ChartGrid(model, subModel);
					
					break;

				case 4:
					chart = new BarChartRenderer(model, subModel);
					break;
					
				case 7: 
					chart = new QuadNoteChart(model, subModel);
					break;
				
				case 14: 
					chart = new LineChartRenderer(model, subModel);
					break;
					
	      case 17:
	        chart = new GaugeChart(model, subModel);
	        break;
					
	      case 23:
	        // These property changes are made on the shared ChartData before BoxPlotChart is
	        // built, and they stay in that model after this method returns.
	        model.setDoubleProperty(2, 0.0);
	        model.setDoubleProperty(1, 0.0);
	        model.setBooleanProperty(3, false);
	        chart = new BoxPlotChart(model, subModel);
	        break;
					
				default:
					chart = new DefaultChart(model, subModel);
					break;
			}

			// success is set before getGraph; if getGraph throws, the catch sets it back to false,
			// so no drawing step runs.
			success = true;
			graph = chart.getGraph();
		}
		catch (Exception e)
		{
			success = false;
			HYAUtil.logException(e);
		}
		
		if (graph != null && success)
		{
			graph.p();
			
			if (chart != null)
			{
				// Available data takes priority over the dirty flag; showNoData is reached only
				// when neither holds.
				if (subModel.isDataAvailable())
					chart.render();
				else if (subModel.isDirty())
					chart.showDataHidden();
				else
					chart.showNoData();
			}
		}
				
		return chart;
	}
}
