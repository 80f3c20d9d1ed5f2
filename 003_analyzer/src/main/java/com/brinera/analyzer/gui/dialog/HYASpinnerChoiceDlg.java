/*
 * Builds a dialog panel that lets the user pick an integer with a numeric text field and a
 * spinner, under a wrapping description and a titled border. The constructor stores the default,
 * range, title and description, then jbInit lays out the components and init attaches the
 * range-bounded spin listener and writes the default into the field. The field's text is the
 * shared state: getValue parses it, getContent returns it as a string and setContent replaces it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class HYASpinnerChoiceDlg extends HYAAbstractDlgPanel {
	JTextArea lblDescription = new JTextArea();
	JPanel jPanel1 = new JPanel();
	HYANumericField txtNumber = new HYANumericField(5,Integer.MAX_VALUE);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	HYASpinner spinner = null;
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER,0,15);
	int mDefault = 1;
	int mMinVal = 0;
	int mMaxVal = 0;
	String mDesc = "";
	String mTitle = "";

	public HYASpinnerChoiceDlg(int defaultVal) {

		// Uses the range 1 to 99 with an empty title and description.
		this(defaultVal, 1, 99, "", "");
	}
	/**
	 * The fields must be set before jbInit, which reads mDesc and mTitle, and init must follow
	 * jbInit, because the spinner only exists after it; any exception is logged and swallowed,
	 * leaving a partly built panel.
	 */
	public HYASpinnerChoiceDlg(int defaultVal, int minVal, int maxVal, String title, String desc) {

		try {
			mDefault = defaultVal;
			mMinVal = minVal;
			mMaxVal = maxVal;
			mDesc = desc;
			mTitle = title;
			jbInit();
			init();
		}
		catch(Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
		}
	}
	void jbInit() throws Exception {
		lblDescription.setLineWrap(true);
		lblDescription.setWrapStyleWord(true);
		// Matching the panel background and turning off editing makes the text area read as a
		// wrapping label.
		lblDescription.setBackground(getBackground());
		lblDescription.setEditable(false);
		lblDescription.setText(mDesc);
		spinner = new HYASpinner(txtNumber);
		txtNumber.addKeyListener(new MyKeyListener(this));
		setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
		jPanel1.setLayout(flowLayout1);
		add(lblDescription,
		            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		                                   new Insets(10, 5, 0, 5), 0, 0));
		add(jPanel1,
		            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
		                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		                                   new Insets(5, 5, 10, 5), 0, 0));
		jPanel1.add(txtNumber,null);
		jPanel1.add(spinner,null);
		setPreferredSize(new Dimension(350, 150));
	}
	public void init() {

		// The spin listener is given mMinVal and mMaxVal as its bounds; with the single-argument
		// constructor these are 1 and 99.
		spinner.addSpinListener(new HYAIntSpinListener(
		                                mMinVal, mMaxVal));
		txtNumber.setText(String.valueOf(mDefault));
	}
	public int getValue() {

		// Integer.parseInt throws NumberFormatException if the field is empty or not a whole
		// number.
		return Integer.parseInt(txtNumber.getText());
	}
	public boolean onOK() {

		return true;
	}
	public Object getContent() {

		return txtNumber.getText();
	}
	public void setContent(Object dataValue) {

		// The cast needs a String; any other type raises ClassCastException.
		txtNumber.setText((String)dataValue);
	}

	static class MyKeyListener extends KeyAdapter {
		private final HYASpinnerChoiceDlg owner;

		MyKeyListener(HYASpinnerChoiceDlg owner) {
			this.owner = owner;
		}
		public void keyPressed(KeyEvent e) {
		}
	}
}
