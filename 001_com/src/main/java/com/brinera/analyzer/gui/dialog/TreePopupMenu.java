/*
 * A popup menu for a report tree offering a new report group item and a Refresh item. show sets
 * the report group item's visibility from the selected node and the export flag before displaying
 * the menu. actionPerformed picks the action by the clicked item's text: it adds a ReportGroup
 * child, removes the node, or clears and reloads the tree from its root. Both methods act on the
 * last node of the tree's current selection path.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreePopupMenu extends JPopupMenu implements ActionListener {

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.importExportHubPanelBundle);
    /**
     * When true, show always hides the new report group item.
     */
    protected boolean m_bExporting = false;
    JTree mLocalTree;
    DefaultTreeModel mLocalTreeModel;

    HashMap mMenuItems = new HashMap();
    HashMap mSeparators = new HashMap();

    protected JMenu mNewMenu = null;
    protected JMenuItem mOpenMenuItem = null;
    protected JMenuItem mNewReportGroupMenuItem = null;
    protected JMenuItem mDeleteMenuItem = null;
    protected JMenuItem mContentPropertiesMenuItem = null;
    protected JMenuItem mRefreshMenuItem = null;

    protected JPopupMenu.Separator mNewSeparator = new JPopupMenu.Separator();
    protected JPopupMenu.Separator mSaveDeleteSeparator = new JPopupMenu.Separator();

    /**
     * Builds the items with localized labels; actionPerformed later identifies the clicked item by
     * comparing its text to these same strings.
     */
    protected void createMenuItems() {
        mNewMenu = new JMenu(res.getString("New"));
        mOpenMenuItem = new JMenuItem(res.getString("Open"));
        mNewReportGroupMenuItem = new JMenuItem(res.getString("report_group"));
        mDeleteMenuItem = new JMenuItem(res.getString("Delete"));
        mContentPropertiesMenuItem = new JMenuItem(res.getString("Properties"));
        mRefreshMenuItem = new JMenuItem(res.getString("Refresh"));

    }

    public TreePopupMenu(JTree localTree, DefaultTreeModel localTreeModel, boolean bExport) {
        super();

        // Must come first, because the items are added and listened to right below.
        createMenuItems();
        mLocalTreeModel = localTreeModel;
        mLocalTree = localTree;

        m_bExporting = bExport;
        // Only these two items are added to the menu and wired to this listener.
        add(mNewReportGroupMenuItem);
        mNewReportGroupMenuItem.addActionListener(this);

        add(mRefreshMenuItem);
        mRefreshMenuItem.addActionListener(this);

    }

    public void show(Component invoker, int x, int y) {
        // Expects a selection in the tree; its last path component is the node the menu acts on.
        TreePath selPath = mLocalTree.getSelectionPath();
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();

        // The item is visible only when not exporting and the selected node is a ReportTreeNode.
        if (!m_bExporting) {
            // hide the report group item unless a report tree node is selected
            if (!(selNode instanceof ReportTreeNode)) {
                mNewReportGroupMenuItem.setVisible(false);
            } else {
                mNewReportGroupMenuItem.setVisible(true);
            }
        } else {
            mNewReportGroupMenuItem.setVisible(false);
        }

        super.show(invoker, x, y);

    }

    public void actionPerformed(ActionEvent event) {
        JMenuItem jmi = (JMenuItem) event.getSource();
        TreePath selPath = mLocalTree.getSelectionPath();
        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();

        // Dispatch is by label text, so two items sharing a localized label could not be told
        // apart.
        if (jmi.getText().compareTo(res.getString("report_group")) == 0) {
            HYAGenericAppDialog dlg = DialogFactory.createInputDialog((Frame) null, res.getString("report_group"), res.getString("new_rptgrp"));
            dlg.show();
            // Read once show returns; a null or empty name adds nothing.
            String sNewDirName = (String) dlg.getContent().getResult();

            if (sNewDirName != null && sNewDirName.compareTo("") != 0) {
                ReportGroup newGroup = new ReportGroup();
                newGroup.setName(sNewDirName);
                selNode.add(new DefaultMutableTreeNode(newGroup));
                // Reloading from selNode refreshes that subtree so the new child node appears.
                mLocalTreeModel.reload(selNode);
            }

            return;
        } else if (jmi.getText().compareTo(res.getString("Delete")) == 0) {
            // Detaches the selected node, then reloads the model from that detached node.
            selNode.removeFromParent();
            mLocalTreeModel.reload(selNode);
        } else if (jmi.getText().compareTo(res.getString("Refresh")) == 0) {
            try {
                // The root must be a ReportTreeNode. Its children are cleared before loadChildren,
                // so if loading throws, the exception is logged and the tree is left without those
                // children.
                ReportTreeNode root = (ReportTreeNode) mLocalTreeModel.getRoot();
                root.removeAllChildren();
                root.loadChildren();
                mLocalTreeModel.reload(root);
            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }
    }
}
