/*
 * Finds the service dispatcher named by SDNAME among the current report's components, reads the
 * action command of its button, and passes the request to the matching action object, returning
 * whatever page that action picks. Some commands first write extra parameters into reqParams
 * (DISPTYPE and DISPSUBTYPE, GROUP, NAME, GROUPID, REPORTID) so the delegated action reads them
 * from the same request. The dispatcher class object is looked up once and kept in a static field.
 * An unmatched name or command falls back to report.jsp.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;

import java.util.ArrayList;

/**
 * Implements the Set Service Dispatcher command.
 * 
 */
public class SetservicedispatcherAction implements IHYAAction {
  public SetservicedispatcherAction() {
  }

  /** 
   * Perform the SetServiceDispatcher action
   * @see com.brinera.analyzer.htmlclient.actions.IHYAAction#perform(HYAHTMLServer, HYARequestParams)
   */
  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {
    // The blank-name check runs before the report check, so a blank name adds a message even with
    // no report open, while a missing report returns with no message.
    String name = reqParams.getParameter("SDNAME");

    // if there are no params, or if there's no report active
    // then don't do the action
    if (name == null || name.trim().length() == 0) {
      // the command has no parameters so no action
      // send message to tell user of the error.
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {"SetServiceDispatcher"});
      htmlServer.getContext().addMessage(msg);
      return "report.jsp";
    }
    HYAGUIReport report = htmlServer.getCurrentReport();
    if (report == null) {
      return "report.jsp";
    }

    // Get all the dispatchers and iterate till we have a match.
    
    HYAFDServiceDispatcher sd = null;
    ArrayList list = new ArrayList();

    // The Class argument is filled lazily: the first call stores the result of classForName in
    // hyaFDServiceDispatcherClass, and later calls reuse it.
    HYAGUIReport.getComponentsOfContainer(htmlServer.getCurrentReport(),
      hyaFDServiceDispatcherClass == null ? hyaFDServiceDispatcherClass =
      classForName("com.brinera.analyzer.formdesigner.HYAFDServiceDispatcher") :
        hyaFDServiceDispatcherClass,
      list);

    // Names are compared ignoring case and the first match ends the loop, so of two dispatchers
    // named "Next" and "next" the one earlier in list wins.
    for (int i = 0; i < list.size(); i++) {
      HYAFDServiceDispatcher temp = (HYAFDServiceDispatcher)list.get(i);
      if (temp.getName().equalsIgnoreCase(name)) {
        sd = temp;
        break;
      }
    }
    IHYAAction action = null;
    if (sd != null) {
      // got a matching Serv Dispatcher now get the ACTION command on
      // the button inside it.
      String actionCommand = sd.getServiceButton().getActionCommand();
      // The exact commands are compared ignoring case, but the doChartType, doEditData,
      // doJumpToView and doOpenReportGroup prefixes use startsWith, which is case-sensitive.
      if (actionCommand.equalsIgnoreCase("doNextTab")) {
        action = new NextreportAction();
      }
      else if (actionCommand.equalsIgnoreCase("doPrevTab")) {
        action = new PrevreportAction();
      }
      else if (actionCommand.equalsIgnoreCase("doHome")) {
        action = new HomeAction();
      }
      else if (actionCommand.equalsIgnoreCase("doReload")) {
        action = new ReloadAction();
      }
      else if (actionCommand.startsWith("doChartType")) {
        // SPREADSHEET is kept for any doChartType suffix not listed below, e.g. "doChartTypeFoo";
        // Chart, Default and Last all give DEFAULT, and Pinboard gives SPREADSHEET.
        DisplayTypeEnum displayType = DisplayTypeEnum.SPREADSHEET;
        if (actionCommand.equalsIgnoreCase("doChartTypeChart")) {
          displayType = DisplayTypeEnum.DEFAULT;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeBar")) {
          displayType = DisplayTypeEnum.BAR_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeDefault")) {
          displayType = DisplayTypeEnum.DEFAULT;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeHorzBar")) {
          displayType = DisplayTypeEnum.HORZBAR_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeArea")) {
          displayType = DisplayTypeEnum.AREA_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeLast")) {
          displayType = DisplayTypeEnum.DEFAULT;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeLine")) {
          displayType = DisplayTypeEnum.LINE_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeMarks")) {
          displayType = DisplayTypeEnum.MARKS_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypePareto")) {
          displayType = DisplayTypeEnum.PARETO_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypePie")) {
          displayType = DisplayTypeEnum.PIE_CHART;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypePinboard")) {
          displayType = DisplayTypeEnum.SPREADSHEET;
        }
        else if (actionCommand.equalsIgnoreCase("doChartTypeQuad")) {
          displayType = DisplayTypeEnum.QUADRANT_CHART;
        }
        action = new NewdisptypeAction();
        // NewdisptypeAction matches these two parameters against the string form of each enum
        // item's ord and subord, so the chosen item is found again there.
        reqParams.setParameter("DISPTYPE", displayType.analyzerOrd);
        reqParams.setParameter("DISPSUBTYPE", displayType.analyzerSubOrd);
      }
      else if (actionCommand.startsWith("doEditData")) {
        action = new EditdataAction();
      }
      else if (actionCommand.startsWith("doJumpToView")) {
        HYAReportIDwithNames reportIDwithNames = sd.getProperty();
        String groupName = reportIDwithNames.getGroupName();
        String reportName = reportIDwithNames.getReportName();

        HYAReportID reportID = null;
        // If the lookup throws, the request ends at report.jsp with no action run and no message
        // added.
        try {
          reportID = htmlServer.getUserSession().getReportByName(null, reportName, groupName);
        }
        catch (Exception e) {
          return "report.jsp";
        }
        action = new LoadreportAction();
        // send these args to the Load action
        reqParams.setParameter("GROUP", groupName);
        reqParams.setParameter("NAME", reportName);
        Integer groupIDInt = reportID.getReposGroupID();
        Integer reportIDInt = reportID.getReposReportID();
        // GROUPID and REPORTID are set only when both IDs exist; otherwise LoadreportAction gets
        // just GROUP and NAME.
        if (groupIDInt != null && reportIDInt != null) {
          reqParams.setParameter("GROUPID", groupIDInt.toString());
          reqParams.setParameter("REPORTID", reportIDInt.toString());
        }
      }
      else if (actionCommand.startsWith("doOpenReportGroup")) {
        HYAReportIDwithNames reportIDwithNames = sd.getProperty();
        action = new LoadgroupAction();
        reqParams.setParameter("GROUPID", reportIDwithNames.getReposGroupID().intValue());
      }
    } // end of sd != null
    // do the retrieved action.
    if (action != null) {
      // The delegated action's page is returned as is, so doHome, for example, ends at
      // desktop.jsp.
      return action.perform(htmlServer, reqParams);
    }
    return "report.jsp";
  }

  static Class hyaFDServiceDispatcherClass;
  /**
   * A ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, an
   * unchecked error, so perform need not declare the checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
