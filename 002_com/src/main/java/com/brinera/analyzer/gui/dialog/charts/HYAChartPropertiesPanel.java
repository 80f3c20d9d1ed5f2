/*
 * Edits one chart data object through six tabbed sub-panels (general, titles, axes, series, pie,
 * bubble) and keeps an XML snapshot of that data so edits can be undone. Each panel writes its
 * fields into the shared chart data. Leaving a tab commits that tab's fields when the data is
 * dirty. Apply and OK commit the current tab and take a new snapshot. Cancel restores the snapshot
 * and reloads every panel. setState enables or disables tabs and title fields to match the chart
 * type chosen on the general tab.
 */
package com.brinera.analyzer.gui.dialog.charts;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olapgui.components.chart.HYAChartScreen;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;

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

public class HYAChartPropertiesPanel extends HYAAbstractDlgPanel implements ChangeListener, ActionListener
{

	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.charts.HYAResChartPropertiesPanel");
	JTabbedPane tabSource = new JTabbedPane();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	HYAChartData mChartData = null;
	HYAChartScreen mChartScreen = null;
	/**
	 * XML snapshot taken at construction and after each apply that commits edits; onCancel
	 * restores the chart data from it.
	 */
	String mReservedData = null;
	HYACSDataSource mSource = null;

	HYAChartTitlesPanel pnlTitles = null;
	HYAChartGeneralPanel pnlGeneral = null;
	HYAChartAxisPanel pnlAxes = null;
	HYAChartSeriesPanel pnlSeries = null;
	HYAChartPiePanel pnlPie = null;
	HYAChartBubblePanel pnlBubble = null;
	HYAAbstractDlgPanel mCurrentPanel = null;
	/**
	 * Index of the tab shown before the latest selection change, so stateChanged can commit that
	 * tab rather than the newly selected one.
	 */
	int mPreviousPageIndex = 0;
	/**
	 * False once applyChanges has pushed edits into the data without a new snapshot; isDirty then
	 * stays true, so onApply still runs.
	 */
	boolean committed = true;

	public HYAChartPropertiesPanel(Object chartScreen)
	{
		try
		{
			mChartScreen = (HYAChartScreen) chartScreen;
			mChartData = mChartScreen.getChartData();
			mSource = mChartScreen.getDataSource();
			mReservedData = mChartData.objectToXMLString();
			jbInit();
		}
		catch (Exception ex)
		{
			HYAUtil.DebugExceptionOut(ex);
		}
		// Runs even if building failed above; setState checks each panel for null, so a partly
		// built panel is tolerated.
		setState();
	}

	/**
	 * With no chart screen or data source, labels fall back to generated names, and setState
	 * enables both the pie and bubble tabs.
	 */
	public HYAChartPropertiesPanel(HYAChartData chartData)
	{
		try
		{
			mChartScreen = null;
			mChartData = chartData;
			mSource = null;
			mReservedData = mChartData.objectToXMLString();
			jbInit();
		}
		catch (Exception ex)
		{
			HYAUtil.DebugExceptionOut(ex);
		}
		setState();
	}

	void jbInit() throws Exception
	{

		HYADTOTrafficLights TLs = null;
		boolean zMemsAllowed = false;

		this.setLayout(gridBagLayout1);
		tabSource.setMaximumSize(new Dimension(200, 32767));
		tabSource.setMinimumSize(new Dimension(495, 485));
		tabSource.setPreferredSize(new Dimension(495, 485));

		// Fill is NONE, so the tabbed pane keeps its 495x485 preferred size inside a 5-pixel
		// margin.
		this.add(tabSource, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// Registered before any tab is added, so stateChanged may run while later panels are still
		// null; its null checks cover that.
		tabSource.addChangeListener(this);

		boolean quadIsAvailable = false;
		boolean bubbleIsAvailable = false;
		// Quad and bubble options are offered only when a live data source and chart screen exist.
		if ((mSource != null) && (mChartScreen != null))
		{
			// Dimension counts of at least 1 on axis 1 and at least 2 on axis 2 allow quad; counts
			// of 1 and 2 qualify, while 0 and 2 do not.
			if ((mSource.getData().getDimCount(1).intValue() >= 1)
					&& (mSource.getData().getDimCount(2).intValue() >= 2))
			{
				quadIsAvailable = true;
			}

			if (mSource.getData().getDimCount(2).intValue() == 1)
			{
				TLs = (HYADTOTrafficLights) mSource.getDTOManager().getDTO("HYADTOTrafficLights");

				// With exactly 2 members on axis 1, bubble is offered but z members are not; z
				// members need 3 or more.
				zMemsAllowed = mSource.getMems(1, mChartScreen.getOLAPPage())[0].length >= 3;
				bubbleIsAvailable = mSource.getMems(1, mChartScreen.getOLAPPage())[0].length >= 2;
			}
		}
		pnlGeneral = new HYAChartGeneralPanel(mChartData, mChartScreen == null, quadIsAvailable, bubbleIsAvailable);
		// Chart type changes on the general tab call actionPerformed, which re-runs setState.
		pnlGeneral.addActionListener(this);
		tabSource.add(res.getString("GeneralTabText"), pnlGeneral);

		pnlTitles = new HYAChartTitlesPanel(mChartData);
		tabSource.add(res.getString("TitlesTabText"), pnlTitles);

		pnlAxes = new HYAChartAxisPanel(this, mChartData);
		tabSource.add(res.getString("AxesTabText"), pnlAxes);

		pnlSeries = new HYAChartSeriesPanel(this, mChartScreen, mChartData, getSeriesLabels());
		tabSource.add(res.getString("SeriesTabText"), pnlSeries);

		boolean mode = false;
		if (mSource != null)
		{
			mode = mSource.getLabelModeAlias();
		}
		pnlPie = new HYAChartPiePanel(mChartData, getValuesLabels(), mode);
		tabSource.add(res.getString("PieTabText"), pnlPie);

		pnlBubble = new HYAChartBubblePanel(mChartData, getValuesLabels(), TLs, zMemsAllowed);
		tabSource.add(res.getString("BubbleTabText"), pnlBubble);

		tabSource.setSelectedComponent(pnlGeneral);

		mCurrentPanel = pnlGeneral;
	}

	/**
	 * Builds the list of series labels
	 */
	public List getSeriesLabels()
	{
		// With a source, collects the axis-2 members of the current page and skips any member
		// blFindMemberInList already finds, so duplicates appear once. Without a source, it builds
		// one label per series: the resource text plus its index, so three series give suffixes 0,
		// 1 and 2.
		List memList = new LinkedList();

		if (mSource != null)
		{
			Object[][] mems = mSource.getMems(2, mChartScreen.getOLAPPage());

			for (int i = 0; i < mems[0].length; i++)
			{

				if (HYAOLAPSupport.blFindMemberInList((HYAOLAPMember) mems[0][i], memList) == null)
				{
					memList.add(mems[0][i]);
				}
			}

			return memList;
		}

		for (int i = 0; i < mChartData.getSeriesCount(); i++)
		{
			memList.add(res.getString("SeriesMemList") + String.valueOf(i));
		}

		return memList;
	}

	/**
	 * Builds the list of value labels
	 */
	public List getValuesLabels()
	{

		// Unlike getSeriesLabels, keeps duplicate axis-1 members; the fallback also counts series,
		// not values.
		List memList = new LinkedList();

		if (mSource != null)
		{
			Object[][] mems = mSource.getMems(1, mChartScreen.getOLAPPage());

			for (int i = 0; i < mems[0].length; i++)
			{
				memList.add(mems[0][i]);
			}

			return memList;
		}

		for (int i = 0; i < mChartData.getSeriesCount(); i++)
		{
			memList.add(res.getString("Value") + String.valueOf(i));
		}

		return memList;
	}

	/**
	 * Writes only the fields of the given tab, picked by its type, into the chart data. The axis
	 * and series tabs commit just their selected axis or series and then clear their own dirty
	 * flag.
	 */
	public void applyChanges(Component c)
	{
		// Commit
		if (c instanceof HYAChartGeneralPanel)
		{
			pnlGeneral.getFields();
		}
		if (c instanceof HYAChartTitlesPanel)
		{
			pnlTitles.getFields();
		}
		if (c instanceof HYAChartAxisPanel)
		{
			pnlAxes.getFields(pnlAxes.getSelectedAxis());
			pnlAxes.setAxisDirty(false);
		}
		if (c instanceof HYAChartSeriesPanel)
		{
			pnlSeries.getFields(pnlSeries.getSelectedSeries(), false);
			pnlSeries.setSeriesDirty(false);
		}
		if (c instanceof HYAChartPiePanel)
		{
			pnlPie.getFields(pnlPie.getSelectedValue());
		}
		if (c instanceof HYAChartBubblePanel)
		{
			pnlBubble.getFields();
		}

		// The data dirty flag is cleared here, so setting committed to false is what keeps isDirty
		// true until onApply takes a snapshot.
		mChartData.setDirtyFlag(false);

		committed = false;
	}

	/**
	 * Reloads every panel from the chart data, not only the current tab, so all tabs show the
	 * restored values.
	 */
	public void reverseChanges()
	{
		// Restore
		pnlGeneral.setFields();
		pnlTitles.setFields();
		pnlAxes.initFields(pnlAxes.getSelectedAxis());
		pnlAxes.setAxisDirty(false);
		pnlSeries.initFields(pnlSeries.getSelectedSeries());
		pnlSeries.setSeriesDirty(false);
		pnlPie.initFields(pnlPie.getSelectedValue());
		pnlBubble.setFields();

		mChartData.setDirtyFlag(false);

		// The panels now match the data, and onCancel has restored that data from the snapshot.
		committed = true;
	}

	/*------------------------------------------------------------
      Implementing HYAAbstractDlgPanel messages
    ------------------------------------------------------------*/
	public boolean isDirty()
	{
		return mChartData.isDirty() || !committed;
	}

	public boolean onOK()
	{
		// Always returns true, so OK succeeds even when there was nothing to apply.
		onApply();
		return true;
	}

	public void onCancel()
	{
		// The data must be restored before reverseChanges, or the panels would reload the edited
		// values.
		mChartData.objectFromXML(mReservedData);
		reverseChanges();
		if (mChartScreen != null)
		{
			mChartScreen.refresh();
		}
	}

	public void onApply()
	{
		// Does nothing unless there are pending edits, either in the data or committed by a tab switch.
		if (isDirty())
		{
			// Only the current tab is committed here; other tabs were committed by stateChanged
			// when they were left.
			applyChanges(tabSource.getSelectedComponent());
			// New snapshot, so a later Cancel reverts only to this point.
			mReservedData = mChartData.objectToXMLString();
			committed = true;
			if (mChartScreen != null)
			{
				mChartScreen.refresh();
			}
		}
	}

	/**
	 * Enables the tabs for the selected chart type
	 */
	public void setState()
	{
		// Without a chart screen, only the pie and bubble tabs are touched, and both are enabled.
		if (mChartScreen == null)
		{
			if (pnlPie != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
			}
			if (pnlBubble != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
			}

			return;
		}
		if (pnlGeneral == null)
		{
			return;
		}
		// For pie-like types, pie is the only one of the axes, series, pie and bubble tabs left
		// enabled.
		if (HYAChartData.isPieLike(pnlGeneral.getSelectedChartType()))
		{
			if (pnlAxes != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), false);
			}
			if (pnlSeries != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), false);
			}
			if (pnlPie != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), true);
			}
			if (pnlBubble != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
			}
		}
		else if (pnlGeneral.getSelectedChartType() == 17)
		{
			// Type 17 enables axes, series and bubble and disables pie.
			if (pnlAxes != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
			}
			if (pnlSeries != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
			}
			if (pnlPie != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
			}
			if (pnlBubble != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), true);
			}
		}
		else
		{
			if (pnlAxes != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlAxes), true);
			}
			if (pnlSeries != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlSeries), true);
			}
			if (pnlPie != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlPie), false);
			}
			if (pnlBubble != null)
			{
				tabSource.setEnabledAt(tabSource.indexOfComponent(pnlBubble), false);
			}
		}

		// Quad types disable the three title fields and show the header, footer and left labels
		// from the data.
		boolean isQuad = HYAChartData.is1X2(pnlGeneral.getSelectedChartType());

		if (pnlTitles != null)
		{
			pnlTitles.txtTop.setEnabled(!isQuad);

			pnlTitles.txtX.setEnabled(!isQuad);

			pnlTitles.txtY.setEnabled(!isQuad);

			if (isQuad)
			{
				pnlTitles.txtTop.setText(mChartData.getHeaderLabel().getTitle());

				pnlTitles.txtX.setText(mChartData.getFooterLabel().getTitle());

				pnlTitles.txtY.setText(mChartData.getLeftLabel().getTitle());
			}
			else if (HYAChartData.is1X2(pnlGeneral.getPreviousChartType()))
			{
				// On leaving a quad type, titles are cleared in both the fields and the chart
				// data.
				pnlTitles.txtTop.setText("");
				pnlTitles.txtX.setText("");
				pnlTitles.txtY.setText("");
				mChartData.getHeaderLabel().setTitle("");
				mChartData.getFooterLabel().setTitle("");
				mChartData.getLeftLabel().setTitle("");
			}
		}
	}

	public Object getContent()
	{
		// The shared chart data object that every panel edits.
		return mChartData;
	}

	public void setContent(Object dataValue)
	{
	}

	/**
	 * changed tabs on dialog
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Commits the tab being left, found by the stored previous index, and only when the data
		// is dirty.
		if (mChartData.isDirty())
		{
			committed = false;
			applyChanges(tabSource.getComponentAt(mPreviousPageIndex));
			if (mChartScreen != null)
			{
				mChartScreen.refresh();
			}
		}

		mPreviousPageIndex = tabSource.getSelectedIndex();
		// Values may have changed
		if (pnlGeneral != null)
		{
			// Reloads these panels because committing another tab may have changed values they
			// show.
			pnlGeneral.setFields();
		}

		if (pnlSeries != null)
		{
			pnlSeries.initFields(pnlSeries.getSelectedSeries());
		}

		if (pnlAxes != null)
		{
			pnlAxes.initFields(pnlAxes.getSelectedAxis());
		}
		// The cast requires every tab to be an HYAAbstractDlgPanel; the help context follows the
		// selected tab.
		mCurrentPanel = (HYAAbstractDlgPanel) tabSource.getSelectedComponent();
		setHelpContext(mCurrentPanel.getHelpContext());

	}

	public void actionPerformed(ActionEvent e)
	{
		// Events from the general panel re-run setState, so tabs match the newly chosen chart
		// type.
		setState();
	}
}
