/*
 * Hosts seven chart property panels in a tabbed pane, all editing one shared ChartData. Whenever
 * the tab changes and the data is dirty, the tab being left is committed and the other panels are
 * reloaded from the shared data. On construction the chart data is saved as an XML snapshot:
 * onClose restores that snapshot and reloads every panel, and onOpen commits the selected panel
 * and, on success, takes a new snapshot as the revert point. With a live data source, series and
 * value lists come from the screen's grid headers; otherwise the dialog runs in sample mode with
 * generated labels, and chart type changes rerun updateTabStates.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.BaseDialogPanel;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>Title:ChartPropertiesDialog </p>
 * <p>Description: This is a host panel for multiple chart type specific properties panels</p>
 * Hosted Panels:<br>
 * ChartPropertiesPanel<br>
 * TitlesPanel<br>
 * AxisPropertiesPanel<br>
 * SeriesPropertiesDialog<br>
 * PieChartPropertiesPanel<br>
 * BubbleChartPropertiesPanel<br>
 * SeriesEffectsPanel
 * */
public class ChartPropertiesDialog
    extends BaseDialogPanel
    implements ChangeListener, ActionListener {
  /**
   * Supplies the tab captions and the prefixes for generated sample labels.
   */
  private ResourceCatalog resources = ResourceBundleLoader.
      getBundle(ResourceBundleLoader.chartPropertiesPanelBundle);
  JTabbedPane tabSource = new JTabbedPane();
  ChartData mChartData = null;
  HYApChartScreen mChartScreen = null;
  //reserved data for restoring in case of cancel
  String mReservedData = null;
  /**
   * Null for a screen without a data source and always null when built from ChartData alone;
   * header lookups in getSeriesList and getValueList run only when it is set.
   */
  ReportDataSource mSource = null;
  boolean mSample = false;
  TitlesPanel pnlTitles = null;
  ChartPropertiesPanel pnlGeneral = null;
  AxisPropertiesPanel pnlAxes = null;
  SeriesPropertiesDialog pnlSeries = null;
  PieChartPropertiesPanel pnlPie = null;
  BubbleChartPropertiesPanel pnlBubble = null;
  SeriesEffectsPanel pnlSeriesEffects = null;

  /**
   * Tracks the selected tab so its help context becomes the dialog's help context.
   */
  BaseDialogPanel mCurrentPanel = null;

  /**
   * By the time stateChanged runs, the selection has already moved, so this index is the only way
   * to find and commit the tab being left.
   */
  int mPreviousPageIndex = 0;
  /**
   * Cleared by a successful commitPanel and by stateChanged, set by resetPanels, and replaced by
   * the result in onOpen; while false, isDirty reports true.
   */
  boolean committed = true;
  //state of all series toggle button when change occur
  boolean mRefreshSeries = true;


  /**
   * Constructs a new ChartPropertiesDialog wrapping the specified screen.
   *
   * @param screen Object
   */
  public ChartPropertiesDialog(Object screen) {
    try {
      // A screen of another class throws here; the exception is logged and the panels stay null.
      mChartScreen = (HYApChartScreen) screen;
      mChartData = mChartScreen.getChartData();
      mSource = mChartScreen.getDataSource();
      // A screen without a data source puts the dialog in sample mode.
      mSample = mSource == null;
      // Taken before any panel can edit the data, so onClose can restore the state the dialog
      // opened with.
      mReservedData = mChartData.objectToXMLString();
      buildTabs();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    // Runs outside the try, so it runs even if building failed; its null checks cover panels that
    // were never created.
    updateTabStates();
  }

  /**
   * Constructs a new instance.
   *
   * @param chartData ChartData
   */
  public ChartPropertiesDialog(ChartData chartData) {
    try {
      mChartScreen = null;
      mChartData = chartData;
      mSource = null;
      // Without a screen, the dialog always works on sample data.
      mSample = true;
      mReservedData = mChartData.objectToXMLString();
      buildTabs();
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    updateTabStates();
  }

  void buildTabs() throws Exception {
    //initialize special case enabling boolean
    boolean threeColSelection = false;
    boolean twoColSelection = false;

    this.setLayout(new BorderLayout());
    tabSource.setName("name_tabSource");
    tabSource.setMaximumSize(new Dimension(550, 32767));
    tabSource.setMinimumSize(new Dimension(400, 400));
    this.setPreferredSize(new Dimension(490, 485));
    this.add(tabSource, BorderLayout.CENTER);

    tabSource.addChangeListener(this);
    //data dependent exceptions
    boolean hasPageAndSeries = false;
    // The header-dependent flags are computed only with both a source and a screen; otherwise all
    // three stay false.
    if (mSource != null && mChartScreen != null) {
      // True when the dimension count for 1 is at least 1 and the count for 2 is at least 2.
      hasPageAndSeries = mSource.getOlapData2().getDimensionCount(1).intValue() >= 1 &&
          mSource.getOlapData2().getDimensionCount(2).intValue() >=2;
      //get selected columns from the source on demand
      Member[][] colHeaders = (Member[][]) mChartScreen.getGrid().getHeaders(1);
      //initialize boolean
      twoColSelection = colHeaders[0].length >= 2;
      // For example, three column headers in the first row set both flags, while two set only
      // twoColSelection.
      threeColSelection = colHeaders[0].length >= 3;
    }
    // The second argument is true exactly when there is no chart screen.
    pnlGeneral = new ChartPropertiesPanel(mChartData, mChartScreen == null,
                                          hasPageAndSeries, twoColSelection);
    pnlTitles = new TitlesPanel(mChartData);
    pnlAxes = new AxisPropertiesPanel(this, mChartData);
    pnlSeriesEffects = new SeriesEffectsPanel(mChartData, mChartScreen ==
        null);
    // Both lists are computed once here; only the series list is rebuilt later, in stateChanged.
    pnlSeries = new SeriesPropertiesDialog(this, mChartScreen, mChartData,
                                           getSeriesList());
    pnlPie = new PieChartPropertiesPanel(this, mChartData, getValueList());
    pnlBubble = new BubbleChartPropertiesPanel(mChartData,
                                               getValueList(),
                                               mSource == null ? null :
                                               mSource.getDTOManager(),
                                               threeColSelection);

    pnlGeneral.setName("name_pnlGeneral");
    pnlTitles.setName("name_pnlTitles");
    pnlAxes.setName("name_pnlAxes");
    pnlSeriesEffects.setName("name_pnlSeriesEffects");
    pnlSeries.setName("name_pnlSeries");
    pnlPie.setName("name_pnlPie");
    pnlBubble.setName("name_pnlBubble");

    // Insertion order fixes the tab indexes that mPreviousPageIndex and getComponentAt rely on.
    tabSource.add(resources.getString("GeneralTabText"), pnlGeneral);
    tabSource.add(resources.getString("TitlesTabText"), pnlTitles);
    tabSource.add(resources.getString("AxesTabText"), pnlAxes);
    tabSource.add(resources.getString("SeriesEffectsTabText"), pnlSeriesEffects);
    tabSource.add(resources.getString("SeriesTabText"), pnlSeries);
    tabSource.add(resources.getString("PieTabText"), pnlPie);
    tabSource.add(resources.getString("BubbleTabText"), pnlBubble);
    // Chart type selections reach actionPerformed, which reruns updateTabStates.
    pnlGeneral.addTypeListener(this);

    pnlSeriesEffects.setActionListener(this);

    // General is the starting tab and the starting mCurrentPanel, matching mPreviousPageIndex of
    // 0.
    tabSource.setSelectedComponent(pnlGeneral);
    mCurrentPanel = pnlGeneral;
  }

  /**
   * method generates and passes list of members for the series
   * @return List
   */
  public List getSeriesList() {
    //initialize
    List membersList = new LinkedList();
    // Without a source, placeholder labels are generated, one per chart series.
    if (mSource != null) {
      //on demand
      Object[][] rowHeaders = (Object[][]) mChartScreen.getGrid().getHeaders(2);
      // normal situation- series members to the left
      if (!mChartData.isChartAllSeries()) {
        // get list of distinct series members of the first header row
        for (int i = 0; i < rowHeaders[0].length; i++) {
          // Keeps only distinct members of the first header row; for example, A, A, B gives A, B.
          if (MemberUtil.findMember( (Member) rowHeaders[0][i], membersList) == null) {
            membersList.add(rowHeaders[0][i]);
          }
        }
        return membersList;
      }
      //recalculate based on current dimensions
      else {
        Object series = null;
        Object nextSeries = null;
        //use TupleHeaders
        for (int cols = 0; cols < mChartScreen.getRowCount(); cols++) {
          Vector series1 = new Vector();
          for (int rows = 0; rows < rowHeaders.length; rows++) {
            series1.add( (Member) rowHeaders[rows][cols]);
          }
          membersList.add(new TupleHeaders(series1));
        }
        return membersList;
      }
    }
    else {
      //generate fake series
      for (int i = 0; i < mChartData.getSeriesCount(); i++) {
        // Produces the resource prefix followed by 0, 1 and so on, one label per series.
        membersList.add(new StringBuffer().append(resources.
            getString("SeriesMemList")).append(String.valueOf(i)).toString());
      }
    }
    return membersList;
  }

  /**
   * method generates and passes list of values for the pie and bubble panels
   * @return List
   */
  public List getValueList() {
    List membersList = new LinkedList();
    if (mSource != null) {
      // on demand
      Object[][] colHeaders = (Object[][]) mChartScreen.getGrid().getHeaders(1);
      // The values are the first row of the column headers, taken as they are, without removing
      // duplicates.
      for (int i = 0; i < colHeaders[0].length; i++) {
        membersList.add(colHeaders[0][i]);
      }
      return membersList;
    }
    else {
      // In sample mode the number of values follows the chart's series count.
      for (int i = 0; i < mChartData.getSeriesCount(); i++) {
        membersList.add(new StringBuffer().append(resources.getString("Value")).
                        append(String.valueOf(i)).toString());
      }
    }
    return membersList;
  }

  /**
   * Returns whether the dialog works on sample data without a data source.
   *
   * @return boolean
   */
  public boolean isSample() {
    return mSample;
  }

  /**
   * Commits the values of the given panel to the chart data
   * @param onPanel Component
   * @return boolean
   */
  public boolean commitPanel(Component onPanel) {
    // Stays true unless the bubble panel rejects its fields.
    boolean result = true;
    if (onPanel instanceof ChartPropertiesPanel) {
      pnlGeneral.saveToChartData();
    }
    if (onPanel instanceof SeriesEffectsPanel) {
      pnlSeriesEffects.saveToChart();
    }
    if (onPanel instanceof TitlesPanel) {
      pnlTitles.saveValues();
    }
    if (onPanel instanceof AxisPropertiesPanel) {
      // The axis, series and pie panels save only the entry currently selected in them, then clear
      // their own dirty flag.
      int i = pnlAxes.getSelectedAxis();
      pnlAxes.saveAxis(i);
      pnlAxes.setAxisDirty(false);
    }
    if (onPanel instanceof SeriesPropertiesDialog) {
      int i = pnlSeries.getSeriesIndex();
      pnlSeries.applyToChart(i, false);
      pnlSeries.setSeriesDirty(false);
    }
    if (onPanel instanceof PieChartPropertiesPanel) {
      int i = pnlPie.getSelectedValueIndex();
      pnlPie.applyToChart(i);
      pnlPie.setValueDirty(false);
    }
    if (onPanel instanceof BubbleChartPropertiesPanel) {
      // Only the bubble panel can make the commit fail.
      result = pnlBubble.applyFields();
    }
    // On success, ChartData's dirty flag is cleared but committed becomes false, so isDirty keeps
    // returning true until resetPanels or onOpen changes it.
    if (result) {
      //turn off dirty bit after save
      mChartData.setDirty(false);
      committed = false;
    }
    return result;
  }

  /**
   * Reloads every panel from the current chart data for the entry each one has selected, then
   * marks everything clean and committed; onClose calls it after restoring the snapshot.
   */
  public void resetPanels() {
    pnlGeneral.loadFromChartData();
    pnlSeriesEffects.loadFromChart();
    pnlTitles.loadValues();
    int i = pnlAxes.getSelectedAxis();
    pnlAxes.loadAxis(i);
    pnlAxes.setAxisDirty(false);
    i = pnlSeries.getSeriesIndex();
    pnlSeries.loadSeries(i);
    pnlSeries.setSeriesDirty(false);
    i = pnlPie.getSelectedValueIndex();
    pnlPie.refreshFromChart(i);
    pnlPie.setValueDirty(false);
    pnlBubble.populateFields();
    mChartData.setDirty(false);
    committed = true;
  }

  /**
   * True while the chart data holds unsaved panel edits or committed is false.
   */
  public boolean isDirty() {
    //DATA= true, UI= false
    return mChartData.isDirty()||!committed;
  }

  /**
   * Commits through onOpen and returns whether that commit succeeded.
   */
  public boolean validateInput() {
    onOpen();
    return committed;
  }
  //clean up UI and revert
    public void onClose() {
    //reverts the chart data
    mChartData.objectFromXML(mReservedData);
    //reverts the panels
    resetPanels();
    // Refreshes the screen so it shows the restored data.
    if (mChartScreen != null) {
      ( (IHYAChartScreen) mChartScreen.getGUIManager()).refresh();
    }
  }

  /**
   * commits the currently selected panel and keeps the state for reverting
   */
  public void onOpen() {
    //store result locally
    boolean result = true;
    //if there are any data changes commit
    if (mChartData.isDirty()) {
      // Only the selected tab needs committing here; the other tabs were committed when they were
      // left, in stateChanged.
      result = commitPanel(tabSource.getSelectedComponent());
      //for revert capabilities
      if (result) {
        // The new snapshot becomes the point that a later onClose restores.
        mReservedData = mChartData.objectToXMLString();
        if (mChartScreen != null)
          ( (IHYAChartScreen) mChartScreen.getGUIManager()).refresh();
      }
    }
    //set committed flag
    committed = result;
  }

  /**
   * Runs onOpen for its commit and snapshot, then replaces its result with the given value.
   */
  public void setCommitted(boolean committed) {
    onOpen();
    this.committed = committed;
  }

  /**
   * Enables the tabs and title fields that fit the selected chart type.
   */
  public void updateTabStates() {
    // In sample mode, pie and bubble are both enabled, and the other tabs and title fields are
    // left as they are.
    if (mChartScreen == null) {
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
      return;
    }
    if (pnlGeneral == null)
      return;
    // Pie types disable the axes and series tabs; type 17 enables every tab except pie; all other
    // types disable pie and bubble.
    if (ChartData.isPieChart(pnlGeneral.getSelectedChartType())) {
      if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), false);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), false);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
    }
    else if (pnlGeneral.getSelectedChartType() == 17) { //enable bubble
      if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
    }
    else { //other chart types
       if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
    }
    // here we set titles texts to empty strings
    boolean mainLabelsOff = ChartData.isTitlesDisabled(pnlGeneral.getSelectedChartType());
    // Both flags come from the type now selected in the general panel, not from the chart data.
    boolean firstRightLabelOff = ChartData.
        isRightTitleDisabled(pnlGeneral.getSelectedChartType());
    if (pnlTitles != null) {
      pnlTitles.txtTop.setEnabled(mainLabelsOff == false);
      pnlTitles.txtX.setEnabled(mainLabelsOff == false);
      pnlTitles.txtY.setEnabled(mainLabelsOff == false);
      pnlTitles.txt2Y.setEnabled(firstRightLabelOff == false);
      // Text is cleared only when every title field is on and the previous type had titles
      // disabled; the right title is cleared only if the previous type also had it disabled.
      if (mainLabelsOff == false && firstRightLabelOff == false) {
        // if all is on, clear the titles left from a chart type without titles
        if (ChartData.isTitlesDisabled(pnlGeneral.getPreviousChartType())) {
          pnlTitles.txtTop.setText("");
          pnlTitles.txtX.setText("");
          pnlTitles.txtY.setText("");
          mChartData.getHeaderTitle().setText("");
          mChartData.getFooterTitle().setText("");
          mChartData.getLeftTitle().setText("");
          if (ChartData.isRightTitleDisabled(pnlGeneral.getPreviousChartType())) {
            pnlTitles.txt2Y.setText("");
            mChartData.getRightTitle().setText("");
          }
        }
      }
      else {
        // When any title field is off, the fields show the chart's titles; txt2Y is refreshed only
        // when the right title is off.
        pnlTitles.txtTop.setText(mChartData.getHeaderTitle().getText());
        pnlTitles.txtX.setText(mChartData.getFooterTitle().getText());
        pnlTitles.txtY.setText(mChartData.getLeftTitle().getText());
        if (firstRightLabelOff)
          pnlTitles.txt2Y.setText(mChartData.getRightTitle().getText());
      }
    }
  }

  public Object getResult() {
    return mChartData;
  }

  // Change Listener INterface Implementation - update the rest of the panels
  public void stateChanged(ChangeEvent e) {
    //commit unsaved changes of the previous tab first
    mRefreshSeries = mChartData.isChartAllSeries() !=
        pnlSeriesEffects.cxChartAll.isSelected();
    // mRefreshSeries is compared before the commit, so the series list is rebuilt only when the
    // checkbox differs from the chart's all-series flag.
    if (mChartData.isDirty()) {
      committed = false;
      // Commits the tab being left; the commit result is not checked here.
      commitPanel(tabSource.getComponentAt(mPreviousPageIndex));
      if (mChartScreen != null)
        ( (IHYAChartScreen) mChartScreen.getGUIManager()).refresh();
    }
    mPreviousPageIndex = tabSource.getSelectedIndex();
    if (pnlGeneral != null) {
      // Every panel reloads, so an edit committed from one tab shows up in the others.
      pnlGeneral.loadFromChartData();
    }
    if (pnlSeriesEffects != null) {
      pnlSeriesEffects.loadFromChart();
    }
    if (pnlSeries != null) {
      if (mRefreshSeries) {
        pnlSeries.setSeriesList(getSeriesList());
      }
      int i = pnlSeries.getSeriesIndex();
      pnlSeries.loadSeries(i);
    }
    if (pnlAxes != null) {
      int i = pnlAxes.getSelectedAxis();
      pnlAxes.loadAxis(i);
      pnlAxes.updateControls();
    }
    if (pnlTitles != null) {
      pnlTitles.setEditMode(mChartData.getChartType());
      pnlTitles.loadValues();
    }
    // Assumes every tab is a BaseDialogPanel.
    mCurrentPanel = (BaseDialogPanel) tabSource.getSelectedComponent();
    if (mCurrentPanel != null)
      setHelpContext(mCurrentPanel.getHelpContext());
  }

  // Action Listener INterface Implementation - update the rest of the panels
  public void actionPerformed(ActionEvent e) {
    // Fired by chart type selections and by the series effects panel, which can change which tabs
    // apply.
    updateTabStates();
  }
}
