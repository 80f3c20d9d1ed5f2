/*
 * Swing action that adds a FolderLroContent, built from a new HYAOLAPLRO and the dialog's
 * mDataSource and mCell, under the viewer's root node and redraws that root.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.RelatedContentNode;
import com.brinera.analyzer.gui.contents.model.content.FolderLroContent;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$5
  extends AbstractAction
{
  /**
   * Dialog supplying the viewer, data source and cell; fixed at construction.
   */
  private final AnnotationDialog owner;
  
  public AnnotationDialog$5(AnnotationDialog dialog)
  {
    // Reads the icon from LocalizedResources.instance under ANN_NOTE, and the tooltip from the
    // dialog's own resources.
    super(null, LocalizedResources.instance.getIcon("ANN_NOTE"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("AddNote"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    RelatedContentNode a1 = owner.viewer.getRootNode();
    // Each click appends another node; nothing checks for an existing one.
    a1.addContentNode(new FolderLroContent(new HYAOLAPLRO(), owner.mDataSource, owner.mCell));
    owner.viewer.refreshNode(a1);
  }
}
