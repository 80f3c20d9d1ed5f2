/*
 * Supplies the per-axis scales and tick formats for the radar chart. Each radial axis stands for
 * one value column. Its range runs from the smallest to the largest valid value in that column
 * across all series, with zero always included. addCalculatedScale turns that range into a rounded
 * step and rounded bounds, then addScale applies them to the axis.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import java.awt.Color;
import java.awt.Font;

import branorel.pro.charts.radar.NFRadialAxis;
import branorel.pro.common.NFFormat;
import branorel.pro.common.NFLabel;

public class HYARadarDataChartModel
	extends HYA1DChartModel {
	public HYARadarDataChartModel(HYAChartData chartdata) {
		super(chartdata);
	}

	/**
	 * Left empty; each radial axis takes its range from getAxisMin and getAxisMax through
	 * addAxisFormat instead.
	 */
	protected void clearMinMax() {}

	protected void setMinMax() {}

	/**
	 * Scans column i across every series row. The start value is 0, so the result is never above
	 * zero; a column with values 5 and 8 gives 0.
	 */
	private double getAxisMin(int i) {
		double d1 = (double) 0.0D;
		double d = 0.0D;
		for (int j = 0; j < mData.length; j++) {
			HYAOLAPDataCell daolapdatacell = getDataCell(j, i);
			if (HYAAbstractDataChartModel.isValidDoubleValue(daolapdatacell)) {
				d = Math.min(d,
							 HYAAbstractDataChartModel.getCellValue(
					daolapdatacell).doubleValue());
			}
		}

		return d;
	}

	/**
	 * Mirrors getAxisMin: the start value is 0, so the result is never below zero, and an
	 * all-negative or all-invalid column gives 0.
	 */
	private double getAxisMax(int i) {
		double d1 = (double) 0.0D;
		double d = 0.0D;
		for (int j = 0; j < mData.length; j++) {
			HYAOLAPDataCell daolapdatacell = getDataCell(j, i);
			if (HYAAbstractDataChartModel.isValidDoubleValue(daolapdatacell)) {
				d = Math.max(d,
							 HYAAbstractDataChartModel.getCellValue(
					daolapdatacell).doubleValue());
			}
		}

		return d;
	}

	protected String getAxisFormat() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("%");
		stringbuffer.append(getGroupSeparator());
		stringbuffer.append("d");
		return stringbuffer.toString();
	}

	protected void addAxisFormat(NFRadialAxis nfradialaxis, int i) {
		double d = getAxisMin(i);
		double d1 = getAxisMax(i);
		addCalculatedScale(nfradialaxis, d1, d);
		addCalculatedFormat(nfradialaxis, d1, d);
		// Font style 0 is Font.PLAIN. The tick and title labels share this 10-point font in black.
		Font font = new Font("dialog", 0, 10);
		nfradialaxis.setTicLabel(new NFLabel("ON", Color.black, font));
		nfradialaxis.setTitleLabel(new NFLabel( (String) mValuesLegend[i],
			Color.black, font));
	}

	protected void addCalculatedFormat(NFRadialAxis nfradialaxis, double d,
									   double d1) {
		String s = getAxisFormat();
		nfradialaxis.setTicFormat(new NFFormat(2, s));
	}

	protected void addScale(NFRadialAxis nfradialaxis, double d, double d1,
							double d2) {
		// If the bounds are equal, both are reset to zero. The lower bound is passed to setScale
		// first, then the upper bound, then the step.
		if (d1 == d) {
			d1 = d = 0.0D;
		}
		nfradialaxis.setScale(d1, d, d2);
	}

	/**
	 * Here d is the maximum and d1 the minimum. Worked example: a maximum of 250 and a minimum of
	 * 0 give range 250. The loop stops at 10^3, so the base step is 100 and the ratio is 2.5,
	 * which scales the step to 150. The upper bound is floor(250/150 + 1) * 150 = 300 and the
	 * lower bound is 0. An empty or negative range is treated as 10, which gives a step of 4.
	 */
	protected void addCalculatedScale(NFRadialAxis nfradialaxis, double d,
									  double d1) {
		double d2 = d;
		double d3 = d1;
		double d4 = d2 - d3;
		if (d4 <= 0.0D) {
			d4 = 10D;
		}
		// pick a tick step from the power of ten nearest the range
		int i = 0;
		double d5;
		if (d4 > 1.0D) {
			for (; Math.pow(10D, i) < d4; i++) {
				;
			}
			d5 = Math.pow(10D, i - 1);
		}
		else {
			for (; Math.pow(10D, i) > d4; i--) {
				;
			}
			d5 = Math.pow(10D, i);
		}
		double d6 = d4 / d5;
		if (d6 < 1.5D) {
			d5 *= 4D;
		}
		else if (d6 < 3.0D) {
			d5 *= 1.5D;
		}
		else if (d6 < 8D) {
			d5 *= 2D;
		}
		else if (d6 < 16D) {
			d5 *= 4D;
		}
		// The upper bound adds one full step before flooring, so it is always above the maximum.
		// The lower bound floors down to a multiple of the step.
		double d7 = Math.floor(d2 / d5 + 1.0D) * d5;
		double d8 = Math.floor(d3 / d5) * d5;
		// The NaN checks replace a failed calculation with the bounds 0 and 100.
		if (Double.isNaN(d8)) {
			d8 = 0.0D;
		}
		if (Double.isNaN(d7)) {
			d7 = 100D;
		}
		addScale(nfradialaxis, d7, d8, d5);
	}
}
