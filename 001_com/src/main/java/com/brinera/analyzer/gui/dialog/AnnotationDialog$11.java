/*
 * Execute action that calls execute on the viewer's selected node, but only when a node is
 * selected and that node reports itself modifiable; otherwise the click does nothing.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.ContentNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$11
  extends AbstractAction
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$11(AnnotationDialog dialog)
  {
    super(dialog.res.getString("Execute"));
    owner = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    ContentNode b1 = owner.viewer.getSelectedNode();
    if ((b1 != null) && (b1.isModifiable())) {
      b1.execute();
    }
  }
}
