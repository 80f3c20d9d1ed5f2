/*
 * Swing action that removes the viewer's selected node, doing nothing when no node is selected or
 * the node reports it is not removable.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$4
  extends AbstractAction
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$4(AnnotationDialog dialog)
  {
    // A null name leaves the action with only an icon and the tooltip set below.
    super(null, LocalizedResources.instance.getIcon("ANN_REMOVE"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("Remove"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    ContentNode b1 = owner.viewer.getSelectedNode();
    if ((b1 != null) && (b1.isRemovable()))
    {
      owner.viewer.removeNode(b1);
      AnnotationDialog.refreshState(owner);
    }
  }
}
