/*
 * Builds a bubble chart from the data model's grid, where each row is a series and columns are
 * read in (x, y) pairs. The bubble size comes from either a constant or a flat z array on the 3D
 * bubble model. updateGraph drives the work in a fixed order: addData creates one bubble set per
 * visible series, then addSeriesProperties styles those same sets by position, and then axes, plot
 * color and grids follow. addSeriesProperties only works because it repeats the visibility filter
 * and the 50-series cap used by addData. Traffic-light settings on the 3D model can color bubble
 * outlines and add legend entries.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import branorel.pro.charts.bubble.NFBubbleScale;
import branorel.pro.charts.bubble.NFBubbleSet;
import branorel.pro.charts.bubble.NFBubblechart;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFFillPattern;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.NFLineSetSymbol;
import branorel.pro.common.rectangular.NFGrid;

public class HYABubbleChartModel extends HYABaseChartModel {

	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

	NFBubblechart mBubbleGraph = null;

	public HYABubbleChartModel(HYAChartData chartData) {
		super(new NFBubblechart(), chartData);
		mBubbleGraph = (NFBubblechart) mGraph;
	}

	public HYABubbleChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
		this(chartData);
		setModel(model);
	}

	/**
	 * Appends one NFBubbleSet per visible row to the graph's live series vector, then passes that
	 * vector back to the graph. The z values for all rows are read from one shared counter,
	 * zcount, so the z array is consumed in row-then-pair order.
	 */
	public void addData() {
		HYA3DBubbleChartModel threeDModel = null;
		int zcount = 0;
		if (getModel() instanceof HYA3DBubbleChartModel) {
			threeDModel = (HYA3DBubbleChartModel) getModel();
		}
		int serCount = 0;
		NFVector Dataset = mBubbleGraph.getBubbleSeries();
		// The pre-increment cap means the 51st visible row ends the loop, so at most 50 sets are
		// added.
		for (int rowIndex = 0; rowIndex < getModel().mData.length; rowIndex++) {
			if (!mChartData.isSeriesVisible(rowIndex))
				continue;
			// at most 50 series are charted
			if (++serCount > 50)
				break;

			NFBubbleSet set = new NFBubbleSet();
			// Each pass reads two cells because colIndex is also advanced at the y read. Columns
			// 0,1 form the first bubble, columns 2,3 the second, and so on.
			for (int colIndex = 0; colIndex < getModel().mData[rowIndex].length; colIndex++) {
				// x-axis
				HYAOLAPDataCell data = getModel().getDataCell(rowIndex, colIndex);
				Double dataValue = HYAAbstractDataChartModel.isValidDoubleValue(data) ? new Double(getModel()
						.interpretScaleUnits(2, 
								HYAAbstractDataChartModel.getCellValue(data))) : null;

				data = getModel().getDataCell(rowIndex, ++colIndex);
				// y-axis
				Double dataY = HYAAbstractDataChartModel.isValidDoubleValue(data) ? new Double(getModel()
						.interpretScaleUnits(1, HYAAbstractDataChartModel
								.getCellValue(data))) : null;
				// z-axis
				double zValued = -1;
				HYAOLAPDataCell zData;
				if (mChartData.isBubbleZOriginConstant())
					zValued = mChartData.getBubbleZNum();
				else {
					zData = (HYAOLAPDataCell) threeDModel.getBubbleZData()[zcount++];
					if (HYAAbstractDataChartModel.isValidDoubleValue(zData))
						zValued = Math.abs(HYAAbstractDataChartModel.getCellValue(zData).doubleValue());
				}
				Double zDouble = zValued == -1 ? null : new Double(zValued);
				set.addElement(dataValue, dataY, zDouble);
			}
			Dataset.addElement(set);
		}

		try {
			mBubbleGraph.setBubbleSeries(mBubbleGraph.getBubbleSeries());
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	/**
	 * This must run after addData. It walks rows with the same visibility filter and cap, so index
	 * points to the set that addData built for row i.
	 */
	public void addSeriesProperties() {
		int serCount = 0, index = 0;
		NFVector Dataset = mBubbleGraph.getBubbleSeries();
		for (int i = 0; i < getModel().mData.length; i++) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			if (++serCount > 50)
				break;
			NFBubbleSet set = (NFBubbleSet) Dataset.elementAt(index++);
			setSeriesProperties(i, set);
			getModel().setSeriesActiveLabels(i, set);
		}
		try {
			mBubbleGraph.setBubbleSeries(mBubbleGraph.getBubbleSeries());
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	/**
	 * Maps the set to an axis, with 0 when the series is on Y2 and 1 otherwise, and copies legend
	 * name, colors, fill pattern and symbol from the chart settings. It then attaches a z scale
	 * that sizes the bubbles.
	 */
	public void setSeriesProperties(int rowIndex, NFBubbleSet set) {
		int axis = mChartData.isSeriesAxisY2(rowIndex) ? 0 : 1; 
		NFAxisMap axismap = new NFAxisMap(3, axis);
		set.setAxisMap(axismap);
		set.setLegendName(getModel().mSeriesLegend[rowIndex]);
		set.setFillColor(mChartData.getSeriesColor(rowIndex));
		set.setColor(mChartData.getSeriesColor(rowIndex));
		NFFillPattern f = getPattern(mChartData.getSeriesFill(rowIndex));
		if (f != null)
			set.setFillPattern(f);
		setSymbolProperties(set, rowIndex);

		// watch out for zero range in z-axis
		int bszmin = mChartData.getBubbleScaleMin();
		int bszmax = mChartData.getBubbleScaleMax();

		// An equal min and max would give the z scale no range. For example, min 5 and max 5
		// becomes 5 to 6.
		if (bszmin == bszmax)
			bszmax += 1;

		NFBubbleScale scale = new NFBubbleScale();
		scale.setMin(bszmin);
		scale.setMax(bszmax);
		scale.setScaleType(mChartData.getBubbleScaleParam());
		if (mChartData.isBubblePointsShowing())
			scale.setPointColor(mChartData.getBubblePointColor());
		set.setZScale(scale);
		set.setBubbleMaxSize(mChartData.getBubbleMaxSize());
	}

	/**
	 * Style 2 is the default. The symbol is attached to the set only when bubble borders are
	 * shown, and in that case it switches to style 3 with an outline.
	 */
	private void setSymbolProperties(NFBubbleSet set, int rowIndex) {
		NFLineSetSymbol symScheme = new NFLineSetSymbol();
		symScheme.setStyle(2);
		symScheme.setType(getMarkerType(rowIndex, mChartData.getBubbleMarkerStyle()));
		if (mChartData.isBubbleBorderShowing()) {
			// filled with outline
			symScheme.setStyle(3);
			// Here the model is assumed to be a HYA3DBubbleChartModel.
			HYA3DBubbleChartModel threeDmodel = (HYA3DBubbleChartModel) getModel();

			// set using traffic lights
			if (mChartData.isBubbleUsingTrafficLights() && threeDmodel.getLight() != null) {
				HYAOLAPDataCell cell = null;
				// The outline color is taken from the traffic-light cell for this row on the
				// current page. Any exception leaves cell null, so the configured border color is
				// used instead.
				try {
					if (threeDmodel.getLight().getApplyToTupleForPage(threeDmodel.getPage()) != null)
						cell = (threeDmodel.getLight().getApplyToTupleForPage(threeDmodel.getPage())).getData().getDataCell(rowIndex);
				} catch (Exception e) {
					cell = null;
				}
				if (cell != null) {
					// bgCOLOR holds an integer RGB as text. When the property is absent, the RGB
					// of black is used.
					symScheme.setOutlineColor(new Color(Integer.parseInt(cell.getCell().getProperty("bgCOLOR", String.valueOf(Color.black.getRGB())))));
				} else
					symScheme.setOutlineColor(mChartData.getBubbleBorderColor());
			} else {
				symScheme.setOutlineColor(mChartData.getBubbleBorderColor());
			}
			symScheme.setOutlineWidth(mChartData.getBubbleBorderWidth());
			set.setSymbol(symScheme);
		}
	}

	public void addPlotColor() {
		if (!mChartData.isBackImaged()) {
			NFGrid g = getPlotColor();
			mBubbleGraph.addGrid(g);
		}
	}

	public void addGridFormat(int axis) {
		NFGrid grid = getGridFormat(axis);
		if (grid != null) {
			mBubbleGraph.addGrid(grid);
		}
	}

	/**
	 * The right axis (Y2) is attached only when axis 3 is visible.
	 */
	public void addAxes() {
		mBubbleGraph.setBottomAxis(mX);
		mBubbleGraph.setLeftAxis(mY);
		if (mChartData.isAxisVisible(3))
			mBubbleGraph.setRightAxis(mY2);
	}

	/**
	 * After the base legend items, traffic-light legends add a blank spacer item with a zero-size
	 * symbol. One line-style item per set point follows.
	 */
	public void addLegendItems(NFLegend legend) {
		if (!mChartData.isLegendVisible()) {
			return;
		}
		
		super.addLegendItems(legend);
		NFVector legendItems = legend.getLegendItems();
		
		if(mChartData.isBubbleUsingTrafficLights() && mChartData.showBubbleTLLegend()
				&& ((HYA3DBubbleChartModel) getModel()).getLight() != null) {
			NFLegendItem defaultItem = new NFLegendItem();
			defaultItem.setText("  \n  ");
			defaultItem.setFillColor(mChartData.getLegendBGColor());
			defaultItem.setSymbolStyle(2);
			defaultItem.setSymbolSize(0);
			defaultItem.setSymbolType(0);
			legendItems.addElement(defaultItem);
			
			HYA3DBubbleChartModel threeDmodel = (HYA3DBubbleChartModel) getModel();
			LinkedList<HYADTOTrafficLightSetPoint> trafficSetPoints = threeDmodel.getLight().getTrafficLightSetPoints();
			int index = trafficSetPoints.size();
			List<String> setPointStrings = threeDmodel.getLight().getSetPointStrings();
			// Set points are added from last to first. setPointStrings must run parallel to the
			// set-point list, because both are read at index j.
			for(int j = index - 1; j >= 0; j--) {
				HYADTOTrafficLightSetPoint trafficLightSetPoint = trafficSetPoints.get(j);
				Color color = new Color(Integer.parseInt(trafficLightSetPoint.getCellProperty()));
				String pointString = (String) setPointStrings.get(j);
				NFLegendItem item = new NFLegendItem();
				item.setText(pointString);
				item.setFillColor(color);
				item.setSymbolSize(0);
				item.setSymbolType(0);
				item.setLineWidth(3);
				item.setLineColor(color);
				item.setLineType(1);
				legendItems.addElement(item);
			}
			
			legend.setLegendItems(legendItems);
			mBubbleGraph.setLegend(legend);
		} else {
			return;
		}
	}

	public void addScrolling() {

	}

	/**
	 * Returns false when there is no graph. The order matters: addSeriesProperties indexes the
	 * sets that addData appended, and axis formats are applied before addAxes attaches the axes.
	 */
	public boolean updateGraph() {
		if (mGraph == null) {
			return false;
		}

		addData();
		addSeriesProperties();
		mDataModel.addAxisFormat(mX, 2, true);
		mDataModel.addAxisFormat(mY, 1, true);
		mDataModel.addAxisFormat(mY2, 3, true);
		addMargins();
		addAxes();
		addPlotColor();
		addGridFormat(2);
		addGridFormat(1);
		addGridFormat(3);
		return super.updateGraph();
	}

	/**
	 * These steps are left empty, so they do nothing for bubble charts.
	 */
	public void add3D() {
	}

	public void addBorder() {
	}

	public void addGraphType() {
	}
	
	/**
	 * Builds one note set per visible series that shows values, with one note at each (x, y)
	 * point. Here the 50 cap counts only those series. Every set uses the value-label settings of
	 * series 0.
	 */
	public void addValueLabels() {
		int serCount = 0;
		NFNoteSeries outlineSeries = new NFNoteSeries();
		for (int i = 0; i < getModel().mData.length; i++) {
			if (!mChartData.isSeriesVisible(i))
				continue;
			if (!mChartData.isSeriesShowValues(i))
				continue;
			if (++serCount > 50)
				break;
			NFNoteSet notes = new NFNoteSet();
			
			NFAxisMap axismap = new NFAxisMap(mX, mY);
			notes.setAxisMap(axismap);
			notes.setJustify(4);
			notes.setLabel(getModalLabel(mChartData.getSeriesValueLabel(0)));
			Double curX = null;
			Double curY = null;
			// cells come in (x, y) pairs
			for (int j = 0; j < getModel().mData[i].length;) {
				curX = null;
				curY = null;
				HYAOLAPDataCell data = getModel().getDataCell(i, j++);
				if (HYAAbstractDataChartModel.isValidDoubleValue(data))
					curX = new Double(getModel().interpretScaleUnits(2, HYAAbstractDataChartModel.getCellValue(data).doubleValue()));
				data = getModel().getDataCell(i, j++);
				if (HYAAbstractDataChartModel.isValidDoubleValue(data))
					curY = new Double(getModel().interpretScaleUnits(1, HYAAbstractDataChartModel.getCellValue(data).doubleValue()));

				// A pair with an invalid x or y gets no note, but the loop still moves past both
				// columns.
				if (curX == null || curY == null)
					continue;

				Object args[] = { curX.toString(), curY.toString() };
				String text = MessageFormat.format(res.getString("cpb_QUADHINT"), args);
				
				notes.addNote(new NFNote(text, new NFPoint(curX.doubleValue(), curY.doubleValue())));
			}
			
			outlineSeries.addElement(notes);
		}
	
		try {
			mBubbleGraph.setNoteSeries(outlineSeries);
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}
}
