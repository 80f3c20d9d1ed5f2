/*
 * Shows a check-box table of the dimensions that a source view and a target view have in common,
 * for choosing which of them link the two data sources. Dimension names are matched ignoring case.
 * A box starts ticked when the source view's link map, keyed by the target's data source name,
 * already lists that name. The JTable itself is returned as the content, so the caller reads the
 * ticks straight from its model.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class HYADatasourceLinkPanel extends HYAAbstractDlgPanel {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDatasourceLinkPanel");

    HYAViewDisplay sourceViewDisplay;
    HYAViewDisplay targetViewDisplay;

    public HYADatasourceLinkPanel(HYAViewDisplay sourceViewDisplay, HYAViewDisplay targetViewDisplay) {
        super();
        this.sourceViewDisplay = sourceViewDisplay;
        this.targetViewDisplay = targetViewDisplay;
        init();
    }

    JTable table;

    /**
     * A nested scan compares every source dimension with every target dimension and adds the
     * source's spelling on a match. For example, source [Year, Market] and target [market,
     * Product] give ["Market"]. A name that matches more than one target dimension is added once
     * for each match.
     */
    public static List getDimensionsInCommon(HYAViewDisplay sourceViewDisplay, HYAViewDisplay targetViewDisplay) {
        List list = new ArrayList();
        for (int i = 0; i < sourceViewDisplay.getDataSource().getDimSelections().size(); i++) {
            for (int j = 0; j < targetViewDisplay.getDataSource().getDimSelections().size(); j++) {
                if (((HYAOLAPDimSelection) sourceViewDisplay.getDataSource().getDimSelections().get(i)).getDimName().equalsIgnoreCase(((HYAOLAPDimSelection) targetViewDisplay.getDataSource().getDimSelections().get(j)).getDimName())) {
                    list.add(((HYAOLAPDimSelection) sourceViewDisplay.getDataSource().getDimSelections().get(i)).getDimName());
                }
            }
        }
        return list;
    }

    private HYADatasourceLinkTableModel createTableModel(HYAViewDisplay sourceViewDisplay, HYAViewDisplay targetViewDisplay) {
        String[] columns = new String[]{res.getString("Selected"), res.getString("Dimension Name")};
        // One row is made for each shared dimension, with two columns: the check box and the name.
        Object[][] rows = new Object[getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).size()][columns.length];
        HYADatasourceLinkTableModel tableModel = new HYADatasourceLinkTableModel();
        tableModel.columnNames = columns;
        tableModel.data = rows;
        for (int i = 0; i < rows.length; i++) {
            // With no link map, or no entry for this target, every box starts unticked.
            if (sourceViewDisplay.getDatasourceLinkDimensions() != null && (List) sourceViewDisplay.getDatasourceLinkDimensions().get(targetViewDisplay.getDataSourceName()) != null) {
                // The list is rebuilt for each lookup; the rows follow the same order as
                // getDimensionsInCommon returns.
                if (((List) sourceViewDisplay.getDatasourceLinkDimensions().get(targetViewDisplay.getDataSourceName())).contains((getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).get(i)))) {
                    rows[i][0] = Boolean.TRUE;
                } else {
                    rows[i][0] = Boolean.FALSE;
                }
            } else {
                rows[i][0] = Boolean.FALSE;
            }
            rows[i][1] = (getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).get(i));
        }
        return tableModel;
    }

    public void init() {
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(220, 200));
        table = new JTable(createTableModel(sourceViewDisplay, targetViewDisplay));

        // Columns are found by their header text, so this key must be the same resource string
        // that is used for the column name.
        table.getColumn(res.getString("Selected")).setMaxWidth(90);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scroller = new JScrollPane(table);
        scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.add(scroller, BorderLayout.CENTER);
    }

    public Object getContent() {
        // Returns the table rather than a list of names; callers read the Boolean column
        // themselves.
        return table;
    }

    public boolean onOK() {
        return true;
    }

}
