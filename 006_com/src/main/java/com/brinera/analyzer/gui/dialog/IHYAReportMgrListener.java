/*
 * Declares callbacks for report-group and report events (open, property change, deletion) and
 * three boolean operations: import a report group, export a group by id to a file name, and edit
 * report properties.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportProps;

import java.util.List;

public interface IHYAReportMgrListener 
{
	void openReportGroup( HYAReportGroup rptGrp );
	
	void reportGroupPropsChanged( HYAReportGroup rptGrp );
	
	void reportGroupDeleted( HYAReportGroup rptGrp );
	
	void reportPropsChanged( HYAReportProps rptProps );
	
	void reportsDeleted( List rptsList );
	
	boolean doImportReportGroup();
	boolean doExportReportGroup( Integer grpId, String fileName );
	
	boolean doReportProps(HYAReportProps rptProps);
}
