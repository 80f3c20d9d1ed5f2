/*
 * Builds a Swing login form with a user-id field, a password field and, when saving is allowed, a
 * checkbox to keep the username. A HYALoginData object is the shared state: setContent copies its
 * user id and save flag into the fields, onOK writes the typed values back into that same object,
 * and getContent hands it to the caller. Each constructor that takes data first lays out the
 * controls through the boolean constructor and only then calls setContent, so the fields exist
 * before they are filled. The password is never loaded from the data; only onOK sets it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class HYALoginPanel extends HYAAbstractDlgPanel {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResLoginPanel");
    private ResourceBundle guiRes = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAUIGuiStrings");
    private final String LoginText = res.getString("LoginText");

    //Contains the GUI text input data needed for login
    HYALoginData myLoginData = new HYALoginData("","","",false);    
    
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
    /**
     * Decides whether the checkbox is laid out and whether setContent and onOK read or write it.
     */
    boolean mAllowSave = false;

    Locale mAvailLocales[] = null;
    JComboBox languageCB = new JComboBox();
    LocaleCellRenderer mLocaleCellRenderer = new LocaleCellRenderer(this);

    public HYALoginPanel(Object dataValue){
        this(false);
        setContent(dataValue);
    }
    
    public HYALoginPanel(Object dataValue, boolean allowSave) {
        this(allowSave);
        setContent(dataValue);
    }

     public HYALoginPanel(boolean allowSave ) {
       // mAllowSave must be set before jbInit, because jbInit reads it to decide whether to add
       // the checkbox. Any exception during layout is only passed to HYAUtil.DebugExceptionOut and
       // not rethrown, so the panel is still returned even if it is only partly built.
       try {
            mAllowSave = allowSave;
            jbInit();
       }

       catch(Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
       }
    }
    
    void jbInit() throws Exception {
        border1 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(148, 145, 140),new Color(103, 101, 98)),BorderFactory.createEmptyBorder(3,3,3,3));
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
        if(AnalyzerClient.JDK13)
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

        // All controls share column 0, and gridy fixes their rows no matter what order they are
        // added in: user-id label in row 0, its field in row 1, password label in row 2, password
        // field in row 3, checkbox in row 4. The labels use ipadx (334 and 317) to widen their
        // cells.
        mainPanel.add(UserId, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 13), 0, 0));
        mainPanel.add(PasswordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 317, 0));
        mainPanel.add(Password, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 13), 0, 0));

        mainPanel.add(UserIDLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 334, 0));

        if(mAllowSave)
            mainPanel.add(cxSave, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 13), 100, 0));
    }

    public Object getContent() {
        return this.myLoginData;    
    }

    public void setContent(Object dataValue) {
        // A null value leaves the current data object and the fields unchanged.
        if (dataValue != null) {
           this.myLoginData = (HYALoginData)dataValue;
           UserId.setText(myLoginData.getUID());
           if(mAllowSave)
                cxSave.setSelected(myLoginData.getSaveChkBox());

           // Selects the whole user id, so typing replaces it at once.
           UserId.selectAll();
        }
    }

    void languageCB_actionPerformed(ActionEvent e) {
        // Changes the JVM-wide default locale, which affects every later call that relies on
        // Locale.getDefault().
        Locale.setDefault((Locale)languageCB.getSelectedItem());
    }

    /**
     * Shows each Locale by its name in its own language; for example, Locale.GERMAN is shown as
     * "Deutsch". The cast requires every list value to be a Locale.
     */
    static class LocaleCellRenderer extends DefaultListCellRenderer{
        private final HYALoginPanel panel;

        LocaleCellRenderer(HYALoginPanel panel){
            this.panel = panel;
        }

        public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {

            Component comp = super.getListCellRendererComponent(list, value
                ,index, isSelected, cellHasFocus);

            ((JLabel)comp).setText (   ((Locale)value).
              getDisplayName( (Locale)value ) );
            return comp;
        }
    }

    public boolean onOK() {
         myLoginData.setUID(UserId.getText());
         // getPassword returns a char array, which is copied into a String for the data object.
         myLoginData.setPassword(new String(Password.getPassword()));
         if(mAllowSave)
            myLoginData.setSaveChkBox(cxSave.isSelected());            
         // Always accepts the dialog; no field is checked for being empty.
         return true;             
    }
}
