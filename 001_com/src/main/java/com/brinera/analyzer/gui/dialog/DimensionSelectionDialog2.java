/*
 * Shows the dimensions of the current report's data source in a single-selection list and records
 * the user's choice on the subscription controller. The constructor stores the controller and
 * report and then builds the list at once, so both must be ready before populateDimensionList
 * runs. The list model and JList are stored on the controller rather than in this panel.
 * validateInput reads the selection back from the controller and writes the chosen dimension's
 * name and an initialized flag onto it, so getResult carries nothing.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class DimensionSelectionDialog2 extends BaseDialogPanel
{
    HYApFDSubscriptionController mSubscriptionController;
    HYACSReport mCSReport = null;
    
    public DimensionSelectionDialog2(HYApFDSubscriptionController _subscriptionController,
                                     HYACSReport _csReport)
    {
        mSubscriptionController = _subscriptionController;
        mCSReport = _csReport;
        populateDimensionList();
    }
    
    public HYApFDSubscriptionController getSubscriptionController(){
        return mSubscriptionController;
    }

    public HYACSReport getCSReport(){
        return mCSReport;
    }

    /**
     * Builds the panel only when the controller has at least one data source; otherwise the panel
     * stays empty. A fresh model replaces any earlier one on the controller, and without a report
     * it gets no entries, giving an empty list.
     */
    public void populateDimensionList(){
        if (getSubscriptionController().getDataSourceList().size() > 0) {
            DefaultListModel dimensionListModel = new DefaultListModel();
            getSubscriptionController().setDimensionListModel(dimensionListModel);
            if (getCSReport() != null) {
                // The data source is looked up by the controller's current data source name, and
                // the dimension selections of its OLAP state are copied into the model in their
                // original order.
                ReportDataSource dataSource = getCSReport().getDataSource(getSubscriptionController().getDataSourceName());
                List localDimensionSelectionList = dataSource.getOLAPState().getDimensionSelection().getDimensions();
                for (int counter = 0; counter<localDimensionSelectionList.size(); counter++) {
                    getSubscriptionController().getDimensionListModel().addElement(localDimensionSelectionList.get(counter));
                }
            }
                JList dimensionJList = new JList(getSubscriptionController().getDimensionListModel());
                getSubscriptionController().setDimensionJList(dimensionJList);
                getSubscriptionController().getDimensionJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                getSubscriptionController().getDimensionJList().addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                      // A double click confirms the dialog as OK unless it is made with the right
                      // button, which Swing reports through isMetaDown.
                      if (e.getClickCount() == 2 && !e.isMetaDown())
                          getGenericAppDialog().onOk();
                    }
                  });
                //Select the first item in the list if present
                if (getSubscriptionController().getDimensionJList().getModel().getSize() > 0) {
                    // Preselecting the first entry lets OK succeed without a click, since
                    // validateInput rejects a missing selection.
                    getSubscriptionController().getDimensionJList().setSelectedIndex(0);
                }
                // Create a JScrollPane that will scroll the list.
                JScrollPane dimensionListScrollPane = new JScrollPane(getSubscriptionController().getDimensionJList());
                dimensionListScrollPane.setName("name_dimensionListScrollPane");
                this.setLayout(new BorderLayout());
                this.add(dimensionListScrollPane,BorderLayout.CENTER);
                this.setPreferredSize(new Dimension(200,320));
        }
    }

    /**
     * The chosen dimension is handed back through the controller in validateInput, not through
     * this result.
     */
    public Object getResult()
    {
        return null;
    }

    public boolean validateInput() {
        // Requires a selected value. With an empty list getSelectedValue is null, and validation
        // fails.
        DimensionSelection selection = (DimensionSelection) getSubscriptionController().getDimensionJList().getSelectedValue();
        if (selection == null)
            return false;
        getSubscriptionController().setDimensionSelectionName(selection.getName());
        getSubscriptionController().setInitialized(true);
        return true;
    }
}
