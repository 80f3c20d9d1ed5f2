package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Axis;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.Report;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.ReportDefinition;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.ReportKey;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.Version;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * API client over the analyzer user session: user settings, properties, view
 * groups, views and the display state of the current view.
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {

  /**
   * groupList and reportList cache the last lists loaded for the user. Index-based calls read
   * them, so an index is only meaningful against the list loaded most recently.
   */
  List groupList = null;
  List reportList = null;
  /**
   * Stays -1 until getViewGroupName or getViewListCount is given an index. Calls without an index
   * then reuse the group chosen last.
   */
  int groupIndex = -1;
  ArrayList errorList = new ArrayList(5);

  private static Object lock = new Object();

  /**
   * These are the values reported by getProperty for "majorDelimiter" and "minorDelimiter".
   */
  String minorDelimiter = ":";
  String majorDelimiter = ";";

  private String readUserSetting(String key) {
    // The key is parsed as the setting type. Types 3, 10, 11 and 12 are accepted but return "NA".
    // Any type outside 0 to 12 takes the default branch and raises INVALID_SETTING.
    int type = ApiParamUtils.parseIntInRange(key, 0, 13);
    UserSettings usrSettings = mUserSession.getSettingsManager().getUserSettings();
    String output = "NA";
    switch (type) {

    case 0:
      // Maps the startup source type to a text code. Types 0, 1, 4 and 5 are fixed strings, 2 adds
      // the owning group name and 3 adds group, view name and description. Any other source type
      // leaves "NA".
      switch (usrSettings.getStartupSettings().getSourceType()) {
      case 0:
        output = "";
        break;
      case 1:
        output = "CR";
        break;
      case 2:
        Integer gid = usrSettings.getStartupSettings().getReportKey().getGroupId();
        ReportGroup group = null;
        try {
          group = mUserSession.getReportGroupByID(this, gid);
        } catch (AnalyzerException2 e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }

        // The literal ":" is used here, not minorDelimiter, so changing that field does not change
        // this format.
        output = "NCR:OWNER:" + group.getName();
        break;
      case 3:
        gid = usrSettings.getStartupSettings().getReportKey().getGroupId();
        group = null;
        try {
          group = mUserSession.getReportGroupByID(this, gid);
        } catch (AnalyzerException2 e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }
        Integer rid = usrSettings.getStartupSettings().getReportKey().getId();
        // The view is looked up by a key that holds both the view id and the group id from the
        // startup settings. The group id alone cannot identify the view.
        ReportKey erid = new ReportKey(rid, gid);

        ReportDefinition rd = null;
        try {

          rd = Report.findDefinition(this, mUserSession, erid);
        } catch (AnalyzerException2 e) {
          ApiParamUtils.throwError(ApiError.EXCEPTION, e.getMessage());
        }
        String groupName = group.getName();
        String reportName = rd.getName();
        String description = rd.getDescription();

        // Fields are joined as they are. For group "Sales", view "Q1" and description "First
        // quarter" this gives "OWNER:Sales:Q1:First quarter". A ':' inside a name or description
        // adds a field for a caller that splits on ':'.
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
      output = ApiParamUtils.booleanToIntString( (usrSettings.getGeneralPreferences().isOptionEnabled() == true ? true : false));
      break;
    case 3:
    case 10:
    case 11:
    case 12:
      break;
    case 4:
      // Encodes the negative-number style as two flags: parentheses add 1 and red adds 2. So 0 is
      // plain, 1 is parentheses, 2 is red and 3 is both. Parentheses means the negative prefix
      // starts with "(". Red means the stored colour is the same object as Color.red.
      DecimalFormat formatDP = usrSettings.getGeneralPreferences().getNumberFormat();
      Color c = usrSettings.getGeneralPreferences().getNegativeColor();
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
      String dataFormat = usrSettings.getDataFormats().getCellFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    case 6:
      dataFormat = usrSettings.getDataFormats().getHeaderFormat();
      output = ApiParamUtils.toFormatCode(dataFormat);
      break;
    case 7:
      // Returns "Desktop" when startup is set to the desktop or when no source link is stored.
      // Otherwise it returns the name of the view the link resolves to.
      if (usrSettings.getStartupSettings().isDesktop()) {
        output = "Desktop";
      } else {
        DrillLinkValue rid = usrSettings.getStartupSettings().getSourceLink();
        if (rid == null) {
          output = "Desktop";
        } else {
          try {
            ReportDefinition rd = Report.findDefinitionByLink(this, mUserSession, rid);
            output = rd.getName();
          } catch (AnalyzerException2 e) {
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

  public String getProperty(String[] params) {
    if (!ApiParamUtils.checkArgCount(params, 1, 1))
      return ApiParamUtils.negativeOneText;
    String property = params[0];
    String output = "NA";
    // The fixed property names are matched ignoring case. "CurrentDbConn" is matched as a
    // case-sensitive prefix, and the suffix picks the field, e.g. "CurrentDbConnName" or
    // "CurrentDbConnType".
    if (property.equalsIgnoreCase("UserCredential")) {
      output = mUserSession.getLoginInfo().getCredential().toString();
    } else if (property.equalsIgnoreCase("Token")) {
      // The external token is returned only for authentication type 3. Every other type raises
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
      // Only the CurrentDbConn properties need a session, an unlocked state and a current view,
      // because they read the current view's database.
      if (!requireSession())
        return ApiParamUtils.negativeOneText;
      if (!requireNotLocked())
        return ApiParamUtils.negativeOneText;
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      DatabaseInfo reportDB = getCurrentSession().getSource().getDatabase();
      // None of the suffixes ends another, so the order of these checks does not change which
      // branch matches.
      if (property.endsWith("Name")) {
        output = reportDB.getName();
      } else if (property.endsWith("Id")) {
        output = String.valueOf(reportDB.getId());
      } else if (property.endsWith("Type")) {
        // Database type codes: 1 Essbase, 2 Virtual Cube, 3 HFM, 4 SQL. Any other code leaves
        // "NA".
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
        // Connection info is read only for type 1 databases. Their connection XML gives
        // "server:application:database".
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

    // Reports 1 only when the session is logged in and the server answers a ping. A failed ping
    // reports the default value rather than 1.
    if (mUserSession != null) {
      if (mUserSession.isLoggedIn()) {
        try {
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
    // Only the first queued error is reported, and 0 means the list is empty.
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
    // With no argument this reads the error list. With a code it returns that code's text whether
    // or not such an error is queued. The code is range-checked from 0.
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

    try {
      // The group list is reloaded on every call. Group indices passed later are checked against
      // this fresh size.
      groupList = mUserSession.listReportGroups(this, currentUserName());
    } catch (AnalyzerException2 e) {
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
    // A passed index both selects the group and is remembered in groupIndex for calls that omit
    // it.
    if (params.length > 0) {
      ensureGroupsLoaded();
      groupIndex = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    }
    if (!requireGroupSelected())
      return ApiParamUtils.negativeOneText;
    groupName = ((ReportGroup) groupList.get(groupIndex)).getName();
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
    ensureGroupsLoaded();
    // Unlike getViewGroupName, this lookup does not change groupIndex.
    idx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    groupID = ((ReportGroup) groupList.get(idx)).getId();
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

    if (params.length > 0) {
      ensureGroupsLoaded();
      groupIndex = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
    }
    if (!requireGroupSelected())
      return ApiParamUtils.invalidInteger;
    Integer groupid = ((ReportGroup) groupList.get(groupIndex)).getId();
    try {
      // Replaces reportList with the views of the selected group. The one-argument forms of
      // getViewName and related calls index into that group's views.
      reportList = mUserSession.listReports(this, currentUserName(), groupid);
    } catch (AnalyzerException2 e) {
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
      // The database gets its default owner filled in before its alias tables are listed.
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
      // The index is checked against the list just fetched, so it may shift if the alias tables
      // change between calls.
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

    // The index must fall within the current view's data object names.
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

    ReportDefinition rdef = null;
    // No argument means the current view. One argument is a view index in the selected group. Two
    // arguments are a group index followed by a view index.
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      loadGroup(groupIndex);
      // loadGroup runs first so the view index is checked against that group's views.
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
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

    ReportDefinition rdef = null;
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      loadGroup(groupIndex);
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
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
    ReportDefinition rdef = null;
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;

      loadGroup(groupIndex);

      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();

      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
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

    // The current view must carry a report id because its group is found through the id's group
    // id.
    ApiParamUtils.assertNotNull(mCurrentReport.getSource().getDefinition().getReportId(), ApiError.MISSING_VIEW_ID);

    Integer gid = mCurrentReport.getSource().getDefinition().getReportId().getGroupId();
    ReportGroup group = null;
    try {
      group = mUserSession.getReportGroupByID(this, gid);
    } catch (AnalyzerException2 e) {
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

    ReportDefinition rdef = null;
    if (params.length < 1) {
      if (!requireReport())
        return ApiParamUtils.negativeOneText;
      rdef = mCurrentReport.getSource().getDefinition();

    } else if (params.length < 2) {
      if (!requireGroupSelected())
        return ApiParamUtils.negativeOneText;
      loadGroup(groupIndex);
      int vidx = ApiParamUtils.parseIntInRange(params[0], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
    } else {
      ensureGroupsLoaded();
      int gidx = ApiParamUtils.parseIntInRange(params[0], 0, groupList.size());
      loadGroup(gidx);
      int vidx = ApiParamUtils.parseIntInRange(params[1], 0, reportList.size());
      rdef = (ReportDefinition) reportList.get(vidx);
    }

    ApiParamUtils.assertNotNull(rdef, ApiError.VIEW_NOT_FOUND);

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

    // The group list is reloaded before the stored groupIndex is used, so the index refers to the
    // fresh list.
    ensureGroupsLoaded();
    if (!requireGroupSelected())
      return ApiParamUtils.negativeOneText;

    return ((ReportGroup) groupList.get(groupIndex)).getName();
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

    // The returned code combines the display type and its subtype into one value.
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
    // The menubar and statusbar flags are read without any session check.
    if (!ApiParamUtils.checkArgCount(params, 0, 0))
      return ApiParamUtils.invalidInteger;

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

    int mode = dims.getLabelMode();
    // When descriptions are shown, 2 is returned in place of the stored label mode.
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

    return new Integer(getCurrentDisplay().getLayout().getCube().getDimensions().size());

  }

}
