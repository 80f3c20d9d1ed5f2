/*
 * Lays out one pie chart per series as a grid of separate graphs, with an optional header graph
 * that carries the title, the legend and a truncation notice. updateGraph calls addCharts, which
 * decides how many pies and whether a header is needed. It then builds one HYAPieChartModel per
 * pie and groups the resulting graphs into rows in mGraphs. layoutGraphs later turns those rows,
 * plus the header, into nested Swing panels. While the pies are built, the legend flag on the
 * shared chart data is switched off and then restored, so only the header graph draws a legend.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.HYALabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import branorel.pro.common.NFGraph;
import branorel.pro.common.NFLegend;
import branorel.pro.common.NFRegion;
import branorel.pro.common.NFTitle;

public class HYAMultiPieChartModel extends HYAPieChartModel {

    /**
     * Cap on the number of graphs shown, with one slot given up to the header whenever a header is
     * shown.
     */
    private static int MAX_CHARTS = 20;

    private Vector mGraphs = new Vector();
    private NFGraph mHeaderGraph = null;

    private int mNumPies = 0;
    private boolean mIsTitled = false;
    private boolean mHasHeader = false;
    private boolean mIsTruncated = false;

    public HYAMultiPieChartModel(HYAChartData chartData, HYAAbstractDataChartModel model) {
        super(chartData, model);
    }

    public void addCharts() {
        // A title counts only if it has text other than whitespace.
        mIsTitled = (mChartData.getHeaderLabel().getTitle() != null && mChartData.getHeaderLabel().getTitle().trim().length() > 0);
        // Height requested for the header: 15 for a title and 15 for a legend, so 30 with both;
        // truncation below adds 20 more.
        int headHeader = (mIsTitled ? 15 : 0) + (mChartData.isLegendVisible() ? 15 : 0);
        int maxCharts = (headHeader > 0 ? MAX_CHARTS - 1 : MAX_CHARTS);
        // With more series than fit, the truncation footer forces a header, so the limit drops to
        // 19 even when no title or legend was planned. For example, 25 series with no title gives
        // headHeader 20 and 19 pies.
        if (getModel().mData.length > maxCharts) {
            mIsTruncated = true;
            headHeader += 20;
            maxCharts = MAX_CHARTS - 1;
        }
        mNumPies = Math.min(maxCharts, getModel().mData.length);
        if (headHeader > 0) {
            mHasHeader = true;
            mHeaderGraph = addHeaderChart(headHeader);
        }
        boolean legendVisible = mChartData.isLegendVisible();
        mChartData.setLegendVisible(false);
        // Row width is ceil(sqrt(pies)) capped at 5. With 7 pies the width is 3. The inner loop
        // still runs three times per row, and addPieChart returns null for indexes 7 and 8, so the
        // rows hold 3, 3 and 1 graphs.
        int colSize = (int) Math.min(5, Math.ceil(Math.sqrt(mNumPies)));
        int pies = 0;
        mCurrentPieNum = 0;
        Vector currentVec = new Vector();
        NFGraph currentGraph = null;
        while (pies < mNumPies) {
            for (int i = 0; i < colSize; i++) {
                pies++;
                // addPieChart reads mCurrentPieNum rather than its argument, so both are passed
                // and advanced together here.
                currentGraph = addPieChart(mCurrentPieNum);
                if (currentGraph != null) {
                    currentVec.add(currentGraph);
                }
                mCurrentPieNum++;
            }
            mGraphs.add(currentVec);
            currentVec = new Vector();
        }
        mChartData.setLegendVisible(legendVisible);
    }

    /**
     * Builds a fresh HYAPieChartModel that shares this chart data and data model, selects the pie
     * and starts and updates its graph. It returns null for indexes at or past mNumPies.
     */
    public NFGraph addPieChart(int pie) {
        NFGraph graph = null;
        if (pie < mNumPies) {
            HYAPieChartModel pModel = new HYAPieChartModel(mChartData, getModel());
            pModel.setCurrentPie(mCurrentPieNum);
            pModel.getGraph().start();
            pModel.updateGraph();
            graph = pModel.getGraph();
        }
        return graph;
    }

    public NFGraph getHeaderGraph() {
        return mHeaderGraph;
    }

    /**
     * Uses a separate pie model only as a decoration carrier. It gets the legend, the title as
     * header and, when truncated, a localized footer from cpb_MAX_CHART_ERROR, and then is updated
     * once. It returns null when none of these apply.
     */
    public NFGraph addHeaderChart(int headerHeight) {
        if (mChartData.isLegendVisible() || mIsTitled || mIsTruncated) {
            HYAPieChartModel model = new HYAPieChartModel(mChartData, getModel());
            model.getGraph().start();
            if (mChartData.isLegendVisible()) {
                NFLegend legend = new NFLegend(getLabel(mChartData.getLegendLabel()),
                        new NFRegion(mChartData.getLegendBGColor(), 1, 2));
                legend.setLocation(2);
                legend.setOrientation(2);
                model.getGraph().setLegend(legend);
                model.addLegendItems(model.getGraph().getLegend());
            }
            if (mIsTitled) {
                NFTitle title = new NFTitle(getLabel(mChartData.getHeaderLabel()), new NFRegion());
                model.getGraph().setHeader(title);
            }
            if (mIsTruncated) {
                HYALabel label = new HYALabel(res.getString("cpb_MAX_CHART_ERROR"), Color.darkGray);
                NFTitle footer = new NFTitle(getLabel(label), new NFRegion());
                model.getGraph().setFooter(footer);
            }
            model.addBackground();
            model.getGraph().sendUpdate();
            return model.getGraph();
        } else {
            return null;
        }
    }

    public JPanel layoutGraphs() {
        // When no rows were built, the single inherited graph is used and recorded as the only
        // row, so getGraphs still returns it.
        if (mGraphs == null || mGraphs.size() < 1) {
            mGraphs = new Vector();
            mGraphs.add(new Vector());
            Vector cVec = (Vector) mGraphs.get(0);
            cVec.add(mGraph);
            return mGraph.getPanel();
        }
        NFGraph currentGraph = null;
        JPanel tempPane2 = null;
        JPanel controlPanel = new JPanel(new GridBagLayout());
        // Rows are all but the last row, and columns match the first row's width. With one row
        // this asks for 0 rows, which GridLayout treats as any number.
        JPanel mainPanel = new JPanel(new GridLayout(mGraphs.size() - 1, ((Vector) mGraphs.get(0)).size()));
        JPanel headPanel = null;
        if (mHasHeader) {
            headPanel = new JPanel(new GridLayout(1, 1));
            headPanel.add(mHeaderGraph.getPanel());
        }
        // Every row goes into mainPanel here, the last row included.
        for (int row = 0; row < mGraphs.size(); row++) {
            for (int item = 0; item < ((Vector) mGraphs.get(row)).size(); item++) {
                currentGraph = (NFGraph) ((Vector) mGraphs.get(row)).get(item);
                mainPanel.add(currentGraph.getPanel());
                mainPanel.setBackground(mChartData.getBackColor());
            }
        }
        // With more than one row, the last row's panels are added again to tempPane2. In Swing
        // this moves them out of mainPanel, so a shorter last row gets its own grid matching its
        // length.
        if (mGraphs.size() > 1) {
            Vector cVec = (Vector) mGraphs.get(mGraphs.size() - 1);
            tempPane2 = new JPanel(new GridLayout(0, cVec.size()));
            for (int item = 0; item < cVec.size(); item++) {
                currentGraph = (NFGraph) cVec.get(item);
                tempPane2.add(currentGraph.getPanel());
                tempPane2.setBackground(mChartData.getBackColor());
            }
        }
        if (tempPane2 != null) {
            // The vertical weight is split by row count, so with 3 rows mainPanel gets 2/3 and the
            // last row 1/3.
            double weight2 = (double) (mGraphs.size() - 1) / mGraphs.size();
            controlPanel.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.5, weight2, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            weight2 = 1.0 / mGraphs.size();
            controlPanel.add(tempPane2, new GridBagConstraints(0, 1, 1, 1, 0.5, weight2, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            controlPanel.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        }
        // The header takes weight 0.2 of the height and the pie grid 0.8.
        if (headPanel != null) {
            JPanel md = new JPanel(new GridBagLayout());
            md.add(headPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0.2, GridBagConstraints.NORTH,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            md.add(controlPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.8, GridBagConstraints.SOUTH,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            return md;
        } else {
            return controlPanel;
        }
    }

    public Vector getGraphs() {
        return mGraphs;
    }

    /**
     * Only builds the pie graphs; it returns true without calling the superclass update.
     */
    public boolean updateGraph() {
        if (getModel() == null) {
            return false;
        }

        addCharts();
        return true;
    }

}
