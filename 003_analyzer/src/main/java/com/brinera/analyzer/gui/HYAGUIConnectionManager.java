package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.event.HYAPropertyChangedEvent;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

public class HYAGUIConnectionManager {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager");

    protected com.brinera.analyzer.usersession_base.client.HYACSUserSession mUserSession;
    protected String mParserClassName;
    protected com.brinera.analyzer.olap.common.HYAOLAPDBConnection mConnection;
    protected java.util.List mConnections;
    protected com.brinera.analyzer.analyzer_base.IHYATransmitListener mTransmit;
    protected boolean mHasChanged = false;
    protected com.brinera.analyzer.security.common.HYASecUser mUser = null;

    private AddDatabaseAction mAddEssbaseAction;
    private AddDatabaseAction mAddRelationalAction;
    private AddDatabaseAction mAddHFMAction;
    private ModifyDatabaseAction mModifyAction;
    private RemoveDatabaseAction mRemoveAction;
    private ShowPropertiesAction mPropertiesAction;

    
    
    /** The listener list */
    protected transient javax.swing.event.EventListenerList listenerList = new javax.swing.event.EventListenerList(); 

    /**
     * Class Constructor.
     *
     * @param t Transmitter object used to make calls on server.
     * @param userSession User session for connection parsing information.
     * @param user User object that knows who the current user is.
     */
    public HYAGUIConnectionManager(com.brinera.analyzer.analyzer_base.IHYATransmitListener t, com.brinera.analyzer.usersession_base.client.HYACSUserSession userSession, com.brinera.analyzer.security.common.HYASecUser user) {
        mUserSession = userSession;
        mTransmit = t;
        mUser = user;
        // The session must be a non-null HYACSBaseSession, or this cast or the call after it fails
        // at construction. The XML class name is kept for every connection, cube and user-info
        // object this class creates.
        mParserClassName = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getCSCache().getClassFactory().getXMLClassName();
        
        // The Integer given here is stored as the action's "TYPE" value and passed back to
        // doNewDatabase. It must match a case there: 1 Essbase, 2 relational, 3 HFM.
        mAddEssbaseAction = new AddDatabaseAction(this, res.getString("Essbase_Connection"), new Integer(1));
        mAddHFMAction = new AddDatabaseAction(this, res.getString("HFMConnection"), new Integer(3));
        mAddRelationalAction = new AddDatabaseAction(this, res.getString("Relational_Connection"), new Integer(2));
        mModifyAction = new ModifyDatabaseAction(this);
        mRemoveAction = new RemoveDatabaseAction(this);
        mPropertiesAction = new ShowPropertiesAction(this);
    }

    protected com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener getDialogOnShowListener() {
		// Returns null when there is no session, and the dialog factory calls below receive that
		// null as is.
		if( mUserSession != null )
			return ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession) mUserSession ).getCSCache().getDialogOnShowListener();
		return null;
    }
    
    /**
     * Get list of the connections from the server
     *
     * @return List of connections
     */
    public java.util.List getConnectionsFromServer() {
        // Any failure is only logged and yields null, so callers must handle null as well as an
        // empty list.
        java.util.List connectList = null;
        try {
            connectList = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getDatabases(mTransmit, mUser.getUserID());
        } catch (Exception e) {
            com.brinera.analyzer.utils.general.HYAUtil.logException(e);
            connectList = null;
        }
        return connectList;
    }

    /**
     * Sets a connection object for the dialog.
     *
     * @param c Connection to set.
     */
    public void setConnection(com.brinera.analyzer.olap.common.HYAOLAPDBConnection c) {
        mConnection = c;
    }

    /**
     * Returns the current connection object.
     *
     * @return Current connection object.
     */
    public com.brinera.analyzer.olap.common.HYAOLAPDBConnection getConnection() {
        return mConnection;
    }

    /**
     * Sets the current connection list for the GUI Connection Manager.
     *
     * @param c Connection list to set.
     */
    public void setConnections(java.util.List c) {
        mConnections = c;
    }
    
    /**
     * Returns the current connection list for the GUI Connection Manager.
     *
     * @return Connection list to return.
     */
    public java.util.List getConnections() {
        return mConnections;
    }

    /**
     * Method to see if a change was made during execution of methods
     *
     * @return True if a change was made.
     */
    public boolean hasChanged() {
        return mHasChanged;
    }


//-----------------------------------------------------------------------------------------------------
// Actions
//-----------------------------------------------------------------------------------------------------

    /**
     * Returns the add essbase action object
     */
    public AddDatabaseAction getEssbaseAddAction() {
        return mAddEssbaseAction;
    }
    
    /**
     * Returns the add HFM action object
     */    
    public AddDatabaseAction getHFMAddAction() {
        return mAddHFMAction;
    }
    
    /**
     * Returns the add relational action object
     */    
    public AddDatabaseAction getRelationalAddAction() {
        return mAddRelationalAction;
    }
    
    /**
     * Returns the modify action object
     */
    public ModifyDatabaseAction getModifyAction(boolean enabled) {
        // Calling this getter also changes the enabled state of the shared action instance, which
        // affects every component bound to it.
        mModifyAction.setEnabled(enabled);
        return mModifyAction;
    }
    
    /**
     * Returns the remove action object
     */
    public RemoveDatabaseAction getRemoveAction(boolean enabled) {
        // Calling this getter also changes the enabled state of the shared action instance, which
        // affects every component bound to it.
        mRemoveAction.setEnabled(enabled);
        return mRemoveAction;
    }

    /**
     * Returns the properties action object
     */
    public ShowPropertiesAction getPropertiesAction(boolean enabled) {
        // Calling this getter also changes the enabled state of the shared action instance, which
        // affects every component bound to it.
        mPropertiesAction.setEnabled(enabled);
        return mPropertiesAction;
    }
    
    /**
     * Sets the state for our action objects.
     */
    public void setState() {
        // Everything is re-enabled first so that no earlier disabled state survives; only the
        // rules below switch actions off again.
        enableAll();
        
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection db = mConnection;
        
        // With no current connection, modify, remove and properties have nothing to act on. Their
        // handlers dereference mConnection, so they must stay disabled.
        if( db == null ) {
            mRemoveAction.setEnabled(false);
            mPropertiesAction.setEnabled(false);
            mModifyAction.setEnabled(false);
        }
        else {
            // Only the remove action is withheld when the global ID is 1; modify and properties
            // stay enabled. This matches modifyEssbase, which still opens such a connection but
            // limits what may be saved.
            if( db.getGlobalID().intValue() == Integer.parseInt("1") ) {
                mRemoveAction.setEnabled(false);        
            }
        }
    }

    /**
     * Reenables all action objects
     */
    public void enableAll() {
        mAddEssbaseAction.setEnabled(true);
        mAddHFMAction.setEnabled(true);
        mAddRelationalAction.setEnabled(true);
        mModifyAction.setEnabled(true);
        mRemoveAction.setEnabled(true);
        mPropertiesAction.setEnabled(true);
    }

    /**
     * Standard method used to execute an action for a new database
     * @param databaseType value of the database that determines action
     */
    public void doNewDatabase(int databaseType) {
        boolean hasNew = false;
        // The flag is cleared first, so an exception part-way leaves hasChanged() false rather
        // than a stale true. The event is fired even when nothing changed, and listeners read
        // hasChanged() to tell.
        mHasChanged = false;

        // Type codes follow the add actions built in the constructor: 1 Essbase, 2 relational
        // (virtual), 3 HFM. Any other value matches no case and reports no change.
        switch( databaseType ) {
            case 1:
                hasNew = newEssbase();
                break;
            case 2:
                hasNew = newVirtual();
                break;
            case 3:
                hasNew = newHFM();
                break;
        }

        mHasChanged = hasNew;
        firePropertyChanged(new HYAPropertyChangedEvent(this));
    }

    /**
     * Standard method used to execute action to modify a current database
     * 
     * @param databaseType value of the database that determines needed action
     */
    public void doModifyDatabase(int databaseType) {
        boolean isModified = false;
        mHasChanged = false;
        
        // Essbase (1) and HFM (3) connections share the same properties-dialog path; relational
        // (2) goes through the virtual cube editor.
        switch( databaseType) {
            case 1:
            case 3:
                isModified = modifyEssbase();
                break;
            case 2:
                isModified = modVirtual();

        }

        mHasChanged = isModified;
        firePropertyChanged(new HYAPropertyChangedEvent(this));
    }

    /**
     * Method used to execute action to delete a database from the list of databases
     */    
    public void doRemoveDatabase() {
        boolean isRemoved = false;
        mHasChanged = false;

        java.util.List dbs = mConnections;

        int result = com.brinera.analyzer.gui.dialog.HYADialogFactory.showConfirmDialog(getDialogOnShowListener(), (java.awt.Component)mTransmit, res.getString("Deleting_a_databaseMsg"), res.getString("Delete_DatabaseDialogTitle"),
            javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);

        // Only an explicit Yes goes on with the deletion; any other dialog result cancels.
        if (result != javax.swing.JOptionPane.YES_OPTION)
            return;

        for (int i = 0; i < dbs.size(); i++) {
            com.brinera.analyzer.olap.common.HYAOLAPDBConnection db = (com.brinera.analyzer.olap.common.HYAOLAPDBConnection)dbs.get(i);

            if ( db.getID().intValue() == 0 )
                continue; // not saved yet, so there is nothing to delete
            try {
                // Connections carrying the global ID that setPersonalFlag assigns (2) go through
                // deleteDatabaseConnection. Every other connection is only detached from the
                // current user with deleteDBFromUser.
                if( db.getGlobalID().intValue() == Integer.parseInt("2") ) {
                    isRemoved |= ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).deleteDatabaseConnection(mTransmit, String.valueOf(db.getID()), mUser.getUserID());
                }
                else {
                    isRemoved |= ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).deleteDBFromUser(mTransmit, String.valueOf(db.getID()), mUser.getUserID());
                }
            }
            catch(com.brinera.analyzer.utils.exception.HYAException e ) {
                com.brinera.analyzer.utils.general.HYAUtil.logException(e);
            }
        }

        // The flag is true when any connection sent for deletion was deleted.
        mHasChanged = isRemoved;
        firePropertyChanged(new HYAPropertyChangedEvent(this));
    }

    /**
     * Brings up a dialog allowing the user to view database properties
     */
    public void doProperties() {
        mHasChanged = false;

        try {
            com.brinera.analyzer.olap.common.HYAOLAPDBConnection db = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getDatabase(mTransmit, mUser.getUserID(), String.valueOf(mConnection.getID()));
            // A null result means the server has no such database for this user. The user sees an
            // error naming the connection and login.
            if (db == null) {
                com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorDialog(getDialogOnShowListener(), null, MessageFormat.format(res.getString("DBDoesNotExistForUser"), mConnection.getName(), mUser.getLoginID()), "");
                return;
            }

            // Relational (type 2) connections get no properties dialog here. Only the existence
            // check above applies to them.
            if( db.getType().intValue() != 2 ) {
	            com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myDlg;
	            myDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeOLAPDBProperties(null, db, false, false, mUserSession, false);
	            myDlg.show();
	            myDlg.dispose();
            }
        }
        catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
            com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null, res.getString("DBConPropErrorMsg"), ex);
        }
    }

    /**
     * Create a new virtual database.
     * @return True if action was successful
     */
    private boolean newVirtual() {
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection dbInfo = new com.brinera.analyzer.olap.common.HYAOLAPDBConnection();

        dbInfo.setType( new Integer(2));
        dbInfo.setID( new Integer(0) ); // new virtual database

        return handleVirtual(dbInfo);
    }

    /**
     * Method used to perform modifications to a virtual database
     * @return Used to denote method success
     */
    private boolean modVirtual() {
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection dbInfo = mConnection;

        try {
            // A saved connection is fetched again from the server so the dialog edits current
            // data. If that fetch fails, the error is shown and editing goes on with the local
            // mConnection.
            if( dbInfo.getID().intValue() != 0 ) {
                dbInfo = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getDatabase(mTransmit, mUser.getUserID(), String.valueOf(dbInfo.getID() ) );
            }

        }
        catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
            com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null, res.getString("DBConPropErrorMsg"), ex);
        }

        return handleVirtual(dbInfo);
    }

    /**
     * Performs changes to a virtual database based on a passed in virtual database
     *
     * @param dbInfo Virtual database to work with
     * @return Used to denote method success
     */
    private boolean handleVirtual(com.brinera.analyzer.olap.common.HYAOLAPDBConnection dbInfo ) {
        boolean result = false;
        com.brinera.analyzer.usersession_base.client.HYACSReport csReport = null;

        try {

            csReport = mUserSession.newReport(mTransmit);
            com.brinera.analyzer.usersession_base.client.HYACSDataSource dataSource = csReport.newDataSource(mTransmit, dbInfo);

            com.brinera.analyzer.olap.sql.HYAOLAPSQLCube acube = new com.brinera.analyzer.olap.sql.HYAOLAPSQLCube(null, mParserClassName );
            // An ID of 0 marks a connection not yet saved, so there is no stored model to load. A
            // stored connection has its XML model parsed into the cube first, so the dialog starts
            // from it.
            if( dbInfo.getID().intValue() != 0 ) {
                String model = dbInfo.getConnectInfo();
                acube.objectFromXML(model);
            }

            ArrayList arrayList = new ArrayList(3);

            arrayList.add(dataSource);
            arrayList.add( acube);

            com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeVirtCubeConnect(null, arrayList);
            myDlg.show();

            if (!myDlg.wasSuccessful() ) {
                myDlg.dispose();
                return false;
            }

            myDlg.dispose();
            // Name and connect info are taken from the cube after the dialog has edited it. This
            // is why they are read only after a successful show.
            String modeldefinition = acube.objectToXMLString();
            dbInfo.setName(acube.getName());
            dbInfo.setConnectInfo(modeldefinition);

            com.brinera.analyzer.olap.common.HYAOLAPUserInfo userInfo = new com.brinera.analyzer.olap.common.HYAOLAPUserInfo();
            userInfo.setUserName(acube.getUser());
            userInfo.setPassword(acube.getPassword());
            userInfo.setOption(3);
            dbInfo.setUserInfo(userInfo.objectToXMLString());
            mUserSession.removeReport(mTransmit, csReport.getInstanceName());
            csReport = null;

			// The virtual connection is marked with global ID 2 before it is saved, whether it is
			// new or already stored.
			setPersonalFlag(dbInfo);
            java.util.List resultList = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).saveDatabase(mTransmit, ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), mUser.getUserID(), true, dbInfo );
            // Success needs a non-null, non-empty result list from saveDatabase. A null or empty
            // list leaves result false without showing any error.
            if ( resultList != null && resultList.size() > 0 )
                result = true;
        }
            catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
                com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null,  res.getString("DBSavePropErrorMsg"), ex);
            }
        finally {
            if( csReport != null ) {
                try {
                    mUserSession.removeReport(mTransmit, csReport.getInstanceName());
                }
                catch( Exception e ) {
                    com.brinera.analyzer.utils.general.HYAUtil.logException(e);
                }
            }
        }

        return result;
    }

    /**
     * Used to make a new HFM data source.
     *
     * @return Result of creation
     */
    private boolean newHFM() {
        final int MAX_LOGIN_TRIES_IN_DIALOG = 3;

        int tryCount = 0;
        boolean result = false;

        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myDlg = null;
        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myNextDlg = null;
        java.util.List applications = null;
        com.brinera.analyzer.gui.dialog.HYAHFMLoginPanel loginPanel = null;
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection dbConn = null;

        try {
            // bring up a dialog that will try to log into an HFM application for as many as MAX_LOGIN_TRIES_IN_DIALOG before returning
            while( !result && tryCount < MAX_LOGIN_TRIES_IN_DIALOG ) {
                tryCount++;

                if ( myDlg == null )
                    myDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeHFMLogin(null, mUserSession);

                myDlg.show();

                if (!myDlg.wasSuccessful() )
                    break;

                loginPanel = (com.brinera.analyzer.gui.dialog.HYAHFMLoginPanel)myDlg.getContentPanel();
                applications = loginPanel.getApplicationList();
                dbConn = loginPanel.getOLAPConnection();

                if( applications != null ) {
                    if (applications.size() != 0)
                        result = true;
                }
            }

            // bring up second dialog to let users to pick the selected hfm applications to add
            if( applications != null && dbConn != null && result == true ) {
                // Here result only meant that the login produced a non-empty application list. It
                // is cleared so the method returns true only after saveDatabases succeeds.
                result = false;

                myNextDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeListHFMApplications(null, applications, dbConn, mParserClassName);
                myNextDlg.show();
                if( myNextDlg.wasSuccessful() ) {
                    java.util.List conns = (java.util.List)myNextDlg.getDialogData();
					// Every connection picked in the dialog is marked with global ID 2 before it
					// is saved.
					setPersonalFlag(conns);

                    try {
                        ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).saveDatabases(mTransmit, ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), mUser.getUserID(), true, conns);
                        result = true;
                    }
                    catch( com.brinera.analyzer.utils.exception.HYAException ex ){
                        com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null,  res.getString("DBSavePropErrorMsg"), ex);
                    }
                }
            }
            return result;
        }
        finally {
            // The finally block disposes both dialogs on every exit, including a thrown runtime
            // exception. Each is disposed only if it was created.
            if( myDlg != null )
                myDlg.dispose();
            if( myNextDlg != null )
                myNextDlg.dispose();
        }
    }

    /**
     * Opens a Essbase Connection dialog action.
     *
     * @return Result of dialog action
     */
    private boolean newEssbase() {
        final int MAX_LOGIN_TRIES_IN_DIALOG = 3;

        int tryCount = 0;
        boolean result = false;

        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myDlg = null;
        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myNextDlg = null;
        com.brinera.analyzer.olap.common.HYAOLAPDatabaseList serverConns = null;
        com.brinera.analyzer.gui.dialog.HYAEssbaseLoginPanel loginPanel = null;
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection dbConn = null;

        try {
            // bring up a dialog that will try to log into an Essbase server for as many as MAX_LOGIN_TRIES_IN_DIALOG before returning
            while( !result && tryCount < MAX_LOGIN_TRIES_IN_DIALOG ) {
                tryCount++;

                if ( myDlg == null )
                    myDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeEssbaseLogin(null, mUserSession);

                myDlg.show();

                if( !myDlg.wasSuccessful() ) {
                    break;
                }

                loginPanel = (com.brinera.analyzer.gui.dialog.HYAEssbaseLoginPanel)myDlg.getContentPanel();
                serverConns = loginPanel.getDatabaseListObj();
                dbConn = loginPanel.getOLAPConnection();

                if( serverConns != null ) {
                    if (serverConns.getDBList().size() != 0) {
                        result = true;
                    }
                }
            }

            // bring up second dialog to let users to pick the selected applications to add
            if( serverConns != null && dbConn != null && result == true ) {
                // Here result only meant that the login produced a non-empty database list. It is
                // cleared so the method returns true only after saveDatabases succeeds.
                result = false;

                myNextDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeListEssbaseDatabases(null, serverConns, dbConn, mParserClassName);
                myNextDlg.show();

                if( myNextDlg.wasSuccessful() ) {
                    java.util.List conns = (java.util.List)myNextDlg.getDialogData();
					setPersonalFlag(conns);

                    try {
                        ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).saveDatabases(mTransmit, ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), mUser.getUserID(), true, conns);
                        result = true;
                    }
                    catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
                        com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null,  res.getString("DBSavePropErrorMsg"), ex);
                    }
                }
            }

            return result;
        }
        finally {
            // The finally block disposes both dialogs on every exit, including a thrown runtime
            // exception. Each is disposed only if it was created.
            if( myDlg != null )
                myDlg.dispose();
            if( myNextDlg != null )
                myNextDlg.dispose();
            }
    }

    /**
     * Modifies the connection an existing Essbase connection.
     * @return Success of method
     */
    private boolean modifyEssbase() {
        boolean result = false;
        boolean enableDBProps = true;
        com.brinera.analyzer.olap.common.HYAOLAPDBConnection db = mConnection;

        try {
            if( db.getID().intValue() != 0 ) {
                db = ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getDatabase(mTransmit, mUser.getUserID(), String.valueOf(db.getID()));
            }

            // If getDatabase throws, this check is skipped. enableDBProps stays true, and the
            // dialog below still opens on the unrefreshed mConnection.
            if( db.getGlobalID().intValue() == Integer.parseInt("1") ) {
                enableDBProps = false;
            }
        }
        catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
            com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null, res.getString("DBConPropErrorMsg"), ex);
        }

        com.brinera.analyzer.gui.dialog.HYAGenericAppDialog myDlg;
        myDlg = com.brinera.analyzer.gui.dialog.HYADialogFactory.MakeOLAPDBProperties(null, db, true, true, mUserSession, enableDBProps);
        myDlg.show();

        // Nothing is saved unless the panel reports an edit. A save failure is shown to the user
        // and gives a false return.
        if ( ((com.brinera.analyzer.gui.dialog.HYAOLAPDatabasePropertiesPanel)myDlg.getContentPanel()).ConnectionWasEdited()) {
            try {
                // save the global databases and personal databases accordingly
                com.brinera.analyzer.olap.common.HYAOLAPDBConnection saveConn = (com.brinera.analyzer.olap.common.HYAOLAPDBConnection)myDlg.getDialogData();
                // A global ID of 1 turns off the database properties. Then only the user's own
                // connection info is written back through updateDBForUser, and the global ID is
                // left as it is.
                if( enableDBProps ) {
					setPersonalFlag(saveConn);
		            ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).saveDatabase(mTransmit, ((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).getCurrentUser().getUserID(), mUser.getUserID(), true, saveConn);
                }
                else {
                	((com.brinera.analyzer.usersession_base.client.HYACSBaseSession)mUserSession).updateDBForUser(mTransmit, mUser.getUserID(), saveConn.getID().toString(), null, saveConn.getUserInfo());
                }
                result = true;
            }
            catch( com.brinera.analyzer.utils.exception.HYAException e ) {
                result = false;
                com.brinera.analyzer.gui.dialog.HYADialogFactory.showErrorExceptionDialog(getDialogOnShowListener(), null,  res.getString("DBSavePropErrorMsg"), e);
            }
        }
        myDlg.dispose();
        return result;
    }


	/**
	 * Marks each entry with global ID 2. Every element must be an HYAOLAPDBConnection, and a null
	 * list fails.
	 */
	public void setPersonalFlag(java.util.List conns) {
		for( int i = 0; i < conns.size(); i++ ) {
			setPersonalFlag((com.brinera.analyzer.olap.common.HYAOLAPDBConnection) conns.get(i));
		}
	}


	/**
	 * Overwrites any existing global ID with 2. This is the value doRemoveDatabase tests to choose
	 * deleteDatabaseConnection.
	 */
	public void setPersonalFlag(com.brinera.analyzer.olap.common.HYAOLAPDBConnection conn ) {
		conn.setGlobalID(new Integer("2"));
	}


    // PROPERTY CHANGED SUPPORT

    /**
     * Adds an <code>HYAPropertyChangedListener</code> to this object.  
     * All of the listeners on this objects get notified when
     * this object's properties change.
     *
     * @param l  The <code>HYAPropertyChangedListener</code> to add
     */
    public void addPropertyChangedListener(com.brinera.analyzer.gui.event.IHYAPropertyChangeListener l) {
        listenerList.add(com.brinera.analyzer.gui.event.IHYAPropertyChangeListener.class, l);
    }


    /**
     * Removes a <code>HYAPropertyChangedListener</code> from this object.
     * @param l  the <code>HYAPropertyChangedListener</code> to remove
     */
    public void removePropertyChangedListener(com.brinera.analyzer.gui.event.IHYAPropertyChangeListener l) {
        listenerList.remove(com.brinera.analyzer.gui.event.IHYAPropertyChangeListener.class, l);
    }
    
    
    /** 
     * Sends an <code>HYAPropertyChangedEvent</code> to all of the
     * listeners on this object.
     * @param e  an <code>HYAPropertyChangedEvent</code> to propogate
     */
    public void firePropertyChanged(com.brinera.analyzer.gui.event.HYAPropertyChangedEvent e) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==com.brinera.analyzer.gui.event.IHYAPropertyChangeListener.class) {
                ((com.brinera.analyzer.gui.event.IHYAPropertyChangeListener)listeners[i+1]).propertyChanged(e);
            }
        }
    }
    

    /**
     * Returns an array of all the <tt>EventListener</tt>s added
     * to this object with addXXXListener().
     *
     * @param listenerType listenerType the type of listeners requested
     * @return an array of all  <tt>EventListener</tt>s of the given type
     *     that were added to this object, or an empty array
     *     if no such listeners have been added
     */
    public java.util.EventListener[] getListeners(Class listenerType) {
        return listenerList.getListeners(listenerType);
    }

	// Action classes for GUI Conneciton Manager
	public static class AddDatabaseAction extends AbstractAction {
		private final HYAGUIConnectionManager connectionManager;

		public AddDatabaseAction( final HYAGUIConnectionManager connectionManager, final String name, final Integer dbType ) {
			super(name);
			this.connectionManager = connectionManager;
			// Kept under a custom key so actionPerformed can read the type back; it must stay an
			// Integer for the cast there.
			putValue("TYPE", dbType );
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			connectionManager.doNewDatabase(((Integer)getValue("TYPE")).intValue());
		}
	}

    public static class ModifyDatabaseAction extends AbstractAction {
    	private final HYAGUIConnectionManager connectionManager;
    	
		public ModifyDatabaseAction(final HYAGUIConnectionManager connectionManager) {
			super( com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Modify"));
			this.connectionManager = connectionManager;
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The connection's type picks the modify path in doModifyDatabase. The action is meant
			// to be enabled only after setState has seen a non-null mConnection.
			connectionManager.doModifyDatabase(connectionManager.mConnection.getType());
		}
	}

	public static class RemoveDatabaseAction extends AbstractAction {
		private final HYAGUIConnectionManager connectionManager;

		public RemoveDatabaseAction(final HYAGUIConnectionManager connectionManager) {
			super( com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Remove"));
			this.connectionManager = connectionManager;
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			connectionManager.doRemoveDatabase();
		}
	}

	public static class ShowPropertiesAction  extends AbstractAction {
		private final HYAGUIConnectionManager connectionManager;

		public ShowPropertiesAction(final HYAGUIConnectionManager connectionManager) {
				super( com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Data_Source"));
			this.connectionManager = connectionManager;
		}

		 public void actionPerformed(java.awt.event.ActionEvent e) {
			connectionManager.doProperties();
		}
	}

}
