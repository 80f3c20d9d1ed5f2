package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.gui.util.LocalizedResources;

/**
 * Button action that removes the viewer selection.
 */
public class RemoveAction extends AbstractAction {
  private final LinkedContentPanel owner;

  public RemoveAction(LinkedContentPanel owner) {
    // The null name leaves the button with an icon only.
    super(null, LocalizedResources.instance.getIcon("RIGHT_ARROW"));
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.removeSelected();
  }
}
