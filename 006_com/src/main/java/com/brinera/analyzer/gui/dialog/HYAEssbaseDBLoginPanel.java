/*
 * Builds a login form for a user ID and password, with an optional checkbox for saving the
 * username. The constructor lays out the components, then setContent copies an incoming
 * HYALoginData into the fields. onOK writes the typed ID, password and checkbox state back into
 * that same HYALoginData object, which getContent returns. The checkbox is added and read only
 * when saving is allowed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class HYAEssbaseDBLoginPanel extends HYAAbstractDlgPanel {
	private ResourceBundle res = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoginPanel");

	private ResourceBundle guiRes = HYAResourceFactory
			.getBundle("com.brinera.analyzer.gui.HYAUIGuiStrings");

	/**
	 * Field initializers run in declaration order, so res must be declared above this line and
	 * above cxSave, which also reads it.
	 */
	private final String LoginText = res.getString("LoginText");

	/**
	 * This placeholder is replaced by whatever the constructor passes to setContent.
	 */
	HYALoginData myLoginData = new HYALoginData("", "", false);

	JPanel mainPanel = new JPanel();

	HYATextField UserId = new HYATextField(80);

	HYAPasswordField Password = new HYAPasswordField(30);

	JLabel UserIDLabel = new JLabel();

	JLabel PasswordLabel = new JLabel();

	GridLayout gridLayout1 = new GridLayout();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	Border border1;

	JCheckBox cxSave = new JCheckBox(res.getString("Save_this_username"));

	boolean success = false;

	boolean mAllowSave = false;

	/**
	 * mAllowSave is set before jbInit because jbInit decides from it whether to add the checkbox.
	 * setContent runs even if the layout step throws, because that exception is caught and logged.
	 */
	public HYAEssbaseDBLoginPanel(Object inData, boolean allowSave) {
		super();
		try {
			mAllowSave = allowSave;
			jbInit();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		setContent(inData);
	}

	void jbInit() throws Exception {
		// A raised bevel with fixed grey shades is wrapped around a 3-pixel empty padding.
		border1 = BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED, Color.white,
						Color.white, new Color(148, 145, 140), new Color(103,
								101, 98)), BorderFactory.createEmptyBorder(3,
				3, 3, 3));
		PasswordLabel.setRequestFocusEnabled(false);
		PasswordLabel.setText(guiRes.getString("ld_PASSTEXT"));
		UserIDLabel.setRequestFocusEnabled(false);
		UserIDLabel.setText(guiRes.getString("ld_USERTEXT"));
		Password.setMinimumSize(new Dimension(300, 21));
		Password.setBorder(BorderFactory.createLoweredBevelBorder());
		Password.setEchoChar('*');
		Password.setText("");
		Password.setPreferredSize(new Dimension(300, 21));
		UserId.setMinimumSize(new Dimension(300, 21));
		UserId.setVerifyInputWhenFocusTarget(false);
		UserId.setBorder(BorderFactory.createLoweredBevelBorder());
		UserId.setText("");
		UserId.setPreferredSize(new Dimension(300, 21));
		this.setBorder(border1);
		this.setLayout(gridLayout1);
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		mainPanel.setRequestFocusEnabled(false);
		mainPanel.setLayout(gridBagLayout1);
		this.add(mainPanel, null);

		// The grid rows run top to bottom: 0 user label, 1 user field, 2 password label, 3
		// password field, and 4 the optional checkbox. The large ipadx values on the labels widen
		// their columns.
		mainPanel.add(UserId, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 5, 0, 13), 0, 0));
		mainPanel.add(PasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, 5, 0, 13), 317, 0));
		mainPanel.add(Password, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,
						5, 5, 13), 0, 0));
		mainPanel.add(UserIDLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 5, 0, 13), 334, 0));

		if (mAllowSave) {
			mainPanel.add(cxSave, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(12, 5, 0, 13), 100, 0));
		}

		UserId.setName("name_userID");
		Password.setName("name_password");
		cxSave.setName("name_savecb");
	}

	/**
	 * Anything other than a HYALoginData or null makes this cast throw ClassCastException. A null
	 * leaves the fields unchanged and the data reference null.
	 */
	public void setContent(Object Data) {
		myLoginData = (HYALoginData) Data;
		if (myLoginData != null) {
			UserId.setText(myLoginData.getLoginID());
			if (mAllowSave)
				cxSave.setSelected(myLoginData.getSaveChkBox());
			// Preselecting the ID lets typing replace a prefilled username.
			UserId.selectAll();
		}
	}

	/**
	 * This is the same object that onOK updates, so it holds the entered values only after onOK
	 * has run.
	 */
	public Object getContent() {
		return (myLoginData);
	}

	public boolean onOK() {
		myLoginData.setLoginID(UserId.getText());
		// The password char array from the field is turned into a String before it is stored.
		myLoginData.setLoginPwd(new String(Password.getPassword()));
		if (mAllowSave)
			myLoginData.setSaveChkBox(cxSave.isSelected());
		return true;
	}
}
