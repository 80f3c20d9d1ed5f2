/*
 * Manager for an info panel that adds no state of its own to the base screen. One constructor
 * starts with no peer and the peer constructor attaches one through setGUIPeer; the third passes a
 * page manager and data source to the base screen. init does nothing.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * HYAmInfoPanel.java  
 * 
 * Manager for HYApInfoPanel
 *  
 ***********************************************************************************************************************  
 */

public class HYAmInfoPanel extends HYAmBaseScreen 
{
	public HYAmInfoPanel()
	{
		super();
		this.peer = null;
	}
	public HYAmInfoPanel(IHYAGUIPeer peer)
	{
		this();
		setGUIPeer(peer);		
	}
	public HYAmInfoPanel(HYAPageManager pageManager,
			HYACSDataSource csDataSource) {
		super(pageManager, csDataSource);
	}
	
	public void init(HYAPageManager pageManager,
			HYACSDataSource csDataSource) {
		
	}

}
