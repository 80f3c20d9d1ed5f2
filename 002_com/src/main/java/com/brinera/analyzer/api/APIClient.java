/*
 * Runs a command interface over an analysis client, so a host page or program can drive it by
 * function name. The run, getPropertyValue and setPropertyValue wrappers drop empty arguments and
 * add a do, get or set prefix to the name. APIUtil.runFunction then calls the matching public
 * method and records failures in errorList. Each command checks its argument count, the login,
 * design mode and a loaded report in turn, and returns FAIL or sFAIL at the first failed check.
 * State kept between calls lets later calls work by index: the selected report group, cached group
 * and report lists, the current dimension, the current cell and a chosen display.
 */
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

import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import java.awt.Color;
import java.text.DecimalFormat;
import com.brinera.analyzer.gui.dialog.HYAComboChoiceDlg;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLightSetPoint;
import java.util.ResourceBundle;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.dialog.HYADimBrowserPanel;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import java.awt.Font;
import java.awt.Point;
import com.brinera.analyzer.gui.peers.HYApImage;
import java.io.File;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.SystemFontTheme;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.peers.HYApViewScreen;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.printing.HYAAbstractPrintJob;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.printing.HYAViewDisplayPrintJob;
import com.brinera.analyzer.usersession_base.HYAPersonalVarManager;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.font.TextAttribute;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.lang.reflect.Method;
import java.util.Iterator;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import netscape.javascript.JSObject;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
/**
 * An API Client
 */
public class APIClient 
	extends AnalyzerClient implements IHYAOLAPTypes, ActionListener
{
	/**
	 * Report groups of the current user, filled by getViewGroupCount. It is null until first
	 * listed and is set back to null on logout, so assureGroupList fills it again when it is next
	 * needed.
	 */
	List groupList = null;
	/**
	 * Reports of one group, filled by getViewListCount. assureReportList lists them again when no
	 * group is selected, when another group is asked for, or when this list is null.
	 */
	List reportList = null;
	/**
	 * Index into groupList of the selected report group. A value of -1 means no group is selected,
	 * and isViewGroupSelected reports E_INVALID_CURRREPORTGROUP in that case.
	 */
	int groupIndex = -1;
	
	/**
	 * Display chosen by name through setViewCurrentDataObject. While it is null, getDisplay falls
	 * back to the current report's current view.
	 */
	HYApViewDisplay currentDisplay = null;
	/**
	 * Dimension selection chosen through setCurrentDimension or doSetDimensionLocation. The
	 * location, axis, position, selection and add-selection calls use it when they are given no
	 * dimension.
	 */
	HYAOLAPDimSelection currentDim = null;
	
	/**
	 * Screen object at the current cell, fetched again by getCell on every selection check. It can
	 * be a data cell, a member header or some other screen object, and the cell readers branch on
	 * its class.
	 */
	Object currentCell = null;
	/**
	 * Row and column of the current cell on the screen. They start at -1, which means no cell is
	 * selected, and clearCellSelection sets them back to -1 after a view is opened, created,
	 * closed or logged out.
	 */
	int currentCellRow = -1;
	int currentCellCol = -1;
	
	/**
	 * Errors recorded by APIUtil.runFunction and by handleEndDialogHiding during the last call.
	 * getErrorCode and getErrorText read only the first entry, and every call except an error
	 * query clears the list before it runs.
	 */
	ArrayList errorList = new ArrayList(5);
	/**
	 * Add-on menu entries. assureMenuManager creates it on first use, and clearMenu drops it on
	 * logout so a new session starts with an empty add-on menu.
	 */
	HYAAPIMenuManager menuManager = null;
	
	/**
	 * Undo sequence taken from the screen before a dimension move, a traffic-light change or a
	 * page change. It is handed back to the matching After call once the change is made, so the
	 * change can be undone as one step.
	 */
	HYAUndoSequence undoSequence = null;
	HYAUndoSequence currentState = null;
	
	/**
	 * Copy of the SupportUndo parameter, set by setParameter.
	 */
	boolean handleUndo = false;

	/**
	 * Lock shared by the constructor, init and start. Holding it means the inherited start cannot
	 * run while init is setting up, and the cleared loginOnStart flag is visible to both.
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
			// Cleared so that the inherited startup does not log in by itself. The host then logs
			// in through doLogin or doLoginNonStandard.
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
			// Everything from super.init to the version checks runs under startLock, so the menus
			// and bars are hidden and the dialog and undo parameters are set before start can take
			// the lock. Each of the three setParameter calls below reads its own parameter with a
			// default of false and writes it back through setParameter(String[]). That sets the
			// stored value and the local state tied to it, such as handleUndo.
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
			// Runs the inherited start only after any init holding startLock has finished.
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
			// The design-mode check comes first. isNotDesignMode reports E_INVALID_DESIGNABLE
			// before this FAIL is returned.
			return APIUtil.FAIL;
		}
		
		// check the argument size
		if (!APIUtil.checkArraySize(params, 2, 2))
		{
			// Exactly two arguments are needed: the credential text, then its type. The type is
			// Token or Credential, matched without regard to case.
			return APIUtil.FAIL;
		}
		
		// Starts as true, so the assertions below fail only when doLogin actually returns false.
		boolean sucess_login = true;
		
		String strLoginCredential = params[0];
		String strCredentialType = params[1];
		
		// Token: the text is set as the external token on a new, empty credential and handed to
		// the inherited doLogin.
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
				// An exception from setting the token or from the login is reported as
				// E_INVALID_UNKNOWN with its message.
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
				e.getMessage());
			}
			// A refused login is reported as E_INVALID_USER, together with the fully qualified
			// login id of the credential that was tried.
			APIUtil.assertValid(sucess_login, APIException.E_INVALID_USER,
				credential.getFullyQualifiedLoginID());
		}
		else if(strCredentialType.equalsIgnoreCase("Credential"))
		{
			// Credential: this empty credential is replaced by the one that fromString parses from
			// the text. If parsing throws, the empty one is still what the assertion below reads
			// the login id from.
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
			APIUtil.assertValid(sucess_login, APIException.E_INVALID_USER,
				credential.getFullyQualifiedLoginID());
		}
		else
		{
			// Any other credential type is reported as E_INVALID_INDEX, naming the type that was
			// given.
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
			// A second login while a session is still logged in is reported as E_INVALID_LOGIN,
			// naming the current user.
			APIUtil.throwError(APIException.E_INVALID_LOGIN,
				mUserSession.getCurrentUser().getUserName());
		}
		
		boolean of_login = true;
		
		// With no arguments, a null credential is passed to the inherited doLogin.
		if (params.length < 1)
		{
			of_login = doLogin((HYASecAuthenticationCredential)null);
			APIUtil.assertValid(of_login, APIException.E_INVALID_USER);
		}
		else
		{
			// check the argument size
			if (!APIUtil.checkArraySize(params, 2, 2))
			{
				// With arguments there must be exactly two: the login id, then the password.
				return APIUtil.FAIL;
			}
			
			HYASecAuthenticationCredential credential = new
				HYASecAuthenticationCredential();
				
			try
			{	
				// The login id is set with a null second part before the password is set. The
				// credential is then handed to the inherited doLogin.
				credential.setLoginID(params[0], (String)null);
				credential.setLoginPwd(params[1]);
				
				of_login = doLogin(credential);			
			}
			catch(Exception e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
					e.getMessage());
			}
			// A refused login is reported as E_INVALID_USER with the login id that was tried.
			APIUtil.assertValid(of_login, APIException.E_INVALID_USER,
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
			// Takes no arguments. The login is checked before design mode here, while doLogin
			// checks design mode first.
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
		
		// The inherited logout runs first. The add-on menu, cell selection and cached group and
		// report lists all belong to the old session, so they are cleared after it.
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
			// With no arguments, the inherited doOpenReports lets the user pick reports.
			doOpenReports();
		}
		// with arguments
		else
		{
			// check the argument size
			if (!APIUtil.checkArraySize(params, 3, 4))
			{
				// Three or four arguments. The group spec is params[1], the report spec params[2],
				// and the optional open-public flag params[3], which defaults to true.
				return APIUtil.FAIL;
			}
						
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
				APIUtil.assertValid(
					mUserSession.openReport(this, true,
				  new HYAReportID(null, new Integer(repSpec), new Integer(appSpec)),
				  open_public), APIException.E_INVALID_REPORT, appSpec +
				  APIUtil.delimiterColon + repSpec);        	
			}
			// report name
			else
			{
				// Otherwise the specs are names, and the report id is resolved through
				// HYACSReport.exists inside doOpenReportByName.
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
				
		// The cell selection was cleared just before this return, because row and column indexes
		// from the previous view do not apply to the new one.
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
			// Needs the create-reports role permission. isUserPermission reports
			// E_INVALID_PERMISSION without it.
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
			// With no arguments, the inherited doNewReport runs the interactive new-report flow.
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
				// A numeric target is a database id and anything else is a database name. Both go
				// to the private doNewReport(int, Object), which resolves the database before
				// calling the inherited doNewReport.
				if (HYAUtil.isInteger(target))
				{
					if (!doNewReport(reportMode, new Integer(target)))
					{
						// A false result from the report creation is reported as
						// E_INVALID_DATABASE, naming the target.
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
				// This also catches the RuntimeException that the private doNewReport throws for
				// an unknown database, and reports its message as E_INVALID_UNKNOWN.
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
		
		// Arguments are the connection spec, login name, password and an optional alias. The alias
		// defaults to the spec itself.
		String connSpec = params[0];
		String loginName = params[1];
		String password = params[2];		
		String connAlias = params.length > 3 ? params[3] : connSpec;
				  
		StringTokenizer tokizer = new StringTokenizer(connSpec,
			APIUtil.delimiterColon);
			
		// assure the delimiter is right
		APIUtil.assertValid(tokizer.countTokens() == 3, 
			APIException.E_INVALID_DATABASE, connSpec);
				
		String serverName = tokizer.nextToken();
		String appName = tokizer.nextToken();
		String dbName = tokizer.nextToken();
		
		HYAOLAPDBConnection checkConn = null;
	  	
		try
		{
			// Looks for a database already registered under the spec name, so that a duplicate
			// connection for this user can be refused.
			checkConn = mUserSession
				.getDatabaseByName(this, connSpec);
		}
		catch(Exception ex)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN,
			ex.getMessage());
		}
		
		// A global id of 2 marks connections made by this method, as set further down. Only such a
		// connection whose stored user name matches the current login id, ignoring case, counts as
		// a duplicate.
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
		
		// The user info carries option 3, the login name and the password. It is stored in the
		// connection as XML next to the connect info.
		userInfo.setOption(3);
		userInfo.setUserName(loginName);
		userInfo.setPassword(password);

		// Global id 2 is the value the duplicate check above looks for. Type 1 is also the only
		// type that the CurrentDbConnInfo property of getProperty accepts.
		dbConn.setGlobalID(new Integer("2"));
		dbConn.setConnectInfo(connectInfo.objectToXMLString());
		dbConn.setUserInfo(userInfo.objectToXMLString());
		dbConn.setType(new Integer(1));
		dbConn.setName(connAlias);
		
		try
		{
			// Saved with the current user's id as both of the first two ids, and with the flag set
			// to true.
			mUserSession.saveDatabase(this,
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
		if (mUserSession.refreshReport(this,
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
				getDimSelectionsOnAxis(AXIS_ROW).size() < 1)
			{
				// throw error
				APIUtil.throwError(APIException.E_INVALID_EMPTYAXIS,
					"Row");
			}
			// check if there are any dimension
			// on the column axis, throw an error
			if (getDisplay().getDataSource().getDimensionSet().
				getDimSelectionsOnAxis(AXIS_COLUMN).size() < 1)
			{
				// throw error
				APIUtil.throwError(APIException.E_INVALID_EMPTYAXIS,
					"Column");
			}
		}
		
		// reloads data		
		APIUtil.assertValid(mCurrentReport,
			APIException.E_INVALID_REPORT);       	
		// Reloads the report's data from the server. The screen manager is refreshed afterwards
		// only when the display has a screen.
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
			
		// With an argument, the report returned by getReport for that id is closed with the second
		// flag false. Without one, the tab selected in reportTabPane is closed with the flag true.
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
						
		// The group and the report come from the second and third arguments. When both are numeric
		// they are treated as ids, otherwise as names.
		String appID_or_appName = params[1];
		String repID_or_repName = params[2];
		
		// report id
		if (HYAUtil.isInteger(appID_or_appName)
		  && HYAUtil.isInteger(repID_or_repName))
		{
			// Numeric specs reach doDeleteReport_API as Integers, so it builds the report id
			// directly without a name lookup.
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
			APIUtil.assertValid(group, APIException.E_INVALID_REPORTGROUP,
				groupSpec);		
		}
		
		// deletes report group
		try
		{
			// The delete goes by the group id only. A false result from the session gives FAIL
			// without an error.
			if (!mUserSession.deleteReportGroup(this,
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
			// Without arguments the interactive save-as runs. Its result is not checked, so this
			// path returns SUCCEED even when the dialog is cancelled.
			doSaveReportAs(mCurrentReport);
		}
		else
		{
			// assure length
			if (!APIUtil.checkArraySize(params, 3, 4))
			{
				return APIUtil.FAIL;
			}
			
			// With arguments: params[1] is the group name, params[2] the report name and params[3]
			// an optional new description.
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
				if(!mUserSession.saveReportAs(this, 
					mCurrentReport.getReport(), strGroupName, reportName))
				{
					// Save failed: the description is restored so the report in memory matches
					// what is stored.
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
								
		// This item carries a listener object. performAction later calls that object's public
		// method named by the action command, through reflection, instead of calling a page script
		// function.
		menuManager.addItem(MenuLabel, ActionCommand, ActionListener);
		
		// extend menu
		assureExtMenu();
		
		// assureExtMenu above has rebuilt the external menu, so the new item appears in it.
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
							
		// This item has no listener object. performAction runs its action command as a page script
		// call of the form func(caption, y, x).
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
			// Undo is refused with E_INVALID_ACTION while the inherited undo action is disabled,
			// for example when there is nothing to undo.
			APIUtil.throwError(APIException.E_INVALID_ACTION,
				"Undo");
		}
		
		// Runs the undo through the current report's own undo manager, so only that report's
		// history is affected.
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
			// Redo is refused with E_INVALID_ACTION while the inherited redo action is disabled.
			APIUtil.throwError(APIException.E_INVALID_ACTION,
				"Redo");
		}
			
		// Runs the redo through the current report's own undo manager.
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
			
		// Directions 1 and 3 need drill-up permission and direction 2 needs drill-down permission.
		// Any other code passes these checks unguarded and reaches doDrill below with the down
		// flag false.
		if (direction == 1)
		{
			// assure permission
			APIUtil.assertValid
				(mCurrentReport.getReport().getReportProps()
					.isDrillUpAllowed(), APIException.E_INVALID_PERMISSION);
		}
		else if (direction == 2)
		{
			// assure permission
			APIUtil.assertValid
				(mCurrentReport.getReport().getReportProps()
					.isDrillDownAllowed(), APIException.E_INVALID_PERMISSION);
		}
		else if (direction == 3)
		{
			// assure permission
			APIUtil.assertValid
				(mCurrentReport.getReport().getReportProps()
					.isDrillUpAllowed(), APIException.E_INVALID_PERMISSION);
		}
			
		// assure dim
		HYAOLAPDimSelection dimSel = getDisplay()
		  .getDataSource().getDimSelection(dim);
		APIUtil.assertValid(dimSel, APIException.E_INVALID_DIMENSION, dim);
			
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
				// Drill to top works on the whole dimension, so the resolved member is not used in
				// this branch.
				getDisplay().getScreen().doDrillToTop(this,
					dimSel);
			}
			// other direction		
			else
			{				
				// For directions 1 and 2, the flag tells the screen whether to drill down (true
				// for 2) or up.
				getDisplay().getScreen().doDrill(this, 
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


    /**
     * Dispatches on the number of arguments: none opens the cube navigator, one opens the
     * dimension browser, and two or three move a dimension and may replace its members. The
     * location is a letter and a digit. The members are split on APIUtil.delimiterSemiColon, and
     * each one is mode:name, or mode:info:name for mode 10. All work is done on a copy, which is
     * written back only after every member is accepted. The copy-back is wrapped in an undo
     * sequence.
     */
    public Integer doSetDimension (String[] arrCommand) {
        // checked exceptions are passed on unchecked
        try {
            if (arrCommand.length < 1) {
                return doNavigate(arrCommand);
            } else if (arrCommand.length == 1) {
                return doDimensionBrowser(arrCommand);
            } else {
                // setActionWorking is paired with clearActionWorking in the finally block below,
                // so the flag is cleared even when an error leaves the method early.
                setActionWorking();
                try {
                    if (!APIUtil.checkArraySize(arrCommand, 2, 3)) return APIUtil.FAIL;
        		    if (!isLoggedIn()) return APIUtil.FAIL;
                    if (!isNotDesignMode()) return APIUtil.FAIL;
                    if (!isReportLoaded()) return APIUtil.FAIL;

                    Integer selMode = null;
                    String strDimName = getDimName(arrCommand[0]);
                    String strLocation = arrCommand[1];

                    HYAOLAPDimSelection dimsel = this.getDisplay().getDataSource().getDimSelection(strDimName);
                    APIUtil.assertValid(dimsel, APIException.E_INVALID_DIMENSION, strDimName);
                    HYAOLAPMember member = null;
                    HYAOLAPPersonalVar pv = null;

                    List validSelModes = null;
                    // work on a copy, so that an invalid member leaves the dimension untouched
                    HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
                    dimsel.copyInto(dimselNew);
                    // The axis comes from the first character of the location and the position
                    // from the second only. For example, a letter followed by 12 gives position 1.
                    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
                    Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
                    dimselNew.setAxis(dimAxis);
                    dimselNew.setPos(dimPos);
                    
                    if (arrCommand.length > 2) {
                    	// When members are given, they replace all members of the copy, including
                    	// any it took from the live dimension.
                    	dimselNew.clearMembers();
                        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterSemiColon);
                        int countTokens = strTokenMembers.countTokens();
                        for(int i = 0; i < countTokens; i++) {
                            String strMember = strTokenMembers.nextToken();
                            StringTokenizer strTokenMember = new StringTokenizer(strMember, APIUtil.delimiterColon);
                            String strSelMode = strTokenMember.nextToken();
                            selMode = new Integer(APIUtil.getSelMode(strSelMode));
                            Integer selmodeInfo = new Integer(0);
                            // Mode 10 takes a numeric info token before the member name. For every
                            // other mode the info stays 0.
                            if (selMode.intValue() == 10) {
                                // Selection Mode, Info SelMode
                                selmodeInfo = new Integer(APIUtil.getInt(strTokenMember.nextToken(), 0));
                            }
                            String mbrName = strTokenMember.nextToken();
                    		// With SupportResolveMember, a mode-27 entry must be a stored personal
                    		// variable, and a member must use a selection mode the server allows
                    		// for this dimension.
                    		if (this.getBooleanParam("SupportResolveMember")) {
                                if (selMode.intValue() == 27) {
                                    // Personal Variables
                                    pv = this.getPV(mbrName, dimselNew.getDimName());
                                    dimselNew.addPV(pv);
                                } else {
                                    // member
                                    if (validSelModes == null) {
                                        try {
                                		    // The valid modes are fetched once, on the first
                                		    // member that needs them, and reused for the rest of
                                		    // the list.
                                		    validSelModes = 
                                		        getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, strDimName);
                                            APIUtil.assertValid(validSelModes, APIException.E_INVALID_DIMENSION, strDimName);
                                        } catch (Exception e) {
                                            APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                                        }
                                    }
    						        if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                                        APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());

                                    // Resolves the member on the server for connection type 1. The
                                    // requested mode and info are set afterwards, so they are not
                                    // taken from the server's copy.
                                    member = this.getMember(mbrName, dimselNew);
                                    member.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                                    member.setSelMode(selMode);
                                    dimselNew.addMember(member);		
                                }
                            } else {
                                if (selMode.intValue() == 27) {
                                    // Personal Variables
                                    pv = this.getPVAsNew(mbrName, dimselNew.getDimName());
                                    dimselNew.addPV(pv);
                                } else {
                                    // member
                                    member = this.getMemberAsNew(mbrName, dimselNew);
                                    member.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                                    member.setSelMode(selMode);
                                    dimselNew.addMember(member);		
                                }
                            }
                        }
                    }
                    // Before the copy-back the screen records the undo state, and after it the
                    // sequence is closed, so the whole move undoes as one step.
                    undoSequence = this.getDisplay().getScreen().doMoveDimensionUndoSequenceBefore();
                    dimselNew.copyInto(dimsel);
                    this.getDisplay().getScreen().doMoveDimensionUndoSequenceAfter(undoSequence);
                } finally {
                    clearActionWorking();
                } // end of try
                
            }
            return APIUtil.SUCCEED;
        } catch (Throwable undeclared) {
            // Any Throwable, checked ones included, is rethrown unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }


    /**
     * Moves the current dimension, or the dimension named by the first of two arguments, to the
     * location in the last argument. With two arguments, setCurrentDimension first makes the named
     * dimension current, and it stays current after this call. No undo sequence is recorded and no
     * data is reloaded.
     */
    public Integer doSetDimensionLocation (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 2)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        String strDimName = null; 
        String strLocation = null;
        if (arrCommand.length > 1) {
            this.setCurrentDimension (arrCommand);
            strLocation  = arrCommand[1];
        } else {
            strLocation  = arrCommand[0];
        }
        if (!isDimensionSelected()) return APIUtil.FAIL;
        
        HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
	    currentDim.copyInto(dimselNew);
	    // As in doSetDimension, a letter sets the axis and only the following digit sets the
	    // position.
	    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
    	Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
	    dimselNew.setAxis(dimAxis);
	    dimselNew.setPos(dimPos);
	    // Changes are made on a copy and then written back into currentDim, the live selection
	    // shared with the data source.
	    dimselNew.copyInto(currentDim);
	    dimselNew = null;
        return APIUtil.SUCCEED;
    }


    /**
     * Adds one member or personal variable to a named dimension's selection. It writes straight
     * into the live selection, with no copy and no undo step, and keeps the members already there.
     */
    public Integer doUpdateSelection (String [] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 3, 3)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        Integer selMode = null;

        // dimension name
        String strDimName = getDimName(arrCommand[0]);
        // member
        String strMember = arrCommand[1];
        // selection mode
        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterColon);
        // The third argument is a mode, or mode:info split on APIUtil.delimiterColon. Only mode 10
        // needs the info, and when it is missing E_INVALID_SELECTIONMODE is reported.
        String strSelMode = strTokenMembers.nextToken();
        selMode = new Integer(APIUtil.getSelMode(strSelMode));
	    Integer selmodeInfo = new Integer(0);
        if (selMode.intValue() == 10) {
            if (strTokenMembers.countTokens() < 1) {
                APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
            } else {
                selmodeInfo = new Integer(APIUtil.getInt(strTokenMembers.nextToken(), 0));
            }
        }
        
        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
        HYAOLAPMember mbr = null;
        HYAOLAPPersonalVar pv = null;

		// Mode 27 stands for a personal variable and must name one stored for this database and
		// dimension. Any other mode must be valid on the server for this dimension before the
		// member is resolved.
		if (this.getBooleanParam("SupportResolveMember")) {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dim.addPV(pv);
            } else {
                // member
                List validSelModes = null;
                try {
            		validSelModes = getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, strDimName);
                    APIUtil.assertValid(validSelModes, APIException.E_INVALID_DIMENSION, strDimName);
                } catch (Exception e) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                }
		        if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                    APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
		        
	            mbr = this.getMember(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dim.addMember(mbr);
		    }
        } else {
            // Without SupportResolveMember, a personal variable is still looked up through getPV,
            // while a member is built from its name without a server lookup.
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dim.addPV(pv);
            } else {
                // member
	            mbr = this.getMemberAsNew(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
            	dim.addMember(mbr);
		    }
        }
        return APIUtil.SUCCEED;
    }


    /**
     * Adds a member or personal variable to a dimension and then writes the result back. A false
     * first argument means the existing members are dropped first. The dimension is the fourth
     * argument, or currentDim when there is none. Arguments: append flag, member, mode or
     * mode:info, and the optional dimension.
     */
    public Integer doAddDimSelection (String [] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 3, 4)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        Integer selMode = null;

        // add to the existing members, or replace them
        boolean isAppend = APIUtil.getBoolean(arrCommand[0]);
        // member
        String strMember = arrCommand[1];
        // selection mode
        StringTokenizer strTokenMembers = new StringTokenizer(arrCommand[2], APIUtil.delimiterColon);
        String strSelMode = strTokenMembers.nextToken();
        selMode = new Integer(APIUtil.getSelMode(strSelMode));
        Integer selmodeInfo = new Integer(0);
        if (selMode.intValue() == 10) {
            if (strTokenMembers.countTokens() < 1) {
                APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
            } else {
        	    selmodeInfo = new Integer(APIUtil.getInt(strTokenMembers.nextToken(), 0));
	        }
        }
            
        // dimension
        HYAOLAPDimSelection dimToAdd = null;
        HYAOLAPDimSelection dim = null;
        if (arrCommand.length > 3) {
            String strDimName = getDimName(arrCommand[3]);
            dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
            APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
        } else {
            dim = currentDim;
            // Without a fourth argument a dimension must already be selected. A null currentDim is
            // reported as E_INVALID_DIMENSION.
            APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION);
        }
    
	    // Works on a copy, so a failed lookup or a refused mode leaves the dimension unchanged
	    // until the copyInto at the end.
	    dimToAdd = new HYAOLAPDimSelection();
        dim.copyInto(dimToAdd);
	    if (!isAppend) {
    	    dimToAdd.clearMembers();
	    }
        HYAOLAPMember mbr = null;
        HYAOLAPPersonalVar pv = null;
        if (this.getBooleanParam("SupportResolveMember")) {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPV(strMember, dim.getDimName());
                dimToAdd.addPV(pv);
            } else {
                // member
                List validSelModes = null;
                try {
                    // Valid modes are looked up by the selection's own name, dim.getName().
                    validSelModes = getDisplay().getDataSource().getOLAP().getValidSelectionModes(this, dim.getName());
                    APIUtil.assertValid(validSelModes, APIException.E_INVALID_DIMENSION, dim.getName());
                } catch (Exception e) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN);
                }
                if (!APIUtil.isValidSelMode(validSelModes, selMode.intValue())) 
                    APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, selMode.intValue());
                
                mbr = this.getMember(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dimToAdd.addMember(mbr);
            }
        } else {
            if (selMode.intValue() == 27) {
                // Personal Variables
                pv = this.getPVAsNew(strMember, dim.getDimName());
                dimToAdd.addPV(pv);
            } else {
                // member
                mbr = this.getMemberAsNew(strMember, dim);
                mbr.setSelMode(selMode);
                mbr.setSelModeInfo(String.valueOf(selmodeInfo.intValue()));
                dimToAdd.addMember(mbr);
            }
        }
        dimToAdd.copyInto(dim);

        return APIUtil.SUCCEED;
    }


    /**
     * Sets axis, position and members for several dimensions in one call, then reloads data.
     * arrCommand[0] is the dimension count. arrCommand[1] is one token list, split on
     * arrCommand[2], or on APIUtil.delimiterSemiColon when that is missing or empty. For each
     * dimension the list holds its name, its location (a letter and a digit), a member count, and
     * then a mode token and a name per member. A mode token is a mode, or mode:info for mode 10.
     */
    public Integer doSetAllDimensions (String[] arrCommand) {
        // checked exceptions are passed on unchecked
        try {
            setActionWorking();
            try {
                if (!APIUtil.checkArraySize(arrCommand, 2, 3)) return APIUtil.FAIL;
    		    if (!isLoggedIn()) return APIUtil.FAIL;
                if (!isNotDesignMode()) return APIUtil.FAIL;
                if (!isReportLoaded()) return APIUtil.FAIL;
    			String delim = null;

    			// The loop reads exactly this many dimension groups from the tokenizer. A list
    			// shorter than the counts promise runs out of tokens.
    			int dimCount = APIUtil.getInt(arrCommand[0]);
                if (arrCommand.length >= 3 && !arrCommand[2].equals("")) {
                    delim = arrCommand[2];
                } else {
                    delim = APIUtil.delimiterSemiColon;
                }
    			
                StringTokenizer st = new StringTokenizer (arrCommand[1], delim);
            
                // get all dimension selections
                HYACSDataSource dataSource = this.getDisplay().getDataSource();
                HYAOLAPDimSet dimSet = dataSource.getDimensionSet();
                List lstDimsel = new ArrayList();
                List lstMembers = new ArrayList();
                List lstPV = new ArrayList();
                HYAOLAPDimSelection dim = null;
            
                for (int i = 0; i < dimCount; i++) {
                    String strDimName = getDimName(st.nextToken());
             
                    dim = dimSet.getDimSelection(strDimName);
                    APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
             
                    HYAOLAPDimSelection dimselNew = new HYAOLAPDimSelection();
                    dim.copyInto(dimselNew);
                    lstDimsel.add(dimselNew);
               
                    String strLocation = st.nextToken();
                    // The location must start with a letter followed by a digit, or
                    // E_INVALID_DIMENSIONLOCATION is reported. Only that digit becomes the
                    // position.
                    if (!Character.isLetter(strLocation.charAt(0)) || !Character.isDigit(strLocation.charAt(1)))
                        APIUtil.throwError(APIException.E_INVALID_DIMENSIONLOCATION, strLocation);
                        
                    Integer dimAxis = new Integer(APIUtil.getAxisInt(strLocation.charAt(0)));
                    Integer dimPos = new Integer(APIUtil.getInt(strLocation.substring(1, 2), 0));
                    dimselNew.setAxis(dimAxis);
                    dimselNew.setPos(dimPos);
                    
                    // members count
                    int memberCount = APIUtil.getInt(st.nextToken(), 0);
                   
                    for (int j = 0; j < memberCount; j++) {
                        // The copy's members are cleared only when at least one new member is
                        // given. A count of 0 moves the dimension and keeps its members.
                        if (j == 0) dimselNew.clearMembers();
                        Integer selMode = null;
            
                        int selmodeInfo = 0;
                    
                        String strSelMode = st.nextToken();
                        StringTokenizer strMembers = new StringTokenizer(strSelMode, APIUtil.delimiterColon);
                        // A token with no colon is the mode alone. A two-part token is accepted
                        // only when the mode is 10, and its second part is the numeric info.
                        if (strMembers.countTokens() == 1) {
                        	selMode = new Integer(APIUtil.getSelMode(strSelMode));
                        } else {
                            selMode = new Integer(APIUtil.getSelMode(strMembers.nextToken()));
                            
                            APIUtil.assertValid(selMode.intValue() == 10, 
                                            APIException.E_INVALID_SELECTIONMODE, 
                                            selMode.intValue());
                            
                            selmodeInfo = APIUtil.getInt(strMembers.nextToken(), 0);

                        }
                         
                        HYAOLAPMember member = null;
                        HYAOLAPPersonalVar pv = null; 
                        String mbrName = st.nextToken();
                        // Personal variables and members are both built here without a server
                        // lookup. The members are collected in lstMembers so they can be resolved
                        // together below in one request.
                        if (selMode.intValue() == 27) {
                            pv = this.getPVAsNew(mbrName, strDimName);
                            dimselNew.addPV(pv); 
                            lstPV.add(pv);
                        } else {
                            member = getMemberAsNew (mbrName, dimselNew);
                            member.setSelModeInfo(String.valueOf(selmodeInfo));
                            member.setSelMode(selMode);
                            dimselNew.addMember(member);
                            lstMembers.add(member);
                        }
                    }
                }
                //validate members
                HYAOLAPMember mbr = null;
                if (this.getBooleanParam("SupportResolveMember")) {
                    // populateMembers resolves every collected member with one findMembers call
                    // and copies the server's data into each member object. Because the copies
                    // hold those same objects, the selections built above are updated too.
                    this.populateMembers(lstMembers);
                }
            
                // on success, move dimensions
                for (int i = 0; i < lstDimsel.size(); i++) {
                    HYAOLAPDimSelection dimselNew = (HYAOLAPDimSelection)lstDimsel.get(i);
                    HYAOLAPDimSelection dimOld = dimSet.getDimSelection(dimselNew.getName());
                    dimselNew.copyInto(dimOld);
                }
                
                lstDimsel.clear();
                
                // load Data
                try {
                	// One data load after all dimensions have moved, rather than one load per
                	// dimension.
                	dataSource.loadData(this);
                } catch (HYAException exe) {
                    APIUtil.throwError(APIException.E_INVALID_UNKNOWN, exe.getMessage());
                }
                
                return APIUtil.SUCCEED;
            } finally {
                clearActionWorking();
            } // end of try
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }


    /**
     * Opens the inherited user settings dialog and then applies the session settings. It needs a
     * login and no design mode, but no loaded report.
     */
    public Integer doUserSetting (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 0, 0)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;

        doUserSettings();
        setSessionSettings();
        return APIUtil.SUCCEED;
    }


    /**
     * Opens the spreadsheet screen's show/hide tool for one dimension. The dimension must be on
     * axis 1 or 2, and any other axis is reported as E_INVALID_DIMENSION.
     */
    public Integer doShowHide (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 1)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isReportType("Spread")) return APIUtil.FAIL;

        String strDimName = null; 
        strDimName = getDimName(arrCommand[0]);

        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
        int axisID = dim.getAxis().intValue();
        APIUtil.assertValid(axisID == 1 || 
                          axisID == 2, 
                          APIException.E_INVALID_DIMENSION, strDimName);

        ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowHide(strDimName);
        return APIUtil.SUCCEED;
    }


    /**
     * Opens data formatting on the spreadsheet screen for one dimension on axis 1 or 2, passing an
     * empty first argument.
     */
    public Integer doDataFormat (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isReportType("Spread")) return APIUtil.FAIL;

        String strDimName = null; 
        strDimName = getDimName(arrCommand[0]);

        HYAOLAPDimSelection dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
        APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
        int axisID = dim.getAxis().intValue();
        APIUtil.assertValid(axisID == 1 || 
                          axisID == 2, 
                          APIException.E_INVALID_DIMENSION, strDimName);

        ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doDataFormatting("", strDimName);
        return APIUtil.SUCCEED;
    }


    /**
     * Sorts on a dimension, given either by name or by the screen cell row, col of its header.
     * E.g., with 2 dimensions on axis 1 and 1 on axis 2, cell row 1, col 3 matches the first rule
     * and picks the axis-1 dimension at index 1.
     */
    public Integer doSort (String[] arrCommand) {
        if (!APIUtil.checkArraySize(arrCommand, 1, 2)) return APIUtil.FAIL;
		if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        HYAOLAPDimSelection dim = null;
        if (arrCommand.length > 1) {
            int CntRow = this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).size();
            int CntCol = this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).size();

            int row = APIUtil.getInt(arrCommand[0], 0, this.getDisplay().getScreen().getTotalRowCount());
            int col = APIUtil.getInt(arrCommand[1], 0, this.getDisplay().getScreen().getTotalColCount());
            
            // Row rule: the row must be the last of the axis-1 header rows (the axis-1 count minus
            // 1) and the column must lie past the header columns. Column rule: the row must lie
            // past the header rows and the column must be the last axis-2 header column. Any other
            // cell is reported as E_INVALID_INDEX.
            if (row == CntRow - 1 && col >= CntCol) {
                dim = (HYAOLAPDimSelection)this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(1).get(row);
                APIUtil.assertValid(dim, APIException.E_INVALID_INDEX, row);
            } else if (row >= CntRow && col == CntCol - 1) {
                dim = (HYAOLAPDimSelection)this.getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(2).get(col);
                APIUtil.assertValid(dim, APIException.E_INVALID_INDEX, col);
            } else {
                APIUtil.throwError(APIException.E_INVALID_INDEX);
            }
            int axisID = dim.getAxis().intValue();
            APIUtil.assertValid(axisID == 1 || 
                              axisID == 2, 
                              APIException.E_INVALID_DIMENSION);
        } else {
            String strDimName = getDimName(arrCommand[0]);
            dim = this.getDisplay().getDataSource().getDimSelection(strDimName);
            APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, strDimName);
            int axisID = dim.getAxis().intValue();
            APIUtil.assertValid(axisID == 1 || 
                              axisID == 2, 
                              APIException.E_INVALID_DIMENSION, strDimName);
        }
        // The sort is keyed by the selection's name, not by its display name.
        this.getDisplay().getScreen().doSorting(dim.getName());
        return APIUtil.SUCCEED;
    }


  /**
   * Returns the value of the named user setting as a string.
   * 
   * @param func
   *          name of the setting
   * @return the setting's value, or FAIL if it is null
   */
  private String getUserSettingsNew(String func) {
    // Settings come from the session's user props. A null settings object is reported as
    // E_INVALID_UNKNOWN.
    HYAUserSettings rSettings = mUserSession.getUserProps().getUserSettings();
    APIUtil.assertValid(rSettings,APIException.E_INVALID_UNKNOWN);
    // Stays NA for HeaderFont and CellFont, which are only logged as unsupported.
    String rVal = "NA";

    // Setting names are compared without regard to case. Each branch reads one field and turns it
    // into text.
    if (func.equalsIgnoreCase("Multiplier")) {
      rVal = Double.toString(rSettings.getDisplayData().getMultiplier());
    } else if (func.equalsIgnoreCase("ReplaceWithText")) {
      rVal = APIUtil.getBooleanAsString(rSettings.getDisplayData()
          .getReplaceWithText());

    } else if (func.equalsIgnoreCase("ReplaceText")) {
      rVal = rSettings.getDisplayData().getReplaceText();
    } else if (func.equalsIgnoreCase("NegativeFormatting")) {
      rVal = APIUtil.getBooleanAsString(rSettings.getDisplayData()
          .getNegFormatted());
    } else if (func.equalsIgnoreCase("NegativeColor")) {
      rVal = APIUtil
          .getHTMLColor(rSettings.getDisplayData().getNegFormatColor());
    } else if (func.equalsIgnoreCase("PositivePrefix")) {
      rVal = rSettings.getDisplayData().getFormat().getPositivePrefix();
    } else if (func.equalsIgnoreCase("PositiveSuffix")) {
      rVal = rSettings.getDisplayData().getFormat().getPositiveSuffix();
    } else if (func.equalsIgnoreCase("NegativePrefix")) {
      rVal = rSettings.getDisplayData().getFormat().getNegativePrefix();
    } else if (func.equalsIgnoreCase("NegativeSuffix")) {
      rVal = rSettings.getDisplayData().getFormat().getNegativeSuffix();
    } else if (func.equalsIgnoreCase("GroupedThousands")) {
      // GroupedThousands returns the grouping size itself. setUserSetting stores 3 for true and 0
      // for false.
      rVal = String.valueOf(rSettings.getDisplayData().getFormat()
          .getGroupingSize());
    } else if (func.equalsIgnoreCase("MinimumDecimal")) {
      rVal = String.valueOf(rSettings.getDisplayData().getFormat()
          .getMinimumFractionDigits());
    } else if (func.equalsIgnoreCase("MaximumDecimal")) {
      rVal = String.valueOf(rSettings.getDisplayData().getFormat()
          .getMaximumFractionDigits());
    } else if (func.equalsIgnoreCase("UseDesktop")) {
      rVal = APIUtil.getBooleanAsString(rSettings.getGeneralUserSettings()
          .getUseDesktop());
    } else if (func.equalsIgnoreCase("Homepage")) {
      // Homepage returns Desktop when the desktop is used. Otherwise it returns group:report,
      // found by walking the user's groups and then that group's reports by id.
      if (!rSettings.getGeneralUserSettings().getUseDesktop()) {
        Integer rID = rSettings.getGeneralUserSettings().getHomePageReportID()
            .getReposReportID();
        Integer gID = rSettings.getGeneralUserSettings().getHomePageReportID()
            .getReposGroupID();
        APIUtil.assertValid(rID,APIException.E_INVALID_REPORT);
        APIUtil.assertValid(gID,APIException.E_INVALID_REPORTGROUP);

        // get group and report list
        HYAReportGroup tmpGroup = null;
        HYAReportProps tmpReport = null;
        List reportList = null;
        List groupList = null;
        try {
          groupList = this.mUserSession.listReportGroups(this,
              this.mUserSession.getCurrentUser().getUserID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
        }
        // Without a group of that id tmpGroup ends null, and the assert after the loop fails with
        // E_INVALID_REPORTGROUP.
        for (int i = 0; i < groupList.size(); i++) {
          tmpGroup = (HYAReportGroup) groupList.get(i);
          if (tmpGroup.getID().equals(gID)) {
            break;
          }
          tmpGroup = null;
        }
        APIUtil.assertValid(tmpGroup,APIException.E_INVALID_REPORTGROUP);
        try {
          reportList = this.mUserSession.listReports(this,
              this.mUserSession.getCurrentUser().getUserID(), tmpGroup.getID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
                }
        // Looks for the report with the stored id in the group's report list.
        for (int i = 0; i < reportList.size(); i++) {
          tmpReport = (HYAReportProps) reportList.get(i);
          if (tmpReport.getReportID().equals(rID)) {
            break;
          }
        }
        APIUtil.assertValid(tmpReport,APIException.E_INVALID_REPORT);
        // Group and report names are joined with APIUtil.delimiterColon, the same format that
        // setUserSetting parses for Homepage.
        rVal = tmpGroup.getName() + APIUtil.delimiterColon
            + tmpReport.getName();
      } else {
        rVal = "Desktop";
      }
    } else if (func.equalsIgnoreCase("StartUpOption")) {
      rVal = String.valueOf(rSettings.getGeneralUserSettings()
          .getStartUpOption());
    } else if (func.equalsIgnoreCase("StartUpReport")) {
      // StartUpReport is answered only when the startup option is 1. Any other option is reported
      // as E_INVALID_REPORT.
      int startupOpt = rSettings.getGeneralUserSettings().getStartUpOption();
      // option 1 starts up with a report
      if ((startupOpt == 1)) {
        Integer rID = rSettings.getGeneralUserSettings().getStartupReportID()
            .getReposReportID();
        Integer gID = rSettings.getGeneralUserSettings().getStartupReportID()
            .getReposGroupID();
        APIUtil.assertValid(rID,APIException.E_INVALID_REPORT);
        APIUtil.assertValid(gID,APIException.E_INVALID_REPORTGROUP);

        // get group and report list
        HYAReportGroup tmpGroup = null;
        HYAReportProps tmpReport = null;
        List reportList = null;
        List groupList = null;
        try {
          groupList = this.mUserSession.listReportGroups(this,
              this.mUserSession.getCurrentUser().getUserID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
        }
        // Looks for the group with the stored group id among the user's groups.
        for (int i = 0; i < groupList.size(); i++) {
          tmpGroup = (HYAReportGroup) groupList.get(i);
          if (tmpGroup.getID().equals(gID)) {
            break;
          }
        }
        APIUtil.assertValid(tmpGroup,APIException.E_INVALID_REPORTGROUP);
        try {
          reportList = this.mUserSession.listReports(this,
              this.mUserSession.getCurrentUser().getUserID(), tmpGroup.getID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
        }
        for (int i = 0; i < reportList.size(); i++) {
          tmpReport = (HYAReportProps) reportList.get(i);
          if (tmpReport.getReportID().equals(rID)) {
            break;
          }
        }
        APIUtil.assertValid(tmpReport,APIException.E_INVALID_REPORT);
        rVal = tmpGroup.getName() + APIUtil.delimiterColon
            + tmpReport.getName();
      } else {
        // the startup option has no report
        APIUtil.throwError(APIException.E_INVALID_REPORT);
      }
    } else if (func.equalsIgnoreCase("DesktopImage")) {
      // not implemented
      APIUtil.throwError(APIException.E_INVALID_PROPERTY);
    } else if (func.equalsIgnoreCase("DesktopImageStyle")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getImage()
          .getBackgroundMode());
    } else if (func.equalsIgnoreCase("UseCubeNavigator")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getUseCubeNavOnNew());
    } else if (func.equalsIgnoreCase("ReportTabs")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getReportTabs());
    } else if (func.equalsIgnoreCase("MainMenu")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getMainMenu());
    } else if (func.equalsIgnoreCase("MainToolbar")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getMainToolbar());
    } else if (func.equalsIgnoreCase("MainToolbarTextLabels")) {
      rVal = String
          .valueOf(rSettings.getLookAndFeel().getMainToolbarTextLabels());
    } else if (func.equalsIgnoreCase("FilterPanel")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getFilterPanel());
    } else if (func.equalsIgnoreCase("InformationPanel")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getInfoPanel());
    } else if (func.equalsIgnoreCase("StatusBar")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getStatusBar());
    } else if (func.equalsIgnoreCase("MultipageDropDown")) {
      rVal = String.valueOf(rSettings.getLookAndFeel().getMultiPageDropDown());
    } else if (func.equalsIgnoreCase("Method")) {
      rVal = String.valueOf(rSettings.getLookAndFeelDrilling().getDrillMethod());
    } else if (func.equalsIgnoreCase("PassPagesLink")) {
      rVal = String.valueOf(rSettings.getLookAndFeelDrilling().getPageOnLink());
    } else if (func.equalsIgnoreCase("PassFiltersLink")) {
      rVal = String
          .valueOf(rSettings.getLookAndFeelDrilling().getFilterOnLink());
    } else if (func.equalsIgnoreCase("Behavior")) {
      rVal = String
          .valueOf(rSettings.getLookAndFeelDrilling().getExpandDrilling());
    } else if (func.equalsIgnoreCase("MissingRows")) {
      rVal = String.valueOf(rSettings.getOLAPServerSettings()
          .getSuppressMissingRows());
    } else if (func.equalsIgnoreCase("SharedMembers")) {
      rVal = String.valueOf(rSettings.getOLAPServerSettings()
          .getSuppressSharedMembers());
    } else if (func.equalsIgnoreCase("ZeroRows")) {
      rVal = String
          .valueOf(rSettings.getOLAPServerSettings().getSuppressZeroRows());
    } else if (func.equalsIgnoreCase("ShowLROIndicators")) {
      rVal = String.valueOf(rSettings.getOLAPServerSettings().getUseGridAPI());
    } else if (func.equalsIgnoreCase("PersonalVariables")) {
      try {
        // PersonalVariables output is the variable count, then for each variable: name, database
        // name, dimension, member count, and mode[:info]:name for each member. Parts are separated
        // by APIUtil's semicolon and colon delimiters.
        List varList = rSettings.getPersonalVars();
        APIUtil.assertValid(varList,APIException.E_INVALID_UNKNOWN);
        HYAPersonalVar curVar = null;
        StringBuffer rValBuf = new StringBuffer();
        rValBuf.append(varList.size());
        for (int i = 0; i < varList.size(); i++) { // get vars
          curVar = (HYAPersonalVar) varList.get(i);
          rValBuf.append(APIUtil.delimiterSemiColon);

          rValBuf.append(curVar.getName());
          rValBuf.append(APIUtil.delimiterSemiColon);

          // The database is stored as an id, and its connection name is written in its place. A
          // lookup that returns null is reported as E_INVALID_UNKNOWN.
          HYAOLAPDBConnection tmpDB = getUserSession().getDatabase(null,curVar.getDatabase());
          APIUtil.assertValid(tmpDB,APIException.E_INVALID_UNKNOWN);
          rValBuf.append(tmpDB.getName());
          rValBuf.append(APIUtil.delimiterSemiColon);

          rValBuf.append(curVar.getDimension());
          rValBuf.append(APIUtil.delimiterSemiColon);

          List memberList = curVar.getMembers();
          APIUtil.assertValid(memberList,APIException.E_INVALID_UNKNOWN);
          rValBuf.append(memberList.size());

          for (int j = 0; j < memberList.size(); j++) { //get var members
            HYAOLAPMember curMember = (HYAOLAPMember) memberList.get(j);
            rValBuf.append(APIUtil.delimiterSemiColon);

            // Modes are written in their old numbering through APIUtil.getOldSelectionMode. Only
            // msPREVIOUS also writes its info, and that info must be numeric text for
            // Integer.parseInt.
            rValBuf.append(APIUtil.getOldSelectionMode(curMember.getSelMode()
                .intValue()));
            // msPREVIOUS carries extra info as a number
            if (curMember.getSelMode().intValue() == msPREVIOUS) {
              rValBuf.append(APIUtil.delimiterColon);
              rValBuf.append(Integer.parseInt(curMember.getSelModeInfo()));
            }
            rValBuf.append(APIUtil.delimiterColon);

            rValBuf.append(curMember.getName());
          }
        }
        rVal = rValBuf.toString();
      } catch (Exception e) {
        APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
      }
    } else if (func.equalsIgnoreCase("GridLines")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getShowGridlines());
    } else if (func.equalsIgnoreCase("Transparent")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getShowTransparent());
    } else if (func.equalsIgnoreCase("BackgroundImage")) {
      // not implemented
      APIUtil.throwError(APIException.E_INVALID_PROPERTY);
    } else if (func.equalsIgnoreCase("BackgroundColor")) {
      rVal = APIUtil.getHTMLColor(rSettings.getLookAndFeelSpreadSheet()
          .getScreenBackgroundColor());
    } else if (func.equalsIgnoreCase("Banding")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet().getRowBanding());
    } else if (func.equalsIgnoreCase("BandingColor")) {
      rVal = APIUtil.getHTMLColor(rSettings.getLookAndFeelSpreadSheet()
          .getRowBandingColor());
    } else if (func.equalsIgnoreCase("FreezeHeaders")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getFreezeHeaders());
    } else if (func.equalsIgnoreCase("RowTitles")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet().getRowTitles());
    } else if (func.equalsIgnoreCase("RowHeaderAlignment")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet().getRHAlignment());
    } else if (func.equalsIgnoreCase("RowGroupAlignment")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getAlignRowGroups());
    } else if (func.equalsIgnoreCase("HeaderFont")) {
      HYAUtil.log("Not Currently Support");
    } else if (func.equalsIgnoreCase("HeaderBackgroundColor")) {
      rVal = APIUtil.getHTMLColor(rSettings.getLookAndFeelSpreadSheet()
          .getHeaderBackColor());
    } else if (func.equalsIgnoreCase("DataAlignText")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getAlignDataType());
    } else if (func.equalsIgnoreCase("DataAlignValue")) {
      rVal = String.valueOf(rSettings.getLookAndFeelSpreadSheet()
          .getAlignTextType());
    } else if (func.equalsIgnoreCase("CellFont")) {
      HYAUtil.log("Not Currently Support");
    } else if (func.equalsIgnoreCase("CellBackgroundColor")) {
      rVal = APIUtil.getHTMLColor(rSettings.getLookAndFeelSpreadSheet()
          .getCellBackColor());
    } else {
      APIUtil.throwError(APIException.E_INVALID_SETTING,func);
    }
    // A setting whose stored value is null comes back as the sFAIL string rather than as null.
    if (rVal == null) {
      return APIUtil.sFAIL;
    } else
      return rVal;
  }


  /**
   * Returns the value of a user setting addressed by its old numeric index.
   * 
   * @param func
   *          index of the setting, 0 to 13
   * @return the setting's value
   */
  private String getUserSettingsOld(String func) {
    // The numeric index is bounded by APIUtil.getInt between 0 and 13.
    int type = APIUtil.getInt(func, 0, 13);
    HYAUserSettings rSettings = mUserSession.getUserProps().getUserSettings();
    String rVal = "NA";

    switch (type) {
      case 0:
        // Startup codes: option 0 gives an empty string, 1 gives CR, 5 gives CN, 4 gives VM, 2
        // gives NCR:OWNER: and the group name, and 3 gives OWNER: followed by group, report and
        // description, joined by colons. Other options leave NA.
        int startOpt = rSettings.getGeneralUserSettings().getStartUpOption();
        switch (startOpt) {
          case 0:
            rVal = "";
            break;
          case 1:
            rVal = "CR";
            break;
          case 5:
            rVal = "CN";
            break;
          case 2:
            // get owning group
            Integer gID = rSettings.getGeneralUserSettings()
                .getStartupReportID().getReposGroupID();
            HYAReportGroup group = null;
            try {
              // The owning group is looked up by the group id stored with the startup report.
              group = mUserSession.getReportGroupByID(this, gID);
            } catch (HYAException e2) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e2.getMessage());
            }
            rVal = "NCR:OWNER:" + group.getName();
            break;
          case 3:
            // Get owning group
            gID = rSettings.getGeneralUserSettings().getStartupReportID()
                .getReposGroupID();
            group = null;
            try {
              group = mUserSession.getReportGroupByID(this, gID);
            } catch (HYAException e2) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e2.getMessage());
            }
            // Get Report
            Integer rID = rSettings.getGeneralUserSettings()
                .getStartupReportID().getReposReportID();
            HYAReportID id = new HYAReportID(rID, gID);
            HYAReportProps props = null;
            try {
              // The report id is built as (report, group), the same order the other
              // HYAReportID(report, group) calls in this class use.
              props = HYACSReport.getReportProps(this, mUserSession, id);
            } catch (HYAException e1) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e1.getMessage());
            }
            String groupName = group.getName();
            String repoName = props.getName();
            String repoDesc = props.getDesc();
            rVal = "OWNER:" + groupName + ":" + repoName + ":" + repoDesc;
            break;
          case 4:
            rVal = "VM";
            break;
        }
        break;
      case 1:
        rVal = rSettings.getDisplayData().getReplaceText();
        break;
      case 2:
        rVal = APIUtil.getBooleanAsString(rSettings.getDisplayData()
            .getReplaceWithText() == true);
        break;
      // Indices 3, 10, 11 and 12 are not supported and leave the value at NA.
      case 3:
      case 10:
      case 11:
      case 12:
        // not currently supported
        break;
      case 4:
        // get values
        DecimalFormat dFormat = rSettings.getDisplayData().getFormat();
        Color negColor = rSettings.getDisplayData().getNegFormatColor();
        // Code 4 combines two flags: a negative prefix that starts with a parenthesis, and a
        // negative colour that is Color.red. This gives 0 for neither, 1 for the parenthesis only,
        // 2 for red only and 3 for both.
        boolean prefix = dFormat.getNegativePrefix().startsWith("(");
        boolean red = (negColor == Color.red);
        if ((!prefix) && (!red)) {
          rVal = "0";
        } else if ((prefix) && (!red)) {
          rVal = "1";
        } else if ((!prefix) && (red)) {
          rVal = "2";
        } else if ((prefix) && (red)) {
          rVal = "3";
        }
        break;
      case 5:
        rVal = APIUtil.getBooleanAsString(rSettings.getLookAndFeel()
            .getFilterPanel());
        break;
      case 6:
        rVal = APIUtil.getBooleanAsString(rSettings.getLookAndFeel()
            .getInfoPanel());
        break;
      case 7:
        // Index 7 returns Desktop when the desktop is used or no home report id is stored.
        // Otherwise it returns that report's name, without its group.
        if (rSettings.getGeneralUserSettings().getUseDesktop()) {
          rVal = "Desktop";
        } else {
          HYAReportID id = rSettings.getGeneralUserSettings().getHomePageReportID();
          if (id == null){
            rVal = "Desktop";
          } else {
            try {
              rVal = HYACSReport.getReportProps(this, mUserSession, id).getName();
            } catch (HYAException e) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
            }
          }
        }
        break;
      case 8:
        rVal = APIUtil.getBooleanAsString(rSettings.getLookAndFeel()
            .getMainToolbarTextLabels());
        break;
      case 9:
        rVal = APIUtil.getBooleanAsString(rSettings.getLookAndFeel()
            .getMainToolbar());
        break;
      default:
        APIUtil.throwError(APIException.E_INVALID_SETTING,type);
        break;
    }
    return rVal;
  }


  /**
   * Hyperion Analyzer API: Get User Preference
   * 
   * @return the preference's value or FAIL
   */
  public String getUserPreference(String[] args) {
    // check req inputs
    if (!APIUtil.checkArraySize(args,1,1)) {
      return APIUtil.sFAIL;
    }
    if (!isLoggedIn()){
      return APIUtil.sFAIL;
    }    
    if (!isNotDesignMode()) {
      return APIUtil.sFAIL;
    }
    String rVal = "NA";
    if (args.length < 1) {
      rVal = mUserSession.getUserProps().getUserSettings().objectToXMLString();
    } else {
      // The setting is looked up by name through getUserSettingsNew.
      rVal = getUserSettingsNew(args[0]);
    }
    return rVal;
  }


  /**
   * Hyperion Analyzer API: Get User Setting
   * 
   * @return the setting's value, all settings as XML if no argument is given,
   *         or FAIL
   */
  public String getUserSetting(String[] args) {
    // check req inputs
    if (!APIUtil.checkArraySize(args,0,2)) {
      return APIUtil.sFAIL;
    }
    if (!isLoggedIn()) {
      return APIUtil.sFAIL;
    }
    if (!isNotDesignMode()) {
      return APIUtil.sFAIL;
    }
    String rVal = "NA";
    // Without arguments, all user settings come back as one XML string. With an argument, it is
    // the old numeric index read by getUserSettingsOld.
    if (args.length < 1) {
      rVal = mUserSession.getUserProps().getUserSettings().objectToXMLString();
    } else {
      rVal = getUserSettingsOld(args[0]);
    }
    return rVal;
  }


  /**
   * Hyperion Analyzer API: Set SpreadSheet Options
   * 
   * @return Success or FAIL
   */
  public Integer doSpreadSheetOptions(String[] args) {
    // check req inputs
    if (!APIUtil.checkArraySize(args,0,0)) {
      return APIUtil.FAIL;
    }
    if (!isLoggedIn()) {
      return APIUtil.FAIL;
    }    
    if (!isNotDesignMode()) {
      return APIUtil.FAIL;
    }
    if (!isReportLoaded()) {
      return APIUtil.FAIL;
    }
    if (!isReportType("Spread")){
      return APIUtil.FAIL;
    }
    
    // get info to display dialog
    HYAGenericAppDialog dlg = HYADialogFactory.MakeSpreadSheetOptionsDlg(null,
        ((HYApSpreadSheetScreen) getDisplay().getScreen()).getUserSettings(),
        getDisplay().getScreen());
    dlg.show();
    HYASpreadsheetData sdata = (HYASpreadsheetData) dlg.getContentPanel()
        .getContent();
    dlg.dispose();
    // call refresh to get new settings in place
    ((IHYASpreadSheetScreen)getDisplay().getScreenManager()).refresh();
    return APIUtil.SUCCEED;
  }


   /**
    * Manages traffic-light rules on a dimension that sits on axis 1 or 2. With one argument, or
    * with a second argument other than 0, the screen's interactive traffic-light tool opens.
    * Otherwise the second argument is a rule count: 0 or less removes every traffic-light
    * definition, and 1 or more parses that many rules from the third argument. The rules are split
    * on the fourth argument or on semicolons. Any change is wrapped in an undo sequence, and all
    * DTOs are then reapplied.
    */
   public Integer doTrafficLight(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 4)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String dimName = this.getDimName(parms[0]);
         HYACSDataSource cs = this.getDisplay().getDataSource();
         HYAOLAPDimSelection selObj = cs.getDimSelection(dimName);
         APIUtil.assertValid(selObj, APIException.E_INVALID_DIMENSION, dimName);
         int dimAxis = selObj.getAxis();
         APIUtil.assertValid(dimAxis == 1 || dimAxis == 2, APIException.E_INVALID_DIMENSION, dimName);
         Integer dimAxisI = selObj.getAxis();
         if (parms.length == 1) {
            this.getDisplay().getScreen().doTrafficLight(dimName);
         } else if (parms.length == 2 && !parms[1].equals("0")) {
            this.getDisplay().getScreen().doTrafficLight(dimName);
         } else {
            try {
               int rules = APIUtil.getInt(parms[1]);
               // The undo state is recorded before any definitions are added or removed, and the
               // sequence is closed after the changes.
               this.undoSequence = this.getDisplay().getScreen().doTrafficLightUndoSequenceBefore();
               if (rules >= 1) {
                  if (!APIUtil.checkArraySize(parms, 3, 4)) {
                     return APIUtil.FAIL;
                  }

                  // The delimiter is the fourth argument when it is present and not empty, and
                  // APIUtil.delimiterSemiColon otherwise.
                  String delim = parms.length >= 4 && !parms[3].equals("") ? parms[3] : APIUtil.delimiterSemiColon;
                  StringTokenizer st = new StringTokenizer(parms[2], delim);

                  // Each rule: two members, three RGB colours, a visibility flag, then the upper and lower set points.
                  for(int i = 0; i < rules; ++i) {
                     String name_s = st.nextToken();
                     String name_e = st.nextToken();
                     // Each colour is three components bounded by getInt between 0 and 256, stored
                     // as the decimal text of its packed RGB value. For example, 255, 0, 0 gives
                     // opaque red, stored as -65536.
                     Color emptyCellColor_r = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     Color lower = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     Color upper = new Color(APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256), APIUtil.getInt(st.nextToken(), 0, 256));
                     String emptyCellStr_r = (new Integer(emptyCellColor_r.getRGB())).toString();
                     String lowerStr = (new Integer(lower.getRGB())).toString();
                     String upperStr = (new Integer(upper.getRGB())).toString();
                     // After the colours come the visible flag, then the upper threshold, then the
                     // lower threshold.
                     String visible = st.nextToken();
                     String upperPtStr = st.nextToken();
                     String lowerPtStr = st.nextToken();
                     // Both members of a rule must resolve on the server through getMember, and
                     // each one is wrapped in a one-member tuple header.
                     HYAOLAPMember member_s = this.getMember(name_s, selObj);
                     HYAOLAPTupleHeader qh_s = new HYAOLAPTupleHeader();
                     qh_s.addMember(member_s);
                     HYAOLAPMember member_e = this.getMember(name_e, selObj);
                     HYAOLAPTupleHeader qh_e = new HYAOLAPTupleHeader();
                     qh_e.addMember(member_e);
                     String ruleName = (new StringBuffer()).append(name_s).append(" vs ").append(name_e).toString();
                     // The rule is named after its two members, as first vs second. It is tied to
                     // the data source's DTO manager and to the dimension, and placed on the
                     // dimension's axis.
                     HYADTOTrafficLight tl = new HYADTOTrafficLight(cs.getDTOManager(), ruleName, dimName, qh_s, qh_e, APIUtil.getBoolean(visible));
                     tl.setTrafficLightAxis(dimAxisI);
                     // The DEFAULT set point takes the first colour. LOWERPT and UPPERPT take the
                     // second and third colours at the parsed thresholds. Double parsing throws on
                     // non-numeric text, and the catch below reports that.
                     tl.getSetPoint("DEFAULT").setCellProperty(emptyCellStr_r);
                     double lowerPt = (new Double(lowerPtStr)).doubleValue();
                     HYADTOTrafficLightSetPoint setPoint = new HYADTOTrafficLightSetPoint("LOWERPT", lowerPt, 2, lowerStr);
                     tl.addSetPoint(setPoint);
                     double upperPt = (new Double(upperPtStr)).doubleValue();
                     setPoint = new HYADTOTrafficLightSetPoint("UPPERPT", upperPt, 2, upperStr);
                     tl.addSetPoint(setPoint);
                     cs.getDTOManager().addDTO(tl, -1);
                  }
               } else {
                  // A count of 0 or less removes all traffic-light definitions instead of adding
                  // any.
                  cs.getDTOManager().removeDTODefns("DTOTrafficLightDefinition");
               }

               this.getDisplay().getScreen().doTrafficLightUndoSequenceAfter(this.undoSequence);
               cs.getDTOManager().applyAllDTOs(null);
            } catch (Exception e) {
               // The exception is logged in full before its message is reported as
               // E_INVALID_UNKNOWN.
               HYAUtil.logException(e);
               APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
            }
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Opens the cube navigator. doSetDimension calls it when given no arguments. Unlike most
    * commands here, it does not check design mode.
    */
   protected Integer doNavigate(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         this.doCubeNavigator();
         return APIUtil.SUCCEED;
      }
   }


   /**
    * Switches the current view to another database, given by numeric id or by name. The resolved
    * connection, null included, is passed to the screen together with the session.
    */
   public Integer doChangeConnection(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         HYAOLAPDBConnection newConn = null;
         String conn = parms.length > 0 ? parms[0] : "";

         try {
            if (HYAUtil.isInteger(conn)) {
               // A numeric argument goes through Integer.parseInt and back to text, so 007 is
               // looked up as id 7.
               newConn = this.mUserSession.getDatabase(this, (new Integer(Integer.parseInt(conn))).toString());
            } else {
               newConn = this.mUserSession.getDatabaseByName(this, conn);
            }
         } catch (Exception e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         this.getDisplay().getScreen().doChangeConnection(this.mUserSession, newConn);
         return APIUtil.SUCCEED;
      }
   }


   /**
    * Opens the dimension browser for one dimension, after checking that the dimension is in the
    * view. doSetDimension calls it when given a single argument.
    */
   protected Integer doDimensionBrowser(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String dimName = this.getDimName(parms[0]);
         APIUtil.assertValid(this.getDisplay().getDataSource().getDimSelection(dimName), APIException.E_INVALID_DIMENSION, dimName);
         this.getDisplay().getScreen().browseDimension(dimName);
         return APIUtil.SUCCEED;
      }
   }


   /**
    * With an XML argument, prints the whole report using those print parameters. An optional
    * second argument asks for the print dialog. Without arguments, the inherited page setup opens.
    */
   public Integer doPrint(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         boolean printDialog = false;
         if (parms.length > 0) {
            // The print-parameter DTD is put inline in front of the XML when it can be read. The
            // DOCTYPE test below tells objectFromXML whether one was added.
            String paramXML = this.addDocType(false, parms[0]);
            boolean docType = paramXML.indexOf("<!DOCTYPE") != -1;
            printDialog = parms.length > 1 ? APIUtil.getBoolean(parms[1]) : false;
            HYAAPIPrintParams printParams = new HYAAPIPrintParams();
            if (!printParams.objectFromXML(paramXML, docType)) {
               APIUtil.throwError(APIException.E_INVALID_XML);
            }

            this.printEntireReport(printParams, printDialog);
         } else {
            super.pageSetup();
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Same as doPrint, but only the active view is printed, and the no-argument case opens page
    * setup with argument 1.
    */
   public Integer doPrintDisplay(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         boolean printDialog = false;
         if (parms.length > 0) {
            String paramXML = this.addDocType(false, parms[0]);
            boolean docType = paramXML.indexOf("<!DOCTYPE") != -1;
            printDialog = parms.length > 1 ? APIUtil.getBoolean(parms[1]) : false;
            HYAAPIPrintParams printParams = new HYAAPIPrintParams();
            if (!printParams.objectFromXML(paramXML, docType)) {
               APIUtil.throwError(APIException.E_INVALID_XML);
            }

            this.printActiveView(printParams, printDialog);
         } else {
            super.pageSetup(1);
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Shows the spreadsheet's edit-data toolbar, then checks that the table is editable. If it is
    * not, E_INVALID_EDITMODE is reported.
    */
   public Integer doLock(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowEditDataToolbar();
         if (!((HYApSpreadSheetScreen)this.getDisplay().getScreen()).getIsTableEditable()) {
            APIUtil.throwError(APIException.E_INVALID_EDITMODE);
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Throws away pending cell edits on an editable spreadsheet, then calls doShowEditDataToolbar
    * again.
    */
   public Integer doCancelLock(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else if (!this.isReportEditable()) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doCancelChanges();
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doShowEditDataToolbar();
         return APIUtil.SUCCEED;
      }
   }


   /**
    * Desktop and Home go to those screens. Next and Back move the report list selection by one and
    * stay put at the last or first report. Targets are matched without regard to case, and an
    * unknown target does nothing but still returns SUCCEED.
    */
   public Integer doShow(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else {
         String target = parms[0];
         if (target.equalsIgnoreCase("Desktop")) {
            this.doDesktop();
         } else if (target.equalsIgnoreCase("Home")) {
            this.doHome();
         } else if (target.equalsIgnoreCase("Next")) {
            if (!this.isReportLoaded()) {
               return APIUtil.FAIL;
            }

            if (!this.isLastReport()) {
               this.mUserSession.getReportListModel().setSelectedIndex(this.mUserSession.getReportListModel().getSelectedIndex() + 1);
            }
         } else if (target.equalsIgnoreCase("Back")) {
            if (!this.isReportLoaded()) {
               return APIUtil.FAIL;
            }

            if (!this.isFirstReport()) {
               this.mUserSession.getReportListModel().setSelectedIndex(this.mUserSession.getReportListModel().getSelectedIndex() - 1);
            }
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Sends pending cell edits on an editable spreadsheet to the server and then hides the edit
    * toolbar.
    */
   public Integer doSend(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else if (!this.isReportType("Spread")) {
         return APIUtil.FAIL;
      } else if (!this.isReportEditable()) {
         return APIUtil.FAIL;
      } else {
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doApplyDataChanges();
         ((HYApSpreadSheetScreen)this.getDisplay().getScreen()).doHideEditDataToolbar();
         return APIUtil.SUCCEED;
      }
   }


   /**
    * Runs a server calculation script, named by the argument or picked in a combo dialog listing
    * the view's scripts, and then reloads data so the results show.
    */
   public Integer doServerCalc(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isNotDesignMode()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         List calcScriptList = null;
         String desc = null;
         if (parms.length < 1) {
            try {
               calcScriptList = this.getDisplay().getDataSource().listCalcScripts(this);
            } catch (HYAException e) {
               // A listing error is shown in a dialog. A list that is still null after that is
               // reported as E_INVALID_SERVERCALC.
               HYADialogFactory.showErrorExceptionDialog(this.mDialogOnShowListener, null, res.getString("CalcScriptErrorMsg"), e);
            }

            APIUtil.assertValid(calcScriptList, APIException.E_INVALID_SERVERCALC);

            ResourceBundle sSR = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSpreadSheetScreen");
            HYAGenericAppDialog selectCalcDialog = HYADialogFactory.MakeComboChoiceDlg(null, calcScriptList, 0, sSR.getString("Calculation_ScriptDialog_Title"), sSR.getString("Select_CalculationDialog_title"));
            selectCalcDialog.show();
            desc = (String)((HYAComboChoiceDlg)selectCalcDialog.getContentPanel()).getValue();
         } else {
            desc = parms[0];
         }

         try {
            // A false result from the script is reported as E_INVALID_SERVERCALC, naming the
            // script. The reload still follows if that report returns.
            if (!this.getDisplay().getDataSource().runCalcScript(this, desc)) {
               APIUtil.throwError(APIException.E_INVALID_SERVERCALC, desc);
            }

            this.getDisplay().getDataSource().loadData(this);
         } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Switches design mode on or off. When leaving design mode, the designer's toolbars and tree
    * view are removed first. This is the only command here that runs whether or not design mode is
    * on.
    */
   public Integer doDesigner(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         if (this.getDesignMode()) {
            designerPanel.removeToolBars(designerPanel);
            designerPanel.removeTreeView();
         }

         this.setDesignMode(!this.getDesignMode());
         return APIUtil.SUCCEED;
      }
   }


   /**
    * Imports a single report, from the optional file argument or, without one, with a null file.
    */
   public Integer doImportReport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         if (!this.doImportReportOrGroup(false, parms.length > 0 ? parms[0] : null, null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Imports a report group. The two optional arguments are passed on in order, as null when they
    * are missing.
    */
   public Integer doImportReportGroup(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         if (!this.doImportReportOrGroup(true, parms.length > 0 ? parms[0] : null, parms.length > 1 ? parms[1] : null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Exports the report group with the given name, to the optional file name. The name must
    * resolve to a group, or E_INVALID_REPORTGROUP is reported.
    */
   public Integer doExportReportGroup(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else {
         String report_group = parms[0];
         String fileName = null;
         if (parms.length > 1) {
            fileName = parms[1];
         }

         HYAReportGroup rg = null;

         try {
            rg = this.mUserSession.getReportGroupByName(this, report_group);
         } catch (Exception e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
         }

         APIUtil.assertValid(rg, APIException.E_INVALID_REPORTGROUP, report_group);
         if (!this.doExportReportOrGroup(fileName, null, rg.getID(), report_group)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Publishes the current report as HTML through the inherited doWebPublish.
    */
   public Integer doExportHTML(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         this.doWebPublish();
         return APIUtil.SUCCEED;
      }
   }


   /**
    * The export target is matched without regard to case: Excel, Clipboard, or File with an
    * optional file name. Any other target is reported as E_INVALID_PARAMETER.
    */
   public Integer doExport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 2)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String format = parms[0];
         if (format.equalsIgnoreCase("Excel")) {
            this.getDisplay().getScreen().handleExportToExcel();
         } else if (format.equalsIgnoreCase("Clipboard")) {
            this.getDisplay().getScreen().handleExportToClipboard();
         } else if (format.equalsIgnoreCase("File")) {
            String filename = null;
            if (parms.length > 1) {
               filename = parms[1];
            }

            this.getDisplay().getScreen().handleExportToFile(filename);
         } else {
            APIUtil.throwError(APIException.E_INVALID_PARAMETER, format);
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Exports the current report to the optional file name, passing null for the group id and group
    * name.
    */
   public Integer doExportReport(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 1)) {
         return APIUtil.FAIL;
      } else if (!this.isLoggedIn()) {
         return APIUtil.FAIL;
      } else if (!this.isReportLoaded()) {
         return APIUtil.FAIL;
      } else {
         String fileName = null;
         if (parms.length > 0) {
            fileName = parms[0];
         }

         if (!this.doExportReportOrGroup(fileName, this.mCurrentReport, null, null)) {
            return APIUtil.FAIL;
         }

         return APIUtil.SUCCEED;
      }
   }


   /**
    * Reads a session property by prefix. UserCredential and Token read the current user's
    * credentials. CurrentDbConn followed by Name, Id, Type, Info or Range reads the current view's
    * connection, and only this family checks login, design mode and a loaded report. Any other
    * name is reported as E_INVALID_INDEX.
    */
   public String getProperty(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 1, 1)) {
         return APIUtil.sFAIL;
      } else {
         String property = parms[0];
         String pVal = "NA";
         if (property.startsWith("UserCredential")) {
            pVal = this.mUserSession.getCurrentUser().getCredentials().toString();
         } else if (property.startsWith("Token")) {
            pVal = this.mUserSession.getCurrentUser().getCredentials().getExternalToken();
         } else if (property.startsWith("CurrentDbConn")) {
            if (!this.isLoggedIn()) {
               return APIUtil.sFAIL;
            }

            if (!this.isNotDesignMode()) {
               return APIUtil.sFAIL;
            }

            if (!this.isReportLoaded()) {
               return APIUtil.sFAIL;
            }

            HYAOLAPDBConnection connection = null;
            connection = this.getCurrentView().getDataSource().getConnection();
            if (property.endsWith("Name")) {
               pVal = connection.getName();
            } else if (property.endsWith("Id")) {
               pVal = String.valueOf(connection.getID());
            } else if (property.endsWith("Type")) {
               // Connection type codes 1 to 4 map to fixed labels. Any other code leaves the value
               // at NA.
               if (connection.getType().intValue() == 1) {
                  pVal = "Essbase";
               } else if (connection.getType().intValue() == 3) {
                  pVal = "HFM";
               } else if (connection.getType().intValue() == 4) {
                  pVal = "SQL";
               } else if (connection.getType().intValue() == 2) {
                  pVal = "Virtual Cube";
               }
            } else if (property.endsWith("Info")) {
               // Info is answered only for type 1 connections, as server:application:database read
               // from the stored connect XML. Other types are reported as E_INVALID_DATABASE.
               if (connection.getType().intValue() != 1) {
                  HYAUtil.log("Only Essbase Databases Supported");
                  APIUtil.throwError(APIException.E_INVALID_DATABASE, property);
               }

               HYAOLAPADMConnectInfo connInfo = null;
               connInfo = new HYAOLAPADMConnectInfo();
               connInfo.objectFromXML(connection.getConnectInfo());
               pVal = (new StringBuffer()).append(connInfo.getServerName()).append(":").append(connInfo.getAppName()).append(":").append(connInfo.getCubeName()).toString();
               connInfo = null;
            } else if (property.endsWith("Range")) {
               // Range tells a personal connection apart from a global one.
               if (connection.isPersonalConnection()) {
                  pVal = "Personal";
               } else {
                  pVal = "Global";
               }
            } else {
               APIUtil.throwError(APIException.E_INVALID_INDEX, property);
            }

            connection = null;
         } else {
            APIUtil.throwError(APIException.E_INVALID_INDEX, property);
         }

         return pVal;
      }
   }


   /**
    * The two arguments go, in order, to the two-argument getParameter, which init calls with the
    * parameter name first and the default second.
    */
   public String getParameter(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 2, 2)) {
         return APIUtil.sFAIL;
      } else {
         String defaultVal = parms[0];
         String varName = parms[1];
         return this.getParameter(defaultVal, varName);
      }
   }


   /**
    * Takes no arguments and returns the fixed build string. It needs no login.
    */
   public String getBuildVersion(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.sFAIL;
      } else {
         return "6.5.0.1.00713";
      }
   }


   /**
    * Returns TRUE only when a session is logged in and a server ping succeeds. A failed ping gives
    * FALSE, not an error. Unlike isLoggedIn, being logged out gives FALSE and raises no error.
    */
   public Integer getLoggedIn(String[] parms) {
      if (!APIUtil.checkArraySize(parms, 0, 0)) {
         return APIUtil.FAIL;
      } else {
         if (this.mUserSession != null && this.mUserSession.isLoggedIn()) {
            try {
               if (!this.getBaseSession().pingRequest()) {
                  HYAUtil.log("server ping failed");
                  return APIUtil.FALSE;
               }
            } catch (Exception e) {
               APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
            }

            return APIUtil.TRUE;
         } else {
            return APIUtil.FALSE;
         }
      }
   }



				/**
				 * Returns the login id of the current user, not the display user name.
				 */
				public String getLoginName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					return this.mUserSession.getCurrentUser().getLoginID();
				}


				/**
				 * Returns the code of the first error from the last call, or SUCCEED when there is
				 * none. The doGetProperty paths skip clearing errorList for error queries, so this
				 * still sees the errors of the previous call.
				 */
				public Integer getErrorCode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (errorList.isEmpty()) return APIUtil.SUCCEED;

					APIException e = (APIException)(this.errorList.get(0));
					return new Integer(e.getErrorCode());
				}


				/**
				 * Without arguments, returns the message of the first recorded error, or the
				 * success string when there is none. With an argument, returns the fixed message
				 * for that code, bounded by getInt between 0 and 30. The argument count is not
				 * checked.
				 */
				public String getErrorText(String inData[])
				{
					if (inData.length < 1){
	
						if (errorList.isEmpty()) return APIUtil.sSUCCEED;

						APIException e = (APIException)(this.errorList.get(0));
						return e.getAPIMessage();
					}
							
					return APIException.getAPIMessage(APIUtil.getInt(inData[0],0,30));
				}


				/**
				 * Returns TRUE or FALSE depending on whether a report is current. Unlike the
				 * commands that call isReportLoaded, no report is not an error here.
				 */
				public Integer getViewLoaded(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					if (this.mCurrentReport == null)
						return APIUtil.FALSE;
					return APIUtil.TRUE;
				}


				/**
				 * Lists the user's report groups into groupList again on every call.
				 * getViewGroupName, getViewGroupID and getViewListCount address groups by their
				 * index in this list.
				 */
				public Integer getViewGroupCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					try{
						this.groupList = mUserSession.listReportGroups(this, getUserId());
					} catch (HYAException E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}
					return new Integer(groupList.size());
				}

	
				/**
				 * With an index argument, that group becomes the selected one (groupIndex) before
				 * its name is returned. Without one, the name of the already selected group is
				 * returned.
				 */
				public String getViewGroupName(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					
					if (inData.length > 0){
						assureGroupList();
						this.groupIndex = APIUtil.getInt(inData[0],0,groupList.size());
					}

					if (!isViewGroupSelected()) return APIUtil.sFAIL;

					return ((HYAReportGroup)(this.groupList.get(this.groupIndex))).getName();
				}


				/**
				 * Returns the id of the group at the index, without changing the selected group.
				 */
				public Integer getViewGroupID(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					assureGroupList();
					int id = APIUtil.getInt(inData[0],0,groupList.size());
					return ((HYAReportGroup)(groupList.get(id))).getID();
				}


				/**
				 * With an index, selects that group first. Then it lists the selected group's
				 * reports into reportList and returns how many there are.
				 */
				public Integer getViewListCount(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					if (inData.length > 0){
						assureGroupList();
						this.groupIndex = APIUtil.getInt(inData[0],0,groupList.size());
					}

					if (!isViewGroupSelected()) return APIUtil.FAIL;
					
					Integer gID = ((HYAReportGroup)(groupList.get(groupIndex))).getID();

					try{
						reportList = mUserSession.listReports(this, getUserId(), gID);
					} catch (HYAException E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return new Integer(this.reportList.size());
				}


				/**
				 * Counts the alias tables of the database with the given name. An unknown database
				 * is reported as E_INVALID_DATABASE.
				 */
				public Integer getAliasTableCount(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;

					String dbName = inData[0];
					HYAOLAPDBConnection conn = null;
					int ici = 0;

					try{
						conn = mUserSession.getDatabaseByName(this,dbName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					APIUtil.assertValid(conn,APIException.E_INVALID_DATABASE,dbName);

					try{
						ici = mUserSession.getAliasTableNames(this,conn).size();
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return new Integer(ici);
				}


				/**
				 * Returns the alias table at the index in the second argument, bounded by getInt
				 * between 0 and the number of alias tables.
				 */
				public String getAliasTableName(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!APIUtil.checkArraySize(inData, 2, 2)) return APIUtil.sFAIL;

					String dbName = inData[0];
					HYAOLAPDBConnection conn = null;

					try{
						conn = mUserSession.getDatabaseByName(this,dbName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					APIUtil.assertValid(conn,APIException.E_INVALID_DATABASE,dbName);

					String _ret = "";
					try{
						List aliasList = mUserSession.getAliasTableNames(this,conn);
						_ret = (String)aliasList.get(APIUtil.getInt(inData[1],0,aliasList.size()));
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}
					return _ret;
				}

				
				/**
				 * Number of view displays in the current report. getViewDataObjectName reads them
				 * by index, and setViewCurrentDataObject selects one by name.
				 */
				public Integer getViewDataObjectCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(this.mCurrentReport.getViewDisplayNames().length);
				}


				public String getViewDataObjectName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					if (!isReportLoaded()) return APIUtil.sFAIL;

					// The index is bounded by getInt between 0 and the number of displays, then
					// used to read the name array.
					int viewIndex = APIUtil.getInt(inData[0],0,this.mCurrentReport.getViewDisplayNames().length);

					return this.mCurrentReport.getViewDisplayNames()[viewIndex];
				}


				/**
				 * Address forms shared with getViewName, getViewDescription and getViewID: no
				 * argument for the current report, one argument for a report index in the selected
				 * group, or two arguments for a group index then a report index. In the
				 * two-argument form, assureReportList makes that group the selected one whenever
				 * it has to list the reports again.
				 */
				public String getHTMLTemplate(String inData[])
				{
					if (!APIUtil.checkArraySize(inData, 0, 3)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						// With no argument a report must be loaded. The other forms work without a
						// loaded report.
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
					
					APIUtil.assertValid(rprops,APIException.E_INVALID_REPORT);
						
					return rprops.getTemplateFileName();
				}


				/**
				 * Returns the name of the addressed report, using the same address forms as
				 * getHTMLTemplate.
				 */
				public String getViewName(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 3)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
					
					APIUtil.assertValid(rprops,APIException.E_INVALID_REPORT);
						
					return rprops.getName();
				}

				
				/**
				 * Returns the description of the addressed report, using the same address forms as
				 * getHTMLTemplate. The argument count is not checked.
				 */
				public String getViewDescription(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					
					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
				
					APIUtil.assertValid(rprops,APIException.E_INVALID_REPORT);

					return rprops.getDesc();
				}

				
				/**
				 * Returns the group name of the current report. The report must be saved, that is
				 * have an id, or E_INVALID_SAVEDREPORT is reported.
				 */
				public String getViewGroup(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;
					if (!isReportLoaded()) return APIUtil.sFAIL;

					APIUtil.assertValid(this.mCurrentReport.getReport().getReportProps().getReportID(),APIException.E_INVALID_SAVEDREPORT);

					Integer repGroupID = this.mCurrentReport.getReport().getReportProps().getReportID().getReposGroupID();
				
					HYAReportGroup rgroup = null;
					try{
						rgroup = mUserSession.getReportGroupByID(this,repGroupID);
					} catch (HYAException e){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
					}
				
					return rgroup.getName();
				}


				/**
				 * Returns the repository report id, as text, of the addressed report. An unsaved
				 * report has no id and is reported as E_INVALID_SAVEDREPORT.
				 */
				public String getViewID(String inData[]) 
				{
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					HYAReportProps rprops = null;
					if (inData.length < 1){
						if (!isReportLoaded()) return APIUtil.sFAIL;
						rprops = this.mCurrentReport.getReport().getReportProps();			
					} else if (inData.length < 2){
						if (!isViewGroupSelected()) return APIUtil.sFAIL;
						assureReportList(this.groupIndex);
						int idxReport = APIUtil.getInt(inData[0], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					} else {
						assureGroupList();
						assureReportList(APIUtil.getInt(inData[0], 0, groupList.size()));
						int idxReport = APIUtil.getInt(inData[1], 0, reportList.size());
						rprops = (HYAReportProps)reportList.get(idxReport);
					}
				
					APIUtil.assertValid(rprops,APIException.E_INVALID_REPORT);
					APIUtil.assertValid(rprops.getReportID(),APIException.E_INVALID_SAVEDREPORT);

					return rprops.getReportID().getReposReportID().toString();
				}


				/**
				 * Returns the selected group's name. The group list is filled first if needed, but
				 * a group must already be selected.
				 */
				public String getCurrentViewGroup(String inData[])
				{			
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.sFAIL;
					if (!isLoggedIn()) return APIUtil.sFAIL;
					if (!isNotDesignMode()) return APIUtil.sFAIL;

					this.assureGroupList();
					if (!isViewGroupSelected()) return APIUtil.sFAIL;
					return ((HYAReportGroup)(this.groupList.get(this.groupIndex))).getName();
				}


				/**
				 * Selects a group by numeric index, or by the name in the second argument when the
				 * first is not numeric. Names are matched without regard to case, and the first
				 * match wins.
				 */
				public Integer setCurrentViewGroup(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 2)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					// The selection is cleared first, so a name that matches nothing leaves no
					// group selected.
					groupIndex = -1;
					assureGroupList();

					if (!HYAUtil.isInteger(inData[0])){
						if (!APIUtil.checkArraySize(inData,2,2)) return APIUtil.FAIL;
						String groupName = inData[1];
						HYAReportGroup grp;  
						for (int i = 0; i < groupList.size(); i++){
							grp = (HYAReportGroup)groupList.get(i);
							if (grp.getName().equalsIgnoreCase(groupName)){
								this.groupIndex = i;
								break;
							}
						}
						APIUtil.assertValid(groupIndex != -1,APIException.E_INVALID_REPORTGROUP,groupName);
					} else {
						this.groupIndex = APIUtil.getInt(inData[0], 0, groupList.size());
					}

					assureReportList(groupIndex);

					return APIUtil.SUCCEED;
				}


				/**
				 * Sets the alias table of the named database, after checking that the name is one
				 * of its tables, ignoring case. The connection is then saved for the current user.
				 */
				public Integer setAliasTable(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 2, 2)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					String dbName = inData[0];
					String aliasName = inData[1];
					HYAOLAPDBConnection conn = null;
					List aliasTableNames = null;
					
					try{
						conn = mUserSession.getDatabaseByName(this,dbName);

						APIUtil.assertValid(conn,APIException.E_INVALID_DATABASE,dbName);

						aliasTableNames = mUserSession.getAliasTableNames(this,conn);
					
						APIUtil.assertValid(aliasTableNames,APIException.E_INVALID_ALIAS,aliasName);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					boolean found = false;
					for (int i = 0; i < aliasTableNames.size(); i++){
						if (((String)(aliasTableNames.get(i))).equalsIgnoreCase(aliasName)){
							found = true;
							break;
						}
					}

					APIUtil.assertValid(found,APIException.E_INVALID_ALIAS,aliasName);

					// Stores the name exactly as given, not the matching table's own spelling.
					conn.setAliasTable(aliasName);
					
					try{
						this.mUserSession.saveDatabase(this,this.mUserSession.getCurrentUser().getUserID(),this.mUserSession.getCurrentUser().getUserID(), true, conn);
					} catch (Exception E){
						APIUtil.throwError(APIException.E_INVALID_UNKNOWN,E.getMessage());
					}

					return APIUtil.SUCCEED;
				}


				/**
				 * Converts the display's new type and subtype into the single old display code.
				 */
				public Integer getViewDisplayType(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
					
					return new Integer(APIUtil.getOldDisplayScheme(getDisplay().getDisplayType(),getDisplay().getDisplaySubType()));
				}


				/**
				 * Returns 1 or 0, through getBooleanAsInteger, depending on whether the filter
				 * panel is showing.
				 */
				public Integer getViewFilterPanel(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
				
					return APIUtil.getBooleanAsInteger(getDisplay().isFilterPanelShowing());
				}


				/**
				 * Needs neither a login nor a report, so it also works before login.
				 */
				public Integer getMenubar(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					
					return APIUtil.getBooleanAsInteger(getMenubarsShowing());
				}


				/**
				 * Returns whether the tab bar is showing. It needs a login.
				 */
				public Integer getTabbar(String inData[]) 
				{	
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getTabbarShowing());
				}


				/**
				 * Like getMenubar, it needs no login.
				 */
				public Integer getStatusbar(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
				
					return APIUtil.getBooleanAsInteger(getStatusbarShowing());
				}


				/**
				 * Returns whether the toolbars are showing. It needs a login.
				 */
				public Integer getToolbars(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getToolbarsShowing());
				}


				/**
				 * Returns whether the information panel is showing. It needs a login but no loaded
				 * report.
				 */
				public Integer getViewInfoPanel(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;

					return APIUtil.getBooleanAsInteger(getInfoPanelShowing());
				}

				
				/**
				 * Returns a dimension's label mode. The name is used as given, without going
				 * through getDimName, so an alias is not accepted here.
				 */
				public Integer getDimensionLabelMode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 1, 1)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;			
					
					String dimName = inData[0];
					HYAOLAPDimSelection dimSel = getDisplay().getDataSource().getDimSelection(dimName);

					APIUtil.assertValid(dimSel,APIException.E_INVALID_DIMENSION,dimName);

					int ret = dimSel.getNameType();
					// a dimension using the default name type reports label mode 2
					if (dimSel.UsingDefaultNameType()) ret = 2;

					return new Integer(ret);
				}

				
				public Integer getLabelMode(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					// The label mode set for the whole data source, as opposed to a single
					// dimension's override.
					return new Integer(getDisplay().getDataSource().getLabelMode());
				}

				
				public Integer getDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
						
					// Counts every dimension selection, whatever axis it is on.
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelections().size());
				}

				
				// axis codes: 1 column, 2 row, 3 page, 4 filter
				public Integer getRowDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					// The row, filter, column and page counts each take the size of
					// getDimSelectionsOnAxis for their own axis constant.
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_ROW).size());
				}

				
				public Integer getFilterDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;
		
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_FILTER).size());
				}

				
				public Integer getColumnDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;

					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_COLUMN).size());
				}

				
				public Integer getPageDimensionCount(String inData[]) 
				{
					if (!APIUtil.checkArraySize(inData, 0, 0)) return APIUtil.FAIL;
					if (!isLoggedIn()) return APIUtil.FAIL;
					if (!isNotDesignMode()) return APIUtil.FAIL;
					if (!isReportLoaded()) return APIUtil.FAIL;	
				
					return new Integer(getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_PAGE).size());
				}


    /**
     * kwds[0] position in cube view of dimension
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getDimensionName(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // The position is bounded by getInt between 0 and the total number of dimension
        // selections.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelections().size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelections().get(pos);

        APIUtil.assertValid(sel, APIException.E_INVALID_INDEX, pos);

        // Returns the selection's display name, which the name-based calls can take back through
        // getDimName.
        return getDimName(sel);
    }


    /**
     * kwds[0] position of dimension within row axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getRowDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // The position is bounded by the count on the row axis only.
        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_ROW).size());

        // The same index form as getDimensionName, but counted within the row axis only.
        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_ROW).get(pos);

        APIUtil.assertValid(sel, APIException.E_INVALID_INDEX, pos);
        return getDimName(sel);
    }


    /**
     * kwds[0] position of dimension within filter axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getFilterDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_FILTER).size());

        // Counted within the filter axis. A null entry is reported here as E_INVALID_DIMENSION,
        // while the row form uses E_INVALID_INDEX.
        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_FILTER).get(pos);

        APIUtil.assertValid(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }


    /**
     * kwds[0] position of dimension within column axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getColumnDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_COLUMN).size());

        // Counted within the column axis.
        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_COLUMN).get(pos);

        APIUtil.assertValid(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }


    /**
     * kwds[0] position of dimension within paged axis
     *
     * @return dimension name, sFAIL on failure to get dimension name
     */
    public String getPageDimension(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        // The page axis is read only when the screen reports itself as paged. Otherwise
        // E_REPORT_PAGE is reported.
        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        int pos = APIUtil.getInt(kwds[0], 0,
          getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_PAGE).size());

        HYAOLAPDimSelection sel =
          (HYAOLAPDimSelection) getDisplay().getDataSource().getDimensionSet().getDimSelectionsOnAxis(AXIS_PAGE).get(pos);

        APIUtil.assertValid(sel, APIException.E_INVALID_DIMENSION, pos);
        return getDimName(sel);
    }


    /**
     * @return the number of distinct pages in a paged report, FAIL on failure
     */
    public Integer getPageCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        // Page count from the display's page manager. The page name and number calls bound their
        // indexes by it.
        return new Integer(getDisplay().getPageManager().getPageCount());
    }


    /**
     * @return index of the current page of a paged report, FAIL on failure
     */
    public Integer getPageNumber(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        // Returns the index of the page the screen is showing.
        return new Integer(getDisplay().getScreen().getCurrentPageIndex());
    }


    /**
     * kwds[0] Name of page to display
     * @return SUCCEED on success, FAIL on failure; E_INVALID_INDEX is raised if
     * kwds[0] is not a valid page
     */
    public Integer setPageName(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        String sName = kwds[0];
        // getPageIndex returns -1 for an unknown page name, and that is reported as
        // E_INVALID_INDEX with the name.
        int pageIndex = getDisplay().getScreen().getPageIndex(sName);

        APIUtil.assertValid((pageIndex != -1), APIException.E_INVALID_INDEX, sName);

        // The undo state is recorded before the page changes. If setPage returns false the method
        // returns here, before refresh and before the After call.
        undoSequence = getDisplay().getScreen().doSetPageUndoSequenceBefore();

        if (!getDisplay().getScreen().setPage(pageIndex)) {
            return APIUtil.FAIL;
        }

        getDisplay().getScreen().refresh();
        getDisplay().getScreen().doSetPageUndoSequenceAfter(undoSequence);

        return APIUtil.SUCCEED;
    }


    /**
     * kwds[0] optional page number; the current page is used if omitted
     *
     * @return Name of the page, sFAIL on failure
     */
    public String getPageName(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        int pageIndex = -1;
        String pageName = null;

        if (kwds.length > 0) {
            // kwds[0] = page number
            pageIndex = APIUtil.getInt(kwds[0], 0, getDisplay().getPageManager().getPageCount());

            pageName = getDisplay().getScreen().getPage(pageIndex);
        } else {
            // kwds[0] not supplied, return the current page title
            pageName = getDisplay().getScreen().getPageAsString();
        }

        APIUtil.assertValid(pageName, APIException.E_INVALID_INDEX);

        return pageName;
    }


    /**
     * paged report code
     *
     * kwds[0] Page field number
     * kwds[1] Page record number
     *
     * @return Name of member displayed in page field PageElementNumber for
     * page record RecordNumber. sFAIL on failure
     */
    public String getPageMember(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 2)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.sFAIL;
        }

        String pageName = null;
        int pageElement = APIUtil.getInt(kwds[0], 0);

        // no page record given: use the title of the current page
        if (kwds.length == 1) {
            pageName = getDisplay().getScreen().getPageAsString();
        } else if (kwds.length == 2) {
            int pageIndex = APIUtil.getInt(kwds[1], 0);
            pageName = getDisplay().getScreen().getPage(pageIndex);
        }

        APIUtil.assertValid(pageName, APIException.E_INVALID_INDEX);

        // The page name holds one member per page field, split on APIUtil.delimiterSemiColon, and
        // pageElement picks one. For example, a name of three tokens with pageElement 1 returns
        // the second token.
        StringTokenizer st = new StringTokenizer(pageName, APIUtil.delimiterSemiColon);
        int noOfToken = st.countTokens();

        // The field index must be below the token count, or E_INVALID_INDEX is reported.
        APIUtil.assertValid((noOfToken > pageElement), APIException.E_INVALID_INDEX, pageElement);

        for (int i = 0; i < noOfToken; i++) {
            String value = st.nextToken();

            if (i == pageElement) {
                return value;
            }
        }

        pageName = null;
        return APIUtil.sFAIL;
    }


    /**
     * kwds[0] Page record number
     * @return SUCCEED on success, FAIL on failure
     */
    public Integer setPageNumber(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 1, 1)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportPaged()) {
            return APIUtil.FAIL;
        }

        // The page number is bounded by the page count, and the change is recorded as one undo
        // step, as in setPageName.
        int pageIndex = APIUtil.getInt(kwds[0], 0, getDisplay().getPageManager().getPageCount());

        undoSequence = getDisplay().getScreen().doSetPageUndoSequenceBefore();

        if (!getDisplay().getScreen().setPage(pageIndex)) {
            return APIUtil.FAIL;
        }

        getDisplay().getScreen().refresh();
        getDisplay().getScreen().doSetPageUndoSequenceAfter(undoSequence);

        return APIUtil.SUCCEED;
    }


    /**
     * @return location of the dimension encoded in the form Axis + AxisPosition
     */
    public String getDimensionLocation(String[] kwds) {
        // Both calls read the same arguments. For example, a dimension on an axis with letter C at
        // position 2 gives C2, the same letter-digit form the location commands accept.
        String axis = getDimensionAxis(kwds);
        Integer position = getDimensionPosition(kwds);
        return axis + position.toString();
    }


    /**
     * @return location of the selected dimension encoded in the form
     * Axis + AxisPosition
     */
    public String getCurrentDimensionLocation(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.sFAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isDimensionSelected()) {
            return APIUtil.sFAIL;
        }

        // Passes currentDim's dimension name back through the name lookup, so its axis and
        // position are read the same way as for a named dimension.
        return getDimensionLocation(new String[] { currentDim.getDimName() });
    }


    /**
     * kwds[0] optional dimension name or dimension position; the selected
     * dimension is used if omitted
     *
     * @return letter of the axis the dimension is on
     */
    public String getDimensionAxis(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        HYAOLAPDimSelection dim = null;
        int pos;

        // Without arguments the current dimension is used. A numeric argument is an index into all
        // dimension selections, and any other text is a name or alias resolved by getDimName.
        if (kwds.length < 1) {
            if (!isDimensionSelected()) {
                return APIUtil.sFAIL;
            }

            dim = currentDim;
        } else if (APIUtil.checkArraySize(kwds, 1, 1)) {
            if (HYAUtil.isInteger(kwds[0])) {
                pos = APIUtil.getInt(kwds[0], 0, getDisplay().getDataSource().getDimSelections().size());
                dim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
                APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, pos);
            } else {
                String dimName = getDimName(kwds[0]);
                dim = getDisplay().getDataSource().getDimSelection(dimName);
                APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, dimName);
            }
        } else {
            return APIUtil.sFAIL;
        }

        // The axis code is turned into its letter by APIUtil.getAxisChar.
        return String.valueOf(APIUtil.getAxisChar(dim.getAxis().intValue()));
    }


    /**
     * kwds[0] optional dimension name or dimension position; the selected
     * dimension is used if omitted
     * @return position of the dimension within its axis
     */
    public Integer getDimensionPosition(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        HYAOLAPDimSelection dim = null;
        int pos;

        // Same three address forms as getDimensionAxis. The result is the selection's stored
        // position on its axis.
        if (kwds.length < 1) {
            if (!isDimensionSelected()) {
                return APIUtil.FAIL;
            }

            dim = currentDim;
        } else if (APIUtil.checkArraySize(kwds, 1, 1)) {
            if (HYAUtil.isInteger(kwds[0])) {
                pos = APIUtil.getInt(kwds[0], 0, getDisplay().getDataSource().getDimSelections().size());
                dim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
                APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, pos);
            } else {
                String dimName = getDimName(kwds[0]);
                dim = getDisplay().getDataSource().getDimSelection(dimName);
                APIUtil.assertValid(dim, APIException.E_INVALID_DIMENSION, dimName);
            }
        } else {
            return APIUtil.FAIL;
        }

        return dim.getPos();
    }


    /**
     * kwds[0] String view property name
     * kwds[1] axis number, required for properties starting with "Axis"
     *
     * @return value of given view property, sFAIL if the view property
     * name is not recognized
     *
     * only applicable for Chart report
     *
     * AxisScaleUnits     - scale unit of the chart axis
     * AxisAutoCalculate  - true if the chart axis is calculated, false if user defined
     * AxisStartFromMin   - true if the axis starts from the minimum value
     * AxisStartMin       - minimum value of the axis
     * AxisStartMax       - maximum value of the axis
     * AxisStep           - step value of the axis gridlines
     * AxisShowGridLines  - whether the axis gridlines are shown
     * HeaderTitle        - header label title
     * FooterTitle        - footer label title
     * LeftTitle          - left label title
     * RightTitle         - right label title
     * EffectsStacked     - whether the chart is stacked
     * EffectsStacked100  - whether the chart is stacked 100
     * Effects3D          - whether the chart is shown in 3D mode
     * EffectsCluster     - whether the chart is clustered
     * LegendShow         - whether the legend is displayed
     */
    public String getViewChartProperty(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.sFAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.sFAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.sFAIL;
        }

        if (!isReportType("Chart")) {
            return APIUtil.sFAIL;
        }

        if (!APIUtil.checkArraySize(kwds, 1, 2)) {
            return APIUtil.sFAIL;
        }

        String provFor = kwds[0];

        HYAChartData chartData = ((HYApChartScreen) getDisplay().getScreen()).getChartData();

        int axis = -1;

        // Names that begin with Axis, in any case, need a second argument: the axis number,
        // bounded by getInt between 1 and 3. Other names leave axis at -1, which is passed to
        // nothing.
        if (provFor.length() > 3) {
            if (provFor.substring(0, 4).equalsIgnoreCase("Axis")) {
                if (!APIUtil.checkArraySize(kwds, 2, 2)) {
                    return APIUtil.sFAIL;
                }

                axis = APIUtil.getInt(kwds[1], 1, 3);
            }
        }

        if (provFor.equalsIgnoreCase("AxisScaleUnits")) {
            return String.valueOf(chartData.getAxisScaleUnit(axis));
        }

        if (provFor.equalsIgnoreCase("AxisAutoCalculate")) {
            return APIUtil.getBooleanAsString(chartData.isAxisAuto(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartFromMin")) {
            return APIUtil.getBooleanAsString(chartData.isFromMin(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartMin")) {
            return String.valueOf(chartData.getAxisMin(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStartMax")) {
            return String.valueOf(chartData.getAxisMax(axis));
        }

        if (provFor.equalsIgnoreCase("AxisStep")) {
            return String.valueOf(chartData.getAxisStep(axis));
        }

        if (provFor.equalsIgnoreCase("AxisShowGridLines")) {
            return APIUtil.getBooleanAsString(chartData.isAxisGrid(axis));
        }

        if (provFor.equalsIgnoreCase("HeaderTitle")) {
            return chartData.getHeaderLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("FooterTitle")) {
            return chartData.getFooterLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("LeftTitle")) {
            return chartData.getLeftLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("RightTitle")) {
            return chartData.getRightLabel().getTitle();
        }

        if (provFor.equalsIgnoreCase("EffectsStacked")) {
            return APIUtil.getBooleanAsString(chartData.isStacked());
        }

        if (provFor.equalsIgnoreCase("EffectsStacked100")) {
            return APIUtil.getBooleanAsString(chartData.isStacked100());
        }

        if (provFor.equalsIgnoreCase("Effects3D")) {
            return APIUtil.getBooleanAsString(chartData.is3D());
        }

        if (provFor.equalsIgnoreCase("EffectsCluster")) {
            return APIUtil.getBooleanAsString(chartData.isCluster());
        }

        if (provFor.equalsIgnoreCase("LegendShow")) {
            return APIUtil.getBooleanAsString(chartData.isLegendVisible());
        }

        // An unknown property name gives sFAIL without recording an error.
        return APIUtil.sFAIL;
    }


    /**
     * kwds[0] String name of view property
     * kwds[1] String value of view property, or the axis number if kwds[0]
     * starts with "Axis"
     * kwds[2] String value of view property if kwds[0] starts with "Axis"
     *
     * @return SUCCEED on success, FAIL on failure; E_INVALID_INDEX is raised
     * if the property name is not recognized
     */
    public Integer setViewChartProperty(String[] kwds) {
        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        if (!isReportType("Chart")) {
            return APIUtil.FAIL;
        }

        if (!APIUtil.checkArraySize(kwds, 2, 3)) {
            return APIUtil.FAIL;
        }

        String provFor = kwds[0];
        String order = kwds[1];

        HYAChartData chartData = ((HYApChartScreen) getDisplay().getScreen()).getChartData();
        int axis = -1;

        // For Axis properties, the second argument is the axis number, bounded between 1 and 4,
        // and the value moves to the third argument. Other properties take their value from the
        // second argument.
        if (provFor.length() > 3) {
            if (provFor.substring(0, 4).equalsIgnoreCase("Axis")) {
                if (!APIUtil.checkArraySize(kwds, 3, 3)) {
                    return APIUtil.FAIL;
                }

                axis = APIUtil.getInt(kwds[1], 1, 4);
                order = kwds[2];
            }
        }

        boolean valid = false;

        if (provFor.equalsIgnoreCase("AxisScaleUnits")) {
            // Numeric values go through Double.parseDouble, which throws NumberFormatException on
            // bad text. A scale unit that isAcceptableScaleUnits refuses returns FAIL without an
            // error.
            double unit = Double.parseDouble(order);

            if (APIUtil.isAcceptableScaleUnits(unit)) {
                chartData.setAxisScaleUnit(axis, unit);
                valid = true;
            } else {
                return APIUtil.FAIL;
            }
        } else if (provFor.equalsIgnoreCase("AxisAutoCalculate")) {
            chartData.setAutoAxis(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartFromMin")) {
            chartData.setAxisFromMin(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartMin")) {
            chartData.setAxisMin(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStartMax")) {
            chartData.setAxisMax(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisStep")) {
            chartData.setAxisStep(axis, Double.parseDouble(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("AxisShowGridLines")) {
            chartData.setAxisShowGridlines(axis, APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("HeaderTitle")) {
            chartData.getHeaderLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("FooterTitle")) {
            chartData.getFooterLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("LeftTitle")) {
            chartData.getLeftLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("RightTitle")) {
            chartData.getRightLabel().setTitle(order);
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsStacked")) {
            chartData.setStacked(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsStacked100")) {
            chartData.setStacked100(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("Effects3D")) {
            chartData.setChart3D(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("EffectsCluster")) {
            chartData.setClustered(APIUtil.getBoolean(order));
            valid = true;
        } else if (provFor.equalsIgnoreCase("LegendShow")) {
            chartData.setLegendVisible(APIUtil.getBoolean(order));
            valid = true;
        }

        // An unrecognised name reaches here with valid still false and is reported as
        // E_INVALID_INDEX. After a recognised one, the chart screen manager is refreshed so the
        // change shows.
        APIUtil.assertValid(valid, APIException.E_INVALID_INDEX, provFor);
        ((IHYAChartScreen) getDisplay().getScreenManager()).refresh();

        return APIUtil.SUCCEED;
    }


    /**
     * @return total number of columns in the view, FAIL on failure
     */
    public Integer getViewColumnCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        // Total columns include the header columns. getDataColumnCount gives only the data
        // section. setCellContents subtracts one from the other to find the header size.
        return new Integer(getDisplay().getScreen().getTotalColCount());
    }


    /**
     * @return total number of rows in the view, FAIL on failure
     */
    public Integer getViewRowCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        // Total rows include the header rows, and setCurrentCell bounds its row by this count.
        return new Integer(getDisplay().getScreen().getTotalRowCount());
    }


    /**
     * @return the data section column count, FAIL on failure
     */
    public Integer getDataColumnCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getDataColCount());
    }


    /**
     * @return the data section row count, FAIL on failure
     */
    public Integer getDataRowCount(String[] kwds) {
        if (!APIUtil.checkArraySize(kwds, 0, 0)) {
            return APIUtil.FAIL;
        }

        if (!isLoggedIn()) {
            return APIUtil.FAIL;
        }

        if (!isNotDesignMode()) {
            return APIUtil.FAIL;
        }

        if (!isReportLoaded()) {
            return APIUtil.FAIL;
        }

        return new Integer(getDisplay().getScreen().getDataRowCount());
    }


    //----------------------------------------------------------------------------------------------
    // PUBLIC MEMBERS - ACCESSORS
    //----------------------------------------------------------------------------------------------

    public Integer getCurrentCellRow(String[] params) {
        // The selection checks come last, and isCellSelected also fetches the cell at that
        // position again.
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(currentCellRow);
    }


    /**
     * Returns the column of the current cell once the same checks pass.
     */
    public Integer getCurrentCellColumn(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(currentCellCol);
    }


    /**
     * When arguments are given they go to setCurrentCell as row then column, so a cell can be
     * picked and read in one call. The cell readers below all share this pattern.
     */
    public String getCellDimension(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;
        // Only a member header cell belongs to a dimension. A data cell or anything else is
        // reported as E_INVALID_CURRCELL.
        if (!(currentCell instanceof HYAOLAPMember)) {
            APIUtil.throwError(APIException.E_INVALID_CURRCELL);
        }
        String name = ((HYAOLAPMember) currentCell).getDimName();
        HYAOLAPDimSelection sel = getDisplay().getDataSource().getDimensionSet().getDimSelection(name);
        APIUtil.assertValid(sel, APIException.E_INVALID_DIMENSION, name);

        // Returns the display name of the member's dimension, not its internal name.
        return getDimName(sel);
    }


    public String getCellContents(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returns the text that getCellValue builds for the cell type.
        return getCellValue();
    }


    public Integer getCellContentSize(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // Length of that same text. For example, a formatted value of 1,234.50 gives 8.
        return new Integer(getCellValue().length());
    }


    public String getCellCharacter(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 1) {
            String[] params2 = {params[1], params[2]};
            setCurrentCell(params2);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // The character index is bounded by getInt between 0 and the text length. substring(pos,
        // pos + 1) returns just that one character.
        int pos = APIUtil.getInt(params[0], 0, getCellValue().length());
        return getCellValue().substring(pos, pos + 1);
    }


    public String getCellColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returns the packed RGB value as decimal text. For example, opaque black gives -16777216.
        return String.valueOf(getCellBackgroundColor().getRGB());
    }


    public String getCellHtmlColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // The same colour, as text produced by APIUtil.getHTMLColor.
        return APIUtil.getHTMLColor(getCellBackgroundColor());
    }


    /**
     * Alignment codes are read only on spreadsheet screens.
     */
    public Integer getCellAlignment(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (!isReportType("Spread")) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        return new Integer(getCellAlignment());
    }


    public Integer getCellType(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // The screen takes the column before the row. The result is converted to the old cell type
        // codes.
        int type = getDisplay().getScreen().getCellTypeFromXY(currentCellCol, currentCellRow);
        return new Integer(APIUtil.getOldCellType(type));
    }


    public String getCellFontName(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returns the font name from getCellFont, which has a default on non-spreadsheet screens.
        return getCellFont().getName();
    }


    public Integer getCellFontSize(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // Returns the point size of that same font.
        Font f = getCellFont();
        return new Integer(f.getSize());
    }


    public Integer getCellFontBold(String[] params) {
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.FAIL;

        // Returns 1 when that font is bold and 0 otherwise.
        return APIUtil.getBooleanAsInteger(getCellFont().isBold());
    }


    public String getCellFontHtmlColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returns the text colour from getCellForegroundColor, in HTML form.
        return APIUtil.getHTMLColor(getCellForegroundColor());
    }


    public String getCellFontColor(String[] params) {
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (params.length > 0) {
            setCurrentCell(params);
        }
        if (!isCellSelected()) return APIUtil.sFAIL;

        // Returns the text colour as a decimal packed RGB value.
        return String.valueOf(getCellForegroundColor().getRGB());
    }


    public Integer getServerCalcCount(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        List calcnames = null;
        try {
            // Lists the view's calculation scripts again on each call. getServerCalc reads the
            // same list by index.
            calcnames = getDisplay().getDataSource().listCalcScripts(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        return new Integer(calcnames.size());
    }


    public String getServerCalc(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;

        List calcnames = null;
        try {
            calcnames = getDisplay().getDataSource().listCalcScripts(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        // The index is bounded by getInt between 0 and the list size.
        return (String) calcnames.get(APIUtil.getInt(params[0], 0, calcnames.size()));
    }


    //----------------------------------------------------------------------------------------------
    // PUBLIC MEMBERS - UI
    //----------------------------------------------------------------------------------------------

    // #SET UI PARAMETERS

    /**
     * @param params SupportUndo
     *               Debug
     *               DirectConnectXml
     *               DirectConnect
     *               TraceOutput
     *               HideSearchMenu
     */
    public Integer setParameter(String[] params) {
        // Every parameter is stored through the inherited setParameter first. Then the ones that
        // change local state are applied. Names are matched without regard to case.
        if (!APIUtil.checkArraySize(params, 2, 2)) return APIUtil.FAIL;
        String param = params[0];
        String value = params[1];

        setParameter(param, value);

        if (param.equalsIgnoreCase("SupportUndo")) {
            handleUndo = APIUtil.getBoolean(value);
        } else if (param.equalsIgnoreCase("Debug")) {
            // Debug switches the utility logging and the GUI debug flag together.
            HYAUtil.setDebug(APIUtil.getBoolean(value), true);
            HYAGUIUtil.debugOn = APIUtil.getBoolean(value);
        } else if (param.equalsIgnoreCase("DirectConnectXML")) {
            // 1: XML direct connection
            mConnectionType = 1;
        } else if (param.equalsIgnoreCase("DirectConnect")) {
            // 2: direct connection
            mConnectionType = 2;
        } else if (param.equalsIgnoreCase("TraceOutput")) {
            mTraceOutput = true;
        } else if (param.equalsIgnoreCase("HideSearchMenu")) {
            // HideSearchMenu reads back the value just stored, so the browser's search menu
            // follows the stored parameter.
            HYADimBrowserPanel.mShowSearchMenu = !getBooleanParam("HideSearchMenu");
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Shows or hides the current display's filter panel. It needs a login and a report but has no
     * design-mode check.
     */
    public Integer setViewFilterPanel(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        getDisplay().showFilterPanel(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    /**
     * Shows or hides the report tab bar. It needs a login.
     */
    public Integer setTabbar(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showTabbar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    /**
     * Needs no login, so the status bar can be set before login, as init does.
     */
    public Integer setStatusbar(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;

        showStatusbar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    /**
     * Shows or hides the toolbars. It needs a login.
     */
    public Integer setToolbars(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showToolbars(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    /**
     * Needs no login, like setStatusbar.
     */
    public Integer setMenubar(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;

        showMenubar(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    /**
     * Toggles the designer's tree view in design mode.
     */
    public Integer setTreeview(String[] params) {
        // The only tree-view command, and it works only while design mode is on.
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!getDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        designerPanel.formDesignerContentPanel.formDesignerDesignPaneContainer.formDesignerToolBar.toggleTreeView();

        return APIUtil.SUCCEED;
    }


    /**
     * Shows or hides the information panel. It needs a login but no loaded report.
     */
    public Integer setViewInfoPanel(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        showInfoPanel(APIUtil.getBoolean(params[0]));

        return APIUtil.SUCCEED;
    }


    public Integer setDimensionLabelMode(String[] params) {
        if (!APIUtil.checkArraySize(params, 2, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        String dimName = params[0];
        // The label type is bounded by getInt between 0 and 4 and checked against the data source,
        // with the per-dimension flag true. Type 2 makes the dimension follow the data source's
        // mode, and any other type overrides it.
        int labelType = APIUtil.getInt(params[1], 0, 4);
        APIUtil.isValidLabelMode(getDisplay().getDataSource(), labelType, true);

        HYAOLAPDimSelection sel = getDisplay().getDataSource().getDimSelection(dimName);
        APIUtil.assertValid(sel, APIException.E_INVALID_DIMENSION, dimName);
        // 2: follow the data source's label mode
        if (labelType == 2) {
            sel.setNameTypeOverride(getDisplay().getDataSource().getLabelMode(), true);
        } else {
            sel.setNameTypeOverride(labelType, false);
        }

        return APIUtil.SUCCEED;
    }


    /**
     * @param params [0-4]
     */
    public Integer setLabelMode(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Bounded like the per-dimension call and checked with the flag false. Data is reloaded
        // afterwards so the new labels are fetched.
        int labelMode = APIUtil.getInt(params[0], 0, 4);
        APIUtil.isValidLabelMode(getDisplay().getDataSource(), labelMode, false);
        getDisplay().getDataSource().setLabelMode(labelMode);
        try {
            getDisplay().getDataSource().loadData(this);
        } catch (HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Sets the title of the add-on menu. assureExtMenu changes the visible menu only once it has
     * at least one item.
     */
    public Integer setMenuTitle(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;

        String menuTitle = params[0];
        assureMenuManager();
        menuManager.setTitle(menuTitle);
        assureExtMenu();


        return APIUtil.SUCCEED;
    }


    // #VIEW EXPRESSIONS

    public Integer setViewCurrentDataObject(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Selects a view display of the current report by name. getDisplay uses it from then on,
        // and the report's current view is set to it too.
        String name = params[0];
        HYApViewDisplay view = mCurrentReport.getViewDisplay(name);
        APIUtil.assertValid(view, APIException.E_INVALID_VIEWDISPLAY, name);
        currentDisplay = view;
        getCurrentReport().setCurrentView(currentDisplay);

        return APIUtil.SUCCEED;
    }


    public Integer setViewDisplayType(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        APIUtil.assertValid(mCurrentReport.getReport().getReportProps().isDisplayAllowed(),
                APIException.E_INVALID_PERMISSION);
        // The old display code becomes a Point whose x is the support mode and whose y is the
        // display mode. The report must allow display changes.
        int oldDisplayType = APIUtil.getInt(params[0], 0);
        Point newDisplayScheme = APIUtil.getNewDisplayScheme(oldDisplayType);

        int newSupportMode = newDisplayScheme.x;
        int newDisplayMode = newDisplayScheme.y;

        doSetDisplayType(newSupportMode, newDisplayMode);

        return APIUtil.SUCCEED;
    }


    /**
     * Makes a dimension current, given either by an index into all dimension selections or by a
     * name or alias.
     */
    public Integer setCurrentDimension(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 2)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;
        if (HYAUtil.isInteger(params[0])) {
            int pos = APIUtil.getInt(params[0], 0, getDisplay().getDataSource().getDimSelections().size());
            currentDim = (HYAOLAPDimSelection) getDisplay().getDataSource().getDimSelections().get(pos);
            APIUtil.assertValid(currentDim, APIException.E_INVALID_DIMENSION, pos);
        } else {
            String dimName = getDimName(params[0]);
            currentDim = getDisplay().getDataSource().getDimSelection(dimName);
            APIUtil.assertValid(currentDim, APIException.E_INVALID_DIMENSION, dimName);
        }

        return APIUtil.SUCCEED;
    }


    /**
     * Returns the display name of the current dimension.
     */
    public String getCurrentDimension(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;
        if (!isDimensionSelected()) return APIUtil.sFAIL;

        return getDimName(currentDim);
    }


    public Integer setCurrentCell(String[] params) {
        if (!APIUtil.checkArraySize(params, 2, 3)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        // Arguments are row then column, each bounded by the screen's total count. The row is
        // parsed into a local before the column is set.
        int targetRow = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalRowCount());
        currentCellCol = APIUtil.getInt(params[1], 0, getDisplay().getScreen().getTotalColCount());
        currentCellRow = targetRow;

        return APIUtil.SUCCEED;
    }


    /**
     * Changes only the column of the current cell.
     */
    public Integer setCurrentCellColumn(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        currentCellCol = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalColCount());

        return APIUtil.SUCCEED;
    }


    /**
     * Changes only the row of the current cell.
     */
    public Integer setCurrentCellRow(String[] params) {
        if (!APIUtil.checkArraySize(params, 1, 1)) return APIUtil.FAIL;
        if (!isLoggedIn()) return APIUtil.FAIL;
        if (!isNotDesignMode()) return APIUtil.FAIL;
        if (!isReportLoaded()) return APIUtil.FAIL;

        currentCellRow = APIUtil.getInt(params[0], 0, getDisplay().getScreen().getTotalRowCount());
        return APIUtil.SUCCEED;
    }


    public String getTrafficLight(String[] params) {
        if (!APIUtil.checkArraySize(params, 0, 0)) return APIUtil.sFAIL;
        if (!isLoggedIn()) return APIUtil.sFAIL;
        if (!isNotDesignMode()) return APIUtil.sFAIL;
        if (!isReportLoaded()) return APIUtil.sFAIL;

        HYACSDataSource dsource = getDisplay().getDataSource();

        // Serialises the current data source's traffic-light definitions to XML. setTrafficLight
        // reads that same format back.
        HYAAPITrafficLight ui = new HYAAPITrafficLight();
        ui.setDTOManager(dsource.getDTOManager());
        ui.setDataSource(getDisplay().getDataSource());

        return ui.objectToXMLString();
    }


  /**
   * Gets the member selections of a dimension, including its personal variables.
   * @param param String[] - optional dimension name; the current dimension when empty
   * @return String - member list
   */
  public String getDimensionSelections(String[] param) {
    // Each precondition failure returns the sFAIL string rather than throwing. An unknown
    // dimension throws through assertValid instead.
    if(!isLoggedIn())
      return APIUtil.sFAIL;
    if(!isNotDesignMode())
      return APIUtil.sFAIL;
    if(!isReportLoaded())
      return APIUtil.sFAIL;

    String dim;
    // Without an argument the current dimension is used. An argument is a name or alias resolved
    // through getDimName.
    if(param.length == 0) {
      if(!isDimensionSelected())
        return APIUtil.sFAIL;

      dim = currentDim.getName();
    }
    else
      dim = getDimName(param[0]);

    HYAOLAPDimSelection data = getDisplay().getDataSource().
        getDimSelection(dim);
    APIUtil.assertValid(data, APIException.E_INVALID_DIMENSION, dim);
    List members = data.getMembers();
    StringBuffer strBuffer = new StringBuffer(APIUtil.COMMONSIZE);
    HYAOLAPMember member;

    for(int i = 0; i < members.size(); i++) {
      member = (HYAOLAPMember) members.get(i);

      if(i != 0)
        strBuffer.append(APIUtil.delimiterSemiColon);
      // Each member is written as old-mode:name, or old-mode:info:name for msPREVIOUS. Entries are
      // joined with APIUtil.delimiterSemiColon.
      strBuffer.append(APIUtil.getOldSelectionMode(member.
          getSelMode().intValue()));

      // msPREVIOUS carries extra info that is written between the mode and the name, as
      // mode:info:name. The info must be numeric text, or Integer.parseInt throws
      // NumberFormatException.
      if(member.getSelMode().intValue() == msPREVIOUS) {
        strBuffer.append(APIUtil.delimiterColon);
        strBuffer.append(Integer.parseInt(member.getSelModeInfo()));
      }
      strBuffer.append(APIUtil.delimiterColon);
      // Uses the display name with a false argument.
      strBuffer.append(member.getDisplayName(false));
    }

    List pvs = data.getPVList();
    HYAOLAPPersonalVar pv;

    for(int j = 0; j < pvs.size(); j++) {
      pv = (HYAOLAPPersonalVar) pvs.get(j);
      // A separator goes between the members and the first personal variable only when there were
      // members.
      if(members.size() != 0)
        strBuffer.append(APIUtil.delimiterSemiColon);

      // With SupportResolveMember, each personal variable is expanded into its own members in the
      // same format. Otherwise it is written as 27 followed by its name, 27 being the mode that
      // the parsing commands treat as a personal variable.
      if(getBooleanParam("SupportResolveMember")) {
        members = pv.getMembers();

        for(int k = 0; k < members.size(); k++) {
          member = (HYAOLAPMember) members.get(k);

          if(j != 0)
            strBuffer.append(APIUtil.delimiterSemiColon);
          strBuffer.append(APIUtil.getOldSelectionMode(member.
              getSelMode().intValue()));

          if(member.getSelMode().intValue() == msPREVIOUS) {
            strBuffer.append(APIUtil.delimiterColon);
            strBuffer.append(Integer.parseInt(member.getSelModeInfo()));
          }
          strBuffer.append(APIUtil.delimiterColon);
          strBuffer.append(member.getDisplayName(false));
        }
      }
      else {
        if(j != 0)
          strBuffer.append(APIUtil.delimiterSemiColon);

        strBuffer.append(27);
        strBuffer.append(APIUtil.delimiterColon);
        strBuffer.append(pv.getName());
      }

    }

    return strBuffer.toString();

  }


  /**
   *  Sets user settings
   * @param param String[]
   * @return Integer
   */
  public Integer setUserSetting(String[] param) {
    if(!APIUtil.checkArraySize(param, 1, 2))
      return APIUtil.FAIL;
    if(!isLoggedIn())
      return APIUtil.FAIL;

    // Changes are made on the session's settings object. The whole user props XML is saved after
    // the branch that matched.
    HYAUserSettings settings = mUserSession.getUserProps().getUserSettings();

    // For Future Use
    if(param.length < 2) {
      HYAUtil.log("XML Setting Not Coded Yet");
      return APIUtil.FAIL;
    }

    String setting = param[0];
    String value = param[1];

    // Display settings
    StringTokenizer token;

    // Setting names are matched without regard to case; Multipler is still taken for Multiplier.
    if(setting.equalsIgnoreCase("Multiplier") || setting.equalsIgnoreCase("Multipler")) {
      // The multiplier is parsed through APIUtil.getDouble.
      settings.getDisplayData().setMultiplier(APIUtil.getDouble(value));
    }
    else if(setting.equalsIgnoreCase("ReplaceWithText")) {
      settings.getDisplayData().setReplaceWithText(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("ReplaceText")) {
      settings.getDisplayData().setReplaceText(value);
    }
    else if(setting.equalsIgnoreCase("NegativeFormatting")) {
      settings.getDisplayData().setNegFormatted(
          APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("NegativeColor")) {
      token = new StringTokenizer(value,
                                  APIUtil.delimiterSemiColon);

      APIUtil.assertValid(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      // A colour is three components split on APIUtil.delimiterSemiColon, each bounded by getInt
      // between 0 and 256. The same form is used for all the colour settings below.
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getDisplayData().setNegFormatColor(color);
    }
    else if(setting.equalsIgnoreCase("PositivePrefix")) {
      // The literal text null, in any case, clears the affix. This pattern repeats for all four
      // affixes.
      if(value.equalsIgnoreCase("null"))
        settings.getDisplayData().getFormat().setPositivePrefix("");
      else
        settings.getDisplayData().getFormat().setPositivePrefix(value);
    }
    else if(setting.equalsIgnoreCase("PositiveSuffix")) {
      if(value.equalsIgnoreCase("null"))
        settings.getDisplayData().getFormat().setPositiveSuffix("");
      else
        settings.getDisplayData().getFormat().setPositiveSuffix(value);
    }
    else if(setting.equalsIgnoreCase("NegativePrefix")) {
      if(value.equalsIgnoreCase("null"))
        settings.getDisplayData().getFormat().setNegativePrefix("");
      else
        settings.getDisplayData().getFormat().setNegativePrefix(value);
    }
    else if(setting.equalsIgnoreCase("NegativeSuffix")) {
      if(value.equalsIgnoreCase("null"))
        settings.getDisplayData().getFormat().setNegativeSuffix("");
      else
        settings.getDisplayData().getFormat().setNegativeSuffix(value);
    }
    else if(setting.equalsIgnoreCase("GroupedThousands")) {

      // True sets a grouping size of 3 and false sets 0. getUserSettingsNew returns this number
      // back.
      settings.getDisplayData().getFormat().setGroupingSize(
          APIUtil.getBoolean(value) ? 3 : 0);
    }
    else if(setting.equalsIgnoreCase("MinimumDecimal")) {
      // The fraction digits are parsed with Integer.parseInt, which throws NumberFormatException
      // on non-numeric text.
      settings.getDisplayData().getFormat().setMinimumFractionDigits(
          Integer.parseInt(value));
    }
    else if(setting.equalsIgnoreCase("MaximumDecimal")) {
      settings.getDisplayData().getFormat().setMaximumFractionDigits(
          Integer.parseInt(value));
    }
    else if(setting.equalsIgnoreCase("Homepage")) {
      // Homepage is Desktop or group:report. The report must exist, and choosing it also switches
      // the desktop off.
      if(value.equalsIgnoreCase("Desktop"))
        settings.getGeneralUserSettings().setUseDesktop(true);
      else {
        token = new StringTokenizer(value, APIUtil.delimiterColon);
        APIUtil.assertValid(token.countTokens() == 2, APIException.E_INVALID_REPORT,
                       value);
        String group = token.nextToken();
        String report = token.nextToken();
        HYAReportID reportID = null;
        try {
          reportID = HYACSReport.exists(this, mUserSession, report, group);
        }
        catch(HYAException e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }
        APIUtil.assertValid(reportID, APIException.E_INVALID_REPORT,
                       group + ":" + report);
        settings.getGeneralUserSettings().setHomePageReportID(reportID);
        settings.getGeneralUserSettings().setUseDesktop(false);
      }
    }
    else if(setting.equalsIgnoreCase("StartUpOption")) {
      // StartUpOption is None for 0, Home for 1, a group name alone for 2 using the group's first
      // listed report, or group:report for 3. The last two match the NCR and OWNER codes in
      // getUserSettingsOld.
      if(value.equalsIgnoreCase("None"))
        settings.getGeneralUserSettings().setStartUpOption(0);
      else if(value.equalsIgnoreCase("Home"))
        settings.getGeneralUserSettings().setStartUpOption(1);
      else {
        token = new StringTokenizer(value, APIUtil.delimiterColon);
        // At most two colon-separated tokens are accepted.
        APIUtil.assertValid(token.countTokens() < 3, APIException.E_INVALID_REPORT,
                       value);
        String group = token.nextToken();

        // No token left after the group means only a group was given.
        if(token.countTokens() == 0) {
          HYAReportGroup rGroup = null;
          List reports = null;
          try {
            rGroup = mUserSession.getReportGroupByName(this, group);
          }
          catch(HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
          }
          APIUtil.assertValid(rGroup, APIException.E_INVALID_REPORTGROUP, group);
          try {
            reports = mUserSession.listReports(this,
                mUserSession.getCurrentUser().getUserID(),
                rGroup.getID());
          }
          catch(HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
          }
          APIUtil.assertValid(reports, APIException.E_INVALID_REPORTGROUP, group);
          // The group must hold at least one report, because its first report becomes the startup
          // report.
          APIUtil.assertValid(reports.size() > 0, APIException.E_INVALID_REPORTGROUP,
                         group);

          HYAReportProps reportProps = (HYAReportProps) reports.get(0);

          settings.getGeneralUserSettings().setStartupReportID(reportProps.
              getReportID());
          settings.getGeneralUserSettings().setStartUpOption(2);
        }
        else {
          String report = token.nextToken();
          HYAReportID reportID = null;
          try {
            reportID = HYACSReport.exists(this, mUserSession, report, group);
          }
          catch(HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
          }
          APIUtil.assertValid(reportID, APIException.E_INVALID_REPORT,
                         group + ":" + report);

          settings.getGeneralUserSettings().setStartupReportID(reportID);
          settings.getGeneralUserSettings().setStartUpOption(3);
        }
      }
    }
    else if(setting.equalsIgnoreCase("DesktopImage")) {
      // The text null clears the desktop image. Both branches set image mode 1.
      if(value.equalsIgnoreCase("null")) {
        settings.getLookAndFeel().setImage(null);
        settings.getLookAndFeel().setImageMode(1);
      }
      else {
        File image = new File(value);
        // new File never returns null, so this assertion only guards the null case.
        APIUtil.assertValid(image, APIException.E_INVALID_FILE, value);
        HYApImage img = new HYApImage();
        img.setImageIcon(image);
        settings.getLookAndFeel().setImage(img);
        settings.getLookAndFeel().setImageMode(1);
      }
    }
    else if(setting.equalsIgnoreCase("DesktopImageStyle")) {
      // The style is bounded by getInt between 1 and 6, and 2 is refused as E_INVALID_PROPERTY.
      int style = APIUtil.getInt(value, 1, 6);
      APIUtil.assertValid(style != 2, APIException.E_INVALID_PROPERTY, value);
      settings.getLookAndFeel().setImageMode(style);
    }

    // Look and Feel
    else if(setting.equalsIgnoreCase("UseCubeNavigator")) {
      settings.getLookAndFeel().setUseCubeNavOnNew(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("ReportTabs")) {
      settings.getLookAndFeel().setReportTabs(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("MainMenu")) {
      settings.getLookAndFeel().setMainMenu(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("MainToolbar")) {
      settings.getLookAndFeel().setMainToolbar(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("MainToolbarTextLabels")) {
      settings.getLookAndFeel().setMainToolbarTextLabels(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("FilterPanel")) {
      settings.getLookAndFeel().setFilterPanel(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("InformationPanel")) {
      settings.getLookAndFeel().setInfoPanel(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("StatusBar")) {
      settings.getLookAndFeel().setStatusBar(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("MultipageDropDown")) {
      settings.getLookAndFeel().setMultiPageDropDown(APIUtil.getBoolean(value));
    }

    // Drill Methods
    else if(setting.equalsIgnoreCase("Method")) {
      // The old drill method code is converted to a new selection mode, which must be one of the
      // six accepted here.
      int method = APIUtil.getNewSelectionMode(APIUtil.getInt(value));
      if(method != 1 &&
         method != 2 &&
         method != 6 &&
         method != 5 &&
         method != 8 &&
         method != 9)
        APIUtil.throwError(APIException.E_INVALID_SELECTIONMODE, method);
      settings.getLookAndFeelDrilling().setDrillMethod(method);
    }
    else if(setting.equalsIgnoreCase("PassPagesLink")) {
      settings.getLookAndFeelDrilling().setPageOnLink(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("PassFiltersLink")) {
      settings.getLookAndFeelDrilling().setFilterOnLink(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("Behavior")) {
      settings.getLookAndFeelDrilling().setExpandDrilling(APIUtil.getBoolean(
          value));
    }

    // OLAP Options
    else if(setting.equalsIgnoreCase("MissingRows")) {
      settings.getOLAPServerSettings().setSuppressMissingRows(APIUtil.
          getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("SharedMembers")) {
      settings.getOLAPServerSettings().setSuppressSharedMembers(APIUtil.
          getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("ZeroRows")) {
      settings.getOLAPServerSettings().setSuppressZeroRows(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("ShowLROIndicators")) {
      settings.getOLAPServerSettings().setUseGridAPI(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("PersonalVariables")) {
      // In The format: Name;Database;Dimension;Number;[Method;Member]...
      String pvName, dbID, dimName, item;
      HYAOLAPDBConnection db = null;
      HYACSDataSource dataSource = null;
      HYAOLAPDimSelection selection = null;
      int count = 0, method;

      // A value of 0 replaces the list with an empty one, removing every personal variable.
      if(!value.equalsIgnoreCase("0")) {
        token = new StringTokenizer(value, APIUtil.delimiterSemiColon);
        pvName = token.nextToken();

        List pvList = settings.getPersonalVars();
        APIUtil.assertValid(pvList, APIException.E_INVALID_UNKNOWN);

        // Check Name
        for(int i = 0; i < pvList.size(); i++) {
          // The new name must differ, ignoring case, from every stored variable name. Otherwise
          // E_INVALID_NAME is reported.
          if(((HYAPersonalVar) pvList.get(i)).getName().equalsIgnoreCase(pvName))
            APIUtil.throwError(APIException.E_INVALID_NAME, pvName);
        }

        dbID = token.nextToken();

        try {
          db = mUserSession.getDatabaseByName(this, dbID);
        }
        catch(Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }
        APIUtil.assertValid(db, APIException.E_INVALID_DATABASE, dbID);

        // A new data source is opened on that database, which can ask for a login, only so that
        // the dimension name can be checked.
        dataSource = getDataSource(db);
        APIUtil.assertValid(dataSource, APIException.E_INVALID_DATABASE, dbID);
        dimName = token.nextToken();
        selection = dataSource.getDimSelection(dimName);
        APIUtil.assertValid(selection, APIException.E_INVALID_DIMENSION,
                       dimName);
        item = token.nextToken();
        count = APIUtil.getInt(item, 0);

        ArrayList members = new ArrayList();
        HYAOLAPMember member;
        for(int i = 0; i < count; i++) {
          method = APIUtil.getSelMode(token.nextToken());
          item = token.nextToken();

          // Members are stored unresolved, with only their name and mode.
          member = getMemberAsNew(item, selection);
          member.setSelMode(method);
          members.add(member);
        }
        // Set the PV
        HYAPersonalVar personalVar = new HYAPersonalVar();
        // The database is stored as its id in text form. getUserSettingsNew turns it back into a
        // name.
        personalVar.setDatabase(String.valueOf(db.getID()));
        personalVar.setDimension(dimName);
        personalVar.setMembers(members);
        personalVar.setName(pvName);

        List pvList2 = settings.getPersonalVars();
        pvList2.add(personalVar);
        settings.setPersonalVarList(pvList2);
      }
      else {
        settings.setPersonalVarList(new ArrayList());
      }
    }

    // Spreadsheet Settings
    else if(setting.equalsIgnoreCase("GridLines")) {
      settings.getLookAndFeelSpreadSheet().setShowGridlines(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("Transparent")) {
      settings.getLookAndFeelSpreadSheet().setShowTransparent(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("BackgroundImage")) {
      File image = new File(value);
      HYApImage img = new HYApImage();
      img.setImageIcon(image);
      settings.getLookAndFeelSpreadSheet().setImage(img);
    }
    else if(setting.equalsIgnoreCase("BackgroundColor")) {
      token = new StringTokenizer(value, APIUtil.delimiterSemiColon);

      APIUtil.assertValid(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getLookAndFeelSpreadSheet().setScreenBackgroundColor(color);
    }
    else if(setting.equalsIgnoreCase("Banding")) {
      settings.getLookAndFeelSpreadSheet().setRowBanding(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("BandingColor")) {
      token = new StringTokenizer(value, APIUtil.delimiterSemiColon);

      APIUtil.assertValid(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getLookAndFeelSpreadSheet().setRowBandingColor(color);
    }
    else if(setting.equalsIgnoreCase("FreezeHeaders")) {
      settings.getLookAndFeelSpreadSheet().setFreezeHeaders(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("RowTitles")) {
      settings.getLookAndFeelSpreadSheet().setRowTitles(APIUtil.getBoolean(
          value));
    }
    else if(setting.equalsIgnoreCase("RowHeaderAlignment")) {
      settings.getLookAndFeelSpreadSheet().setRHAlignment(APIUtil.getInt(value,
          0, 3));
    }
    else if(setting.equalsIgnoreCase("RowGroupAlignment")) {
      settings.getLookAndFeelSpreadSheet().setAlignRowGroups(APIUtil.getInt(
          value, 0, 2));
    }
    else if(setting.equalsIgnoreCase("HeaderFont")) {
      HYAUtil.log("Not Currently Support");
    }
    else if(setting.equalsIgnoreCase("HeaderBackgroundColor")) {
      token = new StringTokenizer(value, APIUtil.delimiterSemiColon);

      APIUtil.assertValid(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getLookAndFeelSpreadSheet().setHeaderBackColor(color);
    }
    else if(setting.equalsIgnoreCase("DataAlignText")) {
      settings.getLookAndFeelSpreadSheet().setAlignTextType(APIUtil.getInt(
          value, 0, 3));
    }
    else if(setting.equalsIgnoreCase("DataAlignValue")) {
      settings.getLookAndFeelSpreadSheet().setAlignDataType(APIUtil.getInt(
          value, 0, 3));
    }
    else if(setting.equalsIgnoreCase("CellFont")) {
      HYAUtil.log("Not Currently Support");
    }
    else if(setting.equalsIgnoreCase("CellBackgroundColor")) {
      token = new StringTokenizer(value, APIUtil.delimiterSemiColon);

      APIUtil.assertValid(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getLookAndFeelSpreadSheet().setCellBackColor(color);
    }
    else {
      APIUtil.throwError(APIException.E_INVALID_SETTING, setting);
    }

    // Every recognised setting is made lasting by saving the whole user props XML for the current
    // user. A false save result gives FAIL.
    try {
      if(!mUserSession.saveUserProps(this,
                                     mUserSession.getCurrentUser(),
                                     mUserSession.getUserProps().objectToXMLString()))
        return APIUtil.FAIL;
    }
    catch(Exception e) {
      APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
    }

    return APIUtil.SUCCEED;
  }


	/**
	 * Opens a fresh data source on a connection, used by setUserSetting to check a dimension.
	 * Result code 2 or a cached-credentials flag leads to a manual login. Only result code 1
	 * returns the data source, with OLAP set up when it is connected. Any other code returns null.
	 */
	private HYACSDataSource getDataSource(HYAOLAPDBConnection connection)
	{
		try
		{
			HYACSDataSource ds = new HYACSReport(mUserSession).newDataSource(this, connection);
			HYAConnectResult connectResult = ds.connect(this);

			//Fall back to a manual login when asked for one or when cached credentials are used
			if (connectResult.resultCode == 2 || connectResult.useCached)
				connectResult.resultCode = HYAGUIUtil.performManualLogin(this, ds, connectResult.useCached, true);

			if (connectResult.resultCode == 1)
			{
				if (ds.isConnected())
					ds.initializeOLAP(this);
				return ds;
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		return null;
	}


	/**
	 * Replaces all traffic-light definitions with the ones in the XML argument, with the
	 * traffic-light DTD put inline. The old definitions are removed before parsing, so invalid XML
	 * or a failed validation leaves none in place.
	 */
	public Integer setTrafficLight(String[] args)
	{
		if (!APIUtil.checkArraySize(args, 1, 1))
			return APIUtil.FAIL;
		if (!isLoggedIn())
			return APIUtil.FAIL;
		if (!isNotDesignMode())
			return APIUtil.FAIL;
		if (!isReportLoaded())
			return APIUtil.FAIL;

		String newXML = addDocType(true, args[0]);
		boolean hasDocType = newXML.indexOf("<!DOCTYPE")!= -1;

		HYACSDataSource ds = getDisplay().getDataSource();

		try
		{

			ds.getDTOManager().removeDTODefns("DTOTrafficLightDefinition");

			HYAAPITrafficLight trafficL = new HYAAPITrafficLight();
			trafficL.setDTOManager(ds.getDTOManager());
			trafficL.setDataSource(ds);

			// The DOCTYPE flag tells the parser whether addDocType managed to put the DTD in
			// front.
			if (!trafficL.objectFromXML(newXML, hasDocType))
			{
				APIUtil.throwError(APIException.E_INVALID_XML, APIException.getAPIMessage(APIException.E_INVALID_XML));
				return APIUtil.FAIL;
			}
			if (!ds.getDTOManager().validateAllDTOs())
			{
				return APIUtil.FAIL;
			}
			// Applies all DTOs, not only the traffic lights, so every rule is evaluated again.
			ds.getDTOManager().applyAllDTOs(null);
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}

		// Notifies the data source's data-changed and data-loaded listeners so the views pick up
		// the new rules.
		ds.fireDataChanged();
		ds.fireDataLoaded();

		return APIUtil.SUCCEED;
	}


	/**
	 * Writes a number into a cell of an editable spreadsheet. With three arguments they are row,
	 * column and value. With one, the value goes into the already selected cell. Screen
	 * coordinates are turned into data-section coordinates by subtracting the header sizes.
	 */
	public Integer setCellContents(String[] args)
	{
		if (!isLoggedIn())
			return APIUtil.FAIL;
		if (!isNotDesignMode())
			return APIUtil.FAIL;
		if (!isReportLoaded())
			return APIUtil.FAIL;
		if (!isReportType("Spread"))
			return APIUtil.FAIL;
		if (!isReportEditable())
			return APIUtil.FAIL;

		if (args.length > 1)
			setCurrentCell(args);

		if (!isCellSelected())
			return APIUtil.FAIL;

		if (currentCellRow > getDisplay().getScreen().getTotalRowCount())
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellRow);

		if (currentCellCol > getDisplay().getScreen().getTotalColCount())
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellCol);

		//First: Get the offset
		int rowOffset = getDisplay().getScreen().getTotalRowCount() - getDisplay().getScreen().getDataRowCount();
		int colOffset = getDisplay().getScreen().getTotalColCount() - getDisplay().getScreen().getDataColCount();

		//Now get the real cell address (ROW, COL)
		final int dataRow = (currentCellRow - rowOffset);
		final int dataCol = (currentCellCol - colOffset);

		if (dataRow < 0)
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellRow);
		if (dataCol < 0)
			APIUtil.throwError(APIException.E_INVALID_INDEX, currentCellCol);

		//Get the value
		final double value = args.length > 1 ? Double.parseDouble(args[2]) : Double.parseDouble(args[0]);
		//Now set the value
		if (!((HYApSpreadSheetScreen) getDisplay().getScreen()).setValueAt(value, dataRow, dataCol))
			return APIUtil.FAIL;

		return APIUtil.SUCCEED;
	}


	/**
	 * Functions that are not implemented or are now depricated
	 */
	public Integer doSearch(String[] args)
	{
		// Kept as a callable name: it logs and returns SUCCEED without doing anything.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Not Implemented Yet Function");
		return APIUtil.SUCCEED;
	}


	public String getServerStats(String[] args)
	{
		// A retired command: logs and returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public Integer doEdit(String[] args)
	{
		// A retired command: logs and returns SUCCEED.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public Integer doConnect(String[] args)
	{
		// Retired as well. Logging in now goes through doLogin.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public Integer doDisconnect(String[] args)
	{
		// Retired as well. doLogout covers leaving the session.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public Integer doCloneSession(String[] args)
	{
		// Retired: logs and returns SUCCEED.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public Integer doPrintDirect(String[] args)
	{
		// Retired. Direct printing is covered by doPrint with an output file in the XML.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public Integer doExportHTMLDirect(String[] args)
	{
		// Retired. doExportHTML covers publishing.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.SUCCEED;
	}


	public String getViewOwner(String[] args)
	{
		// Retired: returns the success string in place of an owner.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getViewGroupOwner(String[] args)
	{
		// Retired: returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getConnected(String[] args)
	{
		// Retired: returns the success string. getLoggedIn reports the session state.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getSessionHandle(String[] args)
	{
		// Retired: returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getClonedSessionHandle(String[] args)
	{
		// Retired: returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getWarehouseDimensionCount(String[] args)
	{
		// Retired: returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	public String getWarehouseDimension(String[] args)
	{
		// Retired: returns the success string.
		APIUtil.doNothingButClearWarning(args);
		HYAUtil.log("Depricated Function");
		return APIUtil.sSUCCEED;
	}


	/**
	 * Deletes a saved report and notifies the inherited client. The callers pass the group spec as
	 * name and the report spec as folder, the same order that checkReportPermission receives them
	 * in. Strings are resolved through HYACSReport.exists and Integers build the id directly.
	 */
	private boolean doDeleteReport_API(Object name, Object folder)
	{
		//Do I have a User Session.
		if (mUserSession == null)
			return false;
		if (name == null || folder == null)
			return false;

		HYAReportID itemId = null;
		if (name instanceof String || folder instanceof String)
		{
			try
			{
				itemId = HYACSReport.exists(this, mUserSession, (String) folder, (String) name);
			}
			catch (HYAException e)
			{
				APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
			}
		}
		else if (name instanceof Integer || folder instanceof Integer)
			itemId = new HYAReportID(((Integer) folder).intValue(), ((Integer) name).intValue());
		else
		{
			APIUtil.throwError(APIException.E_INVALID_REPORT);
			return false;
		}
		if (itemId == null)
		{
			APIUtil.throwError(APIException.E_INVALID_REPORT, "" + name + ":" + folder);
			return false;
		}

		//Lets try and delete it
		try
		{
			// Before deleting, checks that the group and the report are among those listed for the
			// user.
			checkReportPermission(name, folder);
			boolean result = mUserSession.deleteReport(this, itemId);
			if (!result)
			{
				return false;
			}
			//Notify that the report has been deleted
			List reportIds = new ArrayList();
			reportIds.add(itemId);
			// The deleted id is passed in a one-item list to the inherited reportsDeleted.
			reportsDeleted(reportIds);
		}
		catch (HYAException e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		return true;
	}


	/**
	 * Either getPropertyValue 0 to 4 arguments.
	 */
	protected synchronized int getPropertyValueInt0(String functionName)
	{
		// Fixed-arity wrappers for hosts that cannot pass arrays. createArgs drops null and empty
		// arguments. Every wrapper is synchronized on this client, so only one API call runs at a
		// time across the get, set and run families.
		return doGetPropertyAsInt(functionName, createArgs(null, null, null, null));
	}


	protected synchronized int getPropertyValueInt1(String functionName, String arg1)
	{
		// One-argument integer form. The argument is dropped when it is null or empty.
		return doGetPropertyAsInt(functionName, createArgs(arg1, null, null, null));
	}


	protected synchronized int getPropertyValueInt2(String functionName, String arg1, String arg2)
	{
		// Two-argument integer form.
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized int getPropertyValueInt3(String functionName, String arg1, String arg2, String arg3)
	{
		// Three-argument integer form.
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, arg3, null));
	}


	protected synchronized int getPropertyValueInt4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Four-argument integer form.
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	public synchronized int getPropertyValueInt(String functionName, String arg1, String arg2)
	{
		// Public two-argument integer entry point, with the same behaviour as
		// getPropertyValueInt2.
		return doGetPropertyAsInt(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized String getPropertyValueString0(String functionName)
	{
		// The string forms call doGetPropertyAsString, which also turns an Integer result into
		// text.
		return doGetPropertyAsString(functionName, createArgs(null, null, null, null));
	}


	protected synchronized String getPropertyValueString1(String functionName, String arg1)
	{
		// One-argument string form.
		return doGetPropertyAsString(functionName, createArgs(arg1, null, null, null));
	}


	protected synchronized String getPropertyValueString2(String functionName, String arg1, String arg2)
	{
		// Two-argument string form.
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized String getPropertyValueString3(String functionName, String arg1, String arg2, String arg3)
	{
		// Three-argument string form.
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, arg3, null));
	}


	protected synchronized String getPropertyValueString4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Four-argument string form.
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	public synchronized String getPropertyValueString(String functionName, String arg1, String arg2)
	{
		// Public two-argument string entry point.
		return doGetPropertyAsString(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized int setPropertyValueString0(String functionName)
	{
		// The set forms call doSetProperty, which adds the set prefix and applies dialog hiding.
		return doSetProperty(functionName, createArgs(null, null, null, null));
	}


	protected synchronized int setPropertyValueString1(String functionName, String arg1)
	{
		// One-argument set form.
		return doSetProperty(functionName, createArgs(arg1, null, null, null));
	}


	protected synchronized int setPropertyValueString2(String functionName, String arg1, String arg2)
	{
		// Two-argument set form.
		return doSetProperty(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized int setPropertyValueString3(String functionName, String arg1, String arg2, String arg3)
	{
		// Three-argument set form.
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, null));
	}


	protected synchronized int setPropertyValueString4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Four-argument set form.
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	public synchronized int setPropertyValueString(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Public four-argument set entry point. Trailing null or empty arguments are dropped.
		return doSetProperty(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	/**
	 * Either run 0 to 4 arguments.
	 */
	protected synchronized int run0(String functionName)
	{
		// The run forms call doRun, which adds the do prefix.
		return doRun(functionName, createArgs(null, null, null, null));
	}


	protected synchronized int run1(String functionName, String arg1)
	{
		// One-argument run form.
		return doRun(functionName, createArgs(arg1, null, null, null));
	}


	protected synchronized int run2(String functionName, String arg1, String arg2)
	{
		// Two-argument run form.
		return doRun(functionName, createArgs(arg1, arg2, null, null));
	}


	protected synchronized int run3(String functionName, String arg1, String arg2, String arg3)
	{
		// Three-argument run form.
		return doRun(functionName, createArgs(arg1, arg2, arg3, null));
	}


	protected synchronized int run4(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Four-argument run form.
		return doRun(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	public synchronized int run(String functionName, String arg1, String arg2, String arg3, String arg4)
	{
		// Public four-argument run entry point.
		return doRun(functionName, createArgs(arg1, arg2, arg3, arg4));
	}


	/**
	 * Builds the argument array from the non-null, non-empty arguments, in order, closing the
	 * gaps. For example, (a, null, c, "") gives {a, c}. So an empty or missing middle argument
	 * moves the later ones up, and an empty string can never be passed as a value.
	 */
	private String[] createArgs(String arg1, String arg2, String arg3, String arg4)
	{
		int index = 0;
		if (arg1 != null && !arg1.equals(""))
			index++;
		if (arg2 != null && !arg2.equals(""))
			index++;
		if (arg3 != null && !arg3.equals(""))
			index++;
		if (arg4 != null && !arg4.equals(""))
			index++;

		String[] results = new String[index];

		index = 0;
		if (arg1 != null && !arg1.equals(""))
			results[index++] = arg1;
		if (arg2 != null && !arg2.equals(""))
			results[index++] = arg2;
		if (arg3 != null && !arg3.equals(""))
			results[index++] = arg3;
		if (arg4 != null && !arg4.equals(""))
			results[index++] = arg4;

		return results;
	}


	/**
	 * 
	 * Runs a function (doSomething) with multiple args
	 */
	private int doRun(final String functionName, final String[] args)
	{
		//Clear out the errors!
		clearErrors();

		// Errors were cleared just above, so errorList afterwards holds only this call's errors.
		APIUtil.LogCall("run", functionName, args);
		// The function name gets the do prefix. For example, run LoadView calls doLoadView.
		final String name = "do" + functionName;

		// The tree icons and the Metal theme are put back before every run call, but not before
		// get or set calls.
		handleAPIFontIssue();

		// The dialog listener's current show flags are saved, so handleEndDialogHiding can restore
		// them after the call.
		boolean bConfirmBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowConfirmDialogs();
		boolean bErrorBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowErrorDialogs();
		handleStartDialogHiding(functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, name, args, errorList);

		// An error or exception caught by the dialog listener fails the call even when the method
		// itself returned SUCCEED.
		if (handleEndDialogHiding(functionName, args, bConfirmBox, bErrorBox) == APIUtil.iFAIL)
			return APIUtil.iFAIL;

		// A result that is not an Integer, including a String or null, gives iFAIL.
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else
			return APIUtil.iFAIL;
	}


	/**
	 * Runs GetFunction(args) that returns a string,  all the getProperty functions are done this way
	 */
	private String doGetPropertyAsString(final String functionName, final String[] args)
	{
		//We need to clear out the error list if its not a getError() call...
		if (!APIUtil.isErrorFunction(functionName))
			clearErrors();

		APIUtil.LogCall("getstring", functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, "get" + functionName, args, errorList);

		// An Integer result is turned into its decimal text. Any other result gives sFAIL.
		if (result instanceof String)
			return (String) result;
		else if (result instanceof Integer)
			return String.valueOf(result);
		else
			return APIUtil.sFAIL;
	}


	/**
	 * Runs GetFunction(args) that returns a int,  all the getPropertyInt calls of the API are done this way
	 */
	private int doGetPropertyAsInt(final String functionName, final String[] args)
	{
		//We need to clear out the error list if its not a getError() call...
		if (!APIUtil.isErrorFunction(functionName))
			clearErrors();

		APIUtil.LogCall("getint", functionName, args);

		//Do function, one returns an integer, the other may return a string, we need to check both
		final Object result = APIUtil.runFunction(this, "get" + functionName, args, errorList);

		// A String result is parsed through APIUtil.getInt, so numeric text becomes a number.
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else if (result instanceof String)
			return APIUtil.getInt((String) result);
		else
			return APIUtil.iFAIL;
	}


	/**
	 * Runs SetFunction(args) that returns a Integer, or String command all the 'Set' Commands are done this way
	 */
	private int doSetProperty(final String functionName, final String[] args)
	{
		//Clear out the errors!
		clearErrors();

		APIUtil.LogCall("set", functionName, args);

		// The set prefix is added. For example, setPropertyValue of Tabbar calls setTabbar.
		final String name = "set" + functionName;

		boolean bConfirmBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowConfirmDialogs();
		boolean bErrorBox = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getShowErrorDialogs();
		// Set calls get the same dialog hiding and error capture as run calls.
		handleStartDialogHiding(functionName, args);
		final Object result = APIUtil.runFunction(this, name, args, errorList);
		if (handleEndDialogHiding(functionName, args, bConfirmBox, bErrorBox) == APIUtil.iFAIL)
			return APIUtil.iFAIL;

		// A String result is parsed through APIUtil.getInt. Anything that is neither String nor
		// Integer gives iFAIL.
		if (result instanceof Integer)
			return ((Integer) result).intValue();
		else if (result instanceof String)
			return APIUtil.getInt((String) result);
		else
			return APIUtil.iFAIL;
	}


	private void handleAPIFontIssue()
	{
		// The tree expand and collapse icons are put into UIManager defaults before the look and
		// feel is set again.
		UIManager.put("Tree.expandedIcon", AnalyzerResource.res.getIcon("EXPAND_TREE"));
		UIManager.put("Tree.collapsedIcon", AnalyzerResource.res.getIcon("COLLAPSE_TREE"));

		try
		{
			//Set the look and feel
			UIManager.setLookAndFeel(UIManager.getLookAndFeel());
			//Set the Metal theme
			if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
			{
				MetalLookAndFeel laf = (MetalLookAndFeel) UIManager.getLookAndFeel();
				MetalLookAndFeel.setCurrentTheme(new SystemFontTheme());
			}
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
	}


	private void handleStartDialogHiding(String functionName, String[] args)
	{
		//Reset the last error, and last exception
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setError(null); //We reset this on the start of all calls
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setException(null); //We reset this on the start of all calls

		//Dialog functions keep their dialogs as they are
		//The rest adhere to the values of the HideConfirmDialog and HideErrorDialog parameters
		//So set the default values using them
		if (!APIUtil.isDialogFunction(functionName, args))
		{
			//Hide the dialogs on different occasions
			boolean bHideErrorDialog = APIUtil.getBoolean(getParameter("HideErrorDialog", "false"));
			// Both parameters are read fresh on each call with a default of false, so a
			// setParameter between calls takes effect on the next one.
			boolean bHideConfirmDialog = APIUtil.getBoolean(getParameter("HideConfirmDialog", "false"));
			//Show Dialog Boxes by default			
			((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowConfirmDialogs(!bHideConfirmDialog);
			((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowErrorDialogs(!bHideErrorDialog);

			//These functions get a different default answer for their Yes/No dialog
			if (functionName.equals("RefreshView") || functionName.equals("SaveViewAs"))
				((HYAAPIDialogOnShowListener) mDialogOnShowListener).setDefault(0);
		}
	}


	private int handleEndDialogHiding(String functionName, String[] args, boolean bConfirmBox, boolean bErrorBox)
	{
		// Dialog functions, as APIUtil.isDialogFunction decides, were left alone at the start and
		// are left alone here too.
		if (!APIUtil.isDialogFunction(functionName, args))
		{
			//Restore the default answer for the Yes/No dialog
			if (functionName.equals("RefreshView") || functionName.equals("SaveViewAs"))
				((HYAAPIDialogOnShowListener) mDialogOnShowListener).setDefault(1);
		}

		//Turn an exception or error caught by the dialog listener into an API error
		if (((HYAAPIDialogOnShowListener) mDialogOnShowListener).getException() != null)
		{
			Throwable e = ((HYAAPIDialogOnShowListener) mDialogOnShowListener).getException();
			APIException ex = new APIException(e.getMessage(), APIException.E_INVALID_UNKNOWN);
			errorList.add(ex); //Adding a rethrown exception but
			e.printStackTrace(System.out); //We need to show the trace
			//And we failed...
			return APIUtil.iFAIL;
		}
		else if (((HYAAPIDialogOnShowListener) mDialogOnShowListener).getError() != null)
		{
			APIException ex = new APIException(((HYAAPIDialogOnShowListener) mDialogOnShowListener).getError(), APIException.E_INVALID_UNKNOWN);
			errorList.add(ex);
			//And we failed...
			return APIUtil.iFAIL;
		}

		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowConfirmDialogs(bConfirmBox);
		((HYAAPIDialogOnShowListener) mDialogOnShowListener).setShowErrorDialogs(bErrorBox);

		return APIUtil.iSUCCEED;
	}


	//Called by all set functions to validate we have a cached session
	private boolean isLoggedIn()
	{
		// Shared check for commands: no session, or a session that is not logged in, is reported
		// as E_INVALID_CURRUSER.
		if (mUserSession == null || !mUserSession.isLoggedIn())
		{
			APIUtil.throwError(APIException.E_INVALID_CURRUSER);
			return false;
		}
		return true;
	}


	//Called by all set functions to validate we the user has a role perms to perform a task
	private boolean isUserPermission(String permission)
	{
		// Only New and Save are known. Any other permission name, or a role without the matching
		// right, is reported as E_INVALID_PERMISSION with the user id.
		if (permission.equalsIgnoreCase("New") && mUserSession.getCSCache().getUserProps().getUserRolePerms().getPermCreateReports() == true)
			return true;
		if (permission.equalsIgnoreCase("Save") && mUserSession.getCSCache().getUserProps().getUserRolePerms().getPermSaveReports() == true)
			return true;

		//Lets spit back an error
		APIUtil.throwError(APIException.E_INVALID_PERMISSION, mUserSession.getCurrentUser().getUserID());
		return false;
	}


	/**
	 * Returns the current user's id, or APIUtil.messageNA when there is no session.
	 */
	private String getUserId()
	{
		if (mUserSession == null)
			return APIUtil.messageNA;
		return mUserSession.getCurrentUser().getUserID();
	}


	//Called by all set functions to validate we have a current report
	private boolean isReportLoaded()
	{
		// Shared check: a null current report is reported as E_INVALID_CURRREPORT.
		if (mCurrentReport != null)
			return true;
		else
		{
			APIUtil.throwError(APIException.E_INVALID_CURRREPORT);
			return false;
		}
	}


	/**
	 * Casts the screen to the spreadsheet type, so callers check isReportType Spread first. A
	 * table that is not editable is reported as E_INVALID_EDITMODE.
	 */
	private boolean isReportEditable()
	{
		if (((HYApSpreadSheetScreen) getDisplay().getScreen()).getIsTableEditable())
			return true;
		else
			APIUtil.throwError(APIException.E_INVALID_EDITMODE);
		return false;
	}


	/**
	 * A screen that is not paged is reported as E_REPORT_PAGE.
	 */
	private boolean isReportPaged()
	{
		if (getDisplay().getScreen().isPaged())
			return true;
		else
			APIUtil.throwError(APIException.E_REPORT_PAGE);
		return false;
	}


	//Validates that we are not in design mode
	private boolean isNotDesignMode()
	{
		// Design mode on is reported as E_INVALID_DESIGNABLE, and false is returned.
		if (getDesignMode())
			APIUtil.throwError(APIException.E_INVALID_DESIGNABLE);
		else
			return true;
		return false;
	}


	//Validates if our report is saved	
	private boolean isReportSaved()
	{
		// When the report asks to be saved, E_INVALID_SAVEDREPORT is reported. Otherwise true is
		// returned.
		if (mCurrentReport.promptForSave()) //Has modified now is the time to save it
		{
			APIUtil.throwError(APIException.E_INVALID_SAVEDREPORT);
		}
		return true;
	}


	/**
	 * Returns the selection's display name. Getters hand this to callers, and getDimName(String)
	 * maps it back.
	 */
	private String getDimName(HYAOLAPDimSelection dimSelection)
	{
		return dimSelection.getDisplayName();
	}


	/* Catches If they pass in what they think is the name or the alias */
	private String getDimName(String sDim)
	{
		// Each dimension's default member is compared: its exact internal dimension name is
		// returned as it is, and its exact alias is mapped to the internal name. The comparison is
		// case-sensitive. For example, if the default member of dimension Year has the alias Time,
		// both Year and Time give Year. An unknown name is reported as E_INVALID_DIMENSION and
		// returned unchanged.
		List dims = getDisplay().getDataSource().getDimSelections();
		for (int i = 0; i < dims.size(); i++)
		{
			//If Its names return it
			HYAOLAPMember defaultMember = ((HYAOLAPDimSelection) dims.get(i)).getDefaultMember();
			if (defaultMember.getDimName().equals(sDim))
				return sDim;
			//Or if its alias return related alias
			if (defaultMember.getAlias().equals(sDim))
				return defaultMember.getDimName();
		}
		APIUtil.throwError(APIException.E_INVALID_DIMENSION, sDim);
		return sDim;
	}


	/**
	 * Builds a member from the name alone, with an empty second field and 0, tied to the
	 * dimension. The server is not asked, so the name is not checked.
	 */
	private HYAOLAPMember getMemberAsNew(String memberName, HYAOLAPDimSelection dim)
	{
		//If the member name isnt recognized yet, then lets...
		return new HYAOLAPMember(memberName, "", dim, new Integer(0));
	}

	
    /**
     * Members are looked up on the server only for connection type 1. Other types get an
     * unresolved member. A lookup that returns null is reported as E_INVALID_MEMBER, naming the
     * member.
     */
    private HYAOLAPMember getMember(String memberName, 
        HYAOLAPDimSelection selection )
	{
    	if(getDisplay().getDataSource().getOLAP().getOLAPConnection().
    	    getType().intValue()!=1 )
    	{
    		return getMemberAsNew(memberName, selection);
    	}
    	
    	HYAOLAPMember member = null;

    	try 
	{
			member = getDisplay().getDataSource().findMember(this, 
			    selection.getName(), 
				memberName );
		} 
		catch (Exception e) 
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
			    e.getMessage());						
		}
		
		APIUtil.assertValid(member, 
		    APIException.E_INVALID_MEMBER, memberName );
		
		return member;
	}

	
	/**
	 * Return HYAOLAPPersonalVar based on the pv name and the dimension.
	 * @param (String)pvName - name of the PV.
	 * @param (String)dimName - name of the dimension.
	 */
  	private HYAOLAPPersonalVar getPVAsNew(String pvName, String dimName) 
  	{  	  
    	// Same as getPV: the variable must already exist for this database and dimension.
    	return getPV(pvName, dimName);
    }


    /**
     * Return HYAOLAPPersonalVar based on the pv name and the dimension.
     * @param (String)pvName - name of the PV.
     * @param (String)dimName - name of the dimension.
     */
    private HYAOLAPPersonalVar getPV(String pvName, String dimName)
    {
        try 
        {
            HYAPersonalVarManager pvManager = 
                new HYAPersonalVarManager(
                    mUserSession.getUserProps().getUserSettings().getPersonalVars());            
    	        
            APIUtil.assertValid(pvManager, APIException.E_INVALID_UNKNOWN );
    	    
            // Only variables stored for the current view's database are searched. This is why the
            // same variable name can be used on different databases.
            Integer dbId = this.getDisplay().getDataSource().getConnection().getID();
            APIUtil.assertValid(dbId, APIException.E_INVALID_UNKNOWN );
    		
            List pvList = pvManager.getPVListforDatabase(dbId.toString());
            APIUtil.assertValid(pvList, APIException.E_INVALID_UNKNOWN );
    		
            Iterator it = pvList.iterator();
            while(it.hasNext())
            {
                HYAPersonalVar pv = (HYAPersonalVar)it.next();
                // Variables for other dimensions are skipped, comparing the dimension without
                // regard to case. The first variable whose name matches, ignoring case, is
                // returned as its OLAP form.
                if (!pv.getDimension().equalsIgnoreCase(dimName))
                {
                    continue;
                }
    
                if (pv.getName().equalsIgnoreCase(pvName))
                {
                    return pv.getOLAPPV();
                }
            }
        }    
        catch(Exception e)
        {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage() );
        }
        
        // Reached when no variable matched, and reported as E_INVALID_PV with the name.
        APIUtil.throwError(APIException.E_INVALID_PV, pvName);		
        
        return null;
    }


  private void populatePvs(List pvs) 
  {
      if (pvs.size() == 0) 
      {
          return;
      }        
      
      HYAOLAPPersonalVar pv = null;
      HYAOLAPPersonalVar foundPv = null;
      
      HYAPersonalVarManager pvManager = new HYAPersonalVarManager(mUserSession.getUserProps().getUserSettings().getPersonalVars());
      APIUtil.assertValid(pvManager, APIException.E_INVALID_UNKNOWN );
      
      Integer dbId = this.getDisplay().getDataSource().getConnection().getID();
      APIUtil.assertValid(dbId, APIException.E_INVALID_UNKNOWN );
	  
      List pvList = pvManager.getPVListforDatabase(dbId.toString());
      APIUtil.assertValid(pvList, APIException.E_INVALID_UNKNOWN );
      
      for (int i = 0; i < pvs.size(); i++) 
      {
          pv = (HYAOLAPPersonalVar)pvs.get(i);
          foundPv = null;
          for (int j = 0; j < pvList.size(); j++) 
          {
              if (((HYAPersonalVar)pvList.get(j)).getOLAPPV().equals(pv)) 
              {
                  foundPv = pv;
                  break;
              }
          }
          
          if (foundPv == null) 
          {
              APIUtil.throwError(APIException.E_INVALID_PV, pv.getName());
          }
      }
      
  }

	
    /**
     * Resolves many members with one findMembers call. The result list is read at the same indexes
     * as the input list. Each input name must equal the found member's name or its alias, or
     * E_INVALID_MEMBER is reported.
     */
    private void populateMembers(List members)
	{		
    	List foundMember = null;
		
	    try 
	    {
			foundMember = getDisplay().getDataSource().
			    findMembers(this,members);
		} 
		catch (Exception e) 
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
			    e.getMessage());							    
		}		
		
		for( int x=0; x < members.size(); x++ )
		{
			HYAOLAPMember member = (HYAOLAPMember) members.get(x);

			if ( (!member.getName().equals((
				(HYAOLAPMember) foundMember.get(x)).getName()))
				&& (!member.getName().equals((
				(HYAOLAPMember) foundMember.get(x)).getAlias())))				
			{
    		    APIUtil.throwError(APIException.E_INVALID_MEMBER, 
    		        member.getName());
			}
			
            // The caller's mode and info are saved before copyInto overwrites the member with the
            // server's data, and put back afterwards, so the requested selection survives.
            Integer tmpSelMode = member.getSelMode();
            
            String tmpSelModeInfo = member.getSelModeInfo();

			((HYAOLAPMember) foundMember.get(x)).copyInto(member);

            member.setSelMode(tmpSelMode);
            
            member.setSelModeInfo(tmpSelModeInfo);
        
        }
	}

    
    /**
     * Scans the report tabs, skipping non-report components and unsaved reports, and returns the
     * first report whose repository report id equals the given value. When none matches,
     * E_INVALID_REPORTID is reported.
     */
    private HYAGUIReport getReport(String reportID)
    {
        Component comp = null;
        HYAGUIReport report = null;
    
        for( int x=0; x<reportTabPane.getTabCount(); x++ )
        {
            comp = getReportAtTabIndex(x);
            if( !(comp instanceof HYAGUIReport) )
                continue;
            report = (HYAGUIReport) comp;
            
            if ( report.getReport().getReportProps().getReportID() != null )
            {
                if ( report.getReport().getReportProps().getReportID().
                    getReposReportID().equals( reportID ) )
                {
                    return report;                
                }
            }
        }
        
        APIUtil.throwError(APIException.E_INVALID_REPORTID, reportID);    
        return null;
    }

	
	/**
	 * Spread, Chart and Pinboard are checked against the screen's class, matching the name without
	 * regard to case. Any other name gives false. Nothing is reported, so actionPerformed can test
	 * the type freely.
	 */
	private boolean isReportTypeNoException(String reportType)
	{
	    if (reportType.equalsIgnoreCase("Spread"))
	    {
	        if (getDisplay().getScreen() instanceof HYApSpreadSheetScreen)
	        {
	            return true;
	        }
	    }
	    else if (reportType.equalsIgnoreCase("Chart"))
	    {
	        if (getDisplay().getScreen() instanceof HYApChartScreen)
	        {
	            return true;
	        }	        
	    }
	    else if (reportType.equalsIgnoreCase("Pinboard"))
	    {
	        if (getDisplay().getScreen() instanceof HYApPinboardScreen)
	        {
	            return true;
	        }	        
	    }
	    else
	    {
	        return false;
	    }
	    
	    return false;
	}

	
	/**
	 * A screen of another kind is reported as E_INVALID_DISPLAYTYPE through APIUtil.throwError.
	 */
	private boolean isReportType(String reportType)
	{
	    if (isReportTypeNoException(reportType) == false)
	    {
            APIUtil.throwError(APIException.E_INVALID_DISPLAYTYPE);	    
	    }
	    
	    return true;
	}

	
	
	/**
	 * No selected group (groupIndex -1) is reported as E_INVALID_CURRREPORTGROUP.
	 */
	private boolean isViewGroupSelected()
	{
	    if (groupIndex == -1)
	    {
            APIUtil.throwError(APIException.E_INVALID_CURRREPORTGROUP);
	        return false;
	    }
	    
	    return true;
	}

	
	/**
	 * No current dimension is reported as E_INVALID_CURRDIMENSION.
	 */
	private boolean isDimensionSelected()
	{
	    if (currentDim == null)
	    {
            APIUtil.throwError(APIException.E_INVALID_CURRDIMENSION);
	        return false;
	    }
	    
	    return true;
	}

	
	private boolean isCellSelected()
	{
	    // getCell also fetches currentCell from the screen again, so every selection check reloads
	    // the cell object at the stored position.
	    if (currentCellRow == -1 ||
	        currentCellCol == -1 ||
	        getCell() == false)
	    {
	        APIUtil.throwError(APIException.E_INVALID_CURRCELL);
	        return false;
	    }
	    
	    return true;
	}


	
    /**
     * Returns the chosen display if there is one, otherwise the current report's current view. A
     * display without a data source is set up first. When no report is loaded, isReportLoaded
     * reports that before mCurrentReport is used.
     */
    private HYApViewDisplay getDisplay()
    {
        HYApViewDisplay display = this.currentDisplay;              
 	    if (display == null)
  	    {
          isReportLoaded();
         display=mCurrentReport.getCurrentView();
         }

  	    if ((display != null) &&
 	        (display.getDataSource() == null))
  	    {
 	        mCurrentReport.initializeViewDisplay(display);
 	    }    	
 	    
  	    return display;
    }

	
	/**
	 * Fills groupList through getViewGroupCount only when it has never been filled.
	 */
	private void assureGroupList()
	{
	    if (groupList == null)
	    {
	        getViewGroupCount(new String[0]);
        }
	}

	
	/**
	 * Checks that the group and the report are among those listed for the user. A String group
	 * compares names and anything else compares ids. A missing group is reported as
	 * E_INVALID_REPORTGROUP and a missing report as E_INVALID_REPORT, each with group:report.
	 */
	private boolean checkReportPermission(Object oGroup, Object oReport)
	{
	    HYAReportGroup reportGroup = null;
	    HYAReportProps reportProp = null;
	    List reportList = null;
	    List groupList = null;
	    
	    try
	    {
	        groupList = mUserSession.listReportGroups(this, 
	            mUserSession.getCurrentUser().getUserID());
	    }
	    catch(Exception e)
	    {
	        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
	            e.getMessage());						
	    }
	    
	    for (int i=0; i < groupList.size(); i++)
	    {
	        reportGroup = (HYAReportGroup)groupList.get(i);
	         
	        if (oGroup instanceof String)
	        {
	            if (reportGroup.getName().equals((String)oGroup) == true)
	            {
	                break;
	            }
	        }
	        else
	        {
	            if (reportGroup.getID().equals(oGroup) == true)
	            {
	                break;
	            }
	        }
	        
	        reportGroup = null;
	    }

        if (reportGroup == null)
        {
			APIUtil.throwError(APIException.E_INVALID_REPORTGROUP, 
			                   oGroup + ":" + oReport);	        
        }
	    
	    try
	    {
	        reportList = mUserSession.listReports(this, 
	            mUserSession.getCurrentUser().getUserID(), reportGroup.getID());
	    }
	    catch(Exception e)
	    {
	        APIUtil.throwError(APIException.E_INVALID_UNKNOWN, 
				                   e.getMessage());	     	        
	    }	    
	    
	    for (int i=0; i < reportList.size(); i++)
	    {
	        reportProp = (HYAReportProps)reportList.get(i);
	        
	        if (oGroup instanceof String)
	        {
	            if (reportProp.getName().equals(oReport) == true)
	            {
	                break;
	            }
	        }
	        else
	        {
	            if (reportProp.getReportID().getReposReportID().equals(oReport) == true)
	            {
	                break;
	            }
	        }
	        
	        reportProp = null;
	    }	    

	    if (reportProp == null)
	    {
			APIUtil.throwError(APIException.E_INVALID_REPORT, 
			                   oGroup + ":" + oReport);
	    }
	    
	    return true;
	}


	/**
	 * Lists reports again when no group is selected, when another group is asked for, or when no
	 * list is cached. getViewListCount also makes that group the selected one.
	 */
	private void assureReportList(int groupIndex)
	{
	    if ((this.groupIndex == -1) ||
		    (groupIndex != this.groupIndex) ||
		    (reportList == null))
	    {
		    getViewListCount(
		    	new String[] {String.valueOf(groupIndex)});
	    }
	}


	
	/**
	 * Creates the menu manager the first time it is needed. It is kept until clearMenu drops it.
	 */
	private void assureMenuManager()
	{
		if (menuManager == null)
		{
			menuManager = new HYAAPIMenuManager();
		}
	}


	/**
	 * Rebuilds the external menu from the manager: creates it or sets its title, removes the old
	 * items, and adds one item per entry with this client as the listener. Nothing is built until
	 * at least one item exists.
	 */
	private void assureExtMenu()
	{
		if (menuManager == null)
		{
			return;
		}
		
		int count = menuManager.getCount();
		
		if (count == 0)
		{
			return;
		}
		
		if (externalMenu == null)
		{
			externalMenu = new JMenu(menuManager.getTitle());
		}
		else
		{
			externalMenu.setText(menuManager.getTitle());
		}
		
		externalMenu.removeAll();

		for( int x=0; x<count; x++ )
		{
			JMenuItem item = new JMenuItem(menuManager.getMenuName(x));
			item.addActionListener(this); 
			
			externalMenu.add(item);
		}
	}

	
	/**
	 * With no output file, prints directly, passing the negation of the dialog flag on to print.
	 * With a file, file format 1 prints with mode 0 and any other format with mode 1. A failure
	 * shows an error dialog and returns false.
	 */
	private boolean printEntireReport(HYAAPIPrintParams printParams,
	    boolean bPrintDialog)
	{
	    boolean bPrinted = true;

		try 
		{															   		
        	if (printParams.getOutputFile() == null)						
        	{
        	    bPrinted = 
        	        mCurrentReport.print(printParams.getPrintParams(), 
        	        !bPrintDialog);
        	}
        	else 
			{
				if (printParams.getFileFormat() == 1)
				{
					// Page format with the report's size as a single page.
					HYAPrintParams params = 
						new HYAPrintParams(printParams.getPrintParams());
				    	
					Paper paper = new Paper();
					paper.setSize(mCurrentReport.getWidth(), 
								  mCurrentReport.getHeight());
					paper.setImageableArea(0, 0, 
										   mCurrentReport.getWidth(),
										   mCurrentReport.getHeight());

					PageFormat pf = new PageFormat();
					pf.setPaper(paper);
				    	
					params.setPageFormat(pf);

					mCurrentReport.printTo(printParams.getOutputFile(), 
						0, 
						printParams.getPrintParams());	    	
				}
				else											
				{
					mCurrentReport.printTo(printParams.getOutputFile(), 
						1, 
						printParams.getPrintParams());
				}											
			}    
		} 
		catch (Exception e) 
		{
			bPrinted = false;
			HYADialogFactory.showErrorExceptionDialog(
				this.mDialogOnShowListener, mFrame, 
				res.getString("Error_Printing_Report"), e);						
		}
	
	    return bPrinted;
	}

	
	/**
	 * Prints the current view through a view-display print job, in the same way as
	 * printEntireReport. Here the dialog flag is passed to print as given.
	 */
	private boolean printActiveView(HYAAPIPrintParams printParams,
	    boolean bPrintDialog)
	{
	    boolean bPrinted = true;
	    
        HYApViewDisplay display = mCurrentReport.getCurrentView();      
        HYAAbstractPrintJob printJob = new  HYAViewDisplayPrintJob(display);
        
		try 
		{															   		
        	if (printParams.getOutputFile() == null)						
        	{
        	    bPrinted = 
        	        printJob.print(printParams.getPrintParams(), 
        	        bPrintDialog);
        	}
        	else 
			{
				if (printParams.getFileFormat() == 1)
				{
					printJob.printTo(printParams.getOutputFile(), 
						0, 
						printParams.getPrintParams());	    	
				}
				else											
				{
					printJob.printTo(printParams.getOutputFile(), 
						1, 
						printParams.getPrintParams());
				}											
            }    
		} 
		catch (Exception e) 
		{
			bPrinted = false;
			HYADialogFactory.showErrorExceptionDialog(
				this.mDialogOnShowListener, mFrame, 
				res.getString("Error_Printing_Report"), e);						
		}
	
	    return bPrinted;
	}

	
	/**
	 * Runs the action of the add-on menu item with this caption. An item without a listener object
	 * calls the page script function with the caption, row y and column x as quoted strings, for
	 * example func("Totals", "3", "1"). An item with a listener object calls that object's public
	 * method of that name through reflection, passing the createArgs array.
	 */
	private void performAction(String caption, int y, int x)
	{
		String func = null;
 		Object javaobject = null;
		
		try
		{
			func = menuManager.getMenu(caption).getFuncName();
			javaobject = menuManager.getMenu(caption).getCallingObject();
						
			if (javaobject == null)
			{	
				StringBuffer buf = new StringBuffer(40);				
				
				buf.append(func);
				buf.append("(\"");
				buf.append(caption);
				buf.append("\", \"");
				buf.append(y);
				buf.append("\", \"");
				buf.append(x);
				buf.append("\" )");				

				HYAUtil.log(buf.toString());

			// The page window comes from the applet host's JSObject.getWindow(Applet), which
			// only an applet host provides; it is looked up by name so the class also builds
			// where that method is gone, and its absence ends up in the catch below.
			JSObject win = (JSObject) JSObject.class.getMethod("getWindow", java.applet.Applet.class).invoke(null, this);
				
				// The page evaluates the built call text, such as func("Totals", "3", "1").
				win.eval(buf.toString());
			}		
			else
			{
				Method method = 
					javaobject.getClass().getMethod(func, APIUtil.propArgs);
					
				if ( method == null )
				{
					return;
				}
										
				// The arguments go through createArgs, so an empty caption would shift the numbers
				// forward.
				method.invoke(javaobject, 
					new Object[] {createArgs(caption, 
					    String.valueOf(y), String.valueOf(x), null)});
			}			
		}
		catch( Exception e )
		{
			HYAUtil.logException(e);
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}		
	}

	
	/**
	 * Menu item clicks arrive here with the item label as the action command. The coordinates come
	 * from the screen's current cell. Chart and pinboard screens cannot select a cell, so they get
	 * -1, -1, and other screens without a cell report E_INVALID_CURRCELL.
	 */
	public void actionPerformed( ActionEvent event )
 	{
		HYAOLAPPoint point = mCurrentReport.getCurrentView().getScreen().getCellCoordinate();

		//Chart cannot select cell. So here when didn't select any cell
		//assign a non-null coordinate to it.
		if (point == null)
		{
			if (isReportTypeNoException("Chart") || isReportTypeNoException("Pinboard"))
			{
				point = new HYAOLAPPoint(-1, -1);
			}
			else
			{
				APIUtil.throwError(APIException.E_INVALID_CURRCELL);
			}
		}

 	    // Passed as the row (y) and then the column (x).
 	    performAction(event.getActionCommand(), point.y, point.x);
 	}

 	

	/**
	 * Drops the manager, so add-on items must be added again after the next login.
	 */
	public void clearMenu()
	{
		menuManager = null;
	}


    /**
     * Sets the current cell back to none, so later cell calls need a new setCurrentCell.
     */
    public void clearCellSelection()
    {
         currentCell = null;
         currentCellRow = -1; 
        currentCellCol = -1;
    }

    
    /**
     * Clears the cached lists and the selected group, so the next index-based call lists them
     * again for the current session.
     */
    public void clearReportandGroups()
    {
    	groupList = null;
    	reportList = null;
    	groupIndex = -1;
    }

    
             
    /**
     * Empties errorList at the start of every non-error call.
     */
    private void clearErrors()
    {
        errorList.clear();
    }

    

 	/**
 	 * Returns false when either index is -1. Otherwise it fetches the screen object at column, row
 	 * into currentCell and returns true, even when that object is null.
 	 */
 	private boolean getCell()
 	{
		if (this.currentCellRow == -1)
		{
			return false;
		}	

		if (this.currentCellCol == -1)
		{
			return false;
		}		
 	    
	  this.currentCell = 
        getDisplay().getScreen().getCellFromXY(this.currentCellCol, this.currentCellRow);
         return true;
 	}

 	
 	/**
 	 * Resolves the report id by name and then opens the report. A lookup error is shown in a
 	 * dialog and gives false. isFullPath is the flag that doLoadView passes as open-public.
 	 */
 	private boolean doOpenReportByName(String name, String groupName, boolean isFullPath)
 	{
 		boolean bOpened = false;
		HYAReportID reportID = null;

		try {
			reportID = HYACSReport.exists(this, 
				this.mUserSession, groupName, name);
		} 
		catch (HYAException e) {
			HYADialogFactory.showErrorExceptionDialog(this.mDialogOnShowListener, 
				this.mFrame, 
				res.getString("Error_Loading_Report"), 
				e);						
		}
			
		if ( reportID != null )
		{
			bOpened = mUserSession.openReport(this, true, reportID, 
				isFullPath) != null;
		}
		
		return bOpened;
	}

	
 	/**
 	 * Type 6 cells are row titles, read from the spreadsheet label at the current column. For
 	 * other cells: a missing data cell gives the user's replacement text; a data cell gives its
 	 * value formatted with its FORMAT property, or else the locale's default DecimalFormat; a
 	 * member gives its display name; anything else gives NA.
 	 */
 	private String getCellValue()
 	{
 		DecimalFormat dFormat = null;
 		
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
									return APIUtil.messageNA;
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return APIUtil.messageNA;
				}
										
										return label.getText();
 			}
 							    	
 			default:
 			{

				if (currentCell instanceof HYAOLAPDataCell)
				{
					if (((HYAOLAPDataCell) this.currentCell).getCell().
						getMissing())
					{
						return this.mUserSession.
						    getUserProps().getUserSettings().getDisplayData().
                            getReplaceText();
					}

 					dFormat = 
						(DecimalFormat) ((HYAOLAPDataCell) this.currentCell).getCell().
						    	getPropertyObject("FORMAT", 
						    	    (DecimalFormat) DecimalFormat.getInstance(
								    AnalyzerResource.getLocale()));						    
 			    						
 					return dFormat.format(((HYAOLAPDataCell) 
 						this.currentCell).getCell().getValueAsDouble().doubleValue());
 				}
 				else if (this.currentCell instanceof HYAOLAPMember)
 				{
					return ((HYAOLAPMember) this.currentCell).getDisplayName();
 				}
				else
				{
					return APIUtil.messageNA;
				}
 			}
 				       		    
 	    }
 	}

 	
 	/**
 	 * Returns the default when no cell is selected, when the cell is null, or when it is not a
 	 * data cell. Otherwise it reads the named property from the cell.
 	 */
 	private String getCellProperty(String propName, String defValue)
 	{
 		if (getCell() == false)
 		{
 		    return defValue;
 		}
 		
 		if (this.currentCell == null)
 		{
 			return defValue;
 		}	
		
		if (currentCell instanceof HYAOLAPDataCell)
		{
			return ((HYAOLAPDataCell) this.currentCell).getCell().
			    getProperty(propName, defValue);            
		}
		else
		{
		    return defValue;
		}
 	}

 	 	
 	/**
 	 * On a spreadsheet, the base font depends on the cell type: the row title label for 6, the
 	 * header label font for 1 and 2, and the cell label font otherwise. A data cell's FONT
 	 * property overrides that. Non-spreadsheet screens get a plain Font(null).
 	 */
 	private Font getCellFont()
 	{
 	    HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return an empty font.
 	    Font font = new Font(null);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return font;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return font;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return font;
				}
										
				font = label.getFont();										
				break;  										
 			}
 
 			case 1:
            {	
	            font = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderLabel().getFont(); 
			    break;
            }
 
 			case 2:
 			{  						   
 				font = ((HYApSpreadSheetScreen) screen).
						getUserSettings().getHeaderLabel().getFont();
 				break;						   
 			}
 			    
 			default:
 			{
				font =
				    ((HYApSpreadSheetScreen) screen).getUserSettings().
				        getCellLabel().getFont();
 				break;
 			}       		    
 	    }

 	    if (this.currentCell == null)
 	    {
 	        return font;
 	    }
 	    
 	    if (!(this.currentCell instanceof HYAOLAPDataCell))
 	    {
 	        return font;
 	    }
 	        		
		Object fontObj = ((HYAOLAPDataCell) this.currentCell).
		    getPropertyObject("FONT", font);			
				   					
				if (fontObj != null)
				{
	          		font = (Font) fontObj;
				} 			
 			
 	    return font;
 	}


 	/**
 	 * The base colour follows the same cell types as getCellFont: the row title background for 6,
 	 * the header background for 1 and 2, and the cell background otherwise. Non-spreadsheet
 	 * screens get black. A bgCOLOR cell property is parsed as decimal packed RGB; for example,
 	 * -65536 gives red.
 	 */
 	private Color getCellBackgroundColor()
 	{
 		HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return black.
 	    Color color = new Color(0);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return color;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return color;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return color;
				}
										
				color = label.getBackground();
				break;  
 			}
 
 			case 1:
            {	
	            color = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderBackColor();          
			    break;
            }
 
 			case 2:
 			{						   
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getHeaderBackColor();
 				break;						   
 			}
 			    
 			default:
 			{
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getCellBackColor();
 				break;
 			}       		    
 	    }
 	    
 	    if (this.currentCell == null)
 	    {
 	        return color;
 	    }
 	        		
		String sColor = getCellProperty(
			  "bgCOLOR", null);			
		
		if (sColor != null)
						{
							color = new Color(Integer.parseInt(sColor));
						}
 			
 	    return color;
 	}

 	
 	/**
 	 * The base colour comes from the row title, header label or cell label, by cell type. A data
 	 * cell's FONT property overrides it when that font carries a FOREGROUND text attribute.
 	 */
 	private Color getCellForegroundColor()
 	{
 		HYApViewScreen screen = getDisplay().getScreen();    
 	        
 	    //Return black.
 	    Color color = new Color(0);
 	    
 	    //The screen is not spread sheet.
 	    if (screen instanceof HYApSpreadSheetScreen == false)
 	    {
 	        return color;
 	    }
 	    
 		switch(getDisplay().getScreen().getCellTypeFromXY(this.currentCellCol, this.currentCellRow))
 		{
 			case 6:
 			{	
				if (isReportType("Spread") == false)
				{
				    return color;
				}
										
				JLabel label = 
				    ((HYApSpreadSheetScreen) getDisplay().getScreen()).getRowTitle(currentCellCol);
										
				if (label == null)
				{
				    return color;
				}
										
				color = label.getForeground();										
				break;  
 			}
 
 			case 1:
            {	
	            color = ((HYApSpreadSheetScreen) screen).
	                getUserSettings().getHeaderLabel().getColor();
			    break;
            }
 
 			case 2:
 			{  						   
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getHeaderLabel().getColor();
 				break;						   
 			}
 			    
 			default:
 			{
				color = ((HYApSpreadSheetScreen) screen).
				    getUserSettings().getCellLabel().getColor();
 				break;
 			}       		    
 	    }
 	    
 	    if (this.currentCell == null)
 	    {
 	        return color;
 	    }

 	    if (!(this.currentCell instanceof HYAOLAPDataCell))
 	    {
 	        return color;
 	    }

		Object fontObj = ((HYAOLAPDataCell) this.currentCell).
		    getPropertyObject("FONT", null);			
				   					
		if (fontObj != null)
		{
           	Object textSyle = ((Font) fontObj).getAttributes().get(
                TextAttribute.FOREGROUND);
            
            if (textSyle != null)
            {
                color = (Color) textSyle;
            }            
		}
 			
 	    return color;
 	}


	/**
	 * Types 1 and 6 give 1 and type 2 gives 0. A data cell uses the spreadsheet's data alignment,
	 * except a missing cell shown as replacement text, which uses the text alignment. Any other
	 * cell is reported as E_INVALID_CURRCELL.
	 */
	private int getCellAlignment()
	{
		switch (getDisplay().getScreen().getCellTypeFromXY(currentCellCol, currentCellRow))
		{
		case 1:
			return 1;
		case 2:
			return 0;
		case 6:
			return 1;
		default:
		{
			if (currentCell != null && currentCell instanceof HYAOLAPDataCell)
			{
					if (((HYAOLAPDataCell)currentCell).getCell().getMissing())
					{
						if (mUserSession.getUserProps().getUserSettings().getDisplayData().getReplaceWithText())
							return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignTextType();
						else
							return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignDataType();
					}
					else
						return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignDataType();
				}
			APIUtil.throwError(APIException.E_INVALID_CURRCELL);
				return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignTextType();
		}
		}
	}


	/**
	 * Looks the database up by id for an Integer or by name for a String. A lookup error is shown
	 * in a dialog. A database still unknown afterwards raises a RuntimeException with the spec,
	 * which doNewView catches and reports.
	 */
	private boolean doNewReport(int reportType, Object dbase)
	{
		HYAOLAPDBConnection aecDbase = null;
		try
		{
			if (dbase instanceof Integer)
				aecDbase = mUserSession.getDatabase(this, ((Integer)dbase).toString());
			else if (dbase instanceof String)
				aecDbase = mUserSession.getDatabaseByName(this, ((String)dbase));
		}
		catch (HYAException ee)
		{
			HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
		        			res.getString("Error_Retrieving_Database"), ee);
		}
		if (aecDbase == null) 
			throw new RuntimeException("Unknown Database "+dbase);
		return super.doNewReport(reportType, aecDbase);
	}


	/**
	 * Reads the DTD for print parameters or for traffic lights, then puts it inline in a DOCTYPE
	 * in front of the XML. Standalone runs read a fixed file and others read the class resource.
	 * Lines are joined without newlines. If nothing was read, the message is returned unchanged,
	 * and callers then find no <!DOCTYPE.
	 */
	private String addDocType(boolean trafficLights, String message)
	{
		String dtdResourcePP = "/com/brinera/analyzer/api/HYAAPIPP.dtd";
		String dtdResourceTL = "/com/brinera/analyzer/api/HYAAPITL.dtd";
		String dtdPathPP = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPIPP.dtd";
		String dtdPathTL = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPITL.dtd";
		FileReader dtdFile = null;
		BufferedReader dtdReader = null;
		InputStreamReader dtdStream = null;

		String dtdName = trafficLights ?  dtdPathTL : dtdPathPP;
		String dtdResource = trafficLights ? dtdResourceTL : dtdResourcePP;
				
		StringBuffer buff = new StringBuffer();
		try
		{
			if (isStandalone)
			{
				dtdFile = new FileReader(dtdName);
				dtdReader = new BufferedReader(dtdFile);
				String line;
				while ((line = dtdReader.readLine()) != null) 
					buff.append(line);
				dtdReader.close();
			}
			else
			{
				dtdStream = new InputStreamReader(this.getClass().getResourceAsStream(dtdResource));
				dtdReader = new BufferedReader(dtdStream);
				String line;
				while ((line = dtdReader.readLine()) != null) 
					buff.append(line);
				dtdReader.close();
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		if (buff.length() < 1) return message;

		return trafficLights ? 
			"<!DOCTYPE APITrafficLights [" + buff.toString() + "]>"+message :
			"<!DOCTYPE APIPrintParameter [" + buff.toString() + "]>"+message;
	}


// TEST ONLY
	public String getTestHTML()
	{
		return "<HTML><H1>Returned Test HTML</H1></HTML>";
	}

    /**
     * Throws the given throwable unchanged, checked or not; the declared return type lets the
     * callers write "throw rethrow$(t)".
     */
    private static RuntimeException rethrow$(Throwable t) {
        throw APIClient.<RuntimeException>uncheckedThrow(t);
    }

    /**
     * The unchecked cast to T is erased when the code runs, so t is thrown unchanged while the
     * compiler sees T, which rethrow$ picks as RuntimeException. This lets checked exceptions pass
     * through methods that do not declare them.
     */
    private static <T extends Throwable> T uncheckedThrow(Throwable t) throws T {
        throw (T) t;
    }
}
