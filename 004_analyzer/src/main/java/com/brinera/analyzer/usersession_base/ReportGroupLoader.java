/*
 * Started from a background thread, it puts the client into its wait state, pauses 50 ms, then
 * queues work on the Swing event thread that opens the client's report group through the user
 * session. If the group yields no reports, a warning dialog is shown; otherwise the report list
 * model is switched to the first opened report. The queued work refreshes the view and ends its
 * own wait in a finally block. The outer endWait runs right after queuing, so it can happen before
 * the queued work starts.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;

import javax.swing.SwingUtilities;

/**
 * Opens the client's report group on the event dispatch thread after a short pause and selects
 * the tab of the first opened report.
 */
class ReportGroupLoader implements Runnable {
    private final AnalyzerClient$10 client;

	ReportGroupLoader(AnalyzerClient$10 client) {
		this.client = client;
	}

	public void run() {
		try {
			AnalyzerClient$10.getClient(this.client).beginWait();
			// Any interruption of the pause is swallowed.
			Thread.sleep(50L);
		} catch (Exception e) {
		}
		SwingUtilities.invokeLater(new Runnable() {
			private final ReportGroupLoader loader;

			{
				loader = ReportGroupLoader.this;
			}

			@Override
			public void run() {
				// This beginWait is balanced by the endWait in the finally block below, so the
				// view is refreshed and the wait ended even if opening the group throws.
				AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).beginWait();
				try {
					if (AnalyzerClient$10.getReportGroup(ReportGroupLoader.getClient(loader)) != null) {
						HYAmGUIReport reports[] = AnalyzerClient$10
								.getClient(ReportGroupLoader.getClient(loader)).mUserSession
								.openReportGroup(AnalyzerClient$10
										.getClient(ReportGroupLoader.getClient(loader)),
										AnalyzerClient$10.getReportGroup(ReportGroupLoader.getClient(loader)));
						if (reports.length == 0) {
							DialogFactory
									.showWarningDialog(
											AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader))
													.getDialogOwner(),
											AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mFrame,
											AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).res
													.getString("No_Reports_Available"),
											AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).res
													.getString("Load_Report_Group"));
						} else {
							int reportIndex = AnalyzerClient$10
									.getClient(ReportGroupLoader.getClient(loader)).mUserSession
									.getReportListModel().indexOfReport(reports[0]);
							// indexOfReport gives -1 for a report missing from the list, so the
							// selection changes only for a valid index that differs from the
							// selected tab.
							if (AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).reportTabPane
									.getSelectedIndex() != reportIndex
									&& reportIndex >= 0) {
								AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).mUserSession
										.getReportListModel().setSelectedIndex(reportIndex);
							}
						}
					}
				} finally {
					AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).refreshView();
					AnalyzerClient$10.getClient(ReportGroupLoader.getClient(loader)).endWait();
				}
			}

		});

		
		AnalyzerClient$10.getClient(this.client).endWait();
    }// END OF METHOD run

	/**
	 * Static accessor through which the anonymous Runnable reaches the private client field.
	 */
	static AnalyzerClient$10 getClient(ReportGroupLoader loader) {
		return loader.client;
	}
}// END OF CLASS ReportGroupLoader
