/*
 * Builds a system-settings form with one tab holding two titled groups: an authentication group
 * (server name, default user group, a use-authentication checkbox) and a password-expiration group
 * (an expire checkbox and a day count). The two groups interlock: turning authentication on
 * enables the server and group inputs and disables the expiration checkbox. The day-count field
 * and its label are enabled only while the expiration checkbox is both enabled and selected. The
 * same enabling rules run from the checkbox listeners and from the public setters. onOK validates
 * the entries before the dialog accepts them.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The class <code>HYASystemSettingsPanel</code> is underlying UI form for system
 * settings.
 * 
 * 
 */
public class HYASystemSettingsPanel extends HYAAbstractDlgPanel {
	BorderLayout borderLayout1 = new BorderLayout();

	JTabbedPane jTabbedPane1 = new JTabbedPane();

	JPanel mEssbaseAuthPanel = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JTextField mServerNameTxtFld = new JTextField();

	DefaultComboBoxModel mComboBoxModel = new DefaultComboBoxModel();

	JComboBox mUserGroupComboBox = new JComboBox();

	JLabel mServerNameLbl = new JLabel();

	JLabel mUserGrpLbl = new JLabel();

	JCheckBox mUseAuthChkBox = new JCheckBox();

	JPanel mSecurityPanel = new JPanel();

	JPanel jPanel1 = new JPanel();

	/**
	 * Every label and border title below is looked up here by key; ResourceBundle.getString throws
	 * MissingResourceException for an absent key, which would abort jbInit.
	 */
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.dialog.HYAResSystemSettingsPanel");

	TitledBorder titledBorder1;

	JPanel mPwdExpirationPanel = new JPanel();

	TitledBorder titledBorder2;

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	JCheckBox mExpirePwdBtn = new JCheckBox();

	JTextField mExpirationDaysTxtFld = new JTextField();

	JLabel mExpirationDaysLbl = new JLabel();

	public HYASystemSettingsPanel() {
		try {
			// A failure in jbInit is passed to HYAUtil.DebugExceptionOut and not rethrown, so the
			// panel is still constructed but may be only partly built.
			jbInit();
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}
	}

	/**
	 * method that initializes UI.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), res
				.getString("EssbaseAuthentication"));
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), res
				.getString("PwdExpiration"));
		this.setLayout(borderLayout1);
		// Both inputs start disabled to match the unchecked authentication box.
		mUserGroupComboBox.setEnabled(false);
		mServerNameTxtFld.setEnabled(false);
		// The user-click path of the interlock; setUseEssbaseAuthentication repeats the same steps
		// because programmatic setSelected fires no ActionEvent. Example: authentication on with
		// expiration already selected leaves the expiration box disabled, so the day field is
		// disabled too.
		mUseAuthChkBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mUserGroupComboBox.setEnabled(mUseAuthChkBox.isSelected());
				mServerNameTxtFld.setEnabled(mUseAuthChkBox.isSelected());
				mExpirePwdBtn.setEnabled(!mUseAuthChkBox.isSelected());
				mExpirationDaysLbl.setEnabled(mExpirePwdBtn.isEnabled()
						&& mExpirePwdBtn.isSelected());
				mExpirationDaysTxtFld.setEnabled(mExpirePwdBtn.isEnabled()
						&& mExpirePwdBtn.isSelected());
			}
		});
		mServerNameTxtFld.setMinimumSize(new Dimension(250, 21));
		mServerNameTxtFld.setPreferredSize(new Dimension(250, 21));
		mEssbaseAuthPanel.setLayout(gridBagLayout1);
		mSecurityPanel.setLayout(gridBagLayout2);
		mServerNameLbl.setText(res.getString("AuthenticationServer"));
		mUserGrpLbl.setText(res.getString("DefaultUserGroup"));
		mUseAuthChkBox.setText(res.getString("UseEssbaseAuthentication"));
		mEssbaseAuthPanel.setBorder(titledBorder1);
		mPwdExpirationPanel.setLayout(gridBagLayout3);
		mPwdExpirationPanel.setBorder(titledBorder2);
		mExpirePwdBtn.setText(res.getString("ExpirePwds"));
		mExpirePwdBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mExpirePwdBtn_actionPerformed(e);
			}
		});
		// The day field and its label start disabled to match the unchecked expiration box.
		mExpirationDaysTxtFld.setEnabled(false);
		mExpirationDaysLbl.setEnabled(false);
		mExpirationDaysLbl.setText(res.getString("ExpirationCycle"));
		add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(mSecurityPanel, res
				.getString("AuthenticationSecurity"));
		mSecurityPanel.add(mEssbaseAuthPanel, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 5, 5), 0, 0));
		mEssbaseAuthPanel.add(mServerNameTxtFld, new GridBagConstraints(1, 0, 1,
				1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(20, 5, 5, 5),
				0, 0));
		mEssbaseAuthPanel.add(mUserGroupComboBox, new GridBagConstraints(1, 1,
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
				0, 0));
		mEssbaseAuthPanel.add(mServerNameLbl, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 5, 5, 5), 0, 0));
		mEssbaseAuthPanel.add(mUserGrpLbl, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 0), 0, 0));
		mEssbaseAuthPanel.add(mUseAuthChkBox, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
		// Empty filler in row 3 with weighty 1.0 absorbs spare vertical space, keeping the rows
		// above it packed at the top.
		mEssbaseAuthPanel.add(jPanel1, new GridBagConstraints(0, 3, 1, 1, 0.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		mSecurityPanel.add(mPwdExpirationPanel, new GridBagConstraints(0, 1, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		// Spans both columns of row 0 so the checkbox sits above the day field and its label.
		mPwdExpirationPanel.add(mExpirePwdBtn, new GridBagConstraints(0, 0, 2,
				1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 5, 0), 0, 0));
		// ipadx of 40 widens the day field beyond its minimal width, since it has no column weight
		// or fill.
		mPwdExpirationPanel.add(mExpirationDaysTxtFld, new GridBagConstraints(0,
				1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 40, 0));
		mPwdExpirationPanel.add(mExpirationDaysLbl, new GridBagConstraints(1, 1,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * sets authentication server name.
	 * 
	 * @param serverName
	 *            server name
	 */
	public void setServerName(String serverName) {
		mServerNameTxtFld.setText(serverName);
	}

	/**
	 * returns authentication server name.
	 * 
	 * @return authentication server name
	 */
	public String getServerName() {
		return mServerNameTxtFld.getText();
	}

	/**
	 * sets UI model for group selector.
	 * 
	 * @param comboBoxModel
	 *            group selector UI model
	 */
	public void setUserGroupComboBoxModel(DefaultComboBoxModel comboBoxModel) {
		mUserGroupComboBox.setModel(comboBoxModel);
	}

	/**
	 * returns UI Model for group selector.
	 * 
	 * @return UI Model for group selector
	 */
	public DefaultComboBoxModel getUserGroupComboBoxModel() {
		// The cast assumes a DefaultComboBoxModel, which is what a no-argument JComboBox starts
		// with; a different model installed another way would cause a ClassCastException here.
		return (DefaultComboBoxModel) mUserGroupComboBox.getModel();
	}

	/**
	 * method is used to verify that Essbase security mode is used.
	 * 
	 * @return true if Essbase security mode is used.
	 */
	public boolean useEssbaseAuthentication() {
		return mUseAuthChkBox.isSelected();
	}

	/**
	 * sets Essbase new authentication mode
	 * 
	 * @param flag
	 *            if flag is true, Essbase security mode is used.
	 */
	public void setUseEssbaseAuthentication(boolean flag) {
		// Selects the box and applies the same enabling rules as its listener, keeping the form
		// consistent when it is loaded from stored settings.
		mUseAuthChkBox.setSelected(flag);
		mUserGroupComboBox.setEnabled(flag);
		mServerNameTxtFld.setEnabled(flag);
		mExpirePwdBtn.setEnabled(!flag);
		// Uses the enabled state just set on the line above, so the order of these calls matters.
		mExpirationDaysLbl.setEnabled(mExpirePwdBtn.isEnabled()
				&& mExpirePwdBtn.isSelected());
		mExpirationDaysTxtFld.setEnabled(mExpirePwdBtn.isEnabled()
				&& mExpirePwdBtn.isSelected());
	}

	/**
	 * returns true is automatic password expiration is used.
	 * 
	 * @return true is automatic password expiration is used.
	 */
	public boolean useAutoPwdExpiration() {
		return mExpirePwdBtn.isSelected();
	}

	/**
	 * sets automatic password expiration mode.
	 * 
	 * @param flag
	 *            automatic password expiration mode.
	 */
	public void setUseAutoPwdExpiration(boolean flag) {
		// Only the day field and label need refreshing; the expiration box's own enabled state is
		// left to the authentication setting.
		mExpirePwdBtn.setSelected(flag);
		mExpirationDaysLbl.setEnabled(mExpirePwdBtn.isEnabled()
				&& mExpirePwdBtn.isSelected());
		mExpirationDaysTxtFld.setEnabled(mExpirePwdBtn.isEnabled()
				&& mExpirePwdBtn.isSelected());
	}

	/**
	 * gets interval for automatic password expiration.
	 * 
	 * @return interval for automatic password expiration.
	 */
	public int getPwdExpirationPeriod() {
		// Text that Integer.parseInt rejects yields 0: "30" gives 30, while "", "abc" or " 30" (no
		// trimming) give 0; "-5" parses and is returned as -5.
		int period = 0;
		try {
			period = Integer.parseInt(mExpirationDaysTxtFld.getText());
		} catch (Exception ex) {
		}
		return period;
	}

	/**
	 * sets interval for automatic password expiration.
	 * 
	 * @param period
	 *            interval for automatic password expiration.
	 */
	public void setPwdExpirationPeriod(int period) {
		// Negative input is clamped, so -5 is shown as "0".
		mExpirationDaysTxtFld.setText(Integer.toString(java.lang.Math.max(
				period, 0)));
	}

	/**
	 * method is used for UI validation.
	 * 
	 * @return true if UI settings are correct.
	 */
	public boolean onOK() {
		// Both checks always run, so with two problems the user sees two error dialogs one after
		// the other and the result is false.
		boolean result = true;
		// The server name is required only when authentication is selected; trim makes an
		// all-blank entry count as empty.
		if (mUseAuthChkBox.isSelected()
				&& mServerNameTxtFld.getText().trim().length() == 0) {
			HYADialogFactory.showErrorDialog(null, this,
					res.getString("SpecifyServerNameErrorMsg"), res
							.getString("SystemSettings"));
			result = false;
		}

		// Checks selection only, not enabled state, so a selected but disabled expiration box is
		// still validated. Example: "0", "-3" or "x" each give an interval of 0 or less and fail;
		// "30" passes.
		if (mExpirePwdBtn.isSelected()) {
			int interval = 0;
			try {
				interval = Integer.parseInt(mExpirationDaysTxtFld.getText());
			} catch (Exception ex) {
			}

			if (interval <= 0) {
				HYADialogFactory.showErrorDialog(null, this, res
						.getString("SpecifyPositivePwdExpirationInterval"), res
						.getString("SystemSettings"));
				result = false;
			}
		}
		return result;
	}

	/**
	 * no return data for this UI.
	 * 
	 * @see HYAAbstractDlgPanel#getContent
	 */
	public Object getContent() {
		return null;
	}

	void mExpirePwdBtn_actionPerformed(ActionEvent e) {
		// The checkbox can only be clicked while enabled, so its selection alone decides the day
		// field's state here.
		mExpirationDaysTxtFld.setEnabled(mExpirePwdBtn.isSelected());
		mExpirationDaysLbl.setEnabled(mExpirePwdBtn.isSelected());
	}
}
