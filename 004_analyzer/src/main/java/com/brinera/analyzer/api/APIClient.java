/*
 * Exposes the analyzer client to a hosting page as a string-based command API. A script calls run,
 * getPropertyValueInt, getPropertyValueString or setPropertyValueString with a command name and up
 * to four strings. Null and empty strings are dropped, and the public method named run, get or set
 * plus that name is then called by reflection with the strings that remain. Each such method
 * checks its argument count and the session, lock, report, view and screen state through the
 * require helpers. It then works on the current report and display and answers zeroInteger or a
 * value, or invalidInteger or negativeOneText. Errors are gathered into errorList, which
 * invokeReflective receives and finishCommand appends to. Bookmarks kept between calls hold the
 * current cell, the current dimension, the selected view group with its cached group and report
 * lists, the chosen display, and the two delimiters that split arguments and join results; run
 * calls made before start are queued and replayed afterwards.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import javax.swing.JPanel;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.FilterDefinition;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.exception.HYAException;
import java.awt.Color;
import com.brinera.analyzer.gui.dialog.CalculationScriptOption;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.ReportKey;
import java.text.DecimalFormat;
import com.brinera.analyzer.gui.managers.IHYAChartScreen;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.dialog.SearchDialog;
import com.brinera.analyzer.gui.table.ColumnFormatter;
import com.brinera.analyzer.gui.table.DataFormatter;
import com.brinera.analyzer.gui.table.RowFormatter;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;
import java.awt.Font;
import java.awt.Point;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.ReportDescriptor;
import java.io.File;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.util.AppMetalTheme;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.usersession_base.client.ReportLocator;
import com.brinera.analyzer.usersession_base.ReportRef;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import java.awt.Component;
import java.util.Iterator;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import com.brinera.analyzer.gui.table.CellFormat;
import com.brinera.analyzer.olap.common.OlapDimension;
import com.brinera.analyzer.printing.PrintParameters;
import com.brinera.analyzer.printing.ViewPrinter;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import netscape.javascript.JSObject;

/**
 * Besides handling the API, the client is the ActionListener of every item that
 * rebuildExternalMenu puts on the external menu. A chosen item comes back through actionPerformed,
 * which passes the item's action command and the selected cell to invokeMenuAction.
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
	// application object references
	List groupList = null;
	/**
	 * Holds the reports of the group at groupIndex, as last listed by getViewListCount. loadGroup
	 * refills it when it is null or another group is asked for, and the index-based view getters
	 * read from it; groupList just above caches the user's groups and is filled by
	 * getViewGroupCount.
	 */
	List reportList = null;
	/**
	 * Index into groupList of the selected view group, or -1 when none is selected.
	 * requireGroupSelected rejects -1, and getViewGroupName, getViewListCount, setCurrentViewGroup
	 * and, through getViewListCount, loadGroup all move it.
	 */
	int groupIndex = -1;
	/**
	 * Display chosen by setViewCurrentDataObject. While it is null, getCurrentDisplay falls back
	 * to the display of the current report; none of the methods here set it back to null.
	 */
	HYApViewDisplay currentDisplay = null;
	/**
	 * Dimension bookmark set by setCurrentDimension. It is read by the location, selection and
	 * runAddDimSelection calls that take no explicit dimension, and requireDimension rejects null.
	 */
	Dimension2 currentDim = null;
	/**
	 * Object under the current row and column, fetched by selectCurrentCell each time
	 * requireCellSelected passes; getCellDimension needs it to be a Member.
	 */
	Object currentCell = null;
	/**
	 * Row and column bookmarks of the current cell, with -1 meaning unset. setCurrentCell and its
	 * row and column variants fill them, and resetCurrentCell puts both back to -1 after logout
	 * and view changes.
	 */
	int currentCellRow = -1;
	int currentCellCol = -1;
	/**
	 * ApiError entries for the command being run. getErrorCode and getErrorText report only the
	 * first one. clearErrors empties the list at the start of each run and set call, and of each
	 * get call whose name ApiParamUtils.isErrorMessage does not accept.
	 */
	ArrayList errorList = new ArrayList(5);
	/**
	 * Holds the script-defined external menu items and title. ensureMenuManager creates it on
	 * first use and rebuildExternalMenu renders it.
	 */
	MenuManager menuManager = null;

	/**
	 * Undo sequence opened by the last grid-changing call (runSetDimension, runTrafficLight,
	 * setPageName, setPageNumber) and handed back to the screen to close or register it.
	 */
	HYAUndoSequence undoSequence = null;
	HYAUndoSequence currentState = null;
	/**
	 * Set from the SupportUndo parameter by setParameter.
	 */
	boolean handleUndo = false;

	/**
	 * Static, so it is shared by every instance loaded by the same class loader. The constructor's
	 * flag write and the superclass init and start all run under it.
	 */
	private static Object lock = new Object();
	/**
	 * Splits the parts inside one list item and joins them in results, for example a selection's
	 * mode code and its member name. setDelimiters replaces it and getProperty reports it.
	 */
	String minorDelimiter = ":";
	/**
	 * Separates the items of a list argument or result, such as the selections of one dimension or
	 * the cells of one exported line; setDelimiters replaces it.
	 */
	String majorDelimiter = ";";
	/**
	 * Becomes true at the end of start. Until then invokeRun only queues the command in
	 * preStartActions.
	 */
	private boolean appletStarted = false;
	/**
	 * Commands in the order they were queued, both by invokeRun before start and by every
	 * setParameter call; runPreStartActions replays them through invokeRun.
	 */
	private Collection preStartActions = new LinkedList();

	/**
	 * Runs initializeClient before any applet callback. It then clears the inherited loginOnStart
	 * flag under the static lock, so the write cannot interleave with init or start of another
	 * instance holding the same lock.
	 */
	public APIClient() {
		super();
		HYAUtil.log("API constructor");
		initializeClient();
		synchronized (lock) {
			loginOnStart = false;
		}
	}

	/** applets must implement this method. It is called when the browser starts the applet */
	public void init() {
		// Hides the menu, tool, status and tab bars. It then feeds the HideErrorDialog,
		// HideConfirmDialog and SupportUndo applet parameters, each defaulting to false, into
		// setParameter, all under the static lock together with the superclass init.
		HYAUtil.log("API init");
		synchronized (lock) {
			super.init();
			setMenuBarVisible(false);
			setToolBarVisible(false);
			setStatusBarVisible(false);
			setTabsVisible(false);
			// Each of these setParameter calls also queues a pre-start action, because
			// setParameter queues every key it receives; start replays them through invokeRun once
			// appletStarted is set.
			this.setParameter(new String[] { "HideErrorDialog", getParameterOrDefault(
					"HideErrorDialog", "false") });
			this.setParameter(new String[] { "HideConfirmDialog", getParameterOrDefault(
					"HideConfirmDialog", "false") });
			this.setParameter(new String[] { "SupportUndo", getParameterOrDefault(
					"SupportUndo", "false") });
			// Version logging and the XML security switch run once, inside init.
			ApiParamUtils.logRuntimeVersion();
			ApiParamUtils.logBrowserVersion();
			ApiParamUtils.disableXmlSecurityCheck();
			HYAUtil.log("Running Version " + Version.getFullVersion());
		}
	}

	/**
	 * Starts the superclass under the static lock and loads the client panel unless the applet
	 * sits inside a JPanel. Only after that does it mark itself started and replay the queued
	 * commands.
	 */
	public void start() {
		HYAUtil.log("API start");
		synchronized (lock) {
			super.start();
		}
		// load the client panel unless the applet is hosted inside a JPanel
		if (!(getParent() instanceof JPanel))
			loadClientPanel();
		// The flag must be set before runPreStartActions runs. While it is false invokeRun queues
		// instead of running, and queuing during the replay would add to the LinkedList being
		// iterated and break its iterator.
		appletStarted = true;
		runPreStartActions();
	}
	
	public void _ReadMeFirst(){
    }

	/**
	 * Logs in with an externally supplied credential. args[0] holds either an external token or a
	 * serialized credential, and args[1], compared without case, says which one. Token stores
	 * args[0] as the external token, Credential rebuilds the credential with
	 * HYASecAuthenticationCredential.fromString, and any other kind is reported as
	 * INVALID_LOGIN_TYPE.
	 */
	public Integer runLoginNonStandard(String[] args) {
		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 2, 2))
			return ApiParamUtils.invalidInteger;

		//get the settings for this login
		String logincredential = null;
		String authempToken = null;
		boolean disSuc = true;
		HYASecAuthenticationCredential authCred = null;

		logincredential = (String) args[0];
		authempToken = (String) args[1];

		//check if authempToken is Token or Credential
		if (authempToken.equalsIgnoreCase("Token")) {
			authCred = new HYASecAuthenticationCredential();
			try {
				authCred.setExternalToken(logincredential);
				//login to openAnalyzer
				disSuc = loginWithCredential(authCred);
			} catch (Exception excep) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, excep.getMessage());
			}
			// disSuc starts as true, so only a false answer from loginWithCredential, not an
			// exception, counts as LOGIN_FAILED here; the error names the fully qualified login
			// id.
			ApiParamUtils.assertTrue(disSuc, ApiError.LOGIN_FAILED, authCred.getFullyQualifiedLoginID());
		} else if (authempToken.equalsIgnoreCase("Credential")) {
			authCred = new HYASecAuthenticationCredential();
			try {
				// the credential is passed in as a string
				authCred = HYASecAuthenticationCredential.fromString(logincredential);
				//login to openAnalyzer
				disSuc = loginWithCredential(authCred);
			} catch (Exception excep) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, excep.getMessage());
			}
			ApiParamUtils.assertTrue(disSuc, ApiError.LOGIN_FAILED, authCred.getFullyQualifiedLoginID());
		} else
			ApiParamUtils.throwError(ApiError.INVALID_LOGIN_TYPE, authempToken);
		return ApiParamUtils.zeroInteger;

	}

	/**
	 *  Login to Analyzer. May be called with either 0 or 2 arguments
	 *
	 *@param  args  args[0] Login Id
	 *@param  args  args[1] Login Password
	 *@return       ApiError if error encountered
	 */
	public Integer runLogin(String[] args) {
		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// Logs in with a login id and password, or with no arguments through the standard login
		// path. It refuses while the view is locked, and refuses while a session is already logged
		// in, naming that user in the ALREADY_LOGGED_IN error.
		String login = null;
		String dom = null;
		String pwd = null;
		boolean disSuc = true;
		HYASecAuthenticationCredential authCred = null;

		if (mUserSession != null && mUserSession.isLoggedIn())
			ApiParamUtils.throwError(ApiError.ALREADY_LOGGED_IN, mUserSession.getUserInfo().getLoginId());

		// no arguments, so process as standard login
		if (args.length < 1) {
			// With no arguments a null credential goes to login, and its boolean result is not
			// checked, so this path answers zeroInteger whatever login returns.
			login((HYASecAuthenticationCredential) null, false);
		} else {// check arguments
			if (!ApiParamUtils.checkArgCount(args, 2, 2))
				return ApiParamUtils.invalidInteger;
			// Get the settings for this login
			login = (String) args[0];
			pwd = (String) args[1];

			authCred = new HYASecAuthenticationCredential();
			try {
				// dom stays null, so the login id is set without a domain part.
				authCred.setLoginID(login, dom);
				authCred.setLoginPwd(pwd);
				disSuc = login(authCred, false);
			} catch (Exception excep) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, excep.getMessage());
			}
			// Only a false result from login counts as LOGIN_FAILED; an exception was already
			// reported as EXCEPTION above.
			ApiParamUtils.assertTrue(disSuc, ApiError.LOGIN_FAILED, authCred.getFullyQualifiedLoginID());
		}
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Logout of Analyzer
	 *
	 *@param  args  no argument expected
	 *@return       ApiError if error encountered
	 */

	public Integer runLogout(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// OK
		logout();
		// Clearing the cell bookmarks and the cached group and report lists keeps later
		// index-based calls from reading state loaded for the session that just ended.
		resetCurrentCell();
		clearGroupState();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Load a View
	 *
	 *@param  args  args[0] Domain
	 *@param  args  args[1] Group Name
	 *@param  args  args[2] HYACSReport Name
	 *@return       ApiError if error encountered
	 */
	public Integer runLoadView(String[] args) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// Opens a saved report. With no arguments the open dialog is shown; otherwise three or
		// four arguments are needed. args[1] and args[2] go to openReportByName as its report-name
		// and group-name arguments, and an optional boolean args[3], default true, is passed on as
		// its wait flag. args[0] is counted but not read.
		boolean allowDelete = true;

		// check arguments
		if (args.length < 1)
			showOpenReportDialog();
		else if (!ApiParamUtils.checkArgCount(args, 3, 4)) {
			return ApiParamUtils.invalidInteger;
		} else {
			if ((args.length > 3)) {
				allowDelete = ApiParamUtils.parseBoolean((String) args[3]);
			}

			String domain = (String) args[1];
			String group = (String) args[2];
			// When both strings are integers the call is taken as the older id-based form. That
			// form is logged as deprecated and answered with invalidInteger without opening
			// anything.
			if (HYAUtil.isInteger(domain) && HYAUtil.isInteger(group)) {
				HYAUtil.log("Depricated Function");
				return ApiParamUtils.invalidInteger;
			} else {
				// A false result covers both a failed lookup and a failed open. The error text
				// joins the two names with the minor delimiter, for example Budget:Finance with
				// the default delimiter.
				if (!openReportByName(domain, group, allowDelete)) {
					ApiParamUtils.throwError(ApiError.REPORT_NOT_FOUND, domain + minorDelimiter + group);
					return ApiParamUtils.invalidInteger;
				}
			}
		}

		// OK
		resetCurrentCell();
		return ApiParamUtils.zeroInteger;
	}

//	 ===========================================================================
	/**
	 *  New View
	 *
	 *@param  args  args[0] Connection
	 *@param  args  args[1] optional access code (0 to 5)
	 *@return       ApiError if error encountered
	 */
	public Integer runNewView(String[] args) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// ensure can save
		if (!checkSavePermission("New"))
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check arguments
		if (args.length < 1)
			showNewViewDialog();
		else if (!ApiParamUtils.checkArgCount(args, 1, 2)) {
			return ApiParamUtils.invalidInteger;
		} else {
			// get parameters
			String db = (String) args[0];
			// Access code passed to connectDatabase and from there to the superclass connect. It
			// defaults to 1, and an explicit args[1] must parse within the range bounded by 0 and
			// 5.
			int privFlag = 1;

			if (args.length > 1) {
				String privText = (String) args[1];
				privFlag = ApiParamUtils.parseIntInRange(privText, 0, 5);
			}

			try {
				// A numeric connection name is the older id form and is rejected as deprecated.
				// Names go to connectDatabase, which raises a RuntimeException for an unknown
				// database; the catch below reports that as EXCEPTION.
				if (HYAUtil.isInteger(db)) {
					HYAUtil.log("Depricated Function");
					return ApiParamUtils.invalidInteger;
				}
				if (!connectDatabase(privFlag, db)) {
					ApiParamUtils.throwError(ApiError.INVALID_CONNECTION, db);
					return ApiParamUtils.invalidInteger;
				}
			}
			catch (Exception e) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
			}
		}

		// OK
		resetCurrentCell();
		return ApiParamUtils.zeroInteger;
	}

	/**
	 * Registers a new connection of type 2 under the user's home group. args[0] must split on the
	 * minor delimiter into exactly three parts: display, name and description, for example
	 * Sales:SalesDB:Sales cube. args[1] is the cube, args[2] the server and the optional args[3]
	 * the display name.
	 */
	public Integer runNewConnection(String[] args) {
		if (!ApiParamUtils.checkArgCount(args, 3, 4)) {
			return ApiParamUtils.invalidInteger;
		}
		if (!requireSession()) {
			return ApiParamUtils.invalidInteger;
		}

		String connection = (String) args[0];
		String cube = (String) args[1];
		String olapserver = (String) args[2];
		// When args[3] is absent the display name is the whole connection string, delimiters
		// included.
		String displayName = args.length > 3 ? (String) args[3] : connection;
		StringTokenizer st = new StringTokenizer(connection, minorDelimiter);
		ApiParamUtils.assertTrue(st.countTokens() == 3, ApiError.INVALID_CONNECTION, connection);
		String display = st.nextToken();
		String name = st.nextToken();
		String desc = st.nextToken();

		DatabaseInfo dbInfo = null;
		try {
			dbInfo = mUserSession.findDatabase(this, connection);
		}
		catch (Exception e) {
			ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
		}

		// An existing type 2 database found under this connection string blocks the call only when
		// its connection XML names the current user as owner, compared without case. A database
		// owned by someone else does not block it.
		if (dbInfo != null && dbInfo.getType().toString().equals("2")) {
			ConnectionSettings settings = new ConnectionSettings();
			settings.objectFromXML(dbInfo.getConnectionXML());
			if (settings.getOwner().equalsIgnoreCase(mUserSession.getUserInfo().getUserName())) {
				ApiParamUtils.throwError(ApiError.ALREADY_EXISTS, "Database " + connection);
			}
		}

		//creating new connection

		DatabaseInfo newDatabase = new DatabaseInfo();
		Axis axisSettings = new Axis();

		ConnectionSettings connectionSettings = new ConnectionSettings();

		axisSettings.setDisplay(display);
		axisSettings.setName(name);
		axisSettings.setDescription(desc);

		// The new entry gets fixed codes: provider type 3 in the connection settings, and type 2
		// with scope 1 on the database record. Type 2 is the same type tested above when checking
		// for a duplicate.
		connectionSettings.setProviderType(3);
		connectionSettings.setCube(cube);
		connectionSettings.setServer(olapserver);

		newDatabase.setType(new Integer("2"));
		// The Axis object carries only the display, name and description here. Its XML becomes the
		// location XML, and the settings' XML becomes the connection XML.
		newDatabase.setLocationXML(axisSettings.objectToXMLString());
		newDatabase.setConnectionXML(connectionSettings.objectToXMLString());
		newDatabase.setScope(new Integer(1));
		newDatabase.setDisplayName(displayName);
		try {
			// The home group is passed for both group arguments of saveDatabase.
			mUserSession.saveDatabase(this, mUserSession.getUserInfo().getHomeGroup(), mUserSession.getUserInfo().getHomeGroup(), true, newDatabase);
		}
		catch (Exception e) {
			ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
		}
		return ApiParamUtils.zeroInteger;
	}

	/**
	 * Refresh the complete GUI
	 *
	 *@param  args  no argument expected
	 *@return       ApiError if error encountered
	 */
	public Integer runRefresh(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// Rebuilds the whole frame in a fixed order: clear, toolbar, client panel, fill and then
		// lay out the main panel. It then shows the session or login view depending on the
		// connection and validates once at the end. No session is required, so this also works
		// before login.
		clearLayout();
		layoutToolbarPanel(subTBPanel);
		layoutClientPanel(clientPanel);
		populateMainPanel(mMainPanel);
		layoutMainPanel(mMainPanel);
		if (isSessionConnected()) {
			showSessionView();
		} else {
			showLoginView();
		}

		validateLayout();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 * Refresh current view
	 *
	 *@param  args  no argument expected
	 *@return       ApiError if error encountered
	 */
	public Integer runRefreshView(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// now refresh report
		Object refreshResult = mUserSession.refreshReport(this, (HYAmGUIReport) mCurrentReport.getGUIManager());
		// The refresh result itself is discarded; only null is treated as a failure.
		if (refreshResult == null) {
			return ApiParamUtils.invalidInteger;
		}
		return ApiParamUtils.zeroInteger;

	}

	/**
	 * Load Data for Current View
	 *
	 *@param  args  no argument expected
	 *@return       ApiError if error encountered
	 */
	public Integer runLoadData(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// check view
		if (!requireView())
			return ApiParamUtils.invalidInteger;

		// both the row and the column axis need at least one dimension
		if (getCurrentDisplay().getViewModel() != null) {

			// Axis 2 is reported as Row and axis 1 as Column, the same numbering the row and
			// column dimension getters use.
			if (getCurrentDisplay().getViewModel().getLayoutInfo().getAxisDimensions(2).size() < 1) {
				ApiParamUtils.throwError(ApiError.EMPTY_AXIS, "Row");
			}
			if (getCurrentDisplay().getViewModel().getLayoutInfo().getAxisDimensions(1).size() < 1) {
				ApiParamUtils.throwError(ApiError.EMPTY_AXIS, "Column");
			}
		}
		// now run it
		ApiParamUtils.assertNotNull(mCurrentReport, ApiError.REPORT_NOT_FOUND);
		
		// Filters are refreshed on the report first. The grid is refreshed next, but only when the
		// display has a screen, and the filter panel is refreshed last.
		mCurrentReport.refreshFilters();
		
		if (getCurrentDisplay().getScreen() != null) {
			getCurrentDisplay().getGridTable().refresh();
		}
		refreshFilterPanel();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 * Remove Current View
	 *
	 *@param  args  no argument expected
	 *@param  args  optional view name
	 *@return       ApiError if error encountered
	 */
	public Integer runRemoveView(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 1))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// a view name selects the tab to close, otherwise the selected tab is closed
		if (args.length > 0) {
			// A named view is looked up among the report tabs by its repository link name, matched
			// exactly, and closed with false. Without a name the selected tab is closed with true.
			// A false answer from closeReportTab ends the call with invalidInteger before the
			// bookmarks are reset.
			if (!closeReportTab(findReportTab(args[0]), false))
				return ApiParamUtils.invalidInteger;
		} else if (!closeReportTab(reportTabPane.getSelectedComponent(), true))
			return ApiParamUtils.invalidInteger;

		// OK
		resetCurrentCell();
		updateReportTabs();
		return ApiParamUtils.zeroInteger;
	}

	public Integer runDeleteView(String[] args) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 3, 3))
			return ApiParamUtils.invalidInteger;

		// Deletes a saved report. Exactly three arguments are required; args[1] and args[2] go to
		// deleteReportLink as caption and group name, and args[0] is not read. Two numeric strings
		// are rejected as the deprecated id form.
		String domain = (String) args[1];
		String group = (String) args[2];

		if (HYAUtil.isInteger(domain) && HYAUtil.isInteger(group)) {
			HYAUtil.log("Depricated Function");
			return ApiParamUtils.invalidInteger;
		} else {
			if (!deleteReportLink((Object) domain, (Object) group))
				return ApiParamUtils.invalidInteger;
		}

		return ApiParamUtils.zeroInteger;
	}

	public Integer runDeleteReportGroup(String[] args) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 1, 1))
			return ApiParamUtils.invalidInteger;

		// Deletes a whole report group by name. The group must exist and must grant the caller a
		// Delete or Creator role link, as hasGroupDeletePermission checks, before
		// deleteReportGroup removes it by id.
		String group = (String) args[0];
		HYAReportGroup repGroup = null;

		if (HYAUtil.isInteger(group)) {
			HYAUtil.log("Depricated Function");
			return ApiParamUtils.invalidInteger;
		} else {
			try {
				repGroup = mUserSession.findReportGroup(this, group);
			}
			catch (Exception e) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
			}
		}
		ApiParamUtils.assertNotNull(repGroup, ApiError.GROUP_NOT_FOUND, group);
		ApiParamUtils.assertTrue(hasGroupDeletePermission(repGroup.getGroupId()), ApiError.NO_PERMISSION, group);

		try {
			if (!mUserSession.deleteReportGroup(this, repGroup.getGroupId()))
				return ApiParamUtils.invalidInteger;
		}
		catch (Exception e) {
			ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
		}
		// OK
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Save Current View using the same name
	 *
	 *@return       ApiError if error encountered
	 */
	public Integer runSaveView(String[] args) { // check parameters
		// Saves in place when the Save action is enabled. Otherwise it falls back to
		// saveReportWithDialog and logs the switch to SaveAs.
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// ensure can save
		if (!checkSavePermission("Save"))
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// now save the report
		if (actionSave.isEnabled()) {
			if (!saveReport(mCurrentReport))
				return ApiParamUtils.invalidInteger;
		} else {
			HYAUtil.log("Degrade into SaveAs");
			if (!saveReportWithDialog(mCurrentReport))
				return ApiParamUtils.invalidInteger;
		}
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Save Current View using a different name
	 *
	 *@param  args  args[0] Domain name
	 *@param  args  args[1] Group name
	 *@param  args  args[2] HYACSReport name
	 *@param  args  args[3] optional description
	 *@return       ApiError if error encountered
	 */
	public Integer runSaveViewAs(String[] args) { // check to see if logged on
		// Saves under a new location. With no arguments the dialog decides and its result is not
		// checked. Otherwise three or four arguments are needed: args[1] and args[2] are the two
		// location names passed to saveReportAs, and args[3] optionally replaces the description.
		// args[0] is not read.
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// ensure can save
		if (!checkSavePermission("Save"))
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// now save the report; without arguments the user picks the location
		if (args.length == 0) {
			saveReportWithDialog(mCurrentReport);
		} else { // check parameters
			if (!ApiParamUtils.checkArgCount(args, 3, 4))
				return ApiParamUtils.invalidInteger;

			String domain = (String) args[1];
			String group = (String) args[2];
			String desc = null;
			if (args.length > 3)
				desc = (String) args[3];

			try {
				// origDomain holds the report's current description, not a domain. It is put back
				// when saveReportAs answers false, so a failed save leaves the description as it
				// was.
				String origDomain = mCurrentReport.getReportData().getReportInfo().getDescription();

				if (desc != null) {
					mCurrentReport.getReportData().getReportInfo().setDescription(desc);
				}
				validateReport(mCurrentReport);
				// The empty then-branch means that on success the method simply continues to the
				// bookkeeping below.
				if (mUserSession.saveReportAs(this, mCurrentReport.getReportData(), domain, group)) {}
				else {
					mCurrentReport.getReportData().getReportInfo().setDescription(origDomain);
					return ApiParamUtils.invalidInteger;
				}
			}
			catch (Exception e) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
			}

			// the report now lives on the server, so it has no file name any more
			mCurrentReport.getReportData().setFileName((String) null);
			// Clearing the modified flag and retitling the tab from the report info make the frame
			// match the newly saved copy; the save actions are then re-evaluated.
			mCurrentReport.setModified(false);

			// update the report tab
			if (reportTabPane.indexOfComponent(mCurrentReport) != -1) {
				reportTabPane.setTitleAt(reportTabPane.indexOfComponent(mCurrentReport), mCurrentReport.getReportData().getReportInfo().getName());
			}

			updateSaveActions();
			actionGroupReportSaved.setEnabled(true);
			updateReportInfo(mCurrentReport.getReportData().getReportInfo()); // update report info
		}
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Implements AddMenuItem method in Analyzer to modify the external menu
	 *  Remark: This method is implemented as a separate function to allow
	 *  scripters with more flexible definitions of menu names and prompts
	 *
	 *@param  menuName    menu name, with "-" for a division
	 *@param  menuPrompt  menu prompt
	 *@param  Handler     handler of the menu item
	 *@return       ApiError if error encountered
	 */
	public Integer AddMenuItem(String menuName, String menuPrompt, Object Handler) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// OK
		ensureMenuManager();
		// Adds a menu item bound to a handler object. ensureMenuManager creates the manager on
		// first use, and rebuildExternalMenu redraws the whole external menu, so the item appears
		// at once.
		menuManager.addMenuItem(menuName, menuPrompt, Handler);
		rebuildExternalMenu();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Implements AddMenuItem method in Analyzer to modify the external menu
	 *  Remark: This method is implemented as a separate function to allow
	 *  scripters with more flexible definitions of menu names and prompts
	 *
	 *@param  args  args[0] menu name, with "-" for a division
	 *@param  args  args[1] menu prompt
	 *@return       ApiError if error encountered
	 */
	public Integer runAddMenuItem(String[] args) {
		// check parameters
		if (!ApiParamUtils.checkArgCount(args, 2, 2))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// get parameters
		String menuName = (String) args[0];
		String menuPrompt = (String) args[1];

		// OK
		ensureMenuManager();
		// Same as AddMenuItem but without a handler object. Both share the manager, and the menu
		// is rebuilt after each addition.
		menuManager.addMenuItem(menuName, menuPrompt);
		rebuildExternalMenu();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Undo last grid operation.
	 *
	 *@return       ApiError if error encountered
	 */
	public Integer runUndo(String[] args) { // check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// Undo is attempted only when the frame's Undo action is enabled; otherwise
		// ACTION_DISABLED names the action. runRedo below follows the same rule.
		if (!actionUndo.isEnabled())
			ApiParamUtils.throwError(ApiError.ACTION_DISABLED, "Undo");

		// now undo the previous operation
		mCurrentReport.getReportData().getUndoManager().undo();
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Redo last grid operation.
	 *
	 *@return       ApiError if error encountered
	 */
	public Integer runRedo(String[] args) { // check parameters
		if (!ApiParamUtils.checkArgCount(args, 0, 0))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		if (!actionRedo.isEnabled())
			ApiParamUtils.throwError(ApiError.ACTION_DISABLED, "Redo");

		// now redo the previous undo operation
		mCurrentReport.getReportData().getUndoManager().redo();
		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Drill Down the Entire Grid along a member (Top=2, Bottom=1,All =3)
	 *
	 *@param  args  args[0] Dimension Code
	 *@param  args  args[1] Member Label
	 *@param  args  args[2] Position Code (2=Top, 1=Bottom, 3=All)
	 *@return       ApiError if error encountered
	 */
	public Integer runDrill(String[] args) { // check parameters
		if (!ApiParamUtils.checkArgCount(args, 3, 3))
			return ApiParamUtils.invalidInteger;

		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		// check report
		if (!requireReport())
			return ApiParamUtils.invalidInteger;

		// check view
		if (!requireView())
			return ApiParamUtils.invalidInteger;

		// get parameters
		String dimension = resolveAlias((String) args[0]);
		// args[0] is resolved through resolveAlias, args[1] is the member label, and args[2] is a
		// position code that parseScrollDirection turns into the drill mode.
		String memName = (String) args[1];
		int drillMode = ApiParamUtils.parseScrollDirection((String) args[2]);
		// When the view's connection has provider type 3, only mode 2 is accepted. Any other mode
		// is reported as INVALID_DRILL_MODE with the raw argument.
		if (getCurrentDisplay().getViewModel().getDataSource().getConnection().getProviderType().intValue() == 3 && drillMode != 2) {
			ApiParamUtils.throwError(ApiError.INVALID_DRILL_MODE, (String) args[2]);
		}
		// check permissions
		if (drillMode == 1) {
			// Modes 1 and 3 need the report's drill-down right and mode 2 needs its drill-up
			// right; a missing right is reported as NO_PERMISSION.
			ApiParamUtils.assertNotNull(mCurrentReport.getReportData().getReportInfo().getDrillDownRight(), ApiError.NO_PERMISSION);
		} else if (drillMode == 2) {
			ApiParamUtils.assertNotNull(mCurrentReport.getReportData().getReportInfo().getDrillUpRight(), ApiError.NO_PERMISSION);
		} else if (drillMode == 3) {
			ApiParamUtils.assertNotNull(mCurrentReport.getReportData().getReportInfo().getDrillDownRight(), ApiError.NO_PERMISSION);
		}

		Dimension2 dim = getCurrentDisplay().getViewModel().findDimension(dimension);

		ApiParamUtils.assertNotNull(dim, ApiError.DIMENSION_NOT_FOUND, dimension);
		Member mem = null;
		// resolve the member on the server when that is supported
		if (isFeatureSupported("SupportResolveMember")) {
			// With SupportResolveMember the member goes through lookupMember, which asks the
			// server when the database type is 1. Otherwise a local member carrying only the label
			// is built.
			mem = lookupMember(memName, dim);
		} else {
			mem = createMember(memName, dim);
		}
		try {
			// Mode 3 drills the whole dimension and ignores the member. Modes 1 and 2 drill on the
			// member, with true passed for mode 2.
			if (drillMode == 3) {
				getCurrentDisplay().getScreen().drillAll(this, dim);
			} else {
				getCurrentDisplay().getScreen().drill(this, mem, dim, (drillMode == 2));
			}
		}
		catch (Exception e) {
			ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
		}

		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Changes the selection of a dimension in the current view
	 *
	 *@param  args {String dimName Dim Change Code }
	 *@param  args {String dimName Dim Change Code members.. } for member
	 */
	public Integer runSetDimension(String[] args) {

		// Dispatches on the argument count. None refreshes the report through runRefresh2, one
		// focuses that dimension through runFocusMember, and two or three change the dimension's
		// selection. The short forms return before beginUpdate, so only the long form is wrapped
		// in the begin and end update pair.
		if (args.length < 1)
			return runRefresh2(args);
		else if (args.length == 1)
			return runFocusMember(args);

		// From here on every exit, including the early returns, passes through the finally block
		// that calls endUpdate.
		beginUpdate();

		try {
			if (!ApiParamUtils.checkArgCount(args, 2, 3))
				return ApiParamUtils.invalidInteger;

			// check to see if logged on
			if (!requireSession())
				return ApiParamUtils.invalidInteger;

			// check to see if locked
			if (!requireNotLocked())
				return ApiParamUtils.invalidInteger;

			// check report
			if (!requireReport())
				return ApiParamUtils.invalidInteger;

			// check view
			if (!requireView())
				return ApiParamUtils.invalidInteger;

			String argName = (String) args[0];
			String dimCode = (String) args[1];

			String dimension = resolveAlias(argName);
			Dimension2 dim = getCurrentDisplay().getViewModel().findDimension(dimension);
			ApiParamUtils.assertNotNull(dim, ApiError.DIMENSION_NOT_FOUND, dimension);
			List validSelectionModes = null;
			// Changes are built on a copy. The live dimension is overwritten by copyTo only after
			// every member has been parsed and resolved.
			Dimension2 dimTemp = new Dimension2();
			dim.copyTo(dimTemp);
			// parseFormatCode maps the first character of the change code to the selection type.
			// The second character must be a non-negative integer and gives the selection action;
			// any characters after it are ignored.
			Integer dimType = new Integer(ApiParamUtils.parseFormatCode(dimCode.charAt(0)));
			Integer dimAction = new Integer(ApiParamUtils.parseIntAtLeast(dimCode.substring(1, 2), 0));
			dimTemp.setSelectionType(dimType);
			dimTemp.setSelectionAction(dimAction);
			// A third argument replaces the copy's member list. Without it only the selection type
			// and action change.
			if (args.length > 2) {
				dimTemp.clearMembers();
				String membersString = (String) args[2];
				// members are separated by the major delimiter, their parts by the minor one
				StringTokenizer membersTok = new StringTokenizer(membersString, majorDelimiter);
				// The members string has one item per major delimiter. Each item splits on the
				// minor delimiter into an index code, then an offset only when that code is 10,
				// then a name, giving code:name or code:offset:name with the default delimiters.
				int numMembers = membersTok.countTokens();
				for (int memCnt = 0; memCnt < numMembers; memCnt++) {
					String memString = membersTok.nextToken();
					StringTokenizer memComponentsTok = new StringTokenizer(memString, minorDelimiter);
					int memSelCode = ApiParamUtils.parseIndexCode(memComponentsTok.nextToken());
					int memOffset = 0;
					if (memSelCode == 10) {
						memOffset = ApiParamUtils.parseIntAtLeast(memComponentsTok.nextToken(), 0);
					}
					String memName = memComponentsTok.nextToken();
					if (isFeatureSupported("SupportResolveMember")) {
						// Index code 27 adds no member. Its name is resolved into a member group,
						// which is set on the copy instead.
						if (memSelCode == 27) {
							dimTemp.setMemberGroup(lookupMemberGroup(memName, dimTemp.getName()));
						} else {
							// The valid selection modes are fetched once per call, and only when
							// some member needs a server-side check; any failure while fetching is
							// reported as a bare EXCEPTION.
							if (validSelectionModes == null) {
								try {
									validSelectionModes = getCurrentDisplay().getViewModel().getDataSource().getValidSelectionModes(this, dimension);
									ApiParamUtils.assertNotNull(validSelectionModes, ApiError.DIMENSION_NOT_FOUND, dimension);
								}
								catch (Exception e) {
									ApiParamUtils.throwEmptyError(ApiError.EXCEPTION);
								}
							}
							// A code outside the modes the data source reports for this dimension
							// is rejected as INVALID_SELECTION_MODE with the code.
							if (!ApiParamUtils.listContains(validSelectionModes, memSelCode)) {
								ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, memSelCode);
							}
							Member mem = lookupMember(memName, dimTemp);
							// The offset is stored as a string and stays 0 when the code is not
							// 10.
							mem.setOffset(String.valueOf(memOffset));
							mem.setSelectionMode(new Integer(memSelCode));
							dimTemp.addMember(mem);
						}
					} else {
						// Without server resolution, code 27 builds the member group locally.
						// Every other code gets a locally created member with the same offset and
						// mode settings.
						if (memSelCode == 27) {
							dimTemp.setMemberGroup(createMemberGroup(memName, dimTemp.getName()));
						} else {
							Member mem = createMember(memName, dimTemp);
							mem.setOffset(String.valueOf(memOffset));
							mem.setSelectionMode(new Integer(memSelCode));
							dimTemp.addMember(mem);
						}
					}
				}
			}
			// The undo state is captured before the copy is written back and registered
			// afterwards, so one undo step restores the selection as it was before this call.
			undoSequence = getCurrentDisplay().getScreen().captureUndoState();
			dimTemp.copyTo(dim);
			getCurrentDisplay().getScreen().registerUndoState(undoSequence);
			refreshFilterPanel();
		}
		finally {
			endUpdate();
		}
		return ApiParamUtils.zeroInteger;
	}
    
    /**
     * Sets the location of the current dimension.
     */      
    public Integer runSetDimensionLocation(String[] args) {
        // Moves a dimension to a new axis and index. With two arguments, args[0] first becomes the
        // current dimension through setCurrentDimension and args[1] is the location code. With one
        // argument the location is args[0], and the current dimension must already be set.
        if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        
        
        String dimensionName = null;
        
        if (args.length>1) { setCurrentDimension(args); dimensionName = args[1]; }
        else               { dimensionName = args[0]; }
        
        if (!requireDimension()) return ApiParamUtils.invalidInteger;
        Dimension2 dim = new Dimension2();
        currentDim.copyTo(dim);
        // parseFormatCode maps the first character of the location to the axis, and the second
        // character is the index, so only indexes 0 to 9 can be written. For example, a code whose
        // letter maps to axis 3 and whose second character is 2 gives axis 3, index 2.
        Integer xCoord = new Integer(ApiParamUtils.parseFormatCode(dimensionName.charAt(0)));
        Integer yCoord = new Integer(ApiParamUtils.parseIntAtLeast(dimensionName.substring(1,2),0));
        
        // tryUpdateDimension sees the copy while it still holds the old axis, before the new axis
        // and index are set on it.
        tryUpdateDimension(dim,xCoord);
        dim.setLocationAxis(xCoord);
        dim.setLocationIndex(yCoord);
                
        // Writing the copy back is the only step that changes the live dimension; no data reload
        // happens here.
        dim.copyTo(currentDim);
        
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Adds a single member onto the select list of the named dimension.
     */      
    public Integer runUpdateSelection(String[] args) {

        // Adds one selection to a named dimension, editing the live dimension directly rather than
        // a copy. args[0] goes through resolveAlias and args[1] is the member. args[2] is the
        // index code, followed by the minor delimiter and a level when the code is 10.
        if (!ApiParamUtils.checkArgCount(args, 3, 3)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        String name = args[0];
        
        // resolve an alias into a full member name
        name = resolveAlias(name);
        
        String member    = args[1];

        StringTokenizer tok = new StringTokenizer(args[2], minorDelimiter);

        int code = ApiParamUtils.parseIndexCode(tok.nextToken());
        int level = 0;
        
        // mode 10 takes a level after the minor delimiter
        if (code==10) {
            // Code 10 without a level token is rejected as INVALID_SELECTION_MODE.
            if (tok.countTokens()<1) {
                ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
            }
            else level = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);
        }

        // getMemberByName answers the dimension object, and that object receives the filter or the
        // selection.
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        if (isFeatureSupported("SupportResolveMember")) {
            // In both branches code 27 adds a filter found by lookupFilter. Other codes are
            // checked against the server's valid modes only when members are resolved on the
            // server.
            if (code==27) {
                dim.addFilter(lookupFilter(member,dim.getDimensionName()));
            }
            else {
                List supportedModes = null;
                
                try {
                    supportedModes = getCurrentDisplay().getDataSource().getOLAP().getValidSelectionModes(this,name);
                    ApiParamUtils.assertNotNull(supportedModes, ApiError.INVALID_DIMENSION, name);
                }
                catch (Exception e) { 
                    ApiParamUtils.throwEmptyError(ApiError.OPERATION_FAILED); 
                }    
                
                if (!ApiParamUtils.listContains(supportedModes, code)) ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
                
                Member selection = lookupMember(member,dim);
                
                selection.setSelectionMode(new Integer(code));
                // The level is stored as a string and is 0 unless the code was 10.
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        else {
            if (code == 27) {
                dim.addFilter(lookupFilter(member,dim.getDimensionName()));         
            }
            else {
                Member selection = createMember(member, dim);
            
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        return ApiParamUtils.zeroInteger; 
    }

    /**
     * Adds a single member onto the select list of the given or the current dimension.
     */      
    public Integer runAddDimSelection(String[] args) {
        // Adds one selection to the dimension named by the optional args[3], or else to the
        // current dimension. args[1] is the member, and args[2] is the index code, with a level
        // for code 10 as in runUpdateSelection.
        if (!ApiParamUtils.checkArgCount(args, 3, 4)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        Dimension2 par = null;
        
        boolean clear = ApiParamUtils.parseBoolean(args[0]);
        
        String member    = args[1];

        StringTokenizer tok = new StringTokenizer(args[2], minorDelimiter);

        int code = ApiParamUtils.parseIndexCode(tok.nextToken());
        int level = 0;
        
        // mode 10 takes a level after the minor delimiter
        if (code==10) {
            if (tok.countTokens()<1) {
                ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
            }
            else level = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);
        }
                
        String parName = null;
        
        // optional parent
        if (args.length>3) {
            parName = args[3];
            parName = resolveAlias(parName);
            
            par = getCurrentDisplay().getDataSource().getMemberByName(parName);
                
            ApiParamUtils.assertNotNull(par, ApiError.INVALID_DIMENSION, parName);
        }
        else  {
            par=currentDim;
            ApiParamUtils.assertNotNull(par, ApiError.INVALID_DIMENSION);
        }
        
        // The change is made on a copy and written back by a single copyTo at the end.
        Dimension2 dim = new Dimension2();
        
        par.copyTo(dim);
        
        // clearSelections runs when args[0] parses as false, so only a true flag keeps the earlier
        // selections and appends to them.
        if (!clear) dim.clearSelections();
                                                                                 
        if (isFeatureSupported("SupportResolveMember")) {
            
            // With server resolution, code 27 takes its filter from lookupFilter. Without it, the
            // filter comes from findDefinition, which reads the personal variables stored locally
            // for the cube.
            if ( code == 27) {
                dim.addFilter(lookupFilter(member,par.getDimensionName()));
            }
            else {
                List supportedModes = null;
                
                try {
                    // Valid modes are requested by the dimension's name. A null list is reported
                    // as INVALID_DIMENSION and a failed request as OPERATION_FAILED.
                    supportedModes = getCurrentDisplay().getDataSource().getOLAP().getValidSelectionModes(this,par.getName());
                    ApiParamUtils.assertNotNull(supportedModes, ApiError.INVALID_DIMENSION, par.getName());
                }
                catch (Exception e) { 
                    ApiParamUtils.throwEmptyError(ApiError.OPERATION_FAILED); 
                }

                if (!ApiParamUtils.listContains(supportedModes, code)) ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, code);
                
                Member selection = lookupMember(member,par);
                
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }
        else {
            if (code == 27) {
                dim.addFilter(findDefinition(member,par.getDimensionName()));    
            }
            else {
                Member selection = createMember(member, par); 
                selection.setSelectionMode(new Integer(code));
                selection.setLevel(String.valueOf(level));
                dim.addSelection(selection);
            }
        }

        // Copying back is the single write to the live dimension; no data reload happens here.
        dim.copyTo(par);

        return ApiParamUtils.zeroInteger;
    }

    /**
     * Adds multiple members onto the select lists of multiple dimensions.
     */      
    public Integer runSetAllDimensions(String[] args) {
        // Replaces the location and selections of several dimensions at once and reloads the data
        // a single time. args[0] is the number of dimensions. args[1] is a token stream split by
        // the major delimiter, or by args[2] when that is non-empty. The outer catch passes
        // anything thrown through rethrowUnchecked.
        try {
            beginUpdate();
            try {
                if (!ApiParamUtils.checkArgCount(args, 2, 3)) return ApiParamUtils.invalidInteger;
                if (!requireSession())                        return ApiParamUtils.invalidInteger;
                if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
                if (!requireReport())                         return ApiParamUtils.invalidInteger;
                if (!requireView())                           return ApiParamUtils.invalidInteger;
                
                // Indicator of the number of separate dimension selections
                int numDims= ApiParamUtils.parseInt(args[0]);
            
                String delim = majorDelimiter;
                if (args.length>=3 && !args[2].equals("")) delim = args[2]; // delimiter option

                // For each dimension the stream holds a name, a location, a selection count, and
                // then that many pairs of mode and member. For example, Year;C0;1;m;Qtr1 places
                // Year by location code C0 and gives it one selection, member Qtr1 in mode m.
                StringTokenizer tok = new StringTokenizer(args[1], delim);
            
                HYACSDataSource oo = getCurrentDisplay().getDataSource();
                
                // The live dimension set is read here, but it is written only in the copy loop
                // after all parsing is done.
                Cell dims = oo.getDimensionSet();
                
                ArrayList dimList = new ArrayList();
                ArrayList memberList = new ArrayList();
                ArrayList filters = new ArrayList();
                
                for (int i=0; i<numDims; i++) {
                    String name = tok.nextToken();
                    name = resolveAlias(name);
                
                    // Each name is resolved through resolveAlias and must exist; the rest of the
                    // loop edits its copy.
                    Dimension2 dim = dims.findDimension(name);

                    ApiParamUtils.assertNotNull(dim,ApiError.INVALID_DIMENSION, name);
                
                    Dimension2 newDim = new Dimension2();
                    dim.copyTo(newDim);
                    dimList.add(newDim);
                
                    String loc = tok.nextToken();
                        
                    // A location must start with a letter followed by a digit. Only those two
                    // characters are read, so the index is a single digit from 0 to 9 and the rest
                    // of the token is ignored.
                    if (!Character.isLetter(loc.charAt(0)) || !Character.isDigit(loc.charAt(1))) { 
                        ApiParamUtils.throwError(ApiError.INVALID_LOCATION,loc); 
                    }
                    
                    Integer xCoord = new Integer(ApiParamUtils.parseFormatCode(loc.charAt(0)));
                    Integer yCoord = new Integer(ApiParamUtils.parseIntAtLeast(loc.substring(1,2),0));

                    newDim.setLocationAxis(xCoord);
                    newDim.setLocationIndex(yCoord);

                    // A count of 0 keeps the dimension's current selections, because
                    // clearSelections runs only on the first pass of the inner loop.
                    int numSymbols = ApiParamUtils.parseIntAtLeast(tok.nextToken(),0);

                    for (int j=0; j<numSymbols; j++) {

                        // clear out the member selections
                        if (j==0) newDim.clearSelections();

                        int code = 0;
                        int level = 0;

                        String mode = tok.nextToken();

                        StringTokenizer tok2 = new StringTokenizer(mode, minorDelimiter);

                        // A mode without the minor delimiter is a bare index code. A mode with it
                        // must parse to code 10 and carry a level, so a token whose parts are 10
                        // and 2 gives level 2. Any other code in that form is rejected as
                        // INVALID_SELECTION_MODE.
                        if (tok2.countTokens()==1) {
                            code = ApiParamUtils.parseIndexCode(mode);
                        }
                        else {
                            code = ApiParamUtils.parseIndexCode(tok2.nextToken());
                            ApiParamUtils.assertTrue(code==10,ApiError.INVALID_SELECTION_MODE, code);
                            level = ApiParamUtils.parseIntAtLeast(tok2.nextToken(),0);
                        }

                        String member = tok.nextToken();

                        // Code 27 entries become filters looked up by findDefinition, with the
                        // dimension name as the path; the filters list only collects them.
                        if (code == 27) {
                            FilterDefinition filterDim = findDefinition(member,name);
                            newDim.addFilter(filterDim);
                            filters.add(filterDim);
                        }
                        else {
                            // Selections start as local members. The same objects are also kept in
                            // memberList, so updateMembers can fill them from the server in place.
                            Member selection = createMember(member,newDim);
                        
                            selection.setLevel(String.valueOf(level));
                            selection.setSelectionMode(new Integer(code));
                            newDim.addSelection(selection);
                            memberList.add(selection);
                        }
                    }
                }
                
                // All collected members are resolved in one batched server call, made only when
                // SupportResolveMember is set. Members are updated in place, so the copies that
                // already hold them see the result.
                if (isFeatureSupported("SupportResolveMember")) updateMembers(memberList);
                
                // now copy the new selections across into live ones
                for (int i=0; i<dimList.size(); i++) {
                    // Each copy is written into the live dimension, found again by name. This
                    // happens only after every dimension has been parsed and resolved.
                    Dimension2 dim = (Dimension2)dimList.get(i);
                    dim.copyTo(dims.findDimension(dim.getName()));
                }
                
                dimList.clear();
            
                try {
                    // Data is reloaded once, after all dimensions are updated. An
                    // HYAException is reported as OPERATION_FAILED.
                    oo.loadData(this);
                }
                catch (HYAException nnn) {
                    ApiParamUtils.throwError(ApiError.OPERATION_FAILED,nnn.getMessage());
                }
            } finally {
                endUpdate();
            }
        }
        catch (Throwable throwable) {
            // Anything thrown inside, checked or unchecked, goes through rethrowUnchecked and the
            // result is thrown. By then the inner finally has already run endUpdate.
            throw rethrowUnchecked(throwable);
        }

        return ApiParamUtils.zeroInteger;
    }


    /**
     * Modify user settings not covered elsewhere.
     */      
    public Integer runUserSetting(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
       
        // The settings are applied as soon as the dialog returns; no result from the dialog is
        // checked.
        showUserSettingsDialog();
        applyUserSettings();
        
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Shows or hides a top-level dimension.
     */          
    public Integer runShowHide(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        // Toggles a dimension's visibility on a spreadsheet view. The name goes through
        // resolveAlias and must exist in the data source.
        String name = args[0];
            
        name=resolveAlias(name);
            
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        // Only dimensions of type 1 or 2 are accepted; other types are reported as
        // INVALID_DIMENSION.
        int type = dim.getType();
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);

        ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).showHideDimension(null,name);
      
        return ApiParamUtils.zeroInteger;
    }
    
    /**
     * Modify the data cell format of a single dimension.
     */              
    public Integer runDataFormat(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        // Opens the data format editor for the named dimension on a spreadsheet view, under the
        // same type 1 or 2 rule as runShowHide.
        String name = args[0];
            
        name=resolveAlias(name);
            
        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        int type = dim.getType();
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);

        ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).editDataFormat("",name);
      
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Sorts on a dimension, given by cell position or by name.
     */              
    public Integer runSort(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        // Sorts by one dimension, named in a single argument or picked by a header cell given as
        // two coordinates.
        Dimension2 dim = null;
        
        // two variants the indexed or name based
        if (args.length>1) {
            // the number of dimensions on the two axes
            int row = getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(1).size();
            // row counts the dimensions on axis 1 and col those on axis 2. x is bounded by the
            // screen's column count and y by its row count.
            int col = getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(2).size();
            
            int x = ApiParamUtils.parseIntInRange(args[0],0,getCurrentDisplay().getScreen().getColumnCount());
            int y = ApiParamUtils.parseIntInRange(args[1],0,getCurrentDisplay().getScreen().getRowCount());
            
            // x equal to row-1 with y at least col picks axis-1 dimension x. x at least row with y
            // equal to col-1 picks axis-2 dimension y. For example, with row 2 and col 1, x 1 and
            // y 3 pick axis-1 dimension 1, and x 4 and y 0 pick axis-2 dimension 0; anything else
            // is INVALID_CELL.
            if (x==row-1 && y>=col) {
                dim = (Dimension2)getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(1).get(x);
                ApiParamUtils.assertNotNull(dim, ApiError.INVALID_CELL, x);
            }
            else if (x>=row && y==col-1) {
                dim = (Dimension2)getCurrentDisplay().getDataSource().getDimensionSet().getAxisDimensions(2).get(y);
                ApiParamUtils.assertNotNull(dim, ApiError.INVALID_CELL, y);
            }
            else ApiParamUtils.throwEmptyError(ApiError.INVALID_CELL);
            
            // Both forms accept only dimension types 1 and 2.
            int type = dim.getType();
            ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION);
        }
        else {
            String name = args[0];
            
            name=resolveAlias(name);
            
            dim = getCurrentDisplay().getDataSource().getMemberByName(name);
            
            ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
            int type = dim.getType();
            ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);
        }

        // The sort is keyed by the dimension's name, with null passed as the first argument.
        getCurrentDisplay().getScreen().sortByDimension(null,dim.getName());
        
        return ApiParamUtils.zeroInteger;
    }
   
    
    // This method opens up a user screen to seeing and changing the spreadsheet
    // settings.
    
    public Integer runSpreadSheetOptions(String[] args) {
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        if (!requireScreenType("Spread"))             return ApiParamUtils.invalidInteger;
        
        DisplaySettings settings = null;
        
        
          // The dialog edits the spreadsheet's display settings. The edited object is read back
          // after show returns, the dialog is disposed, and the current screen is then refreshed.
          HYAGenericAppDialog diag = DialogFactory.createSpreadSheetOptionsDialog(null,((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).getDisplaySettings(),getCurrentDisplay().getScreen());
          diag.show();
          settings = (DisplaySettings)diag.getContent().getEditedObject();
          diag.dispose();
        
        ((IHYASpreadSheetScreen)getCurrentDisplay().getCurrentScreen()).refresh();
        
        return ApiParamUtils.zeroInteger;
    }

    /**
     * Set named lines into the traffic light list.
     */              
    public Integer runTrafficLight(String[] args) {
        // Edits traffic-light definitions for a dimension of type 1 or 2. One argument, or two
        // arguments with a second other than 0, opens the interactive editor. Otherwise args[1] is
        // the definition count: 0 removes every traffic-light definition, and a positive count
        // reads that many definitions from args[2], split by the major delimiter or by a non-empty
        // args[3].
        if (!ApiParamUtils.checkArgCount(args, 1, 4)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;

        String name = args[0];
            
        name=resolveAlias(name);
            
        HYACSDataSource oo = getCurrentDisplay().getDataSource();
            
        Dimension2 dim = oo.getMemberByName(name);
            
        ApiParamUtils.assertNotNull(dim, ApiError.INVALID_DIMENSION, name);
        
        int type = dim.getType();
        ApiParamUtils.assertTrue(type==1 || type==2, ApiError.INVALID_DIMENSION, name);
            
        Integer dimType= dim.getType();
   
        if (args.length==1) {
            getCurrentDisplay().getScreen().editTrafficLights(null,name);
        }
        else if (args.length==2 && !args[1].equals("0")) {
            getCurrentDisplay().getScreen().editTrafficLights(null,name);
        }
        else {
            try {
               int numDefinitions = ApiParamUtils.parseInt(args[1]);
            
                // The undo sequence opened here spans every addition, or the removal, and is
                // closed before the DTO changes are committed.
                undoSequence = getCurrentDisplay().getScreen().startUndoSequence();

              // A positive count needs the definitions argument, so fewer than three arguments
              // gets invalidInteger here.
              if (numDefinitions>=1) {
                  
                  if (!ApiParamUtils.checkArgCount(args, 3, 4)) return ApiParamUtils.invalidInteger;
                
                  String delim = majorDelimiter;
                  if (args.length>=4 && !args[3].equals("")) delim = args[3]; // delimiter option

                  StringTokenizer tok = new StringTokenizer(args[2], delim);
              
                  for (int i=0; i<numDefinitions; i++) {
                     
                      // Each definition takes fourteen tokens: from and to members, then
                      // red-green-blue triples for the normal, lower and upper colours, then a
                      // reverse flag, the upper point and the lower point. For example,
                      // Actual;Budget;0;255;0;255;0;0;0;0;255;false;110;90 gives a green DEFAULT,
                      // red for LOWERPT at 90 and blue for UPPERPT at 110.
                      String from  = tok.nextToken();
                      String to    = tok.nextToken();
                      Color  norm  = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      Color  lt    = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      Color  gt    = new Color(ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256), ApiParamUtils.parseIntInRange(tok.nextToken(),0,256));
                      // Colours are stored as the decimal form of Color.getRGB, which includes a
                      // full alpha byte, so pure green is stored as -16711936.
                      String color = new Integer(norm.getRGB()).toString();
                      String ltc   = new Integer(lt.getRGB()).toString();
                      String gtc   = new Integer(gt.getRGB()).toString();
                      String rev   = tok.nextToken();
                      String upt   = tok.nextToken();
                      String lpt   = tok.nextToken();
                        
                      // Both ends are resolved with lookupMember, and each is wrapped in a
                      // one-member hierarchy. The definition is named from vs to, for example
                      // Actual vs Budget.
                      Member fromSelection = lookupMember(from,dim);
                        
                      Hierarchy fromH = new Hierarchy();
                      
                      fromH.addMember(fromSelection);
                      
                      Member toSelection = lookupMember(to,dim);
                    
                      Hierarchy toH = new Hierarchy();
                      
                      toH.addMember(toSelection);
                        
                      HYADTOTrafficLight defn = new HYADTOTrafficLight(oo.getDTOManager(), 
                                                                       from + " vs " + to, 
                                                                       name, 
                                                                       fromH, toH, 
                                                                       ApiParamUtils.parseBoolean(rev));
                                                                   
                      // The type of the checked dimension is stored on each definition, and the
                      // reverse flag is parsed as a boolean.
                      defn.setDimensionType(dimType.intValue());
                      defn.getThreshold("DEFAULT").setColor(color);
                      // The lower and upper points are parsed as doubles. Each becomes a threshold
                      // with the fixed code 2 and its own colour, beside the DEFAULT threshold
                      // that takes the normal colour.
                      double value = new Double(lpt).doubleValue();
                      defn.addThreshold(new com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightThreshold("LOWERPT",value, 
                                                                                                         2,ltc));
                    
                      value = new Double(upt).doubleValue();
                      defn.addThreshold(new com.brinera.analyzer.usersession_base.dto.trafficlight.TrafficLightThreshold("UPPERPT",value,
                                                                                                         2,gtc));
                                                             
                      oo.getDTOManager().addDTO(defn, -1);
                  }
              }
              else {
                  // A count of 0 removes all DTOs of the traffic-light definition type.
                  oo.getDTOManager().removeDTOsOfType("DTOTrafficLightDefinition");
              }
              
              getCurrentDisplay().getScreen().endUndoSequence(undoSequence);
 
              oo.getDTOManager().commit((IHYADialogOnShowListener)null);
           }
           catch (Exception ex) {
              // Any exception while parsing or building is logged and reported as OPERATION_FAILED
              // with its message; a non-numeric point value ends up here.
              HYAUtil.logException(ex);
              ApiParamUtils.throwError(ApiError.OPERATION_FAILED, ex.getMessage());
           }
        }
        
        return ApiParamUtils.zeroInteger;
    }
            
    /**
     * Refreshes the current report.
     */              
    protected Integer runRefresh2(String[] args) {
        // Refreshes the current report. It is reached through runSetDimension when that gets no
        // arguments, and it needs a session and a report but does not check the lock.
        if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;

        refreshReport();     
        
        return ApiParamUtils.zeroInteger;
    }               
   
    /**
     *  Permits the user to connect to a different database system.
     */      
    public Integer runChangeConnection(String[] args) {
        // Switches the current screen to another named connection. An empty or missing name is
        // treated as the deprecated form and answered with invalidInteger, and a failed lookup is
        // reported as OPERATION_FAILED.
        if (!ApiParamUtils.checkArgCount(args, 0, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        String connName = "";
        DatabaseInfo dbInfo=null;
        
        try {
            if (args.length>0) connName = args[0];        
            if (HYAUtil.isEmpty(connName)) {
                HYAUtil.log("Depricated Function");
                return ApiParamUtils.invalidInteger;
            }
            else {
                dbInfo = mUserSession.getConnection(this, connName);
            }
        }
        catch (Exception e) { ApiParamUtils.throwError(ApiError.OPERATION_FAILED, e.getMessage()); }
        
        getCurrentDisplay().getScreen().changeConnection(mUserSession, dbInfo);

        return ApiParamUtils.zeroInteger;
    }

    /**
     * Sets the CellSet focus to a selected member
     */      
    protected Integer runFocusMember(String[] args) {
        // Reached through runSetDimension with one argument. The name goes through resolveAlias
        // and must name a dimension of the data source before the screen focuses it.
        if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;
        if (!requireView())                           return ApiParamUtils.invalidInteger;
        
        String name = resolveAlias(args[0]);
        
        ApiParamUtils.assertNotNull(getCurrentDisplay().getDataSource().getMemberByName(name), ApiError.INVALID_DIMENSION, name);
       
        getCurrentDisplay().getScreen().focusMember(name);

        return ApiParamUtils.zeroInteger;
    };    

    /**
     * Print the screen
     */              
    public Integer runPrint(String[] args) {
        
        // Prints the current report. Without arguments the superclass print runs. Otherwise
        // args[0] is print-parameter XML and the optional args[1] asks for the print dialog.
        if (!ApiParamUtils.checkArgCount(args, 0, 2)) return ApiParamUtils.invalidInteger;
        if (!requireSession())                        return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())                      return ApiParamUtils.invalidInteger;
        if (!requireReport())                         return ApiParamUtils.invalidInteger;

        if (args.length>0) {
            // wrapWithDoctype prefixes the inlined print-parameter DTD when it could be read. The
            // DOCTYPE test is passed to objectFromXML as its second argument, so the parser is
            // told whether a declaration was added.
            String xml = wrapWithDoctype(false,args[0]);
        
            boolean xmllint = xml.indexOf("<!DOCTYPE") != -1;
        
            boolean showDialog = false;
        
            if (args.length>1)  showDialog = ApiParamUtils.parseBoolean(args[1]);
        
            PrintRequest req = new PrintRequest();
        
            // XML that PrintRequest cannot read is reported as INVALID_XML before anything is
            // printed.
            if (!req.objectFromXML(xml,xmllint)) ApiParamUtils.throwEmptyError(ApiError.INVALID_XML); 
        
            // The boolean result of printReport is not checked; its own failures show an error
            // dialog.
            printReport(req, showDialog);
        }
        else super.print();
        
        return ApiParamUtils.zeroInteger;
    }

  /*************** Display Methods ***************/
  /**
    Prints the current report, using the print settings given as XML when there are any.
   */
  public Integer runPrintDisplay(String args[]) {
    // Works like runPrint, but parses the XML into ReportExportParams and reports a parse failure
    // as XML_PARSE_FAILED. It prints through printReportPreview, which renders the view display.
    // Without arguments it calls printCurrentReport with 1.
    if (!ApiParamUtils.checkArgCount(args, 0, 2)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;

    if (args.length > 0) {
      String xmlString = wrapWithDoctype(false, args[0]);
      boolean hasDoctype = xmlString.indexOf("<!DOCTYPE") != -1;
      boolean promptUser = (args.length > 1) ? ApiParamUtils.parseBoolean(args[1]) : false;
      ReportExportParams reportParams = new ReportExportParams();
      if (!reportParams.objectFromXML(xmlString, hasDoctype))
        ApiParamUtils.throwEmptyError(ApiError.XML_PARSE_FAILED);
      printReportPreview(reportParams, promptUser);
    }
    else
      super.printCurrentReport(1);

    return ApiParamUtils.zeroInteger;
  }

  /**
    Locks the screen view.
   */
  public Integer runLock(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;
    if (!requireView()) return ApiParamUtils.invalidInteger;
    if (!requireScreenType("Spread")) return ApiParamUtils.invalidInteger;

    ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).lockData();

    // Locking is confirmed by reading the lock state back; if lockData did not take effect,
    // LOCK_FAILED is reported.
    if (!((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).isDataLocked())
      ApiParamUtils.throwEmptyError(ApiError.LOCK_FAILED);

    return ApiParamUtils.zeroInteger;
  }

  /**
    Unlocks the screen view.
   */
  public Integer runCancelLock(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;
    if (!requireView()) return ApiParamUtils.invalidInteger;
    if (!requireScreenType("Spread")) return ApiParamUtils.invalidInteger;
    // Cancelling a lock requires a spreadsheet that reports itself editable.
    if (!requireSpreadSheetReady()) return ApiParamUtils.invalidInteger;

    ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).cancelLock();

    return ApiParamUtils.zeroInteger;
  }

  /**
    Shows the main application window or advances in the report set.

    @param  type  Must be Desktop, Home, Next or Back
   */
  public Integer runShow(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 1, 1)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;

    // Desktop and Home switch the main view. Next and Back need a report and move the report list
    // selection by one, unless the current report is already the last or the first. Any other type
    // falls through and still answers zeroInteger.
    String type = args[0];

    if (type.equalsIgnoreCase("Desktop")) {
      showDesktop();
    }
    else if (type.equalsIgnoreCase("Home")) {
      showHomepage();
    }
    else if (type.equalsIgnoreCase("Next")) {
      if (!requireReport()) return ApiParamUtils.invalidInteger;
      if (!isLastReport())
        mUserSession.getReportListModel().setSelectedIndex(mUserSession.getReportListModel().getSelectedIndex() + 1);
    }
    else if (type.equalsIgnoreCase("Back")) {
      if (!requireReport()) return ApiParamUtils.invalidInteger;
      if (!isFirstReport())
        mUserSession.getReportListModel().setSelectedIndex(mUserSession.getReportListModel().getSelectedIndex() - 1);
    }

    return ApiParamUtils.zeroInteger;
  }

  /**
    Sends the spreadsheet data of the current report.
   */
  public Integer runSend(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;
    if (!requireView()) return ApiParamUtils.invalidInteger;
    if (!requireScreenType("Spread")) return ApiParamUtils.invalidInteger;
    // Only an editable spreadsheet is sent, and editing is stopped before sendData runs.
    if (!requireSpreadSheetReady()) return ApiParamUtils.invalidInteger;

    ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).stopEditing();
    ((HYApSpreadSheetScreen)getCurrentDisplay().getScreen()).sendData();

    return ApiParamUtils.zeroInteger;
  }

  /**
    Executes the specified Calculation Script for the current report.

    @param  calcname  The name of a calculation script. When it is not given, a dialog lets the user choose one.
   */
  public Integer runServerCalc(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 1)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;
    if (!requireView()) return ApiParamUtils.invalidInteger;

    String calcName = null;
    // Without a name, the data model's calculation scripts are listed and the user picks one in a
    // combo dialog. A listing failure shows an error dialog, and the null list is then reported as
    // CALC_SCRIPT_NOT_FOUND.
    if (args.length < 1) {
      List cs = null;
      try {
        cs = getCurrentDisplay().getDataModel().getCalcScripts(this);
      } catch (HYAException e) {
        // res here is the field, because the local res declared below is not in scope until its
        // declaration. Moving that declaration above this line would change which bundle is read.
        DialogFactory.showErrorDialog(getParentFrame(), null, res.getString("CalcScriptErrorMsg"), e);
      }

      ApiParamUtils.assertNotNull((Object) cs, ApiError.CALC_SCRIPT_NOT_FOUND);

      ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dialogFactoryBundle);
      HYAGenericAppDialog dialog = DialogFactory.createComboChoiceDialogNoHelp(
        null, cs, 0, res.getString("Calculation_ScriptDialog_Title"),
        res.getString("Select_CalculationDialog_title"));
      dialog.show();

      // The choice is read from the dialog content after show returns; no cancel state is checked.
      calcName = (String)((CalculationScriptOption)dialog.getContent()).getSelectedItem();
    }
    else
      calcName = args[0];

    try {
      // A script the data model refuses to run is reported as CALC_SCRIPT_NOT_FOUND. After a run
      // the data is reloaded, and server exceptions become SERVER_ERROR.
      if (!getCurrentDisplay().getDataModel().runCalcScript(this, calcName))
        ApiParamUtils.throwError(ApiError.CALC_SCRIPT_NOT_FOUND, calcName);
        
      getCurrentDisplay().getDataModel().loadData(this);
    }
    catch (HYAException e) {
      ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
    }

    return ApiParamUtils.zeroInteger;
  }

  /**
    Shows or hides the report designer.
   */
  public Integer runDesigner(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;

    // Pending designer edits are applied and the panel is reset before it is hidden; showing the
    // panel needs no such step.
    if (isDesignerVisible()) {
      designerPanel.applyChanges(designerPanel);
      designerPanel.reset();
    }
    setDesignerVisible(!isDesignerVisible());

    return ApiParamUtils.zeroInteger;
  }

  /*************** Import/Export ***************/

  /**
    Import reports

    @param  path  The path to the file to import
   */
  public Integer runImportReport(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 1)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    // The boolean passed to importReports tells report import (false) from report group import
    // (true). A missing path is passed as null.
    if (!importReports(false, (args.length > 0 ? args[0] : null), null)) return ApiParamUtils.invalidInteger;

    return ApiParamUtils.zeroInteger;
  }

  /**
    Imports a report group.

    @param  path  The path to the file to import
   */
  public Integer runImportReportGroup(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 2)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    // Takes up to two arguments, both forwarded to importReports, with null for any that are
    // missing.
    if (!importReports(true, (args.length > 0 ? args[0] : null), (args.length > 1 ? args[1] : null))) return ApiParamUtils.invalidInteger;

    return ApiParamUtils.zeroInteger;
  }

  /**
    Exports report group

    @param  type  The name of the report group
    @param  path  Where to save the file
   */
  public Integer runExportReportGroup(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;

    // args[0] is the report group name despite the variable's name. The group must exist before
    // exportReports is given its id and name.
    String type = args[0];
    String path = null;
    if (args.length > 1)
      path = args[1];

    HYAReportGroup group = null;
    try {
      group = mUserSession.findReportGroup(this, type);
    } catch(Exception e) {
      ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
    }

    ApiParamUtils.assertNotNull(group, ApiError.REPORT_GROUP_NOT_FOUND, type);

    if (!exportReports(path, null, group.getId(), type)) 
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.zeroInteger;
  }

  /**
    Exports the active view to HTML
   */
  public Integer runExportHTML(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 0)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;

    exportHtml();

    return ApiParamUtils.zeroInteger;
  }

  /**
    Exports current screen.

    @param  type  Must be Excel, Clipboard or File
    @param  path  Where to save the data
   */
  public Integer runExport(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 1, 2)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;
    if (!requireView()) return ApiParamUtils.invalidInteger;

    // Excel, Clipboard and File are matched without case. File takes the optional target path,
    // null when absent, and any other type is INVALID_TYPE.
    String type = args[0];
    if (type.equalsIgnoreCase("Excel"))
      getCurrentDisplay().getScreen().exportToExcel();
    else if (type.equalsIgnoreCase("Clipboard"))
      getCurrentDisplay().getScreen().copyToClipboard();
    else if (type.equalsIgnoreCase("File")) {
      String path = (args.length > 1) ? args[1] : null;
      getCurrentDisplay().getScreen().exportToFile(path);
    }
    else
      ApiParamUtils.throwError(ApiError.INVALID_TYPE, type);

    return ApiParamUtils.zeroInteger;
  }

  /**
    Exports the current report

    @param  path  Where to save the report
   */
  public Integer runExportReport(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 1)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;

    String path = null;
    if (args.length > 0)
      path = args[0];

    // This form exports the current report object, with null for the group arguments.
    if (!exportReports(path, mCurrentReport, null, null)) 
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.zeroInteger;
  }

  /*************** Get Methods ***************/
  private String getSettingValue(String var) {
    // Answers a named preference as a string; names are matched without case. Numbers and enums
    // come back as their string forms, booleans through booleanToIntString and colours through
    // colorToHex. Names known but unsupported report NOT_SUPPORTED or leave the default NA,
    // unknown names report UNKNOWN_SETTING, and a null value becomes negativeOneText.
    UserSettings settings = mUserSession.getPreferences().getUserSettings();
    ApiParamUtils.assertNotNull(settings, ApiError.SERVER_ERROR);

    String val  = "NA";
    if (var.equalsIgnoreCase("Multiplier")) {
      val = Double.toString(settings.getNumberFormatSettings().getMultiplier());
    }
    else if (var.equalsIgnoreCase("ReplaceWithText")) {
      val = ApiParamUtils.booleanToIntString(settings.getNumberFormatSettings().isReplaceWithText());
    }
    else if (var.equalsIgnoreCase("ReplaceText")) {
      val = settings.getNumberFormatSettings().getReplaceText();
    }
    else if (var.equalsIgnoreCase("NegativeFormatting")) {
      val = ApiParamUtils.booleanToIntString(settings.getNumberFormatSettings().isNegativeFormatting());
    }
    else if (var.equalsIgnoreCase("NegativeColor")) {
      val = ApiParamUtils.colorToHex(settings.getNumberFormatSettings().getNegativeColor());
    }
    else if (var.equalsIgnoreCase("PositivePrefix")) {
      val = settings.getNumberFormatSettings().getDecimalFormat().getPositivePrefix();
    }
    else if (var.equalsIgnoreCase("PositiveSuffix")) {
      val = settings.getNumberFormatSettings().getDecimalFormat().getPositiveSuffix();
    }
    else if (var.equalsIgnoreCase("NegativePrefix")) {
      val = settings.getNumberFormatSettings().getDecimalFormat().getNegativePrefix();
    }
    else if (var.equalsIgnoreCase("NegativeSuffix")) {
      val = settings.getNumberFormatSettings().getDecimalFormat().getNegativeSuffix();
    }
    else if (var.equalsIgnoreCase("GroupedThousands")) {
      // The decimal format's grouping size is returned as is. setUserSetting writes either 3 or 0
      // here, so those are the usual answers.
      val = String.valueOf(settings.getNumberFormatSettings().getDecimalFormat().getGroupingSize());
    }
    else if (var.equalsIgnoreCase("MinimumDecimal")) {
      val = String.valueOf(settings.getNumberFormatSettings().getDecimalFormat().getMinimumFractionDigits());
    }
    else if (var.equalsIgnoreCase("MaximumDecimal")) {
      val = String.valueOf(settings.getNumberFormatSettings().getDecimalFormat().getMaximumFractionDigits());
    }
    else if (var.equalsIgnoreCase("UseDesktop")) {
      val = ApiParamUtils.booleanToIntString(settings.getStartupSettings().isUseDesktop());
    }
    else if (var.equalsIgnoreCase("Homepage")) {                                                                // String: Desktop or HYACSReport Group/HYACSReport Name
      // The home page is either Desktop, or the group and report of the startup current report
      // joined by the minor delimiter, for example Finance:Monthly.
      if (!settings.getStartupSettings().isUseDesktop()) {
        Integer reportId = settings.getStartupSettings().getCurrentReport().getReportId();
        Integer reportGroupId = settings.getStartupSettings().getCurrentReport().getReportGroupId();
        ApiParamUtils.assertNotNull(reportId, ApiError.REPORT_NOT_FOUND);
        ApiParamUtils.assertNotNull(reportGroupId, ApiError.REPORT_GROUP_NOT_FOUND);

        HYAReportGroup group = null;
        HYAReportProps rd = null;
        List reportGroups = null;
        List reports = null;

        // find the preferenced reportGroup
        try {
          // The group is searched for by id among the signed-in user's groups; a miss leaves group
          // null and is reported as REPORT_GROUP_NOT_FOUND.
          reportGroups = mUserSession.listReportGroups(this, mUserSession.getUserInfo().getUserName());
        } catch (Exception e) {
          ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }

        // The group is matched by id against the groups of the signed-in user. That id and
        // reportId both come from the current report.
        for (int i = 0; i < reportGroups.size(); i++) {
          group = (HYAReportGroup)reportGroups.get(i);
          if (group.getId().equals( reportGroupId))
            break;
          group = null;
        }
        ApiParamUtils.assertNotNull(group, ApiError.REPORT_GROUP_NOT_FOUND);

        // find the preferenced report
        try {
          reports = mUserSession.listReports(this, mUserSession.getUserInfo().getUserName(), group.getId());
        } catch (Exception e) {
          ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }

        // The report is then searched for by id among that group's reports.
        for (int i = 0; i < reports.size(); i++) {
          rd = (HYAReportProps)reports.get(i);
          if (rd.getId().equals(reportId))
            break;
        }
        ApiParamUtils.assertNotNull(rd, ApiError.REPORT_NOT_FOUND);

        val = group.getName() + minorDelimiter + rd.getName();
      }
      else {
        val = "Desktop";
      }
    }
    else if (var.equalsIgnoreCase("StartUpOption")) {
      val = String.valueOf(settings.getStartupSettings().getStartupOption());
    }
    else if (var.equalsIgnoreCase("StartUpReport")) {                                                           // String: <none> or ReportManager or Desktop or path
      // Startup option 0 answers the empty text and 4 answers ReportManager. Option 1 answers
      // Desktop or the path of the current report, 2 the group path of the preferred report, and 3
      // the group and report path of the preferred report. Any other option reports
      // INVALID_STARTUP_OPTION.
      int startUpOption = settings.getStartupSettings().getStartupOption();
      if (startUpOption == 0) {
        val = ApiParamUtils.emptyText;
      }
      else if (startUpOption == 4) {
        val = "ReportManager";
      }
      else if (startUpOption == 1 && settings.getStartupSettings().isUseDesktop()) {
        val = "Desktop";
      }
      else if (startUpOption == 1 && !settings.getStartupSettings().isUseDesktop()) {
        Integer rDefID = settings.getStartupSettings().getCurrentReport().getReportId();
        String path = resolveReportPath(settings.getStartupSettings().getCurrentReport().getReportGroupId(), rDefID);
        val = path;
      }
      else if (startUpOption == 2) {
        // Passing a null report id makes resolveReportPath answer the group name alone.
        String path = resolveReportPath(settings.getStartupSettings().getPreferredReport().getReportGroupId(), (Integer) null);
        val = path;
      }
      else if (startUpOption == 3) {
        Integer rDefID = settings.getStartupSettings().getPreferredReport().getReportId();
        String path = resolveReportPath(settings.getStartupSettings().getPreferredReport().getReportGroupId(), rDefID);
        val = path;
      }
      else {
        ApiParamUtils.throwEmptyError(ApiError.INVALID_STARTUP_OPTION);
      }
    } 
    else if (var.equalsIgnoreCase("DesktopImage")) {
      ApiParamUtils.throwEmptyError(ApiError.NOT_SUPPORTED);
    }
    else if (var.equalsIgnoreCase("DesktopImageStyle")) {
      val = String.valueOf(settings.getDesktopSettings().getDesktopImage().getStyle());
    }
    else if (var.equalsIgnoreCase("UseCubeNavigator")) {
      val = String.valueOf(settings.getDesktopSettings().getUseCubeNavigator());
    }
    else if (var.equalsIgnoreCase("ReportTabs")) {
      val = String.valueOf(settings.getDesktopSettings().getShowReportTabs());
    }
    else if (var.equalsIgnoreCase("MainMenu")) {
      val = String.valueOf(settings.getDesktopSettings().getShowMainMenu());
    }
    else if (var.equalsIgnoreCase("MainToolbar")) {
      val = String.valueOf(settings.getDesktopSettings().getShowMainToolbar());
    }
    else if (var.equalsIgnoreCase("MainToolbarTextLabels")) {
      val = String.valueOf(settings.getDesktopSettings().getShowToolbarTextLabels());
    }
    else if (var.equalsIgnoreCase("FilterPanel")) {
      val = String.valueOf(settings.getDesktopSettings().getShowFilterPanel());
    }
    else if (var.equalsIgnoreCase("InformationPanel")) {
      val = String.valueOf(settings.getDesktopSettings().getShowInformationPanel());
    }
    else if (var.equalsIgnoreCase("StatusBar")) {
      val = String.valueOf(settings.getDesktopSettings().getShowStatusBar());
    }
    else if (var.equalsIgnoreCase("MultipageDropDown")) {
      val = String.valueOf(settings.getDesktopSettings().getShowMultipageDropDown());
    }
    else if (var.equalsIgnoreCase("Method")) {
      val = String.valueOf(settings.getLinkSettings().getMethod());
    }
    else if (var.equalsIgnoreCase("PassPagesLink")) {
      val = String.valueOf(settings.getLinkSettings().getPassPages());
    }
    else if (var.equalsIgnoreCase("PassFiltersLink")) {
      val = String.valueOf(settings.getLinkSettings().getPassFilters());
    }
    else if (var.equalsIgnoreCase("Behavior")) {
      val = String.valueOf(settings.getLinkSettings().getBehavior());
    }
    else if (var.equalsIgnoreCase("MissingRows")) {
      val = String.valueOf(settings.getSuppressionSettings().getMissingRows());
    }
    else if (var.equalsIgnoreCase("SharedMembers")) {
      val = String.valueOf(settings.getSuppressionSettings().getSharedMembers());
    }
    else if (var.equalsIgnoreCase("ZeroRows")) {
      val = String.valueOf(settings.getSuppressionSettings().getZeroRows());
    }
    else if (var.equalsIgnoreCase("ShowLROIndicators")) {
      val = String.valueOf(settings.getSuppressionSettings().getShowLroIndicators());
    }
    else if (var.equalsIgnoreCase("PersonalVariables")) {
      // variable count, then per variable: name; database; type; selection count; selections
      try {
        // Flattens personal variables into one string. It starts with the count, then gives each
        // variable's name, database name, type and selection count. Each selection follows as a
        // code, an extra value when the selection type is 10, and the member name. For example,
        // Region on Sales with two selections reads 1;Region;Sales;<type>;2;c1:East;c2:West.
        List varList = settings.getPersonalVariables();
        ApiParamUtils.assertNotNull((Object) varList, ApiError.SERVER_ERROR);

        StringBuffer sb = new StringBuffer();
        sb.append(varList.size());

        for(int i=0; i < varList.size(); i++) {
          HYAPersonalVar variable = (HYAPersonalVar)varList.get(i);

          sb.append(majorDelimiter);
          sb.append(variable.getName());
          sb.append(majorDelimiter);
          // The database name comes from looking up the variable's database key; a missing
          // database is reported as SERVER_ERROR.
          DatabaseInfo dbInfo = getOlapSession().findDatabase(null, variable.getDatabaseKey());
          ApiParamUtils.assertNotNull(dbInfo, ApiError.SERVER_ERROR);
          sb.append(dbInfo.getName());
          sb.append(majorDelimiter);
          sb.append(variable.getType());
          sb.append(majorDelimiter);
          List selectionList = variable.getSelections();
          ApiParamUtils.assertNotNull((Object) selectionList, ApiError.SERVER_ERROR);
          sb.append(selectionList.size());

          for (int j=0; j < selectionList.size(); j++) {
            Member med = (Member)selectionList.get(j);

            sb.append(majorDelimiter);
            sb.append(ApiParamUtils.remapCodeReverse(med.getSelectionType().intValue()));
            // selection type 10 carries a numeric value
            if (med.getSelectionType().intValue() == 10) {
              sb.append(minorDelimiter);
              // A value that is not an integer makes parseInt throw, and the catch below turns
              // that into SERVER_ERROR.
              sb.append(Integer.parseInt(med.getValue()));
            }
            sb.append(minorDelimiter);
            sb.append(med.getName());
          }
        }

        val = sb.toString();
      } catch (Exception e) {
        ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
      }
    }
    else if (var.equalsIgnoreCase("GridLines")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getGridLines());
    }
    else if (var.equalsIgnoreCase("Transparent")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getTransparent());
    }
    else if (var.equalsIgnoreCase("BackgroundImage")) {
      ApiParamUtils.throwEmptyError(ApiError.NOT_SUPPORTED);
    }
    else if (var.equalsIgnoreCase("BackgroundColor")) {
      val = ApiParamUtils.colorToHex(settings.getSpreadsheetSettings().getBackgroundColor());
    }
    else if (var.equalsIgnoreCase("Banding")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getBanding());
    }
    else if (var.equalsIgnoreCase("BandingColor")) {
      val = ApiParamUtils.colorToHex(settings.getSpreadsheetSettings().getBandingColor());
    }
    else if (var.equalsIgnoreCase("FreezeHeaders")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getFreezeHeaders());
    }
    else if (var.equalsIgnoreCase("RowTitles")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getRowTitles());
    }
    else if (var.equalsIgnoreCase("RowHeaderAlignment")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getRowHeaderAlignment());
    }
    else if (var.equalsIgnoreCase("RowGroupAlignment")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getRowGroupAlignment());
    }
    else if (var.equalsIgnoreCase("HeaderFont")) {
      // HeaderFont and CellFont only log a debug line, so the result stays NA.
      HYAUtil.debug("Not Currently Support");
    }
    else if (var.equalsIgnoreCase("HeaderBackgroundColor")) {
      val = ApiParamUtils.colorToHex(settings.getSpreadsheetSettings().getHeaderBackgroundColor());
    }
    else if (var.equalsIgnoreCase("DataAlignText")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getDataAlignText());
    }
    else if (var.equalsIgnoreCase("DataAlignValue")) {
      val = String.valueOf(settings.getSpreadsheetSettings().getDataAlignValue());
    }
    else if (var.equalsIgnoreCase("CellFont")) {
      HYAUtil.debug("Not Currently Support");
    } 
    else if (var.equalsIgnoreCase("CellBackgroundColor")) {
      val = ApiParamUtils.colorToHex(settings.getSpreadsheetSettings().getCellBackgroundColor());
    } else {
      ApiParamUtils.throwError(ApiError.UNKNOWN_SETTING, var);
    }

    if (val == null)
      return ApiParamUtils.negativeOneText;

    return val;
  }

  private String readUserSetting(String key) {
    // Reads a setting chosen by a numeric key bounded by 0 and 13 and answers it as a string. Keys
    // 3, 10, 11 and 12 answer NA, and a key that reaches the default reports INVALID_SETTING.
    int type = ApiParamUtils.parseIntInRange(key, 0, 13);
    UserSettings usrSettings = mUserSession.getSettingsManager().getUserSettings();
    String output = "NA";
    switch (type) {

    case 0:
      // Key 0 describes the startup source. Type 0 answers the empty string, 1 CR, 4 VM and 5 CN.
      // Type 2 answers NCR:OWNER: with the group name, and type 3 answers OWNER: with group,
      // report name and description. These parts are joined with a literal colon, not the
      // configured minor delimiter, and other source types leave NA.
      switch (usrSettings.getStartupSettings().getSourceType()) {
      case 0:
        output = "";
        break;
      case 1:
        output = "CR";
        break;
      case 2:
        Integer gid = usrSettings.getStartupSettings().getReportKey().getGroupId();
        HYAReportGroup group = null;
        try {
          group = mUserSession.getReportGroupByID(this, gid);
        } catch (HYAException e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }

        output = "NCR:OWNER:" + group.getName();
        break;
      case 3:
        gid = usrSettings.getStartupSettings().getReportKey().getGroupId();
        group = null;
        try {
          group = mUserSession.getReportGroupByID(this, gid);
        } catch (HYAException e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }
        Integer rid = usrSettings.getStartupSettings().getReportKey().getId();
        ReportKey erid = new ReportKey(rid, gid);

        HYAReportProps rd = null;
        try {

          // The report definition is found through a key built from the stored report and group
          // ids.
          rd = HYACSReport.findDefinition(this, mUserSession, erid);
        } catch (HYAException e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }
        String groupName = group.getName();
        String reportName = rd.getName();
        String description = rd.getDescription();

        output = "OWNER:" + groupName + ":" + reportName + ":" + description;
        rd = null;
        break;
      case 4:
        output = "VM";
        break;
      case 5:
        output = "CN";
        break;
      }
      break;
    case 1:
      output = usrSettings.getGeneralPreferences().getDefaultText();
      break;
    case 2:
      // Key 2 is the general option flag, answered as booleanToIntString gives it.
      output = ApiParamUtils.booleanToIntString( (usrSettings.getGeneralPreferences().isOptionEnabled() == true ? true : false));
      break;
    case 3:
    case 10:
    case 11:
    case 12:
      break;
    case 4:
      DecimalFormat formatDP = usrSettings.getGeneralPreferences().getNumberFormat();
      Color c = usrSettings.getGeneralPreferences().getNegativeColor();
      // Key 4 encodes negative-number display in two bits. It answers 0 for neither, 1 when the
      // negative prefix starts with an opening parenthesis, 2 when the negative colour is the
      // Color.red constant itself, and 3 when both hold, as the four tests below assign.
      boolean leadParen = formatDP.getNegativePrefix().startsWith("(");
      boolean red = c == Color.red ? true : false;
      if (!leadParen && !red) {
        output = "0";
      }
      if (leadParen && !red) {
        output = "1";
      }
      if (!leadParen && red) {
        output = "2";
      }
      if (leadParen && red) {
        output = "3";
      }
      break;
    case 5:
      // Keys 5, 6, 8 and 9 answer the cell, header, total and default data formats as format
      // codes.
      String dataFormat = usrSettings.getDataFormats().getCellFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    case 6:
      dataFormat = usrSettings.getDataFormats().getHeaderFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    case 7:
      // Key 7 is the startup report's name. It answers Desktop instead when the desktop flag is
      // set or no source link is stored.
      if (usrSettings.getStartupSettings().isDesktop()) {
        output = "Desktop";
      } else {
        DrillLinkValue rid = usrSettings.getStartupSettings().getSourceLink();
        if (rid == null) {
          output = "Desktop";
        } else {
          try {
            HYAReportProps rd = HYACSReport.findDefinitionByLink(this, mUserSession, rid);
            output = rd.getName();
          } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());

          }

        }
      }
      break;
    case 8:
      dataFormat = usrSettings.getDataFormats().getTotalFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    case 9:
      dataFormat = usrSettings.getDataFormats().getDefaultFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    default:
      ApiParamUtils.throwErrorCode(ApiError.INVALID_SETTING, type);
      break;
    }
    return output;
  }

  /**
   * Answers a single user preference through getUserSettingValue, after the session and lock
   * checks.
   */
  public String getUserPreference(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;
    String output = "NA";

    if (params.length < 1) {
      output = mUserSession.getSettingsManager().getUserSettings().objectToXMLString();
    } else {
      output = getUserSettingValue(params[0]);
    }
    return output;
  }

  /**
   * Without arguments, answers the whole user settings object as XML; with a key, answers
   * readUserSetting's string for it. Up to two arguments pass the count check, and only the first
   * is read.
   */
  public String getUserSetting(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 2))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;

    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;

    String output = "NA";
    if (params.length < 1) {
      output = mUserSession.getSettingsManager().getUserSettings().objectToXMLString();
    } else {
      output = readUserSetting(params[0]);
    }
    return output;
  }

  /**
   * Answers a client property by name. Only the CurrentDbConn family checks the session, lock and
   * report; the other names read the login info or the delimiters directly.
   */
  public String getProperty(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.negativeOneText;
    String property = params[0];
    String output = "NA";
    if (property.equalsIgnoreCase("UserCredential")) {
      output = mUserSession.getLoginInfo().getCredential().toString();
    } else if (property.equalsIgnoreCase("Token")) {
      // The token is available only for authentication type 3; other types report
      // TOKEN_UNAVAILABLE.
      if (mUserSession.getLoginInfo().getAuthentication().getAuthType() == 3)
        output = mUserSession.getLoginInfo().getCredential().getExternalToken();
      else
        ApiParamUtils.throwEmptyError(ApiError.TOKEN_UNAVAILABLE);
    } else if (property.equalsIgnoreCase("majorDelimiter")) {
      output = majorDelimiter;
    } else if (property.equalsIgnoreCase("minorDelimiter")) {
      output = minorDelimiter;
    } else if (property.startsWith("CurrentDbConn")) {
      if (!requireSession())
        return ApiParamUtils.negativeOneText;
      if (!requireNotLocked())
        return ApiParamUtils.negativeOneText;
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      DatabaseInfo reportDB = getCurrentSession().getSource().getDatabase();
      // The CurrentDbConn suffix is tested with endsWith in the order Name, Id, Type, Info, Range.
      // So CurrentDbConnName answers the name of the current session source's database.
      if (property.endsWith("Name")) {
        output = reportDB.getName();
      } else if (property.endsWith("Id")) {
        output = String.valueOf(reportDB.getId());
      } else if (property.endsWith("Type")) {
        // Type codes 1, 3, 4 and 2 map to fixed labels; any other type leaves NA.
        if (reportDB.getType().intValue() == 1) {
          output = "Essbase";
        } else if (reportDB.getType().intValue() == 3) {
          output = "HFM";
        } else if (reportDB.getType().intValue() == 4) {
          output = "SQL";
        } else if (reportDB.getType().intValue() == 2) {
          output = "Virtual Cube";
        }
      } else if (property.endsWith("Info")) {
        // Info is accepted only for database type 1. It answers server, application and database
        // joined by a literal colon, read from the connection XML through an Axis object.
        if (reportDB.getType().intValue() != 1) {
          HYAUtil.log("Only Essbase Databases Supported");
          ApiParamUtils.throwError(ApiError.INVALID_DATABASE, property);
        }
        Axis axis = new Axis();
        axis.objectFromXML(reportDB.getConnectionXml());

        output = axis.getServer() + ":" + axis.getApplication() + ":" + axis.getDatabase();

        axis = null;
      } else if (property.endsWith("Range")) {
        if (reportDB.isPersonal()) {
          output = "Personal";
        } else {
          output = "Global";
        }
      } else {
        ApiParamUtils.throwError(ApiError.INVALID_PROPERTY, property);
      }
      reportDB = null;
    } else {
      ApiParamUtils.throwError(ApiError.INVALID_PROPERTY, property);
    }
    return output;
  }

  public String getParameter(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 2, 2))
      return ApiParamUtils.negativeOneText;
    // Both arguments go to getParameterValue unchanged.
    return getParameterValue(params[0], params[1]);
  }

  /**
   * Get the build version of the analyzer.
   */
  public String getBuildVersion(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.negativeOneText;
    return Version.getBuildVersion();
  }

  public Integer getLoggedIn(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;

    if (mUserSession != null) {
      if (mUserSession.isLoggedIn()) {
        try {
          // A logged-in session still answers defaultInteger when the server ping fails, so the
          // flag reflects reachability as well as login state.
          if (!getIconRegistry().pingServer()) {
            HYAUtil.log("server ping failed");
            return ApiParamUtils.defaultInteger;
          }
        } catch (Exception e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }
        return ApiParamUtils.oneInteger;
      }
    }
    return ApiParamUtils.defaultInteger;
  }

  public String getLoginName(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    return mUserSession.getLoginInfo().getLoginName();
  }

  /**
   * Gets the error code.
   */
  public Integer getErrorCode(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    // Only the first recorded error is reported, and zero means there is none.
    if (errorList.isEmpty())
      return ApiParamUtils.zeroInteger;

    ApiError err = (ApiError) errorList.get(0);
    Integer code = new Integer(err.getCode());
    return code;
  }

  /**
   * Get the error text. If no parameter provided, return the text of the first
   * error on the list. If a parameter is provided, return the error text for
   * that code.
   */
  public String getErrorText(String[] params) {
    String errText = "";
    // Without an argument, answers the text of the first recorded error, or zeroText when there is
    // none. With an argument, answers the text for a code bounded by 0 and 30, whether or not that
    // error occurred.
    if (params.length < 1) {
      // return first error on the list
      if (errorList.isEmpty())
        return ApiParamUtils.zeroText;

      ApiError err = (ApiError) errorList.get(0);
      errText = err.getText();
    } else {

      int code = ApiParamUtils.parseIntInRange(params[0], 0, 30);
      errText = ApiError.textForCode(code);
    }
    return errText;
  }

  /* ------------view------------------------------------------------------- */

  public Integer getViewLoaded(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    // Answers oneInteger when a report is open and defaultInteger otherwise.
    if (mCurrentReport == null)
      return ApiParamUtils.defaultInteger;

    return ApiParamUtils.oneInteger;
  }

  /**
   * Get the number of View groups defined for the current user.
   */
  public Integer getViewGroupCount(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;

    // Refreshes the cached group list from the server for the current user; ensureGroupsLoaded
    // relies on this call to fill groupList.
    try {
      groupList = mUserSession.listReportGroups(this, currentUserName());
    } catch (HYAException e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }
    return new Integer(groupList.size());
  }

  /**
   * Get name of the View Group with the specified index. If no param, use
   * groupIndex If param make sure the index falls within the range of the
   * viewGroupCount
   */
  public String getViewGroupName(String[] params) {
    String groupName;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;
    // An index argument moves groupIndex for later calls too, not just this one. Without it the
    // group already selected is used.
    if (params.length > 0) {
      ensureGroupsLoaded();
      groupIndex = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    }
    if (!requireGroupSelected())
      return ApiParamUtils.negativeOneText;
    groupName = ((HYAReportGroup) groupList.get(groupIndex)).getName();
    return groupName;
  }

  /**
   * Get id of the View Group with the specified index. Make sure the index
   * falls within the range of the viewGroupCount
   */
  public Integer getViewGroupID(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;

    Integer groupID;
    int idx;
    // Unlike getViewGroupName, this uses the given index only for the lookup and leaves groupIndex
    // alone.
    ensureGroupsLoaded();
    idx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    groupID = ((HYAReportGroup) groupList.get(idx)).getId();
    return groupID;
  }

  /**
   * Get the number of Views for the View Group with the specified index. If no
   * index is specified use groupIndex If index specified ensure index falls
   * within the range
   */
  public Integer getViewListCount(String[] params) {
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;

    // An index argument also becomes the selected group. The selected group's report list is then
    // reloaded from the server and cached in reportList.
    if (params.length > 0) {
      ensureGroupsLoaded();
      groupIndex = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    }
    if (!requireGroupSelected())
      return ApiParamUtils.invalidInteger;
    Integer groupid = ((HYAReportGroup) groupList.get(groupIndex)).getId();
    try {
      reportList = mUserSession.listReports(this, currentUserName(), groupid);
    } catch (HYAException e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }
    return new Integer(reportList.size());
  }

  /**
   * Returns the number of Alias tables associated with the specified database.
   */
  public Integer getAliasTableCount(String[] params) {
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.invalidInteger;

    String dbname = params[0];
    DatabaseInfo db = null;
    try {
      db = mUserSession.findDatabase(this, dbname);
    } catch (Exception e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }
    ApiParamUtils.assertNotNull(db, ApiError.INVALID_DATABASE, dbname);
    List dbList = null;
    int count = 0;
    try {
      // fillDefaultOwner may write the session's login into the connection XML before the alias
      // tables are listed.
      db = fillDefaultOwner(db);
      dbList = mUserSession.listAliasTables(this, db);
      count = dbList.size();
    } catch (Exception e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }

    return new Integer(count);
  }

  /**
   * Returns the name of the alias table with the specified index for the
   * specified database.
   */
  public String getAliasTableName(String[] params) {
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!ApiParamUtils.checkArgCount(params, 2, 2))
      return ApiParamUtils.negativeOneText;

    String dbName = params[0];
    DatabaseInfo db = null;
    try {
      db = mUserSession.findDatabase(this, dbName);
    } catch (Exception e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }
    ApiParamUtils.assertNotNull(db, ApiError.INVALID_DATABASE, dbName);
    String tblName = "";
    try {
      db = fillDefaultOwner(db);
      List dbList = mUserSession.listAliasTables(this, db);
      // The index is bounded by the number of alias tables listed for the database.
      int idx = ApiParamUtils.parseIntInRange(params[1], 0, dbList.size());
      tblName = (String) dbList.get(idx);
    } catch (Exception e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }
    return tblName;
  }

  /* DATA OBJECT NAME-------------------- */
  public Integer getViewDataObjectCount(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;
    if (!requireView())
      return ApiParamUtils.invalidInteger;

    // Counts the data object names of the current report.
    return new Integer(mCurrentReport.getDataObjectNames().length);

  }

  public String getViewDataObjectName(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;
    if (!requireReport())
      return ApiParamUtils.negativeOneText;
    if (!requireView())
      return ApiParamUtils.negativeOneText;

    int idx = ApiParamUtils.parseIntInRange(params[0], 0, mCurrentReport.getDataObjectNames().length);
    return mCurrentReport.getDataObjectNames()[idx];
  }

  /**
   * Get the HTML template of a view, chosen by the same parameters as in
   * getViewName.
   */

  public String getHTMLTemplate(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 3))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;

    HYAReportProps rdef = null;
    // No argument uses the current report. One argument is a report index within the selected
    // group. Two or three arguments make params[0] a group index and params[1] a report index, and
    // a third argument is not read.
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      // loadGroup reloads the report list only when it is missing or belongs to another group.
      loadGroup(groupIndex);
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      // loadGroup leaves groupIndex equal to gidx, so the two-index form also leaves that group
      // selected for later calls.
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    }
    ApiParamUtils.assertNotNull(rdef, ApiError.VIEW_NOT_FOUND);
    return rdef.getTemplateFileName();
  }

  /**
   * Get the name of the current view If no parameters passed use the current
   * view If one parameter, assume it is the index into the current view group
   * If two parameters, assume they are the indices into group and views
   */

  public String getViewName(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 3))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;

    HYAReportProps rdef = null;
    // Uses the same selection rules as getHTMLTemplate (current report, index in the selected
    // group, or group and report indexes) and answers the report name.
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      loadGroup(groupIndex);
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    }

    ApiParamUtils.assertNotNull(rdef, ApiError.VIEW_NOT_FOUND);
    return rdef.getName();
  }

  /**
   * Get the description of the current view If one parameter is specified
   * assume it is the index into viewlist If two parameters are specified
   * assume they are the indices into groups and views
   */

  public String getViewDescription(String[] params) {

    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;
    HYAReportProps rdef = null;
    // Uses the same selection rules without an argument count check, and answers the description.
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;

      loadGroup(groupIndex);

      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();

      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    }

    ApiParamUtils.assertNotNull(rdef, ApiError.VIEW_NOT_FOUND);
    return rdef.getDescription();

  }

  /**
   * Get the name of the View Group for the current view
   */
  public String getViewGroup(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;
    if (!requireReport())
      return ApiParamUtils.negativeOneText;

    // The current report must carry a report id. Its group id is then resolved to a group name
    // through the session.
    ApiParamUtils.assertNotNull(mCurrentReport.getSource().getDefinition().getReportId(), ApiError.MISSING_VIEW_ID);

    Integer gid = mCurrentReport.getSource().getDefinition().getReportId().getGroupId();
    HYAReportGroup group = null;
    try {
      group = mUserSession.getReportGroupByID(this, gid);
    } catch (HYAException e) {
      ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
    }

    return group.getName();
  }

  /**
   * Get the ID of the current view If one parameter is specified assume it is
   * the index into viewlist If two parameters are specified assume they are
   * the indices into groups and views
   */
  public String getViewID(String[] params) {
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;

    HYAReportProps rdef = null;
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      loadGroup(groupIndex);
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (HYAReportProps) reportList.get(vidx);
    }

    ApiParamUtils.assertNotNull(rdef, ApiError.VIEW_NOT_FOUND);

    // The report id must be present, and the answer is its numeric id as text.
    ApiParamUtils.assertNotNull(rdef.getReportId(), ApiError.MISSING_VIEW_ID);
    return rdef.getReportId().getId().toString();

  }

  /**
   * Gets the name of the currently selected view group after reloading the
   * group list.
   */
  public String getCurrentViewGroup(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.negativeOneText;
    if (!requireSession())
      return ApiParamUtils.negativeOneText;
    if (!requireNotLocked())
      return ApiParamUtils.negativeOneText;

    // ensureGroupsLoaded fetches the list only when none is cached, so an existing list is not
    // refreshed here.
    ensureGroupsLoaded();
    if (!requireGroupSelected())
      return ApiParamUtils.negativeOneText;

    return ((HYAReportGroup) groupList.get(groupIndex)).getName();
  }

  /**
   * Get the Display Type code for the current view, derived from the current
   * display.
   */
  public Integer getViewDisplayType(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;
    if (!requireView())
      return ApiParamUtils.invalidInteger;

    // mapPositionCode combines display type and subtype into one API code.
    return new Integer(ApiParamUtils.mapPositionCode(getCurrentDisplay().getDisplayType(), //
        getCurrentDisplay().getSubType()));

  }

  /*
   * Returns whether the filter panel is currently visible for the current
   * view, as an integer flag.
   */
  public Integer getViewFilterPanel(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.booleanToInteger(isFilterPanelVisible());
  }

  /*
   * Returns whether the menubar is currently visible, as an integer flag.
   */
  public Integer getMenubar(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;

    // The menubar and statusbar flags need no session; the tabbar and toolbar flags do.
    return ApiParamUtils.booleanToInteger(isMenubarVisible());
  }

  /*
   * Returns whether the tabbar is currently visible, as an integer flag.
   */
  public Integer getTabbar(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.booleanToInteger(isTabbarVisible());
  }

  /*
   * Returns whether the statusbar is currently visible, as an integer flag.
   */
  public Integer getStatusbar(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.booleanToInteger(isStatusbarVisible());
  }

  /*
   * Returns whether the toolbars are currently visible, as an integer flag.
   */
  public Integer getToolbars(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.booleanToInteger(isToolbarsVisible());
  }

  /*
   * Returns whether the infopanel is currently visible for the current view,
   * as an integer flag.
   */
  public Integer getViewInfoPanel(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.booleanToInteger(isInfoPanelVisible());
  }

  /**
   * Get Dimension label mode for the specified dimension; 2 when the
   * dimension shows descriptions.
   */
  public Integer getDimensionLabelMode(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;
    if (!requireView())
      return ApiParamUtils.invalidInteger;

    String dimName = params[0];
    Dimension2 dims = getCurrentDisplay().getLayout().findDimension(dimName);
    ApiParamUtils.assertNotNull(dims, ApiError.DIMENSION_NOT_FOUND, dimName);

    // A dimension that shows descriptions reports mode 2, whatever label mode is stored.
    int mode = dims.getLabelMode();
    if (dims.isDescriptionShown())
      mode = 2;
    return new Integer(mode);
  }

  /**
   * Get dimension label mode for the current view
   */

  public Integer getLabelMode(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;
    if (!requireView())
      return ApiParamUtils.invalidInteger;

    return new Integer(getCurrentDisplay().getLayout().getLabelMode());

  }

  /**
   * Get the current Dimension Count
   */
  public Integer getDimensionCount(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;
    if (!requireSession())
      return ApiParamUtils.invalidInteger;
    if (!requireNotLocked())
      return ApiParamUtils.invalidInteger;
    if (!requireReport())
      return ApiParamUtils.invalidInteger;
    if (!requireView())
      return ApiParamUtils.invalidInteger;

    // Counts every dimension of the layout's cube, on any axis.
    return new Integer(getCurrentDisplay().getLayout().getCube().getDimensions().size());

  }

    public Integer getRowDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // These counters and the matching name getters use these axis codes: 2 rows, 4 filters, 1
        // columns, 3 pages.
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).size());
    }

    public Integer getFilterDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).size());
    }

    public Integer getColumnDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).size());
    }

    public Integer getPageDimensionCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size());
    }

    public String getDimensionName( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // The index is bounded by the layout's dimension count, and the name comes from
        // getDimensionName2.
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getDimensions().size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getDimensions().get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.INVALID_ARGUMENT, intIndex );
        return getDimensionName2( dimension );
    }

    public String getRowDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)2 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.INVALID_ARGUMENT, intIndex );
        return getDimensionName2( dimension );
    }

    public String getFilterDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)4 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public String getColumnDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)1 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public String getPageDimension( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // Page dimensions also need a loaded screen, unlike the row, column and filter getters.
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;
        int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() );
        Dimension2 dimension = (Dimension2)getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).get( intIndex );
        ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
        return getDimensionName2( dimension );
    }

    public Integer getPageCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        // The page count comes from the page model; the current number comes from the screen.
        return new Integer( getCurrentDisplay().getPageModel().getPageCount() );
    }

    public Integer getPageNumber( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getCurrentPageNumber());
    }


    public Integer setPageName( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;

        // With more than one page dimension, turn the minor delimiter into the section separator
        String member = arrParams[0];
        // The screen's page index is looked up with colon-joined parts, so a script using another
        // minor delimiter has it turned into colons first. For example, with | as the minor
        // delimiter, East|Qtr1 becomes East:Qtr1. With one page dimension the name passes
        // unchanged.
        if (getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() > 1 )
            member = com.brinera.analyzer.gui.util.GuiUtilities.replaceAllOccurrences(member, minorDelimiter, ":");
        int index = getCurrentDisplay().getScreen().getPageIndex( member );
        // An unknown page name is reported as INVALID_ARGUMENT with the name as given.
        ApiParamUtils.assertTrue( (index != -1), ApiError.INVALID_ARGUMENT, member );

        // Selecting the page, reloading the data and refreshing the screen all happen inside one
        // undo sequence. A false selectPage returns invalidInteger at once.
        undoSequence = getCurrentDisplay().getScreen().beginUndoSequence();
        if (!getCurrentDisplay().getScreen().selectPage( index ))
            return ApiParamUtils.invalidInteger;
        try {
            getCurrentDisplay().getOlapReport().loadData( this );
        } catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
            ApiParamUtils.throwError( ApiError.LOAD_DATA_FAILED, ex.getMessage() );
        }
        getCurrentDisplay().getScreen().refresh();
        getCurrentDisplay().getScreen().endUndoSequence( undoSequence );
        return ApiParamUtils.zeroInteger;
    }

    public String getPageName( String[] arrParams ) {
        String strTemp = null;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;
        if (arrParams.length>0) {
            // An index argument reads that page's name; without one, the current page's name is
            // read.
            int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getPageModel().getPageCount() );
            strTemp = getCurrentDisplay().getScreen().getPageName( intIndex );
        } else
            strTemp = getCurrentDisplay().getScreen().getCurrentPageName();
        // A null name, returned for an index the screen does not know, is reported as
        // INVALID_ARGUMENT.
        ApiParamUtils.assertNotNull( strTemp, ApiError.INVALID_ARGUMENT );

        // With more than one page dimension, substitute the minor delimiter for the section separator
        if (getCurrentDisplay().getOlapReport().getLayout().getAxisDimensions( (byte)3 ).size() > 1 )
            strTemp = com.brinera.analyzer.gui.util.GuiUtilities.replaceAllOccurrences(strTemp, ":", minorDelimiter);
        return strTemp;
    }

    public String getPageMember( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 2 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenReady())
            return ApiParamUtils.negativeOneText;

        String strTemp = null;
        // params[0] picks one part of the page name, counting from 0. The optional params[1] picks
        // the page; otherwise the current page is used.
        int intIndex = ApiParamUtils.parseIntAtLeast( arrParams[0], 0 );
        if (arrParams.length == 1)
            strTemp = getCurrentDisplay().getScreen().getCurrentPageName();
        else if (arrParams.length ==2)
            strTemp = getCurrentDisplay().getScreen().getPageName( ApiParamUtils.parseIntAtLeast( arrParams[1], 0 ));
        ApiParamUtils.assertNotNull( strTemp, ApiError.INVALID_ARGUMENT );
        // Parts are split on a literal semicolon, not on the configured major delimiter. For
        // example, page name East;Qtr1 with index 1 answers Qtr1, and index 2 is reported as
        // INVALID_ARGUMENT.
        StringTokenizer tok = new StringTokenizer( strTemp, ";" );
        int nToks = tok.countTokens();
        ApiParamUtils.assertTrue( (nToks > intIndex), ApiError.INVALID_ARGUMENT, intIndex );
        for (int i=0; i<nToks; i++) {
            String strMember = tok.nextToken();
            if (i == intIndex)
                return strMember;
        }
        return ApiParamUtils.negativeOneText;
    }

    public Integer setPageNumber( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenReady())
            return ApiParamUtils.invalidInteger;
        // Same flow as setPageName, with the page given by an index bounded by the page model's
        // count.
        int index = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getPageModel().getPageCount() );
        undoSequence = getCurrentDisplay().getScreen().beginUndoSequence();
        if (!getCurrentDisplay().getScreen().selectPage( index ))
            return ApiParamUtils.invalidInteger;
        try {
            getCurrentDisplay().getOlapReport().loadData( this );
        } catch( com.brinera.analyzer.utils.exception.HYAException ex ) {
            ApiParamUtils.throwError( ApiError.LOAD_DATA_FAILED, ex.getMessage() );
        }
        getCurrentDisplay().getScreen().refresh();
        getCurrentDisplay().getScreen().endUndoSequence( undoSequence );
        return ApiParamUtils.zeroInteger;
    }

    public String getDimensionLocation( String[] arrParams ) {
        // Joins the axis code string and the position number. If the axis code were C and the
        // position 2, the answer would be C2; both parts run their own checks.
        String strType = getDimensionAxis( arrParams );
        Integer intPosition = getDimensionPosition( arrParams );
        return strType + intPosition.toString();
    }

    public String getCurrentDimensionLocation( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireDimension())
            return ApiParamUtils.negativeOneText;
        // Reuses getDimensionLocation with the current dimension's name.
        return getDimensionLocation( new String[]{ currentDim.getName() } );
    }

    public String getDimensionAxis( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        Dimension2 dimension = null;
        if (arrParams.length < 1) {
            if (!requireDimension())
                return ApiParamUtils.negativeOneText;
            dimension = currentDim;
        }  else {
            if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
                return ApiParamUtils.negativeOneText;
            // A numeric argument is an index into the report's dimension list; anything else is a
            // name or alias resolved through resolveAlias.
            if (HYAUtil.isInteger( arrParams[0] )) {
                int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getDimensionList().size() );
                dimension = (Dimension2)getCurrentDisplay().getOlapReport().getDimensionList().get( intIndex );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
            } else {
                String strName = resolveAlias( arrParams[0] );
                dimension = getCurrentDisplay().getOlapReport().getDimension( strName );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, strName );
            }
        }
        // toFormatCode turns the axis number into its format code, which is answered as a string.
        return String.valueOf( ApiParamUtils.toFormatCode( dimension.getAxis().intValue()) );
    }

    public Integer getDimensionPosition( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        Dimension2 dimension = null;
        if (arrParams.length < 1) {
            if (!requireDimension())
                return ApiParamUtils.invalidInteger;
            dimension = currentDim;
        }  else {
            if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
                return ApiParamUtils.invalidInteger;
            if (HYAUtil.isInteger( arrParams[0] )) {
                int intIndex = ApiParamUtils.parseIntInRange( arrParams[0], 0, getCurrentDisplay().getOlapReport().getDimensionList().size() );
                dimension = (Dimension2)getCurrentDisplay().getOlapReport().getDimensionList().get( intIndex );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, intIndex );
            } else {
                String strName = resolveAlias( arrParams[0] );
                dimension = getCurrentDisplay().getOlapReport().getDimension( strName );
                ApiParamUtils.assertNotNull( dimension, ApiError.DIMENSION_NOT_FOUND, strName );
            }
        }
        return dimension.getPosition();
    }

    public String getViewDisplayOptions( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 1 ))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        String strProperty = arrParams[0];
        // Options are read from the OLAP state as strings, with false as the default, and UseLRO
        // reads the UseGrid key. UsePOV comes from the data source flag, and unknown names answer
        // negativeOneText.
        com.brinera.analyzer.usersession_base.client.HYACSDataSource olapReport = getCurrentDisplay().getOlapReport();
        if (strProperty.equalsIgnoreCase( "UseLRO" ))
            return olapReport.getOLAPState().getProperty( "UseGrid", "false" );
        else if (strProperty.equalsIgnoreCase( "SuppressMissing" ))
            return olapReport.getOLAPState().getProperty( "SuppressMissing", "false" );
        else if (strProperty.equalsIgnoreCase( "SuppressZero" ))
            return olapReport.getOLAPState().getProperty( "SuppressZero", "false" );
        else if (strProperty.equalsIgnoreCase( "UsePOV" ))
            return ApiParamUtils.booleanToString( olapReport.isUsePov() );
        return ApiParamUtils.negativeOneText;
    }

    public String getViewChartProperty( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireScreenType( "Chart" ))
            return ApiParamUtils.negativeOneText;
        if (!ApiParamUtils.checkArgCount( arrParams, 1, 2 ))
            return ApiParamUtils.negativeOneText;
        String strProperty = arrParams[0];
        com.brinera.analyzer.gui.chart.ChartModel chart = ((HYApChartScreen)getCurrentDisplay().getScreen()).getChart();
        int axis = -1;
        // Axis properties take the axis number as a second parameter
        if ((strProperty.length()>3) && (strProperty.substring( 0, 4 ).equalsIgnoreCase( "Axis" ))) {
            if (!ApiParamUtils.checkArgCount( arrParams, 2, 2 ))
                return ApiParamUtils.negativeOneText;
            axis = ApiParamUtils.parseIntInRange( arrParams[1], 1, 3 );
        }
        // Booleans are answered as int strings, numbers as String.valueOf text and titles as their
        // text. Unknown properties answer negativeOneText.
        if (strProperty.equalsIgnoreCase( "AxisScaleUnits" ))
            return String.valueOf( chart.getAxisScaleUnits( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisAutoCalculate" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisAutoCalculate( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartFromMin" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisStartFromMin( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartMin" ))
            return String.valueOf( chart.getAxisStartMin( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStartMax" ))
            return String.valueOf( chart.getAxisStartMax( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisStep" ))
            return String.valueOf( chart.getAxisStep( axis ));
        else if (strProperty.equalsIgnoreCase( "AxisShowGridLines" ))
            return ApiParamUtils.booleanToIntString( chart.isAxisShowGridLines( axis ));
        else if (strProperty.equalsIgnoreCase( "HeaderTitle" ))
            return chart.getHeaderTitle().getText();
        else if (strProperty.equalsIgnoreCase( "FooterTitle" ))
            return chart.getFooterTitle().getText();
        else if (strProperty.equalsIgnoreCase( "LeftTitle" ))
            return chart.getLeftTitle().getText();
        else if (strProperty.equalsIgnoreCase( "RightTitle" ))
            return chart.getRightTitle().getText();
        else if (strProperty.equalsIgnoreCase( "EffectsStacked" ))
            return ApiParamUtils.booleanToIntString( chart.isStacked() );
        else if (strProperty.equalsIgnoreCase( "EffectsStacked100" ))
            return ApiParamUtils.booleanToIntString( chart.isStacked100() );
        else if (strProperty.equalsIgnoreCase( "Effects3D" ))
            return ApiParamUtils.booleanToIntString( chart.is3D() );
        else if (strProperty.equalsIgnoreCase( "EffectsCluster" ))
            return ApiParamUtils.booleanToIntString( chart.isClustered() );
        else if (strProperty.equalsIgnoreCase( "LegendShow" ))
            return ApiParamUtils.booleanToIntString( chart.isLegendShown() );
        return ApiParamUtils.negativeOneText;
    }

    public Integer setViewChartProperty( String[] arrParams ) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireScreenType( "Chart" ))
            return ApiParamUtils.invalidInteger;
        if (!ApiParamUtils.checkArgCount( arrParams, 2, 3 ))
            return ApiParamUtils.invalidInteger;
        // The arguments are property and value, or, for axis properties, property, axis number
        // bounded by 1 and 4, and value.
        String strProperty = arrParams[0];
        String strValue = arrParams[1];
        com.brinera.analyzer.gui.chart.ChartModel chart = ((HYApChartScreen)getCurrentDisplay().getScreen()).getChart();
        int axis = -1;
        // Axis properties take the axis number before the value
        if ((strProperty.length()>3) && (strProperty.substring( 0, 4 ).equalsIgnoreCase( "Axis" ))) {
            if (!ApiParamUtils.checkArgCount( arrParams, 3, 3 ))
                return ApiParamUtils.invalidInteger;
            axis = ApiParamUtils.parseIntInRange( arrParams[1], 1, 4 );
            strValue = arrParams[2];
        }
        boolean bFound = false;
        if (strProperty.equalsIgnoreCase( "AxisScaleUnits" )) {
            double d = Double.parseDouble( strValue );
            // Scale units must be a power of ten: 1000 is accepted and 250 gets invalidInteger. A
            // non-numeric value makes parseDouble throw.
            if (!ApiParamUtils.isPowerOfTen( d ))
                return ApiParamUtils.invalidInteger;
            chart.setAxisScaleUnits( axis, d );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisAutoCalculate" )) {
            chart.setAxisAutoCalculate( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartFromMin" )) {
            chart.setAxisStartFromMin( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartMin" )) {
            chart.setAxisStartMin( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStartMax" )) {
            chart.setAxisStartMax( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisStep" )) {
            chart.setAxisStep( axis, Double.parseDouble( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "AxisShowGridLines" )) {
            chart.setAxisShowGridLines( axis, ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "HeaderTitle" )) {
            chart.getHeaderTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "FooterTitle" )) {
            chart.getFooterTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "LeftTitle" )) {
            chart.getLeftTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "RightTitle" )) {
            chart.getRightTitle().setText( strValue );
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsStacked" )) {
            chart.setStacked( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsStacked100" )) {
            chart.setStacked100( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "Effects3D" )) {
            chart.set3D( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "EffectsCluster" )) {
            chart.setClustered( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        } else if (strProperty.equalsIgnoreCase( "LegendShow" )) {
            chart.setLegendShown( ApiParamUtils.parseBoolean( strValue ));
            bFound = true;
        }
        // bFound is set only when a property matched, so an unknown name is reported as
        // INVALID_ARGUMENT. The chart screen is refreshed after any change.
        ApiParamUtils.assertTrue( bFound, ApiError.INVALID_ARGUMENT, strProperty );
        ((IHYAChartScreen)getCurrentDisplay().getScreenManager()).refresh();
        return ApiParamUtils.zeroInteger;
    }

    public Integer getViewColumnCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getColumnCount() );
    }

    public Integer getViewRowCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getRowCount() );
    }

    public Integer getDataColumnCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getDataColumnCount() );
    }

    public Integer getDataRowCount( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        return new Integer( getCurrentDisplay().getScreen().getDataRowCount() );
    }

    public Integer getCurrentCellRow( String[] arrParams ) {
        if (!ApiParamUtils.checkArgCount( arrParams, 0, 0 ))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // Reading the row still needs both bookmarks to be set.
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        return new Integer( currentCellRow );
    }

    // ------------------------------------------------------------------------
    // Cell Get Functions
    // ------------------------------------------------------------------------
    public Integer getCurrentCellColumn(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        
        return new Integer(this.currentCellCol);
    }

    
    public String getCellDimension(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        // Optional row and column arguments move the bookmark first through setCurrentCell; the
        // cell getters below all follow this pattern.
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        
        // Only member cells have a dimension. The member's name is then looked up as a dimension
        // name in the data source's dimension set.
        if (!(this.currentCell instanceof Member))
            ApiParamUtils.throwEmptyError(ApiError.NOT_A_MEMBER_CELL);
        
        String dimName = ((Member)currentCell).getName();
        Dimension2 d = getCurrentDisplay().getDataSource().getDimensionSet().getDimensionByName(dimName);
        ApiParamUtils.assertNotNull(d, ApiError.DIMENSION_NOT_FOUND, dimName);
        
        return this.getDimensionName2(d);
    }

    /**
     * Exports the whole grid as text. Each line ends with the minor delimiter, and each cell
     * written is followed by the major delimiter.
     */
    public String getAllCellsContents(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;

        Object value = null;
        StringBuffer sb = new StringBuffer(256);

        Object[][] grid = getCurrentDisplay().getDataSource().getDataGridLight();
        DisplayData ds = getCurrentDisplay().getDataSource().getUserSettings();

        // minRow and minCol are the screen's row and column counts. maxRow and maxCol are the
        // member counts of axes 1 and 2, and they size the header part.
        int minRow = getCurrentDisplay().getScreen().getRowCount();
        int minCol = getCurrentDisplay().getScreen().getColumnCount();
        int maxRow = getCurrentDisplay().getDataSource().getAxisMembers(1).size();
        int maxCol = getCurrentDisplay().getDataSource().getAxisMembers(2).size();

        String name;

        HYAUtil.startTimer();

        // Corner cells are filled with the table's empty-cell text; with - as that text, one
        // corner column and members Jan and Feb give the header line -;Jan;Feb;: with the default
        // delimiters.
        String emptyText = getCurrentDisplay().getTable().getDisplaySettings().getEmptyCellText();

        // Header lines: empty corner cells followed by the axis 1 members
        for (int i = 0; i < maxRow; i++) {
            HYAUtil.log("Processing row " + i);

            for (int j = 0; j < maxCol; j++) {
                sb.append(emptyText);
                if (j != maxCol)
                    sb.append(this.majorDelimiter);
            }

            for (int j = 0; j < minCol; j++) {
                // Axis-1 header members are read from the pager as [i][j] and formatted by
                // RowFormatter; null entries are skipped and get no delimiter.
                value = getCurrentDisplay().getPager().getDataArray(1)[i][j];
                if (value != null) {
                    name = RowFormatter.format((Member)value, getCurrentDisplay().getTable(), 0, 0).getText();
                    sb.append(name);
                    if (j != minCol)
                        sb.append(this.majorDelimiter);
                }
            }
            sb.append(this.minorDelimiter);
        }

        // Data lines: axis 2 members followed by the data cells
        for (int i = 0; i < minRow; i++) {
            HYAUtil.log("Processing row " + (i + maxRow));

            for (int j = 0; j < maxCol; j++) {
                // Axis-2 members are read transposed, as [j][i], and formatted by ColumnFormatter.
                // Each data cell grid[i][j] is then formatted by DataFormatter with the source's
                // display data.
                value = getCurrentDisplay().getPager().getDataArray(2)[j][i];
                if (value != null) {
                    name = ColumnFormatter.format((Member)value, getCurrentDisplay().getTable(), 0, 0).getText();
                    sb.append(name);
                    if (j != maxCol)
                        sb.append(this.majorDelimiter);
                }
            }

            // Display the data cells
            for (int j = 0; j < minCol; j++) {
                String vals = DataFormatter.format((AppInfo)grid[i][j], getCurrentDisplay().getTable(), ds, i, j).getText();
                sb.append(vals);
                if (j != minCol)
                    sb.append(this.majorDelimiter);
            }
            if (i != minRow)
                sb.append(this.minorDelimiter);
        }

        // The elapsed time of the whole build is logged.
        HYAUtil.logElapsedTime("Processed Cells");

        return sb.toString();
    }

    public String getCellContents(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // Value defaults to the empty string when the cell has no member or no formatter.
        return (String)this.getCellProperty("", "Value");
    }

    public Integer getCellContentSize(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        // Measures the length of the same Value text that getCellContents answers.
        String value = (String)this.getCellProperty("", "Value");
        return new Integer(value.length());
    }

    public String getCellCharacter(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 1)
            setCurrentCell(new String[] {params[1], params[2]});
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        String value = (String)this.getCellProperty("", "Value");
        // The position is bounded by the text length, and one character is answered; position 2 of
        // 1234 gives 3.
        int pos = ApiParamUtils.parseIntInRange(params[0], 0, value.length());
        return value.substring(pos, pos + 1);
    }

    public String getCellColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // The background defaults to gray and is answered as the decimal of getRGB with alpha, so
        // opaque gray 128,128,128 reads -8355712.
        Color clr = (Color)this.getCellProperty(Color.gray, "BG");
        return String.valueOf(clr.getRGB());
    }

    public String getCellHtmlColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        Color clr = (Color)this.getCellProperty(Color.gray, "BG");
        // Answers the same background as the hex string that colorToHex gives.
        return ApiParamUtils.colorToHex(clr);
    }

    public Integer getCellAlignment(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        // Alignment is read only on spreadsheet views and defaults to 0; getCellProperty maps the
        // table's alignment codes to the API's.
        if (!requireScreenType("Spread"))
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        return (Integer)this.getCellProperty(new Integer(0), "Align");
    }

    public Integer getCellType(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        // The screen takes the column before the row, and the format code is then mapped to the
        // API index.
        int format = getCurrentDisplay().getScreen().getFormatCode(this.currentCellCol, this.currentCellRow);
        return new Integer(ApiParamUtils.mapFormatToIndex(format));
    }

    public String getCellFontName(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // The font is rebuilt from the formatter's font name, style and size; the font getters
        // answer its name, size and bold flag.
        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        return fnt.getName();
    }

    public Integer getCellFontSize(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;

        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        return new Integer(fnt.getSize());
    }

    public Integer getCellFontBold(String[] params) {
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.invalidInteger;
        Font fnt = (Font)this.getCellProperty(new Font(null), "Font");
        return ApiParamUtils.booleanToInteger(fnt.isBold());
    }

    public String getCellFontHtmlColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        // Foreground colours default to black. This getter answers hex, while getCellFontColor
        // answers the signed getRGB decimal.
        Color clr = (Color)this.getCellProperty(Color.black, "FG");
        return ApiParamUtils.colorToHex(clr);
    }

    public String getCellFontColor(String[] params) {
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (params.length > 0)
            setCurrentCell(params);
        if (!requireCellSelected())
            return ApiParamUtils.negativeOneText;
        Color clr = (Color)this.getCellProperty(Color.black, "FG");
        return String.valueOf(clr.getRGB());
    }

    public Integer getServerCalcCount(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        List calcs = null;
        try {
            // Scripts are listed fresh from the data source on each call; getServerCalc lists them
            // again and indexes into that list.
            calcs = getCurrentDisplay().getDataSource().listCalcScripts2(this);
        } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        return new Integer(calcs.size());
    }

    public String getServerCalc(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        List calcs = null;
        try {
            calcs = getCurrentDisplay().getDataSource().listCalcScripts2(this);
        } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        return (String)calcs.get(ApiParamUtils.parseIntInRange(params[0], 0, calcs.size()));
    }

    // ------------------------------------------------------------------------
    // Set Misc parameters
    // ------------------------------------------------------------------------
    public Integer setParameter(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;

        // Every key is queued as a pre-start action before it is interpreted, so values set before
        // the applet starts are replayed by start. Unknown keys are ignored and still answer
        // zeroInteger.
        String key = params[0];
        String value = params[1];
        
        queuePreStartAction(key, new String[] { value });

        if (key.equalsIgnoreCase("SupportUndo")) {
            this.handleUndo = ApiParamUtils.parseBoolean(value);
        } else if (key.equalsIgnoreCase("Debug")) {
            // Debug switches both the utility logging and the GUI debug flag.
            HYAUtil.setDebug(ApiParamUtils.parseBoolean(value), true);
            HYAGUIUtil.debugOn = ApiParamUtils.parseBoolean(value);
        } else if (key.equalsIgnoreCase("HideErrorDialog")) {
            ((DialogPreferences)this.getDialogPreferences()).setErrorDialogHidden(ApiParamUtils.parseBoolean(value));
            // Dialog preferences are pushed to the session manager only while a session is
            // connected; otherwise they stay local.
            if (this.isSessionConnected())
                this.getContext().getSessionManager().updateDialogPreferences(this.getDialogPreferences());
        } else if (key.equalsIgnoreCase("HideConfirmDialog")) {
            ((DialogPreferences)this.getDialogPreferences()).setConfirmDialogHidden(ApiParamUtils.parseBoolean(value));
            if (this.isSessionConnected())
                this.getContext().getSessionManager().updateDialogPreferences(this.getDialogPreferences());
        } else if (key.equalsIgnoreCase("DirectConnectXML")) {
            // DirectConnectXML and DirectConnect select connection types 1 and 2, and TraceOutput
            // turns tracing on; all three ignore the value.
            this.mConnectionType = 1;
        } else if (key.equalsIgnoreCase("DirectConnect")) {
           this.mConnectionType = 2;
        } else if (key.equalsIgnoreCase("TraceOutput")) {
           this.mTraceOutput = true;
        } else if (key.equalsIgnoreCase("HideSearchMenu")) {
           // HideSearchMenu reads the applet flag through isFlagSet instead of the value passed,
           // and stores its negation.
           SearchDialog.searchMenuHidden = !this.isFlagSet("HideSearchMenu");
        }
        return ApiParamUtils.zeroInteger;
    }

    public Integer setViewFilterPanel(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        // The argument is parsed as a boolean and passed to showFilterPanel.
        this.showFilterPanel(ApiParamUtils.parseBoolean(params[0]));
        return ApiParamUtils.zeroInteger;
    }

    public Integer setTabbar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        
        this.setTabbarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setStatusbar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        
        this.setStatusbarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setToolbars(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
            
        this.setToolbarsVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setMenubar(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
            
        this.setMenubarVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setTreeview(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 0, 0))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        // Refreshes the designer's toolbar; requireTreeview is checked before the report and the
        // view.
        if (!this.requireTreeview())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        this.designerPanel.formDesignerContentPanel.formDesignerDesignPaneContainer
            .formDesignerToolBar.refreshToolBar();
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewInfoPanel(String[] parm) {
        if (!ApiParamUtils.checkArgCount(parm, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
            
        this.setViewInfoPanelVisible(ApiParamUtils.parseBoolean(parm[0]));
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setDimensionLabelMode(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String dimName = params[0];
        // The mode is bounded by 0 and 4 and checked against the data source by
        // validateSessionMode, with true for this per-dimension form.
        int mode = ApiParamUtils.parseIntInRange(params[1], 0, 4);
        ApiParamUtils.validateSessionMode(getCurrentDisplay().getDataSource(), mode, true);

        Dimension2 dim = getCurrentDisplay().getDataSource().getMemberByName(dimName);
        ApiParamUtils.assertNotNull(dim, ApiError.DIMENSION_NOT_FOUND, dimName);
        
        // Mode 2 takes the label mode of the data source
        if (mode == 2)
            dim.setLabelMode(this.getCurrentDisplay().getDataSource().getLabelMode2(), true);
        else
            dim.setLabelMode(mode, false);
        
        // Data is reloaded so the new labels show; a server failure is reported as SERVER_ERROR.
        try {
            getCurrentDisplay().getDataSource().loadData(this);
        } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setLabelMode(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        int mode = ApiParamUtils.parseIntInRange(params[0], 0, 4);
        // The view-wide form validates with false and sets the data source's label mode, which the
        // per-dimension mode 2 then copies.
        ApiParamUtils.validateSessionMode(getCurrentDisplay().getDataSource(), mode, false);
        getCurrentDisplay().getDataSource().setLabelMode2(mode);
        
        try {
            getCurrentDisplay().getDataSource().loadData(this);
        } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setMenuTitle(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        String name = params[0];
        // Sets the external menu's title and redraws the menu; rebuildExternalMenu does nothing
        // until at least one item exists.
        this.ensureMenuManager();
        this.menuManager.setTitle(name);
        this.rebuildExternalMenu();
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewCurrentDataObject(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String viewName = params[0];
        // The named display becomes this client's current display and the display manager's active
        // one, so later view calls work on it.
        HYApViewDisplay obj = mCurrentReport.getViewDisplay(viewName);
        ApiParamUtils.assertNotNull(obj, ApiError.VIEW_NOT_FOUND, viewName);
            
        this.currentDisplay = obj;
        this.getDisplayManager().setActiveDisplay(this.currentDisplay);
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewDisplayOptions(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 2, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        String option = params[0];
        boolean value = ApiParamUtils.parseBoolean(params[1]);
        // The value is normalised through parseBoolean and booleanToString before it is stored in
        // the OLAP state. An unknown option changes nothing, but the data is still reloaded.
        String valStr = ApiParamUtils.booleanToString(value);
        
        HYACSDataSource olapData = getCurrentDisplay().getDataSource();
        if (option.equalsIgnoreCase("UseLRO"))
            olapData.getOLAPState().setStateValue("UseGrid", valStr);
        else if (option.equalsIgnoreCase("SuppressMissing"))
            olapData.getOLAPState().setStateValue("SuppressMissing", valStr);
        else if (option.equalsIgnoreCase("SuppressZero"))
            olapData.getOLAPState().setStateValue("SuppressZero", valStr);
        else if (option.equalsIgnoreCase("UsePOV"))
            olapData.setUsePOV(value);

        try {
            olapData.loadData(this);
        } catch (HYAException e) {
            ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setViewDisplayType(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        
        ApiParamUtils.assertNotNull(mCurrentReport.getDataSource().getCubeSettings().getCurrentMode(),
            ApiError.NO_DISPLAY_MODE);
        // The report's cube settings must have a current display mode. The code is turned into a
        // screen position, and the view scrolls to its x and y.
        Point pt = ApiParamUtils.positionFromCode(ApiParamUtils.parseIntAtLeast(params[0], 0));
        this.scrollToPosition(pt.x, pt.y);
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setCurrentDimension(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 2))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // A numeric argument indexes the data source's selection dimensions; anything else is a
        // name or alias.
        if (HYAUtil.isInteger(params[0])) {
            int col = ApiParamUtils.parseIntInRange(params[0], 0, getCurrentDisplay().getDataSource().getSelectionMembers().size());
            this.currentDim = (Dimension2)getCurrentDisplay().getDataSource().getSelectionMembers().get(col);
            ApiParamUtils.assertNotNull(currentDim, ApiError.DIMENSION_NOT_FOUND, col);
        } else {
            String dimName = this.resolveAlias(params[0]);
            this.currentDim = getCurrentDisplay().getDataSource().getMemberByName(dimName);
            ApiParamUtils.assertNotNull(this.currentDim, ApiError.DIMENSION_NOT_FOUND, dimName);
        }
        
        return ApiParamUtils.zeroInteger;
    }
    
    public String getCurrentDimension(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 0, 0))
            return ApiParamUtils.negativeOneText;
        if (!requireSession())
            return ApiParamUtils.negativeOneText;
        if (!requireNotLocked())
            return ApiParamUtils.negativeOneText;
        if (!requireReport())
            return ApiParamUtils.negativeOneText;
        if (!requireView())
            return ApiParamUtils.negativeOneText;
        if (!requireDimension())
            return ApiParamUtils.negativeOneText;
        
        return this.getDimensionName2(this.currentDim);
    }
    
    public Integer setCurrentCell(String[] parms) {
        if (!ApiParamUtils.checkArgCount(parms, 2, 3))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // The row is bounded by the screen's maximum row and the column by its maximum column.
        // Only the two numbers are stored; requireCellSelected fetches currentCell later.
        int row = ApiParamUtils.parseIntInRange(parms[0], 0, getCurrentDisplay().getScreen().getMaxRow());
        int col =  ApiParamUtils.parseIntInRange(parms[1], 0, getCurrentDisplay().getScreen().getMaxColumn());
        
        this.currentCellCol = col;
        this.currentCellRow = row;
        
        return ApiParamUtils.zeroInteger;
    }
    
    public Integer setCurrentCellColumn(String[] params) {
        if (!ApiParamUtils.checkArgCount(params, 1, 1))
            return ApiParamUtils.invalidInteger;
        if (!requireSession())
            return ApiParamUtils.invalidInteger;
        if (!requireNotLocked())
            return ApiParamUtils.invalidInteger;
        if (!requireReport())
            return ApiParamUtils.invalidInteger;
        if (!requireView())
            return ApiParamUtils.invalidInteger;
        
        // Only the column bookmark moves; the row keeps its value, even when that is -1.
        int col =  ApiParamUtils.parseIntInRange(params[0], 0, getCurrentDisplay().getScreen().getMaxColumn());
        this.currentCellCol = col;
        
        return ApiParamUtils.zeroInteger;
    }

    public Integer setCurrentViewGroup(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 1, 2))
            return ApiParamUtils.FAILURE;
        if (!requireSession())
            return ApiParamUtils.FAILURE;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE;
        // groupIndex is reset before matching, so a name that is not found leaves no group
        // selected.
        groupIndex = -1;
        ensureGroupsLoaded();
        // first argument can be index or name
        if (!HYAUtil.isInteger(arguments[0])) {
            // A non-numeric first argument needs a second argument, and arguments[1] is what gets
            // matched against the group names, without case; arguments[0] is not read further. A
            // numeric first argument is an index.
            if (!ApiParamUtils.checkArgumentCount(arguments, 2, 2))
                return ApiParamUtils.FAILURE;
            // if its name, make sure it exist
            String name = arguments[1];
            for (int i = 0; i < groupList.size(); i++) {
                if (((HYAReportGroup) groupList.get(i)).getName().equalsIgnoreCase(name)) {
                    groupIndex = i;
                    break;
                }
            }
            ApiParamUtils.checkCondition(groupIndex != -1, ApiError.GROUP_NOT_FOUND, name);
        } else {
            groupIndex = ApiParamUtils.parseIntInRange(arguments[0], 0, this.groupList.size());
        }
        // loadGroup then fetches the group's report list into reportList.
        loadGroup(groupIndex);

        return ApiParamUtils.SUCCESS;
    }

    public Integer setDelimiters(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 2, 2))
            return ApiParamUtils.FAILURE;
        // The new delimiters are not checked. Every later parse and joined result uses them,
        // including page names and list arguments.
        majorDelimiter = arguments[0];
        minorDelimiter = arguments[1];
        return ApiParamUtils.SUCCESS;
    }

    public Integer setAliasTable(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 2, 2))
            return ApiParamUtils.FAILURE;
        if (!requireSession())
            return ApiParamUtils.FAILURE;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE;

        String databaseName = arguments[0];
        String aliasTableName = arguments[1];
        DatabaseInfo dbInfo = null;
        List tables = null;
        try {
            // The database and the alias table must both exist, with the table name matched
            // without case. Only then is the active alias table set and the database record saved
            // under the user's name.
            dbInfo = mUserSession.getDatabaseInfo(this, databaseName);
            ApiParamUtils.checkNotNull(dbInfo, ApiError.DATABASE_NOT_FOUND, databaseName);
            tables = mUserSession.listAliasTables(this, dbInfo);
            ApiParamUtils.checkNotNull(tables, ApiError.ALIAS_TABLE_NOT_FOUND, aliasTableName);
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }
        boolean found = false;
        for (int i = 0; i < tables.size(); i++) {
            if (((String) tables.get(i)).equalsIgnoreCase(aliasTableName)) {
                found = true;
                break;
            }
        }
        ApiParamUtils.checkCondition(found, ApiError.ALIAS_TABLE_NOT_FOUND, aliasTableName);
        // set and save
        dbInfo.setActiveAliasTable(aliasTableName);
        try {
            mUserSession.updateDatabase(this, mUserSession.getUser().getUserName(), mUserSession.getUser().getUserName(), true, dbInfo);
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }

        return ApiParamUtils.SUCCESS;
    }

    public Integer setCurrentCellRow(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 1, 1))
            return ApiParamUtils.FAILURE;
        if (!requireSession())
            return ApiParamUtils.FAILURE;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE;
        if (!requireReport())
            return ApiParamUtils.FAILURE;
        if (!requireView())
            return ApiParamUtils.FAILURE;
        // Unlike setCurrentCell, this bounds the row by the screen's row count rather than its
        // maximum row.
        this.currentCellRow = ApiParamUtils.parseIntInRange(arguments[0], 0, getCurrentDisplay().getScreen().getRowCount());
        return ApiParamUtils.SUCCESS;
    }

    public String getTrafficLight(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 0, 0))
            return ApiParamUtils.FAILURE_STRING;
        if (!requireSession())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireReport())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireView())
            return ApiParamUtils.FAILURE_STRING;
        HYACSDataSource datasource = this.getCurrentDisplay().getDataSource();
        // The traffic-light state is loaded from the current data source and answered as XML
        // through the same TrafficLightState type that setTrafficLight parses.
        TrafficLightState state = new TrafficLightState();
        state.setDTOManager(datasource.getDTOManager());
        state.loadFrom(getCurrentDisplay().getDataSource());
        return state.objectToXMLString();
    }

    public String getDimensionSelections(String[] arguments) {
        if (!requireSession())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireReport())
            return ApiParamUtils.FAILURE_STRING;
        if (!requireView())
            return ApiParamUtils.FAILURE_STRING;

        String dimName = null;
        // Without an argument the current dimension is used; with one, the argument is a name or
        // alias.
        if (arguments.length == 0) { // get current dim
            if (!requireDimension())
                return ApiParamUtils.FAILURE_STRING;
            dimName = this.currentDim.getName();
        } else {
            dimName = resolveAlias(arguments[0]);
        }

        Dimension2 m = getCurrentDisplay().getDataSource().getMemberByName(dimName);
        ApiParamUtils.checkNotNull(m, ApiError.DIMENSION_NOT_FOUND, dimName);
        List memberList;
        memberList = m.getSelectedMembers();
        StringBuffer results = new StringBuffer(ApiParamUtils.RESULT_BUFFER_SIZE);
        // Each selection is written as its type, then a level only for type 10, then its unique
        // name, joined by the minor delimiter, with items separated by the major delimiter. If
        // typeToString gave T and L, the result could read T:Jan;L:2:Qtr1.
        for (int i = 0; i < memberList.size(); i++) {
            Member member = ((Member) memberList.get(i));
            if (i != 0)
                results.append(majorDelimiter);
            // Type,Level(Offset if Level),UniqueName
            results.append(ApiParamUtils.typeToString(member.getType().intValue()));
            if (member.getType().intValue() == 10) {
                results.append(minorDelimiter);
                results.append(Integer.parseInt(member.getLevel()));
            }
            results.append(minorDelimiter);
            results.append(member.getUniqueName(false));
        }
        // do filtered members too
        List dfList = m.getDataFilters();
        // Data filters follow the selections. When SupportResolveMember is set they are expanded
        // into their members in the same format; otherwise each is written as 27, the minor
        // delimiter and the filter's unique name.
        for (int f = 0; f < dfList.size(); f++) {
            HYAOLAPPersonalVar df = (HYAOLAPPersonalVar) dfList.get(f);
            if (memberList.size() != 0)
                results.append(majorDelimiter);
            // expand the data filter into its members when supported
            if (supportsFeature("SupportResolveMember")) {
                memberList = df.getMembers();
                for (int i = 0; i < memberList.size(); i++) {
                    Member member = ((Member) memberList.get(i));
                    if (i != 0)
                        results.append(majorDelimiter);
                    // Type,Level(Offset if Level),UniqueName
                    results.append(ApiParamUtils.typeToString(member.getType().intValue()));
                    if (member.getType().intValue() == 10) {
                        results.append(minorDelimiter);
                        results.append(Integer.parseInt(member.getLevel()));
                    }
                    results.append(minorDelimiter);
                    results.append(member.getUniqueName(false));
                }
            } else {
                // otherwise return the data filter unique name with type code 27
                if (f != 0)
                    results.append(majorDelimiter);
                results.append(27);
                results.append(minorDelimiter);
                results.append(df.getUniqueName());
            }
        }
        return results.toString();
    }

    public Integer setUserSetting(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 1, 2))
            return ApiParamUtils.FAILURE;
        if (!requireSession())
            return ApiParamUtils.FAILURE;
        // Changes one user setting and then saves the whole user properties as XML. A single
        // argument, the XML form, only logs and answers FAILURE.
        UserSettings userSettings = mUserSession.getUserProperties().getSettings();
        if (arguments.length < 2) {
            HYAUtil.log("XML Setting Not Coded Yet");
            return ApiParamUtils.FAILURE;
        }

        String category = arguments[0];
        String value = arguments[1];
        // general
        if (category.equalsIgnoreCase("Multiplier") || category.equalsIgnoreCase("Multipler")) {
            // Both Multiplier and the spelling Multipler are accepted.
            userSettings.getFormatSettings().setMultiplier(ApiParamUtils.parseNumber(value));
        } else if (category.equalsIgnoreCase("ReplaceWithText")) {
            userSettings.getFormatSettings().setReplaceWithText(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("ReplaceText")) {
            userSettings.getFormatSettings().setReplaceText(value);
        } else if (category.equalsIgnoreCase("NegativeFormatting")) {
            userSettings.getFormatSettings().setNegativeFormatting(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("NegativeColor")) {
            // Colours are given as red, green and blue split by the major delimiter, in exactly
            // three parts, for example 255;0;0.
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getFormatSettings().setNegativeColor(color);
        } else if (category.equalsIgnoreCase("PositivePrefix")) {
            // The literal text null, in any case, sets an empty prefix or suffix.
            if (value.equalsIgnoreCase("null"))
                userSettings.getFormatSettings().getNumberFormat().setPositivePrefix("");
            else
                userSettings.getFormatSettings().getNumberFormat().setPositivePrefix(value);
        } else if (category.equalsIgnoreCase("PositiveSuffix")) {
            if (value.equalsIgnoreCase("null"))
                userSettings.getFormatSettings().getNumberFormat().setPositiveSuffix("");
            else
                userSettings.getFormatSettings().getNumberFormat().setPositiveSuffix(value);
        } else if (category.equalsIgnoreCase("NegativePrefix")) {
            if (value.equalsIgnoreCase("null"))
                userSettings.getFormatSettings().getNumberFormat().setNegativePrefix("");
            else
                userSettings.getFormatSettings().getNumberFormat().setNegativePrefix(value);
        } else if (category.equalsIgnoreCase("NegativeSuffix")) {
            if (value.equalsIgnoreCase("null"))
                userSettings.getFormatSettings().getNumberFormat().setNegativeSuffix("");
            else
                userSettings.getFormatSettings().getNumberFormat().setNegativeSuffix(value);
        } else if (category.equalsIgnoreCase("GroupedThousands")) {
            // True sets a grouping size of 3 and false sets 0, which getSettingValue reads back as
            // 3 or 0.
            userSettings.getFormatSettings().getNumberFormat().setGroupingSize(ApiParamUtils.parseBoolean(value) ? 3 : 0);
        } else if (category.equalsIgnoreCase("MinimumDecimal")) {
            userSettings.getFormatSettings().getNumberFormat().setMinimumFractionDigits(Integer.parseInt(value));
        } else if (category.equalsIgnoreCase("MaximumDecimal")) {
            userSettings.getFormatSettings().getNumberFormat().setMaximumFractionDigits(Integer.parseInt(value));
        } // startup
        else if (category.equalsIgnoreCase("Homepage")) {
            // Homepage is either Desktop or GroupName:ReportName split on the minor delimiter. The
            // report is looked up and stored as a drill link holding its ids and names.
            if (value.equalsIgnoreCase("Desktop")) {
                userSettings.getStartupSettings().setHomeIsDesktop(true);
            } else {
                // GroupName:ReportName
                StringTokenizer tokenizer = new StringTokenizer(value, minorDelimiter);
                ApiParamUtils.checkCondition(tokenizer.countTokens() == 2, ApiError.REPORT_NOT_FOUND, value);
                String groupName = tokenizer.nextToken();
                String reportName = tokenizer.nextToken();
                ReportDescriptor report = null;
                try {
                    report = HYACSReport.findReport(this, mUserSession, reportName, groupName);
                } catch (HYAException e) {
                    ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                }
                ApiParamUtils.checkNotNull(report, ApiError.REPORT_NOT_FOUND, groupName + ":" + reportName);
                DrillLinkValue hpageValue = new DrillLinkValue(report.getReportId(), report.getGroupId(), reportName, groupName);
                userSettings.getStartupSettings().setHomeReport(hpageValue);
                userSettings.getStartupSettings().setHomeIsDesktop(false);
            }
        } else if (category.equalsIgnoreCase("StartUpOption")) {
            // None, Home and ReportManager set options 0, 1 and 4. A group alone, such as Finance,
            // sets option 2 with the group's first listed report, and Finance:Monthly sets option
            // 3 with that report.
            if (value.equalsIgnoreCase("None")) {
                userSettings.getStartupSettings().setStartupOption(0);
            } else if (value.equalsIgnoreCase("Home")) {
                userSettings.getStartupSettings().setStartupOption(1);
            } else if (value.equalsIgnoreCase("ReportManager")) {
                userSettings.getStartupSettings().setStartupOption(4);
            } else { // must be group option
                // GroupName:ReportName or GroupName
                StringTokenizer tokenizer = new StringTokenizer(value, minorDelimiter);
                // Accepts "Group" or "Group:HYACSReport" split on the minor delimiter. More than two
                // tokens is rejected as REPORT_NOT_FOUND.
                ApiParamUtils.checkCondition(tokenizer.countTokens() < 3, ApiError.REPORT_NOT_FOUND, value);
                String groupName = tokenizer.nextToken();
                if (tokenizer.countTokens() == 0) { // default report
                    HYAReportGroup rg = null;
                    List reportNameList = null;
                    try {
                        rg = mUserSession.findReportGroup(this, groupName);
                    } catch (HYAException e) {
                        ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                    }
                    ApiParamUtils.checkNotNull(rg, ApiError.GROUP_NOT_FOUND, groupName);
                    try {
                        reportNameList = mUserSession.listReports(this, mUserSession.getUser().getUserName(),
                                rg.getId()
                        );
                    } catch (HYAException e) {
                        ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                    }
                    ApiParamUtils.checkNotNull(reportNameList, ApiError.GROUP_NOT_FOUND, groupName);
                    // A group with no reports is reported as GROUP_NOT_FOUND, because option 2
                    // needs a first report to point to.
                    ApiParamUtils.checkCondition(reportNameList.size() > 0, ApiError.GROUP_NOT_FOUND, groupName);
                    DrillLinkValue value2 = mUserSession.buildReportIDwithNames(this, (HYAReportProps) reportNameList.get(0));
                    userSettings.getStartupSettings().setStartupGroupReport(value2);
                    userSettings.getStartupSettings().setStartupOption(2);
                } else { // named report
                    String reportName = tokenizer.nextToken();
                    ReportDescriptor report = null;
                    try {
                        report = HYACSReport.findReport(this, mUserSession, reportName, groupName);
                    } catch (HYAException e) {
                        ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                    }
                    ApiParamUtils.checkNotNull(report, ApiError.REPORT_NOT_FOUND, groupName + ":" + reportName);
                    DrillLinkValue reportNameValue = new DrillLinkValue(report.getReportId(), report.getGroupId(), reportName, groupName);
                    userSettings.getStartupSettings().setStartupReport(reportNameValue);
                    userSettings.getStartupSettings().setStartupOption(3);
                }
            }
        } // desktop
        else if (category.equalsIgnoreCase("DesktopImage")) {
            // null clears the desktop image; otherwise the file is loaded. Both cases set image
            // style 1.
            if (value.equalsIgnoreCase("null")) {
                userSettings.getDesktopSettings().setImage(null);
                userSettings.getDesktopSettings().setImageStyle(1);
            } else {
                File file = new File(value);
                ApiParamUtils.checkNotNull(file, ApiError.FILE_NOT_FOUND, value);
                HYApImage image = new HYApImage();
                image.loadImage(file);
                userSettings.getDesktopSettings().setImage(image);
                userSettings.getDesktopSettings().setImageStyle(1);
            }
        } else if (category.equalsIgnoreCase("DesktopImageStyle")) {
            int xstyle = ApiParamUtils.parseIntInRange(value, 1, 6);
            // The style must lie in the range bounded by 1 and 6 and must not be 2.
            ApiParamUtils.checkCondition(xstyle != 2, ApiError.INVALID_STYLE, value);
            userSettings.getDesktopSettings().setImageStyle(xstyle);
        } else if (category.equalsIgnoreCase("UseCubeNavigator")) {
            userSettings.getDesktopSettings().setUseCubeNavigator(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("ReportTabs")) {
            userSettings.getDesktopSettings().setShowReportTabs(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("MainMenu")) {
            userSettings.getDesktopSettings().setShowMainMenu(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("MainToolbar")) {
            userSettings.getDesktopSettings().setShowMainToolbar(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("MainToolbarTextLabels")) {
            userSettings.getDesktopSettings().setShowToolbarTextLabels(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("FilterPanel")) {
            userSettings.getDesktopSettings().setShowFilterPanel(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("InformationPanel")) {
            userSettings.getDesktopSettings().setShowInformationPanel(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("StatusBar")) {
            userSettings.getDesktopSettings().setShowStatusBar(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("MultipageDropDown")) {
            userSettings.getDesktopSettings().setMultipageDropDown(ApiParamUtils.parseBoolean(value));
        } // drillthrough
        else if (category.equalsIgnoreCase("Method")) {
            // The method name is normalised and mapped to a constant, which must be 1, 2, 5, 6, 8
            // or 9; anything else is INVALID_METHOD with the code.
            int method = ApiParamUtils.lookupConstant(ApiParamUtils.normalizeKey(value));
            if (!(method == 1 ||
                    method == 2 ||
                    method == 6 ||
                    method == 5 ||
                    method == 8 ||
                    method == 9)
                    ) {
                ApiParamUtils.failWithCode(ApiError.INVALID_METHOD, method);
            }
            userSettings.getDrillThroughSettings().setMethod(method);
        } else if (category.equalsIgnoreCase("PassPagesLink")) {
            userSettings.getDrillThroughSettings().setPassPages(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("PassFiltersLink")) {
            userSettings.getDrillThroughSettings().setPassFilters(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("Behavior")) {
            userSettings.getDrillThroughSettings().setBehavior(ApiParamUtils.parseBoolean(value));
        } // report
        else if (category.equalsIgnoreCase("MissingRows")) {
            userSettings.getReportSettings().setShowMissingRows(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("SharedMembers")) {
            userSettings.getReportSettings().setShowSharedMembers(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("ZeroRows")) {
            userSettings.getReportSettings().setShowZeroRows(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("ShowLROIndicators")) {
            userSettings.getReportSettings().setShowLROIndicators(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("PersonalVariables")) {
            // if 0 then clear
            if (!value.equalsIgnoreCase("0")) {
                // 0 clears every personal variable. Otherwise the value holds name, database,
                // dimension, member count and that many pairs of type and member, split by the
                // major delimiter, for example Region;Sales;Market;2;t;East;t;West.
                StringTokenizer tokens = new StringTokenizer(value, majorDelimiter);
                String variable = tokens.nextToken();
                List vars = userSettings.getPersonalVariables();
                ApiParamUtils.requireNotNull(vars, ApiError.INTERNAL_ERROR);
                // ensure variable does not exist
                for (int i = 0; i < vars.size(); i++) {
                    // Names must be unique without case; an existing name is reported as
                    // VARIABLE_EXISTS.
                    if (((HYAPersonalVar) vars.get(i)).getName().equalsIgnoreCase(variable)) {
                        ApiParamUtils.fail(ApiError.VARIABLE_EXISTS, variable);
                    }
                }
                String databaseName = tokens.nextToken();
                DatabaseInfo dbInfo = null;
                try {
                    dbInfo = mUserSession.getDatabaseInfo(this, databaseName);
                } catch (Exception e) {
                    ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                }
                ApiParamUtils.checkNotNull(dbInfo, ApiError.DATABASE_NOT_FOUND, databaseName);
                // The database is opened through openViewClient, which may ask for a database
                // login, so that the dimension can be found in its data source.
                HYACSDataSource dr = openViewClient(dbInfo);
                ApiParamUtils.checkNotNull(dr, ApiError.DATABASE_NOT_FOUND, databaseName);
                // dimension
                String dimensionName = tokens.nextToken();
                Dimension2 m1 = dr.getMemberByName(dimensionName);
                ApiParamUtils.checkNotNull(m1, ApiError.DIMENSION_NOT_FOUND, dimensionName);
                // number of members
                int count = ApiParamUtils.parseIntMin(tokens.nextToken(), 0);
                // Type1 Name1 Type2 Name2...
                List varList = new ArrayList();
                for (int i = 0; i < count; i++) {
                    // Members are created locally, with the type looked up as a constant; nothing
                    // is resolved on the server.
                    int type = ApiParamUtils.lookupConstant(tokens.nextToken());
                    Member m = createMember(tokens.nextToken(), m1);
                    m.setType(type);
                    varList.add(m);
                }
                // create personal variable
                HYAPersonalVar pv = new HYAPersonalVar();
                pv.setDatabaseId(String.valueOf(dbInfo.getId()));
                pv.setDimensionName(dimensionName);
                pv.setMembers(varList);
                pv.setName(variable);
                // The new variable is appended to the list taken from the settings, and the list
                // is set back.
                List newList = userSettings.getPersonalVariables();
                newList.add(pv);
                userSettings.setPersonalVariables(newList);
            } else {
                userSettings.setPersonalVariables(new ArrayList());
            }
        } // view
        else if (category.equalsIgnoreCase("GridLines")) {
            userSettings.getViewSettings().setGridLines(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("Transparent")) {
            userSettings.getViewSettings().setTransparent(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("BackgroundImage")) {
            // The background image file is loaded directly from the given path.
            File file = new File(value);
            HYApImage image = new HYApImage();
            image.loadImage(file);
            userSettings.getViewSettings().setBackgroundImage(image);
        } else if (category.equalsIgnoreCase("BackgroundColor")) {
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getViewSettings().setBackgroundColor(color);
        } else if (category.equalsIgnoreCase("Banding")) {
            userSettings.getViewSettings().setBanding(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("BandingColor")) {
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getViewSettings().setBandingColor(color);
        } else if (category.equalsIgnoreCase("FreezeHeaders")) {
            userSettings.getViewSettings().setFreezeHeaders(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("RowTitles")) {
            userSettings.getViewSettings().setRowTitles(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("RowHeaderAlignment")) {
            // Alignment settings are bounded: row header by 0 and 3, row group by 0 and 2, and
            // data text and value by 0 and 3.
            userSettings.getViewSettings().setRowHeaderAlignment(ApiParamUtils.parseIntInRange(value, 0, 3));
        } else if (category.equalsIgnoreCase("RowGroupAlignment")) {
            userSettings.getViewSettings().setRowGroupAlignment(ApiParamUtils.parseIntInRange(value, 0, 2));

        } else if (category.equalsIgnoreCase("HeaderFont")) {
            HYAUtil.log("Not Currently Support");

        } else if (category.equalsIgnoreCase("HeaderBackgroundColor")) {
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getViewSettings().setHeaderBackgroundColor(color);
        } else if (category.equalsIgnoreCase("DataAlignText")) {
            userSettings.getViewSettings().setDataAlignText(ApiParamUtils.parseIntInRange(value, 0, 3));
        } else if (category.equalsIgnoreCase("DataAlignValue")) {
            userSettings.getViewSettings().setDataAlignValue(ApiParamUtils.parseIntInRange(value, 0, 3));
        } else if (category.equalsIgnoreCase("CellFont")) {
            HYAUtil.log("Not Currently Support");
        } else if (category.equalsIgnoreCase("CellBackgroundColor")) {
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getViewSettings().setCellBackgroundColor(color);
        } else {
            ApiParamUtils.fail(ApiError.INVALID_SETTING, category);
        }

        // save
        try {
            // Every change is persisted by saving the complete user properties XML for the user; a
            // false save answers FAILURE.
            if (!mUserSession.saveUserProps(this, mUserSession.getUser(),
                    mUserSession.getUserProperties().objectToXMLString())) {
                return ApiParamUtils.FAILURE;
            }
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }

        return ApiParamUtils.SUCCESS;
    }

    private HYACSDataSource openViewClient(DatabaseInfo dbinfo) {
        try {
            // Builds a data source for the database through a new report object and connects it.
            // Result code 2, or a cached connection, sends the user through the database login,
            // whose result replaces the code.
            HYACSDataSource dr = (new HYACSReport(this.mUserSession)).createDataSource(this, dbinfo);
            ConnectResult result = dr.connect2(this);
            // may need to login
            if (result.resultCode == 2 || result.useCached) {
                result.resultCode =
                        GuiUtilities.loginToDatabase(
                                APIClient.this,
                                dr,
                                result.useCached, true, null
                        );
            }
            // Code 1 means connected: the data source is parented to this client when it is ready
            // and then returned. Any other code ends in null.
            if (result.resultCode == 1) {
                if (dr.isReady()) {
                    dr.setParent(APIClient.this);
                }
                return dr;
            }
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }
        return null;
    }

   /**
    * Sets the traffic light definition from the given XML description.
    * @param args The description of the traffic light
    * @return zeroInteger if successful, invalidInteger otherwise
    */
   public Integer setTrafficLight(String[] args){
      if (!ApiParamUtils.checkArgCount(args, 1, 1))
            return ApiParamUtils.invalidInteger;
      
      if (!requireSession()) return ApiParamUtils.invalidInteger;
      if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
      if (!requireReport()) return ApiParamUtils.invalidInteger;
      if (!requireView()) return ApiParamUtils.invalidInteger;
      // The traffic-light DTD is inlined in front of the XML when available, and whether it was
      // added is passed to the parser.
      String xmlString = wrapWithDoctype(true, args[0]);
      boolean inferredDTD = (xmlString.indexOf("<!DOCTYPE") != -1);
      HYACSDataSource dataSource = getCurrentDisplay().getDataSource();
      try {
            // Existing traffic-light definitions are reset before parsing, so the XML replaces
            // them instead of adding to them.
            dataSource.getDTOManager().reset("DTOTrafficLightDefinition");
            TrafficLightState tls = new TrafficLightState();
            tls.setDTOManager(dataSource.getDTOManager());
            tls.setDataSource(dataSource);
            if (!tls.objectFromXML(xmlString, inferredDTD)) {
                  ApiParamUtils.throwError(ApiError.XML_PARSE_FAILED, ApiError.messageFor(ApiError.XML_PARSE_FAILED));
                  return ApiParamUtils.invalidInteger;
            }
            // If the DTO manager does not validate the new set, the call answers invalidInteger
            // without notifying the screens.
            if (!dataSource.getDTOManager().validate())
                  return ApiParamUtils.invalidInteger;
            dataSource.getDTOManager().setClient((IHYADialogOnShowListener) null);
      } catch (Exception set) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, set.getMessage());
      }

      // make sure all screens and dialogs will update themselves
      dataSource.fireDataChanged();
      dataSource.fireDataLoaded();
      return ApiParamUtils.zeroInteger;
   }
   //----------------------------------------
   /**
    * This function works inside a spread sheet
    * @param args Argument vector, as described in the API documentation
    * @return zeroInteger, or invalidInteger if unable to set cell contents.
    */
   public Integer setCellContents(String[] args) {
      if (!requireSession()) return ApiParamUtils.invalidInteger;
      if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
      if (!requireReport()) return ApiParamUtils.invalidInteger;
      if (!requireView()) return ApiParamUtils.invalidInteger;
      if (!requireScreenType("Spread")) return ApiParamUtils.invalidInteger;
      if (!requireSpreadSheetReady()) return ApiParamUtils.invalidInteger;
      
      // With more than one argument, args are row, column and value, and the first two move the
      // bookmark. With one argument, args[0] is the value for the current cell.
      if (args.length > 1) {
            setCurrentCell(args);
      }

      if (!requireCellSelected()) return ApiParamUtils.invalidInteger;

      if (currentCellRow > getCurrentDisplay().getScreen().getRowCount()) {
            ApiParamUtils.throwErrorCode(ApiError.CELL_OUT_OF_RANGE, currentCellRow);
      }
      if (currentCellCol > getCurrentDisplay().getScreen().getColumnCount()) {
            ApiParamUtils.throwErrorCode(ApiError.CELL_OUT_OF_RANGE, currentCellCol);
      }
      
      // Screen rows and columns become visible-grid positions by subtracting the part that is not
      // visible. With 12 rows of which 10 are visible, the offset is 2, so row 5 becomes 3 and row
      // 1 becomes -1, which is CELL_OUT_OF_RANGE.
      int rowOffset = getCurrentDisplay().getScreen().getRowCount() - getCurrentDisplay().getScreen().getVisibleRowCount();
      int colOffset = getCurrentDisplay().getScreen().getColumnCount() - getCurrentDisplay().getScreen().getVisibleColumnCount();
      int cellRow = currentCellRow - rowOffset;
      int cellCol = currentCellCol - colOffset;
      // sanity check
      if (cellRow < 0) {
            ApiParamUtils.throwErrorCode(ApiError.CELL_OUT_OF_RANGE, currentCellRow);
      }
      if (cellCol < 0) {
            ApiParamUtils.throwErrorCode(ApiError.CELL_OUT_OF_RANGE, currentCellCol);
      }
      
      // the new value is the last item in the list
      double newValue;
      // The value is parsed as a double; non-numeric text throws NumberFormatException.
      if (args.length > 1)
            newValue = Double.parseDouble(args[2]);
      else
            newValue = Double.parseDouble(args[0]);
      // A false answer from setCellValue gives invalidInteger.
      if (!((HYApSpreadSheetScreen) getCurrentDisplay().getScreen()).setCellValue(newValue, cellRow, cellCol)) {
            return ApiParamUtils.invalidInteger;
      }
      return ApiParamUtils.zeroInteger;
   }
   //----------------------------------------
   /**
    * Not implemented yet; tells the user so.
    * @param args Array of String as argument list
    * @return zeroInteger
    */
   public Integer runSearch(String[] args) {
      // Only logs. The arguments are handed to handleArgs and nothing is searched.
      ApiParamUtils.handleArgs(args);
      HYAUtil.log("Not Implemented Yet Function");
      return ApiParamUtils.zeroInteger;
   }
   //----------------------------------------
   // private
   //----------------------------------------

   /**
    * Deletes the given report. Returns false when called before the user has logged in.
    *
    * @param caption HYACSReport caption
    * @param grpName HYACSReport group name
    */
   private boolean deleteReportLink(Object caption, Object grpName) {
      // Deletes a report given by names or by ids. It answers false without a session, or when
      // either part is null.
      if (mUserSession == null)
            return false;

      if ((caption != null) && (grpName != null)) {

            ReportRef rep = null;
            // When neither value is a String, both are treated as Integers and form a ReportRef of
            // group and report id. Otherwise the names are looked up through ReportLocator.
            if (!(caption instanceof String) && !(grpName instanceof String)) {
                  if (!(caption instanceof Integer) && !(grpName instanceof Integer)) {
                        ApiParamUtils.throwEmptyError(ApiError.REPORT_NOT_FOUND);
                        return false;
                  }
                  rep = new ReportRef((Integer) grpName, (Integer) caption);
            } else {
                  try {
                        rep = ReportLocator.findReport(this, mUserSession, (String) grpName, (String) caption);
                  } catch (HYAException e) {
                        ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
                  }
            }
            if (rep == null) {
                  ApiParamUtils.throwError(ApiError.REPORT_NOT_FOUND, new StringBuffer().append(caption).append(":").append(grpName)
                           .toString());
                  return false;
            }
            try {
                  // The delete needs a Delete or Creator role on the group. The report's open view
                  // is closed before the repository delete, and listeners are then told of the
                  // one-element list of deleted reports.
                  ApiParamUtils.assertTrue(hasGroupDeletePermission(rep.getGroupId()), ApiError.PERMISSION_DENIED, (String) caption);
                  closeReportView(caption, grpName);
                  // A false delete answers false before listeners are notified.
                  if (!mUserSession.deleteReport(this, rep))
                        return false;
                  
                  List list = new ArrayList();
                  list.add(rep);
                  notifyReportsDeleted(list);
            } catch (HYAException e1) {
                  ApiParamUtils.throwError(ApiError.EXCEPTION, e1.getMessage());
            }
            return true;
      } else {
            return false;
      }
   }

   /**
    * Entry point for integer getters. middle and last drop out when null or empty, and the rest go
    * to fetchInt. These four entry points are synchronized on the instance, so calls through them
    * run one at a time.
    */
   public synchronized int getPropertyValueInt(String string, String middle, String last) {
      return fetchInt(string, toNonEmptyArray(middle, last, null, null));
   }

   public synchronized String getPropertyValueString(String string, String middle, String last) {
      return fetchString(string, toNonEmptyArray(middle, last, null, null));
   }

   /**
    * Entry point for setters, with up to four arguments packed the same way.
    */
   public synchronized int setPropertyValueString(String string, String middle, String last, String value, String value2) {
      return invokeSet(string, toNonEmptyArray(middle, last, value, value2));
   }

   /**
    * Entry point for run commands. Packing closes gaps, so run("Drill", "Year", "", "Qtr1", "2")
    * reaches runDrill with Year, Qtr1 and 2; an empty argument is dropped rather than passed.
    */
   public synchronized int run(String string, String middle, String last, String value, String value2) {
      return invokeRun(string, toNonEmptyArray(middle, last, value, value2));
   }

   /**
    * Collects the arguments that are neither null nor empty, in their order.
    */
   private String[] toNonEmptyArray(String arg1, String arg2, String arg3, String arg4) {
      // Counts first and fills second, so the array has no null slots. Order is kept: a, null, b
      // and an empty string give {a, b}.
      int count = 0;
      if ((arg1 != null) && !arg1.equals(""))
            count++;
      if ((arg2 != null) && !arg2.equals(""))
            count++;
      if ((arg3 != null) && !arg3.equals(""))
            count++;
      if ((arg4 != null) && !arg4.equals(""))
            count++;

      String[] args = new String[count];
      int index = 0;
      if ((arg1 != null) && !arg1.equals(""))
            args[index++] = arg1;
      if ((arg2 != null) && !arg2.equals(""))
            args[index++] = arg2;
      if ((arg3 != null) && !arg3.equals(""))
            args[index++] = arg3;
      if ((arg4 != null) && !arg4.equals(""))
            args[index++] = arg4;
      return args;
   }

   /**
    * Runs the "run" handler for the given method name; queues the call while the applet has not started.
    *
    * @param methodName Does not include preceding method prefix
    */
   private int invokeRun(String methodName, String[] args) {
      // Before start, the command is queued and 0 is answered; after start it runs at once.
      if (!appletStarted) {
            queuePreStartAction(methodName, args);
            return 0;
      }

      String command = methodName;
      String[] arguments = args;
      final APIClient apiClient = this;

      clearErrors();
      ApiParamUtils.logCommand("run", command, arguments);
      // The method is found by putting run in front of the command, so Drill calls runDrill;
      // invokeReflective gets errorList to record what goes wrong.
      String runMethod = new StringBuffer().append("run").append(command).toString();
      // The look and feel is applied again before each run command.
      applyLookAndFeel();
      // The dialog flags are saved before beginCommand can change them, so finishCommand can put
      // them back.
      boolean initialConfirm = ((DialogPreferences) getDialogPrefs()).isShowConfirmDialog();
      boolean initialError = ((DialogPreferences) getDialogPrefs()).isShowErrorDialog();
      beginCommand(command, arguments);
      
      final Object result = ApiParamUtils.invokeReflective(apiClient, runMethod, arguments, errorList);
      // An error left in the dialog preferences overrides the method's own result with
      // invalidIndex. Otherwise an Integer result is returned as an int, and anything else gives
      // invalidIndex.
      if (finishCommand(methodName, args, initialConfirm, initialError) == ApiParamUtils.invalidIndex) {
            return ApiParamUtils.invalidIndex;
      }
      if (result instanceof Integer) {
            return ((Integer) result).intValue();
      } else {
            return ApiParamUtils.invalidIndex;
      }
   }

   private String fetchString(String methodName, String[] args) {
      // Errors are cleared unless isErrorMessage accepts the name, which lets the error getters
      // read what the previous command left.
      if (!ApiParamUtils.isErrorMessage(methodName))
            clearErrors();
      ApiParamUtils.logCommand("getstring", methodName, args);
      // get is put in front of the name. String results pass through, Integer results become text,
      // and anything else gives negativeOneText.
      methodName = new StringBuffer().append("get").append(methodName).toString();
      final Object result = ApiParamUtils.invokeReflective(this, methodName, args, errorList);
      if (result instanceof String) {
            return (String)result;
      } else if (result instanceof Integer) {
            return String.valueOf(result);
      } else {
            return ApiParamUtils.negativeOneText;
      }
   }

   private int fetchInt(String methodName, String[] args) {
      if (!ApiParamUtils.isErrorMessage(methodName))
            clearErrors();
      ApiParamUtils.logCommand("getint", methodName, args);
      methodName = new StringBuffer().append("get").append(methodName).toString();
      // Integer results pass through, String results are parsed, and anything else gives
      // invalidIndex.
      final Object result = ApiParamUtils.invokeReflective(this, methodName, args, errorList);
      if (result instanceof Integer) {
            return ((Integer)result).intValue();
      } else if (result instanceof String) {
            return ApiParamUtils.parseInt((String) result);
      } else {
            return ApiParamUtils.invalidIndex;
      }
   }

   /**
    * Setters always clear the errors and run between beginCommand and finishCommand like run
    * commands, but without queueing or look-and-feel handling.
    */
   private int invokeSet(String methodName, String[] args) {
      clearErrors();
      ApiParamUtils.logCommand("set", methodName, args);
      String setMethod = new StringBuffer().append("set").append(methodName).toString();
      boolean initialConfirm = ((DialogPreferences) getDialogPrefs()).isShowConfirmDialog();
      boolean initialError = ((DialogPreferences) getDialogPrefs()).isShowErrorDialog();
      beginCommand(methodName, args);
      final Object result = ApiParamUtils.invokeReflective(this, setMethod, args, errorList);
      if (finishCommand(methodName, args, initialConfirm, initialError) == ApiParamUtils.invalidIndex) {
            return ApiParamUtils.invalidIndex;
      }
      if (result instanceof Integer) {
            return ((Integer) result).intValue();
      } else if (result instanceof String) {
            return ApiParamUtils.parseInt((String) result);
      } else {
            return ApiParamUtils.invalidIndex;
      }
   }

   /**
    * Shows the filter panel for the current filter.
    */
   private void refreshFilterPanel() {
      // Shows the filter panel for whatever getCurrentFilter answers.
      showFilterPanel(getCurrentFilter());
   }

   private void applyLookAndFeel() {
      // The tree icons are replaced in UIManager, and then the current look and feel is set again.
      // A Metal look and feel also gets the application theme, and failures are only logged.
      UIManager.put("Tree.expandedIcon", LocalizedResources.instance.getIcon("EXPAND_TREE"));
      UIManager.put("Tree.collapsedIcon", LocalizedResources.instance.getIcon("COLLAPSE_TREE"));

      try {
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
            if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
                  MetalLookAndFeel currentLAF = (MetalLookAndFeel) UIManager.getLookAndFeel();
                  MetalLookAndFeel.setCurrentTheme(new AppMetalTheme());
            }
      } catch (Exception ex) {
            HYAUtil.logException(ex);
      }
   }

   /**
    * Clears the previous error and applies the dialog settings before a command runs.
    */
   private void beginCommand(String command, String[] arguments) {
      ((DialogPreferences) getDialogPrefs()).setErrorMessage((String)null);
      ((DialogPreferences) getDialogPrefs()).setException((Exception)null);

      // The error message and exception slots were just cleared, so finishCommand sees only what
      // this command sets. For commands that isValidCommand rejects, the dialog flags come from
      // the negated HideErrorDialog and HideConfirmDialog applet parameters, and RefreshView and
      // SaveViewAs switch the dialog mode to 0.
      if (!ApiParamUtils.isValidCommand(command, arguments)) {
            final boolean initialError = ApiParamUtils.parseBoolean(getParamValue(
                     "HideErrorDialog", "false"));
            final boolean initialConfirm = ApiParamUtils.parseBoolean(getParamValue(
                     "HideConfirmDialog", "false"));
            ((DialogPreferences) getDialogPrefs()).setShowConfirmDialog(!initialConfirm);
            ((DialogPreferences) getDialogPrefs()).setShowErrorDialog(!initialError);
            if (command.equals("RefreshView") || command.equals("SaveViewAs")) {
                  ((DialogPreferences) getDialogPrefs()).setDialogMode(0);
            }
      }
   }

   /**
    * Records any error left by the command and restores the dialog settings.
    */
   private int finishCommand(final String command, final String[] arguments, boolean initialConfirm, boolean initialError) {
      // RefreshView and SaveViewAs get dialog mode 1 back, under the same condition that set 0 in
      // beginCommand.
      if (!ApiParamUtils.isValidCommand(command, arguments)) {
            if (command.equals("RefreshView") || command.equals("SaveViewAs")) {
                  ((DialogPreferences) getDialogPrefs()).setDialogMode(1);
            }
      }

      // A stored exception becomes an EXCEPTION ApiError, and its stack trace is printed to
      // standard output; a stored message becomes an ApiError too. Either one answers
      // invalidIndex, and only when neither is set are the saved dialog flags restored and
      // zeroCount answered.
      if (((DialogPreferences) getDialogPrefs()).getException() != null) {
            final Throwable throwable = ((DialogPreferences) getDialogPrefs()).getException();
            final ApiError apiError = new ApiError(throwable.getMessage(), ApiError.EXCEPTION);
            errorList.add(apiError);
            throwable.printStackTrace(System.out);
            return ApiParamUtils.invalidIndex;
      }
      if (((DialogPreferences) getDialogPrefs()).getErrorMessage() != null) {
            final ApiError apiError = new ApiError((((DialogPreferences) getDialogPrefs()).getErrorMessage()),
                     ApiError.EXCEPTION);
            errorList.add(apiError);
            return ApiParamUtils.invalidIndex;
      }

      ((DialogPreferences) getDialogPrefs()).setShowConfirmDialog(initialConfirm);
      ((DialogPreferences) getDialogPrefs()).setShowErrorDialog(initialError);
      return ApiParamUtils.zeroCount;
   }

   /**
    * Connected means that a session exists and reports itself connected; requireSession applies
    * the same test and reports NOT_CONNECTED.
    */
   private boolean isSessionConnected() {
      if ( (mUserSession == null) || !mUserSession.isConnected())
            return false;
      else
            return true;
   }

   private boolean requireSession() {
      if ( (mUserSession == null) || !mUserSession.isConnected()) {
            ApiParamUtils.throwEmptyError(ApiError.NOT_CONNECTED);
            return false;
      }
      return true;
   }

   /**
    * @param mode New or Save
    */
   private boolean checkSavePermission(String mode) {
      // New needs the create-report privilege and Save the save-report privilege. A missing
      // privilege, or any other mode, is reported as PERMISSION_DENIED with the user name.
      if (mode.equalsIgnoreCase("New"))
            if (mUserSession.getUserProfile().getRole().getPrivileges().canCreateReport())
                  return true;
      if (mode.equalsIgnoreCase("Save"))
            if (mUserSession.getUserProfile().getRole().getPrivileges().canSaveReport())
                  return true;
      ApiParamUtils.throwError(ApiError.PERMISSION_DENIED, mUserSession.getLoginInfo().getUserName());
      return false;
   }

   /**
    * Resets the current member of a top-level dimension of type 4 when the data type is 1, 2 or 3.
    */
   private boolean resetAttributeDimension(Dimension2 dim, Integer integer) {
      // Answers false and changes nothing unless the dimension has no levels, is of type 4, and
      // the given code is 1, 2 or 3. In that case the current member is set again to itself and
      // true is answered.
      if (dim.getLevelCount().intValue() > 0)
            return false;

      if (dim.getDimensionType().intValue() != 4)
            return false;

      if (integer.intValue() != 1 && integer.intValue() != 2
               && integer.intValue() != 3)
            return false;

      dim.setCurrentMember(dim.getCurrentMember());
      return true;
   }

   /**
    * Fills in the session's login when the connection settings have no user and use mode 1.
    */
   private DatabaseInfo fillDefaultOwner(DatabaseInfo dbInfo) {
      final ConnectionSettings settings = new ConnectionSettings();
      // The record is returned unchanged when its connection XML cannot be read or already names a
      // user. In connection mode 1 the session's login and password are written into the XML, and
      // the same object is modified and returned.
      if (!settings.objectFromXML(dbInfo.getConnectionXml()))
            return dbInfo;
      if (settings.getUserName().length() != 0)
            return dbInfo;
      if (settings.getConnectionMode() == 1) {
            settings.setUserName(mUserSession.getLoginInfo().getLogin());
            settings.setPassword(mUserSession.getLoginInfo().getPassword());
            dbInfo.setConnectionXml(settings.objectToXMLString());
      }
      return dbInfo;
   }

   /**
    * Answers the empty text without a session, and the login user name otherwise.
    */
   private String currentUserName() {
      if (mUserSession == null)
            return ApiParamUtils.emptyText;
      return mUserSession.getLoginInfo().getUserName();
   }

   /**
    * Asserts that a view display is available.
    */
   private boolean requireView() {
      // A null display is reported as INVALID_VIEW. Asking getCurrentDisplay may attach the
      // display to the current report.
      ApiParamUtils.assertTrue(getCurrentDisplay() != null, ApiError.INVALID_VIEW);
      return true;
   }

   private boolean requireReport() {
      if (mCurrentReport != null)
            return true;
      ApiParamUtils.throwEmptyError(ApiError.NO_REPORT);
      return false;
   }

   private boolean requireSpreadSheetReady() {
      // The cast assumes a spreadsheet screen, and every caller first runs requireScreenType with
      // Spread.
      if (((HYApSpreadSheetScreen) getCurrentDisplay().getScreen()).isEditable())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.SPREADSHEET_NOT_EDITABLE);
      return false;
   }

   /**
    * A screen that has not finished loading is reported as SCREEN_NOT_READY.
    */
   private boolean requireScreenReady() {
      if (getCurrentDisplay().getScreen().isLoaded())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.SCREEN_NOT_READY);
      return false;
   }

   /**
    * A locked view is reported as VIEW_LOCKED.
    */
   private boolean requireNotLocked() {
      if (!isLocked())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.VIEW_LOCKED);
      return false;
   }

   /**
    * Returns the plain name; every dimension name the API answers goes through here.
    */
   private String getDimensionName2(Dimension2 dim) {
      return dim.getName();
   }

   /**
    * Cludge to look in list of selection members for a member whose alias matches member
    *
    * @param member Member to search for
    */
   private String resolveAlias(String member) {
      // Looks through the current member of each selection dimension. A name match, without case,
      // returns the argument as given, and an alias match returns the member's name, so alias
      // Quarter 1 of member Q1 gives Q1. No match reports ALIAS_NOT_FOUND and returns the
      // argument.
      final List list1 = getCurrentDisplay().getDataSource().getSelectionMembers();
      for (int i = 0; i < list1.size(); i++) {
            final Member mbr = ((Dimension2) list1.get(i)).getCurrentMember();
            if (mbr.getName().equalsIgnoreCase(member))
                  return member;
            else if (mbr.getAlias().equalsIgnoreCase(member)) {
                  return mbr.getName();
            }
      }
      ApiParamUtils.throwError(ApiError.ALIAS_NOT_FOUND, member);
      return member;
   }

   private Member createMember(String memberName, Dimension2 dim) {
      // Builds a local member with an empty second field and Integer 0, without any server lookup.
      return new Member(memberName, "", dim, new Integer(0));
   }

   /**
    * Looks the member up on the server for database type 1; otherwise creates it locally.
    */
   private Member lookupMember(String member, Dimension2 dim) {
      Member mem;

      // Only database type 1 resolves members on the server, by the dimension's id and the member
      // name; other types fall back to createMember. A server miss is reported as
      // MEMBER_NOT_FOUND.
      if (getCurrentDisplay().getDataSource().getConnection().getDatabaseInfo().getDatabaseType().intValue()
               != 1) {
            mem = createMember(member, dim);
            return mem;
      }

      mem = null;
      try {
            mem = getCurrentDisplay().getDataSource().findMember2(this, dim.getId(), member);
      } catch (Exception e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
      }

      ApiParamUtils.assertNotNull(mem, ApiError.MEMBER_NOT_FOUND, member);
      return mem;
   }

   /**
    * Looks up a filter by name and path by delegating to findUserSetting.
    */
   private HYAOLAPPersonalVar findDefinition(String name, String path) {
      return findUserSetting(name, path);
   }

   private HYAOLAPPersonalVar findUserSetting(String name, String path) {
      try {
            // Reads the personal variables stored for the current cube id in the server's settings
            // directory. Answers the filter of the first variable whose path and name both match
            // without case; no match reports SETTING_NOT_FOUND and answers null.
            final DataSourceManager store = new DataSourceManager(mUserSession.getServerContext().getConfiguration().getSettingsDirectory());
            ApiParamUtils.assertNotNull(store, ApiError.EXCEPTION);
            final Integer id = getCurrentDisplay().getDataSource().getCubeInfo().getId();
            ApiParamUtils.assertNotNull(id, ApiError.EXCEPTION);
            final List list = store.listSettings(id.toString());
            ApiParamUtils.assertNotNull((Object) list, ApiError.EXCEPTION);
            HYAPersonalVar pv;
            for (int i = 0; i < list.size(); i++) {
                  pv = (HYAPersonalVar) list.get(i);
                  if (!pv.getPath().equalsIgnoreCase(path))
                        continue;
                  if (pv.getName().equalsIgnoreCase(name)) {
                        return pv.getFilter();
                  }
            }
      } catch (Exception ex) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, ex.getMessage());
      }
      ApiParamUtils.throwError(ApiError.SETTING_NOT_FOUND, name);
      return null;
   }

   /**
    * Refreshes the given members from the server, keeping their own level and path.
    */
   private void updateMembers(List list) {
      // Resolves all members in one findMembers2 call and pairs each result with an input by
      // position. Each input's label must equal the result's label or alias, else MEMBER_NOT_FOUND
      // is reported.
      List mbrs = null;
      try {
            mbrs = getCurrentDisplay().getDataSource().findMembers2(this, list);
      } catch (Exception e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
      }

      Member omem, mem;
      for (int i = 0; i < list.size(); i++) {
            omem = (Member) list.get(i);
            mem = (Member) mbrs.get(i);
            if (!omem.getLabel().equals(mem.getLabel()) && !omem.getLabel().equals(mem.getAlias())) {
                  ApiParamUtils.throwError(ApiError.MEMBER_NOT_FOUND, omem.getLabel());
            }
            // Level and path are saved before copyInto and restored after it, so the caller's
            // level and path survive while everything else comes from the server; every dimension
            // that holds the input object sees the resolved member.
            final Integer level = omem.getLevel();
            final String path = omem.getPath();
            mem.copyInto(omem);
            omem.setLevel(level);
            omem.setPath(path);
      }
   }

   /**
    * Finds the report tab whose repository link name equals the string exactly. Tabs that are not
    * a ViewContainerPanel, or that have no link, are skipped; no match reports
    * REPORT_TAB_NOT_FOUND and answers null.
    */
   private ViewContainerPanel findReportTab(String string) {
      Component tab;
      ViewContainerPanel target = null;

      for (int i = 0; i < reportTabPane.getTabCount(); i++) {
            tab = getTabComponent(i);
            if (!(tab instanceof ViewContainerPanel))
                  continue;
            target = (ViewContainerPanel) tab;
            if ( (target.getReportView().getReportInfo().getReposLink() != null) && target.getReportView().getReportInfo().getReposLink().getName().equals(string)) {
                  return target;
            }
      } // next tab

      {
            ApiParamUtils.throwError(ApiError.REPORT_TAB_NOT_FOUND, string);
            return null;
      }
   }

   /**
    * Spread, Chart and Pinboard match by the class of the current screen, with names compared
    * without case. No display, or any other name, answers false.
    */
   private boolean isScreenOfType(String string) {
      if (getCurrentDisplay() == null) {
            return false;
      }

      if (string.equalsIgnoreCase("Spread")) {
            if (getCurrentDisplay().getScreen() instanceof HYApSpreadSheetScreen) {
                  return true;
            }
      }
      if (string.equalsIgnoreCase("Chart")) {
            if (getCurrentDisplay().getScreen() instanceof HYApChartScreen) {
                  return true;
            }
      }
      if (string.equalsIgnoreCase("Pinboard")) {
            if (getCurrentDisplay().getScreen() instanceof HYApPinboardScreen) {
                  return true;
            }
      }
      return false;
   }

   /**
    * A mismatch is reported as INVALID_VIEW.
    */
   private boolean requireScreenType(String string) {
      if (!isScreenOfType(string)) {
            ApiParamUtils.throwEmptyError(ApiError.INVALID_VIEW);
      }
      return true;
   }

   private boolean requireGroupSelected() {
      if (groupIndex != -1)
            return true;
      ApiParamUtils.throwEmptyError(ApiError.NO_GROUP_SELECTED);
      return false;
   }

   private boolean requireDimension() {
      if (currentDim != null)
            return true;
      ApiParamUtils.throwEmptyError(ApiError.NO_DIMENSION);
      return false;
   }

   /**
    * True when the group grants the "Delete" or "Creator" role.
    */
   private boolean hasGroupDeletePermission(Integer gid) {
      // Any error or null while reading the group or its links answers false. Otherwise a link
      // whose role is Delete or Creator, compared without case, answers true.
      HYAReposReportGrp hyrr;
      try {
            hyrr = mUserSession.getReportGroup(null, gid);
      }
      catch (Exception ex) {
            return false;
      }
      if (hyrr == null) {
            return false;
      }
      List r1 = hyrr.getLinks();
      if (r1 == null)
            return false;
      HYAReposObjLink l1;
      for (Iterator it = r1.iterator(); it.hasNext();) {
            l1 = (HYAReposObjLink) it.next();
            if (l1.getRole().equalsIgnoreCase("Delete"))
                  return true;
            if (l1.getRole().equalsIgnoreCase("Creator"))
                  return true;
      }
      return false;
   }

   private boolean requireCellSelected() {
      // An unset row or column goes straight to NO_CELL_SELECTED. Otherwise selectCurrentCell
      // refreshes currentCell and true is answered.
      if (currentCellRow == -1 || currentCellCol == -1)
            ;
      else if (selectCurrentCell())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.NO_CELL_SELECTED);
      return false;
   }

   /**
    * Returns the explicitly chosen display, or else the current report's display.
    */
   private HYApViewDisplay getCurrentDisplay() {
      // The display set by setViewCurrentDataObject takes precedence. Otherwise the current
      // report's display is used, after requireReport has reported a missing report. A display
      // without a data source is attached to the current report before it is returned.
      HYApViewDisplay disp = currentDisplay;
      if (disp == null) {
            requireReport();
            disp = mCurrentReport.getViewDisplay();
      }
      if (disp != null && disp.getDataSource() == null) {
            // attach a display without data source to the current report
            mCurrentReport.attachDisplay(disp);
      }
      return disp;
   }

   /**
    * Guarantees this.groupList is not null.
    */
   private void ensureGroupsLoaded() {
      if (groupList != null)
            return;
      // getViewGroupCount fills groupList and also runs its own session and lock checks.
      getViewGroupCount(new String[] {});
   }

   /**
    * Returns the report path built from the given group and report ids.
    * 
    * @param reportGroup HYACSReport group id
    * @param reportCaption HYACSReport id, or null for the group path alone
    */
   private String resolveReportPath(Integer reportGroup, Integer reportCaption) {
      // Builds a path from ids. The group is found by id among the user's groups and, when a
      // report id is given, the report by key id within that group. With a null report id only the
      // group name is answered.
      ApiParamUtils.assertNotNull(reportGroup, ApiError.GROUP_NOT_FOUND);
      HYAReportGroup group = null;
      HYAReportProps report = null;
      // These local lists shadow the fields of the same names, so the lookup leaves the cached
      // groupList and reportList untouched.
      List groupList = null, reportList = null;

      try {
            groupList = mUserSession.listReportGroups(this, mUserSession.getLoginInfo().getUserName());
      } catch (Exception e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
      }

      // Iterate over group list looking for match
      {
            for (int i1 = 0; i1 < groupList.size(); i1++) {
                  group = (HYAReportGroup) groupList.get(i1);
                  if (group.getId().equals(reportGroup))
                        break;
                  group = null;
            }
            ApiParamUtils.assertNotNull(group, ApiError.GROUP_NOT_FOUND);
      }

      if (reportCaption != null) {
            // Fetch report list for group
            try {
                  reportList = mUserSession.listReports(this, mUserSession.getLoginInfo().getUserName(), group.getId());
            } catch (Exception e) {
                  ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
            }

            // Iterate over report list looking for match
            {
                  for (int i2 = 0; i2 < reportList.size(); i2++) {
                        report = (HYAReportProps) reportList.get(i2);
                        if (report.getKey().getId().equals(reportCaption))
                              break;
                        report = null;
                  }
                  ApiParamUtils.assertNotNull(report, ApiError.REPORT_NOT_FOUND);
            }
      }

      // Build path to report
      if (reportCaption != null) {
            // The report part is the report's caption, joined by the minor delimiter, for example
            // Finance:Monthly with the default delimiter.
            return new StringBuffer().append(group.getName()).append(minorDelimiter).append(report.getCaption()).toString();
      } else {
            return group.getName();
      }
   }

	/**
	 * Checks that a group and report exist, by names when group is a String and by ids otherwise;
	 * the report test also follows the type of group. Misses are reported as GROUP_NOT_FOUND or
	 * REPORT_NOT_FOUND with group:report, and the answer is true.
	 */
	private boolean locateReport(Object group, Object report)
	{
		HYAReportGroup tgroup = null;
		HYAReportProps trep = null;
		List treps = null;
		List tgroups = null;
		int idx;

		try
		{
			tgroups = mUserSession.listReportGroups(this, (mUserSession.getUserSettings()).getUserName());
		}
		catch (Exception _ex)
		{
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}

		for (idx = 0; idx < tgroups.size(); idx++)
		{
			tgroup = (HYAReportGroup) tgroups.get(idx);
			if (!(((group instanceof String) ? tgroup.getName().equals(group) : tgroup.getId().equals(group))))
			{
				tgroup = null;
			}
			else
			{
				break;
			}
		}

		if (tgroup == null)
		{
			ApiParamUtils.throwError(ApiError.GROUP_NOT_FOUND, (Object) group + ":" + report + "");
		}
		try
		{
			treps = mUserSession.listReports(this, (mUserSession.getUserSettings()).getUserName(), tgroup.getId());
		}
		catch (Exception _ex2)
		{
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex2.getMessage());
		}
		for (idx = 0; idx < treps.size(); idx++)
		{
			trep = (HYAReportProps) treps.get(idx);
			if (!(group instanceof String ? trep.getName().equals(report) : trep.getReportInfo().getId().equals(report)))
			{
				trep = null;
			}
			else
			{
				break;
			}
		}
		if (trep == null)
		{
			ApiParamUtils.throwError(ApiError.REPORT_NOT_FOUND, (Object) group + ":" + report + "");
		}
		return (true);
	}

	private void loadGroup(int idx)
	{
		// Reloads the report list when no group is selected, another index is asked for, or no
		// list is cached; getViewListCount then sets groupIndex to idx.
		if ((groupIndex == -1) || (groupIndex != idx) || (reportList == null))
		{
			getViewListCount(new String[] { String.valueOf(idx) });
		}
	}

	/* helper */
	/**
	 * makes sure there is an internal menu object to handle the internal
	 * menu modifications
	 */
	private void ensureMenuManager()
	{
		// Created once and kept for the life of the client.
		if (menuManager == null)
		{
			menuManager = new MenuManager();
		}
	}

	/* helper */
	/**
	 * Rebuilds the external menu from the menu manager's items.
	 */
	private void rebuildExternalMenu()
	{
		// Nothing happens without a manager or with no items.
		JMenuItem item;
		int elements;

		if (menuManager == null)
		{
			return;
		}
		elements = (menuManager.getItemCount());
		if (elements == 0)
		{
			return;
		}

		// The menu is created with the manager's group label on the first build and retitled
		// afterwards. Its items are removed and rebuilt in manager order.
		if (externalMenu == null)
		{
			externalMenu = new JMenu((menuManager.getGroupLabel()));
		}
		else
		{
			externalMenu.setText(menuManager.getGroupLabel());
		}
		externalMenu.removeAll();
		for (int idx = 0; idx < elements; idx++)
		{
			item = new javax.swing.JMenuItem((menuManager.getItemLabel(idx)));
			// Each item reports to actionPerformed. With no action command set, Swing uses the
			// item's label, and invokeMenuAction then uses that label as the item id.
			item.addActionListener(this);
			externalMenu.add(item);
		}
	}


	/* helper */
	private boolean printReport(PrintRequest req, boolean useUI)
	{
		// With no target, the report prints with the request settings and the negated UI flag.
		// With a target, type 1 prints with mode 0 and other types with mode 1.
		boolean result = true;
		PrintParameters params = null;
		PageFormat pageFormat = null;
		Paper paper = null;


		try
		{
			if (req.getTarget() == null)
			{
				// HYACSReport.print takes the negation of useUI, whereas ViewPrinter.print below takes
				// useUI as is.
				result = mCurrentReport.print(req.getSettings(), !(useUI));
			}
			else
			{
				if (req.getType() == 1)
				{
					// For type 1, a page format sized to the report's width and height, with the
					// whole page imageable, is attached to a PrintParameters object; printToTarget
					// itself receives the request settings.
					params = new PrintParameters(req.getSettings());
					paper = new Paper();
					paper.setSize(mCurrentReport.getWidth(), mCurrentReport.getHeight());
					paper.setImageableArea(0, 0, (mCurrentReport.getWidth()), (mCurrentReport.getHeight()));
					pageFormat = new java.awt.print.PageFormat();
					pageFormat.setPaper(paper);
					params.setPageFormat(pageFormat);

					mCurrentReport.printToTarget(req.getTarget(), 0, req.getSettings());
				}
				else
				{
					mCurrentReport.printToTarget(req.getTarget(), 1, req.getSettings());
				}
			}
		}
		catch (Exception _ex)
		{
			// Any exception shows the printing error dialog and answers false.
			result = false;
			com.brinera.analyzer.gui.dialog.DialogFactory.showErrorDialog(getDialogOwner(),
					 mFrame,
					 res.getString("Error_Printing_Report"),
					 (_ex));
		}
		return (result);
	}


	/* helper */
	private boolean printReportPreview(PrintRequest req, boolean useUI)
	{
		boolean result = true;
		com.brinera.analyzer.gui.peers.HYApViewDisplay rep = null;
		ViewPrinter printer = null;

		// Prints through a ViewPrinter over the current report's view display. Unlike printReport
		// it passes the UI flag unchanged, and with a target, type 1 uses mode 0 and other types
		// mode 1.
		rep = (mCurrentReport.getViewDisplay());
		printer = new ViewPrinter(rep);

		try
		{
			if (req.getTarget() == null)
			{
				result = printer.print(req.getSettings(), useUI);
			}
			else
			{
				if (req.getType() == 1)
				{
					printer.printToTarget(req.getTarget(), 0, req.getSettings());
				}
				else
				{
					printer.printToTarget(req.getTarget(), 1, req.getSettings());
				}
			}
		}
		catch (Exception _ex)
		{
			result = false;
			com.brinera.analyzer.gui.dialog.DialogFactory.showErrorDialog(getDialogOwner(),
					 mFrame,
					 res.getString("Error_Printing_Report"),
					 (_ex));
		}
		return (result);
	}

	private void invokeMenuAction(String id, int row, int col)
	{
		String cmd = null;
		Object obj = null;
		java.lang.reflect.Method meth = null;
		try
		{
			// Looks up the item by id to get its handler name and target. Without a target, the
			// handler is called in the page through JavaScript with id, row and column as strings.
			// For example, handler onMenu, item Export and cell 3,2 evaluate onMenu("Export", "3",
			// "2" ).
			cmd = menuManager.getItem(id).getHandler();
			obj = menuManager.getItem(id).getTarget();
			if (obj == null)
			{
				StringBuffer cmdLine = new StringBuffer(40);
				cmdLine.append(cmd);
				cmdLine.append("(\"");
				cmdLine.append(id);
				cmdLine.append("\", \"");
				cmdLine.append(row);
				cmdLine.append("\", \"");
				cmdLine.append(col);
				cmdLine.append("\" )");

				HYAUtil.log(cmdLine.toString());
				JSObject.getWindow(this).eval(cmdLine.toString());

			}
			else
			{
				// With a target, the handler is a public method taking a String array; it receives
				// id, row and column with empty parts dropped. Any failure is logged and reported
				// as INTERNAL_ERROR.
				meth = obj.getClass().getMethod(cmd, ApiParamUtils.stringArrayParamTypes);
				if (meth == null) return;
				String[] params = toNonEmptyArray(id, String.valueOf(row), String.valueOf(col), null);
				meth.invoke(obj, new Object[]
				{
					params
				});
			}
		}
		catch (Exception _ex)
		{
			HYAUtil.logException(_ex);
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}
	}

	/* This method is called if any of the user menu items are selected */
	public void actionPerformed(ActionEvent event)
	{
		// Finds the selected cell of the current report's screen. Charts and pinboards with no
		// selection use row and column -1, and a spreadsheet with no selection reports
		// NO_CELL_SELECTED.
		OlapDimension dim = mCurrentReport.getViewDisplay().getScreen().getSelectedCell();

		if (dim == null)
		{
			if (isScreenOfType("Chart") || isScreenOfType("Pinboard"))
			{
				dim = new OlapDimension(-1, -1);
			}
			else
			{
				ApiParamUtils.throwEmptyError(ApiError.NO_CELL_SELECTED);
			}
		}
		invokeMenuAction(event.getActionCommand(), dim.row, dim.column);

	}

	/* This method is called when logout is executed.
	 */
	public void clearonAnalyzerLogout()
	{
		// Called on logout. It drops the cell bookmarks and the cached group state, the same
		// cleanup runLogout performs.
		resetCurrentCell();
		clearGroupState();
	}
	/*
	helpers for variables in the client
	*/

	/**
	 * Purpose: reset bookmarks for current cell
	 */
	private void resetCurrentCell()
	{
		currentCell = null;
		currentCellRow = -1;
		currentCellCol = -1;
	}

	/**
	 * Purpose: reset bookmarks for groups/views
	 */
	private void clearGroupState()
	{
		// Dropping both lists makes ensureGroupsLoaded and loadGroup fetch fresh ones on next use.
		groupList = null;
		reportList = null;
		groupIndex = -1;
	}

	/**
	 * Purpose: clear all errors
	 */
	private void clearErrors()
	{
		// Called at the start of run and set commands and of most get calls.
		errorList.clear();
	}

	private boolean selectCurrentCell()
	{
		if (currentCellRow == -1)
		{
			return (false);
		}
		if (currentCellCol == -1)
		{
			return (false);
		}

		// The screen lookup takes the column first, then the row.
		currentCell = getCurrentDisplay().getScreen().getCellAt(currentCellCol, currentCellRow);
		return (true);
	}


	/* helper */
	private boolean openReportByName(String reportName, String groupName, boolean wait)
	{
		// Finds the report, passing the group name before the report name, and opens it with the
		// wait flag. A lookup failure shows the loading error dialog, and the answer is true only
		// when openReport returns something.
		boolean result = false;
		com.brinera.analyzer.usersession_base.Report inst = null;

		try
		{
			inst = HYACSReport.findReport(this, mUserSession, groupName, reportName);
		}
		catch (HYAException _ex2)
		{
			DialogFactory.showErrorDialog(getDialogOwner(),
					mFrame,
					res.getString("Error_Loading_Report"),
					_ex2);
		}

		if (inst != null)
		{
			result = (mUserSession.openReport(this, true, inst, wait) != null);
		}
		return (result);
	}

	/* helper */
	private Object getCellProperty(Object parameters, String property)
	{
		// Answers a display property of the current cell, or the parameters default when the cell
		// has no member or no formatter. Field counts of axes 1 and 2 split the grid: with two
		// axis-1 fields and one axis-2 field, row 0 col 0 is the corner, row 1 col 3 axis-1 member
		// [1][2], row 4 col 0 axis-2 member [0][2], and row 4 col 3 data cell [2][2].
		int cntRFields = -1;
		int cntCFields = -1;
		Object result = null;
		CellFormat field = null;

		cntRFields = getCurrentDisplay().getDataModel().getAxisFields(1).size();
		cntCFields = getCurrentDisplay().getDataModel().getAxisFields(2).size();

		if ((currentCellRow < cntRFields) && (currentCellCol < cntCFields))
		{
			if (property.equalsIgnoreCase("FG"))
			{
				// The corner takes its colours, font and text from the table format; its alignment
				// comes from the first axis-2 member of the column.
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = getCurrentDisplay().getTableFormat().getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getFont();
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(2)[currentCellCol][0];

				if (!(tElement instanceof Member))
				{
					return (parameters);
				}

				field = ColumnFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);

				if (field == null) return (parameters);
				// map the table's alignment codes to the API's codes
				int nAlign = field.getAlignment();
				// Table alignment codes are mapped to API codes: 2 to 0, 4 to 1, 0 to 2, and 3
				// stays 3. Any other code passes through unchanged.
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				else if (nAlign == 3)
					nAlign = 3;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = getCurrentDisplay().getTableFormat().getCornerFormat().getText();
			}
		}
		else if (currentCellRow < cntRFields)
		{
			// Axis-1 header cells take their format from RowFormatter and answer alignment 2 in
			// this region.
			Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(1)[currentCellRow][currentCellCol - cntCFields];
			if (!(tElement instanceof Member))
			{
				return (parameters);
			}
			field = RowFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);
			if (field == null) return (parameters);

			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				result = new Integer(2);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		else if (currentCellCol < cntCFields)
		{
			// Axis-2 header cells use ColumnFormatter for colours, font and value, but take their
			// alignment from the table format, mapped the same way.
			Object tElement = getCurrentDisplay().getHeaderModel().getAxisMembers(2)[currentCellCol][currentCellRow - cntRFields];
			if (!(tElement instanceof Member)) return (parameters);

			field = ColumnFormatter.format((Member) tElement, getCurrentDisplay().getTableFormat(), 0, 0);
			if (field == null) return (parameters);
			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				int nAlign = getCurrentDisplay().getTableFormat().getAlignment();
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				else if (nAlign == 3)
					nAlign = 3;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		else
		{
			// Data cells are formatted by DataFormatter with the model's format rules at their
			// data-relative row and column, and their alignment is mapped like the other regions.
			field = DataFormatter.
					 format((com.brinera.analyzer.olap.common.AppInfo) getCurrentDisplay().getDataModel().getDataCells()[currentCellRow - cntRFields][currentCellCol - cntCFields],
					 getCurrentDisplay().getTableFormat(),
					 getCurrentDisplay().getDataModel().getFormatRules(),
					 (currentCellRow - cntRFields),
					 (currentCellCol - cntCFields));
			if (field == null) return (parameters);

			if (property.equalsIgnoreCase("FG"))
			{
				result = field.getForeground();
			}
			else if (property.equalsIgnoreCase("BG"))
			{
				result = field.getBackground();
			}
			else if (property.equalsIgnoreCase("Font"))
			{
				result = new Font(field.getFontName(), field.getFontStyle(), field.getFontSize());
			}
			else if (property.equalsIgnoreCase("Align"))
			{
				int nAlign = field.getAlignment();
				if (nAlign == 2)
					nAlign = 0;
				else if (nAlign == 4)
					nAlign = 1;
				else if (nAlign == 0)
					nAlign = 2;
				result = new Integer(nAlign);
			}
			else if (property.equalsIgnoreCase("Value"))
			{
				result = field.getValue();
			}
		}
		return (result);
	}

	/**
	 * Internal Connect Method
	 */
	private boolean connectDatabase(int idx, Object index)
	{
		DatabaseInfo cnn = null;

		try
		{
			// An Integer looks the database up by id and a String by name. A lookup failure shows
			// an error dialog and leaves the result null.
			if (index instanceof Integer)
			{
				cnn = mUserSession.getDatabaseById(this, ((Integer) index).toString());
			}
			else if (index instanceof String)
			{
				cnn = mUserSession.getDatabaseByName(this, (String) index);
			}
		}
		catch (HYAException _ex)
		{
			DialogFactory.showErrorDialog(getDialogOwner(),
					mFrame,
					res.getString("Error_Retrieving_Database"),
					_ex);
		}

		if (cnn == null)
		{
			// A database that was not found is raised as a RuntimeException naming it;
			// runNewView's catch turns it into EXCEPTION.
			throw new RuntimeException("Unknown Database " + index);
		}

		return (super.connect(idx, cnn));
	}

	/**
	 * Prepends a DOCTYPE declaration with the inlined DTD to the given content.
	 */
	private String wrapWithDoctype(boolean needsTrafficLightsDeclaration, String content)
	{
		// Reads the DTD for traffic lights or for print parameters and puts it in front of the
		// content as an inline DOCTYPE declaration, for example <!DOCTYPE APIPrintParameter [ DTD
		// text ]> followed by the content.
		BufferedReader inp = null;
		String cline = null;
		String rsrc = null;
		String path = null;
		String rsrcTrLights = null;
		String rsrcPrintParameters = null;
		String pathTrLights = null;
		String pathPrintParameters = null;
		StringBuffer buf = new StringBuffer();

		rsrcPrintParameters = "/com/brinera/analyzer/api/HYAAPIPP.dtd";
		rsrcTrLights = "/com/brinera/analyzer/api/HYAAPITL.dtd";

		/* paths used in standalone mode */
		pathPrintParameters = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPIPP.dtd";
		pathTrLights ="d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPITL.dtd";

		rsrc = null;
		path = null;
		if (needsTrafficLightsDeclaration)
		{
			path = pathTrLights;
			rsrc = rsrcTrLights;
		}
		else
		{
			path = pathPrintParameters;
			rsrc = rsrcPrintParameters;
		}
		try
		{
			// Hosted runs read the DTD from the class path, standalone runs from the fixed file
			// path. Lines are concatenated without separators, so the DTD must not depend on line
			// breaks.
			if (isStandalone == false)
			{
				inp = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(rsrc)));

				while ((cline = inp.readLine()) != null)
				{
					buf.append(cline);
				}
				inp.close();
			}
			else
			{
				inp = new BufferedReader(new FileReader(path));

				while ((cline = inp.readLine()) != null)
				{
					buf.append(cline);
				}
				inp.close();
			}
		}
		catch (Exception _ex)
		{
			// A read failure is reported as INTERNAL_ERROR.
			ApiParamUtils.throwError(ApiError.INTERNAL_ERROR, _ex.getMessage());
		}
		// With no DTD text the content is returned unwrapped, so callers see no DOCTYPE and parse
		// without a declaration.
		if (buf.length() < 1) return (content);

		if (needsTrafficLightsDeclaration)
		{

			return ((new StringBuffer("<!DOCTYPE APITrafficLights [")).
					 append(buf.toString()).
					 append("]>").
					 append(content).
					 toString());

		}
		else
		{
			return ((new StringBuffer("<!DOCTYPE APIPrintParameter [")).
					 append(buf.toString()).
					 append("]>").
					 append(content).
					 toString());

		}
	}

	/**
	 * Queues a command and its arguments for replay once the applet has started.
	 */
	private void queuePreStartAction(String name, String[] args)
	{
		preStartActions.add(new PreStartAction(name, args));
	}

	private void runPreStartActions()
	{
		Iterator iter = preStartActions.iterator();
		while (iter.hasNext())
		{
			PreStartAction paction = (PreStartAction) iter.next();
			// Each queued entry runs through invokeRun in queue order, with run put in front of
			// its name, so a setParameter key such as SupportUndo is looked up as runSupportUndo.
			this.invokeRun(paction.actionName, paction.actionArgs);
		}
	}

	/**
	 * Pair of command name and argument array kept by the queue; the constructor stores the array
	 * as given.
	 */
	private class PreStartAction
	{
		String actionName;
		String[] actionArgs;

		PreStartAction(String name, String[] args)
		{
			this.actionName = name;
			this.actionArgs = args;
		}
	}

}
