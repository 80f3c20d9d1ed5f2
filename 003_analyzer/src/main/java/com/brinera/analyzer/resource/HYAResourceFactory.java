/*
 * Maps symbolic constants to fully qualified resource bundle class names and turns a name plus a
 * locale into a loaded bundle, sharing one static table across all callers. A typical path starts
 * with a client's locale, or a list of them, passed through getBestResourceLocale, which narrows
 * it to English, French, German or Japanese or else the JVM default. That locale then goes into
 * getBundle, and the bundle and a key go into formatMsg to fill a MessageFormat pattern. The
 * shared state is bundleHash, which within this class only getBundle writes. The locale and
 * formatting methods keep no state, and no call order is required, since a cache miss just loads
 * the bundle on demand.
 */
package com.brinera.analyzer.resource;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Static access point for the application's resource bundles. It looks up bundles by class name
 * and caches them per name and locale for the life of the class. It also picks a supported locale for a
 * client and fills in message patterns. Nothing here throws to the caller: failures are printed to
 * standard output and become null, the default locale or an empty string.
 */
public class HYAResourceFactory
{
	//Each constant names a resource bundle class. These names are used to retrieve the bundles
	//from the resource factory to give centralized access to the Resources files.

	public static final String RES_CSX_BASE = "com.brinera.analyzer.analyzer_base.client.HYAResCSX_Base";
	
	/**
	 * Values are fully qualified names. For English locales, getBundle hands them straight to
	 * Class.forName and instantiates the class, so each must name a concrete ResourceBundle
	 * subclass with an accessible no-argument constructor. A typo is not caught at compile time;
	 * it only shows up as a null bundle and a printed message.
	 */
	public static final String RES_HYALROSTRINGS = "com.brinera.analyzer.gui.HYAResLROStrings";
	
	public static final String RES_ADMIN_ADD_REMOVE_PANEL = "com.brinera.analyzer.gui.administrator.HYAResAddRemovePanel";
	public static final String RES_ADMIN_MULTI_DB_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiDBFolder";
	public static final String RES_ADMIN_MULTI_REPORT_GRP_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiReportGrpFolder";
	public static final String RES_ADMIN_MULTI_ROLE_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiRoleFolder";
	public static final String RES_ADMIN_MULTI_USER_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserFolder";
	public static final String RES_ADMIN_MULTI_USER_GRP_FOLDER = "com.brinera.analyzer.gui.administrator.HYAResAdminMultiUserGrpFolder";
	public static final String RES_ADMIN_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResAdminPropertiesPanel";
	public static final String RES_ADMIN_DB_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResDatabasePropsPanel";
	public static final String RES_ADMIN_REPORT_GROUP_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResReportGroupPropsPanel";
	public static final String RES_ADMIN_ROLE_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResRolePropsPanel";
	public static final String RES_ADMIN_USER_GROUP_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResUserGroupPropsPanel";
	public static final String RES_ADMIN_USER_PROPS_PANEL = "com.brinera.analyzer.gui.administrator.HYAResUserPropsPanel";
	public static final String RES_CHANGE_PASSWORD_PANEL = "com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel";
	public static final String RES_CHARTDATA = "com.brinera.analyzer.gui.chart.HYAResChartData";
	public static final String RES_CHARTPROP_DLG = "com.brinera.analyzer.gui.chart.HYAResChartPropDlg";
	public static final String RES_DATASOURCE_LINK = "com.brinera.analyzer.gui.dialog.HYAResDatasourceLinkPanel";
	public static final String RES_DIALOGS = "com.brinera.analyzer.gui.dialog.HYAResDialogFactory";
	public static final String RES_DRILLLINK_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDrillLinkDlg";
	public static final String RES_ESSBASE_LOGIN_PANEL = "com.brinera.analyzer.gui.dialog.HYAResEssbaseLoginPanel";
	public static final String RES_FD_CONTENTPANEL = "com.brinera.analyzer.formdesigner.HYAResFDContentPanel";
	public static final String RES_FD_FORM_DESIGNER_TOOLBAR = "com.brinera.analyzer.formdesigner.HYAResFDFormDesignerToolbar";
	public static final String RES_FD_SVC_DISPATCH = "com.brinera.analyzer.formdesigner.HYAResFDServiceDispatcher";
	public static final String RES_FONT_CHOOSER = "com.brinera.analyzer.gui.font.HYAResUIFontChooser";
	public static final String RES_HFM_ORG_BY_PERIOD = "com.brinera.analyzer.gui.dialog.HYAResHFMOrgByPeriodPanel";
	public static final String RES_ADMIN_IMPORT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResAdminImportPanel";
	public static final String RES_ADMIN_SYSTEM_SETTINGS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSystemSettingsPanel";
	public static final String RES_BASE_NODE = "com.brinera.analyzer.gui.HYAResBaseNode";
	public static final String RES_CALCS_MANAGER_DLG = "com.brinera.analyzer.gui.dialog.HYAResCalcsManagerDlgPanel";
	public static final String RES_CHART_AXIS_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartAxisPanel";
	public static final String RES_CHART_GENERAL_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartGeneralPanel";
	public static final String RES_CHART_MANAGER = "com.brinera.analyzer.olapgui.components.HYAResChartManager";
	public static final String RES_CHART_PIE_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartPiePanel";
	public static final String RES_CHART_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartPropertiesPanel";
	public static final String RES_CHART_SERIES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartSeriesPanel";
	public static final String RES_CHART_TITLES_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartTitlesPanel";
	public static final String RES_CHART_BUBBLE_PANEL = "com.brinera.analyzer.gui.dialog.charts.HYAResChartBubblePanel";
	public static final String RES_CONFIRM_REMOVE_DATASOURCE_PANEL = "com.brinera.analyzer.gui.dialog.HYAResConfirmRemoveDataSourcePanel";
	public static final String RES_CONNECTION_MAPPER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResConnectionMapperPanel";
	public static final String RES_CUBE_NAV_PANEL = "com.brinera.analyzer.gui.dialog.HYAResCubeNavPanel";
	public static final String RES_DATA_FORMAT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDataFormatDlgPanel";
	public static final String RES_DATE_TIME_SERIES_DLG = "com.brinera.analyzer.gui.dialog.HYAResDateTimeSeriesDlg";
	public static final String RES_DEFINE_CALC_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDefineCalcDlgPanel";
	public static final String RES_DIM_BROWSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResDimBrowserPanel";
	public static final String RES_BASESCREEN = "com.brinera.analyzer.olapgui.components.HYAResBaseScreen";
	public static final String RES_DTO_COMMON = "com.brinera.analyzer.usersession_base.dto.HYAResDTOCommon";
	public static final String RES_DTO_MANAGER_DLG = "com.brinera.analyzer.gui.dialog.HYAResDTOManagerDlgPanel";
	public static final String RES_FD_TB_DESIGN_CONTAINER = "com.brinera.analyzer.formdesigner.HYAResFDToolbarAndDesignPanelContainer";
	public static final String RES_FILTER_PANEL = "com.brinera.analyzer.olapgui.components.HYAResFilterPanel";
	public static final String RES_EDIT_HTMLCOMPONENT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResEditHTMLComponentPanel";
	public static final String RES_ERROR_EXCEPTION_DLG = "com.brinera.analyzer.gui.dialog.HYAResErrorExceptionDlg";
	public static final String RES_INFO_PANEL = "com.brinera.analyzer.olapgui.components.HYAResInfoPanel";
	public static final String RES_INSTANCE_PERMS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResInstancePermsPanel";
	public static final String RES_FORMAT_CHOOSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResFormatChooserPanel";
	public static final String RES_GENERIC_APP_DLG = "com.brinera.analyzer.gui.dialog.HYAResGenericAppDialog";
	public static final String RES_GET_CONNECTION_PANEL = "com.brinera.analyzer.gui.dialog.HYAResGetConnectionPanel";
	public static final String RES_JLABEL_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJLabelEditorPanel";
	public static final String RES_JSPLITPANE_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJSplitPaneEditorPanel";
	public static final String RES_JTEXTAREA_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResJTextAreaEditorPanel";
	public static final String RES_CSDATASOURCE = "com.brinera.analyzer.usersession_base.client.HYAResCSDataSource";
	public static final String RES_LOAD_GRAPHIC_PANEL = "com.brinera.analyzer.gui.dialog.HYAResLoadGraphicPanel";
	public static final String RES_LOGIN_PANEL = "com.brinera.analyzer.gui.dialog.HYAResLoginPanel";
	public static final String RES_LOOK_N_FEEL = "com.brinera.analyzer.gui.util.HYAResLookAndFeel";
	public static final String RES_MEMBERSEARCH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResMemberSearchPanel";
	public static final String RES_MIGRATION_PANEL = "com.brinera.analyzer.gui.dialog.HYAResMigrationPanel";
	public static final String RES_OLAP_ADM_COL_SELECT = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMColSelectPanel";
	public static final String RES_OLAP_ADM_CUBE = "com.brinera.analyzer.olap.adm.HYAResOLAPADMCube";
	public static final String RES_OLAP_ADM_QUERY = "com.brinera.analyzer.olap.adm.HYAResOLAPADMQuery";
	public static final String RES_OLAP_ADM_RESTRICT_COLUMNS = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictColumnsDlg";
	public static final String RES_OLAP_ADM_RESTRICT_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMRestrictDlg";
	public static final String RES_OLAP_ADM_SUBSET_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMSubsetDlg";
	public static final String RES_OLAP_ADM_TOP_BOTTOM_DLG = "com.brinera.analyzer.gui.dialog.HYAResOLAPADMTopBotSelectDlg";
	public static final String RES_OLAP_ADM_UTIL = "com.brinera.analyzer.olap.adm.HYAResOLAPADMUtil";
	public static final String RES_OLAP_DATABASE_INFO = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseInfoPanel";
	public static final String RES_OLAP_DATABASE_MEASURES = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel";
	public static final String RES_OLAP_DATABASE_PROPERTIES = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabasePropertiesPanel";
	public static final String RES_OLAP_DATABASE_SECURITY = "com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel";
	public static final String RES_OLAPDATA = "com.brinera.analyzer.olap.common.HYAResOLAPData";
	public static final String RES_OLAP_EES_CUBE = "com.brinera.analyzer.olap.ees.HYAResOLAPEESCube";
	public static final String RES_OLAP_EES_QUERY = "com.brinera.analyzer.olap.ees.HYAResOLAPEESQuery";
	public static final String RES_OLAP_EES_UTIL = "com.brinera.analyzer.olap.ees.HYAResOLAPEESUtil";
	public static final String RES_OLAP_HFM_CUBE = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMCube";
	public static final String RES_OLAP_HFM_QUERY = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMQuery";
	public static final String RES_OLAP_HFM_UTIL = "com.brinera.analyzer.olap.hfm.HYAResOLAPHFMUtil";
	public static final String RES_OLAP_LIST_DATABASES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResOLAPListDatabasesPanel";
	public static final String RES_OLAP_SQL_CUBE = "com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube";
	public static final String RES_OPTIONS = "com.brinera.analyzer.usersession_base.HYAResOptionPane";
	public static final String RES_PIN_IMAGES_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinImagesPanel";
	public static final String RES_GUI_CONNECTION_MGR = "com.brinera.analyzer.gui.HYAResGUIConnectionManager";
	public static final String RES_PINBOARDSCREEN = "com.brinera.analyzer.gui.HYAResPinboardScreen";
	public static final String RES_PINBOARD_CONTROL_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinboardControlPanel";
	public static final String RES_PINBOARD_DESIGN_PANEL = "com.brinera.analyzer.gui.pinboard.HYAResPinboardDesignPanel";
	public static final String RES_PIN_DESIGNER = "com.brinera.analyzer.gui.pinboard.HYAResPinDesigner";
	public static final String RES_PIN_IMAGE = "com.brinera.analyzer.gui.HYAResPinImage";
	public static final String RES_POV_PANEL = "com.brinera.analyzer.gui.usersettings.HYAResPOVPanel";
	public static final String RES_PRINT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResPrintPanel";
	public static final String RES_SMALL_PRINT_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSmallPrintPanel";
	public static final String RES_PV_PANEL = "com.brinera.analyzer.gui.usersettings.HYAResPVPanel";
	public static final String RES_RELATIONALDTMODEL_PANEL = "com.brinera.analyzer.gui.dialog.HYAResRelationalDTModelPanel";
	public static final String RES_REPORT_GROUP_CHOOSER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportGroupChooserPanel";
	public static final String RES_REPORT_GROUP_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportGrpPropertiesPanel";
	public static final String RES_REPORT_MANAGER = "com.brinera.analyzer.gui.dialog.reportmanager.HYAResUIReportManager";
	public static final String RES_REPORT_PROPERTIES_PANEL = "com.brinera.analyzer.gui.dialog.HYAResReportPropertiesPanel";
	public static final String RES_REPOSITORY = "com.brinera.analyzer.repository.HYAResRepos";
	public static final String RES_SAMPLE_CHART_SCREEN = "com.brinera.analyzer.gui.usersettings.HYAResSampleChartScreen";
	public static final String RES_SERVICE_DISPATCH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResServiceDispatcherPanel";
	public static final String RES_SHOW_HIDE_DLG = "com.brinera.analyzer.gui.dialog.HYAResShowHideDlgPanel";
	public static final String RES_SINGLE_COMBO_BAR = "com.brinera.analyzer.olapgui.components.HYAResSingleComboBar";
	public static final String RES_SORT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSortDlgPanel";
	public static final String RES_SPREAD_SETTINGS_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSpreadSettingsPanel";
	public static final String RES_SPREADDATA = "com.brinera.analyzer.gui.table.HYAResSpreadsheetData";
	public static final String RES_SPREADSHEET_SCREEN = "com.brinera.analyzer.gui.HYAResSpreadSheetScreen";
	public static final String RES_SUB_CONTROLLER_SELECT_MEMBER_PANEL = "com.brinera.analyzer.gui.dialog.HYAResSubscriptionControllerSelectMemberPanel";
	public static final String RES_TABLE_COLUMN_WIDTH_PANEL = "com.brinera.analyzer.gui.dialog.HYAResTableColumnWidthPanel";
	public static final String RES_TEMPLATE_MANAGER = "com.brinera.analyzer.gui.HYAResTemplateManager";
	public static final String RES_DTO_MANAGER = "com.brinera.analyzer.usersession_base.dto.HYAResDTOManger";
	public static final String RES_TRAFFIC_LIGHT_CONTROL = "com.brinera.analyzer.gui.HYAResTrafficLightControl";
	public static final String RES_TRAFFIC_LIGHT_DLG_PANEL = "com.brinera.analyzer.gui.dialog.HYAResTrafficLightingDlgPanel";
	public static final String RES_GUI_REPORT = "com.brinera.analyzer.gui.HYAResGUIReport";
	public static final String RES_VIEW_DISPLAY = "com.brinera.analyzer.gui.HYAResViewDisplay";
	public static final String RES_VIEW_DISPLAY_EDITOR_PANEL = "com.brinera.analyzer.gui.dialog.HYAResViewDisplayEditorPanel";
	public static final String RES_VIRT_CUBE_CONNECT = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect";
	public static final String RES_VIRT_CUBE_LOOKUP = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeLookup";
	public static final String RES_VIRT_CUBE_PROP = "com.brinera.analyzer.gui.dialog.HYAResVirtCubeProp";
	
	/**
	 * For non-English locales these same strings act as ResourceBundle base names. For example,
	 * asking for Locale.FRANCE with RES_FD_JHANDLE makes the standard lookup try
	 * HYAResFDJHandle_fr_FR, then HYAResFDJHandle_fr, each as a class and then as a properties
	 * file, before falling back.
	 */
	public static final String RES_FD_CMP_TREEVIEW_FRAME = "com.brinera.analyzer.formdesigner.HYAResFDComponentTreeViewFrame";
	public static final String RES_FD_FORM_DESIGNER_FRAME = "com.brinera.analyzer.formdesigner.HYAResFDFormDesignerFrame";
	public static final String RES_FD_JHANDLE = "com.brinera.analyzer.formdesigner.HYAResFDJHandle";
	public static final String RES_FD_SUB_CONTROLLER = "com.brinera.analyzer.formdesigner.HYAResFDSubscriptionController";
	public static final String RES_FD_TOOLBAR_ITEM = "com.brinera.analyzer.formdesigner.HYAResFDToolBarItem";
	public static final String RES_EDIT_FONT_ACTION = "com.brinera.analyzer.gui.HYAResEditFontAction";
	public static final String RES_HYAGUIUTIL = "com.brinera.analyzer.gui.util.HYAResGUIUtil";
	/**
	 * Follows the same contract as the other names even though its class name is not built on the
	 * HYARes prefix, because getBundle treats every constant alike.
	 */
	public static final String RES_SERVER_MONITOR = "com.brinera.analyzer.servermonitor.transport.HYAServerMonitorRes";
	public static final String RES_UNDO_MANAGER = "com.brinera.analyzer.usersession_base.HYAResUndoManager";
	public static final String RES_UICONNECTIONS = "com.brinera.analyzer.gui.usersettings.HYAResUIConnections";
	public static final String RES_UIDISPLAY_DATA = "com.brinera.analyzer.gui.usersettings.HYAResUIDisplayData";
	public static final String RES_EXCEPTIONS = "com.brinera.analyzer.utils.exception.HYAResExceptions";
	public static final String RES_UIGENERAL_USER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIGeneralUserSettings";
	public static final String RES_UILOOK_N_FEEL = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeel";
	public static final String RES_UILOOK_N_FEEL_CHART = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelChart";
	public static final String RES_UILOOK_N_FEEL_DRILLING = "com.brinera.analyzer.gui.usersettings.HYAResUILookNFeelDrilling";
	public static final String RES_UIOLAP_SERVER = "com.brinera.analyzer.gui.usersettings.HYAResUIOLAPServer";
	public static final String RES_UIPERSONAL_VARIABLES = "com.brinera.analyzer.gui.usersettings.HYAResUIPersonalVariables";
	public static final String RES_UIPOV_USER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIPovUserSettings";
	public static final String RES_UIUSER_SETTINGS = "com.brinera.analyzer.gui.usersettings.HYAResUIUserSettings";
	public static final String RES_GUI_STRINGS = "com.brinera.analyzer.gui.HYAUIGuiStrings";

	/**
	 * Names in this block point into the usersession_base and utils packages rather than gui, but
	 * getBundle loads them the same way. Each name also forms the front of its cache key, as in
	 * RES_DISPLAY_DATA followed by _fr_FR.
	 */
	public static final String RES_DISPLAY_DATA = "com.brinera.analyzer.usersession_base.usersettings.HYAResDisplayData";
	public static final String RES_BASE_CLIENT = "com.brinera.analyzer.usersession_base.HYAResBaseClient";
	public static final String RES_ADMIN_CLIENT = "com.brinera.analyzer.usersession_base.ResAdminClient";
	public static final String RES_ANALYZER_CLIENT = "com.brinera.analyzer.usersession_base.ResAnalyzerClient";
	public static final String RES_ANALYZER_STRINGS = "com.brinera.analyzer.usersession_base.AnalyzerStrings";
	public static final String RES_HELP_IDS = "com.brinera.analyzer.usersession_base.helpIDs";
	public static final String RES_DTO_CALC = "com.brinera.analyzer.usersession_base.dto.calculations.HYAResDTOCalculations";
	public static final String RES_DTO_SHOW_HIDE = "com.brinera.analyzer.usersession_base.dto.showhide.HYADTOResShowHide";
	public static final String RES_DTO_SORT = "com.brinera.analyzer.usersession_base.dto.sorting.HYAResDTOSort";
	public static final String RES_DTO_DEFAULT_FORMAT = "com.brinera.analyzer.usersession_base.dto.defaultformat.HYAResDTODefaultFormatting";
	public static final String RES_REPOS_CREATION_GUI = "com.brinera.analyzer.utils.sql.reposcreationutil.HYAResReposCreationGUI";
	public static final String RES_DBFORMATTING = "com.brinera.analyzer.usersession_base.HYAResDBFormatting";
	
	//Cache of loaded bundles, keyed by bundle class name and locale
	protected static Hashtable bundleHash = new Hashtable(200);

    /**
     * Loads with the JVM default locale, subject to the per-name and per-locale cache.
     */
    public static ResourceBundle getBundle(String bundleID)
	{
		// Passing null lets the two-argument overload read Locale.getDefault() at call time. If
		// the default locale changes later, the next call builds a new cache key rather than
		// reusing the old entry.
		return getBundle(bundleID, null);
	}
	
	/**
	 * Returns null for a null name or for any load failure, so callers must check the result
	 * before calling getString. Example: (RES_LOGIN_PANEL, Locale.FRANCE) builds the key
	 * com.brinera.analyzer.gui.dialog.HYAResLoginPanel_fr_FR, misses on the first call, loads
	 * through ResourceBundle.getBundle and stores the result. A second call with the same pair
	 * returns the stored object.
	 */
	public static ResourceBundle getBundle(String strBundleID, Locale requestedLocale)
	{
		// Stays null when strBundleID is null, so nothing is looked up or cached for a missing
		// name.
		ResourceBundle result = null;
		if(strBundleID != null)
		{
			//if the requestedLocale is null, get the default locale
			if(requestedLocale == null)
			{
				// Resolved before the key is built, so a null locale and an explicit default
				// locale share the same cache entry.
				requestedLocale = Locale.getDefault();
			}
			// Locale.toString joins language, country and variant with underscores, as in en_US.
			// So en_US and en_GB get separate entries even though both load the same English class
			// below.
			String strCacheKey = strBundleID + "_" + requestedLocale.toString();
			// A cache hit for this name and locale returns at once.
			result = (ResourceBundle)bundleHash.get(strCacheKey);
			// Failed loads are never stored, so a name that failed once is retried, and its
			// message printed again, on every later call.
			if(result == null)
			{
				// Only Exception subclasses are caught. An Error raised while the bundle class
				// initialises, such as ExceptionInInitializerError or NoClassDefFoundError, still
				// reaches the caller.
				try
				{
					//if requested Locale is EN then, instantiate the bundle class directly.
					if (requestedLocale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
					{
						// Any locale with language en, with or without a country, comes here and
						// skips ResourceBundle's locale search entirely, so the named class itself
						// supplies the English text. A class that is missing, cannot be
						// constructed or is not a ResourceBundle lands in the catch; the last of
						// these arrives as ClassCastException.
						result = (ResourceBundle)Class.forName(strBundleID).newInstance();
					}
                    else
                    {
                        //Instantiate the Locale specific Resource Bundle.
                        result = ResourceBundle.getBundle(strBundleID, requestedLocale);
                    }
					
					
					// Hashtable rejects null values with a NullPointerException, so only a loaded
					// bundle is stored.
					if(result != null)
					{
						// The cache key is the bundle name together with the requested locale,
						// so each locale gets its own entry. Two threads that miss at the same
						// time both load the bundle, and the later put replaces the earlier entry.
						bundleHash.put(strCacheKey, result);
					}
				}
				catch(Exception ex)
				{
					// Only the bundle name and the language are printed, not the country or the
					// exception itself, and result stays null for the caller.
					System.out.println("Exception while loading Resource Class, " + strBundleID + ", for requested Locale, " + requestedLocale.getLanguage());
				}
			}
		}
		
		// Either the cached bundle, the freshly loaded one, or null.
		return result;
	}
	
	/**
	 * Walks the locales in the order the enumeration yields them and returns the first whose
	 * language is en, fr, de or ja, keeping its country and variant. Example: es_ES, de_AT, en_US;
	 * es_ES fails and is cleared, de_AT matches and stops the loop, so de_AT is returned and en_US
	 * is never read.
	 */
	public static Locale getBestResourceLocale(Enumeration enumLocales)
	{
		Locale objLocale = null;
		
		try
		{
			boolean bMatchFound = false;
			// The flag ends the loop on the first match, so later entries cannot overwrite
			// objLocale. An empty enumeration skips the loop and falls through to the default.
			while(enumLocales.hasMoreElements() && !bMatchFound)
			{
				// A non-Locale element throws ClassCastException here, and a null element throws
				// NullPointerException at getLanguage. Both end the search in the catch with the
				// default locale, even if a later element would have matched.
				objLocale = (Locale)enumLocales.nextElement();
				
				//Check to see if the requested Locale is currently supported. 
				if (objLocale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
					bMatchFound = true;
				else
					if (objLocale.getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
						bMatchFound = true;
					else
						if (objLocale.getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
							bMatchFound = true;
						else
							if (objLocale.getLanguage().equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
								bMatchFound = true;

				//If no match was found, set objLocale to null.
				if(!bMatchFound)
				{
					// Without this reset, an enumeration that ends on an unsupported locale would
					// return that last locale instead of the default.
					objLocale = null;
				}
			}
			
			//If no match was found, use default
			if (objLocale == null)
			{
				System.out.println("No matching Locale found for the Client request. Default Locale used.");
				// The default is returned without checking it against the four languages, so
				// getBundle may later take the ResourceBundle path for it.
				objLocale = Locale.getDefault();
			}
		}
		catch(Exception ex)
		{
			// Also reached for a null enumeration, where hasMoreElements throws. The printed
			// message text may then be null.
			System.out.println("Exception while finding a matching Locale for the Client request: " + ex.getMessage());
			objLocale = Locale.getDefault();
		}
		
		// Never null: every path assigns either a matched locale or Locale.getDefault().
		return objLocale;
	}

	/**
	 * Single-locale form of the same check. For example, ja_JP comes back unchanged, while it_IT
	 * or null yields Locale.getDefault().
	 */
	public static Locale getBestResourceLocale(Locale userLocale)
	{
		Locale objLocale = null;
		
		try
		{
			if(userLocale != null)
			{
				boolean bMatchFound = false;
				// Holds the caller's own object, so a match returns the same Locale instance that
				// was passed in.
				objLocale = userLocale;
				
				//Check to see if the requested Locale is currently supported. 
				if (objLocale.getLanguage().equalsIgnoreCase(Locale.ENGLISH.getLanguage()))
					bMatchFound = true;
				else
					if (objLocale.getLanguage().equalsIgnoreCase(Locale.FRENCH.getLanguage()))
						bMatchFound = true;
					else
						if (objLocale.getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage()))
							bMatchFound = true;
						else
							if (objLocale.getLanguage().equalsIgnoreCase(Locale.JAPANESE.getLanguage()))
								bMatchFound = true;

				//If no match was found, set objLocale to null.
				if(!bMatchFound)
				{
					// Cleared so the fallback below replaces an unsupported language with the
					// default.
					objLocale = null;
				}
			}
			
			//If no match was found, use default
			if (objLocale == null)
			{
				// A null userLocale falls back silently; only an unsupported non-null locale
				// prints a message.
				if (userLocale != null)
					System.out.println("No matching Locale found for the Client request. Default Locale used.");
				objLocale = Locale.getDefault();
			}
		}
		catch(Exception ex)
		{
			// Any Exception raised during the checks also yields the default locale rather than
			// propagating.
			System.out.println("Exception while finding a matching Locale for the Client request: " + ex.getMessage());
			objLocale = Locale.getDefault();
		}
		
		return objLocale;
	}

	/**
	 * Fills a pattern with two string arguments as {0} and {1}. Example: the pattern Cannot open
	 * {0} in {1}, with Sales and Q1, gives Cannot open Sales in Q1. A null argument is formatted
	 * as the text null.
	 */
	public static String formatMsg(ResourceBundle res, String key, String first, String second) 
	{
		// A String array is accepted where Object[] is expected through array covariance, so the
		// two values pass straight into the general overload.
		String arg[] = {first, second};
		return formatMsg(res, key, arg);
	}
	
	/**
	 * Returns an empty string, not null, on any failure. Callers can concatenate or display the
	 * result without a check, but cannot tell a failure apart from an empty message.
	 */
	public static String formatMsg(ResourceBundle res, String key, Object arg[])
	{
		try
		{
			// res.getString throws NullPointerException for a null bundle or key and
			// MissingResourceException for an unknown key. The constructor throws
			// IllegalArgumentException for a malformed pattern. Single quotes are MessageFormat
			// quote characters, so text such as don't must be stored as don''t to come out intact.
			MessageFormat fmtMsg = new MessageFormat(res.getString(key));
			// Extra arguments are ignored. A placeholder with no matching argument, such as {2}
			// when only two are given, is left in the output as the literal text {2}.
			return fmtMsg.format(arg);
		} catch (Exception e) {
			// The message names the key whatever the cause, including a null bundle or a bad
			// pattern.
			System.out.println("Couldn't find Resource: " + key);
		}
		// Reached only after the catch has run.
		return "";
	}
}
