package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.resource.ResourceBundleLoader;

/**
 * Menu item that removes the selected rule; it does nothing when no row is selected.
 * Built for a LinkedContentPanel, it is the button action that removes the viewer selection.
 */
public class RemoveAction extends AbstractAction {

	private final RestrictionPanel panel;
	private final LinkedContentPanel owner;
	
	public RemoveAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("RemoveText"));
		this.panel = panel;
		this.owner = null;
	}

  public RemoveAction(LinkedContentPanel owner) {
    // The null name leaves the button with an icon only.
    super(null, LocalizedResources.instance.getIcon("RIGHT_ARROW"));
    this.panel = null;
    this.owner = owner;
  }

	public void actionPerformed(ActionEvent e) {
		if (owner != null)
			owner.removeSelected();
		else
			panel.removeRestriction();
	}
}
