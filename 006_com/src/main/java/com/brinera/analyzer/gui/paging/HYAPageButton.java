/*
 * Borderless, unfilled toggle button without rollover that shows the PB_MULTIPAGE icon while
 * selected, as HYAPageBar does in multi style, and PB_SINGLEPAGE otherwise.
 */
package com.brinera.analyzer.gui.paging;

import com.brinera.analyzer.gui.util.AnalyzerResource;

import java.awt.Insets;

import javax.swing.JToggleButton;

public class HYAPageButton extends JToggleButton {
	
	public HYAPageButton() {
		
		setIcon(AnalyzerResource.res.getIcon(
			"PB_SINGLEPAGE"));
		setSelectedIcon(AnalyzerResource.res.getIcon(
			"PB_MULTIPAGE"));
		
		setMargin(new Insets(0,5,0,5));		
		setName("name_PageButton");
		setRolloverEnabled(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
	}
}
