/*
 * Builds a bar chart from the chart settings in `mChartData` and the OLAP data model, on an
 * `NFBarchart` created in the constructor. `updateGraph` first adds one bar set per visible
 * series, either as percentages of each category's total or as scaled values. It then styles those
 * sets by position, formats the three axes, and applies margins, scrolling, labels, orientation,
 * colours, grids and the stack type, before deferring to the base class. Because series properties
 * and value labels index into the sets that `addData` created, `addData` must run first.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;

import branorel.pro.charts.bar.NFBarchart;
import branorel.pro.common.NFModalLabel;
import branorel.pro.common.NFVector;
import branorel.pro.common.barset.BarAppearance;
import branorel.pro.common.rectangular.DataChart;
import branorel.pro.common.rectangular.AxisAppearance;

public class HYABarChartModel extends HYABaseChartModel {

     /**
      * Refers to the same object as `mGraph`, cast once so bar-chart calls need no further casts.
      */
     NFBarchart mBarGraph = null;
    
	  public HYABarChartModel (HYAChartData chartData) {
		  super (new NFBarchart(), chartData);
		  mBarGraph = (NFBarchart)mGraph;
	  }
	  
      public HYABarChartModel (HYAChartData chartData, 
                               HYAAbstractDataChartModel dataModel) {
          // Chains to the one-argument constructor so the chart exists before the data model is
          // attached.
          this (chartData);
          setModel (dataModel);
      }

	/**
	 * Each bar becomes a percentage of its category's total absolute value across the visible series.
	 */
	public void addData100 () {

		// Per-category totals of the absolute values, scaled to one percent
			double[] minThresholds = null;
			// The category count comes from series 0, so at least one series is required, and each
			// series is read over that many categories.
			int nCnt = getModel().mData[0].length;
			minThresholds = new double[nCnt];
			for (int i=0;i < minThresholds.length;i++) {
					minThresholds[i] = 0.0;

					for (int j=0; j < getModel().mData.length; j++){	
					    if (!mChartData.isSeriesVisible(j))
					        continue;
					    HYAOLAPDataCell cell = getModel().getDataCell(j,i);
					    Double value = HYAAbstractDataChartModel.getCellValue(cell);
					    double val = 0.0;
					    if (value != null) {
						    val = value.doubleValue();
						    val = Math.abs(val);
					    }
					    minThresholds[i] += val;
					}
		
					// Example: values 30 and -10 in one category give a total of 40 and a divisor
					// of 0.4, so the bars become 75 and -25.
					minThresholds[i] = minThresholds[i] / 100.0;

			}

		for (int j = 0; j < getModel().mData.length; j++) {
			if (!mChartData.isSeriesVisible(j))
				continue;
			BarAppearance barSet = new BarAppearance();
			for (int  i = 0; i < getModel().mData[j].length; i++) {
			    HYAOLAPDataCell cell = getModel().getDataCell(j,i);
			    Double value = HYAAbstractDataChartModel.getCellValue(cell);
			    double val = 0.0;
				if (value != null) {
					val = value.doubleValue();
					// A category whose total is zero yields 0 rather than dividing by zero.
					val = minThresholds[i] == 0 ? 0 : (val / minThresholds[i]);					
					barSet.addItem(val);
				} else {
					// The cast to `Object` selects the object overload, so a missing value becomes
					// a gap rather than a number.
					barSet.addItem((Object)null);
				}
			}
			mBarGraph.addBarSet(barSet);
		}
	}    
    
	public void addDataNormal () {
		int axis;
		BarAppearance barSet;
	    
    HYAOLAPDataCell cell;
    int nCount=0;
		for (int j = 0; j < getModel().mData.length; j++) {
	    
            if (mChartData.isSeriesVisible(j)) {
                nCount++;
                if (nCount > 50)
                    break; // up to 50 datasets
		        // Axis id 3 is used for secondary-axis series and 1 otherwise, so each series is
		        // scaled by the units of its own axis.
		        axis = mChartData.isSeriesAxisY2 (j) ? 3 : 1;
		        barSet = new BarAppearance();
		        for (int  i = 0; i < getModel().mData[j].length; i++) {
		            cell = getModel().getDataCell(j,i);
                    
                    // Cells without a valid double become null gaps.
                    if (HYAAbstractDataChartModel.isValidDoubleValue(cell)) {
                        barSet.addItem(getModel().interpretScaleUnits(axis, HYAAbstractDataChartModel.getCellValue(cell).doubleValue()));
		            }
		            else{
		                barSet.addItem((Object)null);
		            }       
		        }
		        mBarGraph.addBarSet(barSet);
            }
		}
	}

    public void addSeriesProperties() {
        BarAppearance  barSet;
        // Add the BarSeries Properties
        int barSetIndex = 0;
        int nCount=0;
        for (int nGroup = 0; nGroup < getModel().mData.length; nGroup++) {
            if (mChartData.isSeriesVisible (nGroup)) {
                nCount++;
                if (nCount > 50)
                    break; // up to 50 datasets
                // `barSetIndex` stays in step with `addDataNormal`, which adds one set per visible
                // series in the same order and under the same 50 limit.
                barSet = (BarAppearance) ((NFVector) mBarGraph.getBarSeries()).getItem(barSetIndex++);
                setSeriesProperties(nGroup, barSet);
                getModel().setSeriesActiveLabels(nGroup, barSet);
            }
        }
        // Sets the series list back on the chart so the changed appearances are applied.
        mBarGraph.setBarSeries(mBarGraph.getBarSeries());
    }
    
    public void addValueLabels() {
        boolean bShow = false;
        BarAppearance  barSet;
        
        int barSetIndex = 0;
        int nCount=0;
        for (int nGroup = 0; nGroup < getModel().mData.length; nGroup++) {
            if (mChartData.isSeriesVisible(nGroup)) {
                nCount++;
                if (nCount > 50)
                    break; // up to 50 datasets
        	barSet = (BarAppearance) ((NFVector) mBarGraph.getBarSeries()).getItem(barSetIndex++);
        	if (mChartData.isSeriesShowValues(nGroup)) {
        	    // Bar charts use value label style 2.
        	    barSet.setValueLabelStyle(2);
        	    bShow = true;
        	}
        	}
        }
        
        if (bShow) {
            // One label, taken from series 0's value label setting, is applied to every bar set.
            NFModalLabel mLabel = getModalLabel(mChartData.getSeriesValueLabel(0));
            
            if (mLabel != null) {
                mBarGraph.setBarValueLabel(mLabel);
            }
        }
        mBarGraph.setBarSeries(mBarGraph.getBarSeries());
    }
    
	public void addOrientation () {
		// Orientation 2 is used for horizontal bars and 1 for vertical bars.
		mBarGraph.setOrientation ((mChartData.isHoriz () ? 2 : 1));
	}

	public void addAxes () {
		// For horizontal bars the value axis `mY` moves to the bottom and the category axis `mX`
		// to the left; `mY2` correspondingly goes to the top instead of the right.
		if (mChartData.isHoriz ()) {
	    	 // Axis orientation is reversed
	    	 ((DataChart) mBarGraph).setBottomAxis(mY);
	    	 ((DataChart) mBarGraph).setLeftAxis(mX);
	    } else {
	        ((DataChart) mBarGraph).setBottomAxis(mX);
	        ((DataChart) mBarGraph).setLeftAxis(mY);
	    }
	    
	    if (mChartData.isAxisVisible(3)) {
		    	if (mChartData.isHoriz ()) {
		    		((DataChart) mBarGraph).setTopAxis(mY2);
		    	} else {
		    		((DataChart) mBarGraph).setRightAxis(mY2);
		    	}	
		    }
	}
	
	public void addData () {
		// Stacked-100 charts take the percentage path; all other charts take the scaled-value
		// path.
		if (mChartData.isStacked100 ()){
			addData100 ();
		} else {
			addDataNormal ();
		} 
	}	
			
	public void addPlotColor () {
		// The plot colour is skipped when a background image is used.
		if (!mChartData.isBackImaged()) {
			((DataChart) mBarGraph).addAppearance(getPlotColor());
		}
	}

    // Grid Lines
    public void addGridFormat(int nAxis) {
        AxisAppearance grid = getGridFormat(nAxis);
        
        if (grid != null) {
        	((DataChart) mBarGraph).addAppearance(grid);
        }
    }

	public void addValuesLegend () {
		NFVector valuesLegend = getModel().getValuesLegend ();
		if (valuesLegend != null) {
		    mBarGraph.setDataLabels (valuesLegend);		
		}
	}

	public void addZAxisLabels() {
		// Z-axis labels are set only when the chart is 3D, clustered and the labels are switched
		// on; they use axis label 2.
		if (mChartData.is3D() && mChartData.isCluster() && mChartData.isShowZLabels()) {
			mBarGraph.setZAxisLabels (getModalLabel (mChartData.getAxisLabel(2)));
		}
	}
	
	public void addGraphType () {
	    // Defaults to 3; stacked (2) is tested before clustered (1), so it wins when both flags
	    // are set.
	    int graphValue = 3;
	    if (mChartData.isStacked()) {
	    	graphValue = 2;
	    }else if (mChartData.isCluster()) {
			graphValue = 1;
		}
	    
	        mBarGraph.setBarchartType (graphValue);
	    
	}
	
	public void addStackType () {
	    if (mChartData.isStacked()) {
	    	// The stack type is changed only for stacked charts.
	    	mBarGraph.setStackType(2);
	    }
	}
	
    public void addValuesActiveLabels() {
        NFVector activeLabels = getModel().getValuesActiveLabels();
        if (activeLabels != null)
            mBarGraph.setBarActiveLabels (activeLabels);
    }

	public void add3D () {
        mBarGraph.setDepth(getDepth());
	}

	public void addBorder () {
        mBarGraph.setBarBorder(getBorder());
	}


    public boolean updateGraph() {
        // Check that the necessary component are set up
        if (mGraph == null) {
            return false;
        }
        
        if (getModel() == null) {
            return false;
        }
        
	    	/*
	    	 * Setup the BarGraph
	    	 */
	
		    addData();
	        addSeriesProperties();
	    	getModel().addAxisFormat (mX, 2,false);	// X Axis is Catagorical so ignore Scaling
	    	// Both Y axes, ids 1 and 3, are formatted with scaling enabled.
	    	getModel().addAxisFormat (mY, 1, true);
	    	getModel().addAxisFormat (mY2, 3, true);

	        addMargins();
	        addScrolling();
	        addZAxisLabels ();
	    	
	    	addValuesLegend ();
            addValuesActiveLabels();
	    	// Axes are placed after the data and formats are applied, and `addOrientation` follows
	    	// so its orientation matches the axis swap.
	    	addAxes (); 
	        addOrientation ();
	    	addPlotColor (); 
	    	addGridFormat (2);
	    	addGridFormat (1);
	    	addGridFormat (3);
	    	addStackType ();
	    	return super.updateGraph();
    	}		
}
