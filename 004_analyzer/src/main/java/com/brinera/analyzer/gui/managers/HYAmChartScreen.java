/*
 * Builds the chart model that a chart screen shows, picking the model class from the numeric chart
 * type held in the chart data. Before a quad (type 4) or bubble (type 17) chart is built, the OLAP
 * data is checked for enough dimensions and members. A failed check downgrades the chart data to
 * type 1, which becomes a bar chart. Each check result is forwarded to the view display when one
 * is set. A "chartData" property change replaces the stored chart data, and the next refresh()
 * rebuilds the model from it.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.BarChart;
import com.brinera.analyzer.gui.chart.BubbleChart;
import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.chart.ChartModel;
import com.brinera.analyzer.gui.chart.GaugeChart;
import com.brinera.analyzer.gui.chart.PieChart;
import com.brinera.analyzer.gui.chart.QuadChart;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.OlapData;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.OperationResult;

import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;
import java.util.List;

/**
 * This class is the manager for the Chart Screen
 */
public class HYAmChartScreen extends HYAmViewScreen
    implements IHYAChartScreen {
  // error messages
  static ResourceCatalog messages =
      ResourceBundleLoader.getBundle(ResourceBundleLoader.MESSAGES_BUNDLE);
  // labels
  static ResourceCatalog labels =
      ResourceBundleLoader.getBundle(ResourceBundleLoader.LABELS_BUNDLE);

  /**
   * chartData is the input that createChart reads; chartView is the model it builds; viewDisplay
   * receives validation results and stays null when a peer-based constructor is used.
   */
  ChartData chartData = null;
  ChartModel chartView = null;
  IHYAViewDisplay viewDisplay = null;

  public HYAmChartScreen() {
    peer = null;
    chartView = null;
  }

  public ChartModel getChartView() {
    return chartView;
  }

  public HYAmChartScreen(IHYAGUIPeer peer) {
    this();
    setGUIPeer(peer);
  }

  /**
   * viewDisplay is assigned before initialize() so that any quad or bubble validation run during
   * the first createChart is forwarded to the display.
   */
  public HYAmChartScreen(
      PageState pageState,
      HYACSDataSource dataSource,
      ChartData chartData,
      IHYAViewDisplay viewDisplay) {
    super(pageState, dataSource);
    this.viewDisplay = viewDisplay;
    initialize(pageState, dataSource, chartData);
  }

  /**
   * Sets the page state, data source and chart data,
   * then builds the chart model.
   */
  public void initialize(PageState pageState,
      HYACSDataSource dataSource,
      ChartData chartData) {
    setPageState(pageState);
    setDataSource(dataSource);
    // The field must be set before createChart, because validateQuad and validateBubble read the
    // chart data through getChartData(), not through the method's parameters.
    this.chartData = chartData;
    chartView =
        createChart(dataSource, chartData, pageState);
  }

  /**
   * Rebuilds the model from the screen's current data source, chart data and page state before the
   * superclass refresh runs, so a chart type changed since the last build takes effect here.
   */
  public void refresh() {
    chartView =
        createChart(
            getOlapReportDataSource(),
            getChartData(),
            getPageState());
    super.refresh();

  }

  public ChartData getChartData() {
    return chartData;
  }

  public void notifyPeerUpdate() {
    if (peer != null) {
      ((IHYAChartScreen) peer).notifyPeerUpdate();
    }

  }

  /**
   * notifies the peer that this manager has been closed
   */
  public void notifyPeerClose() {
    if (peer != null) {
      ((IHYAChartScreen) peer).notifyPeerClose();
    }
  }

  /**
   * Takes the chart data from a "chartData" property change;
   * all other properties are handled by the superclass.
   */
  public void propertyChange(PropertyChangeEvent event) {
    // The match ignores case; the new chart data is only stored, and no model is rebuilt until
    // refresh() or createChart is called.
    if (event
        .getPropertyName()
        .equalsIgnoreCase("chartData")) {
      chartData = (ChartData) event.getNewValue();
    } else {
      super.propertyChange(event);
    }

  }

  /**
   * Checks that the data has the dimensionality needed by a quad chart.
   * Fails when there is no OLAP data.
   * @return status
   */
  public static OperationResult checkQuad(
      HYACSDataSource dSource,
      PageState pageState) {

    // Without OLAP data, bResult stays false and both messages stay null, so the result is code
    // -99 with no text.
    boolean bResult = false;
    String sMessage = null;
    String sDetailMsg = null;
    if (dSource.hasOlapData()) {
      OlapData od = dSource.getOlapData2();
      // at least one dimension on the rows and two on the columns
      bResult = ((od.getAxisDimensionCount(1).intValue() >= 1)
          && (od.getAxisDimensionCount(2).intValue() >= 2));
      String name =
          labels.getString("ACTION_QUAD_LABEL");
      if (!bResult) {
        sMessage =
            java.text.MessageFormat.format(
                messages.getString(
                    "INCORRECT_DIMENSIONALITY"),
                name);
        sDetailMsg =
            messages.getString(
                "CHART_DIMENSIONALITY");

      }
      int nColumnMembers = 0;
      if (bResult) {
        // dim keys of all columns
        List columnDims = od.getAxisDimensions(1);
        int nQuadrants = 0;
        if (columnDims != null && columnDims.size() > 0) {
          String lastColumn =
              (String) columnDims.get(
                  columnDims.size() - 1); // last
          nColumnMembers =
              od.getDimensionMembers(lastColumn).size();
        }
        if (nColumnMembers >= 2) {

        } else {
          bResult = false;
          sDetailMsg =
              java.text.MessageFormat.format(
                  messages.getString(
                      "INCORRECT_MEMSINCOLDIMENSION"),
                  name);
          sMessage =
              java.text.MessageFormat.format(
                  messages.getString(
                      "INCORRECT_DIMENSIONALITY"),
                  name);
        }
      }
    }
    // Code 0 means the data fits; -99 carries the formatted message and detail.
    return bResult
        ? OperationResult.createCodeOnly(0)
        : OperationResult.create(-99, sMessage, sDetailMsg);
  }

  /**
   * Checks that the last column dimension has enough members
   * for a bubble chart. Fails when there is no OLAP data.
   * @return status
   */
  public static OperationResult checkBubble(ChartData cData,
      HYACSDataSource dSource,
      PageState pageState) {

    boolean bResult = false;
    String sMessage = null;
    String sDetailMsg = null;
    if (dSource.hasOlapData()) {

      List columnDims = dSource.getOlapData2().getAxisDimensions(1);
      int nColumnMembers = 0;
      if (columnDims != null && columnDims.size() > 0) {
        String lastColumn =
            (String) columnDims.get(columnDims.size() - 1);
        nColumnMembers = dSource.getOlapData2().getDimensionMembers(lastColumn).size();
      }

      // A zero bubble origin needs 2 members in the last axis-1 dimension; otherwise 3 are needed.
      // With exactly 2 and no zero origin, the check still passes but changes cData to origin 0
      // and a bubble size of 100.0. The caller's chart data is therefore modified as a side effect
      // of validation.
      if (cData.hasZeroBubbleOrigin()) {
        bResult = (nColumnMembers >= 2);
      } else {
        bResult = (nColumnMembers >= 3);
        if (!bResult) {
          // with only two members fall back to a fixed bubble size
          bResult = (nColumnMembers >= 2);
          if (bResult) {
            cData.setBubbleZOrigin(0);
            cData.setBubbleZNum(100.0);
          }
        }
      }
      if (!bResult) {
        String name =
            labels.getString("ACTION_BUBBLE_LABEL");

        sDetailMsg =
            java.text.MessageFormat.format(
                messages.getString(
                    "INCORRECT_MEMSINCOLDIMENSION"),
                name);
        sMessage =
            java.text.MessageFormat.format(
                messages.getString(
                    "INCORRECT_DIMENSIONALITY"),
                name);
      }
    }
    return bResult
        ? OperationResult.createCodeOnly(0)
        : OperationResult.create(-99, sMessage, sDetailMsg);
  }

  public OperationResult validateQuad() {
    OperationResult op =
        checkQuad(
            getOlapReportDataSource(),
            getPageState());

    // Failures reach the display here even when the result is only used internally, as in
    // createChart.
    if(viewDisplay != null) viewDisplay.forwardEvent(op);
    return op;
  }

  public OperationResult validateBubble() {
    OperationResult op =
        checkBubble(getChartData(), getOlapReportDataSource(),getPageState());

    if(viewDisplay != null) viewDisplay.forwardEvent(op);
    return op;
  }

  /**
   * Builds the chart model for the chart type of the chart data.
   * A quad or bubble chart whose data does not fit falls back to type 1.
   * @param dSource the data source
   * @param cdata the chart data
   * @param pageState the page state
   * @return The created Chart Model
   */
  public ChartModel createChart(
      HYACSDataSource dSource,
      ChartData cdata,
      PageState pageState) {
    int chartType = cdata.getChartType();

    if (dSource.hasOlapData()) {
      // The checks run only when OLAP data is present; without it, types 4 and 17 are built as
      // requested.
      boolean bResult = true;
      if (chartType
          == 4) {
        bResult =
            validateQuad().isSuccess();
      }
      if (chartType
          == 17) {
        bResult =
            validateBubble().isSuccess();
      }

      // The fallback is written back into cdata, so the chart data itself reports type 1
      // afterwards, not just this build.
      if (!bResult) {
        cdata.setChartType(1);
        chartType = 1;
      }
    }

    boolean status = true;
    try {
      switch (chartType) {
        case 4 :
          chartView = new QuadChart(cdata);
          break;
        case 17 :
          chartView = new BubbleChart(cdata);
          break;
        case 1 :
        case 2 :
        case 3 :
        case 5 :
        case 7 :
        case 8 :
        case 10 :
        case 11 :
        case 12 :
        case 13 :
          // Ten listed types share BarChart, and any unlisted type also falls through to BarChart
          // in the default branch.
          chartView = new BarChart(cdata);
          break;
        case 14 :
          chartView = new PieChart(cdata);
          break;
        case 23 :
          // The gauge chart needs these axis values and flag reset on the chart data before the
          // model is created.
          cdata.setAxisValueC(
              2,
              0.0);
          cdata.setAxisValueC(
              1,
              0.0);
          cdata.setAxisFlagE(
              3,
              false);
          chartView = new GaugeChart(cdata);
          break;
        default :
          chartView = new BarChart(cdata);
          break;
      }
    } catch (Exception e) {
      // When construction throws, the exception goes to HYAUtil and initialize is skipped. The
      // method then returns whatever chartView held before this call, which may be null or the
      // previous model.
      status = false;
      com
          .hyperion
          .analyzer
          .utils
          .general
          .HYAUtil
          .handleException(
              e);
    }
    if (status) {
      chartView.initialize(this, cdata, pageState);
    }
    return chartView;

  }

}
