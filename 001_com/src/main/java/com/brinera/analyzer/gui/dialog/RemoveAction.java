package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

/**
 * Menu item that removes the selected rule; it does nothing when no row is selected.
 */
class RemoveAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public RemoveAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("RemoveText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.removeRestriction();
	}
}
