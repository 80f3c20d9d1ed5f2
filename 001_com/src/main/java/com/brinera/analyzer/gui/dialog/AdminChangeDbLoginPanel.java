/*
 * Collects a user ID, a password and a confirmation of that password in one column of labelled
 * fields, and checks them before the caller reads them. The constructor builds the layout at once.
 * validateInput delegates to validateFields, which stops at the first failed check and shows one
 * info dialog for it. Only after validation passes are getUserId and getPassword meant to be read.
 * Labels and messages come from a resource catalog that each panel instance loads for itself.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class AdminChangeDbLoginPanel extends BaseDialogPanel {
	/**
	 * Must stay declared above the final message fields: instance initializers run top to bottom,
	 * so those fields read their text from this catalog while it is being set up.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapDatabaseSecurityPanelBundle);
	private final String noMatchPwdMessage = res.getString("ErrorMsg");
	private final String missingUserMessage = res.getString("missingUserMessageText");
	private final String missingPwdMessage = res.getString("missingPwdMessageText");
	private final String missingTitle = res.getString("missingTitle");

	JLabel 					mUserNameLbl 	= new JLabel();
	JLabel 					mPwdLbl				= new JLabel();
	JLabel 					mConfirmPwdLbl = new JLabel();
	HYATextField 		mTxtUserID 		= new HYATextField(80);
	HYAPasswordField mTxtPassword		= new HYAPasswordField(80);
	HYAPasswordField mTxtConfirm		= new HYAPasswordField(80);

	public AdminChangeDbLoginPanel(String name) throws HYAException {
		super();
		buildUI();
	}

	void buildUI()
	{
		mUserNameLbl.setName("NAME_mUserNameLbl");
		mPwdLbl.setName("NAME_mPwdLbl");
		mConfirmPwdLbl.setName("NAME_mConfirmPwdLbl");
		mTxtUserID.setName("NAME_mTxtUserID");
		mTxtPassword.setName("NAME_mTxtPassword");
		mTxtConfirm.setName("NAME_mTxtConfirm");
		this.setName("NAME_AdminChangeDBLoginPanel");

		setLayout( new GridBagLayout() );
		mUserNameLbl.setText(res.getString("User_IDLabel"));
		mPwdLbl.setText(res.getString("PasswordLabel"));
		mConfirmPwdLbl.setText(res.getString("Confirm_PasswordLabel"));
		// Each component sits alone in column 0 with ipadx 200, which widens it by 200 pixels;
		// text fields also get ipady 3. Grid row 2 is never used.
		this.add(mUserNameLbl,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 200, 0));
		this.add(mTxtUserID,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 200, 3));
		this.add(mPwdLbl,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 200, 0));
		this.add(mTxtPassword,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 200, 3));
		this.add(mConfirmPwdLbl,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 200, 0));
		this.add(mTxtConfirm,   new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 200, 3));
	}

	private boolean validateFields ()
	{
		// Each later check runs only while v is still true, so at most one dialog appears; e.g. an
		// empty user ID with mismatched passwords reports only the missing user.
		boolean v = true;
		String passwd = new String(mTxtPassword.getPassword());
		String confirmPwd = new String(mTxtConfirm.getPassword());
		String userID = mTxtUserID.getText();

		// Trimming means a user ID of only spaces, e.g. "   ", counts as missing.
		if (userID == null || userID.trim().length()==0 )
		{
			HYADialogFactory.showInfoDialog(null, this, missingUserMessage, missingTitle);
			v = false;
		}
		if (v==true && (passwd == null || passwd.trim().length()==0 ))
		{
			HYADialogFactory.showInfoDialog(null, this, missingPwdMessage, missingTitle);
			v = false;
		}
		// Compared exactly, without trimming, so "abc " and "abc" do not match.
		if (v==true && (passwd.compareTo(confirmPwd) != 0) )
		{
			HYADialogFactory.showInfoDialog(null, this, noMatchPwdMessage, "");
			v = false;
		}
		return v;
	}

	/**
	 * Implemented for abstract parent.
	 * @return null
	 */
	public Object getResult()
	{
		return null;
	}

  public String getUserId() {
		return mTxtUserID.getText();
  }

  public String getPassword() {
		// Builds a new String from the field's char array on each call.
		return new String(mTxtPassword.getPassword());
  }

	/**
	 * Return true if user id and password are non-empty and the passwords match.
	 * @return boolean
	 */
  public boolean validateInput() {
		return validateFields();
  }
}
