package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

/**
 * <b><code>HYAmSQLSpreadSheetScreen</code> used to generate SQLSpreadsheet screen. </b>
 */
 
public class HYAmSQLSpreadSheetScreen extends HYAmSQLBaseScreen implements IHYASQLSpreadSheetScreen
{
	
	/**
	 * Construct HYAmSQLSpreadSheetScreen.
	 */
	public HYAmSQLSpreadSheetScreen(){ peer = null; }
	
	/**
	 * The no-argument constructor runs first and clears the peer; then the given peer is attached.
	 */
	public HYAmSQLSpreadSheetScreen(IHYAGUIPeer p) {
		this();
		setGUIPeer(p);
	}
		
}
