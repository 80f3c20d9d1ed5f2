package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * this class is co-responsible for everything related to chart
 * data and data manipulation. objects of this class get
 * instantiated as part of chart models
 */
public class ChartDataModel extends AbstractChartModel
{
   /* data store */
   String[][] seriesNames;
   static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

    public ChartDataModel(ChartData aChartModel){
        super(aChartModel);
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.gui.chart.AbstractChartModel#loadData(java.lang.Object, com.brinera.analyzer.gui.chart.ChartData, com.brinera.analyzer.gui.paging.PageController)
     */
    public boolean loadData(Object aHandle, ChartData chartModel,PageController pagingModel) {
        int aRow, aCol, aHdr;

        // A disconnected source returns false at once and leaves the previously loaded data in
        // place.
        if (!pagingModel.getSession().isConnected())
            return false;

        ReportDataSource ds = pagingModel.getSession();

        Object[][] pageData = loadPageData(aHandle,chartModel,pagingModel);
        // An empty page clears the model; it is marked dirty only while the source is still
        // connected, and the return value is whatever reset() left in hasData.
        if (pageData == null || pageData.length == 0) {
            reset();
            if (ds.isConnected())
                dirty = true;
            return hasData;
            }

        hasData = true;

  	    /* get row headers first */
        Object[][] rhdr = pagingModel.getHeaders(1);
  	    // One page row per column member; this also sizes groupSize, so there can never be more
  	    // groups than page rows.
  	    int quadCountPerBar = pageData.length;
  	    // Default row-header positions: primary 1, secondary 0. The row header therefore needs at
  	    // least two members.
  	    int quadPrimIdx=1, quadSecIdx=0;
  	    /* figure out indices for primary and secondary axis */
  	    for (aRow = 0; aRow < rhdr[0].length; aRow++ ) {
  	    	String s = ((Member)rhdr[0][aRow]).getName();
  	    	if (s.equals(chartModel.getPrimaryName()))
  	    		quadPrimIdx = aRow;
  	    	if (s.equals(chartModel.getSecondaryName()))
  	    		quadSecIdx = aRow;
  	    }
          // Both names matched the same member, so the defaults are used to keep the two axes on
          // different rows.
          if (quadPrimIdx == quadSecIdx) {
              /* both indices are equal, fall back to the defaults */
              quadPrimIdx = 1;
              quadSecIdx  = 0;
          }
  	  	chartModel.setPrimaryName(HYAGUIUtil.escapeQuotes(((Member)rhdr[0][quadPrimIdx]).getName()));
  	    chartModel.setSecondaryName(HYAGUIUtil.escapeQuotes(((Member)rhdr[0][quadSecIdx]).getName()));
          String nameP = chartModel.getPrimaryName();
          String nameS = chartModel.getSecondaryName();
          chartModel.setQuadrantLabels(
          		ResourceBundleLoader.formatTwo(
          				resources,
          				"cm_HEADER",
          				nameS,
          				nameP),
          		ResourceBundleLoader.formatTwo(
          		        resources,
          		        "cm_DBLCLICK",
          		        nameP,
          		        null),
          		ResourceBundleLoader.formatTwo(
          		        resources,
          		        "cm_DBLCLICK",
          		        nameS,
          		        null),
          		null);

          /* get column headers */
          Object[][] chdr = pagingModel.getHeaders(2);
           /* determine count and size of the groups of adjacent matching column members */
          int[] groupSize = new int[quadCountPerBar];
          // Adjacent matching members in column header row 0 form one group. For example, members
          // A A B give groupSize {2,1} and groupCount 2. With one or no column, a single group of
          // size 1 remains.
          int groupCount = 1, groupSizeCount=1;
          for (aCol = 0; aCol < chdr[0].length-1; aCol++) {
              if(CubeMatcher.isMatch((Member)chdr[0][aCol],(Member)chdr[0][aCol+1])) {
                  groupSizeCount++;    
              } else {
                  groupSize[groupCount-1] = groupSizeCount;
                  groupCount++;
                  groupSizeCount=1;
              }
          }
          groupSize[groupCount-1] = groupSizeCount;  // store size of last group

        /* Size the arrays for the number of groups of this data. */
  	    secondaryLabels = new String[groupCount];      // label displayed for each group
  	    colLabels       = new String[groupCount];
  	    seriesNames     = new String[groupCount][];    // member names per group
  	    data = new Object[groupCount][];

        primaryLabels = new String[0];
   	    tertiaryLabels = new String[0];

        // aRow moves on by one per group member across all groups, so page row i pairs with column
        // i. aHdr is the first column of the current group.
        for (aCol = 0, aRow = 0, aHdr = 0; aCol < groupCount; aCol++) {
  	      	Member cm1cd;

          /* column display labels do not describe unique cube member */
  	      cm1cd = (Member)chdr[0][aHdr];     // Members configured per column axis
  	      String aStr = cm1cd.getName();
          secondaryLabels[aCol] = HYAGUIUtil.escapeQuotes(aStr);
  	      // Column label format: member XML, ":", dimension, ":2".
  	      aStr = new StringBuffer(cm1cd.objectToXMLString()).append(":").append(cm1cd.getDimension()).append(":").append(2).toString();
  	      colLabels[aCol] = HYAGUIUtil.escapeQuotes(aStr);  
            /* contains the group members */
  	      seriesNames[aCol] = new String[groupSize[aCol]];
  	      /* two cells per group member: primary and secondary value */
          data[aCol] = new Object[groupSize[aCol] * 2];
          for (int i=0; i < groupSize[aCol]; i++) {
              // Header row 1 holds the per-column members, and row 0 holds the grouping members.
              Member cm = (Member)chdr[1][aHdr+i]; // group member values
       	      aStr = (cm).getName();
              seriesNames[aCol][i] = HYAGUIUtil.escapeQuotes(aStr);  // add value to series list
              // Cell layout per group: index 2i holds the primary value and 2i+1 the secondary. A
              // group of 3 therefore has 6 cells.
              data[aCol][i * 2 + 0] = null;
              DataCell value;


  	    	/* get primary value */
              value = getCellFrom(pageData,aRow,quadPrimIdx);
              /* put it into the object store */
              data[aCol][i * 2 + 0] = value;
              hasData = true;

	          
              // get secondary value
              data[aCol][i * 2 + 1] = null;
              value = getCellFrom(pageData,aRow,quadSecIdx);
              data[aCol][i * 2 + 1] = value;
              hasData = true;
              aRow++;
          }
          aHdr += groupSize[aCol];
      }
      if (!hasData) {
    	  reset();
          return hasData;
          }
      chartModel.setGroupCount(groupCount);
   	
    	/* count visible series */
   	int act = 0;
  	   	for (aCol = 0; aCol < groupCount; aCol++)
   		if (chartModel.isSeriesVisible(aCol))
               act++;

      /* limit to max */
      limitRows = (act > 50);

      /* compute min max values */
      computeExtremes();

          /* format labels for display */
      primaryFormat   = formatLabel(minPrimary,maxPrimary,1);
      // Axis ids: 1 primary, 2 secondary, 3 tertiary, matching the ids given to scaleValue.
      tertiaryFormat = formatLabel(minTertiary,maxTertiary,3);
      secondaryFormat   = formatLabel(minSecondary,maxSecondary,2);

      return true;
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.gui.chart.AbstractChartModel#computeExtremes()
     */
    public void computeExtremes() {

        // Cleared first so that hidden series and previous loads leave no stale range.
        resetExtremes();
        double dVal;

        for (int aR=0; aR < data.length; aR++) {
           // Hidden series do not widen any axis range.
           if (!chartConfig.isSeriesVisible(aR)) {
            continue;
        }
        // Cells are read in pairs. The even index feeds the secondary extremes, and the odd index
        // feeds the tertiary extremes for tertiary-axis series or the primary extremes otherwise.
        for (int aC = 0; aC < data[aR].length; aC++) {
        	/* secondary axis first */
            DataCell dataValue = getCell(aR,aC);
            if (hasValue(dataValue)) {
       		 dVal = scaleValue(2,getNumericValue(dataValue).doubleValue());
                maxSecondary = Math.max(maxSecondary, dVal);
                minSecondary = Math.min(minSecondary, dVal);
 
            }
            aC++;
            /* then primary or tertiary */
            dataValue = getCell(aR,aC);
            if (hasValue(dataValue)) {
        	   dVal = getNumericValue(dataValue).doubleValue();
           	if (chartConfig.isOnTertiaryAxis(aR)) {
           		dVal = scaleValue(3,dVal);
           		maxTertiary = Math.max(maxTertiary, dVal);
           		minTertiary = Math.min(minTertiary, dVal);
           	} else {
           		dVal = scaleValue(1,dVal);
           		maxPrimary = Math.max(maxPrimary, dVal);
           		minPrimary = Math.min(minPrimary, dVal);
           	}
           }
        }
      }
    }

    /* (non-Javadoc)
     * @see com.brinera.analyzer.gui.chart.AbstractChartModel#buildLabelGrid()
     */
    protected String[][] buildLabelGrid() {

     // compose each tip from the group label, the series name and the two values

           String[][] tipLabels = new String[data.length][];
           // Reused for every tip; each tip is fully formatted before the next overwrites it.
           Object[] args = new Object[2];
           for (int aR=0; aR < data.length; aR++) {
               // One tip per cell pair, so an odd trailing cell gets none.
               tipLabels[aR] = new String[data[aR].length / 2];
               for (int aC = 0; aC < tipLabels[aR].length; aC++) {
                // A failure on one cell is handled and leaves that tip null; the others are still
                // built.
                try {
                    /* get the two dependent values */
                    args[0] = formatValue(getCell(aR,(aC*2)).getValue());
                    args[1] = formatValue(getCell(aR,(aC*2)+1).getValue());
                   // Tip text: group label, newline, series name, newline, then the formatted pair
                   // of values.
                   tipLabels[aR][aC] = new StringBuffer().append(secondaryLabels[aR]).append("\n").toString();
                   tipLabels[aR][aC] += new StringBuffer().append(seriesNames[aR][aC]).append("\n").toString();
                   tipLabels[aR][aC] += ResourceBundleLoader.formatArgs(resources,"cpb_QUADHINT",args);
                } catch (Exception e) {
                    HYAUtil.logException(e);
                }
               }
           }
           return tipLabels;
        }
}
