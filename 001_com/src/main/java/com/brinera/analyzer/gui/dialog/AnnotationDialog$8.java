/*
 * Swing action that hands all removal work to the dialog's removeAllAnnotations; it keeps no state
 * beyond its dialog.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.LocalizedResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationDialog$8
  extends AbstractAction
{
  private final AnnotationDialog owner;
  
  public AnnotationDialog$8(AnnotationDialog dialog)
  {
    // Icon only; a null name gives no text label.
    super(null, LocalizedResources.instance.getIcon("ANN_REMOVEALL"));
    owner = dialog;
    putValue("ShortDescription", dialog.res.getString("Remove_All"));
  }
  
  public void actionPerformed(ActionEvent event)
  {
    owner.removeAllAnnotations();
  }
}
