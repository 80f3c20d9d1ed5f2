package com.brinera.analyzer.gui.dialog.reportmanager;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An instance of this class listens for Tree selection events
 *
 */
public class HYAManagerTreeListener implements TreeSelectionListener
{
    //Manager
    HYABaseReportManager mMgr = null;

    /**
     * Constructor
     *
     * @param mgr the Report Manager associated with this listener
     */
    public HYAManagerTreeListener(HYABaseReportManager mgr)
    {
        mMgr = mgr;
    }

    /**
     * Handles selection change in the tree
     *
     * @param e TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // Null when the selection is cleared; getReports then empties the table.
        DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) mMgr.mTree.getLastSelectedPathComponent();

        mMgr.getReports(node);
    }

}
