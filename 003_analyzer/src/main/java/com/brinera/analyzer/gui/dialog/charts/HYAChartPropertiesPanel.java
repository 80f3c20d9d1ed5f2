/*
 * Edits a chart's HYAChartData through six tabbed sub-panels: general, titles, axes, series, pie
 * and bubble. At construction it saves the chart data as an XML string so that Cancel can restore
 * it. Apply and OK copy the selected tab's fields into the data and take a new snapshot. Switching
 * tabs first applies any pending edits from the tab being left. Action events from the general
 * panel call setState, which enables or disables tabs by chart type. The committed flag and the
 * chart data's dirty flag together decide whether anything is waiting to be applied.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olapgui.components.HYABaseScreen;
import com.brinera.analyzer.olapgui.components.chart.HYAChartScreen;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HYAChartPropertiesPanel extends HYAAbstractDlgPanel
                                     implements ChangeListener, ActionListener {

  private ResourceBundle res = HYAResourceFactory.getBundle
                      ("com.brinera.analyzer.gui.dialog.charts.HYAResChartPropertiesPanel");
  JTabbedPane tabSource = new JTabbedPane();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  HYAChartData mChartData = null;
  HYAChartScreen mChartScreen = null;
  /**
   * XML snapshot of the chart data as of the last commit; onCancel restores the data from it and
   * onApply replaces it.
   */
  String mReservedData = null;
  /**
   * Null when the panel is built from bare chart data; the label methods then fall back to
   * generated names.
   */
  HYACSDataSource mSource = null;

  //Panels
  HYAChartTitlesPanel   pnlTitles = null;
  HYAChartGeneralPanel  pnlGeneral = null;
  HYAChartAxisPanel     pnlAxes = null;
  HYAChartSeriesPanel   pnlSeries = null;
  HYAChartPiePanel      pnlPie = null;
  HYAChartBubblePanel   pnlBubble = null;
  HYAAbstractDlgPanel   mCurrentPanel = null;
  /**
   * Needed because stateChanged runs after the selection has already moved, so the tab whose edits
   * must be applied is found through this stored index rather than the current selection.
   */
  int                   mPreviousPageIndex = 0;

  /**
   * False once edits have been written into mChartData but no new snapshot has been taken; isDirty
   * ORs it with the data's own dirty flag.
   */
  boolean committed = true;
  //Construct the panel
  public HYAChartPropertiesPanel(Object chartScreen) {
    // Setup exceptions are only logged, so the panel can end up partly built.
    try {
      mChartScreen = (HYAChartScreen)chartScreen;
      this.mChartData = mChartScreen.getChartData();
      this.mSource = ((HYABaseScreen)mChartScreen).getDataSource();
      mReservedData = ((HYAXMLBase)mChartData).objectToXMLString();
      jbInit();
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
    // Runs outside the try, so it also runs after a failed jbInit; its null checks on the panels
    // cover that case.
    setState();
  }

  public HYAChartPropertiesPanel(HYAChartData chartData) {
    try {
      // With no screen there is no source, so the general panel is told so through its second
      // argument, and setState later enables the pie and bubble tabs regardless of chart type.
      mChartScreen = null;
      this.mChartData = chartData;
      this.mSource = null;
      mReservedData = ((HYAXMLBase)mChartData).objectToXMLString();
      jbInit();
    } catch (Exception ex) {
      HYAUtil.DebugExceptionOut(ex);
    }
    setState();
  }

  void jbInit() throws Exception {
    HYADTOTrafficLights TLs = null;
    boolean zMemsAllowed = false;
    this.setLayout(gridBagLayout1);
    tabSource.setMaximumSize(new Dimension(200, 32767));
    tabSource.setMinimumSize(new Dimension(495, 485));
    tabSource.setPreferredSize(new Dimension(495,485));
    this.add(tabSource,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    tabSource.addChangeListener(this);
    boolean quadIsAvailable = false;
    boolean bubbleIsAvailable = false;
    // Quad needs at least one dimension on axis 1 and at least two on axis 2. Bubble needs exactly
    // one dimension on axis 2 and at least two members on axis 1 of the current page; Z members
    // need at least three. For example, three members enable both, while two enable bubble only.
    if (mSource != null && mChartScreen != null) {
      if ( ( mSource.getData().getDimCount(1).intValue() >= 1)
         &&( mSource.getData().getDimCount(2).intValue() >= 2)) {
        quadIsAvailable = true;
      }
      if (mSource.getData().getDimCount(2).intValue() == 1) {
        // Only fetched in this branch; otherwise the bubble panel receives null.
        TLs = (HYADTOTrafficLights)mSource.
            getDTOManager().getDTO("HYADTOTrafficLights");
        zMemsAllowed = (mSource.getMems(1,
          ((HYABaseScreen)mChartScreen).getOLAPPage())[0].length >= 3);
        bubbleIsAvailable = (mSource.getMems(1,
          ((HYABaseScreen)mChartScreen).getOLAPPage())[0].length >= 2);
      }
    }
    pnlGeneral = new HYAChartGeneralPanel(mChartData, mChartScreen == null, quadIsAvailable, bubbleIsAvailable);
    pnlGeneral.addActionListener(this);
    // The order in which tabs are added fixes their indices, which mPreviousPageIndex relies on;
    // adding the first tab selects it and can fire stateChanged while later panels are still null.
    tabSource.add(res.getString("GeneralTabText"), pnlGeneral);

    pnlTitles = new HYAChartTitlesPanel(mChartData);
    tabSource.add(res.getString("TitlesTabText"), pnlTitles);

    pnlAxes = new HYAChartAxisPanel(this, mChartData);
    tabSource.add(res.getString("AxesTabText"), pnlAxes);

    pnlSeries = new HYAChartSeriesPanel(this, mChartScreen, mChartData, getSeriesLabels());
    tabSource.add(res.getString("SeriesTabText"), pnlSeries);

    boolean mode = false;
    if (mSource != null)
      mode = mSource.getLabelModeAlias();
    pnlPie = new HYAChartPiePanel(mChartData, getValuesLabels(), mode);
    tabSource.add(res.getString("PieTabText"), pnlPie);

    pnlBubble = new HYAChartBubblePanel(mChartData, getValuesLabels(), TLs, zMemsAllowed);
    tabSource.add(res.getString("BubbleTabText"), pnlBubble);

    tabSource.setSelectedComponent(pnlGeneral);

    mCurrentPanel = pnlGeneral;

  }

    /**
     * With a source, it reads only the first row of axis 2 members for the current OLAP page and
     * adds a member only when blFindMemberInList does not already find it in the list. Without a
     * source, it builds names from a resource string plus 0 to getSeriesCount()-1, e.g. three
     * series give suffixes 0, 1, 2.
     */
    public List getSeriesLabels() {
      List memList = new LinkedList();

      if (mSource != null) {
        Object[][] mems =
            mSource.getMems(2, ((HYABaseScreen)mChartScreen).getOLAPPage());
        for (int i = 0; i < mems[0].length; i++) {
          if (HYAOLAPSupport.
            blFindMemberInList((HYAOLAPMember) mems[0][i], memList) == null)
            memList.add(mems[0][i]);
        }
        return memList;
      }
      else {
        for (int i = 0 ; i < mChartData.getSeriesCount(); i++)
          memList.add(res.getString("SeriesMemList") + String.valueOf(i));
        return memList;
      }
    }
    /**
     * Same as getSeriesLabels but for axis 1 and with no removal of duplicates; the fallback is
     * also sized by the series count.
     */
    public List getValuesLabels() {
      List memList = new LinkedList();

      if (mSource != null) {
        Object[][] mems =
            mSource.getMems(1, ((HYABaseScreen)mChartScreen).getOLAPPage());
        for (int i = 0; i < mems[0].length; i++) {
          memList.add(mems[0][i]);
        }
        return memList;
      }
      else {
        for (int i = 0 ; i < mChartData.getSeriesCount(); i++)
          memList.add(res.getString("Value") + String.valueOf(i));
        return memList;
      }

    }

  /**
   * Copies fields from the given panel only; the axes, series and pie panels write just the
   * currently selected axis, series or value. The data's dirty flag is then cleared, but committed
   * becomes false, so isDirty keeps reporting pending work until onApply takes a new snapshot.
   */
  public void applyChanges(Component c) {
    if (c instanceof HYAChartGeneralPanel) {
      pnlGeneral.getFields();
    }
    if (c instanceof HYAChartTitlesPanel) {
      pnlTitles.getFields();
    }
    if (c instanceof HYAChartAxisPanel) {
      pnlAxes.getFields(pnlAxes.getSelectedAxis());
      pnlAxes.setAxisDirty(false);
    }
    if (c instanceof HYAChartSeriesPanel) {
      pnlSeries.getFields(pnlSeries.getSelectedSeries(),false);
      pnlSeries.setSeriesDirty(false);
    }
    if (c instanceof HYAChartPiePanel) {
      pnlPie.getFields(pnlPie.getSelectedValue());
    }
    if (c instanceof HYAChartBubblePanel) {
      pnlBubble.getFields();
    }
    mChartData.setDirtyFlag(false);
    committed = false;
  }

  /**
   * Reloads every panel from mChartData, so it must run after the data has been restored; the
   * panels then match the data and the state counts as committed.
   */
  public void reverseChanges() {
    pnlGeneral.setFields();
    pnlTitles.setFields();
    pnlAxes.initFields(pnlAxes.getSelectedAxis());
    pnlAxes.setAxisDirty(false);
    pnlSeries.initFields(pnlSeries.getSelectedSeries());
    pnlSeries.setSeriesDirty(false);
    pnlPie.initFields(pnlPie.getSelectedValue());
    pnlBubble.setFields();
    mChartData.setDirtyFlag(false);    committed = true;
  }

  public boolean isDirty() {
    return mChartData.isDirty() || !committed;
  }

  //The OK button was pressed
  public boolean onOK() {
    // Always returns true.
    onApply();
    return true;
  }

  //The cancel button was pressed
  public void onCancel() {
    //need to roll back transaction
    ((HYAXMLBase)mChartData).objectFromXML(mReservedData);
    // Must follow the XML restore so that the panels show the restored values instead of the
    // abandoned edits.
    reverseChanges();
    if (mChartScreen != null)
      mChartScreen.refresh();
  }

  public void onApply() {
    // Only the selected tab is applied here, because edits on the other tabs were applied when the
    // user left them; the snapshot is taken afterwards so that a later Cancel returns to this
    // state.
    if (isDirty()) {
      applyChanges(tabSource.getSelectedComponent());
      mReservedData = ((HYAXMLBase)mChartData).objectToXMLString();
      committed = true;
      if (mChartScreen != null)
        mChartScreen.refresh();
    }
  }

  /**
   * Without a screen, only the pie and bubble tabs are touched and both are enabled. Otherwise,
   * pie-like types enable only pie among the four chart-specific tabs, type code 17 enables axes,
   * series and bubble, and all other types enable axes and series.
   */
  public void setState() {
    if (mChartScreen == null) {
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
      return;
    }
    if (pnlGeneral == null)
      return;
    if (HYAChartData.isPieLike(pnlGeneral.getSelectedChartType())) {
      if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), false);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), false);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
    }
    else if (pnlGeneral.getSelectedChartType() == 17) {
      if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
    }
    else {
      if (pnlAxes != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
      if (pnlSeries != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
      if (pnlPie != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
      if (pnlBubble != null)
        tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
    }


    // For 1X2 chart types, the title fields are locked and filled from the chart data's header,
    // footer and left labels. When the type changes from a 1X2 type to another one, both the
    // fields and the data titles are cleared.
    boolean isQuad = HYAChartData.is1X2(pnlGeneral.getSelectedChartType());
    if (pnlTitles != null) {
      pnlTitles.txtTop.setEnabled(!isQuad);
      pnlTitles.txtX.setEnabled(!isQuad);
      pnlTitles.txtY.setEnabled(!isQuad);
      if (isQuad) {
        pnlTitles.txtTop.setText(mChartData.getHeaderLabel().getTitle());
        pnlTitles.txtX.setText(mChartData.getFooterLabel().getTitle());
        pnlTitles.txtY.setText(mChartData.getLeftLabel().getTitle());
      }
      else if (HYAChartData.is1X2(pnlGeneral.getPreviousChartType())){
        pnlTitles.txtTop.setText("");
        pnlTitles.txtX.setText("");
        pnlTitles.txtY.setText("");
        mChartData.getHeaderLabel().setTitle("");
        mChartData.getFooterLabel().setTitle("");
        mChartData.getLeftLabel().setTitle("");
      }
    }

  }

  public Object getContent() {
    return mChartData;
  }
  /**
   * Content is edited in place through mChartData, so there is nothing to set.
   */
  public void setContent(Object dataValue) {
    //do nothing
  }

  /**
   * Applies pending edits from the tab being left and refreshes the screen. It then reloads the
   * general, series and axes panels so they reflect data changed on other tabs.
   */
  public void stateChanged(ChangeEvent e) {
    if (mChartData.isDirty()) {
      committed = false;
      applyChanges(tabSource.getComponentAt(mPreviousPageIndex));
      if (mChartScreen != null)
        mChartScreen.refresh();
    }
    // Updated only after the apply step above, which still needs the old index.
    mPreviousPageIndex = tabSource.getSelectedIndex();
    if (pnlGeneral != null)
      pnlGeneral.setFields();
    if (pnlSeries != null)
      pnlSeries.initFields(pnlSeries.getSelectedSeries());
    if (pnlAxes != null)
      pnlAxes.initFields(pnlAxes.getSelectedAxis());
    mCurrentPanel = (HYAAbstractDlgPanel)(tabSource.getSelectedComponent());
    // The help context follows the visible tab; the cast assumes every tab is an
    // HYAAbstractDlgPanel.
    setHelpContext(mCurrentPanel.getHelpContext());
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Registered on the general panel, so tab availability follows the chart type picked there.
    setState();
  }
}
