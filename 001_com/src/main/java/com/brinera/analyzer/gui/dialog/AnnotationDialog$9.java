/*
 * Swing action that starts editing the viewer's selected node when one is selected and it is
 * editable and has an editor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$9
  extends AbstractAction
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$9(AnnotationDialog dialog)
  {
    super(null, LocalizedResources.instance.getIcon("ANN_EDIT"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("Edit"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Checked for null below, so the action may run with no selection.
    ContentNode b1 = owner.viewer.getSelectedNode();
    if ((b1 != null) && (b1.isEditable()))
    {
      // Editable nodes without an editor return here, leaving mModified untouched.
      if (!b1.hasEditor()) {
        return;
      }
      // The dialog is marked modified before the node is edited.
      owner.mModified = true;
      owner.viewer.editNode(b1);
    }
  }
}
