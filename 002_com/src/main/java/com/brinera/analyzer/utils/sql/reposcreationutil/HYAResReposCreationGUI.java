/*
 * Supplies the English labels, titles and messages for the repository migration tool's GUI,
 * mapping lookup keys to display text through the standard ListResourceBundle mechanism.
 */
package com.brinera.analyzer.utils.sql.reposcreationutil;

import java.util.ListResourceBundle;

public class HYAResReposCreationGUI extends ListResourceBundle
{
	/**
	 * Each row pairs a case-sensitive String key with its display text, so the GUI fetches text by
	 * key.
	 */
	static final Object[][] contents = {
			{"ReposType", "Repository Type"},
			{"UserID", "User ID"},
			{"Password","Password"},
			{"JDBCDriver","JDBC Driver"},
			{"DBURL", "Database URL"},
			{"ScriptFile","Script File"},
			{"Title","Hyperion Repository Migration Tool"},
			{"Run","Run"},
			{"Reset","Reset"},
			{"File", "File"},
			{"ProgressTitle","Repository Migration Progress"},
			{"Progress","Progress"},
			{"Exit", "Exit"},
			{"MandatoryInfo","User ID, Script File location, JDBC Driver, and Database URL must be specified."},
			{"Output","Output"},
			{"OK","OK"},
			{"Error","Error"},
			{"AutoDetect","Auto Detect"},
			{"FromVersion","From Version"},
			{"ToVersion","To Version"},
			{"db_alias","Database Alias"},
			{"ShowCurrent","Show Current"},
			{"AutoDetectError","Could not read the repository version."}
	};
	
	/**
	 * ListResourceBundle calls this to build its key lookup, so getString("MandatoryInfo") then
	 * returns the required-fields message.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
