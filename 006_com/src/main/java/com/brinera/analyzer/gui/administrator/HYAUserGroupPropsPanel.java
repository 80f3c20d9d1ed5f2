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
 *  Class Description:  Admin property panel for User Group objects.
 */
public class HYAUserGroupPropsPanel extends HYAAdminPropertiesPanel {
	JPanel mGeneralPanel = new JPanel();

	/**
	 * Each list panel's element class is looked up once and cached in a static field.
	 */
	HYAMultiListPanel mDatabasesPanel = new HYAMultiListPanel(null, olapDatabaseClass == null ?
			olapDatabaseClass = loadClass("com.brinera.analyzer.usersession_base.HYAOLAPDatabase") : olapDatabaseClass);

	HYAMultiListPanel mUsersPanel = new HYAMultiListPanel(null, userClass == null ?
			userClass = loadClass("com.brinera.analyzer.usersession_base.HYAUser") : userClass);

	HYAMultiListPanel mRolesPanel = new HYAMultiListPanel(null, roleClass == null ?
			roleClass = loadClass("com.brinera.analyzer.usersession_base.HYARole") : roleClass);

	HYAMultiListPanel mReportGroupsPanel = new HYAMultiListPanel(null, reportGrpClass == null ?
			reportGrpClass = loadClass("com.brinera.analyzer.usersession_base.HYAReportGrp") : reportGrpClass);

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel mNameLbl = new JLabel();
	JTextField mNameTxtFld = new HYATextField(80);
	JLabel mDescriptionLbl = new JLabel();
	JTextField mDescriptionTxtFld = new HYATextField(80);

	boolean mGeneralInfoPopulated = false;

	private ResourceBundle res = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.administrator.HYAResUserGroupPropsPanel");

	/**
	 * Index of General Information tab.
	 */
	public static final int GENERAL = 0;

	/**
	 * Index of Users tab.
	 */
	public static final int USERS = 1;

	/**
	 * Index of Report Groups tab.
	 */
	public static final int REPORT_GROUPS = 2;

	/**
	 * Index of Databases tab.
	 */
	public static final int DATABASES = 3;

	/**
	 * Index of Roles tab.
	 */
	public static final int ROLES = 4;

	/**
	 * Creates an empty properties panel without a target.
	 * Intended to be filled when given a target.
	 */
	public HYAUserGroupPropsPanel() {
		// Chains through the one-argument constructor, so it opens on GENERAL with no target.
		this(null);
	}

	/**
	 * Creates a properties panel with the given target.
	 * @param group
	 */
	public HYAUserGroupPropsPanel(HYAUserGroup group) {
		this(group, GENERAL);
	}

	/**
	 * Creates a properties panel with a target, and shows the indicated tab.
	 * @param group
	 * @param tabIndex
	 */
	public HYAUserGroupPropsPanel(HYAUserGroup group, int tabIndex) {
		init(group, tabIndex);
	}

	/**
	 * Populates the given tab for the current target.
	 * This is called just prior to showing the tab to the user.
	 * @param tabIndex
	 * @throws HYAException
	 */
	public void populateTab(int tabIndex) throws HYAException {
		if (tabIndex == GENERAL) {
			populateGeneralInfo();
		} else {
			getMultiListPanel(tabIndex).populateChildren();
		}
	}

	/**
	 * Populates General Information tab for the current target.
	 * @throws HYAException
	 */
	protected void populateGeneralInfo() throws HYAException {
		// Repeat calls are no-ops until setTarget or clearTabs resets the flag, so edits in the
		// fields are not overwritten.
		if (mGeneralInfoPopulated) {
			return;
		}
		if (mTarget != null) {
			HYAUserGroup userGroup = (HYAUserGroup) mTarget;
			mNameTxtFld.setText(userGroup.getName());
			mDescriptionTxtFld.setText(userGroup.getDescription());
		} else {
			mNameTxtFld.setText("");
			mDescriptionTxtFld.setText("");
		}
		mGeneralInfoPopulated = true;
	}

	/**
	 * Tabs must be added in the order GENERAL, USERS, REPORT_GROUPS, DATABASES, ROLES, because
	 * populateTab and getMultiListPanel map the selected index through these constants.
	 */
	protected void jbInit() throws Exception {
		super.jbInit();
		mGeneralPanel.setLayout(gridBagLayout1);
		mNameLbl.setText(res.getString("Name"));
		mDescriptionLbl.setText(res.getString("Description"));
		mDescriptionTxtFld.setMinimumSize(new Dimension(250, 21));
		mDescriptionTxtFld.setPreferredSize(new Dimension(250, 21));
		mNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mNameTxtFld.setPreferredSize(new Dimension(250, 21));
		mTabbedPane.add(mGeneralPanel, res.getString("General"));
		mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		mGeneralPanel.add(mDescriptionLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		// Giving the last cell all the spare weight, anchored NORTHWEST, keeps the four rows
		// packed in the top-left corner.
		mGeneralPanel.add(mDescriptionTxtFld, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Tabbing out of the description field returns focus to the name field, so focus cycles
		// within the General tab.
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

	static Class olapDatabaseClass, userClass, roleClass, reportGrpClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so this can be called from
	 * field initializers.
	 */
	static Class loadClass(String clsNam) {
		try {
			return Class.forName(clsNam);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Returns null for GENERAL or any unlisted index, so callers must handle GENERAL themselves.
	 */
	protected HYAMultiListPanel getMultiListPanel(int tabIndex) {
		HYAMultiListPanel mlPanel = null;
		switch (tabIndex) {
			case USERS:
				mlPanel = mUsersPanel;
				break;
			case REPORT_GROUPS:
				mlPanel = mReportGroupsPanel;
				break;
			case DATABASES:
				mlPanel = mDatabasesPanel;
				break;
			case ROLES:
				mlPanel = mRolesPanel;
			default:
				break;
		}
		return mlPanel;
	}

	/**
	 * Returns boolean indicating if this panel's General
	 * Information tab's fields are editable.
	 * @return
	 */
	public boolean isGeneralInfoEditable() {
		return mNameTxtFld.isEnabled();
	}

	/**
	 * If bEditable is true, sets this panel's General Information
	 * tab's fields as editable. Otherwise, sets the fields
	 * as not being editable.
	 * @param bEditable
	 */
	public void setGeneralInfoEditable(boolean bEditable) {
		mNameTxtFld.setEnabled(bEditable);
		mDescriptionTxtFld.setEnabled(bEditable);
	}

	/**
	 * Returns boolean indicating if the given tab has been
	 * populated previously for the current target.
	 * @param tabIndex
	 * @return
	 */
	protected boolean isTabPopulated(int tabIndex) {
		return (tabIndex == GENERAL) ? mGeneralInfoPopulated : getMultiListPanel(tabIndex).isPopulated();
	}

	/**
	 * Updates this panel to reflect the given target's
	 * properties. Undoes any previous changes.
	 * @param target
	 */
	public void setTarget(HYAAdminObject target) throws HYAException {
		// Only user groups or null are accepted.
		if ((target != null) && !(target instanceof HYAUserGroup)) {
			throw new ClassCastException();
		}
		super.setTarget(target);
		// Undo is offered only for a group that already exists.
		mUndoBtn.setVisible(mTarget != null && mTarget.exists());
		mDatabasesPanel.setTarget(target);
		mUsersPanel.setTarget(target);
		mRolesPanel.setTarget(target);
		mReportGroupsPanel.setTarget(target);
		// Resetting the flag makes the General tab reread the new target. Only the selected tab is
		// filled now; the others are filled when they are shown.
		mGeneralInfoPopulated = false;
		if (target != null)
			populateTab(mTabbedPane.getSelectedIndex());
	}

	/**
	 * Returns boolean indicating if the current copy of General Information
	 * differs at all from its target's General Information.
	 * @return
	 * @throws HYAException
	 */
	protected boolean isGeneralInfoDirty() throws com.brinera.analyzer.utils.exception.HYAException {

		boolean isDirty = false;
		HYAUserGroup target = (HYAUserGroup) mTarget;
		if (mTarget != null) {
			// Names starting with whitespace are compared untrimmed
			boolean isNameChanged = false;
			// For example, a stored name " Sales" must match the field exactly. If it were trimmed
			// to "Sales" it would never equal the stored name, and the panel would always look
			// changed.
			if ((target.getName().length() > 0) && Character.isWhitespace(target.getName().charAt(0))) {
				isNameChanged = !mNameTxtFld.getText().equals(target.getName());
			} else {
				isNameChanged = !mNameTxtFld.getText().trim().equals(target.getName());
			}
			// A target that does not exist yet counts as dirty once populated. The description is
			// compared exactly, without trimming.
			isDirty = mGeneralInfoPopulated && (!(mTarget.exists()) ||
					isNameChanged ||
					!(mDescriptionTxtFld.getText().equals(target.getDescription())));
		}
		return isDirty;


	}

	/**
	 * Updates the target's with the values from this panel's
	 * General Information tab.
	 * @return
	 */
	protected boolean updateTarget() {
		boolean isSuccess = true;
		try {
			if (isGeneralInfoDirty()) {
				// A blank or whitespace-only name shows an error and leaves the target unchanged.
				if (mNameTxtFld.getText().trim().length() > 0) {
					HYAUserGroup target = (HYAUserGroup) mTarget;
					boolean isNameChanged = false;
					if ((target.getName().length() > 0) && Character.isWhitespace(target.getName().charAt(0))) {
						isNameChanged = !mNameTxtFld.getText().equals(target.getName());
					} else {
						isNameChanged = !mNameTxtFld.getText().trim().equals(target.getName());
					}
					// The name is written only when it differs, so an untouched name with a
					// leading space keeps that space. An edited name is stored trimmed.
					if (isNameChanged) {
						target.setName(mNameTxtFld.getText().trim());
					}
					// The description is written untrimmed on every save of dirty general info.
					target.setDescription(mDescriptionTxtFld.getText());
				} else {
					HYADialogFactory.showErrorDialog(null, this, res.getString("ErrorMsg"), "");
					isSuccess = false;
				}
			}
		} catch (HYAException ex) {
			// A failure while reading or writing the target returns false without a dialog.
			isSuccess = false;
		}
		return isSuccess;
	}

/**
 * Clears all tabs.
 */
  public void clearTabs() {
	mNameTxtFld.setText("");
	mDescriptionTxtFld.setText("");
	// Clears the flag as well as the text, so the next populateTab rereads the target.
	mGeneralInfoPopulated = false;
	mDatabasesPanel.clear();
	mUsersPanel.clear();
	mRolesPanel.clear();
	mReportGroupsPanel.clear();
  }
}
