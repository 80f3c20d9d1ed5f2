/*
 * Supplies German-locale user-interface resources as a ListResourceBundle: a fixed key-to-value
 * table of menu labels, tooltip hints, message patterns and image file names. A few static fields
 * hold texts or string arrays that the table reuses. The table is built once during class
 * initialization, after those fields, which is why they are declared first. ResourceBundle reads
 * the table through getContents on the first lookup and then answers getString, getStringArray or
 * getObject calls from it. Most values are Strings; four keys map to String arrays and must be
 * read as objects or string arrays.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming convention, so ResourceBundle.getBundle with
 * the base name AnalyzerStrings in this package and a German locale can load this class. Keys not
 * found here are looked up in the parent bundle, if the lookup chain has one. If no bundle in the
 * chain has the key, getString throws MissingResourceException. The class only has the compiler's
 * default constructor, which is public and takes no arguments, and that is what the bundle loader
 * needs to create it reflectively.
 */
public class AnalyzerStrings_de extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself, not a copy, so every instance hands out the same
	 * rows. ListResourceBundle calls this lazily, on the first key lookup, and serves later
	 * lookups from what it loaded then. Each row must hold a String key and a non-null value. A
	 * key that occurs twice, such as CMD_DESKTOP_LABEL, ends up as a single lookup entry; both of
	 * its rows carry the same text, so the lookup gives that text either way.
	 */
	public Object[][] getContents()
	{
		// The final modifier on contents fixes only the array reference. The rows and cells inside
		// it can still be written through the array returned here, and such writes affect every
		// holder of this class's table.
		return contents;   
	}

	/**
	 * Desktop menu title, read twice during class initialization: as the last element of
	 * SMALL_MENU_HINTS and as the value of the HOME_CORP_MENU row. The field is static but not
	 * final, so it is not a compile-time constant. Its value is copied into those two places when
	 * they are built, and a later assignment to the field changes neither of them. Its declaration
	 * must stay above both users: if it were moved below them, the qualified references would
	 * still compile but would read null.
	 */
	static String HOME_CORP_MENU = "Hyperion Analyzer Desktop";
	/**
	 * Shared hint for the two home commands, CMD_HOME_HINT and CMD_HOMESM_HINT, so both report the
	 * same text. It is copied into the table when the class initializes. Because it is not final
	 * either, the same ordering rule as for HOME_CORP_MENU applies: it must be declared above the
	 * table.
	 */
	static String GOTO_HOME_PAGE = "Go to Home Page";

	/**
	 * Five hints stored under the key SUB_MENU_HINTS, to be read back with getStringArray or
	 * getObject. Calling getString on that key fails with ClassCastException, because the value is
	 * a String[]. The table holds a reference to this very array, so setting one of its elements
	 * at runtime changes what the bundle returns for the key, whereas reassigning the field does
	 * not. The second element keeps its trailing spaces, since lookups return the text verbatim.
	 */
	static String[] SUB_MENU_HINTS = {"Ansichtsinformationen anzeigen", "Filtereinstellungen anzeigen              ", "Hauptsymbolleiste anzeigen", "Rückgängig", "Hauptsymbolleiste ausblenden" };
	
	/**
	 * Three hints. The first two are the neighbouring-report texts; they equal CMD_PREV_HINT and
	 * CMD_NEXT_HINT in the table but are separate literals, so editing one place leaves the other
	 * unchanged. The third is the desktop menu title taken from HOME_CORP_MENU when this array is
	 * built. HOME_CORP_MENU must therefore be declared above this field. Otherwise the third slot
	 * would quietly hold null, and loading would not fail, because only the array itself is the
	 * row value.
	 */
	static String[] SMALL_MENU_HINTS = {"Vorheriger Bericht", "Nächster Bericht", AnalyzerStrings_de.HOME_CORP_MENU };

	/**
	 * Five display hints in a fixed order: index 0 is the table view, indexes 1 to 3 are the bar,
	 * line and pie charts, and index 4 is the main menu. A reader of the DISPLAY_HINTS key gets
	 * the texts by position, so inserting or reordering entries shifts every later index. The
	 * table stores this same array reference.
	 */
	static String[] DISPLAY_HINTS = {"Tabelle", "Balkendiagramm", "Liniendiagramm", "Kreisdiagramm", "Hauptmenü" };
	
	/**
	 * Eight period-to-date names, running from history down to day. They line up position by
	 * position with the abbreviated patterns SELECTION_14 through SELECTION_21 in the table:
	 * DTS_NAMES[k] matches SELECTION_(14 + k). For example, index 0 (history) pairs with
	 * SELECTION_14, and index 7 (day) pairs with SELECTION_21. Adding or moving a name here
	 * without moving the matching pattern breaks that correspondence.
	 */
	static String[] DTS_NAMES = {"Historie kumuliert", "Jahr kumuliert", "Saison kumuliert", "Periode kumuliert", "Quartal kumuliert", "Monat kumuliert", "Woche kumuliert", "Tag kumuliert" };
	
   /**
    * Each row is {key, value}. Many commands use six keys with a shared prefix: _IMG, _IMG_OFF,
    * _IMG_OVER and _IMG_PRESSED for image file names, then _LABEL and _HINT. Several commands
    * reuse another command's images; CMD_CLOSEALL, for example, uses the open icons. Placeholders
    * such as {0} follow MessageFormat syntax. Formatting cm_HEADER with A and B gives "A im
    * Vergleich zu B", and formatting cpb_CURRENCY with 5 gives "$5". chart_CURRENCY puts argument
    * 1 before argument 0, so 5 and € give "€5". cpb_TOTALHINT contains a line break. Four rows
    * take their arrays, and three their text, from the fields above.
    */
   static final Object[][] contents =
   {
		// toolbar icons  
      {"res_IMAGEDIR", "com/brinera/analyzer/images/analyzerclient"},
      {"res_ALTIMAGEDIR", "../../images"},
      {"CMD_PREV_IMG", "cmd_prev.gif"},
      {"CMD_PREV_IMG_OFF", "cmd_prev_off.gif"},
      {"CMD_PREV_IMG_OVER", "cmd_prev_over.gif"},
      {"CMD_PREV_IMG_PRESSED", "cmd_prev_pressed.gif"},
      {"CMD_PREV_LABEL", "Zurück"},
      {"CMD_PREV_HINT", "Vorheriger Bericht"},
      {"CMD_NEXT_IMG", "cmd_next.gif"},
      {"CMD_NEXT_IMG_OFF", "cmd_next_off.gif"},
      {"CMD_NEXT_IMG_OVER", "cmd_next_over.gif"},
      {"CMD_NEXT_IMG_PRESSED", "cmd_next_pressed.gif"},
      {"CMD_NEXT_LABEL", "Vorwärts"},
      {"CMD_NEXT_HINT", "Nächster Bericht"},
      {"CMD_PREVSM_IMG", "cmd_sm_prev.gif"},
      {"CMD_PREVSM_IMG_OFF", "cmd_sm_prev_off.gif"},
      {"CMD_PREVSM_IMG_OVER", "cmd_sm_prev_over.gif"},
      {"CMD_PREVSM_IMG_PRESSED", "cmd_sm_prev_pressed.gif"},
      {"CMD_PREVSM_LABEL", "Zurück"},
      {"CMD_PREVSM_HINT", "Vorheriger Bericht"},
      {"CMD_NEXTSM_IMG", "cmd_sm_next.gif"},
      {"CMD_NEXTSM_IMG_OFF", "cmd_sm_next_off.gif"},
      {"CMD_NEXTSM_IMG_OVER", "cmd_sm_next_over.gif"},
      {"CMD_NEXTSM_IMG_PRESSED", "cmd_sm_next_pressed.gif"},
      {"CMD_NEXTSM_LABEL", "Vorwärts"},
      {"CMD_NEXTSM_HINT", "Nächster Bericht"},
      {"CMD_HOME_IMG", "cmd_home.gif"},
      {"CMD_HOME_IMG_OFF", "cmd_home_off.gif"},
      {"CMD_HOME_IMG_OVER", "cmd_home_over.gif"},
      {"CMD_HOME_IMG_PRESSED", "cmd_home_pressed.gif"},
      {"CMD_HOME_LABEL", "Home"},
      {"CMD_HOME_HINT", AnalyzerStrings_de.GOTO_HOME_PAGE},
      {"CMD_HOMESM_IMG", "cmd_sm_home.gif"},
      {"CMD_HOMESM_IMG_OFF", "cmd_sm_home_off.gif"},
      {"CMD_HOMESM_IMG_OVER", "cmd_sm_home_over.gif"},
      {"CMD_HOMESM_IMG_PRESSED", "cmd_sm_home_pressed.gif"},
      {"CMD_HOMESM_LABEL", "Home"},		
      {"CMD_HOMESM_HINT", AnalyzerStrings_de.GOTO_HOME_PAGE},
      {"CMD_NEW_IMG", "cmd_new.gif"},
      {"CMD_NEW_IMG_OFF", "cmd_new_off.gif"},
      {"CMD_NEW_IMG_OVER", "cmd_new_over.gif"},
      {"CMD_NEW_IMG_PRESSED", "cmd_new_pressed.gif"},
      {"CMD_NEW_LABEL", "Neu"},
      {"CMD_NEW_HINT", "Berichtsassistent"},
      {"CMD_OPEN_IMG", "cmd_open.gif"},
      {"CMD_OPEN_IMG_OFF", "cmd_open_off.gif"},
      {"CMD_OPEN_IMG_OVER", "cmd_open_over.gif"},
      {"CMD_OPEN_IMG_PRESSED", "cmd_open_pressed.gif"},
      {"CMD_OPEN_LABEL", "Öffnen"},
      {"CMD_OPEN_HINT", "Bericht öffnen"},
      {"CMD_SAVE_IMG", "cmd_save.gif"},
      {"CMD_SAVE_IMG_OFF", "cmd_save_off.gif"},
      {"CMD_SAVE_IMG_OVER", "cmd_save_over.gif"},
      {"CMD_SAVE_IMG_PRESSED", "cmd_save_pressed.gif"},
      {"CMD_SAVE_LABEL", "Speichern"},
      {"CMD_SAVE_HINT", "Bericht speichern"},
      {"CMD_SAVEAS_IMG", "cmd_saveas.gif"},
      {"CMD_SAVEAS_IMG_OFF", "cmd_saveas_off.gif"},
      {"CMD_SAVEAS_IMG_OVER", "cmd_saveas_over.gif"},
      {"CMD_SAVEAS_IMG_PRESSED", "cmd_saveas_pressed.gif"},
      {"CMD_SAVEAS_LABEL", "Speichern unter"},
      {"CMD_SAVEAS_HINT", "Bericht speichern unter"},
      {"CMD_CLOSE_IMG", "cmd_close.gif"},
      {"CMD_CLOSE_IMG_OFF", "cmd_close_off.gif"},
      {"CMD_CLOSE_IMG_OVER", "cmd_close_over.gif"},
      {"CMD_CLOSE_IMG_PRESSED", "cmd_close_pressed.gif"},
      {"CMD_CLOSE_LABEL", "Schließen"},
      {"CMD_CLOSE_HINT", "Bericht schließen"},
      {"CMD_CLOSEALL_IMG", "cmd_open.gif"},
      {"CMD_CLOSEALL_IMG_OFF", "cmd_open_off.gif"},
      {"CMD_CLOSEALL_IMG_OVER", "cmd_open_over.gif"},
      {"CMD_CLOSEALL_IMG_PRESSED", "cmd_open_pressed.gif"},
      {"CMD_CLOSEALL_LABEL", "Alle schließen"},
      {"CMD_CLOSEALL_HINT", "Alle Berichte schließen"},
      {"CMD_NAV_IMG", "cmd_nav.gif"},
      {"CMD_NAV_IMG_OFF", "cmd_nav_off.gif"},
      {"CMD_NAV_IMG_OVER", "cmd_nav_over.gif"},
      {"CMD_NAV_IMG_PRESSED", "cmd_nav_pressed.gif"},
      {"CMD_NAV_LABEL", "Navigieren"},
      {"CMD_NAV_HINT", "In Datenquelle navigieren"},
      {"CMD_LOGIN_IMG", "cmd_login.gif"},
      {"CMD_LOGIN_IMG_OFF", "cmd_login_off.gif"},
      {"CMD_LOGIN_IMG_OVER", "cmd_login_over.gif"},
      {"CMD_LOGIN_IMG_PRESSED", "cmd_login_pressed.gif"},
      {"CMD_LOGIN_LABEL", "Anmelden"},
      {"CMD_LOGIN_HINT", "Anmelden"},
      {"CMD_LOGOUT_IMG", "cmd_logout.gif"},
      {"CMD_LOGOUT_IMG_OFF", "cmd_logout_off.gif"},
      {"CMD_LOGOUT_IMG_OVER", "cmd_logout_over.gif"},
      {"CMD_LOGOUT_IMG_PRESSED", "cmd_logout_pressed.gif"},
      {"CMD_LOGOUT_LABEL", "Abmelden"},
      {"CMD_LOGOUT_HINT", "Abmelden"},
      {"CMD_DISPLAY_IMG", "cmd_disp.gif"},
      {"CMD_DISPLAY_IMG_OFF", "cmd_disp_off.gif"},
      {"CMD_DISPLAY_IMG_OVER", "cmd_disp_over.gif"},
      {"CMD_DISPLAY_IMG_PRESSED", "cmd_disp_pressed.gif"},
      {"CMD_DISPLAY_LABEL", "Anzeige"},
      {"CMD_DISPLAY_HINT", "Darstellung"},	
      {"CMD_OFFICE_IMG", "cmd_offc.gif"},
      {"CMD_OFFICE_IMG_OFF", "cmd_offc_off.gif"},
      {"CMD_OFFICE_IMG_OVER", "cmd_offc_over.gif"},
      {"CMD_OFFICE_IMG_PRESSED", "cmd_offc_pressed.gif"},
      {"CMD_OFFICE_LABEL", "Office"},
      {"CMD_OFFICE_HINT", "Office-Menü"},
      {"CMD_TOOLS_IMG", "cmd_tools.gif"},
      {"CMD_TOOLS_IMG_OFF", "cmd_tools_off.gif"},
      {"CMD_TOOLS_IMG_OVER", "cmd_tools_over.gif"},
      {"CMD_TOOLS_IMG_PRESSED", "cmd_tools_pressed.gif"},
      {"CMD_TOOLS_LABEL", "Extras"},
      {"CMD_TOOLS_HINT", "Extras-Menü"},	
      {"CMD_USERSETTINGS_IMG", "cmd_offc.gif"},
      {"CMD_USERSETTINGS_IMG_OFF", "cmd_offc_off.gif"},
      {"CMD_USERSETTINGS_IMG_OVER", "cmd_offc_over.gif"},
      {"CMD_USERSETTINGS_IMG_PRESSED", "cmd_offc_pressed.gif"},
      {"CMD_USERSETTINGS_LABEL", "Benutzereinstellungen"},
      {"CMD_USERSETTINGS_HINT", "Benutzereinstellungen"},
      {"CMD_PRINT_IMG", "cmd_print.gif"},
      {"CMD_PRINT_IMG_OFF", "cmd_print_off.gif"},
      {"CMD_PRINT_IMG_OVER", "cmd_print_over.gif"},
      {"CMD_PRINT_IMG_PRESSED", "cmd_print_pressed.gif"},
      {"CMD_PRINT_LABEL", "Bildschirm drucken..."},
      {"CMD_PRINT_HINT", "Bildschirm drucken"},
      {"CMD_PRINT_CURRENT_VIEW_IMG", "cmd_print.gif"},
      {"CMD_PRINT_CURRENT_VIEW_IMG_OFF", "cmd_print_off.gif"},
      {"CMD_PRINT_CURRENT_VIEW_IMG_OVER", "cmd_print_over.gif"},
      {"CMD_PRINT_CURRENT_VIEW_IMG_PRESSED", "cmd_print_pressed.gif"},
      {"CMD_PRINT_CURRENT_VIEW_LABEL", "Aktuellen Bericht drucken..."},
      {"CMD_PRINT_CURRENT_VIEW_HINT", "Aktuellen Bericht drucken"},	
      {"CMD_HELP_IMG", "cmd_help.gif"},
      {"CMD_HELP_IMG_OFF", "cmd_help_off.gif"},
      {"CMD_HELP_IMG_OVER", "cmd_help_over.gif"},
      {"CMD_HELP_IMG_PRESSED", "cmd_help_pressed.gif"},
      {"CMD_HELP_LABEL", "Hilfe"},
      {"CMD_HELP_HINT", "Hilfe"},	
      {"CMD_WEBHELP_IMG", "cmd_help.gif"},
      {"CMD_WEBHELP_IMG_OFF", "cmd_help_off.gif"},
      {"CMD_WEBHELP_IMG_OVER", "cmd_help_over.gif"},
      {"CMD_WEBHELP_IMG_PRESSED", "cmd_help_pressed.gif"},
      {"CMD_WEBHELP_LABEL", "Hyperion im Web"},
      {"CMD_WEBHELP_HINT", "Hyperion im Web"},	
      {"CMD_ABOUTHYA_LABEL", "Info zu Hyperion Analyzer"},		  
      {"CMD_INFOMAP_IMG", "cmd_help.gif"},
      {"CMD_INFOMAP_IMG_OFF", "cmd_help_off.gif"},
      {"CMD_INFOMAP_IMG_OVER", "cmd_help_over.gif"},
      {"CMD_INFOMAP_IMG_PRESSED", "cmd_help_pressed.gif"},
      {"CMD_INFOMAP_LABEL", "Informationsübersicht"},
      {"CMD_INFOMAP_HINT", "Informationsübersicht"},
      {"CMD_CONTENTS_IMG", "cmd_help.gif"},
      {"CMD_CONTENTS_IMG_OFF", "cmd_help_off.gif"},
      {"CMD_CONTENTS_IMG_OVER", "cmd_help_over.gif"},
      {"CMD_CONTENTS_IMG_PRESSED", "cmd_help_pressed.gif"},
      {"CMD_CONTENTS_LABEL", "Inhalt und Index"},
      {"CMD_CONTENTS_HINT", "Inhalt und Index"},
      {"CMD_ABOUT_LABEL", "Info"},		
      {"CMD_ABOUT_HINT", "Info"},		  
      {"CMD_DESKTOP_LABEL", "Analyzer-Desktop"},		
      {"CMD_DESKTOP_HINT", "Analyzer-Desktop anzeigen"},
      {"CMD_TOGGLEMENU_LABEL", "Hauptmenü anzeigen"}, 
      {"CMD_TOGGLEMENU_HINT", "Hauptmenü anzeigen"},		
      {"CMD_REPORTPROPS_LABEL", "Berichtseigenschaften"},
      {"CMD_REPORTPROPS_HINT", "Berichtseigenschaften bearbeiten"},	  
      {"CMD_REPORTGRPPROPS_LABEL", "Berichtsgruppeneigenschaften"},
      {"CMD_REPORTGRPPROPS_HINT", "Berichtsgruppeneigenschaften bearbeiten"},	
      {"CMD_IMPORTREPORT_LABEL", "Bericht"},
      {"CMD_IMPORTREPORT_HINT", "Bericht importieren"},	
      {"CMD_IMPORTREPORTGRP_LABEL", "Berichtsgruppe"},
      {"CMD_IMPORTREPORTGRP_HINT", "Berichtsgruppe importieren"},	  
      {"CMD_EXPORTREPORT_LABEL", "Aktueller Bericht"},
      {"CMD_EXPORTREPORT_HINT", "Aktuellen Bericht exportieren"},	
      {"CMD_EXPORTREPORTGRP_LABEL", "Berichtsgruppe"},
      {"CMD_EXPORTREPORTGRP_HINT", "Berichtsgruppe exportieren"},	
      {"CMD_RELOADREPORT_LABEL", "Bericht neu laden"},
      {"CMD_RELOADREPORT_HINT", "Bericht neu laden"},	
      {"CMD_UNDO_IMG", "cmd_sm_undo.gif"},
      {"CMD_UNDO_IMG_OFF", "cmd_sm_undo_off.gif"},
      {"CMD_UNDO_IMG_OVER", "cmd_sm_undo_over.gif"},
      {"CMD_UNDO_IMG_PRESSED", "cmd_sm_undo_pressed.gif"},
      {"CMD_UNDO_LABEL", "Rückgängig"},
      {"CMD_UNDO_HINT", "Rückgängig"},	  
      {"CMD_REDO_IMG", "cmd_sm_redo.gif"},
      {"CMD_REDO_IMG_OFF", "cmd_sm_redo_off.gif"},
      {"CMD_REDO_IMG_OVER", "cmd_sm_redo_over.gif"},
      {"CMD_REDO_IMG_PRESSED", "cmd_sm_redo_pressed.gif"},
      {"CMD_REDO_LABEL", "Wiederholen"},
      {"CMD_REDO_HINT", "Wiederholen"},
      {"CMD_TOGGLEINFOPANEL_IMG", "cmd_sm_info.gif"},
      {"CMD_TOGGLEINFOPANEL_IMG_OFF", "cmd_sm_info_off.gif"},
      {"CMD_TOGGLEINFOPANEL_IMG_OVER", "cmd_sm_info_over.gif"},
      {"CMD_TOGGLEINFOPANEL_IMG_PRESSED", "cmd_sm_info_pressed.gif"},
      {"CMD_TOGGLEINFOPANEL_LABEL", "Informationsfenster"},  
      {"CMD_TOGGLEINFOPANEL_HINT", "Informationsfenster anzeigen"},
      {"CMD_TOGGLEINFOPANELHIDE_HINT", "Informationsfenster ausblenden"},	
      {"CMD_TOGGLEFILTERS_IMG", "cmd_sm_filter.gif"},
      {"CMD_TOGGLEFILTERS_IMG_OFF", "cmd_sm_filter_off.gif"},
      {"CMD_TOGGLEFILTERS_IMG_OVER", "cmd_sm_filter_over.gif"},
      {"CMD_TOGGLEFILTERS_IMG_PRESSED", "cmd_sm_filter_pressed.gif"},
      {"CMD_TOGGLEFILTERS_LABEL", "Filter"},  
      {"CMD_TOGGLEFILTERS_HINT", "Filter anzeigen"},
      {"CMD_TOGGLEFILTERSHIDE_HINT", "Filter ausblenden"},						
      {"CMD_TOGGLETOOLBAR_IMG", "cmd_sm_min.gif"},
      {"CMD_TOGGLETOOLBAR_IMG_OFF", "cmd_sm_min_off.gif"},
      {"CMD_TOGGLETOOLBAR_IMG_OVER", "cmd_sm_min_over.gif"},
      {"CMD_TOGGLETOOLBAR_IMG_PRESSED", "cmd_sm_min_pressed.gif"},
      {"CMD_TOGGLETOOLBAR_LABEL", "Hauptsymbolleiste"},  
      {"CMD_TOGGLETOOLBAR_HINT", "Hauptsymbolleiste ausblenden"},
      {"CMD_TOGGLETOOLBAR_ALT_HINT", "Hauptsymbolleiste anzeigen"},	
      {"CMD_RPTDESIGN_LABEL", "Benutzerdefinierter Bericht"},		
      {"CMD_RPTDESIGN_HINT", "Bericht-Designer"},	  
      {"CMD_DESKTOP_LABEL", "Analyzer-Desktop"},		
      {"CMD_SETHOMETOVIEW_LABEL", "Aktuellen Bericht als Homepage festlegen"},	 
      {"CMD_SETHOMETODESKTOP_LABEL", "Homepage wieder auf Analyzer-Desktop festlegen"},	 
        
      {"CMD_DOWN", "cmd_down.gif"},
      {"cm_DBLCLICK", "{0} - Doppelklicken zum Ändern"},
      {"cm_HEADER", "{0} im Vergleich zu {1}"},
      {"LRO_DRILL", "lro_drill.gif"},
      {"LRO_NOTE", "lro_note.gif"},
      {"LRO_FILE", "lro_obj.gif"},
      {"LRO_URL", "lro_url.gif"},
      {"LRO_SS_DRILL", "ss_drill.gif"},
      {"LRO_SS_MULTI", "ss_mult.gif"},
      {"LRO_SS_NOTE", "ss_note.gif"},
      {"LRO_SS_FILE", "ss_obj.gif"},
      {"LRO_SS_URL", "ss_url.gif"},
      {"IP_VIEWNOTE", "ip_info.gif"},
      {"IP_TRAFFIC", "ip_traffic.gif"},
      {"IP_SHOWONLY", "ip_show.gif"},
      {"IP_SORTING", "ip_sort.gif"},
      {"IP_POV", "ip_pov.gif"},
      {"IP_PAGES", "ip_pages.gif"},
      {"IP_COLUMNS", "ip_across.gif"},	  
      {"IP_ROWS", "ip_down.gif"},	  
      {"IP_FILTERS", "ip_filter.gif"},
      {"IP_LINKS", "ip_link.gif"},
      {"IP_DATABASE", "admin_db.gif"},
      {"IP_PERSONAL_DATABASE", "admin_user.gif"},
      {"IP_PERSONAL", "ip_personal.gif"},
      {"EXPAND_TREE", "expanded.gif"},
      {"COLLAPSE_TREE", "collapsed.gif"},
      {"IP_USER", "ip_user.gif"},
      {"NAV_GOODCUBE", "nav_goodcube.gif"},
      {"NAV_CUBE", "nav_cube.gif"},
      {"NAV_ATTR", "nav_attrib.gif"},
      {"NAV_GOODATTR", "nav_goodattrib.gif"},
      {"NAV_ATTRCALC", "nav_attrcalc.gif"},
      {"NAV_GOODATTRCALC", "nav_goodattrcalc.gif"},
      {"IP_DIM", "ip_warehouse.gif"},

      {"CHECK", "check.gif"},
      {"DISCONNECT", "disconnected.gif"},
      {"CUBE", "nav_goodcube.gif"},
      {"OBJ", "ss_obj.gif"},
      {"OLAPAPP", "eappl.gif"},

      {"LEFTARROW", "leftarrow.gif"},
      {"RIGHTARROW", "rightarrow.gif"},

      {"ADMIN_USER_GROUP", "admin_user_grp.gif"},
      {"ADMIN_USER", "admin_user.gif"},
      {"ADMIN_ROLE", "admin_role.gif"},
      {"ADMIN_DATABASE", "admin_db.gif"},
      {"ADMIN_PERSONAL_DATABASE", "admin_db.gif"},
      {"ADMIN_REPORT_GROUP", "report.gif"},
		
      {"cpb_NODATA", "Keine Daten verfügbar"},
      {"cpb_CURRENCY", "${0}"},
      {"chart_CURRENCY", "{1}{0}"},
      {"cpb_PERCENT", "{0}%"},
      {"cpb_TOTALHINT", " von {0}\n({1})"},
      {"cpb_QUADHINT", "X: {0}, Y: {1}"},
      {"cpb_MAX_CHART_ERROR", "Nur die ersten 19 Kreisdiagramme werden angezeigt"},

      {"REPORTGROUP", "report.gif"},
      {"ROLES", "role.gif"},
      {"MODULES", "modules.gif"},
      {"FONT_PROPERTIES", "fontprop.gif"},

      {"TEMPLATE_SPREADSHEET", "spreadsheet.gif"},
      {"TEMPLATE_CHART", "chart.gif"},
      {"TEMPLATE_PINBOARD", "pinboard.gif"},
      {"TEMPLATE_VERTCOMBO", "vertical_combo.gif"},
      {"TEMPLATE_HORZCOMBO", "horizontal_combo.gif"},
      {"TEMPLATE_CUSTOM", "custom.gif"},
		
      {"PB_SINGLEPAGE", "nav_page.gif"},
      {"PB_MULTIPAGE", "multPages.gif"},
      {"PB_TRAFFIC", "pb_traffic.gif"},
      {"PIN_DEFAULT_IMG", "pin.gif"},
 		
      {"OFFICE_CLIP", "In die Zwischenablage kopieren"},      						
      {"OFFICE_HTML", "Als HTML-Datei speichern"},	
      {"OFFICE_REF", "Referenz URL anzeigen ..."},	
      {"SUB_MENU_HINTS", AnalyzerStrings_de.SUB_MENU_HINTS},	  
      {"SMALL_MENU_HINTS", AnalyzerStrings_de.SMALL_MENU_HINTS},	 
      {"DISPLAY_HINTS", AnalyzerStrings_de.DISPLAY_HINTS},	
	  {"DTS_NAMES", AnalyzerStrings_de.DTS_NAMES},	
      {"HOME_CORP_MENU",AnalyzerStrings_de.HOME_CORP_MENU},
      {"HOME_SETVIEW_MENU","Aktuelle Ansicht als Homepage einstellen"},
      {"HOME_SETREPT_MENU","Homepage wieder auf Hyperion Analyzer-Desktop einstellen "},

      {"OPTION_TEXT_LABELS", "Textbezeichnungen anzeigen"},	
      {"OPTION_MAIN_TOOLBAR", "Hauptsymbolleiste anzeigen"},	

	//Bean Drill Menu Labels
	{"MENU_DRILL_LABEL", "Drill  "},
	{"MENU_ANALYSIS_TOOLS_LABEL", "Analyse-Tools  "},
	{"MENU_ADVANCED_TOOLS_LABEL", "Datenanzeige"},
	{"MENU_SUPRESS_LABEL", "Unterdrücken  "}, //Suppress Options
	{"MENU_DRILLSETTINGS_LABEL", "Drill-Optionen "},
	{"MENU_LABELMODEOPTIONS_LABEL", "Beschriftungsmodus "},

	//Bean Drill Action Labels
	{"ACTION_BROWSE_LABEL", "Durchsuchen...  "}, //NAVIGATE
	{"ACTION_TOPBOTTOM_LABEL", "Nur oberste/unterste Ebene abrufen...  "}, //NARROW_DATA   
 	{"ACTION_ORGBYPERIOD_LABEL", "Nach Periode org... "},
	{"ACTION_SUPRESSMISSINGROWS_LABEL", "Zeilen ohne Werte "},          
    {"ACTION_SUPRESSSHAREDMEMBERS_LABEL", "Gemeinsame Elemente  "}, 	 
	{"ACTION_SUPRESSZEROROWS_LABEL", "Nullzeilen  "},					  
	{"ACTION_RESTRICT_LABEL", "Daten einschränken...  "},
	{"ACTION_DRILL_DN_LABEL", "Drill nach ganz unten  "},
	{"ACTION_DRILL_UP_LABEL", "Drill nach oben  "},
	{"ACTION_DRILL_TO_TOP_LABEL", "Drill nach ganz oben  "},
	
	{"ACTION_TRAFFIC_LIGHT_LABEL", "Ampelfunktion...  "},
	{"ACTION_SORTING_LABEL", "Sortieren...  "},
    {"ACTION_SEARCH_LABEL", "Suchen...  "},				 
	{"ACTION_SPREADSHEET_OPT_LABEL", "Tabellenoptionen..."},
	{"ACTION_EDITDATA_LABEL", "Daten bearbeiten...  "},
	{"ACTION_EDIT_PROPERTIES_LABEL", "Eigenschaften bearbeiten...  "},
	{"ACTION_CHART_PROPERTIES_LABEL", "Diagrammeigenschaften...  "},
	{"ACTION_SAVE_AS_GIF_LABEL", "Als GIF-Datei speichern  "},
				 
	//Bean Drill Settings
	{"ACTION_DRILLEXPAND_LABEL", "Bei Drill erweitern "},//DrillStopAtSelectedMember
	{"ACTION_LABELMODEALIAS_LABEL", "Beschreibungen anzeigen"},
	{"ACTION_LABELMODEID_LABEL", "IDs anzeigen"},

	//pov
   	{"ACTION_SHOWPARENT_LABEL", "Gewähltes Element anzeigen"},
	{"ACTION_PARENTFIRST_LABEL", "Gewähltes Element als Erstes anzeigen "},
    {"ACTION_SPREADSHEET_OPTIONS_LABEL", "Tabellenoptionen..."},    
    {"ACTION_LROS_LABEL", "Verknüpfte Berichtsobjekte..."},
	{"ACTION_SHOW_HIDE_LABEL", "Ein-/Ausblenden..."},
	{"ACTION_FORMAT_DATA_LABEL", "Datenformatierung..."},
	{"ACTION_CALC_LABEL", "Berechnungen..."},
    {"ACTION_PRINT_LABEL", "Aktuellen Bericht drucken..."},
	{"ACTION_SHOWEDITDATAPANEL_LABEL", "Daten bearbeiten"},
    {"ACTION_RELOADDATA_LABEL", "Daten aktualisieren"},
 	{"ACTION_DRILLLINKOPTIONS_LABEL", "Drill-Verknüpfung - Optionen... "},

	// Member Selections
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
	{"SELECTION_1", "Untergeordnete von {0}"},
	{"SELECTION_2", "Nachfahren von {0}"},
	{"SELECTION_3", "Übergeordnetes Element von {0}"},
	{"SELECTION_4", "Vorfahren von {0}"},
	{"SELECTION_5", "Gleichgeordnete von {0}"},
	{"SELECTION_6", "Unterste Ebene von {0}"},
	{"SELECTION_7", "Oberste Ebene von {0}"},
	{"SELECTION_8", "Selbe Ebene wie {0}"},
	{"SELECTION_9", "Selbe Generation wie {0}"},
	{"SELECTION_10", "Vorherige {1} von {0}"},
	{"SELECTION_11", "Subset von {0}"},
	{"SELECTION_12", "Substitutionsvariable {0}"},
	{"SELECTION_13", "Attribut {0}"},
	{"SELECTION_14", "Hist. kum. ({0})"},
	{"SELECTION_15", "J. kum. ({0})"},
	{"SELECTION_16", "Sais. kum. ({0})"},
	{"SELECTION_17", "Per. kum. ({0})"},
	{"SELECTION_18", "Qu. kum. ({0})"},
	{"SELECTION_19", "Mon. kum. ({0})"},
	{"SELECTION_20", "Wo. kum. ({0})"},
	{"SELECTION_21", "T. kum. ({0})"},
	{"SELECTION_22", "Alle Elemente einschließlich {0}"},
	{"SELECTION_23", "Elementliste {0}"},
	{"SELECTION_24", "Element relativ zu {0}"},
	{"SELECTION_25", "Gemeinsame Untergeordnete von {0}"},	
	{"Alias_Format_Str", " ({0})"},

	//Bean View Components Titles
	{"bvc_VIEWNOTE_CAP", " Hinweis anzeigen "},
	{"bvc_VIEWNOTE_3D", "Hinweis anzeigen"},
	{"bvc_DBNOTE_CAP", " Datenbankhinweis "},
	{"bvc_DBNOTE_3D", "Datenbankhinweis"},

   	{"ACTION_CHARTS_LABEL", "Diagramme  "},
	{"ACTION_LAST_CHART_LABEL", "Letztes Diagramm  "},
	{"ACTION_BAR_LABEL", "Balken  "},
	{"ACTION_BOX_LABEL", "Feld  "},
	{"ACTION_LINE_LABEL", "Linie  "},
	{"ACTION_SPLINE_LABEL", "Spline  "},
	{"ACTION_PIE_LABEL", "Kreis  "},
	{"ACTION_BUBBLE_LABEL", "Blase  "},
	{"ACTION_AREA_LABEL", "Fläche  "},
	{"ACTION_CURVEAREA_LABEL", "Kurvenbereich  "},
	{"ACTION_MARKS_LABEL", "Markierungen  "},
	{"ACTION_PARETO_LABEL", "Pareto  "},
	{"ACTION_QUAD_LABEL", "Quadrant  "},
	{"ACTION_HORZBAR_LABEL", "Horizontaler Balken  "},
	{"ACTION_DEFAULT_LABEL", "Standarddiagramm  "},//Default Chart
	{"ACTION_SPREADSHEET_LABEL", "Tabelle  "},
	{"ACTION_PINBOARD_LABEL", "Pinboard  "},		  		  
 		
	{"mvp_SAVE",         "Bericht speichern"},
    {"mvp_SAVEAS",       "Bericht speichern unter..."},
    {"mvp_SAVEFOCUSAS",       "Fokus-Bericht speichern unter..."},
    {"mvp_CLOSE",        "Schließen"},
    {"mvp_CLOSEALL",     "Alle schließen"},
    {"mvp_PROPERTIES",   "Berichtseigenschaften..."},
	{"mvp_REFRESH", "Daten aktualisieren"},    
    {"mvp_RELOAD",       "Bericht neu laden"},
	{"ab_APPNAME",   "Hyperion® Analyzer"},  
	{"app_ANALYZER_NAME","Hyperion Analyzer"},
	{"app_ADMINISTRATOR_NAME","Hyperion Analyzer-Verwaltungs-Tools"},
	{"asf_HINT","Der angegebene Bericht kann nicht als Homepage festgelegt werden, da er nicht gespeichert wurde. Möchten Sie den Bericht speichern?"},  
	{"OLAP_CONNECT_ERROR","Verbindung zu OLAP-Server nicht möglich. Stellen Sie sicher, dass der OLAP-Server ausgeführt wird und die OLAP-Verbindungsdaten richtig sind."},
	{"ga_HELP_IMG", "help.gif"},
	{"ga_HELPOVER_IMG", "helpover.gif"}
   
   }; //end Object contents

	}
