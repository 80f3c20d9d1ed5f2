/*
 * Manager for a panel that adds nothing to the component manager. The no-argument constructor
 * clears the peer, and the other constructor attaches the given one through setGUIPeer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

/**
 * HYAmJPanel.java
 * 
 * 		Manager for a Swing JComponent
 * 
 ***********************************************************************************************************************
 * @see "javax.swing.JPanel"
*/
public class HYAmJPanel extends HYAmJComponent implements IHYAJPanel
{
	public HYAmJPanel()
	{
		super();
		this.peer = null;
	}
	
	public HYAmJPanel(IHYAGUIPeer peer)
	{
		this();
		setGUIPeer(peer);
	}
}
