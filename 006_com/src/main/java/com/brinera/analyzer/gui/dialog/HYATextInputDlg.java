/*
 * Asks for one line of text under a caller-supplied label, starting from the old value. onOK
 * accepts only text that is not blank after trimming. It stores the trimmed text, which getValue
 * and getContent both return.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HYATextInputDlg extends HYAAbstractDlgPanel
{
	//***************************************************************
	// Member Data

	JLabel lblTextLabel = new JLabel();
	HYATextField txtInputField = new HYATextField(30, 80);

	/**
	 * Stays an empty string until onOK accepts an entry, so reading it earlier does not give the
	 * old value.
	 */
	String mInputValue = "";

	//***************************************************************
	// Constructors

	public HYATextInputDlg(String oldvalue, String name)
	{
		setLayout(new GridBagLayout());

		lblTextLabel.setText(name);
		txtInputField.setText(oldvalue);

		add(lblTextLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		// The field takes all extra width, while the label row takes the extra height. So the
		// label area grows and the field keeps its natural height.
		add(txtInputField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

 		lblTextLabel.setName("name_lblTextLabel");
 		txtInputField.setName("name_txtInputField");

	}

	//***************************************************************
	// Data retrieval method

	public String getValue()
	{
		return mInputValue;
	}

	//***************************************************************
	// HYAAbstractDlgPanel methods

	public boolean onOK()
	{
		// Whitespace-only input returns false and keeps the earlier stored value, e.g. input of
		// two spaces is refused, while " ab " stores "ab".
		if (txtInputField.getText().trim().length() > 0)
		{
			mInputValue = txtInputField.getText().trim();
			return true;
		}

		return false;
	}

	public Object getContent()
	{
		return mInputValue;
	}
	public void setContent(Object content)
	{
	}
}
