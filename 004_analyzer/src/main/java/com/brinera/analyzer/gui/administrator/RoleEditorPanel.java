/*
 * Edits a role in four tabs: a General tab holding the role name, and assignment panels for users,
 * user groups and permissions. Tabs load lazily: the base class calls isTabLoaded and loadTab when
 * a tab is selected, and setTarget loads whichever tab is showing. The tab order set in
 * initComponents fixes the indices that getPanelForTab relies on. canSave validates the name and
 * writes it back into the role before the base class commits. On the Users tab, the remove button
 * is disabled while an account named "Administrator" is selected.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.HYAUserGroup;
import com.brinera.analyzer.usersession_base.HYARole;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EventListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RoleEditorPanel extends TabbedEditorPanel {
	JPanel mGeneralPanel = new JPanel();

	AssignmentPanel mUsersPanel = new AssignmentPanel(null,
			HYAUser.class);

	AssignmentPanel mUserGroupsPanel = new AssignmentPanel(null,
			HYAUserGroup.class);

	AssignmentPanel mPermsPanel = new AssignmentPanel(
			null,
			HYASecObjTypePerm.class);

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel mNameLbl = new JLabel();

	JTextField mNameTxtFld = new HYATextField(80);

	/**
	 * Set once the name field has been filled from the target. setTarget and reset clear it so the
	 * next loadTab(0) fills the field again. isCurrentTabModified only counts the name as edited
	 * while this is true.
	 */
	boolean mGeneralInfoPopulated;

	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.ROLE_EDITOR);

	private ResourceCatalog res2 = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.PERMISSIONS);

	public RoleEditorPanel() {
		this(null);
	}

	public RoleEditorPanel(HYARole role) {
		this(role, 0);
	}

	public RoleEditorPanel(HYARole role, int tab) {
		// This runs after this class's field initializers, so every component already exists when
		// initComponents builds the tabs.
		this.initialize(role, tab);
	}

	protected void loadGeneralInfo() throws HYAException {

		// Without this guard, selecting the tab again would overwrite a name the user has typed.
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

	protected void initComponents() throws Exception {
		super.initComponents();
		mNameLbl.setText(res.getString("Name"));
		mNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mNameTxtFld.setPreferredSize(new Dimension(250, 21));
		// The name stays read-only until setNameFieldEnabled(true) is called.
		mNameTxtFld.setEnabled(false);
		mGeneralPanel.setLayout(gridBagLayout1);
		// Tabs are added in the order General, Users, UserGroups, Permissions, which gives the
		// indices 0 to 3 used by getPanelForTab.
		mTabbedPane.add(mGeneralPanel, res.getString("General"));
		mGeneralPanel
				.add(
						mNameLbl,
						new GridBagConstraints(
								0,
								0,
								1,
								1,
								1.0,
								0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(5, 5, 5, 0),
								0, 0));
		// Giving the field a weighty of 1.0 and a NORTHWEST anchor puts all extra height below it,
		// so the label and field stay at the top.
		mGeneralPanel
				.add(
						mNameTxtFld,
						new GridBagConstraints(
								0,
								1,
								1,
								1,
								0.0,
								1.0,
								GridBagConstraints.NORTHWEST,
								GridBagConstraints.NONE,
								new Insets(0, 5, 0, 0),
								0, 0));
		mTabbedPane.add(mUsersPanel, res.getString("Users"));
		mTabbedPane.add(mUserGroupsPanel, res
				.getString("UserGroups"));
		mTabbedPane.add(mPermsPanel, res2
				.getString("PermissionsDialog_Title"));
		mGeneralPanel.setName( "name_mGeneralPanel" );
		mUsersPanel.setName( "name_mUsersPanel" );
		mUserGroupsPanel.setName( "name_mUserGroupsPanel" );
		mPermsPanel.setName( "name_mPermsPanel" );
		mNameLbl.setName( "name_mNameLbl" );
		mNameTxtFld.setName( "name_mNameTxtFld" );

		/**
		 * User Panel has a remove button, but we cannot allow removing the
		 * admin from a role
		 */
		EventListener[] listeners = this.mUsersPanel.mAssignedList
				.getListeners(ListSelectionListener.class);

		// This strips every selection listener already on the list, including any that
		// AssignmentPanel installed, so only the listener below controls the remove button.
		for (int i = 0; i < listeners.length; i++) {
			this.mUsersPanel.mAssignedList
					.removeListSelectionListener((ListSelectionListener) listeners[i]);
		}

		this.mUsersPanel.mAssignedList
				.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {

						Object[] accounts = mUsersPanel.mAssignedList
								.getSelectedValues();
						boolean isAdmin = false;

						// Example: selecting "jdoe" and "Administrator" sets isAdmin and disables
						// the button. An account whose getName throws is skipped and does not
						// block removal.
						for (int i = 0; i < accounts.length; i++) {
							HYAUser ua = (HYAUser) accounts[i];

							try {
								if (ua.getName().equals("Administrator")) {
									isAdmin = true;
									break;
								}
							} catch (HYAException ha) {
							}
						}

						mUsersPanel.mRemoveBtn.setEnabled(accounts.length > 0
								&& !isAdmin);
					}
				});
	}

	/**
	 * Only tabs 1 to 3 map to a panel; any other index, including 0, returns null, which is why
	 * loadTab and isTabLoaded handle 0 themselves.
	 */
	protected AssignmentPanel getPanelForTab(int tab) {
		AssignmentPanel panel = null;

		switch (tab) {
			case 1 : {
				panel = mUsersPanel;
				break;
			}
			case 2 : {
				panel = mUserGroupsPanel;
				break;
			}
			case 3 : {
				panel = mPermsPanel;
				break;
			}
		}
		return panel;
	}

	public void loadTab(int tab) throws HYAException {

		if (tab == 0) {
			loadGeneralInfo();
		} else {
			getPanelForTab(tab).populateLists();
		}
	}

	protected boolean isTabLoaded(int ndx) {
		return (ndx == 0) ? mGeneralInfoPopulated : getPanelForTab(ndx)
				.isChildrenPopulated();
	}

	public void setTarget(HYAAdminObject theTarget) throws HYAException {

		// Only a HYARole or null is accepted, and the check runs before any state changes.
		if (theTarget != null && !(theTarget instanceof HYARole)) {
			throw new ClassCastException();
		}
		super.setTarget(theTarget);
		// Cancel is offered only for a role that has already been persisted.
		mUndoBtn.setVisible(mTarget != null && mTarget.isPersisted());
		mUsersPanel.setTarget(theTarget);
		mUserGroupsPanel.setTarget(theTarget);
		mPermsPanel.setTarget(theTarget);
		// The flag is cleared after the panels get the new target, so the tab load that follows
		// refills the name field.
		mGeneralInfoPopulated = false;

		if (theTarget != null) {
			loadTab(mTabbedPane.getSelectedIndex());
		}
	}

	protected boolean isCurrentTabModified() throws HYAException {
		boolean modified = false;

		if (mTarget != null) {
			// A role that has not been persisted always counts as modified. Otherwise the trimmed
			// text is compared with the name, so " Sales " against "Sales" is not a change.
			modified = (mGeneralInfoPopulated && (!mTarget.isPersisted() || !mNameTxtFld
					.getText().trim().equals(mTarget.getName())));
		}
		return modified;
	}

	protected boolean canSave() {
		boolean result = true;

		try {

			if (isCurrentTabModified()) {

				// A blank or all-space name shows an error dialog and blocks saving. A valid name
				// is copied into the role so that the base class's isDirty check sees it.
				if (mNameTxtFld.getText().trim().length() == 0) {
					DialogFactory.showQuestionDialog(
							null, this, res.getString("RoleErrorMsg"),
							"");
					result = false;
				} else {
					mTarget.setName(mNameTxtFld.getText().trim());
				}
			}
		} catch (HYAException se) {
			result = false;
		}
		return result;
	}

	public void setNameFieldEnabled(boolean enabled) {
		mNameTxtFld.setEnabled(enabled);
	}

	public boolean isPermissionsTabShown() {
		boolean shown = false;
		Component[] tabs = mTabbedPane.getComponents();

		for (int i = 0; i < tabs.length; i++) {

			if (tabs[i] == mPermsPanel) {
				shown = true;
				break;
			}
		}
		return shown;
	}

	public void setPermissionsTabVisible(boolean b) {

		// Comparing first stops the tab from being added twice. When it is re-added, it goes at
		// the end of the tab list.
		if (b != isPermissionsTabShown()) {

			if (b) {
				mTabbedPane.add(mPermsPanel, res2
						.getString("PermissionsDialog_Title"));
			} else {
				mTabbedPane.remove(mPermsPanel);
			}
		}
	}

	/**
	 * Called by undoChanges before the rollback, so every tab reloads from the restored role.
	 */
	public void reset() {
		mGeneralInfoPopulated = false;
		mUsersPanel.clearLists();
		mUserGroupsPanel.clearLists();
		mPermsPanel.clearLists();
		mNameTxtFld.setText("");
	}
}
