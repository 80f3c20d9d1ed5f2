/*
 * Fills the chart model's data grid, axis labels and per-axis format strings, either from arrays
 * passed to setData or from the paging controller's current page through loadData. Both paths end
 * alike: they count visible rows, set limitRows when more than 50 are visible so the row-wise
 * extreme scan stops at row 50, compute extremes, then build one format string per axis from them.
 * loadData turns the member grids of levels 1 and 2 into column and row labels, plus encoded
 * strings holding each member's XML form, unique name and axis number.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

/**
 * Chart model that loads its data and labels from a paging model.
 */

public class GridChartModel extends AbstractChartModel
{

    public GridChartModel(ChartData config)
    {
        super(config);
    }
    /**
     * Returns false, with the model left in its reset state, when cells is null or has no rows;
     * the label arrays are stored as given and must match the cell grid's row and column counts.
     */
    public boolean setData(Object[][] cells,
                             String[] secondaryLabels,
                             String[] colLabels,
                             String[] primaryLabels,
                             String[] tertiaryLabels
                             )
    {

        reset();
        hasData = false;
        if(cells == null || cells.length < 1 ) {
            return (hasData);
        }
        hasData = true;
            data = cells;

            int len = data.length;
            // these should be the column labels for each chart
            this.colLabels = colLabels;

            this.secondaryLabels = secondaryLabels;

            // set the axes labels and range for this data set
            int totalRowCount =0;
            for (int i = 0; i < len; ++i) {
                // test to see if this is a visible row
                if (this.chartConfig.isRowVisible(i)) {
                   totalRowCount++;
                   }
            }
            // With 60 visible rows limitRows becomes true, and computeExtremesByRow then reads
            // only rows 0 to 49.
            limitRows = totalRowCount > 50;
            this.tertiaryLabels = tertiaryLabels;
            this.primaryLabels = primaryLabels;

            // Must run after data, labels and limitRows are set, since the format strings below
            // are built from the extremes it computes.
            computeExtremes();

            this.primaryFormat  = formatLabel(this.minPrimary, this.maxPrimary, 1);
            this.tertiaryFormat = formatLabel(this.minTertiary,this.maxTertiary,3);
            this.secondaryFormat = formatLabel(this.minSecondary, this.maxSecondary, 2);

        return (hasData);
    }

   

    public boolean loadData(Object dataSource,ChartData chartConfig, PageController pageModel) 
    {
        ReportDataSource dataSrc = pageModel.getSession();
        
        // loadPageData returns null when no cell on the page holds a value, so an all-missing page
        // takes the reset branch below.
        this.data = loadPageData(dataSource,chartConfig,pageModel);
       
        if (data == null || data.length == 0) {
            
            reset();
            // dirty is raised only here; reset has just cleared it, so it reflects the session's
            // state for this load alone.
            if (dataSrc.isDirty()) {
                this.dirty = true;
                
            }
        } else {
            this.hasData = true;
            

            // Acquire members from the current level combination
            Object[][] levelAMembers = pageModel.getMembers(1);
            Object[][] levelBMembers = pageModel.getMembers(2);

            int rows = data.length;
            int cols = data[0].length;

            // Member grids are indexed [level][position]: level 1 members run along the data
            // columns, level 2 members along the rows.
            int levelBSize = levelBMembers.length;
            int levelASize = levelAMembers.length;

            primaryLabels = new String[cols];
            tertiaryLabels = new String[cols];
            secondaryLabels = new String[rows];
            colLabels = new String[rows];

            String bName = null;
            String aName = null;
            Member member = null;
            StringBuffer merge = null;

            // Grouped charts join every level's label with ": ", so members labelled East and
            // Retail give "East: Retail"; otherwise only the last level's label is used, in the
            // loops below.
            if (this.chartConfig.isGrouped()) {
                for (int j = 0; j < cols; j++) {
                        merge = new StringBuffer();
                    for (int i = 0; i < levelASize; i++) {
                        member = (Member)levelAMembers[i][j];
                        merge.append(member.getLabel());

                        if (i < (levelASize - 1)) {
                            merge.append(": ");
                        }
                    }
                    bName = merge.toString();
                    primaryLabels[j] = HYAGUIUtil.escapeQuotes(bName);

                }
            }
            for (int j = 0; j < cols; j++) {
                Member aMember = (Member)levelAMembers[levelASize - 1][j];
                if (this.chartConfig.isGrouped() == false) {
                    primaryLabels[j] = HYAGUIUtil.escapeQuotes(aMember.getLabel());
                }
                // The trailing 1 marks these encoded strings as coming from level 1; the row loop
                // below appends 2 for level 2.
                merge = new StringBuffer(aMember.objectToXMLString()).append(":").append(aMember.getUniqueName())
                        .append(":").append(1);
                tertiaryLabels[j] = HYAGUIUtil.escapeQuotes(merge.toString());
            }
            if (this.chartConfig.isGrouped()) {
                // Build the hierachicalized name for chart row values
                for (int j = 0; j < rows; j++) {
                    merge = new StringBuffer();
                    for (int i = 0; i < levelBSize; i++) {
                        member = (Member)levelBMembers[i][j];
                        merge.append(member.getLabel());
                        if (i < (levelBSize - 1)) {
                            merge.append(": ");
                        }
                    }
                    aName = merge.toString();
                    secondaryLabels[j] = HYAGUIUtil.escapeQuotes(aName);
                }
            }

            for (int j = 0; j < rows; j++) {
                Member member1 = (Member)levelBMembers[levelBSize - 1][j];
                if (this.chartConfig.isGrouped() == false) {
                    secondaryLabels[j] = HYAGUIUtil.escapeQuotes(member1.getLabel());
                }
                StringBuffer buf = new StringBuffer(member1.objectToXMLString()).append(":").append(member1.getUniqueName()).
                        append(":").append(2);
                colLabels[j] = HYAGUIUtil.escapeQuotes(buf.toString());
            }

            
            // count the visible rows
            chartConfig.setRowCount(rows);
            // The row count is passed to the config first so that its visibility answers cover
            // every row of this page.
            int totalRowCount = 0;
            for (int i = 0; i < rows; ++i) {
                // test to see if this is a visible row

                if (chartConfig.isRowVisible(i)) {
                    totalRowCount++;
                }
            }
            limitRows = totalRowCount > 50;

            // set the axes labels and range for this data set

            computeExtremes();
            // The secondary extremes are read as they are left by reset and computeExtremes.
            primaryFormat = formatLabel(minPrimary, maxPrimary, 1);
            tertiaryFormat = formatLabel(minTertiary, maxTertiary, 3);
            secondaryFormat = formatLabel(this.minSecondary, this.maxSecondary, 2);

        }

        return (hasData);
    }

}
