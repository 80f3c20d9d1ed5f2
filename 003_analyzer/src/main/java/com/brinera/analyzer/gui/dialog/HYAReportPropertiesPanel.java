/*
 * Shows a report's properties (name, group, description, visibility and what users may do with it)
 * in a form and tracks whether the user changed anything. The constructor clones the given props
 * into mReportProps, lays out the widgets, enables or disables every input from the editable flag,
 * and copies the props into the widgets. Only after that does it attach the listeners. Any key
 * press or input-method event in the description, and any action on a checkbox, sets mDirtyFlag.
 * getNewProperties writes the widgets back into the clone only when that flag is set.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HYAReportPropertiesPanel extends HYAAbstractDlgPanel {
    /**
     * Localized captions, the group-box title and the checkbox action names all come from this
     * bundle; getString throws MissingResourceException for an absent key.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResReportPropertiesPanel");
    protected HYACSUserSession mUserSession;
    protected String mGroupName = null;
    /**
     * Holds what props.clone() returned; getFieldValues writes into it and getNewProperties
     * returns it.
     */
    protected HYAReportProps mReportProps = null;
    boolean mEnableEdit = false;
    /**
     * Package-private so DirtyAction can reach it through its panel reference. It starts false and
     * this class only ever sets it to true, so once an edit is seen the panel stays dirty.
     */
    boolean mDirtyFlag = false;
    JLabel lblName = new JLabel();
    JLabel lblReportName = new JLabel();
    JLabel lblGroup = new JLabel();
    JLabel lblDesc = new JLabel();
    JLabel lblGroupName = new JLabel();
    HYATextField txtDesc = new HYATextField(80);
    JPanel pnlProperties = new JPanel();
    JPanel pnlUserAllowed = new JPanel();
    JCheckBox cxHideReport = new JCheckBox();
    JCheckBox cxReadOnly = new JCheckBox();
    JCheckBox cxChangeDisplay = new JCheckBox();
    JCheckBox cxDrillDown = new JCheckBox();
    JCheckBox cxDrillUp = new JCheckBox();
    JCheckBox cxRightClick = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    public HYAReportPropertiesPanel(HYACSUserSession userSession, String userID, HYAReportProps props, String groupName, boolean editable) {
        mEnableEdit = editable;
        mUserSession = userSession;
        mGroupName = groupName;
        // props must be non-null, since clone is called on it at once.
        mReportProps = (HYAReportProps) props.clone();
        // jbInit, enableFields and initFields share one try block: if one throws, the exception is
        // only logged and the rest of the block is skipped.
        try {
            jbInit();
            enableFields();
            initFields();
        } catch (Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
        // Sits outside the try, so listeners are attached even when initialization failed, and
        // after initFields, so filling the fields happens before any listener exists.
        setActions();
    }

    /**
     * Builds one column on the panel: name caption and value, group caption and value, description
     * caption and field in rows 0 to 5, then pnlProperties in row 6. Only pnlProperties has
     * weighty 1.0, so extra height goes to it, while the value rows have weightx 1.0 to stretch
     * across.
     */
    void jbInit() throws Exception {
        setLayout(gridBagLayout3);
        lblReportName.setForeground(Color.black);
        lblGroupName.setForeground(Color.black);

        lblName.setText(res.getString("Report_NameLabel"));
        lblDesc.setText(res.getString("Report_DescriptionLabel"));
        lblGroup.setText(res.getString("Report_GroupLabel"));

        // The empty title draws a frame around the checkbox area without a caption.
        pnlProperties.setBorder(BorderFactory.createTitledBorder(""));
        pnlProperties.setLayout(gridBagLayout2);
        pnlUserAllowed.setBorder(BorderFactory.createTitledBorder(res.getString("Allow_Users_To")));
        pnlUserAllowed.setLayout(gridBagLayout1);

        this.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
        this.add(lblReportName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
        this.add(lblGroup, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
        this.add(lblGroupName, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
        this.add(lblDesc, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 50, 0));
        this.add(txtDesc, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
        this.add(pnlProperties, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 50, 0));

        //-- Report Props -------------------------------------------------------------
        pnlProperties.add(cxHideReport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
        pnlProperties.add(cxReadOnly, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 50, 0));
        pnlProperties.add(pnlUserAllowed, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 50, 30));
        // The four permission boxes stack in rows 0 to 3 of pnlUserAllowed with 20 pixels of
        // horizontal padding instead of the 50 used in the outer rows.
        pnlUserAllowed.add(cxDrillUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
        pnlUserAllowed.add(cxDrillDown, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
        pnlUserAllowed.add(cxRightClick, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
        pnlUserAllowed.add(cxChangeDisplay, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 20, 0));
    }

    /**
     * Each checkbox gets a DirtyAction built with its localized name, so firing the checkbox marks
     * the panel dirty.
     */
    private void setActions() {

        HYAGUIUtil.setAction(cxHideReport, new DirtyAction(this, res.getString("Hide_Report")));
        HYAGUIUtil.setAction(cxReadOnly, new DirtyAction(this, res.getString("Make_Report_Read_Only")));
        HYAGUIUtil.setAction(cxChangeDisplay, new DirtyAction(this, res.getString("Change_Display_Type")));
        HYAGUIUtil.setAction(cxDrillDown, new DirtyAction(this, res.getString("Drill_Down")));
        HYAGUIUtil.setAction(cxDrillUp, new DirtyAction(this, res.getString("Drill_Up")));
        HYAGUIUtil.setAction(cxRightClick, new DirtyAction(this, res.getString("Access_Right_Click_Menu")));
        // keyPressed fires for every key, arrows and modifiers included, so moving around in the
        // field without changing text still sets the flag.
        txtDesc.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                mDirtyFlag = true;
            }
        });

        // Covers text composed through an input method, which may not arrive as plain key presses;
        // a caret move reported by the input method also counts as an edit.
        txtDesc.addInputMethodListener(new InputMethodListener() {
            public void inputMethodTextChanged(InputMethodEvent e) {
                mDirtyFlag = true;
            }

            public void caretPositionChanged(InputMethodEvent e) {
                mDirtyFlag = true;
            }
        });
    }

    private void initFields() {
        setName(mReportProps.getName());
        setDesc(mReportProps.getDesc());
        // setHideReport inverts its argument: getShowOnDesktop() true leaves cxHideReport
        // unchecked, false checks it.
        setHideReport(mReportProps.getShowOnDesktop());
        setReadOnly(mReportProps.getReadOnly());
        setDrillDownAllowed(mReportProps.isDrillDownAllowed());
        setDrillUpAllowed(mReportProps.isDrillUpAllowed());
        setRightClickAllowed(mReportProps.isRightClickAllowed());
        setDisplayAllowed(mReportProps.isDisplayAllowed());
        HYAReportID rptID = mReportProps.getReportID();
        // Without a report ID the group label stays blank, even when a group name was passed in.
        if (rptID != null) {
            setGroup(rptID.getReposGroupID(), mGroupName);
        }
    }

    /**
     * Name and group are display-only labels and are not written back into the props.
     */
    private void getFieldValues() {
        mReportProps.setDesc(getDesc());
        // Round trip of the inversion: an unchecked box gives showOnDesktop true, a checked box
        // gives false.
        mReportProps.setShowOnDesktop(getHideReport());
        mReportProps.setReadOnly(getReadOnly());
        mReportProps.setDrillDownAllowed(getDrillDownAllowed());
        mReportProps.setDrillUpAllowed(getDrillUpAllowed());
        mReportProps.setRightClickAllowed(getRightClickAllowed());
        mReportProps.setDisplayAllowed(getDisplayAllowed());
    }

    /**
     * When not editable, every input is disabled, so none of the dirty listeners can be triggered
     * from the user interface.
     */
    private void enableFields() {
        txtDesc.setEnabled(mEnableEdit);
        cxHideReport.setEnabled(mEnableEdit);
        cxReadOnly.setEnabled(mEnableEdit);
        cxChangeDisplay.setEnabled(mEnableEdit);
        cxDrillDown.setEnabled(mEnableEdit);
        cxDrillUp.setEnabled(mEnableEdit);
        cxRightClick.setEnabled(mEnableEdit);
    }

    public boolean isDirty() {
        return mDirtyFlag;
    }

    /**
     * Returns null when nothing was touched, so a caller can skip saving. When dirty, it refreshes
     * and returns the same mReportProps instance on every call, so a later call overwrites what an
     * earlier caller received.
     */
    public HYAReportProps getNewProperties() {
        if (isDirty()) {
            getFieldValues();
            return mReportProps;
        }
        return null;
    }

    /**
     * Accepts unconditionally; the description is not validated here.
     */
    public boolean onOK() {
        return true;
    }

    /**
     * getContent and setContent carry no data; edited values come out through getNewProperties.
     */
    public Object getContent() {
        return null;
    }

    public void setContent(Object dataValue) {
    }

    /**
     * A checked box means hidden, so this returns true for an unchecked box, matching the
     * showOnDesktop value it is stored into.
     */
    public boolean getHideReport() {
        return !cxHideReport.isSelected();
    }

    public void setHideReport(boolean value) {
        cxHideReport.setSelected(!value);
    }

    public boolean getReadOnly() {
        return cxReadOnly.isSelected();
    }

    public void setReadOnly(boolean value) {
        cxReadOnly.setSelected(value);
    }

    public boolean getDrillUpAllowed() {
        return cxDrillUp.isSelected();
    }

    public void setDrillUpAllowed(boolean value) {
        cxDrillUp.setSelected(value);
    }

    public void setDrillDownAllowed(boolean value) {
        cxDrillDown.setSelected(value);
    }

    public boolean getDrillDownAllowed() {
        return cxDrillDown.isSelected();
    }

    public void setRightClickAllowed(boolean value) {
        cxRightClick.setSelected(value);
    }

    public boolean getRightClickAllowed() {
        return cxRightClick.isSelected();
    }

    public void setDisplayAllowed(boolean value) {
        cxChangeDisplay.setSelected(value);
    }

    public boolean getDisplayAllowed() {
        return cxChangeDisplay.isSelected();
    }

    public String getName() {
        return lblReportName.getText();
    }

    public void setName(String reportName) {
        lblReportName.setText(reportName);
    }

    public String getDesc() {
        return txtDesc.getText();
    }

    public void setDesc(String reportDesc) {
        txtDesc.setText(reportDesc);
    }

    /**
     * Shows groupName in the group value label, which getGroupName reads back.
     */
    public void setGroup(Integer groupID, String groupName) {
        lblGroupName.setText(groupName);
    }

    public String getGroupName(){
        return lblGroupName.getText();
    }

    /**
     * A static nested action that holds an explicit panel reference, because a static class has no
     * enclosing instance, and marks that panel dirty whenever it is performed.
     */
    static class DirtyAction extends AbstractAction {
        private final HYAReportPropertiesPanel panel;
        public DirtyAction(HYAReportPropertiesPanel panel, String name) {
            super(name);
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.mDirtyFlag = true;
        }
    }
}
