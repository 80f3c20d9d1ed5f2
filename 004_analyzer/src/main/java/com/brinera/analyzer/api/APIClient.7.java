package com.brinera.analyzer.api;

import com.brinera.analyzer.gui.peers.HYApImage;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DataFilter;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.Report;
import com.brinera.analyzer.usersession_base.client.OlapReportDataSource;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.ReportDefinition;
import com.brinera.analyzer.usersession_base.ReportDescriptor;
import com.brinera.analyzer.usersession_base.ReportGroup;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariable;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.exception.AnalyzerException2;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Scripting entry points over an Analyzer client session. Methods return ApiParamUtils SUCCESS or
 * FAILURE (or a failure string) and keep the current view group, dimension and cell row between
 * calls.
 */
public class APIClient extends AnalyzerClient implements ApiHandler, ActionListener {
    // view group being processed
    List groupList = null;
    /**
     * -1 means no view group has been selected.
     */
    int groupIndex = -1;
    Dimension2 currentDim = null;
    /**
     * -1 means no cell row has been set.
     */
    int currentCellRow = -1;

    /**
     * Separates fields inside one item, both in results and in parsed setting values.
     */
    String minorDelimiter = ":";
    /**
     * Separates items in results and the parts of list-style setting values such as colours and
     * personal variables.
     */
    String majorDelimiter = ";";

    public Integer setCurrentViewGroup(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 1, 2))
            return ApiParamUtils.FAILURE;
        if (!requireSession())
            return ApiParamUtils.FAILURE;
        if (!requireNotLocked())
            return ApiParamUtils.FAILURE;
        // Reset before the lookup so a name that matches nothing leaves -1, which the
        // GROUP_NOT_FOUND check catches.
        groupIndex = -1;
        // The group list must be loaded before it is searched or used as the index bound.
        ensureGroupsLoaded();
        // first argument can be index or name
        if (!HYAUtil.isNumeric(arguments[0])) {
            // A non-numeric first argument switches to lookup by name, and the name is read from
            // the second argument, so two arguments are needed here.
            if (!ApiParamUtils.checkArgumentCount(arguments, 2, 2))
                return ApiParamUtils.FAILURE;
            // if its name, make sure it exist
            String name = arguments[1];
            for (int i = 0; i < groupList.size(); i++) {
                // Group names match ignoring case, and the first match wins.
                if (((ReportGroup) groupList.get(i)).getName().equalsIgnoreCase(name)) {
                    groupIndex = i;
                    break;
                }
            }
            ApiParamUtils.checkCondition(groupIndex != -1, ApiError.GROUP_NOT_FOUND, name);
        } else {
            // A numeric first argument is used directly as a position in the group list.
            groupIndex = ApiParamUtils.parseIntInRange(arguments[0], 0, this.groupList.size());
        }
        loadGroup(groupIndex);

        return ApiParamUtils.SUCCESS;
    }

    public Integer setDelimiters(String[] arguments) {
        if (!ApiParamUtils.checkArgumentCount(arguments, 2, 2))
            return ApiParamUtils.FAILURE;
        // Order is major then minor. The values are not checked, and later calls split input on
        // every character of these strings.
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
            dbInfo = mUserSession.getDatabaseInfo(this, databaseName);
            ApiParamUtils.checkNotNull(dbInfo, ApiError.DATABASE_NOT_FOUND, databaseName);
            tables = mUserSession.listAliasTables(this, dbInfo);
            ApiParamUtils.checkNotNull(tables, ApiError.ALIAS_TABLE_NOT_FOUND, aliasTableName);
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }
        boolean found = false;
        for (int i = 0; i < tables.size(); i++) {
            // Alias table names match ignoring case.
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
        // The row is bounded by the row count of the current display's screen at the time of the
        // call.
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
        OlapReportDataSource datasource = this.getCurrentDisplay().getDataSource();
        TrafficLightState state = new TrafficLightState();
        // The DTO manager is attached before the state loads from the same data source.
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
        // With no argument the current dimension is used, so a dimension must already be selected.
        // An explicit name goes through alias resolution first.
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
        // Output is items joined by the major delimiter, each item's fields joined by the minor
        // delimiter. With the defaults that gives, for example, "T:Name;T:Lvl:Name".
        StringBuffer results = new StringBuffer(ApiParamUtils.RESULT_BUFFER_SIZE);
        for (int i = 0; i < memberList.size(); i++) {
            Member member = ((Member) memberList.get(i));
            if (i != 0)
                results.append(majorDelimiter);
            // Type,Level(Offset if Level),UniqueName
            results.append(ApiParamUtils.typeToString(member.getType().intValue()));
            // Only members of type code 10 carry the level field. The level string is parsed to an
            // int first, so a non-numeric level throws NumberFormatException.
            if (member.getType().intValue() == 10) {
                results.append(minorDelimiter);
                results.append(Integer.parseInt(member.getLevel()));
            }
            results.append(minorDelimiter);
            results.append(member.getUniqueName(false));
        }
        // do filtered members too
        List dfList = m.getDataFilters();
        for (int f = 0; f < dfList.size(); f++) {
            DataFilter df = (DataFilter) dfList.get(f);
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
        // Changes are made to the session's in-memory settings object, and the whole object is
        // saved at the end.
        UserSettings userSettings = mUserSession.getUserProperties().getSettings();
        if (arguments.length < 2)
            HYAUtil.logMessage("XML Setting Not Coded Yet");

        String category = arguments[0];
        String value = arguments[1];
        // general
        if (category.equalsIgnoreCase("Multipler")) {
            userSettings.getFormatSettings().setMultiplier(ApiParamUtils.parseNumber(value));
        } else if (category.equalsIgnoreCase("ReplaceWithText")) {
            userSettings.getFormatSettings().setReplaceWithText(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("ReplaceText")) {
            userSettings.getFormatSettings().setReplaceText(value);
        } else if (category.equalsIgnoreCase("NegativeFormatting")) {
            userSettings.getFormatSettings().setNegativeFormatting(ApiParamUtils.parseBoolean(value));
        } else if (category.equalsIgnoreCase("NegativeColor")) {
            // Colour values are three tokens in red, green, blue order, split on the major
            // delimiter. With the defaults, "255;0;0" is red. java.awt.Color rejects any component
            // outside 0 to 255.
            StringTokenizer tokenizer = new StringTokenizer(value, majorDelimiter);
            ApiParamUtils.checkCondition(tokenizer.countTokens() == 3, ApiError.INVALID_SETTING, value);
            Color color = new Color(
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256),
                    ApiParamUtils.parseIntInRange(tokenizer.nextToken(), 0, 256)
            );
            userSettings.getFormatSettings().setNegativeColor(color);
        } else if (category.equalsIgnoreCase("PositivePrefix")) {
            // The literal "null", in any case, clears the affix to an empty string. Any other text
            // is stored as given.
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
            // True sets the thousands grouping size to 3, and false sets it to 0.
            userSettings.getFormatSettings().getNumberFormat().setGroupingSize(ApiParamUtils.parseBoolean(value) ? 3 : 0);
        } else if (category.equalsIgnoreCase("MinimumDecimal")) {
            userSettings.getFormatSettings().getNumberFormat().setMinimumFractionDigits(Integer.parseInt(value));
        } else if (category.equalsIgnoreCase("MaximumDecimal")) {
            userSettings.getFormatSettings().getNumberFormat().setMaximumFractionDigits(Integer.parseInt(value));
        } // startup
        else if (category.equalsIgnoreCase("Homepage")) {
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
                    report = Report.findReport(this, mUserSession, reportName, groupName);
                } catch (AnalyzerException2 e) {
                    ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                }
                ApiParamUtils.checkNotNull(report, ApiError.REPORT_NOT_FOUND, groupName + ":" + reportName);
                DrillLinkValue hpageValue = new DrillLinkValue(report.getReportId(), report.getGroupId(), reportName, groupName);
                userSettings.getStartupSettings().setHomeReport(hpageValue);
                // Choosing a report page clears the desktop home flag, so the two settings stay
                // consistent.
                userSettings.getStartupSettings().setHomeIsDesktop(false);
            }
        } else if (category.equalsIgnoreCase("StartUpOption")) {
            if (value.equalsIgnoreCase("None")) {
                // Startup option codes set here: None is 0, Home is 1, a group's default report is
                // 2, a named report is 3 and ReportManager is 4.
                userSettings.getStartupSettings().setStartupOption(0);
            } else if (value.equalsIgnoreCase("Home")) {
                userSettings.getStartupSettings().setStartupOption(1);
            } else if (value.equalsIgnoreCase("ReportManager")) {
                userSettings.getStartupSettings().setStartupOption(4);
            } else { // must be group option
                // GroupName:ReportName or GroupName
                StringTokenizer tokenizer = new StringTokenizer(value, minorDelimiter);
                // Accepts "Group" or "Group:Report" split on the minor delimiter. More than two
                // tokens is rejected as REPORT_NOT_FOUND.
                ApiParamUtils.checkCondition(tokenizer.countTokens() < 3, ApiError.REPORT_NOT_FOUND, value);
                String groupName = tokenizer.nextToken();
                // countTokens now counts only what is left after the group name was taken, so 0
                // means no report name was given.
                if (tokenizer.countTokens() == 0) { // default report
                    ReportGroup rg = null;
                    List reportNameList = null;
                    try {
                        rg = mUserSession.findReportGroup(this, groupName);
                    } catch (AnalyzerException2 e) {
                        ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                    }
                    ApiParamUtils.checkNotNull(rg, ApiError.GROUP_NOT_FOUND, groupName);
                    try {
                        reportNameList = mUserSession.listReports(this, mUserSession.getUser().getUserName(),
                                rg.getId()
                        );
                    } catch (AnalyzerException2 e) {
                        ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
                    }
                    ApiParamUtils.checkNotNull(reportNameList, ApiError.GROUP_NOT_FOUND, groupName);
                    ApiParamUtils.checkCondition(reportNameList.size() > 0, ApiError.GROUP_NOT_FOUND, groupName);
                    // A group's default startup report is the first report the listing returns for
                    // this user, so an empty group is rejected just above.
                    DrillLinkValue value2 = mUserSession.buildReportIDwithNames(this, (ReportDefinition) reportNameList.get(0));
                    userSettings.getStartupSettings().setStartupGroupReport(value2);
                    userSettings.getStartupSettings().setStartupOption(2);
                } else { // named report
                    String reportName = tokenizer.nextToken();
                    ReportDescriptor report = null;
                    try {
                        report = Report.findReport(this, mUserSession, reportName, groupName);
                    } catch (AnalyzerException2 e) {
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
            // Clearing the image and loading a new one both reset the image style to 1.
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
            // Style 2 is rejected even though it lies inside the parsed range.
            int xstyle = ApiParamUtils.parseIntInRange(value, 1, 6);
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
            // The key is normalised before the constant lookup. Only the resulting codes 1, 2, 5,
            // 6, 8 and 9 are accepted as drill-through methods.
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
                // The value is split on the major delimiter into name, database, dimension, member
                // count and then type/name pairs. StringTokenizer treats every character of the
                // delimiter string as a separator and skips empty tokens, so "a;;b" yields two
                // tokens, not three.
                StringTokenizer tokens = new StringTokenizer(value, majorDelimiter);
                String variable = tokens.nextToken();
                List vars = userSettings.getPersonalVariables();
                ApiParamUtils.requireNotNull(vars, ApiError.INTERNAL_ERROR);
                // ensure variable does not exist
                for (int i = 0; i < vars.size(); i++) {
                    if (((PersonalVariable) vars.get(i)).getName().equalsIgnoreCase(variable)) {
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
                // The database is opened here only to resolve the dimension and build members
                // against it. A null return means the connect or login did not end with result
                // code 1.
                OlapReportDataSource dr = openViewClient(dbInfo);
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
                    int type = ApiParamUtils.lookupConstant(tokens.nextToken());
                    Member m = createMember(tokens.nextToken(), m1);
                    m.setType(type);
                    varList.add(m);
                }
                // create personal variable
                PersonalVariable pv = new PersonalVariable();
                pv.setDatabaseId(String.valueOf(dbInfo.getId()));
                pv.setDimensionName(dimensionName);
                pv.setMembers(varList);
                pv.setName(variable);
                // The new variable is appended to the list held by the settings, and the same list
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
            userSettings.getViewSettings().setRowHeaderAlignment(ApiParamUtils.parseIntInRange(value, 0, 3));
        } else if (category.equalsIgnoreCase("RowGroupAlignment")) {
            userSettings.getViewSettings().setRowGroupAlignment(ApiParamUtils.parseIntInRange(value, 0, 2));

        } else if (category.equalsIgnoreCase("HeaderFont")) {
            HYAUtil.logMessage("Not Currently Support");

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
            HYAUtil.logMessage("Not Currently Support");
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
            if (!mUserSession.saveUserProps(this, mUserSession.getUser(),
                    mUserSession.getUserProperties().objectToXMLString())) {
                return ApiParamUtils.FAILURE;
            }
        } catch (Exception e) {
            ApiParamUtils.fail(ApiError.INTERNAL_ERROR, e.getMessage());
        }

        return ApiParamUtils.SUCCESS;
    }

    private OlapReportDataSource openViewClient(DatabaseInfo dbinfo) {
        try {
            OlapReportDataSource dr = (new Report(this.mUserSession)).createDataSource(this, dbinfo);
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
            // Only result code 1 returns the data source. Every other code falls through to null,
            // which callers turn into DATABASE_NOT_FOUND. The parent is set only when the source
            // reports ready, but a source that is not ready is still returned.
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

}
