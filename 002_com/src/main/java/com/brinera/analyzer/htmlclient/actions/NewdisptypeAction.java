package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.olapgui.components.chart.HYAChartManager;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

import java.util.Enumeration;

/**
 * Implement the NewDispType command.
 * 
 */
public class NewdisptypeAction implements IHYAAction {

  public String perform(HYAHTMLServer htmlServer, HYARequestParams reqParams) {
    String displayType = reqParams.getParameter("DISPTYPE");
    String displaySubType = reqParams.getParameter("DISPSUBTYPE");

    HYAHTMLClientContext state = htmlServer.getContext();
    // if there are no params, or if there's no view active
    // or the display may not be changed, then don't do the action
    HYAViewDisplay view = htmlServer.getCurrentReport() == null ? null : htmlServer.getCurrentReport().getCurrentView();
    // The view check comes before the parameter check, so with no view the user gets the locked
    // message even when parameters are also missing.
    if (view == null || !view.getGUIReport().getReport().getReportProps().isDisplayAllowed()) {
      String msg = HTMLResource.getStr("action_VIEW_LOCKED_CHANGE");
      state.addMessage(msg);
      return "report.jsp";
    }
    if (displayType == null 
    || displayType.trim().length() == 0 
    || displaySubType == null
    || displaySubType.trim().length() == 0) {
      // the command has no parameters so no action
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS", new String[] {"NewDispType"});
      state.addMessage(msg);
      return "report.jsp";
    }

    // determine what enum item the ord & subord combo refer to
    DisplayTypeEnum theType = null;
    // DISPTYPE and DISPSUBTYPE are compared as strings with each item's ordinals, e.g. "3" and "0"
    // match only an item whose analyzerOrd is 3 and analyzerSubOrd is 0. Trimming applies only to
    // the emptiness check, so " 3" matches nothing.
    for (Enumeration e = DisplayTypeEnum.elements(); e.hasMoreElements(); ) {
      DisplayTypeEnum dte = (DisplayTypeEnum)e.nextElement();
      if (displayType.equals(String.valueOf(dte.analyzerOrd))
       && displaySubType.equals(String.valueOf(dte.analyzerSubOrd)) ) {
        theType = dte;
        break;
      }
    }
    if (theType == null) {
      String msg = HTMLResource.getStr("action_DISP_TYPE_ERROR", new String [] {displayType});
      state.addMessage(msg);
      return "report.jsp";
    }

    // now see if this has any additional prereqs, eg.
    if (theType == DisplayTypeEnum.QUADRANT_CHART) {
      // determine if it is ok to do a quadrant chart
      HYAChartData chartData = new HYAChartData(htmlServer.getUserSession().getXMLParserClass());
      String xmlProps = view.getChartProperties();
      // The view's existing chart properties are loaded first, so the quadrant check sees the
      // current chart settings with only the chart type replaced.
      if (xmlProps != null && xmlProps.trim().length() != 0) {
        chartData.objectFromXML(xmlProps);
      }
      chartData.setChartType(theType.analyzerSubOrd);

      if (!HYAChartManager.isValidQuadrantSource(null, chartData, view.getDataSource(), view.getPageManager()))
      {
        String msg = HTMLResource.getStr("tag_QUAD_CHART_ERROR");
        state.addMessage(msg);
        return "report.jsp";
      }
    }

    // persistProperties follows setDisplay so the stored properties carry the new type.
    view.setDisplay(theType.analyzerOrd, theType.analyzerSubOrd);
    view.persistProperties();
    return "report.jsp";
  }
}
