package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.CalculationScriptOption;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.ReportDefinition;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariable;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Each run method takes its parameters as strings and returns zeroInteger on success or
 * invalidInteger when an argument count or state check fails. The checks run in order, and later
 * ones rely on earlier ones: the current display exists only once a report is required, and the
 * spreadsheet casts rely on requireScreenType("Spread").
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
  /**
   * minorDelimiter joins the parts of one entry, such as group:report or code:member.
   * majorDelimiter separates entries in list-valued settings.
   */
  String minorDelimiter = ":";
  String majorDelimiter = ";";

  /*************** Display Methods ***************/
  /**
    Prints the current report, using the print settings given as XML when there are any.
   */
  public Integer runPrintDisplay(String args[]) {
    if (!ApiParamUtils.checkArgCount(args, 0, 2)) return ApiParamUtils.invalidInteger;
    if (!requireSession()) return ApiParamUtils.invalidInteger;
    if (!requireNotLocked()) return ApiParamUtils.invalidInteger;
    if (!requireReport()) return ApiParamUtils.invalidInteger;

    if (args.length > 0) {
      // hasDoctype is read from the string after wrapping, so it reflects what wrapWithDoctype
      // produced rather than only the caller's text.
      String xmlString = wrapWithDoctype(false, args[0]);
      boolean hasDoctype = xmlString.indexOf("<!DOCTYPE") != -1;
      // The second argument is optional and defaults to not prompting.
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

    // lockData returns nothing, so the lock is confirmed by reading isDataLocked back.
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

    // The type is matched case-insensitively. A value matching none of the four still returns
    // zeroInteger.
    String type = args[0];

    if (type.equalsIgnoreCase("Desktop")) {
      showDesktop();
    }
    else if (type.equalsIgnoreCase("Home")) {
      showHomepage();
    }
    else if (type.equalsIgnoreCase("Next")) {
      // A report is required only for Next and Back. At either end of the list the selection stays
      // where it is, and the call still succeeds.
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
    // Without a script name, the user picks one from the scripts of the current data model.
    if (args.length < 1) {
      List cs = null;
      try {
        cs = getCurrentDisplay().getDataModel().getCalcScripts(this);
      } catch (AnalyzerException2 e) {
        // res here is the inherited field. The local res declared further down shadows it only
        // from its declaration onward, so moving that declaration above this line would change
        // which resources are read.
        DialogFactory.showErrorDialog(getParentFrame(), null, res.getString("CalcScriptErrorMsg"), e);
      }

      // When getCalcScripts fails, the error dialog has already been shown and cs is still null.
      // That case is then reported as CALC_SCRIPT_NOT_FOUND.
      ApiParamUtils.assertNotNull((Object) cs, ApiError.CALC_SCRIPT_NOT_FOUND);

      ResourceStrings res = ResourceManager.getResourceStrings(ResourceManager.DIALOG_RESOURCES);
      HYAGenericAppDialog dialog = DialogFactory.createComboChoiceDialogNoHelp(
        null, cs, 0, res.getString("Calculation_ScriptDialog_Title"),
        res.getString("Select_CalculationDialog_title"));
      dialog.show();

      // The chosen name is read back from the dialog content once show() returns.
      calcName = (String)((CalculationScriptOption)dialog.getContent()).getSelectedItem();
    }
    else
      calcName = args[0];

    try {
      // A false return means the named script was not run and is reported with its name. Otherwise
      // the data is reloaded so the view shows the recalculated values.
      if (!getCurrentDisplay().getDataModel().runCalcScript(this, calcName))
        ApiParamUtils.throwError(ApiError.CALC_SCRIPT_NOT_FOUND, calcName);
        
      getCurrentDisplay().getDataModel().loadData(this);
    }
    catch (AnalyzerException2 e) {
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

    // This is read before toggling. When the designer is about to be hidden, its pending changes
    // are applied and the panel is reset first.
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
    // false selects a single report import. The path may be null.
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
    // true selects a group import. The optional second argument is passed through as the third
    // parameter of importReports.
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

    String type = args[0];
    String path = null;
    if (args.length > 1)
      path = args[1];

    ReportGroup group = null;
    try {
      // The group is looked up by the name given in the first argument. A lookup failure becomes
      // SERVER_ERROR, and a null result becomes REPORT_GROUP_NOT_FOUND.
      group = mUserSession.findReportGroup(this, type);
    } catch(Exception e) {
      ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
    }

    ApiParamUtils.assertNotNull(group, ApiError.REPORT_GROUP_NOT_FOUND, type);

    // A group export passes no report, only the group id and name. The path may be null.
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

    String type = args[0];
    // The type is matched case-insensitively. Only File uses the second argument, and an unknown
    // type raises INVALID_TYPE.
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

    // A report export passes the current report and no group.
    if (!exportReports(path, mCurrentReport, null, null)) 
      return ApiParamUtils.invalidInteger;

    return ApiParamUtils.zeroInteger;
  }

  /*************** Get Methods ***************/
  private String getSettingValue(String var) {
    // All settings are read from the user preferences, so a missing UserSettings object fails
    // every name alike.
    UserSettings settings = mUserSession.getPreferences().getUserSettings();
    ApiParamUtils.assertNotNull(settings, ApiError.SERVER_ERROR);

    // "NA" is what a recognised setting with no value branch returns, as HeaderFont and CellFont
    // do.
    String val  = "NA";
    // Setting names are compared case-insensitively. Booleans are returned as integer strings
    // through booleanToIntString, and colors are returned as hex strings.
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
    else if (var.equalsIgnoreCase("Homepage")) {                                                                // String: Desktop or Report Group/Report Name
      // When the desktop is used the answer is simply "Desktop". Otherwise a group and a report id
      // must both be present.
      if (!settings.getStartupSettings().isUseDesktop()) {
        Integer reportId = settings.getStartupSettings().getCurrentReport().getReportId();
        Integer reportGroupId = settings.getStartupSettings().getPreferredReport().getReportGroupId();
        ApiParamUtils.assertNotNull(reportId, ApiError.REPORT_NOT_FOUND);
        ApiParamUtils.assertNotNull(reportGroupId, ApiError.REPORT_GROUP_NOT_FOUND);

        ReportGroup group = null;
        ReportDefinition rd = null;
        List reportGroups = null;
        List reports = null;

        // find the preferenced reportGroup
        try {
          reportGroups = mUserSession.listReportGroups(this, mUserSession.getUserInfo().getUserName());
        } catch (Exception e) {
          ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }

        // The group is matched by id against the groups of the signed-in user. That id comes from
        // the preferred report, while reportId comes from the current report.
        for (int i = 0; i < reportGroups.size(); i++) {
          group = (ReportGroup)reportGroups.get(i);
          if (group.getId().equals( reportGroupId))
            break;
        }
        ApiParamUtils.assertNotNull(group, ApiError.REPORT_GROUP_NOT_FOUND);

        // find the preferenced report
        try {
          reports = mUserSession.listReports(this, mUserSession.getUserInfo().getUserName(), group.getId());
        } catch (Exception e) {
          ApiParamUtils.throwError(ApiError.SERVER_ERROR, e.getMessage());
        }

        for (int i = 0; i < reports.size(); i++) {
          rd = (ReportDefinition)reports.get(i);
          if (rd.getId().equals(reportId))
            break;
        }
        ApiParamUtils.assertNotNull(rd, ApiError.REPORT_NOT_FOUND);

        // The result is the group name and the report name joined by minorDelimiter. For example,
        // group Sales with report Q1 gives "Sales:Q1".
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
      // The startup option codes map as follows: 0 gives empty text, 1 gives Desktop or the
      // current report's path, 2 gives the preferred group's path with no report, 3 gives the
      // preferred report's path, and 4 gives ReportManager. Any other code raises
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
      // DesktopImage and BackgroundImage are recognised but always raise NOT_SUPPORTED.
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
        List varList = settings.getPersonalVariables();
        ApiParamUtils.assertNotNull((Object) varList, ApiError.SERVER_ERROR);

        // Example with one variable V holding two selections, the second of type 10:
        // "1;V;Db;T;2;c1:m1;c10:5:m2". Here c1 and c10 are the remapped codes, 5 is the value and
        // m1 and m2 are member names.
        StringBuffer sb = new StringBuffer();
        sb.append(varList.size());

        for(int i=0; i < varList.size(); i++) {
          PersonalVariable variable = (PersonalVariable)varList.get(i);

          sb.append(majorDelimiter);
          sb.append(variable.getName());
          sb.append(majorDelimiter);
          // The database name is looked up from the variable's key. A key with no database raises
          // SERVER_ERROR.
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
      // Any name not listed above raises UNKNOWN_SETTING with that name.
      ApiParamUtils.throwError(ApiError.UNKNOWN_SETTING, var);
    }

    // A getter that returned null is reported as negativeOneText rather than as a null string.
    if (val == null)
      return ApiParamUtils.negativeOneText;

    return val;
  }
}
