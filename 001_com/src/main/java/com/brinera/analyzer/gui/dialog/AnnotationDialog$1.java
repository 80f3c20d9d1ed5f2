/*
 * Swing action that adds an ApplicationLroContent, wrapping a new HYAOLAPLRO with the dialog's
 * mDataSource and mCell, as a child of the viewer's root node.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.RelatedContentNode;
import com.brinera.analyzer.gui.contents.model.content.ApplicationLroContent;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$1
  extends AbstractAction
{
  /**
   * Dialog this action reads its viewer, data source and cell from on each click.
   */
  private final AnnotationDialog owner;
  
  public AnnotationDialog$1(AnnotationDialog dialog)
  {
    // Reads the icon from LocalizedResources.instance under ANN_FILE, and the tooltip from the
    // dialog's own resources.
    super(null, LocalizedResources.instance.getIcon("ANN_FILE"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("AddFile"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    RelatedContentNode a1 = owner.viewer.getRootNode();
    a1.addContentNode(new ApplicationLroContent(new HYAOLAPLRO(), owner.mDataSource, owner.mCell));
    // Redraw the root so the new child shows, then let the dialog update its state.
    owner.viewer.refreshNode(a1);
    AnnotationDialog.refreshState(owner);
  }
}
