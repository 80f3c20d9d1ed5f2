/*
 * Popup menu action labelled from the ANDTExt key that calls RestrictionPanel.connectAnd to mark
 * the selected rule with an AND connector.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class AndAction extends AbstractAction {
	
	private final RestrictionPanel panel;
	
	public AndAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("ANDTExt"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.connectAnd();
	}
}
