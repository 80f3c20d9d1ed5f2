/*
 * Extends the OLAP login panel so that OK also asks the base session for the HFM applications
 * reachable with the entered connect string, and keeps that list as the panel's data. Connections
 * built here get type 3. A lookup that throws or returns nothing shows an error and rejects OK.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * <b>HYAHFMLoginPanel is a specialized HYAOLAPLoginPanel that validates the information entered
 * by trying to log on to the  HFM API</b><br>
 *
 */
public class HYAHFMLoginPanel extends HYAOLAPLoginPanel {
    
    /**
     * Holds the last lookup result, which may be an empty list; stays null until onOK runs a
     * lookup that does not throw.
     */
    List mApplications=null;

    public HYAHFMLoginPanel(HYACSBaseSession baseSession) {
        super(baseSession);
    }

    public Object getData() {
        return mApplications;
    }

    public List getApplicationList() { return mApplications; }

    public HYAOLAPDBConnection getOLAPConnection(){            
        HYAOLAPDBConnection dbConn=super.getOLAPConnection();
        // Overwrites whatever type the parent connection carried.
        dbConn.setType(new Integer(3));
        return dbConn;
    }
    public boolean onOK() {
        boolean result=super.onOK();
        if (result) {
            // Cleared first so a thrown HYAException leaves null rather than a list from an
            // earlier attempt.
            mApplications=null;
            String connectInfo=getConnectString();
            
            try {
                mApplications=mBaseSession.getHFMApplicationsFromServer(this,connectInfo);
                // A null list and an empty list are both treated as a failed login.
                if((mApplications!=null)&&(mApplications.size()!=0))
                    result = true;
                else {
                    HYADialogFactory.showErrorDialog(null,
                                                     this,
                                                     res.getString("ConnectionErrorMsg"),
                                                     res.getString("HFM_Connection"));
                    result = false;
                }
            }
            catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null,
                                                          null,
                                                          res.getString("Error_Retrieving_Databases"),
                                                          ex);
                result = false;
            }
        }
        return result;
    }
}
