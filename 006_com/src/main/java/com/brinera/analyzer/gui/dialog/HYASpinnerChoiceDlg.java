/*
 * Dialog panel that asks for one integer: a wrapped, read-only description sits above a titled
 * panel holding a numeric text field with a spinner attached. The constructor stores the default,
 * the bounds, the title and the description before building the widgets. It does so because jbInit
 * reads the title and description, and init passes the bounds to the spin listener and writes the
 * default into the field. onOK accepts only text that parses as an int, and getContent returns the
 * raw text rather than the number.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.resource.HYAResourceFactory;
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

public class HYASpinnerChoiceDlg extends HYAAbstractDlgPanel
{
	JTextArea lblDescription = new JTextArea();
	JPanel jPanel1 = new JPanel();
	HYANumericField txtNumber = new HYANumericField(5, Integer.MAX_VALUE);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	HYASpinner spinner = null;
	FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 0, 15);
	int mDefault = 1;
	int mMinVal = 0;
	int mMaxVal = 0;
	String mDesc = "";
	String mTitle = "";

	public HYASpinnerChoiceDlg(int aDefault)
	{
		// Uses the range 1 to 99 with an empty title and an empty description.
		this(aDefault, 1, 99, "", "");
	}

	public HYASpinnerChoiceDlg(
		int aDefault,
		int aMin,
		int aMax,
		String aTitle,
		String aDesc)
	{
		// Any exception thrown while building is logged, and the panel keeps whatever widgets were
		// created before it.
		try
		{
			mDefault = aDefault;
			mMinVal = aMin;
			mMaxVal = aMax;
			mDesc = aDesc;
			mTitle = aTitle;
			jbInit();
			init();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}

	void jbInit() throws Exception
	{
		lblDescription.setName("name_lblDescription");
		jPanel1.setName("name_jPanel1");
		txtNumber.setName("name_txtNumber");

		lblDescription.setLineWrap(true);
		lblDescription.setWrapStyleWord(true);
		// Giving the text area the panel's background and making it read-only lets it act as a
		// word-wrapped label.
		lblDescription.setBackground(getBackground());
		lblDescription.setEditable(false);
		lblDescription.setText(mDesc);
		// The spinner is built around txtNumber, so both controls work on the same field.
		spinner = new HYASpinner(txtNumber);
		txtNumber.addKeyListener(new MyKeyListener(this));
		this.setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
		jPanel1.setLayout(flowLayout1);

		this.add(
			lblDescription,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 5),
				0,
				0));

		this.add(
			jPanel1,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5),
				0,
				0));

		jPanel1.add(txtNumber, null);
		jPanel1.add(spinner, null);

		setPreferredSize(new Dimension(350, 150));
	}

	public void init()
	{
		// The minimum and maximum go only to the spin listener; getValue and onOK do not check
		// them.
		spinner.addSpinListener(new HYAIntSpinListener(mMinVal, mMaxVal));
		txtNumber.setText(String.valueOf(mDefault));
	}

	public int getValue()
	{
		// Integer.parseInt throws NumberFormatException for text that is not a whole int, for
		// example "" or "12a".
		return Integer.parseInt(txtNumber.getText());
	}

	/**
	 * Calls getValue only to check the text; on failure it shows the Invalid_Value message and
	 * returns false.
	 */
	public boolean onOK()
	{
		try
		{
			getValue();
			return true;
		}
		catch (NumberFormatException e)
		{
			HYADialogFactory.showErrorDialog(
				null,
				this,
				HYAResourceFactory
					.getBundle(
						"com.brinera.analyzer.gui.dialog.HYAResDialogFactory")
					.getString("Invalid_Value"),
				"");
			return false;
		}
	}

	public Object getContent()
	{
		return txtNumber.getText();
	}

	/**
	 * Expects a String; any other type fails the cast with a ClassCastException.
	 */
	public void setContent(Object aContent)
	{
		txtNumber.setText((String) aContent);
	}

	static class MyKeyListener extends KeyAdapter
	{
		private final HYASpinnerChoiceDlg dialog;

		MyKeyListener(HYASpinnerChoiceDlg aDialog)
		{
			dialog = aDialog;
		}

		public void keyPressed(KeyEvent e)
		{
		}
	}
}
