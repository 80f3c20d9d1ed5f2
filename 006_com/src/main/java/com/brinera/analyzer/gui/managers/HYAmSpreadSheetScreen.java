package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.event.HYADataChangedEvent;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

/**
   The middle layer Spreadsheet Screen class.
 */

public class HYAmSpreadSheetScreen extends HYAmViewScreen implements IHYASpreadSheetScreen {

    /**
     Constructor.  Sets up the peer.
     */

    public HYAmSpreadSheetScreen( ) {
        super( );
        // Leaves the screen with no GUI peer. The other constructors chain here first, so the peer
        // they attach is not overwritten by this reset.
        this.peer = null;
    }

/**
 Construct with GUI peer.
 */

    public HYAmSpreadSheetScreen( IHYAGUIPeer p ) {
        this( );
        this.setGUIPeer( p );
    }

    /**
     Constructor.  Sets the page manager, data source and user settings.

     */

    public HYAmSpreadSheetScreen( HYAPageManager m, HYACSDataSource ds, HYASpreadsheetData userSettings ) {
        this( );
        this.init( m, ds, userSettings );
    }

/**
 Returns userSettings
 */

    public HYASpreadsheetData getUserSettings( ) {
        return mUserSettings;
    }


/**
 Sets the user settings.
 */

    public void setUserSettings( HYASpreadsheetData userSettings ) {
        this.mUserSettings = userSettings;
    }


/**
 Initializes the spreadsheet screen and its pages.
 */

    public void init( HYAPageManager m, HYACSDataSource ds, HYASpreadsheetData userSettings ) {
        this.setPageManager( m );
        this.setDataSource( ds );
        this.mUserSettings = userSettings;
        // m must not be null. Pages are built only after the page manager, data source and
        // settings are stored.
        m.initializePages( );
        // The peer is initialised with the same arguments only after this mid-tier state is set.
        if ( peer != null )
            ( ( IHYASpreadSheetScreen ) this.getGUIPeer( ) ).init( m, ds, userSettings );
    }

    public String getProperties( ) {
        // Returns the spreadsheet settings as XML when present. Otherwise falls back to the base
        // properties.
        if ( mUserSettings != null )
            return ( ( HYAXMLBase ) mUserSettings ).objectToXMLString( );
        return super.getProperties( );
    }

    /**
     Notification that the data has changed.
     */

    public void dataChanged( HYADataChangedEvent evt ) {
        if ( evt.getSource( ) instanceof HYACSDataSource ) {
            HYACSDataSource ds = ( HYACSDataSource ) evt.getSource( );
            // Pages are rebuilt for new data that is not a page-only update, or whenever the DTOs
            // changed. A page-only update keeps the existing pages.
            if ( ( ( ds.isPageUpdateOnly( ) == false ) && ds.isNewData( ) )
                    || ds.DTOChanged( ) )
                this.getPageManager( ).initializePages( );
        }
        // Always runs, after any page rebuild.
        super.dataChanged( evt );
    }



/**
 Holds the user settings for the display.
 */

    HYASpreadsheetData mUserSettings = null;

}
