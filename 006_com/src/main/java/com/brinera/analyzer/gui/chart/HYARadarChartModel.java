/*
 * Draws a radar chart. Each visible data row, up to 50 of them, becomes a closed line over the
 * radial axes, and each values-legend entry becomes one axis. addAxes casts the data model to
 * HYARadarDataChartModel, which supplies the scale and tick format of each axis, so it only works
 * with that model type. updateGraph adds data, then axes, then the centre radius, before running
 * the base update.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.utils.general.HYAUtil;

import branorel.pro.charts.radar.NFRadarchart;
import branorel.pro.charts.radar.NFRadialAxis;
import branorel.pro.charts.radar.NFRadialAxisSeries;
import branorel.pro.charts.radar.NFRadialLineSeries;
import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.NFLineSet;

public class HYARadarChartModel
	extends HYABaseChartModel {
	NFRadarchart mRadarGraph;

	public HYARadarChartModel(HYAChartData chartdata) {
		super(new NFRadarchart(), chartdata);
		mRadarGraph = (NFRadarchart) null;
		mRadarGraph = (NFRadarchart) mGraph;
	}

	public HYARadarChartModel(HYAChartData chartdata,
							  HYAAbstractDataChartModel model) {
		this(chartdata);
		setModel(model);
	}

	/**
	 * The series container is read from the graph, the new line sets are appended to it, and then
	 * it is set back. Values are scaled with index 3 for series on the second y axis and index 1
	 * otherwise. Invalid cells become null entries, so each array keeps one slot per axis.
	 */
	public void addData() {
		NFRadialLineSeries nfradiallineseries = mRadarGraph.getLineSeries();
		int k = 0;
		HYAAbstractDataChartModel datamodel = getModel();
		for (int i = 0; i < datamodel.mData.length; i++) {
			if (mChartData.isSeriesVisible(i)) {

				if (++k > 50) {
					break;
				}
				int j = mChartData.isSeriesAxisY2(i) ? 3 : 1;
				NFLineSet nflineset = new NFLineSet();
				Object aobj[] = new Object[datamodel.mData[i].length];
				for (int l = 0; l < (datamodel.mData[i]).length; l++) {
					HYAOLAPDataCell daolapdatacell = datamodel.getDataCell(i, l);
					if (HYAAbstractDataChartModel.isValidDoubleValue(
						daolapdatacell)) {
						double d = datamodel.interpretScaleUnits(j,
							HYAAbstractDataChartModel.getCellValue(daolapdatacell)
							.doubleValue());
						aobj[l] = new Double(d);
					}
					else {
						aobj[l] = null;
					}
				}

				( (NFVector) nflineset).addElement(aobj);
				setSeriesProperties(i, nflineset);
				datamodel.setSeriesActiveLabels(i, nflineset);
				( (NFVector) nfradiallineseries).addElement(nflineset);
			}
		}

		try {
			mRadarGraph.setLineSeries(nfradiallineseries);
		}
		catch (Exception exception) {
			HYAUtil.logException(exception);
		}
	}

	/**
	 * Creates one axis per values-legend entry, at the same index as the matching column in every
	 * series, and lets the data model compute its range and format from that column.
	 */
	public void addAxes() {
		NFRadialAxisSeries nfradialaxisseries = mRadarGraph.getAxisSeries();
		for (int i = 0; i < getModel().mValuesLegend.length; i++) {
			NFRadialAxis nfradialaxis = new NFRadialAxis(
				getModel().mValuesLegend[i]);

			( (HYARadarDataChartModel) getModel()).addAxisFormat(
				nfradialaxis, i);
			( (NFVector) nfradialaxisseries).addElement(nfradialaxis);
		}

		try {
			mRadarGraph.setAxisSeries(nfradialaxisseries);
		}
		catch (Exception exception) {
			HYAUtil.logException(exception);
		}
	}

	public void addCenterRadius() {
		mRadarGraph.setCenterRadius(10D);
	}

	/**
	 * These are overridden with empty bodies, so calling them on a radar model does nothing.
	 */
	public void addValuesLegend() {}

	public void addValuesActiveLabels() {}

	public boolean updateGraph() {
		if (mGraph == null) {
			return false;
		}
		addData();
		addAxes();
		addCenterRadius();
		return super.updateGraph();
	}

	public void add3D() {}

	public void addBorder() {}

	public void addGraphType() {}

	public void addValueLabels() {}
}
