/*
 * Manages a user's OLAP database connections from Swing actions that add, modify, remove or show a
 * connection. Each do* method clears mHasChanged, runs login or property dialogs and user-session
 * server calls, stores whether anything was saved or deleted in mHasChanged, and then notifies
 * registered property-change listeners. The caller must set the selected connection (mConnection)
 * and, before removal, the connection list (mConnections), because the actions read these fields.
 * A global ID of 1 marks a global connection and 2 a personal one, and type codes choose which
 * dialog flow runs.
 */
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

public class HYAGUIConnectionManager 
{
	
	/**
	 * Loaded once per manager and used for every message and action label this class shows.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager");
	protected HYACSUserSession mUserSession;
	protected HYAOLAPDBConnection mConnection;
	/**
	 * Read only by doRemoveDatabase, which deletes every entry in this list rather than just the
	 * selected connection.
	 */
	protected List mConnections;
	protected IHYATransmitListener mTransmit;
	/**
	 * Reset to false at the start of each add, modify or remove, so listeners that read
	 * hasChanged() see only the outcome of the latest operation.
	 */
	protected boolean mHasChanged=false;
	protected com.brinera.analyzer.security.common.HYASecUser mUser = null;
	private AddDatabaseAction mAddEssbaseAction;
	private AddDatabaseAction mAddRelationalAction;
	private AddDatabaseAction mAddHFMAction;
    private ModifyDatabaseAction mModifyAction;
	private RemoveDatabaseAction mRemoveAction;
	private ShowPropertiesAction mPropertiesAction;
		
    /**
     * Holds property-change listeners as class/listener pairs, the layout firePropertyChanged
     * walks.
     */
    protected transient EventListenerList listenerList = new EventListenerList();

    
	/**
	 * All six actions hold this manager and call back into it, so the fields set here must be in
	 * place before any action fires.
	 */
	public HYAGUIConnectionManager(IHYATransmitListener transmiter, HYACSUserSession userSession, HYASecUser user) 
	{
		mUserSession = userSession;
		mTransmit = transmiter;
		mUser = user;
		// connection types: 1 = Essbase, 2 = relational, 3 = HFM
		mAddEssbaseAction = new AddDatabaseAction(this,res.getString("Essbase_Connection"),
				new Integer(1));
		mAddHFMAction = new AddDatabaseAction(this,res.getString("HFMConnection"),
				new Integer(3));
		mAddRelationalAction = new AddDatabaseAction(this,res.getString("Relational_Connection"),
				new Integer(2));
		mModifyAction = new ModifyDatabaseAction(this);
		mRemoveAction = new RemoveDatabaseAction(this);
		mPropertiesAction = new ShowPropertiesAction(this);
	}
    /**
     * Returns null when there is no user session, and that null is passed straight to the dialog
     * factory.
     */
    protected IHYADialogOnShowListener getDialogOnShowListener(){
        IHYADialogOnShowListener ret_val = null;
        if(mUserSession != null)
        {
            ret_val = mUserSession.getCSCache().getDialogOnShowListener();
        }
        return(ret_val);
    }
	/**
	 * Any failure is only logged, so callers get null instead of an exception and must check for
	 * it.
	 */
	public List getConnectionsFromServer()
	{
	  List ret_val = null;
	  try
	  {
	    ret_val = mUserSession.getDatabases(mTransmit, mUser.getUserID());
	  }
	  catch(Exception e)
	  {
	    HYAUtil.DebugExceptionOut(e);
	  }
	  return(ret_val);
	}
	
	public void setConnection(HYAOLAPDBConnection connection)
	{
		mConnection = connection;
	}
	public HYAOLAPDBConnection getConnection()
	{
		return(mConnection);
	}
	public void setConnections(List connections)
	{
		mConnections = connections;
	}
	public List getConnections()
	{
		return(mConnections);
	}
	public boolean hasChanged()
	{
		return(mHasChanged);
	}
	
	public AddDatabaseAction getEssbaseAddAction()
	{
		return(mAddEssbaseAction);
	}
	public AddDatabaseAction getHFMAddAction()
	{
		return(mAddHFMAction);
	}
	public AddDatabaseAction getRelationalAddAction()
	{
		return(mAddRelationalAction);
	}
	
	/**
	 * Calling this getter also changes the action's enabled state as a side effect. The same holds
	 * for the two getters below.
	 */
	public ModifyDatabaseAction getModifyAction(boolean enable)
	{
		mModifyAction.setEnabled(enable);
		return(mModifyAction);
	}
	public RemoveDatabaseAction getRemoveAction(boolean enable)
	{
		mRemoveAction.setEnabled(enable);
		return(mRemoveAction);
	}
	public ShowPropertiesAction getPropertiesAction(boolean enable)
	{
		mPropertiesAction.setEnabled(enable);
		return(mPropertiesAction);
	}
	/**
	 * Enables everything first and then disables per selection. With no selection, only the three
	 * add actions stay enabled.
	 */
	public void setState()
	{
		this.enableAll();
		if(mConnection == null)
		{
			mRemoveAction.setEnabled(false);
			mPropertiesAction.setEnabled(false);
			mModifyAction.setEnabled(false);
		}
		// global ID "1" marks a global connection, which cannot be removed
		else if(mConnection.getGlobalID().intValue() ==
							Integer.parseInt("1"))
		{
			mRemoveAction.setEnabled(false);
		}
	}
	public void enableAll()
	{
		mAddEssbaseAction.setEnabled(true);
		mAddHFMAction.setEnabled(true);
		mAddRelationalAction.setEnabled(true);
		mModifyAction.setEnabled(true);
		mRemoveAction.setEnabled(true);
		mPropertiesAction.setEnabled(true);
	}
	
	/**
	 * Types other than 1, 2 or 3 run no dialog, yet listeners are still notified, with
	 * hasChanged() false.
	 */
	public void doNewDatabase(int type)
	{
		mHasChanged = false;
		boolean ans = false;
		switch(type)
		{
			case 1:
					ans = newEssbase();
				break;
			case 2:
					ans = newVirtual();
				break;
			case 3:
					ans = newHFM();
				break;
			 default: ;
		}
		mHasChanged = ans;		
		firePropertyChanged(new HYAPropertyChangedEvent(this));
	}
	/**
	 * Unlike adding, a type 3 connection is edited through the same properties flow as type 1.
	 */
	public void doModifyDatabase(int type)
	{
		mHasChanged = false;
		boolean ans = false;
		switch(type)
		{
			case 2:
					ans = modVirtual();
				break;
			case 3:
			// Types 3 and 1 fall through into the empty default, so nothing runs after
			// modifyEssbase.
			case 1:
					ans = modifyEssbase();
			default: ;
		}
		mHasChanged = ans;		
		firePropertyChanged(new HYAPropertyChangedEvent(this));
	}
	/**
	 * The confirmation dialog is parented on the transmit listener cast to Component, so that
	 * listener must also be a Swing component.
	 */
	public void doRemoveDatabase()
	{
		mHasChanged = false;
		boolean ans = false;
		List conns = this.mConnections;
	  int result = HYADialogFactory.showConfirmDialog(getDialogOnShowListener(),
	      (Component)mTransmit,res.getString("Deleting_a_databaseMsg"),
	      res.getString("Delete_DatabaseDialogTitle"),
	      JOptionPane.YES_NO_OPTION,
	      JOptionPane.WARNING_MESSAGE);
	  // Only an explicit Yes goes on to delete. Any other dialog result cancels.
	  if(result != JOptionPane.YES_OPTION)
	    return;
		// Runs only after confirmation and needs mConnections to be non-null at that point.
		for(int i=0;i<conns.size();i++)
		{
			HYAOLAPDBConnection connection = (HYAOLAPDBConnection)conns.get(i);
			// An ID of 0 marks a connection never saved to the server, so there is nothing to
			// delete for it.
			if(connection.getID().intValue() != 0)
			{
				try
				{
					// Personal connections (global ID 2) are deleted outright. Any other
					// connection is only unlinked from this user, which leaves it for others.
					if(connection.getGlobalID().intValue() ==
							Integer.parseInt("2"))
						{
							 ans |= mUserSession.deleteDatabaseConnection(mTransmit,
							 			String.valueOf(connection.getID()),
							 			mUser.getUserID());
						}
					else
					{
						ans |= mUserSession.deleteDBFromUser(mTransmit,
											String.valueOf(connection.getID()),
											mUser.getUserID());
					}
				}
				catch(HYAException e)
				{
				  // A failure on one connection is logged and the loop goes on, so the result is
				  // true if at least one delete call returned true.
				  HYAUtil.DebugExceptionOut(e);
				}
			}
		}
	
		mHasChanged = ans;		
		firePropertyChanged(new HYAPropertyChangedEvent(this));
	
	}
	/**
	 * Shows details only. It never sets mHasChanged to true and fires no event.
	 */
	public void doProperties()
	{
		mHasChanged = false;
		try
		{
			// Fetches the server's copy for this user rather than trusting the selected object,
			// and a null result means the connection is not assigned to the user.
			HYAOLAPDBConnection connection = mUserSession.getDatabase(mTransmit,
												mUser.getUserID(),
												String.valueOf(mConnection.getID()));
			if(connection == null)
			{
			  showNotAssignedError();
			  return;
			}
			// Relational connections (type 2) get no properties dialog here, so the call silently
			// does nothing for them.
			if(connection.getType().intValue() != 2)
			{		
				HYAGenericAppDialog dlg = HYADialogFactory.MakeOLAPDBProperties(null,connection,
										false,false,this.mUserSession,false);
				dlg.show();
				dlg.dispose();
			}
		}
		catch(HYAException e)
		{
			HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),null,
					res.getString("DBConPropErrorMsg"),e);
		}
	}
	// The connection is not assigned to this user, so the message names both the connection and
	// the login.
	private void showNotAssignedError()
	{
		HYADialogFactory.showErrorDialog(getDialogOnShowListener(),
		    null,MessageFormat.format(
					res.getString("DBDoesNotExistForUser"),
					this.mConnection.getName(),
					this.mUser.getLoginID()),"");
	}
	private boolean newVirtual()
	{
		HYAOLAPDBConnection connection = new HYAOLAPDBConnection();
		connection.setType(new Integer(2));
		// ID 0 tells handleVirtual this is a new connection, so it skips loading stored connect
		// info.
		connection.setID(new Integer(0));
		// by default, make all connections personal
		setPersonalFlag(connection);
		return(handleVirtual(connection));
	}
	private boolean modVirtual()
	{
		HYAOLAPDBConnection connection = mConnection;
		try
		{
			// A saved connection is reloaded from the server so the dialog edits current data. An
			// unsaved one (ID 0) is used as is.
			if(connection.getID().intValue() != 0)
				connection = mUserSession.getDatabase(mTransmit,
										mUser.getUserID(),
										String.valueOf(connection.getID()));
			if(connection == null)
			{
			  showNotAssignedError();
			  return(false);
			}
		}
		catch(HYAException e)
		{
		  // After this error, the method still goes on to handleVirtual with the selected
		  // connection, since it was never replaced.
		  HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
		        null,res.getString("DBConPropErrorMsg"),e);
		}
		return(handleVirtual(connection));
	}
	/**
	 * Returns true only after the dialog succeeds and the save completes. The report opened here
	 * is always closed in the finally block, even on cancel.
	 */
	private boolean handleVirtual(HYAOLAPDBConnection connection)
	{
		boolean ret_val = false;
		boolean is_global = (connection.getGlobalID().intValue() ==
							Integer.parseInt("1"));
		try
		{
			HYACSReport report = new HYACSReport(mUserSession);
			try
			{
				HYACSDataSource source = report.newDataSource(mTransmit,connection);
				HYAOLAPSQLCube cube = new HYAOLAPSQLCube(null);
				// For an existing connection the cube is filled from its stored connect info, so
				// the dialog opens with the current settings.
				if(connection.getID().intValue() != 0)
				{
					cube.objectFromXML(connection.getConnectInfo());
				}
				// The dialog factory gets the data source and the cube as a two-item list, in that
				// order.
				ArrayList params= new ArrayList(3);
				params.add(source);
				params.add(cube);
				HYAGenericAppDialog dlg = HYADialogFactory.MakeVirtCubeConnect(null,params,is_global);
				dlg.show();
				if(!dlg.wasSuccessful())
				{
					dlg.dispose();
					return(false);
				}
	
				dlg.dispose();
				// The user name and password typed into the cube are kept as XML user info with
				// option 3, for both personal and global connections.
				HYAOLAPUserInfo uinf = new HYAOLAPUserInfo();
				uinf.setUserName(cube.getUser());
				uinf.setPassword(cube.getPassword());
				uinf.setOption(3);
				connection.setUserInfo(uinf.objectToXMLString());
				// Only a personal connection takes the edited cube XML and name and is saved as a
				// whole.
				if(!is_global)
				{
	
		
					String data = cube.objectToXMLString();
					connection.setName(cube.getName());
					connection.setConnectInfo(data);
					setPersonalFlag(connection);
					List connections = mUserSession.saveDatabase(mTransmit,
							mUserSession.getCurrentUser().getUserID(),mUser.getUserID(),
							true,connection);
					// Success is judged by the server returning a non-empty connection list, so a
					// null or empty reply counts as failure.
					ret_val = (connections != null && connections.size() > 0);
				}
				else
				{
					// global connections only store the user's own login info
					try
					{
						mUserSession.updateDBForUser(mTransmit,
													mUser.getUserID(),
													connection.getID().toString(),
													null,
													connection.getUserInfo());
					}
					catch(HYAException e)
					{
						// If updating the user's link fails, the link is assumed missing and is
						// added instead. A failure here reaches the outer catch.
						mUserSession.addDBToUser(mTransmit,
													mUser.getUserID(),
													connection.getID().toString(),
													connection.getUserInfo());
					}
					ret_val = true;
				}
	
			}
			finally
			{
				// Closing the report here releases it whether the dialog was cancelled, succeeded
				// or threw.
				report.close(mTransmit);
			}
		}
		catch(HYAException e)
		{
	    HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
	        null,res.getString("DBSavePropErrorMsg"),e);
		}
		return(ret_val);
	}
	/**
	 * Gives the user up to three login attempts. A login that returns no applications, for
	 * example, counts as one attempt and shows the same dialog again. After three such attempts,
	 * with i reaching 3, nothing is listed or saved. Cancelling the login stops at once.
	 */
	private boolean newHFM()
	{
		int i =0;
		int numsteps = 3;
		HYAGenericAppDialog dlginit = null;
		boolean created = false;
		HYAGenericAppDialog dlg=null;
		List items = null;
		HYAOLAPDBConnection conn = null;
		try
		{

			while(!created && i < numsteps)
			{
				i++;
		    if(dlginit==null)
				  dlginit = HYADialogFactory.MakeHFMLogin(null,mUserSession);
				dlginit.show();
				if(dlginit.wasSuccessful())
				{
					HYAHFMLoginPanel panel = (HYAHFMLoginPanel)dlginit.getContentPanel();
					items = panel.getApplicationList();
					conn = panel.getOLAPConnection();
					if(items == null || items.size() == 0)
						continue;
					created = true;
				}
				else
					break;
			}
			// Reaching this point with created true means the last login yielded a non-empty
			// application list. The flag is then reused to mean the save succeeded.
			if(items != null && conn != null
					&& created)
			{
				created = false;
				dlg = HYADialogFactory.MakeListHFMApplications(null,items,conn);

				dlg.show();
				if(dlg.wasSuccessful())
				{
          // The dialog returns the chosen applications as connections. Each is marked personal
          // before all are saved in one call.
          items = (List)dlg.getDialogData();
          setPersonalFlag(items);
					try
					{
						mUserSession.saveDatabases(mTransmit,
								mUserSession.getCurrentUser().getUserID(),mUser.getUserID(),
								true,items);
						created = true;
					}
					catch(HYAException e)
					{
				    HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
				        null,res.getString("DBSavePropErrorMsg"),e);
					}
				}
			}
		}
		finally
		{
			// Both dialogs are disposed here, including on cancel or exception, since the login
			// dialog is reused across attempts and never disposed inside the loop.
			if(dlginit != null)
				dlginit.dispose();
			if(dlg != null)
				dlg.dispose();
		}
		return(created);
	}
	/**
	 * Follows the same three-attempt login flow as newHFM, but the login panel yields a database
	 * list object whose inner list decides emptiness.
	 */
	private boolean newEssbase()
	{
		int i =0;
		int numsteps = 3;
		HYAGenericAppDialog dlginit = null;
		boolean created = false;
		HYAGenericAppDialog dlg=null;
		HYAOLAPDatabaseList items = null;
		List add_items = null;
		HYAOLAPDBConnection conn = null;
		try
		{

			while(!created && i < numsteps)
			{
				i++;
		    if(dlginit==null)
				dlginit = HYADialogFactory.MakeEssbaseLogin(null,mUserSession);
				dlginit.show();
				if(dlginit.wasSuccessful())
				{
					HYAEssbaseLoginPanel panel = (HYAEssbaseLoginPanel)dlginit.getContentPanel();
					items = panel.getDatabaseListObj();
					conn = panel.getOLAPConnection();
					// A login that finds no databases costs one of the three attempts, just as an
					// empty HFM application list does.
					if(items == null || items.getDBList().size() == 0)
						continue;
					created = true;
				}
				else
					break;
			}
			if(items != null && conn != null
					&& created)
			{
				created = false;
				dlg = HYADialogFactory.MakeListEssbaseDatabases(null,items,conn);

				dlg.show();
				if(dlg.wasSuccessful())
				{
          add_items = (List)dlg.getDialogData();
          setPersonalFlag(add_items);
					try
					{
						mUserSession.saveDatabases(mTransmit,
								mUserSession.getCurrentUser().getUserID(),mUser.getUserID(),
								true,add_items);
						created = true;
					}
					catch(HYAException e)
					{
				    HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
				        null,res.getString("DBSavePropErrorMsg"),e);
					}
				}
			}
		}
		finally
		{
			if(dlginit != null)
				dlginit.dispose();
			if(dlg != null)
				dlg.dispose();
		}
		return(created);
	}
	/**
	 * Serves both type 1 and type 3 connections. If fetching the server copy throws, the error is
	 * shown and the dialog still opens with the selected connection, treated as personal.
	 */
	private boolean modifyEssbase()
	{
		boolean created = false;
		HYAOLAPDBConnection connection = mConnection;
		boolean is_personal = true;
		try
		{
			if(connection.getID().intValue() != 0)
				connection = mUserSession.getDatabase(mTransmit,
									mUser.getUserID(),
									String.valueOf(connection.getID()));
			if(connection == null)
			{
			  showNotAssignedError();
			  return(false);
			}
              
			// A global connection opens the dialog in non-personal mode, and its save then only
			// updates this user's link.
			if(connection.getGlobalID().intValue() == Integer.parseInt("1"))
				is_personal = false;
		}
		catch(HYAException e)
		{
	    HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
	        null,res.getString("DBConPropErrorMsg"),e);
		}
		// The dialog is shown even when the server fetch failed. The outcome is decided by whether
		// the panel reports an edit, not by how the dialog was closed.
		HYAGenericAppDialog dlg = HYADialogFactory.MakeOLAPDBProperties(null,
										connection,
										true,
										true,
										this.mUserSession,
										is_personal);
		dlg.show();
		HYAOLAPDatabasePropertiesPanel panel = (HYAOLAPDatabasePropertiesPanel)dlg.getContentPanel();
		// The result is true when the user edited the connection and the save below succeeds.
		if (panel.ConnectionWasEdited()) 
		{
			created = true;
			
			try 
			{
				// The edited connection comes back as dialog data, which replaces the fetched copy
				// before saving.
				connection = (HYAOLAPDBConnection)dlg.getDialogData();
				if(is_personal)
				{
				  this.setPersonalFlag(connection);
					mUserSession.saveDatabase(mTransmit,mUserSession.getCurrentUser().getUserID(),
											mUser.getUserID(),
											true, connection);
				}
				else
				{
					try
					{
						mUserSession.updateDBForUser(mTransmit,
													mUser.getUserID(),
													connection.getID().toString(),
													null,
													connection.getUserInfo());
					}
					catch(HYAException e)
					{
						// Falls back to adding the link when updating it fails. A failure here too
						// is caught below and resets created to false.
						mUserSession.addDBToUser(mTransmit,
													mUser.getUserID(),
													connection.getID().toString(),
													connection.getUserInfo());
					}
				}
			} catch (HYAException ex) {
				created = false;
				HYADialogFactory.showErrorExceptionDialog(this.getDialogOnShowListener(),
						null,res.getString("DBSavePropErrorMsg"),ex);
			}
		}
		dlg.dispose();
		return(created);
	}
	/**
	 * Assumes every list element is a connection, so a null list or a list of another type throws.
	 */
	public void setPersonalFlag(List params)
	{
  	for(int i =0;i<params.size();i++)
  	{
 		  HYAOLAPDBConnection connection = (HYAOLAPDBConnection)params.get(i);
 		  setPersonalFlag(connection);
  	}
  }

	/**
	 * Overwrites whatever global ID was there, so a connection passed here always ends up
	 * personal.
	 */
	public void setPersonalFlag(HYAOLAPDBConnection connection)
	{
		//by default, make all connections personal
		connection.setGlobalID(new Integer("2"));
	}
	
	public void addPropertyChangedListener(IHYAPropertyChangeListener listener) {
		this.listenerList.add(IHYAPropertyChangeListener.class,listener);
	}
	public void removePropertyChangedListener(IHYAPropertyChangeListener listener) {
		this.listenerList.remove(IHYAPropertyChangeListener.class,listener);
	}
	/**
	 * Walks the class/listener pairs from the end, so the most recently added listener is notified
	 * first, and each listener gets the same event object.
	 */
	public void firePropertyChanged(HYAPropertyChangedEvent event) {
		Object[] listeners = this.listenerList.getListenerList();
		for(int i = listeners.length -2; i >= 0; i -= 2) {
			if(listeners[i] == IHYAPropertyChangeListener.class) {
				((IHYAPropertyChangeListener)listeners[i+1]).propertyChanged(event);
			}
		}
	}
	public EventListener[] getListeners(Class listenerType)
	{
		return(this.listenerList.getListeners(listenerType));
	}

/**
 * Runs doProperties. Its label comes from the same resource bundle the manager uses.
 */
public static class ShowPropertiesAction extends AbstractAction
{
	private final HYAGUIConnectionManager manager;
	
	public ShowPropertiesAction(HYAGUIConnectionManager manager)
	{
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Data_Source"));
		this.manager = manager;
	}

	public void actionPerformed(ActionEvent e) 
	{
		manager.doProperties();
	}
}
/**
 * Runs doRemoveDatabase, which asks for confirmation before deleting.
 */
public static class RemoveDatabaseAction extends AbstractAction
{
	private final HYAGUIConnectionManager manager;
	
	public RemoveDatabaseAction(HYAGUIConnectionManager manager)
	{
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Remove"));
		this.manager = manager;
	}

	public void actionPerformed(ActionEvent e) 
	{
		manager.doRemoveDatabase();
	}

}
/**
 * Passes the selected connection's type so the manager can choose the edit flow.
 */
public static class ModifyDatabaseAction extends AbstractAction
{
	private final HYAGUIConnectionManager manager;
	
	public ModifyDatabaseAction(HYAGUIConnectionManager manager)
	{
		super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResGUIConnectionManager").getString("Modify"));
		this.manager = manager;
	}

	public void actionPerformed(ActionEvent e) 
	{
		// Unboxes the selected connection's type, so this needs a selection. setState disables
		// this action when there is none.
		manager.doModifyDatabase(manager.mConnection.getType());
	}

}

/**
 * One class serves every add action. The type code is stored on the action and read back when it
 * fires.
 */
public static class AddDatabaseAction extends AbstractAction
{
	private final HYAGUIConnectionManager manager;
	
	public AddDatabaseAction(HYAGUIConnectionManager manager, String name, Integer type)
	{
		super(name);
		this.manager = manager;
		// Stored under the "TYPE" key that actionPerformed reads and casts back to Integer, so the
		// key and the value type must stay matched.
		this.putValue("TYPE", type);
	}

	public void actionPerformed(ActionEvent e) 
	{
		manager.doNewDatabase(((Integer)this.getValue("TYPE")).intValue());
	}

}


}
