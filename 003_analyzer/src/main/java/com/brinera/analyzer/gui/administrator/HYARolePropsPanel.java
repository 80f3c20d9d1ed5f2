/*
 * Builds the properties editor for a role as a tabbed panel: a General tab shows the role name,
 * and Users, User Groups and Permissions tabs are HYAMultiListPanel lists that all point at the
 * same target. The constructors pass the target and starting tab to the inherited init. jbInit
 * adds the tabs in the order that the GENERAL to PERMISSIONS indices assume. setTarget checks the
 * type, retargets every list panel, clears the General flag and fills only the selected tab; other
 * tabs are filled on demand through populateTab, and isTabPopulated reports what has been loaded.
 * updateTarget writes a changed, non-empty name back to the role.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for Role properties.
 */
public class HYARolePropsPanel extends HYAAdminPropertiesPanel
{
    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////////////

    JPanel mGeneralPanel = new JPanel();
    /**
     * Each list panel is bound to the element class it lists. The Class objects are loaded by name
     * once and kept in the static fields at the end of the class, so later panels reuse them.
     */
    HYAMultiListPanel mUsersPanel = new HYAMultiListPanel(null, HYARolePropsPanel.HYAUserClass == null ? (HYARolePropsPanel.HYAUserClass = loadClass("com.brinera.analyzer.usersession_base.HYAUser")) : HYARolePropsPanel.HYAUserClass);
    HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, HYARolePropsPanel.HYAUserGroupClass == null ? (HYARolePropsPanel.HYAUserGroupClass = loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) : HYARolePropsPanel.HYAUserGroupClass);
    HYAMultiListPanel mPermsPanel = new HYAMultiListPanel(null, HYARolePropsPanel.HYASecObjTypePermClass == null ? (HYARolePropsPanel.HYASecObjTypePermClass = loadClass("com.brinera.analyzer.security.common.HYASecObjTypePerm")) : HYARolePropsPanel.HYASecObjTypePermClass);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    /**
     * Guards populateGeneralInfo so the name is read from the target only once; setTarget and
     * clearTabs reset it to force a reload.
     */
    boolean mGeneralInfoPopulated;

    /**
     * res supplies this panel's labels and messages; res2 is only used for the Permissions tab
     * title, both here and when the tab is re-added.
     */
    private ResourceBundle res =
        HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.administrator.HYAResRolePropsPanel"
        );
    private ResourceBundle res2 =
        HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.dialog.HYAResDialogFactory"
        );

    /**
     * Tab indices must match the order in which jbInit adds the tabs: General 0, Users 1, User
     * Groups 2, Permissions 3.
     */
    public static final int NUM_TABS            = 3;
    public static final int GENERAL             = 0;
    public static final int USERS               = GENERAL + 1;
    public static final int USER_GROUPS         = USERS + 1;
    public static final int PERMISSIONS         = USER_GROUPS + 1;

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC CONSTRUCTORS
    ///////////////////////////////////////////////////////////////////////////

    public HYARolePropsPanel()
    {
        this(null);
    }

    public HYARolePropsPanel(HYARole target)
    {
        this(target, GENERAL);
    }

    public HYARolePropsPanel(HYARole target, int defaultTab)
    {
        init(target, defaultTab);
    }

    // PROTECTED METHODS //////////////////////////////////////////////////////

    /**
     * Populate the General tab.
     * @exception HYAException
     */
    protected void populateGeneralInfo()
        throws HYAException
    {
        // Repeated calls, for example each time the General tab is shown, leave any text the user
        // has typed untouched.
        if (mGeneralInfoPopulated)
            return;

        if (mTarget != null) {
            mNameTxtFld.setText(mTarget.getName());
        } else {
            mNameTxtFld.setText("");
        }

        mGeneralInfoPopulated = true;
    }

    protected void jbInit()
        throws Exception
    {
        super.jbInit();

        mNameLbl.setText(res.getString("Name"));

        mNameTxtFld.setMinimumSize(new Dimension(250, 21));
        mNameTxtFld.setPreferredSize(new Dimension(250, 21));
        // setGeneralInfoEditable can re-enable the field, and isGeneralInfoEditable reports its
        // enabled state.
        mNameTxtFld.setEnabled(false); // make it read only

        mGeneralPanel.setLayout(gridBagLayout1);

        mTabbedPane.add(mGeneralPanel, res.getString("General"));

        // The label has horizontal weight 1 and the field has vertical weight 1 with a NORTHWEST
        // anchor, so spare space collects below and to the right and both stay in the top-left
        // corner.
        mGeneralPanel.add(
            mNameLbl,
            new GridBagConstraints(
                0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0
            )
        );

        mGeneralPanel.add(
            mNameTxtFld,
            new GridBagConstraints(
                0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0
            )
        );

        mTabbedPane.add(mUsersPanel, res.getString("Users"));
        mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add(mPermsPanel, res2.getString("PermissionsDialog_Title"));

        // Replace the selection listeners on mAssignedList so that the
        // Remove button stays disabled while the Administrator user is
        // among the selected users.

        if (AnalyzerClient.JDK13)
        {
            // Every ListSelectionListener currently on the assigned list is removed. After this,
            // selection changes only run the listener added below, which sets the Remove button
            // state.
            EventListener[] listeners =
                mUsersPanel.mAssignedList.getListeners(
                    ListSelectionListenerClass == null ? (ListSelectionListenerClass = loadClass("javax.swing.event.ListSelectionListener")) : ListSelectionListenerClass
                );
            for (int x = 0; x < listeners.length; x++)
                mUsersPanel.mAssignedList.removeListSelectionListener(
                    (ListSelectionListener)listeners[x]
                );

            mUsersPanel.mAssignedList.addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        Object[] selectedObjs = mUsersPanel.mAssignedList.getSelectedValues();
                        boolean adminSelected = false;

                        for (int i = 0; i < selectedObjs.length; i++) {
                            // The assigned list of this panel holds HYAUser objects, so each
                            // selected value is cast to that type. If reading a name throws
                            // HYAException, that user is treated as not being Administrator.
                            HYAUser user = (HYAUser)selectedObjs[i];

                            try {
                                if (user.getName().equals(
                                        "Administrator"
                                    )) {
                                    adminSelected = true;

                                    break;
                                }
                            } catch (HYAException ex) {
                                // do nothing
                            }
                        }

                        // For example, selecting two users where one is named Administrator
                        // disables Remove; selecting nothing also disables it.
                        mUsersPanel.mRemoveBtn.setEnabled(
                            selectedObjs.length > 0 && !adminSelected
                        );
                    }
                }
            );
        }
    }

    /**
     * Get the HYAMultiListPanel for given tab index.
     * @param       tabIndex tab index.
     * @return      HYAMultiListPanel for the tab index specified.
     */
    protected HYAMultiListPanel getMultiListPanel(int tabIndex)
    {
        HYAMultiListPanel panel = null;

        // Returns null for GENERAL and for any index without a list panel.
        switch (tabIndex) {
            case USERS:
                panel = mUsersPanel;
                break;
            case USER_GROUPS:
                panel = mUserGroupsPanel;
                break;
            case PERMISSIONS:
                panel = mPermsPanel;
                break;
        }

        return panel;
    }

    /**
     * Populate the tab specified.
     * @param tabIndex tab to populate.
     * @exception HYAException
     */
    public void populateTab(int tabIndex)
        throws HYAException
    {
        if (tabIndex == GENERAL) {
            populateGeneralInfo();
        } else {
            // Non-General tabs delegate loading to their list panel, which tracks its own
            // populated state.
            HYAMultiListPanel panel = getMultiListPanel(tabIndex);

            panel.populateChildren();
        }
    }

    /**
     * Returns true if the tab specified is populated.
     * @return      true if the tab specified is populated; otherwise false.
     */
    protected boolean isTabPopulated(int tabIndex)
    {
        // For any index other than GENERAL this depends on getMultiListPanel returning a panel.
        return
        tabIndex == GENERAL ? mGeneralInfoPopulated
        : getMultiListPanel(tabIndex).isPopulated();
    }

    // PUBLIC METHODS /////////////////////////////////////////////////////////

    /**
     * Set target to the admin object specified.
     * @param target admin object to set as the target
     * @exception HYAException
     */
    public void setTarget(HYAAdminObject target)
        throws HYAException
    {
        // Only roles, or null to clear the panel, are accepted.
        if (target != null && !(target instanceof HYARole)) {
            throw new ClassCastException();
        }

        super.setTarget(target);

        // Undo is offered only for a role that already exists, not for one still being created.
        mUndoBtn.setVisible(mTarget != null && mTarget.exists());

        mUsersPanel.setTarget(target);
        mUserGroupsPanel.setTarget(target);
        mPermsPanel.setTarget(target);

        // Resetting the flag makes the next General population read the new target's name.
        mGeneralInfoPopulated = false;

        // Only the tab on view is filled now; the rest load when populateTab is called for them.
        if (target != null)
            populateTab(mTabbedPane.getSelectedIndex());
    }

    /**
     * Returns true if any of the General Info has been modified by user.
     * @return true if any of the General Info fields have been modified by
     * user.
     * @exception HYAException
     */
    protected boolean isGeneralInfoDirty()
        throws HYAException
    {
        boolean generalInfoDirty = false;

        if (mTarget != null) {
            // Dirty only once General has been filled. A role that does not exist yet always
            // counts as dirty. Otherwise the trimmed text is compared with the stored name: for
            // example, with a stored name of Sales and field text " Sales ", the role is not
            // dirty.
            generalInfoDirty =
            (
                mGeneralInfoPopulated
                &&
                (
                !mTarget.exists()
                ||
                !mNameTxtFld.getText().trim().equals(mTarget.getName())
                )
            );
        }

        return generalInfoDirty;
    }

    /**
     * Update target with information from text fields. Return false on
     * validation error; true if no errors.
     * @return true if update is successful; otherwise false
     */
    protected boolean updateTarget()
    {
        boolean result = true;

        try {
            if (isGeneralInfoDirty()) {
                // A blank or whitespace-only name is rejected with an error dialog and leaves the
                // role unchanged.
                if (mNameTxtFld.getText().trim().length() == 0) {
                    HYADialogFactory.showErrorDialog(
                        null, this, res.getString("RoleErrorMsg"), ""
                    );
                    result = false;
                } else {
                    mTarget.setName(mNameTxtFld.getText().trim());
                }
            }
        } catch (HYAException ex) {
            // A failure while reading or writing the role reports false without showing a dialog.
            result = false;
        }

        return result;
    }

    /**
     * Returns true if General Info fields are editable.
     * @return true if General Info fields are editable.
     */
    public boolean isGeneralInfoEditable()
    {
        return mNameTxtFld.isEnabled();
    }

    /**
     * Sets the General Info fields editable or read/only.
     * @param flag new modifiability state
     */
    public void setGeneralInfoEditable(boolean flag)
    {
        mNameTxtFld.setEnabled(flag);
    }

    /**
     * Returns true if the permission tab is displayed.
     * @return true if the permission tab is displayed.
     */
    public boolean isPermissionEditable()
    {
        boolean result = false;
        // Checks whether the permissions panel itself is currently one of the tab pane's child
        // components.
        Component[] components = mTabbedPane.getComponents();

        for (int i = 0; i < components.length; i++)
            if (components[i] == mPermsPanel) {
                result = true;

                break;
            }

        return result;
    }

    /**
     * Shows or hides the permission tab.
     * @param flag new modifiability state
     */
    public void setPermissionEditable(boolean flag)
    {
        // Nothing happens if the tab is already in the requested state, so the tab is never added
        // twice.
        if (flag != isPermissionEditable())
            if (flag) {
                // The tab is appended at the end, which keeps it at index PERMISSIONS while the
                // other three tabs are present.
                mTabbedPane.add(
                    mPermsPanel, res2.getString("PermissionsDialog_Title")
                );
            } else {
                mTabbedPane.remove(mPermsPanel);
            }
    }

    public void clearTabs()
    {
        // Empties every tab and clears the General flag, so the next population reloads from the
        // target.
        mGeneralInfoPopulated = false;
        mUsersPanel.clear();
        mUserGroupsPanel.clear();
        mPermsPanel.clear();
        mNameTxtFld.setText("");
    }

    // STATIC METHODS /////////////////////////////////////////////////////////

    static Class loadClass(String className)
    {
        // A missing class is rethrown as NoClassDefFoundError, which is unchecked, so it can be
        // called from field initializers.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // STATIC VARS ////////////////////////////////////////////////////////////

    static Class HYAUserClass;
    /**
     * Class caches filled on first use by the list panel initializers and the listener lookup in
     * jbInit.
     */
    static Class HYAUserGroupClass;
    static Class HYASecObjTypePermClass;
    static Class ListSelectionListenerClass;
}
