package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * Pie chart and bubble chart data model.
 */
public class PieChartDataModel extends ChartBase {
   /**
    * Internationalized labels that appear in the chart title for bubble size.
    */
   static ResourceCatalog sizeLabelBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.chartDataBundle);
   /**
    * Internationalized chart labels.
    */
   static ResourceCatalog headerBundle = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
   /**
    * Names of series.
    */
   String[][] seriesNames;
   /**
    * Cells that contain third axis (bubble size) values.
    */
   Object[] dataCells;
   /**
    * Traffic light applied to the chart.
    */
   HYADTOTrafficLight trafficLight = null;
   TupleHeaders viewContext = null;


   // columns of the x and y values
   int primaryColumn = 1;
   int secondaryColumn = 0;


   /**
    * Create data model.
    *
    * @param settings - settings used for building chart.
    */
   public PieChartDataModel(ChartData settings) {
      super(settings);
      this.seriesNames = new String[0][0];
   }

   /**
    * Read values from cube based on rows and page contexts.  Compute pie data.
    *
    * @param comp Passed on when fetching the cells.
    * @param settings The chart settings.
    * @param inputRows The data model that contains headers and row/page
    *                  contexts.
    * @return true if data was loaded.
    */
   public boolean loadData(Object comp, ChartData settings,
                                PageController inputRows) {

      // return false if no data is in the model
      if (!inputRows.getSession().hasOlapData()) {
         // Returns before the traffic light checks, so the traffic light settings are left as they
         // were when the session has no OLAP data.
         return false;
      }

      ReportDataSource session = inputRows.getSession();

      boolean validTrafficLightFound = false;
      // A traffic light is considered only when axis 2 has exactly one member.
      if (settings.isTrafficLightEnabled()
            && session.getOlapData2().getMemberCount(2).intValue() == 1) {

         // look through the trafficlight definitions for an applicable one.
         for (int i = 0; i < session.getDTOManager().getObjects("DTOTrafficLightDefinition").size(); i++) {
            // The first definition that matches wins, so later definitions with the same name are
            // never used.
            HYADTOTrafficLight tl = (HYADTOTrafficLight) session.getDTOManager().getObjects("DTOTrafficLightDefinition").get(
                  i);
            // Names are compared ignoring case, and only definitions on axis 1 qualify.
            if (tl.getUniqueName().equalsIgnoreCase(settings.getTrafficLightName()) && tl.getAxis() == 1) {
               setTrafficLight(tl);
               validTrafficLightFound = true;
               break;
            }
         }
      }


      // Clears the name and both flags together, so a selection that no longer applies does not
      // carry over to the next load.
      if (!validTrafficLightFound) {
         settings.setTrafficLightName((String) null);
         settings.setTrafficLightShown(false);
         settings.setTrafficLightApplied(false);
      }


      // Set before fetching, so the view context matches the current rows even when no cells come
      // back.
      setViewContext(new TupleHeaders(inputRows.getRows()));
      Object[][] cells = fetchCells(comp, settings, inputRows);
      // With no cells, noData is raised only while the session still reports OLAP data, and the
      // result is whatever hasData holds after reset().
      if (cells == null || cells.length == 0) {
         reset();
         if (session.hasOlapData()) {
            noData = true;
         }
         return this.hasData;
      }

      this.hasData = true;  // we know there is data in the cube

      Object[][] rowHeaders = inputRows.buildPageGrid(1);
      Object[][] pageGrid = inputRows.buildPageGrid(2);
      int numrows = cells.length;
      // numcols counts header levels in the page grid; a second level, when present, supplies the
      // series names.
      int numcols = pageGrid.length;

      // find the corresponding columns for the measure/member elements in
      // this context.
      int x = -1;
      int y = -1;
      int z = -1;
      // If several headers share a name, the last one wins.
      for (int i = 0; i < rowHeaders[0].length; i++) {
         String formattedName = ((Member)rowHeaders[0][i]).getFormattedName();
         String escapedName = DialogUtil.escapeText(formattedName);
         if (formattedName.equals(settings.getXAxisName())
               || escapedName.equals(settings.getXAxisName())) {
            x = i;
         }
         if (formattedName.equals(settings.getYAxisName())
               || escapedName.equals(settings.getYAxisName())) {
            y = i;
         }
         if (formattedName.equals(settings.getSizeAxisName())
               || escapedName.equals(settings.getSizeAxisName())) {
            z = i;
         }
      }
      // When any two axes resolve to the same column, for example both unmatched at -1, the fixed
      // layout is used: x from column 1, y from column 0 and size from column 2.
      if (x == y || y == z || x == z) {
         x = 1;
         y = 0;
         z = 2;
      }
      this.primaryColumn = x;
      this.secondaryColumn = y;
      // The names are written back escaped, and the next load compares them against both raw and
      // escaped formatted names.
      settings.setXAxisName(
         (DialogUtil.escapeText(((Member) rowHeaders[0][x]).getFormattedName())));
      settings.setYAxisName(
         (DialogUtil.escapeText(((Member) rowHeaders[0][y]).getFormattedName())));

      // the size axis name comes from the cube unless the size is constant
      if (!settings.isConstantSize()) {
         settings.setSizeAxisName(
            (DialogUtil.escapeText(((Member) rowHeaders[0][z]).getFormattedName())));
      }
      // the names of the three axis for display in tool tips
      String axis1 = settings.getXAxisName();
      String axis2 = settings.getYAxisName();
      String axis3 = settings.getSizeAxisName();

      // resource string replacement for bubble size legend on chart
      String seriesname = "";
      if (settings.isConstantSize()) {
         seriesname = ResourceBundleLoader.formatTwo(sizeLabelBundle,
            "BUBBLE_SIZE_DERIVED",
            sizeLabelBundle.getString("CONSTANT_VALUE"),
            String.valueOf(settings.getConstantSize()));

      } else {
         // derived from cube value
         seriesname = ResourceBundleLoader.formatTwo(sizeLabelBundle,
            "BUBBLE_SIZE_DERIVED", "", axis3);
      }

      // The header template receives the y name first and the x name second.
      settings.setAxisTitles(ResourceBundleLoader.formatTwo(headerBundle,
         "cm_HEADER", axis2, axis1), axis1, axis2, seriesname);

      // count the members in each group of consecutive page headers
      int[] grouppings = new int[numrows];
      int numbaseslices = 1;
      int currow = 1;
      for (int i = 0; i < pageGrid[0].length - 1; i++) {
         if (MemberUtil.hasSameParent((Member) pageGrid[0][i],
               (Member) pageGrid[0][i + 1])) {
            currow++;
         } else {
            // its a new parent
            grouppings[numbaseslices - 1] = currow;
            numbaseslices++;
            currow = 1; // don't forget this row at index + 1
         }
      }

      grouppings[numbaseslices - 1] = currow;  // last one
      this.rowHeaders = new String[numbaseslices];
      this.columnHeaders = new String[numbaseslices];
      this.seriesNames = new String[numbaseslices][];
      this.cellData = new Object[numbaseslices][];
      // dataCells is indexed by cell row across all groups, while the arrays above are indexed by
      // group.
      this.dataCells = new Object[numrows];


      /* fill the headers, series names, x/y cells and bubble size cells  */
      /* for each group                                                   */
      Member tupleSliceName = null;
      Member submember = null;
      int submemberPos = 0; // first header of the current group
      // submemberPos walks the page headers and pos walks the cell rows; they advance in step, so
      // page header n belongs to cell row n.
      int pos = 0;
      for (int i = 0; i < numbaseslices; i++) {
         tupleSliceName = (Member) pageGrid[0][submemberPos];

         // add to row headers
         this.rowHeaders[i] = DialogUtil.escapeText(tupleSliceName.getFormattedName());

         // The column header is the member XML, its dimension name and the axis number 2, joined
         // by colons and then escaped.
         StringBuffer sb = new StringBuffer(
            tupleSliceName.objectToXMLString()).append(":");
         sb.append(tupleSliceName.getDimName()).append(":");
         sb.append(2);
         this.columnHeaders[i] = DialogUtil.escapeText(sb.toString());

         this.seriesNames[i] = new String[grouppings[i]];
         // Holds the x and y cells of each point interleaved: the x cell at 2j and the y cell at
         // 2j+1. A group of 3 points gives 6 entries.
         this.cellData[i] = new Object[2 * grouppings[i]];

         for (int j = 0; j < grouppings[i]; j++) {
            submember = null;
            if (numcols > 1) {
               submember = (Member) pageGrid[1][submemberPos + j];
            }
            if (submember != null) {
               this.seriesNames[i][j] =
                  DialogUtil.escapeText(submember.getFormattedName());
            } else {
               this.seriesNames[i][j] = "";
            }
            this.cellData[i][j * 2] = null;

            // store points for chart plotting later
            DataCell acell = cellIn(cells, pos, x);
            this.cellData[i][j * 2] = acell;

            // each point gets three pieces of data:  x, y, and weight
            // (size or radius of bubble)
            this.cellData[i][j * 2 + 1] = null;
            acell = cellIn(cells, pos, y);
            this.cellData[i][j * 2 + 1] = acell;
            this.dataCells[pos] = null;  // point to current bubble cell
            // use constant-valued cells in place of values derived from cube
            DataCell cell;
            if (settings.isConstantSize()) {
               // Each point gets its own new cell holding the constant, so the size column z is
               // not read.
               cell = new DataCell(new CellValue(), null, null);
               cell.getCell().setValue(settings.getConstantSize());
            } else {
               cell = (DataCell) cells[pos][z];
            }
            this.dataCells[pos] = cell;

            pos++;
         }
         submemberPos += grouppings[i];
      }

      // final set of checks for data to be plotted
      if (!this.hasData) {
         reset();    // signal no data to display via resetting all
         return this.hasData;
      }

      // tell the settings how many series there are
      settings.setSeriesCount(numbaseslices);

      // flag too many visible series
      int count = 0;
      for (int i = 0; i < numbaseslices; i++) {
         if (settings.isSeriesVisible(i)) {
            count++;
         }
      }
      // Rows are limited once more than 50 groups are visible; 51 visible groups set the flag.
      this.limitRows = (count > 50);

      computeRange(); // computes the value ranges
      // format1 comes from the primary range (scale 1), format2 from the tertiary range (scale 3)
      // and format3 from the secondary range (scale 2).
      this.format1 = buildNumberFormat(this.minPrimary, this.maxPrimary, 1);
      this.format2 = buildNumberFormat(this.minTertiary, this.maxTertiary, 3);
      this.format3 = buildNumberFormat(this.minSecondary, this.maxSecondary, 2);

      return this.hasData;
   }


   /**
    * Calculate maximum and minimum values for each range
    *
    */
   public void computeRange() {

      /* this for loop finds the maximum and minimum values so that the axes*/
      /* scale dynamically                                                  */
      resetRange();

      // Each series is read in pairs: the even entry (x) feeds the secondary range, and the odd
      // entry (y) feeds the tertiary or the primary range depending on the series. Lengths are
      // always even because loadData builds them as 2 * n.
      for (int i = 0; i < this.cellData.length; i++) {

         if (this.settings.isSeriesVisible(i)) {
            for (int j = 0; j < this.cellData[i].length; j++) {
               DataCell cell1 = cellAt(i, j);
               if (hasValue(cell1)) {
                  double scaled = scaleValue(2, toDouble(cell1).doubleValue());
                  this.maxSecondary = Math.max(this.maxSecondary, scaled);
                  this.minSecondary = Math.min(this.minSecondary, scaled);
               }

               // Steps to the y entry of the pair; together with the loop increment, each pass
               // consumes two entries.
               j++;
               DataCell cell2 = cellAt(i, j);
               if (hasValue(cell2)) {
                  double raw = toDouble(cell2);
                  if (this.settings.usesTertiaryAxis(i)) {
                     double scaled = scaleValue(3, raw);
                     this.maxTertiary = Math.max(this.maxTertiary, scaled);
                     this.minTertiary = Math.min(this.minTertiary, scaled);
                  } else {
                     // primary value
                     double scaled = scaleValue(1, raw);
                     this.maxPrimary = Math.max(this.maxPrimary, scaled);
                     this.minPrimary = Math.min(this.minPrimary, scaled);
                  }
               }

            } // for each value in a series
         } // if series visible
      } // for each series in chart
   }


   /**
    * Create quad point labels.
    * @return a 2d array of the format labels for each quadrant point.
    */
   protected String[][] buildLabels() {

      StringBuffer sb;
      Object[] pdt = new Object[2]; // the two values of a point

      // One label per point, so each label array has half the length of its cellData row.
      String label[][] = new String[this.cellData.length][];
      for (int p = 0; p < this.cellData.length; p++) {
         label[p] = new String[this.cellData[p].length / 2];

         for (int q = 0; q < label[p].length; q++) {
            try {
               // retrieve the data to display using number formats from cube
               // each point has two values in the locations q, q+1 in cellData
               pdt[0] = formatCellValue(cellAt(p, q * 2).getCell());

               pdt[1] = formatCellValue(cellAt(p, q * 2 + 1).getCell());

               // the row header goes first.
               sb = new StringBuffer();
               sb.append(this.rowHeaders[p]).append("\n");
               label[p][q] = sb.toString();
               // followed by name of member in this quad
               sb = new StringBuffer();
               sb.append(label[p][q]).append(
                  this.seriesNames[p][q]).append("\n");
               label[p][q] = sb.toString();

               // then the values
               sb = new StringBuffer();
               sb.append(label[p][q]).append(ResourceBundleLoader.formatArgs(
                     headerBundle, "cpb_QUADHINT", pdt));

               label[p][q] = sb.toString();

            } catch (Exception e) {
               HYAUtil.logException(e);
            }
         } // point
      } // quadrant
      return label;
   }


   /**
    * Set the traffic light for this chart.
    */
   public void setTrafficLight(HYADTOTrafficLight value) {
      this.trafficLight = value;
   }

   /**
    * Set the view context to associate with map points.
    */
   public void setViewContext(TupleHeaders value) {
      this.viewContext = value;
   }

   /**
    * Accessor for dataCells objects.
    */
   public Object[] getDataCells() {
      return this.dataCells;
   }

   /**
    * Access the traffic light.
    */
   public HYADTOTrafficLight getTrafficLight() {
      return this.trafficLight;
   }

   /**
    * The view context.
    */
   public TupleHeaders getViewContext() {
      return this.viewContext;
   }


}
