/*
 * Panel for choosing a scenario, year and period member, each from a combo box, behind an enable
 * check box. The constructor stores the three member lists, builds the layout, then fills each
 * combo from its list. setDefaults later sets the check box and picks members by name, and the
 * getters read back the current choices. The labels and combos form one HYAComponentGroup, whose
 * enabled state follows the check box through EnableChangeListener.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMemberListRenderer;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAHFMOrgByPeriodPanel extends HYAAbstractDlgPanel{
    private ResourceBundle res= HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResHFMOrgByPeriodPanel");
    JPanel pnlMain=new JPanel();

    JCheckBox chkEnable=new JCheckBox();
    JLabel lblScenario=new JLabel();
    JLabel lblYear=new JLabel();
    JLabel lblPeriod=new JLabel();

    JComboBox cbScenario=new JComboBox();
    JComboBox cbYear=new JComboBox();
    JComboBox cbPeriod=new JComboBox();

    List mScenarioMembers=null;
    List mYearMembers=null;
    List mPeriodMembers=null;
    /**
     * Passed to each HYAMemberListRenderer built in setActions, so it must be assigned before
     * jbInit runs.
     */
    boolean mLabelMode=false;
    
    HYAComponentGroup grpFields=new HYAComponentGroup(null,false,true);
    
    /**
     * Any list may be null, in which case that combo keeps its empty model. An exception from
     * building or loading is printed, and the panel stays as far as it got.
     */
    public HYAHFMOrgByPeriodPanel(boolean enabled,boolean labelMode,List lstScenario,List lstYear,List lstPeriod) {
        mScenarioMembers=lstScenario;
        mYearMembers=lstYear;
        mPeriodMembers=lstPeriod;
        mLabelMode=labelMode;
        try {
            jbInit();
            loadLists();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());
        pnlMain.setBorder(BorderFactory.createTitledBorder(""));
        pnlMain.setLayout(new GridBagLayout());
        chkEnable.setText(res.getString("Enable"));
        lblScenario.setText(res.getString("Select_Scenario"));
        lblYear.setText(res.getString("Select_Year"));
        lblPeriod.setText(res.getString("Select_Period"));
        buildGroup();
        // Everything sits in a single column with one label above each combo. The blank label in
        // the last row takes all spare weight, so the fields stay packed at the top.
        add(pnlMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        pnlMain.add(chkEnable,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(lblScenario,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbScenario,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.add(lblYear,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbYear,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.add(lblPeriod,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        pnlMain.add(cbPeriod,  new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        pnlMain.add(new JLabel(" "),  new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 30, 20));
        setActions();
    }
    
    /**
     * Returns null when the combo is empty. After loadLists, a non-empty list starts with its
     * first member selected, because DefaultComboBoxModel selects the first element it is given.
     */
    public HYAOLAPMember getScenarioMember(){
        return (HYAOLAPMember)cbScenario.getSelectedItem();
    }

    public HYAOLAPMember getYearMember(){
        return (HYAOLAPMember)cbYear.getSelectedItem();
    }

    public HYAOLAPMember getPeriodMember(){
        return (HYAOLAPMember)cbPeriod.getSelectedItem();
    }
    public boolean isOBPEnabled(){
        return chkEnable.isSelected();
    }

    /**
     * Each default is matched by member name ignoring case, and the first match is selected. For
     * example, "actual" selects a member named "Actual". A name with no match, or null, leaves
     * that combo's selection unchanged. Setting the check box fires EnableChangeListener only when
     * its state actually changes.
     */
    public void setDefaults(boolean enabled,String defScenario,String defYear,String defPeriod) {
        chkEnable.setSelected(enabled);
        for(int i=0;i<cbScenario.getModel().getSize();i++) {
            HYAOLAPMember mem=(HYAOLAPMember)cbScenario.getModel().getElementAt(i);
            if(mem.getName().equalsIgnoreCase(defScenario)){
                cbScenario.setSelectedIndex(i);
                break;
            }
        }
        for(int i=0;i<cbYear.getModel().getSize();i++) {
            HYAOLAPMember mem=(HYAOLAPMember)cbYear.getModel().getElementAt(i);
            if(mem.getName().equalsIgnoreCase(defYear)){
                cbYear.setSelectedIndex(i);
                break;
            }
        }
        for(int i=0;i<cbPeriod.getModel().getSize();i++) {
            HYAOLAPMember mem=(HYAOLAPMember)cbPeriod.getModel().getElementAt(i);
            if(mem.getName().equalsIgnoreCase(defPeriod)){
                cbPeriod.setSelectedIndex(i);
                break;
            }
        }

    }
    
    /**
     * The check box is left out of the group, so disabling the group never disables the box that
     * re-enables it.
     */
    private void buildGroup() {
        grpFields.addComponent(lblScenario);
        grpFields.addComponent(cbScenario);
        grpFields.addComponent(lblYear);
        grpFields.addComponent(cbYear);
        grpFields.addComponent(lblPeriod);
        grpFields.addComponent(cbPeriod);
    }
    
    /**
     * Copies each list into an array-backed model, so later changes to the lists do not show in
     * the combos.
     */
    private void loadLists() {
        if(mScenarioMembers!=null)
            cbScenario.setModel(new DefaultComboBoxModel(mScenarioMembers.toArray()));
        if(mYearMembers!=null)
            cbYear.setModel(new DefaultComboBoxModel(mYearMembers.toArray()));
        if(mPeriodMembers!=null)
            cbPeriod.setModel(new DefaultComboBoxModel(mPeriodMembers.toArray()));
    }
    
    private void setActions() {
        chkEnable.addChangeListener(new EnableChangeListener());
        cbScenario.setRenderer(new HYAMemberListRenderer(mLabelMode));
        cbYear.setRenderer(new HYAMemberListRenderer(mLabelMode));
        cbPeriod.setRenderer(new HYAMemberListRenderer(mLabelMode));
    }

    class EnableChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            // Enables or disables every grouped label and combo to match the check box.
            grpFields.setEnabled(chkEnable.isSelected());
        }
    }
    
    /**
     * Accepts without checking the selections. getContent and setContent carry no data, so the
     * choices are only available through the getters and isOBPEnabled.
     */
    public boolean onOK(){
        return true;
    }
    public Object getContent() {
        return new Object();
    }
    
    public void setContent(Object dataValue) {
    }

}
