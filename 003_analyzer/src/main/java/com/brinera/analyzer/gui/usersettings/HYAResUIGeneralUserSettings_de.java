package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIGeneralUserSettings_de extends ListResourceBundle
{
	/**
	 * DesktopText keeps the same bracketed value as the base bundle. A key left out of this table
	 * would not fail: it would resolve to the base bundle's English string.
	 */
	static final Object [][] contents = new String [][]
	{
		{"NoneOption","Kein"},
		{"Home_PageOption","Homepage"},
		{"Report_GroupOption","Berichtsgruppe"},
		{"ReportOption","Bericht"},
		{"General_User_Pref_BorderTitle","Allgemeine Benutzereinstellungen"},
		{"Home_PageBorderTitle","Homepage"},
		{"StartupBorderTitle","Start"},
		{"OptionsLabel","Optionen"},
		{"repGrpLblText","Berichtsgruppe oder Berichtsname"},
		{"Change_PasswordBorderTitle","Kennwort \u00e4ndern"},
        {"Change_PasswordBtnText","Kennwort \u00e4ndern..."},
	    {"Use_DesktopBtnText","Desktop verwenden"},
	    {"Use_Current_ReportBtnText","Aktuellen Bericht verwenden"},
		{"DesktopText","<Desktop>"},
		{"Error_Retrieving_Report_Groups", "Fehler beim Abrufen einer Berichtsgruppenliste."},
		{"Error_Retrieving_Reports", "Fehler beim Abrufen einer Berichtsliste."},
		{"Error_Load_Report", "Fehler beim Laden des Berichts."}
	};
	/**
	 * Returns the shared static table on every call rather than building a new array.
	 */
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUIGeneralUserSettings_de class
