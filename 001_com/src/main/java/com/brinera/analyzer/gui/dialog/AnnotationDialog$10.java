/*
 * Action whose name, given at construction, is both its display text (the Action "Name" property)
 * and the key it passes to executeAction for the viewer's currently selected node.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$10
  extends AbstractAction
{
  String mActionName = null;
  private final AnnotationDialog owner;
  
  public AnnotationDialog$10(AnnotationDialog dialog, String actionName)
  {
    super("", null);
    owner = dialog;
    putValue("Name", actionName);
    mActionName = actionName;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    owner.viewer.executeAction(owner.viewer.getSelectedNode(), mActionName);
  }
}
