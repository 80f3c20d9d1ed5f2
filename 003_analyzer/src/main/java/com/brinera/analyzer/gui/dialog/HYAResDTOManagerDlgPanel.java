/*
 * English button labels, border titles and error texts for a traffic lighting dialog, looked up by
 * key through ResourceBundle. The _de and _fr bundles use these same keys, so the dialog text
 * follows the locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * This resource bundle contains the button and other label names  
 * for the traffic lighting manager dialog.
 * 
 */
public class HYAResDTOManagerDlgPanel extends ListResourceBundle
{
  	
  /**
   * Returns the shared static array. ListResourceBundle turns it into a key map on first use and
   * throws NullPointerException for a null key or value.
   */
  public Object [][] getContents()
  {
    return contents;
  }
	
  /**
   * Traffic_LightingErrorDialog_Title and Traffic_Light_Error hold the same text under separate
   * keys. vsText is padded with spaces so it can sit between two names.
   */
  static final Object[][] contents = new String[][] {
	
		{"Add", "Add"},
		{"Edit", "Edit"},
		{"Remove", "Remove"},
		{"Remove_All","Remove All"},
		{"Not_Unique", "Calculation name not unique"},
		{"General_Error", "Undefined Calculation Error"},
		{"confirmRemoveTLMsg", "Other axis has traffic lighting applied.  Do you want to remove it?"}, 
		{"Traffic_LightingErrorDialog_Title", "Traffic Lighting Error"},
		{"Apply_TrafficBorderTitle", "Apply Traffic Lighting To"},
		{"ComparingBorderTitle" , "Comparing It To"},
		{"Assign_LimitsBorderTitle", "Assign Limits"},
		{"AppliedBorderTitle" , "Applied"},
		{"AdvancedCBText" , "Advanced"},
	    {"Fixed_DifferencesRBText", "Fixed Differences"},
		{"_DifferencesRBText" , "% Differences"},
		{"ShowAvailableBtnText" , "Show Available"},
		{"UpdateBtnText" , "Update"},
		{"vsText" , " vs "},
		{"Fixed_ValueListElement" , "Fixed Value"},
		{"Create_Criteria" , "Create Criteria"},
		{"Traffic_Light_Error","Traffic Lighting Error"},
		{"Validation_Error","Validation Error: Traffic Lighting could not be applied"},
  };
}
