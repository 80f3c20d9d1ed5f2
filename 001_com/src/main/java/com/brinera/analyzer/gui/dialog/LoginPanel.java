/*
 * Collects a user ID, password and server name in a single-column grid and returns them together
 * as a Credentials object. The constructor stores the need value, builds the layout, and then
 * hides rows: 100008 hides the user ID and password rows, 100009 hides the server row, and any
 * other value shows all three. validateInput accepts every input, so getResult reads whatever the
 * three fields hold at that moment.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class LoginPanel extends BaseDialogPanel {

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtInfoPanelBundle);
    HYATextField UserId = new HYATextField(80);
    HYAPasswordField Password = new HYAPasswordField(80);
    HYATextField serverTxt = new HYATextField(80);
    JLabel UserIDLabel = new JLabel(res.getString("UserIdLabel"));
    JLabel PasswordLabel = new JLabel(res.getString("PasswordLabel"));
    JLabel serverLabel = new JLabel(res.getString("ServerNameLabel"));
    /**
     * Set by the constructor before updateVisibility runs; updateVisibility and validateInput read
     * it.
     */
    public int need;
    
    public LoginPanel( int n ) {
	super();
	need = n;
	initLayout();
	updateVisibility();
    }
    
    public void initLayout() {
	serverTxt.setBorder(BorderFactory.createLoweredBevelBorder());
	PasswordLabel.setRequestFocusEnabled(false);
	UserIDLabel.setRequestFocusEnabled(false);
	// The user ID and password fields get a fixed 350x21 minimum and preferred size, while the
	// server field gets only a preferred size.
	Password.setMinimumSize(new Dimension(350, 21));
	Password.setBorder(BorderFactory.createLoweredBevelBorder());
	Password.setEchoChar('*');
	Password.setText("");
	Password.setPreferredSize(new Dimension(350, 21));
	UserId.setMinimumSize(new Dimension(350, 21));
	UserId.setVerifyInputWhenFocusTarget(false);
	UserId.setBorder(BorderFactory.createLoweredBevelBorder());
	UserId.setText("");
	UserId.setPreferredSize(new Dimension(350, 21));
	serverTxt.setPreferredSize(new Dimension(350, 21));
	this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(0, Color.white, Color.white, new Color(148, 145, 140), new Color(103, 101, 98)), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
	this.setLayout(new GridBagLayout());
	this.setBorder(BorderFactory.createEtchedBorder());
	this.setRequestFocusEnabled(false);
	// Labels and fields alternate down column 0 in rows 0 to 5, and each label sits 5 pixels above
	// its field with no gap between them.
	this.add(UserIDLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
	this.add(UserId, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
	this.add(PasswordLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
	this.add(Password, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
	this.add(serverLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	this.add(serverTxt, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
	// These component names give each field a lookup key that does not depend on its localized
	// label text.
	UserId.setName("name_userID");
	Password.setName("name_password");
	serverTxt.setName("name_servername");
    }
    
    /**
     * Only hides components; nothing here makes them visible again, so the constructor's single
     * call fixes the visibility for the life of the panel.
     */
    public void updateVisibility() {
	if (need == 100008) {
	    UserIDLabel.setVisible(false);
	    PasswordLabel.setVisible(false);
	    UserId.setVisible(false);
	    Password.setVisible(false);
	} else if (need == 100009) {
	    serverLabel.setVisible(false);
	    serverTxt.setVisible(false);
	}
    }
    
    public Object getResult() {
	// The password char array is copied into a String. Hidden fields are still read, so a hidden
	// row adds whatever text its field holds.
	return new Credentials(UserId.getText(), new String(Password.getPassword()), serverTxt.getText());
    }
    
    public boolean validateInput() {
	if (need == 100008 || need == 100009) {}
	// Returns true for every need value, so no field is ever required here.
	return true;
    }
    
}
