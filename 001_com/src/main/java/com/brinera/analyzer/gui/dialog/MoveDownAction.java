/*
 * Popup menu action labelled from the Move_DownText key that calls moveRestrictionDown to swap the
 * selected rule with the one after it.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brinera.analyzer.resource.ResourceBundleLoader;

class MoveDownAction extends AbstractAction
{
	private final RestrictionPanel panel;
	public MoveDownAction(RestrictionPanel panel)
	{
		super(ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmRestrictDlgBundle).getString("Move_DownText"));
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.moveRestrictionDown();
	}
}
