package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Scripting API entry points on top of AnalyzerClient. The public methods return FAIL when the
 * argument count, login, design mode or report checks fail, and they run those checks before
 * touching mUserSession.
 */
public class APIClient extends AnalyzerClient implements IHYAOLAPTypes,
    ActionListener {

  /**
   * Returns the value of the named user setting as a string.
   * 
   * @param func
   *          name of the setting
   * @return the setting's value, or FAIL if it is null
   */
  private String getUserSettingsNew(String func) {
    // The settings object is asserted before any branch, so every branch below can dereference
    // rSettings.
    HYAUserSettings rSettings = mUserSession.getUserProps().getUserSettings();
    APIUtil.assert__6(rSettings,APIException.E_INVALID_UNKNOWN);
    // "NA" is returned as is for HeaderFont and CellFont, which only log.
    String rVal = "NA";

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
      if (!rSettings.getGeneralUserSettings().getUseDesktop()) {
        Integer rID = rSettings.getGeneralUserSettings().getHomePageReportID()
            .getReposReportID();
        Integer gID = rSettings.getGeneralUserSettings().getStartupReportID()
            .getReposGroupID();
        APIUtil.assert__6(rID,APIException.E_INVALID_REPORT);
        APIUtil.assert__6(gID,APIException.E_INVALID_REPORTGROUP);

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
        // With an empty group list tmpGroup stays null, and the assert after the loop fails with
        // E_INVALID_REPORTGROUP.
        for (int i = 0; i < groupList.size(); i++) {
          tmpGroup = (HYAReportGroup) groupList.get(i);
          if (tmpGroup.getID().equals(gID)) {
            break;
          }
        }
        APIUtil.assert__6(tmpGroup,APIException.E_INVALID_REPORTGROUP);
        try {
          reportList = this.mUserSession.listReports(this,
              this.mUserSession.getCurrentUser().getUserID(), tmpGroup.getID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
                }
        // With an empty report list tmpReport stays null, and the assert after the loop fails with
        // E_INVALID_REPORT.
        for (int i = 0; i < reportList.size(); i++) {
          tmpReport = (HYAReportProps) reportList.get(i);
          if (tmpReport.getReportID().equals(rID)) {
            break;
          }
        }
        APIUtil.assert__6(tmpReport,APIException.E_INVALID_REPORT);
        // The result is the group name and report name joined by delimiterColon.
        rVal = tmpGroup.getName() + APIUtil.delimiterColon
            + tmpReport.getName();
      } else {
        rVal = "Desktop";
      }
    } else if (func.equalsIgnoreCase("StartUpOption")) {
      rVal = String.valueOf(rSettings.getGeneralUserSettings()
          .getStartUpOption());
    } else if (func.equalsIgnoreCase("StartUpReport")) {
      int startupOpt = rSettings.getGeneralUserSettings().getStartUpOption();
      // option 1 starts up with a report
      if ((startupOpt == 1)) {
        Integer rID = rSettings.getGeneralUserSettings().getStartupReportID()
            .getReposReportID();
        Integer gID = rSettings.getGeneralUserSettings().getStartupReportID()
            .getReposGroupID();
        APIUtil.assert__6(rID,APIException.E_INVALID_REPORT);
        APIUtil.assert__6(gID,APIException.E_INVALID_REPORTGROUP);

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
        // With an empty group list tmpGroup stays null, and the assert below fails.
        for (int i = 0; i < groupList.size(); i++) {
          tmpGroup = (HYAReportGroup) groupList.get(i);
          if (tmpGroup.getID().equals(gID)) {
            break;
          }
        }
        APIUtil.assert__6(tmpGroup,APIException.E_INVALID_REPORTGROUP);
        try {
          reportList = this.mUserSession.listReports(this,
              this.mUserSession.getCurrentUser().getUserID(), tmpGroup.getID());
        } catch (Exception e) {
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e.getMessage());
        }
        // With an empty report list tmpReport stays null, and the assert below fails.
        for (int i = 0; i < reportList.size(); i++) {
          tmpReport = (HYAReportProps) reportList.get(i);
          if (tmpReport.getReportID().equals(rID)) {
            break;
          }
        }
        APIUtil.assert__6(tmpReport,APIException.E_INVALID_REPORT);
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
        List varList = rSettings.getPersonalVars();
        APIUtil.assert__6(varList,APIException.E_INVALID_UNKNOWN);
        HYAPersonalVar curVar = null;
        // The output is the variable count, then for each variable its name, database name,
        // dimension and member count, then each member's mode and name. All fields are separated
        // by delimiterSemiColon. A variable with 2 members adds 4 fields plus 2 member entries
        // after the leading count.
        StringBuffer rValBuf = new StringBuffer();
        rValBuf.append(varList.size());
        for (int i = 0; i < varList.size(); i++) { // get vars
          curVar = (HYAPersonalVar) varList.get(i);
          rValBuf.append(APIUtil.delimiterSemiColon);

          rValBuf.append(curVar.getName());
          rValBuf.append(APIUtil.delimiterSemiColon);

          // The database is looked up by the name stored on the variable, and the connection's own
          // name is written out.
          HYAOLAPDBConnection tmpDB = getUserSession().getDatabase(null,curVar.getDatabase());
          APIUtil.assert__6(tmpDB,APIException.E_INVALID_UNKNOWN);
          rValBuf.append(tmpDB.getName());
          rValBuf.append(APIUtil.delimiterSemiColon);

          rValBuf.append(curVar.getDimension());
          rValBuf.append(APIUtil.delimiterSemiColon);

          List memberList = curVar.getMembers();
          APIUtil.assert__6(memberList,APIException.E_INVALID_UNKNOWN);
          rValBuf.append(memberList.size());

          for (int j = 0; j < memberList.size(); j++) { //get var members
            HYAOLAPMember curMember = (HYAOLAPMember) memberList.get(j);
            rValBuf.append(APIUtil.delimiterSemiColon);

            // The new selection mode number is written in its old code form.
            rValBuf.append(APIUtil.getOldSelectionMode(curMember.getSelMode()
                .intValue()));
            // selection mode 10 carries extra info as a number
            if (curMember.getSelMode().intValue() == 10) {
              rValBuf.append(APIUtil.delimiterColon);
              // parseInt throws NumberFormatException when the info is not numeric. The catch
              // below turns that into E_INVALID_UNKNOWN.
              rValBuf.append(Integer.parseInt(curMember.getSelModeInfo()));
            }
            // A member entry is mode, then the optional info, then the name, each part joined by
            // delimiterColon.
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
      // Setting names are matched case-insensitively, and any other name is reported with
      // E_INVALID_SETTING.
      APIUtil.throwError(APIException.E_INVALID_SETTING,func);
    }
    // A setting whose getter yields null, such as an unset ReplaceText, is reported as FAIL rather
    // than null.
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
    // Index 13 is inside the bounds passed to getInt but has no case, so it reaches default and
    // E_INVALID_SETTING.
    int type = APIUtil.getInt(func, 0, 13);
    HYAUserSettings rSettings = mUserSession.getUserProps().getUserSettings();
    String rVal = "NA";

    switch (type) {
      case 0:
        int startOpt = rSettings.getGeneralUserSettings().getStartUpOption();
        // Startup options map to old codes: 0 gives an empty string, 1 gives CR, 4 gives VM and 5
        // gives CN. Option 2 gives the owning group and option 3 the owning group plus report. Any
        // other value leaves "NA".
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
              group = mUserSession.getReportGroupByID(this, gID);
            } catch (HYAException e2) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e2.getMessage());
            }
            // The result has the form NCR:OWNER:<group name>.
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
            // HYAReportID takes the report ID first, then the group ID.
            HYAReportID id = new HYAReportID(rID, gID);
            HYAReportProps props = null;
            try {
              props = HYACSReport.getReportProps(this, mUserSession, id);
            } catch (HYAException e1) {
              APIUtil.throwError(APIException.E_INVALID_UNKNOWN,e1.getMessage());
            }
            String groupName = group.getName();
            String repoName = props.getName();
            String repoDesc = props.getDesc();
            // The result has the form OWNER:group:report:description. A colon inside any of these
            // names is not escaped.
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
      case 3:
      // Indexes 3, 10, 11 and 12 return "NA" without error.
      case 10:
      case 11:
      case 12:
        // not currently supported
        break;
      case 4:
        // get values
        DecimalFormat dFormat = rSettings.getDisplayData().getFormat();
        Color negColor = rSettings.getDisplayData().getNegFormatColor();
        // A negative prefix starting with "(" counts as parenthesised negatives.
        boolean prefix = dFormat.getNegativePrefix().startsWith("(");
        // This is a reference comparison, so only the Color.red constant itself counts. An equal
        // Color built elsewhere gives false.
        boolean red = (negColor == Color.red);
        // The code is a two-bit value: 1 for parentheses and 2 for red. Parentheses with red give
        // "3", and red alone gives "2".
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
        if (rSettings.getGeneralUserSettings().getUseDesktop()) {
          rVal = "Desktop";
        } else {
          HYAReportID id = rSettings.getGeneralUserSettings().getHomePageReportID();
          // A missing home page report ID is reported as Desktop, the same as the UseDesktop case.
          if (id == null){
            rVal = "Desktop";
          } else {
            try {
              // Only the report name is returned here, without the group name.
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
      // Exactly one argument, the setting name, is accepted.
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
      // All settings are returned as XML when no name is given.
      rVal = mUserSession.getUserProps().getUserSettings().objectToXMLString();
    } else {
      // The argument is a setting name, not a numeric index.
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
      // Zero, one or two arguments are accepted, but only the first is read.
      return APIUtil.sFAIL;
    }
    if (!isLoggedIn()) {
      return APIUtil.sFAIL;
    }
    if (!isNotDesignMode()) {
      return APIUtil.sFAIL;
    }
    String rVal = "NA";
    if (args.length < 1) {
      // All settings are returned as XML when no argument is given.
      rVal = mUserSession.getUserProps().getUserSettings().objectToXMLString();
    } else {
      // The argument is the numeric index handled by getUserSettingsOld.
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
      // No arguments are accepted. The dialog gathers all input.
      return APIUtil.FAIL;
    }
    if (!isLoggedIn()) {
      return APIUtil.FAIL;
    }    
    if (!isNotDesignMode()) {
      return APIUtil.FAIL;
    }
    // A loaded report is needed because the dialog is built from the current screen.
    if (!isReportLoaded()) {
      return APIUtil.FAIL;
    }
    // This check guards the casts to HYApSpreadSheetScreen and IHYASpreadSheetScreen below.
    if (!isReportType("Spread")){
      return APIUtil.FAIL;
    }
    
    // get info to display dialog
    HYAGenericAppDialog dlg = HYADialogFactory.MakeSpreadSheetOptionsDlg(null,
        ((HYApSpreadSheetScreen) getDisplay().getScreen()).getUserSettings(),
        getDisplay().getScreen());
    // The content is read after show returns and before dispose, while the dialog still holds it.
    dlg.show();
    HYASpreadsheetData sdata = (HYASpreadsheetData) dlg.getContentPanel()
        .getContent();
    // The dialog is disposed before the refresh, so the screen is redrawn with the settings the
    // dialog left in place.
    dlg.dispose();
    // call refresh to get new settings in place
    ((IHYASpreadSheetScreen)getDisplay().getScreenManager()).refresh();
    // SUCCEED is returned however the dialog was closed.
    return APIUtil.SUCCEED;
  }
  }
