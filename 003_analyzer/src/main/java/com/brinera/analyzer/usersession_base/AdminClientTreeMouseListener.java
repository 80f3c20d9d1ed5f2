/*
 * On a right mouse press over a tree node, first deals with unsaved changes in the active
 * properties panel, then, if allowed, makes that node active, selects it and shows its popup menu.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import javax.swing.SwingUtilities;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class AdminClientTreeMouseListener extends MouseAdapter {

  private final AdminClient adminClient;
  
  AdminClientTreeMouseListener(AdminClient _adminClient)
  { this.adminClient = _adminClient;
  }
  
  public void mousePressed(MouseEvent e)
  { TreePath p = adminClient.mMainTree.getPathForLocation((int)e.getPoint().getX(),
      (int) e.getPoint().getY());
    if (p != null && SwingUtilities.isRightMouseButton(e))
    {
      try
      {
        // Stays 0 when there is no active panel or the panel is not dirty.
        int choice = 0;
        // Check if the active node is dirty, if it is then query the user
        if (adminClient.mActivePropsPanel!=null && adminClient.mActivePropsPanel.isDirty())
            choice = adminClient.processDirtyActiveNodePerUserOption();
            
        // Goes on only when there is no active panel, when the user option returned 1, or when it
        // returned 0 and the panel is now clean; any other result leaves the tree as it was.
        if (adminClient.mActivePropsPanel==null
          || choice==1
          || (choice==0 && adminClient.mActivePropsPanel.isDirty()==false))
        {
          // Make note of selected item, then set up a popupmenu
          DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) p.getLastPathComponent();

          JPopupMenu popup = adminClient.getPopupMenu(node);
          // A null popup means this node has no menu, so neither the active node nor the selection
          // changes.
          if (popup!=null)
          {
            adminClient.setActiveNode(node);
            adminClient.mMainTree.setSelectionPath(p);
            popup.show(adminClient.mMainTree,
                e.getX(),
                e.getY());
          }
        }
      }
      catch (HYAException ex)
      {
        // A HYAException from handling unsaved changes or from building the menu is shown in an
        // error dialog instead of being passed on.
        HYADialogFactory.showErrorExceptionDialog(adminClient.mDialogOnShowListener, null,
          adminClient.res.getString("Error_Retrieving_Item_Data"), ex);
      }
    } // end if meta down and path not null
  } // end mousePressed
  
}
