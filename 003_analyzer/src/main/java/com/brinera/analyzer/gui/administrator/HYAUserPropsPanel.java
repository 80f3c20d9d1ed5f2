/*
 * Builds and drives a tabbed editor for one user: a General tab with name, login ID and password
 * fields, plus four list tabs for user groups, report groups, databases and roles, each backed by
 * an HYAMultiListPanel. setTarget points every panel at the same user, resets the General tab's
 * populated flag and fills only the visible tab; other tabs are filled on demand through
 * populateTab. updateTarget validates the General tab and writes it back into the user, while
 * apply saves and then locks the login ID once the user exists. For a user not yet stored, a list
 * of existing users lets one be picked whose properties are copied onto the new user.
 * Right-clicking an assigned role, report group or database opens a menu that lists which of the
 * user's groups grant it.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAReportGrp;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The properties panel for the user. This panel contains 5 tabs, general information, user groups,
 * report groups, databases and roles. General infomation tab has user name, user id,
 * password, confirm password and an option to force the user to change password.
 * User groups tab displays all the user groups available to this user and similarly other tabs
 * display report groups, databases and roles.
 *
 * @see HYAUser
 */
@SuppressWarnings({"unchecked"})
public class HYAUserPropsPanel extends HYAAdminPropertiesPanel
{
    // Localized labels and messages for this panel. Field initializers below read it, so it must
    // stay declared before them.
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.administrator.HYAResUserPropsPanel");
    JPanel mGeneralPanel = new JPanel();
    // The element class of each list panel is resolved once and cached in a static field, so later
    // instances reuse the cached Class instead of looking it up again.
    HYAMultiListPanel mDatabasesPanel = new HYAMultiListPanel(null, olapDatabaseClass == null ? (olapDatabaseClass = loadClass("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : olapDatabaseClass);
    HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, userGroupClass == null ? (userGroupClass = loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup")) : userGroupClass);
    HYAMultiListPanel mRolesPanel = new HYAMultiListPanel(null, roleClass == null ? (roleClass = loadClass("com.brinera.analyzer.usersession_base.HYARole")) : roleClass);
    HYAMultiListPanel mReportGroupsPanel = new HYAMultiListPanel(null, reportGrpClass == null ? (reportGrpClass = loadClass("com.brinera.analyzer.usersession_base.HYAReportGrp")) : reportGrpClass);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel mNameLbl = new JLabel();
    JTextField mNameTxtFld = new HYATextField(80);
    JLabel mUserIDLbl = new JLabel();
    JTextField mUserIDTxtFld = new HYATextField(80);
    JLabel mEssbaseAuthLbl = new JLabel(res.getString("EssbaseAuthenticated"));
    JLabel mPwdLbl = new JLabel();
    JPasswordField mPwdTxtFld = new HYAPasswordField(30);
    JPasswordField mConfirmPwdTxtFld = new HYAPasswordField(30);
    JCheckBox mChangePwdChkBox = new JCheckBox();
    JLabel mConfirmPwdLbl = new JLabel();
    JCheckBox mCopyPrefsChkBox = new JCheckBox();
    JPanel mCopyPrefsPanel = new JPanel(new GridBagLayout());
    JList mCopyPrefsList = new JList();
    JScrollPane mCopyPrefsScrollPane = new JScrollPane(mCopyPrefsList);

    // Tab indices. They match the order in which jbInit adds the tabs, and getMultiListPanel and
    // populateTab rely on that order.
    public final static int GENERAL = 0;
    public final static int USER_GROUPS = 1;
    public final static int REPORT_GROUPS = 2;
    public final static int DATABASES = 3;
    public final static int ROLES = 4;

    // True once the General fields hold the current target's values. It stops populateGeneralInfo
    // from overwriting edits, and isGeneralInfoDirty only reports changes while it is set.
    // setTarget and clearTabs reset it.
    boolean mGeneralInfoPopulated = false;
    // Filled lazily by the field initializers through loadClass.
    static Class olapDatabaseClass, userGroupClass, roleClass, reportGrpClass;

    public HYAUserPropsPanel()
    {
        // A null user opens the panel for adding a new user.
        this(null);
    }

    public HYAUserPropsPanel(HYAUser user)
    {
        this(user, GENERAL);
    }

    /**
     * Constructs a Properties Panel for the specified user, with the specified initial tab.
     * @param user user whose properties are to be displayed, this could be <i>null</i>,
     * in which case, an Add User operation is assumed
     * @param defaultTab initial tab
     */
    public HYAUserPropsPanel(HYAUser user, int defaultTab)
    {
        init(user, defaultTab);

        // Right-button press (isMetaDown) on exactly one assigned role. The map-to-groups action
        // is added only when the user holds that role directly per getRoles(false), but the menu
        // is shown either way.
        mRolesPanel.mAssignedList.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                Object[] selectedObjs = mRolesPanel.mAssignedList.getSelectedValues();
                if (selectedObjs != null && selectedObjs.length == 1 && e.isMetaDown())
                {
                    try
                    {
                        JPopupMenu popupMenu = new HYAPopupMenu();
                        HYAUser user = (HYAUser)mTarget;

                        if (Arrays.asList(user.getRoles(false)).contains(selectedObjs[0]))
                        popupMenu.add(new ActionMapToUserGroups((HYARole) selectedObjs[0]));
                        popupMenu.show(mRolesPanel.mAssignedList, e.getX(), e.getY());
                    }
                    catch (HYAException ex) {}
                }
            }
        });

        // Same right-click handling for report groups, checked against getReportGroups(false).
        mReportGroupsPanel.mAssignedList.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                Object[] selectedObjs = mReportGroupsPanel.mAssignedList.getSelectedValues();
                if (selectedObjs != null && selectedObjs.length == 1 && e.isMetaDown())
                {
                    try
                    {
                        JPopupMenu popupMenu = new HYAPopupMenu();
                        HYAUser user = (HYAUser)mTarget;

                        if (Arrays.asList(user.getReportGroups(false)).contains(selectedObjs[0]))
                            popupMenu.add(new ActionMapToUserGroups((HYAReportGrp) selectedObjs[0]));
                        popupMenu.show(mReportGroupsPanel.mAssignedList, e.getX(), e.getY());
                    }
                    catch (HYAException ex) {}
                }
            }
        });

        // For databases the menu is created and shown only when the database is among
        // getDatabases(false), so no menu appears otherwise.
        mDatabasesPanel.mAssignedList.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                Object[] selectedObjs = mDatabasesPanel.mAssignedList.getSelectedValues();
                if (selectedObjs != null && selectedObjs.length == 1 && e.isMetaDown())
                {
                    try
                    {
                        HYAUser user = (HYAUser)mTarget;

                        if (Arrays.asList(user.getDatabases(false)).contains(selectedObjs[0]))
                        {
                            JPopupMenu popupMenu = new HYAPopupMenu();

                            popupMenu.add(new ActionMapToUserGroups((HYAOLAPDatabase) selectedObjs[0]));
                            popupMenu.show(mDatabasesPanel.mAssignedList, e.getX(), e.getY());
                        }
                    }
                    catch (HYAException ex) {}
                }
            }
        });

        // Ticking or unticking the copy box enables or disables the template user list. It also
        // clears the selection, so getClonePreferencesFrom returns null until a user is chosen
        // again.
        mCopyPrefsChkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mCopyPrefsList.setEnabled(mCopyPrefsChkBox.isSelected());
                mCopyPrefsList.clearSelection();
            }
        });

        // Adding or removing user groups clears the report group, role and database tabs, so they
        // drop lists built before the membership changed.
        mUserGroupsPanel.mAddBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mReportGroupsPanel.clear();
                mRolesPanel.clear();
                mDatabasesPanel.clear();
            }
        });

        mUserGroupsPanel.mRemoveBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mReportGroupsPanel.clear();
                mRolesPanel.clear();
                mDatabasesPanel.clear();
            }
        });

        // A user named "Administrator" keeps a fixed name and role assignment. The login ID can
        // only be edited for a user that does not exist yet.
        if (user != null)
        {
            try
            {
                mNameTxtFld.setEnabled(!user.getName().equals("Administrator"));
                mUserIDTxtFld.setEnabled(!user.getName().equals("Administrator") && !user.exists());
                showUserPrefComponents(!user.exists());
                mRolesPanel.mAssignedList.setEnabled(!user.getName().equals("Administrator"));
                mRolesPanel.mAvailList.setEnabled(!user.getName().equals("Administrator"));
            }
            catch (HYAException ex) {}
        }
    }

    // With flag true, only a target that is not yet stored shows the copy-preferences controls:
    // the box unticked, the list disabled and filled with every user from listAll. With flag
    // false, the controls are hidden and the list is emptied. If flag is true but the target
    // already exists, nothing changes.
    private void showUserPrefComponents(boolean flag) throws HYAException
    {
        if (flag)
        {
            if (!mTarget.exists())
            {
                mCopyPrefsChkBox.setVisible(true);
                mCopyPrefsChkBox.setSelected(false);
                mCopyPrefsScrollPane.setVisible(true);
                mCopyPrefsList.setEnabled(false);
                mCopyPrefsList.setListData(HYAUser.listAll(false, mTarget.getSession(), mTarget.getTransmitListener()));
            }
        }
        else
        {
            mCopyPrefsChkBox.setVisible(false);
            mCopyPrefsChkBox.setSelected(false);
            mCopyPrefsScrollPane.setVisible(false);
            mCopyPrefsList.setListData(new Object[0]);
        }
    }

    /**
     * Sets the target for the properties panel to the specified user.
     * Marks all the tabs as unpopulated.
     * @param user user whose properties are to be displayed in this panel
     * @throws HYAException
     */
    public void setTarget(HYAAdminObject user) throws HYAException
    {
        // Anything other than a user, or null, is rejected before any panel state is touched.
        if (user != null && !(user instanceof HYAUser))
            throw new ClassCastException();

        super.setTarget(user);
        // Undo is offered only for a user that already exists.
        mUndoBtn.setVisible(user == null || !user.exists() ? false : true);
        mDatabasesPanel.setTarget(user);
        mUserGroupsPanel.setTarget(user);
        mRolesPanel.setTarget(user);
        mReportGroupsPanel.setTarget(user);
        mGeneralInfoPopulated = false;
        // Only the visible tab is filled now. The others are filled when selected, and the flag
        // reset above makes the General tab read the new target.
        populateTab(mTabbedPane.getSelectedIndex());

        if (user != null)
        {
            mNameTxtFld.setEnabled(!user.getName().equals("Administrator"));
            mUserIDTxtFld.setEnabled(!user.getName().equals("Administrator") && !mTarget.exists());
            showUserPrefComponents(!user.exists());
            mRolesPanel.mAssignedList.setEnabled(!user.getName().equals("Administrator"));
            mRolesPanel.mAvailList.setEnabled(!user.getName().equals("Administrator"));
            // For authentication type 1 the four password components are removed from the layout.
            // A notice label spanning four columns takes their place at row 4, and the
            // change-password box is hidden.
            if (((HYAUser) user).getAuthenticationType() == 1)
            {
                mGeneralPanel.remove(mPwdLbl);
                mGeneralPanel.remove(mPwdTxtFld);
                mGeneralPanel.remove(mConfirmPwdTxtFld);
                mGeneralPanel.remove(mConfirmPwdLbl);
                mChangePwdChkBox.setVisible(false);
                mGeneralPanel.add(mEssbaseAuthLbl, new GridBagConstraints(0, 4, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 5, 5, 0), 0, 0));
            }
            else
            {
                mGeneralPanel.remove(mEssbaseAuthLbl);
                // Otherwise the password rows are restored: password label at row 4, field at row
                // 5, confirm label at row 6, confirm field at row 7. The notice label is removed
                // first.
                mGeneralPanel.add(mPwdLbl, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                mGeneralPanel.add(mPwdTxtFld, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                mGeneralPanel.add(mConfirmPwdTxtFld, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
                mGeneralPanel.add(mConfirmPwdLbl, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
                mChangePwdChkBox.setVisible(true);
            }
            // Components were added and removed, so the layout must be recomputed for the change
            // to show.
            mGeneralPanel.validate();
        }
        else
        {
            // With no target, everything is editable and the copy controls are hidden.
            showUserPrefComponents(false);
            mNameTxtFld.setEnabled(true);
            mUserIDTxtFld.setEnabled(true);
            mRolesPanel.mAssignedList.setEnabled(true);
            mRolesPanel.mAvailList.setEnabled(true);
        }
    }

    /**
     * Saves the changes made to the data objects displayed on this panel.
     */
    public void apply()
    {
        try
        {
            // After a successful save a new user now exists, so its login ID is locked and the
            // copy controls are hidden. Any failure is reported in an error dialog instead of
            // being thrown.
            super.apply();
            mUserIDTxtFld.setEnabled(!mTarget.exists());
            showUserPrefComponents(!mTarget.exists());
        }
        catch (HYAException ex)
        {
            HYADialogFactory.showErrorDialog(null, this, ex.getMessage(), "");
        }
    }

    /**
     * Populates the content of the specified tab.
     * @param tabIndex index of the tab to be populated
     * @throws HYAException
     */
    public void populateTab(int tabIndex) throws HYAException
    {
        // GENERAL fills the form fields. Every other index is mapped to its list panel, and
        // getMultiListPanel returns null for indices it does not know.
        if (tabIndex == GENERAL)
            populateGeneralInfo();
        else
        {
            HYAMultiListPanel panel = getMultiListPanel(tabIndex);
            panel.populateChildren();
        }
    }

    /**
     * Pre-selects the specified template user from the list of available users
     * when the target user does not exist yet.
     * @param templateUser user object from whom to clone the property values
     */
    public void setClonePreferencesFrom(HYAUser templateUser)
    {
        // Only used while adding a user. It ticks the copy box, enables the list and selects every
        // entry equal to templateUser, scrolling to it. It expects a target to be set.
        if (!mTarget.exists())
        {
            mCopyPrefsChkBox.setSelected(true);
            mCopyPrefsList.setEnabled(true);

            mCopyPrefsList.getModel();

            for (int i = 0; i < mCopyPrefsList.getModel().getSize(); i++)
            {
                HYAUser tmpUser = (HYAUser)mCopyPrefsList.getModel().getElementAt(i);

                if (tmpUser.equals(templateUser))
                    mCopyPrefsList.setSelectedValue(tmpUser, true);
            }
        }
    }

    /**
     * Returns user from whom the clone properties are to be set for a newly created user.
     * @return user from whom to set clone properties
     */
    public HYAUser getClonePreferencesFrom()
    {
        // Null when nothing is selected. The cast holds because the list is filled from
        // HYAUser.listAll.
        return (HYAUser)mCopyPrefsList.getSelectedValue();
    }

    protected void populateGeneralInfo() throws HYAException
    {
        // Already populated: return early so values typed since the last fill are kept.
        if (mGeneralInfoPopulated)
            return;

        if (mTarget != null)
        {
            HYAUser user = (HYAUser)mTarget;

            mNameTxtFld.setText(user.getDescription());
            mUserIDTxtFld.setText(user.getName());
            mUserIDTxtFld.setEnabled(!user.exists());

            // Password fields and the change-password box are left untouched for authentication
            // type 1, because setTarget removes or hides them.
            if (user.getAuthenticationType() != 1)
            {
                mPwdTxtFld.setText(user.getPassword());
                mConfirmPwdTxtFld.setText(user.getPassword());
                mChangePwdChkBox.setSelected(user.getChangePassword());
            }
        }
        else
        {
            mNameTxtFld.setText("");
            mUserIDTxtFld.setText("");
            mUserIDTxtFld.setEnabled(true);
            mPwdTxtFld.setText("");
            mConfirmPwdTxtFld.setText("");
            mChangePwdChkBox.setSelected(false);
        }

        mGeneralInfoPopulated = true;
    }

    protected boolean isTabPopulated(int tabIndex)
    {
        // The General tab uses its own flag. List tabs report through their panel.
        return tabIndex == GENERAL ? mGeneralInfoPopulated : getMultiListPanel(tabIndex).isPopulated();
    }

    // Lays out the General tab on a grid. Rows 0 to 3 hold name and login ID, rows 4 to 7 are left
    // for the password components that setTarget places, and the change-password box sits at row
    // 8. Column 1, rows 1 to 7, holds the copy-preferences box above its scrolling list.
    protected void jbInit() throws Exception
    {
        super.jbInit();

        // Single selection, so exactly one template user can be chosen.
        mCopyPrefsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mGeneralPanel.setLayout(gridBagLayout1);
        mNameLbl.setText(res.getString("Name"));
        mUserIDLbl.setText(res.getString("UserID"));
        mPwdLbl.setText(res.getString("Password"));
        mChangePwdChkBox.setText(res.getString("ChangePwd"));
        mCopyPrefsChkBox.setText(res.getString("CopyPrefs"));
        mConfirmPwdLbl.setText(res.getString("ConfirmPwd"));
        mNameTxtFld.setMinimumSize(new Dimension(225, 21));
        mNameTxtFld.setPreferredSize(new Dimension(225, 21));
        mUserIDTxtFld.setMinimumSize(new Dimension(225, 21));
        mUserIDTxtFld.setPreferredSize(new Dimension(225, 21));
        mPwdTxtFld.setMinimumSize(new Dimension(225, 21));
        mPwdTxtFld.setPreferredSize(new Dimension(225, 21));
        mConfirmPwdTxtFld.setMinimumSize(new Dimension(225, 21));
        mConfirmPwdTxtFld.setPreferredSize(new Dimension(225, 21));
        mTabbedPane.add(mGeneralPanel, res.getString("General"));
        mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        mGeneralPanel.add(mUserIDLbl, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        mGeneralPanel.add(mUserIDTxtFld, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        mGeneralPanel.add(mChangePwdChkBox, new GridBagConstraints(0, 8, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        mGeneralPanel.add(mCopyPrefsPanel, new GridBagConstraints(1, 1, 1, 7, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mCopyPrefsPanel.add(mCopyPrefsChkBox, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 5), 0, 0));
        mCopyPrefsPanel.add(mCopyPrefsScrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 40, 0, 5), 0, 0));

        // Hidden until showUserPrefComponents shows them for a new user.
        mCopyPrefsChkBox.setVisible(false);
        mCopyPrefsScrollPane.setVisible(false);

        // Added after General in the order of the index constants: user groups 1, report groups 2,
        // databases 3, roles 4.
        mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
        mTabbedPane.add(mReportGroupsPanel, res.getString("ReportGroups"));
        mTabbedPane.add(mDatabasesPanel, res.getString("Databases"));
        mTabbedPane.add(mRolesPanel, res.getString("Roles"));
    }

    // Maps a tab index to its list panel. GENERAL and any unknown index fall through and yield
    // null.
    protected HYAMultiListPanel getMultiListPanel(int tabIndex)
    {
        HYAMultiListPanel panel = null;

        switch (tabIndex)
        {
            case USER_GROUPS:
            {
                panel = mUserGroupsPanel;
                break;
            }

            case DATABASES:
            {
                panel = mDatabasesPanel;
                break;
            }

            case ROLES:
            {
                panel = mRolesPanel;
                break;
            }

            case REPORT_GROUPS:
            {
                panel = mReportGroupsPanel;
                break;
            }
        }

        return panel;
    }

    // Returns false when validation fails or an HYAException is thrown. The user is changed only
    // when every check passes, and nothing is checked or written unless the General tab is dirty.
    protected boolean updateTarget()
    {
        boolean result = true;

        try
        {
            boolean generalInfoDirty = false;
            HYAUser user = (HYAUser)mTarget;
            String pwd = null, confirmPwd = null;

            // For authentication type 1 the password fields are not read, and every password check
            // below is skipped.
            if (user.getAuthenticationType() != 1)
            {
                pwd = new String(mPwdTxtFld.getPassword());
                confirmPwd = new String(mConfirmPwdTxtFld.getPassword());
            }

            if (isGeneralInfoDirty())
            {
                // Checks run in order and stop at the first failure, each with its own dialog:
                // empty login ID, login ID with inner whitespace (for example "ann lee"), trimmed
                // password shorter than 6 characters (for example "abc12", length 5, with 6 passed
                // into the message), then password and confirmation not equal.
                if (mUserIDTxtFld.getText().trim().length() == 0)
                {
                    HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyLoginNameErrorMsg"), "");
                    result = false;
                }
                else if (HYAUtil.hasWhitespace(mUserIDTxtFld.getText().trim()))
                {
                    HYADialogFactory.showErrorDialog(null, this, res.getString("SpecifyAlphaNumNameErrorMsg"), "");
                    result = false;
                }
                else if (user.getAuthenticationType() != 1 && pwd.trim().length() < 6)
                {
                    HYADialogFactory.showErrorDialog(null, this, MessageFormat.format(res.getString("PasswordTooShort"),
                                                             new String[]
                                                             {Integer.toString(6)}), "");
                    result = false;
                }
                else if (user.getAuthenticationType() != 1 && !pwd.equals(confirmPwd))
                {
                    HYADialogFactory.showErrorDialog(null, this, res.getString("MatchErrorMsg"), "");
                    result = false;
                }
                else
                {
                    // The password is stored untrimmed. Only its length check used the trimmed
                    // text.
                    user.setDescription(mNameTxtFld.getText());
                    if (user.getAuthenticationType() != 1)
                        user.setPassword(pwd);
                    boolean nameDirty = false;

                    // A stored name starting with whitespace is compared against the untrimmed
                    // text. For example, stored " ann" and typed " ann" are equal, so no rename
                    // happens, whereas comparing the trimmed "ann" would mark it renamed. Any
                    // rename that does happen stores the trimmed text.
                    if (user.getName().length() > 0 && Character.isWhitespace(user.getName().charAt(0)))
                        nameDirty = !mUserIDTxtFld.getText().equals(user.getName());
                    else
                        nameDirty = !mUserIDTxtFld.getText().trim().equals(user.getName());

                    if (nameDirty)
                        user.setName(mUserIDTxtFld.getText().trim());

                    if (user.getAuthenticationType() != 1)
                        user.setChangePassword(mChangePwdChkBox.isSelected());

                    // The template's properties are copied only when the box is ticked and a user
                    // is actually selected.
                    if (mCopyPrefsChkBox.isSelected())
                    {
                        HYAUser templateUser = (HYAUser)mCopyPrefsList.getSelectedValue();

                        if (templateUser != null)
                            user.setProperties(templateUser.getProperties());
                    }
                }
            }
        }
        catch (HYAException ex)
        {
            result = false;
        }

        return result;
    }

    // True only after the General tab was populated, and then either when the target is new or
    // when any field differs from the user. For authentication type 1 both password values are
    // taken from the user itself, so the password terms compare the user's password with itself.
    protected boolean isGeneralInfoDirty() throws HYAException
    {
        boolean generalInfoDirty = false;
        HYAUser user = (HYAUser)mTarget;
        String pwd = null, confirmPwd = null;

        if (user.getAuthenticationType() != 1)
        {
            pwd = new String(mPwdTxtFld.getPassword());
            confirmPwd = new String(mConfirmPwdTxtFld.getPassword());
        }
        else
        {
            pwd = user.getPassword();
            confirmPwd = user.getPassword();
        }

        boolean nameDirty = false;

        if (mTarget != null)
        {
            // Same leading-whitespace rule for the name as in updateTarget, so both methods agree
            // on whether the name changed.
            if (user.getName().length() > 0 && Character.isWhitespace(user.getName().charAt(0)))
                nameDirty = !mUserIDTxtFld.getText().equals(user.getName());
            else
                nameDirty = !mUserIDTxtFld.getText().trim().equals(user.getName());

            generalInfoDirty = mGeneralInfoPopulated && (!mTarget.exists() ||
                                                         !mNameTxtFld.getText().equals(user.getDescription())
                        || !pwd.equals(user.getPassword()) ||

                               !confirmPwd.equals(user.getPassword()) || nameDirty
                        || mChangePwdChkBox.isSelected() != user.getChangePassword());
        }

        return generalInfoDirty;
    }

    // Empties every tab and marks them all unpopulated, so the next populateTab rebuilds the
    // content.
    public void clearTabs()
    {
        mGeneralInfoPopulated = false;
        mDatabasesPanel.clear();
        mUserGroupsPanel.clear();
        mRolesPanel.clear();
        mReportGroupsPanel.clear();
        mNameTxtFld.setText("");
        mUserIDTxtFld.setText("");
        mUserIDTxtFld.setEnabled(true);
        mPwdTxtFld.setText("");
        mConfirmPwdTxtFld.setText("");
        mChangePwdChkBox.setSelected(false);
    }

    // A missing class becomes a NoClassDefFoundError, which field initializers may throw without a
    // checked exception.
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Menu action for an assigned role, report group or database. It shows the user groups that
    // both grant that object and contain the user.
    public class ActionMapToUserGroups extends AbstractAction
    {
        HYAAdminObject mChild;

        public ActionMapToUserGroups(HYAAdminObject child)
        {
            mChild = null;
            putValue(NAME, res.getString("Map_To_User_Groups"));
            mChild = child;
        }

        /**
         * The object's user groups are intersected with the user's own groups. For example, a role
         * mapped to groups A, B and C for a user in B and D leaves just B, which is copied into an
         * array and passed to the mapping dialog.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                HYAUser user = (HYAUser)mTarget;
                Vector mappedGroups = null;

                if (mChild instanceof HYAReportGrp)
                    mappedGroups = new Vector(Arrays.asList(((HYAReportGrp) mChild).getUserGroups()));
                if (mChild instanceof HYARole)
                    mappedGroups = new Vector(Arrays.asList(((HYARole) mChild).getUserGroups()));
                if (mChild instanceof HYAOLAPDatabase)
                    mappedGroups = new Vector(Arrays.asList(((HYAOLAPDatabase) mChild).getUserGroups()));

                mappedGroups.retainAll(Arrays.asList(user.getUserGroups()));
                HYAUserGroup groups[] = new HYAUserGroup[mappedGroups.size()];

                int i = 0;
                // The loop body is empty: the update clause stores each remaining group in the
                // next array slot.
                for (Iterator iter = mappedGroups.iterator(); iter.hasNext(); groups[i++] = (HYAUserGroup) iter.next())
                    ;

                HYAGenericAppDialog dialog = HYADialogFactory.MakeAdminUserGrpMappingDlg(null, groups);
                dialog.show();
            }
            catch (HYAException ex)
            {
                // Errors are reported against the outer panel, since the action itself is not a
                // component.
                HYADialogFactory.showErrorDialog(null, HYAUserPropsPanel.this, ex.getMessage(), "");
            }
        }

    }
}
