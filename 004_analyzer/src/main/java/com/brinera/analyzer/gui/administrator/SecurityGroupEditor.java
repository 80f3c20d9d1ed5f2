/*
 * Edits a user group: the General tab holds its name and description, and four AssignmentPanels
 * list its users, report groups, databases and roles. setTarget checks the type, retargets all
 * four panels, clears the General flag and loads the selected tab. loadTab and isTabLoaded then
 * fill and track tabs on demand; this class handles tab 0 and getPanelForTab supplies the panel
 * for the others. isCurrentTabModified compares the fields with the target, and canSave checks the
 * name and writes both fields back into the group.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.User;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for a HYAUserGroup. Tab indexes are fixed by the order of the mTabbedPane.add calls in
 * initComponents: 0 General, 1 Users, 2 Report Groups, 3 Databases, 4 Roles. getPanelForTab must
 * be kept in step with that order.
 */
public class SecurityGroupEditor extends TabbedEditorPanel {
    JPanel mGeneralPanel = new JPanel();
    /**
     * Each panel starts without a target; setTarget gives all four the edited group.
     */
    AssignmentPanel mDatabasesPanel = new AssignmentPanel(null, HYAOLAPDatabase.class);
    AssignmentPanel mUsersPanel = new AssignmentPanel(null, User.class);
    AssignmentPanel mRolesPanel = new AssignmentPanel(null, HYARole.class);
    AssignmentPanel mReportGroupsPanel = new AssignmentPanel(null, HYAReportGrp.class);
    GridBagLayout gridBagLayout1 = new GridBagLayout();    
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    JLabel mDescriptionLbl = new JLabel();
    JTextField mDescriptionTxtFld = new HYATextField(80);    
    /**
     * True once the General fields hold the current target's data; setTarget and reset clear it.
     */
    boolean mGeneralInfoPopulated = false;    
    private ResourceCatalog res = 
        ResourceBundleLoader.getBundle(ResourceBundleLoader.userGroupPropsPanelBundle);
    
    public SecurityGroupEditor() {
        this(null);
    }
    
    public SecurityGroupEditor(HYAUserGroup groupTarget) {
        this(groupTarget, 0);
    }
    
    /**
     * Builds the editor for the given group with tab tabIndex selected.
     */
    public SecurityGroupEditor(HYAUserGroup groupTarget, int tabIndex) {
        initialize(groupTarget, tabIndex);
    }
        
    /**
     * Tab 0 is filled here; tabs 1 to 4 are passed to their assignment panel.
     */
    public void loadTab(int tabIndex) throws HYAException {
        if (tabIndex == 0) populateGeneralInfo();
        else getPanelForTab(tabIndex).populate();
    }
    
    protected void populateGeneralInfo() throws HYAException {
        // Returns at once if the tab is already filled, so a second call keeps the user's unsaved
        // edits. With no target both fields are emptied, and the flag is set either way.
        if (mGeneralInfoPopulated) return;
        if (mTarget != null) {
            HYAUserGroup group = (HYAUserGroup) mTarget; 
            mNameTxtFld.setText(group.getName());
            mDescriptionTxtFld.setText(group.getDescription());
        } else {
            mNameTxtFld.setText("");
            mDescriptionTxtFld.setText("");
        }
        mGeneralInfoPopulated = true;
    }
    
    protected void initComponents() throws Exception {
        super.initComponents();
            mGeneralPanel.setLayout(gridBagLayout1);
            mNameLbl.setText(res.getString("Name"));
            mDescriptionLbl.setText(res.getString("Description"));
            mDescriptionTxtFld.setMinimumSize(new Dimension(250, 21));
            mDescriptionTxtFld.setPreferredSize(new Dimension(250, 21));
            mNameTxtFld.setMinimumSize(new Dimension(250, 21));
            mNameTxtFld.setPreferredSize(new Dimension(250, 21));
            mTabbedPane.add(mGeneralPanel, res.getString("General"));
            mGeneralPanel.add(mNameLbl, 
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
            mGeneralPanel.add(mNameTxtFld, 
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            mGeneralPanel.add(mDescriptionLbl, 
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5,5, 0), 0, 0));
            // The description row takes all spare space (weights 1.0) and is anchored top-left, so
            // both fields stay at the top of the tab.
            mGeneralPanel.add(mDescriptionTxtFld, 
                    new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                    ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));    
            // Tabbing out of the description goes back to the name field.
            mDescriptionTxtFld.setNextFocusableComponent(mNameTxtFld);
            
           mTabbedPane.add(mUsersPanel, res.getString("Users"));
           mTabbedPane.add(mReportGroupsPanel, res.getString("ReportGroups"));
           mTabbedPane.add(mDatabasesPanel, res.getString("Databases"));
           mTabbedPane.add(mRolesPanel, res.getString("Roles"));
    
            mGeneralPanel.setName("name_mGeneralPanel");
            mDatabasesPanel.setName("name_mDatabasesPanel");
            mUsersPanel.setName("name_mUsersPanel");
            mRolesPanel.setName("name_mRolesPanel");
            mReportGroupsPanel.setName("name_mReportGroupsPanel");        
            mNameLbl.setName("name_mNameLbl");
            mNameTxtFld.setName("name_mNameTxtFld");
            mDescriptionLbl.setName("name_mDescriptionLbl");
            mDescriptionTxtFld.setName("name_mDescriptionTxtFld");
    }
    
    /**
     * Returns null for tab 0 and for any index outside 1 to 4; loadTab and isTabLoaded test for 0
     * first.
     */
    protected AssignmentPanel getPanelForTab(int tabIndex) {
        AssignmentPanel panel = null;
        switch (tabIndex) {
            case 1:
                panel = mUsersPanel;
                break;
            case 2:
                panel = mReportGroupsPanel;
                break;
            case 3:
                panel = mDatabasesPanel;
                break;
            case 4:
                panel = mRolesPanel;
        }        
        return panel;
    }
    
    /**
     * Enables or disables only the two text fields; the assignment panels are left as they are.
     */
    public void setFieldsEnabled(boolean en) {
        mNameTxtFld.setEnabled(en);
        mDescriptionTxtFld.setEnabled(en);
    }
    
    protected boolean isTabLoaded(int tabIndex) {
        // Tab 0 uses this class's flag; the other tabs ask their assignment panel.
        return tabIndex==0?mGeneralInfoPopulated:getPanelForTab(tabIndex).isPopulated();
    }
    
    /**
     * Only HYAUserGroup or null is accepted. Each assignment panel is retargeted, and the general
     * flag is cleared so the selected tab reloads for the new group. With a null target no tab is
     * loaded.
     */
    public void setTarget(HYAAdminObject groupTarget) throws HYAException {
        if (groupTarget != null && (!(groupTarget instanceof HYAUserGroup))) 
            throw new ClassCastException();
        super.setTarget(groupTarget); 
        // Undo is offered only for a group that already exists.
        mUndoBtn.setVisible(mTarget!=null && mTarget.exists());
        mDatabasesPanel.setTarget(groupTarget);
        mUsersPanel.setTarget(groupTarget);
        mRolesPanel.setTarget(groupTarget);
        mReportGroupsPanel.setTarget(groupTarget);        
        mGeneralInfoPopulated = false;
        if (groupTarget != null) loadTab(mTabbedPane.getSelectedIndex());
    }
    
    /**
     * Only the name and description count. Example: with stored name Team, the field " Team "
     * trims to Team and is unchanged. With stored name "Team ", the field "Team" is compared
     * untrimmed and counts as a change. The description is always compared untrimmed.
     */
    protected boolean isCurrentTabModified() throws HYAException {
        boolean modified = false;
        HYAUserGroup group = (HYAUserGroup) mTarget;
        if (group != null) {
            // a stored name with leading or trailing whitespace is compared untrimmed
            if (group.getName().length() > 0 && 
                    (Character.isWhitespace(group.getName().charAt(0)) ||
                    Character.isWhitespace(group.getName().charAt(group.getName().length() - 1)))) {
                modified = !mNameTxtFld.getText().equals(group.getName());
            } else {
                modified = !mNameTxtFld.getText().trim().equals(group.getName());
            }
            // Nothing counts as modified until the General tab is loaded. After that, a group that
            // does not exist yet always counts as modified.
            modified = mGeneralInfoPopulated && (!mTarget.exists() || modified ||
                    !mDescriptionTxtFld.getText().equals(group.getDescription()));
        } 
        return modified;
    }
    
    /**
     * Returns true without writing when nothing changed. A blank name shows a message and blocks
     * the save, and an HYAException also blocks it.
     */
    protected boolean canSave() {
        boolean canSave = true;
        try {
            if (isCurrentTabModified()) {
                if (mNameTxtFld.getText().trim().length() > 0) {
                    boolean nameModified = false;
                    HYAUserGroup group = (HYAUserGroup) mTarget;
                    if (group.getName().length() > 0 && 
                            (Character.isWhitespace(group.getName().charAt(0)) ||
                            Character.isWhitespace(group.getName().charAt(group.getName().length() - 1)))) {
                        nameModified = !mNameTxtFld.getText().equals(group.getName());
                    } else {
                        nameModified = !mNameTxtFld.getText().trim().equals(group.getName());
                    }
                    // The name is only written when it really changed. This keeps a stored name
                    // with leading or trailing whitespace intact when the user did not edit it. A changed name
                    // is stored trimmed.
                    if (nameModified) group.setName(mNameTxtFld.getText().trim());
                    // The description is written on every save, exactly as typed.
                    group.setDescription(mDescriptionTxtFld.getText());
                } else {
                    DialogFactory.showQuestionDialog(
                            null, this, res.getString("ErrorMsg"), ""); 
                    canSave = false;
                }
            } 
        } catch (HYAException ex) {
            canSave = false;
        }
        return canSave;
    }
 
    /**
     * Clears the fields, the General flag and all four assignment lists, but keeps mTarget.
     */
    public void reset() {
        mNameTxtFld.setText("");
        mDescriptionTxtFld.setText("");
        mGeneralInfoPopulated=false;
        mDatabasesPanel.clearLists();
        mUsersPanel.clearLists();
        mRolesPanel.clearLists();
        mReportGroupsPanel.clearLists();
    }
}
