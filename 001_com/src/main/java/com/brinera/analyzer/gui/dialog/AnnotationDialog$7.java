/*
 * Swing action that adds a UrlLroContent, made from a new HYAOLAPLRO plus the dialog's mDataSource
 * and mCell, under the viewer's root node, then redraws the root and refreshes the dialog's state.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.contents.model.RelatedContentNode;
import com.brinera.analyzer.gui.contents.model.content.UrlLroContent;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.HYAOLAPLRO;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$7
  extends AbstractAction
{
  /**
   * Dialog whose fields the action reads on each click.
   */
  private final AnnotationDialog owner;
  
  public AnnotationDialog$7(AnnotationDialog dialog)
  {
    // Reads the icon from LocalizedResources.instance under ANN_URL, and the tooltip from the
    // dialog's own resources.
    super(null, LocalizedResources.instance.getIcon("ANN_URL"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("AddURL"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    RelatedContentNode a1 = owner.viewer.getRootNode();
    // Repeated clicks each append a separate node under the root.
    a1.addContentNode(new UrlLroContent(new HYAOLAPLRO(), owner.mDataSource, owner.mCell));
    owner.viewer.refreshNode(a1);
    AnnotationDialog.refreshState(owner);
  }
}
