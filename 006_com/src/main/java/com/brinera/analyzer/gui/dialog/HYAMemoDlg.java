package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/*
 * This class is memo dialog. It is a view to read a text note or edit it.
 */

public class HYAMemoDlg extends HYAAbstractDlgPanel {

	JPanel toppanel = new JPanel();
	JPanel bottompanel = new JPanel();
	TitledBorder topborder = new TitledBorder("");
	TitledBorder bottomborder = new TitledBorder("");
	JLabel textLabel = new JLabel();
	JTextArea textArea = new JTextArea();

	JScrollPane textAreaScrollPane = new JScrollPane(textArea);

	/**
	 * Holds the caller's own list; onOK writes the edited text back into index 1, so the caller
	 * sees the change in that list.
	 */
	ArrayList dataarray = null;

	/**
	 * This is the constructor function for HYAMemoDlg.
	 * @param	data		- the data is an ArrayList that contains:
	 *                        index 0: label for this memo
	 *                        index 1: text note for this memo
	 * @param	dlgWidth	- dialog width
	 * @param	dlgHeight	- dialog height
	 */
	public HYAMemoDlg(Object data, int dlgWidth, int dlgHeight) {
		// Anything that is not a List leaves the panel with no layout or children and dataarray
		// null. A List is cast to ArrayList, and entries 0 and 1 must be Strings.
		if (!(data instanceof List))
			return;
		dataarray = (ArrayList) data;
		textLabel.setText((String) dataarray.get(0));
		textArea.setText((String) dataarray.get(1));
		// Puts the caret at the start with nothing selected. This constructor always passes
		// readOnly true, so the text can be read and selected but not changed.
		textArea.setSelectionStart(0);
		textArea.setSelectionEnd(0);
		this.setLayout(new BorderLayout());
		init(dlgWidth, dlgHeight, true);
	}

	/**
	 * This is the constructor function for HYAMemoDlg.
	 * @param	data		- the data is an ArrayList that contains:
	 *                        index 0: label for this memo
	 *                        index 1: text note for this memo
	 * @param	dlgWidth	- dialog width
	 * @param	dlgHeight	- dialog height
	 * @param	readOnly	- if the memo is read only (disable text editing)
	 */
	public HYAMemoDlg(
		Object data,
		int dlgWidth,
		int dlgHeight,
		boolean readOnly) {
		if (!(data instanceof List))
			return;
		dataarray = (ArrayList) data;
		textLabel.setText((String) dataarray.get(0));
		textArea.setText((String) dataarray.get(1));
		// Disabling also blocks selecting and copying, which the other constructor allows.
		textArea.setEnabled(!readOnly);
		this.setLayout(new BorderLayout());
		init(dlgWidth, dlgHeight, readOnly);
	}

	private void init(int dlgWidth, int dlgHeight, boolean readOnly) {
		toppanel.setName("name_toppanel");
		bottompanel.setName("name_bottompanel");

		textLabel.setName("name_textLabel");
		textArea.setName("name_textArea");
		textAreaScrollPane.setName("name_textAreaScrollPane");

		this.add(toppanel, BorderLayout.NORTH);
		this.add(bottompanel, BorderLayout.CENTER);

		toppanel.setBorder(topborder);
		bottompanel.setBorder(bottomborder);

		toppanel.setLayout(new BorderLayout());
		toppanel.add(textLabel, BorderLayout.CENTER);

		bottompanel.setLayout(new BorderLayout());
		bottompanel.add(textAreaScrollPane, BorderLayout.CENTER);

		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(!readOnly);

		// The size comes from the caller as is; no zero or negative check is made here.
		this.setPreferredSize(new Dimension(dlgWidth, dlgHeight));
		
		// a meta (right) click on the text toggles debug mode
		textArea.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.isMetaDown()) {
					HYAUtil.setDebug(!HYAUtil.isDebug(),true);
					HYAGUIUtil.debugOn = !HYAGUIUtil.debugOn;
				}
			}
		});

	}

	private void populateArray() {
		// Overwrites index 1 with the current text; the label at index 0 is left as is.
		if (dataarray != null)
			dataarray.set(1, textArea.getText());

		return;
	}

	/**
	 * This is what will be called when the user presses OK on the dialog.
	 * @return					- returns true if your panel wants the dialog to
	 *							  complete, or false to indicate that the
	 *							  user should not be allowed to dismiss the
	 *							  dialog
	 */
	public boolean onOK() {

		// Write the edited text back into the data array.
		populateArray();

		return true;
	}

	/**
	 * Return the panel content
	 * @return content data
	 */
	public Object getContent() {
		// Returns the current text, not the list, so the two can differ until onOK has run.
		return textArea.getText();
	}

	/**
	 * Set the panel content
	 * @param content - the content passed in
	 */
	public void setContent(Object content) {
	}
}
