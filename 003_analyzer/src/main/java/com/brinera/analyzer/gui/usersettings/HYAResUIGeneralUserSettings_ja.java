package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIGeneralUserSettings_ja extends ListResourceBundle
{
	/**
	 * DesktopText is the same literal as in the base bundle, and Use_DesktopBtnText embeds the
	 * Latin word Desktop ahead of escaped text. The three Error_* values are whole sentences with
	 * no placeholders. Duplicate keys here would not fail: the later row would overwrite the
	 * earlier one in the lookup map.
	 */
	static final Object [][] contents = new String [][]
	{
		{"NoneOption","\u306a\u3057"},
		{"Home_PageOption","\u30db\u30fc\u30e0\u30da\u30fc\u30b8"},
		{"Report_GroupOption","\u30ec\u30dd\u30fc\u30c8 \u30b0\u30eb\u30fc\u30d7"},
		{"ReportOption","\u30ec\u30dd\u30fc\u30c8"},
		{"General_User_Pref_BorderTitle","\u30e6\u30fc\u30b6\u4e00\u822c\u8a2d\u5b9a"},
		{"Home_PageBorderTitle","\u30db\u30fc\u30e0\u30da\u30fc\u30b8"},
		{"StartupBorderTitle","\u30b9\u30bf\u30fc\u30c8\u30a2\u30c3\u30d7"},
		{"OptionsLabel","\u30aa\u30d7\u30b7\u30e7\u30f3"},
		{"repGrpLblText","\u30ec\u30dd\u30fc\u30c8 \u30b0\u30eb\u30fc\u30d7\u307e\u305f\u306f\u30ec\u30dd\u30fc\u30c8\u540d"},
		{"Change_PasswordBorderTitle","\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u5909\u66f4"},
        {"Change_PasswordBtnText","\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u5909\u66f4..."},
	    {"Use_DesktopBtnText","Desktop \u3092\u4f7f\u7528"},
	    {"Use_Current_ReportBtnText","\u73fe\u5728\u306e\u30ec\u30dd\u30fc\u30c8\u3092\u4f7f\u7528"},
		{"DesktopText","<Desktop>"},
		{"Error_Retrieving_Report_Groups", "\u30ec\u30dd\u30fc\u30c8 \u30b0\u30eb\u30fc\u30d7\u4e00\u89a7\u306e\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"Error_Retrieving_Reports", "\u30ec\u30dd\u30fc\u30c8\u4e00\u89a7\u306e\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"Error_Load_Report", "\u30ec\u30dd\u30fc\u30c8\u306e\u8aad\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"}
	};
	/**
	 * Returns the static table unchanged. Lookups of a key absent from both this bundle and the
	 * base throw MissingResourceException.
	 */
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUIGeneralUserSettings_ja class
