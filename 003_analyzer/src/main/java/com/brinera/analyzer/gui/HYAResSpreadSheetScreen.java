/*
 * English tooltips, dialog titles and messages for the spreadsheet screen's edit-data mode. They
 * cover the apply, calculate and refresh buttons, the conditions that block editing, calc script
 * selection and the outcome reports. The ResourceBundle machinery reads the pairs from getContents
 * on the first lookup and serves them by key.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResSpreadSheetScreen extends ListResourceBundle {

    /**
     * Calculation_ScriptMsg and Calculation_ScriptErrorMsg each hold a {0} placeholder meant for
     * MessageFormat, and with a plain getString the braces appear literally.
     * ExecutingCalcScriptErrorMsg ends with a colon and a space, so detail text can follow it
     * directly.
     */
    static final Object[][] contents = new String[][] {
        { "Close_and_DisableTooltiptext", "Close and Disable Edit Data Mode" },
        { "editDataApplyBtnText", "Send/Commit changes to database server" },
        { "editDataCalcBtnText", "Calculate database" },
        { "editDataReloadBtnText", "Refresh Data" },
        { "EditDataErrorMsg", "Cannot edit data on a database that contains attribute dimensions." },
        { "EditDataErrorMsg2", "Cannot edit data when a dimension in filters contains multiple member selections." },
        { "EditDataErrorMsg3", "Cannot edit data when a Dynamic Calc or Label Only dimension is in play." },
        { "ErrorDialog_Title", "Error" },
        { "ChangesAppliedMsg", "Changes have been applied." },
        { "Apply_ChangesDialog_Title", "Apply Changes" },
        { "DataWritingErrorMsg", "Error occurred while writing data to olap database." },
        { "NoDataValuesInfoMsg", "Cannot apply changes because no data values have been changed." },
        { "CalcScriptErrorMsg", "Error occurred while retrieving calc script names."},
        { "Calculation_ScriptDialog_Title", "Calculation Script" },
        { "Select_CalculationDialog_title", "Select Calculation Script" },
        { "Calculation_ScriptMsg", "Calculation Script {0} has been processed." },
        { "Calculation_ScriptErrorMsg", "Calculation Script {0} could not be processed." },
        { "ExecutingCalcScriptErrorMsg", "Error occurred while executing calc script: " },
        { "ChangesLostMsg", "All changes to data values will be lost when data is refreshed.  Refresh data?" },
        { "Refresh_DataDialog_Title", "Refresh Data" } };

    public Object[][] getContents() {
        return contents;
    }
}
