/*
 * Keeps a component's display properties (bounds, colours, font, layout constraints, name) either
 * in its own fields or on an attached GUI peer. With no peer, each setter stores its value. With a
 * peer, setBounds, setForeground, setBackground, setFont and setName hand the value to the peer
 * cast to IHYAComponent and leave the field unchanged, so the fields then change only through
 * propertyChange events. setGUIPeer replays the stored values onto a new peer through
 * synchGUIPeer.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApComponent;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

/**
 * Base class for all models
 * 
 */

public class HYAmComponent implements IHYAGUIManager, IHYAComponent {

	/**
	 * When non-null, setters forward to this peer instead of writing fields; the peer must also
	 * implement IHYAComponent for those casts to succeed.
	 */
	protected IHYAGUIPeer peer = null;
	protected Rectangle bounds;
	protected Color foreground;
	protected Color background;
	protected Font font;
	protected Object constraints;
	protected String name;
	
	/**
	 * Transient, so Java serialization skips it.
	 */
	protected transient IHYAContainer parent;

	public HYAmComponent() {
		super();
		// Runs while peer is still null, so the grey goes into the field; the peer constructor
		// then pushes it on through setGUIPeer.
		setBackground(new Color(204, 204, 204));
	}

	public HYAmComponent(IHYAGUIPeer pPeer) {
		this();
		setGUIPeer(pPeer);
	}

	/**
	 * Accessor method for 'parent'
	 *
	 */
	public IHYAContainer getMPParent() {
		return parent;
	}

	/**
	 * Accessor method for 'parent'
	 *
	 */
	public void setParent(IHYAContainer pParent) {
		parent = pParent;
	}

	public void setGUIPeer(IHYAGUIPeer pPeer) {
		peer = pPeer;
		synchGUIPeer();
	}

	public IHYAGUIPeer getGUIPeer() {
		return peer;
	}

	/**
	 * Calls each setter with its stored value, so an attached peer receives them all; bounds are
	 * skipped when never set because their fields are read.
	 */
	public void synchGUIPeer() {
		setBackground(background);
		if (bounds != null) {
			setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		setFont(font);
		setForeground(foreground);
		setConstraints(constraints);
		setName(name);
	}
	
	/**
	 * Example with no peer: setBounds(10, 10, 20, 20) makes getBounds() return a 20 by 20
	 * rectangle at (10, 10).
	 */
	public void setBounds(int pX, int pY, int pWidth, int pHeight) {
		if (peer != null) {
			((IHYAComponent) peer).setBounds(pX, pY, pWidth, pHeight);
		} else {
			bounds = new Rectangle(pX, pY, pWidth, pHeight);
		}
	}

	public void setBounds(Rectangle pRect) {
		setBounds(pRect.x, pRect.y, pRect.width, pRect.height);
	}

	public void setForeground(Color pForeground) {
		if (peer != null) {
			((IHYAComponent) peer).setForeground(pForeground);
		} else {
			foreground = pForeground;
		}
	}

	public void setBackground(Color pBackground) {
		if (peer != null) {
			((IHYAComponent) peer).setBackground(pBackground);
		} else {
			background = pBackground;
		}
	}

	public void setFont(Font pFont) {
		if (peer != null) {
			((IHYAComponent) peer).setFont(pFont);
		} else {
			font = pFont;
		}
	}

	public void setConstraints(Object pConstraints) {
		// Constraints are never forwarded to the peer; the parent container's layoutContainer
		// reads them from here.
		constraints = pConstraints;
	}


	public void setName(String pName) {
		if (peer != null) {
			((IHYAComponent)peer).setName(pName);
		} else {
			name = pName;
		}
	}
	public Rectangle getBounds() {
		return bounds;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}

	public Font getFont() {
		return font;
	}

	public Object getConstraints() {
		return constraints;
	}

	public String getName() {
		return name;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Names match case-insensitively, unknown names are ignored, and the new value is cast to
		// the field's type.
		if (evt.getPropertyName().equalsIgnoreCase("bounds")) {
			bounds = (Rectangle) evt.getNewValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("foreground")) {
			foreground = (Color) evt.getNewValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("background")) {
			background = (Color) evt.getNewValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("font")) {
			font = (Font) evt.getNewValue();
		} else if (evt.getPropertyName().equalsIgnoreCase("name")) {
			name = (String) evt.getNewValue();
		}
	}

	public String toString() {
		StringBuffer str = new StringBuffer();

		str.append("HYAmComponent Properties:");

		str.append("\n\tPeer = ");
		if (peer == null) {
			str.append("NULL");
		} else {
			str.append(peer.toString());
		}

		str.append("\n\tBounds = ");
		if (bounds == null) {
			str.append("NULL");
		} else {
			str.append(bounds.toString());
		}

		str.append("\n\tForeground = ");
		if (foreground == null) {
			str.append("NULL");
		} else {
			str.append(foreground.toString());
		}

		str.append("\n\tBackground:");
		if (background == null) {
			str.append("NULL");
		} else {
			str.append(background.toString());
		}

		str.append("\n\tFont = ");
		if (font == null) {
			str.append("NULL");
		} else {
			str.append(font.toString());
		}

		str.append("\n\tConstraits = ");
		if (constraints == null) {
			str.append("NULL");
		} else {
			str.append(constraints.toString());
		}

		str.append("\n");

		return new String(str);
	}

	/**
	 * Exercises three paths: setters with no peer, setters after setGUIPeer that forward to the
	 * peer, and setters called on the peer directly.
	 */
	public static void main(String[] args) {
		// test the class
		HYAmComponent comp = new HYAmComponent();

		System.out.print(comp.toString());

		comp.setBackground(Color.red);
		comp.setBounds(10, 10, 20, 20);
		Font font = new Font("Courier", Font.BOLD, 12);
		comp.setFont(font);
		comp.setForeground(Color.black);
		comp.setConstraints(new Integer(2));

		System.out.println(comp.toString());
		HYApComponent apComp = new HYApComponent(comp);
		comp.setGUIPeer(apComp);

		comp.setBackground(Color.yellow);
		comp.setBounds(20, 20, 30, 30);
		font = new Font("Courier", Font.ITALIC, 14);
		comp.setFont(font);
		comp.setForeground(Color.green);
		comp.setConstraints(new Integer(4));

		System.out.println(comp.toString());

		apComp.setBackground(Color.blue);
		apComp.setBounds(30, 30, 40, 40);
		font = new Font("Courier", Font.PLAIN, 16);
		apComp.setFont(font);
		apComp.setForeground(Color.darkGray);
		comp.setConstraints(new Integer(6));

		System.out.println(comp.toString());
	}

}
