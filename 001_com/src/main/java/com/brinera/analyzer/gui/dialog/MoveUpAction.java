/*
 * Popup menu action labelled from the Move_UpText key that calls moveRestrictionUp to swap the
 * selected rule with the one before it.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class MoveUpAction extends AbstractAction {

	private final RestrictionPanel panel;
	
	public MoveUpAction(RestrictionPanel panel) {
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("Move_UpText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.moveRestrictionUp();
	}
}
