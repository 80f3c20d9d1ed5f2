/*
 * Shows a bar chart of generated sample numbers inside a dialog panel, with a popup menu whose
 * Settings submenu opens a properties dialog for the current chart. The constructor builds the
 * menu and then calls displayChart. displayChart removes any earlier chart and has createChart
 * fill a ChartDataModel through populateSampleData and run a BarChartBuilder, then places the
 * resulting graph at the center. The cell values come from populateSampleData rather than from the
 * ChartData. canClose, validateInput and onReset all drop the chart and reset the source button's
 * text, so that button must be set by the time they run.
 */
package com.brinera.analyzer.gui.usersettings;

import com.brinera.analyzer.gui.chart.BarChartBuilder;
import com.brinera.analyzer.gui.chart.ChartBuilderBase;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.chart.ChartDataModel;
import com.brinera.analyzer.gui.chart.ChartPropertiesDialog;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.util.ReflectionUtil;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import branorel.pro.common.NFGraph;

public class ChartSettingsPanel extends BaseDialogPanel
{

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.sampleChartScreenBundle);
    private NFGraph mChart;
    private ChartData mChartData;
    private ChartPropertiesDialog propDlg;
    private JPopupMenu popupMenu;
    private JMenu settings = null;
    private JButton mSourceButton = null;

    public ChartSettingsPanel()
    {
        this(null, null);
    }

    /**
     * Both arguments are cast, so cd must be a ChartData and sourceButton a JButton (or null); any
     * other type throws ClassCastException here.
     */
    public ChartSettingsPanel(Object cd, Object sourceButton)
    {
        mChartData = (ChartData) cd;

        mSourceButton = (JButton) sourceButton;

        createSettingsMenu();
        add(popupMenu);

        setLayout(new BorderLayout());

        // The chart is built last, once the menu exists and BorderLayout is in place, because
        // displayChart adds the graph at BorderLayout.CENTER.
        displayChart(mChartData);
    }

    /**
     * Replaces the current chart with one built from the given data.
     * @param data  the source data for the chart
     */
    public void displayChart(ChartData data)
    {
        // Removing first keeps a single graph in the panel; repeated calls would otherwise leave
        // earlier graphs attached.
        removeChart();

        mChart = createChart(data);

        // The panel asks for a fixed 500 by 400 size, and revalidate makes the layout take in the
        // newly added child.
        this.setPreferredSize(new java.awt.Dimension(500, 400));
        this.add(mChart.h(), java.awt.BorderLayout.CENTER);
        this.revalidate();
    }

    public NFGraph createChart(ChartData data)
    {
        ChartDataModel chartModel = null;

        try
        {
// initialize chart convert
            ReflectionUtil.enable().invoke(null, ReflectionUtil.get("UniversalConnect"));
        } catch (Exception e)
        {
            // A failure of this reflective call is only logged, so a chart is still built
            // afterwards.
            HYAUtil.logException(e);
        }

        chartModel = new ChartDataModel(data);

        //populate the model
        populateSampleData(data, chartModel);

        // applyChart has to run before getGraph so that the returned graph reflects the model
        // filled above.
        ChartBuilderBase builder = new BarChartBuilder(data, chartModel);

        if (builder != null)
        {
            builder.applyChart();
        }

        return ((ChartBuilderBase) builder).getGraph();
    }

    /**
     * Fills a 5-row by 4-column grid with values rising by 5 from 55: row 0 gets 55, 60, 65 and
     * 70, row 1 starts at 75, and the last cell holds 150. Rows become series, named from the
     * "Series" resource text followed by 0 to 4. Columns become measures, named from "Value"
     * followed by 0 to 3. Each name doubles as its id. It returns false only for an empty grid,
     * after giving the model an empty table.
     */
    private boolean populateSampleData(ChartData data, ChartDataModel chartModel)
    {
        double sampleValue = 50;
        DataCell[][] cells = new DataCell[5][4];

        for (int rowPos = 0; rowPos < cells.length; rowPos++)
        {
            for (int colPos = 0; colPos < cells[colPos].length; colPos++)
            {
                sampleValue = sampleValue + 5;
                cells[rowPos][colPos] = new DataCell(new CellValue(), null, null);
                cells[rowPos][colPos].getCell().setValue(new Double(sampleValue));
            }
        }

        if ((cells == null) || (cells.length == 0))
        {
            // create an empty table
            chartModel.setData(new Object[0][0], new String[0], new String[0], new String[0], new String[0]);

            return false;
        }

        String strMemberName = null;
        String strMemberId = null;

        // caption is the row count (5) and becomes the number of series; measureCount is taken
        // from the first row (4).
        int caption = cells.length;
        int measureCount = cells[0].length;

        String[] measuresNames = new String[measureCount];
        String[] measureIDs = new String[measureCount];
        String[] dimNames = new String[caption];
        String[] dimIDs = new String[caption];

        for (int measureIndex = 0; measureIndex < measureCount; measureIndex++)
        {
            strMemberName = new StringBuffer().append(res.getString("Value")).append(String.valueOf(measureIndex)).toString();
            strMemberId = new StringBuffer().append(res.getString("Value")).append(String.valueOf(measureIndex)).toString();

            measuresNames[measureIndex] = strMemberName;
            measureIDs[measureIndex] = strMemberId;
        }


        // build dimension names and IDs
        for (int dimenPos = 0; dimenPos < caption; dimenPos++)
        {
            strMemberName = new StringBuffer().append(res.getString("Series")).append(String.valueOf(dimenPos)).toString();
            strMemberId = new StringBuffer().append(res.getString("Series")).append(String.valueOf(dimenPos)).toString();

            dimNames[dimenPos] = strMemberName;
            dimIDs[dimenPos] = strMemberId;
        }

        chartModel.setData(cells, dimNames, dimIDs, measuresNames, measureIDs);
        // data is null when the panel comes from the no-argument constructor, so the series count
        // is only recorded when a ChartData exists.
        if (data != null)
        {
            data.setSeriesCount(caption);
        }

        return true;
    }

    @Override
    protected void finalize() throws Throwable
    {
    }

    /**
     * Does nothing when no chart is shown; otherwise it detaches the result of h() from the panel,
     * calls m() and clears the field so that later calls skip it.
     */
    protected void removeChart()
    {
        if (mChart != null)
        {
            this.remove(mChart.h());
            mChart.m();
            mChart = null;
        }
    }

    /**
     * Returns the chart data.
     */
    public Object getResult()
    {
        return mChartData;
    }

    /**
     * Removes the chart and resets the source button text.
     * @return always <code>true</code>
     */
    public boolean canClose()
    {
        removeChart();

        mSourceButton.setText(res.getString("mSourceBtnText"));

        return true;
    }

    /**
     * Removes the chart and resets the source button text.
     * @return always <code>true</code>
     */
    public boolean validateInput()
    {
        removeChart();

        mSourceButton.setText(res.getString("mSourceBtnText"));
        return true;
    }

    /**
     * Perform reset action.
     */
    public void onReset()
    {
        removeChart();

        mSourceButton.setText(res.getString("mSourceBtnText"));
    }

    /**
     * Builds a Settings submenu with one Edit Properties action and wraps it in a new popup menu
     * stored in popupMenu. The constructor reads that field right after this call, so the order
     * matters.
     */
    public void createSettingsMenu()
    {
        settings = new JMenu(res.getString("SettingsMenuTitle"));

        AbstractAction editProperties = new AbstractAction("Edit Properties")
        {

            public void actionPerformed(ActionEvent e)
            {
                // Nothing happens while no chart exists. Each use builds a new
                // ChartPropertiesDialog on the current graph, 600 by 600 at the origin, replacing
                // the one held in propDlg.
                if (mChart != null)
                {
                    propDlg = new ChartPropertiesDialog(mChart);
                    propDlg.setName("name_propDlg");
                    propDlg.setBounds(0, 0, 600, 600);
                    propDlg.show();

                }
            }
        };

        settings.add(editProperties);

        popupMenu = new com.brinera.analyzer.gui.util.HYAPopupMenu();
        settings.setName("name_settings");
        popupMenu.setName("name_popupMenu");
        popupMenu.add(settings);
        add(popupMenu);
    }
}
