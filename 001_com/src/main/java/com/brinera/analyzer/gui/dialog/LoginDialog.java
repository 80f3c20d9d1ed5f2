package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * This dialog asks for the user name and password needed to log a user on
 *
 */
public class LoginDialog extends BaseDialogPanel {
	private ResourceCatalog res = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.loginPanelBundle);
	private ResourceCatalog guiRes = ResourceBundleLoader
			.getBundle(ResourceBundleLoader.guiStringsBundle);	
	/**
	 * Reads res, so res must stay declared above this field.
	 */
	private final String LoginText = res.getString("LoginText");
	/**
	 * Replaced in the constructor by setLoginData, which may set it to null.
	 */
	LoginInfo myLoginData = new LoginInfo("", "", false);

	JPanel mainPanel = new JPanel();
	HYATextField UserId = new HYATextField(80);
	HYAPasswordField Password = new HYAPasswordField(80);
	JLabel UserIDLabel = new JLabel();
	JLabel PasswordLabel = new JLabel();
	GridLayout gridLayout1 = new GridLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Border border1;
	
	JCheckBox cxSave = new JCheckBox(res.getString("Save_this_username"));
	boolean success = false;
	boolean mAllowSave = false;
	 
	/**
	 * Valued constructor for a login dialog
	 * @param loginData the login data to prepopulate
	 * @param allowSave whether to show the save username checkbox in the dialog
	 */
	public LoginDialog(Object loginData, boolean allowSave) {
		try {
			// Set before initUI, which decides from it whether to add the save checkbox.
			mAllowSave = allowSave;
			initUI();
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
		// Outside the try, so the data is applied even when initUI failed.
		setLoginData(loginData);
	}
	
	/**
	 * Initialize UI
	 * 
	 * @throws Exception
	 */
	void initUI() throws Exception {
        // Raised bevel outside, with 3 pixels of empty padding inside.
        border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(148, 145, 140), new Color(103, 101, 98)), BorderFactory.createEmptyBorder(3,3,3,3));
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
        // Grid rows: 0 user label, 1 user field, 2 password label, 3 password field, 4 save
        // checkbox when allowed.
        mainPanel.add(UserId,   new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 13), 0, 0));
        // The large ipadx values widen the labels so the panel keeps its width.
        mainPanel.add(PasswordLabel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 317, 0));
        mainPanel.add(Password,     new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 13), 0, 0));
        mainPanel.add(UserIDLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 334, 0));
		if (mAllowSave)
			mainPanel.add(cxSave, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 100, 0));
		
		
		//component names
		UserId.setName("name_userID");
		Password.setName("name_password");
        cxSave.setName("name_savecb");
		
	}

	/**
	 * Update login data for dialog
	 * 
	 * @param loginData the login data object to set the structure
	 */
	public void setLoginData(Object loginData) {
		// A null argument leaves the fields as they are.
		myLoginData = (LoginInfo) loginData;
		if (myLoginData != null) {
			UserId.setText(myLoginData.getUserName());
			// The checkbox state is read and written only when saving is allowed.
			if (mAllowSave)
				cxSave.setSelected(myLoginData.isAutoLogin());
			// Prefilled name is selected so typing replaces it.
			UserId.selectAll();
		}
	}

	/**
	 * Return the login data
	 */
	public Object getResult() {
		return myLoginData;
	}

	/**
	 * If the user has entered data, pass it into the login info structure
	 */
	public boolean validateInput() {
		// Writes into the object passed to setLoginData (or a new one when that was null), so the
		// caller's object is changed; always accepts.
		if (myLoginData == null)
			myLoginData = new LoginInfo("", "", false);
		myLoginData.setUserName(UserId.getText());
		// The password field returns a char array, turned into a String for the login data.
		myLoginData.setPassword(new String(Password.getPassword()));
		if (mAllowSave)
			myLoginData.setAutoLogin(cxSave.isSelected());
		
		return true;
	}

}
