/*
 * Provides the default English strings for general user preferences: startup choice, home page,
 * password change and desktop buttons. It also provides three report-loading error messages. The
 * _de, _fr and _ja bundles override these by key and fall back here.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIGeneralUserSettings extends ListResourceBundle
{
	/**
	 * The *Option entries name startup choices and BorderTitle entries name panel borders.
	 * DesktopText keeps its angle brackets as part of the value. The Error_* values are complete
	 * sentences with no placeholders.
	 */
	static final Object [][] contents = new String [][]
	{
		{"NoneOption","None"},
		{"Home_PageOption","Home Page"},
		{"Report_GroupOption","Report Group"},
		{"ReportOption","Report"},
		{"General_User_Pref_BorderTitle","General User Preferences"},
		{"Home_PageBorderTitle","Home Page"},
		{"StartupBorderTitle","Startup"},
		{"OptionsLabel","Options"},
		{"repGrpLblText","Report Group or Report Name"},
		{"Change_PasswordBorderTitle","Change Password"},
        {"Change_PasswordBtnText","Change Password..."},
	    {"Use_DesktopBtnText","Use Desktop"},
	    {"Use_Current_ReportBtnText","Use Current Report"},
		{"DesktopText","<Desktop>"},
		{"Error_Retrieving_Report_Groups", "Error occurred while retrieving a list of report groups."},
		{"Error_Retrieving_Reports", "Error occurred while retrieving a list of reports."},
		{"Error_Load_Report", "Error occurred while loading report."}
	};
	/**
	 * ListResourceBundle reads this array once into its own map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUIGeneralUserSettings class
