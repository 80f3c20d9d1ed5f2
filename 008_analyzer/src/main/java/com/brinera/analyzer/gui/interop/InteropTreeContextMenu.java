/*
 * Adapts the id-based context menu to an InteropTree. Before the menu is shown, it picks which
 * commands are visible from the kind of the selected node. When an item is chosen, it maps the
 * command id to an action on the tree's selected node. It overrides actionPerformed, so events go
 * straight to the tree and are not re-fired to the menu's listeners.
 */
package com.brinera.analyzer.gui.interop;

import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.IDataObject;
import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.IFolder;
import com.brinera.analyzer.interop.data.IReport;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class InteropTreeContextMenu extends InteropContextMenu {


	InteropTree mIopTree;
	/**
	 * Only the value 2 is checked. It hides New and Project for product nodes.
	 */
	protected int m_iDialogType;

	public InteropTreeContextMenu(InteropTree iopTree, int iDialogType) {
		mIopTree = iopTree;
		m_iDialogType = iDialogType;
	}

	/**
	 * Only the first selected node of a recognized kind (product, connection, group, folder or
	 * report content) sets visibility, and then the loop breaks. If the selection is empty or no
	 * node matches, visibility from the previous showing is kept. Inside the loop the array has at
	 * least one element, so every "aiopNodes.length > 0" argument is true there.
	 */
	public void show(Component component, int i, int j) {
		InteropNode[] aiopNodes = mIopTree.getSelectedNodes();
		for (int k = 0; k < aiopNodes.length; k++) {
			InteropNode interopNode = aiopNodes[k];
			if (interopNode instanceof ProductNode

			) {
                if (m_iDialogType == 2) {
                    setItemVisible(16, false);
                    setItemVisible(2, false);
                } else {
                    setItemVisible(16, aiopNodes.length > 0);
                    setItemVisible(2, aiopNodes.length > 0);
                }
                setItemVisible(1, false);
                setItemVisible(13, false);
                setItemVisible(15, false);
                setItemVisible(3, false);
                setItemVisible(4, false);
                setItemVisible(5, false);
                setItemVisible(14, aiopNodes.length > 0);
                break;
            }
            if (interopNode instanceof InteropContainerNode) {
                IDataObject interopNodePO = ((InteropContainerNode) interopNode)
                        .getContainer();
                // Connection nodes show only Copy_As (4), Delete (5) and Refresh (14).
                if (interopNodePO instanceof IConnection) {
                    setItemVisible(16, false);
                	setItemVisible(2, false);

                    setItemVisible(1, false);
                    setItemVisible(15, false);
                    setItemVisible(13, false);
                    setItemVisible(3, false);
                    setItemVisible(4, aiopNodes.length > 0);
                    setItemVisible(5, aiopNodes.length > 0);
                    setItemVisible(14, aiopNodes.length > 0);
                    break;
                }
                // Database groups show the New submenu with only Folder (1) inside it, plus
                // Refresh.
                if (interopNodePO instanceof IDatabaseGroup) {
                    setItemVisible(16, aiopNodes.length > 0);
                    setItemVisible(2, false);	
                    setItemVisible(1, aiopNodes.length > 0);
                    setItemVisible(15, false);
                    setItemVisible(13, false);
                    setItemVisible(3, false);
                    setItemVisible(4, false);
                    setItemVisible(5, false);
                    setItemVisible(14, aiopNodes.length > 0);
                    break;
                }
                if (interopNodePO instanceof IFolder) {
                    setItemVisible(16, false);
                    setItemVisible(2, false);
                    setItemVisible(1, false);
                    setItemVisible(15, false);
                    setItemVisible(13, false);
                    setItemVisible(3, false);
                    setItemVisible(4, aiopNodes.length > 0);
                    setItemVisible(5, aiopNodes.length > 0);
                    setItemVisible(14, aiopNodes.length > 0);
                    break;
                }
            }
            // Report content nodes get the same visibility as folders and connections.
            if ((interopNode instanceof ContentNode)
                    && (((ContentNode) interopNode).getContent() instanceof IReport)) {
                setItemVisible(16, false);
                setItemVisible(2, false);
                setItemVisible(1, false);
                setItemVisible(15, false);
                setItemVisible(13, false);
                setItemVisible(3, false);
                setItemVisible(4, aiopNodes.length > 0);
                setItemVisible(5, aiopNodes.length > 0);
                setItemVisible(14, aiopNodes.length > 0);
                break;
            }
        }

        super.show(component, i, j);
    }

    /**
     * Dispatches by registered id: 13 (Properties) calls onNodeCollapsed, 5 (Delete) calls
     * removeNode, 3 (Save) calls deleteNode, 4 (Copy_As) calls renameNode, 2 creates a project, 1
     * creates a report group, and 14 refreshes. Open (15) and any unregistered id (-1) do nothing.
     */
    public void actionPerformed(ActionEvent actionevent) {
        int i = getCommandId((JMenuItem) actionevent.getSource());
        switch (i) {
            case 15: // '\017'
                break;

            case 13: // '\r'
                mIopTree.onNodeCollapsed(mIopTree.getSelectedNode());
                break;

            case 5: // '\005'
                mIopTree.removeNode(mIopTree.getSelectedNode());
                break;

            case 3: // '\003'
                mIopTree.deleteNode(mIopTree.getSelectedNode());
                break;

            case 4: // '\004'
                mIopTree.renameNode(mIopTree.getSelectedNode());
                break;

            case 2: // '\002'
                mIopTree.createProject();
                break;

            case 1: // '\001'
                mIopTree.createReportGroup(mIopTree.getSelectedNode());
                break;

            case 14: // '\016'
                mIopTree.refreshNode(mIopTree.getSelectedNode());
                break;

            default:
                break;
        }
    }

}
