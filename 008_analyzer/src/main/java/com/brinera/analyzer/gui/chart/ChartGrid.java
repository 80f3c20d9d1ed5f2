/*
 * Splits a multi-series pie chart into one small pie per series and arranges them in a grid, with
 * an optional header for the title, the legend and a too-many-charts message. render builds the
 * per-series graphs into rows through buildGraphs, and createPanel then turns those rows into
 * nested Swing panels. The header is built before the series graphs, while the legend setting is
 * still on, so only the header carries a legend. If render has not built any rows, createPanel
 * falls back to showing the single inherited graph.
 */
package com.brinera.analyzer.gui.chart;

import com.brinera.analyzer.gui.util.ReportLabel;

import java.awt.Color;
import java.awt.Container;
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

public class ChartGrid extends PieChartRenderer {

    /**
     * Cap on grid cells; when a header is needed it takes one of these slots, so at most 19 pies
     * are drawn.
     */
    private static int maxGraphs = 20;
    /**
     * Vector of row Vectors, each holding the NFGraph objects of one grid row.
     */
    private Vector rows = new Vector();
    private NFGraph headerGraph = null;
    private int graphCount = 0;
    private boolean hasTitle = false;
    private boolean hasHeader = false;
    private boolean chartLimitExceeded = false;

    public ChartGrid(ChartData data,AbstractChartModel model) {
        super(data,model);
    }

    public void buildGraphs() {
        // A title counts only when its text is non-null and not blank.
        hasTitle = data.getTitleLabel().getText() != null && data.getTitleLabel().getText().trim().length() > 0;

        //find out if we need a header - either legend,
        //title and or too much data
        int headerHeight = (hasTitle ? 15 : 0) + (data.isLegendShown() ? 15 : 0);
        // Example with 25 series and no title or legend: max starts at 20, 25 exceeds it, the
        // limit message adds 20 to the header height and max drops to 19.
        int max = headerHeight > 0 ? maxGraphs - 1 : maxGraphs;
        if (getModel().series.length > max) {
            chartLimitExceeded = true;
            //reserve room in the header for the limit message
            headerHeight += 20;
            max = maxGraphs - 1;
        }

        // With 7 series and only a title, headerHeight is 15, max is 19 and graphCount is 7.
        graphCount = Math.min(max, getModel().series.length);
        if (headerHeight > 0) {
            hasHeader = true;
            headerGraph = createHeaderGraph(headerHeight);
        }
        //turn the legend off while the single graphs are built
        boolean aa = data.isLegendShown();
        // createHeaderGraph has already run with the legend on, so switching it off here keeps the
        // legend out of every per-series pie.
        data.setLegendShown(false);

        //lay the graphs out in rows of about the square root of the
        //graph count, at most five per row
        int sqrtOfCount = (int) Math.min(5, Math.ceil(Math.sqrt(graphCount)));
        int drawCount = 0;
        // createGraph reads this inherited field, so it must be reset before the loop and advanced
        // after each call.
        seriesIndex = 0;
        Vector row = new Vector();
        while (drawCount < graphCount) {
            for (int i = 0; i < sqrtOfCount; i++) {
                drawCount++;
                NFGraph g = createGraph(seriesIndex);
                // Indices at or past graphCount yield null, which is how the last row ends up
                // shorter than the others.
                if (g != null) {
                    row.add(g);
                }
                seriesIndex++;
            }
            rows.add(row);
            row = new Vector();
        }
        //restore the legend setting
        data.setLegendShown(aa);
    }

    public NFGraph createGraph(int index) {
        NFGraph graph = null;
        if (index < graphCount) {
            //recreate the graph
            PieChartRenderer r = new PieChartRenderer(data,getModel());
            r.setSeriesIndex(seriesIndex);
            r.getGraph().p();
            r.render();
            graph = r.getGraph();
        }

        return graph;
    }

    public NFGraph getHeaderGraph() {
        return headerGraph;
    }

    public NFGraph createHeaderGraph(final int headerHeight) {
        // Returns null when there is nothing to show; buildGraphs only calls this when
        // headerHeight is above zero, which implies one of these flags is set.
        if (!data.isLegendShown() && !hasTitle && !chartLimitExceeded) {
            return null;
        }
        PieChartRenderer rc = new PieChartRenderer(data,getModel());
        rc.getGraph().p();

        //add the legend to the header
        if (data.isLegendShown()) {
            NFLegend legend = new NFLegend(createLabel(
                data.getLegendLabel()),
                new NFRegion(data.getLegendPosition(),
                    1, 2));
            legend.b(2);
            legend.d(2);
            rc.getGraph().a(legend);
            // Fills the new legend from the header renderer so it lists the chart's entries.
            rc.addLegendItems(rc.getGraph().i());
        }
        if (hasTitle) {
            rc.getGraph().b(new NFTitle(createLabel(
                data.getTitleLabel()),
                new NFRegion()));
        }
        if (chartLimitExceeded) {
            // The limit message text comes from the chart resources under cpb_MAX_CHART_ERROR and
            // is drawn in dark gray.
            ReportLabel rl = new ReportLabel(ChartResources.getString("cpb_MAX_CHART_ERROR"), Color.darkGray);
            rc.getGraph().c(new NFTitle(createLabel(rl),
                new NFRegion()));
        }
        rc.setupBackground();
        rc.getGraph().K();
        return rc.getGraph();
    }

    public JPanel createPanel() {
        // No rows means render was not called or built nothing, so the inherited graph is wrapped
        // as a one-cell grid.
        if (rows == null || rows.size() < 1) {
            rows = new Vector();
            rows.add(new Vector());
            ((Vector) rows.get(0)).add(graph);
            return graph.h();
        } else {
            Container headerPanel = null;
            JPanel footerPanel = null;
            JPanel panel = new JPanel(new GridBagLayout());
            JPanel gridPanel = new JPanel(new GridLayout(rows.size() - 1,
                ((Vector) rows.get(0)).size()));
            if (hasHeader) {
                headerPanel = new JPanel(new GridLayout(1, 1));
                headerPanel.add(headerGraph.h());
            }
            //all rows
            for (int row = 0; row < rows.size(); row++) {
                for (int col = 0; col < ((Vector) rows.get(row)).size(); col++) {
                    gridPanel.add(((NFGraph) ((Vector) rows.get(row)).get(col)).h());
                    gridPanel.setBackground(data.getBackgroundColor());
                }
            }
            //last row
            if (rows.size() > 1) {
                Vector lastRow = (Vector) rows.get(rows.size() - 1);
                footerPanel = new JPanel(new GridLayout(0, lastRow.size()));
                for (int col = 0; col < lastRow.size(); col++) {
                    footerPanel.add(((NFGraph) lastRow.get(col)).h());
                    footerPanel.setBackground(data.getBackgroundColor());
                }
            }
            if (footerPanel != null) {
                // The grid and the footer share vertical space in proportion to their rows; with 3
                // rows the grid gets 2/3 and the footer gets 1/3.
                double y = ((double) rows.size() - 1D) / rows.size();
                panel.add(gridPanel,
                    new GridBagConstraints(0, 0, 1, 1, 0.5, y,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
                y = 1D / (double) rows.size();
                panel.add(footerPanel,
                    new GridBagConstraints(0, 1, 1, 1, 0.5, y,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
            } else {
                panel.add(gridPanel,
                    new GridBagConstraints(0, 0, 1, 1, 1, 1,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
            }
            if (headerPanel != null) {
                JPanel hPanel = new JPanel(new GridBagLayout());
                // The header receives 0.2 of the extra vertical space and the chart body receives
                // 0.8.
                hPanel.add(headerPanel,
                    new GridBagConstraints(0, 0, 1, 1, 0,
                        0.2D,
                        GridBagConstraints.NORTH,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
                hPanel.add(panel,
                    new GridBagConstraints(0, 1, 1, 1, 1,
                        0.8D,
                        GridBagConstraints.SOUTH,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0),
                        0, 0));
                return hPanel;
            } else {
                return panel;
            }
        }
    }

    public Vector getRows() {
        return rows;
    }

    /**
     * Returns false without building anything when there is no model; otherwise it fills rows for
     * a later createPanel call.
     */
    public boolean render() {
        if (getModel() == null) {
            return false;
        }
        buildGraphs();
        return true;
    }
}
