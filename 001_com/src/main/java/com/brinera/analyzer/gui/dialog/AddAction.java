package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;

/**
 * Menu item that adds the form contents as a new rule if valid.
 * Built for a LinkedContentPanel, it is the button action that adds the tree selection to the viewer.
 */
public class AddAction extends AbstractAction {

	private final RestrictionPanel panel;
	private final LinkedContentPanel owner;
	
	public AddAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("AddText"));
		this.panel = panel;
		this.owner = null;
	}

  public AddAction(LinkedContentPanel owner) {
    // The null name leaves the button with an icon only.
    super(null, LocalizedResources.instance.getIcon("LEFT_ARROW"));
    this.panel = null;
    this.owner = owner;
  }

	public void actionPerformed(ActionEvent e) {
		if (owner != null)
			owner.addSelected();
		else
			panel.addRestriction();
	}
}
