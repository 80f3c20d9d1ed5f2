package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * HYAHFMLoginPanel.java
 *
 */
public class HYAHFMLoginPanel extends HYAOLAPLoginPanel {

  /**
   * This stays null until onOK has fetched a list.
   */
  List mApplications = null;

 /** constructor
  */
 public HYAHFMLoginPanel( HYACSBaseSession session) {
   super(session);
 }

 /** getContent();
  * Returns the content of the HFM Applications
  */
 public Object getContent() {
   return mApplications;
 }

 /** getApplicationList()
  * Returns the HFM Applications
  */
 public List getApplicationList() {
   return mApplications;
 }

 public HYAOLAPDBConnection getOLAPConnection() {
  HYAOLAPDBConnection conn = super.getOLAPConnection();
  // 3 is the HFM connection type
  conn.setType(new Integer(3));
  return conn;
 }

 /**
  * Validates the login and retrieves the HFM applications from the server
  *
  * @return true if the applications were retrieved
  */
 public boolean onOK() {


   boolean validated = super.onOK();

   // If the base validation fails, onOK returns before the server is contacted.
   if (!validated)
     return validated;

   // Clearing the list first means a failed attempt never leaves an earlier list behind. After an
   // exception it stays null.
   mApplications = null;

   String connectString = getConnectString();

   try {
     mApplications = mBaseSession.getHFMApplicationsFromServer(this, connectString);

     //mApplications is a must...
     if (mApplications == null || mApplications.size() == 0) {
       validated = false;
       HYADialogFactory.showErrorDialog(null,
                                        this,
                                        res.getString("ConnectionErrorMsg"),
                                        res.getString("HFM_Connection"));
     }
     else {
       validated = true;
     }
   }

   catch (HYAException ex) {
     validated = false;
     HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Retrieving_Databases"), ex);
   }

   return validated;
 }





}
