/*
 * Builds help page addresses from a base URI, a fixed "Help/" folder, a language code and a
 * component folder, then opens them through HYAGUIUtil.displayURL. The base URI and the language
 * are mutable static state shared by every caller: setHelpURI and setLanguage change them, and
 * each show method fills the base URI from the applet's code base if it is still null when called.
 * Most hlpID constants are bare page file names that showHelp or showAdminHelp append to the
 * client or administration html folder. The three that start with a slash carry their own folder
 * and are joined to "Help/<lang>" by showHelpInfoMapOrContents. Any display failure is logged and
 * rethrown as a new HYAException that carries the address it tried.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

/**
 * <p>Title: HYAHelpManager </p>
 * <p>Description: Handles all help related issues within the analyzer.</p>
 */


public class HYAHelpManager {
  /**
   * The default URI to point to for help.
   */
  protected static String HELP_URI = null;
  /**
   * The path to where all Help files are located.
   */
  protected static String HELP_PATH_PREFIX = "Help/";
  /**
   * The language in which the user wants to see the help information in.
   */
  protected static String HELP_PATH_LANG = HYAResourceFactory.
                                               getBestResourceLocale(AnalyzerResource.getLocale()).getLanguage();
  /**
   * This is the suffix to the help files for each help component.
   */
  protected static String HELP_PATH_SUFFIX =
      "/JavaWebClientOnlineHelp/html/";
  /**
   * Administration counterpart of HELP_PATH_SUFFIX; only getFullAdminHelpPath reads it, so only
   * showAdminHelp addresses land in this folder.
   */
  protected static String HELP_PATH_ADMIN_SUFFIX =
      "/AdministrationToolsOnlineHelp/html/";

  /**
   * This is the index for the information map file in the Help file.
   */
  public static int HELP_INFO_MAP = 0;
  /**
   * This is the index for the contents file of the Administration Tools in the
   * Help file.
   */
  public static int HELP_ADMIN_CONTENTS_INDEX = 1;
  /**
   * This is the index for the contents file of the Client in the Help file.
   */
  public static int HELP_ANALYZER_CONTENTS_INDEX = 2;
  /**
   * This is the complete help path for an html help file.
   */
  public static final String HelpPath =
      (HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX);
  /**
   * This hlpid will bring up the default help page for the analyzer.
   */
  public static final String hlpID_default = "welcome.htm";

  /**
   * Page ids from here on are bare file names. Passed to showHelp, one lands after the client html
   * folder, e.g. "base/Help/en/JavaWebClientOnlineHelp/html/font_properties.htm" when the base URI
   * is "base/" and the language is "en".
   */
  public static final String hlpID_font = "font_properties.htm";
  public static final String hlpID_color = "select_color.htm";
   //Contents Pages
    public static final String  hlpID_JavawebclientURL= "/JavaWebClientOnlineHelp/javawebclient.htm";
    /**
     * Has a leading slash and its own folder, so showHelpInfoMapOrContents joins it straight to
     * "Help/<lang>" for code 1 instead of putting it under an html folder.
     */
    public static final String  hlpID_AdminClientURL="/AdministrationToolsOnlineHelp/admin.htm";
    /**
     * A bare file name despite the URL suffix, so it resolves under the html folder of whichever
     * show method receives it; with showAdminHelp that is the administration folder.
     */
    public static final String  hlpID_AdminSystemSettingsURL= "system_settings.htm" ;
    /**
     * Target for code 0 in showHelpInfoMapOrContents; unlike hlpID_InformationMap further down, it
     * carries the InformationMap folder itself.
     */
    public static final String  hlpID_InformationMapURL="/InformationMap/information_map.htm" ;
    /**
     * Holds a complete address rather than a page file name, while each show method here puts a
     * help folder in front of its argument.
     */
    public static final String  hlpID_HyperionWebSite="http://www.analytics-vendor.example" ;
    /**
     * Same file as hlpID_default, so both ids open the same page.
     */
    public static final String hlpID_main = "welcome.htm";
    public static final String hlpID_AdvancedMemberSelection = "advanced_member_selection.htm";
    public static final String hlpID_AligningComponents = "aligning_components.htm";
    public static final String hlpID_AliasTables = "alias_tables.htm";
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
    public static final String hlpID_Link = "links.htm";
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
    public static final String hlpID_EnterSQLQuery = "enter_sql_query_dialog_box.htm";
    public static final String hlpID_SQLQueryBuilderWizard = "sql_query_builder_wizard.htm";
    public static final String hlpID_SelectColumnAdvanced = "select_column_advanced_dialog_box.htm";
    public static final String hlpID_Error = "error.htm";
    public static final String hlpID_ExportReportsAndReportGroups = "export_reports_and_report_groups.htm";
    public static final String hlpID_ExportToClipboard = "export_to_clipboard.htm";
    public static final String hlpID_ExportToHTML = "export_to_html.htm";
    public static final String hlpID_ExternalMediaOverview = "external_media_overview.htm";
    public static final String hlpID_FamilialRelationships = "familial_relationships.htm";
    public static final String hlpID_FilterPanel = "filter_panel.htm";
    public static final String hlpID_GenerationsAndLevels = "generations_and_levels.htm";
    /**
     * Differs from hlpID_GetConnection by one letter but names a different page.
     */
    public static final String hlpID_GetConnections = "get_connections.htm";
    public static final String hlpID_HisDrillThrough = "his_drill_through.htm";
    public static final String hlpID_HyperionAnalyzerProductFamily = "hyperion_analyzer_product_family.htm";
    public static final String hlpID_HyperionEssbaseLogin = "hyperion_essbase_login.htm";
    public static final String hlpID_HyperionHFMLogin = "hyperion_financial_management_login.htm";
    public static final String hlpID_ImageObjects = "image_objects.htm";
    public static final String hlpID_ImportReportsAndReportGroups = "import_reports_and_report_groups.htm";
    public static final String hlpID_InformationPanel = "information_panel.htm";
    public static final String hlpID_InformationPanelOverview = "information_panel_overview.htm";
    public static final String hlpID_InstallingAndConfiguringJDBCDrivers = "installing_and_configuring_jdbc_drivers.htm";
    /**
     * Bare-name counterpart of hlpID_InformationMapURL; passed to showHelp it resolves inside the
     * client html folder, not the InformationMap folder.
     */
    public static final String hlpID_InformationMap = "information_map.htm";
    public static final String hlpID_LabelMode = "label_mode.htm";
    public static final String hlpID_LinkedReportingObjects = "linked_reporting_objects.htm";
    public static final String hlpID_LinksSegment = "links_segment.htm";
    public static final String hlpID_LockingDisplayTypes = "locking_display_types.htm";
    public static final String hlpID_LockingReportBehavior = "locking_report_behaviour.htm";
    public static final String hlpID_Login = "login.htm";
    public static final String hlpID_ListDatabases = "list_databases.htm";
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
    public static final String hlpID_SearchForMembers = "searching_for_members.htm";
    public static final String hlpID_EmailAddresses = "email_addresses.htm";
    public static final String hlpID_SelectPinImages = "select_pin.htm";
    public static final String hlpID_ShowHideOnly = "show_hide_only.htm";
    public static final String hlpID_Subset = "subset_member_selections.htm";
    public static final String hlpID_SpreadsheetOptions = "spreadsheet_options.htm";
    public static final String hlpID_SubstitutionVariables = "substitution_variables.htm";
    public static final String hlpID_TrafficLighting = "traffic_lighting.htm";
    public static final String hlpID_UserPreferences = "user_preferences_overview.htm";


    /**
     * Shares its file with hlpID_LinkedReportingObjects and hlpID_OLAPServer, so all three open
     * the same page.
     */
    public static final String hlpID_LROs = "linked_reporting_objects.htm";
    public static final String hlpID_OLAPServer = "linked_reporting_objects.htm";

    // User Preferences
    public static final String hlpID_DBFormatting = "data_display_options.htm";
    public static final String hlpID_DTOManager = "DTO_Manager.htm";
    /**
     * Same file as hlpID_DataDisplayOptions and hlpID_DBFormatting; any of the three opens the
     * data display options page.
     */
    public static final String hlpID_DisplayData = "data_display_options.htm";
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

    // Look And Feel Drill
    public static final String hlpID_LookAndFeelDrill = "drilling_options.htm";

    //Reporting objects
    public static final String hlpID_LabelObject="label_object.htm";
    public static final String hlpID_TextObject="text_object.htm";
    public static final String hlpID_DataObjects="data_objects.htm";
    public static final String hlpID_LoadGraphic="select_graphic.htm";
    public static final String hlpID_SplitterObject="splitter_object.htm";
    public static final String hlpID_ServicesButtonObject= "services_button_object.htm";

    //Subscription Button Object
    public static final String hlpID_SubscriptionButtonObject_SelectDataSource = "select_data_source_dialog_box.htm";
    public static final String hlpID_SubscriptionButtonObject_SelectDimension = "select_dimension_dialog_box.htm";
    public static final String hlpID_SubscriptionButtonObject_SelectMember = "select_member_dialog_box.htm";
    /**
     * Reuses the label object page, the same file as hlpID_LabelObject.
     */
    public static final String hlpID_SubscriptionButtonObject_EditMemberName= "label_object.htm";
    public static final String hlpID_Subscriptions = "subscriptions.htm";

    //Custom Report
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
   * Sets the URI to point to the proper help files location.
   * @param helpURI To be set path.
   */
  public static void setHelpURI(String helpURI) {
    // Make sure there is a '/' or a '\' at the end.
    if (!helpURI.endsWith("\\") && !helpURI.endsWith("/")) {
      // Only adds a slash when the value ends in neither separator: "docs" becomes "docs/", while
      // "docs\" and "docs/" stay as they are. A null argument throws NullPointerException at
      // endsWith.
      helpURI += "/";
    }

    // Once set, this value wins over the applet code base, because the show methods only fill
    // HELP_URI while it is null.
    HELP_URI = helpURI;
  }

  /**
   * Sets the language part of the help files path.
   * @param localeStr language code used in the help path
   */
  public static void setLanguage(String localeStr) {
    // Stored without checks. Addresses built afterwards by the getter and show methods use the new
    // code, but HelpPath keeps the language read when the class loaded.
    HELP_PATH_LANG = localeStr;
  }

  /**
   * Gets the URI to point to the proper help files location concatenated with
   * path.
   * @return full help path.
   */
  public static String getFullHelpPath() {
    // Rebuilt on every call, so it reflects later setHelpURI and setLanguage calls. With base
    // "base/" and language "en" it returns "base/Help/en/JavaWebClientOnlineHelp/html/". If
    // HELP_URI is still null, string concatenation puts "null" at the front.
    return HELP_URI + (HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX);
  }
  /**
   * Same construction as getFullHelpPath but ending in the administration html folder;
   * showAdminHelp appends its page id to this.
   */
  public static String getFullAdminHelpPath(){
    return HELP_URI + (HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_ADMIN_SUFFIX);
  }

  /**
   * Leaves out HELP_URI, so it gives a path such as "Help/en/JavaWebClientOnlineHelp/html/" and
   * works even before any base URI is set.
   */
  public static String getRelativeHelpPath() {
    return HELP_PATH_PREFIX + HELP_PATH_LANG + HELP_PATH_SUFFIX;
  }

  /**
   * This routine displays the help message based on the hlpID passed in.
   * @param hlpID Corresponds to the help page to be shown.
   * @throws HYAException an error occurred trying to display the help page
   */
   public static void showHelp(String hlpID) throws HYAException {
     // Lazy default: runs only when neither setHelpURI nor an earlier show call has set a base.
     // After that the same value is reused, and HYABaseClient.appletRef must be available the
     // first time.
     if (HELP_URI == null) {

       // Assigned directly rather than through setHelpURI, so no separator is appended here; the
       // code base string is used as returned.
       HELP_URI = HYABaseClient.appletRef.getCodeBase().toString();
     }

     try {
       // Example: hlpID_default with base "base/" and language "en" opens
       // "base/Help/en/JavaWebClientOnlineHelp/html/welcome.htm".
       HYAGUIUtil.displayURL(getFullHelpPath() + hlpID);
       return;
     } catch (HYAException hy) {
       // Records the exact address before rethrowing; the caught exception is not attached to the
       // new one, so only this log line and the message argument keep the address.
       HYAUtil.log("Unable to create URL: " + getFullHelpPath()+ hlpID);
       // The address in the message argument is rebuilt from the current static state, which is
       // the same state used for the failed attempt just above.
       throw new HYAException(1, 100, false, 10032,
                              new Object[] { getFullHelpPath() + hlpID});
     }
   }
   /**
    * Same flow as showHelp but under the administration html folder. For example,
    * hlpID_AdminSystemSettingsURL with base "base/" and "en" opens
    * "base/Help/en/AdministrationToolsOnlineHelp/html/system_settings.htm".
    */
   public static void showAdminHelp(String hlpID) throws HYAException{
     if (HELP_URI == null) {
       // Shares HELP_URI with showHelp and showHelpInfoMapOrContents; whichever of them runs first
       // with a null base fills it for all.
       HELP_URI = HYABaseClient.appletRef.getCodeBase().toString();
     }
     try{
      HYAGUIUtil.displayURL(getFullAdminHelpPath() + hlpID);
      return;
     }catch(HYAException hy){
       HYAUtil.log("Unable to create URL: " + getFullAdminHelpPath()+ hlpID);
       // Wrapped with the same codes as showHelp, so callers cannot tell client and administration
       // failures apart from the codes alone.
       throw new HYAException(1, 100, false, 10032,
                              new Object[] { getFullAdminHelpPath()+ hlpID } )    ;
     }
   }
   /**
    * Opens one of three contents pages chosen by an integer. The cases match the initial values of
    * HELP_INFO_MAP (0), HELP_ADMIN_CONTENTS_INDEX (1) and HELP_ANALYZER_CONTENTS_INDEX (2), but
    * those fields are not final.
    */
   public static void showHelpInfoMapOrContents(int infoInteger) throws HYAException {
    // Stops at the language folder, without a component suffix or trailing slash; the chosen
    // constant supplies the slash and its own folder.
    String url = HELP_PATH_PREFIX + HELP_PATH_LANG;
    // 0 = information map, 1 = admin contents, 2 = client contents
    switch (infoInteger) {
      // Example: code 2 with language "en" builds
      // "Help/en/JavaWebClientOnlineHelp/javawebclient.htm".
      case 2:
         url+=hlpID_JavawebclientURL;
         break;
      case 1:
         url+=hlpID_AdminClientURL;
         break;
      // A code outside 0 to 2 matches no case and no exception is raised, so url stays
      // "Help/<lang>" and that folder address is what gets displayed.
      case 0:
         url+=hlpID_InformationMapURL;
         break;
    }

     // The relative url above does not read HELP_URI, so filling the base only now does not affect
     // it.
     if (HELP_URI == null) {
       HELP_URI = HYABaseClient.appletRef.getCodeBase().toString();
     }

     try {
       // Joined directly to the base rather than through getFullHelpPath, so no html folder
       // appears in this address.
       HYAGUIUtil.displayURL(HELP_URI + url);

       return;
     } catch (HYAException hy) {
       HYAUtil.log("Unable to create URL: " + HELP_URI + url);
       // Same log-and-wrap handling as the other show methods, with the combined base and relative
       // address as the message argument.
       throw new HYAException(1, 100, false, 10032,
                              new Object[] {HELP_URI + url
                              });
     }
   }

}
