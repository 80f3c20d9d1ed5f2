/*
 * Opens a Swing colour chooser seeded with a target component's background colour, which is stored
 * under the "LABEL" action key. If the user picks a colour, it is applied to that component and
 * the owning style panel is marked dirty.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

public class ColorChooserAction
    extends AbstractAction {
  private final SpreadSheetStylePanel owner;

  public ColorChooserAction(SpreadSheetStylePanel panel, String actionText, JComponent label) {
    super(actionText);
    
    owner = panel;
    putValue("LABEL", label);
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed( ActionEvent e) {
     JComponent label = (JComponent) getValue("LABEL");
     Color bgColor = label.getBackground();
     // showDialog returns null when the user cancels, which leaves the component and the dirty
     // flag untouched.
     Color newColor = JColorChooser.showDialog(owner , SpreadSheetStylePanel.getResources(owner).getString("Select_ColorDialog_Title"), bgColor);
     if (newColor != null) {
       label.setBackground(newColor);
       label.revalidate();
       owner.setDirty(true);
     }
  }

}
