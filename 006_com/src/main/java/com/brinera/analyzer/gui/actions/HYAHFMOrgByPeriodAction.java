package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAHFMOrgByPeriodPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

/**
 * This class implements an <code>Action</code> that executes the
 *   HFM Org By Period layout
 **/
public class HYAHFMOrgByPeriodAction extends HYABaseAction
{
    HYACSDataSource     mSource = null;
    IHYATransmitListener tmListener = null;

    public HYAHFMOrgByPeriodAction(IHYATransmitListener parent, HYACSDataSource source)
    {
        super("ACTION_ORGBYPERIOD");
        mSource = source;
        tmListener = parent;
    }

    public void actionPerformed( ActionEvent e )
    {
        boolean             isOBPEnabled = false;
        List                scenarios = null, years = null, periods = null;
        // mSource must be non-null when the action fires, because it is used here before the check
        // further down.
        HYAOLAPPropertiedObject obp = mSource.getOLAPState();
        // With no stored value, OrgByPeriod counts as off.
        Boolean             isObpOn = obp.getPropertyAsBoolean("OrgByPeriod", "false");

        // If getTopMembers fails, the error is shown and the dialog does not open.
        try
        {
            // get top members so that we can
            // list the scenarios available
            List topMembers =
                mSource.getOLAP().getTopMembers(tmListener,
                    "Scenario");
            scenarios = new LinkedList();
            // look at each top member and get it's children so that we
            //  will get real scenarios and not groupings
            for(int t=0; t<topMembers.size(); t++) {
	    		List children = null;
		        try {
                    // An error for one top member is logged. That member adds nothing and the
                    // other members still contribute.
                    children = mSource.getDescendants(tmListener, (HYAOLAPMember)topMembers.get(t));
		        } catch (Exception e4) {
		            HYAUtil.logException(e4);
		        }
    			if(children!=null)
					scenarios.addAll(children);
			}

            topMembers = mSource.getOLAP().getTopMembers(tmListener,
                "Period");
    //  Only the descendants of the top members are listed, so that
    //  the period list is built without qualifying member paths.
            periods = new LinkedList();
            // look at each top member and get it's children so that we
            //  will get real period members and not groupings
            for(int t=0; t<topMembers.size(); t++) {
	    		List children = null;
		        try {
                    children = mSource.getDescendants(tmListener, (HYAOLAPMember)topMembers.get(t));
		        } catch (Exception e4) {
		            HYAUtil.logException(e4);
		        }
    			if(children!=null)
					periods.addAll(children);
			}

            // do exactly the same thing with the year members
            topMembers = mSource.getOLAP().getTopMembers(tmListener, "Year");
            years = new LinkedList();
            // look at each top member and get it's children so that we
            //  will get real year members and not groupings
            for(int t=0; t<topMembers.size(); t++) {
                List children = null;
                try {
                    children = mSource.getDescendants(tmListener, (HYAOLAPMember)topMembers.get(t));
                } catch (Exception e4) {
                    HYAUtil.logException(e4);
                }
                if(children!=null)
                    years.addAll(children);
            }
        }
        catch (HYAException hea) {
            HYADialogFactory.showErrorExceptionDialog(null, null, "", hea);
            return;
        }

        if (mSource != null)
        {
            HYAGenericAppDialog itsDialog = HYADialogFactory.MakeHFMOrgByPeriod(null,
              isObpOn.booleanValue(),
              scenarios, years, periods);

            HYAHFMOrgByPeriodPanel panel = (HYAHFMOrgByPeriodPanel)itsDialog.getContentPanel();

            // An empty string is the default when no earlier selection is stored.
            String defaultPeriod   = obp.getProperty("OBP_Period", "");
            String defaultScenario = obp.getProperty("OBP_Scenario", "");
            String defaultYear = obp.getProperty("OBP_Year", "");
            // Same property and default as isObpOn, so this gives the same value.
            boolean stateIsObpOn = obp.getPropertyAsBoolean("OrgByPeriod", "false").booleanValue();
            panel.setDefaults(stateIsObpOn,
                              defaultScenario,
                              defaultYear,
                              defaultPeriod);
            if (itsDialog != null)
            {
                try
                {
                    itsDialog.show();
                    if (itsDialog.wasSuccessful())
                    {

                        isOBPEnabled = panel.isOBPEnabled();
                        // Only the flag is written when the feature is turned off. The stored OBP_
                        // names are kept and reappear as the dialog's defaults next time.
                        obp.setProperty("OrgByPeriod",
                            isOBPEnabled, true);
                        if (isOBPEnabled) {
                            String scenario = panel.getScenarioMember().getName();
                            String year = panel.getYearMember().getName();
                            obp.setProperty("OBP_Period",
                                panel.getPeriodMember().getName(),
                                true);
                            obp.setProperty("OBP_Year",
                                year,
                                true);
                            obp.setProperty("OBP_Scenario",
                                scenario,
                                true);
                        }
                    }
                }
                finally
                {
                    itsDialog.dispose(); // always! even on exception.
                }
            }
        }
    }
}
