/*
 * Declares the callbacks an OLAP session client uses to reach its host: session info, confirm,
 * message, error and report dialogs, opening a report from a data source, and checking a data
 * source.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.utils.exception.HYAException;

public interface SessionCallback 
{
	public String getSessionInfo(OlapSession olapSessionIn);
	public int showConfirmDialog(String dialogMessage, String windowTitle);
	public void showMessage(String message, String aTitle);
	public void showError(String theMessage, Exception e);
	public int showReportDialog(HYAmGUIReport owner);
	public int openReport( ReportDataSource theReportDataSource, boolean isRequestRealtime, HYACSReport defaultReport) throws HYAException;
	public boolean checkDataSource(ReportDataSource rs1);
}
