/*
 * Tree listener that loads link nodes on demand just before they open. Collapse has no effect. On
 * expand, only a LinkContent node matters. If its link is connected and the node is not yet
 * loaded, the viewer refreshes it so its children appear. If the link is disconnected, the dialog
 * state is recomputed instead. Neither branch throws ExpandVetoException itself, so this listener
 * lets the expansion go ahead.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;

public class AnnotationDialog$2
  implements TreeWillExpandListener
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$2(AnnotationDialog dialog)
  {
    owner = dialog;
  }
  
  public void treeWillCollapse(TreeExpansionEvent e)
    throws ExpandVetoException
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    if (node == null) {
      return;
    }
  }
  
  public void treeWillExpand(TreeExpansionEvent e)
    throws ExpandVetoException
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    if (node == null) {
      return;
    }
    if ((node instanceof ContentNode))
    {
      ContentNode b1 = (ContentNode)node;
      if ((b1 instanceof ContentItem))
      {
        ContentItem h1 = (ContentItem)b1;
        if ((h1 instanceof LinkContent))
        {
          ContentNode h2 = (LinkContent)h1;
          if (((LinkInfo)h2.getLinkInfo()).isConnected())
          {
            // Nodes that are already loaded are skipped, so expanding them again does not trigger
            // another refresh.
            if (!h2.isLoaded()) {
              owner.viewer.refreshNode(b1);
            }
          }
          else {
            AnnotationDialog.refreshState(owner);
          }
        }
      }
    }
  }
}
