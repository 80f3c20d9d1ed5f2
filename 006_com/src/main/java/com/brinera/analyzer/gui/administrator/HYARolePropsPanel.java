package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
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
 *  Admin property panel for Role objects.
 */
public class HYARolePropsPanel extends HYAAdminPropertiesPanel {
	/**
	 * Each list panel's element class is looked up once and cached in a static field, so later
	 * instances reuse the same Class object.
	 */
	JPanel mGeneralPanel = new JPanel();
	HYAMultiListPanel mUsersPanel = new HYAMultiListPanel(null, userClass ==
			null ? userClass = loadClass("com.brinera.analyzer.usersession_base.HYAUser") : userClass);
	HYAMultiListPanel mUserGroupsPanel = new HYAMultiListPanel(null, userGroupClass == null ?
			userGroupClass = loadClass("com.brinera.analyzer.usersession_base.HYAUserGroup") : userGroupClass);
	HYAMultiListPanel mPermsPanel = new HYAMultiListPanel(null, secObjTypePermClass == null ?
			secObjTypePermClass = loadClass("com.brinera.analyzer.security.common.HYASecObjTypePerm") : secObjTypePermClass);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel mNameLbl = new JLabel();
	JTextField mNameTxtFld = new HYATextField(80);
	boolean mGeneralInfoPopulated;

	private ResourceBundle res = HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.administrator.HYAResRolePropsPanel");
	private ResourceBundle res2 = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDialogFactory");
	/**
	 * Number of tabs in panel.
	 */
	public static final int NUM_TABS = 3;
	/**
	 * Index of General Information tab.
	 */
	public static final int GENERAL = 0;
	/**
	 * Index of Users tab.
	 */
	public static final int USERS = 1;
	/**
	 * Index of User Groups tab.
	 */
	public static final int USER_GROUPS = 2;
	/**
	 * Index of Permisions tab.
	 */
	public static final int PERMISSIONS = 3;

	/**
	 * Creates an empty properties panel without a target.
	 * Intended to be filled when given a target.
	 */
	public HYARolePropsPanel() {
		// A null target leaves every tab empty until setTarget supplies a role.
		this(null, GENERAL);
	}

	/**
	 * Creates a properties panel with the given target.
	 * @param target
	 */
	public HYARolePropsPanel(HYARole target) {
		this(target, GENERAL);
	}

	/**
	 * Creates a properties panel with a target, and shows the indicated tab.
	 * @param target
	 * @param tabIndex
	 */
	public HYARolePropsPanel(HYARole target, int tabIndex) {
		init(target, tabIndex);
	}

	static Class userClass, userGroupClass, secObjTypePermClass, listSelectionListenerClass;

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
	 * Populates General Information tab for the current target.
	 * @throws HYAException
	 */
	protected void populateGeneralInfo() throws HYAException {
		// Repeat calls are no-ops until setTarget or clearTabs resets the flag, so edits in the
		// name field are not overwritten.
		if (mGeneralInfoPopulated) {
			return;
		}
		if (mTarget != null) {
			mNameTxtFld.setText(mTarget.getName());
		} else {
			mNameTxtFld.setText("");
		}
		mGeneralInfoPopulated = true;
	}

	/**
	 * Tabs must be added in the same order as the index constants, because populateTab and
	 * getMultiListPanel map the selected tab index through them.
	 */
	protected void jbInit() throws Exception {
		super.jbInit();
		mNameLbl.setText(res.getString("Name"));
		mNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mNameTxtFld.setPreferredSize(new Dimension(250, 21));
		// The name starts read-only; setGeneralInfoEditable is what enables it.
		mNameTxtFld.setEnabled(false);
		mGeneralPanel.setLayout(gridBagLayout1);
		mTabbedPane.add(mGeneralPanel, res.getString("General"));
		// The label's horizontal weight and the field's vertical weight, with NORTHWEST anchoring,
		// keep both in the top-left corner.
		mGeneralPanel.add(mNameLbl,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		mTabbedPane.add(mUsersPanel, res.getString("Users"));
		mTabbedPane.add(mUserGroupsPanel, res.getString("UserGroups"));
		mTabbedPane.add(mPermsPanel, res2.getString("PermissionsDialog_Title"));
		mGeneralPanel.setName("name_mGeneralPanel");
		mUsersPanel.setName("name_mUsersPanel");
		mUserGroupsPanel.setName("name_mUserGroupsPanel");
		mPermsPanel.setName("name_mPermsPanel");
		mNameLbl.setName("name_mNameLbl");
		mNameTxtFld.setName("name_mNameTxtFld");
		// Replace the assigned list's selection listeners so the Administrator user cannot be removed
		EventListener listener[] = mUsersPanel.mAssignedList.getListeners(listSelectionListenerClass == null ?
				listSelectionListenerClass = loadClass("javax.swing.event.ListSelectionListener") : listSelectionListenerClass);
		// Removing every listener here also removes the ones the users panel registered for
		// itself, so the listener below is the only one that controls the Remove button.
		for (int idx = 0; idx < listener.length; ++idx)
			mUsersPanel.mAssignedList.removeListSelectionListener((ListSelectionListener) listener[idx]);
		mUsersPanel.mAssignedList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Remove is enabled only when something is selected and no selected user is named
				// exactly "Administrator". The match is case-sensitive. A user whose name lookup
				// throws counts as not the Administrator.
				Object[] selObjects = mUsersPanel.mAssignedList.getSelectedValues();
				boolean isSelectedAdmin = false;
				for (int i = 0; i < selObjects.length; i++) {
					HYAUser user = (HYAUser) selObjects[i];
					try {
						if (user.getName().equals("Administrator")) {
							isSelectedAdmin = true;
							break;
						}
					} catch (HYAException ex) {}
				}
				mUsersPanel.mRemoveBtn.setEnabled(selObjects.length > 0 && !isSelectedAdmin);
			}
		});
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
			case USER_GROUPS:
				mlPanel = mUserGroupsPanel;
				break;
			case PERMISSIONS:
				mlPanel = mPermsPanel;
				break;
		}
		return mlPanel;
	}

	/**
	 * Populates the given tab for the current target.
	 * This is called just prior to showing the tab to the user.
	 * @param tabIndex
	 * @throws HYAException
	 */
	public void populateTab(int tabIndex) throws HYAException {
		// For any index other than GENERAL, tabIndex must name a list tab, or getMultiListPanel
		// returns null.
		if (tabIndex == GENERAL) {
			populateGeneralInfo();
		} else {
			getMultiListPanel(tabIndex).populateChildren();
		}
	}

	/**
	 * Returns boolean indicating if the given tab has been
	 * populated previously for the current target.
	 * @param tabIndex
	 * @return
	 */
	protected boolean isTabPopulated(int tabIndex) {
		return tabIndex == GENERAL ? mGeneralInfoPopulated : getMultiListPanel(tabIndex).isPopulated();
	}

	/**
	 * Updates this panel to reflect the given target's
	 * properties. Undoes any previous changes.
	 * @param target
	 */
	public void setTarget(HYAAdminObject target) throws HYAException {
		// Only roles or null are accepted.
		if ((target != null) && !(target instanceof HYARole)) {
			throw new ClassCastException();
		}
		super.setTarget(target);
		// Undo is offered only for a role that already exists.
		mUndoBtn.setVisible(mTarget != null && mTarget.exists());
		mUsersPanel.setTarget(target);
		mUserGroupsPanel.setTarget(target);
		mPermsPanel.setTarget(target);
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
	protected boolean isGeneralInfoDirty() throws HYAException {
		boolean isDirty = false;
		if (mTarget != null) {
			// A target that does not exist yet counts as dirty once populated, so updateTarget
			// always checks its name. The name is compared after trimming.
			isDirty = mGeneralInfoPopulated && (!(mTarget.exists()) ||
					!(mNameTxtFld.getText().trim().equals(mTarget.getName())));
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
				// The stored name is trimmed.
				if (mNameTxtFld.getText().trim().length() == 0) {
					HYADialogFactory.showErrorDialog(null, this, res.getString("RoleErrorMsg"), "");
					isSuccess = false;
				} else {
					mTarget.setName(mNameTxtFld.getText().trim());
				}
			}
		}
		catch (HYAException ex) {
			// A failure while reading or writing the target returns false without a dialog.
			isSuccess = false;
		}
		return isSuccess;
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
	}


	/**
	 * Returns boolean indicating if this panel's Permissions
	 * tab is editable.
	 * @return
	 */
	public boolean isPermissionEditable() {
		boolean isEditable = false;
		// Whether permissions are editable is inferred only from whether the permissions panel is
		// currently one of the tabs.
		Component components[] = mTabbedPane.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] == mPermsPanel) {
				isEditable = true;
				break;
			}
		}
		return isEditable;
	}

	/**
	 * If bEditable is true, adds this panel's Permissions tab
	 * to the panel. Otherwise the Permissions tab is removed
	 * from this panel.
	 * @param bEditable
	 */
	public void setPermissionEditable(boolean bEditable) {
		boolean isEditable = isPermissionEditable();
		if (bEditable == isEditable) {
			return;
		} else if (bEditable) {
			// A re-added permissions tab is appended after whatever tabs are present at that
			// point.
			mTabbedPane.add(mPermsPanel, res2.getString("PermissionsDialog_Title"));
		} else {
			mTabbedPane.remove(mPermsPanel);
		}
	}

	/**
	 * Clears all tabs.
	 */
	public void clearTabs() {
		// Clears the flag as well as the text, so the next populateTab rereads the target.
		mGeneralInfoPopulated = false;
		mUsersPanel.clear();
		mUserGroupsPanel.clear();
		mPermsPanel.clear();
		mNameTxtFld.setText("");
	}
}
