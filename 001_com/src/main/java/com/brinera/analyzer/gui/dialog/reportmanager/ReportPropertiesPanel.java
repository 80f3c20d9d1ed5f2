/*
 * Report manager panel that adds report-name and group-name text fields below the inherited group
 * tree and report table. The constructor stores a default GroupInfo and builds the layout, which
 * preselects that group and fills both fields from the current selection. Mouse listeners on the
 * tree and table refresh the fields when the user clicks. Callers read the input back through
 * getReportNameText, getChangedGroupName, findGroupByName and validateInput, and any later
 * loadReports clears the row selection and the stored default.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.ConnectionMapListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.GroupInfo;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReportPropertiesPanel extends ReportManagerPanel {
	protected ConnectionMapListener mReportMgrListener = null;
	protected String mReportName = null;
	protected String mGroupName = null;
	/**
	 * Holds the group last loaded from the tree selection or matched by findGroupByName, and the
	 * typed group name is compared against it.
	 */
	protected ReportGroup mGroup = null;

	protected JLabel lblReportName = new JLabel(res.getString("Report_Name"));
	protected JLabel lblGroupName = new JLabel(res.getString("Report_Group"));
	protected HYATextField txtReportName = new HYATextField(80);
	protected HYATextField txtGroupName = new HYATextField(80);
	protected Box boxReport = Box.createHorizontalBox();
	protected Box boxGroup = Box.createHorizontalBox();
	protected Box boxSave = Box.createVerticalBox();

	public ReportPropertiesPanel(HYACSUserSession userSession, String panelTitle, ConnectionMapListener reportMgrLs,
			GroupInfo defaultConnInfo) {
		super(userSession, panelTitle);

		// Has to be set before buildLayout, which reads it to choose the group to preselect.
		this.mDefaultReportID = defaultConnInfo;
		this.mReportMgrListener = reportMgrLs;

		buildLayout();
	}

	public void buildLayout() {
		add(boxSave, BorderLayout.SOUTH);

		// Pressing Tab in the tree moves focus to the report name field.
		mTree.setNextFocusableComponent(txtReportName);

		int wt1 = SwingUtilities.computeStringWidth(lblReportName.getFontMetrics(lblReportName.getFont()),
				lblReportName.getText());
		int wt2 = SwingUtilities.computeStringWidth(lblGroupName.getFontMetrics(lblGroupName.getFont()),
				lblGroupName.getText());

		// Pad the shorter label so both text fields line up
		int diff = Math.abs(wt1 - wt2);
		// A single rigid area goes into whichever row has the shorter label: with widths 60 and 90
		// the diff is 30 and the report row gets it, and with equal widths it is added to neither
		// row.
		Component rigid = Box.createRigidArea(new Dimension(diff, 2));

		boxReport.add(lblReportName);
		if (wt1 < wt2) {
			boxReport.add(rigid);
		}
		boxReport.add(txtReportName);
		boxGroup.add(lblGroupName);
		if (wt1 > wt2) {
			boxGroup.add(rigid);
		}
		boxGroup.add(txtGroupName);

		boxSave.add(Box.createRigidArea(new Dimension(2, 5)));
		boxSave.add(boxReport);
		boxSave.add(boxGroup);
		boxSave.add(Box.createRigidArea(new Dimension(2, 5)));

		// With no default or no group id, this stays null and selectGroupById falls back to the
		// default group.
		Integer defaultGroupID = null;

		if (mDefaultReportID != null && mDefaultReportID.getGroupId() != null)
			defaultGroupID = mDefaultReportID.getGroupId();

		selectGroupById(mRootNode, defaultGroupID);

		// The group must be selected first, since the group field is filled from the tree
		// selection.
		loadSelectedGroupName();
		loadSelectedReportName();

		txtReportName.setName("name_txtReportName");
		txtGroupName.setName("name_txtGroupName");
	}

	public void addListeners() {
		// The subclass lets the base TreeMouseAdapter handle the press first and then copies the
		// newly selected group's name into the group field.
		mTree.addMouseListener(new TreeMouseAdapter(this) {
			public void mousePressed(MouseEvent evt) {
				super.mousePressed(evt);
				refreshGroupName(ReportPropertiesPanel.this);
			}
		});

		mTree.addTreeSelectionListener(new ReportTreeSelectionListener(this));

		reportsTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {

				// find selected rows in table
				if (reportsTable.getRowCount() > 0) {
					// When several rows are selected, a click narrows the selection to the clicked
					// row so the name field shows one report.
					if (reportsTable.getSelectedRowCount() > 1) {
						int selIndex = reportsTable.rowAtPoint(new Point(evt.getX(), evt.getY()));
						selectReportRow(selIndex);
					}

					refreshReportName(ReportPropertiesPanel.this);
				}
			}
		});
	}

	/**
	 * Selects the group node with the given id, or the default group if none matches.
	 */
	protected void selectGroupById(DefaultMutableTreeNode rootNode, Integer conID) {
		boolean bfound = false;
		// A null root or id skips the search and falls through to the default group.
		if (rootNode != null && conID != null) {
			int numChildren = rootNode.getChildCount();
			for (int i = 0; i < numChildren && !bfound; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				ReportGroup group = (ReportGroup) node.getUserObject();
				// Compares int values, because == on two Integer objects would compare references.
				if (group.getGroupId().intValue() == conID.intValue()) {
					selectNode(node);
					bfound = true;
				}
			}
		}

		if (!bfound) {
			selectDefaultGroup();
		}
	}

	/**
	 * After the base class fills the table, any row selection is cleared and the constructor's
	 * default is dropped so it is not used again.
	 */
	public void loadReports(DefaultMutableTreeNode node) {
		super.loadReports(node);

		if (reportsTable.getRowCount() > 0) {
			reportsTable.removeRowSelectionInterval(0, reportsTable.getRowCount() - 1);
		}

		mDefaultReportID = null;
	}

	private void loadSelectedReportName() {
		// With no selected row, the report name field keeps its current text.
		if (reportsTable.getSelectedRow() != -1) {
			Connection2 info = (Connection2) reportsTable.getValueAt(reportsTable.getSelectedRow(), 0);
			txtReportName.setText(info.getReportName());
		}
	}

	private void loadSelectedGroupName() {
		DefaultMutableTreeNode selNode = this.getSelectedGroupNode();

		// With no group selected, both the field and mGroup keep their previous values.
		if (selNode != null) {
			ReportGroup group = (ReportGroup) selNode.getUserObject();
			txtGroupName.setText(group.getGroupName());
			mGroup = group;
		}
	}

	/**
	 * Returns the typed name with surrounding whitespace removed.
	 */
	public String getReportNameText() {
		return txtReportName.getText().trim();
	}

	/**
	 * Returns the entered group name, or null if it equals the selected group's name.
	 */
	public String getChangedGroupName() {
		// For example, if the selected group is "Sales", the input " sales " trims to a
		// case-insensitive match and returns null, while "Budget" is returned as typed.
		String groupName = txtGroupName.getText().trim();

		if (mGroup != null && groupName.equalsIgnoreCase(mGroup.getGroupName()))
			return null;

		return groupName;
	}

	/**
	 * Resolves the typed group name to a ReportGroup: mGroup is tried first, then the root's
	 * direct children in order, ignoring case. The first match is also stored in mGroup, and null
	 * means the name matches no existing group.
	 */
	public ReportGroup findGroupByName() {
		String groupName = txtGroupName.getText().trim();

		if (mGroup != null && groupName.equalsIgnoreCase(mGroup.getGroupName())) {
			return mGroup;
		}

		boolean bfound = false;

		if (mRootNode != null && groupName != null) {
			int numChildren = mRootNode.getChildCount();

			for (int i = 0; i < numChildren && !bfound; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) mRootNode.getChildAt(i);
				ReportGroup group = (ReportGroup) node.getUserObject();
				if (group.getGroupName().equalsIgnoreCase(groupName)) {
					mGroup = group;
					bfound = true;
				}
			}
		}

		if (bfound)
			return mGroup;

		return null;
	}

	/**
	 * The report name is checked before the group name, so at most one message is shown, and input
	 * made only of spaces counts as empty.
	 */
	public boolean validateInput() {
		if (txtReportName.getText().trim().length() <= 0) {
			HYADialogFactory.showInfoDialog(null, null, res.getString("Report_Name_Msg"), res.getString("ErrorTitle"));
			return false;
		} else if (txtGroupName.getText().trim().length() <= 0) {
			HYADialogFactory.showInfoDialog(null, null, res.getString("Report_Group_Msg"), res.getString("ErrorTitle"));
			return false;
		}

		return true;
	}

	/**
	 * These static helpers let the listener classes refresh the fields through the panel's private
	 * loaders.
	 */
	static void refreshGroupName(ReportPropertiesPanel panel) {
		panel.loadSelectedGroupName();
	}

	static void refreshReportName(ReportPropertiesPanel panel) {
		panel.loadSelectedReportName();
	}
}
