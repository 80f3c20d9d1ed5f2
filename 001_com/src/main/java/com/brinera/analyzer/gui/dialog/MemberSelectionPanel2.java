/*
 * A panel with an enable check box and three combo boxes for scenario, year and period members.
 * The constructor stores the three member lists, builds the layout (which also groups the labels
 * and combos and wires the listeners), fills each combo from its list, then applies the initial
 * enabled state. Callers can preset selections by name through selectMembers and read the chosen
 * members and the check box state back through the getters.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.MemberCellRenderer;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MemberSelectionPanel2 extends BaseDialogPanel {
    /**
     * Supplies the localized texts for the check box and the three labels in initLayout.
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.hfmOrgByPeriodPanelBundle);
    JPanel pnlMain = new JPanel();
    JCheckBox chkEnable = new JCheckBox();
    JLabel lblScenario = new JLabel();
    JLabel lblYear = new JLabel();
    JLabel lblPeriod = new JLabel();
    JComboBox cbScenario = new JComboBox();
    JComboBox cbYear = new JComboBox();
    JComboBox cbPeriod = new JComboBox();
    /**
     * Each list may be null; populateComboBoxes then leaves that combo with its default empty
     * model.
     */
    List mScenarioMembers = null;
    List mYearMembers = null;
    List mPeriodMembers = null;
    /**
     * Holds the labels and combos but not the check box, so the check box stays usable to turn the
     * fields back on.
     */
    HYAComponentGroup grpFields = new HYAComponentGroup(null, false, true);

    public MemberSelectionPanel2(boolean bEnabled, List scenarioMembers, List yearMembers, List periodMembers) {
        mScenarioMembers = scenarioMembers;
        mYearMembers = yearMembers;
        mPeriodMembers = periodMembers;

        // Any exception from layout or population is printed and construction continues, so the
        // panel can end up only partly built.
        try {
            initLayout();
            populateComboBoxes();
            chkEnable.setSelected(bEnabled);
            // Needed besides setSelected: when bEnabled is false the check box is already
            // unselected, so no change event fires and the listener would never disable the group.
            grpFields.setEnabled(bEnabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays everything out in one column of a GridBag, rows 0 to 7. The field group is filled
     * before the listeners are attached.
     */
    void initLayout() throws Exception {
        this.setLayout(new GridBagLayout());
        pnlMain.setBorder(BorderFactory.createTitledBorder(""));
        pnlMain.setLayout(new GridBagLayout());
        chkEnable.setText(res.getString("Enable"));
        lblScenario.setText(res.getString("Select_Scenario"));
        lblYear.setText(res.getString("Select_Year"));
        lblPeriod.setText(res.getString("Select_Period"));
        addToFieldGroup();

        // pnlMain takes all the outer panel's space (weight 1 both ways) inside a 5-pixel margin.
        this.add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlMain.add(chkEnable, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(lblScenario, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbScenario, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.add(lblYear, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbYear, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.add(lblPeriod, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbPeriod, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        // This blank label takes weight 1, so it absorbs any extra height and keeps the fields
        // packed at the top.
        pnlMain.add(new JLabel(" "), new GridBagConstraints(0, 7, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 30, 20));

        addListeners();

        // Component names
        pnlMain.setName("name_pnlMain");
        chkEnable.setName("name_chkEnable");
        lblScenario.setName("name_lblScenario");
        lblYear.setName("name_lblYear");
        lblPeriod.setName("name_lblPeriod");
        cbScenario.setName("name_cbScenario");
        cbYear.setName("name_cbYear");
    }

    /**
     * No input is checked; every state counts as valid.
     */
    public boolean validateInput() {
        return true;
    }

    /**
     * Carries no selection; the selected members come from the getters below.
     */
    public Object getResult() {
        return new Object();
    }

    /**
     * Returns null when the combo has no items; items that are not Member objects fail the cast.
     */
    public Member getSelectedScenario() {
        return (Member) cbScenario.getSelectedItem();
    }

    public Member getSelectedYear() {
        return (Member) cbYear.getSelectedItem();
    }

    public Member getSelectedPeriod() {
        return (Member) cbPeriod.getSelectedItem();
    }

    public boolean isEnableSelected() {
        return chkEnable.isSelected();
    }

    /**
     * Selecting the check box fires the change listener, which updates the field group when the
     * state actually changes. Each combo is scanned in order and the first member whose name
     * matches ignoring case is selected, so "ACTUAL" selects a member named "Actual". If a name
     * has no match, or is null, that combo keeps its current selection.
     */
    public void selectMembers(boolean bEnable, String sScenario, String sYear, String sPeriod) {
        chkEnable.setSelected(bEnable);
        Member memTmp;

        for (int i = 0; i < cbScenario.getModel().getSize(); i++) {
            memTmp = (Member) cbScenario.getModel().getElementAt(i);

            if (memTmp.getName().equalsIgnoreCase(sScenario)) {
                cbScenario.setSelectedIndex(i);
                break;
            }
        }

        for (int i = 0; i < cbYear.getModel().getSize(); i++) {
            memTmp = (Member) cbYear.getModel().getElementAt(i);

            if (memTmp.getName().equalsIgnoreCase(sYear)) {
                cbYear.setSelectedIndex(i);
                break;
            }
        }

        for (int i = 0; i < cbPeriod.getModel().getSize(); i++) {
            memTmp = (Member) cbPeriod.getModel().getElementAt(i);

            if (memTmp.getName().equalsIgnoreCase(sPeriod)) {
                cbPeriod.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Adds only the labels and combos, so toggling grpFields never disables the check box itself.
     */
    private void addToFieldGroup() {
        grpFields.addComponent(lblScenario);
        grpFields.addComponent(cbScenario);
        grpFields.addComponent(lblYear);
        grpFields.addComponent(cbYear);
        grpFields.addComponent(lblPeriod);
        grpFields.addComponent(cbPeriod);
    }

    /**
     * A non-empty DefaultComboBoxModel built from an array starts with its first element selected,
     * so each filled combo shows its first member until selectMembers changes it.
     */
    private void populateComboBoxes() {
        if (mScenarioMembers != null) {
            cbScenario.setModel(new DefaultComboBoxModel(mScenarioMembers.toArray()));
        }

        if (mYearMembers != null) {
            cbYear.setModel(new DefaultComboBoxModel(mYearMembers.toArray()));
        }

        if (mPeriodMembers != null) {
            cbPeriod.setModel(new DefaultComboBoxModel(mPeriodMembers.toArray()));
        }
    }

    private void addListeners() {
        // Update the enabled state of the group of components when the user clicks the chkEnable check box:
        chkEnable.addChangeListener(new ChangeListener() {
            // Button change events also fire on arming, pressing and rollover; reading isSelected
            // each time just reapplies the same enabled state in those cases.
            public void stateChanged(ChangeEvent ce) {
                grpFields.setEnabled(chkEnable.isSelected());
            }
        });

        // Set custom cell renderers
        cbScenario.setRenderer(new MemberCellRenderer());
        cbYear.setRenderer(new MemberCellRenderer());
        cbPeriod.setRenderer(new MemberCellRenderer());
    }
}
