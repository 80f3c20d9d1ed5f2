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
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.UndoSequence;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import javax.swing.JPanel;

public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
	// application object references
	List groupList = null;
	List reportList = null;
	/**
	 * A value of -1 means no group is selected. The cell row and column use -1 in the same way.
	 */
	int groupIndex = -1;
	HYApViewDisplay currentDisplay = null;
	Dimension2 currentDim = null;
	Object currentCell = null;
	int currentCellRow = -1;
	int currentCellCol = -1;
	ArrayList errorList = new ArrayList(5);
	MenuManager menuManager = null;

	UndoSequence undoSequence = null;
	UndoSequence currentState = null;
	boolean handleUndo = false;

	private static Object lock = new Object();
	/**
	 * The minor delimiter separates parts within one item and the major delimiter separates items
	 * in a list.
	 */
	String minorDelimiter = ":";
	String majorDelimiter = ";";
	private boolean appletStarted = false;
	private Collection preStartActions = new LinkedList();

	public APIClient() {
		super();
		HYAUtil.logInfo("API constructor");
		initializeClient();
		// The lock is static, so construction, init and start are serialized across every instance
		// of this class.
		synchronized (lock) {
			loginOnStart = false;
		}
	}

	/** applets must implement this method. It is called when the browser starts the applet */
	public void init() {
		HYAUtil.logInfo("API init");
		synchronized (lock) {
			super.init();
			setMenuBarVisible(false);
			setToolBarVisible(false);
			setStatusBarVisible(false);
			setTabsVisible(false);
			// Each parameter is set again with "false" as the default when the host page does not
			// supply it.
			this.setParameter(new String[] { "HideErrorDialog", getParameterOrDefault(
					"HideErrorDialog", "false") });
			this.setParameter(new String[] { "HideConfirmDialog", getParameterOrDefault(
					"HideConfirmDialog", "false") });
			this.setParameter(new String[] { "SupportUndo", getParameterOrDefault(
					"SupportUndo", "false") });
			ApiParamUtils.logRuntimeVersion();
			ApiParamUtils.logBrowserVersion();
			ApiParamUtils.disableXmlSecurityCheck();
			HYAUtil.logInfo("Running Version " + Version.getFullVersion());
		}
	}

	public void start() {
		HYAUtil.logInfo("API start");
		synchronized (lock) {
			super.start();
		}
		// load the client panel unless the applet is hosted inside a JPanel
		if (!(getParent() instanceof JPanel))
			loadClientPanel();
		// The flag is set before the queued actions run.
		appletStarted = true;
		runPreStartActions();
	}
	
	public void _ReadMeFirst(){
    }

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
		// This starts as true, so the failure assertion only fires when the login call itself
		// returns false.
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

		String login = null;
		String dom = null;
		String pwd = null;
		boolean disSuc = true;
		HYASecAuthenticationCredential authCred = null;

		// Logging in while a session is already logged in is an error, not a re-login.
		if (mUserSession != null && mUserSession.isLoggedIn())
			ApiParamUtils.throwError(ApiError.ALREADY_LOGGED_IN, mUserSession.getUserInfo().getLoginId());

		// no arguments, so process as standard login
		if (args.length < 1) {
			// With no arguments, login runs with a null credential instead of a given id and
			// password.
			login((HYASecAuthenticationCredential) null, false);
		} else {// check arguments
			if (!ApiParamUtils.checkArgCount(args, 2, 2))
				return ApiParamUtils.invalidInteger;
			// Get the settings for this login
			login = (String) args[0];
			pwd = (String) args[1];

			authCred = new HYASecAuthenticationCredential();
			try {
				// The domain is always null here, so only the login id and password come from the
				// caller.
				authCred.setLoginID(login, dom);
				authCred.setLoginPwd(pwd);
				disSuc = login(authCred, false);
			} catch (Exception excep) {
				ApiParamUtils.throwError(ApiError.EXCEPTION, excep.getMessage());
			}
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
		// After logout, the current cell and the group state are cleared so that no stale
		// selection remains.
		resetCurrentCell();
		clearGroupState();

		return ApiParamUtils.zeroInteger;
	}

	/**
	 *  Load a View
	 *
	 *@param  args  args[0] Domain
	 *@param  args  args[1] Group Name
	 *@param  args  args[2] Report Name
	 *@return       ApiError if error encountered
	 */
	public Integer runLoadView(String[] args) {
		// check to see if logged on
		if (!requireSession())
			return ApiParamUtils.invalidInteger;

		// check to see if locked
		if (!requireNotLocked())
			return ApiParamUtils.invalidInteger;

		boolean allowDelete = true;

		// check arguments
		if (args.length < 1)
			showOpenReportDialog();
		else if (!ApiParamUtils.checkArgCount(args, 3, 4)) {
			return ApiParamUtils.invalidInteger;
		} else {
			// An optional fourth argument controls allowDelete, which defaults to true.
			if ((args.length > 3)) {
				allowDelete = ApiParamUtils.parseBoolean((String) args[3]);
			}

			// The first argument is not read. The domain and group come from positions 1 and 2,
			// and if both are numeric the call is rejected as deprecated.
			String domain = (String) args[1];
			String group = (String) args[2];
			if (HYAUtil.isNumeric(domain) && HYAUtil.isNumeric(group)) {
				HYAUtil.logInfo("Depricated Function");
				return ApiParamUtils.invalidInteger;
			} else {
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
			// Without a second argument the access code is 1. When given, it must parse within 0
			// to 5.
			int privFlag = 1;

			if (args.length > 1) {
				String privText = (String) args[1];
				privFlag = ApiParamUtils.parseIntInRange(privText, 0, 5);
			}

			try {
				// A numeric connection is rejected as deprecated before any connection attempt.
				if (HYAUtil.isNumeric(db)) {
					HYAUtil.logInfo("Depricated Function");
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

	public Integer runNewConnection(String[] args) {
		// Unlike the other commands, the argument count is checked before the session.
		if (!ApiParamUtils.checkArgCount(args, 3, 4)) {
			return ApiParamUtils.invalidInteger;
		}
		if (!requireSession()) {
			return ApiParamUtils.invalidInteger;
		}

		String connection = (String) args[0];
		String cube = (String) args[1];
		String olapserver = (String) args[2];
		// The display name defaults to the full connection string when no fourth argument is
		// given.
		String displayName = args.length > 3 ? (String) args[3] : connection;
		StringTokenizer st = new StringTokenizer(connection, minorDelimiter);
		// StringTokenizer skips empty tokens, so "a::c" counts as two tokens and is rejected. The
		// connection must be exactly display:name:description.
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

		// An existing connection of type "2" only blocks creation when the current user owns it.
		// Connections of other types, or owned by others, do not block it.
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

		connectionSettings.setProviderType(3);
		connectionSettings.setCube(cube);
		connectionSettings.setServer(olapserver);

		newDatabase.setType(new Integer("2"));
		newDatabase.setLocationXML(axisSettings.objectToXMLString());
		newDatabase.setConnectionXML(connectionSettings.objectToXMLString());
		newDatabase.setScope(new Integer(1));
		newDatabase.setDisplayName(displayName);
		try {
			// The new connection is saved into the user's home group, which is passed for both
			// group arguments.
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

		// The layout is cleared and then rebuilt in order: toolbar, client panel, then main panel
		// population and layout. validateLayout runs last, after the login or session view is
		// chosen.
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
		// A null result from the server refresh is reported as failure.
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

			// Axis 2 is checked as the row axis and axis 1 as the column axis. Both checks are
			// skipped when the view has no model.
			if (getCurrentDisplay().getViewModel().getLayoutInfo().getAxisDimensions(2).size() < 1) {
				ApiParamUtils.throwError(ApiError.EMPTY_AXIS, "Row");
			}
			if (getCurrentDisplay().getViewModel().getLayoutInfo().getAxisDimensions(1).size() < 1) {
				ApiParamUtils.throwError(ApiError.EMPTY_AXIS, "Column");
			}
		}
		// now run it
		ApiParamUtils.assertNotNull(mCurrentReport, ApiError.REPORT_NOT_FOUND);
		
		// Filters are refreshed before the grid, and the grid is only refreshed when the view has
		// a screen.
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
			// A named view closes the matching tab with the flag false. With no name, the selected
			// tab is closed with the flag true.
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

		// As in runLoadView, the first argument is not read, and a numeric domain and group
		// together are rejected.
		String domain = (String) args[1];
		String group = (String) args[2];

		if (HYAUtil.isNumeric(domain) && HYAUtil.isNumeric(group)) {
			HYAUtil.logInfo("Depricated Function");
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

		String group = (String) args[0];
		ReportGroup repGroup = null;

		if (HYAUtil.isNumeric(group)) {
			HYAUtil.logInfo("Depricated Function");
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
		// The delete permission is checked against the group id found by name.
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
			HYAUtil.logInfo("Degrade into SaveAs");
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
	 *@param  args  args[2] Report name
	 *@param  args  args[3] optional description
	 *@return       ApiError if error encountered
	 */
	public Integer runSaveViewAs(String[] args) { // check to see if logged on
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
			// Without arguments the dialog result is not checked, so this path always returns
			// zero.
			saveReportWithDialog(mCurrentReport);
		} else { // check parameters
			if (!ApiParamUtils.checkArgCount(args, 3, 4))
				return ApiParamUtils.invalidInteger;

			// The first argument is not read. The optional fourth argument replaces the report
			// description.
			String domain = (String) args[1];
			String group = (String) args[2];
			String desc = null;
			if (args.length > 3)
				desc = (String) args[3];

			try {
				// This holds the previous description so it can be restored if the server save
				// fails.
				String origDomain = mCurrentReport.getReportData().getReportInfo().getDescription();

				if (desc != null) {
					mCurrentReport.getReportData().getReportInfo().setDescription(desc);
				}
				validateReport(mCurrentReport);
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
			mCurrentReport.setModified(false);

			// update the report tab
			if (reportTabPane.indexOfComponent(mCurrentReport) != -1) {
				// The tab title is only updated when the current report is still shown in a tab.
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

		// A disabled Undo action raises ACTION_DISABLED instead of doing nothing.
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

		// A disabled Redo action raises ACTION_DISABLED instead of doing nothing.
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
		String memName = (String) args[1];
		int drillMode = ApiParamUtils.parseScrollDirection((String) args[2]);
		// Provider type 3 accepts only drill mode 2. Any other mode raises INVALID_DRILL_MODE
		// before permissions are checked.
		if (getCurrentDisplay().getViewModel().getDataSource().getConnection().getProviderType().intValue() == 3 && drillMode != 2) {
			ApiParamUtils.throwError(ApiError.INVALID_DRILL_MODE, (String) args[2]);
		}
		// check permissions
		if (drillMode == 1) {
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
			mem = lookupMember(memName, dim);
		} else {
			mem = createMember(memName, dim);
		}
		try {
			if (drillMode == 3) {
				getCurrentDisplay().getScreen().drillAll(this, dim);
			} else {
				// The last argument is true only for mode 2.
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

		// With no arguments or one argument, the call goes to another command before beginUpdate.
		// The finally block therefore only pairs with updates actually begun.
		if (args.length < 1)
			return runRefresh2(args);
		else if (args.length == 1)
			return runFocusMember(args);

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
			// All edits go into a copy of the dimension. If any argument check throws part way
			// through, the live dimension keeps its old selection.
			Dimension2 dimTemp = new Dimension2();
			dim.copyTo(dimTemp);
			// The dimension code must have at least two characters. The first character gives the
			// selection type and the second must be a digit of 0 or more, giving the action;
			// anything after the second character is ignored. For example, a code "X3" would set
			// the type from 'X' and the action to 3.
			Integer dimType = new Integer(ApiParamUtils.parseFormatCode(dimCode.charAt(0)));
			Integer dimAction = new Integer(ApiParamUtils.parseIntAtLeast(dimCode.substring(1, 2), 0));
			dimTemp.setSelectionType(dimType);
			dimTemp.setSelectionAction(dimAction);
			if (args.length > 2) {
				// Existing members are cleared only when a member list is given. Without one, the
				// current members stay and only the type and action change.
				dimTemp.clearMembers();
				String membersString = (String) args[2];
				// members are separated by the major delimiter, their parts by the minor one
				StringTokenizer membersTok = new StringTokenizer(membersString, majorDelimiter);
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
						// Code 27 replaces the dimension's member group instead of adding a
						// member. A later 27 in the same list overwrites an earlier one.
						if (memSelCode == 27) {
							dimTemp.setMemberGroup(lookupMemberGroup(memName, dimTemp.getName()));
						} else {
							// Valid selection modes are fetched from the data source at most once
							// per call, and only when a member needs checking.
							if (validSelectionModes == null) {
								try {
									validSelectionModes = getCurrentDisplay().getViewModel().getDataSource().getValidSelectionModes(this, dimension);
									ApiParamUtils.assertNotNull(validSelectionModes, ApiError.DIMENSION_NOT_FOUND, dimension);
								}
								catch (Exception e) {
									ApiParamUtils.throwEmptyError(ApiError.EXCEPTION);
								}
							}
							if (!ApiParamUtils.listContains(validSelectionModes, memSelCode)) {
								ApiParamUtils.throwErrorCode(ApiError.INVALID_SELECTION_MODE, memSelCode);
							}
							Member mem = lookupMember(memName, dimTemp);
							mem.setOffset(String.valueOf(memOffset));
							mem.setSelectionMode(new Integer(memSelCode));
							dimTemp.addMember(mem);
						}
					} else {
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
			// The undo state is captured before the copy is written back and is registered after
			// it. Reordering these lines would record the wrong state for undo.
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

}
