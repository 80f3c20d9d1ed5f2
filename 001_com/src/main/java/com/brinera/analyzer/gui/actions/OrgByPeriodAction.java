/*
 * Opens the organize-by-period dialog and stores its choices in the report's OLAP state. The
 * action gathers the descendants of each top Scenario, Period and Year member, hands these lists
 * to the dialog with the saved OBP settings, and on acceptance writes back the include flag and,
 * when it is set, the chosen scenario, year and period names. Once the dialog exists, it is
 * disposed in a finally block.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.MemberSelectionPanel2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

/**
 * Displays the org by period dialog, and manipulates the results.
 */
public class OrgByPeriodAction extends BaseAction {
	/**
	 * Serves as both the OLAP state that is read and written here and the source of the member
	 * lookups for the dialog lists.
	 */
	ReportDataSource mSource = null;
	IHYATransmitListener tmListener = null;

	public OrgByPeriodAction(IHYATransmitListener tm, ReportDataSource src) {
		super("ACTION_ORGBYPERIOD");
		mSource = src;
		tmListener = tm;
	}

	public void actionPerformed(ActionEvent ex) {
		List scenarios = null;
		List members = null;
		List years = null;
		List periods = null;

		// Read before the member lookups, so the include flag is known even when a lookup fails.
		PropertySet state = mSource.getOLAPState();
		Boolean orgByPeriodIsSetToInclude = state.getBooleanProperty(
				"OrgByPeriod", "false");

		try {

			// Each top member contributes all of its descendants; the two loops below repeat this
			// for Period and Year.
			List scenariosList = mSource.getOLAP().getTopMembers(
					tmListener, "Scenario");

			scenarios = new LinkedList();
			for (int i = 0; i < scenariosList.size(); i++) {
				members = null;
				// A member whose descendants cannot be fetched is skipped, so a list may come out
				// shorter or empty instead of the action stopping.
				try {
					members = mSource.getMemberDescendants(
							tmListener, (Member) scenariosList.get(i));
				} catch (Exception e) {

				}
				if (members != null) {
					scenarios.addAll(members);
				}
			}

			// get OBP period members
			List periodsList = mSource.getOLAP().getTopMembers(
					tmListener, "Period");
			members = null;

			periods = new LinkedList();
			for (int i = 0; i < periodsList.size(); i++) {
				members = null;
				try {
					members = mSource.getMemberDescendants(
							tmListener, (Member) periodsList.get(i));
				} catch (Exception e) {

				}
				if (members != null) {
					periods.addAll(members);
				}
			}

			// get OBP year members
			List yearsList = mSource.getOLAP().getTopMembers(
					tmListener, "Year");
			members = null;

			years = new LinkedList();
			for (int i = 0; i < yearsList.size(); i++) {
				members = null;
				try {
					members = mSource.getMemberDescendants(
							tmListener, (Member) yearsList.get(i));
				} catch (Exception e) {

				}
				if (members != null) {
					years.addAll(members);
				}
			}
		} catch (HYAException myEx) {
			// Lists not yet built when an HYAException is raised stay null and go to the
			// dialog as null.
			HYAUtil.handleException(myEx);
		}


			HYAGenericAppDialog organizeByPeriodDial = null;
			MemberSelectionPanel2 memberSelectionPanel = null;

			if (mSource != null) {
				organizeByPeriodDial = DialogFactory.createOrgByPeriodDialog(
						null, orgByPeriodIsSetToInclude
								.booleanValue(), scenarios, years, periods);
				memberSelectionPanel = (MemberSelectionPanel2) organizeByPeriodDial
						.getContentPanel();

				// Each saved name defaults to the empty string when its property was never set.
				String savedPeriod = state.getStringProperty("OBP_Period",
						"");

				String savedScenario = state.getStringProperty(
						"OBP_Scenario", "");

				String savedYear = state.getStringProperty(
						"OBP_Year", "");

				memberSelectionPanel
						.initSelection(
								state.getBooleanProperty(
										"OrgByPeriod",
										"false").booleanValue(),
								savedScenario, savedYear, savedPeriod);

				try {
					if (organizeByPeriodDial != null) {
						organizeByPeriodDial.show();
						if (organizeByPeriodDial.isAccepted()) {
							boolean obpIsSetToInclude = memberSelectionPanel.isOrgByPeriodSelected();
							// The flag is written even when unchecked; the OBP name properties are
							// then left untouched, so the earlier names are still passed to
							// initSelection the next time.
							state.setBooleanProperty("OrgByPeriod", obpIsSetToInclude,
									true);

							if (obpIsSetToInclude) {

								String scenarioName = memberSelectionPanel
										.getSelectedScenario().getName();
								String yearName = memberSelectionPanel
										.getSelectedYear().getName();

								state.setStringProperty("OBP_Period",
										memberSelectionPanel
												.getSelectedPeriod().getName(), true);
								state.setStringProperty("OBP_Year", yearName, true);
								state.setStringProperty("OBP_Scenario", scenarioName,
										true);
							}

						}
					}

				} finally
				{

					if (organizeByPeriodDial != null) {
						organizeByPeriodDial.dispose();
					}

				}
			}

	}
}
