/*
 * Holds the model side of one data view: it binds to a data source, builds a pager, and on
 * showView creates a spreadsheet, chart or pinboard screen for view modes 1, 2 and 3. It keeps the
 * table, chart and pinboard settings so they survive switching between screens. init must run
 * after setOlapSettings and setInitialPage, because the pager is built there only once and reads
 * both values. showView releases the old screen, which unregisters this object as a data listener,
 * then asks the peer to swap the displayed screen and registers again. Loaded data goes to the
 * current screen, and an OLAP error left by a load is shown once in a dialog; change events are
 * also passed on to the peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.ChartData;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.PinboardModel;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.DrillEvent;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent2;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.OperationResult;

import java.util.LinkedList;
import java.util.Vector;

public class HYAmViewDisplay extends HYAmJComponent implements IHYAViewDisplay
{
    /**
     * Message texts for the dialogs shown by dataLoaded, looked up by key.
     */
    private ResourceCatalog resources=ResourceBundleLoader.getBundle(ResourceBundleLoader.viewDisplayBundle);

    protected String instanceName;                                     //Display Instance Name
    /**
     * In showView, 1 builds a spreadsheet screen, 2 a chart screen and 3 a pinboard screen; any
     * other value, including this default of 0, builds no screen.
     */
    public int viewMode = 0;
    /**
     * init replaces this with the document's default chart type while trafficLight is unset, and
     * showView replaces it with the requested type or the saved chart's type.
     */
    public int chartType = 21;
    protected HYACSDataSource dataSource = null;
    protected PageState pager = null;
    /**
     * A negative value means none; it is applied only when init builds the pager and no
     * olapSettings are set.
     */
    private int initialPage = -1;
    /**
     * Supplies override dimensions to the pager built in init; when it is set, initialPage is
     * ignored.
     */
    private Hierarchy olapSettings = null;
    private int trafficLight = -99;             //-99 not set, 1 on, 2 off

    /**
     * showView reads chart and table from the document's view definition the first time their mode
     * is shown, and pinboard starts as an empty model; setting any of them beforehand skips that
     * step.
     */
    protected ChartData chart = null;
    protected DisplaySettings table = null;
    protected PinboardModel pinboard = null;

    /**
     * This is null after releaseScreen, and it stays null after showView when there is no data
     * source or the mode is not 1 to 3.
     */
    protected HYAmViewScreen screen = null;
    protected PrintParameters printSettings;
    protected boolean active = true;

     /****************************************************************************************
     *                  Constructors
     ****************************************************************************************/
    public HYAmViewDisplay()
    {
        // There is no peer until setGUIPeer is called; methods that forward to the peer check it
        // for null first.
        peer=null;
    }
    public HYAmViewDisplay(IHYAGUIPeer thePeer)
    {
        this();
        setGUIPeer(thePeer);
    }

    /**
     * Binds the data source and copies its instance name; with a null source nothing else changes.
     * The pager is built only on the first call that has a source, so later calls keep the current
     * page.
     */
    public void init(HYACSDataSource newDataSourceRef)
    {
        dataSource = newDataSourceRef;
        if (dataSource!=null)
        {
            instanceName = dataSource.getInstanceName();
            if (pager==null)
            {
                Vector overrideDimensions=null;
                if (olapSettings!=null)
                {
                    overrideDimensions=olapSettings.getOverrideDimensions();
                }
                pager = new PageState(dataSource,overrideDimensions);
                // For example, setInitialPage(2) followed by init without olap settings opens page
                // 2; with olap settings the pager's own start page is kept.
                if (olapSettings==null && initialPage >=0)
                    pager.setCurrentPage(initialPage);
            }
            // The chart type is reset to the document's default only while setTrafficLight has
            // never been called.
            if (trafficLight == -99)
            {
                setChartType(dataSource.getCSCache().getDocument().getViewDefinition().getDisplayOptions().getDefaultChartType());
            }
        }
    }
    /****************************************************************************************
     *                  Accessor Methods
     ****************************************************************************************/
    public String getInstanceName()
    {
        return instanceName;
    }
    public int getViewMode()
    {
        return viewMode;
    }
    public int getChartType()
    {
        return chartType;
    }
    public DisplaySettings getTable()
    {
        return table;
    }
    public ChartData getChart()
    {
        return chart;
    }

    /**
     * Reads the model back from a pinboard screen that is showing, so callers see edits made on
     * that screen, just as syncPinboard does.
     */
    public PinboardModel getPinboard()
    {
        //sync with pinboard screen
        if (screen != null && screen instanceof HYAmPinboardScreen)
        {
            pinboard = ((HYAmPinboardScreen) screen).getPinboard();
        }
        return pinboard;
    }
    public HYACSDataSource getDataSource()
    {
        return dataSource;
    }
    public PageState getPager()
    {
        return pager;
    }
    /**
     * Returns the data source's parent report, or null when no source is bound.
     */
    public HYACSReport getSessionInfo()
    {
        if (dataSource!=null)
        {
            return dataSource.getParent();
        }
        else
        {
            return null;
        }
    }
    /**
     * True only when the value is 1; both the unset value of -99 and 2 give false.
     */
    public boolean isTrafficLight()
    {
        if (trafficLight == 1)
            return true;
        else
            return false;
    }
    /****************************************************************************************
     *                  Mutator Methods
     ****************************************************************************************/
    public void setInstanceName(String newValue)
    {
        instanceName = newValue;
    }
    /**
     * sets the view mode
     * @param newViewMode
     */
    public void setViewMode(int newViewMode)
    {
        viewMode = newViewMode;
    }
    /**
     * Set the type of chart
     * @param newValue
     */
    public void setChartType(int newValue)
    {
        chartType = newValue;
    }
    /**
     * shows the view with a default screen
     * @param typeOfView
     * @param newChartType
     */
    public void showView(int typeOfView, int newChartType)
    {
        this.showView(typeOfView, newChartType, null);
    }
    /**
     * Shows the view with a user specified screen
     * @param typeOfView
     * @param newChartType
     * @param newScreen
     */
    public void showView(int typeOfView, int newChartType, HYAmViewScreen newScreen)
    {
        // Saved so the peer can remove the display that belonged to the previous mode and chart
        // type.
        int oldViewMode = viewMode;
        int oldChartType = chartType;
        // Mode 3 without any traffic light definition returns before any state changes, so the
        // current screen stays in place.
        if (typeOfView == 3)
        {
            //view mode 3 needs traffic light definitions
            if (!hasTrafficLightDefinition())
            {
                return;
            }
        }
        // Saves pinboard edits from the outgoing screen before it is released, so they come back
        // if mode 3 is shown again.
        syncPinboard();
        setViewMode(typeOfView);
        setChartType(newChartType);
        //remove old screen
        releaseScreen();

        // Without a data source no screen is built and the peer is not told, so the view stays
        // empty.
        if (dataSource!=null)
        {
            //build a new screen
            switch (typeOfView)
            {
                case 1:
                    {
                        if (table==null)
                        {
                            table = new DisplaySettings();
                            // The table settings are built by writing the view definition's
                            // settings to an XML string and parsing it into a new DisplaySettings
                            // object.
                            table.objectFromXML(dataSource.getCSCache().getDocument().getViewDefinition().getTableSettings().objectToXMLString());
                        }
                        // A passed screen is used only if its class matches the mode; otherwise it
                        // is ignored and a new screen is built.
                        if (newScreen==null || !(newScreen instanceof HYAmSpreadSheetScreen))
                        {
                            screen = new HYAmSpreadSheetScreen(pager,dataSource,table);
                        }
                        else
                        {
                            screen = newScreen;
                        }
                        break;
                    }
                case 2:
                    {
                        if (chart==null)
                        {
                            chart = new ChartData();
                            chart.objectFromXML(dataSource.getCSCache().getDocument().getViewDefinition().getChartXML());
                        }
                        // A chart type of 0 keeps the saved chart's type: for example, showView(2,
                        // 0) leaves chartType equal to the type read from the chart XML. Any other
                        // value overrides the type stored in the chart.
                        if (newChartType != 0 )
                        {
                            chart.setChartType(newChartType);
                        }
                        else // make sure chart type is same as saved
                        {
                            chartType = chart.getChartType();
                        }
                        if (newScreen==null || !(newScreen instanceof HYAmChartScreen))
                        {
                            screen = new HYAmChartScreen(pager,dataSource,chart, this);
                        }
                        else
                        {
                            screen = newScreen;
                        }
                        break;
                    }
                case 3:
                    {
                        if (pinboard==null)
                        {
                            pinboard = new PinboardModel();
                        }
                        if (newScreen==null || !(newScreen instanceof HYAmPinboardScreen))
                        {
                            screen = new HYAmPinboardScreen(pager, dataSource, pinboard, null);
                        }
                        else
                        {
                            screen = newScreen;
                        }
                        break;
                    }
                // Other modes leave screen null, because releaseScreen has already cleared it.
                default:
                    {

                        break;
                    }
            }
        }
        if (dataSource != null)
        {
            if (peer != null)
            {
                // The peer is cast to its concrete view class, which replaces the old mode's
                // display with the new screen.
                HYApViewDisplay jScreen = (HYApViewDisplay) peer;
                // remove old screen and add new one
                jScreen.displayScreen(oldViewMode, oldChartType);
            }
            // Registers for data events again, since releaseScreen removed the registration just
            // before.
            dataSource.addDataListener(this);
        }
    }
    /**
     * True when the data source holds at least one DTOTrafficLightDefinition object; otherwise the
     * peer decides. With no data source it returns false without asking the peer.
     */
    public boolean hasTrafficLightDefinition()
    {
        boolean hasDefinition = false;
        if (dataSource == null)
            return hasDefinition;

        LinkedList dtoList = dataSource.getDTOManager().getDTOList("DTOTrafficLightDefinition");
        if (dtoList != null && dtoList.size() >= 1)
            hasDefinition = true;
        //otherwise ask the peer
        if (!hasDefinition && getGUIPeer()!=null)
        {
            hasDefinition = ((IHYAViewDisplay) getGUIPeer()).hasTrafficLightDefinition();
        }
        return hasDefinition;
    }
    /**
     * synchs the pinboard data with screen
     */
    public void syncPinboard()
    {
        // Does nothing unless the current screen is a pinboard screen.
        if (screen != null && screen instanceof HYAmPinboardScreen)
            pinboard = ((HYAmPinboardScreen) screen).getPinboard();
    }
    /**
     * forwards action result to peer view
     * @param result
     */
    public void forwardEvent(OperationResult result)
    {
        // Without a peer the result is dropped.
        if (peer!=null)
        {
            ((IHYAViewDisplay) peer).forwardEvent(result);
        }
    }

    public void setTable(DisplaySettings newTable)
    {
        table = newTable;
    }

    public void setChart(ChartData newChart)
    {
        chart = newChart;
    }

    public void setPinboard(PinboardModel newPinboard)
    {
        pinboard = newPinboard;
    }
    /**
     * The olap settings are dropped and a pager without override dimensions is built, and the
     * initial page is not applied. The data listener is removed from the old source but not added
     * to the new source here.
     */
    public void setDataSource(HYACSDataSource newSource)
    {
        // A listener is removed only from a different old source; passing the current source again
        // keeps its registration but still builds a new pager.
        if (dataSource != null && dataSource != newSource)
        {
            dataSource.removeDataListener(this);
        }
        dataSource = newSource;
        olapSettings = null;
        pager = new PageState(dataSource,null);
    }
    public void setTrafficLight(boolean newValue)
    {
        // Once this has been called, init no longer resets chartType to the document default.
        if (newValue)
            trafficLight = 1;
        else
            trafficLight = 2;
    }
    public void setOlapSettings(Hierarchy newValue)
    {
        olapSettings = newValue;
    }
    /**
     * Takes effect only if it is called before the init call that builds the pager.
     */
    public void setInitialPage(int newValue)
    {
        initialPage = newValue;
    }

    public HYAmViewScreen getScreen()
    {
        return screen;
    }
    /**
     * Unregisters from the data source and clears the peer's display; anyone who wants data events
     * again must register afresh, as showView does.
     */
    public void releaseScreen()
    {
        //remove old screen
        if (getDataSource()!=null)
        {
            getDataSource().removeDataListener(this);
        }
        HYApViewDisplay jScreen = (HYApViewDisplay)peer;
        if (jScreen != null)
            jScreen.clearScreen();
        screen = null;
    }
    public void setActive(boolean newActive)
    {
        active = newActive;
    }

    public boolean isActive()
    {
        return active;
    }
    public void setPrintSettings(PrintParameters newSettings)
    {
        printSettings = newSettings;
    }
    public PrintParameters getPrintSettings()
    {
        return printSettings;
    }
    /****************************************************************************************
     *                  Event Listeners
     ****************************************************************************************/
    public void dataChanged(DataEvent event)
    {
        // Before any screen exists, a data change builds one for the stored mode and chart type.
        if (screen != null)
            screen.handleDataChange(event);
        else
            showView(getViewMode(), getChartType());
        if (peer!=null)
        {
            ((IHYAViewDisplay) peer).dataChanged(event);
        }

    }
    /**
     * Expects dataSource to be set, because it is used here without a null check.
     */
    public void dataLoaded(DataEvent event)
    {
        if (screen!=null)
        {
            screen.dataLoaded(event);
        }
        //report a pending olap error once, then clear it
        if (dataSource.hasOlapData() && dataSource.getOLAPState().getError()!=null)
        {
            // Code 10005 shows the fixed ForceRestrictDefRemoval text as a question dialog; every
            // other error is shown itself in a 400 by 200 error dialog.
            if (dataSource.getOLAPState().getError().getErrorCode() == 10005)
            {
                String message = resources.getString("ForceRestrictDefRemoval");
                DialogFactory.showQuestionDialog(dataSource.findParentReport().getCSCache().getFrame(), null, message, "");
                dataSource.getOLAPState().setError( (HYAOLAPException) null);
            }
            else
            {
                DialogFactory.showErrorDialogSized(dataSource.findParentReport().getCSCache().getFrame(),null,
                                        (resources.getString("ErrorsDetected")),dataSource.getOLAPState().getError(),400,200);
                dataSource.getOLAPState().setError( (HYAOLAPException) null);
            }
        }

    }

    /**
     * Drill events are accepted and ignored by both overloads.
     */
    public void drillLinked(DrillEvent event)
    {
    }

    public void drillLinked(DrillLinkEvent2 event)
    {
    }
}
