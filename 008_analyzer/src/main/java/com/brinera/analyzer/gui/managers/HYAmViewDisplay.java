/*
 * Keeps one report view tied to a DataSource2 and switches it between grid, chart and pinboard
 * screens. init or setDataSource attaches the data source and a PagingModel. showViewWithScreen
 * then clears the current screen, builds or adopts a screen of the requested type from the cached
 * grid, chart or pinboard model, notifies the peer and registers this object as a data listener.
 * dataChanged and dataLoaded pass data events on to the screen, and dataLoaded also reports and
 * clears a pending OLAP exception. The grid, chart and pinboard models survive screen switches and
 * are rebuilt from report settings only while their field is null.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.ChartModel;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.PinboardData;
import com.brinera.analyzer.gui.table.SpreadsheetLookAndFeel;
import com.brinera.analyzer.olap.common.CellSelection;
import com.brinera.analyzer.printing.PrintParams;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.usersession_base.client.DataSource2;
import com.brinera.analyzer.usersession_base.client.LinkedDrillEvent;
import com.brinera.analyzer.usersession_base.client.ModelMembersEvent;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.UpdateInfo;

import java.util.LinkedList;
import java.util.Vector;

/**
 * A model for overall view controllers.
 *
 */
public class HYAmViewDisplay extends HYAmJComponent implements IHYAViewDisplay{

	//Resources
	private ResourceCatalog resourceBundle = ResourceManager.getCatalog(ResourceManager.GUI_MANAGERS);

	//Fields
    protected String instanceName;
	/**
	 * Screen type read by showViewWithScreen: 1 grid, 2 chart, 3 pinboard. The initial 0 matches
	 * no case, so showing it leaves the screen null.
	 */
	public int displayType = 0;
	/**
	 * init replaces the default 21 with the report's chart row count while trafficLightState is
	 * still -99. showViewWithScreen copies the chart's count here when asked for 0.
	 */
	public int displayRowCount = 21;
    protected DataSource2 dataSource = null;
    protected PagingModel pagingModel = null; //Never null if data source is not null
    /**
     * -1 means no page. init applies it only when it creates the paging model itself and no
     * olapDefinition is set.
     */
    private int initialPage = -1;
    /**
     * Its definition vector seeds the PagingModel that init builds. setDataSource clears it.
     */
    private CellSelection olapDefinition = null;
    /**
     * -99 means setTrafficLightState was never called; after that it holds 1 for on or 2 for off.
     */
    private int trafficLightState = -99;
    protected ChartModel chart = null;
    protected SpreadsheetLookAndFeel grid = null;
    protected PinboardData pinboard = null;
    protected HYAmViewScreen screen = null;
    protected PrintParams printer;
    protected boolean enabled = true;

    /**
     * Default Constructor
     */
    public HYAmViewDisplay(){
        super();
        peer = null;
    }

    /**
     * Constructor
     * @param oA the GUI peer
     */
    public HYAmViewDisplay( IHYAGUIPeer oA){
        // Runs the default constructor first, so peer is cleared before setPeer stores the given
        // one.
        this();
        setPeer(oA);
    }
    
    /**
     * Stores the data source even when it is null, and then changes nothing else. A paging model
     * already present, for example from setDataSource, is kept, so olapDefinition and initialPage
     * take effect only if init builds the model.
     */
    public void init(DataSource2 dataSource) {
        this.dataSource = dataSource;
        if(dataSource != null) {
            this.instanceName = dataSource.getInstanceName();
            if (pagingModel == null) {
                Vector olapDef = null;
                if (olapDefinition != null) {
                    olapDef = olapDefinition.getDefinitionVector();
                }
                this.pagingModel = new PagingModel(dataSource, olapDef);
                // Example: with initialPage 2 and no definition, the new paging model starts on
                // page 2. With a definition, the page is left as the PagingModel constructor sets
                // it.
                if (olapDefinition == null && initialPage >= 0) {
                    this.pagingModel.setCurrentPage(initialPage);
                }
            }
            // The row count comes from report settings only while the traffic-light state is
            // unset. After any setTrafficLightState call, the current row count is kept.
            if (trafficLightState == -99){
        	    setDisplayRowCount(dataSource.getReportSettings().getViewSettings().getDisplaySettings().getChartSettings().getRowCount());
        	}
        }
    }

    public String getInstanceName(){
        return this.instanceName;
    }

    public int getDisplayType(){
        return this.displayType;
    }

    public int getDisplayRowCount(){
        return this.displayRowCount;
    }

    public SpreadsheetLookAndFeel getGrid(){
        return this.grid;
    }

    public ChartModel getChart(){
        return this.chart;
    }

    /**
     * Refreshes the cached pinboard from a current pinboard screen, so edits made on screen are
     * returned. With any other screen, the last cached value is returned.
     */
    public PinboardData getPinboard(){
        if (this.screen != null && screen instanceof HYAmPinboardScreen){
            this.pinboard = ((HYAmPinboardScreen)this.screen).getPinboard();
        }
        return this.pinboard;
    }

    public DataSource2 getDataSource() {
        return this.dataSource;
    }

    public PagingModel getPagingModel(){
        return this.pagingModel;
    }

    public ClientSession2 getDataSourceSettings(){
        if (this.dataSource != null){
            return this.dataSource.getSessionSettings();
        }else{
            return null;
        }
    }

    /**
     * Only state 1 counts, so the unset -99 and the off value 2 both give false.
     */
    public boolean isTrafficLightOn() {
        return trafficLightState == 1;
    }

    public void setInstanceName(String instanceName){
        this.instanceName = instanceName;
    }

    public void setDisplayType(int displayType){
        this.displayType = displayType;
    }

    public void setDisplayRowCount(int displayRowCount){
        this.displayRowCount = displayRowCount;
    }

    /**
     * Passes no screen, so for types 1 to 3 a new screen object is always created.
     */
    public void showView(int displayType, int displayRowCount) {
        showViewWithScreen(displayType, displayRowCount, null);
    }

    /**
     * The old type and row count are kept for the peer's viewChanged call. Without a data source,
     * the screen stays null, the peer is not told and no listener is added.
     */
    public void showViewWithScreen(int displayType, int displayRowCount, HYAmViewScreen screen) {
        int oldType = this.displayType;
        int oldDisplayRowCount = this.displayRowCount;
        // A pinboard request with no traffic-light definition returns before anything changes, so
        // the current screen, type and row count stay as they were.
        if(displayType == 3 && !hasTrafficLightDefinition()){
            return;
        }
        // Must run before clearView, which sets screen to null and would lose the pinboard
        // screen's data.
        syncPinboardFromScreen();
        setDisplayType(displayType);
        setDisplayRowCount(displayRowCount);
        clearView();

        if(dataSource != null) {
            //Create screen: 1 = grid, 2 = chart, 3 = pinboard
            switch (displayType) {
                case 1:
                    // Built once from the report's grid settings, copied through an XML string,
                    // and reused while the field is non-null.
                    if (grid == null){
                        grid = new SpreadsheetLookAndFeel();
                        grid.objectFromXML(this.dataSource.getReportSettings().getViewSettings().getDisplaySettings().getGridSettings().objectToXMLString());
                    }
                    // A passed screen is adopted only if it is the matching subclass. Anything
                    // else, including null, is replaced by a new screen.
                    if (screen != null && screen instanceof HYAmSpreadSheetScreen) {
                        this.screen = screen;
                    } else {
                        this.screen = new HYAmSpreadSheetScreen(this.pagingModel, this.dataSource, this.grid);
                    }
                    break;
                case 2:
                    if (chart == null){
                        chart = new ChartModel();
                        chart.objectFromXML(this.dataSource.getReportSettings().getViewSettings().getDisplaySettings().getChartXML());
                    }
                    // 0 means keep the chart's own count. Example: showView(2, 0) with a chart
                    // count of 15 sets displayRowCount to 15, while showView(2, 10) sets the chart
                    // to 10.
                    if (displayRowCount != 0){
                        chart.setDisplayRowCount(displayRowCount);
                    }else{
                        this.displayRowCount = chart.getDisplayRowCount();
                    }
                    if (screen != null && screen instanceof HYAmChartScreen) {
                        this.screen = screen;
                    } else {
                        this.screen = new HYAmChartScreen(this.pagingModel, this.dataSource, this.chart, this);
                    }
                    break;
                case 3:
                    if (pinboard == null){
                        pinboard = new PinboardData();
                    }
                    if (screen != null && screen instanceof HYAmPinboardScreen) {
                        this.screen = screen;
                    } else {
                        this.screen = new HYAmPinboardScreen(this.pagingModel, dataSource, pinboard, null);
                    }
                    break;
            }
        }
        // Also runs when the type matched no case, so the peer is told and the listener added even
        // with a null screen.
        if(dataSource != null){
            if (peer != null){
                ((HYApViewDisplay) peer).viewChanged(oldType, oldDisplayRowCount);
            }
            // clearView removed this listener earlier in the same call. It is registered again so
            // that dataChanged and dataLoaded keep arriving.
            this.dataSource.addDataListener(this);
        }
    }

    /**
     * Returns false with no data source, without asking the peer. Otherwise one or more
     * DTOTrafficLightDefinition entries give true; failing that, the peer, cast to
     * IHYAViewDisplay, decides.
     */
    public boolean hasTrafficLightDefinition(){
    	boolean result = false;

    	if (this.dataSource == null){
    	    return result;
    	}
        LinkedList trafficLightDef = this.dataSource.getDTOStore().getDefinitions("DTOTrafficLightDefinition");
        if (trafficLightDef != null && trafficLightDef.size() >= 1) {
            result = true;
        }else if(getPeer() != null) {
            // Otherwise ask the peer
            result = ((IHYAViewDisplay) getPeer()).hasTrafficLightDefinition();
        }

    	return result;
    }

    public void syncPinboardFromScreen() {
        if (this.screen != null && screen instanceof HYAmPinboardScreen) {
            this.pinboard = ((HYAmPinboardScreen) this.screen).getPinboard();
        }
    }

    /**
     * Does nothing without a peer. The update never reaches this object's own screen.
     */
    public void forwardUpdate(UpdateInfo update){
        if(peer != null){
            ((IHYAViewDisplay)peer).forwardUpdate(update);
        }
    }

    public void setGrid(SpreadsheetLookAndFeel grid){
        this.grid = grid;
    }

    public void setChart(ChartModel chart){
        this.chart = chart;
    }

    public void setPinboard(PinboardData pinboard){
        this.pinboard = pinboard;
    }

    /**
     * Unlike init, this always builds a fresh PagingModel with no definition, even for a null data
     * source, and it clears olapDefinition. The instance name, row count and listener registration
     * stay as they were.
     */
    public void setDataSource(DataSource2 dataSource) {
        this.dataSource = dataSource;
        //clean up previous data
        this.olapDefinition = null;

        this.pagingModel = new PagingModel(dataSource, null);
    }

    /**
     * Sets the traffic light state.
     * @param rgOnOffState - true to turn the lights on
     */
    public void setTrafficLightState(boolean rgOnOffState) {
        // Either value ends the unset -99 state, so later init calls no longer overwrite the row
        // count.
        this.trafficLightState = (rgOnOffState ? 1 : 2);
    }

    public void setOlapDefinition(CellSelection olapDefinition) {
        this.olapDefinition = olapDefinition;
    }

    public void setInitialPage(int initialPage){
        this.initialPage = initialPage;
    }

    public HYAmViewScreen getScreen(){
        return this.screen;
    }

    /**
     * Detaches the listener and has the peer clear its screen before the reference is dropped. The
     * grid, chart and pinboard models are kept for the next showViewWithScreen.
     */
    public void clearView(){
        if(this.getDataSource() != null){
            this.getDataSource().removeDataListener(this);
        }

        if (peer != null){
            ((HYApViewDisplay)peer).clearScreen();
        }
        this.screen = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setPrinter(PrintParams printer){
        this.printer = printer;
    }

    public PrintParams getPrinter(){
        return this.printer;
    }

    /**
     * Without a screen, the view is rebuilt through showView. With type 0 or no data source the
     * screen stays null, so each later event rebuilds again. The peer is told in both cases.
     */
    public void dataChanged(DataEvent event){
        if(this.screen != null){
            this.screen.handleDataEvent(event);
        }else{
            //If screen is not available, let's simply re-display it again.
            showView(this.getDisplayType(), this.getDisplayRowCount());
        }
        if(this.peer != null){
            ((IHYAViewDisplay)this.peer).dataChanged(event);
        }
    }

    /**
     * Expects a data source to be attached, since it is used without a null check. A pending OLAP
     * exception is shown once and then cleared, so the next load does not report it again.
     */
    public void dataLoaded(DataEvent event) {
        if (screen != null) {
            screen.dataLoaded(event);
        }
        if (dataSource.isOLAP() && dataSource.getOLAPState().getException() != null) {
            // Error code 10005 gets a plain message from the ForceRestrictDefRemoval resource. Any
            // other code gets the error-details dialog sized 400 by 200.
            if(dataSource.getOLAPState().getException().getErrorCode() == 10005) {
                String msg = resourceBundle.getString("ForceRestrictDefRemoval");
                DialogFactory.showMessage(dataSource.getSession().getApplication().getFrame(), null, msg, "");
                dataSource.getOLAPState().setException((OlapException) null);
            } else {
                DialogFactory.showErrorDetails(dataSource.getSession().getApplication().getFrame(), null, resourceBundle.getString("ErrorsDetected"), dataSource.getOLAPState().getException(), 400, 200);
                dataSource.getOLAPState().setException((OlapException) null);
            }
        }
    }

    /**
     * Both drill notifications are accepted and ignored here.
     */
    public void drillLinked(LinkedDrillEvent s){ }

    public void drillLinked(ModelMembersEvent s){ }

}//end HYAmViewDisplay
