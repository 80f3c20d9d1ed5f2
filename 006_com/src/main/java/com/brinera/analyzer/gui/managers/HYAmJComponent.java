/*
 * Keeps a component's opacity, border and preferred, maximum and minimum sizes, either in local
 * fields or on an attached peer. With no peer, each setter stores its value in a field. Once a
 * peer is set, the setters forward to the peer and leave the fields alone, so the fields then
 * change only when propertyChange receives an event naming the property. synchGUIPeer replays the
 * stored fields through the setters, toString prints them, and main runs through both modes.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApJComponent;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * HYAmJComponent.java  
 * 
 * Manager for HYApJComponent
 *  
 ***********************************************************************************************************************  
 * @see com.brinera.analyzer.gui.managers.IHYAJComponent
*/

public class HYAmJComponent extends HYAmContainer implements IHYAJComponent 
{
	/**
	 * These cached values are what the getters return: the setters write them while no peer is
	 * attached, and only propertyChange writes them once a peer is attached.
	 */
	protected boolean opaque;
	protected Border border;
	protected Dimension preferredSize;
	protected Dimension maximumSize;
	protected Dimension minimumSize;
	
	public HYAmJComponent()
	{
		super();
	}

	public HYAmJComponent(IHYAGUIPeer peer) {
		super(peer);	
	}

	/**
	 * Syncs the container first, then passes each cached value back through its setter. With a
	 * peer attached this pushes the values to the peer; without one, each field is just rewritten
	 * with itself.
	 */
	@Override
	public void synchGUIPeer() {
		super.synchGUIPeer();
		setBorder(this.border);
		setMaximumSize(this.maximumSize);
		setMinimumSize(this.minimumSize);
		setOpaque(this.opaque);
		setPreferredSize(this.preferredSize);
	}
	
	@Override
	public void setOpaque(boolean isOpaque) {
		// Every setter here follows the same pattern. The cast requires the peer to implement
		// IHYAJComponent, otherwise it throws ClassCastException, and the forwarding branch leaves
		// the local field unchanged.
		if(peer != null)
		{
			((IHYAJComponent)peer).setOpaque(isOpaque);
		}
		else
		{
			this.opaque = isOpaque;
		}
	}
	
	@Override
	public void setBorder(Border border) {
		if(peer != null)
		{
			((IHYAJComponent)peer).setBorder(border);
		}
		else
		{
			this.border = border;
		}
	}
	
	@Override
	public void setPreferredSize(Dimension prefSize) {
		if(peer != null)
		{
			((IHYAJComponent)peer).setPreferredSize(prefSize);
		}
		else
		{
			this.preferredSize = prefSize;
		}
	}
	
	@Override
	public void setMaximumSize(Dimension maxSize) {
		if(peer != null)
		{
			((IHYAJComponent)peer).setMaximumSize(maxSize);
		}
		else
		{
			this.maximumSize = maxSize;
		}
	}
	
	@Override
	public void setMinimumSize(Dimension minSize) {
		if(peer != null)
		{
			((IHYAJComponent)peer).setMinimumSize(minSize);
		}
		else
		{
			this.minimumSize = minSize;
		}
	}
	
	
	/**
	 * The getters read only the cached fields and never query the peer, so with a peer attached
	 * they show the last value delivered to propertyChange.
	 */
	@Override
	public boolean isOpaque() {
		return opaque;
	}

	@Override
	public Border getBorder() {
		return border;
	}

	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	@Override
	public Dimension getMaximumSize() {
		return maximumSize;
	}

	@Override
	public Dimension getMinimumSize() {
		return minimumSize;
	}

	/**
	 * Property names match case-insensitively. An opaque event must carry a non-null Boolean,
	 * because it is unboxed, and the size events must carry Dimension values or the cast throws.
	 * Names not handled here go to the container's propertyChange.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equalsIgnoreCase("opaque"))
		{
			opaque = (Boolean)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("border"))
		{
			border = (Border)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("preferredSize"))
		{
			preferredSize = (Dimension)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("maximumSize"))
		{
			maximumSize = (Dimension)evt.getNewValue();
		}
		else if(evt.getPropertyName().equalsIgnoreCase("minimumSize"))
		{
			minimumSize = (Dimension)evt.getNewValue();
		}
		else
		{
			super.propertyChange(evt);
		}
	}

	@Override
	public String toString()
	{
		// Builds on the container's text. Each property goes on its own tab-indented line, and a
		// null object is written as NULL instead of calling its toString.
		StringBuffer htmlCode = new StringBuffer(super.toString());
		
		htmlCode.append("HYAmJComponent Properties:");
		htmlCode.append("\n\tOpaque = ");
		htmlCode.append(this.opaque);
		htmlCode.append("\n\tBorder = ");
		if(this.border == null)
		{
			htmlCode.append("NULL");
		}
		else
		{
			htmlCode.append(this.border.toString());
		}
		htmlCode.append("\n\tPreferred Size = ");
		if(this.preferredSize == null)
		{
			htmlCode.append("NULL");
		}
		else
		{
			htmlCode.append(this.preferredSize.toString());
		}
		htmlCode.append("\n\tMaximum Size = ");
		if(this.maximumSize == null)
		{
			htmlCode.append("NULL");
		}
		else
		{
			htmlCode.append(this.maximumSize.toString());
		}
		htmlCode.append("\n\tMinimum Size = ");
		if(this.minimumSize == null)
		{
			htmlCode.append("NULL");
		}
		else
		{
			htmlCode.append(this.minimumSize.toString());
		}
		htmlCode.append("\n");

		return new String(htmlCode);
	}

	/**
	 * Prints after each of three phases: setters with no peer, where values land in the fields;
	 * setters after a peer is attached, where values go to the peer; and setters called on the
	 * peer directly. The last two prints show only what reached the fields through propertyChange.
	 */
	public static void main(String[] args) 
	{
		HYAmJComponent manager = new HYAmJComponent();

		System.out.print(manager.toString());
		
		manager.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		manager.setLayout(new BorderLayout());
		manager.setMaximumSize(new Dimension(10,10));
		manager.setMinimumSize(new Dimension(20,20));
		manager.setOpaque(true);
		manager.setPreferredSize(new Dimension(30,30));

		System.out.print(manager.toString());
		
		// The peer is built around the manager and then registered with setGUIPeer, so from here
		// on every manager setter takes the forwarding branch.
		HYApJComponent peer = new HYApJComponent(manager);
		manager.setGUIPeer(peer);
		
		manager.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		manager.setLayout(new FlowLayout());
		manager.setMaximumSize(new Dimension(15,15));
		manager.setMinimumSize(new Dimension(25,25));
		manager.setOpaque(false);
		manager.setPreferredSize(new Dimension(35,35));

		System.out.print(manager.toString());
		
		peer.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		peer.setLayout(new BorderLayout());
		peer.setMaximumSize(new Dimension(15,15));
		peer.setMinimumSize(new Dimension(25,25));
		peer.setOpaque(false);
		peer.setPreferredSize(new Dimension(35,35));

		System.out.print(manager.toString());
	}
}
