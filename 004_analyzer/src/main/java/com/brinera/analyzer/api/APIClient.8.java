package com.brinera.analyzer.api;

import com.brinera.analyzer.analyzer_base.client.AnalyzerClient2;
import com.brinera.analyzer.gui.peers.HYApChartScreen;
import com.brinera.analyzer.gui.peers.HYApPinboardScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.gui.ViewContainerPanel;
import com.brinera.analyzer.gui.util.AppMetalTheme;
import com.brinera.analyzer.gui.util.IconRegistry;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.DataFilter;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.OlapReportDataSource;
import com.brinera.analyzer.usersession_base.client.ReportLocator;
import com.brinera.analyzer.usersession_base.ReportDefinition;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.ReportRef;
import com.brinera.analyzer.usersession_base.DataSourceManager;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariable;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * API client that dispatches property and run calls to the matching reflective handler methods.
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
   /** Report groups, loaded on demand. */
   List groupList = null;
   /** The undefined state of the current group is indicated by a negative value.*/
   int groupIndex = -1;
   /** Display chosen explicitly; when null, the current report's display is used. */
   HYApViewDisplay currentDisplay = null;
   /** The current dimension; null when none is selected. */
   Dimension2 currentDim = null;
   /** Undefined value is signalled by negative int values */
   int currentCellRow = -1, currentCellCol = -1;
   
   /** Errors collected while running API calls. */
   ArrayList errorList = new ArrayList(5);

   private static Object lock = new Object();

   /**
    * Separates the group name from the report name in a report path.
    */
   String minorDelimiter = ":";

   /**
    * False until the applet has started; until then run calls are queued.
    */
   private boolean appletStarted = false;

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
      String xmlString = wrapWithDoctype(true, args[0]);
      // The DTD flag is derived from the wrapped string, so it depends on whether wrapWithDoctype
      // added a DOCTYPE.
      boolean inferredDTD = (xmlString.indexOf("<!DOCTYPE") != -1);
      OlapReportDataSource dataSource = getCurrentDisplay().getDataSource();
      try {
            // The previous traffic light definition is reset before parsing, so the new XML does
            // not merge with it.
            dataSource.getDTOManager().reset("DTOTrafficLightDefinition");
            TrafficLightState tls = new TrafficLightState();
            tls.setDTOManager(dataSource.getDTOManager());
            tls.setDataSource(dataSource);
            if (!tls.objectFromXML(xmlString, inferredDTD)) {
                  ApiParamUtils.throwError(ApiError.XML_PARSE_FAILED, ApiError.messageFor(ApiError.XML_PARSE_FAILED));
                  return ApiParamUtils.invalidInteger;
            }
            if (!dataSource.getDTOManager().validate())
                  return ApiParamUtils.invalidInteger;
            dataSource.getDTOManager().setClient((AnalyzerClient2) null);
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
      
      // With more than one argument, setCurrentCell takes the cell from the arguments and the
      // value comes from args[2]. With a single argument, the value is args[0] and the previously
      // selected cell is used.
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
      
      // The offsets count rows and columns outside the visible part of the sheet. For example,
      // with 100 rows of which 20 are visible, the offset is 80, so requested row 85 becomes
      // screen row 5.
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
      if (args.length > 1)
            newValue = Double.parseDouble(args[2]);
      else
            newValue = Double.parseDouble(args[0]);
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
      // The arguments are passed to handleArgs even though the search itself is not run.
      ApiParamUtils.handleArgs(args);
      HYAUtil.showMessage("Not Implemented Yet Function");
      return ApiParamUtils.zeroInteger;
   }
   //----------------------------------------
   // private
   //----------------------------------------

   /**
    * Deletes the given report. Returns false when called before the user has logged in.
    *
    * @param caption Report caption
    * @param grpName Report group name
    */
   private boolean locateReport(Object caption, Object grpName) {
      if (mUserSession == null)
            return false;

      if ((caption != null) && (grpName != null)) {

            ReportRef rep = null;
            // The ids path is taken only when neither argument is a String. If neither is an
            // Integer either, the report counts as not found. ReportRef takes the group first and
            // the caption second.
            if (!(caption instanceof String) && !(grpName instanceof String)) {
                  if (!(caption instanceof Integer) && !(grpName instanceof Integer)) {
                        ApiParamUtils.throwEmptyError(ApiError.REPORT_NOT_FOUND);
                        return false;
                  }
                  rep = new ReportRef((Integer) grpName, (Integer) caption);
            } else {
                  try {
                        rep = ReportLocator.findReport(this, mUserSession, (String) grpName, (String) caption);
                  } catch (AnalyzerException2 e) {
                        ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
                  }
            }
            if (rep == null) {
                  ApiParamUtils.throwError(ApiError.REPORT_NOT_FOUND, new StringBuffer().append(caption).append(":").append(grpName)
                           .toString());
                  return false;
            }
            try {
                  // Permission is checked before anything changes. The open view is closed before
                  // the server deletion, and listeners are notified only after deleteReport
                  // succeeds.
                  ApiParamUtils.assertTrue(hasGroupDeletePermission(rep.getGroupId()), ApiError.PERMISSION_DENIED, (String) caption);
                  closeReportView(caption, grpName);
                  if (!mUserSession.deleteReport(this, rep))
                        return false;
                  
                  List list = new ArrayList();
                  list.add(rep);
                  notifyReportsDeleted(list);
            } catch (AnalyzerException2 e1) {
                  ApiParamUtils.throwError(ApiError.EXCEPTION, e1.getMessage());
            }
            return true;
      } else {
            return false;
      }
   }

   /**
    * The public entry points are synchronized on this client, so commands that share groupIndex,
    * the current cell and errorList run one at a time.
    */
   public synchronized int getPropertyValueInt(String string, String middle, String last) {
      return fetchInt(string, toNonEmptyArray(middle, last, null, null));
   }

   public synchronized String getPropertyValueString(String string, String middle, String last) {
      return fetchString(string, toNonEmptyArray(middle, last, null, null));
   }

   public synchronized int setPropertyValueString(String string, String middle, String last, String value, String value2) {
      return invokeSet(string, toNonEmptyArray(middle, last, value, value2));
   }

   public synchronized int run(String string, String middle, String last, String value, String value2) {
      return invokeRun(string, toNonEmptyArray(middle, last, value, value2));
   }

   /**
    * Collects the arguments that are neither null nor empty, in their order.
    */
   private String[] toNonEmptyArray(String arg1, String arg2, String arg3, String arg4) {
      int count = 0;
      if ((arg1 != null) && !arg1.equals(""))
            count++;
      if ((arg2 != null) && !arg2.equals(""))
            count++;
      if ((arg3 != null) && !arg3.equals(""))
            count++;
      if ((arg4 != null) && !arg4.equals(""))
            count++;

      // Arguments keep their order, but gaps are dropped: (null, "A", "", "B") gives ["A", "B"].
      // Handlers therefore see arguments by count, not by the slot they were passed in.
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
      // Calls made before the applet starts are only queued, and 0 is returned without running
      // them, so the return value says nothing about how the queued call turns out.
      if (!appletStarted) {
            queuePreStartAction(methodName, args);
            return 0;
      }

      String command = methodName;
      String[] arguments = args;
      final APIClient apiClient = this;

      clearErrors();
      ApiParamUtils.logCommand("run", command, arguments);
      // The handler is found by name through reflection, e.g. "RefreshView" becomes
      // "runRefreshView". Renaming a run, get or set method changes the API command it answers to.
      String runMethod = new StringBuffer().append("run").append(command).toString();
      applyLookAndFeel();
      // The dialog flags are read before beginCommand, which may overwrite them from applet
      // parameters. finishCommand restores these values only on the path where no error was
      // recorded.
      boolean initialConfirm = ((DialogPreferences) getDialogPrefs()).isShowConfirmDialog();
      boolean initialError = ((DialogPreferences) getDialogPrefs()).isShowErrorDialog();
      beginCommand(command, arguments);
      
      // The handler's result is taken first, but finishCommand has the last word: if it recorded
      // an error, invalidIndex is returned even when the handler returned a valid Integer.
      final Object result = ApiParamUtils.invokeReflective(apiClient, runMethod, arguments, errorList);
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
      // Error-message queries keep errorList, so the errors of the previous command can still be
      // read. Every other query clears it first.
      if (!ApiParamUtils.isErrorMessage(methodName))
            clearErrors();
      ApiParamUtils.logCommand("getstring", methodName, args);
      methodName = new StringBuffer().append("get").append(methodName).toString();
      final Object result = ApiParamUtils.invokeReflective(this, methodName, args, errorList);
      if (result instanceof String) {
            return (String)result;
      } else if (result instanceof Integer) {
            return String.valueOf(result);
      } else {
            // Any result that is neither a String nor an Integer, including no result at all,
            // becomes negativeOneText.
            return ApiParamUtils.negativeOneText;
      }
   }

   private int fetchInt(String methodName, String[] args) {
      if (!ApiParamUtils.isErrorMessage(methodName))
            clearErrors();
      ApiParamUtils.logCommand("getint", methodName, args);
      methodName = new StringBuffer().append("get").append(methodName).toString();
      final Object result = ApiParamUtils.invokeReflective(this, methodName, args, errorList);
      if (result instanceof Integer) {
            return ((Integer)result).intValue();
      } else if (result instanceof String) {
            // String results are converted, so a handler may return either type to an int query.
            return ApiParamUtils.parseInt((String) result);
      } else {
            return ApiParamUtils.invalidIndex;
      }
   }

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
      showFilterPanel(getCurrentFilter());
   }

   private void applyLookAndFeel() {
      // The tree icons are put before the look and feel is set again, and setting the current look
      // and feel again reinstalls its defaults.
      UIManager.put("Tree.expandedIcon", IconRegistry.ArrowIcons.getIcon("EXPAND_TREE"));
      UIManager.put("Tree.collapsedIcon", IconRegistry.ArrowIcons.getIcon("COLLAPSE_TREE"));

      try {
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
            if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
                  MetalLookAndFeel currentLAF = (MetalLookAndFeel) UIManager.getLookAndFeel();
                  // The application theme applies only under the Metal look and feel.
                  MetalLookAndFeel.setCurrentTheme(new AppMetalTheme());
            }
      } catch (Exception ex) {
            // A look-and-feel failure is only logged, and the command still runs.
            HYAUtil.logException(ex);
      }
   }

   /**
    * Clears the previous error and applies the dialog settings before a command runs.
    */
   private void beginCommand(String command, String[] arguments) {
      ((DialogPreferences) getDialogPrefs()).setErrorMessage((String)null);
      ((DialogPreferences) getDialogPrefs()).setException((Exception)null);

      // For commands that isValidCommand rejects, dialog visibility comes from the applet
      // parameters, inverted. A missing parameter defaults to "false", so the dialog is shown.
      if (!ApiParamUtils.isValidCommand(command, arguments)) {
            final boolean initialError = ApiParamUtils.parseBoolean(getParamValue(
                     "HideErrorDialog", "false"));
            final boolean initialConfirm = ApiParamUtils.parseBoolean(getParamValue(
                     "HideConfirmDialog", "false"));
            ((DialogPreferences) getDialogPrefs()).setShowConfirmDialog(!initialConfirm);
            ((DialogPreferences) getDialogPrefs()).setShowErrorDialog(!initialError);
            // RefreshView and SaveViewAs switch to dialog mode 0 here; finishCommand sets mode 1
            // again for the same commands.
            if (command.equals("RefreshView") || command.equals("SaveViewAs")) {
                  ((DialogPreferences) getDialogPrefs()).setDialogMode(0);
            }
      }
   }

   /**
    * Records any error left by the command and restores the dialog settings.
    */
   private int finishCommand(final String command, final String[] arguments, boolean initialConfirm, boolean initialError) {
      if (!ApiParamUtils.isValidCommand(command, arguments)) {
            if (command.equals("RefreshView") || command.equals("SaveViewAs")) {
                  ((DialogPreferences) getDialogPrefs()).setDialogMode(1);
            }
      }

      // A stored exception takes precedence over a stored error message. Either one is added to
      // errorList and makes the command return invalidIndex.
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

   private boolean isSessionConnected() {
      if ( (mUserSession == null) || !mUserSession.isConnected())
            return false;
      else
            return true;
   }

   private boolean requireSession() {
      // Unlike isSessionConnected, this reports NOT_CONNECTED as well as returning false.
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
      // The mode is matched case-insensitively. Any mode other than New or Save is always denied
      // and reports PERMISSION_DENIED.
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
      // Only a dimension with no levels and of type 4 qualifies, and only for data types 1 to 3.
      // Setting the current member to itself is the reset.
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
      // If the XML cannot be parsed or already names a user, dbInfo is returned unchanged. The
      // session login is filled in only for connection mode 1.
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

   private String currentUserName() {
      if (mUserSession == null)
            return ApiParamUtils.emptyText;
      return mUserSession.getLoginInfo().getUserName();
   }

   /**
    * Asserts that a view display is available.
    */
   private boolean requireView() {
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
      if (((HYApSpreadSheetScreen) getCurrentDisplay().getScreen()).isEditable())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.SPREADSHEET_NOT_EDITABLE);
      return false;
   }

   private boolean requireScreenReady() {
      if (getCurrentDisplay().getScreen().isLoaded())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.SCREEN_NOT_READY);
      return false;
   }

   private boolean requireNotLocked() {
      if (!isLocked())
            return true;
      ApiParamUtils.throwEmptyError(ApiError.VIEW_LOCKED);
      return false;
   }

   private String getDimensionName2(Dimension2 dim) {
      return dim.getName();
   }

   /**
    * Cludge to look in list of selection members for a member whose alias matches member
    *
    * @param member Member to search for
    */
   private String resolveAlias(String member) {
      final List list1 = getCurrentDisplay().getDataSource().getSelectionMembers();
      for (int i = 0; i < list1.size(); i++) {
            final Member mbr = ((Dimension2) list1.get(i)).getCurrentMember();
            // Only the current member of each selection dimension is checked. A name match returns
            // the input unchanged, an alias match returns the real member name, and the first
            // match wins.
            if (mbr.getName().equalsIgnoreCase(member))
                  return member;
            else if (mbr.getAlias().equalsIgnoreCase(member)) {
                  return mbr.getName();
            }
      }
      // When nothing matches, the error is raised and the input is returned as given.
      ApiParamUtils.throwError(ApiError.ALIAS_NOT_FOUND, member);
      return member;
   }

   private Member createMember(String memberName, Dimension2 dim) {
      return new Member(memberName, "", dim, new Integer(0));
   }

   /**
    * Looks the member up on the server for database type 1; otherwise creates it locally.
    */
   private Member lookupMember(String member, Dimension2 dim) {
      Member mem;

      // For databases whose type is not 1, the member is built locally, with level 0 and an empty
      // alias, without asking the server.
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

   private DataFilter findDefinition(String name, String path) {
      return findUserSetting(name, path);
   }

   private DataFilter findUserSetting(String name, String path) {
      try {
            final DataSourceManager store = new DataSourceManager(mUserSession.getServerContext().getConfiguration().getSettingsDirectory());
            ApiParamUtils.assertNotNull(store, ApiError.EXCEPTION);
            final Integer id = getCurrentDisplay().getDataSource().getCubeInfo().getId();
            ApiParamUtils.assertNotNull(id, ApiError.EXCEPTION);
            final List list = store.listSettings(id.toString());
            ApiParamUtils.assertNotNull((Object) list, ApiError.EXCEPTION);
            PersonalVariable pv;
            for (int i = 0; i < list.size(); i++) {
                  pv = (PersonalVariable) list.get(i);
                  if (!pv.getPath().equalsIgnoreCase(path))
                        break;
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
      List mbrs = null;
      try {
            mbrs = getCurrentDisplay().getDataSource().findMembers2(this, list);
      } catch (Exception e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
      }

      Member omem, mem;
      // Results are matched to the requested members by position, so findMembers2 must return them
      // in the same order and number.
      for (int i = 0; i < list.size(); i++) {
            omem = (Member) list.get(i);
            mem = (Member) mbrs.get(i);
            // A returned member counts as matching when the requested label equals either its
            // label or its alias.
            if (!omem.getLabel().equals(mem.getLabel()) && !omem.getLabel().equals(mem.getAlias())) {
                  ApiParamUtils.throwError(ApiError.MEMBER_NOT_FOUND, omem.getLabel());
            }
            // copyInto overwrites level and path, so the requested member's own values are saved
            // first and put back afterwards.
            final Integer level = omem.getLevel();
            final String path = omem.getPath();
            mem.copyInto(omem);
            omem.setLevel(level);
            omem.setPath(path);
      }
   }

   private ViewContainerPanel findReportTab(String string) {
      Component tab;
      ViewContainerPanel target = null;

      for (int i = 0; i < reportTabPane.getTabCount(); i++) {
            tab = getTabComponent(i);
            if (tab instanceof ViewContainerPanel) {
                  target = (ViewContainerPanel) tab;
            }
            // The repository link name is compared case-sensitively, and tabs without a repository
            // link are skipped.
            if ( (target.getReportView().getReportInfo().getReposLink() != null) && target.getReportView().getReportInfo().getReposLink().getName().equals(string)) {
                  return target;
            }
      } // next tab

      {
            ApiParamUtils.throwError(ApiError.REPORT_TAB_NOT_FOUND, string);
            return null;
      }
   }

   private boolean isScreenOfType(String string) {
      if (getCurrentDisplay() == null) {
            return false;
      }

      // Screen type names are compared case-insensitively. Any name other than Spread, Chart or
      // Pinboard gives false.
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
      HYAReposReportGrp hyrr;
      try {
            // Any failure to load the group, a missing group or a missing link list all count as
            // no permission.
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
            // One link with role Delete or Creator is enough; roles are compared
            // case-insensitively.
            if (l1.getRole().equalsIgnoreCase("Delete"))
                  return true;
            if (l1.getRole().equalsIgnoreCase("Creator"))
                  return true;
      }
      return false;
   }

   private boolean requireCellSelected() {
      // -1 in either coordinate means no cell. Otherwise the cell must also be selectable on the
      // screen.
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
      HYApViewDisplay disp = currentDisplay;
      // Without an explicitly chosen display, the current report's display is used, and
      // requireReport reports NO_REPORT when there is none.
      if (disp == null) {
            requireReport();
            disp = mCurrentReport.getViewDisplay();
      }
      // A display without a data source is attached to the current report before it is returned.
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
      // Called with an empty argument list.
      getViewGroupCount(new String[] {});
   }

   /**
    * Returns the report path built from the given group and report ids.
    * 
    * @param reportGroup Report group id
    * @param reportCaption Report id, or null for the group path alone
    */
   private String resolveReportPath(Integer reportGroup, Integer reportCaption) {
      ApiParamUtils.assertNotNull(reportGroup, ApiError.GROUP_NOT_FOUND);
      ReportGroup group = null;
      ReportDefinition report = null;
      // These locals shadow the fields, so this lookup does not fill the cached groupList.
      List groupList = null, reportList = null;

      try {
            groupList = mUserSession.listReportGroups(this, mUserSession.getLoginInfo().getUserName());
      } catch (Exception e) {
            ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
      }

      // Iterate over group list looking for match
      {
            // The loop leaves group null when no id matches, which assertNotNull then reports as
            // GROUP_NOT_FOUND.
            for (int i1 = 0; i1 < groupList.size(); i1++) {
                  group = (ReportGroup) groupList.get(i1);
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
                        report = (ReportDefinition) reportList.get(i2);
                        // Reports are matched by key id, but the path uses the caption.
                        if (report.getKey().getId().equals(reportCaption))
                              break;
                        report = null;
                  }
                  ApiParamUtils.assertNotNull(report, ApiError.REPORT_NOT_FOUND);
            }
      }

      // Build path to report
      if (reportCaption != null) {
            // With group "Sales" and report caption "Q1", the path is "Sales:Q1".
            return new StringBuffer().append(group.getName()).append(minorDelimiter).append(report.getCaption()).toString();
      } else {
            return group.getName();
      }
   }
}
