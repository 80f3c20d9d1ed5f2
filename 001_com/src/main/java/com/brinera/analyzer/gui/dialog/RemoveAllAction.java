/*
 * Popup menu action labelled from the Remove_AllText key that clears every rule through
 * removeAllRestrictions and refreshes the list.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class RemoveAllAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public RemoveAllAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("Remove_AllText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.removeAllRestrictions();
	}
}
