/*
 * Supplies the default-locale message texts for the SQL cube as a ListResourceBundle, which looks
 * up each text by its key. Texts containing {0} or {1} are MessageFormat-style patterns whose
 * placeholders are filled in when the message is formatted.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ListResourceBundle;

public class HYAResOLAPSQLCube extends ListResourceBundle {

	/**
	 * Each row is a key followed by its text. The keys must match those in the localized bundles,
	 * because lookups fall back to this base bundle only for keys that a localized bundle lacks.
	 */
	static final Object[][] contents = new String[][]
		{
		//each contain 2 strings: our key and resource string
		{ "Invalid_DimMsg", "Invalid Dimension: {0}" },
		{ "ConnectionErrorMsg", "Cannot create Connection\n{0}" },
		{ "ArchiverErrorMsg", "Cannot create Archiver" },
		{ "LookupErrorMsg", "Cannot check Lookup\n{0}" },
		{ "ColumnQueryErrorMsg", "Cannot query for column\n{0}" },
		{ "ColumnsErrorMsg", "Cannot retrieve  columns\n{0}" },
		{ "MetadataErrorMsg", "Cannot retrieve metadata\n{0}" },
		{ "InformationErrorMsg", "Cannot retrieve information\n{0}" },
		{ "TablesErrorMsg", "Cannot retrieve tables\n{0}" },
		{ "PropertiesErrorMsg", "Cannot retrieve properties for {0}\n{1}" },
		{ "2ColumnsReqErrorMsg",
		"Lookups require at least 2 columns." },
		{ "FalseTxt", "False" },
		{ "TrueTxt", "True" },
		{ "OracleErrorMsg",
		"Testing has shown that Oracle 8.1.5 and below " +
		 "does not support certain functions\n" },
		{ "DriverErrorMsg",
		"Please ensure that your driver (shown below) is adequate\n" },
		{ "Database_Name", "Database Name: " },
		{ "Database_Version",  "Database Version: " },
		{ "Driver_Name",  "Driver Name: " },
		{ "Driver_Version",  "Driver Version: " },
		{ "Maximum_Connections",  "Maximum Connections: " },
		{ "User_Name",  "User Name: " },
		{ "Exceed_Max_Rows",  "Relational Query will " +
		"exceed the maximum row/column size." },	
		{ "InvalidConnectString",  "Invalid Connection string. " +
		"Neither the URL, User-ID, nor Password may be null." },
		{ "ErrorGetConnect",  "Error obtaining a Database Connection" }
		};

	/**
	 * Retrieves the contents of the Resource Bundle
	 * 
	 * @return		the contents of the Resource Bundle
	 */
	public Object[][] getContents() {
		// The same array is returned on every call, and the ListResourceBundle superclass reads it
		// to build its lookup table.
		return contents;
		}

	}
