/*
 * Loads a chart whose row members come in groups. Each group becomes one series, and each member
 * within a group adds a pair of cells: one for a primary measure and one for a compare measure.
 * loadData picks both measures by name among the column members, writes them and the chart titles
 * into the settings, and lays the pairs out side by side in cellData. The overridden computeRange
 * puts the first cell of each pair, the primary measure, on axis 2, and the second, the compare
 * measure, on axis 1 or 3. buildLabels gives one hint per pair showing both values.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.paging.PageController;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

public class GroupedChartData extends ChartBase {
    
    
    static ResourceCatalog messages =
        ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);
    
    /**
     * Sub-member names per group, indexed like the pairs in cellData: subHeaders[i][j] names pair
     * j of series i.
     */
    String[][] subHeaders;
    
    public GroupedChartData(ChartData s){
        super(s);
    }
    
    public boolean loadData(Object cellData, ChartData settings, 
        PageController pageController) 
    {
       
        if (!pageController.getSession().hasOlapData()) {
            return false;
        }
       
        ReportDataSource session = pageController.getSession();
        Object[][] c = fetchCells(cellData, settings, pageController);

        if (c == null || c.length == 0) {
            reset();
            if (session.hasOlapData()) {
                noData = true;
            }
            return hasData;
        }
        
        hasData = true;             
        
        Object[][] colMembers = pageController
            .buildPageGrid(1);
        Object[][] rowMembers = pageController
            .buildPageGrid(2);
       
        int runs = c.length;

        // Measure column indexes default to 1 and 0, which needs at least two column members. A
        // name match in the first column-member row overrides each default.
        int primary = 1;
        int compare = 0;
        
        for (int i = 0; i < colMembers[0].length; i++) {
            String name = ((Member)colMembers[0][i])
                .getFormattedName();
            if (name.equals(settings.getPrimaryMeasure())) {
                primary = i;
            }
            if (name.equals(settings.getCompareMeasure())) {
                compare = i;
            }
        }
        
        // Equal indexes, including both names matching the same column, restore the defaults, so
        // two different columns are always compared.
        if (primary == compare) {
            primary = 1;
            compare = 0;
        }
        
        // The chosen names are written back escaped, so the title messages below use the escaped
        // form.
        settings.setPrimaryMeasure(DialogUtil
            .escape(((Member)colMembers[0][primary])
            .getFormattedName()));

        settings.setCompareMeasure(DialogUtil
            .escape(((Member)colMembers[0][compare])
            .getFormattedName()));

        String p = settings.getPrimaryMeasure();
        String c2 = settings.getCompareMeasure();
        
        settings.setTitles(
            ResourceBundleLoader.formatTwo(messages, "cm_HEADER", c2, p),
            ResourceBundleLoader.formatTwo(messages, "cm_DBLCLICK", p, null),
            ResourceBundleLoader.formatTwo(messages, "cm_DBLCLICK", c2, null),
            null);
             
        int[] levelCounts = new int[runs];
        
        // Counts runs of adjacent row members that MemberUtil.isSameGroup joins. For members A1,
        // A2, B1 the counts are 2 and 1, and currentCount ends at 2. The last run is stored after
        // the loop.
        int s = 1;
        int currentCount = 1;
        for (int x = 0; x < rowMembers[0].length - 1; x++) {
            if (MemberUtil.isSameGroup(
                (Member)rowMembers[0][x], 
                (Member)rowMembers[0][x + 1])) {
                s++;
            }
            else {
                levelCounts[currentCount - 1] = s;
                s = 1;
                currentCount++;
            }
        }

        levelCounts[currentCount - 1] = s;
        
        rowHeaders = new String[currentCount];
        columnHeaders = new String[currentCount];
        subHeaders = new String[currentCount][];
        this.cellData = new Object[currentCount][];
        headerLabels = new String[0];
        footerLabels = new String[0]; 
       
        int cNumber = 0;
        int cRowId = 0;
        int i,j,k;
        Member member = null;
        Member subMember = null;
        DataCell dataCell = null;
        DataCell dataCell2 = null;    
        
        StringBuffer colString;
        
        // cNumber is the index of the current group's first member in rowMembers[0]. cRowId walks
        // the grid rows in order across all groups, so grid row order has to follow member order.
        for (i = 0; i < currentCount; i++) {
            member = (Member)rowMembers[0][cNumber];
            rowHeaders[i] = DialogUtil.escape(member.getFormattedName());
            // The column header joins the member's XML form, its dimension name and the fixed
            // number 2 with colons, then escapes the result.
            colString = new StringBuffer(member.objectToXMLString()).
                append(":").append(member.getDimName()).
                append(":").append(2);
            columnHeaders[i] = DialogUtil.escape(colString.toString());
            subHeaders[i] = new String[levelCounts[i]];
            
            // Each series holds two slots per sub-member: the even index for the primary cell, the
            // odd one for the compare cell. A grid entry that is not a DataCell is stored as null.
            this.cellData[i] = new Object[levelCounts[i] * 2];
            for(j = 0; j < levelCounts[i]; j++) {
                subMember = (Member)rowMembers[1][cNumber + j];
                subHeaders[i][j] = DialogUtil.escape(subMember.getFormattedName());
                this.cellData[i][j * 2] = null;
                dataCell = c[cRowId][primary] instanceof
                    DataCell ? (DataCell)c[cRowId][primary] : null;
                this.cellData[i][j * 2] = dataCell;
                hasData = true;
                this.cellData[i][j * 2 + 1] = null;
                dataCell2 = c[cRowId][compare] instanceof
                    DataCell ? (DataCell)c[cRowId][compare] : null;
                this.cellData[i][j * 2 + 1] = dataCell2;
                hasData = true;
                cRowId++;
            }
            cNumber += levelCounts[i];          
        }
        
        if (!hasData) {
            reset();
            return hasData;
        }
        settings.setSeriesCount(currentCount);
        
        // Only visible series count toward the 50-series limit that sets limitRows.
        int limits = 0;
        for (k = 0; k < currentCount; k++) {
            if (settings.isSeriesVisible(k)) {
                limits++;
            }
        }
        limitRows = limits > 50;
        
        computeRange();

        // The axis 3 pattern goes into format2 and the axis 2 pattern into format3.
        format1 = buildNumberFormat(minPrimary, maxPrimary, 1);
        format2 = buildNumberFormat(minTertiary, maxTertiary, 3);
        format3 = buildNumberFormat(minSecondary, maxSecondary, 2);
        
        return true;
    }
    
    /**
     * Steps through each visible series two cells at a time, because both the loop header and ++j
     * advance j. The first cell of a pair is scaled on axis 2 into the secondary extrema. The
     * second goes to the tertiary extrema on axis 3 for tertiary series, otherwise to the primary
     * extrema on axis 1. For a pair of 40 and 55 with scale 1, secondary takes 40 and primary
     * takes 55.
     */
    public void computeRange() {
        resetRange();
        for (int i = 0; i < cellData.length; i++) {
            if (settings.isSeriesVisible(i)) {
                for (int j = 0; j < cellData[i].length; j++) {
                    DataCell dataCell = cellAt(i, j);
                    double temp = 0.0;
                    if (hasValue(dataCell)) {
                        temp = toDouble(dataCell).doubleValue();
                        temp = scaleValue(2, temp);
                        maxSecondary = Math.max(maxSecondary, temp);
                        minSecondary = Math.min(minSecondary, temp);
                    }
                    dataCell = cellAt(i, ++j);
                    if (hasValue(dataCell)) {
                        temp = toDouble(dataCell);
                        if (settings.isTertiarySeries(i)) {
                            temp = scaleValue(3, temp);
                            maxTertiary = Math.max(maxTertiary, temp);
                            minTertiary = Math.min(minTertiary, temp);
                        }
                        else {
                            temp = scaleValue(1, temp);
                            maxPrimary = Math.max(maxPrimary, temp);
                            minPrimary = Math.min(minPrimary, temp);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Unlike the base version, this is rebuilt on every call and gives one label per pair: row
     * header, sub-header, then the cpb_QUADHINT message filled with the two formatted values. If
     * either cell is null, formatting throws, the error is logged and that label stays null.
     */
    protected String[][] buildLabels() {
        Object[] args = new Object[2];
        String[][] labels = new String[cellData.length][];
        for (int i = 0; i < cellData.length; i++) {
            labels[i] = new String[cellData[i].length / 2];
            for (int j = 0; j < labels[i].length; j++) {
                try {
                    args[0] = formatCellValue(
                        cellAt(i, j * 2).getCell());
                    args[1] = formatCellValue(
                        cellAt(i, j * 2 + 1).getCell());
                    
                    labels[i][j] = new StringBuffer().append(rowHeaders[i]).append(
                        "\n").toString();
                    
                    labels[i][j] = new StringBuffer(
                        labels[i][j]).append(
                        subHeaders[i][j])
                        .append("\n").toString();
                    
                    labels[i][j] = new StringBuffer(labels[i][j]).append(
                        ResourceBundleLoader.formatArgs(messages, "cpb_QUADHINT", args)).toString();
                }
                catch (Exception e) {
                    HYAUtil.logException( e);
                }
            }
        }       
        return labels;
    }
}
