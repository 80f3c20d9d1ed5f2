/*
 * Base for the spreadsheet, chart and pinboard screen managers, adding only constructors to
 * HYAmBaseScreen.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
   This is the manager class for HYAViewScreen.
 */
public class HYAmViewScreen
    extends HYAmBaseScreen
    implements IHYAViewScreen {
    /**
       Constructor
     */

    public HYAmViewScreen( ) {
        super( );
        this.peer = null;
    }

    /**
       Constructor, passing in GUI peer
     */

    public HYAmViewScreen( IHYAGUIPeer p ) {
        this( );
        this.setGUIPeer( p );
    }

    /**
       Constructor
     */

    public HYAmViewScreen( HYAPageManager m, HYACSDataSource ds ) {
        // Leaves the peer null, so a screen built this way has no peer until setGUIPeer is called.
        super( m, ds );
        this.peer = null;
    }

}
