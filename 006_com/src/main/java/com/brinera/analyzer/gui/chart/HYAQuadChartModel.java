/*
 * Plots each visible series of the data model as a 2D XY line set, reading each row's cells in
 * pairs of x then y. x values are scaled with scale index 2 and y values with index 1. updateGraph
 * builds the points and then gives the axes matching formats: mX uses 2, mY uses 1 and mY2 uses 3.
 * addValueLabels adds a note with both values at each point whose x and y are both valid, only for
 * series that are visible, line-like and set to show values. Each pass stops at 50 series.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import branorel.pro.charts.xy.NFXYchart;
import branorel.pro.common.NFAxisMap;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFNote;
import branorel.pro.common.NFNoteSeries;
import branorel.pro.common.NFNoteSet;
import branorel.pro.common.NFPoint;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.NFLineSeries;
import branorel.pro.common.lineset.NFLineSet;

public class HYAQuadChartModel
	extends HYAAbstractLineChartModel {
	static ResourceBundle res = HYAResourceFactory.getBundle(
		"com.brinera.analyzer.usersession_base.AnalyzerStrings");
	NFXYchart mXYGraph;

	public HYAQuadChartModel(HYAChartData chartdata) {
		super(new NFXYchart(), chartdata);
		mXYGraph = (NFXYchart) null;
		mXYGraph = (NFXYchart) mGraph;
	}

	public HYAQuadChartModel(HYAChartData chartdata,
								HYAAbstractDataChartModel model) {
		this(chartdata);
		setModel(model);
	}

	public void addData() {
		HYAAbstractDataChartModel daochartmodel = getModel();
		NFLineSeries nflineseries = new NFLineSeries();
		nflineseries.set2D(true);
		// k counts only the visible series; reaching the 51st ends the loop, so at most 50 line
		// sets are added.
		int k = 0;
		for (int i = 0; i < daochartmodel.mData.length; i++) {
			if (mChartData.isSeriesVisible(i)) {
				if (++k > 50) {
					break;
				}
				NFLineSet nflineset = new NFLineSet();
				// cells come in pairs: x value followed by y value
				for (int j = 0; j <
					 daochartmodel.mData[i].length;
					 j++) {
					Object obj = null;
					HYAOLAPDataCell daolapdatacell = daochartmodel.getDataCell(
						i, j);
					if (HYAAbstractDataChartModel.isValidDoubleValue(
						daolapdatacell)) {
						double d = daochartmodel.interpretScaleUnits(2,
							HYAAbstractDataChartModel.getCellValue(daolapdatacell)
							.doubleValue());
						obj = new Double(d);
					}
					// The pre-increment together with the loop's j++ moves two cells per point:
					// cells 0 and 1 make the first point, cells 2 and 3 the second.
					daolapdatacell = daochartmodel.getDataCell(i, ++j);
					if (HYAAbstractDataChartModel.isValidDoubleValue(
						daolapdatacell)) {
						double d1 = daochartmodel.interpretScaleUnits(1,
							HYAAbstractDataChartModel.getCellValue(daolapdatacell)
							.doubleValue());
						Double double1 = new Double(d1);
						// An invalid x still adds a point, with a null x; an invalid y adds the
						// point with a null y.
						nflineset.addElement(obj, double1);
					}
					else {
						nflineset.addElement(obj, null);
					}
				}

				( (NFVector) nflineseries).addElement(nflineset);
			}
		}

		try {
			mXYGraph.setLineSeries(nflineseries);
		}
		catch (Exception exception) {
			// Here the chart's exceptions are logged rather than dropped.
			HYAUtil.logException(exception);
		}
	}

	/**
	 * Does nothing, so this chart gets no z-axis labels.
	 */
	public void addZAxisLabels() {}

	public void addValueLabels() {
		HYAAbstractDataChartModel daochartmodel = getModel();
		int k = 0;
		NFNoteSeries nfnoteseries = new NFNoteSeries();
		for (int i = 0; i < daochartmodel.mData.length; i++) {
			if (mChartData.isSeriesVisible(i)) {

				if (!HYAChartData.isLineLike(mChartData.getSeriesType(i)))
					continue;

				if (!mChartData.isSeriesShowValues(i))
					continue;

				// k counts only series that passed the visible, line-like and show-values checks,
				// so up to 50 such series get notes.
				if (++k > 50) {
					break;
				}
				NFNoteSet nfnoteset = new NFNoteSet();
				nfnoteset.setAxisMap(new NFAxisMap(mX, mY));
				nfnoteset.setJustify(2);
				nfnoteset.setLabel(getModalLabel(mChartData.
					getSeriesValueLabel(i)));
				// The x value is scaled with index 2, as for the plotted points.
				int indexm = 2;
				for (int j = 0; j <
					 daochartmodel.mData[i].length;
					 j++) {
					Double double1 = null;
					Double double2 = null;
					Object obj = null;
					HYAOLAPDataCell daolapdatacell = daochartmodel.getDataCell(
						i, j);
					if (HYAAbstractDataChartModel.isValidDoubleValue(
						daolapdatacell)) {
						double d = daochartmodel.interpretScaleUnits(indexm,
							HYAAbstractDataChartModel.getCellValue(daolapdatacell)
							.doubleValue());
						double1 = new Double(d);
					}
					daolapdatacell = daochartmodel.getDataCell(i, ++j);
					if (HYAAbstractDataChartModel.isValidDoubleValue(
						daolapdatacell)) {
						double d1 = daochartmodel.interpretScaleUnits(1,
							HYAAbstractDataChartModel.getCellValue(daolapdatacell)
							.doubleValue());
						double2 = new Double(d1);
					}
					// A note needs both values; for x 3.0 and y 5.0, cpb_QUADHINT is filled with
					// "3.0" and "5.0" from Double.toString and placed at point (3.0, 5.0).
					if (double1 != null && double2 != null) {
						String s = MessageFormat.format(HYAQuadChartModel.res.
							getString("cpb_QUADHINT"), double1.toString(),
												double2.toString());
						nfnoteset.addNote(new NFNote(s,
							new NFPoint(double1.doubleValue(),
							double2.doubleValue())));
					}
				}

				( (NFVector) nfnoteseries).addElement(nfnoteset);
			}
		}

		try {
			((NFGraph)mLineGraph).setNoteSeries(nfnoteseries);
		}
		catch (Exception exception) {}
	}

	/**
	 * Does nothing, so no scrolling is set up for this chart.
	 */
	public void addScrolling() {}

	public boolean updateGraph() {
		if (mGraph == null) {
			return false;
		}

		addData();
		// These axis format indices match the scale indices used when the points were built.
		mDataModel.addAxisFormat(mX, 2, true);
		mDataModel.addAxisFormat(mY, 1, true);
		mDataModel.addAxisFormat(mY2, 3, true);
		return super.updateGraph();
	}

	public void add3D() {
		( (NFXYchart) mXYGraph).setDepth(0);
	}
}
