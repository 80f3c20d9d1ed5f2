package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.gui.HYAGUIOLAPSupport;
import com.brinera.analyzer.gui.HYAWrapFlowLayout;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel that displays the current filter selections.
 */
public class HYAFilterPanel extends JPanel {
    // Resource Bundle
    private ResourceBundle res;

    // A handle to the data source we should be showing
    protected HYACSDataSource mSource = null;

    /**
     * Flag to indicate whether visible or not.
     */
    protected boolean isShowing = false;

    /**
     * Creates a Filter Panel Object to display the filters of an object.
     */
    public HYAFilterPanel(HYACSDataSource theSource) {

        // The bundle must contain the keys "Filters_" (heading) and "descLabel" (shown when no
        // filters exist).
        res = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResFilterPanel");
        // Remember our data source
        mSource = theSource;

        // Set a flow layout manager
        setLayout(new HYAWrapFlowLayout(1, 2, 2));

        // Now  complete our intialisation
        init();
    }

    /**
     * Initalsie this component.
     */
    public void init() {

        // Refresh our filter panel
        refresh();
    }

    /**
     * Refresh the filter panel.
     */
    public void refresh() {

        // Release old filter display on panel
        cleanFilterPanel();

        JLabel label = null;

        // With no data source, only the heading and the default label are shown.
        if (mSource != null) {
            // Get the dim selections that are important to us
            List selections = mSource.getDimSelections();

            // Loop through selections and display named filter of type
            for (int i = 0; i < selections.size(); i++) {

                // Get the next one
                HYAOLAPDimSelection dSel = (HYAOLAPDimSelection) selections.get(i);

                // Is it on the filter axis and does it have members
                if ((dSel.getAxis().intValue() == 4) && (dSel.getAllMemberCount().intValue() > 0)) {

                    // Add the filter   
                    label = addFilter(dSel);
                }
            }

            //Remove extra ", " of the last label
            if (label != null) {
                String text = label.getText();
                // Every label from addFilter ends in ", ", so cutting two characters removes the
                // separator from the last label only. "label" is whatever the last addFilter call
                // returned, or null.
                label.setText(text.substring(0, text.length() - 2));
            }
        }

        //If has no labels sets an default label
        if (getComponentCount() == 1) {
            
            // A count of 1 means only the heading added by cleanFilterPanel is present, so no
            // filter labels were added.
            JLabel emptyLabel = new JLabel (res.getString("descLabel"), JLabel.LEFT);
            emptyLabel.setName("name_label");
            add (emptyLabel);
        }
            
        // Done so  cause repaint
        repaint();
    }

    /**
     * Add a single filter to the display .
     * 
     * @param theFilter A filter containing filter settings
     * @return A reference to a JLabel object added 
     */
    public JLabel addFilter(HYAOLAPDimSelection theFilter) {

        JLabel label = null;

        // Add a filter if valid and not null.
        if (theFilter != null) {

            // Now loop through the members
            List members = theFilter.getMembers();

            for (int i = 0; i < members.size(); i++) {

                // Get the next member
                HYAOLAPMember mem = (HYAOLAPMember) members.get(i);

                // Add a memeber filter seting to the panel
                String text = "";

                // Selection mode 10 passes the display name and the selection mode info as
                // arguments to the description. Other modes use the member alone.
                if (mem.getSelMode().intValue() == 10) {

                    String selModeInfo = mem.getSelModeInfo();
                    //Get the description using the display name and the selection mode info
                    text = HYAGUIOLAPSupport.getMemberSelectionDescription (mem, new Object[]{mem.getDisplayName(), selModeInfo});
                } else {
                    //Get the description of every else
                    text = HYAGUIOLAPSupport.getMemberSelectionDescription (mem);
                }
                // Every label gets the separator. refresh strips it from the final one.
                text = text + ", ";
                label = new JLabel(text, JLabel.LEFT);
                add(label);

            }

            // Now loop through the personal variables
            List personalVars = theFilter.getPVList();

            for (int i = 0; i < personalVars.size(); i++) {

                // Get the next one
                HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar) personalVars.get(i);

                String text = pv.getName() + ", ";

                label = new JLabel(text, JLabel.LEFT);
                add(label);
            }
        }

        //Name the last label "name_label"
        if (label != null) {
            // Only the last label added is named. Returns null when the filter is null or has no
            // members and no personal variables.
            label.setName ("name_label");
        }
        return label;
    }


    /**
     * Remove all the filters from the panel.
     */ 
    public void cleanFilterPanel() {

        // This leaves exactly one component, the heading. refresh depends on that count.
        removeAll();
        invalidate();   
        add(new JLabel(res.getString("Filters_"),JLabel.LEFT));
    }
}
