package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

/**
 * Menu item that adds the form contents as a new rule if valid.
 */
class AddAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public AddAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("AddText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.addRestriction();
	}
}
