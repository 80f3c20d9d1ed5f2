/*
 * Base for line charts that drive a line-set graph held in lineSet, a cast of the inherited graph.
 * render sets up the plot area, scroll range, styles, background and axes 2, 1 and 3. It then
 * styles series data and calls the subclass configure hook before the inherited render. The series
 * walks skip hidden and non-line series, stop after 50, and index items by a separate counter.
 */
package com.brinera.analyzer.gui.chart;

import branorel.pro.common.NFModalLabel;
import branorel.pro.common.lineset.c;
import branorel.pro.common.lineset.d;

/**
 * Abstract base class for HYA charts of type line
 */
public abstract class LineChartBase extends ChartBase
{

	 /**
	  * Called by render after axes and series data are applied and just before the base class
	  * renders.
	  */
	 public abstract void configure();

	    /* pointer to internal lineset */
  	c lineSet = null;
  
  	public LineChartBase(c gr, ChartData myProps) {
  		super(gr, myProps);
        lineSet = (c)graph;
        }

  	/**
  	 * data and labels should be applied after we get the list of labels ie.
  	 * row and col header info as well as value lists
  	 */

  	public void applySeriesData() {
  		// aC walks every series, act counts kept series for the cap, and chartLineCount indexes
  		// items only for kept series. For example, with series 0 a visible non-line series and
  		// series 1 a visible line, item 0 is styled from series 1.
  		int aC, act=0, chartLineCount=0;
  		
     	/* at most 50 line series are shown */
        for (aC = 0; aC < getModel().data.length; aC++) {
            if (!data.isSeriesVisible(aC))
                continue;
        	if (!ChartData.isLineSeries(data.getSeriesType(aC)))
        		continue;
 
            act++;
        	if ( act > 50 )
        		break;
          d lineSetItem = (d)lineSet.W().b(chartLineCount++);
          applyLineSetStyle(aC,lineSetItem);
          getModel().setSeriesItem(aC,lineSetItem);
      	}
      try {
            lineSet.a(lineSet.W());
            } catch (Exception e) {}
  	}
  	
  	public void prepareMarkers() {
  		int aC,chartLineCount=0,act=0;
  		boolean visible=false;
  		     	/* at most 50 line series are shown */
        for (aC = 0; aC < getModel().data.length; aC++) {
            if (!data.isSeriesVisible(aC))
                continue;
 
        	if (!ChartData.isLineSeries(data.getSeriesType(aC)))
        		continue;
            act++;
        	if ( act > 50 )
        		break;
        	d lineSetItem = (d)lineSet.W().b(chartLineCount++);
        	if (!data.isMarkerVisible(aC)) {
        		lineSetItem.c(0); // disables the marker
        	} else {
            	lineSetItem.c(3); // set and enable the marker
            	}
    	   // visible turns true once any series gets here, and the single marker label then uses
    	   // series 0's marker shape.
    	   visible=true;
      	}
        if (visible) {
        		/* add a label for the marker shape */
        		NFModalLabel label = createModalLabel(data.getMarkerShape(0));
        		if (label != null)
        			lineSet.a(label);
        }
	      try {
	            lineSet.a(lineSet.W());
            } catch (Exception e) {}
  		}
  	public void applyLineSetStyle(int index, d aLineSetItem) {
        aLineSetItem.b(barStyle);
        // Tertiary-axis series get highlightStyle here and all others get barStyleAlt.
        aLineSetItem.a(data.isOnTertiaryAxis(index)?highlightStyle:barStyleAlt);
        super.applyLineSetStyle(index, aLineSetItem);
    }

	public void applyStyles() {
		lineSet.d(barStyle);
        lineSet.c(barStyleAlt);
        // highlightStyle reaches the line set only when the chart has a third axis.
        if (data.hasAxis(3))
            lineSet.a(highlightStyle);

        }
	
    public void applyBackground() {
    	if  (!data.isBaseAxisHidden()) {
            lineSet.a(createBaseAxis());
        }
    }

	public void applyAxis(int axisId) {
    	branorel.pro.common.rectangular.g axis = createAxis(axisId);
        if (axis != null) {
        	lineSet.a(axis);
        	}
    }
    	

  	public void prepareSeries() {
  		int seriesStyle;
        // Point style is checked first, so it wins when point and box style are both set; the
        // value is only passed on when graph is of the class LineChartView constructs.
        if (data.isPointStyle())
            seriesStyle=3;
        else if (data.isBoxStyle())
            seriesStyle=2;
        else
            seriesStyle=1;
        if (graph instanceof branorel.pro.charts.line.a)
  		   ((branorel.pro.charts.line.a)lineSet).d(seriesStyle);
  		}

  	public void prepareAxes() {
  		if (ChartData.isOriginAtZero(data.getAxisOrigin()))
               lineSet.b(0);  // show septat at x=0 position
  		lineSet.a(createAxisSettings());
  	}

	public void adjustAxisRange() {
		
        if (data.isScrolling()) {
        	double dLen = data.getScrollSize();
        	// Scrolling applies only for a scroll size of at least 1 and below the number of
        	// primary labels. For example, a size of 10 with 30 labels passes 0.0 and 29.0, then
        	// 0.0, 10 and 1.0.
        	if (dLen < 1)
        		return;
            float range = model.primaryLabels.length;
            if (dLen >= range)
            	return;

            barStyle.a(0.0, range - 1.0F);
            barStyle.a(0.0, dLen, 1.0);
        	}
 	
	}
	
    public void prepareLayout() {
   	}

  	public boolean render() {
        if (graph == null) {
            return false;
        }
        if (getModel() == null)
            return false;

        setupPlotArea();
        adjustAxisRange();
        applyStyles();
        applyBackground();
        applyAxis(2);
        applyAxis(1);
        applyAxis(3);
        applySeriesData();
        configure();
        return super.render();
    }

}
