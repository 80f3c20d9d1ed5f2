/*
 * Supplies the base-locale table of interface text, GIF file names, image directory paths and
 * message patterns for the analyzer desktop client, as a java.util.ListResourceBundle. The static
 * String and String[] fields are set first, and the contents table then refers to them.
 * getContents hands that table to the ResourceBundle machinery, and callers reach every value by
 * key through the bundle's lookup methods. Most values are Strings, but four keys map to String
 * arrays. Most command entries come in groups sharing a CMD_<name> prefix, with image keys for the
 * normal, OFF, OVER and PRESSED states plus a label and a hint.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * The class is public and has only the implicit no-arg constructor, so ResourceBundle.getBundle
 * can create it by class name. Because its name carries no locale suffix, it is the base bundle
 * and the fallback parent for any AnalyzerStrings_<locale> class in this package. Adding a
 * constructor with parameters and no no-arg one would stop getBundle from loading it.
 */
public class AnalyzerStrings extends ListResourceBundle
{

	/**
	 * ResourceBundle calls this when it builds an instance's key-to-value lookup table. The method
	 * returns the shared static array itself, so every instance is built from the same rows. Each
	 * row must be a pair whose first element is a String key and whose second element is the
	 * value, because the table is built by reading those two positions.
	 */
	public Object[][] getContents()
	{
		// Nothing is computed here, because every value was fixed during class initialization, so
		// results never vary by call or by locale inside this class. Other languages come only
		// from separately named subclasses. A key that is in neither this table nor a more
		// specific bundle makes getString or getObject throw MissingResourceException rather than
		// return null.
		return contents;
	}

	/**
	 * This field is not final, so it is not a compile-time constant. SMALL_MENU_HINTS and contents
	 * copy whatever value it holds when their own initializers run, and that works only because it
	 * is declared above both of them. Reassigning it later leaves those entries holding the
	 * earlier string. It supplies the HOME_CORP_MENU value and the third element of
	 * SMALL_MENU_HINTS.
	 */
	static String HOME_CORP_MENU = "Hyperion Analyzer Desktop";

	/**
	 * It supplies both CMD_HOME_HINT and CMD_HOMESM_HINT, so one edit here changes the hint of
	 * both home commands. The textual-order rule noted for HOME_CORP_MENU applies here as well.
	 */
	static String GOTO_HOME_PAGE = "Go to Home Page";

	/**
	 * This array is stored under the key SUB_MENU_HINTS as a String[]. It must be read with
	 * getStringArray or getObject, because getString casts the value to String and throws
	 * ClassCastException for an array. It holds five elements, and their positions are fixed by
	 * this declaration, so reordering changes what each index yields. contents refers to this same
	 * array object, so an element changed at run time also shows through the contents entry.
	 */
	static String SUB_MENU_HINTS[] =
	{
		"Show View Info",
		"Show Filter Panel",
		"Show Main Toolbar",
		"Undo",
		"Hide Main Toolbar"
	};

	/**
	 * The array holds three elements. The third reuses HOME_CORP_MENU, so it reads "Hyperion
	 * Analyzer Desktop". The first two match the CMD_PREV_HINT and CMD_NEXT_HINT text but are
	 * separate literals, so editing one of them does not change the other. Like the other arrays,
	 * it must be fetched with getStringArray.
	 */
	static String SMALL_MENU_HINTS[] =
	{
		"Previous Report",
		"Next Report",
		HOME_CORP_MENU
	};

	/**
	 * This array holds five display-type hints and is fetched as a String[]. The DTS_NAMES array
	 * that follows has a trailing comma, which Java allows and which adds no element, so it holds
	 * exactly eight names. Their order matches the period abbreviations SELECTION_14 to
	 * SELECTION_21 in contents: History To Date pairs with H-T-D first, and Day To Date pairs with
	 * D-T-D last.
	 */
	static String DISPLAY_HINTS[] =
	{
		"SpreadSheet",
		"Bar Chart",
		"Line Chart",
		"Pie Chart",
		"Main Menu"
	};

	//All period common names
	static String DTS_NAMES[] =
	{
		"History To Date",
		"Year To Date",
		"Season To Date",
		"Period To Date",
		"Quarter To Date",
		"Month To Date",
		"Week To Date",
		"Day To Date",
	};

	/**
	 * This table is initialized after the fields above it, in textual order, so the rows that name
	 * those fields get their values; moving it above them would store null in those rows. Keys
	 * match exactly, including case. The patterns use numbered arguments: cm_HEADER with
	 * ("Sales","East") gives "Sales vs East", chart_CURRENCY prints argument 1 first, so
	 * ("250","£") gives "£250", and SELECTION_10 with ("Jan","3") gives "Previous 3 of Jan".
	 * cpb_TOTALHINT starts with a space and contains a line break. Several command groups reuse
	 * the same image files, such as the help GIFs.
	 */
	static final Object[][] contents =
	{
		//
		// Location of image directories
		//
		{"res_IMAGEDIR","com/brinera/analyzer/images/analyzerclient"},
		{"res_ALTIMAGEDIR","../../images"},

		{"CMD_PREV_IMG", "cmd_prev.gif"},
		{"CMD_PREV_IMG_OFF", "cmd_prev_off.gif"},
		{"CMD_PREV_IMG_OVER", "cmd_prev_over.gif"},
		{"CMD_PREV_IMG_PRESSED", "cmd_prev_pressed.gif"},
		{"CMD_PREV_LABEL", "Back"},
		{"CMD_PREV_HINT", "Previous Report"},

		{"CMD_NEXT_IMG", "cmd_next.gif"},
		{"CMD_NEXT_IMG_OFF", "cmd_next_off.gif"},
		{"CMD_NEXT_IMG_OVER", "cmd_next_over.gif"},
		{"CMD_NEXT_IMG_PRESSED", "cmd_next_pressed.gif"},
		{"CMD_NEXT_LABEL", "Forward"},
		{"CMD_NEXT_HINT", "Next Report"},

		{"CMD_PREVSM_IMG", "cmd_sm_prev.gif"},
		{"CMD_PREVSM_IMG_OFF", "cmd_sm_prev_off.gif"},
		{"CMD_PREVSM_IMG_OVER", "cmd_sm_prev_over.gif"},
		{"CMD_PREVSM_IMG_PRESSED", "cmd_sm_prev_pressed.gif"},
		{"CMD_PREVSM_LABEL", "Back"},
		{"CMD_PREVSM_HINT", "Previous Report"},

		{"CMD_NEXTSM_IMG", "cmd_sm_next.gif"},
		{"CMD_NEXTSM_IMG_OFF", "cmd_sm_next_off.gif"},
		{"CMD_NEXTSM_IMG_OVER", "cmd_sm_next_over.gif"},
		{"CMD_NEXTSM_IMG_PRESSED", "cmd_sm_next_pressed.gif"},
		{"CMD_NEXTSM_LABEL", "Forward"},
		{"CMD_NEXTSM_HINT", "Next Report"},

		{"CMD_HOME_IMG", "cmd_home.gif"},
		{"CMD_HOME_IMG_OFF", "cmd_home_off.gif"},
		{"CMD_HOME_IMG_OVER", "cmd_home_over.gif"},
		{"CMD_HOME_IMG_PRESSED", "cmd_home_pressed.gif"},
		{"CMD_HOME_LABEL", "Home"},
		{"CMD_HOME_HINT", GOTO_HOME_PAGE},

		{"CMD_HOMESM_IMG", "cmd_sm_home.gif"},
		{"CMD_HOMESM_IMG_OFF", "cmd_sm_home_off.gif"},
		{"CMD_HOMESM_IMG_OVER", "cmd_sm_home_over.gif"},
		{"CMD_HOMESM_IMG_PRESSED", "cmd_sm_home_pressed.gif"},
		{"CMD_HOMESM_LABEL", "Home"},
		{"CMD_HOMESM_HINT", GOTO_HOME_PAGE},

		{"CMD_NEW_IMG", "cmd_new.gif"},
		{"CMD_NEW_IMG_OFF", "cmd_new_off.gif"},
		{"CMD_NEW_IMG_OVER", "cmd_new_over.gif"},
		{"CMD_NEW_IMG_PRESSED", "cmd_new_pressed.gif"},
		{"CMD_NEW_LABEL", "New"},
		{"CMD_NEW_HINT", "New Report Wizard"},

		{"CMD_OPEN_IMG", "cmd_open.gif"},
		{"CMD_OPEN_IMG_OFF", "cmd_open_off.gif"},
		{"CMD_OPEN_IMG_OVER", "cmd_open_over.gif"},
		{"CMD_OPEN_IMG_PRESSED", "cmd_open_pressed.gif"},
		{"CMD_OPEN_LABEL", "Open"},
		{"CMD_OPEN_HINT", "Open Report"},

		{"CMD_SAVE_IMG", "cmd_save.gif"},
		{"CMD_SAVE_IMG_OFF", "cmd_save_off.gif"},
		{"CMD_SAVE_IMG_OVER", "cmd_save_over.gif"},
		{"CMD_SAVE_IMG_PRESSED", "cmd_save_pressed.gif"},
		{"CMD_SAVE_LABEL", "Save"},
		{"CMD_SAVE_HINT", "Save Report"},

		{"CMD_SAVEAS_IMG", "cmd_saveas.gif"},
		{"CMD_SAVEAS_IMG_OFF", "cmd_saveas_off.gif"},
		{"CMD_SAVEAS_IMG_OVER", "cmd_saveas_over.gif"},
		{"CMD_SAVEAS_IMG_PRESSED", "cmd_saveas_pressed.gif"},
		{"CMD_SAVEAS_LABEL", "Save As"},
		{"CMD_SAVEAS_HINT", "Save Report As"},

		{"CMD_CLOSE_IMG", "cmd_close.gif"},
		{"CMD_CLOSE_IMG_OFF", "cmd_close_off.gif"},
		{"CMD_CLOSE_IMG_OVER", "cmd_close_over.gif"},
		{"CMD_CLOSE_IMG_PRESSED", "cmd_close_pressed.gif"},
		{"CMD_CLOSE_LABEL", "Close"},
		{"CMD_CLOSE_HINT", "Close Report"},

		{"CMD_CLOSEALL_IMG", "cmd_open.gif"},
		{"CMD_CLOSEALL_IMG_OFF", "cmd_open_off.gif"},
		{"CMD_CLOSEALL_IMG_OVER", "cmd_open_over.gif"},
		{"CMD_CLOSEALL_IMG_PRESSED", "cmd_open_pressed.gif"},
		{"CMD_CLOSEALL_LABEL", "Close All"},
		{"CMD_CLOSEALL_HINT", "Close All Reports"},

		{"CMD_NAV_IMG", "cmd_nav.gif"},
		{"CMD_NAV_IMG_OFF", "cmd_nav_off.gif"},
		{"CMD_NAV_IMG_OVER", "cmd_nav_over.gif"},
		{"CMD_NAV_IMG_PRESSED", "cmd_nav_pressed.gif"},
		{"CMD_NAV_LABEL", "Navigate"},
		{"CMD_NAV_HINT", "Navigate Data Source"},

		{"CMD_LOGIN_IMG", "cmd_login.gif"},
		{"CMD_LOGIN_IMG_OFF", "cmd_login_off.gif"},
		{"CMD_LOGIN_IMG_OVER", "cmd_login_over.gif"},
		{"CMD_LOGIN_IMG_PRESSED", "cmd_login_pressed.gif"},
		{"CMD_LOGIN_LABEL", "Login"},
		{"CMD_LOGIN_HINT", "Login"},

		{"CMD_LOGOUT_IMG", "cmd_logout.gif"},
		{"CMD_LOGOUT_IMG_OFF", "cmd_logout_off.gif"},
		{"CMD_LOGOUT_IMG_OVER", "cmd_logout_over.gif"},
		{"CMD_LOGOUT_IMG_PRESSED", "cmd_logout_pressed.gif"},
		{"CMD_LOGOUT_LABEL", "Logout"},
		{"CMD_LOGOUT_HINT", "Logout"},

		{"CMD_DISPLAY_IMG", "cmd_disp.gif"},
		{"CMD_DISPLAY_IMG_OFF", "cmd_disp_off.gif"},
		{"CMD_DISPLAY_IMG_OVER", "cmd_disp_over.gif"},
		{"CMD_DISPLAY_IMG_PRESSED", "cmd_disp_pressed.gif"},
		{"CMD_DISPLAY_LABEL", "Display"},
		{"CMD_DISPLAY_HINT", "Display Type"},

		{"CMD_OFFICE_IMG", "cmd_offc.gif"},
		{"CMD_OFFICE_IMG_OFF", "cmd_offc_off.gif"},
		{"CMD_OFFICE_IMG_OVER", "cmd_offc_over.gif"},
		{"CMD_OFFICE_IMG_PRESSED", "cmd_offc_pressed.gif"},
		{"CMD_OFFICE_LABEL", "Office"},
		{"CMD_OFFICE_HINT", "Office Menu"},

		{"CMD_TOOLS_IMG", "cmd_tools.gif"},
		{"CMD_TOOLS_IMG_OFF", "cmd_tools_off.gif"},
		{"CMD_TOOLS_IMG_OVER", "cmd_tools_over.gif"},
		{"CMD_TOOLS_IMG_PRESSED", "cmd_tools_pressed.gif"},
		{"CMD_TOOLS_LABEL", "Tools"},
		{"CMD_TOOLS_HINT", "Tools Menu"},

		{"CMD_USERSETTINGS_IMG", "cmd_offc.gif"},
		{"CMD_USERSETTINGS_IMG_OFF", "cmd_offc_off.gif"},
		{"CMD_USERSETTINGS_IMG_OVER", "cmd_offc_over.gif"},
		{"CMD_USERSETTINGS_IMG_PRESSED", "cmd_offc_pressed.gif"},
		{"CMD_USERSETTINGS_LABEL", "User Preferences"},
		{"CMD_USERSETTINGS_HINT", "User Preferences"},

		{"CMD_PRINT_IMG", "cmd_print.gif"},
		{"CMD_PRINT_IMG_OFF", "cmd_print_off.gif"},
		{"CMD_PRINT_IMG_OVER", "cmd_print_over.gif"},
		{"CMD_PRINT_IMG_PRESSED", "cmd_print_pressed.gif"},
		{"CMD_PRINT_LABEL", "Print Screen..."},
		{"CMD_PRINT_HINT", "Print Screen"},

		{"CMD_PRINT_CURRENT_VIEW_IMG", "cmd_print.gif"},
		{"CMD_PRINT_CURRENT_VIEW_IMG_OFF", "cmd_print_off.gif"},
		{"CMD_PRINT_CURRENT_VIEW_IMG_OVER", "cmd_print_over.gif"},
		{"CMD_PRINT_CURRENT_VIEW_IMG_PRESSED", "cmd_print_pressed.gif"},
		{"CMD_PRINT_CURRENT_VIEW_LABEL", "Print Current Report..."},
		{"CMD_PRINT_CURRENT_VIEW_HINT", "Print Current Report"},

		{"CMD_HELP_IMG", "cmd_help.gif"},
		{"CMD_HELP_IMG_OFF", "cmd_help_off.gif"},
		{"CMD_HELP_IMG_OVER", "cmd_help_over.gif"},
		{"CMD_HELP_IMG_PRESSED", "cmd_help_pressed.gif"},
		{"CMD_HELP_LABEL", "Help"},
		{"CMD_HELP_HINT", "Help"},

		{"CMD_WEBHELP_IMG", "cmd_help.gif"},
		{"CMD_WEBHELP_IMG_OFF", "cmd_help_off.gif"},
		{"CMD_WEBHELP_IMG_OVER", "cmd_help_over.gif"},
		{"CMD_WEBHELP_IMG_PRESSED", "cmd_help_pressed.gif"},
		{"CMD_WEBHELP_LABEL", "Hyperion on the Web"},
		{"CMD_WEBHELP_HINT", "Hyperion on the Web"},

		{"CMD_ABOUTHYA_LABEL", "About Hyperion Analyzer"},

		{"CMD_INFOMAP_IMG", "cmd_help.gif"},
		{"CMD_INFOMAP_IMG_OFF", "cmd_help_off.gif"},
		{"CMD_INFOMAP_IMG_OVER", "cmd_help_over.gif"},
		{"CMD_INFOMAP_IMG_PRESSED", "cmd_help_pressed.gif"},
		{"CMD_INFOMAP_LABEL", "Information Map"},
		{"CMD_INFOMAP_HINT", "Information Map"},

		{"CMD_CONTENTS_IMG", "cmd_help.gif"},
		{"CMD_CONTENTS_IMG_OFF", "cmd_help_off.gif"},
		{"CMD_CONTENTS_IMG_OVER", "cmd_help_over.gif"},
		{"CMD_CONTENTS_IMG_PRESSED", "cmd_help_pressed.gif"},
		{"CMD_CONTENTS_LABEL", "Contents and Index"},
		{"CMD_CONTENTS_HINT", "Contents and Index"},

		{"CMD_ABOUT_LABEL", "About"},
		{"CMD_ABOUT_HINT", "About"},

		{"CMD_DESKTOP_LABEL", "Analyzer Desktop"},
		{"CMD_DESKTOP_HINT", "Display Analyzer Desktop"},
		{"CMD_TOGGLEMENU_LABEL", "Show Main Menu"},
		{"CMD_TOGGLEMENU_HINT", "Show Main Menu"},
		{"CMD_REPORTPROPS_LABEL", "Report Properties"},
		{"CMD_REPORTPROPS_HINT", "Edit Report Properties"},
		{"CMD_REPORTGRPPROPS_LABEL", "Report Group Properties"},
		{"CMD_REPORTGRPPROPS_HINT", "Edit Report Group Properties"},
		{"CMD_IMPORTREPORT_LABEL", "Report"},
		{"CMD_IMPORTREPORT_HINT", "Import Report"},
		{"CMD_IMPORTREPORTGRP_LABEL", "Report Group"},
		{"CMD_IMPORTREPORTGRP_HINT", "Import Report Group"},

		{"CMD_EXPORTREPORT_LABEL", "Current Report"},
		{"CMD_EXPORTREPORT_HINT", "Export Current Report"},
		{"CMD_EXPORTREPORTGRP_LABEL", "Report Group"},
		{"CMD_EXPORTREPORTGRP_HINT", "Export Report Group"},

		{"CMD_RELOADREPORT_LABEL", "Reload Report"},
		{"CMD_RELOADREPORT_HINT", "Reload Report"},
		{"CMD_UNDO_IMG", "cmd_sm_undo.gif"},
		{"CMD_UNDO_IMG_OFF", "cmd_sm_undo_off.gif"},
		{"CMD_UNDO_IMG_OVER", "cmd_sm_undo_over.gif"},
		{"CMD_UNDO_IMG_PRESSED", "cmd_sm_undo_pressed.gif"},
		{"CMD_UNDO_LABEL", "Undo"},
		{"CMD_UNDO_HINT", "Undo"},
		{"CMD_REDO_IMG", "cmd_sm_redo.gif"},
		{"CMD_REDO_IMG_OFF", "cmd_sm_redo_off.gif"},
		{"CMD_REDO_IMG_OVER", "cmd_sm_redo_over.gif"},
		{"CMD_REDO_IMG_PRESSED", "cmd_sm_redo_pressed.gif"},
		{"CMD_REDO_LABEL", "Redo"},
		{"CMD_REDO_HINT", "Redo"},
		{"CMD_TOGGLEINFOPANEL_IMG", "cmd_sm_info.gif"},
		{"CMD_TOGGLEINFOPANEL_IMG_OFF", "cmd_sm_info_off.gif"},
		{"CMD_TOGGLEINFOPANEL_IMG_OVER", "cmd_sm_info_over.gif"},
		{"CMD_TOGGLEINFOPANEL_IMG_PRESSED", "cmd_sm_info_pressed.gif"},
		{"CMD_TOGGLEINFOPANEL_LABEL", "Info Panel"},
		{"CMD_TOGGLEINFOPANEL_HINT", "Show Info Panel"},
		{"CMD_TOGGLEINFOPANELHIDE_HINT", "Hide Info Panel"},
		{"CMD_TOGGLEFILTERS_IMG", "cmd_sm_filter.gif"},
		{"CMD_TOGGLEFILTERS_IMG_OFF", "cmd_sm_filter_off.gif"},
		{"CMD_TOGGLEFILTERS_IMG_OVER", "cmd_sm_filter_over.gif"},
		{"CMD_TOGGLEFILTERS_IMG_PRESSED", "cmd_sm_filter_pressed.gif"},
		{"CMD_TOGGLEFILTERS_LABEL", "Filters"},
		{"CMD_TOGGLEFILTERS_HINT", "Show Filters"},
		{"CMD_TOGGLEFILTERSHIDE_HINT", "Hide Filters"},
		{"CMD_TOGGLETOOLBAR_IMG", "cmd_sm_min.gif"},
		{"CMD_TOGGLETOOLBAR_IMG_OFF", "cmd_sm_min_off.gif"},
		{"CMD_TOGGLETOOLBAR_IMG_OVER", "cmd_sm_min_over.gif"},
		{"CMD_TOGGLETOOLBAR_IMG_PRESSED", "cmd_sm_min_pressed.gif"},
		{"CMD_TOGGLETOOLBAR_LABEL", "Main Toolbar"},
		{"CMD_TOGGLETOOLBAR_HINT", "Hide Main Toolbar"},
		{"CMD_TOGGLETOOLBAR_ALT_HINT", "Show Main Toolbar"},

		{"CMD_RPTDESIGN_LABEL", "Design Report"},
		{"CMD_RPTDESIGN_HINT", "Custom Report Designer"},

		{"CMD_DESKTOP_LABEL", "Analyzer Desktop"},

		{"CMD_SETHOMETOVIEW_LABEL", "Set Current Report as Home Page"},
		{"CMD_SETHOMETODESKTOP_LABEL", "Reset Home Page to Analyzer Desktop"},

		{"CMD_DOWN", "cmd_down.gif"},

		{"cm_DBLCLICK", "{0} - Double Click to Change"},

		{"cm_HEADER", "{0} vs {1}"},

		// linked reporting objects
		{"LRO_DRILL","lro_drill.gif"},
		{"LRO_NOTE","lro_note.gif"},
		{"LRO_FILE","lro_obj.gif"},
		{"LRO_URL","lro_url.gif"},

		// linked reporting objects adorner marks
		{"LRO_SS_DRILL","ss_drill.gif"},
		{"LRO_SS_MULTI","ss_mult.gif"},
		{"LRO_SS_NOTE","ss_note.gif"},
		{"LRO_SS_FILE","ss_obj.gif"},
		{"LRO_SS_URL","ss_url.gif"},

		{"IP_VIEWNOTE","ip_info.gif"},

		{"IP_TRAFFIC","ip_traffic.gif"},
		{"IP_SHOWONLY","ip_show.gif"},
		{"IP_SORTING","ip_sort.gif"},

		{"IP_POV","ip_pov.gif"},
		{"IP_PAGES","ip_pages.gif"},
		{"IP_COLUMNS","ip_across.gif"},
		{"IP_ROWS","ip_down.gif"},
		{"IP_FILTERS","ip_filter.gif"},
		{"IP_LINKS","ip_link.gif"},

		{"IP_DATABASE","admin_db.gif"},
		{"IP_PERSONAL_DATABASE","admin_user.gif"},
		{"IP_PERSONAL","ip_personal.gif"},

		{"EXPAND_TREE","expanded.gif"},
		{"COLLAPSE_TREE","collapsed.gif"},
		{"IP_USER","ip_user.gif"},
		{"NAV_GOODCUBE", "nav_goodcube.gif"},
		{"NAV_CUBE", "nav_cube.gif"},
		{"NAV_ATTR", "nav_attrib.gif"},
		{"NAV_GOODATTR", "nav_goodattrib.gif"},
		{"NAV_ATTRCALC", "nav_attrcalc.gif"},
		{"NAV_GOODATTRCALC", "nav_goodattrcalc.gif"},
		{"IP_DIM","ip_warehouse.gif"},
		{"CHECK","check.gif"},
		{"DISCONNECT","disconnected.gif"},
		{"CUBE", "nav_goodcube.gif"},
		{"OBJ", "ss_obj.gif"},
		{"OLAPAPP", "eappl.gif"},
		{"LEFTARROW", "leftarrow.gif"},
		{"RIGHTARROW", "rightarrow.gif"},
		
		//Administrator resources
		{"ADMIN_USER_GROUP","admin_user_grp.gif"},
		{"ADMIN_USER","admin_user.gif"},
		{"ADMIN_ROLE","admin_role.gif"},
		{"ADMIN_DATABASE","admin_db.gif"},
		{"ADMIN_PERSONAL_DATABASE","admin_db.gif"},
		{"ADMIN_REPORT_GROUP","report.gif"},

		{"cpb_NODATA","No Data Available"},
		{"cpb_CURRENCY","${0}"},
		{"chart_CURRENCY","{1}{0}"},
		{"cpb_PERCENT","{0}%"},
		{"cpb_TOTALHINT"," out of {0}\n({1})"},
		{"cpb_QUADHINT","X: {0}, Y: {1}"},
		{"cpb_MAX_CHART_ERROR","Only the first 19 Pie Charts are shown"},

		{"REPORTGROUP","report.gif"},
		{"ROLES","role.gif"},
		{"MODULES","modules.gif"},

		{"FONT_PROPERTIES","fontprop.gif"},

		{"TEMPLATE_SPREADSHEET","spreadsheet.gif"},
		{"TEMPLATE_CHART","chart.gif"},
		{"TEMPLATE_PINBOARD","pinboard.gif"},
		{"TEMPLATE_VERTCOMBO","vertical_combo.gif"},
		{"TEMPLATE_HORZCOMBO","horizontal_combo.gif"},
		{"TEMPLATE_CUSTOM","custom.gif"},

		{"PB_SINGLEPAGE","nav_page.gif"},
		{"PB_MULTIPAGE","multPages.gif"},
		{"PB_TRAFFIC","pb_traffic.gif"},

		{"PIN_DEFAULT_IMG","pin.gif"},

		{"OFFICE_CLIP","Copy to Clipboard"},
		{"OFFICE_HTML","Save as HTML File"},
		{"OFFICE_REF","View Reference URL ..."},
		{"SUB_MENU_HINTS",SUB_MENU_HINTS},
		{"SMALL_MENU_HINTS",SMALL_MENU_HINTS},
		{"DISPLAY_HINTS",DISPLAY_HINTS},
		{"DTS_NAMES",DTS_NAMES},
		{"HOME_CORP_MENU",HOME_CORP_MENU},
		{"HOME_SETVIEW_MENU","Set Current View as Homepage"},
		{"HOME_SETREPT_MENU","Reset Homepage to Hyperion Analyzer Desktop"},

		{"OPTION_TEXT_LABELS","Show Text Labels"},
		{"OPTION_MAIN_TOOLBAR","Show Main Toolbar"},

		{"MENU_DRILL_LABEL","Drill  "},
		{"MENU_ANALYSIS_TOOLS_LABEL", "Analysis Tools  "},
		{"MENU_ADVANCED_TOOLS_LABEL", "Data Display "},
		{"MENU_SUPRESS_LABEL","Suppress  "},
		{"MENU_DRILLSETTINGS_LABEL", "Drill Options "},
		{"MENU_LABELMODEOPTIONS_LABEL", "Label Mode "},
		{"ACTION_BROWSE_LABEL","Browse...  "},
		{"ACTION_TOPBOTTOM_LABEL","Retrieve Only Top/Bottom...  "},
		{"ACTION_ORGBYPERIOD_LABEL", "Org By Period... "},
		{"ACTION_SUPRESSMISSINGROWS_LABEL","Missing Rows  "},
		{"ACTION_SUPRESSSHAREDMEMBERS_LABEL","Shared Members  "},
		{"ACTION_SUPRESSZEROROWS_LABEL","Zero Rows  "},
		{"ACTION_RESTRICT_LABEL","Restrict Data...  "},
		{"ACTION_DRILL_DN_LABEL","Drill Down  "},
		{"ACTION_DRILL_UP_LABEL","Drill Up  "},
		{"ACTION_DRILL_TO_TOP_LABEL","Drill To Top  "},
		{"ACTION_TRAFFIC_LIGHT_LABEL","Traffic Lighting...  "},
		{"ACTION_SORTING_LABEL","Sorting...  "},
		{"ACTION_SEARCH_LABEL","Search...  "},
		{"ACTION_SPREADSHEET_OPT_LABEL", "Spreadsheet Options..."},
		{"ACTION_EDITDATA_LABEL", "Edit Data...  "},
		{"ACTION_EDIT_PROPERTIES_LABEL", "Edit Properties...  "},
		{"ACTION_CHART_PROPERTIES_LABEL", "Chart Properties...  "},
		{"ACTION_SAVE_AS_GIF_LABEL", "Save as .gif  "},
		{"ACTION_DRILLEXPAND_LABEL","Expand on Drill "},
		{"ACTION_LABELMODEALIAS_LABEL","Show Descriptions"},
		{"ACTION_LABELMODEID_LABEL","Show IDs"},
		{"ACTION_SHOWPARENT_LABEL", "Show Selected Member"},
		{"ACTION_PARENTFIRST_LABEL", "Show Selected Member First "},

		{"ACTION_SPREADSHEET_OPTIONS_LABEL", "Spreadsheet Options..."},
		{"ACTION_LROS_LABEL", "Linked Reporting Objects..."},
		{"ACTION_SHOW_HIDE_LABEL", "Show/Hide Only..."},
		{"ACTION_FORMAT_DATA_LABEL", "Data Formatting..."},
		{"ACTION_CALC_LABEL", "Calculations..."},
		{"ACTION_PRINT_LABEL", "Print Current Report..."},
		{"ACTION_SHOWEDITDATAPANEL_LABEL", "Edit Data"},
		{"ACTION_RELOADDATA_LABEL","Refresh Data"},
		{"ACTION_DRILLLINKOPTIONS_LABEL","Drill Link Options... "},

		{"memSel_Blank_IMG", "memSel_Blank.gif"},
		{"memSel_Children_IMG", "memSel_Children.gif"},
		{"memSel_Descend_IMG", "memSel_Descend.gif"},
		{"memSel_Parent_IMG", "memSel_Parent.gif"},
		{"memSel_Ancest_IMG", "memSel_Ancest.gif"},
		{"memSel_Siblings_IMG", "memSel_Siblings.gif"},
		{"memSel_DimBot_IMG", "memSel_DimBot.gif"},
		{"memSel_DimTop_IMG", "memSel_DimTop.gif"},
		{"memSel_Prev_IMG", "memSel_Prev.gif"},
		{"memSel_Subset_IMG", "memSel_Subset.gif"},
		{"memSel_Generation_IMG", "memSel_Gen.gif"},
		{"memSel_Level_IMG", "memSel_Level.gif"},
		{"memSel_Attribute_IMG", "memSel_Attrib.gif"},

		{"SELECTION_0", "{0}"},
		{"SELECTION_1", "Children of {0}"},
		{"SELECTION_2", "Descendants of {0}"},
		{"SELECTION_3", "Parent of {0}"},
		{"SELECTION_4", "Ancestors of {0}"},
		{"SELECTION_5", "Siblings of {0}"},
		{"SELECTION_6", "Bottom Level of {0}"},
		{"SELECTION_7", "Top Level of {0}"},
		{"SELECTION_8", "Same Level as {0}"},
		{"SELECTION_9", "Same Generation as {0}"},
		{"SELECTION_10", "Previous {1} of {0}"},
		{"SELECTION_11", "Subset of {0}"},
		{"SELECTION_12", "Substitution Variable {0}"},
		{"SELECTION_13", "Attribute {0}"},
		{"SELECTION_14", "H-T-D ({0})"},
		{"SELECTION_15", "Y-T-D ({0})"},
		{"SELECTION_16", "S-T-D ({0})"},
		{"SELECTION_17", "P-T-D ({0})"},
		{"SELECTION_18", "Q-T-D ({0})"},
		{"SELECTION_19", "M-T-D ({0})"},
		{"SELECTION_20", "W-T-D ({0})"},
		{"SELECTION_21", "D-T-D ({0})"},
		{"SELECTION_22", "All Members Including {0}"},
		{"SELECTION_23", "Member List {0}"},
		{"SELECTION_24", "Member Relative to {0}"},
		{"SELECTION_25", "Common Children of {0}"},
		{"Alias_Format_Str", " ({0})"},

		{"bvc_VIEWNOTE_CAP", " View Note "},
		{"bvc_VIEWNOTE_3D", "ViewNote"},
		{"bvc_DBNOTE_CAP", " Database Note "},
		{"bvc_DBNOTE_3D", "DatabaseNote"},

		{"ACTION_CHARTS_LABEL", "Charts  "},
		{"ACTION_LAST_CHART_LABEL", "Last Chart  "},

		{"ACTION_BAR_LABEL", "Bar  "},
		{"ACTION_BOX_LABEL", "Box  "},
		{"ACTION_LINE_LABEL", "Line  "},
		{"ACTION_SPLINE_LABEL", "Spline  "},
		{"ACTION_PIE_LABEL", "Pie  "},
		{"ACTION_BUBBLE_LABEL", "Bubble  "},
		{"ACTION_AREA_LABEL", "Area  "},
		{"ACTION_CURVEAREA_LABEL", "Curve Area  "},
		{"ACTION_MARKS_LABEL", "Marks  "},
		{"ACTION_PARETO_LABEL", "Pareto  "},
		{"ACTION_QUAD_LABEL", "Quadrant  "},
		{"ACTION_HORZBAR_LABEL", "Horizontal Bar  "},
		{"ACTION_DEFAULT_LABEL", "Default Chart  "},
		{"ACTION_SPREADSHEET_LABEL", "Spreadsheet  "},
		{"ACTION_PINBOARD_LABEL", "Pinboard  "},

		{"mvp_SAVE","Save Report"},
		{"mvp_SAVEAS","Save Report As..."},
		{"mvp_SAVEFOCUSAS","Save Focus Report As..."},
		{"mvp_CLOSE","Close"},
		{"mvp_CLOSEALL","Close All"},
		{"mvp_PROPERTIES","Report Properties..."},
		{"mvp_REFRESH","Refresh Data"},
		{"mvp_RELOAD","Reload Report"},

// Analyzer Application name
		{"ab_APPNAME","Hyperion\u00AE Analyzer"},
		{"app_ANALYZER_NAME","Hyperion Analyzer"},
		{"app_ADMINISTRATOR_NAME","Hyperion Analyzer Administration Tools"},

		{"asf_HINT","The specified report cannot be set as the home page as it has not been saved.  Do you want to save the report?"},

//Error to Show when OLAPConnection fails
		{"OLAP_CONNECT_ERROR","Could not connect to the OLAP server.  Make certain that the OLAP server is running and that the OLAP connection information is correct."},

		{"ga_HELP_IMG","help.gif"},
		{"ga_HELPOVER_IMG","helpover.gif"}

	};

}
