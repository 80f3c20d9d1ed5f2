package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * An API Client
 */
public class APIClient 
	extends AnalyzerClient implements IHYAOLAPTypes, ActionListener
{
	List groupList = null;
	List reportList = null;
	/**
	 * Starts at -1 until set.
	 */
	int groupIndex = -1;
	
	HYApViewDisplay currentDisplay = null;
	HYAOLAPDimSelection currentDim = null;
	
	Object currentCell = null;
	/**
	 * Row and column start at -1 until a cell is set.
	 */
	int currentCellRow = -1;
	int currentCellCol = -1;
	
	/**
	 * 5 is only the initial capacity; the list can grow.
	 */
	ArrayList errorList = new ArrayList(5);
	HYAAPIMenuManager menuManager = null;
	
	HYAUndoSequence undoSequence = null;
	HYAUndoSequence currentState = null;
	
	boolean handleUndo = false;

	/**
	 * This lock is static, so the constructor flag, init() and start() are serialized across every
	 * APIClient instance, not just one.
	 */
	private static Object startLock = new Object();

  /**
	 * API Client
	 */    
	public APIClient()
	{
		super();
		
		HYAUtil.log("API constructor");

		// listener notified when a dialog is shown
		mDialogOnShowListener = new HYAAPIDialogOnShowListener();
			 			
		// disables login on start
		synchronized (startLock) 
		{
			// The flag is written under the same lock that guards init() and start(), so both see
			// it cleared.
			loginOnStart = false;
		}
	}
		
   /**
  	* Initializes the API
  	*/    
	public void init()
	{							
		HYAUtil.log("API init");
		
		synchronized (startLock) 
		{					
			// Hiding the bars and setting the parameters stay inside the lock after super.init(),
			// so no start() can run until they are done.
			super.init();
								
			// hides IU elements
			showMenubar(false);    		
			showToolbars(false);
			showStatusbar(false);
    		showTabbar(false);
    		
    		// disables error dialog if necessary
    		setParameter(new String[]
    			{"HideErrorDialog",
    			getParameter("HideErrorDialog", 
    			"false")});
    		
    		// disables confirm dialog if necessary
    		setParameter(new String[]
    			{"HideConfirmDialog", 
    			getParameter("HideConfirmDialog", 
    			"false")});
    			
    		// enables undo functionality if necessary
    		setParameter(new String[]
    			{"SupportUndo",
    			getParameter("SupportUndo", 
    			"false")});
			// check the java version is right or not
    		APIUtil.checkJREVersion();
    		APIUtil.checkBrowserVersion();
    		APIUtil.hasNetscapeXMLPermissions();
					
			// log the version
			HYAUtil.log("Running Version 6.5.0.1.00713");
		}
	}
 	
	/**
	 * Starts the API
	 */    
	public void start()
	{
		HYAUtil.log("API start");
		
		synchronized (startLock) 
		{
			super.start();	
		}
	}
			
	/**
	 * Does nothing
	 */
	public void _ReadMeFirst()
	{
	}

	/**
	 * Logs into the application non-standard
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doLoginNonStandard(String[] params)
	{
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// check the argument size
		if (!APIUtil.checkArraySize(params, 2, 2))
		{
			return APIUtil.FAIL;
		}
		
		boolean sucess_login = true;
		
		String strLoginCredential = params[0];
		String strCredentialType = params[1];
		
		// The type is compared ignoring case. Only "Token" and "Credential" are accepted; anything
		// else raises E_INVALID_INDEX naming the type.
		if(strCredentialType.equalsIgnoreCase("Token"))
		{
			HYASecAuthenticationCredential credential = new
				HYASecAuthenticationCredential();
				
			try
			{
				credential.setExternalToken(strLoginCredential);
				
				sucess_login = doLogin(credential);
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
				e.getMessage());
			}
			APIUtil.assert__2(sucess_login, APIException.E_INVALID_USER,
				credential.getFullyQualifiedLoginID());
		}
		else if(strCredentialType.equalsIgnoreCase("Credential"))
		{
			HYASecAuthenticationCredential credential = new
				HYASecAuthenticationCredential();
				
			try
			{				
				// recover credential from its String representation
				credential = HYASecAuthenticationCredential.fromString(
					strLoginCredential);
				sucess_login = doLogin(credential);
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
				e.getMessage());
			}
			APIUtil.assert__2(sucess_login, APIException.E_INVALID_USER,
				credential.getFullyQualifiedLoginID());
		}
		else
		{
			APIUtil.throwError(APIException.E_INVALID_INDEX,
				strCredentialType);		
		}
						
		return APIUtil.SUCCEED;
	}	  
  
	/**
	 * Logs into the application
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doLogin(String[] params)
	{
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// assure not logged in yet
		if (mUserSession != null
		  && mUserSession.isLoggedIn())
		{
			// Logging in twice raises E_INVALID_LOGIN with the current user name.
			APIUtil.throwError(APIException.E_INVALID_LOGIN,
				mUserSession.getCurrentUser().getUserName());
		}
		
		boolean of_login = true;
		
		if (params.length < 1)
		{
			// With no arguments the login uses a null credential.
			of_login = doLogin((HYASecAuthenticationCredential)null);
		}
		else
		{
			// check the argument size
			if (!APIUtil.checkArraySize(params, 2, 2))
			{
				return APIUtil.FAIL;
			}
			
			HYASecAuthenticationCredential credential = new
				HYASecAuthenticationCredential();
				
			try
			{	
				credential.setLoginID(params[0], (String)null);
				credential.setLoginPwd(params[1]);
				
				of_login = doLogin(credential);			
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
					e.getMessage());
			}
			APIUtil.assert__2(of_login, APIException.E_INVALID_USER,
				credential.getFullyQualifiedLoginID());
		}
						
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Logs out of the application	
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doLogout(String[] params)
	{
		// check the argument size
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		doLogout();
		
		// clears menu
		clearMenu();
		
		// clears cell selection
		clearCellSelection();
		
		// clears report and group
		clearReportandGroups();
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Loads a report to view
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doLoadView(String[] params)
	{
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}		

    // for opening reports interactively
		if (params.length < 1)
		{
			doOpenReports();
		}
		// with arguments
		else
		{
			// check the argument size
			if (!APIUtil.checkArraySize(params, 3, 4))
			{
				return APIUtil.FAIL;
			}
						
			// params[0] is never read. The arguments are [unused, app, report, optional public
			// flag].
			String appSpec = params[1];
			String repSpec = params[2];
			
			// default is open as public
			boolean open_public = true;
	  	
	  	// if the fourth parameter is defined
	  	if (params.length > 3)
	  	{
	  		open_public = APIUtil.getBoolean(params[3]);		  	
	  	}
			
			// report id
			if (HYAUtil.isInteger(appSpec)
			  && HYAUtil.isInteger(repSpec))
			{
				// opens report by id
				APIUtil.assert__5(
					mUserSession.openReport((APIClient)this, true,
				  new HYAReportID(null, new Integer(repSpec), new Integer(appSpec)),
				  open_public), APIException.E_INVALID_REPORT, appSpec +
				  APIUtil.delimiterColon + repSpec);        	
			}
			// report name
			else
			{
				if (!doOpenReportByName(appSpec, repSpec, open_public))
				{
					APIUtil.throwError(APIException.E_INVALID_REPORT, appSpec +
			  		APIUtil.delimiterColon + repSpec);
					return APIUtil.FAIL;	
				}
			}
		}
		
		// clears cell selection
		clearCellSelection();
				
		return APIUtil.SUCCEED;
	}	
	
	/**
	 * Creates a new view
	 * Syntax: database / report mode
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doNewView(String[] params)
	{
		// asure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// asure permission
		if (!isUserPermission("New"))
		{
			return APIUtil.FAIL;
		}
		
		// asure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// without arguments
		if (params.length < 1)
		{
			doNewReport();
		}
		// with arguments
		else
		{
			// check the argument size
			if (!APIUtil.checkArraySize(params, 1, 2))
			{
				return APIUtil.FAIL;
			}
			
			String target;
			// default report mode
			int reportMode = 1;               
			
			target = params[0];
			
			// if the second is defined
			// reportMode is needed
			if (params.length > 1)
			{
				// report mode from the second parameter
				reportMode = APIUtil.getInt(params[1], 0, 5);	
			}
			
			try
			{
				// A numeric target is taken as a database ID, anything else as a database name.
				// Either failure raises E_INVALID_DATABASE with the target.
				if (HYAUtil.isInteger(target))
				{
					if (!doNewReport(reportMode, new Integer(target)))
					{
						APIUtil.throwError(APIException.E_INVALID_DATABASE, target);
						return APIUtil.FAIL;
					}
				}
				else
				{
					if (!doNewReport(reportMode, target))
					{
						APIUtil.throwError(APIException.E_INVALID_DATABASE, target);
						return APIUtil.FAIL;
					}
				}				
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
			}
		}							
		// clears cell selection
		clearCellSelection();
				
		return APIUtil.SUCCEED;
	}	
  
	/**
	 * Registers a connection
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doNewConnection(String[] params)
	{
		// check the argument size
		if (!APIUtil.checkArraySize(params, 3, 4))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		String connSpec = params[0];
		String loginName = params[1];
		String password = params[2];		
		// Without a fourth argument the alias is the whole connSpec, colons included.
		String connAlias = params.length > 3 ? params[3] : connSpec;
				  
		// connSpec must split on colons into exactly three tokens, server:app:db, for example
		// "srv:app:db". StringTokenizer skips empty tokens, so "srv::db" yields two tokens and is
		// rejected.
		StringTokenizer tokizer = new StringTokenizer(connSpec,
			APIUtil.delimiterColon);
			
		// assure the delimiter is right
		APIUtil.assert__2(tokizer.countTokens() == 3, 
			APIException.E_INVALID_DATABASE, connSpec);
				
		String serverName = tokizer.nextToken();
		String appName = tokizer.nextToken();
		String dbName = tokizer.nextToken();
		
		HYAOLAPDBConnection checkConn = null;
	  	
		try
		{
			checkConn = mUserSession
				.getDatabaseByName((APIClient)this, connSpec);
		}
		catch(Exception ex)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
			ex.getMessage());
		}
		
		// A connection with the same name whose global ID is "2" and whose stored user name
		// matches the current login ID, ignoring case, raises E_EXIST_OBJECT. The lookup uses
		// connSpec, not connAlias.
		if (checkConn != null			
		  && "2".equals(checkConn.getGlobalID().toString()))
		{
	  	HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
			userInfo.objectFromXML(checkConn.getUserInfo());
			if (userInfo.getUserName().equalsIgnoreCase(
				mUserSession.getCurrentUser().getLoginID()))
			{
				APIUtil.throwError(APIException.E_EXIST_OBJECT,				
					"Database " + connSpec);
			}
		}
					
		HYAOLAPDBConnection dbConn = new HYAOLAPDBConnection();
		HYAOLAPADMConnectInfo connectInfo =
			new HYAOLAPADMConnectInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		
		// atach attributs		
		connectInfo.setServerName(serverName);
		connectInfo.setAppName(appName);
		connectInfo.setCubeName(dbName);
		
		userInfo.setOption(3);
		userInfo.setUserName(loginName);
		userInfo.setPassword(password);

		// This "2" is the value the duplicate check above looks for, so the two must stay in step.
		dbConn.setGlobalID(new Integer("2"));
		dbConn.setConnectInfo(connectInfo.objectToXMLString());
		dbConn.setUserInfo(userInfo.objectToXMLString());
		dbConn.setType(new Integer(1));
		dbConn.setName(connAlias);
		
		try
		{
			// The current user's ID is passed for both ID arguments.
			mUserSession.saveDatabase((APIClient)this,
      		mUserSession.getCurrentUser().getUserID(), 
      		mUserSession.getCurrentUser().getUserID(), true,
				dbConn);
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
			e.getMessage());
		}

		return APIUtil.SUCCEED;
	}  
  
  	/**
    * Refreshes report
  	 *
  	 * @param params parameters
  	 * @return Integer succeed or fail
  	 */
	public Integer doRefreshView(String[] params)
	{
		// check the argument size
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}
	
		// refreshes report
		if (mUserSession.refreshReport((APIClient)this,
			(HYAmGUIReport)mCurrentReport.getGUIManager()) == null)
		{
			return APIUtil.FAIL;
		}
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Gets data
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doLoadData(String[] params)
	{
		// check the argument size
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}     	
		
		// check table report requirement
		if (getDisplay().getDataSource() != null)
		{
			// check if there are any dimension
			// on the row axis, throw an error
			if (getDisplay().getDataSource().getDimensionSet().
				getDimSelectionsOnAxis(2).size() < 1)
			{
				// throw error
				APIUtil.throwError(APIException.E_INVALID_EMPTYAXIS,
					"Row");
			}
			// check if there are any dimension
			// on the column axis, throw an error
			if (getDisplay().getDataSource().getDimensionSet().
				getDimSelectionsOnAxis(1).size() < 1)
			{
				// throw error
				APIUtil.throwError(APIException.E_INVALID_EMPTYAXIS,
					"Column");
			}
		}
		
		// reloads data		
		APIUtil.assert__6(mCurrentReport,
			APIException.E_INVALID_REPORT);       	
		mCurrentReport.reloadData();
		
		// refreshes screen
		if (getDisplay().getScreen() != null)
		{
			getDisplay().getScreenManager().refresh();
		}
		
		return APIUtil.SUCCEED;
	}		
	
	/**
	 * Closes a report
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doRemoveView(String[] params)
	{
		// check the argument size
		if (!APIUtil.checkArraySize(params, 0, 1))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		} 
		
		boolean close;
			
		// With an argument, the named report is closed with false. Without one, the selected tab
		// is closed with true.
		if (params.length > 0)
		{
			close = doClose(getReport(params[0]), false);
		}
		else
		{
			close = doClose(reportTabPane.getSelectedComponent(), true);
		}
			
		// fail to close report
		if (!close)
		{
			return APIUtil.FAIL;
		}
			
		// clears cell selection
		clearCellSelection();
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Deletes a report
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doDeleteView(String[] params)
	{
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// check the argument size
		if (!APIUtil.checkArraySize(params, 3, 3))
		{
			return APIUtil.FAIL;
		}
						
		// params[0] is never read. Both numeric means IDs; otherwise both are used as names.
		String appID_or_appName = params[1];
		String repID_or_repName = params[2];
		
		// report id
		if (HYAUtil.isInteger(appID_or_appName)
		  && HYAUtil.isInteger(repID_or_repName))
		{
			if (!doDeleteReport_API(Integer.valueOf(appID_or_appName),
			  Integer.valueOf(repID_or_repName)))
			{
				return APIUtil.FAIL;
			}
		}
		else
		{
			if (!doDeleteReport_API(appID_or_appName, repID_or_repName))
			{
				return APIUtil.FAIL;
			}
		}
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Removes a report group
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doDeleteReportGroup(String[] params)
	{
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// check the argument size
		if (!APIUtil.checkArraySize(params, 1, 1))
		{
			return APIUtil.FAIL;
		}
						
		String groupSpec = params[0];
		
		HYAReportGroup group = null;
		
		// report group id	
		if (HYAUtil.isInteger(groupSpec))
		{
			group = new HYAReportGroup();
			group.setID(Integer.parseInt(groupSpec));
		}
		// report group name
		else
		{
			try
			{
				group = mUserSession
					.getReportGroupByName(this, groupSpec);
			}
			catch (Exception ex)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
				ex.getMessage());
			}
			// fail to get report group
			APIUtil.assert__5(group, APIException.E_INVALID_REPORTGROUP,
				groupSpec);		
		}
		
		// deletes report group
		try
		{
			if (!mUserSession.deleteReportGroup((APIClient)this,
				group.getID()))
			{
				return APIUtil.FAIL;
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
			e.getMessage());
		}
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Saves current report
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doSaveView(String[] params)
	{
		// assure length
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		} 
			
		// assure permission
		if (!isUserPermission("Save"))
		{
			return APIUtil.FAIL;
		}
		
		// assure loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}			
		
		// degrades into save as when save is disabled
		if (!actionSave.isEnabled())
		{                    	
			HYAUtil.log("Degrade into SaveAs");
			
			if (!doSaveReportAs(mCurrentReport))
			{
				return APIUtil.FAIL;
			}
		}
		else
		{
			if (!doSaveReport(mCurrentReport))
			{
				return APIUtil.FAIL;
			}
		}
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Saves current report as
	 * Syntax: Report Group/ Report Name / Report Description
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doSaveViewAs(String[] params)
	{
		// assure loggedin
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure permission
		if (!isUserPermission("Save"))
		{
			return APIUtil.FAIL;
		}
		
		// assure a report is in use
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}

		// without arguments, saves interactively
		if (params.length == 0)
		{
			doSaveReportAs(mCurrentReport);
		}
		else
		{
			// assure length
			if (!APIUtil.checkArraySize(params, 3, 4))
			{
				return APIUtil.FAIL;
			}
			
			// params[0] is never read. The arguments are [unused, group, name, optional
			// description].
			String strGroupName = params[1];
			String reportName = params[2];
			String reportDesc = params.length > 3 ? params[3] : null;
		
			try
			{
				// back up the desc
				String desc = mCurrentReport.getReport().getReportProps()
					.getDesc();
					
				// change the description
				if (reportDesc != null)
				{
					mCurrentReport.getReport().getReportProps()
						.setDesc(reportDesc);					
				}
				
				// enforce client state
				updateClientStateProp(mCurrentReport);
				
				// call the save function without popup dialog             	
				if(!mUserSession.saveReportAs((APIClient)this, 
					mCurrentReport.getReport(), strGroupName, reportName))
				{
					mCurrentReport.getReport().getReportProps()
						.setDesc(desc);	
					return APIUtil.FAIL;
				}
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
				e.getMessage());
			}						
			
			// clears the client state
			mCurrentReport.getReport().setClientState(null);

			// set the model not changed
			mCurrentReport.setDirty(false);

			// set the title of the report
			if (reportTabPane.indexOfComponent(mCurrentReport) !=
				-1)
			{
			reportTabPane.setTitleAt(reportTabPane.indexOfComponent(mCurrentReport),
				mCurrentReport.getReport().getReportProps().getName());
			}
		
			// updates statusbar
			updateStatusBar();                		  				

			// enables saved report actions
			actionGroupReportSaved.setEnabled(true);
			// notifies the report props change
			reportPropsChanged(mCurrentReport.getReport().getReportProps());
		}
		
		return APIUtil.SUCCEED;
	}	  
  
	/**
	 * Adds a menu item to Add-on
	 * @param MenuLabel menu item label
	 * @param ActionCommand action command
	 * @param ActionListener object with action listener
	 * @return Integer Succeed or Fail
	 */
	public Integer AddMenuItem(String MenuLabel, String ActionCommand,
		Object ActionListener)
	{		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// activates
		assureMenuManager();
								
		menuManager.addItem(MenuLabel, ActionCommand, ActionListener);
		
		// extend menu
		assureExtMenu();
		
		return APIUtil.SUCCEED;
	}	  
  
	/**
	 * Adds a menu item to Add-on
	 * @param params parameters
	 * @return Integer Succeed or Fail
	 */
	public Integer doAddMenuItem(String[] params)
	{
		// check argument size
		if (!APIUtil.checkArraySize(params, 2, 2))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
				
		String MenuLabel = params[0];
		String ActionCommand = params[1];
		
		// activates
		assureMenuManager();
							
		menuManager.addItem(MenuLabel, ActionCommand);
		
		// extend menu
		assureExtMenu();
		
		return APIUtil.SUCCEED;
	}	  
  
	/**
	 * Does undo
	 * @param params parameters
	 * @return Integer Succeed or Fail    
	 */
	public Integer doUndo(String[] params)
	{
		// check argument size
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}
		
		// should be ennabled
		if (!actionUndo.isEnabled())
		{
			APIUtil.throwError(APIException.E_INVALID_ACTION,
				"Undo");
		}
		
		mCurrentReport.getReport().getUndoManager().doUndo();                	
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Does redo
	 * @param params parameters
	 * @return Integer Succeed or Fail    
	 */
	public Integer doRedo(String[] params)
	{
		// check argument size
		if (!APIUtil.checkArraySize(params, 0, 0))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}
		
		// should be ennsbled
		if (!actionRedo.isEnabled())
		{
			APIUtil.throwError(APIException.E_INVALID_ACTION,
				"Redo");
		}
			
		mCurrentReport.getReport().getUndoManager().doRedo();                	
		
		return APIUtil.SUCCEED;
	}
	
	/**
	 * Drills
	 * @param params parameters
	 * @return Integer Succeed or Fail    
	 */
	public Integer doDrill(String[] params)
	{
		// check argument size
		if (!APIUtil.checkArraySize(params, 3, 3))
		{
			return APIUtil.FAIL;
		}
		
		// assure login
		if (!isLoggedIn())
		{
			return APIUtil.FAIL;
		}
		
		// assure not in design mode
		if (!isNotDesignMode())
		{
			return APIUtil.FAIL;
		}
		
		// report is loaded
		if (!isReportLoaded())
		{
			return APIUtil.FAIL;
		}
		
		// get dim name
		String dim = getDimName(params[0]);
		// get member
		String member = params[1];
		// get direction
		int direction = APIUtil.getDirectionInt(params[2]);
							
		// connection type 3
		if (getDisplay().getDataSource().getOLAP()
			.getOLAPConnection().getType().intValue()
			== 3)
		{
			// can only drill down
			if (direction != 2)
			{                		
				// throw error
				APIUtil.throwError(APIException.E_INVALID_DIRECTION,
					params[2]);
			}
		}					
			
		if (direction == 1)
		{
			// assure permission
			APIUtil.assert__3
				(mCurrentReport.getReport().getReportProps()
					.isDrillUpAllowed(), APIException.E_INVALID_PERMISSION);
		}
		else if (direction == 2)
		{
			// assure permission
			APIUtil.assert__3
				(mCurrentReport.getReport().getReportProps()
					.isDrillDownAllowed(), APIException.E_INVALID_PERMISSION);
		}
		else if (direction == 3)
		{
			// assure permission
			APIUtil.assert__3
				(mCurrentReport.getReport().getReportProps()
					.isDrillUpAllowed(), APIException.E_INVALID_PERMISSION);
		}
			
		// assure dim
		HYAOLAPDimSelection dimSel = getDisplay()
		  .getDataSource().getDimSelection(dim);
		APIUtil.assert__5(dimSel, APIException.E_INVALID_DIMENSION, dim);
			
		HYAOLAPMember drillMember = null;
		
		// finds drill member for an exist one only
		if (getBooleanParam(
			  "SupportResolveMember"))
		{
			drillMember = getMember(member, dimSel);
		}
		// finds drill member for both exist and new one
		else
		{
			drillMember = getMemberAsNew(member, dimSel);
		}
		
		try
		{
			// does Drill to top
			if (direction == 3)
			{
				getDisplay().getScreen().doDrillToTop((APIClient)this,
					dimSel);
			}
			// other direction		
			else
			{				
				// The boolean is true only for direction 2.
				getDisplay().getScreen().doDrill((APIClient)this, 
					drillMember, dimSel, direction == 2);
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
			e.getMessage());
		}	          		
				
		return APIUtil.SUCCEED;
	}
}
