/*
 * Builds a login form with user id, password and authentication-server fields, and returns what
 * was entered as a LoginInfo. The constructor lays the controls out in one GridBag column and
 * fills the server combo box with the enabled servers. It then preselects one server: either the
 * one saved in the incoming LoginInfo, looked up by id among the listed entries, or the one
 * flagged as default. The server label and combo box are shown only when more than one enabled
 * server is listed, and getResult reads all three controls back.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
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

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.BevelBorder;

public class LoginPanel2
    extends BaseDialogPanel
  {



    /**
     * Field initializers run in declaration order, so this bundle is ready before the three label
     * fields below read their texts from it.
     */
    private ResourceCatalog guiRes = ResourceBundleLoader.getBundle(ResourceBundleLoader.guiStringsBundle);


    HYATextField UserId = new HYATextField(80);
    HYAPasswordField Password = new HYAPasswordField(80);
    JLabel UserIDLabel = new JLabel(guiRes.getString("ld_USERTEXT"));
    JLabel PasswordLabel = new JLabel(guiRes.getString("ld_PASSTEXT"));
    JLabel authServerLabel = new JLabel(guiRes.getString("ld_AUTHSERVER"));
    JComboBox authServerComboBox = new JComboBox();



    public LoginPanel2(LoginInfo loginInfo, HYASecAuthSrvr[] auths)
      {
        super();
        try
          {
            initComponents();

            populateAuthServers(loginInfo, auths);
            // Example: with two enabled servers the size is 2 and both controls are shown. With
            // one server they are hidden, but that server is still selected and is returned by
            // getResult.
            boolean multipleServers = authServerComboBox.getModel().getSize() > 1;
            authServerLabel.setVisible(multipleServers);
            authServerComboBox.setVisible(multipleServers);
          }
        catch (Exception anE)
          {
            // A failure while building is logged and swallowed, so the panel still exists,
            // possibly with only some of its controls set up.
            HYAUtil.logException(anE);
          }
      }





    private void populateAuthServers(LoginInfo loginInfo, HYASecAuthSrvr[] auths)
      {
        if(auths != null)
          {
            for(int i =0; i < auths.length; i++)
              {
                // Disabled servers are skipped, so they can never be shown or selected.
                if(auths[i].getEnabled())
                  {
                    authServerComboBox.addItem(auths[i]);
                  }
              }
          }

        HYASecAuthSrvr selectedSrvr = null;

        if(loginInfo != null)
          {
            UserId.setText(loginInfo.getUserName());
            // The saved name is selected so that typing replaces it.
            UserId.selectAll();

            selectedSrvr =  loginInfo.getAuthServer();
          }

        // The saved server is swapped for the listed entry with the same id, so the selection
        // refers to an object the combo box actually holds.
        if(selectedSrvr == null)
          {
            selectedSrvr = findDefaultAuthServer();
          }
        else
          {
            selectedSrvr = findMatchingAuthServer(selectedSrvr);
          }

        // With no match and no default, the selection stays on the first server added, which the
        // combo box model selects on its first insert.
        if(selectedSrvr != null)
          {
            authServerComboBox.setSelectedItem(selectedSrvr);
          }
      }




    void initComponents() throws Exception
      {
        PasswordLabel.setRequestFocusEnabled(false);
        UserIDLabel.setRequestFocusEnabled(false);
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
        setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(148, 145, 140), new Color(103, 101, 98)), BorderFactory.createEmptyBorder(3, 3, 3, 3)));
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEtchedBorder());
        setRequestFocusEnabled(false);

        // Each label sits directly above its field, and the top inset of 5 on the label rows gives
        // the spacing between groups.
        this.add(UserIDLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(UserId, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        this.add(PasswordLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(Password, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
        this.add(authServerLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        this.add(authServerComboBox, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));


        // Shows a server by its alias name; any other value, such as null in an empty box, keeps
        // the default text.
        authServerComboBox.setRenderer(new DefaultListCellRenderer(){
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
              {
                Component com = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if(value instanceof HYASecAuthSrvr)
                  {
                    setText(((HYASecAuthSrvr)value).getAliasName());
                  }




                return com;

              }


        });


        // Once the panel sits in a HYAGenericAppDialog, chains focus from the password field to
        // the server box and then to the dialog's OK button; the check runs on every hierarchy
        // event of this panel.
        this.addHierarchyListener(new HierarchyListener(){
            public void hierarchyChanged(HierarchyEvent e)
              {
                if(e.getSource() == LoginPanel2.this && LoginPanel2.this.getRootPane().getParent() instanceof HYAGenericAppDialog)
                  {
                    HYAGenericAppDialog dlg = (HYAGenericAppDialog)LoginPanel2.this.getRootPane().getParent();

                    Password.setNextFocusableComponent(authServerComboBox);
                    authServerComboBox.setNextFocusableComponent(dlg.getOKBtn());
                  }



              }
        });


        UserId.setName("name_userID");
        Password.setName("name_password");
      }







    public Object getResult()
      {
        // The password chars are copied into a String; the auth server is null when no server is
        // listed.
        LoginInfo loginInfo = new LoginInfo(UserId.getText(),new String(Password.getPassword()),false);
        loginInfo.setAuthServer((HYASecAuthSrvr)authServerComboBox.getSelectedItem());
        return loginInfo;
      }


    protected HYASecAuthSrvr findDefaultAuthServer()
      {
        for(int i = 0; i < authServerComboBox.getModel().getSize(); i++)
          {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr)authServerComboBox.getModel().getElementAt(i);

            if(srvr.getDefault())
              {
                return srvr;
              }


          }

        return null;
      }


    /**
     * Returns the first listed server whose id matches that of aServer, or null if none does;
     * aServer must not be null.
     */
    protected HYASecAuthSrvr findMatchingAuthServer(HYASecAuthSrvr aServer)
      {
        for(int i = 0; i < authServerComboBox.getModel().getSize(); i++)
          {
            HYASecAuthSrvr srvr = (HYASecAuthSrvr)authServerComboBox.getModel().getElementAt(i);

            if(aServer.getId() == srvr.getId())
              {
                return srvr;
              }


          }

        return null;
      }




    /**
     * Always accepts the input, so an empty user id or password is not rejected here.
     */
    public boolean validateInput()
      {
        return true;
      }
  }
