/*
 * Handles clicks on the restriction list. A meta-down click builds the advanced popup on first
 * use, refreshes its item states and shows it at the click point. Any other click loads the
 * selected rule into the form.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListMouseHandler extends MouseAdapter{

	private final RestrictionPanel panel;
	
	ListMouseHandler(RestrictionPanel panel){
		this.panel = panel;
	}
	public void mouseClicked(MouseEvent e)	{
		if(e.isMetaDown())	{
			if(panel.mAdvancedMenu == null)
				panel.mAdvancedMenu = panel.createAdvancedMenu();
			panel.updateMenuStates();
			panel.mAdvancedMenu.show((Component)e.getSource(), e.getX(), e.getY());
		}
		else{
			panel.loadSelectedRestriction();
			panel.updateButtonStates();
		}
	}
}
