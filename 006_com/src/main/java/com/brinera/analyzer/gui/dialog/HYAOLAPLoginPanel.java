/*
 * A login form for an OLAP server. It lays out server, user ID and password fields and, on OK,
 * checks that none is blank. It then copies the trimmed values into the user-info and connect-info
 * objects. Those objects are turned into XML, either inside a new connection object or as one
 * combined connect string. The getters therefore reflect the last OK that passed verification;
 * before that they serialize the objects as first constructed.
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class HYAOLAPLoginPanel extends HYAAbstractDlgPanel {

    /**
     * Supplies the label texts and the error texts below; the static fields read their keys when
     * the class loads, so a missing key fails there rather than when the dialog is shown.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResEssbaseLoginPanel");

    private static final String missingServerMessage  = res.getString("missingServerMessageText");
    private static final String missingUserMessage  = res.getString("missingUserMessageText");
    private static final String missingPwdMessage  = res.getString("missingPwdMessageText");
    private static final String missingTitle = res.getString( "missingTitle");

    HYATextField txtServer = new HYATextField(80);
    HYATextField txtUserID = new HYATextField(80);
    HYAPasswordField txtPwd =  new HYAPasswordField( 30);

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    HYAOLAPUserInfo mUserInfo=null;
    HYAOLAPADMConnectInfo mConnectInfo=null;
    HYAOLAPXMLConnect mConnectObj = null;

    HYACSBaseSession mBaseSession = null;

    /**
     * Shows the server field (jbInit(true)). Any exception during setup is logged and swallowed,
     * which can leave a partly built panel.
     */
    public HYAOLAPLoginPanel( HYACSBaseSession session)
    {
        try
        {
            mBaseSession = session;
            mUserInfo=new HYAOLAPUserInfo();
            mConnectObj = new HYAOLAPXMLConnect();
            mConnectInfo= new HYAOLAPADMConnectInfo();
            this.jbInit(true);
        }
        catch( Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    /**
     * Used when the server is already known: the server field is left out of the layout but still
     * holds this text, so verifyInformation and getFields read it as if it had been typed.
     */
    public HYAOLAPLoginPanel( HYACSBaseSession session, String servername)
    {
        try
        {
            mBaseSession = session;
            mUserInfo=new HYAOLAPUserInfo();
            mConnectObj = new HYAOLAPXMLConnect();
            mConnectInfo= new HYAOLAPADMConnectInfo();
            this.jbInit( false);
            // Write the name of the server in the TextField; the server field itself is not shown
            txtServer.setText( servername);
        }
        catch( Exception e)
        {
            HYAUtil.logException(e);
        }
    }

	/**
	 * isSearchingAll decides whether the server label and field take rows 0 and 1. The other rows
	 * stay at 2 to 5, so when it is false the empty rows 0 and 1 take no height in GridBagLayout.
	 */
	void jbInit( boolean isSearchingAll) throws Exception
	{
            this.setLayout( gridBagLayout1);

            jLabel1.setText(res.getString("Server_LblText"));
            jLabel2.setText(res.getString("User_ID_LblText"));
            jLabel3.setText(res.getString("Password_LblText"));
            txtServer.setName("name_txtServer");
            txtUserID.setName("name_txtUserID");
            txtPwd.setName("name_txtPwd");
            jLabel1.setName("name_jLabel1");
            jLabel2.setName("name_jLabel2");
            jLabel3.setName("name_jLabel3");

            if( isSearchingAll)
            {
                this.add( jLabel1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
                this.add( txtServer,    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));
            }

            this.add( jLabel2,      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
            this.add( txtUserID,    new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));
            this.add( jLabel3,     new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
            // Only this row has weighty 1.0 with a NORTHWEST anchor, so extra vertical space falls
            // below the password field and the whole form stays packed at the top.
            this.add( txtPwd,        new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 10, 5), 300, 0));
	};

    /**
     * Builds a new connection on each call from the info objects as they stand, so it should
     * follow a successful onOK.
     */
    public HYAOLAPDBConnection getOLAPConnection()
    {
            HYAOLAPDBConnection conn = new HYAOLAPDBConnection();
            //Set connect info
            String sConnectInfo = ((HYAXMLBase) this.mConnectInfo).objectToXMLString();
            conn.setConnectInfo( sConnectInfo);
            //Set UserInfo
            String sUserInfo = ((HYAXMLBase) this.mUserInfo).objectToXMLString();
            conn.setUserInfo( sUserInfo);
            return conn;
    }


    /**
     * Reuses the single mConnectObj and overwrites both of its parts on every call, then
     * serializes that wrapper, so the result carries both inner XML strings.
     */
    public String getConnectString()
    {
            //Set connect info
            String sUserInfo = ((HYAXMLBase) this.mUserInfo).objectToXMLString();
            String sConnectInfo = ((HYAXMLBase) this.mConnectInfo).objectToXMLString();
            mConnectObj.setConnectInfo( sConnectInfo);
            mConnectObj.setUserInfo( sUserInfo);
            return ((HYAXMLBase) this.mConnectObj).objectToXMLString();
    }


    /**
     * Falls back to an empty string when no user-info object exists; otherwise it is whatever
     * getFields last stored.
     */
    public String getUserName()
    {
            if (mUserInfo!=null)
                return mUserInfo.getUserName();
            else return "";
    }

    
    public void setFields()
    {
    }

    /**
     * Trims all three entries, including the password after turning its char array into a String.
     * Unlike verifyInformation, it does no blank checks, so calling it directly can store empty
     * values.
     */
    public void getFields()
    {
        mConnectInfo.setServerName(txtServer.getText().trim());
        mUserInfo.setOption(3);
        mUserInfo.setUserName(txtUserID.getText().trim());
        String String = new String(txtPwd.getPassword());
        mUserInfo.setPassword(String.trim());
    };

    public void clearFields()
    {
    }

    /**
     * Checks server, then user, then password. Once one fails, the success flag skips the later
     * checks, so at most one error dialog appears. For example, a blank server and a blank user
     * show only the server message. Whitespace-only input counts as blank.
     */
    private boolean verifyInformation()
    {
        boolean success = true;
        String serverName = txtServer.getText();
        String username = txtUserID.getText();
        String String = new String(txtPwd.getPassword());

        if (serverName == null || serverName.trim().length() == 0)
        {
            HYADialogFactory.showErrorDialog( null, this, this.missingServerMessage, this.missingTitle);
            success = false;
        }
		if( success && (username == null || username.trim().length() == 0))
        {
            HYADialogFactory.showErrorDialog( null, this, this.missingUserMessage, this.missingTitle);
			success = false;
        }
		if( success && (String == null || String.trim().length() == 0))
        {
            HYADialogFactory.showErrorDialog( null, this, this.missingPwdMessage, this.missingTitle);
			success = false;
		}
        return success;
    }


    /**
     * Fields are copied only when verification passes; on failure it returns false and leaves the
     * info objects unchanged.
     */
    public boolean onOK()
    {
        boolean success = false;
        int error = 0;

        if (verifyInformation())
        {
            this.getFields();
            success = true;
        }

        return success;
    }

    /**
     * Returns a new, empty Object on each call; the entered values are reached through the getters
     * above instead.
     */
    public Object getContent()
    {
        return new Object();
    }

    public void setContent(Object content)
    {
    }

}
