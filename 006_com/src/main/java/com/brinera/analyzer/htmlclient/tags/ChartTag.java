package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.chart.HYAAbstractDataChartModel;
import com.brinera.analyzer.gui.chart.HYABaseChartModel;
import com.brinera.analyzer.gui.chart.HYAMultiPieChartModel;
import com.brinera.analyzer.gui.managers.HYAmChartScreen;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.chart.HYAChartFactory;
import com.brinera.analyzer.utils.general.HYAURLEncoder;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import branorel.pro.common.NFGraph;
import branorel.pro.common.NFImageGeneration;
import branorel.pro.util.NFImageMapCreator;
import branorel.pro.util.NFServerGeneratedImage;

/**
 * Tag for displaying chart corresponding to the current
 * active view in the HTML application.
 */
public class ChartTag extends HYAHTMLCustomTag
{
	protected static final String CLOSE_TD = "</TD>\n";
	protected static final String CLOSE_TR = "\t</TR>\n";
	
	public ChartTag(HYAHTMLCustomTag parent)
	{
		super(parent);
	}
	
	/**
	 * Create an HTML image tag corresponding to the
	 * chart in the current screen manager. If the current
	 * screen manager does not support charts, an empty string
	 * is returned. Also, if no chart data model can be created
	 * from the screen manager's data model, an empty string is
	 * returned.
	 */
	public String getHTML()
	{
		return getHTML(getCurrentView());
	}
	
	public String getHTML(HYAmViewDisplay display)
	{
		StringBuffer htmlBuffer = new StringBuffer();
		if (display == null || !(display.getScreenManager() instanceof HYAmChartScreen))
			return (htmlBuffer.toString());
			
		HYAAbstractDataChartModel chartDataModel = ((HYAmChartScreen)display.getScreenManager()).getChartDataModel();
		if (chartDataModel == null)	
			return (htmlBuffer.toString());
			
		HYABaseChartModel chartModel = HYAChartFactory.createChart(chartDataModel);
		
		// handle multi-pie
		boolean isMultiPie = chartModel instanceof HYAMultiPieChartModel;
		if (isMultiPie)
		{
			Vector grids = ((HYAMultiPieChartModel)chartModel).getGraphs();
			NFGraph header = ((HYAMultiPieChartModel)chartModel).getHeaderGraph();
			
			if (grids == null || grids.size() == 0)
				return (htmlBuffer.toString());
				
			htmlBuffer.append(doPiesTable(grids, header, display));
			
			// cleanup and return
			header = null;
			grids = null;
			NFGraph graph = chartModel.getGraph();
			if (graph != null)
			{
				graph.stop();
				graph = null;
			}
		}
		else
		{
			NFGraph graph = chartModel.getGraph();
			if (graph == null)
				return (htmlBuffer.toString());
				
			htmlBuffer.append(doChartHTML(graph, display.getBounds().width, display.getBounds().height, display));
			
			// cleanup and return
			graph.stop();
			graph = null;
		}
		
		// dispose of everything else, just to be on the safe side
		chartModel = null;
		return (htmlBuffer.toString());
	}
	
	/*
	 * Multipie display functions
	 */
	private String doPiesTable(Vector grids, NFGraph header, HYAmViewDisplay display)
	{
		StringBuffer htmlBuffer = new StringBuffer();
		int width = display.getBounds().width;
		int height = display.getBounds().height;
		
		int tdWidth = width;
		int trHeight = height;
		int numRows = 0;
		int numCols = 0;
		
		// compute the width and height for
		// the html images depending on the
		// number of plots in the 2d array
		numRows = grids.size();
		if (header != null)
			numRows++;
		
		if (numRows > 0)
			numCols = ((java.util.List)grids.get(0)).size();
		
		if (numCols > 0 && numRows > 0)
		{
			tdWidth = tdWidth / numCols;
			trHeight = trHeight / numRows;
		}
		
		// start the html table for the grids
		if (header != null)
		{
			htmlBuffer.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"0\" BORDER=\"0\">\n");
			
			Vector gridVector = new Vector();
			gridVector.add(header);
			
			htmlBuffer.append(doPieTR(gridVector, width, (trHeight / 2), display));
			
			htmlBuffer.append("</TABLE>\n");
		}
		
		htmlBuffer.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"0\" BORDER=\"0\">\n");
		
		// set up the rows of the grid 2d array
		for (int row = 0; row < grids.size(); row++)
			htmlBuffer.append(doPieTR((java.util.List)grids.get(row), tdWidth, trHeight, display));
			
		
		htmlBuffer.append("</TABLE>\n");	
		return (htmlBuffer.toString());
	}
	
	private String doPieTR(java.util.List grids, int tdWidth, int trHeight, HYAmViewDisplay display)
	{
		StringBuffer htmlBuffer = new StringBuffer();
		htmlBuffer.append("\n\t<TR>\n");
		// set up the columns for the current 2d row
		for (int col = 0; col < grids.size(); col++)
			htmlBuffer.append(doPieTD((NFGraph)grids.get(col), tdWidth, trHeight, display));
			
		htmlBuffer.append(CLOSE_TR);
		return (htmlBuffer.toString());
	}
	
	private String doPieTD(NFGraph pie, int width, int height, HYAmViewDisplay display)
	{
		StringBuffer htmlBuffer = new StringBuffer();
		htmlBuffer.append("\t\t<TD ").append(" NOWRAP>");
		htmlBuffer.append(doChartHTML(pie, width, height, display));
		pie.stop();
		htmlBuffer.append(CLOSE_TD);
		return (htmlBuffer.toString());
	}
	
	// creates an html image tag for the chart
	private String doChartHTML(NFGraph graph, int width, int height, HYAmViewDisplay display)
	{
		graph.setSize(width, height);
		StringBuffer htmlBuffer = new StringBuffer();
		try
		{
			NFServerGeneratedImage generatedImage =
				NFImageGeneration.getServerGeneratedImage(graph, "image/png", "", true);
			String uniqueID = generatedImage.getUniqueID();
			
			htmlBuffer.append(HYAHTMLImage.getHTML((HttpServletResponse)pageContext.getResponse(), getContext(), 
				generatedImage, width, height, null, uniqueID));
				
			// append image map
			NFServerGeneratedImage.MapElement[] elements = generatedImage.getMap();
			NFServerGeneratedImage.MapElement[] htmlElements = new NFServerGeneratedImage.MapElement[elements.length];
			for (int i = 0; i < elements.length; i++)
			{
				NFServerGeneratedImage.MapElement element = elements[i];
				
				String alt = null;
				if (element.getTarget() != null)
				{
					String target = new StringTokenizer(element.getTarget(), ":").nextToken();
					HYAOLAPMember member = new HYAOLAPMember();
					member.objectFromXML(target);

					String viewName = display.getName();
					String dimName = HYAURLEncoder.encodeWithBase64(member.getDimName());
					String memNameEnc = HYAURLEncoder.encodeWithBase64(member.getName());
					alt = "\"\" title=\"" + element.getLabel() + "\" onclick=\"return memClick('"
						+ viewName + "', '" + dimName+ "', '" +  memNameEnc + "');\"";
				}
				else
					alt = "\"\" title=\"" + element.getLabel() + "\"";
					
				htmlElements[i] = new NFServerGeneratedImage.MapElement(element.getLabel(), element.getURL(),
					alt, element.getElement());
			}
			
			htmlBuffer.append(NFImageMapCreator.createImageMap(htmlElements, uniqueID, null, null, null));
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
		
		return (htmlBuffer.toString());
	}
}
