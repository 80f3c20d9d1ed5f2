/*
 * English text for the traffic-lighting dialog: button labels, border titles, radio and checkbox
 * captions, and error and confirmation messages, each looked up by string key. Having no locale
 * suffix, it is the base bundle. ResourceBundle uses it as the parent of the _de, _fr and _ja
 * variants and returns its value whenever a variant lacks a key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources for HYAResTrafficLightingDlgPanel
 */
public class HYAResTrafficLightingDlgPanel extends ListResourceBundle
{
  /**
   * The array is created as String[][], so storing a non-String value in it would throw
   * ArrayStoreException even though the field type is Object[][].
   */
  static final Object[][] contents = new String[][]
  {

     { "confirmRemoveTLMsg", "Other axis has traffic lighting applied.  Do you want to remove it?" },
     { "Traffic_LightingErrorDialog_Title", "Traffic Lighting Error" },
     { "AddBtnText", "Add" },
     { "Remove_AllBtnText", "Remove All" },
     { "RemoveBtnText", "Remove" },
     { "Apply_TrafficBorderTitle", "Apply Traffic Lighting To" },
     { "ComparingBorderTitle", "Comparing It To" },
     { "Assign_LimitsBorderTitle", "Assign Limits" },
     { "AppliedBorderTitle", "Applied" },
     { "AdvancedCBText", "Advanced" },
     { "Fixed_DifferencesRBText","Fixed Differences" },
     { "_DifferencesRBText", "% Differences" },
     { "ShowAvailableBtnText", "Show Available" },
     { "UpdateBtnText", "Apply" },
     { "vsText", " vs " },
     { "Fixed_ValueListElement", "Fixed Value" },
     {"Create_Criteria", "Create Criteria"},
     {"Traffic_Light_Error", "Traffic Lighting Error"},
     {"NoApplySelected", "No 'Apply To' member selected"},
     {"NoCompareSelected", "No 'Compare To' member selected"},
     {"Validation_Error", "Validation Error: Traffic Lighting could not be applied"}

  };

  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of class
