/*
 * Edits the credentials an OLAP database connection logs in with. Three radio choices map to
 * option codes 1 (use the current user), 2 (prompt) and 3 (explicit user ID and password), and the
 * text fields are active only for option 3. Both constructors parse the connection's user-info XML
 * into an HYAOLAPUserInfo, which jbInit uses to preselect the option and fill the fields.
 * getFields writes the choice back and validates explicit credentials first. The alias-table
 * button works on a copy of the connection: it resolves credentials from the selected option, asks
 * the session for the alias table names and stores the chosen table in the same user info.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Use for single database. Builds the gui interface for the security tab and can
 * retrieve the data values from its controls as well.
 
 
 * When the AliasTable button is clicked, the following states are possible: 
 * 1.) Use the fields currently displayed 2.) just use the the current user 
 * 3.) Prompt for username & pwd
 
 * There are two constructors. 1 for the standalone tab page. One that can
 * take a database and a user.
 */
public class HYAOLAPDatabaseSecurityPanel extends HYAAbstractDlgPanel {
   /**
    * Option values -
    
    * Use current UserID -1
    * Prompt for UID-Pwd -2
    * Explicit UID-Pwd   -3
    */
   private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel");
   /**
    * These initializers read res, so they must stay below its declaration; field initializers run
    * in textual order.
    */
   private final String noMatchPwdMessage     = res.getString("ErrorMsg");
   private final String missingUserMessage    = res.getString("missingUserMessageText");
   private final String missingPwdMessage     = res.getString("missingPwdMessageText");
   private final String missingTitle          = res.getString("missingTitle");
   TitledBorder titledBorder1;
   ButtonGroup rdGroup = new ButtonGroup();
   JPanel pnlEnter = new JPanel();
   JLabel jLabel1 = new JLabel();
   JLabel jLabel2 = new JLabel();
   JLabel jLabel3 = new JLabel();
   HYATextField txtUserID = new HYATextField(80);
   HYAPasswordField txtPassword = new HYAPasswordField(30);
   HYAPasswordField txtConfirm = new HYAPasswordField(30);
   GridBagLayout gridBagLayout2 = new GridBagLayout();
   JPanel jPanel1 = new JPanel();
   JRadioButton rdUseUser = new JRadioButton();
   JRadioButton rdPrompt = new JRadioButton();
   JRadioButton rdEnter = new JRadioButton();
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridBagLayout gridBagLayout3 = new GridBagLayout();
   JButton btnAliasTable = new JButton();
   /**
    * Null until a lookup succeeds, then replaced by each later successful lookup.
    */
   List mTableNames = null;
   /**
    * Set only by the user-and-database constructor; it is null otherwise, and the alias action
    * checks for that.
    */
   HYAUser mUser;
   /**
    * Shared by the fields, getFields, clearFields and the alias action, which stores the chosen
    * alias table here.
    */
   protected HYAOLAPUserInfo mUserInfo ;
   protected HYAOLAPDBConnection mConn;
   protected HYACSUserSession mUserSession;
   /**
    * public HYAOLAPDatabaseSecurityPanel Constructor from which a user & db is passed.
    * @param aUser HYAUser
    * @param aDB HYAOLAPDatabase
    
    */
   public HYAOLAPDatabaseSecurityPanel(HYAUser aUser, HYAOLAPDatabase aDB) throws HYAException{
      /**
       * 1.  Retrieve the HYAOLAPDBConnection.
       * 2.  Set the user info of the connection from the login info of the HYAUser.
       * 3.  Adapt the HYAOLAPUserInfo from the HYAOLAPDBConnection.
       */
      mUser = aUser;
      // Fetches the connection from the session by user ID and database ID as strings. It then
      // replaces the connection's user info with the user's login info for that database before
      // that info is parsed.
      HYAOLAPDBConnection conn = ((HYACSBaseSession) aUser.getSession()).getDatabase(aUser.getTransmitListener(), Integer.toString(aUser.mID),
               Integer.toString(aDB.mID));
      conn.setUserInfo(((HYAXMLBase) aUser.getLoginInfo(aDB)).objectToXMLString());
      HYAOLAPUserInfo info = new HYAOLAPUserInfo(((HYAXMLBase) conn).getXMLParserClass());
      // A blank user-info string skips parsing and leaves the defaults of a new HYAOLAPUserInfo.
      if (conn.getUserInfo().trim().length() > 0) {
         ((HYAXMLBase) info).objectFromXML(conn.getUserInfo());
      }
      mConn = conn;
      mUserInfo = info;
      mUserSession = aUser.getSession();
      // Setup exceptions are sent to debug output and swallowed.
      try {
         jbInit();
      } catch(Exception ex) {
         HYAUtil.DebugExceptionOut(ex);
      }

   }
   
   /**
    * Constructor used for the standalone tab page.
    * @param aConnection HYAOLAPDBConnection
    */
   public HYAOLAPDatabaseSecurityPanel(HYAOLAPDBConnection aConnection, HYACSUserSession aUserSession) {
      /**
       * Adapt the HYAOLAPUserInfo from the HYAOLAPDBConnection.
       */
      HYAOLAPUserInfo info = new HYAOLAPUserInfo(((HYAXMLBase) aConnection).getXMLParserClass());
      if (aConnection.getUserInfo().trim().length() > 0) {
         ((HYAXMLBase) info).objectFromXML(aConnection.getUserInfo());
      }
      mConn = aConnection;
      mUserInfo = info;
      mUserSession = aUserSession;
      try {
         jbInit();
      } catch(Exception ex) {
         HYAUtil.DebugExceptionOut(ex);
      }
   }
   
   /**
    * The three text fields are not changed here; they follow rdEnter through SelectionListener.
    */
   public void setComponentsEnabled(boolean enable){
      this.rdEnter.setEnabled(enable);
      this.rdPrompt.setEnabled(enable);
      this.rdUseUser.setEnabled(enable);
      pnlEnter.setEnabled(enable);
      btnAliasTable.setEnabled(enable);
      jLabel1.setEnabled(enable);
      jLabel2.setEnabled(enable);
      jLabel3.setEnabled(enable);
   }
   
   /**
    * The listener is registered before setOption, so when the stored option is 3, selecting
    * rdEnter fires enableFields(true). That re-enables the labels that are disabled just below.
    */
   void jbInit() throws Exception{
      jPanel1.setLayout(gridBagLayout3);
      rdEnter.addItemListener(new SelectionListener());
      rdEnter.setText(res.getString("rdEnterText"));
      rdEnter.setBorder(null);
      rdEnter.setFocusPainted(false);
      rdPrompt.setText(res.getString("rdPromptText"));
      // Prompt is the default and stays selected when the stored option is not 1, 2 or 3, because
      // setOption ignores other values.
      rdPrompt.setSelected(true);
      rdPrompt.setBorder(null);
      rdPrompt.setFocusPainted(false);
      rdUseUser.setText(res.getString("rdUseUserText"));
      rdUseUser.setBorder(null);
      rdUseUser.setFocusPainted(false);
      titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "");
      this.setLayout(gridBagLayout1);
      pnlEnter.setBorder(titledBorder1);
      rdGroup.add(rdEnter);
      rdGroup.add(rdPrompt);
      rdGroup.add(rdUseUser);
      pnlEnter.setLayout(gridBagLayout2);
      jLabel1.setEnabled(false);
      jLabel1.setText(res.getString("User_IDLabel"));
      jLabel2.setEnabled(false);
      jLabel2.setText(res.getString("PasswordLabel"));
      jLabel3.setEnabled(false);
      jLabel3.setText(res.getString("Confirm_PasswordLabel"));
      setOption(mUserInfo.getOption());
      txtUserID.setEnabled(rdEnter.isSelected());
      txtPassword.setEnabled(rdEnter.isSelected());
      txtConfirm.setEnabled(rdEnter.isSelected());
      // The text boxes are filled only for option 3; otherwise they start empty.
      if (rdEnter.isSelected()) {
         setFields();
      }
      HYAGUIUtil.setAction(btnAliasTable, new AliasTableAction(this));
      // Layout: option radios in row 0, credential box in row 1, alias button in row 7.
      this.add(pnlEnter, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
               GridBagConstraints.WEST, GridBagConstraints.BOTH,
               new Insets(5, 10, 5, 10), 0, 0));
      pnlEnter.add(jLabel1,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 0));
      pnlEnter.add(jLabel2,
               new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
      pnlEnter.add(jLabel3,
               new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
      pnlEnter.add(txtUserID,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 3));
      pnlEnter.add(txtPassword,
               new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 3));
      pnlEnter.add(txtConfirm,
               new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(9, 3, 17, 3), 200, 3));
      this.add(jPanel1,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));
      jPanel1.add(rdUseUser,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 185, 0));
      jPanel1.add(rdPrompt,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 5), 185, 0));
      jPanel1.add(rdEnter,
               new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 5), 185, 0));
      // the alias table button is only shown for connections of type 1
      if( this.mConn.getType().intValue() == 1 )
         this.add(btnAliasTable,
                  new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                  GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
   }
   
   /**
    * Values other than 1 to 3 leave the current selection unchanged.
    */
   public void setOption(int aOptionInt){
      switch (aOptionInt) {
         case 1:
            rdUseUser.setSelected(true);
            break;
         case 2:
            rdPrompt.setSelected(true);
            break;
         case 3:
            rdEnter.setSelected(true);
            break;
      }
      
   }
   
   /**
    * Maps the selection back to the same codes setOption accepts, and returns 0 if no radio is
    * selected.
    */
   public int getOption(){
      if (rdEnter.isSelected()) return 3;
      else if (rdPrompt.isSelected()) return 2;
      else if (rdUseUser.isSelected()) return 1;
      else return 0;
   }
   
   public void setFields(){
      setOption(mUserInfo.getOption());
      txtUserID.setText(mUserInfo.getUserName());
      txtPassword.setText(mUserInfo.getPassword());
      txtConfirm.setText(mUserInfo.getPassword());
   }
   
   /**
    * The option is always stored. Name and password are copied only for option 3 and only after
    * verification passes. Returns false only when that verification fails.
    */
   public boolean getFields(){
      boolean res = true;
      mUserInfo.setOption(getOption());
      if( mUserInfo.getOption() == 3 ){
         res = verifyInformation();
         if( res ){
            mUserInfo.setUserName(txtUserID.getText());
            // Only the password field is stored; verifyInformation has already required the
            // confirm field to match it exactly.
            mUserInfo.setPassword(new String(txtPassword.getPassword()));
         }
      }
      return res;
   }
   
   /**
    * Checks run in order and stop at the first failure, with a single error dialog: blank user ID,
    * blank password (whitespace only counts as blank), then mismatch. Example: user "a", password
    * "x", confirm "y" passes the first two checks and fails the third.
    */
   private boolean verifyInformation(){
      boolean res = true;
      String pwd1 = new String(txtPassword.getPassword());
      String pwd2 = new String(txtConfirm.getPassword());
      String userID = txtUserID.getText();
      if( userID == null || userID.trim().length() == 0 ){
              HYADialogFactory.showErrorDialog( null, this, missingUserMessage, missingTitle );
              res = false;
      }
      if( res && (pwd1 == null || pwd1.trim().length() == 0) ){
              HYADialogFactory.showErrorDialog( null, this, missingPwdMessage, missingTitle );
              res = false;
      }
      // Exact, case-sensitive comparison of the untrimmed texts.
      if( res && pwd1.compareTo(pwd2) != 0 ){
              HYADialogFactory.showErrorDialog( null, this, noMatchPwdMessage, "" );
              res = false;
      }
      return res;
   }
   /**
    * Sets the stored option to 2 but does not change which radio is selected.
    */
   public void clearFields(){
      txtUserID.setText("");
      txtPassword.setText("");
      txtConfirm.setText("");
      mUserInfo.setUserName("");
      mUserInfo.setPassword("");
      mUserInfo.setOption(2);
   }
   /**
    * Reacts only to rdEnter events. Selecting another radio deselects rdEnter, so leaving option 3
    * by any route fires a deselect here and clears the credentials.
    */
   public class SelectionListener implements ItemListener{
      
      public void itemStateChanged(ItemEvent e){
         if (e.getSource() == rdEnter) {
            if (((AbstractButton)e.getSource()).isSelected()) {
               enableFields(true);
            }
            else {
               enableFields(false);
            }
         }
      }
      
      /**
       * Disabling first clears the text boxes and the stored name and password and resets the
       * stored option to 2.
       */
      private void enableFields( boolean flag ){
         
         if( !flag ){
            clearFields();
         }
         txtUserID.setEnabled(flag);
         txtPassword.setEnabled(flag);
         txtConfirm.setEnabled(flag);
         jLabel1.setEnabled(flag);
         jLabel2.setEnabled(flag);
         jLabel3.setEnabled(flag);
      }
   }
   
   /**
    * Refreshes mUserInfo from the controls but ignores the verification result. The properties
    * panel calls getFields first and checks its result before using this.
    */
   public Object getPanelData(){
      getFields();
      return mUserInfo;
   }
   
   /**
    * Returns null; the edited data comes from getPanelData.
    */
   public Object getContent(){
      return null;
   }
   
   public boolean onOK() {
      return true;
   }
   /**
    * Static, so it holds an explicit panel reference to reach the panel's fields and bundle.
    */
   static class AliasTableAction extends AbstractAction {
      private final HYAOLAPDatabaseSecurityPanel panel;
      
      public AliasTableAction(HYAOLAPDatabaseSecurityPanel aPanel) {
         panel = aPanel;
         putValue(Action.NAME, panel.res.getString("SetAliasTable"));
      }
      
      /**
       * Logs in with the selected credentials, retrieves the alias table names and
       * lets the user choose the alias table.
       */
      public void actionPerformed(ActionEvent e) {
         boolean prompt = false;
         // Copies the connection through an XML round trip so the credentials set below never
         // touch the panel's own connection.
         HYAOLAPDBConnection conn = new HYAOLAPDBConnection();
         ((HYAXMLBase) conn).objectFromXML(((HYAXMLBase) panel.mConn).objectToXMLString());
         // Starts from an empty user info rather than the stored one, so the credentials depend
         // only on the current radio choice.
         HYAOLAPUserInfo info = new HYAOLAPUserInfo(((HYAXMLBase) panel.mConn).getXMLParserClass());
         try {
            switch (panel.getOption()) {
               // Option 1 uses the HYAUser's name and password when the panel was built from a
               // user and database, and the session's current login otherwise.
               case 1:
                  if (panel.mUser != null) {
                     info.setUserName(panel.mUser.getName());
                     info.setPassword(panel.mUser.getPassword());
                     
                  } else {
                     info.setUserName(((HYACSBaseSession) panel.mUserSession).getCurrentUser().getLoginID());
                     info.setPassword(((HYACSBaseSession) panel.mUserSession).getCurrentUser().getLoginPwd());
                  }
                  break;
               case 2:
                  prompt = true;
                  break;
               case 3:
                  
                  // Option 3 reads the boxes directly without verifyInformation; the user ID is
                  // trimmed but the password is not.
                  info.setUserName(panel.txtUserID.getText().trim());
                  
                  String test = new String(panel.txtPassword.getPassword());
                  info.setPassword(test);
                  break;
               default:
                  break;
            }
            
            // Any option that yields a blank user or password falls back to prompting, for example
            // option 3 with an empty password box.
            if (info.getUserName() == null || info.getUserName().trim().length() == 0 ||
                  info.getPassword() == null || info.getPassword().trim().length() == 0) {
               prompt = true;
            }
            if (prompt) {
               // A null result from the login dialog leaves the info unchanged, and the check
               // below then ends the action.
               HYALoginData logData = HYADialogFactory.ShowLogin(null, null, "", "", false, false,
                        panel.res.getString("Database_Login") + conn.getName(), conn.getID(), true);
               if (logData != null) {
                  info.setUserName(logData.getUID());
                  info.setPassword(logData.getPassword());
               }
               
            }
            // Still blank after prompting: returns without a lookup and without showing the choice
            // dialog.
            if( info.getUserName() == null || info.getUserName().trim().length() == 0 ||
                  info.getPassword() == null || info.getPassword().trim().length() == 0 ) return;
            conn.setUserInfo(((HYAXMLBase) info).objectToXMLString());
            // Looks up the names with the copied connection carrying the resolved credentials. On
            // HYAException an error dialog is shown and mTableNames keeps its earlier value.
            panel.mTableNames = ((HYACSBaseSession) panel.mUserSession).getAliasTableNames(null, conn);
            
            
         } catch(HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(null, null, panel.res.getString("Error_Retrieve_Alias_Tables"), ex);
         }
         
         if( panel.mTableNames != null ){
            // Preselects the stored alias table, matched without regard to case.
            int aliasIdx = getAliasTableIndex(panel.mUserInfo.getAliasTable(), panel.mTableNames);
            HYAGenericAppDialog dlg = HYADialogFactory.MakeComboChoiceDlg(null, panel.mTableNames, aliasIdx, panel.res.getString("Set_Alias_Table"), panel.res.getString("Select_Alias_Table"));
            dlg.show();
            if( dlg.wasSuccessful() ) {
               int idx = ((HYAComboChoiceDlg)dlg.getContentPanel()).getValueIndex();
               // Index 0 is stored as an empty string. For names [A, B, C], choosing B stores "B"
               // and choosing A stores "".
               panel.mUserInfo.setAliasTable(idx > 0 ? (String)panel.mTableNames.get(idx) : "" );
            }
            // Disposed whether or not the choice was confirmed.
            dlg.dispose();
         }
      }
      
      /**
       * Returns the last index whose name matches case-insensitively. A blank name or no match
       * gives 0, which the caller stores as an empty alias. Example: "sales" in [x, Sales] gives
       * 1.
       */
      private int getAliasTableIndex(String table, List aList){
         int result = 0;
         if( table== null || table.trim().length() == 0 ) return result;
         for( int i = 0; i < aList.size(); i++ )
            if( ((String)aList.get(i)).equalsIgnoreCase(table) )
               result = i;
         return result;
      }
   }
}
