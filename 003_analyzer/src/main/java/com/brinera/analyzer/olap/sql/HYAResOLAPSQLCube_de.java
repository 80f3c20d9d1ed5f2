/*
 * Provides the German texts for the same keys as the default SQL cube bundle. The _de suffix makes
 * ResourceBundle lookups pick this class for German locales, and any key missing here is resolved
 * from the base bundle.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ListResourceBundle;

public class HYAResOLAPSQLCube_de
	extends ListResourceBundle {

	/**
	 * Non-ASCII letters are written as Unicode escapes, which keeps the source in ASCII. The {0}
	 * and {1} placeholders must stay in the German texts so that formatting still inserts the
	 * details. FalseTxt and TrueTxt keep the English words here, unlike in the French bundle.
	 */
	static final Object[][] contents = new String[][] {
		{ "Invalid_DimMsg", "Ung\u00fcltige Dimension: {0}" },
		{ "ConnectionErrorMsg",
		"Verbindung kann nicht erstellt werden\n{0}" },
		{ "ArchiverErrorMsg", "Archiver kann nicht erstellt werden" },
		{ "LookupErrorMsg", "Lookup kann nicht \u00fcberpr\u00fcft werden\n{0}" },
		{ "ColumnQueryErrorMsg", "Abfrage nach Spalte nicht m\u00f6glich\n{0}" },
		{ "ColumnsErrorMsg", "Abruf von Spalten nicht m\u00f6glich\n{0}" },
		{ "MetadataErrorMsg", "Abruf von Metadaten nicht m\u00f6glich\n{0}" },
		{ "InformationErrorMsg",
		"Abruf von Informationen nicht m\u00f6glich\n{0}" },
		{ "TablesErrorMsg", "Abruf von Tabellen nicht m\u00f6glich\n{0}" },
		{ "PropertiesErrorMsg",
		"Abruf von Eigenschaften f\u00fcr {0} nicht m\u00f6glich\n{1}" },
		{ "2ColumnsReqErrorMsg",
		 "F\u00fcr Lookups sind mindestens 2 Spalten erforderlich." },
		{ "FalseTxt", "False" },
		{ "TrueTxt", "True" },
		{ "OracleErrorMsg",
		"Test hat ergeben, dass Oracle 8.1.5 und niedriger bestimmte Funktionen nicht unterst\u00fctzt \n" },
		{ "DriverErrorMsg",
		"Bitte stellen Sie sicher, dass Ihr Treiber (siehe unten) geeignet ist\n"
		},
		{ "Database_Name", "Datenbankname: " },
		{ "Database_Version", "Datenbankversion: " },
		{ "Driver_Name", "Treibername: " },
		{ "Driver_Version", "Treiberversion: " },
		{ "Maximum_Connections", "Max. Verbindungen: " },
		{ "User_Name", "Benutzername: " },
		{ "Exceed_Max_Rows",
		"Relationale Abfrage \u00fcbersteigt die maximale Zeilen-/Spaltengr\u00f6\u00dfe." },
		{ "InvalidConnectString",
		"Ung\u00fcltige Verbindungszeichenfolge. Weder URL noch Benutzer-ID noch Kennwort k\u00f6nnen null sein."
		},
		{ "ErrorGetConnect",
		"Fehler beim Aufbauen einer Datenbankverbindung" }
		};

	/**
	 * Returns the shared static array, from which ListResourceBundle builds its key lookup.
	 */
	public Object[][] getContents() {
		return contents;
		}
	}
