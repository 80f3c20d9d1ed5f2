/*
 * Supplies the default English strings for the report manager dialogs: menu labels, confirmation
 * prompts and dialog titles, table column headers, and error messages. As a ListResourceBundle it
 * hands a key/value table to the java.util.ResourceBundle machinery, which looks texts up by key.
 * The locale-suffixed classes beside it share its base name and keys, and ResourceBundle falls
 * back to this base class for any key a locale-specific bundle does not define.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import java.util.ListResourceBundle;

public class HYAResUIReportManager extends ListResourceBundle {
    /**
     * Each row is a {key, text} pair, and every key here must also be used in the locale bundles
     * for per-locale lookups to resolve. Texts holding {0} or {1} are MessageFormat patterns:
     * Confirm_Report_OverWrite formatted with "Q1" and "Sales" becomes "Report Q1 already exists
     * in group Sales. OverWrite?". The runtime array is a String[][], so storing a non-String
     * value in it would throw ArrayStoreException even though the field is typed Object[][].
     */
    static final Object[][] contents = new String[][] {
        {"OpenText","Open..."},
        {"OpenMsg","Open all of the reports in the selected report group?"},
        {"Open_Report_GroupDialog_Title","Open Report Group"},
        
        {"DeleteText","Delete"},
        {"DeleteReportGroupMsg","The selected report group will be permanently deleted.  Delete selected report group?"},
        {"Delete_Report_GroupDialog_Title","Delete Report Group"},
        
        {"PropertiesText","Properties..."},
        {"RenameText","Rename..."},
        {"Enter_New_Name","Enter new report name: "},
        {"Rename_Report_Name_Exists_Error","Can not rename report. A report named {0} already exists in this group."},
        {"Rename_Cancelled","Rename Cancelled"},
        
        {"DeleteReportsText","Delete"},
        {"ImportText","Import"},
        {"ExportText","Export"},
        {"DeleteReportsMsg","The selected reports will be permanently deleted.  Delete selected reports?"},
        {"Delete_ReportsDialog_Title","Delete Reports"},
        
        {"DeleteReportMsg","The selected report will be permanently deleted.  Delete selected report?"},
        {"Delete_ReportDialog_Title","Delete Report"},
        
        
        {"NameHdrText","Name"},
        {"DescriptionHdrText","Description"},
        {"DateCreatedHdrText","Created"},
        {"DateModifiedHdrText","Last Modified"},
        
        {"Confirm_Report_OverWrite","Report {0} already exists in group {1}. OverWrite?"},
        {"Report_Name","Report Name:"},
        
        {"Report_Group","Report Group:"},
        {"Report_Name_Msg","A report name must be specified."},
        {"Report_Group_Msg","A group name must be specified."},
        {"Report_Exists","Report Exists"},
        {"Error_Saving_Report_Props","Error occurred while saving report properties."},
        {"NoWritePermission", "Can't save report to target report group due to insufficient privileges."},
        {"Report_GroupsNodeText","Report Groups"},
        {"UpdateReportsErrorMsg", "Error occurred while updating reports."},
        {"ReportsDeleteErrorMsg", "Error occurred while deleting reports."},
        {"UpdateReportGroupErrorMsg", "Error occurred while updating report group."},
        {"ReportGroupDeleteErrorMsg", "Error occurred while deleting report group."},
        {"ReportListRetrievalErrorMsg", "Error occurred while retrieving list of reports."},
        {"ReportGroupListRetrievalErrorMsg", "Error occurred while retrieving list of report groups."},
        {"SpecifyReportErrorMsg", "A report has not been specified."}
    }; 
    
    /**
     * ListResourceBundle calls this when the bundle is first queried and builds its own key lookup
     * from the rows. The static array itself is returned rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
