package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class TextAreaPanel extends JPanel implements RequestListener {
	/**
	 * TextAreaPanel is a JPanel wrapping a JTextArea so that the text behaves
	 * more like it's within a Java Label when placed within, say, a table cell
	 * (mostly from the point of view of positioning the text within the area).
	 * The inner JTextArea is non-editable and imitates a word-wrapped "label".
	 */
	public TextAreaPanel() {
		this("");
	}

	public TextAreaPanel(String value) {
		super();
		
		// The raw area is set first, so setTextArea's setOpaque call reaches it too. It is never
		// added to the panel, but setFont and setOpaque keep it in step.
		setRawTextArea(new JTextArea(value));

		setTextArea(new JTextArea(value));
		removeAll();
		setLayout(new BorderLayout());
		add(getTextArea(), BorderLayout.CENTER);
			
		// Runs after the text area exists, so opacity reaches both areas and setBorder clears the
		// inner area's border.
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder());
		
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setBackground(getBackground());
		textArea.setEditable(false);
	}
	
	  // sets the border on this panel and clears the border of the underlying JTextArea
	public void setBorder(Border border) {
		super.setBorder(border);
		// JPanel's constructor installs border and font before textArea exists, hence the null
		// checks here and in setFont.
		if(getTextArea() != null)
			getTextArea().setBorder(null);
	}
	
	public void setFont(Font font) {
		super.setFont(font);
		if(this.textArea != null)
			this.textArea.setFont(font);
		if(this.rawTextArea != null)
			this.rawTextArea.setFont(font);
	}

	/**
	 * The inner area's font wins once it exists.
	 */
	public Font getFont() {
		if(this.textArea != null)
			return this.textArea.getFont();
		else
			return super.getFont();
	}

	public void setOpaque(boolean opaque) {
		super.setOpaque(opaque);
		
		if(this.textArea != null)
			this.textArea.setOpaque(opaque);

		if(rawTextArea != null)
			rawTextArea.setOpaque(opaque);
	}

	public void setRawTextArea(JTextArea value) {
		this.rawTextArea = value;
	}

	public JTextArea getRawTextArea() {
		return this.rawTextArea;
	}

	/**
	 * Replaces the single child and reapplies this panel's opacity to the new area.
	 */
	public void setTextArea(JTextArea value) {
		textArea = value;
		
		removeAll();
		setLayout(new BorderLayout());
		add(getTextArea(), BorderLayout.CENTER);
		setOpaque(isOpaque());
	}

	public JTextArea getTextArea() {
		return textArea;
	}
	
	public void beforeTransmit() {
		GuiUtilities.applyTransmitCursor(this);
	}
	
	public void afterTransmit() {
		GuiUtilities.resetCursor(this);
	}
	
	public void onSessionEvent() {
		GuiUtilities.setWaitCursor(this);
	}
	
	public void onSessionReset() {
		GuiUtilities.clearCursor((java.awt.Component) this);
	}

	protected JTextArea textArea;
	protected JTextArea rawTextArea;
}
