package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.GroupInfo;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 *  Class for creating a dialog for report group selection.
 *      
 */
public class ReportGroupPanel extends BaseDialogPanel {
    /**
     * In edit mode (mEditOnly) the panel shows the free-text field and uses groupCombo only as a
     * lookup list of existing names. Otherwise the user picks from groupCombo.
     */
    private ResourceCatalog resources = 
            ResourceBundleLoader.getBundle(ResourceBundleLoader.reportGroupChooserPanelBundle);
    
    //Opened report name
    protected String m_originalReportName = "";
    //User session
    protected HYACSUserSession mUserSession;
    //List of group information
    protected List mGroupList;
    //Whether this is in edit mode only
    protected boolean mEditOnly = false;
    //Whether an existing group name may be entered again
    protected boolean mAllowDuplicate = false;
    
    protected GroupInfo mReportID;

    JLabel lblGroup = new JLabel();
    
    JComboBox groupCombo = new JComboBox();
    
    HYATextField groupEdit = new HYATextField(80);

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    /**
     * Create the panel.
     * @param userSession
     * @param filter
     * @param groupInfo
     * @param readOnly
     * @param allowDuplicate
     */
    public ReportGroupPanel(HYACSUserSession userSession, String filter,
            GroupInfo groupInfo, boolean readOnly, boolean allowDuplicate) {
        // The readOnly argument becomes mEditOnly. initComponents reads it to choose between the
        // text field and the combo, so these fields must be set before that call.
        mEditOnly = readOnly;
        mAllowDuplicate = allowDuplicate;
        mUserSession = userSession;
        mReportID = groupInfo;
        try {
            initComponents();
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        
        // This must run after initComponents, which resets mGroupList to null.
        loadReportGroups(filter);
    }

    /**
     * Initialize components.
     * @throws Exception
     */
    void initComponents() throws Exception {
        lblGroup.setName("name_lblGroup");
		groupCombo.setName("name_groupCombo");
		groupEdit.setName("name_groupEdit");
        mGroupList = null;
        this.setToolTipText("");
        this.setLayout(gridBagLayout1);
        lblGroup.setText(resources.getString("lblGroupText"));
        groupCombo.setEnabled(true);
        groupCombo.setEditable(false);
        
        this.add(lblGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(22, 12, 0, 13), 298, 0));
        if (mEditOnly)
            this.add(groupEdit, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 31, 13), 250, 0));
        else
            this.add(groupCombo, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 12, 31, 13), 250, 0));        
    }
    
    /**
     * Load report groups.
     * 
     * @param filter 
     */
    private void loadReportGroups(String filter) {
        try {
            // Combo item i is always the name of mGroupList.get(i), because items are added in
            // list order. getSelectedGroupId relies on that index alignment.
            mGroupList = mUserSession.listReportGroups(this, filter);
            for (int i = 0; i < mGroupList.size(); i++) {
                ReportGroup rg = (ReportGroup)mGroupList.get(i);
                groupCombo.addItem(rg.getName());
                // Preselects the group whose id matches the given groupInfo. If none matches, the
                // combo keeps the first item added, which a default combo model selects
                // automatically.
                if (mReportID != null) {
                    if (rg.getId().equals(mReportID.getGroupId()))
                        groupCombo.setSelectedIndex(i);
                }
            }
        } catch (HYAException e) {
            // On failure the combo stays empty or partly filled, so getSelectedGroupId may return
            // null.
            DialogFactory.showExceptionMessage((DialogHandler)null, (Frame)null, resources.getString("ListRetrievalErrorMsg"), (Exception)e);
        }
    }
    
    /**
     * This method is called when the OK button is pressed.
     * Returns true if validation succeeds.
     * All subclasses must override this method!
     * @return <code>true<code> is valid, <code>false</code> otherwise.
     */
    public boolean validateInput() {
        // Make sure the user selected/entered a name
        if (getSelectedGroupId() == null && getGroupName().equals("")) {
            // Accepts either an existing group's id or a non-empty name. In combo mode the name is
            // the selected item.
            HYADialogFactory.showErrorDialog(null,this,
               resources.getString("GroupErrorMsg"), "");
            return false;
        }

        // Make sure this group name doesn't already exist
        try {
            // The name-clash check runs only in edit mode with duplicates disallowed. It looks the
            // name up among the current user's groups.
            if (mEditOnly && !mAllowDuplicate)
                if (mUserSession.reportGroupNameExists(null, 
                        mUserSession.getSessionInfo().getUser().getName(), getGroupName()))  { 
                    HYADialogFactory.showErrorDialog(null, this, 
                        resources.getString("GroupExistsErrorMsg"), "");
                    return false;
                }
        } catch (Exception e) {
            HYADialogFactory.showErrorDialog(null, this,
                    resources.getString("GroupErrorMsg"), "");            
            return false;
        }

        return true;
    }

    /**
     * This method returns the result object.
     * All subclasses must override this method!
     * @return result object.
     */
    public Object getResult() {
        return null;
    }

    //*************************************************************
    //  Public methods. 
    //**************************************************************
    
    /**
     * Get selected group ID. Return null if no group selected.
     * 
     * @return selected group
     */
    public Integer getSelectedGroupId() {
        ReportGroup rg = null;
        if (mEditOnly) {
            // The typed text is matched case-insensitively against the existing names, and the
            // first match wins. A name matching none gives null.
            for (int i = 0; i < groupCombo.getItemCount(); i++)
                if (groupEdit.getText().equalsIgnoreCase(
                    (String)groupCombo.getItemAt(i))) {
                    // The user chose an existing name
                    rg = (ReportGroup)mGroupList.get(i);
                    break;
                }
        } else {
            // getSelectedIndex is -1 when the combo is empty, and that yields null.
            if (groupCombo.getSelectedIndex() >= 0)
                rg = (ReportGroup)mGroupList.get(groupCombo.getSelectedIndex());
        }
        if (rg != null)
            return rg.getId();
        else
            return null;
    }

    /**
     * Only affects the text field, which is shown only in edit mode.
     */
    public void setGroupName(String groupName) {
    	groupEdit.setText(groupName);
    }
    
    
    /**
     * Get the entered or selected group name, or an empty string if there is none.
     * 
     * @return the group name
     */
    public String getGroupName() {
        String tempName = null;
        if (mEditOnly) {
            tempName = groupEdit.getText();
        } else {
            tempName = (String)groupCombo.getSelectedItem();
        }
        // A combo with no selection returns null. It is turned into "" so callers can call equals
        // on the result.
        if (tempName == null)
            tempName = new String("");
         return tempName;
    }
}
