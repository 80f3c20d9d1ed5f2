package com.brinera.analyzer.gui.dialog.reportmanager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * An instance of this class listens for mouse press events on a Tree
 *
 */
public class HYAManagerTreeMouseAdapter extends MouseAdapter
{
    //Manager
    HYABaseReportManager mMgr = null;

    /**
     * Constructor
     *
     * @param mgr the Report Manager associated with this listener
     */
    public HYAManagerTreeMouseAdapter(HYABaseReportManager mgr)
    {
        mMgr = mgr;
    }

    /**
    * Handles mouse press event in the tree
    *
    * @param e MouseEvent
    */
    public void mousePressed(MouseEvent e)
    {
        DefaultMutableTreeNode node =
            mMgr.getNodeFromPoint(e.getX(), e.getY());

        // Presses outside any row leave the selection unchanged. A press on a node selects it,
        // which fires the tree selection listener.
        if (node != null)
        {
            mMgr.setSelectedNode(node);
        }
    }

}
