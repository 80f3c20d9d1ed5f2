/*
 * Builds the tree's context menu afresh each time it is shown, based on the first selected node
 * that is content or a server folder, and turns clicks on its fixed entries into calls on the
 * content tree. show clears the menu and then takes one of two paths. A left click on a non-folder
 * link fills the menu with that link's enabled actions. Otherwise it re-adds the base class's
 * standard entries and sets each one's visibility from the node's capability flags.
 * actionPerformed maps the clicked item back to its ID through the base lookup and acts on the
 * tree's current selection. setLeftClick must be called before show for the flag to take effect.
 */
package com.brinera.analyzer.gui.contents.model.popup;

import com.brinera.analyzer.gui.contents.ContentTree;
import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.Content;
import com.brinera.analyzer.gui.contents.model.content.LinkContentItem;
import com.brinera.analyzer.gui.contents.model.server.EssbaseLroNode;
import com.brinera.analyzer.gui.contents.model.server.HfmContentNode;
import com.brinera.analyzer.gui.contents.model.server.PlanningContentNode;
import com.brinera.analyzer.gui.contents.model.server.ServerFolderNode;
import com.brinera.analyzer.gui.contents.model.server.ServerLinksNode;
import com.brinera.analyzer.usersession_base.dto.linking.links.IActionLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * User interface for the Content Tree popup menu
 */

public class ContentPopupMenu extends ContentPopupMenuBase {

  /**  Associated content tree */
  protected ContentTree mContentTree;

  /** Whether the menu was opened by a left click */
  protected boolean mIsLeftClick = false;


  /**
   * Creates the popup menu for the given content tree
   *
   * @param contentTree The associated content tree
   */
  public ContentPopupMenu(ContentTree contentTree) {
    // The base constructor registers this object as the listener of every mapped menu item, so
    // clicks on them reach the actionPerformed override below and not the base one.
    super();
    mContentTree = contentTree;
  }


  /**
   * Read only by show; it stays in effect for every later show until it is set again.
   */
  public void setLeftClick(boolean left) {
    mIsLeftClick = left;
  }

  /**
   * Show is invoked to get the appropriate content-context sensitive popup menu
   * for the selected tree nodes.
   *
   * @param invoker The tree to display the menu upon
   * @param x Relative x coordinate
   * @param y Relative y coordinate
   */
  public void show(Component invoker, int x, int y) {

    ContentNode[] selectedNodes = mContentTree.getSelectedNodes();

    // Only the first node that is Content or a ServerFolderNode shapes the menu: other types hit
    // continue, and a handled node ends the loop with break. With nothing selected the loop never
    // runs, so removeAll is skipped and the previous menu is shown again.
    for (int i = 0; i < selectedNodes.length; i++) {

      // Clears both the dynamic link actions and the standard entries before they are rebuilt.
      removeAll();

      ContentNode selectedNode = selectedNodes[i];

      if(selectedNode instanceof Content) {

        if(selectedNode instanceof LinkContentItem) {

          // A link node's data is cast to IContentLink; folder links fall through to the same
          // standard menu as a right click.
          final IContentLink link = (IContentLink)selectedNode.getData();
          if (link.isFolder() == false) {

            if (mIsLeftClick) {
              // One menu entry for every enabled action of the link
              LinkedList list = (LinkedList)link.getActionList();
              // The list came from getActionList through a LinkedList cast, so any other list type
              // throws here.
              Iterator iterator = list.iterator();

              while (iterator.hasNext()) {
                IActionLink actionLink = (IActionLink)iterator.next();
                if(actionLink.isEnabled()) {
                  final String actionName = actionLink.getLinkName();
                  // Each action carries its own copy of the link name. Performing it renames the
                  // tree's currently selected node at click time, not the node examined here.
                  Action action = new AbstractAction("", null) {

                    String mActionName = null;

                    {
                      putValue(Action.NAME, actionName);
                      mActionName = actionName;
                    }

                    public void actionPerformed(ActionEvent e) {
                      mContentTree.renameNode(mContentTree.getSelectedNode(), mActionName);
                    }
                  };

                  // JPopupMenu.add(Action) makes a new item outside the base ID map, so
                  // indexOfMenuItem returns -1 for it and actionPerformed below ignores it.
                  super.add(action);
                }
              }
              // Leaves the whole loop and skips arrangeItems, so only the action entries show; the
              // menu is empty if the link has no enabled action.
              break;
            }

            // arrangeItems re-adds the same components but never resets their visibility, so any
            // entry not set below keeps its state from the previous show. Each setMenuItemVisible
            // call also re-derives both separators and hides a trailing one, so the last call
            // settles them.
            super.arrangeItems();
            setMenuItemVisible(NEW_MENU, false);
            setMenuItemVisible(NEW_LINK_MENU, false);

            setMenuItemVisible(ESSCOLLAPSE_MENUITEM, false);
            setMenuItemVisible(ESSEXPAND_MENUITEM, false);

            // Edit follows isMultiline, Remove follows canMove, Properties follows isHidden and
            // Refresh follows canRefresh; Execute stays hidden for links.
            setMenuItemVisible(ESSEDIT_MENUITEM, selectedNode.isMultiline() && selectedNodes.length > 0);
            setMenuItemVisible(ESSEXECUTE_MENUITEM, false);
            setMenuItemVisible(ESSREMOVE_MENUITEM, selectedNode.canMove() && selectedNodes.length > 0);

            setMenuItemVisible(ESSCONTENTPROPERTIES_MENUITEM, selectedNode.isHidden() && selectedNodes.length > 0);
            setMenuItemVisible(ESSREFRESH_MENUITEM, selectedNode.canRefresh() && selectedNodes.length > 0);
          } else {
            super.arrangeItems();
            setMenuItemVisible(NEW_MENU, false);
            setMenuItemVisible(NEW_LINK_MENU, false);

            setMenuItemVisible(ESSCOLLAPSE_MENUITEM, false);
            setMenuItemVisible(ESSEXPAND_MENUITEM, false);

            setMenuItemVisible(ESSEDIT_MENUITEM, selectedNode.isMultiline() && selectedNodes.length > 0);
            setMenuItemVisible(ESSEXECUTE_MENUITEM, false);
            setMenuItemVisible(ESSREMOVE_MENUITEM, selectedNode.canMove() && selectedNodes.length > 0);

            setMenuItemVisible(ESSCONTENTPROPERTIES_MENUITEM, selectedNode.isHidden() && selectedNodes.length > 0);
            setMenuItemVisible(ESSREFRESH_MENUITEM, selectedNode.canRefresh() && selectedNodes.length > 0);
          }
        } else {
          super.arrangeItems();
          setMenuItemVisible(NEW_MENU, false);
          setMenuItemVisible(NEW_LINK_MENU, false);

          setMenuItemVisible(ESSCOLLAPSE_MENUITEM, false);
          setMenuItemVisible(ESSEXPAND_MENUITEM, false);

          setMenuItemVisible(ESSEDIT_MENUITEM, selectedNode.isMultiline() && selectedNodes.length > 0);
          // For non-link content Execute follows canOpen and Properties is always hidden.
          setMenuItemVisible(ESSEXECUTE_MENUITEM, selectedNode.canOpen() && selectedNodes.length > 0);
          setMenuItemVisible(ESSREMOVE_MENUITEM, selectedNode.canMove() && selectedNodes.length > 0);

          setMenuItemVisible(ESSCONTENTPROPERTIES_MENUITEM, false);
          setMenuItemVisible(ESSREFRESH_MENUITEM, selectedNode.canRefresh() && selectedNodes.length > 0);
        }

      } else if(selectedNode instanceof ServerFolderNode) {

        super.arrangeItems();
        // The New menu and its link submenu both follow canDelete, which the shown server folders
        // tie to node validity.
        setMenuItemVisible(NEW_MENU, selectedNode.canDelete() && selectedNodes.length > 0);
        setMenuItemVisible(NEW_LINK_MENU, selectedNode.canDelete() && selectedNodes.length > 0);

        // The link, HFM and Planning folders hide the URL, file and note entries, while the
        // Essbase LRO folder shows them only when canDelete is true. Other folder types keep
        // whatever state these entries had before.
        if(selectedNode instanceof ServerLinksNode) {
          setMenuItemVisible(ESSURL_MENUITEM, false);
          setMenuItemVisible(ESSFILE_MENUITEM, false);
          setMenuItemVisible(ESSNOTE_MENUITEM, false);
        }

        if(selectedNode instanceof EssbaseLroNode) {
          setMenuItemVisible(ESSURL_MENUITEM, selectedNode.canDelete() && selectedNodes.length > 0);
          setMenuItemVisible(ESSFILE_MENUITEM, selectedNode.canDelete() && selectedNodes.length > 0);
          setMenuItemVisible(ESSNOTE_MENUITEM, selectedNode.canDelete() && selectedNodes.length > 0);
        }

        if(selectedNode instanceof HfmContentNode) {
          setMenuItemVisible(ESSURL_MENUITEM, false);
          setMenuItemVisible(ESSFILE_MENUITEM, false);
          setMenuItemVisible(ESSNOTE_MENUITEM, false);
        }

        if(selectedNode instanceof PlanningContentNode) {
          setMenuItemVisible(ESSURL_MENUITEM, false);
          setMenuItemVisible(ESSFILE_MENUITEM, false);
          setMenuItemVisible(ESSNOTE_MENUITEM, false);
        }

        setMenuItemVisible(ESSEDIT_MENUITEM, selectedNode.isMultiline() && selectedNodes.length > 0);
        setMenuItemVisible(ESSEXECUTE_MENUITEM, selectedNode.canOpen() && selectedNodes.length > 0);
        setMenuItemVisible(ESSREMOVE_MENUITEM, selectedNode.canMove() && selectedNodes.length > 0);

        setMenuItemVisible(ESSCONTENTPROPERTIES_MENUITEM, false);
        // Refresh shows for any server folder, without consulting canRefresh.
        setMenuItemVisible(ESSREFRESH_MENUITEM, selectedNodes.length > 0);

      } else {
        continue;
      }
      break;
    }

    // Shows the menu as rebuilt; when no node matched, removeAll has left it empty.
    super.show(invoker, x, y);
  }

  /**
   * Do the action performed when a popup menu item is selected. Performs
   * appropriate action according to the desired menu event
   *
   * @param e The event object
   */
  public void actionPerformed(ActionEvent e) {

    // Gives -1 for items not in the base map, which matches no case, so nothing happens.
    int menuId = indexOfMenuItem((JMenuItem)e.getSource());

    switch (menuId) {
      case ESSURL_MENUITEM:
        // The URL, file and note entries all open content the same way; menuId tells the tree
        // which one was chosen. The cast requires the selection to be a ServerFolderNode, and show
        // displays these entries only for server folders.
        mContentTree.openContent( (ServerFolderNode)mContentTree.getSelectedNode(), menuId);
        break;

      case ESSFILE_MENUITEM:
        mContentTree.openContent( (ServerFolderNode)mContentTree.getSelectedNode(), menuId);
        break;

      case ESSNOTE_MENUITEM:
        mContentTree.openContent( (ServerFolderNode)mContentTree.getSelectedNode(), menuId);
        break;

      case 7:
        mContentTree.openContent( (ServerFolderNode)mContentTree.getSelectedNode(), menuId);
        break;

      // The labels differ from the tree calls: Execute calls refreshNode, Edit clearNode, Remove
      // deleteNode, Properties resetNode and Refresh reloadNode.
      case ESSEXECUTE_MENUITEM:
        mContentTree.refreshNode(mContentTree.getSelectedNode());
        break;

      case ESSEDIT_MENUITEM:
        mContentTree.clearNode(mContentTree.getSelectedNode());
        break;

      case ESSREMOVE_MENUITEM:
        mContentTree.deleteNode(mContentTree.getSelectedNode());
        break;

      case ESSCONTENTPROPERTIES_MENUITEM:
        mContentTree.resetNode(mContentTree.getSelectedNode());
        break;

      case ESSREFRESH_MENUITEM:
        mContentTree.reloadNode(mContentTree.getSelectedNode());
        break;
      }
  }
}
