/*
 * Lists the applications on a server after login. The inherited login panel checks the input
 * first. The entered server, user and password are then copied into the connection and user info
 * with server type 3, and the base session fetches the applications. The fetched list is kept as
 * the dialog result.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.util.List;

public class ApplicationListDialog extends ServerLoginPanel
{
    List mApplications = null;

    public ApplicationListDialog(HYACSBaseSession us)
    {
        super(us, 3);
    }
    
    public Object getResult() {
        return mApplications;
    }

    public List getApplications()
    {
        return mApplications;
    }
    
    /**
     * Same info the parent builds, with the server type forced to 3 to match prepareUserInfo.
     */
    public DatabaseInfo buildUserInfo()
    {
        DatabaseInfo info = super.buildUserInfo();
        info.setServerType(new Integer(3));
        return info;
    }

    public void prepareUserInfo()
    {
        ((ConnectInfo)mConnectInfo).setServer( super.getServer() );
        mUserInfo.setServerType(3);
        mUserInfo.setUserName(super.getUserID());
        // The parent hands back the password as characters; surrounding whitespace is trimmed
        // before it is stored.
        String pwd = new String(super.getPassword());
        mUserInfo.setPassword(pwd.trim());
    }
    
    public boolean validateInput()
    {
        boolean valid = super.validateInput();
        if ( valid ) {
            // Cleared first so that a fetch that throws leaves getResult returning null rather
            // than a list from an earlier attempt.
            mApplications = null;
            prepareUserInfo();
            String s = toXml();
            try
            {
                mApplications = mBaseSession.fetchApplications( this, s );
                
                // An empty or null list only shows a message. valid stays true, as it also does
                // when an HYAException is caught.
                if ( mApplications != null && mApplications.size() != 0 ) {
                    valid = true;
                } 
                else {
                    HYADialogFactory.showInfoDialog(null, this,
                        res.getString("ConnectionErrorMsg"),
                        res.getString("HFM_Connection"));
                }

            }
            catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Retrieving_Databases"), ex);
            }

        }

        return valid;
    }
}
