package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.gui.peers.HYApBaseScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApJPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Tabbed panel that edits one chart data object; a page's fields are copied into it when the user
 * leaves the page or applies, and Cancel restores the XML snapshot.
 */
public class HYAChartPropertiesPanel
  extends HYAAbstractDlgPanel implements javax.swing.event.ChangeListener, java.awt.event.ActionListener
{
  // the following is to support resource bundle
  private java.util.ResourceBundle res = com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartPropertiesPanel");

  /** This Property panel represents a tabbed pane
  */
  JTabbedPane tabSource = new JTabbedPane();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  HYAChartData mChartData = null;
  HYApChartScreen mChartScreen = null;
  /**
   * XML form of the chart data at the last accepted state, used by onCancel.
   */
  String mReservedData = null;   // reserved for data backup.
  HYACSDataSource mSource = null;
  boolean mSample = false;

  // Pages.
  HYAChartTitlesPanel pnlTitles = null;
  HYAChartGeneralPanel pnlGeneral = null;
  HYAChartAxisPanel pnlAxes = null;
  HYAChartSeriesPanel pnlSeries = null;
  HYAChartPiePanel pnlPie = null;
  HYAChartBubblePanel pnlBubble = null;
  HYAChartSeriesEffectsPanel pnlSeriesEffects = null;

  HYAAbstractDlgPanel mCurrentPanel = null;

  int mPreviousPageIndex = 0;
  /**
   * This is false while edits have been moved into the chart data but not yet committed by an
   * apply.
   */
  boolean committed = true;
  boolean mRefreshSeries = true;

  /** Constructor. */
  public HYAChartPropertiesPanel(Object pChartScreen)
  {
    try
    {
      mChartScreen = (HYApChartScreen) pChartScreen;
      mChartData = mChartScreen.getChartData();
      this.mSource = ((HYApBaseScreen) mChartScreen).getDataSource();
      // A panel without a data source shows counter labels instead of member names.
      this.mSample = (this.mSource == null);
      // This XML snapshot is what Cancel restores, so it reflects the chart as it was when the
      // dialog opened or at the last successful apply.
      this.mReservedData = ((HYAXMLBase) mChartData).objectToXMLString();   //backup mChartData for Cancel

      jbInit();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
    // This runs even when setup threw; with no chart screen it only enables the pie and bubble
    // tabs and returns.
    setState();
  }

  /** Constructor */
  public HYAChartPropertiesPanel(HYAChartData pChartData)
  {
    try
    {
      mChartScreen = null;    //this is to support the sample chart
      mChartData = pChartData;
      mSource = null;
      mSample = true;
      this.mReservedData = ((HYAXMLBase) mChartData).objectToXMLString();   //backup mChartData for Cancel

      jbInit();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
    setState();
  }

  /** Initialize all component. */
  void jbInit() throws Exception
  {
    boolean allowBubble = false;
    boolean allowRotated = false;
    boolean allowTwoValues = false;

    this.setLayout(gridBagLayout1);

    //Add tabbed pane.
    tabSource.setName("name_tabSource");
    tabSource.setMaximumSize(new Dimension(200, 32767));
    tabSource.setMinimumSize(new Dimension(525, 485));
    tabSource.setPreferredSize(new Dimension(525, 485));

    //Add Tabbed pane to the container.
    this.add(tabSource, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The listener is registered before any tab exists, so the selection change from adding the
    // first tab already reaches stateChanged.
    tabSource.addChangeListener(this);

    // check valid chart screen
    if ((this.mSource != null) && (this.mChartScreen != null))
    {
      //checks for needed dimensions, at least one on axis 1 and two on axis 2
      if ((this.mSource.getData().getDimCount(1).intValue() >= 1) &&
        (this.mSource.getData().getDimCount(2).intValue() >= 2))
      {
        allowRotated = true;
      }

      // count the members on the values axis
      HYAOLAPMember[][] membersArray = 
      	(HYAOLAPMember[][]) ((HYApBaseScreen) this.mChartScreen).getPageManager().getMemberArrayOnAxis(1);
      // Only the first dimension of the values axis is counted: three or more members allow bubble
      // charts, two or more allow two values.
      allowBubble = membersArray[0].length >= 3;
      allowTwoValues = membersArray[0].length >= 2;
    }

    //Setup all panels.
    pnlGeneral = new HYAChartGeneralPanel(mChartData, (mChartScreen == null), allowRotated, allowTwoValues);
    pnlTitles = new HYAChartTitlesPanel(mChartData);
    pnlAxes = new HYAChartAxisPanel(this, mChartData);
    pnlSeriesEffects = new HYAChartSeriesEffectsPanel(mChartData, (mChartScreen == null));
    pnlSeries = new HYAChartSeriesPanel(this, mChartScreen, mChartData, getSeriesLabels());
    pnlPie = new HYAChartPiePanel(this, mChartData, getValuesLabels());

    pnlBubble = new HYAChartBubblePanel(mChartData, this.getValuesLabels(),
      this.mSource == null ? null : this.mSource.getDTOManager(), allowBubble);

    pnlGeneral.setName("name_pnlGeneral");
    pnlTitles.setName("name_pnlTitles");
    pnlAxes.setName("name_pnlAxes");
    pnlSeriesEffects.setName("name_pnlSeriesEffects");
    pnlSeries.setName("name_pnlSeries");
    pnlPie.setName("name_pnlPie");
    pnlBubble.setName("name_pnlBubble");

    // Adding the first tab selects it and fires stateChanged, which reads pnlSeriesEffects without
    // a null check, so every panel must be built before the tabs are added.
    tabSource.add(res.getString("GeneralTabText"), pnlGeneral);
    tabSource.add(res.getString("TitlesTabText"), pnlTitles);
    tabSource.add(res.getString("AxesTabText"), pnlAxes);
    tabSource.add(res.getString("SeriesEffectsTabText"), pnlSeriesEffects);
    tabSource.add(res.getString("SeriesTabText"), pnlSeries);
    tabSource.add(res.getString("PieTabText"), pnlPie);
    tabSource.add(res.getString("BubbleTabText"), pnlBubble);

    pnlGeneral.addActionListener(this); //just to catch when the Chart type changes, need to enable/disable/fill Titles Tab.
    pnlSeriesEffects.addActionListener(this); //just to catch when the Chart all button pressed.

    tabSource.setSelectedComponent(pnlGeneral);
    mCurrentPanel = pnlGeneral;
  }

  /** The provided List of series names are objects with a toString method;
   * it is either OLAPMember or tuple.*/
  public List getSeriesLabels()
  {
    Object[][] membersArray;
    List labels = new LinkedList();

    if (this.mSource != null)
    {
      HYApBaseScreen base = (HYApBaseScreen) this.mChartScreen;

      // get the members from the series axis
      membersArray = base.getPageManager().getMemberArrayOnAxis(2);

      // if not charting all dimensions, return the distinct
      // members of the first dimension only.
      if (!mChartData.isChartAllDimensions())
      {
        // Only the first dimension is used, and a member already in the list is skipped so each
        // label appears once.
        for (int i = 0; i < membersArray[0].length; i++)
        {
          if (HYAOLAPSupport.blFindMemberInList((HYAOLAPMember) membersArray[0][i], labels) == null)
            labels.add(membersArray[0][i]);
        }
        return labels; //Must break here.
      }
      else
      {
        Vector myChild = null;

        // Builds one tuple per data row from member i of every dimension, which relies on each
        // dimension's member array being aligned by row index.
        for (int i = 0; i < base.getDataRowCount(); i++)
        {
          myChild = new Vector();

          //we assume they are in order
          for (int j = 0; j < membersArray.length; j++)
          {
            myChild.add((HYAOLAPMember) membersArray[j][i]);
          }
          labels.add(new com.brinera.analyzer.olap.common.HYAOLAPTupleHeader(myChild));
        }
      }
    }
    else    //if there is no data source.
    { //put in a counter;
      // Without a data source the labels are a resource prefix plus a counter; with three series
      // they end in 0, 1 and 2.
      for (int i = 0; i < mChartData.getSeriesCount(); i++)
      {
        labels.add(res.getString("SeriesMemList") + String.valueOf(i));
      }
    }
    return labels;
  }

  /** The provided List of value names are objects with a toString method;
   * either members of the values axis or counter labels.*/
  public List getValuesLabels()
  {
    Object[][] membersArray;
    List labels = new LinkedList();

    if (this.mSource != null)
    {
      HYApBaseScreen base = (HYApBaseScreen) this.mChartScreen;

      // get the members from the values axis
      membersArray = base.getPageManager().getMemberArrayOnAxis(1);

      // now put these members
      for (int i = 0; i < membersArray[0].length; i++)
      {
        labels.add(membersArray[0][i]);
      }
      return labels;  //just break.
    }
    else    //if there is no data source.
    { //put in a counter;
      // The count of value labels follows the series count here.
      for (int i = 0; i < mChartData.getSeriesCount(); i++)
      {
        labels.add(res.getString("Value") + String.valueOf(i));
      }
    }
    return labels;
  }

  public boolean isSample()
  {
    return this.mSample;
  }

  //apply the changes of the given page to the chart data
  public boolean applyChanges(Component pPageNumber)
  {
    // Only the bubble page can reject its input; every other page always succeeds.
    boolean ok = true;

    if (pPageNumber instanceof HYAChartGeneralPanel)
    {
      pnlGeneral.getFields();
    }
    if (pPageNumber instanceof HYAChartSeriesEffectsPanel)
    {
      pnlSeriesEffects.getFields();
    }
    if (pPageNumber instanceof HYAChartTitlesPanel)
    {
      pnlTitles.getFields();
    }
    if (pPageNumber instanceof HYAChartAxisPanel)
    {
      //store the fields of the currently selected axis
      pnlAxes.getFields(pnlAxes.getSelectedAxis());
      pnlAxes.setAxisDirty(false);
    }
    if (pPageNumber instanceof HYAChartSeriesPanel)
    {
      pnlSeries.getFields(pnlSeries.getSelectedSeries(), false);
      pnlSeries.setSeriesDirty(false);
    }
    if (pPageNumber instanceof HYAChartPiePanel)
    {
      pnlPie.getFields(pnlPie.getSelectedValue());
      pnlPie.setValueDirty(false);
    }
    if (pPageNumber instanceof HYAChartBubblePanel)
    {
      ok = pnlBubble.getFields();
    }
    if (ok)
    {
      mChartData.setDirtyFlag(false);
      // The data now holds edits that have not yet been committed, so isDirty stays true until an
      // apply or cancel.
      committed = false;
    }
    return ok;
  }

  /** Takes data from chart and loads into display.*/
  public void reverseChanges()
  {
    pnlGeneral.setFields();
    pnlSeriesEffects.setFields();

    pnlTitles.setFields();

    pnlAxes.initFields(pnlAxes.getSelectedAxis());
    pnlAxes.setAxisDirty(false);

    pnlSeries.initFields(pnlSeries.getSelectedSeries());
    pnlSeries.setSeriesDirty(false);

    pnlPie.initFields(pnlPie.getSelectedValue());
    pnlPie.setValueDirty(false);

    pnlBubble.setFields();

    mChartData.setDirtyFlag(false);
    committed = true;
  }

  /** Check object dirty status. */
  public boolean isDirty()
  {
    // This reports unsaved state both for pending field edits and for edits already moved into the
    // chart data by a tab switch.
    return (mChartData.isDirty() || !committed);
  }

  public boolean onOK()
  {

    this.onApply();

    // This is false only when the bubble page rejected its fields.
    return this.committed;
  }

  /** When user clicks cancel, the changes are reverted from the backup and the chart is refreshed. */
  public void onCancel()
  {
    ((HYAXMLBase) mChartData).objectFromXML(mReservedData);
    reverseChanges();
    if (mChartScreen != null)
    {
      ((com.brinera.analyzer.gui.managers.IHYAChartScreen) ((HYApJPanel) mChartScreen).getGUIManager()).refresh(); // redraw;
    }
  }

  public void onApply()
  {
    boolean ok = true;
    if (isDirty())   //check for changes in mChartData or edits committed by a tab switch.
    { //if there are pending changes, apply the changes of the current tab;
      // Only the visible tab is stored here; the other tabs were stored when the user left them.
      ok = applyChanges(tabSource.getSelectedComponent()); //made the current tab as an argument.
      if (ok)
      {
        // The snapshot is refreshed only after a successful apply, so Cancel returns to the last
        // accepted state.
        mReservedData = ((HYAXMLBase) mChartData).objectToXMLString();  //refresh value for Cancel.
        if (mChartScreen != null)
        {
          ((com.brinera.analyzer.gui.managers.IHYAChartScreen) ((HYApJPanel) mChartScreen).getGUIManager()).refresh(); // commit changes
        }
      }
    }
    // When nothing is dirty, ok stays true and the panel counts as committed.
    this.committed = ok;
  }

  /** Applies the changes and then sets the committed flag to the given value. */
  public void onApply(boolean pCommitted)
  {
    this.onApply();
    // The committed flag is set to the given value regardless of whether the apply succeeded.
    this.committed = pCommitted;
  }

  public void setState()
  {
    if (this.mChartScreen == null)
    {
      if (this.pnlPie != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlPie), true);
      if (this.pnlBubble != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlBubble), true);
      return;
    }
    if (this.pnlGeneral == null)
      return;

    // Pie-like charts use the pie tab instead of the axes, series and bubble tabs.
    if (HYAChartData.isPieLike(this.pnlGeneral.getSelectedChartType()))
    {
      if (this.pnlAxes != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlAxes), false);
      if (this.pnlSeries != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlSeries), false);
      if (this.pnlPie != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlPie), true);
      if (this.pnlBubble != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlBubble), false);
    }
    else if (this.pnlGeneral.getSelectedChartType() == 17)
    {
      if (this.pnlAxes != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlAxes), true);
      if (this.pnlSeries != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlSeries), true);
      if (this.pnlPie != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlPie), false);
      if (this.pnlBubble != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlBubble), true);
    }
    else
    {
      if (this.pnlAxes != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlAxes), true);
      if (this.pnlSeries != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlSeries), true);
      if (this.pnlPie != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlPie), false);
      if (this.pnlBubble != null)
        this.tabSource.setEnabledAt(this.tabSource.indexOfComponent(this.pnlBubble), false);
    }

    // Set titles tab fields based on which type of chart (1x0 vs 1x2).
    boolean case1X2 = (HYAChartData.is1X2(this.pnlGeneral.getSelectedChartType()));
    boolean caseBubble = (HYAChartData.isBubble(this.pnlGeneral.getSelectedChartType()));

    // enable the text boxes
    if (this.pnlTitles != null)
    {
      // 1x2 charts have no editable top, x or y titles, and bubble charts have no editable second
      // y title.
      this.pnlTitles.txtTop.setEnabled(!case1X2);
      this.pnlTitles.txtX.setEnabled(!case1X2);
      this.pnlTitles.txtY.setEnabled(!case1X2);
      this.pnlTitles.txt2Y.setEnabled(!caseBubble);

      if (case1X2 || caseBubble)
      {
        // fill the title fields from mChartData
        this.pnlTitles.txtTop.setText(mChartData.getHeaderLabel().getTitle());
        this.pnlTitles.txtX.setText(mChartData.getFooterLabel().getTitle());
        this.pnlTitles.txtY.setText(mChartData.getLeftLabel().getTitle());
        if (caseBubble)
          this.pnlTitles.txt2Y.setText(mChartData.getRightLabel().getTitle());
      }
      else if (HYAChartData.is1X2(this.pnlGeneral.getPreviousChartType())) // chart type is not 1x2 or bubble but previou was 1x2
      {	//only go here if mChartData type changed;
        // clear titles
        this.pnlTitles.txtTop.setText("");
        this.pnlTitles.txtX.setText("");
        this.pnlTitles.txtY.setText("");
        mChartData.getHeaderLabel().setTitle("");
        mChartData.getFooterLabel().setTitle("");
        mChartData.getLeftLabel().setTitle("");
        // clear the 2y-axis title if there is one
        if (HYAChartData.isBubble(this.pnlGeneral.getPreviousChartType()))
        {
          this.pnlTitles.txt2Y.setText("");
          mChartData.getRightLabel().setTitle("");
        }
      }
    }
  }

  /** Returns the chart data being edited.*/
  public Object getContent()
  {
    return this.mChartData;
  }

  public void setContent(Object pChangedObject)
  {
    //nothing to do
  }

  /** A method called when user switches the tab.
   * All previously changed data for one tab has to be put into mChartData
   * upon tab switching, and the panels are then refreshed from mChartData.*/
  public void stateChanged(ChangeEvent e)
  {
    // test if we need to refresh series lables
    mRefreshSeries = (mChartData.isChartAllDimensions() != pnlSeriesEffects.cxChartAll.isSelected());

    if (this.mChartData.isDirty()) //changes has been detected on this mChartData above;
    { //because mChartData is dirty, this is the expected tab switch event;
      committed = false;    //This is a part of solution for having proper button status on this HYAChartPropertiesPanel
      // The page being left is stored, not the newly selected one.
      this.applyChanges(this.tabSource.getComponentAt(mPreviousPageIndex)); //This calls changes only for tab being switched.
      if (mChartScreen != null)
      {
        ((com.brinera.analyzer.gui.managers.IHYAChartScreen) ((HYApJPanel) mChartScreen).getGUIManager()).refresh();
      }
    }
    // This index is remembered so the next switch knows which page to store.
    mPreviousPageIndex = this.tabSource.getSelectedIndex();

    // since changes have been applied to mChartData, pannels
    // should update itself from mChartData
    if (pnlGeneral != null)
      pnlGeneral.setFields();

    if (pnlSeriesEffects != null)
      pnlSeriesEffects.setFields();

    if (pnlSeries != null)
    {
      // refresh the labels only if Chart All flag has changed in the series tab
      // this will allow for the series labels to be recreated
      if (mRefreshSeries)
        pnlSeries.refreshSeriesValues(this.getSeriesLabels()); // reset the values in the combo box

      pnlSeries.initFields(pnlSeries.getSelectedSeries()); //refresh the seleted series showing on the screen
    }

    if (pnlAxes != null)
      pnlAxes.initFields(pnlAxes.getSelectedAxis());

    mCurrentPanel = (HYAAbstractDlgPanel) tabSource.getSelectedComponent();
    if (mCurrentPanel != null)
      setHelpContext(mCurrentPanel.getHelpContext());
  }

  /** Chart type or chart-all changes update the tab states. */
  public void actionPerformed(java.awt.event.ActionEvent pEvent)
  {
    // Both a chart type change and the chart-all button can change which tabs and title fields
    // apply.
    setState();
  }
}
