/*
 * Popup menu action labelled from the ORText key that calls RestrictionPanel.connectOr to mark the
 * selected rule with an OR connector.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class OrAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public OrAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("ORText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.connectOr();
	}
}
