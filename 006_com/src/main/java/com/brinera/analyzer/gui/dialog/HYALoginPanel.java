/*
 * Builds a login form with user ID, password and authentication-server fields, fills it from a
 * HYALoginData and an array of servers, and hands the entered values back as a new HYALoginData.
 * The constructor first lays out the controls, then fills them: only enabled servers go into the
 * combo, and a server is selected by matching the passed one by id or else by taking the first one
 * marked default. The server choice is hidden unless at least two servers ended up in the combo.
 * Once the panel sits inside a HYAGenericAppDialog, focus moves from the password field to that
 * dialog's OK button.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.BevelBorder;

public class HYALoginPanel extends HYAAbstractDlgPanel {
	private ResourceBundle guiRes =
		HYAResourceFactory.getBundle(
			"com.brinera.analyzer.gui.HYAUIGuiStrings");

	//***********************************************************
	// Setup controls here.
	// The getContent() method returns the submitted info.
	//***********************************************************/
	HYATextField UserId = new HYATextField(80);
	HYAPasswordField Password = new HYAPasswordField(30);
	JLabel UserIDLabel = new JLabel(guiRes.getString("ld_USERTEXT"));
	JLabel PasswordLabel = new JLabel(guiRes.getString("ld_PASSTEXT"));
    JLabel authServerLabel = new JLabel(guiRes.getString("ld_AUTHSERVER"));
    JComboBox authServerComboBox = new JComboBox();

	//***********************************************************
	// Initializer for this dialog
	//***********************************************************
    public HYALoginPanel(HYALoginData logIn, HYASecAuthSrvr[] aAuthSvrs) {
        // Any exception while building or filling is logged and swallowed, so construction never
        // fails, though the form may be left partly set up.
        try {
            // buildGui must run before initGuiData, because buildGui clears the user ID text and
            // would otherwise wipe the prefilled ID.
            buildGui();
            initGuiData(logIn, aAuthSvrs);
            // only show the auth server choice when there is more than one
            boolean twoOrMore = authServerComboBox.getModel().getSize() > 1;
            // Counted after initGuiData so only the enabled servers that were actually added
            // count; for example three servers with one disabled give two entries and the choice
            // shows, while a single enabled server hides it.
            authServerLabel.setVisible(twoOrMore);
            authServerComboBox.setVisible(twoOrMore);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

	//***********************************************************
	//Put values into dialog controls
	//***********************************************************
	private void initGuiData(HYALoginData logIn, HYASecAuthSrvr[] srvrs) {
        // A null array adds nothing, and disabled servers are skipped, so both lookup helpers
        // below search only enabled servers.
        for (int i = 0; srvrs != null && i < srvrs.length; i++) {
            if (srvrs[i].getEnabled()) {
                authServerComboBox.addItem(srvrs[i]);
            }
        }

        HYASecAuthSrvr logInSrvr = null;
        if (logIn != null) {
            UserId.setText(logIn.getLoginID());
            // Selecting the prefilled ID lets the user replace it by simply typing.
            UserId.selectAll();
            // the logIn may carry an Auth Server which no longer exists
            logInSrvr = logIn.getAuthSvr();
        }

        // If the passed server has no enabled match in the combo, or no server is marked default,
        // selSrvr stays null and the combo keeps whatever selection it already had.
        HYASecAuthSrvr selSrvr = null;
        if (logInSrvr == null) {
            // not passed, so use default;
            selSrvr = getDefaultAuthSvr();
        } else {
            // try to match passed server to the ones showing in the combo
            selSrvr = getAuthSvr(logInSrvr);
        }

        if (selSrvr != null) {
            authServerComboBox.setSelectedItem(selSrvr);
        }
	}

    //***********************************************************
	// Setup dialog
	//***********************************************************
	void buildGui() throws Exception {
	    PasswordLabel.setRequestFocusEnabled(false);
		UserIDLabel.setRequestFocusEnabled(false);
		Password.setMinimumSize(new java.awt.Dimension(300, 21));
		Password.setBorder(BorderFactory.createLoweredBevelBorder());
		Password.setEchoChar('*');
		Password.setText("");
		Password.setPreferredSize(new java.awt.Dimension(300, 21));
		UserId.setMinimumSize(new java.awt.Dimension(300, 21));
		UserId.setVerifyInputWhenFocusTarget(false);
		UserId.setBorder(BorderFactory.createLoweredBevelBorder());
		UserId.setText("");
		UserId.setPreferredSize(new java.awt.Dimension(300, 21));
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(
					BevelBorder.RAISED,
					Color.white,
					Color.white,
					new Color(148, 145, 140),
					new Color(103, 101, 98)),
				BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setRequestFocusEnabled(false);
		add(UserIDLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 5), 0, 0));

		add(UserId, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 0));

		add(PasswordLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));

		add(Password, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 5, 5), 0, 0));

        // add auth server combobox
        add(authServerLabel, new GridBagConstraints(
                0, 4, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));

        add(authServerComboBox, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 5, 5), 0, 0));

        // Server items are shown by their alias name; any other value keeps the default renderer
        // text.
        authServerComboBox.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus) {
                Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value instanceof HYASecAuthSrvr) {
                    HYASecAuthSrvr srvr = (HYASecAuthSrvr)value;
                    setText(srvr.getAliasName());
                }

                return comp;
            }
        });

		// once the hierarchy has been changed, make the OK button of
		// the containing dialog follow the password field in focus order.
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// The focus link is made only for this panel's own events and only when the root
				// pane's parent is a HYAGenericAppDialog; in any other container the password
				// field keeps the normal focus order.
				if (e.getSource() == HYALoginPanel.this
					&& HYALoginPanel.this.getRootPane().getParent()
						instanceof HYAGenericAppDialog) {
					HYAGenericAppDialog dlg =
						(HYAGenericAppDialog) HYALoginPanel
							.this
							.getRootPane()
							.getParent();
					HYALoginPanel.this.Password.setNextFocusableComponent(
						dlg.getOKBtn());
				}
			}
		});

		UserId.setName("name_userID");
		Password.setName("name_password");
	}


	//*************************************************
	// Get content to pass to Dialog Manager.
	// Return value object, NOT current controls state,
	// so success not affected.
	//*************************************************/
	public Object getContent() {
        // A fresh object is built on each call from the current field text, with the save flag
        // always false and the password character array turned into a String.
        HYALoginData logIn = new HYALoginData(UserId.getText(), new String(Password.getPassword()),
                                              false);
        // This is null when the combo is empty, for example when no server was passed or none was
        // enabled.
        logIn.setAuthSvr((HYASecAuthSrvr)authServerComboBox.getSelectedItem());
	    return logIn;
	  }

    /**
     * Walks the combo in the order servers were added and returns the first one whose getDefault
     * is true, or null if there is none.
     */
    protected HYASecAuthSrvr getDefaultAuthSvr() {
        HYASecAuthSrvr defaultSrvr = null;
        for (int i = 0; i < authServerComboBox.getModel().getSize(); i++) {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr)authServerComboBox.getModel().getElementAt(i);
            if (srvr.getDefault()) {
                defaultSrvr = srvr;
                break;
            }
        }

        return defaultSrvr;
    }

    protected HYASecAuthSrvr getAuthSvr(HYASecAuthSrvr aAuthSrvr) {
        HYASecAuthSrvr matchingSrvr = null;
        for (int i = 0; i < authServerComboBox.getModel().getSize(); i++) {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr)authServerComboBox.getModel().getElementAt(i);
            // The first combo entry whose getId result compares equal with == wins, and it is the
            // combo's own item that is returned, so setSelectedItem gets an object that is in the
            // model; null means no match.
            if (aAuthSrvr.getId() == srvr.getId()) {
                matchingSrvr = srvr;
                break;
            }
        }

        return matchingSrvr;
    }

    /**
     * Always accepts, so an empty user ID or password is passed on unchecked.
     */
    public boolean onOK() {
		//Nothing to validate here.
		return true;
	}
}
