/*
 * Lets the user switch the "OrgByPeriod" setting on or off and choose a scenario, year and period
 * member, then writes that choice back into the data source's OLAP state. Candidate members for
 * each of the three dimensions are gathered by fetching the dimension's top members and appending
 * all of their descendants. The three lists go to a factory-built dialog. Its panel is preloaded
 * from the state's stored OBP_ values. After a successful close the flag is stored, and the three
 * member names are stored only when the flag is on.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAHFMOrgByPeriodPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSOLAP;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

public class HYAHFMOrgByPeriodAction extends HYABaseAction {
	/**
	 * Source of the member lists, and holder of the OLAP state that supplies the defaults and
	 * receives the result.
	 */
	HYACSDataSource mSource = null;
    /**
     * Passed through to every fetch of top members and descendants.
     */
    IHYATransmitListener tmListener = null;

    public HYAHFMOrgByPeriodAction(IHYATransmitListener tm, HYACSDataSource source) {
        super("ACTION_ORGBYPERIOD");
        mSource = source;
        tmListener = tm;
    }

    public void actionPerformed(ActionEvent e) {
        List scenarioList = null;
        List yearList = null;
        List periodList = null;

        HYAOLAPState state = mSource.getOLAPState();
        // Handed to the dialog factory; "false" is the fallback string when the property is
        // missing.
        Boolean enabled = state.getPropertyAsBoolean("OrgByPeriod", "false");

        try {
  	      // Scenario candidates are the descendants of every top member, concatenated in fetch
  	      // order; the top members themselves are added only if getDescendants includes them.
  	      List hfmMembers = ((HYACSOLAP)mSource.getOLAP()).getTopMembers(tmListener, "Scenario");
   	      scenarioList = new LinkedList();
  	      for (int i = 0; i < hfmMembers.size(); i++) {
  	        List tmp = null;
            try {
              tmp = mSource.getDescendants(tmListener, (HYAOLAPMember) hfmMembers.get(i));
            } catch (Exception x) {
                HYAUtil.logException(x);
            }
   	        if (tmp != null) { scenarioList.addAll(tmp); }
  	      }

  	      hfmMembers = ((HYACSOLAP)mSource.getOLAP()).getTopMembers(tmListener, "Period");
   	      periodList = new LinkedList();
  	      for (int i = 0; i < hfmMembers.size(); i++) {
  	        List tmp = null;
            try {
              tmp = mSource.getDescendants(tmListener, (HYAOLAPMember) hfmMembers.get(i));
            } catch (Exception x) {
                HYAUtil.logException(x);
            }
   	        if (tmp != null) { periodList.addAll(tmp); }
  	      }

  	      hfmMembers = ((HYACSOLAP)mSource.getOLAP()).getTopMembers(tmListener, "Year");
   	      yearList = new LinkedList();
  	      for (int i = 0; i < hfmMembers.size(); i++) {
  	        List tmp = null;
            try {
              tmp = mSource.getDescendants(tmListener, (HYAOLAPMember) hfmMembers.get(i));
            } catch (Exception x) {
                HYAUtil.logException(x);
            }
   	        if (tmp != null) { yearList.addAll(tmp); }
        }
      } catch (HYAException ex) {
	        HYADialogFactory.showErrorExceptionDialog(null, null, "", ex);
	        return;
	  }

      if (mSource != null) {
          HYAGenericAppDialog myDlg = HYADialogFactory.MakeHFMOrgByPeriod(null, enabled, mSource.getLabelModeAlias(), scenarioList, yearList, periodList);
	      HYAHFMOrgByPeriodPanel pnl = (HYAHFMOrgByPeriodPanel)myDlg.getContentPanel();

	      // Unset properties come back as empty strings, which are what the panel then receives as
	      // defaults.
	      String defPeriod = state.getProperty("OBP_Period", "");
	      String defScenario = state.getProperty("OBP_Scenario", "");
	      String defYear = state.getProperty("OBP_Year", "");
	      boolean defEnabled = state.getPropertyAsBoolean("OrgByPeriod","false");

	      // Must run before show() so the user sees the stored choices.
	      pnl.setDefaults(defEnabled, defScenario, defYear, defPeriod);

          if (myDlg != null) {
              try {
                  myDlg.show();
                  if (myDlg.wasSuccessful()) {
                	  boolean enable = pnl.isOBPEnabled();
                      // The flag is saved even when false, but member names are only overwritten
                      // when enabled, so earlier selections stay stored as defaults for the next
                      // time.
                      state.setProperty("OrgByPeriod",enable,true);
                      if (enable) {
                          String strScenario = pnl.getScenarioMember().getName();
                          String strYear = pnl.getYearMember().getName();
                          String strPeriod = pnl.getPeriodMember().getName();
                          state.setProperty("OBP_Period", strPeriod, true);
                          state.setProperty("OBP_Year", strYear, true);
                          state.setProperty("OBP_Scenario", strScenario, true);
                      }
                  }
        	  } finally {
                  myDlg.dispose();
              }
          }
      }
    }
}
