package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.gui.util.LocalizedResources;

/**
 * Button action that adds the tree selection to the viewer.
 */
public class AddAction extends AbstractAction {
  private final LinkedContentPanel owner;

  public AddAction(LinkedContentPanel owner) {
    // The null name leaves the button with an icon only.
    super(null, LocalizedResources.instance.getIcon("LEFT_ARROW"));
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.addSelected();
  }
}
