/*
 * Keeps Swing-style component properties (opacity, border, and preferred, maximum and minimum
 * size) for a manager that may or may not have a GUI peer attached. Each setter forwards the value
 * to the peer when guiPeer is set, and stores it locally only when guiPeer is null. So while a
 * peer is attached, this class changes its own fields only through propertyChange, which copies
 * reported values back by property name. synchGUIPeer replays the stored values onto the peer
 * after the superclass sync, so it is meant to run once a peer is attached. The getters return
 * only the local copy.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApJComponent;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class HYAmJComponent extends HYAmContainer implements IHYAJComponent {
	protected boolean opaque;
	protected Border border;
	protected Dimension preferredSize;
	protected Dimension maximumSize;
	protected Dimension minimumSize;
	
	public HYAmJComponent() {
	}

	public HYAmJComponent(IHYAGUIPeer c) {
		super(c);
	}

	public void synchGUIPeer() {
		super.synchGUIPeer();

		// Once guiPeer is set, each setter pushes the stored value to the peer; if guiPeer is
		// still null, the setters just write the fields back onto themselves.
		setBorder(border);
		setMaximumSize(maximumSize);
		setMinimumSize(minimumSize);
		setOpaque(opaque);
		setPreferredSize(preferredSize);
	}

	public void setOpaque(boolean opaque) {
		// With a peer attached the value is not stored here, so isOpaque shows it only after
		// propertyChange records it.
		if (guiPeer != null) {
			((IHYAJComponent) guiPeer).setOpaque(opaque);
		} else {
			this.opaque = opaque;
		}
	}

	public void setBorder(Border aBorder) {
		if (guiPeer != null) {
			((IHYAJComponent) guiPeer).setBorder(aBorder);
		} else {
			border = aBorder;
		}
	}

	public void setPreferredSize(Dimension dim) {
		if (guiPeer != null) {
			((IHYAJComponent) guiPeer).setPreferredSize(dim);
		} else {
			preferredSize = dim;
		}
	}

	public void setMaximumSize(Dimension dim) {
		if (guiPeer != null) {
			((IHYAJComponent) guiPeer).setMaximumSize(dim);
		} else {
			maximumSize = dim;
		}
	}

	public void setMinimumSize(Dimension dim) {
		if (guiPeer != null) {
			((IHYAJComponent) guiPeer).setMinimumSize(dim);
		} else {
			minimumSize = dim;
		}
	}

	public boolean isOpaque() {
		return opaque;
	}

	public Border getBorder() {
		return border;
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public Dimension getMaximumSize() {
		return maximumSize;
	}

	public Dimension getMinimumSize() {
		return minimumSize;
	}

	/**
	 * Names are matched ignoring case, and unknown names go to the superclass. New values are cast
	 * without checks, so a wrong type for a known name throws ClassCastException, and a null for
	 * opaque throws NullPointerException on unboxing.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equalsIgnoreCase("opaque")) {
			opaque = ((Boolean) (e.getNewValue())).booleanValue();
		} else if (e.getPropertyName().equalsIgnoreCase("border")) {
			border = (Border) e.getNewValue();
		} else if (e.getPropertyName().equalsIgnoreCase("preferredSize")) {
			preferredSize = (Dimension) e.getNewValue();
		} else if (e.getPropertyName().equalsIgnoreCase("maximumSize")) {
			maximumSize = (Dimension) e.getNewValue();
		} else if (e.getPropertyName().equalsIgnoreCase("minimumSize")) {
			minimumSize = (Dimension) e.getNewValue();
		} else {
			super.propertyChange(e);
		}
	}

	/**
	 * Appends to the superclass dump and prints NULL for any object property that is unset.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer(super.toString());
		s.append("HYAmJComponent Properties:");
		s.append("\n\tOpaque = ");
		s.append(opaque);
		s.append("\n\tBorder = ");
		if (border == null) {
			s.append("NULL");
		} else {
			s.append(border.toString());
		}
		s.append("\n\tPreferred Size = ");
		if (preferredSize == null) {
			s.append("NULL");
		} else {
			s.append(preferredSize.toString());
		}
		s.append("\n\tMaximum Size = ");
		if (maximumSize == null) {
			s.append("NULL");
		} else {
			s.append(maximumSize.toString());
		}
		s.append("\n\tMinimum Size = ");
		if (minimumSize == null) {
			s.append("NULL");
		} else {
			s.append(minimumSize.toString());
		}

		s.append("\n");
		return (new String(s));
	}

	/**
	 * Shows both modes: setters called before a peer is attached fill the fields, setters called
	 * after it go to the peer, and the last block drives the peer directly.
	 */
	public static void main(String args[]) {
		HYAmJComponent pc = new HYAmJComponent();
		System.out.print(pc.toString());
		pc.setBorder(BorderFactory.createBevelBorder(1));
		pc.setLayout(new BorderLayout());
		pc.setMaximumSize(new Dimension(10, 10));
		pc.setMinimumSize(new Dimension(20, 20));
		pc.setOpaque(true);
		pc.setPreferredSize(new Dimension(30, 30));
		System.out.print(pc.toString());

		HYApJComponent pp = new HYApJComponent(pc);
		pc.setGUIPeer(pp);
		pc.setBorder(BorderFactory.createBevelBorder(2));
		pc.setLayout(new FlowLayout());
		pc.setMaximumSize(new Dimension(15, 15));
		pc.setMinimumSize(new Dimension(25, 25));
		pc.setOpaque(false);
		pc.setPreferredSize(new Dimension(35, 35));
		System.out.print(pc.toString());

		pp.setBorder(BorderFactory.createBevelBorder(1));
		pp.setLayout(new BorderLayout());
		pp.setMaximumSize(new Dimension(15, 15));
		pp.setMinimumSize(new Dimension(25, 25));
		pp.setOpaque(false);
		pp.setPreferredSize(new Dimension(35, 35));
		System.out.print(pc.toString());

	}

}
