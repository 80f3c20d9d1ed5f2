/*
 * Provides the French texts for the same keys as the default SQL cube bundle. ResourceBundle picks
 * this class for French locales by its _fr suffix and resolves any key absent here from the base
 * bundle.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ListResourceBundle;

public class HYAResOLAPSQLCube_fr	extends ListResourceBundle {

	/**
	 * Each row pairs a key with its French text. Keys must be spelled exactly as in the base
	 * bundle, because a misspelled key is only an extra entry and the base text would be shown
	 * instead. Accented letters are written as Unicode escapes.
	 */
	static final Object[][] contents = new String[][] {
		//each contain 2 strings: our key and resource string
		{ "Invalid_DimMsg", "Dimension incorrecte : {0}" },
		{ "ConnectionErrorMsg",
		"Impossible de cr\u00e9er une connexion.\n{0}" },
		{ "ArchiverErrorMsg", "Impossible de cr\u00e9er un archiveur." },
		{ "LookupErrorMsg",
		"Impossible de v\u00e9rifier la recherche\n{0}" },
		{ "ColumnQueryErrorMsg", "Impossible de consulter par colonne\n{0}" },
		{ "ColumnsErrorMsg",
		"Impossible de r\u00e9cup\u00e9rer les colonnes\n{0}" },
		{ "MetadataErrorMsg",
		"Impossible de r\u00e9cup\u00e9rer les m\u00e9tadonn\u00e9es\n{0}" },
		{ "InformationErrorMsg",
		"Impossible de r\u00e9cup\u00e9rer les informations\n{0}" },
		{ "TablesErrorMsg",
		"Impossible de r\u00e9cup\u00e9rer les tables\n{0}" },
		{ "PropertiesErrorMsg",
		"Impossible de r\u00e9cup\u00e9rer les propri\u00e9t\u00e9s pour {0}\n{1}" },
		{ "2ColumnsReqErrorMsg",
		"Les recherches n\u00e9cessitent au moins 2 colonnes." },
		{ "FalseTxt", "Faux" }, 
		{ "TrueTxt", "Vrai" },
		{ "OracleErrorMsg",
		"Les tests ont prouv\u00e9 qu'Oracle 8.1.5 et les versions " + 
		"ult\u00e9rieures ne prennent pas en charge certaines fonctionnalit\u00e9s.\n" },
		{ "DriverErrorMsg",
		"Veuillez vous assurer que le pilote (cit\u00e9 ci-dessous) convient.\n" },
		{ "Database_Name", "Nom de la base de donn\u00e9es : " },
		{ "Database_Version", "Version de la base de donn\u00e9es : " },
		{ "Driver_Name", "Nom du pilote : " },
		{ "Driver_Version",	"Version du pilote : " },
		{ "Maximum_Connections",  "Nombre maximum de connexions : " },
		{ "User_Name", "Nom d'utilisateur : " },
		{ "Exceed_Max_Rows",
		"La requ\u00eate relationnelle va d\u00e9passer la taille maximum de ligne/colonne." },
		{ "InvalidConnectString",
		"Cha\u00eene de connexion incorrecte. L'URL, l'ID utilisateur et le mot de passe ne peuvent \u00eatre nuls." },
		{ "ErrorGetConnect",
		"Erreur lors de l'obtention d'une connexion de base de donn\u00e9es" }
		};

	/**
	 * Returns the shared static array that ListResourceBundle reads to build its lookup table.
	 */
	public Object[][] getContents() {
		return contents;
		}
	}
