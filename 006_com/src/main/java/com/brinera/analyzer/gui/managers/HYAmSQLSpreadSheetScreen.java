/*
 * SQL spreadsheet screen that adds only constructors, one of them binding a GUI peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

public class HYAmSQLSpreadSheetScreen extends HYAmSQLBaseScreen implements IHYASQLSpreadSheetScreen{

public HYAmSQLSpreadSheetScreen() {
	super();
	peer = null;
}


public HYAmSQLSpreadSheetScreen(IHYAGUIPeer p) {
	this();
	setGUIPeer(p);
}
}
