/*
 * Gathers candidate members for an organization-by-period setting and writes the user's choice
 * into the OLAP state. For each of the "Scenario", "Period" and "Year" dimensions it takes the top
 * members and collects all their descendants, in top-member order. It then builds a dialog from
 * these lists, pre-filled from the state properties "OrgByPeriod", "OBP_Scenario", "OBP_Year" and
 * "OBP_Period". On success it writes the same properties back.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAHFMOrgByPeriodPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYABaseDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSOLAP;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

public class HYAHFMOrgByPeriodAction
	extends HYABaseAction
{

	HYACSDataSource mSource = null;
	IHYATransmitListener tmListener = null;

	public HYAHFMOrgByPeriodAction(IHYATransmitListener tm,HYACSDataSource source)
	{
		super("ACTION_ORGBYPERIOD");
		mSource = source;
		tmListener = tm;
	}


	public void actionPerformed(ActionEvent e)
	{
		List scenarioList	= null;
		List yearList		= null;
		List periodList		= null;


		HYAOLAPState	state	= mSource.getOLAPState();
		// The property is read as a Boolean with the string default "false"; this value goes to
		// the dialog factory, and the same property is read again further down for the panel
		// defaults.
		Boolean enabled = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean(
										   "OrgByPeriod","false");

		// If getTopMembers throws, the remaining dimension lists stay null and are still passed as
		// null to the dialog factory below.
		try{
			List hfmMembers	= ((HYACSOLAP)((HYABaseDataSource)mSource).getOLAP()).getTopMembers(
												tmListener, "Scenario");
			scenarioList = new LinkedList();
			for (int i=0;i<hfmMembers.size();i++)
			{
				List tmp=null;
				try
			{
				// A failure for one top member is logged; that member just adds no descendants.
				tmp = mSource.getDescendants(tmListener,
					(HYAOLAPMember)hfmMembers.get(i));
			} catch (Exception x){HYAUtil.logException(x);}
				
				if (tmp!=null)
				scenarioList.addAll(tmp);
			}

			// Periods are gathered before years, but the factory takes the lists in scenario,
			// year, period order.
			hfmMembers	= ((HYACSOLAP)((HYABaseDataSource)mSource).getOLAP()).getTopMembers(
												tmListener, "Period");
			periodList = new LinkedList();
			for (int i=0;i<hfmMembers.size();i++)
			{
				List tmp=null;
				try
			{
				tmp = mSource.getDescendants(tmListener,
								(HYAOLAPMember)hfmMembers.get(i));
			} catch (Exception x){HYAUtil.logException(x);}


				if (tmp!=null)
				periodList.addAll(tmp);
			}
			
			hfmMembers	= ((HYACSOLAP)((HYABaseDataSource)mSource).getOLAP()).getTopMembers(
												tmListener, "Year");
			yearList = new LinkedList();	
			for (int i=0;i<hfmMembers.size();i++)
			{
				List tmp=null;
				try
			{ 
				tmp = mSource.getDescendants(tmListener,
							(HYAOLAPMember)hfmMembers.get(i));
			} catch (Exception x){HYAUtil.logException(x);}
			
				if (tmp!=null)
				yearList.addAll(tmp);
			}


		} catch (HYAException ex){HYAUtil.DebugExceptionOut(ex);}

		if (mSource != null)
		{

			// The lists are handed over in the order scenario, year, period, matching the
			// factory's parameter order.
			HYAGenericAppDialog myDlg = HYADialogFactory.MakeHFMOrgByPeriod(
							null, enabled, 
							mSource.getLabelModeAlias(), scenarioList,yearList,periodList);
			HYAHFMOrgByPeriodPanel pnl = (HYAHFMOrgByPeriodPanel)myDlg.getContentPanel();
			String defPeriod, defScenario, defYear;
			boolean defEnabled;
			defPeriod = ((HYAOLAPPropertiedObject)state).getProperty(
									"OBP_Period",	"");
			defScenario = ((HYAOLAPPropertiedObject)state).getProperty(
									"OBP_Scenario",	"");
			defYear = ((HYAOLAPPropertiedObject)state).getProperty(
									"OBP_Year",	"");
			defEnabled = ((HYAOLAPPropertiedObject)state).getPropertyAsBoolean(
									"OrgByPeriod","false");

			pnl.setDefaults(defEnabled, defScenario, defYear, defPeriod);

			if (myDlg != null)
			{
				try
				{
					myDlg.show();
					if (myDlg.wasSuccessful())
					{
						boolean enable = pnl.isOBPEnabled();
						((HYAOLAPPropertiedObject)state).setProperty(
							 "OrgByPeriod" ,enable,true);

						
				 		// Member names are stored only when the feature is enabled; when it is
				 		// disabled, the earlier OBP_* values stay in the state unchanged.
				 		if (enable)
						{
							HYAOLAPMember	tmpMember;
							String strScenario, strYear, strPeriod;

							// Only each chosen member's name is kept in the state, not the member
							// object.
							tmpMember = pnl.getScenarioMember();
							strScenario = tmpMember.getName();
							tmpMember = pnl.getYearMember();
							strYear = tmpMember.getName();
							tmpMember = pnl.getPeriodMember();
							strPeriod = tmpMember.getName();
						
							((HYAOLAPPropertiedObject)state).setProperty(
								"OBP_Period",strPeriod,true);

							((HYAOLAPPropertiedObject)state).setProperty(
								"OBP_Year",strYear,true);

							((HYAOLAPPropertiedObject)state).setProperty(
								"OBP_Scenario",strScenario,true);

							}
						}
				}
				finally
				{
					// Runs even if writing a property throws, so the dialog is always disposed
					// once shown.
					myDlg.dispose();
				}
			}

		}
	}	

}
