/*
 * Turns the report browser into a save panel by adding report-name and group-name text fields
 * below it. The super constructor builds the tree and table and calls this class's initEvents,
 * which selects nothing. After that the default report ID is stored and init lays out the fields,
 * selects the default report's group (or the first group), and copies the selected group and
 * report names into the fields. Clicks in the tree or table copy names into the fields. onOK only
 * checks that both fields are non-blank, and getReportName, getGroupName and getGroup report what
 * was entered.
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
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class HYAReportManagerSave extends HYABaseReportManager
{

    protected IHYAReportMgrListener mReportMgrListener = null;

    protected String mReportName = null;

    protected String mGroupName = null;

    /**
     * The group last copied into the group field or matched by getGroup; it tells whether the
     * field text still names that group.
     */
    protected HYAReportGroup mGroup = null;

    /**
     * res is usable here because the base class has already initialized its fields before these
     * initializers run.
     */
    protected JLabel lblReportName = new JLabel(res.getString("Report_Name"));
    protected JLabel lblGroupName = new JLabel(res.getString("Report_Group"));
    protected HYATextField txtReportName = new HYATextField(80);
    protected HYATextField txtGroupName = new HYATextField(80);

    protected Box boxReport = Box.createHorizontalBox();
    protected Box boxGroup = Box.createHorizontalBox();
    protected Box boxSave = Box.createVerticalBox();

    public HYAReportManagerSave(
            HYACSUserSession userSession,
            String userID,
            IHYAReportMgrListener reportMgrListener,
            HYAReportID defaultReportID)
    {
        // The base constructor runs this class's initEvents before mDefaultReportID is assigned
        // below.
        super(userSession, userID);

        // Assigned before init, so the group selection made there lets getReports preselect this
        // report's row.
        mDefaultReportID = defaultReportID;
        mReportMgrListener = reportMgrListener;

        init();
    }

    /**
     * A no-argument overload separate from the base init(session, userID). It lays out the fields,
     * then makes the initial group selection.
     */
    public void init()
    {
        add(boxSave, BorderLayout.SOUTH);
        // Measures both label texts in their fonts so the two text fields can start at the same x
        // position.
        int reportWidth = SwingUtilities.computeStringWidth(lblReportName.getFontMetrics(lblReportName.getFont()), lblReportName.getText());
        int groupWidth = SwingUtilities.computeStringWidth(lblGroupName.getFontMetrics(lblGroupName.getFont()), lblGroupName.getText());

        //Align them properly
        int width = Math.abs(reportWidth - groupWidth);

        // One spacer as wide as the width gap is put after the shorter label. For example, labels
        // of 60 and 90 pixels give a 30-pixel spacer after the report label; equal widths add it
        // to neither row.
        Component r = Box.createRigidArea(new Dimension(width, 2));

        boxReport.add(lblReportName);
        if (reportWidth < groupWidth)
        {
            boxReport.add(r);
        }
        boxReport.add(txtReportName);

        boxGroup.add(lblGroupName);
        if (reportWidth > groupWidth)
        {
            boxGroup.add(r);
        }
        boxGroup.add(txtGroupName);

        boxSave.add(Box.createRigidArea(new Dimension(2, 5)));
        boxSave.add(boxReport);
        boxSave.add(boxGroup);
        boxSave.add(Box.createRigidArea(new Dimension(2, 5)));

        // Without a default report ID or its group ID, makeInitialGroupSelection falls back to the
        // first group.
        Integer groupID = null;
        if (mDefaultReportID != null && mDefaultReportID.getReposGroupID() != null)
        {
            groupID = mDefaultReportID.getReposGroupID();
        }
        // Selecting a node fires the tree listener, which fills the table through getReports.
        makeInitialGroupSelection(mRootNode, groupID);

        // Runs after the selection so the fields show the group and report that were just
        // selected.
        setGroupName();
        setReportName();
    }

    /**
     * Unlike the base version, this one selects no node and leaves mSingleSelectionMode false. The
     * table gets MyMouseAdapter, which has no double-click-to-OK handling.
     */
    public void initEvents()
    {
        // Initialize mouse listeners for the tree
        mTree.addMouseListener(new MyTreeMouseAdapter(this, this));

        mTree.addTreeSelectionListener(new HYAManagerTreeListener(this));

        // Initialize mouse listeners for the reports table
        reportsTable.addMouseListener(new MyMouseAdapter(this));
    }

    /**
     * Selects the first child whose group ID equals groupID by int value, or the first row if none
     * matches or an argument is null.
     */
    protected void makeInitialGroupSelection(DefaultMutableTreeNode rootNode, Integer groupID)
    {
        boolean found = false;

        if (rootNode != null && groupID != null)
        {
            int childCount = rootNode.getChildCount();
            for (int i = 0; i < childCount && !found; i++)
            {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);
                HYAReportGroup reportGroup = (HYAReportGroup)childNode.getUserObject();
                if (reportGroup.getID().intValue() == groupID.intValue())
                {
                    //Select this node
                    this.setSelectedNode(childNode);
                    found = true;
                }
            }
        }

        if (!found)
        {
          //Select first node of the model
          this.selectFirstNode();
        }
    }

    /**
     * With no default report ID, the row selection that super makes is cleared so no report name
     * is suggested. The ID is then cleared, so only the first load keeps a preselected row.
     */
    public void getReports(DefaultMutableTreeNode node)
    {
        super.getReports(node);

        //Should we get rid of existing selection (if there is no default report ID)?
        if (reportsTable.getRowCount() > 0 && mDefaultReportID == null)
        {
            reportsTable.removeRowSelectionInterval(
                0,
                reportsTable.getRowCount() - 1);
        }

        //Just once
        mDefaultReportID = null;
    }

    /**
     * After the base adapter selects the node under the pointer, copies that group's name into the
     * group field.
     */
    static class MyTreeMouseAdapter extends HYAManagerTreeMouseAdapter
    {
        private final HYAReportManagerSave saveMgr;
        public MyTreeMouseAdapter(HYAReportManagerSave saveMgr, HYABaseReportManager mgr)
        {
            super(mgr);
            this.saveMgr = saveMgr;
        }

        public void mousePressed(MouseEvent e)
        {
            super.mousePressed(e);
            saveMgr.setGroupName();
        }

    }

    /**
     * On press, narrows a multi-row selection to the pressed row and copies the selected report's
     * name into the report field.
     */
    static class MyMouseAdapter extends MouseAdapter
    {
        private final HYAReportManagerSave saveMgr;
        MyMouseAdapter(HYAReportManagerSave saveMgr)
        {
            this.saveMgr = saveMgr;
        }

        public void mousePressed(MouseEvent e)
        {
            if (saveMgr.reportsTable.getRowCount() > 0)
            {
                int r = saveMgr.reportsTable.getSelectedRowCount();
                if (r > 1)
                {
                    saveMgr.setSelectedTableRow(saveMgr.reportsTable.rowAtPoint(new Point(e.getX(), e.getY())));
                }
                saveMgr.setReportName();
            }
        }
    }

    /**
     * With no selected row, the report field keeps its text.
     */
    private void setReportName()
    {
        if (reportsTable.getSelectedRow() != -1)
        {
            HYAReportProps rep = (HYAReportProps) reportsTable.
                getValueAt(reportsTable.getSelectedRow(), 0);
            txtReportName.setText(rep.getName());
        }
    }

    /**
     * Also records the group in mGroup so getGroupName and getGroup can detect edits to the field.
     */
    private void setGroupName()
    {
        DefaultMutableTreeNode node = getSelectedReportGroupNode();
        if (node != null)
        {
            HYAReportGroup reportGroup = (HYAReportGroup) node.getUserObject();
            txtGroupName.setText(reportGroup.getName());
            mGroup = reportGroup;
        }
    }

    public String getReportName()
    {
        return txtReportName.getText().trim();
    }

    /**
     * Returns null when the trimmed text still names mGroup, ignoring case, and the typed name
     * otherwise. For example, with mGroup "Sales", the text " sales " gives null and "Sales2"
     * gives "Sales2".
     */
    public String getGroupName()
    {
        String groupName = txtGroupName.getText().trim();
        if (mGroup != null && groupName.equalsIgnoreCase(mGroup.getName()))
        {
            //Unchanged
            return null;
        }

        return groupName;
    }

    /**
     * If the text still names mGroup, returns it. Otherwise it searches the tree's groups for the
     * first name equal to the text, ignoring case, stores a match in mGroup and returns it, or
     * returns null when none matches.
     */
    public HYAReportGroup getGroup()
    {
        String groupName = txtGroupName.getText().trim();
        if (mGroup != null && groupName.equalsIgnoreCase(mGroup.getName()))
        {
            //Unchanged
            return mGroup;
        }

        boolean found = false;

        if (mRootNode != null && groupName != null)
        {
            int childCount = mRootNode.getChildCount();
            for (int i = 0; i < childCount && !found; i++)
            {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)mRootNode.getChildAt(i);
                HYAReportGroup reportGroup = (HYAReportGroup)childNode.getUserObject();
                if (reportGroup.getName().equalsIgnoreCase(groupName))
                {
                    //Remember the matching group
                    mGroup = reportGroup;
                    found = true;
                }
            }
        }
        if (found)
        {
            return mGroup;
        }

        return null;
    }

    /**
     * Only checks that both fields hold non-blank text; unlike the base version it collects no
     * report IDs.
     */
    public boolean onOK()
    {
        if (txtReportName.getText().trim().length() <= 0)
        {
            HYADialogFactory.showErrorDialog(
                               null,
                               null,
                               res.getString("Report_Name_Msg"),
                               "");
            return false;
        }

        if (txtGroupName.getText().trim().length() <= 0)
        {
            HYADialogFactory.showErrorDialog(
                               null,
                               null,
                               res.getString("Report_Group_Msg"),
                               "");
            return false;
        }

        return true;
    }
}
