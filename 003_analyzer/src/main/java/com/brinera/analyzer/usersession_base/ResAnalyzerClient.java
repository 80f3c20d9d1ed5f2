package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means key lookup, key enumeration and fallback to a parent bundle
 * come from the library, so this class only has to supply the table. Looked up by this class name
 * as base name, it acts as the default bundle: a class with the same name plus a locale suffix
 * such as _fr is chosen first for that locale, and keys it lacks fall back to the values here.
 */
public class ResAnalyzerClient extends ListResourceBundle
{
    /**
     * Must stay public and take no arguments, because ResourceBundle.getBundle creates class-based
     * bundles by reflection through such a constructor; making it non-public or giving it required
     * parameters would make bundle loading fail.
     */
    public ResAnalyzerClient() {
    }
    /**
     * Each row is a key followed by its value, and both must be strings, since the array is really
     * a String[][] and storing any other object type in it throws ArrayStoreException. A key
     * removed here makes getString throw MissingResourceException for every caller still asking
     * for it, rather than return null. Values holding {0} or {1} are java.text.MessageFormat
     * patterns: formatting Confirm_Report_OverWrite with "Sales" and "Q1" yields "Report Sales
     * already exists in group Q1. OverWrite?". Leading spaces, such as those in the status labels,
     * and embedded \n breaks are part of the value.
     */
    static final Object[][] contents = new String[][]
                              {
                                {"HomeCboText", "Home"},
                                {"HomeToolTip", "Home"},
                                {"HelpCboText", "Help"},
                                {"HelpToolTip", "Help"},
                                {"UndoCboText", "Undo"},
                                {"RedoCboText", "Redo"},
                                {"AboutText", "About"},
                                {"AboutInLineText", "Display"},
                                {"DisplayCboText", "Display"},
                                {"DisplayToolTip", "Display"},
                                {"ToolsCboText", "Tools"},
                                {"ToolsToolTip", "Tools"},
                                {"PrintCboText", "Print"},
                                {"PrintToolTip", "Print Screen"},
                                {"ExportMenuText", "Export"},
                                {"ImportMenuText", "Import"},
                                {"FileMenuText", "File"},
                                {"EditMenuText", "Edit"},
                                {"DisplayMenuText", "Display"},
                                {"GoMenuText", "Go"},
                                {"ToolsMenuText", "Tools"},
                                {"HelpMenuText","Help"},
                                {"Untitled", "Untitled"},
                                {"Save", "Save"},                            
                           
                                {"PropertiesText", "Properties"},
                                {"SaveAs", "Save As"},     
                                {"ChangePasswordErrorMsg","Your login attempt was denied because you did not change Password At Next Login."},
                                {"Login_FailedErrorDialog_Title", "Login Failed"},
                                {"ProcessingLoadedErrorMsg","An error occured while processing the loaded report."},
                                {"LoadingErrorMsg", "An error occured while loading the report."},
                                {"ErrorDialog_Title", "Error"},
                                {"ProcessingImportedErrorMsg","An error occured while processing the imported report."},
                                {"ImportingErrorMsg","An error occured while importing the report."},
                                {"StoringErrorMsg","An error occured while storing the report in the repository."},
                                {"ProcessingImportedError_Title", "An error occured while processing the imported report."},
                                {"ExportingErrorMsg","An error occured while trying to export the report: "},
                                {"SaveReportMsg", "Report {0} has not been saved.  Save it now?" },
                                {"Save_ReportDialog_Title", "Save Report" },
                                {"Overwrite_Warning", "This file already exists.  Overwrite?"},
                                {"LoadingDataErrorMsg", "Error occurred while loading data."},
                                {"ReloadRepErrorMsg", "Report {0} is already open.  All changes to the currently open report will be lost. Reload report?"},
                                {"Reload_ReportDialog_Title", "Reload Report"},
                                {"Reload_ReportNotSaved", "This report cannot be reloaded because it has never been saved."},
                                {"DescriptionStatusLabel", "  Description: "},
                                {"No_ReportStatusLabel", "  No Report"},
                                {"Confirm_Report_OverWrite", "Report {0} already exists in group {1}. OverWrite?"},
                                {"Report_ReadOnly", "The report you are trying to overwrite is marked Read Only.\n Change the report name or select a different report group."},
                                {"Report_Exists", "Report Exists" },
                                {"NoConnectionMsg", "No Connections were mapped.  Do you wish to continue?" },
                                {"SetDisplayType", "Set Report Display Type"  },
                                {"No_Reports_Available", "No reports available."},
                                {"Load_Report_Group", "Load Report Group"},
                                {"NoFilePermission","Insufficient privileges, cannot access local filesystem."},
                                {"NoWritePermission", "Can't save report to target report group due to insufficient privileges."},
                                {"Error_Retrieving_Report_Groups", "Error occurred while retrieving report groups."},
                                {"Error_Importing_Report","Error occurred while importing reports."},
                                {"Error_Retrieving_Report_Group", "Error occurred while retrieving report group."},
                                {"Error_Retrieving_Database","Error occurred while retrieving database connection."},
                                {"Error_Update_User","Error occurred while saving user properties."},
                                {"Error_Get_User_Properties","Error occurred while retrieving user properties."},
                                {"Error_Initializing_Startup_Options","Error occurred while initializing startup options."},
                                {"Error_Design_Mode","Error occurred while switching to design mode."},
                                {"Error_General","General Error."},
                                {"Error_Retrieving_Server_Information","Error occurred while retrieving server information."},
                                {"Error_Saving_User_Props","Error occurred while saving user properties."},
                                {"Error_Loading_Report", "Error occurred while loading report."},
                                {"Error_Removing_Report", "Error occurred while closing report."},
                                {"Error_Printing_Report", "Error occurred while printing report."},
                                {"Error_Importing_Report", "Error occurred while importing report."},
                                {"Error_Importing_Report_Group", "Error occurred while importing report group."},
                                {"Error_Exporting_Report", "Error occurred while exporting report."},
                                {"Error_Saving_Report", "Error occurred while saving report."},
                                {"Error_Saving_Report_Props", "Error occurred while saving report properties."},
                                {"Error_Saving_Report_Group_Props", "Error occurred while saving report group properties."},
                                {"Error_Persisting_Report", "Error occurred while persisting report."},
                                {"Error_No_Reports_Exist", "No Reports Exist." },
                                {"Error_No_Report_Groups_Exist", "No Report Groups Exist." },
                                {"Copyright", "Northwind \u00aeAnalyzer\n Copyright \u00e3 1995 - 2001 Northwind Software Inc.  All rights reserved.\nWarning:  This computer program is protected by copyright law and International treaties.  Unauthorized reproduction or distribution of this program, or any portion of it may result in severe civil and criminal penalties and will be prosecuted to the maximum extent possible under the law.  Patents Pending for certain user interface and software technologies.  Third-party components used under license.\n\n"}
                            };
     
    /**
     * Called by ListResourceBundle rather than by client code, when it builds its key-to-value map
     * on the first lookup; the base class keeps that map afterwards, so edits to the array after
     * that point do not change values already being served.
     */
    public Object[][] getContents(){
            
        // Hands back the shared static table itself rather than a copy, so every instance of this
        // bundle reads the same rows; the base class only reads the pairs, and the order of rows
        // does not affect how a key is found.
        return contents;
        
   }
}
