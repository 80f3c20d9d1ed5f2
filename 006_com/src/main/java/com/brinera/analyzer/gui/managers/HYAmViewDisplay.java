/*
 * Manages one view display bound to a data source. It keeps the spreadsheet, chart and pinboard
 * settings objects and builds the screen manager that matches the chosen display type. init wires
 * in the data source, creates a page manager once, and fills in the multi-page mode from user
 * look-and-feel settings if it is still unset. setDisplay then tears down the current screen,
 * creates or reuses the type-specific data and screen, asks the peer to build its screen peer and
 * registers this object as a data source listener. Data change notifications go to the current
 * screen, or rebuild the screen when none exists, and are then passed on to the peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYADrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYARelationalDrillLinkEvent;
import com.brinera.analyzer.utils.general.HYAResult;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.LinkedList;
import java.util.Vector;

/**
   This is the manager class for HYAViewDisplay.

 */

public class HYAmViewDisplay
    extends HYAmJComponent
    implements IHYAViewDisplay {

    /**
       Constructor
     */

    public HYAmViewDisplay( ) {
        super( );

        this.peer = null;

    }

/**
 Constructor with peer object.
 */

    public HYAmViewDisplay( IHYAGUIPeer p ) {
        // Chains to the no-argument constructor first, so the peer starts as null before
        // setGUIPeer attaches the given one.
        this( );
        this.setGUIPeer( p );
    }
    
    public void init( HYACSDataSource dataSource ){
        this.mDataSource = dataSource;
        if( this.mDataSource != null ) {
            this.dataSourceName = this.mDataSource.getInstanceName( );
            // The page manager is created only once. Later init calls keep the existing one even
            // when a different data source is passed.
            if( this.mPageMgr == null ) {
                Vector vpMembers = null;
                // The initial viewport's tuple members are passed as the page manager's starting
                // members. Without a viewport, null is passed.
                if( this.mInitialViewport != null )
                    vpMembers = this.mInitialViewport.getTupleMembers( );
                this.mPageMgr = new HYAPageManager( this.mDataSource, vpMembers );
                // The stored page index is used only when no viewport was given and the index is
                // not negative. The default of -1 skips this step.
                if( this.mInitialViewport == null && this.mPageIndex >= 0 )
                    this.mPageMgr.setInitialIndex( this.mPageIndex );
            }
            // User settings decide multi-page mode only while it is still NOT_INITIALIZED, so a
            // setMultiPageMode call made before init takes precedence.
            if( this.mMultiPageMode == NOT_INITIALIZED )
                this.setMultiPageMode( this.mDataSource.getCSCache( ).getUserProps( ).getUserSettings( ).getLookAndFeel( ).getMultiPageDropDown( ) );
        }
    }

    public String getDataSourceName( ) {
        return this.dataSourceName;
    }

    public int getDisplayType( ) {
        return this.mDisplayType;
    }

    public int getDisplaySubType( ) {
        return this.mDisplaySubType;
    }

    public HYASpreadsheetData getSpreadsheetData( ) {
        return this.mSpreadsheetData;
    }

    public HYAChartData getChartData( ) {
        return this.mChartData;
    }

/**
 Gets the PinboardData
 */

    public HYAPinboardData getPinboardData( ) {
        // While a pinboard screen is shown, the pinboard is re-read from it so that the returned
        // data reflects edits made on screen.
        if ( mScreen != null && mScreen instanceof HYAmPinboardScreen )
            this.mPinboardData = ( ( HYAmPinboardScreen ) mScreen ).getPinboard( );
        return this.mPinboardData;
    }

    public HYACSDataSource getDataSource( ) {
        return this.mDataSource;
    }

    public HYAPageManager getPageManager( ) {
        return this.mPageMgr;
    }

    public HYACSReport getReport( ) {
        if ( this.mDataSource != null )
            return this.mDataSource.getReport( );
        else
            return null;
    }

    public boolean getMultiPageMode( ) {
        // Only IS_MULTI yields true. Both IS_NOT_MULTI and the NOT_INITIALIZED sentinel yield
        // false.
        if ( this.mMultiPageMode == this.IS_MULTI )
            return true;
        return false;
    }

    public void setDataSourceName( String name ) {
        this.dataSourceName = name;
    }


    public void setPageManager( HYAPageManager pm ) {
        this.mPageMgr = pm;
    }

    public void setDisplayType( int type ) {
        mDisplayType = type;
    }

/**
 Sets the display sub type.
 */

    public void setDisplaySubType( int type ) {
        this.mDisplaySubType = type;
    }

    public void setDisplay( int type, int subType ) {
        this.setDisplay( type, subType, null );
    }

    public void setDisplay( int type, int subType, HYAmViewScreen s ) {
        // the pinboard view (type 3) is only allowed when a traffic light definition is present
        if ( type == 3 ) {
            // If no traffic light definition is found, the method returns before touching
            // anything, so the type, screen and listener registration stay as they were.
            boolean boxAllowed = this.checkTrafficLight( );
            if ( !boxAllowed ) {
                return;
            }
        }
        //save current properties
        this.updateProperties( );
        this.setDisplayType( type );
        this.setDisplaySubType( subType );
        // clearScreen also removes this object as a listener. The registration is restored at the
        // end of the method once a data source is present.
        this.clearScreen( );
        // Without a data source, the type and subtype are still recorded but no screen is built. A
        // later dataChanged call with mScreen null rebuilds it from these stored values.
        if ( this.mDataSource != null ) {
            switch ( type ) {
                case 1: // spreadsheet
                    // Spreadsheet data is created only once. It is seeded by copying the user's
                    // look-and-feel spreadsheet settings through an XML string round-trip, and
                    // existing data is kept as is.
                    if ( this.mSpreadsheetData == null ) {
                        this.mSpreadsheetData = new HYASpreadsheetData( );
                        ( ( HYAXMLBase ) this.mSpreadsheetData ).objectFromXML( ( ( HYAXMLBase ) this.mDataSource.getCSCache( ).getUserProps( ).getUserSettings( ).getLookAndFeelSpreadSheet( ) ).objectToXMLString( ) );
                    }
                    // A passed-in screen is reused only if it is of the matching class. Otherwise
                    // a new screen is built over the page manager, data source and settings.
                    if ( s != null && s instanceof HYAmSpreadSheetScreen ) {
                        this.mScreen = s;
                    }
                    else {
                        this.mScreen = new HYAmSpreadSheetScreen( this.mPageMgr, this.mDataSource, this.mSpreadsheetData );
                    }
                    break;
                case 2: // chart
                    if ( this.mChartData == null ) {
                        this.mChartData = new HYAChartData( );
                        ( ( HYAXMLBase ) this.mChartData ).objectFromXML( ( this.mDataSource.getCSCache( ).getUserProps( ).getUserSettings( ) ).getChartData( ) );
                    }
                    // A non-zero subtype overrides the chart type. A subtype of 0 keeps the
                    // chart's own type and copies it back: setDisplay(2, 0) on a chart whose type
                    // is 5 leaves mDisplaySubType at 5.
                    if ( subType != 0 )
                        this.mChartData.setChartType( subType );
                    else
                        this.mDisplaySubType = this.mChartData.getChartType( );

                    if ( s != null && s instanceof HYAmChartScreen ) {
                        this.mScreen = s;
                    }
                    else {
                        this.mScreen = new HYAmChartScreen( this.mPageMgr, this.mDataSource, this.mChartData, this );
                    }
                    break;
                case 3: // pinboard
                    // Unlike the spreadsheet and chart data, new pinboard data starts empty rather
                    // than being seeded from user settings.
                    if ( this.mPinboardData == null ) {
                        this.mPinboardData = new HYAPinboardData( );
                    }
                    if ( s != null && s instanceof HYAmPinboardScreen ) {
                        this.mScreen = s;
                    }
                    else {
                        this.mScreen = new HYAmPinboardScreen( this.mPageMgr, this.mDataSource, this.mPinboardData, null );
                    }
                    break;
            }
        }
        if ( this.mDataSource != null ) {
            if ( this.peer != null ) {
                ( ( HYApViewDisplay ) this.peer ).createScreenPeer( );
            }
            // The listener is added whenever a data source exists, even for a type value matching
            // no case, which leaves mScreen null.
            this.mDataSource.addDataSourceListener( this );
        }
    }

    /**
     Checks to see if pinboard traffic light exists
     */

    public boolean checkTrafficLight( ) {
        boolean lightFound = false;
        // Without a data source, neither the local definitions nor the peer are consulted, and the
        // result is false.
        if ( this.mDataSource == null )
            return lightFound;

        // Any one DTOTrafficLightDefinition object held by the data source's DTO manager is enough
        // to allow the pinboard.
        LinkedList trafficLights = mDataSource.getDTOManager( ).getDTOs( "DTOTrafficLightDefinition" );
        if ( trafficLights != null && trafficLights.size( ) >= 1 )
            lightFound = true;

        if ( lightFound == false ) // not found locally; ask the peer
        {
            // When nothing is found locally, the peer, cast to IHYAViewDisplay, gives the answer.
            // Without a peer the result stays false.
            if ( this.getGUIPeer( ) != null )
                lightFound = ( ( IHYAViewDisplay ) this.getGUIPeer( ) ).checkTrafficLight( );
        }
        return lightFound;
    }

/**
 Updates properties from screen manager.
 */

    public void updateProperties( ) {
        // Only pinboard data is pulled back from the screen. Spreadsheet and chart data objects
        // are shared with their screens when constructed.
        if ( mScreen != null && mScreen instanceof HYAmPinboardScreen )
            this.mPinboardData = ( ( HYAmPinboardScreen ) mScreen ).getPinboard( );
    }

/**
 Displays validation warnings.
 */

    public void displayValidation( HYAResult result ) {
        // Without a peer, validation results are dropped silently.
        if ( this.peer != null )
            ( ( IHYAViewDisplay ) this.peer ).displayValidation( result );
    }

    public void setSpreadsheetData( HYASpreadsheetData sd ) {
        this.mSpreadsheetData = sd;
    }

    public void setChartData( HYAChartData cd ) {
        this.mChartData = cd;
    }

/**
 Sets PinboardData
 */

    public void setPinboardData( HYAPinboardData pd ) {
        this.mPinboardData = pd;
    }

    public void setDataSource( HYACSDataSource ds ) {
        // Unregisters from the old source only when it differs from the new one. Registering with
        // the new source happens in setDisplay, not here.
        if ( this.mDataSource != null && this.mDataSource != ds )
            this.mDataSource.removeDataSourceListener( this );
        this.mDataSource = ds;
    }

    public void setMultiPageMode( boolean multiPage ) {
        if ( multiPage )
            this.mMultiPageMode = this.IS_MULTI;
        else
            this.mMultiPageMode = this.IS_NOT_MULTI;
    }

    public void setInitialPageViewport( HYAOLAPTupleHeader initialViewport ) {
        this.mInitialViewport = initialViewport;
    }

    public void setPageIndex( int pageIndex ) {
        this.mPageIndex = pageIndex;
    }

    public HYAmViewScreen getScreenManager( ) {
        return this.mScreen;
    }

    public void clearScreen( ) {
        // Detaches the listener first, so the data source stops notifying this object while no
        // screen exists.
        if ( this.getDataSource( ) != null )
            this.getDataSource( ).removeDataSourceListener( this );
        if ( this.peer != null )
            ( ( HYApViewDisplay ) this.peer ).clearScreenPeer( );
        this.mScreen = null;
    }

    public void setUseDefaultBorder( boolean b ) {
        this.useDefaultBorder = b;
    }

    public boolean getUseDefaultBorder( ) {
        return this.useDefaultBorder;
    }

    public void setDefaultPrintParams( HYAPrintParams pp ) {
        this.mDefaultPrintParams = pp;
    }

    public HYAPrintParams getDefaultPrintParams( ) {
        return this.mDefaultPrintParams;
    }

    /**
       Notification that the data has changed.
     */

    public void dataChanged( HYADataChangedEvent evt ) {
        // An existing screen handles the event itself. Otherwise setDisplay rebuilds the screen
        // from the stored type and subtype, and this event is not passed to that new screen.
        if ( this.mScreen != null ) {
            this.mScreen.dataChanged( evt );
        }
        else {
            setDisplay( getDisplayType( ), getDisplaySubType( ) );
        }
        // The peer is notified after the screen in both branches.
        if ( this.peer != null ) {
            ( ( IHYAViewDisplay ) this.peer ).dataChanged( evt );
        }
    }

    /**
     Notification that the data has been loaded.
     */

    public void dataLoaded( HYADataChangedEvent evt ) {
        // Unlike dataChanged, a load event is only handed to an existing screen. Nothing happens
        // without a screen, and the peer is not told.
        if ( this.mScreen != null )
            this.mScreen.dataLoaded( evt );
    }

    /**
       Notification of custom drill link.
     */

    public void drillLinked( HYADrillLinkEvent evt ) {
    }

    /**
     * Notification of relational drill link.
     */

    public void drillLinked( HYARelationalDrillLinkEvent evt ) {
    }

    /**
       Member variables
     */

    protected String dataSourceName;
    /**
     * setDisplay builds a screen for 1 (spreadsheet), 2 (chart) and 3 (pinboard). The default of 0
     * matches none of them.
     */
    public int mDisplayType = 0;
    /**
     * setDisplay applies this subtype as the chart type only for display type 2, where a value of
     * 0 is replaced by the chart's current type.
     */
    public int mDisplaySubType = 21;
    protected HYACSDataSource mDataSource = null;
    protected HYAPageManager mPageMgr = null;
    /**
     * A value of -1 means no initial page index. init passes only non-negative values to the page
     * manager.
     */
    private int mPageIndex = -1;
    private HYAOLAPTupleHeader mInitialViewport = null;
    private static final int IS_MULTI = 1;
    private static final int IS_NOT_MULTI = 2;
    /**
     * Sentinel marking multi-page mode as not yet chosen, so init knows to load it from user
     * settings.
     */
    private static final int NOT_INITIALIZED = -99;
    private int mMultiPageMode = NOT_INITIALIZED;
    protected HYAChartData mChartData = null;
    protected HYASpreadsheetData mSpreadsheetData = null;
    protected HYAPinboardData mPinboardData = null;
    /**
     * The current screen manager. It is null after clearScreen and stays null when setDisplay ran
     * without a data source.
     */
    protected HYAmViewScreen mScreen = null;
    protected HYAPrintParams mDefaultPrintParams;
    protected boolean useDefaultBorder = true;


}
