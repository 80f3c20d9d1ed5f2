/*
 * Builds the save form of the report manager. Below the inherited group tree and reports table it
 * lays out a report-name field and a group-name field. It pre-selects a group from the default
 * report ID and fills both fields from the current tree and table selection, and the adapters
 * registered in initEvents refresh the fields on mouse presses. When reading back, getGroupName
 * returns null if the typed name matches the selected group, and getGroup resolves the typed name
 * against the top-level groups and caches the match in mGroup. onOK refuses a blank report or
 * group name.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.IHYAReportMgrListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HYAReportManagerSave extends HYABaseReportManager {

    
    protected IHYAReportMgrListener mReportMgrListener = null;

    protected String mReportName = null;
    protected String mGroupName = null;
    /**
     * Group that last filled the group field or was found by getGroup; getGroupName and getGroup
     * compare the typed text against its name, ignoring case.
     */
    protected HYAReportGroup mGroup = null;

    protected JLabel lblReportName = new JLabel(res.getString("Report_Name"));
    protected JLabel lblGroupName = new JLabel(res.getString("Report_Group"));
    protected HYATextField txtReportName = new HYATextField(80);
    protected HYATextField txtGroupName = new HYATextField(80);

    protected Box boxReport = Box.createHorizontalBox();
    protected Box boxGroup = Box.createHorizontalBox();
    protected Box boxSave = Box.createVerticalBox();



    /**
     * Constructor for the ReportManagerSave object
     * @param us
     * @param application
     * @param dialogListener
     * @param defID
     */
    public HYAReportManagerSave(HYACSUserSession us, String application,
    		IHYAReportMgrListener dialogListener, HYAReportID defID) {
        super(us, application);
        // Must be assigned before init runs, because init reads it to choose the initial group.
        mDefaultReportID = defID;
        mReportMgrListener = dialogListener;
        
        init();
    }

    public void init() {
        
        // The save form sits at the bottom of the border layout, under the inherited tree and
        // table.
        add(boxSave, BorderLayout.SOUTH);

        // Focus moves from the tree straight to the report name field.
        mTree.setNextFocusableComponent(txtReportName);

        int reportWidth = javax.swing.SwingUtilities.computeStringWidth(lblReportName.getFontMetrics(lblReportName.getFont()),
                lblReportName.getText());
        int groupWidth = javax.swing.SwingUtilities.computeStringWidth(lblGroupName.getFontMetrics(lblGroupName.getFont()),
                lblGroupName.getText());
        // The shorter label is padded by the width difference so both text fields start at the
        // same x; for example, labels of 90 and 70 pixels give a 20 pixel spacer after the group
        // label.
        int diffWidth = Math.abs(reportWidth - groupWidth);
        Component spaceDiff = Box.createRigidArea(new Dimension(diffWidth, 2));

        boxReport.add(lblReportName);
        // A single spacer component is made, and at most one box receives it; equal label widths
        // add it to neither box.
        if (reportWidth < groupWidth)
            boxReport.add(spaceDiff);

        boxReport.add(txtReportName);

        boxGroup.add(lblGroupName);
        if (reportWidth > groupWidth)
            boxGroup.add(spaceDiff);

        boxGroup.add(txtGroupName);

        // Rigid areas give a 5 pixel gap above and below the two rows.
        boxSave.add(Box.createRigidArea(new Dimension(2, 5)));
        boxSave.add(boxReport);
        boxSave.add(boxGroup);
        boxSave.add(Box.createRigidArea(new Dimension(2, 5)));

        Integer defGroupID = null;

        // The default group applies only when both the report ID and its repository group ID are
        // non-null; otherwise null is passed and the first node is selected.
        if (mDefaultReportID != null)
            if (mDefaultReportID.getReposGroupID() != null)
                defGroupID = mDefaultReportID.getReposGroupID();

        // Selection must come first, since setGroupName and setReportName read the selected tree
        // node and table row.
        makeInitialGroupSelection(mRootNode, defGroupID);
        setGroupName();
        setReportName();
    }


    public void initEvents() {
      mTree.addMouseListener(new MyTreeMouseAdapter(this, this));      
      mTree.addTreeSelectionListener(new HYAManagerTreeListener(this));
      reportsTable.addMouseListener(new MyMouseAdapter(this));
    }


    /**
     * Selects the child of node whose group ID is gid,
     * or the first node if there is none.
     * @param node
     * @param gid
     */
    protected void makeInitialGroupSelection(DefaultMutableTreeNode node, Integer gid) {        
        // Only the direct children of node are checked, and the loop stops at the first child
        // whose group ID equals gid; for example, gid 7 matching the third child selects it, while
        // a null gid or no match falls back to selectFirstNode.
        boolean selected = false;

        if (node != null && gid != null) {
            int childCount = node.getChildCount();

            for (int i = 0; i < childCount && !selected; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
                HYAReportGroup childGroup = (HYAReportGroup) childNode.getUserObject();

                if (childGroup.getID().intValue() == gid.intValue()) {
                    setSelectedNode(childNode);
                    selected = true;
                }
            }
        }

        if (selected == false)
            selectFirstNode();
    }


    /**
     * Loads the reports of the given node and clears the table selection.
     * @param node
     */
    public void getReports(DefaultMutableTreeNode node) {
        super.getReports(node);
        // After the base class loads the reports, any row selection in the table is cleared.
        if (reportsTable.getRowCount() > 0)
            reportsTable.removeRowSelectionInterval(0, reportsTable.getRowCount() - 1);
        
        // The default report ID is dropped after each load, so it is null for any later use.
        mDefaultReportID = null;
    }


    /**
     * Gets the selected Row in Table.
     * Sets the Name of the Report selected in Report Name.
     */
    private void setReportName() {
        HYAReportProps reportProps = null;
        // With no selected row the report name field keeps its current text; column 0 of the table
        // holds the HYAReportProps object.
        if (reportsTable.getSelectedRow() != -1) {
            reportProps = (HYAReportProps) reportsTable.getValueAt(reportsTable.getSelectedRow(), 0);
            txtReportName.setText(reportProps.getName());
        }

    }


    /**
     * Gets the Selected Node in the Tree
     * Sets the Name of Group associated with this
     * Node, in Report Group
     */
    private void setGroupName() {
        DefaultMutableTreeNode myNode = getSelectedReportGroupNode();

        // With no selected group node, both the field and mGroup keep their previous values.
        if (myNode != null) {
            HYAReportGroup reportGroup = (HYAReportGroup) myNode.getUserObject();
            txtGroupName.setText(reportGroup.getName());
            mGroup = reportGroup;
        }
    }


    /**
     * Gets the reportName attribute of the ReportManagerSave object
     * @return The reportName value
     */
    public String getReportName() {
      return txtReportName.getText().trim();
    }


    /**
     * Gets the groupName attribute of the ReportManagerSave object
     * @return The groupName value
     */
    public String getGroupName() {
      // A name equal to mGroup's name, ignoring case, gives null; for example, "Sales " against
      // group "sales" gives null, while "Sales2" gives "Sales2". When mGroup is null, the trimmed
      // text is always returned.
      String groupName = txtGroupName.getText().trim();

      if ( mGroup != null ) {
        if ( groupName.equalsIgnoreCase( mGroup.getName() ) )
          return null;
      }

      return groupName;
    }

    /**
     * Gets the group attribute of this ReportManagerSave object.
     * If the Report Group Name does not match the current group,
     * the top-level groups of the tree are searched for that name.
     * @return The matching group, or null if there is none
     */
    
    public HYAReportGroup getGroup()  {
      String groupName = txtGroupName.getText().trim();
      
      // If the typed text still names the current group, that group is returned without searching.
      if ( mGroup != null ) {
        if ( groupName.equalsIgnoreCase( mGroup.getName() ) )
          return mGroup;
      } 

      boolean exists = false;
      
      if (mRootNode != null && groupName != null) {
          int childCount = mRootNode.getChildCount();
          DefaultMutableTreeNode childNode = null;
          

          // Only the top-level children of the root are searched, and the first case-insensitive
          // name match replaces mGroup.
          for (int i = 0; i < childCount && !exists; i++) {
              childNode = (DefaultMutableTreeNode) mRootNode.getChildAt(i);
              HYAReportGroup childGroup = (HYAReportGroup) childNode.getUserObject();
              
              if (childGroup.getName().equalsIgnoreCase(groupName)) {
                  exists = true;
                  mGroup = childGroup;
              }
          }              
      }

      // When no group matches, null is returned and mGroup keeps its old value.
      if ( exists )
    	  return mGroup;
      else
    	  return null;
    }

    public boolean onOK() {
        // The report name is checked before the group name, so at most one error dialog appears
        // per call, and false keeps the dialog from accepting the save.
        if (txtReportName.getText().trim().length() <= 0)  {
            HYADialogFactory.showErrorDialog(null, null, res.getString("Report_Name_Msg"),
            		res.getString("ErrorTitle"));
            return false;
        }

        if (txtGroupName.getText().trim().length() <= 0) {
            HYADialogFactory.showErrorDialog(null, null, res.getString("Report_Group_Msg"),
            		res.getString("ErrorTitle"));
            return false;
        }
        return true;
    }
    
    // Helper Class
    static class MyTreeMouseAdapter extends HYAManagerTreeMouseAdapter {

        private final HYAReportManagerSave reportManager;

        public MyTreeMouseAdapter(HYAReportManagerSave mgr, HYABaseReportManager mgrBase) {
          super(mgrBase);
          reportManager = mgr;
        }
        public void mousePressed(java.awt.event.MouseEvent me) {
          // The base handling runs first so the tree selection is up to date before setGroupName
          // reads it.
          super.mousePressed(me);
          reportManager.setGroupName();
        }
    }

    static class MyMouseAdapter extends MouseAdapter {
        private final HYAReportManagerSave reportManager;

        MyMouseAdapter(HYAReportManagerSave reportManager) {
            this.reportManager = reportManager;
        }

        public void mousePressed(java.awt.event.MouseEvent me) {
        	if (reportManager.reportsTable.getRowCount() > 0  ) {
              // When several rows are selected, the selection is narrowed to the row under the
              // pointer, so the name field shows the report that was clicked.
              if ( reportManager.reportsTable.getSelectedRowCount()>1 ) {
                int currRow = reportManager.reportsTable.rowAtPoint( new java.awt.Point(me.getX(), me.getY()) );
                reportManager.setSelectedTableRow(currRow);
              }
              
              // This runs on any press while the table has rows, even if no row ends up selected,
              // in which case the field is unchanged.
              reportManager.setReportName();
            }
        }
    }


}
