package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.OrgByPeriodPanel;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

/**
 *  This class creates an action for setting the organize by period properties on the axis
 */
public class OrgByPeriodAction extends ResourceAction {
	ReportDataSource mSource = null;
	/**
	 * Listener passed along with every metadata and children request.
	 */
	RequestListener tmListener = null;

	/**
	 *  This is the default constructor.  It uses the resource constant ACTION_ORGBYPERIOD to get the
	 *  label for this action.
	 * @param parent RequestListener - The current parent container
	 * @param source The source from which to derive the olap state.
         **/
	public OrgByPeriodAction(RequestListener parent, ReportDataSource source) {
		super("ACTION_ORGBYPERIOD");
		mSource = source;
		tmListener = parent;
	}

	public void actionPerformed(ActionEvent e) {
		List m1 = null;
		List m2 = null;
		List m3 = null;

		// get the scenarios,year and periods from the dimension entries in the cube
		String sScenario = "";
		String sYear = "";

		// get the uisettings object for the current source
		PropertySet uisettings = mSource.getOLAPState();
		// The stored OrgByPeriod value, false when absent, is used to set up the dialog.
		Boolean ObpProperty = uisettings.parseBooleanProperty("OrgByPeriod", "false");
		try {
			List path,children;
			// Children of the Scenario top members go into m1, Period into m2 and Year into m3.
			path = mSource.getMetadata().getTopMembers(tmListener, "Scenario");
			m1 = new LinkedList();

			for (int i = 0; i < path.size(); i++) {
				// For each top member
				// Get its children
				children = null;
				// A top member whose children cannot be read is skipped, so a list can be partial
				// or empty.
				try {
					children = mSource.getChildren(tmListener, (Member)path.get(i));
				} catch (Exception eo) {
				}
				// Then add them
				if (children != null)
					m1.addAll(children);
			}

			path = mSource.getMetadata().getTopMembers(tmListener, "Period");
			m2 = new LinkedList();

			for (int i = 0; i < path.size(); i++) {
				// For each top member
				// Get its children
				children = null;
				try {
					children = mSource.getChildren(tmListener, (Member)path.get(i));
				} catch (Exception eo) {
				}
				// Then add them
				if (children != null)
					m2.addAll(children);
			}

			path = mSource.getMetadata().getTopMembers(tmListener, "Year");
			m3 = new LinkedList();

			for (int i = 0; i < path.size(); i++) {
				// For each top member
				// Get its children
				children = null;
				try {
					children = mSource.getChildren(tmListener, (Member)path.get(i));
				} catch (Exception eo) {
				}
				// Then add them
				if (children != null)
					m3.addAll(children);
			}
		}
		catch (HyperionException ex) {
			HYAUtil.logException(ex);
		}

		if (mSource != null) {
						HYAGenericAppDialog opd;
			OrgByPeriodPanel pPanel;

			// Get the dialog
			opd = DialogFactory.createHfmOrgByPeriodDialog(null, ObpProperty.booleanValue(), m1, m3, m2);
			pPanel = (OrgByPeriodPanel)opd.getContentPanel();

			// get the values from the uisettings
			String sPer = uisettings.getProperty("OBP_Period", "");
			String sSce = uisettings.getProperty("OBP_Scenario", "");
			String sYea = uisettings.getProperty("OBP_Year", "");

			// Fill the panel with the values
			pPanel.setValues(uisettings.parseBooleanProperty("OrgByPeriod", "false").booleanValue(), sSce, sYea, sPer);

			// If the dialog exists
			if (opd != null) {
				try {
					// Show the dialog
					opd.show();
					if (opd.wasSuccessful()) {
						// Read in the main settings
						boolean bOBP = pPanel.isOrgByPeriod();
						uisettings.setBooleanProperty("OrgByPeriod", bOBP, true);

						// The OBP_ values are written only when the feature is on, so turning it
						// off keeps the earlier choices.
						if (bOBP) {
							// Read in the combo values
							sScenario = pPanel.getSelectedScenario().getName();
							sYear = pPanel.getSelectedYear().getName();

							uisettings.setStringProperty("OBP_Period", pPanel.getSelectedPeriod().getName(), true);
							uisettings.setStringProperty("OBP_Year", sYear, true);
							uisettings.setStringProperty("OBP_Scenario", sScenario, true);
						}
					}
				}
				finally {
					// The dialog is disposed even if reading the panel throws.
					opd.dispose();
				}
			}
		}

		return;
	}
}
