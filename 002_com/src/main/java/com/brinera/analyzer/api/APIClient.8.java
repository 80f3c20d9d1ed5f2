package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAReportID;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Adds scriptable entry points to the client. String results use sFAIL, and Integer results use
 * FAIL and SUCCEED.
 */
public class APIClient extends AnalyzerClient implements
    IHYAOLAPTypes, ActionListener {
  /**
   * Used by getDimensionSelections when no dimension name is passed.
   */
  HYAOLAPDimSelection currentDim = null;

  /**
   * Gets the member selections of a dimension, including its personal variables.
   * @param param String[] - optional dimension name; the current dimension when empty
   * @return String - member list
   */
  public String getDimensionSelections(String[] param) {
    // Each precondition failure returns the sFAIL string rather than throwing. An unknown
    // dimension throws through assert__5 instead.
    if(!isLoggedIn())
      return APIUtil.sFAIL;
    if(!isNotDesignMode())
      return APIUtil.sFAIL;
    if(!isReportLoaded())
      return APIUtil.sFAIL;

    String dim;
    // With no argument, the dimension comes from currentDim, so a dimension must already be
    // selected.
    if(param.length == 0) {
      if(!isDimensionSelected())
        return APIUtil.sFAIL;

      dim = currentDim.getName();
    }
    else
      dim = getDimName(param[0]);

    HYAOLAPDimSelection data = getDisplay().getDataSource().
        getDimSelection(dim);
    APIUtil.assert__5(data, APIException.E_INVALID_DIMENSION, dim);
    List members = data.getMembers();
    // Output is semicolon-separated entries, each an old-style selection mode, a colon and the
    // display name. Personal variables follow the plain members.
    StringBuffer strBuffer = new StringBuffer(APIUtil.COMMONSIZE);
    HYAOLAPMember member;

    for(int i = 0; i < members.size(); i++) {
      member = (HYAOLAPMember) members.get(i);

      if(i != 0)
        strBuffer.append(APIUtil.delimiterSemiColon);
      strBuffer.append(APIUtil.getOldSelectionMode(member.
          getSelMode().intValue()));

      // Mode 10 carries extra info that is written between the mode and the name, as
      // mode:info:name. The info must be numeric text, or Integer.parseInt throws
      // NumberFormatException.
      if(member.getSelMode().intValue() == 10) {
        strBuffer.append(APIUtil.delimiterColon);
        strBuffer.append(Integer.parseInt(member.getSelModeInfo()));
      }
      strBuffer.append(APIUtil.delimiterColon);
      strBuffer.append(member.getDisplayName(false));
    }

    List pvs = data.getPVList();
    HYAOLAPPersonalVar pv;

    for(int j = 0; j < pvs.size(); j++) {
      pv = (HYAOLAPPersonalVar) pvs.get(j);
      // A personal variable is separated from preceding member entries only when the members list
      // is non-empty.
      if(members.size() != 0)
        strBuffer.append(APIUtil.delimiterSemiColon);

      // With SupportResolveMember on, a personal variable is expanded into its own members, in the
      // same mode:name form as the plain selections.
      if(getBooleanParam("SupportResolveMember")) {
        members = pv.getMembers();

        for(int k = 0; k < members.size(); k++) {
          member = (HYAOLAPMember) members.get(k);

          if(j != 0)
            strBuffer.append(APIUtil.delimiterSemiColon);
          strBuffer.append(APIUtil.getOldSelectionMode(member.
              getSelMode().intValue()));

          if(member.getSelMode().intValue() == 10) {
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

        // Without member resolution, each personal variable is written as 27:name instead of its
        // members.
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
    // One or two arguments are expected: a setting name and its value.
    if(!APIUtil.checkArraySize(param, 1, 2))
      return APIUtil.FAIL;
    if(!isLoggedIn())
      return APIUtil.FAIL;

    // All branches below modify this settings object in place before it is saved.
    HYAUserSettings settings = mUserSession.getUserProps().getUserSettings();

    // For Future Use
    if(param.length < 2)
      HYAUtil.log("XML Setting Not Coded Yet");

    String setting = param[0];
    String value = param[1];

    // Display settings
    StringTokenizer token;

    // Setting names are matched without regard to case and must be spelled exactly as written
    // here, including Multipler.
    if(setting.equalsIgnoreCase("Multipler")) {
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
      // Colors are given as r;g;b, for example 255;0;0 for red. java.awt.Color throws
      // IllegalArgumentException for any component outside 0 to 255.
      token = new StringTokenizer(value,
                                  APIUtil.delimiterSemiColon);

      APIUtil.assert__2(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getDisplayData().setNegFormatColor(color);
    }
    else if(setting.equalsIgnoreCase("PositivePrefix")) {
      // The literal text null, in any case, means an empty prefix, so the word null itself cannot
      // be set as a prefix. The same holds for the three settings below.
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

      // true groups digits in threes, as in 1,000,000. false sets a grouping size of 0.
      settings.getDisplayData().getFormat().setGroupingSize(
          APIUtil.getBoolean(value) ? 3 : 0);
    }
    else if(setting.equalsIgnoreCase("MinimumDecimal")) {
      // Integer.parseInt throws NumberFormatException on non-numeric text, unlike the
      // range-checked getInt used elsewhere.
      settings.getDisplayData().getFormat().setMinimumFractionDigits(
          Integer.parseInt(value));
    }
    else if(setting.equalsIgnoreCase("MaximumDecimal")) {
      settings.getDisplayData().getFormat().setMaximumFractionDigits(
          Integer.parseInt(value));
    }
    else if(setting.equalsIgnoreCase("Homepage")) {
      if(value.equalsIgnoreCase("Desktop"))
        settings.getGeneralUserSettings().setUseDesktop(true);
      else {
        // The home page must be given exactly as Group:Report.
        token = new StringTokenizer(value, APIUtil.delimiterColon);
        APIUtil.assert__2(token.countTokens() == 2, APIException.E_INVALID_REPORT,
                       value);
        String group = token.nextToken();
        String report = token.nextToken();
        HYAReportID reportID = null;
        try {
          reportID = HYACSReport.exists(this, mUserSession, report, group);
        }
        catch(HYAException e) {
          // Lookup exceptions are reported as E_INVALID_UNKNOWN with the original message. A
          // report that is not found is reported separately as E_INVALID_REPORT.
          APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
        }
        APIUtil.assert__5(reportID, APIException.E_INVALID_REPORT,
                       group + ":" + report);
        settings.getGeneralUserSettings().setHomePageReportID(reportID);
        // The desktop flag is cleared only after a valid report ID has been stored.
        settings.getGeneralUserSettings().setUseDesktop(false);
      }
    }
    else if(setting.equalsIgnoreCase("StartUpOption")) {
      if(value.equalsIgnoreCase("None"))
        settings.getGeneralUserSettings().setStartUpOption(0);
      else if(value.equalsIgnoreCase("Home"))
        settings.getGeneralUserSettings().setStartUpOption(1);
      else {
        token = new StringTokenizer(value, APIUtil.delimiterColon);
        // At most two tokens are allowed. None and Home are matched before this, so only a group
        // or Group:Report reaches here.
        APIUtil.assert__2(token.countTokens() < 3, APIException.E_INVALID_REPORT,
                       value);
        String group = token.nextToken();

        // After the group token is read, countTokens counts only what remains. A bare group name
        // selects option 2, and Group:Report selects option 3.
        if(token.countTokens() == 0) {
          HYAReportGroup rGroup = null;
          List reports = null;
          try {
            rGroup = mUserSession.getReportGroupByName(this, group);
          }
          catch(HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
          }
          APIUtil.assert__5(rGroup, APIException.E_INVALID_REPORTGROUP, group);
          try {
            reports = mUserSession.listReports(this,
                mUserSession.getCurrentUser().getUserID(),
                rGroup.getID());
          }
          catch(HYAException e) {
            APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
          }
          APIUtil.assert__5(reports, APIException.E_INVALID_REPORTGROUP, group);
          APIUtil.assert__2(reports.size() > 0, APIException.E_INVALID_REPORTGROUP,
                         group);

          // Option 2 stores the first report listed for the current user in that group, so an
          // empty group is rejected.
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
          APIUtil.assert__5(reportID, APIException.E_INVALID_REPORT,
                         group + ":" + report);

          settings.getGeneralUserSettings().setStartupReportID(reportID);
          settings.getGeneralUserSettings().setStartUpOption(3);
        }
      }
    }
    else if(setting.equalsIgnoreCase("DesktopImage")) {
      // The literal text null, in any case, removes the image. Both branches leave the image mode
      // at 1.
      if(value.equalsIgnoreCase("null")) {
        settings.getLookAndFeel().setImage(null);
        settings.getLookAndFeel().setImageMode(1);
      }
      else {
        File image = new File(value);
        APIUtil.assert__5(image, APIException.E_INVALID_FILE, value);
        HYApImage img = new HYApImage();
        img.setImageIcon(image);
        settings.getLookAndFeel().setImage(img);
        settings.getLookAndFeel().setImageMode(1);
      }
    }
    else if(setting.equalsIgnoreCase("DesktopImageStyle")) {
      // Styles 1 to 6 pass the range check, but 2 is then rejected on its own.
      int style = APIUtil.getInt(value, 1, 6);
      APIUtil.assert__2(style != 2, APIException.E_INVALID_PROPERTY, value);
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
      // The value arrives in old selection-mode numbering and is converted first. Only the
      // converted modes 1, 2, 5, 6, 8 and 9 are accepted as drill methods.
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
      // This key sets the grid API flag.
      settings.getOLAPServerSettings().setUseGridAPI(APIUtil.getBoolean(value));
    }
    else if(setting.equalsIgnoreCase("PersonalVariables")) {
      // In The format: Name;Database;Dimension;Number;[Method;Member]...
      String pvName, dbID, dimName, item;
      HYAOLAPDBConnection db = null;
      HYACSDataSource dataSource = null;
      HYAOLAPDimSelection selection = null;
      int count = 0, method;

      if(!value.equalsIgnoreCase("0")) {
        token = new StringTokenizer(value, APIUtil.delimiterSemiColon);
        pvName = token.nextToken();

        List pvList = settings.getPersonalVars();
        APIUtil.assert__6(pvList, APIException.E_INVALID_UNKNOWN);

        // Check Name
        for(int i = 0; i < pvList.size(); i++) {
          // Names are unique without regard to case. A name matching an existing variable is
          // rejected before any database lookup.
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
        APIUtil.assert__5(db, APIException.E_INVALID_DATABASE, dbID);

        dataSource = getDataSource(db);
        APIUtil.assert__5(dataSource, APIException.E_INVALID_DATABASE, dbID);
        dimName = token.nextToken();
        selection = dataSource.getDimSelection(dimName);
        APIUtil.assert__5(selection, APIException.E_INVALID_DIMENSION,
                       dimName);
        item = token.nextToken();
        // count is the number of method;member pairs that follow. If fewer tokens remain than 2 ×
        // count, StringTokenizer throws NoSuchElementException.
        count = APIUtil.getInt(item, 0);

        ArrayList members = new ArrayList();
        HYAOLAPMember member;
        for(int i = 0; i < count; i++) {
          method = APIUtil.getSelMode(token.nextToken());
          item = token.nextToken();

          member = getMemberAsNew(item, selection);
          member.setSelMode(method);
          members.add(member);
        }
        // Set the PV
        HYAPersonalVar personalVar = new HYAPersonalVar();
        // The variable stores the database ID as text, not the name used to find it.
        personalVar.setDatabase(String.valueOf(db.getID()));
        personalVar.setDimension(dimName);
        personalVar.setMembers(members);
        personalVar.setName(pvName);

        List pvList2 = settings.getPersonalVars();
        pvList2.add(personalVar);
        // The list is written back explicitly, so the change holds whether or not getPersonalVars
        // hands out the stored list.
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

      APIUtil.assert__2(token.countTokens() == 3, APIException.E_INVALID_SETTING,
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

      APIUtil.assert__2(token.countTokens() == 3, APIException.E_INVALID_SETTING,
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
      // Row header alignment is limited to 0 to 3 and row group alignment to 0 to 2 by getInt.
      settings.getLookAndFeelSpreadSheet().setRHAlignment(APIUtil.getInt(value,
          0, 3));
    }
    else if(setting.equalsIgnoreCase("RowGroupAlignment")) {
      settings.getLookAndFeelSpreadSheet().setAlignRowGroups(APIUtil.getInt(
          value, 0, 2));
    }
    else if(setting.equalsIgnoreCase("HeaderFont")) {
      // Font settings are accepted but only logged; nothing is stored.
      HYAUtil.log("Not Currently Support");
    }
    else if(setting.equalsIgnoreCase("HeaderBackgroundColor")) {
      token = new StringTokenizer(value, APIUtil.delimiterSemiColon);

      APIUtil.assert__2(token.countTokens() == 3, APIException.E_INVALID_SETTING,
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

      APIUtil.assert__2(token.countTokens() == 3, APIException.E_INVALID_SETTING,
                     value);
      Color color = new Color(APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256),
                              APIUtil.getInt(token.nextToken(), 0, 256));
      settings.getLookAndFeelSpreadSheet().setCellBackColor(color);
    }
    else {
      // An unknown setting name throws before anything is saved.
      APIUtil.throwError(APIException.E_INVALID_SETTING, setting);
    }

    try {
      // The whole user property set is serialized to XML and saved after every single change. If
      // saving fails, the in-memory change stays but FAIL is returned.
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
}
