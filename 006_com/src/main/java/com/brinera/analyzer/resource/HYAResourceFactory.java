/*
 * Loads localized strings and image resources from Java ResourceBundles, and picks a supported
 * locale for incoming requests. Instances wrap one bundle, read at construction along with image
 * directory prefixes, and resolve keys to strings, icons, images or raw image bytes. Each string
 * lookup first asks a static OEM factory, if one is set, and falls back to the instance's own
 * bundle only when that factory has no value. Static helpers cache whole bundles in a shared table
 * keyed by base name and locale, and format parameterized messages. Most lookups report failures
 * on the console or the log and return null or an empty string rather than throwing.
 */
package com.brinera.analyzer.resource;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Image;
import java.awt.MediaTracker;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * HYAResourceFactory loads resources from a ResourceBundle. This style of
 * resource handling enables HypAnalyzer to be modified for international
 * versions. This is *not* an Abstract Factory, just a resource loader.
 */
public class HYAResourceFactory {

    /**
     * Process-wide cache of loaded bundles shared by every caller of the static getBundle methods;
     * keys look like "<baseName>_<locale>", so the same base name is stored once per distinct
     * locale.
     */
    protected static Hashtable bundleHash = new Hashtable( 200 );

    /**
     * Fully qualified ResourceBundle base names, meant to be passed to getBundle or the
     * two-argument constructor; each value must match a bundle class or properties file on the
     * classpath or the lookup fails.
     */
    public final static String RES_CSX_BASE = "com.brinera.analyzer.analyzer_base.client.HYAResCSX_Base";
    public final static String RES_ANALYZERCONSTS = "com.brinera.analyzer.analyzer_base.client.HYAResAnalyzerConsts";
    public final static String RES_FD_CMP_TREEVIEW_FRAME = "com.brinera.analyzer.formdesigner.HYAResFDComponentTreeViewFrame";
    public final static String RES_FD_CONTENTPANEL = "com.brinera.analyzer.formdesigner.HYAResFDContentPanel";
    public final static String RES_FD_FORM_DESIGNER_FRAME = "com.brinera.analyzer.formdesigner.HYAResFDFormDesignerFrame";
    public final static String RES_FD_FORM_DESIGNER_TOOLBAR = "com.brinera.analyzer.formdesigner.HYAResFDFormDesignerToolbar";
    public final static String RES_FD_JHANDLE = "com.brinera.analyzer.formdesigner.HYAResFDJHandle";
    public final static String RES_FD_SVC_DISPATCH = "com.brinera.analyzer.formdesigner.HYAResFDServiceDispatcher";
    public final static String RES_FD_SUB_CONTROLLER = "com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController";
    public final static String RES_FD_TB_DESIGN_CONTAINER = "com.brinera.analyzer.formdesigner.HYAResFDToolbarAndDesignPanelContainer";
    public final static String RES_FD_TOOLBAR_ITEM = "com.brinera.analyzer.formdesigner.HYAResFDToolBarItem";
    public final static String RES_PRINT_JOB = "com.brinera.analyzer.printing.HYAResPrintJob";
    public final static String RES_BASE_NODE = "com.brinera.analyzer.gui.HYAResBaseNode";
    public final static String RES_EDIT_FONT_ACTION = "com.brinera.analyzer.gui.HYAResEditFontAction";
    public final static String RES_GUI_CONNECTION_MGR = "com.brinera.analyzer.gui.HYAResGUIConnectionManager";
    public final static String RES_GUI_REPORT = "com.brinera.analyzer.gui.HYAResGUIReport";
    public final static String RES_HYACELLCONTENTSTRINGS = "com.brinera.analyzer.gui.HYAResCellContentStrings";
    public final static String RES_PIN_IMAGE = "com.brinera.analyzer.gui.HYAResPinImage";
    public final static String RES_SPREADSHEET_SCREEN = "com.brinera.analyzer.gui.HYAResSpreadSheetScreen";
    public final static String RES_TRAFFIC_LIGHT_CONTROL = "com.brinera.analyzer.gui.HYAResTrafficLightControl";
    public final static String RES_VIEW_DISPLAY = "com.brinera.analyzer.gui.HYAResViewDisplay";
    public final static String RES_SQL_VIEW_DISPLAY = "com.brinera.analyzer.gui.HYAResSQLViewDisplay";
    public final static String RES_GUI_STRINGS = "com.brinera.analyzer.gui.HYAUIGuiStrings";

    public final static String RES_PINBOARDSCREEN = "com.brinera.analyzer.gui.HYAResPinboardScreen";
    public final static String RES_ADMIN_ADD_REMOVE_PANEL = "com.brinera.analyzer.gui.administrator.HYAResAddRemovePanel";
    public final static String RES_ADMIN_MULTI_DB_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder";
    public final static String RES_ADMIN_MULTI_REPORT_GRP_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiReportGrpFolder";
    public final static String RES_ADMIN_MULTI_ROLE_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiRoleFolder";
    public final static String RES_ADMIN_MULTI_USER_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserFolder";
    public final static String RES_ADMIN_MULTI_USER_GRP_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder";
    public final static String RES_ADMIN_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResAdminPropertiesPanel";
    public final static String RES_ADMIN_DB_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResDatabasePropsPanel";
    public final static String RES_ADMIN_REPORT_GROUP_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel";
    public final static String RES_ADMIN_ROLE_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResRolePropsPanel";
    public final static String RES_ADMIN_USER_GROUP_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResUserGroupPropsPanel";
    public final static String RES_ADMIN_USER_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResUserPropsPanel";
    public final static String RES_ADMIN_IMPORT_USERS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResImportUsersPanel";

    public final static String RES_CHARTDATA = "com.brinera.analyzer.gui.chart.HYAResChartData";
    public final static String RES_CHARTPROP_DLG = "com.brinera.analyzer.gui.chart.HYAResChartPropDlg";
    public final static String RES_ADMIN_IMPORT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResAdminImportPanel";
    public final static String RES_HFM_ORG_BY_PERIOD = "com.brinera.analyzer.gui.dialog.HYAResHFMOrgByPeriodPanel";
    public final static String RES_ADMIN_SYSTEM_SETTINGS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSystemSettingsPanel";
    public final static String RES_CALCS_MANAGER_DLG = "com.brinera.analyzer.gui.dialog.HYAResCalcsManagerDlgPanel";
    public final static String RES_DTO_MANAGER_DLG = "com.brinera.analyzer.gui.dialog.HYAResDTOManagerDlgPanel";
    public final static String RES_CHANGE_PASSWORD_PANEL = "com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel";
    public final static String RES_CONFIRM_REMOVE_DATASOURCE_PANEL = "com.brinera.analyzer.gui.dialog.HYAResConfirmRemoveDataSourcePanel";
    public final static String RES_CONNECTION_MAPPER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel";
    public final static String RES_CUBE_NAV_PANEL = "com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel";
    public final static String RES_DATA_FORMAT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDataFormatDlgPanel";
    public final static String RES_DATASOURCE_LINK = "com.brinera.analyzer.gui.dialog.HYAResDatasourceLinkPanel";
    public final static String RES_DATE_TIME_SERIES_DLG = "com.brinera.analyzer.gui.dialog.HYAResDateTimeSeriesDlg";
    public final static String RES_DEFINE_CALC_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDefineCalcDlgPanel";
    public final static String RES_DIALOGS = "com.brinera.analyzer.gui.dialog.HYAResDialogFactory";
    public final static String RES_DIM_BROWSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDimBrowserPanel";
    public final static String RES_DRILLLINK_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDrillLinkDlg";
    public final static String RES_EDIT_HTMLCOMPONENT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResEditHTMLComponentPanel";
    public final static String RES_ERROR_EXCEPTION_DLG = "com.brinera.analyzer.gui.dialog.HYAResErrorExceptionDlg";
    public final static String RES_ESSBASE_LOGIN_PANEL = "com.brinera.analyzer.gui.dialog.HYAResEssbaseLoginPanel";
    public final static String RES_EXECUTABLE_BUTTON_PANEL = "com.brinera.analyzer.gui.dialog.HYAResExecutableButtonPanel";
    public final static String RES_FORMAT_CHOOSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatChooserPanel";
    public final static String RES_FORMAT_DATA_CELL_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatDataCellPanel";
    public final static String RES_FORMAT_DATA_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatDataPanel";
    public final static String RES_FORMAT_EDIT_SELECTIONS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatEditSelectionsPanel";
    public final static String RES_FORMAT_DATA_CELL_TAB_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatDataCellTabPanel";
    public final static String RES_FORMAT_DATA_MAIN = "com.brinera.analyzer.gui.dialog.HYAResFormatDataMain";
    public final static String RES_FORMAT_DATA_FONT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatDataFontPanel";
    public final static String RES_GENERIC_APP_DLG = "com.brinera.analyzer.gui.dialog.HYAResGenericAppDialog";
    public final static String RES_GET_CONNECTION_PANEL = "com.brinera.analyzer.gui.dialog.HYAResGetConnectionPanel";
    public final static String RES_INSTANCE_PERMS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResInstancePermsPanel";
    public final static String RES_JLABEL_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJLabelEditorPanel";
    public final static String RES_JSPLITPANE_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJSplitPaneEditorPanel";
    public final static String RES_JTEXTAREA_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJTextAreaEditorPanel";
    public final static String RES_LOAD_GRAPHIC_PANEL = "com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel";
    public final static String RES_LOGIN_PANEL = "com.brinera.analyzer.gui.dialog.HYAResLoginPanel";
    public final static String RES_MEMBERSEARCH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel";
    public final static String RES_MIGRATION_PANEL = "com.brinera.analyzer.gui.dialog.HYAResMigrationPanel";
    public final static String RES_OLAP_ADM_COL_SELECT = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMColSelectPanel";
    public final static String RES_OLAP_ADM_RESTRICT_COLUMNS = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictColumnsDlg";
    public final static String RES_OLAP_ADM_RESTRICT_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg";
    public final static String RES_OLAP_ADM_SUBSET_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMSubsetDlg";
    public final static String RES_OLAP_ADM_TOP_BOTTOM_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMTopBotSelectDlg";
    public final static String RES_OLAP_DATABASE_INFO = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseInfoPanel";
    public final static String RES_OLAP_DATABASE_MEASURES = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel";
    public final static String RES_OLAP_DATABASE_PROPERTIES = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabasePropertiesPanel";
    public final static String RES_OLAP_DATABASE_SECURITY = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel";
    public final static String RES_OLAP_LIST_DATABASES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResOLAPListDatabasesPanel";
    public final static String RES_PRINT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResPrintPanel";
    public final static String RES_PRINT_PREVIEW_PANEL = "com.brinera.analyzer.gui.dialog.HYAResPrintPreviewPanel";

    public final static String RES_RELATIONALDTMODEL_PANEL = "com.brinera.analyzer.gui.dialog.HYAResRelationalDTModelPanel";
    public final static String RES_REPORT_GROUP_CHOOSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportGroupChooserPanel";
    public final static String RES_REPORT_GROUP_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel";
    public final static String RES_REPORT_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportPropertiesPanel";
    public final static String RES_SERVICE_DISPATCH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResServiceDispatcherPanel";
    public final static String RES_SHOW_HIDE_DLG = "com.brinera.analyzer.gui.dialog.HYAResShowHideDlgPanel";
    public final static String RES_SORT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSortDlgPanel";
    public final static String RES_SPREAD_SETTINGS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel";
    public final static String RES_SUB_CONTROLLER_SELECT_MEMBER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSubscriptionControllerSelectMemberPanel";
    public final static String RES_TABLE_COLUMN_WIDTH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResTableColumnWidthPanel";
    public final static String RES_TRAFFIC_LIGHT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResTrafficLightingDlgPanel";
    public final static String RES_VIRT_CUBE_CONNECT = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect";
    public final static String RES_VIRT_CUBE_LOOKUP = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeLookup";
    public final static String RES_VIRT_CUBE_PROP = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeProp";

    public final static String RES_VIEW_DISPLAY_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResViewDisplayEditorPanel";
    public final static String RES_NEW_TEMPLATE_PANEL = "com.brinera.analyzer.gui.dialog.HYAResNewTemplatePanel";
    public final static String RES_OLAP_HFM_UDF_DLG = "com.brinera.analyzer.gui.dialog.HYAResHFMUDFDlg";
    public final static String RES_SQL_QUERYBUILDER_DIALOG = "com.brinera.analyzer.gui.dialog.HYAResSQLQueryBuilder";

    public final static String RES_REPORT_MANAGER = "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager";

    public final static String RES_CHART_AXIS_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartAxisPanel";
    public final static String RES_CHART_GENERAL_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel";
    public final static String RES_CHART_PIE_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartPiePanel";
    public final static String RES_CHART_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartPropertiesPanel";
    public final static String RES_CHART_SERIES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel";
    public final static String RES_CHART_TITLES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartTitlesPanel";
    public final static String RES_CHART_BUBBLE_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartBubblePanel";
    public final static String RES_FONT_CHOOSER = "com.brinera.analyzer.gui.font.HYAResUIFontChooser";
    public final static String RES_PINBOARD_CONTROL_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinboardControlPanel";
    public final static String RES_PINBOARD_DESIGN_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinboardDesignPanel";
    public final static String RES_PIN_DESIGNER = "com.brinera.analyzer.gui.pinboard.HYAResPinDesigner";
    public final static String RES_PIN_IMAGES_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel";

    public final static String RES_SPREADDATA = "com.brinera.analyzer.gui.table.HYAResSpreadsheetData";
    public final static String RES_POV_PANEL = "com.brinera.analyzer.gui.usersettings.HYAResPOVPanel";
    public final static String RES_PV_PANEL = "com.brinera.analyzer.gui.usersettings.HYAResPVPanel";
    public final static String RES_SAMPLE_CHART_SCREEN = "com.brinera.analyzer.gui.usersettings.HYAResSampleChartScreen";
    public final static String RES_UICONNECTIONS = "com.brinera.analyzer.gui.usersettings.HYAResUIConnections";
    public final static String RES_UIDISPLAY_DATA = "com.brinera.analyzer.gui.usersettings.HYAResUIDisplayData";
    public final static String RES_UIGENERAL_USER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIGeneralUserSettings";
    public final static String RES_UILOOK_N_FEEL = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel";
    public final static String RES_UILOOK_N_FEEL_CHART = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart";
    public final static String RES_UILOOK_N_FEEL_DRILLING = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelDrilling";
    public final static String RES_UIOLAP_SERVER = "com.brinera.analyzer.gui.usersettings.HYAResUIOLAPServer";
    public final static String RES_UIPERSONAL_VARIABLES = "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables";
    public final static String RES_UIPOV_USER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings";
    public final static String RES_UIUSER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIUserSettings";
    public final static String RES_HYAGUIUTIL = "com.brinera.analyzer.gui.util.HYAResGUIUtil";
    public final static String RES_LOOK_N_FEEL = "com.brinera.analyzer.gui.util.HYAResLookAndFeel";
    public final static String RES_OLAP_ADM_CUBE = "com.brinera.analyzer.olap.adm.HYAResOLAPADMCube";
    public final static String RES_OLAP_ADM_QUERY = "com.brinera.analyzer.olap.adm.HYAResOLAPADMQuery";

    public final static String RES_OLAP_ADM_UTIL = "com.brinera.analyzer.olap.adm.HYAResOLAPADMUtil";


    public final static String RES_OLAP_HFM_CUBE = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMCube";
    public final static String RES_OLAP_HFM_QUERY = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMQuery";
    public final static String RES_OLAP_HFM_UTIL = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMUtil";

    public final static String RES_OLAP_EES_CUBE = "com.brinera.analyzer.olap.ees.HYAResOLAPEESCube";
    public final static String RES_OLAP_EES_QUERY = "com.brinera.analyzer.olap.ees.HYAResOLAPEESQuery";
    public final static String RES_OLAP_EES_UTIL = "com.brinera.analyzer.olap.ees.HYAResOLAPEESUtil";

    public final static String RES_OLAPDATA = "com.brinera.analyzer.olap.common.HYAResOLAPData";
    public final static String RES_OLAPSUBSET = "com.brinera.analyzer.olap.common.HYAResOLAPSubset";
    public final static String RES_OLAP_SQL_CUBE = "com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube";

    public final static String RES_BASESCREEN = "com.brinera.analyzer.olapgui.components.HYAResBaseScreen";
    public final static String RES_FILTER_PANEL = "com.brinera.analyzer.olapgui.components.HYAResFilterPanel";
    public final static String RES_INFO_PANEL = "com.brinera.analyzer.olapgui.components.HYAResInfoPanel";
    public final static String RES_SINGLE_COMBO_BAR = "com.brinera.analyzer.gui.paging.HYAResSingleComboBar";
    public final static String RES_SERVER_MONITOR = "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes";
    public final static String RES_ANALYZER_STRINGS = "com.brinera.analyzer.usersession_base.AnalyzerStrings";
    public final static String RES_HELP_IDS = "com.brinera.analyzer.usersession_base.helpIDs";
    public final static String RES_BASE_CLIENT = "com.brinera.analyzer.usersession_base.HYAResBaseClient";
    public final static String RES_UNDO_MANAGER = "com.brinera.analyzer.usersession_base.HYAResUndoManager";

    public final static String RES_ADMIN_CLIENT = "com.brinera.analyzer.usersession_base.ResAdminClient";
    public final static String RES_ANALYZER_CLIENT = "com.brinera.analyzer.usersession_base.ResAnalyzerClient";
    public final static String RES_DBFORMATTING = "com.brinera.analyzer.usersession_base.HYAResDBFormatting";
    public final static String RES_OPTIONS = "com.brinera.analyzer.usersession_base.HYAResOptionPane";
    public final static String RES_OEM = "com.brinera.analyzer.usersession_base.HYAResOEM";
    public final static String RES_CSDATASOURCE = "com.brinera.analyzer.usersession_base.client.HYAResCSDataSource";
    public final static String RES_CSUSERSESSION = "com.brinera.analyzer.usersession_base.client.HYAResCSUserSession";
    public final static String RES_DTO_MANAGER = "com.brinera.analyzer.usersession_base.dto.HYAResDTOManger";
    public final static String RES_DTO_COMMON = "com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon";
    public final static String RES_DTO_CALC = "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations";
    public final static String RES_DTO_SHOW_HIDE = "com.brinera.analyzer.usersession_base.dto.showhide.HYADTOResShowHide";
    public final static String RES_DTO_SORT = "com.brinera.analyzer.usersession_base.dto.sorting.HYAResDTOSort";
    public final static String RES_DTO_DEFAULT_FORMAT = "com.brinera.analyzer.usersession_base.dto.defaultformat.HYAResDTODefaultFormatting";
    public final static String RES_DISPLAY_DATA = "com.brinera.analyzer.usersession_base.usersettings.HYAResDisplayData";
    public final static String RES_EXCEPTIONS = "com.brinera.analyzer.utils.exception.HYAResExceptions";
    public final static String RES_REPOS_CREATION_GUI = "com.brinera.analyzer.utils.sql.reposcreationutil.HYAResReposCreationGUI";
    public final static String RES_REPOSITORY = "com.brinera.analyzer.repository.HYAResRepos";
    public final static String RES_SEC_CSS = "com.brinera.analyzer.security.external.css";
    public final static String RES_SECURITY = "com.brinera.analyzer.security.common.HYAResSecurity";
    
    /**
     * Bundle this instance reads strings from; it stays null when the constructor could not load
     * it, which isOK reports.
     */
    protected ResourceBundle resBundle = null;
    /**
     * Per-instance table that getIcon checks first, keyed by resource key rather than by file
     * name.
     */
    protected Hashtable mImageTable = null;
    /**
     * Directory prefix prepended to image file names read from the bundle; it ends with "/" when
     * the configured value is not blank.
     */
    protected String mImageDir;
    protected String altImageDir;
    /**
     * Pattern for "resource not found" console messages, where {0} receives the missing key or
     * file name; it is read only when a factory is constructed, so changing it later affects only
     * factories created afterwards.
     */
    public static String is_RESERROR = "Resource for ({0}) not found";
    /**
     * Formatter built once per instance from is_RESERROR; for example, key "res_OPEN" formats to
     * "Resource for (res_OPEN) not found".
     */
    protected MessageFormat fmtResErr = new MessageFormat(is_RESERROR);
    protected static HYAResourceFactory oemResFactory = null; // optional factory whose strings take precedence over this one

    /**
     * Construct a default resource factory for the analyzer's locale.
     */
    public HYAResourceFactory() {
        this("", AnalyzerResource.getLocale());
    }

    /**
     * Constructs a resource factory for a selected Locale
     *
     * @param theBundle
     *            The String name of the ResourceBundle to use
     * @param theLocale
     *            The Locale settings for obtaining resources
     */
    public HYAResourceFactory(String theBundle, Locale theLocale) {
        // The image table is created before the bundle load so it is non-null even when the
        // constructor returns early on failure.
        mImageTable = new Hashtable();

        try {
            // Any failure here, such as a missing bundle, is caught below and leaves the factory
            // in the not-OK state instead of propagating to the caller.
            resBundle = java.util.ResourceBundle.getBundle( theBundle, theLocale );
        } catch (Exception e) {
            String msg = theBundle + " Resource not found for Location: " + Locale.getDefault().toString();
            System.err.println( msg + "\n" + e.toString() );
            // Returning here skips the image directory setup, so mImageDir and altImageDir stay
            // null for a factory whose bundle did not load.
            resBundle = null;
            return;
        }

        try {
            // A value such as "images" becomes "images/", so later paths join as
            // "images/open.gif"; a blank value gets no slash and file names are then used as they
            // stand.
            mImageDir = resBundle.getString( "res_IMAGEDIR" );
            if (mImageDir.trim().length() > 0) mImageDir += "/"; 
            
            // Both keys are read inside one try, so if res_ALTIMAGEDIR is missing the catch below
            // resets mImageDir to "/" as well, even when res_IMAGEDIR was read successfully.
            altImageDir = resBundle.getString( "res_ALTIMAGEDIR" );
            if (altImageDir.trim().length() > 0) altImageDir += "/"; 
                  
        } catch (Exception e) {
            // Fallback when either directory key is missing from the bundle; both prefixes become
            // the root "/".
            mImageDir = "/";
            altImageDir = "/";
        }
    }

    /**
     * isOK returns true if the resource bundle was loaded.
     *
     * @return <code>true</code> if the resource bundle was loaded, <code>false</code>
     *         otherwise.
     */
    public boolean isOK() {
        // When this is false, loadString returns "" for every key unless the OEM factory supplies
        // a value.
        return (resBundle != null);
    }

    /**
     * Gets the oEMFactory attribute of the HYAResourceFactory object
     *
     * @return The oEMFactory value
     */
    public static HYAResourceFactory getOEMFactory() {
        return oemResFactory;
    }

    /**
     * Sets the oEMFactory attribute of the HYAResourceFactory class.
     *
     * @param theFactory
     *            The new oEMFactory value
     */
    public static void setOEMFactory(HYAResourceFactory theFactory) {
        // The factory is static, so setting it changes string lookups for every existing instance
        // at once; passing null turns the OEM layer off again.
        oemResFactory = theFactory;
    }
    
    /**
     * Get the ResourceBundle with the given base name for the analyzer's locale.
     * Loaded bundles are cached by base name and locale.
     * 
     * @param baseName
     *  		class name of the resource bundle to get
     *  @return ResourceBundle     
     */
    public static ResourceBundle getBundle(String baseName) {
    	// Delegates with the locale from AnalyzerResource, so the result shares the cache with
    	// explicit calls for that same locale.
    	return getBundle(baseName, AnalyzerResource.getLocale());
    }
    
    /**
     * Get the ResourceBundle with the given base name for the given Locale.
     * Loaded bundles are cached by base name and locale; English requests use the default lookup.
     * 
     * @param baseName
     *            class name of the resource bundle to get
     * @param requestLocale
     *            locale to request resource bundle in
     * @return ResourceBundle, or null if it could not be loaded
     */
    public static ResourceBundle getBundle(String baseName, Locale requestLocale) {
        ResourceBundle bun = null;       
        if (baseName != null) {
            // A null locale is replaced with the JVM default before the cache key is built, so
            // null and the default locale share one cache entry.
            if (requestLocale == null) requestLocale = Locale.getDefault();
            // The key uses the full locale string, so "en_US" and "en_GB" requests for the same
            // base name are cached and loaded separately even though both take the English branch
            // below.
            String cacheKey = baseName + "_" + requestLocale;
            // Cache hits return immediately without touching ResourceBundle, so a bundle is loaded
            // at most once per key unless concurrent first requests race.
            bun = (ResourceBundle)bundleHash.get (cacheKey);
            if (bun == null) {
                try {
                    String locLanguage = requestLocale.getLanguage();
                    // Any English request, whatever its country, is routed to the single-argument
                    // lookup, which resolves against the JVM default locale rather than the
                    // requested one.
                    if (locLanguage.equalsIgnoreCase( Locale.ENGLISH.getLanguage() )) {
                    	bun = java.util.ResourceBundle.getBundle( baseName );
                    }
                    else {
                    	// Non-English requests use the standard ResourceBundle fallback chain, for
                    	// example fr_CA, then fr, then the default locale, then the base bundle.
                    	bun = java.util.ResourceBundle.getBundle( baseName, requestLocale );
                    }
                    // Only successful loads are stored; the null check keeps null values out of
                    // the Hashtable, which does not accept them.
                    if (bun != null) {
                        bundleHash.put (cacheKey, bun);
                    }
                }
                catch (Exception exc) {
                    // A failed load is not cached, so every later call for the same base name and
                    // locale repeats the lookup and prints this line again. requestLocale cannot be null
                    // here because a null value was already replaced above.
                    System.out.println("Exception while loading Resource Class, " + baseName + 
                                       ", for requested Locale, " + requestLocale.getLanguage());
                }            
            }
        }
           
        // Returns null for a null base name or a failed load, so callers must check before using
        // the bundle.
        return (bun);
    }
    
    /**
     * Given an Enumeration of target Locales (perhaps from a Client request or other outside source),
     * this function will return the first Locale from the given set it
     * knows how to handle: English, French, German, Japanese, Simplified Chinese
     * or Brazilian Portuguese. If none of the given Locales is a match, English is returned.
     * 
     * @return Locale
     */
    public static Locale getBestResourceLocale(Enumeration possibleLocales) {
        
        Locale targetLocale = null;
        try {
            boolean found = false;
            // The loop stops at the first supported entry, so request order decides the result;
            // for [es_ES, fr_CA] the Spanish entry is rejected and fr_CA is returned as given,
            // country included.
            while (possibleLocales.hasMoreElements() && found == false) {
                targetLocale = (Locale)possibleLocales.nextElement();
                // English, French, German and Japanese match on language alone, while Chinese and
                // Portuguese need the exact strings zh_CN and pt_BR, so zh_TW or pt_PT are
                // rejected.
                if (targetLocale.getLanguage().equalsIgnoreCase( Locale.ENGLISH.getLanguage() ))   
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.FRENCH.getLanguage() ))
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.GERMAN.getLanguage() ))
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.JAPANESE.getLanguage() ))
                    found = true;
                else if (targetLocale.toString().equalsIgnoreCase( Locale.SIMPLIFIED_CHINESE.toString() ))
                    found = true;
                else if (targetLocale.toString().equalsIgnoreCase( "pt_BR" ))
                    found = true;
                
                // Clearing the rejected candidate keeps a non-matching last element from being
                // returned when the enumeration runs out.
                if (!found)
                    targetLocale = null;
            }
            // Reached with null after an empty enumeration or when no element matched; both cases
            // yield English.
            if (targetLocale == null) {
                System.out.println("No matching Locale found for the Client request. English Locale used.");
                targetLocale = Locale.ENGLISH;                
            }
        }
        catch (Exception exc) {
            // A null enumeration or a null element ends up here as a runtime exception; any
            // supported locales that would have come later in the enumeration are then never
            // examined, and English is returned.
            System.out.println("Exception while finding a matching Locale for the Client request: " + exc.getMessage());
            targetLocale = Locale.ENGLISH;
        }
        return (targetLocale);
    }

    /**
     * Given a Locale (perhaps from a Client request or other outside source),
     * this function will return it if it is one it knows how to handle:
     * English, French, German, Japanese, Simplified Chinese or Brazilian Portuguese.
     * If the given Locale is not a match, English is returned.
     * 
     * @return Locale
     */
    public static Locale getBestResourceLocale(Locale possibleLocale) {
        
        Locale targetLocale = null;
        try {
            boolean found = false;
            // Same matching rules as the Enumeration overload, applied to a single candidate; a
            // supported locale is returned unchanged, so fr_CA stays fr_CA.
            if (possibleLocale != null) {
                targetLocale = possibleLocale;
                if (targetLocale.getLanguage().equalsIgnoreCase( Locale.ENGLISH.getLanguage() ))   
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.FRENCH.getLanguage() ))
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.GERMAN.getLanguage() ))
                    found = true;
                else if (targetLocale.getLanguage().equalsIgnoreCase( Locale.JAPANESE.getLanguage() ))
                    found = true;
                else if (targetLocale.toString().equalsIgnoreCase( Locale.SIMPLIFIED_CHINESE.toString() ))
                    found = true;
                else if (targetLocale.toString().equalsIgnoreCase( "pt_BR" ))
                    found = true;
                
                if (!found)
                    targetLocale = null;
            }
            if (targetLocale == null) {
                // A null input silently yields English; the console message is printed only when a
                // real locale was rejected.
                if (possibleLocale != null)
                    System.out.println("No matching Locale found for the Client request. English Locale used.");
                targetLocale = Locale.ENGLISH;                
            }
        }
        catch (Exception exc) {
            System.out.println("Exception while finding a matching Locale for the Client request: " + exc.getMessage());
            targetLocale = Locale.ENGLISH;
        }
        return (targetLocale);
    }    
	
    // ---------- format Msg
    public static String formatMsg(ResourceBundle theResBundle, String id, String name,
        String msg) {
        // The two strings become placeholders {0} and {1}; with a pattern "Cannot open {0}: {1}"
        // and arguments "a.rpt" and "denied" the result is "Cannot open a.rpt: denied".
        return formatMsg(theResBundle, id, new String[]{name, msg});
    }

    public static String formatMsg(ResourceBundle theResBundle, String id, Object[] args) {

        String temp = "";
        try {
            // A missing key, a null bundle or a malformed pattern all land in the catch below, so
            // callers get "" instead of an exception.
            temp = theResBundle.getString(id);

            // The pattern is parsed on every call, so MessageFormat quoting rules apply to the
            // stored text, for example a single apostrophe must be written as two.
            MessageFormat fmtMsg = new MessageFormat(temp);

            return fmtMsg.format(args);
        } catch (Exception e) {
            // Only the key is printed, not the bundle name, so the same message can come from any
            // bundle.
            System.out.println("Couldn't find Resource: " + id);
            return "";
        }
    }
    
    // ---------- load string
    /**
     * Loads a string resource.
     * @return the string, or an empty string if not found.
     */
    public String loadString(String strName) {

        String temp = "";
        try {
            // Returns only non-null values; a null here means neither the OEM factory nor this
            // bundle had the key.
            temp = loadResString(strName);
            if (temp != null) {
                return temp;
            }
        } catch (Exception e) {
            HYAUtil.log("Couldn't find Resource: " + strName);            
        }

        // Never returns null, which callers such as getIcon rely on; an unknown key and a key
        // mapped to an empty value look the same here.
        return "";
    }

    /**
     * Loads a string from the Resource Bundle.
     * @return null if resource not found.
     */
    private String loadResString(String strName) {

        // Check for a string in the OEM resource factory before using this one
        if (oemResFactory != null && oemResFactory != this) {
            // The identity check prevents infinite recursion when the OEM factory itself is the
            // receiver; its own call skips this branch and reads its own bundle, logging a miss
            // there before this bundle is tried.
            String temp = oemResFactory.loadResString(strName);
            if (temp != null) {
                return temp;
            }
        }


        try {

            // Throws if the key is missing, and also if resBundle is null because construction
            // failed; both cases are logged below and turned into null.
            return resBundle.getString(strName);
        } catch (Exception e) {
            HYAUtil.log("Couldn't find Resource: " + strName);
        }
        // Null signals "not found" to loadString, which maps it to an empty string.
        return null;
    }

    // ---------- getIcon
    /**
     * Gets an Icon based on the resource name. The resource value is used as
     * the image file name inside the image directory.
     * 
     * @param key
     *            the resource key naming the image file
     * @return the image, or null if not found or not completely loaded.
     */
    public ImageIcon getIcon(String key) {

        // A null key returns null without any message, unlike an unknown key, which is reported
        // below.
        if (key == null) {
            return null;
        }

        // A key already present in the table is returned without rereading the bundle or the image
        // file.
        ImageIcon img = (ImageIcon) mImageTable.get(key);
        if (img != null) {
            return img;
        }

        // The bundle value is the image file name, for example "open.gif", not the image data
        // itself.
        String gifName = loadString(key);
        // Because loadString returns "" rather than null, the blank test is what catches missing
        // keys; the error message names the key.
        if (gifName == null || gifName.trim().length() == 0) {
            Object sub[] = { key };
            System.err.println(fmtResErr.format(sub));
            return null;
        }

        // load the image from the jar
        ImageIcon loadedImage = HYAUtil.loadIcon(mImageDir + gifName );

        // An icon that loaded with ERRORED or ABORTED status is rejected and reported by file
        // name; a null from loadIcon passes this test and is returned as null without a message.
        if (loadedImage != null &&
            loadedImage.getImageLoadStatus() != MediaTracker.COMPLETE) {
            Object sub[] = { gifName };
            System.err.println(fmtResErr.format(sub));
            return null;
        }

        // The result is not added to mImageTable here, so a later call for the same key repeats
        // the lookup and file load unless something else fills the table.
        return loadedImage;
    }

    // ---------- getImageNow
    /**
     * Returns the image for the given key.
     * 
     * @param key
     *            description of gif to load; this is an index into a properties
     *            file loaded with this resource class.
     * @return the image, or null if unavailable.
     */
    public Image getImageNow(String key) {
        // All key lookup, path building and load checks happen in getIcon; this method only
        // unwraps the result.
        ImageIcon img = getIcon(key);
        if (img == null) {
            return null;
        }

        // The AWT image is returned as held by the icon, so a caller that changes it affects that
        // shared image.
        return img.getImage();
    }
    
    // ---------- getImagesNow
    
    /**
     * This Method like above has been added to get an array of images from the ResourceFactory
     * 
     * @param keysArray
     *           keysArray of strings indexing into gif image names in the resource bundle
     * @return the image[], or null if unavailable.
     */
    public Image[] getImagesNow(String[] keysArray){
    	// A null array gives null, while an empty array gives an empty result array.
    	if(keysArray == null)
    		return null;
    	
    	int size = keysArray.length;
    	// The result has one slot per key, in the same order as the input keys.
    	Image[] anImageArray = new Image[size];
    	for(int i=0;i<size;i++)
    	{
    		loadString(keysArray[i]);
    		// A key that cannot be resolved leaves a null in its slot instead of shortening the
    		// array, so callers must check each element.
    		anImageArray[i] = getImageNow(keysArray[i]);
    	}
    	// A single missing image does not fail the whole call; the other slots are still filled.
    	return anImageArray;
    }

    /**
     * Gets the raw image bytes from the given Resource name.
     * 
     * @param key
     *            the resource key naming the image file
     * @return the image bytes, or null if not found or an error occurs during
     *         fetching.
     */
    public byte[] getImageBytes(String key) {

        // As in getIcon, a null key returns null without printing anything.
        if (key == null)
            return null;

        // Uses the same key-to-file-name mapping as getIcon, including the OEM override, but does
        // not consult or fill mImageTable.
        String gifName = this.loadString(key);
        if (gifName == null || gifName.trim().length() == 0) {
            Object sub[] = { key };
            System.err.println(fmtResErr.format(sub));
            return null;
        }

        // Builds the same path as getIcon, mImageDir followed by the file name, and returns
        // whatever HYAUtil reads there, which may be null.
        return HYAUtil.readResourceBytes(mImageDir + gifName );
    }
}
