package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for User Group properties.
 */
public class HYAUserGroupPropsPanel extends HYAAdminPropertiesPanel
{
    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////////////

    JPanel                  mGeneralPanel = new JPanel();
    /**
     * Each element class is looked up by name once and cached statically. A missing class raises
     * NoClassDefFoundError when the panel is constructed.
     */
    HYAMultiListPanel       mDatabasesPanel= new HYAMultiListPanel(null, HYAUserGroupPropsPanel.HYAOLAPDatabaseClass == null ? (HYAUserGroupPropsPanel.HYAOLAPDatabaseClass = loadClass("com.brinera.analyzer.usersession_base.HYAOLAPDatabase")) : HYAUserGroupPropsPanel.HYAOLAPDatabaseClass);
    HYAMultiListPanel       mUsersPanel= new HYAMultiListPanel(null, HYAUserGroupPropsPanel.HYAUserClass == null ? (HYAUserGroupPropsPanel.HYAUserClass = loadClass("com.brinera.analyzer.usersession_base.HYAUser")) : HYAUserGroupPropsPanel.HYAUserClass);
    HYAMultiListPanel       mRolesPanel = new HYAMultiListPanel(null, HYAUserGroupPropsPanel.HYARoleClass == null ? (HYAUserGroupPropsPanel.HYARoleClass = loadClass("com.brinera.analyzer.usersession_base.HYARole")) : HYAUserGroupPropsPanel.HYARoleClass);
    HYAMultiListPanel       mReportGroupsPanel= new HYAMultiListPanel(null, HYAUserGroupPropsPanel.HYAReportGrpClass == null ? (HYAUserGroupPropsPanel.HYAReportGrpClass = loadClass("com.brinera.analyzer.usersession_base.HYAReportGrp")) : HYAUserGroupPropsPanel.HYAReportGrpClass);
    GridBagLayout           gridBagLayout1 = new GridBagLayout();
    JLabel                  mNameLbl = new JLabel();
    JTextField              mNameTxtFld = new HYATextField(80);
    JLabel                  mDescriptionLbl = new JLabel();
    JTextField              mDescriptionTxtFld = new HYATextField(80);
    boolean                 mGeneralInfoPopulated = false;

    private ResourceBundle res =
        HYAResourceFactory.getBundle(
            "com.brinera.analyzer.gui.administrator." +
            "HYAResUserGroupPropsPanel"
        );

    /**
     * Tab indices must follow the adding order in jbInit (General, Users, Report Groups,
     * Databases, Roles), not the order the fields are declared in.
     */
    public static final int GENERAL             = 0;
    public static final int USERS               = GENERAL + 1;
    public static final int REPORT_GROUPS       = USERS + 1;
    public static final int DATABASES           = REPORT_GROUPS + 1;
    public static final int ROLES               = DATABASES + 1;

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC CONSTRUCTORS
    ///////////////////////////////////////////////////////////////////////////

    public HYAUserGroupPropsPanel()
    {
        this(null);
    }

    public HYAUserGroupPropsPanel(HYAUserGroup target)
    {
        this(target, GENERAL);
    }

    public HYAUserGroupPropsPanel(HYAUserGroup target, int defaultTab)
    {
        init(target, defaultTab);
    }

    // PROTECTED METHODS //////////////////////////////////////////////////////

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
            HYAMultiListPanel panel = getMultiListPanel(tabIndex);

            panel.populateChildren();
        }
    }

    /**
     * Populate the General tab.
     * @exception HYAException
     */
    protected void populateGeneralInfo()
        throws HYAException
    {
        if (mGeneralInfoPopulated)
            return;

        if (mTarget != null) {
            // setTarget rejects any type other than HYAUserGroup, so this cast holds for targets
            // set through it.
            HYAUserGroup grp = (HYAUserGroup)mTarget;

            mNameTxtFld.setText(grp.getName());
            mDescriptionTxtFld.setText(grp.getDescription());
        } else {
            mNameTxtFld.setText("");
            mDescriptionTxtFld.setText("");
        }

        mGeneralInfoPopulated = true;
    }

    protected void jbInit()
        throws Exception
    {
        super.jbInit();

        mGeneralPanel.setLayout(gridBagLayout1);
        mNameLbl.setText(res.getString("Name"));
        mDescriptionLbl.setText(res.getString("Description"));

        mDescriptionTxtFld.setMinimumSize(new Dimension(250, 21));
        mDescriptionTxtFld.setPreferredSize(new Dimension(250, 21));
        mNameTxtFld.setMinimumSize(new Dimension(250, 21));
        mNameTxtFld.setPreferredSize(new Dimension(250, 21));

        mTabbedPane.add(mGeneralPanel, res.getString("General"));

        mGeneralPanel.add(
            mNameLbl,
            new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0
            )
        );

        mGeneralPanel.add(
            mNameTxtFld,
            new GridBagConstraints(
                0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0
            )
        );

        mGeneralPanel.add(
            mDescriptionLbl,
            new GridBagConstraints(
                0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0
            )
        );

        // Only the description row takes spare space, in both directions, which keeps all four
        // rows packed at the top left.
        mGeneralPanel.add(
            mDescriptionTxtFld,
            new GridBagConstraints(
                0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0
            )
        );

        mTabbedPane.add(mUsersPanel, res.getString("Users"));
        mTabbedPane.add(
            mReportGroupsPanel, res.getString("ReportGroups")
        );
        mTabbedPane.add(mDatabasesPanel, res.getString("Databases"));
        mTabbedPane.add(mRolesPanel, res.getString("Roles"));
    }

    /**
     * Get the HYAMultiListPanel for given tab index.
     * @param       tabIndex tab index.
     * @return      HYAMultiListPanel for the tab index specified.
     */
    protected HYAMultiListPanel getMultiListPanel(int tabIndex)
    {
        HYAMultiListPanel panel = null;

        switch (tabIndex) {
            case USERS:
                panel = mUsersPanel;
                break;
            case REPORT_GROUPS:
                panel = mReportGroupsPanel;
                break;
            case DATABASES:
                panel = mDatabasesPanel;
                break;
            case ROLES:
                panel = mRolesPanel;
                break;
        }

        return panel;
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
        // Both fields are toggled together, but isGeneralInfoEditable checks only the name field.
        mNameTxtFld.setEnabled(flag);
        mDescriptionTxtFld.setEnabled(flag);
    }

    /**
     * Returns true if the tab specified is populated.
     * @return      true if the tab specified is populated; otherwise false.
     */
    protected boolean isTabPopulated(int tabIndex)
    {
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
        // Null clears the target. Any other type is rejected before any state changes.
        if (target != null && !(target instanceof HYAUserGroup)) {
            throw new ClassCastException();
        }

        super.setTarget(target);

        // Undo is shown only for a target that already exists.
        mUndoBtn.setVisible(mTarget != null && mTarget.exists());

        mDatabasesPanel.setTarget(target);
        mUsersPanel.setTarget(target);
        mRolesPanel.setTarget(target);
        mReportGroupsPanel.setTarget(target);

        // The flag is reset before populateTab so that a selected General tab is refilled from the
        // new target.
        mGeneralInfoPopulated = false;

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
        // A null target is never dirty.
        HYAUserGroup grp = (HYAUserGroup)mTarget;

        if (grp != null) {
            boolean nameDirty = isNameDirty(grp);

            // A target that does not exist yet counts as dirty once populated. The description is
            // compared exactly, including any surrounding spaces.
            generalInfoDirty =
            (
                mGeneralInfoPopulated
                &&
                (
                !mTarget.exists()
                    ||
                    nameDirty
                    ||
                    !mDescriptionTxtFld.getText().equals(
                        grp.getDescription()
                    )
                )
            );
        }

        return generalInfoDirty;
    }

    /**
     * Compares the name field with the stored name of grp. A stored name that starts or ends with
     * whitespace is compared untrimmed, because the trimmed text could never equal it. A stored
     * " Sales" with field " Sales" is clean. Otherwise the field is trimmed first, so a field
     * "Sales " against a stored "Sales" is clean.
     * @return true if the name field differs from the stored name
     * @exception HYAException
     */
    private boolean isNameDirty(HYAUserGroup grp)
        throws HYAException
    {
        if (grp.getName().length() > 0 &&
            (Character.isWhitespace(grp.getName().charAt(0)) ||
            Character.isWhitespace(grp.getName().charAt(grp.getName().length() - 1)))) {
            return !mNameTxtFld.getText().equals(grp.getName());
        }
        return !mNameTxtFld.getText().trim().equals(grp.getName());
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
                // An empty or all-whitespace name is rejected with a dialog, and neither field is
                // written to the group.
                if (mNameTxtFld.getText().trim().length() > 0) {
                    HYAUserGroup grp = (HYAUserGroup)mTarget;
                    boolean nameDirty = isNameDirty(grp);

                    // The name is written only when it changed, and then trimmed. An unchanged
                    // name with leading or trailing whitespace keeps it.
                    if (nameDirty)
                        grp.setName(mNameTxtFld.getText().trim());

                    // The description is written untrimmed whenever anything on the General tab is
                    // dirty.
                    grp.setDescription(mDescriptionTxtFld.getText());
                } else {
                    HYADialogFactory.showErrorDialog(
                        null, this, res.getString("ErrorMsg"), ""
                    );
                    result = false;
                }
            }
        } catch (HYAException ex) {
            // Any HYAException is reported as failure without a dialog. A name set just before the
            // failure stays on the group.
            result = false;
        }

        return result;
    }

    /**
     * Empties every field and list and resets the General flag. The target itself is left
     * unchanged.
     */
    public void clearTabs()
    {
        mNameTxtFld.setText("");
        mDescriptionTxtFld.setText("");
        mGeneralInfoPopulated = false;
        mDatabasesPanel.clear();
        mUsersPanel.clear();
        mRolesPanel.clear();
        mReportGroupsPanel.clear();
    }

    // STATIC METHODS /////////////////////////////////////////////////////////

    static Class loadClass(String className)
    {
        try {
            // ClassNotFoundException is rethrown as an Error, so field initializers need no
            // checked-exception handling.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // STATIC VARS ////////////////////////////////////////////////////////////

    static Class HYAOLAPDatabaseClass;
    static Class HYAUserClass;
    static Class HYARoleClass;
    static Class HYAReportGrpClass;
}
