/*
 * Supplies French text and image file names for the analyzer's user interface as a
 * ListResourceBundle; ResourceBundle.getBundle picks this class for French locales through the
 * "_fr" suffix. A few strings are first kept in static fields so that one text can serve as its
 * own entry and also inside other entries. Four string arrays are then stored whole as table
 * values. The contents table reads all of these fields, so they must be initialized before it.
 * getContents hands that one table to the inherited ListResourceBundle code, and every lookup by
 * key goes through the inherited getObject, getString and getStringArray.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Holds no instance state: each instance serves the same class-level table. A key missing here is
 * looked up in the parent bundle that ResourceBundle.getBundle links in. If no bundle in that
 * chain has the key, getObject throws MissingResourceException. Values are either String or
 * String[]. getString casts to String, so calling it on an array-valued key such as "DTS_NAMES"
 * throws ClassCastException; those keys need getStringArray or getObject instead.
 */
public class AnalyzerStrings_fr extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to build its key-to-value lookup. When it loads the rows, a
	 * later row with the same key replaces an earlier one. A null key or null value makes that
	 * loading step throw NullPointerException.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static table itself, not a new array. Every instance and every call
		// therefore sees the same row objects.
		return contents;
	}

	/**
	 * Its value is read into two places while the class is initialized: the third element of
	 * SMALL_MENU_HINTS and the "HOME_CORP_MENU" row of contents. The field is not final, so
	 * reassigning it later changes neither place, because each one already holds the string
	 * reference it read. Editing this text here updates both entries together.
	 */
	static String HOME_CORP_MENU = "Hyperion Analyzer Desktop"; //$NON-NLS-1$

	/**
	 * Shared by the "CMD_HOME_HINT" and "CMD_HOMESM_HINT" rows, so the large and small home
	 * buttons always show the same hint. Those rows read the value once, during class
	 * initialization.
	 */
	static String GOTO_HOME_PAGE = "Go to Home Page"; //$NON-NLS-1$

	/**
	 * Stored whole under the key "SUB_MENU_HINTS", so a caller gets back this same array object
	 * and not one string. Its five entries carry no keys of their own; position is the only thing
	 * that tells them apart. Inserting, removing or reordering an element changes which text a
	 * given index returns.
	 */
	static String[] SUB_MENU_HINTS = { 
		"Afficher les informations de la vue", //$NON-NLS-1$
		"Afficher le panneau de filtrage", //$NON-NLS-1$
		"Afficher la barre d'outils principale", //$NON-NLS-1$
		"Annuler", //$NON-NLS-1$
		"Masquer la barre d'outils principale" //$NON-NLS-1$			
	};
	/**
	 * Three elements; the trailing comma after HOME_CORP_MENU is allowed by Java array-initializer
	 * syntax and adds no empty element. The third element is the value HOME_CORP_MENU held when
	 * this array was built. Reached through the "SMALL_MENU_HINTS" key, and only by position.
	 */
	static String[] SMALL_MENU_HINTS = {
		"Rapport pr\u00e9c\u00e9dent", //$NON-NLS-1$
		"Rapport suivant", //$NON-NLS-1$
		HOME_CORP_MENU,
	};
	
	/**
	 * Five display hints, read by index through the "DISPLAY_HINTS" key. As in the other arrays,
	 * the trailing comma creates no extra element, so the length stays five.
	 */
	static String[] DISPLAY_HINTS = 
		{
		"Feuille de calcul", //$NON-NLS-1$
		"Histogramme", //$NON-NLS-1$
		"Graphique en lignes", //$NON-NLS-1$
		"Graphique \u00e0 secteurs", //$NON-NLS-1$	
		"Menu principal", //$NON-NLS-1$		
		};
		
	static String[] DTS_NAMES = 
	{
		"Cumul historique" + " \u00e0 date", //$NON-NLS-1$ $NON-NLS-2$
		//date toujours en fin de ligne
		"Cumul ann\u00e9es \u00e0 date", //$NON-NLS-1$
		"Cumul saison \u00e0 date", //$NON-NLS-1$
		"Cumul p\u00e9riode \u00e0 date", //$NON-NLS-1$
		"Cumul trimestre \u00e0 date", //$NON-NLS-1$
		"Cumul mois \u00e0 date", //$NON-NLS-1$
		"Cumul semaine \u00e0 date", //$NON-NLS-1$
		"Cumul jour \u00e0 date", //$NON-NLS-1$
	};
	
	static final Object[][] contents =
		{ 
		//Images
		{ "res_IMAGEDIR", "com/brinera/analyzer/images/analyzerclient" },  //$NON-NLS-1$//$NON-NLS-2$
		{ "res_ALTIMAGEDIR", "../../images" },  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_IMG", "cmd_prev.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_IMG_OFF", "cmd_prev_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_IMG_OVER", "cmd_prev_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_IMG_PRESSED", "cmd_prev_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_LABEL", "Pr\u00e9c\u00e9dent"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREV_HINT", "Rapport pr\u00e9c\u00e9dent"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_IMG", "cmd_next.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_IMG_OFF", "cmd_next_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_IMG_OVER", "cmd_next_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_IMG_PRESSED", "cmd_next_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_LABEL", "Suivant"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXT_HINT", "Rapport suivant"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_IMG", "cmd_sm_prev.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_IMG_OFF", "cmd_sm_prev_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_IMG_OVER", "cmd_sm_prev_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_IMG_PRESSED", "cmd_sm_prev_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_LABEL", "Pr\u00e9c\u00e9dent"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PREVSM_HINT", "Rapport pr\u00e9c\u00e9dent"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_IMG", "cmd_sm_next.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_IMG_OFF", "cmd_sm_next_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_IMG_OVER", "cmd_sm_next_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_IMG_PRESSED", "cmd_sm_next_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_LABEL", "Suivant"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEXTSM_HINT", "Rapport suivant"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_IMG", "cmd_home.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_IMG_OFF", "cmd_home_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_IMG_OVER", "cmd_home_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_IMG_PRESSED", "cmd_home_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_LABEL", "Accueil"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOME_HINT", GOTO_HOME_PAGE},  //$NON-NLS-1$
        {"CMD_HOMESM_IMG", "cmd_sm_home.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOMESM_IMG_OFF", "cmd_sm_home_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOMESM_IMG_OVER", "cmd_sm_home_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOMESM_IMG_PRESSED", "cmd_sm_home_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOMESM_LABEL", "Accueil"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HOMESM_HINT", GOTO_HOME_PAGE},  //$NON-NLS-1$
        {"CMD_NEW_IMG", "cmd_new.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEW_IMG_OFF", "cmd_new_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEW_IMG_OVER", "cmd_new_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEW_IMG_PRESSED", "cmd_new_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEW_LABEL", "Nouveau"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NEW_HINT", "Assistant de cr\u00e9ation de nouveau rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_IMG", "cmd_open.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_IMG_OFF", "cmd_open_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_IMG_OVER", "cmd_open_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_IMG_PRESSED", "cmd_open_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_LABEL", "Ouvrir"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OPEN_HINT", "Ouvrir un rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVE_IMG", "cmd_save.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVE_IMG_OFF", "cmd_save_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVE_IMG_OVER", "cmd_save_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVE_IMG_PRESSED", "cmd_save_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVE_LABEL", "Enregistrer"},  
        {"CMD_SAVE_HINT", "Enregistrement du rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_IMG", "cmd_saveas.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_IMG_OFF", "cmd_saveas_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_IMG_OVER", "cmd_saveas_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_IMG_PRESSED", "cmd_saveas_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_LABEL", "Enregistrer sous"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_SAVEAS_HINT", "Enregistrer le rapport sous"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_IMG", "cmd_close.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_IMG_OFF", "cmd_close_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_IMG_OVER", "cmd_close_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_IMG_PRESSED", "cmd_close_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_LABEL", "Fermer"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSE_HINT", "Fermer le rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_IMG", "cmd_open.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_IMG_OFF", "cmd_open_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_IMG_OVER", "cmd_open_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_IMG_PRESSED", "cmd_open_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_LABEL", "Fermer tout"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CLOSEALL_HINT", "Fermer tous les rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_IMG", "cmd_nav.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_IMG_OFF", "cmd_nav_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_IMG_OVER", "cmd_nav_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_IMG_PRESSED", "cmd_nav_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_LABEL", "Naviguer"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_NAV_HINT", "Naviguer dans la source de donn\u00e9es"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_IMG", "cmd_login.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_IMG_OFF", "cmd_login_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_IMG_OVER", "cmd_login_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_IMG_PRESSED", "cmd_login_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_LABEL", "Connexion"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGIN_HINT", "Connexion"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_IMG", "cmd_logout.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_IMG_OFF", "cmd_logout_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_IMG_OVER", "cmd_logout_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_IMG_PRESSED", "cmd_logout_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_LABEL", "D\u00e9connexion"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_LOGOUT_HINT", "D\u00e9connexion"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_IMG", "cmd_disp.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_IMG_OFF", "cmd_disp_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_IMG_OVER", "cmd_disp_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_IMG_PRESSED", "cmd_disp_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_LABEL", "Afficher"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DISPLAY_HINT", "Type d'affichage"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_IMG", "cmd_offc.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_IMG_OFF", "cmd_offc_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_IMG_OVER", "cmd_offc_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_IMG_PRESSED", "cmd_offc_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_LABEL", "Bureau"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_OFFICE_HINT", "Menu Bureau"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_IMG", "cmd_tools.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_IMG_OFF", "cmd_tools_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_IMG_OVER", "cmd_tools_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_IMG_PRESSED", "cmd_tools_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_LABEL", "Outils"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOOLS_HINT", "Menu Outils"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_IMG", "cmd_offc.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_IMG_OFF", "cmd_offc_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_IMG_OVER", "cmd_offc_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_IMG_PRESSED", "cmd_offc_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_LABEL", "Pr\u00e9f\u00e9rences utilisateur"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_USERSETTINGS_HINT", "Pr\u00e9f\u00e9rences utilisateur"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_IMG", "cmd_print.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_IMG_OFF", "cmd_print_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_IMG_OVER", "cmd_print_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_IMG_PRESSED", "cmd_print_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_LABEL", "Imprimer l'\u00e9cran..."},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_HINT", "Imprimer l'\u00e9cran"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_IMG", "cmd_print.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_IMG_OFF", "cmd_print_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_IMG_OVER", "cmd_print_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_IMG_PRESSED", "cmd_print_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_LABEL", "Imprimer le rapport actuel..."},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_PRINT_CURRENT_VIEW_HINT", "Imprimer le rapport actuel"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_IMG", "cmd_help.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_IMG_OFF", "cmd_help_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_IMG_OVER", "cmd_help_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_IMG_PRESSED", "cmd_help_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_LABEL", "Aide"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_HELP_HINT", "Aide"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_IMG", "cmd_help.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_IMG_OFF", "cmd_help_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_IMG_OVER", "cmd_help_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_IMG_PRESSED", "cmd_help_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_LABEL", "Hyperion sur le Web"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_WEBHELP_HINT", "Hyperion sur le Web"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_ABOUTHYA_LABEL", "A propos de Hyperion Analyzer"},  //$NON-NLS-1$
        {"CMD_INFOMAP_IMG", "cmd_help.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_INFOMAP_IMG_OFF", "cmd_help_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_INFOMAP_IMG_OVER", "cmd_help_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_INFOMAP_IMG_PRESSED", "cmd_help_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_INFOMAP_LABEL", "Carte"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_INFOMAP_HINT", "Carte"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_IMG", "cmd_help.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_IMG_OFF", "cmd_help_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_IMG_OVER", "cmd_help_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_IMG_PRESSED", "cmd_help_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_LABEL", "Sommaire et index"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_CONTENTS_HINT", "Sommaire et index"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_ABOUT_LABEL", "A propos de"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_ABOUT_HINT", "A propos de"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DESKTOP_LABEL", "Bureau Analyzer"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_DESKTOP_HINT", "Afficher le bureau Analyzer"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEMENU_LABEL", "Afficher le menu principal"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEMENU_HINT", "Afficher le menu principal"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REPORTPROPS_LABEL", "Propri\u00e9t\u00e9s du rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REPORTPROPS_HINT", "Modifier les propri\u00e9t\u00e9s du rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REPORTGRPPROPS_LABEL", "Propri\u00e9t\u00e9s du groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REPORTGRPPROPS_HINT", "Modifier les propri\u00e9t\u00e9s du groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_IMPORTREPORT_LABEL", "Rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_IMPORTREPORT_HINT", "Importer le rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_IMPORTREPORTGRP_LABEL", "Groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_IMPORTREPORTGRP_HINT", "Importer le groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_EXPORTREPORT_LABEL", "Rapport actuel"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_EXPORTREPORT_HINT", "Exporter le rapport actuel"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_EXPORTREPORTGRP_LABEL", "Groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_EXPORTREPORTGRP_HINT", "Exporter le groupe de rapports"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_RELOADREPORT_LABEL", "Rechargement du rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_RELOADREPORT_HINT", "Rechargement du rapport"},  //$NON-NLS-1$//$NON-NLS-2$
        
        {"CMD_UNDO_IMG", "cmd_sm_undo.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_UNDO_IMG_OFF", "cmd_sm_undo_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_UNDO_IMG_OVER", "cmd_sm_undo_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_UNDO_IMG_PRESSED", "cmd_sm_undo_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_UNDO_LABEL", "Annuler"},
        {"CMD_UNDO_HINT", "Annuler"},
        
        {"CMD_REDO_IMG", "cmd_sm_redo.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REDO_IMG_OFF", "cmd_sm_redo_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REDO_IMG_OVER", "cmd_sm_redo_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REDO_IMG_PRESSED", "cmd_sm_redo_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_REDO_LABEL", "R\u00e9p\u00e9ter"},
        {"CMD_REDO_HINT", "R\u00e9p\u00e9ter"},
        
        {"CMD_TOGGLEINFOPANEL_IMG", "cmd_sm_info.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEINFOPANEL_IMG_OFF", "cmd_sm_info_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEINFOPANEL_IMG_OVER", "cmd_sm_info_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEINFOPANEL_IMG_PRESSED", "cmd_sm_info_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEINFOPANEL_LABEL", "Panneau d'informations"},
        {"CMD_TOGGLEINFOPANEL_HINT", "Afficher le panneau d'informations"},
        {"CMD_TOGGLEINFOPANELHIDE_HINT", "Masquer le panneau d'informations"},
        
        {"CMD_TOGGLEFILTERS_IMG", "cmd_sm_filter.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEFILTERS_IMG_OFF", "cmd_sm_filter_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEFILTERS_IMG_OVER", "cmd_sm_filter_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEFILTERS_IMG_PRESSED", "cmd_sm_filter_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLEFILTERS_LABEL", "Filtres"},
        {"CMD_TOGGLEFILTERS_HINT", "Afficher les filtres"},
        {"CMD_TOGGLEFILTERSHIDE_HINT", "Masquer les filtres"},
		{"CMD_TOGGLETOOLBAR_IMG", "cmd_sm_min.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLETOOLBAR_IMG_OFF", "cmd_sm_min_off.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLETOOLBAR_IMG_OVER", "cmd_sm_min_over.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLETOOLBAR_IMG_PRESSED", "cmd_sm_min_pressed.gif"},  //$NON-NLS-1$//$NON-NLS-2$
        {"CMD_TOGGLETOOLBAR_LABEL", "Barre d'outils principale"},
        {"CMD_TOGGLETOOLBAR_HINT", "Masquer la barre d'outils principale"},
        {"CMD_TOGGLETOOLBAR_ALT_HINT", "Afficher la barre d'outils principale"},
        {"CMD_RPTDESIGN_LABEL", "Concevoir un rapport"},
        {"CMD_RPTDESIGN_HINT", "Concepteur de rapport avanc\u00e9"},
        {"CMD_DESKTOP_LABEL", "Bureau Analyzer"},
        {"CMD_SETHOMETOVIEW_LABEL", "D\u00e9finir le rapport actuel comme page d'accueil"},
        {"CMD_SETHOMETODESKTOP_LABEL", "R\u00e9tablir le bureau Analyzer comme page d'accueil"},
        
        
		// mise en surbrillance du d\u00e9tail
		{ "CMD_DOWN", "cmd_down.gif" },  //$NON-NLS-1$
//extaits de chaine de commande		
		{ "cm_DBLCLICK", "{0} - Double-cliquer pour changer" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "cm_HEADER", "{0} contre {1}" }, //$NON-NLS-1$

		// icones LRO
		{ "LRO_DRILL", "lro_drill.gif" }, //$NON-NLS-1$
		{ "LRO_NOTE", "lro_note.gif" }, //$NON-NLS-1$
		{ "LRO_FILE", "lro_obj.gif" }, //$NON-NLS-1$
		{ "LRO_URL", "lro_url.gif" }, //$NON-NLS-1$

		// Ic\u00f4nes de groupe de rapports contenant un storyboard
		{ "LRO_SS_DRILL", "ss_drill.gif" }, //$NON-NLS-1$
		{ "LRO_SS_MULTI", "ss_mult.gif" }, //$NON-NLS-1$
		{ "LRO_SS_NOTE", "ss_note.gif" }, //$NON-NLS-1$
		{ "LRO_SS_FILE", "ss_obj.gif" }, //$NON-NLS-1$
		{ "LRO_SS_URL", "ss_url.gif" }, //$NON-NLS-1$

		// ic\u00f4nes de panneau d'informations
		{ "IP_VIEWNOTE", "ip_info.gif" }, //$NON-NLS-1$
		{ "IP_TRAFFIC", "ip_traffic.gif" }, //$NON-NLS-1$
		{ "IP_SHOWONLY", "ip_show.gif" }, //$NON-NLS-1$
		{ "IP_SORTING", "ip_sort.gif" }, //$NON-NLS-1$
		{ "IP_POV", "ip_pov.gif" }, //$NON-NLS-1$
		{ "IP_PAGES", "ip_pages.gif" }, //$NON-NLS-1$
		{ "IP_COLUMNS", "ip_across.gif" }, //$NON-NLS-1$
		{ "IP_ROWS", "ip_down.gif" }, //$NON-NLS-1$
		{ "IP_FILTERS", "ip_filter.gif" }, //$NON-NLS-1$
		{ "IP_LINKS", "ip_link.gif" }, //$NON-NLS-1$
		{ "IP_DATABASE", "admin_db.gif" }, //$NON-NLS-1$
		{ "IP_PERSONAL_DATABASE", "admin_user.gif" }, //$NON-NLS-1$
		{ "IP_PERSONAL", "ip_personal.gif" }, //$NON-NLS-1$

		// ic\u00f4nes de barre de navigateur
		{ "EXPAND_TREE", "expanded.gif" }, //$NON-NLS-1$
		{ "COLLAPSE_TREE", "collapsed.gif" }, //$NON-NLS-1$
		{ "IP_USER", "ip_user.gif" }, //$NON-NLS-1$
		{ "NAV_GOODCUBE", "nav_goodcube.gif" }, //$NON-NLS-1$
		{ "NAV_CUBE", "nav_cube.gif" }, //$NON-NLS-1$
		{ "NAV_ATTR", "nav_attrib.gif" }, //$NON-NLS-1$
		{ "NAV_GOODATTR", "nav_goodattrib.gif" }, //$NON-NLS-1$
		{ "NAV_ATTRCALC", "nav_attrcalc.gif" }, //$NON-NLS-1$
		{ "NAV_GOODATTRCALC", "nav_goodattrcalc.gif" }, //$NON-NLS-1$
		{ "IP_DIM", "ip_warehouse.gif" }, //$NON-NLS-1$
		{ "CHECK", "check.gif" }, //$NON-NLS-1$
		{ "DISCONNECT", "disconnected.gif" }, //$NON-NLS-1$
		{ "CUBE", "nav_goodcube.gif" }, //$NON-NLS-1$
		{ "OBJ", "ss_obj.gif" }, //$NON-NLS-1$
		{ "OLAPAPP", "eappl.gif" }, //$NON-NLS-1$
		{ "LEFTARROW", "leftarrow.gif" }, //$NON-NLS-1$
		{ "RIGHTARROW", "rightarrow.gif" }, //$NON-NLS-1$

		// ic\u00f4nes d'administration
		{ "ADMIN_USER_GROUP", "admin_user_grp.gif" }, //$NON-NLS-1$
		{ "ADMIN_USER", "admin_user.gif" }, //$NON-NLS-1$
		{ "ADMIN_ROLE", "admin_role.gif" }, //$NON-NLS-1$
		{ "ADMIN_DATABASE", "admin_db.gif" }, //$NON-NLS-1$
		{ "ADMIN_PERSONAL_DATABASE", "admin_db.gif" }, //$NON-NLS-1$
		{ "ADMIN_REPORT_GROUP", "report.gif" }, //$NON-NLS-1$
//CrossTabPanelBuilder
		{ "cpb_NODATA", "Aucune donn\u00e9e disponible" }, //$NON-NLS-1$
		{ "cpb_CURRENCY", "{0}FF"}, //$NON-NLS-1$
		{ "chart_CURRENCY", "{1}{0}"}, //$NON-NLS-1$
		{ "cpb_PERCENT", "{0} %"}, //$NON-NLS-1$
		{ "cpb_TOTALHINT", " sur {0}\n({1})"}, //$NON-NLS-1$
		{ "cpb_QUADHINT", "X: {0}, Y: {1}"}, //$NON-NLS-1$
		{ "cpb_MAX_CHART_ERROR", "Seuls les 19 premiers graphiques \u00e0 secteurs sont affich\u00e9s."},
		
		// galleryViewer:
		//	ic\u00f4nes de r\u00f4les
		{ "REPORTGROUP", "report.gif" }, //$NON-NLS-1$
		{ "ROLES", "role.gif" }, //$NON-NLS-1$
		{ "MODULES", "modules.gif" }, //$NON-NLS-1$
		{ "FONT_PROPERTIES", "fontprop.gif" }, //$NON-NLS-1$

		// pinBoard:		
		// ic\u00f4nes de vue
		{ "TEMPLATE_SPREADSHEET", "spreadsheet.gif" }, //$NON-NLS-1$
		{ "TEMPLATE_CHART", "chart.gif" }, //$NON-NLS-1$
		{ "TEMPLATE_PINBOARD", "pinboard.gif" }, //$NON-NLS-1$
		{ "TEMPLATE_VERTCOMBO", "vertical_combo.gif" }, //$NON-NLS-1$
		{ "TEMPLATE_HORZCOMBO", "horizontal_combo.gif" }, //$NON-NLS-1$
		{ "TEMPLATE_CUSTOM", "custom.gif" }, //$NON-NLS-1$

		// ic\u00f4nes de panneau de rep\u00e8re
		{ "PB_SINGLEPAGE", "nav_page.gif" }, //$NON-NLS-1$
		{ "PB_MULTIPAGE", "multPages.gif" }, //$NON-NLS-1$
		{ "PB_TRAFFIC", "pb_traffic.gif" }, //$NON-NLS-1$

		// image de rep\u00e8re par d\u00e9faut
		{ "PIN_DEFAULT_IMG", "pin.gif" }, //$NON-NLS-1$

		//pinsOfficeView:
		{
			"OFFICE_CLIP", //$NON-NLS-1$
			"Copier dans le presse-papiers" //$NON-NLS-1$
		}, 
		{
			"OFFICE_HTML", //$NON-NLS-1$
			"Enregistrer comme fichier HTML" //$NON-NLS-1$
		}, 
		{
			"OFFICE_REF", //$NON-NLS-1$
			"Afficher l'URL de r\u00e9f\u00e9rence ..." //$NON-NLS-1$
		}, 
		
		// HyperionAnalyzerToolbar:

	{ "SUB_MENU_HINTS", SUB_MENU_HINTS }, //$NON-NLS-1$
	{ "SMALL_MENU_HINTS", SMALL_MENU_HINTS }, //$NON-NLS-1$
	{ "DISPLAY_HINTS", DISPLAY_HINTS }, //$NON-NLS-1$
	{ "DTS_NAMES", DTS_NAMES }, //$NON-NLS-1$
	
	{"HOME_CORP_MENU", HOME_CORP_MENU},
	{ "HOME_SETVIEW_MENU", "D\u00e9finir la vue actuelle comme page d'accueil" },  //$NON-NLS-1$
	{ "HOME_SETREPT_MENU", "R\u00e9tablir le bureau de Hyperion Analyzer comme page d'accueil" },  //$NON-NLS-1$
	{ "OPTION_TEXT_LABELS", "Afficher les \u00e9tiquettes de texte" },  //$NON-NLS-1$
	{ "OPTION_MAIN_TOOLBAR", "Afficher la barre d'outils principale" },  //$NON-NLS-1$
	
	//	menus \u00e0 onglets	
	{ "MENU_DRILL_LABEL", "D\u00e9tailler" },  //$NON-NLS-1$
	{ "MENU_ANALYSIS_TOOLS_LABEL", "Outils d'analyse" }, //$NON-NLS-1$
	
	{ "MENU_ADVANCED_TOOLS_LABEL", "Affichage de donn\u00e9es" },  //$NON-NLS-1$
	{ "MENU_SUPRESS_LABEL", "Supprimer" },  //$NON-NLS-1$
	{ "MENU_DRILLSETTINGS_LABEL", "Options d'expansion" },  //$NON-NLS-1$
	{ "MENU_LABELMODEOPTIONS_LABEL", "Mode description" },  //$NON-NLS-1$

	//	actions l\u00e9g\u00e8res					
	{ "ACTION_BROWSE_LABEL", "Parcourir..." },  //$NON-NLS-1$
	{ "ACTION_TOPBOTTOM_LABEL", "R\u00e9cup\u00e9ration des premiers/derniers uniquement...  " },  //$NON-NLS-1$
	{ "ACTION_ORGBYPERIOD_LABEL", "Org par p\u00e9riode... " },  //$NON-NLS-1$
	
	{ "ACTION_SUPRESSMISSINGROWS_LABEL", "Lignes manquantes" },  //$NON-NLS-1$
	{ "ACTION_SUPRESSSHAREDMEMBERS_LABEL", "Membres partag\u00e9s" },  //$NON-NLS-1$
	{ "ACTION_SUPRESSZEROROWS_LABEL", "Lignes nulles" }, //$NON-NLS-1$
	
	{ "ACTION_RESTRICT_LABEL", "Limiter les donn\u00e9es..." },  //$NON-NLS-1$
	{ "ACTION_DRILL_DN_LABEL", "Niveau inf\u00e9rieur" },  //$NON-NLS-1$
	{ "ACTION_DRILL_UP_LABEL", "Niveau sup\u00e9rieur" },  //$NON-NLS-1$
	{ "ACTION_DRILL_TO_TOP_LABEL", "Premier niveau" }, //$NON-NLS-1$
	
	{ "ACTION_TRAFFIC_LIGHT_LABEL", "Signaux lumineux..." }, //$NON-NLS-1$
	{ "ACTION_SORTING_LABEL", "Tri..." }, //$NON-NLS-1$
	{ "ACTION_SEARCH_LABEL", "Rechercher..." }, //$NON-NLS-1$
	{ "ACTION_SPREADSHEET_OPT_LABEL", "Options de la feuille de calcul..." }, //$NON-NLS-1$
	{ "ACTION_EDITDATA_LABEL", "Modifier les donn\u00e9es..." }, //$NON-NLS-1$
	{ "ACTION_EDIT_PROPERTIES_LABEL", "Modifier les propri\u00e9t\u00e9s..." }, //$NON-NLS-1$
	{ "ACTION_CHART_PROPERTIES_LABEL", "Propri\u00e9t\u00e9s du graphique..." }, //$NON-NLS-1$
	{ "ACTION_SAVE_AS_GIF_LABEL", "Enregistrer comme .gif" }, //$NON-NLS-1$
		
	//	actions dr\u00e9es						
	{ "ACTION_DRILLEXPAND_LABEL", "D\u00e9tailler l'arborescence" },  //$NON-NLS-1$
	{ "ACTION_LABELMODEALIAS_LABEL", "Afficher les descriptions" }, //$NON-NLS-1$
	{ "ACTION_LABELMODEID_LABEL", "Afficher les codes" }, //$NON-NLS-1$
	{ "ACTION_SHOWPARENT_LABEL", "Afficher le membre s\u00e9lectionn\u00e9" },  //$NON-NLS-1$
	{ "ACTION_PARENTFIRST_LABEL", "Afficher le membre s\u00e9lectionn\u00e9 en premier" },  //$NON-NLS-1$
	{ "ACTION_SPREADSHEET_OPTIONS_LABEL", "Options de la feuille de calcul..." }, //$NON-NLS-1$
	{ "ACTION_LROS_LABEL", "Objets de rapport li\u00e9s..." }, //$NON-NLS-1$
	{ "ACTION_SHOW_HIDE_LABEL", "Afficher/Masquer uniquement..." }, //$NON-NLS-1$
	{ "ACTION_FORMAT_DATA_LABEL", "Formatage des donn\u00e9es..." }, //$NON-NLS-1$
	{ "ACTION_CALC_LABEL", "Calculs..." }, //$NON-NLS-1$
	{ "ACTION_PRINT_LABEL", "Imprimer le rapport actuel..." }, //$NON-NLS-1$
	{ "ACTION_SHOWEDITDATAPANEL_LABEL", "Modifier les donn\u00e9es" }, //$NON-NLS-1$
	{ "ACTION_RELOADDATA_LABEL", "Rafra\u00eechissement des donn\u00e9es" }, //$NON-NLS-1$
	{ "ACTION_DRILLLINKOPTIONS_LABEL", "Options de liens d'expansion... " }, //$NON-NLS-1$
		
	// Hyperion Analyzer menSelDlg						
	{ "memSel_Blank_IMG", "memSel_Blank.gif" }, //$NON-NLS-1$
	{ "memSel_Children_IMG", "memSel_Children.gif" }, //$NON-NLS-1$
	{ "memSel_Descend_IMG", "memSel_Descend.gif" }, //$NON-NLS-1$
	{ "memSel_Parent_IMG", "memSel_Parent.gif" }, //$NON-NLS-1$
	{ "memSel_Ancest_IMG", "memSel_Ancest.gif" }, //$NON-NLS-1$
	{ "memSel_Siblings_IMG", "memSel_Siblings.gif" }, //$NON-NLS-1$
	{ "memSel_DimBot_IMG", "memSel_DimBot.gif" }, //$NON-NLS-1$
	{ "memSel_DimTop_IMG", "memSel_DimTop.gif" }, //$NON-NLS-1$
	{ "memSel_Prev_IMG", "memSel_Prev.gif" }, //$NON-NLS-1$
	
	{ "memSel_Subset_IMG", "memSel_Subset.gif" }, //$NON-NLS-1$
	{ "memSel_Generation_IMG", "memSel_Gen.gif" }, //$NON-NLS-1$
	{ "memSel_Level_IMG", "memSel_Level.gif" }, //$NON-NLS-1$
	//ic\u00f4ne d'attribut
	{ "memSel_Attribute_IMG", "memSel_Attrib.gif" }, //$NON-NLS-1$		
	
	//	Hyperion Analyzer Attribut Member Selection					
	{ "SELECTION_0", "{0}" },  //$NON-NLS-1$
	{ "SELECTION_1", "Enfants de {0}" },  //$NON-NLS-1$
	{ "SELECTION_2", "Descendants de {0}" },  //$NON-NLS-1$
	{ "SELECTION_3", "Parent de {0}" },  //$NON-NLS-1$
	{ "SELECTION_4", "Anc\u00eatres de {0}" }, //$NON-NLS-1$
	{ "SELECTION_5", "Fr\u00e8res de {0}" },  //$NON-NLS-1$
	{ "SELECTION_6", "Niveau inf\u00e9rieur de {0}" }, //$NON-NLS-1$
	{ "SELECTION_7", "Niveau sup\u00e9rieur de {0}" }, //$NON-NLS-1$
	{ "SELECTION_8", "M\u00eame niveau que {0}" },  //$NON-NLS-1$
	
	{ "SELECTION_9", "M\u00eame g\u00e9n\u00e9ration que {0}" },  //$NON-NLS-1$
	{ "SELECTION_10", "{1} pr\u00e9c\u00e9dent(s) de {0}" },  //$NON-NLS-1$
	{ "SELECTION_11", "Sous-ensemble de {0}" }, //$NON-NLS-1$
	{ "SELECTION_12", "Variable de substitution {0}" }, //$NON-NLS-1$
	{ "SELECTION_13", "Attribut {0}" },  //$NON-NLS-1$
	{ "SELECTION_14", "C-A-D ({0})" }, //$NON-NLS-1$
	{ "SELECTION_15", "A-A-D ({0})" }, //$NON-NLS-1$
	
	{ "SELECTION_16", "Smstr-A-D ({0})" },  //$NON-NLS-1$
	{ "SELECTION_17", "P-A-D ({0})" },  //$NON-NLS-1$
	{ "SELECTION_18", "T-A-D ({0})" }, //$NON-NLS-1$
	{ "SELECTION_19", "M-A-D ({0})" },  //$NON-NLS-1$
	{ "SELECTION_20", "Smn-A-D ({0})" }, //$NON-NLS-1$
	{ "SELECTION_21", "J-A-D ({0})" },  //$NON-NLS-1$
	{ "SELECTION_22", "Tous les membres y compris {0}" }, //$NON-NLS-1$
	{ "SELECTION_23", "Liste des membres {0}" },  //$NON-NLS-1$
	{ "SELECTION_24", "Membre parent de {0}" },  //$NON-NLS-1$
	{ "SELECTION_25", "Enfants de {0}" },  //$NON-NLS-1$
	
	//	alias
	{ "Alias_Format_Str", " ({0})" }, //$NON-NLS-1$
	{ "bvc_VIEWNOTE_CAP", " Afficher la note" }, //$NON-NLS-1$
	{ "bvc_VIEWNOTE_3D", "ViewNote" }, //$NON-NLS-1$
	{ "bvc_DBNOTE_CAP", " Note de base de donn\u00e9es" }, //$NON-NLS-1$
	{ "bvc_DBNOTE_3D", "DatabaseNote" }, //$NON-NLS-1$
	//	actions de feuille de calcul				
	{ "ACTION_CHARTS_LABEL", "Graphiques" }, //$NON-NLS-1$
	{ "ACTION_LAST_CHART_LABEL", "Dernier graphique" }, //$NON-NLS-1$
	{ "ACTION_BAR_LABEL", "Barre" },  //$NON-NLS-1$
	{ "ACTION_BOX_LABEL", "Bo\u00eete  "  }, //$NON-NLS-1$
	{ "ACTION_LINE_LABEL", "Ligne" }, //$NON-NLS-1$
	{ "ACTION_SPLINE_LABEL", "Spline  "  }, //$NON-NLS-1$
	{ "ACTION_PIE_LABEL", "Secteur" }, //$NON-NLS-1$
	
	{ "ACTION_BUBBLE_LABEL", "Bulle  "  }, //$NON-NLS-1$
	{ "ACTION_AREA_LABEL", "Aire" }, //$NON-NLS-1$
	{ "ACTION_CURVEAREA_LABEL", "Courbe  "  }, //$NON-NLS-1$
	{ "ACTION_MARKS_LABEL", "Rep\u00e8res" }, //$NON-NLS-1$
	{ "ACTION_PARETO_LABEL", "Pareto" },  //$NON-NLS-1$
	{ "ACTION_QUAD_LABEL", "Quadrant" }, //$NON-NLS-1$
	{ "ACTION_HORZBAR_LABEL", "Barre horizontale" },  //$NON-NLS-1$
	//	actions de graphique				
	{ "ACTION_DEFAULT_LABEL", "Graphique par d\u00e9faut" }, //$NON-NLS-1$
	{ "ACTION_SPREADSHEET_LABEL", "Feuille de calcul" },  //$NON-NLS-1$
	{ "ACTION_PINBOARD_LABEL", "Fond de carte" }, //$NON-NLS-1$
	//HyperionAnalyzerReportViewPanel				
	{ "mvp_SAVE", "Enregistrement du rapport" }, //$NON-NLS-1$
	{ "mvp_SAVEAS", "Enregistrer le rapport sous..." }, //$NON-NLS-1$
	{ "mvp_SAVEFOCUSAS", "Enregistrer le rapport actif sous..." }, //$NON-NLS-1$
	{ "mvp_CLOSE", "Fermer" }, //$NON-NLS-1$
	{ "mvp_CLOSEALL", "Fermer tout" }, //$NON-NLS-1$
	{ "mvp_PROPERTIES", "Propri\u00e9t\u00e9s du rapport..." }, //$NON-NLS-1$
	{ "mvp_REFRESH", "Rafra\u00eechissement des donn\u00e9es" }, //$NON-NLS-1$
	{ "mvp_RELOAD", "Rechargement du rapport" },  //$NON-NLS-1$
		
	//ID et titre d'application			
	{ "ab_APPNAME", "Hyperion\u00ae Analyzer" }, //$NON-NLS-1$
	{ "app_ANALYZER_NAME", "Hyperion Analyzer" }, //$NON-NLS-1$
	{ "app_ADMINISTRATOR_NAME", "Outils d'administration Hyperion Analyzer" }, //$NON-NLS-1$
	//	setAsHome						
	{ "asf_HINT", "Le rapport sp\u00e9cifi\u00e9 ne peut \u00eatre d\u00e9fini comme page d'accueil car il n'a pas \u00e9t\u00e9 enregistr\u00e9. Voulez-vous enregistrer le rapport ?" }, //$NON-NLS-1$		
	
	{ "OLAP_CONNECT_ERROR", "Connexion au serveur OLAP impossible. " 
+ "Assurez-vous qu'il est en cours d'ex\u00e9cution et que les informations de connexion OLAP sont correctes." }, //$NON-NLS-1$		

		// galleryViewer:
		{ "ga_HELP_IMG", "help.gif" }, //$NON-NLS-1$
		{ "ga_HELPOVER_IMG", "helpover.gif" }, //$NON-NLS-1$
	
	};
}
