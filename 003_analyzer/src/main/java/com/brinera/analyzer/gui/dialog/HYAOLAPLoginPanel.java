/*
 * Collects server, user ID and password for an OLAP login and turns them into XML connection
 * strings. The constructor builds the user-info, connect-info and connect objects with the XML
 * parser class taken from the session, so all three serialize the same way. onOK validates the
 * fields, copies the trimmed values into those objects with getFields, and builds the combined XML
 * in mConnectObj through getConnectString. getOLAPConnection reads the same objects, so it
 * reflects the typed fields only after a successful onOK.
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
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class HYAOLAPLoginPanel extends HYAAbstractDlgPanel 
{
    /**
     * Static, so the bundle and the four messages below load once per class; a missing key fails
     * class initialisation.
     */
    static  ResourceBundle res =
            HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResEssbaseLoginPanel");

    private static final String missingServerMessage = res.getString("missingServerMessageText");
    private static final String missingUserMessage   = res.getString("missingUserMessageText");
    private static final String missingPwdMessage    = res.getString("missingPwdMessageText");
    private static final String missingTitle         = res.getString("missingTitle");
    
    HYATextField txtServer = new HYATextField (80);
    HYATextField txtUserID = new HYATextField (80);
    HYAPasswordField txtPwd = new HYAPasswordField(30);
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    HYAOLAPUserInfo        mUserInfo = null;
    HYAOLAPADMConnectInfo mConnectInfo = null;
    HYAOLAPXMLConnect    mConnectObj = null;
    HYACSBaseSession    mBaseSession = null;
    
    
    public HYAOLAPLoginPanel( HYACSBaseSession baseSession )
    {
        try
        {
            mBaseSession = baseSession;

            // One parser class name is shared by the three objects below; if the session or its
            // cache is null, the exception is only printed and those objects stay null.
            String xmlParserClass = mBaseSession.getCSCache().getClassFactory().getXMLClassName();

            mUserInfo = new HYAOLAPUserInfo( xmlParserClass );
            mConnectObj = new HYAOLAPXMLConnect( xmlParserClass );
            mConnectInfo = new HYAOLAPADMConnectInfo( xmlParserClass );

            jbInit();
        }
        catch( Exception ex )
        {
        	HYAUtil.DebugExceptionOut( ex );
        }
    }

    void jbInit() throws Exception 
    {
        setLayout( gridBagLayout1 );

        jLabel1.setText( res.getString( "Server_LblText" ) );
        jLabel2.setText( res.getString( "User_ID_LblText" ) );
        jLabel3.setText( res.getString( "Password_LblText" ) );

        // Minimum and preferred size are both 378 by 193, so the panel is never laid out smaller
        // than its preferred size.
        setMinimumSize( new Dimension( 378, 193 ) );
        // All six components sit in column 0, label then field, rows 0 to 5; fields get weightx
        // 1.0 with HORIZONTAL fill to take extra width, while labels keep a wide right inset.
        add( txtServer, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 16, 0, 39 ), 341, 2 ) );
        add( txtUserID, new GridBagConstraints( 0, 3, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 16, 0, 39 ), 341, 2 ) );
        add( jLabel1,   new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 16, 0, 232 ), 114, 2 ) );
        add( jLabel3,   new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 16, 0, 232 ), 93, 2 ) );
        add( jLabel2,   new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 8, 16, 0, 232 ), 107, 2 ) );
        add( txtPwd,    new GridBagConstraints( 0, 5, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 16, 7, 39 ), 341, 2 ) );
        setPreferredSize( new Dimension( 378, 193 ) );
    }
    
    public Object  getData()
    {
        // Returns a new empty Object each time; the login values are reachable through
        // getOLAPConnection and getConnectString instead.
        return new Object();
    }
    
    public HYAOLAPDBConnection   getOLAPConnection()
    {
        // Builds a new connection from the current XML of mConnectInfo and mUserInfo; before
        // getFields these hold only what their constructors set.
        HYAOLAPDBConnection dbConn = new HYAOLAPDBConnection();
        
        dbConn.setConnectInfo( ((HYAXMLBase)mConnectInfo).objectToXMLString() );        
        dbConn.setUserInfo(    ((HYAXMLBase)mUserInfo).objectToXMLString() );
        
        return dbConn;
    }
    
    
    
    public  String   getConnectString()
    {
        // Serializes both info objects and stores them in mConnectObj, so the returned XML nests
        // both; onOK calls this for that side effect on mConnectObj.
        String userInfo    = ((HYAXMLBase)mUserInfo).objectToXMLString();
        String connectInfo = ((HYAXMLBase)mConnectInfo).objectToXMLString();
        
        mConnectObj.setConnectInfo( connectInfo );
        mConnectObj.setUserInfo(    userInfo  );

        return ((HYAXMLBase)mConnectObj ).objectToXMLString();
        
    }

    public void  setFields()
    {
        
    }
    
    public void  getFields()
    {
        // Values are trimmed before storing, so surrounding spaces in server, user or password
        // never reach the XML.
        mConnectInfo.setServerName( txtServer.getText().trim() );      
        // The option is fixed at 3 for every login made from this panel.
        mUserInfo.setOption( 3 );                        
        mUserInfo.setUserName(  txtUserID.getText().trim() );
        // The password's char array becomes a String here so it can be trimmed and stored.
        String newString = new String( txtPwd.getPassword() );
        mUserInfo.setPassword( newString.trim() );
        
    }

    public void  clearFields()
    {
        
    }
    
    private boolean verifyInformation()
    {
        // Checks run in order: server, user, password. Each later check runs only while res is
        // still true, so at most one error dialog appears. A value of only spaces counts as
        // missing; a server of three spaces shows the missing-server message.
        boolean res = true;
        String server = txtServer.getText();
        String userID = txtUserID.getText();
        String pwd = new String( txtPwd.getPassword() );
        if (server == null  ||  server.trim().length() == 0 )
        {
            HYADialogFactory.showErrorDialog(null, this, missingServerMessage, missingTitle );
            res = false;
        }

        if ( res && (userID == null  || userID.trim().length() == 0) )
        {
            HYADialogFactory.showErrorDialog(null, this, missingUserMessage, missingTitle );
            res = false;
        }

        if ( res && (pwd == null  || pwd.trim().length() == 0) )
        {
            HYADialogFactory.showErrorDialog(null, this, missingPwdMessage, missingTitle );
            res = false;
        }
        return res;
    }

    public boolean  onOK()
    {
        boolean result = false;

        // Fields are copied into the info objects only after validation passes, so a rejected OK
        // leaves them unchanged.
        if (verifyInformation() == true)    // is information valid?
        {
            getFields();                    // save fields to be used else where
            getConnectString();             // retrive the xml connector string
            result = true;
        }
        else
            result = false;
        
        return result;
    }

    public Object  getContent()            
    {
        // Delegates to getData.
        return getData();
    }
    
    public void  setContent( Object dataValue ) 
    {
    };
    
}
