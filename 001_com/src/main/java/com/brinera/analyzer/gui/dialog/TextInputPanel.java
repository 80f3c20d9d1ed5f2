/*
 * Dialog panel with a caller-supplied label over a text field prefilled with the given input. The
 * value is captured only when validateInput accepts it, so getInputValue and getResult both return
 * the empty string until a validation succeeds.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class TextInputPanel extends BaseDialogPanel 
{	
	JLabel lblTextLabel = new JLabel();
	HYATextField txtInputField = new HYATextField(30, 80);
	
	String mInputValue = "";
	
	public TextInputPanel( String input, String inputLabel )
	{
		this.setLayout ( new GridBagLayout() );
		lblTextLabel.setText(inputLabel);
		txtInputField.setText(input);
		add ( lblTextLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 5, 0, 5), 0, 0) );
		add ( txtInputField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(5, 5, 5, 5), 0, 0) );	

		lblTextLabel.setName("name_lblTextLabel");				
		txtInputField.setName("name_txtInputField");	
	}
	
	public String getInputValue()
	{
		return mInputValue;
	}
	
	/**
	 * Rejects empty or whitespace-only text and keeps any earlier value; on success it stores the
	 * trimmed text, so "  Q1  " becomes "Q1".
	 */
	public boolean validateInput()	
	{
		if (txtInputField.getText().trim().length() > 0)
		{
			mInputValue = txtInputField.getText().trim();
			return (true);
		}
		return (false);
	}
	
	//Return custom result from panel
	public Object getResult ()
	{
		return mInputValue;
	}
	
}
