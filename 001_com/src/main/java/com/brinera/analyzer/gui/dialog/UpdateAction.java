/*
 * Popup menu action labelled from the UpdateText key that calls updateRestriction, which
 * overwrites the selected rule with the form contents when the form is valid.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class UpdateAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public UpdateAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("UpdateText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.updateRestriction();
	}
}
