package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAEssbaseLoginPanel;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAHFMLoginPanel;
import com.brinera.analyzer.gui.dialog.HYAOLAPDatabasePropertiesPanel;
import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.gui.event.IHYAPropertyChangeListener;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 * Utility class that encapsulates the functionality necessary to
 * manage database connections used by Hyperion Interactive Reporting(TM) Analyzer.
 */
public class HYAGUIConnectionManager
                      {

    private ResourceBundle res =
            HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager");

    protected HYACSUserSession mUserSession;
    protected HYAOLAPDBConnection mConnection;
    protected List mConnections;
    protected IHYATransmitListener mTransmit;
    
    /**
     * Set only by the do* methods. Each one clears it before acting and stores the outcome
     * afterwards.
     */
    protected boolean mHasChanged=false;

    protected HYASecUser mUser = null;
    
    private AddDatabaseAction mAddEssbaseAction;
    private AddDatabaseAction mAddRelationalAction;
    private AddDatabaseAction mAddHFMAction;
    
    private ModifyDatabaseAction mModifyAction;
    private RemoveDatabaseAction mRemoveAction;
    private ShowPropertiesAction mPropertiesAction;


    
    /**
     * The constructor sets up the <code>IHYATransmitListener</code>,
     *  underlying user session and the actions
     * for add/modify/remove connection.
     *
     * @param comp Component used by dialogs.
     * @param session User's session. 
     * @param user User whose connections are managed.
     */
    public HYAGUIConnectionManager(IHYATransmitListener comp, HYACSUserSession session, HYASecUser user) {

        mUserSession = session;
        mTransmit = comp;
        mUser = user;
        
        // The Integer passed to each add action is the type code that doNewDatabase switches on.
        mAddEssbaseAction = new AddDatabaseAction(this, res.getString("Essbase_Connection"), new Integer(1));
        mAddHFMAction = new AddDatabaseAction(this, res.getString("HFMConnection"), new Integer(3));
        mAddRelationalAction = new AddDatabaseAction(this, res.getString("Relational_Connection"), new Integer(2));
        
        mModifyAction = new ModifyDatabaseAction(this);
        mRemoveAction = new RemoveDatabaseAction(this);
        mPropertiesAction = new ShowPropertiesAction(this);


    }

    /**
     * @return <code>IHYADialogOnShowListener</code> from the client cache on
     * the session.
     */
    protected IHYADialogOnShowListener getDialogOnShowListener() {
        // There may be no session.
        if(mUserSession!=null)
            return ((HYACSBaseSession)mUserSession).getCSCache().getDialogOnShowListener();
        return null;
    }
    
    /** 
     * Gets the list of connections from the server.
     * @return <code>List</code> of <code>HYAOLAPDBConnection</code> of
     * connections from the server.
     */
    public List getConnectionsFromServer() {
        Object data = null;
        List cons;
        try {
            // Any failure is logged and gives null instead of a list. Callers must handle null.
            cons = ((HYACSBaseSession)mUserSession).getDatabases(mTransmit, mUser.getUserID());
        } catch (Exception ex) {
            HYAUtil.logException(ex);
            cons = null;
        }

        return cons;
    }
    
        
    /**
     * Sets the current connection.
     * @param oc 
     */
    public void setConnection(HYAOLAPDBConnection oc) {
        mConnection = oc;
    }

    /**
     * Gets the current connection.
     * @return <code>HYAOLAPDBConnection</code> that is selected by the user.
     */
    public HYAOLAPDBConnection getConnection() {
        return mConnection;
    }
    
    /**
     * Sets the list of connections.
     * @param oc 
     */
    public void setConnections(List oc) {
        mConnections = oc;
    }

    /**
     * Gets the selected connections.
     * @return <code>List</code> of <code>HYAOLAPDBConnection</code> that are
     * selected by the user.
     */
    public List getConnections() {
        return mConnections;
    }


    /**
     * Returns <code>true</code> immediately after an add, modify or delete
     * of a database connection.
     */
    public boolean hasChanged()
    {
    	return mHasChanged;
    }
    
    /**
     * Used to add an Essbase connection that is available from the server.
     */
    public AddDatabaseAction getEssbaseAddAction() {
        return mAddEssbaseAction;
    }

    /**
     * Used to add an HFM connection that is available from the server.
     */
    public AddDatabaseAction getHFMAddAction() {
        return mAddHFMAction;
    }
    
    /**
     * Used to add a relational connection that is available from the server.
     */
    public AddDatabaseAction getRelationalAddAction() {
        return mAddRelationalAction;
    }
    

    /**
     * Modifies the selected connection.
     * @return <code>Action</code> that is used to modify the selected connection
     */
    public ModifyDatabaseAction getModifyAction(boolean is_selected) {
    	// Each of these getters also sets the action's enabled state, so calling one changes any
    	// UI already bound to that action.
    	mModifyAction.setEnabled(is_selected);
        return mModifyAction;
    }

    /**
     * Removes the selected connection.
     * @return <code>Action</code> that is used to remove the selected connections
     */
    public RemoveDatabaseAction getRemoveAction(boolean is_selected) {
    	mRemoveAction.setEnabled(is_selected);
        return mRemoveAction;
    }
    
    /**
     * Show properties for the selected connection.
     * @return <code>Action</code> that is used to show the connection properties
     */
    public ShowPropertiesAction getPropertiesAction(boolean is_selected) {
    	mPropertiesAction.setEnabled(is_selected);
        return mPropertiesAction;
    }
    
    
    /**
     * Tests to see if action items should be enabled
     * for the current connection.
     */
    public void setState() {

        // Enable Action items for Remove, Mod, etc...
    	enableAll();

        HYAOLAPDBConnection oc = mConnection;
        
        if (oc == null) {
        	mRemoveAction.setEnabled(false);
        	mPropertiesAction.setEnabled(false);
        	mModifyAction.setEnabled(false);
        } else if ( oc.getGlobalID().intValue() == Integer.parseInt("1") ) {
        	// Connections with global ID 1 cannot be removed
        	mRemoveAction.setEnabled(false);
        }

    }

    /**
     * Turns everything on. setState relies on this before it disables actions for the current
     * connection.
     */
    public void enableAll() {
    	mAddEssbaseAction.setEnabled(true);
    	mAddHFMAction.setEnabled(true);
    	mAddRelationalAction.setEnabled(true);
    	
    	mModifyAction.setEnabled(true);
    	mRemoveAction.setEnabled(true);
    	mPropertiesAction.setEnabled(true);
    }

  
   
    public void doNewDatabase(int type) {
		
		// Reset so that only the outcome of this add is reported. It is set again, and listeners
		// fired, even on cancel.
		mHasChanged=false;
		
		boolean status=false;
		
		// Type codes match the constructor's add actions: 1 is Essbase, 2 is relational, 3 is HFM.
		switch (type) {
		case 1:
			status=newEssbase();
			break;

		case 2:
			status=newVirtual();
			break;

		case 3:
			status=newHFM();
			break;

		}
		
		mHasChanged=status;
		firePropertyChanged(new HYAPropertyChangedEvent(this));
		
    }
    
    /**
     * Root method to modify a connection according to its type.
     * @param type
     */
    public void doModifyDatabase(int type) {
    	
		// Cleared first so that a cancel, a failure or an unknown type reports no change to the
		// listeners fired below.
		mHasChanged=false;

		boolean status=false;
		
		// Types 1 and 3 (Essbase and HFM) share the same properties dialog. Type 2 goes through
		// the relational cube dialog. Any other type leaves status false but still notifies
		// listeners.
		switch (type) {
		case 1:
		case 3:
			status=modifyEssbase();
			break;
		
		case 2:
			status=modVirtual();
			break;

		}
		
		mHasChanged=status;
		firePropertyChanged(new HYAPropertyChangedEvent(this));
		
    }

    /**
     * Removes the selected connections.
     */
    public void doRemoveDatabase() {

		mHasChanged=false;
    	
		boolean status=false;
		
        List cons = mConnections;
        HYAOLAPDBConnection oc;

        // Only an explicit "Yes" deletes. Listeners are not notified otherwise.
        if (HYADialogFactory.showConfirmDialog(
        		getDialogOnShowListener(),
        		(Component) mTransmit, 
                res.getString("Deleting_a_databaseMsg"),
                res.getString("Delete_DatabaseDialogTitle"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE)
                          != JOptionPane.YES_OPTION) {
            return;
        }
        
        for (int i = 0; i < cons.size(); i++) {
            oc = (HYAOLAPDBConnection)cons.get(i);
            // ID 0 marks a connection that was never saved, so there is nothing on the server to
            // delete.
            if (oc.getID().intValue() != 0) {
                try {
                    // Global ID 2 marks a personal connection (see setPersonalFlag), so the
                    // connection itself is deleted. Any other global ID only unassigns the
                    // connection from this user.
                    if (oc.getGlobalID().intValue() == Integer.parseInt("2")) {
                        status |= ((HYACSBaseSession)mUserSession).deleteDatabaseConnection(
                                  mTransmit, String.valueOf(oc.getID()), mUser.getUserID());
                    } else {
                        status |= ((HYACSBaseSession)mUserSession).deleteDBFromUser(mTransmit, String.valueOf(oc.getID()), mUser.getUserID());
                    }
                } catch (HYAException ex) {
                    HYAUtil.logException(ex);
                }
            }
        }

		mHasChanged=status;
		firePropertyChanged(new HYAPropertyChangedEvent(this));
		
    }


    /**
     * Shows the properties of the selected connection.
     */
    public void doProperties() {
 
		// This method never fires a property change, so hasChanged stays false after it.
		mHasChanged=false;
		
        HYAOLAPDBConnection oc = mConnection;
        HYAOLAPDBConnection odb = null;

        try {
            odb = ((HYACSBaseSession)mUserSession).getDatabase(
                      mTransmit, mUser.getUserID(), 
                      String.valueOf(oc.getID()));
            
            // The connection may exist in the list but not for this user on the server. The
            // message shows its name and the user's login ID.
            if(odb==null) {
                showNotAssignedError();
                return;
            }
            
            // Type 2 (relational) connections have no properties dialog.
            if (odb.getType().intValue() == 2) {
                // NO DIALOG.  Do nothing!
            } else {
                HYAGenericAppDialog dlg = null;
                dlg = HYADialogFactory.MakeOLAPDBProperties(null, odb,
                          false, false,
                          mUserSession, false);
                dlg.show();
                dlg.dispose();
            }
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                      null, res.getString("DBConPropErrorMsg"), ex);
        }
    
    }
      
    
    /**
     * Tells that the selected connection is not assigned to this user on the server, naming the
     * connection and the user's login ID.
     */
    private void showNotAssignedError() {
        HYADialogFactory.showErrorDialog(
                getDialogOnShowListener(),
                null,
                MessageFormat.format( res.getString("DBDoesNotExistForUser"), mConnection.getName(), mUser.getLoginID()),
                "");
    }

    private boolean newVirtual()
    {
        // ID 0 marks the connection as new, so handleVirtual starts it with an empty definition
        // and saves it as new.
        HYAOLAPDBConnection oc = new HYAOLAPDBConnection();  // ID 0 to add new
        oc.setType(new Integer(2));
        oc.setID(new Integer(0));
        // A new relational connection is personal (global ID 2) from the start.
        setPersonalFlag(oc);

        return handleVirtual(oc);
    }
    

    private boolean modVirtual() {

        HYAOLAPDBConnection oc = mConnection;
        
        try {
            // A saved connection is re-read from the server, so the dialog edits the server copy
            // rather than the selected list entry.
            if (oc.getID().intValue() != 0) {
                oc = ((HYACSBaseSession)mUserSession).getDatabase(
                          mTransmit, mUser.getUserID(), 
                          String.valueOf(oc.getID()));
                if (oc == null) {
                    showNotAssignedError();
                    return false;
                }
            } 
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                      null, res.getString("DBConPropErrorMsg"), ex);
        }
         
        return handleVirtual(oc);

    }

    
    
    
    private boolean handleVirtual(HYAOLAPDBConnection oc) 
    {
        HYAGenericAppDialog dlg = null;
        boolean success = false;
        boolean is_edit=false;
        
        try {
            // Connections with global ID 1 only get their user info updated
            is_edit =
                (oc.getGlobalID().intValue() == Integer.parseInt("1"));

            HYACSReport report = new HYACSReport(mUserSession);
            
            try {
                // The data source and cube go to the dialog in this order. The cube is filled in
                // by the dialog and read afterwards.
                HYACSDataSource ds = report.newDataSource(mTransmit, oc);
                HYAOLAPSQLCube cube = new HYAOLAPSQLCube(null);
                // Only a saved connection (ID not 0) has a definition to load. A new one starts
                // with an empty cube.
                if (oc.getID().intValue() != 0) {
                    cube.objectFromXML(oc.getConnectInfo());
                }
    
                ArrayList list = new ArrayList(3);
                list.add(ds);
                list.add(cube);
                dlg = HYADialogFactory.MakeVirtCubeConnect(null, list, is_edit);
                dlg.show();
                if (dlg.wasSuccessful()) {
                    // Tidy
                    dlg.dispose();
                    
                    HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
                    ui.setUserName(cube.getUser());
                    ui.setPassword(cube.getPassword());
                    // The user name and password come from the cube the dialog filled in. They are
                    // stored on the connection as XML.
                    ui.setOption(3);
                    String user_info = ui.objectToXMLString();
                    oc.setUserInfo(user_info);
                    
                    if (is_edit == false) {
                        // Store Values
                        String def = cube.objectToXMLString();
                        oc.setName(cube.getName());
                        oc.setConnectInfo(def);
                
                        // Make sure it is a User
                        setPersonalFlag(oc);

                        List ss = ((HYACSBaseSession)mUserSession).saveDatabase(mTransmit, 
                                  ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), mUser.getUserID(), true, oc);
                        // Success needs a non-empty list back from the save. A null or empty
                        // result counts as not saved.
                        if (ss != null && ss.size() > 0) {
                            success = true;
                        }
                    } else {
                        try {
                            ((HYACSBaseSession)mUserSession).updateDBForUser(
                                      mTransmit, mUser.getUserID(), oc.getID().toString(),
                                      null, oc.getUserInfo());
                        } catch (HYAException ex) {
                            // Not yet assigned to the user, so add it
                            ((HYACSBaseSession)mUserSession).addDBToUser(mTransmit,
                                  mUser.getUserID(), oc.getID().toString(),
                                  oc.getUserInfo());
                        }
                        // Reached only if the update or the fallback assignment did not throw. A
                        // failing fallback goes to the outer catch and leaves success false.
                        success = true;
                    }
                } else {
                    dlg.dispose();
                }
            
            } finally {
                // Closes the temporary report whether or not the dialog succeeded or threw.
                report.close(mTransmit);
            }


        } catch (HYAException ex) {
          HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                    null, res.getString("DBSavePropErrorMsg"), ex);
        } 

        return success;
    }
    
    /**
     * Calls hfm login tab of the connect wizard. Upon success, the method
     * produces the hfm application list tab which contains the list of
     * applications from which to create new connections.
     * @return whether the new connections were saved.
     */
    private boolean newHFM()
    {
        int cnt = 0;
        boolean status = false;
        
        int max_tries = 3;
        
        HYAGenericAppDialog login_dlg = null;
        
        HYAGenericAppDialog apps_dlg = null;
        List apps = null;
        HYAOLAPDBConnection oc = null;

        try {
            // Up to 3 logins are allowed. The same login dialog is shown again when a login
            // returns no applications (null or empty list). Cancelling ends the loop at once.
            while (!status  &&  cnt < max_tries) {
                cnt++;
                
                if (login_dlg == null) {
                    login_dlg = HYADialogFactory.MakeHFMLogin(
                              null, mUserSession);
                }
                login_dlg.show();
                if (!login_dlg.wasSuccessful()) {
                    // user canceled
                    break; // done with while loop
                }

                // We have a login, now get list of available applications
                HYAHFMLoginPanel hlp = (HYAHFMLoginPanel)
                                             login_dlg.getContentPanel();
                // Get list of applications
                apps = hlp.getApplicationList();
                oc = hlp.getOLAPConnection();

                // Apps object contains a list of all available Applications
                // for this HFM Server. Now present these to users for selection.
                if (apps != null) {
                    if (apps.size() != 0) {
                        status = true;
                    }
                }

            } // while !status

            // We have list of Apps to pick from
            // Only proceed if login and...
            if ( (apps != null  &&  oc != null)  &&  status ) {
                // Make and Launch Application List Dialog
                status = false; // succeeded flag

                apps_dlg = HYADialogFactory.MakeListHFMApplications(
                      null, apps, oc);
                apps_dlg.show();

                if (apps_dlg.wasSuccessful()) {
                    status = true;
                }
            }

            if (status) {
                // Commit Changes
                Object odata = apps_dlg.getDialogData();
                List choices = (List) odata;
                status = false;

                // Mark the selected connections as personal
                setPersonalFlag(choices);
                
                // Make it a User Connection
                try {
                    ((HYACSBaseSession)mUserSession).saveDatabases(mTransmit, 
                              ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(),
                              mUser.getUserID(), true, choices);
                    status   = true;
                } catch (HYAException ex) {
                    HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                          null, res.getString("DBSavePropErrorMsg"), ex);
                }
            }

            return status;
        } finally {
            // Tidy up dialogs
            if (login_dlg != null) {
                login_dlg.dispose();
            }
            if (apps_dlg != null) {
                apps_dlg.dispose();
            }
        }
    }

    /**
     * Upon successful login from the essbase login table, the database list dialog
     * is called containing a list of available databases in the given essbase 
     * server.
     */
    private boolean newEssbase()
    {
        int cnt = 0;
        boolean status = false;
        
        int max_tries = 3;
        
        HYAGenericAppDialog dlg = null;
        
        HYAGenericAppDialog list_dlg = null;
        HYAOLAPDatabaseList essbase_list = null;
        HYAOLAPDBConnection essbase_oc = null;

        try {
            // Same pattern as newHFM: up to 3 login attempts, and an Essbase server with no
            // databases counts as a failed attempt.
            while (!status  &&  cnt < max_tries) {
                cnt++;
                
                if (dlg == null) {
                    dlg = HYADialogFactory.MakeEssbaseLogin(
                              null, mUserSession);
                }
                dlg.show();
                if (!dlg.wasSuccessful()) {
                    // user canceled
                    break; // done with while loop
                }

                HYAEssbaseLoginPanel hlp = (HYAEssbaseLoginPanel)
                                             dlg.getContentPanel();
                // Get list of databases
                essbase_list = hlp.getDatabaseListObj();
                essbase_oc   = hlp.getOLAPConnection();

                // The list contains all available databases
                // for this Essbase Server. Now present these to users for selection.
                if (essbase_list != null) {
                    List essbase_conns = essbase_list.getDBList();
                    if (essbase_conns.size() != 0) {
                        status = true;
                    }
                }

            } // while !status

            // We have list of databases to pick from
            // Only proceed if login and...
            if ( (essbase_list != null  &&  essbase_oc != null) && status ) {
                // Make and Launch Database List Dialog
                status = false; // succeeded flag

                list_dlg = HYADialogFactory.MakeListEssbaseDatabases(
                      null, essbase_list, essbase_oc);
                list_dlg.show();

                if (list_dlg.wasSuccessful()) {
                    status = true;
                }
            }

            if (status) {
                // Commit Changes
                Object odata = list_dlg.getDialogData();
                List choices = (List) odata;
                status = false;

                // Mark the selected connections as personal
                setPersonalFlag(choices);
                
                // Make it a User Connection
                try {
                    ((HYACSBaseSession)mUserSession).saveDatabases(mTransmit, 
                              ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(),
                              mUser.getUserID(), true, choices);
                    status   = true;
                } catch (HYAException ex) {
                    HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                          null, res.getString("DBSavePropErrorMsg"), ex);
                }
                
            }

            return status;
        } finally {
            // Tidy up dialogs
            if (dlg != null) {
                dlg.dispose();
            }
            if (list_dlg != null) {
                list_dlg.dispose();
            }
        }
    }
    
    
    private boolean modifyEssbase() {
        HYAGenericAppDialog dlg;

        boolean status = false;
        HYAOLAPDBConnection oc = mConnection;
        // Global ID 1 connections only get their user info stored. All others are saved in full as
        // personal connections.
        boolean force_save = true; // Save all changes

        try {
            if (oc.getID().intValue() != 0) {
                oc = ((HYACSBaseSession)mUserSession).getDatabase(
                          mTransmit, mUser.getUserID(), 
                          String.valueOf(oc.getID()));
                if (oc == null) {
                    showNotAssignedError();
                    return false;
                }
            } 

            // Connections with global ID 1 only get their user info updated
            force_save =  !(oc.getGlobalID().intValue() == Integer.parseInt("1"));
        } catch (HYAException ex) {
            HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                      null, res.getString("DBConPropErrorMsg"), ex);
        }

        dlg = HYADialogFactory.MakeOLAPDBProperties(null, oc,
                  true, true, mUserSession, 
                  force_save);
        dlg.show();
        boolean was_edited = 
           ((HYAOLAPDatabasePropertiesPanel)dlg.getContentPanel()).ConnectionWasEdited();
        // status becomes true when the panel reports an edit and the save below succeeds.
        if(was_edited)
        {
            try {
                oc = (HYAOLAPDBConnection)dlg.getDialogData();

                if (force_save) {


                    // Make sure it is a User
                    setPersonalFlag(oc);

                    ((HYACSBaseSession)mUserSession).saveDatabase(mTransmit, 
                              ((HYACSBaseSession)mUserSession).getCurrentUser().getUserID(),
                              mUser.getUserID(), true, oc);
                } else {
  
    
                    // Updating fails when the connection is not yet assigned to this user, and the
                    // fallback then assigns it with the new user info.
                    try {
                        ((HYACSBaseSession)mUserSession).updateDBForUser(mTransmit, mUser.getUserID(), 
                                  oc.getID().toString(),
                                  null, oc.getUserInfo());
                    } catch (HYAException ex) {
                        // Not yet assigned to the user, so add it
                        ((HYACSBaseSession)mUserSession).addDBToUser(mTransmit, mUser.getUserID(), 
                                  oc.getID().toString(),
                                  oc.getUserInfo());
                    }
                }
                status = true;
            } catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(),
                          null, res.getString("DBSavePropErrorMsg"), ex);
            }
        }
        dlg.dispose();
        return status;
    }

  
    
    /**
     * Marks multiple OLAPDBConnections as personal connections at the same time.
     * @param ocs 
     */
    public void setPersonalFlag(List ocs) {
        // Every element must be an HYAOLAPDBConnection, otherwise the cast fails. An empty list
        // changes nothing.
        for (int i = 0; i < ocs.size(); i++) {
            setPersonalFlag((HYAOLAPDBConnection) ocs.get(i));
        }
    }
    
    /**
     * Marks a single OLAPDBConnection as a personal connection.
     * @param oc 
     */
    public void setPersonalFlag(HYAOLAPDBConnection oc) {
        // Global ID 2 is the personal marker tested by doRemoveDatabase. Global ID 1 is never set
        // here.
        oc.setGlobalID(new Integer("2"));
    } 

    // Start Event Handling =======================================================================
    protected transient EventListenerList listenerList = new EventListenerList();

    public void addPropertyChangedListener(IHYAPropertyChangeListener l) {
        listenerList.add(IHYAPropertyChangeListener.class, l);

    }

    public void removePropertyChangedListener(IHYAPropertyChangeListener l)
    {
        listenerList.remove(IHYAPropertyChangeListener.class, l);

    }

    public void firePropertyChanged(HYAPropertyChangedEvent e)
    {
        Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores flat pairs of listener class and listener, so the loop steps by
        // two from the end. Listeners added last are notified first.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
            if(listeners[i] == IHYAPropertyChangeListener.class)
                ((IHYAPropertyChangeListener)listeners[i + 1]).propertyChanged(e);

    }
    public EventListener[] getListeners(Class listenerType)
    {
        return listenerList.getListeners(listenerType);
    }    

    public static class AddDatabaseAction extends AbstractAction {
    
    	private final HYAGUIConnectionManager manager;

    	
    	public AddDatabaseAction(HYAGUIConnectionManager m, String label, Integer type) {
    		
    		super(label);
    		
    		this.manager = m;
    		
    		// The type code (1, 2 or 3) is kept as an action property and read back as an Integer
    		// when the action fires.
    		putValue("TYPE", type);

    	}

    	public void actionPerformed(ActionEvent evt) {
    		manager.doNewDatabase(((Integer) getValue("TYPE")).intValue());
    	}

    }

    public static class ModifyDatabaseAction extends AbstractAction {
    
    private final HYAGUIConnectionManager manager;

    
        public ModifyDatabaseAction(HYAGUIConnectionManager m) {

        super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Modify"));

            manager = m;
    
        }

        public void actionPerformed(ActionEvent evt) {
            // Do modify
            manager.doModifyDatabase(manager.mConnection.getType() );
        
        }

    }

    public static class RemoveDatabaseAction extends AbstractAction {
    
    private final HYAGUIConnectionManager manager;

    
        public RemoveDatabaseAction(HYAGUIConnectionManager m) {

        super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Remove"));
        
            manager = m;
    
        }

        public void actionPerformed(ActionEvent evt) {
            // Do remove
            manager.doRemoveDatabase();
        
        }

    }

    public static class ShowPropertiesAction extends AbstractAction {
    
    private final HYAGUIConnectionManager manager;

    
        public ShowPropertiesAction(HYAGUIConnectionManager m) {

        super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Data_Source"));
        
            manager = m;
    
        }

        public void actionPerformed(ActionEvent evt) {
            // Show properties
            manager.doProperties();
        
        }

    }



    	
}
