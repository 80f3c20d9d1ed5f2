/*
 * Mouse handler for the annotation tree that tells three gestures apart and ignores presses while
 * a node is being edited. A right-button (meta) press on an already-selected row refreshes the
 * state and opens the context popup. A double click selects the node under the pointer and either
 * edits it or, for a disconnected link, opens the popup. Any other press selects the node under
 * the pointer.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

public class AnnotationDialog$3
  extends MouseAdapter
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$3(AnnotationDialog dialog)
  {
    owner = dialog;
  }
  
  public void mousePressed(MouseEvent e)
  {
    if (owner.viewer.isEditing()) {
      return;
    }
    if (e.isMetaDown())
    {
      int n = owner.viewer.getRowForLocation(e.getPoint().x, e.getPoint().y);
      // getRowForLocation returns -1 when the press misses every row. The popup opens only over a
      // row that is already selected, and this branch never changes the selection.
      if ((n >= 0) && (owner.viewer.isRowSelected(n)))
      {
        AnnotationDialog.refreshState(owner);
        owner.viewer.showPopupMenu(owner.viewer, e.getX(), e.getY(), false);
      }
    }
    else if (e.getClickCount() == 2)
    {
      TreePath tp = owner.viewer.getPathForLocation(e.getPoint().x, e.getPoint().y);
      if (tp != null)
      {
        Object lst = tp.getLastPathComponent();
        if ((lst instanceof ContentNode))
        {
          ContentNode b1 = (ContentNode)lst;
          b1.selectPath(tp);
          if ((b1 instanceof LinkContent))
          {
            ContentNode h1 = (LinkContent)b1;
            LinkInfo linkInfo = (LinkInfo)h1.getLinkInfo();
            owner.viewer.setSelectedNode(h1);
            AnnotationDialog.refreshState(owner);
            if (!linkInfo.isConnected()) {
              owner.viewer.showPopupMenu(owner.viewer, e.getX(), e.getY(), true);
            }
          }
          else
          {
            if (b1.isModifiable()) {
              owner.viewer.editNode(b1);
            }
            AnnotationDialog.refreshState(owner);
          }
        }
      }
    }
    else
    {
      ContentNode b2 = null;
      if (owner.viewer.getSelectedNode() != null) {
        // The previous selection is cloned before setSelectedNode replaces it, so the equals check
        // below compares against the selection as it was before this press. For example, a first
        // single click on a disconnected link only selects it, while a second click on that same
        // link opens the popup.
        b2 = (ContentNode)owner.viewer.getSelectedNode().clone();
      }
      TreePath tp = owner.viewer.getPathForLocation(e.getPoint().x, e.getPoint().y);
      if (tp != null)
      {
        Object lst = tp.getLastPathComponent();
        if ((lst instanceof ContentNode))
        {
          ContentNode b3 = (ContentNode)lst;
          b3.selectPath(tp);
          if ((b3 instanceof LinkContent))
          {
            ContentNode h2 = (LinkContent)b3;
            LinkInfo linkInfo = (LinkInfo)h2.getLinkInfo();
            owner.viewer.setSelectedNode(h2);
            AnnotationDialog.refreshState(owner);
            if ((!linkInfo.isConnected()) && (b3.equals(b2))) {
              owner.viewer.showPopupMenu(owner.viewer, e.getX(), e.getY(), true);
            }
          }
          else
          {
            owner.viewer.setSelectedNode(b3);
            AnnotationDialog.refreshState(owner);
          }
        }
      }
    }
  }
}
