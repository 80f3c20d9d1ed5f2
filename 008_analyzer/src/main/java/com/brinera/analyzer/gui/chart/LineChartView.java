/*
 * Concrete line chart that builds its own line chart graph and fills it from the chart model's
 * values. render first adds one line-set item per visible series and applies the model's formats
 * for axes 2, 1 and 3 to the three styles. It then sets labels and the display vector and finishes
 * with LineChartBase.render. Its lineSet field holds the same graph cast as the base class's
 * field.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.olap.common.DataCell;

import branorel.pro.common.NFVector;
import branorel.pro.common.lineset.c;
import branorel.pro.common.lineset.d;

public class LineChartView extends LineChartBase
{
    /* pointer to internal lineset */
    c lineSet=null;

    public LineChartView(ChartData myProps) {
        super(new branorel.pro.charts.line.a(), myProps);
        lineSet = (c)graph;
  	    }

  	public LineChartView(ChartData aChartModel,AbstractChartModel aDataModel) {
        this(aChartModel);
        setModel(aDataModel);
        }

    public void configure() {
    }

    public LineChartView(c gr, ChartData myProps) {
        super(gr, myProps);
        lineSet = (c)graph;
    }
    /**
	      Adds one line set item per visible series, filled with the
	      scaled values of that series.
	  */
  	public void fillLineSet()
    	{
        int groupCount = 0;
        int aR;

        /* at most 50 series are shown */
        for (int aC = 0; aC < getModel().data.length; aC++) {
            if (!data.isSeriesVisible(aC))
                continue;
            groupCount++;
            // Only visible series are counted, so the 51st visible series ends the loop and later
            // ones are dropped.
            if ( groupCount > 50 )
                break;

            // Tertiary-axis series are scaled for axis 3, all others for axis 1.
            int axis = (data.isOnTertiaryAxis(aC)) ? 3 : 1;
            d lineSetItem = 
            new d();

            for (aR = 0; aR < getModel().data[aC].length; aR++) {
                DataCell value = getModel().getCell(aC,aR);
                // A cell without a value passes null instead of a scaled number, so every cell of
                // the series gets a call in order.
                if (AbstractChartModel.hasValue(value))
                    lineSetItem.a(getModel().scaleValue(axis,AbstractChartModel.getNumericValue(value).doubleValue()));
                else
                    lineSetItem.c((Object)null);
            }
            // add the item to the line set
            lineSet.a(lineSetItem);
        }
     }

  	public void applyLabels() {
  		barStyle.d(model.getLabels());
  	}
    public void applyVector() {
        NFVector display = model.getDisplayVector();
        barStyle.a(display);
        }
    public boolean render() {
        if (graph == null) {
            return false;
        }
        fillLineSet();
        model.applyFormat(barStyle,2,false);
        model.applyFormat(barStyleAlt,1,true);
        model.applyFormat(highlightStyle,3,true);
       applyLabels();
       applyVector();
       return super.render();
    }

}
