/*
 * Manager for a text area that holds a single text value, forwarded to the text-area peer when one
 * is attached and cached otherwise. synchGUIPeer replays the cached text after the inherited
 * settings.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApJTextArea;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.beans.PropertyChangeEvent;

/**
 * HYAmJTextArea.java  
 * 
 * Manager for HYApJTextArea
 *  
 ***********************************************************************************************************************
 * @see com.brinera.analyzer.gui.managers.IHYAJTextArea
*/

public class HYAmJTextArea extends HYAmJComponent implements IHYAJTextArea 
{
	String text;
	
	public HYAmJTextArea()
	{
		super();
		this.peer = null;
		// The peer is still null here, so opaque true is cached and later pushed to a peer by
		// synchGUIPeer.
		setOpaque(true);
	}

	public HYAmJTextArea(IHYAGUIPeer peer)
	{
		this();
		setGUIPeer(peer);
	}
	
	@Override
	public void synchGUIPeer() {
		super.synchGUIPeer();
		setText(text);
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		if(peer != null)
		{		
			((IHYAJTextArea)peer).setText(text);		
		}
		else
		{
			this.text = text;
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Text changes arrive under the property name textArea, matched case-insensitively; any
		// other name goes to the component manager.
		if(evt.getPropertyName().equalsIgnoreCase("textArea"))
		{
			text = (String)evt.getNewValue();
		}
		else
		{
			super.propertyChange(evt);
		}
	}

	@Override
	public String toString() 
	{
		StringBuffer htmlCode = new StringBuffer(super.toString());
		
		htmlCode.append("HYAmJTextArea Properties:");		
		htmlCode.append("\n\tText Area = ");
		if(this.text == null)
		{
			htmlCode.append("NULL");
		}
		else
		{
			htmlCode.append(this.text);
		}
		htmlCode.append("\n");

		return new String(htmlCode);
	}

    /**
     * Shows the text cached without a peer, then forwarded after setGUIPeer, then set on the peer
     * directly.
     */
    public static void main(String[] args) 
    {
    	HYAmJTextArea manager = new HYAmJTextArea();

		System.out.print(manager.toString());
    	
		manager.setText("Text Area");
		
		System.out.print(manager.toString());
		
		HYApJTextArea peer = new HYApJTextArea(manager);
		manager.setGUIPeer(peer);
		
		manager.setText("Another Text Area");
		
		System.out.print(manager.toString());

		peer.setText("Still Another Text Area");

		System.out.print(manager.toString());
    }
}
