/*
 * Shows a table of the dimension names shared by the data sources of a source and a target view
 * display. Each name has a checkbox that starts ticked when the report already links the two data
 * sources on that dimension. The constructor stores both displays and calls init, which builds the
 * model and puts the table in a scroll pane. getContent returns the JTable itself, so the caller
 * reads the user's choices from its model.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADataSourceLink;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class HYADatasourceLinkPanel
        extends HYAAbstractDlgPanel {

    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDatasourceLinkPanel");
    HYApViewDisplay sourceViewDisplay;
    HYApViewDisplay targetViewDisplay;
    JTable table;

    public HYADatasourceLinkPanel(HYApViewDisplay sourceViewDisplay, HYApViewDisplay targetViewDisplay) {
        super();
        this.sourceViewDisplay = sourceViewDisplay;
        this.targetViewDisplay = targetViewDisplay;
        init();
    }

    /**
     * Compares every source dimension with every target dimension, ignoring case, and collects the
     * source's spelling of each match in source order. A source name that matches two target
     * dimensions is added twice. For example, source A, B against target b, C gives [B].
     */
    public static List getDimensionsInCommon(HYApViewDisplay sourceViewDisplay, HYApViewDisplay targetViewDisplay) {
        ArrayList dims = new ArrayList();

        for (int i = 0; i < sourceViewDisplay.getDataSource().getDimSelections().size(); i++) {

            for (int j = 0; j < targetViewDisplay.getDataSource().getDimSelections().size(); j++) {
                if (((HYAOLAPDimSelection) sourceViewDisplay.getDataSource().getDimSelections().get(i)).getDimName().
                        equalsIgnoreCase(((HYAOLAPDimSelection) targetViewDisplay.getDataSource().getDimSelections().get(j)).getDimName())) {
                    dims.add(((HYAOLAPDimSelection) sourceViewDisplay.getDataSource().getDimSelections().get(i)).getDimName());

                }
            }
        }
        return dims;
    }

    /**
     * Builds one row of Boolean selected flag and String dimension name per common dimension, in
     * the order getDimensionsInCommon returns them.
     */
    private HYADatasourceLinkTableModel createTableModel(HYApViewDisplay sourceViewDisplay, HYApViewDisplay targetViewDisplay) {
        String[] columnNames = {res.getString("Selected"),
                               res.getString("Dimension Name")};
        Object[][] data = new Object[getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).size()][columnNames.length];

        HYADatasourceLinkTableModel model = new HYADatasourceLinkTableModel();
        model.columnNames = columnNames;
        model.data = data;

        // initialize Table
        HYADataSourceLink link = sourceViewDisplay.getGUIReport().getReport().getDataSourceLink(sourceViewDisplay.getDataSource(),
                targetViewDisplay.getDataSource());
        for (int j = 0; j < data.length; j++) {
            // A row is ticked only when a link exists and its linked names contain the source
            // spelling. contains compares with equals, so this test is case-sensitive, unlike the
            // matching in getDimensionsInCommon.
            if (link != null && link.getLinkedDimNames().contains(getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).get(j))) {
                data[j][0] = Boolean.TRUE;
            } else {
                data[j][0] = Boolean.FALSE;
            }
            data[j][1] = getDimensionsInCommon(sourceViewDisplay, targetViewDisplay).get(j);
        }

        return model;
    }

    public void init() {
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(220, 200));
        table = new JTable(createTableModel(sourceViewDisplay, targetViewDisplay));
        table.setName("name_table");
        // The column is looked up by its header text, so this key must give the same string as the
        // first column name in createTableModel.
        table.getColumn(res.getString("Selected")).setMaxWidth(90);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane jScrollPane = new JScrollPane(table);
        jScrollPane.setName("name_scroller");
        jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(jScrollPane, BorderLayout.CENTER);

    }

    public Object getContent() {
        return table;
    }

    /**
     * Always accepts; nothing is read from the table here.
     */
    public boolean onOK() {
        return true;

    }
}
