/*
 * Shows a label above a single text field and, once onOK accepts the entry, keeps its trimmed text
 * for getValue.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class HYATextInputDlg extends HYAAbstractDlgPanel {
	JLabel lblTextLabel = new JLabel();

	HYATextField txtInputField = new HYATextField(30,
			80);

	String mInputValue = "";

	public HYATextInputDlg(String input, String label) {
		this.setLayout(new GridBagLayout());
		lblTextLabel.setText(label);
		txtInputField.setText(input);
		this.add(lblTextLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 0, 5), 0, 0));
		this.add(txtInputField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 5), 0, 0));
	}

	public String getValue() {
		return mInputValue;
	}

	public boolean onOK() {
		boolean returnValue = false;
		// Blank or space-only input returns false and leaves mInputValue unchanged, so getValue
		// still returns "" or the last accepted value.
		if (txtInputField.getText().trim().length() > 0) {
			mInputValue = txtInputField.getText().trim();
			returnValue = true;
		}
		return returnValue;

	}

	/**
	 * Nothing is returned here; the accepted text is read through getValue.
	 */
	public Object getContent() {
		return null;
	}

	public void setContent(Object dataValue) {

	}

}
