/*
 * Text-area manager that holds a text string alongside the inherited component properties. setText
 * forwards to an attached peer or stores the text locally, and the textArea property event brings
 * peer updates back.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApJTextArea;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;

import java.beans.PropertyChangeEvent;

public class HYAmJTextArea extends HYAmJComponent implements IHYAJTextArea {
	String text;

	public HYAmJTextArea() {
		super();
		guiPeer = null;
		// guiPeer is null at this point, so this only records opaque as true, and synchGUIPeer
		// later pushes that to any peer.
		setOpaque(true);
	}

	public HYAmJTextArea(IHYAGUIPeer c) {
		this();
		setGUIPeer(c);
	}

	public void synchGUIPeer() {
		super.synchGUIPeer();

		setText(text);
	}

	public String getText() {
		return text;
	}

	public void setText(String s) {
		if (guiPeer != null) {
			((IHYAJTextArea) guiPeer).setText(s);
		} else {
			text = s;
		}
	}
	
	/**
	 * Only the property named textArea sets text; every other property goes to the component
	 * manager.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equalsIgnoreCase("textArea")) {
			text = (String) e.getNewValue();
		} else {
			super.propertyChange(e);
		}
	}	

	public String toString() {
		StringBuffer s = new StringBuffer(super.toString());
		s.append("HYAmJTextArea Properties:");
		s.append("\n\tText Area = ");
		if (text == null) {
			s.append("NULL");
		} else {
			s.append(text);
		}
		s.append("\n");
		return (new String(s));
	}

	public static void main(String args[]) {
		HYAmJTextArea ptf = new HYAmJTextArea();
		System.out.print(ptf.toString());
		ptf.setText("Text Area");
		System.out.print(ptf.toString());

		HYApJTextArea pptf = new HYApJTextArea(ptf);
		ptf.setGUIPeer(pptf);
		ptf.setText("Another Text Area");
		System.out.print(ptf.toString());

		pptf.setText("Still Another Text Area");
		System.out.print(ptf.toString());

	}

}
