/*
 * Builds the locations of HTML help pages and opens them through HYAGUIUtil.displayURL. A location
 * is the base help URI, then the fixed "Help/" prefix, a language segment and a fixed suffix, then
 * a page name. The base URI and the language are static state shared by every caller: setHelpURI
 * and setLanguage replace them, and both show methods fill the base URI from the applet code base
 * the first time they run without one. The hlpID_ constants hold page names. Plain page names are
 * meant for showHelp, which adds the full help path; the hlpID_*URL paths already include prefix
 * and language, so they suit showHelpWithPath, which adds only the base URI.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Locale;

public class HYAHelpManager {

	/**
	 * Base URI every help location starts with. It stays null until setHelpURI runs or a show
	 * method fills it in. getFullHelpPath does not fill it itself, so calling it first puts the
	 * text "null" at the front of the path, because Java string concatenation renders a null
	 * reference that way.
	 */
	protected static String HELP_URI = null;

	protected static String HELP_PATH_PREFIX = "Help/";
	/**
	 * Language code of the JVM default locale, read once when the class loads; for an English
	 * default locale it is "en". It is not final, so setLanguage can replace it later.
	 */
	protected static String HELP_PATH_LANG = Locale.getDefault().getLanguage();
	protected static String HELP_PATH_SUFFIX = "/JavaWebClientOnlineHelp/WebHelp/html/";

	/**
	 * Built once during class initialisation from the language known at that moment, e.g.
	 * "Help/en/JavaWebClientOnlineHelp/WebHelp/html/". Later setLanguage calls do not change this
	 * constant, whereas getRelativeHelpPath reads the current language each time it is called.
	 */
	public static final String HelpPath = HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX;

	/**
	 * Names like this are bare page names. showHelp appends them to getFullHelpPath, so hlpID_font
	 * opens ".../WebHelp/html/font_properties.htm" below the base URI.
	 */
	public static final String hlpID_default = "welcome.htm";
	public static final String hlpID_font = "font_properties.htm";
	public static final String hlpID_color = "select_color.htm";
	/**
	 * The three *URL paths carry prefix and language themselves and point outside the html folder,
	 * so they belong with showHelpWithPath. Their language segment is fixed when the class loads,
	 * just like HelpPath.
	 */
	public static final String hlpID_JavawebclientURL = HELP_PATH_PREFIX + HELP_PATH_LANG + "/JavaWebClientOnlineHelp/WebHelp/javawebclient.htm";
	public static final String hlpID_AdminClientURL = HELP_PATH_PREFIX + HELP_PATH_LANG + "/AdministrationToolsOnlineHelp/WebHelp/admin.htm";
	public static final String hlpID_InformationMapURL = HELP_PATH_PREFIX + HELP_PATH_LANG + "/InformationMap/information_map.htm";
	public static final String hlpID_HyperionWebSite = "http://www.vendor.example";

	/**
	 * Names the same page as hlpID_default, so both open the welcome page.
	 */
	public static final String hlpID_main = "welcome.htm";
	public static final String hlpID_AdvancedMemberSelection = "advanced_member_selection.htm";
	public static final String hlpID_AligningComponents = "aligning_components.htm";
	public static final String hlpID_AnalysisToolsOverview = "analysis_tools_overview.htm";
	public static final String hlpID_ApplicationWindowTitleBar = "application_window_title_bar.htm";
	public static final String hlpID_ArchitecturalOverview = "architectural_overview.htm";
	public static final String hlpID_CalculationsOverview = "calculations_overview.htm";
	public static final String hlpID_ChangingDisplayTypes = "changing_display_types.htm";
	public static final String hlpID_ChangePassword = "change_password_dialog.htm";
	public static final String hlpID_ChartPreview = "chart_preview.htm";
	public static final String hlpID_ChartsAndChartTypes = "charts_and_chart_types.htm";
	public static final String hlpID_ClientSideSorting = "client_side_sorting.htm";
	public static final String hlpID_ComboBoxObject = "combo_box_object.htm";
	public static final String hlpID_ComponentToolbar = "component_toolbar.htm";
	public static final String hlpID_CompositeReports = "composite_reports.htm";
	public static final String hlpID_ConfiguringDataSources = "configure_database_connections.htm";
	public static final String hlpID_CopyrightInformation = "copyright_information.htm";
	public static final String hlpID_CreatingAColorPin = "creating_a_color_pin.htm";
	public static final String hlpID_CreatingANewReport = "creating_a_new_report.htm";
	public static final String hlpID_CreatingAPinboard = "creating_a_pinboard.htm";
	public static final String hlpID_PinDesigner = "creating_an_image_pin.htm";
	public static final String hlpID_CreatingCalculations = "creating_calculations.htm";
	public static final String hlpID_SetupHotspots = "creating_hotspots.htm";
	public static final String hlpID_PinboardDesigner = "creating_pinboards_overview.htm";
	public static final String hlpID_CreatingReports = "creating_reports.htm";
	public static final String hlpID_CubeNavigator = "cube_navigator.htm";
	public static final String hlpID_DatabaseConnectionsOverview = "database_connections_overview.htm";
	public static final String hlpID_DataFormatting = "data_formatting.htm";
	public static final String hlpID_DefiningRelationalTableProperties = "defining_relational_table_properties.htm";
	public static final String hlpID_DataDisplayOptions = "data_display_options.htm";
	public static final String hlpID_DatabaseSegment = "database_segment.htm";
	public static final String hlpID_DatabaseUserNameSegment = "database_user_name_segment.htm";
	public static final String hlpID_DatasourceProperties = "database_connection_properties.htm";
	public static final String hlpID_DeletingReports = "deleting_reports.htm";
	public static final String hlpID_Desktop = "desktop.htm";
	public static final String hlpID_DetailsBar = "details_bar.htm";
	public static final String hlpID_DimensionAttributes = "dimension_attributes.htm";
	public static final String hlpID_Display_Types = "display_types_and_layouts_overview.htm";
	public static final String hlpID_DimensionBrowser = "dimension_browser.htm";
	public static final String hlpID_DimensionalHierarchies = "dimensional_hierarchies.htm";
	public static final String hlpID_DistributionOfReportsAndReportGroups = "distribution_of_reports_and_report_groups.htm";
	public static final String hlpID_DragAndDrop = "drag_and_drop.htm";
	public static final String hlpID_DrillLinking = "drill_linking.htm";
	public static final String hlpID_Drilling = "drilling.htm";
	public static final String hlpID_DynamicTimeSeries = "dynamic_time_series.htm";
	public static final String hlpID_EditData = "edit_data.htm";
	public static final String hlpID_Error = "error.htm";
	public static final String hlpID_ExportReportsAndReportGroups = "export_reports_and_report_groups.htm";
	public static final String hlpID_ExportToClipboard = "export_to_clipboard.htm";
	public static final String hlpID_ExportToHTML = "export_to_html.htm";
	public static final String hlpID_ExternalMediaOverview = "external_media_overview.htm";
	public static final String hlpID_FamilialRelationships = "familial_relationships.htm";
	public static final String hlpID_FilterPanel = "filter_panel.htm";
	public static final String hlpID_GenerationsAndLevels = "generations_and_levels.htm";
	public static final String hlpID_GetConnections = "get_connections.htm";
	public static final String hlpID_HisDrillThrough = "his_drill_through.htm";
	public static final String hlpID_HyperionAnalyzerProductFamily = "hyperion_analyzer_product_family.htm";
	public static final String hlpID_HyperionEssbaseLogin = "hyperion_essbase_login.htm";
	public static final String hlpID_ImageObjects = "image_objects.htm";
	public static final String hlpID_ImportReportsAndReportGroups = "import_reports_and_report_groups.htm";
	public static final String hlpID_InformationPanel = "information_panel.htm";
	public static final String hlpID_InformationPanelOverview = "information_panel_overview.htm";
	public static final String hlpID_InstallingAndConfiguringJDBCDrivers = "installing_and_configuring_jdbc_drivers.htm";
	public static final String hlpID_InformationMap = "information_map.htm";
	public static final String hlpID_LabelMode = "label_mode.htm";
	public static final String hlpID_LinkedReportingObjects = "linked_reporting_objects.htm";
	public static final String hlpID_LinksSegment = "links_segment.htm";
	public static final String hlpID_LockingDisplayTypes = "locking_display_types.htm";
	public static final String hlpID_LockingReportBehavior = "locking_report_behaviour.htm";
	public static final String hlpID_Login = "login.htm";
	public static final String hlpID_MainDisplayPanel = "main_display_panel.htm";
	public static final String hlpID_MainDisplayRightClickMenuOverview = "main_display_right_click_menu_overview.htm";
	public static final String hlpID_MeasuresFormatting = "measures_formatting.htm";
	public static final String hlpID_MenuBar = "menu_bar.htm";
	public static final String hlpID_ModifyingCalculations = "modifying_calculations.htm";
	public static final String hlpID_NavigatingWithTheInformationPanel = "navigating_with_the_information_panel.htm";
	public static final String hlpID_NavigationOverview = "navigation_overview.htm";
	public static final String hlpID_NonAggregateDimensions = "non_aggregate_dimensions.htm";
	public static final String hlpID_OpeningAnExistingReport = "opening_an_existing_report.htm";
	public static final String hlpID_OptionsOverview = "options_overview.htm";
	public static final String hlpID_OrganizingReportsAndReportGroups = "organizing_reports_and_report_groups.htm";
	public static final String hlpID_PageControlPanel = "page_control_panel.htm";
	public static final String hlpID_PageSetupForPrinting = "page_setup_for_printing.htm";
	public static final String hlpID_Paging = "paging.htm";
	public static final String hlpID_PinOptions = "pin_options.htm";
	public static final String hlpID_PinboardDesignerInterface = "pinboard_designer_interface.htm";
	public static final String hlpID_PinboardDesignerRightClickMenu = "pinboard_designer_right_click_menu.htm";
	public static final String hlpID_PointOfViewSegment = "point_of_view_segment.htm";
	public static final String hlpID_PreviousMemberSelection = "previous_member_selection.htm";
	public static final String hlpID_PrintPreview = "print_preview.htm";
	public static final String hlpID_Printing = "printing.htm";
	public static final String hlpID_Print = "printing_overview.htm";
	public static final String hlpID_OpenReport = "open_report.htm";
	public static final String hlpID_RetrieveOnlyTopBottom = "retrieve_only_top_bottom.htm";
	public static final String hlpID_RestrictData = "restrict_data.htm";
	public static final String hlpID_RestrictionColumns = "restriction_columns.htm";
	public static final String hlpID_ReportManager = "report_manager.htm";
	public static final String hlpID_RelationalConnectionInterface = "relational_connection_interface.htm";
	public static final String hlpID_ReportProperties = "report_properties.htm";
	public static final String hlpID_ReportGroupProperties = "report_group_properties.htm";
	public static final String hlpID_SelectTable = "retrieving_relational_tables.htm";
	public static final String hlpID_RelationalDrillThrough = "relational_drill_through_overview.htm";
	public static final String hlpID_GetConnection = "select_database_connection.htm";
	public static final String hlpID_SelectPinImages = "select_pin.htm";
	public static final String hlpID_ShowHideOnly = "show_hide_only.htm";
	public static final String hlpID_Subset = "subset_member_selections.htm";
	public static final String hlpID_SpreadsheetOptions = "spreadsheet_options.htm";
	public static final String hlpID_SubstitutionVariables = "substitution_variables.htm";
	public static final String hlpID_TrafficLighting = "traffic_lighting.htm";
	public static final String hlpID_UserPreferences = "user_preferences_overview.htm";

	// Additional HELP context id's

	// OLAP Server segment
	public static final String hlpID_LROs = "linked_reporting_objects.htm";
	/**
	 * Both names here open the same page as hlpID_LinkedReportingObjects; several constants share
	 * a page this way.
	 */
	public static final String hlpID_OLAPServer = "linked_reporting_objects.htm";

	// Database Segment
	public static final String hlpID_DBFormatting = "data_display_options.htm";
	/**
	 * Both names here resolve to the same page as hlpID_DataDisplayOptions.
	 */
	public static final String hlpID_DisplayData = "data_display_options.htm";

	// User Preferences
	public static final String hlpID_General = "general_user_preferences.htm";
	public static final String hlpID_LookAndFeel = "look_and_feel_user_preferences.htm";
	public static final String hlpID_PointOfView = "point_of_view_user_preferences.htm";
	public static final String hlpID_PersonalVariables = "personal_variables_user_preferences.htm";
	public static final String hlpID_Connections = "connections_user_preferences.htm";

	// Chart Properties
	public static final String hlpID_Chart = "chart_properties.htm";
	public static final String hlpID_ChartGeneralTab = "general_tab_chart_properties.htm";
	public static final String hlpID_ChartTitlesTab = "titles_tab_chart_properties.htm";
	public static final String hlpID_ChartAxesTab = "axes_tab_chart_properties.htm";
	public static final String hlpID_ChartSeriesTab = "series_tab_chart_properties.htm";
	public static final String hlpID_ChartPieTab = "pie_tab_chart_properties.htm";
	public static final String hlpID_ChartBubbleTab = "bubble_tab_chart_properties.htm";
	public static final String hlpID_LookAndFeelDrill = "drilling_options.htm";

	// Custom Reports
	public static final String hlpID_LabelObject = "label_object.htm";
	public static final String hlpID_TextObject = "text_object.htm";
	public static final String hlpID_DataObjects = "data_objects.htm";
	public static final String hlpID_LoadGraphic = "select_graphic.htm";
	public static final String hlpID_SplitterObject = "splitter_object.htm";
	public static final String hlpID_ServicesButtonObject = "services_button_object.htm";
	public static final String hlpID_SubscriptionButtonObject_SelectDataSource = "select_data_source_dialog_box.htm";
	public static final String hlpID_SubscriptionButtonObject_SelectDimension = "select_dimension_dialog_box.htm";
	public static final String hlpID_SubscriptionButtonObject_SelectMember = "select_member_dialog_box.htm";
	/**
	 * Reuses the label object page rather than having a page of its own.
	 */
	public static final String hlpID_SubscriptionButtonObject_EditMemberName = "label_object.htm";

	// Custom Reports
	public static final String hlpID_Subscriptions = "subscriptions.htm";
	public static final String hlpID_CopyingAndDeletingComponents = "copying_and_deleting_objects.htm";
	public static final String hlpID_CreatingSplitterBars = "creating_splitter_bars.htm";
	public static final String hlpID_CustomReportComponents = "custom_report_components.htm";
	public static final String hlpID_CustomReportDesignerInterface = "custom_report_designer_interface.htm";
	public static final String hlpID_CustomReports = "custom_reports.htm";
	public static final String hlpID_CustomReportsOverview = "custom_reports_overview.htm";
	public static final String hlpID_FormattingComponents = "formatting_components.htm";
	public static final String hlpID_LinkingComponents = "linking_components.htm";
	public static final String hlpID_SelectingSizingAndMovingcComponents = "selecting_sizing_and_moving_components.htm";
	public static final String hlpID_SettingBackgroundColor = "setting_background_color.htm";
	public static final String hlpID_SettingSnapToGridForLayout = "setting_snap_to_grid_for_layout.htm";

	/**
	 * Guarantees a trailing separator so the prefix can be appended directly. "docs" becomes
	 * "docs/", while "docs/" and "docs\" are kept as they are. A null argument fails at endsWith
	 * with a NullPointerException before anything is stored.
	 */
	public static void setHelpURI(String helpURI) {
		if ((!helpURI.endsWith("\\")) && (!helpURI.endsWith("/"))) {
			helpURI = helpURI + "/";
		}
		HELP_URI = helpURI;
	}

	/**
	 * Changes the language used by getFullHelpPath, getRelativeHelpPath and showHelp from the next
	 * call onward. HelpPath and the hlpID_*URL constants keep the language read at class load.
	 */
	public static void setLanguage(String language) {
		HELP_PATH_LANG = language;
	}

   /**
	* Retrieves the full path to the help files.  This includes the URI, the language, and the
	* help path.
	*
	* @return the full path to the help files.
	*/
	public static String getFullHelpPath() {
		// Concatenates the current state each time it is called. With HELP_URI "docs/" and
		// language "de" it returns "docs/Help/de/JavaWebClientOnlineHelp/WebHelp/html/".
		return HELP_URI + HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX;
	}

   /**
	* Retrieves the help path without the URI.
	*
	* @return the relative path to the help files.
	*/
	public static String getRelativeHelpPath() {
		// Same result as getFullHelpPath without the base URI; it reflects any language set
		// through setLanguage.
		return HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX;
	}

	/** Displays a HTML help page below the full help path.
	 *  @param helpLink the help anchor/help id (eg from resources)
	 *  @throws HYAException if the page cannot be displayed
	 *  @see HYAException
	 */
	public static void showHelp(String helpLink) throws HYAException {
		
		// Lazily takes the base from the running applet's code base. That value is stored as it
		// is, without the trailing-slash check of setHelpURI, and every later call reuses it until
		// setHelpURI replaces it.
		if (HELP_URI==null){
			HELP_URI = HYABaseClient.appletRef.getCodeBase().toString();
		}
		try {
			// The page name is appended to the full path as given, with no separator or encoding
			// added between them.
			HYAGUIUtil.displayURL(getFullHelpPath() + helpLink);
		} catch (HYAException e) {
			// unable to display the help file, so send escalation.
			HYAUtil.Log("Unable to create URL: " + getFullHelpPath() + helpLink);
			// The caught exception is replaced rather than chained. The only detail carried on is
			// the URL that failed, passed as the single message argument and also written to the
			// log just above.
			throw new HYAException(
				1,
				100,
				false,
				10032,
				new Object[] { (getFullHelpPath() + helpLink) });

		}
	}

   /**
	* Displays a help page given by its path relative to the help URI.
	*/
	public static void showHelpWithPath(String helpLink) throws HYAException {

		// Same lazy initialisation as showHelp, so whichever show method runs first fixes the base
		// URI.
		if (HELP_URI==null){
			HELP_URI = HYABaseClient.appletRef.getCodeBase().toString();
		}
		try {
			// Only the base URI is prepended here. hlpID_AdminClientURL therefore opens HELP_URI +
			// "Help/en/AdministrationToolsOnlineHelp/WebHelp/admin.htm" when English was the
			// language at class load.
			HYAGUIUtil.displayURL(HELP_URI + helpLink);
		} catch (HYAException e) {
			// unable to display the help file, so send escalation.
			HYAUtil.Log("Unable to create URL: " + HELP_URI + helpLink);
			// Reports failure the same way as showHelp, with the URL that was actually tried as
			// the argument.
			throw new HYAException(
				1,
				100,
				false,
				10032,
				new Object[] { (HELP_URI + helpLink) });
		}

	}

}
