package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.DataSource2;

/**
 * Parent class of all view-type screens
 */
public class HYAmViewScreen extends HYAmBaseScreen implements IHYAViewScreen {

    /**
     * Default Constructor
     */
    public HYAmViewScreen() {
        super();
        peer = null;
    }

    /**
     * Constructor
     * @param oA the GUI peer
     */
    public HYAmViewScreen(IHYAGUIPeer oA) {
        this();
        setPeer(oA);
    }

    /**
     * Takes the paging model and data source from the base class and leaves the peer unset, unlike
     * the peer constructor.
     */
    public HYAmViewScreen(PagingModel pagingModel, DataSource2 ds) {
        super(pagingModel, ds);
        peer = null;
    }

}//end HYAmViewScreen
