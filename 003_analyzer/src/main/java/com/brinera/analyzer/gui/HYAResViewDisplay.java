/*
 * Supplies the base English text for the report display properties dialog, its buttons and the
 * data-source link menu items. getBundle uses it when no locale suffix matches, and as the parent
 * of the _de, _fr and _ja variants.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the report display properties.
 */
public class HYAResViewDisplay extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"View_DisplayDialog_Title", "Report Display Properties"},
		{"OKBtnText", "OK"},
		{"CancelBtnText", "Cancel"},
		{"Custom_Settings_Menu", "Custom Settings"},
		{"LinkMenuItem", "Add/Show Data Source Link"},
		{"UnlinkMenuItem", "Remove Data Source Link"}
	};
	
	public Object[][] getContents() {
		return contents;
	} 

}
