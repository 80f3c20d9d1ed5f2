/*
 * Base bundle, with no locale suffix, holding English text for service selection dialogs,
 * display-type choices, service button properties and report navigation actions. It also holds the
 * error messages for service buttons that are not configured properly. Code obtains it through
 * ResourceBundle.getBundle with this class's name and reads each string by its key.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDServiceDispatcher extends ListResourceBundle
{
  /**
   * Keys are case-sensitive, so "Change_to_SpreadSheetCboItem" and "Change_to_SpreadsheetCboItem"
   * are two distinct entries, returning "Change to SpreadSheet" and "Change to Spreadsheet"
   * respectively. Each must be requested with its exact spelling.
   */
  static final Object[][] contents = new String[][]
  {
    { "Service_SelectionDialog_Title", "Select Service"},
    { "TransparencyCheckBoxText", "Transparent"},
    { "Change_Display_TypeRadioButtonText", "Change Display Type"},
    { "OKButtonText", "OK"},
    { "CancelButtonText", "Cancel"},
    { "Change_to_SpreadSheetCboItem", "Change to SpreadSheet"},
    { "Change_to_ChartCboItem", "Change to Chart"},
    { "Change_to_BarCboItem", "Change to Bar"},
    { "Change_to_DefaultCboItem", "Change to Default"},
    { "Change_to_HorizontalCboItem", "Change to Horizontal Bar"},
    { "Change_to_AreaCboItem", "Change to Area"},
    { "Change_to_LastCboItem", "Change to Last"},
    { "Change_to_LineCboItem", "Change to Line"},
    { "Change_to_MarksCboItem", "Change to Marks"},
    { "Change_to_ParetoCboItem", "Change to Pareto"},
    { "Change_to_PieCboItem", "Change to Pie"},
    { "Change_to_PinboardCboItem", "Change to Pinboard"},
    { "Choose_Service_TypeBorderTitle", "Select Service Type"},
    { "LogoutText", "Logout"},
    { "nextTabText", "Next Tab"},
    { "PrevTabText", "Previous Tab"},
    { "UserSettingsText", "User Preferences"},
    { "openText", "Report Manager"},
    { "RefreshText", "Reload Report"},
    { "PrintText", "Print"},
    { "Jump_to_ViewText", "Open Report"},
    { "Bad_Edit", "Edit Data cannot be applied to this display type."},
    { "Error", "Error"},
    { "Open_Report_GroupText", "Open Report Group"},
    { "Change_to_SpreadsheetCboItem", "Change to Spreadsheet"},
    { "Change_to_DefaultChartCboItem", "Change to Default Chart"},
    { "Service_ButtonBorderTitle", "Service Button Properties"},
    { "CaptionLabel", "Caption"},
    { "Font_ButtonText", "Font..."},
    { "Font_AttributesDialog_Title", "Font Attributes"},
    { "ErrorDimBrowser", "Dim Browser Service Button is not properly configured."},
    { "ErrorReportGroup", "Open Report Group Service Button is not properly configured."},
    { "ErrorReport", "Open Report Service Button is not properly configured."},
    { "imageSelectionButtonText", "Select Image..."},
  };

  /**
   * Returns the array itself. A requested key not listed here makes getString throw
   * MissingResourceException unless a parent bundle supplies it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
