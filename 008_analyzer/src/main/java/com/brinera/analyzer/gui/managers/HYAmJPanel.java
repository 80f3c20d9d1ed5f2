/*
 * Panel manager that adds no properties; both constructors clear guiPeer, and the second then
 * attaches the given peer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

public class HYAmJPanel extends HYAmJComponent implements IHYAJPanel {
	public HYAmJPanel() {
		super();
		guiPeer = null;
	}
	
	public HYAmJPanel(IHYAGUIPeer c) {
		this();
		setGUIPeer(c);
	}
	
}
