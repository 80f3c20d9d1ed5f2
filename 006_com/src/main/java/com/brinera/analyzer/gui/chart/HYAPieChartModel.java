/*
 * Draws one row of the data model as a pie; the row is the one chosen by mCurrentPieNum.
 * updateGraph sets the start angle and then calls addData, which sums the absolute cell values
 * into mTotal, sends the slice sizes to the chart and keeps a cell FORMAT in mFormat. Slice
 * colors, fill patterns, the values legend and the hover hints follow for the same row, and then
 * the base class finishes the update. addValuesActiveLabels divides by mTotal and addValueLabels
 * uses mFormat, so addData must run first for the same pie index.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYALabel;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import branorel.pro.charts.pie.NFPiechart;
import branorel.pro.charts.pie.NFSliceLabel;
import branorel.pro.common.NFActiveLabel;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLabel;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFLegendItem;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;
import branorel.pro.common.NFVector;

public class HYAPieChartModel
	extends HYABaseChartModel {
	NFPiechart mPieGraph = (NFPiechart) null;
	protected ResourceBundle res;
	/**
	 * Sum of the absolute values of the valid cells in the row last passed to addData; it stays 0
	 * when that row has no valid cells.
	 */
	protected double mTotal;
	/**
	 * Holds the FORMAT property of the last valid cell that addData read; addData does not clear
	 * it, so a row with no valid cells keeps the earlier value.
	 */
	protected DecimalFormat mFormat;
	/**
	 * Row index into the data model's mData, with one row per pie; it starts at 0.
	 */
	protected int mCurrentPieNum;

	public HYAPieChartModel(HYAChartData chartdata) {
		super(new NFPiechart(), chartdata);
		res = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.usersession_base.AnalyzerStrings");
		mFormat = (DecimalFormat) null;
		mCurrentPieNum = 0;
		// A typed alias of the base class's graph, so the pie-only setters below need no cast.
		mPieGraph = (NFPiechart) mGraph;
		mTotal = 0;
	}

	public HYAPieChartModel(HYAChartData chartdata,
							HYAAbstractDataChartModel model) {
		this(chartdata);
		setModel(model);
	}

	public void setCurrentPie(int piecount) {
		mCurrentPieNum = piecount;
	}

	public int getCurrentPie() {
		return mCurrentPieNum;
	}

	public void addData(int piecount) {
		HYAAbstractDataChartModel datamodel = getModel();
		mTotal = 0;
		NFVector nfvector = new NFVector();
		// An invalid cell still adds a null entry, so slice i stays at column i and lines up with
		// getColors, getFillPatterns and the hint targets, which are all indexed by column.
		for (int i = 0; i < (datamodel.mData[piecount]).length; i++) {
			HYAOLAPDataCell daolapdatacell = datamodel.getDataCell(piecount, i);
			if (HYAAbstractDataChartModel.isValidDoubleValue(daolapdatacell)) {
				// slices are sized by absolute value
				double d = Math
					.abs(HYAAbstractDataChartModel.getCellValue(daolapdatacell)
						 .doubleValue());
				mTotal += d;
				nfvector.addElement(new Double(d));
				// Each valid cell overwrites mFormat, so the last valid cell in the row sets the
				// slice-label format.
				mFormat = (DecimalFormat)
					( (HYAOLAPPropertiedObject) daolapdatacell.getCell())
					.getPropertyObject(
						"FORMAT",
						NumberFormat.getInstance(AnalyzerResource.getLocale()));
			}
			else {
				nfvector.addElement(null);
			}
		}
		// Exceptions from the chart are dropped, so a rejected data set does not stop the rest of
		// updateGraph.
		try {
			mPieGraph.setDataSet(nfvector);
		}
		catch (Exception exception) {}
	}

	public void addData() {
		addData(mCurrentPieNum);
	}

	public void addValueLabels() {
		NFSliceLabel nfslicelabel = new NFSliceLabel();
		// Visibility and style come only from series 0; when values are hidden the style is -1.
		nfslicelabel.setSliceLabelEnabled(mChartData.isSeriesShowValues(0));
		nfslicelabel.setStyle(mChartData.isSeriesShowValues(0)
							  ? getPieLabelStyle(mChartData.getPieLabelStyle()) : -1);
		// If no valid cell was ever read, mFormat is null and the slice label keeps the chart's
		// own format.
		if (mFormat != null) {
			nfslicelabel.setFormat(new NFFormat(2,
				getModel().getDecimalFormat(mFormat)));
		}
		nfslicelabel.setLabel(getModalLabel(mChartData.getSeriesValueLabel(0)));
		nfslicelabel.setRadialPosition(0.6);
		try {
			mPieGraph.setSliceLabel(nfslicelabel);
		}
		catch (Exception exception) {}
	}

	public void addValuesLegend() {
		try {
			mPieGraph.setDataLabels(getModel().getValuesLegend());
		}
		catch (Exception exception) {}
	}

	public void addValuesActiveLabels() {
		addValuesActiveLabels(mCurrentPieNum);
	}

	/**
	 * Each hint is the cell's default hint followed by cpb_TOTALHINT, filled with the pie total
	 * and this cell's share. For cells 30 and -10, mTotal is 40 because slices use absolute
	 * values, and the share does too, so -10 shows as 25%.
	 */
	public void addValuesActiveLabels(int piecount) {
		HYAAbstractDataChartModel datachartmodel = getModel();
		NFVector nfvector = new NFVector();
		Format format = new MessageFormat(res.getString("cpb_TOTALHINT"));
		NumberFormat numberformat = NumberFormat.getPercentInstance(
			AnalyzerResource.getLocale());
		Format valueFormat = (Format) null;
		Object aobj[] = new Object[2];
		String hints[][] = datachartmodel.getDefaultHints();
		// The loop runs over the row of default hints, not over mData, and the same index i picks
		// the data cell and the target.
		for (int i = 0; i < (hints[piecount]).length; i++) {
			NFActiveLabel nfactivelabel = new NFActiveLabel();
			double value = 0.0D;
			HYAOLAPDataCell daolapdatacell = datachartmodel.getDataCell(
				piecount, i);
			if (HYAAbstractDataChartModel.isValidDoubleValue(daolapdatacell)) {
				// A zero total gives a 0% share and avoids dividing by zero; the FORMAT is then
				// not read, so the default number format below is used.
				if (mTotal == 0.0D) {
					value = (double) 0.0D;
				}
				else {
					valueFormat = (DecimalFormat)
						( (HYAOLAPPropertiedObject) daolapdatacell.getCell()).
						getPropertyObject(
							"FORMAT",
							NumberFormat.getInstance(AnalyzerResource.
						getLocale()));
					value = Math.abs(HYAAbstractDataChartModel.getCellValue(
						daolapdatacell).doubleValue()) / mTotal;
				}
			}
			if (valueFormat == null) {
				valueFormat = (DecimalFormat) NumberFormat.getInstance(
					AnalyzerResource.getLocale());
			}
			aobj[0] = valueFormat.format(new Double(mTotal));
			aobj[1] = numberformat.format(value);
			nfactivelabel.setLabel(hints[piecount][i] + format.format(aobj));
			nfactivelabel.setTarget(datachartmodel.mValuesTarget[i]);
			nfvector.addElement(nfactivelabel);
			// Reset so that the next cell does not reuse this cell's FORMAT when it is invalid or
			// the total is zero.
			valueFormat = null;
		}

		try {
			mPieGraph.setActiveLabels(nfvector);
		}
		catch (Exception exception1) {}
	}

	public void add3D() {
		mPieGraph.setDepth(getDepth());
	}

	/**
	 * Colors are taken by column index and not by pie, so column i has the same color in every
	 * pie.
	 */
	protected NFVector getColors(int piecount) {
		NFVector nfvector = new NFVector();
		HYAChartData chartdata = mChartData;
		for (int i = 0; i < (getModel().mData[piecount]).length; i++) {
			nfvector.addElement(chartdata.getValueColors(i));
		}
		return nfvector;
	}

	protected NFVector getFillPatterns(int piecount) {
		NFVector nfvector = new NFVector();
		HYAChartData chartdata = mChartData;
		for (int i = 0; i < (getModel().mData[piecount]).length; i++) {
			nfvector.addElement(getPattern(chartdata.getValueFill(i)));
		}
		return nfvector;
	}

	public void addPatterns() {
		try {
			mPieGraph.setSliceFillPatterns(getFillPatterns(mCurrentPieNum));
		}
		catch (Exception exception) {}
	}

	public void addColors() {
		try {
			mPieGraph.setSliceColors(getColors(mCurrentPieNum));
		}
		catch (Exception exception) {}
	}

	public void addBorder() {
		try {
			mPieGraph.setSliceBorder(getBorder());
		}
		catch (Exception exception) {}
	}

	/**
	 * Builds one legend item per values-legend entry and colors it with the same getValueColors(i)
	 * as slice i, so the legend matches the slices.
	 */
	public void addLegendItems(NFLegend nflegend) {
		NFVector nfvector = new NFVector();
		HYAChartData chartdata = mChartData;
		for (int i = 0; i < getModel().mValuesLegend.length; i++) {
			NFLegendItem nflegenditem = new NFLegendItem();
			nflegenditem.setText(getModel().mValuesLegend[i]);
			nflegenditem.setFillColor(chartdata.getValueColors(i));
			nflegenditem.setSymbolStyle(2);
			nflegenditem.setSymbolSize(5);
			nflegenditem.setSymbolType(14);
			nfvector.addElement(nflegenditem);
		}

		nflegend.setLegendItems(nfvector);
		( (NFGraph) mPieGraph).setLegend(mGraph.getLegend());
	}

	public void addHeader() {
		// In multi-pie mode each pie gets its own bold header: the series legend text of the
		// current row, shown in the shared header color; if getLabel returns null, the header is
		// left as it was.
		if (!mChartData.isMultiPie()) {
			super.addHeader();
		}
		else {
			HYALabel hyalabel = new HYALabel(null,
											  getModel().mSeriesLegend[
											  mCurrentPieNum],
											  mChartData.getHeaderLabel().
											  getColor());
			hyalabel.setBold();
			NFLabel nflabel = getLabel(hyalabel);
			if (nflabel != null) {
				mGraph.setHeader(new NFTitle(nflabel, new NFRegion()));
			}
		}
	}

	public void addGraphType() {}

	public void addScrolling() {}

	public boolean updateGraph() {

		// Returns false, with no changes made, when there is no graph or no data model.
		if (mGraph == null) {
			return false;
		}

		if (getModel() == null) {
			return false;
		}

		try {
			mPieGraph.setAngle(90);
		}
		catch (Exception exception) {}
		addData();
		addColors();
		addPatterns();
		addValuesLegend();
		addValuesActiveLabels();
		return super.updateGraph();
	}

	/**
	 * Turns the chart-data style into the chart's slice-label style: 0 becomes 2, 1 becomes 1, and
	 * any other value becomes -1.
	 */
	private int getPieLabelStyle(int i) {
		int j = -1;
		switch (i) {
			case 0:
				j = 2;
				break;
			case 1:
				j = 1;
				break;
		}
		return j;
	}
}
