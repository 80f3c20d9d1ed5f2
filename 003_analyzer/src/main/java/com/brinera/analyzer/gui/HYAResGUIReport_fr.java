/*
 * French message table for report loading, database connection and cached-connection prompts,
 * served through the standard ResourceBundle lookup. ResourceBundle.getBundle picks this class by
 * its _fr suffix when the requested locale is French, then getString reads each key from the table
 * that getContents returns.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResGUIReport_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "LoadDataErrorMsg", "Une erreur s'est produite pendant le chargement des donn\u00E9es." },
		{ "ServerText", "Serveur :" },
		{ "ReturnChar", " \n" },
		{ "ApplicationTxt", "Application : " },
		{ "DatabaseTxt", "Base de donn\u00E9es :" },
		{ "NameTxt", "Nom : " },
		{ "ReturnChar1", "\n" },
		{ "DBConnectionErrorMsg", "Connexion \u00E0 la base de donn\u00E9es impossible." },
		{ "ErrorDialog_Title", "Erreur" },
		{ "noDBErrorMsg", "Les connexions de bases de donn\u00E9es utilis\u00E9es par ce rapport sont introuvables dans le r\u00E9f\u00E9rentiel.\n " },
		{ "noDBError2", "Les connexions de bases de donn\u00E9es mises en cache de ce rapport seront utilis\u00E9es \u00E0 la place de celles-ci.\n " },
		{ "DBsCachedMsg", " Base(s) de donn\u00E9es mise(s) en cache : \n\n" },
		{ "SaveDBMsg", "Voulez-vous enregistrer les connexions de bases de donn\u00E9es mises en cache sous vos connexions personnelles ?" },
		{ "SaveConnectionMsg", "Enregistrer les connexions mises en cache ?" },
		{ "SaveDBConnectionPropsMsg", "Une erreur s'est produite lors de l'enregistrement des propri\u00E9t\u00E9s de connexion de la base de donn\u00E9es." } };

	public Object[][] getContents() {
		return contents;
	}
}
