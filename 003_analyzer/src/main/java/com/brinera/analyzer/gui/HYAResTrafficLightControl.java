/*
 * Supplies the base English text for the traffic light control's setpoint menu items and its
 * deletion-confirmation dialog. ResourceBundle.getBundle falls back to this class when no locale
 * suffix matches, and uses it as the parent of the localized variants.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the traffic light control.
 */
public class HYAResTrafficLightControl extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"Add_SetpointMenuItem", "Add Setpoint"},
		{"Set_Color_Item", "Set Color..."},
		{"Delete_Set_Point_Item", "Delete Set Point..."},
		{"Choose_Setpoint_Color_Dialog_Title", "Select Setpoint Color"},
		{"Confirm_DeletionMsg", "Are you sure you want to delete this setpoint?"},
		{"Confirm_DeletionDialog_Title", "Confirm Deletion"}
	};
	
	public Object[][] getContents() {
		return contents;
	} 
}
