/*
 * Edits a table column width, with a check box that switches to the default width instead. The int
 * constructor fills the field and ticks the check box for widths of zero or less. The field is
 * enabled only while the box is unticked. onOK parses and checks the entry and stores it in
 * mWidth, which getContent returns, with 0 standing for the default.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HYATableColumnWidthPanel extends HYAAbstractDlgPanel
{
	// From Resource Bundle
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResTableColumnWidthPanel");

	//***************************************************************
	// Member Data

	JLabel mWidthLabel = new JLabel();
	JCheckBox mDefaultCB = new JCheckBox();
	HYATextField mWidthField = new HYATextField(80);

	GridBagLayout mGridBagLayout = new GridBagLayout();

	int mWidth = 0;

	//***************************************************************
	// Constructors

	public HYATableColumnWidthPanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
		}
	}

	public HYATableColumnWidthPanel(int width)
	{
		// Builds and wires the controls first, so they exist before being filled in below.
		this();
		mWidth = width;
		mWidthField.setText(Integer.toString(mWidth));
		// Zero or negative widths count as default, e.g. 0 ticks the box and, through
		// updateControls, disables the field.
		mDefaultCB.setSelected(mWidth <= 0);
		updateControls();
	}

	//***************************************************************
	// GUI init method

	private void jbInit() throws Exception
	{
		mWidthLabel.setText(res.getString("WidthLabel"));
		this.setLayout(mGridBagLayout);
		mDefaultCB.setText(res.getString("Use_DefaultsCBText"));
		mDefaultCB.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				mDefaultCB_actionPerformed(e);
			}
		});
		mWidthField.setHorizontalAlignment(SwingConstants.TRAILING);
		this.add(mWidthLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 3, 5));
		this.add(mWidthField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 19), 59, 0));
		this.add(mDefaultCB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 4, 41), -7, 0));
		mWidthLabel.setName("name_mWidthLabel");
		mDefaultCB.setName("name_mDefaultCB");
		mWidthField.setName("name_mWidthField");
	}

	//***************************************************************
	// HYAAbstractDlgPanel methods

	public Object getContent()
	{
		return new Integer(mWidth);
	}

	public boolean onOK()
	{
		boolean rc = false;

		// Default mode always succeeds and stores 0, whatever the field holds.
		if(mDefaultCB.isSelected())
		{
			mWidth = 0;
			rc = true;
		}
		else
		{
			try
			{
				// Text that is not an integer throws and leaves mWidth at its last value. A parsed
				// value of zero or less is stored, but the method returns false.
				mWidth = (new Integer(mWidthField.getText())).intValue();

				if (mWidth > 0)
					rc = true;
			}
			catch(Exception e)
			{
				getToolkit();
				Toolkit.getDefaultToolkit().beep();
				// Puts back the last accepted width and selects it so the user can retype at once,
				// e.g. typing abc after a width of 120 restores 120.
				mWidthField.setText(Integer.toString(mWidth));
				mWidthField.selectAll();
				HYAUtil.logException(e);
			}
		}

		return rc;
	}

	//***************************************************************
	// Internal methods

	public void updateControls()
	{
		// The field is editable only when the default box is unticked. Selecting its text lets
		// typing replace the old width.
		mWidthField.setEnabled(!mDefaultCB.isSelected());
		if(mWidthField.isEnabled())
			{mWidthField.selectAll();}
	}

	//***************************************************************
	// GUI Event handlers

	void mDefaultCB_actionPerformed(ActionEvent e)
	{
		updateControls();
	}
}
