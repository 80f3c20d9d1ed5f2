/*
 * Hosts one data view inside a root pane: a spreadsheet, chart or pinboard screen built from the
 * current data source, or a no-data screen when there is nothing to show. setDisplay is the main
 * path: it saves the current screen's properties string under the old display type, tears the old
 * screen down through clearScreen, builds the new screen from saved XML properties or the user's
 * look-and-feel defaults, and registers this view as a data-source listener. Data-source events
 * come back through dataChanged, which rebuilds the screen while none exists or no data is shown,
 * and otherwise forwards the event to the screen. The design menu wraps the enclosing designer
 * panel in a new root pane whose glass pane gives link or unlink feedback. init(xmlClassName,
 * dataSource) must set the data source before init() or setDisplay can build anything but the
 * no-data screen.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.formdesigner.HYADataSourceLinkFeedbackPanel;
import com.brinera.analyzer.formdesigner.HYADesignMenuCreator;
import com.brinera.analyzer.formdesigner.HYAFDDesignPanel;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olapgui.components.HYANoDataScreen;
import com.brinera.analyzer.olapgui.components.HYAPageManager;
import com.brinera.analyzer.olapgui.components.HYAViewScreen;
import com.brinera.analyzer.olapgui.components.chart.HYAChartScreen;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLights;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class HYAViewDisplay
extends JRootPane
implements MouseListener, IHYACustomEditor, IHYADataSourceListener, HYADesignMenuCreator
{
	/**
	 * Supplies the menu and item labels used by getDesignMenu.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResViewDisplay");
	
	/**
	 * Codes kept in mDisplayType and switched on by setDisplay and persistProperties; dtDefault
	 * matches no case, so with data present it leaves no screen in the content pane.
	 */
	public static final int dtDefault = 0;
	public static final int dtSpreadSheet = 1;
	public static final int dtChart = 2;
	public static final int dtPinBoard = 3;

	protected String mDataSourceName;
	protected transient HYACSDataSource mDataSource;
	public int mDisplayType = dtDefault;
	/**
	 * For charts this value is passed to setChartType unless it is 0, in which case setDisplay
	 * overwrites it with the chart type read from the loaded properties.
	 */
	public int mDisplaySubType = 21;
	protected String mXMLParserClass;
	public boolean mMultiPageMode = false;

	/**
	 * XML strings captured from the screen by persistProperties, one per display type, and read
	 * back by setDisplay; null or blank means the user's default settings are used instead.
	 */
	protected String mChartProperties = null;
	protected String mPinboardProperties = null;
	protected String mSpreadProperties = null;

	/**
	 * The screen currently in the content pane's center; null after clearScreen, and also after
	 * setDisplay with dtDefault while data is present.
	 */
	protected HYAViewScreen mScreen = null;

	/**
	 * Only stored and returned by the accessors at the end of this class; nothing here reads it.
	 */
	private ArrayList dataSourceSubscriptionList;
	private Hashtable datasourceLinkDimensions;

	public HYAViewScreen getScreen() { return this.mScreen; }

	public HYAViewDisplay()
	{
		// A visible glass pane with a mouse listener receives clicks over the whole view, so any
		// click calls focusMe through mouseClicked.
		getGlassPane().addMouseListener(this);

		this.getContentPane().setLayout(new BorderLayout());

		getGlassPane().setVisible(true);
	}

	/**
	 * Records the parser class and data source but builds no screen; the name comes from the data
	 * source's instance name, so a non-null data source must also be an HYABaseXML.
	 */
	public void init(String xmlClassName, HYACSDataSource dataSource)
	{
		this.mXMLParserClass = xmlClassName;
		this.mDataSource = dataSource;
		this.mDataSourceName = dataSource != null ? ((HYABaseXML)this.mDataSource).getInstanceName() : null;
	}

	/**
	 * Rebuilds the screen from the stored type and subtype, so setDisplayType and
	 * setDisplaySubType only take visible effect after this or setDisplay runs.
	 */
	public void init()
	{
		setDisplay(getDisplayType(), getDisplaySubType());
	}

	public HYAViewDisplay(String xmlClassName, HYACSDataSource dataSource)
	{
		this();
		this.init(xmlClassName, dataSource);

		// The multi-page flag is taken from the user's look-and-feel setting only when a data
		// source is given; otherwise it stays false.
		if (dataSource != null)
			this.setMultiPageMode(dataSource.getCSCache().getUserProps().getUserSettings().getLookAndFeel().getMultiPageDropDown());
	}

	public HYACSDataSource getDataSource()
	{
		return this.mDataSource;
	}

	/**
	 * Unlike init, this has no null check, and it neither moves the listener registration nor
	 * rebuilds the screen; call setDisplay afterwards for that.
	 */
	public void setDataSource(HYACSDataSource ds)
	{
		this.setDataSourceName(((HYABaseXML)ds).getInstanceName());
		this.mDataSource = ds;
	}

	public String getDataSourceName()
	{
		return this.mDataSourceName;
	}

	public void setDataSourceName(String dsn)
	{
		this.mDataSourceName = dsn;
	}

	public int getDisplayType()
	{
		return this.mDisplayType;
	}

	public void setDisplayType(int type)
	{
		this.mDisplayType = type;
	}

	public int getDisplaySubType()
	{
		return this.mDisplaySubType;
	}

	public void setDisplaySubType(int type)
	{
		this.mDisplaySubType = type;
	}

	public boolean getMultiPageMode() { return this.mMultiPageMode; }
	public void setMultiPageMode(boolean value) { this.mMultiPageMode = value; }

	public String getChartProperties() { return this.mChartProperties; }
	public void setChartProperties(String properties) { this.mChartProperties = properties; }

	public String getSpreadProperties() { return this.mSpreadProperties; }
	public void setSpreadProperties(String properties) { this.mSpreadProperties = properties; }

	public String getPinboardProperties() { return this.mPinboardProperties; }
	public void setPinboardProperties(String properties) { this.mPinboardProperties = properties; }

	public void setDisplay(JPanel displayPanel)
	{
	}

	public void clearScreen()
	{
		// Does nothing when no screen is shown; the listener is removed before destroy so no data
		// event reaches a destroyed screen.
		if (this.mScreen != null)
		{
			if (this.mDataSource != null)
				this.mDataSource.removeDataSourceListener(this);
			this.mScreen.destroy();
			this.getContentPane().remove(this.mScreen);
			this.mScreen = null;
		}
	}

	/**
	 * Rebuilds when there is no screen, a no-data screen, or a screen whose source has no data;
	 * for example, data arriving while HYANoDataScreen is shown makes setDisplay build the real
	 * spreadsheet or chart.
	 */
	public void dataChanged(HYADataChangedEvent e)
	{
		if (this.mScreen == null || this.mScreen instanceof HYANoDataScreen || !this.mScreen.getDataSource().hasData())
			setDisplay(this.mDisplayType, this.mDisplaySubType);
		else
			this.mScreen.dataChanged(e);
		if (this.mScreen != null)
			this.mScreen.revalidate();
		this.revalidate();
	}

	/**
	 * Forwards straight to the screen, so it needs mScreen to be non-null.
	 */
	public void dataLoaded(HYADataChangedEvent e)
	{
		this.mScreen.dataLoaded(e);
	}

	public void drillLinked(HYADrillLinkEvent e) {}
	public void drillLinked(HYARelationalDrillLinkEvent e) {}

	/**
	 * Returns true at once if traffic lights already exist; otherwise asks the user for a
	 * dimension, opens the traffic-light dialog for it, then applies any lights it stored. A
	 * cancelled dimension dialog returns false, which makes setDisplay keep the current view.
	 */
	private boolean checkTrafficLight()
	{
		if (this.mDataSource ==  null) return false;
		HYADTOManager dtoManager = this.mDataSource.getDTOManager();
		HYADTOTrafficLights tls = (HYADTOTrafficLights) dtoManager.getDTO("HYADTOTrafficLights");
		if (tls != null && !tls.getTrafficLights().isEmpty())
			return true;

		LinkedList dimList = new LinkedList();
		HYAOLAPDimSet dimSet = this.mDataSource.getDimensionSet();
		// Only dimensions placed on axes 1 and 2 are offered for selection.
		dimList.addAll(dimSet.getDimSelectionsOnAxis(1));
		dimList.addAll(dimSet.getDimSelectionsOnAxis(2));

		HYAGenericAppDialog dimSelectDlg = HYADialogFactory.MakeTLDimSelectionDlg(null, dimList);
		dimSelectDlg.setVisible(true);
		HYAOLAPDimSelection dimSel = null;
		if (!dimSelectDlg.wasSuccessful())
		{
			dimSelectDlg.dispose();
			return false;
		}

		dimSel = (HYAOLAPDimSelection)dimSelectDlg.getDialogData();

		dimSelectDlg.dispose();

		HYAGenericAppDialog tlDialog = HYADialogFactory.MakeTrafficLightDlg(null, this.mDataSource, null, dimSel.getName(), dimSel.getAxis());

		tlDialog.setVisible(true);
		// Read again because the traffic-light dialog may have created or changed the stored
		// lights.
		tls = (HYADTOTrafficLights) dtoManager.getDTO("HYADTOTrafficLights");
		if (tls != null && !tls.getTrafficLights().isEmpty())
		{
			try
			{
				tls.applyDTO();
				this.mDataSource.fireDataChanged();
				this.mDataSource.fireDataLoaded();
			} catch (Exception e) {
				// A failure while applying is only logged; the return value still reflects whether
				// lights exist.
				HYAUtil.logException(e); }
		}
		tlDialog.dispose();
		return tls != null && !tls.getTrafficLights().isEmpty();
	}

	public void setDisplay(int displayType, int displaySubType)
	{
		// 3 is dtPinBoard, so the pinboard is shown only when traffic lights exist or the user
		// defines them; if not, the old screen and type stay untouched.
		if (displayType == 3 && !checkTrafficLight())
			return;
		// Must run before setDisplayType, because persistProperties files the current screen's
		// properties under mDisplayType, which still holds the old type here.
		this.persistProperties();
		this.setDisplayType(displayType);
		this.setDisplaySubType(displaySubType);

		clearScreen();

		if (this.mDataSource != null && this.mDataSource.hasData())
		{
			switch (this.mDisplayType)
			{
			case dtSpreadSheet:
				HYASpreadsheetData userSettings = new HYASpreadsheetData();
				// A blank string falls back to the user's look-and-feel spreadsheet settings,
				// copied by writing them to XML and parsing that into a fresh object.
				if (this.mSpreadProperties != null && this.mSpreadProperties.trim().length() != 0)
					((HYAXMLBase)userSettings).objectFromXML(this.mSpreadProperties);
				else
					((HYAXMLBase)userSettings).objectFromXML(((HYAXMLBase)this.mDataSource.getCSCache().getUserProps().getUserSettings().getLookAndFeelSpreadSheet()).objectToXMLString());
				this.mScreen = new HYASpreadSheetScreen(this.mDataSource, userSettings);
				break;
			case dtChart:
				HYAChartData data = new HYAChartData();
				if (this.mChartProperties != null && this.mChartProperties.trim().length() != 0)
					((HYAXMLBase)data).objectFromXML(this.mChartProperties);
				else
					((HYAXMLBase)data).objectFromXML(this.mDataSource.getCSCache().getUserProps().getUserSettings().getChartData());
				// a sub type of 0 keeps the chart type from the loaded properties
				if (displaySubType != 0)
                    data.setChartType(displaySubType);
				else
					this.mDisplaySubType = data.getChartType();
				this.mScreen = new HYAChartScreen(this.mDataSource, data);
				// Unlike the spreadsheet, the chart screen is refreshed right after it is built.
				this.mScreen.refresh();
				HYAChartScreen ch = (HYAChartScreen)mScreen;
				break;
			case dtPinBoard:
				HYAPinboardData pinboard = new HYAPinboardData(this.mPinboardProperties);
				// Deleting the pinboard drops its saved properties and switches the view to a
				// plain spreadsheet.
				IHYAPinboardListener listener = new IHYAPinboardListener()
				{
					public void update(HYAPinboardData pinboard)
					{
					}
					public void delete(HYAPinboardData pinboard)
					{
						mPinboardProperties = null;
						setDisplay(dtSpreadSheet, dtDefault);
					}
				};
				this.mScreen = new HYAPinboardScreen(this.mDataSource, pinboard, listener);
				// For an empty pinboard the recursive call runs with dtPinBoard still stored, so
				// it saves the new pinboard screen's properties if they are not blank, clears it
				// and shows a spreadsheet; the return stops this outer call from adding anything
				// more.
				if (pinboard.isEmpty())
				{
					setDisplay(dtSpreadSheet, dtDefault);
					return;
				}
				break;
			default:
			}
		}
		// Registered after each rebuild, because clearScreen removed this view as a listener
		// whenever a screen existed.
		if (this.mDataSource != null)
			this.mDataSource.addDataSourceListener(this);
		if (this.mDataSource == null || !this.mDataSource.hasData())
			this.mScreen = new HYANoDataScreen();

		if (mScreen != null)
		{
			// Multi-page mode is pushed into every new screen, including the no-data screen.
			this.mScreen.setMultiPageMode(getMultiPageMode());
			this.getContentPane().add(this.mScreen, BorderLayout.CENTER);
		}
	}

	public HYAPageManager getPageManager() {
	    if (this.mScreen != null)
	        return this.mScreen.getPageManager();
	    return null;
	}

	public void persistProperties()
	{
		// A null screen or blank properties leaves the previously saved string for that type in
		// place.
		if (this.mScreen == null) return;
		if (this.mScreen.getProperties() == null || this.mScreen.getProperties().trim().length() == 0) return;

		switch (this.mDisplayType)
		{
		case dtSpreadSheet:
			this.setSpreadProperties(this.mScreen.getProperties());
			break;
		case dtChart:
			this.setChartProperties(this.mScreen.getProperties());
			break;
		case dtPinBoard:
			this.setPinboardProperties(this.mScreen.getProperties());
			break;
		default:
		}
	}

	/**
	 * Walks up the component tree to the nearest HYAGUIReport ancestor and makes this view its
	 * current one; outside a report it does nothing.
	 */
	public void focusMe()
	{
		Component parent = this.getParent();
		while (parent != null && !(parent instanceof HYAGUIReport))
			parent = parent.getParent();

		if (parent == null) return;

		((HYAGUIReport)parent).setCurrentView(this);
	}

	public void mouseClicked(MouseEvent me)
	{
		this.focusMe();
	}

	public void onClose()
	{
		if (mScreen != null)
			mScreen.onClose();
	}

	public void showFilterPanel(boolean show)
	{
		if (this.mScreen != null)
			this.mScreen.showFilterPanel(show);
	}

	public void mouseEntered(MouseEvent me) {}
	public void mouseExited(MouseEvent me) {}
	public void mousePressed(MouseEvent me) {}
	public void mouseReleased(MouseEvent me) {}

	public HYAGUIReport getGUIReport()
	{
		// parent trails the loop variable by one step, so the direct parent and each ancestor
		// above it are checked except the topmost one reached.
		Container parent = this.getParent();
		for (Container tmpParent = this.getParent() ; tmpParent != null ; tmpParent = tmpParent.getParent())
		{
			if (parent instanceof HYAGUIReport)
				return (HYAGUIReport)parent;

			parent = tmpParent;
		}
		return null;
	}

	public HYAFDDesignPanel getDesignPanel(HYAGUIReport guiReport)
	{
		// Same trailing walk, started from the given report's parent; guiReport must not be null.
		Container parent = guiReport.getParent();
		for (Container tmpParent = guiReport.getParent() ; tmpParent != null ; tmpParent = tmpParent.getParent())
		{
			if (parent instanceof HYAFDDesignPanel)
				return (HYAFDDesignPanel)parent;

			parent = tmpParent;
		}
		return null;
	}

	/**
	 * Both items rebuild the designer in the same way and differ only in the mode passed to the
	 * feedback panel: 0 for the link item, 1 for the unlink item.
	 */
	public JMenu getDesignMenu()
	{
		JMenu menu = new JMenu(res.getString("Custom_Settings_Menu"));
		JMenuItem linkJMenu = new JMenuItem(res.getString("LinkMenuItem"));

		linkJMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The designer is moved out of its parent into a new root pane so that the
				// feedback panel can be laid over it as that pane's glass pane.
				Container designer = getDesignPanel(getGUIReport());
				Container designParent = designer.getParent();
				designParent.remove(designer);

				JRootPane rootPane = new JRootPane();
				rootPane.getContentPane().setLayout(new BorderLayout());
				rootPane.getContentPane().add(designer, BorderLayout.CENTER);
				rootPane.setGlassPane(new HYADataSourceLinkFeedbackPanel(HYAViewDisplay.this, getGUIReport(), 0));
				HYADataSourceLinkFeedbackPanel glassPanel = (HYADataSourceLinkFeedbackPanel)rootPane.getGlassPane();
				// Null layout and no opacity let the designer show through; the panel receives its
				// own mouse and motion events.
				glassPanel.setLayout(null);
				glassPanel.setVisible(true);
				glassPanel.setOpaque(false);
				glassPanel.addMouseListener(glassPanel);
				glassPanel.addMouseMotionListener(glassPanel);

				// The wrapper takes the designer's former place; invalidate, validate and repaint
				// make the parent lay out and draw the new child.
				designParent.add(rootPane, BorderLayout.CENTER);
				designParent.invalidate();
				designParent.repaint();
				designParent.validate();
				designParent.repaint();
			}
		});
		menu.add(linkJMenu);

		JMenuItem unlinkJMenu = new JMenuItem(res.getString("UnlinkMenuItem"));
		unlinkJMenu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Container designer = getDesignPanel(getGUIReport());
				Container designParent = designer.getParent();
				designParent.remove(designer);

				JRootPane rootPane = new JRootPane();
				rootPane.getContentPane().setLayout(new BorderLayout());
				rootPane.getContentPane().add(designer, BorderLayout.CENTER);
				rootPane.setGlassPane(new HYADataSourceLinkFeedbackPanel(HYAViewDisplay.this, getGUIReport(), 1));
				HYADataSourceLinkFeedbackPanel glassPanel = (HYADataSourceLinkFeedbackPanel)rootPane.getGlassPane();
				glassPanel.setLayout(null);
				glassPanel.setVisible(true);
				glassPanel.setOpaque(false);
				glassPanel.addMouseListener(glassPanel);
				glassPanel.addMouseMotionListener(glassPanel);

				designParent.add(rootPane, BorderLayout.CENTER);
				designParent.invalidate();
				designParent.repaint();
				designParent.validate();
				designParent.repaint();
			}
		});
		menu.add(unlinkJMenu);
		return menu;
	}

	public void editComponent(Hashtable properties)
	{
		// Expects the keys userSession, csReport and guiReport in properties, and that the window
		// root is a Frame.
		HYAGenericAppDialog d = HYADialogFactory.MakeEditViewDisplayDialog((Frame)SwingUtilities.getRoot(this), this, (HYACSUserSession)properties.get("userSession"), (HYACSReport)properties.get("csReport"), (HYAGUIReport)properties.get("guiReport"));
		d.show();
		// The dialog's outcome is written back into the same table under wasSuccessful for the
		// caller to read.
		properties.put("wasSuccessful", d.wasSuccessful() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
	}

	public void setDataSourceSubscriptionList(ArrayList newDataSourceSubscriptionList)
	{
		// Keeps the given list itself rather than a copy.
		dataSourceSubscriptionList = newDataSourceSubscriptionList;
	}

	public ArrayList getDataSourceSubscriptionList()
	{
		return dataSourceSubscriptionList;
	}

	public void setDatasourceLinkDimensions(Hashtable newDatasourceLinkDimensions)
	{
		datasourceLinkDimensions = newDatasourceLinkDimensions;
	}

	public Hashtable getDatasourceLinkDimensions()
	{
		return datasourceLinkDimensions;
	}
}
