package com.brinera.analyzer.usersession_base.client;

import java.util.ListResourceBundle;

/**
 * User session resources (HYACSUserSession: saving, opening, reloading and importing reports,
 * loading their data).
 */
public class HYAResCSUserSession extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * A key missing from a locale bundle is looked up in this base bundle, so this one must hold
	 * every key. Error_Reloading_Report takes the report's id as {0}, Error_Loading_Data the report
	 * and the connection names, DBConnectionErrorMsg and OLAPConnectErrorMsg the connection name,
	 * Confirm_Report_OverWrite the report and the report group names.
	 */
	static final Object[][] contents = new String[][] {
		{"Untitled", "Untitled"},
		{"ErrorDialog_Title", "Error"},
		{"Report_Exists", "Report Exists"},
		{"Confirm_Report_OverWrite", "Report {0} already exists in group {1}. OverWrite?"},
		{"Report_ReadOnly", "The report you are trying to overwrite is marked Read Only.\n Change the report name or select a different report group."},
		{"NoWritePermission", "Can't save report to target report group due to insufficient privileges."},
		{"NoReportGrpWritePermission", "Can't save to the report group due to insufficient privileges."},
		{"Already_Exists_NoWritePermission", "The report already exists and you have insufficient privileges to overwrite it."},
		{"Error_Saving_Report", "Error occurred while saving report."},
		{"Error_Opening_Report", "Error occurred while opening report."},
		{"Error_Opening_Report_Group", "Error occurred while opening report group."},
		{"Error_Reloading_Report", "Error occurred while reloading report {0}."},
		{"Reload_ReportNotSaved", "This report cannot be reloaded because it has never been saved."},
		{"Error_Importing_Report", "Error occurred while importing report."},
		{"NewReportErrorMsg", "Error occurred while creating new report."},
		{"LoadingDataErrorMsg", "Error occurred while loading data."},
		{"Error_Loading_Data", "Error occurred while loading data of report {0} from connection {1}."},
		{"DBConnectionErrorMsg", "Could not connect to database connection {0}."},
		{"OLAPConnectErrorMsg", "Error occurred while connecting to olap database {0}."},
		{"OLAP_CONNECT_ERROR", "Could not connect to the OLAP server.  Make certain that the OLAP server is running and that the OLAP connection information is correct."},
		{"NoPermissionOrDoesNotExist", "The report does not exist or you have insufficient privileges to open it."},
		{"RemoveToResumeDrilling", "Remove the link to this report and resume drilling?"},
		{"ErrorDrillLinkDialog_Title", "Drill Link Error"},
					// END OF MATERIAL TO LOCALIZE
	};
}
