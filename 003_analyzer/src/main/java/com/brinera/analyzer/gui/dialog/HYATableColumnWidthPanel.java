/*
 * Lets the user type a column width or tick a checkbox to use the default, which is stored as 0.
 * The int constructor fills the field and ticks the checkbox when the width is 0 or less. onOK
 * parses and checks the entry into mWidth, and getContent returns mWidth boxed as an Integer.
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

public class HYATableColumnWidthPanel extends HYAAbstractDlgPanel {
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.dialog.HYAResTableColumnWidthPanel");

	JLabel mWidthLabel = new JLabel();

	JCheckBox mDefaultCB = new JCheckBox();

	HYATextField mWidthField = new HYATextField(80);

	GridBagLayout mGridBagLayout = new GridBagLayout();

	int mWidth = 0;

	public HYATableColumnWidthPanel(int width) {
		this();
		mWidth = width;
		mWidthField.setText(Integer.toString(mWidth));
		// Any width of 0 or less counts as default, so -1 ticks the box and disables the field,
		// which still shows "-1".
		mDefaultCB.setSelected(mWidth <= 0); // default 0
		updateControls();
	}

	public HYATableColumnWidthPanel() {
		try {
			jbInit();
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	private void jbInit() throws Exception {
		mWidthLabel.setText(res.getString("WidthLabel"));
		this.setLayout(mGridBagLayout);
		mDefaultCB.setText(res.getString("Use_DefaultsCBText"));
		mDefaultCB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mDefaultCB_actionPerformed(e);
			}
		});
		mWidthField.setHorizontalAlignment(SwingConstants.TRAILING);
		this.add(mWidthLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						10, 0, 0), 3, 5));
		this.add(mWidthField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 0, 0, 19), 59, 0));
		this.add(mDefaultCB, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 10, 4, 41), -7, 0));
	}

	public Object getContent() {
		return new Integer(mWidth);
	}

	public boolean onOK() {
		boolean oktoclose = false;
		// With defaults ticked, the field is ignored and 0 is recorded whatever its text.
		if (mDefaultCB.isSelected()) {
			mWidth = 0;
			oktoclose = true;
		} else
			try {
				// A parsed value of 0 or less is still stored in mWidth, but the method returns
				// false, so "0" leaves mWidth at 0 and fails the check.
				mWidth = new Integer((mWidthField.getText())).intValue();
				if (mWidth > 0) {
					oktoclose = true;
				}
			} catch (Exception e) {
				this.getToolkit();
				Toolkit.getDefaultToolkit().beep();
				// Parsing failed before assignment, so mWidth still holds its previous value; with
				// 120 stored and "abc" typed, the field is reset to "120" and selected for
				// retyping after a beep.
				mWidthField.setText(Integer.toString(mWidth));
				mWidthField.selectAll();
				HYAUtil.DebugExceptionOut(e);
			}

		return oktoclose;
	}

	public void updateControls() {
		// The field is editable only when defaults are off; selecting all its text lets the first
		// keystroke replace it.
		mWidthField.setEnabled(!mDefaultCB.isSelected());
		if (mWidthField.isEnabled()) {
			mWidthField.selectAll();
		}
	}

	void mDefaultCB_actionPerformed(ActionEvent e) {
		updateControls();
	}
}
