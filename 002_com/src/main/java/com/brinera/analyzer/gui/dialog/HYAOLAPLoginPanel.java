/*
 * A Swing form panel that collects a server name, user ID and password for an OLAP connection.
 * When OK is pressed, verifyInformation checks the three fields in order and shows an error dialog
 * for the first empty one. If all three are filled, getFields copies the trimmed text into the
 * user-info and connect-info objects created in the constructor. getConnectString and
 * getOLAPConnection then serialize those shared objects to XML, so both reflect whatever the last
 * getFields call stored.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class HYAOLAPLoginPanel extends HYAAbstractDlgPanel {
  
	/**
	 * Loaded when the class is loaded; it has to come before the static message strings below,
	 * because Java runs static initializers in textual order and those strings read from it.
	 */
	static ResourceBundle res = 
    HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResEssbaseLoginPanel");

    //messages shown if a text box is left empty
    private static final String missingServerMessage = res.getString("missingServerMessageText");
    private static final String missingUserMessage = res.getString("missingUserMessageText");
    private static final String missingPwdMessage = res.getString("missingPwdMessageText");

  //title of the message shown when a field is missing
  private static final String missingTitle = res.getString("missingTitle");

  HYATextField txtServer = new HYATextField(80);
  HYATextField txtUserID = new HYATextField(80);
  HYAPasswordField txtPwd  = new HYAPasswordField(30);
  
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  
    /**
     * Created in the constructor, filled by getFields and serialized by getConnectString and
     * getOLAPConnection.
     */
    HYAOLAPUserInfo mUserInfo = null; 
    
    HYAOLAPADMConnectInfo mConnectInfo = null;
    HYAOLAPXMLConnect mConnectObj = null;
    
    HYACSBaseSession mBaseSession;
  /**
  *Constructor
  */
    public HYAOLAPLoginPanel(HYACSBaseSession baseSession) {
        
        // Any exception during setup, including from layout building in jbInit, is logged and
        // swallowed, so a failure here leaves the panel partly built rather than stopping the
        // caller.
        try {
            
            mBaseSession = baseSession;
            
            mUserInfo = new HYAOLAPUserInfo();
            mConnectObj = new HYAOLAPXMLConnect();
            mConnectInfo = new HYAOLAPADMConnectInfo();
            jbInit();
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
        }
    }

  void jbInit() throws Exception {

    // A single GridBag column holds six rows that alternate label and field: server in rows 0 and
    // 1, user ID in rows 2 and 3, password in rows 4 and 5.
    this.setLayout(gridBagLayout1);
    
    jLabel1.setText(res.getString("Server_LblText"));
    jLabel2.setText(res.getString("User_ID_LblText"));
    jLabel3.setText(res.getString("Password_LblText"));
    
    setMinimumSize(new Dimension(378, 193));
    // Text fields get weightx 1.0 with HORIZONTAL fill so they stretch with the panel width; the
    // labels use weight 0 and NONE, so they keep their natural width plus ipadx.
    add(txtServer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
           new Insets(8, 16, 0, 39), 341, 2));
    add(txtUserID, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
           new Insets(8, 16, 0, 39), 341, 2));
    add(jLabel1,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.NONE, 
           new Insets(8, 16, 0, 232), 114, 2));
    add(jLabel3,      new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.NONE, 
           new Insets(8, 16, 0, 232), 93, 2));
    add(jLabel2,     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.NONE, 
           new Insets(8, 16, 0, 232), 107, 2));
    // Only this last row has a bottom inset (7), which leaves a gap under the password field.
    add(txtPwd, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, 
           GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
           new Insets(8, 16, 7, 39), 341, 2));
    
    // The preferred size matches the minimum size set above, 378 by 193.
    setPreferredSize(new Dimension(378, 193));
  }

   public Object getData () {
        //returns a placeholder object
        
        return new Object();
    }
    
    /**
     * Each call builds a new connection object from the current XML of the shared info objects;
     * before any getFields call it serializes whatever state the constructors left.
     */
    public HYAOLAPDBConnection getOLAPConnection () {
        
        HYAOLAPDBConnection dbConn = 
        new HYAOLAPDBConnection();
        dbConn.setConnectInfo(mConnectInfo.objectToXMLString());
        dbConn.setUserInfo(mUserInfo.objectToXMLString());
        
        return dbConn;
    }
    
    /**
     * Besides returning the XML, this stores both info strings on mConnectObj, so it also changes
     * that object's state.
     */
    public String getConnectString() {
        
        String userInfo = mUserInfo.objectToXMLString();
        String connectInfo = mConnectInfo.objectToXMLString();
        
        mConnectObj.setConnectInfo(connectInfo);
        mConnectObj.setUserInfo(userInfo);
        
        return mConnectObj.objectToXMLString();        
    }
    
   public void setFields() {
       
       //not needed...
   }

    public void getFields() {
        
       // Trimmed values are stored, so a server typed as " host " is saved as "host".
       mConnectInfo.setServerName(txtServer.getText().trim());
	   
       mUserInfo.setOption(3);
       
       mUserInfo.setUserName(txtUserID.getText().trim());
       
       // getPassword returns a char array, which is turned into a String so it can be trimmed;
       // leading and trailing spaces in the password are dropped as well.
       String pwd = new String(txtPwd.getPassword());
       
       mUserInfo.setPassword(pwd.trim());
    }
    
    public void clearFields () {
        
       //not needed...
    }

    /**
     * Whitespace-only input counts as empty. Checks stop at the first failure, so at most one
     * dialog appears: a server of "  " trims to length 0, shows the server message, and the user
     * ID and password are not checked.
     */
    private boolean verifyInformation() {
        
        boolean valid = true;
        String server = txtServer.getText();        
        String userID = txtUserID.getText();
        String pwd = new String(txtPwd.getPassword());
        
        if ((server == null) || (server.trim().length() == 0)) {
            HYADialogFactory.showErrorDialog(null, this, missingServerMessage, missingTitle);
            valid = false;
        }
        if (valid) {
            
            //check userid
            if ((userID == null) || (userID.trim().length() == 0)) {
                HYADialogFactory.showErrorDialog(null, this, missingUserMessage, missingTitle);
                valid = false;
            }
            
            
            //check password
            if (valid) {
                if ((pwd == null) || (pwd.trim().length() == 0)) {
                    HYADialogFactory.showErrorDialog(null, this, missingPwdMessage, missingTitle);
                    valid = false;
                }
                
            }
        }
        return valid;
    }
    //Handle the OK button pushed situation
    public boolean onOK() {
        
        boolean result = false;
        
        // Fields are copied only after validation passes; on failure the shared info objects keep
        // their earlier values.
        if (verifyInformation()) {
                
            //get the fields.
            getFields();
            //build the connect string.
            getConnectString();
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }
    
    /**
     * Delegates to getData, so each call returns a new plain Object.
     */
    public Object getContent() {
        return getData();
    }
    public void setContent(Object dataValue) {
        //not used
    }
    
}
