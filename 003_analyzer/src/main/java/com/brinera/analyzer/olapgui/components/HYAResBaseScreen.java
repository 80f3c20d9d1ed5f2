/*
 * Supplies the English text for screen labels, print header and footer prefixes, drill and export
 * menu items, and error dialog messages as key and value pairs. The static table is the only data;
 * getContents hands it to ListResourceBundle, which does the key lookup for getString calls. Keys
 * are matched exactly and case-sensitively, so a key such as "Path to Excel" must be looked up
 * with its spaces intact. A lookup for a key missing from the table throws
 * MissingResourceException.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * Under the usual ResourceBundle naming rules, a subclass named with a locale suffix, such as an
 * underscore and a language code, would replace these entries for that locale and fall back to
 * this class for any key it lacks.
 */
public class HYAResBaseScreen extends ListResourceBundle
{
    /**
     * contents
     */
    static final Object[][] contents = new String[][]
        {
            {"PageHeader", "Page: "},
            {"Date_Header", "Date: "},
            {"Description_Header", "Description: "},
            {"Report_Header", "Report: "},
            {"Page_Footer", "Page: "},
            {"Date_Footer", "Date: "},
            {"Description_Footer", "Description: "},
            {"Report_Footer", "Report: "},
            {"LoadErrorMsg", "Error occurred while loading data."},
            {"SearchMsg", "Search Not Implemented Yet."},
            {"Printing_errorMsg", "Printing error: "},
            {"Printing_reportsMSg", "Printing reports."},
            {"PrintDialog_Title", "Print"},
            {"DrillErrorMsg",
                    "Could not drill down.  The selected member is at the bottom level."},
            {"DrillDTSErrorMsg", "Drilling is not allowed for dynamic time series members."},
			{"DrillOnCalcErrorMsg", "Drilling is not allowed for calculated members."},
            {"Drill_MessageDialog_Title", "Drill Message"},
            {"DrillErrorMsg2", "Error occurred during drill operation."},
            {"InvalidConnectionErrorMsg",
                    "The dimensions in the connection you have chosen\n do not match the dimensions defined in the report.\n The connection could not be mapped to the report."},
            {"Invalid_ConnectionDialogTitle", "Invalid Dimensions"},
            {"Set_PageText", "Set Page"},
            {"Dimension_Browser", "Dimension Browser"},
            {"Drilldown", "Drilldown"},
            {"Swap_Dimensions", "Swap Dimensions"},
            {"Move_Dimension", "Move Dimension"},
            {"Cancel", "Cancel"},
            {"Traffic_Lights", "Traffic Lighting"},
            {"Sorting", "Sorting"},
            {"Drill_to_Next_Level", "Drill to Next Level"},
            {"Drill_to_Descendants", "Drill to Descendants"},
            {"Drill_to_Dim_Bottom", "Drill to Dim Bottom"},
            {"Drill_to_Siblings", "Drill to Siblings"},
            {"Drill_to_Same_Level", "Drill to Same Level"},
            {"ReloadingErrorMsg", "Error occurred while reloading data."},
            {"Drill_to_Same", "Drill to Same Generation"},
            {"ErrorTitle", "Error occurred while reloading data."},
            {"To_File_MenuItem", "To File.."},
            {"To_Clipboard", "To Clipboard"},
            {"To_Excel_MenuItem", "To Excel"},
            {"Path to Excel", "Path to Excel"},
            {"Programs", "Programs"},
            {"ErrorMsg_File", "Could not export to file."},
            {"ErrorMsg_Clipboard", "Could not export to clipboard."},
            {"LROs_not_available",
             "Linked reporting objects are not available on calculated members or when attributes are in play."},
            {"Error_Drill_Link_Calculation",
             "Can not drill link to data from a calculated cell."},
            {"search_failed_desc", "No members found on search."},
            {"search_failed_title", "Search Failed"},
            {"Export_Data_Menu", "Export Data"}
        };

    /**
     * getContents
     *
     * @return Object[][]
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy. ListResourceBundle reads the array
        // into its own map on first lookup, so later changes to the array do not change lookups.
        // The array is created as String[][], so storing a non-String value in it throws
        // ArrayStoreException.
        return contents;
    }
}
