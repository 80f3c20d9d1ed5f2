/*
 * Looks up a service dispatcher by name among the current report's components and maps its action
 * command to another action. Most commands create that action, write the parameters it needs into
 * the same request object, and then call its perform, whose page becomes this action's result. The
 * calc script command runs on the server directly instead. A missing name, a missing report, an
 * unmatched dispatcher or an unknown command all end on report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.managers.HYAmFDServiceDispatcher;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.client.HYACSReport;

import java.util.ArrayList;

public class SetservicedispatcherAction implements IHYAAction
{
    public SetservicedispatcherAction()
    {
    }

    // runs the action bound to the named service dispatcher of the current report
    public String perform(HYAHTMLServer callingServer, HYARequestParams oRequestParams)
    {
        String sdname = oRequestParams.getParameter("SDNAME");
        // A missing or blank SDNAME adds a message to the context and returns before any report
        // lookup.
        if (sdname == null || sdname.trim().length() == 0)
        {
            String errMsg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] { "SetServiceDispatcher" });
            callingServer.getContext().addMessage(errMsg);
            return "report.jsp";
        }

        HYAmGUIReport oReport = callingServer.getCurrentReport();
        // Without a current report there are no dispatchers to search, so the page is returned and
        // no message is added.
        if (oReport == null)
        {
            return "report.jsp";
        }

        HYAmFDServiceDispatcher asd = null;
        ArrayList arraylist = new ArrayList();
        // Collects every component of the report of the dispatcher class; the loop keeps the first
        // whose name matches ignoring case, so "next" finds "NEXT". If none match, asd stays null
        // and the request falls through to report.jsp.
        HYAmGUIReport.getComponentsOfContainer(oReport, HYAmFDServiceDispatcher.class, arraylist);
        for (int j = 0; j < arraylist.size(); j++)
        {
            HYAmFDServiceDispatcher sd = (HYAmFDServiceDispatcher)arraylist.get(j);
            if (!sd.getName().equalsIgnoreCase(sdname))
            {
                continue;
            }

            asd = sd;
            break;
        }

        IHYAAction pActn = null;
        if (asd != null)
        {
            // The exact command names are compared ignoring case, but the prefix branches use
            // startsWith, which is case sensitive. So "DOHOME" reaches HomeAction, while
            // "dochartTypePie" matches no branch and ends on report.jsp.
            String cmd = asd.getServiceButtonActionCommand();
            if (cmd.equalsIgnoreCase("doNextTab"))
                pActn = new NextreportAction();
            else if (cmd.equalsIgnoreCase("doPrevTab"))
                pActn = new PrevreportAction();
            else if (cmd.equalsIgnoreCase("doHome")) 
                pActn = new HomeAction();
            else if (cmd.equalsIgnoreCase("doAnalyzerDesktop"))
                pActn = new DesktopAction();
            else if (cmd.equalsIgnoreCase("doReload"))
                pActn = new ReloadAction();
            else if (cmd.startsWith("doChartType"))
            {
                // SPREADSHEET stays the result for any doChartType suffix not listed, for example
                // "doChartTypeFoo"; Chart, Default and Last all map to DEFAULT.
                DisplayTypeEnum enmDT = DisplayTypeEnum.SPREADSHEET;
                if (cmd.equalsIgnoreCase("doChartTypeChart"))
                    enmDT = DisplayTypeEnum.DEFAULT;
                else if (cmd.equalsIgnoreCase("doChartTypeBar"))
                    enmDT = DisplayTypeEnum.BAR_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypeDefault"))
                    enmDT = DisplayTypeEnum.DEFAULT;
                else if (cmd.equalsIgnoreCase("doChartTypeHorzBar"))
                    enmDT = DisplayTypeEnum.HORZBAR_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypeArea"))
                    enmDT = DisplayTypeEnum.AREA_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypeLast"))
                    enmDT = DisplayTypeEnum.DEFAULT;
                else if (cmd.equalsIgnoreCase("doChartTypeLine"))
                    enmDT = DisplayTypeEnum.LINE_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypeMarks"))
                    enmDT = DisplayTypeEnum.MARKS_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypePareto"))
                    enmDT = DisplayTypeEnum.PARETO_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypePie"))
                    enmDT = DisplayTypeEnum.PIE_CHART;
                else if (cmd.equalsIgnoreCase("doChartTypePinboard"))
                    enmDT = DisplayTypeEnum.SPREADSHEET;
                else if (cmd.equalsIgnoreCase("doChartTypeQuad"))
                    enmDT = DisplayTypeEnum.QUADRANT_CHART;

                pActn = new NewdisptypeAction();

                // These values go into the shared request params before the delegated call at the
                // end, so NewdisptypeAction reads them from the same object.
                oRequestParams.setParameter("DISPTYPE", enmDT.analyzerOrd);
                oRequestParams.setParameter("DISPSUBTYPE", enmDT.analyzerSubOrd);
            }
            else if (cmd.startsWith("doEditData"))
            {
                pActn = new EditdataAction();
            }
            else if (cmd.startsWith("doJumpToView"))
            {
                // get group name and report name out of property
                HYAReportIDwithNames hyarepidwN = asd.getProperty();
                String sRepGrpNm = hyarepidwN.getGroupName();
                String sReportNm = hyarepidwN.getReportName();

                // because there can be two reports with same name in different groups, we have to get the ids from server
                HYAReportID repid = null;
                // A failed lookup returns the report page without adding a message, and no action
                // runs.
                try
                {
                    // pass null for view manager because only the ids are needed
                    repid = HYACSReport.exists(null, callingServer.getUserSession(), sReportNm, sRepGrpNm);
                }
                catch (Exception repexc)
                {
                    return "report.jsp";
                }
                if (repid == null)
                {
                    return "report.jsp";
                }

                // GROUP and NAME are always set, but GROUPID and REPORTID only when the server
                // gave both ids, so LoadreportAction may get names only.
                pActn = new LoadreportAction();
                oRequestParams.setParameter("GROUP", sRepGrpNm);
                oRequestParams.setParameter("NAME", sReportNm);

                // add group id and report id so load report will work
                Integer reposGroupID = repid.getReposGroupID();
                Integer reposReportID = repid.getReposReportID();

                if (reposGroupID != null && reposReportID != null)
                {
                    oRequestParams.setParameter("GROUPID", reposGroupID.toString());
                    oRequestParams.setParameter("REPORTID", reposReportID.toString());
                }
            }
            else if (cmd.startsWith("doOpenReportGroup"))
            {
                // get group id out of property
                HYAReportID hyarepid = asd.getProperty();
                pActn = new LoadgroupAction();
                // The group id from the dispatcher property is passed as an int through intValue.
                oRequestParams.setParameter("GROUPID", hyarepid.getReposGroupID().intValue());
            }
            else if (cmd.equalsIgnoreCase("doRunCalcScript"))
            {
                // The script runs before the data reload, so the reload picks up its results; this
                // branch returns directly and skips delegation.
                callingServer.runCalcScript(asd.getCalcScriptName());
                callingServer.reloadData();
                return "report.jsp";
            }
        }
        // pActn is still null when no dispatcher matched or the command matched no branch.
        if (pActn != null)
            return pActn.perform(callingServer, oRequestParams);
        else
            return "report.jsp";

    }
}
