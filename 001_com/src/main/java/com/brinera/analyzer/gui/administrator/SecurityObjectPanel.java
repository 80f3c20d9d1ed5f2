/*
 * Edits one HYAAdminObject in a tabbed panel: a General tab with name and description fields, plus
 * four assignment tabs for users, report groups, databases and roles. Tabs load lazily. setTarget
 * passes the target to every assignment panel, clears the General flag and loads only the selected
 * tab, while loadTab and isTabLoaded dispatch by tab index. isTabModified compares the fields with
 * the target, and validateInput copies the accepted edits back onto the target object.
 */
package com.brinera.analyzer.gui.administrator;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.Database;
import com.brinera.analyzer.usersession_base.EditableTarget;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.Role;
import com.brinera.analyzer.usersession_base.HYAAdminObject;
import com.brinera.analyzer.usersession_base.User;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is used to edit security objects.
 */
public class SecurityObjectPanel extends TabbedEditorPanel {
	JPanel mGeneralPanel = new JPanel();
	AssignmentPanel mDatabasesPanel = new AssignmentPanel(null,
			Database.class);
	AssignmentPanel mUsersPanel = new AssignmentPanel(null, User.class);
	AssignmentPanel mRolesPanel = new AssignmentPanel(null, Role.class);
	AssignmentPanel mReportGroupsPanel = new AssignmentPanel(null,
			ReportGroup.class);

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel mNameLbl = new JLabel();
	JTextField mNameTxtFld = new HYATextField(80);
	JLabel mDescriptionLbl = new JLabel();
	JTextField mDescriptionTxtFld = new HYATextField(80);

	/**
	 * True once the General fields hold the current target's values. setTarget and resetTab clear
	 * it, and while it is false isTabModified reports no change.
	 */
	boolean mGeneralInfoPopulated = false;
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.userGroupPropsPanelBundle);

	public SecurityObjectPanel() {
		this((HYAAdminObject) null);
	}

	public SecurityObjectPanel(HYAAdminObject obj) {
		// Tab 0 is the General tab.
		this(obj, 0);
	}

	public SecurityObjectPanel(HYAAdminObject obj, int tab) {
		openTarget(obj, tab);
	}

	/**
	 * Index 0 is General, and 1 to 4 map to the assignment panels through getPanel.
	 */
	public void loadTab(int tabID) throws HYAException {
		if (tabID == 0)
			populateGeneralInfo();
		else
			getPanel(tabID).loadAssignments();
	}

	protected void populateGeneralInfo() throws HYAException {
		// Returning early keeps text already typed in the fields from being overwritten when the
		// tab is loaded again.
		if (mGeneralInfoPopulated)
			return;

		if (mTarget != null) {
			HYAAdminObject sobj = (HYAAdminObject) mTarget;

			mNameTxtFld.setText(sobj.getName());
			mDescriptionTxtFld.setText(sobj.getDescription());
		} else {
			// A null target leaves both fields empty, yet the tab still counts as populated.
			mNameTxtFld.setText("");
			mDescriptionTxtFld.setText("");
		}

		mGeneralInfoPopulated = true;
	}

	protected void buildLayout() throws Exception {
		super.buildLayout();
		mGeneralPanel.setLayout(gridBagLayout1);
		mNameLbl.setText(res.getString("Name"));
		mDescriptionLbl.setText(res.getString("Description"));
		// Sets both text fields to 250 by 21 pixels in place of the width they would get from
		// their 80-column construction.
		mDescriptionTxtFld.setMinimumSize(new Dimension(250, 21));
		mDescriptionTxtFld.setPreferredSize(new Dimension(250, 21));
		mNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mNameTxtFld.setPreferredSize(new Dimension(250, 21));
		// The order in which tabs are added fixes their indices: General 0, Users 1, ReportGroups
		// 2, Databases 3, Roles 4, matching getPanel.
		mTabbedPane.add(mGeneralPanel, res.getString("General"));
		mGeneralPanel.add(mNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
		mGeneralPanel.add(mNameTxtFld, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		mGeneralPanel.add(mDescriptionLbl, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
		// Only the description row has weights of 1.0, so it takes the spare space; the NORTHWEST
		// anchor keeps the form in the top-left corner.
		mGeneralPanel.add(mDescriptionTxtFld, new GridBagConstraints(0, 3, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// Tabbing from the description moves focus back to the name field.
		mDescriptionTxtFld.setNextFocusableComponent(mNameTxtFld);
		mTabbedPane.add(mUsersPanel, res.getString("Users"));
		mTabbedPane.add(mReportGroupsPanel, res.getString("ReportGroups"));
		mTabbedPane.add(mDatabasesPanel, res.getString("Databases"));
		mTabbedPane.add(mRolesPanel, res.getString("Roles"));

		// Fixed component names identify each widget apart from its localized label text.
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

	protected AssignmentPanel getPanel(int tabID) {
		AssignmentPanel aPanel = null;

		// Any id outside 1 to 4 leaves the result null.
		switch (tabID) {
		case 1:
			aPanel = mUsersPanel;
			break;
		case 2:
			aPanel = mReportGroupsPanel;
			break;
		case 3:
			aPanel = mDatabasesPanel;
			break;
		case 4:
			aPanel = mRolesPanel;
			break;
		}

		return aPanel;
	}

	/**
	 * Affects only the two General fields; the assignment panels are not changed.
	 */
	public void setEditable(boolean flag) {
		mNameTxtFld.setEnabled(flag);
		mDescriptionTxtFld.setEnabled(flag);
	}

	protected boolean isTabLoaded(int curSelection) {
		// Uses the same index mapping as loadTab.
		return curSelection == 0 ? mGeneralInfoPopulated
				: getPanel(curSelection).isLoaded();
	}

	/**
	 * Accepts null or a HYAAdminObject; any other target is rejected with ClassCastException
	 * before anything changes. Undo is shown only for a persisted target, and only the selected
	 * tab is loaded right away.
	 */
	public void setTarget(EditableTarget obj) throws HYAException {
		if ((obj != null) && (!(obj instanceof HYAAdminObject)))
			throw new ClassCastException();

		super.setTarget(obj);
		mUndoBtn.setVisible(mTarget != null && mTarget.isPersisted());
		mDatabasesPanel.setTarget(obj);
		mUsersPanel.setTarget(obj);
		mRolesPanel.setTarget(obj);
		mReportGroupsPanel.setTarget(obj);

		// Cleared after super.setTarget, so the next load of tab 0 refills the fields from the new
		// target instead of keeping the text of the previous one.
		mGeneralInfoPopulated = false;

		if (obj != null)
			loadTab(mTabbedPane.getSelectedIndex());
	}

	protected boolean isTabModified() throws HYAException {
		boolean modifiedFlag = false;
		HYAAdminObject aSecurityObject = (HYAAdminObject) mTarget;

		if (aSecurityObject != null) {
			boolean nameChanged = false;

			// When the stored name starts with whitespace, the field is compared exactly as typed;
			// otherwise it is trimmed first. For example, stored "Sales" with field "Sales  "
			// counts as unchanged, while stored " Sales" with field "Sales" counts as changed.
			if ((aSecurityObject.getName().length() > 0)
					&& (Character.isWhitespace(aSecurityObject.getName().charAt(0))))
				nameChanged = !mNameTxtFld.getText().equals(
						aSecurityObject.getName());
			else
				nameChanged = !mNameTxtFld.getText().trim().equals(
						aSecurityObject.getName());

			// Once the General tab is populated, an unpersisted target always counts as modified.
			// The description is compared without trimming.
			modifiedFlag = mGeneralInfoPopulated
					&& ((!mTarget.isPersisted())
							|| (nameChanged) || (!mDescriptionTxtFld.getText()
							.equals(aSecurityObject.getDescription())));
		}

		return modifiedFlag;
	}

	protected boolean validateInput() {
		boolean validInput = true;

		try {
			// The nested if belongs to isTabModified; when nothing changed, the input passes
			// without further checks.
			if (isTabModified()) // general info tab
				if (mNameTxtFld.getText().trim().length() > 0) {
					HYAAdminObject aSecurityObject = (HYAAdminObject) mTarget;
					boolean nameChanged = false;

					if ((aSecurityObject.getName().length() > 0)
							&& (Character.isWhitespace(aSecurityObject.getName()
									.charAt(0))))
						nameChanged = !mNameTxtFld.getText().equals(
								aSecurityObject.getName());
					else
						nameChanged = !mNameTxtFld.getText().trim().equals(
								aSecurityObject.getName());

					// The name is rewritten, trimmed, only when it changed, so a stored name with
					// leading whitespace is kept when only the description is edited.
					if (nameChanged)
						aSecurityObject.setName(mNameTxtFld.getText().trim());
					aSecurityObject.setDescription(mDescriptionTxtFld.getText());
				} else {
					// A name that is empty or only whitespace is rejected with a message.
					DialogFactory.showMessageDialog(null, this, res.getString("ErrorMsg"), "");
					validInput = false;
				}
		} catch (HYAException ex) {
			// A HYAException from the comparison marks the input invalid without showing any
			// message.
			validInput = false;
		}
		return validInput;
	}

	/**
	 * Clears the General fields and every assignment panel; the flag is reset so the next load
	 * fills the fields again.
	 */
	public void resetTab() {
		mNameTxtFld.setText("");
		mDescriptionTxtFld.setText("");
		mGeneralInfoPopulated = false;
		mDatabasesPanel.reset();
		mUsersPanel.reset();
		mRolesPanel.reset();
		mReportGroupsPanel.reset();
	}
}
