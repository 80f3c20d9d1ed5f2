package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserPropsPanel_ja extends ListResourceBundle
{

	/**
	 * Each row is one two-element String array. The blank lines between rows carry no meaning,
	 * since only commas separate entries. The PasswordTooShort text places {0} in the middle of
	 * the sentence, which works because index-based formatting fills it wherever it appears, so
	 * the word order can differ from the English text.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "\u540D\u524D" },
		{ "Password", "\u30D1\u30B9\u30EF\u30FC\u30C9" },
		{
			"ChangePwd",
			"\u6B21\u306E\u30ED\u30B0\u30A4\u30F3\u6642\u306B\u30D1\u30B9\u30EF\u30FC\u30C9\u3092\u5909\u66F4" },
		{
			"ConfirmPwd",
			"\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u78BA\u8A8D" },
		{ "General", "\u5168\u822C" },
		{
			"UserGroups",
			"\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7" },
		{
			"EssbaseAuthenticated",
			"Essbase \u8A8D\u8A3C\u30E6\u30FC\u30B6" },
		{
			"CopyPrefs",
			"\u30E6\u30FC\u30B6\u8A2D\u5B9A\u306E\u30B3\u30D4\u30FC" },
		{ "Roles", "\u5F79\u5272" },
		{
			"ReportGroups",
			"\u30EC\u30DD\u30FC\u30C8 \u30B0\u30EB\u30FC\u30D7" },
		{
			"Databases", 
			"\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" },

		{
			"SpecifyLoginNameErrorMsg", 
			"\u30E6\u30FC\u30B6\u540D\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" },
			
		{
			"SpecifyAlphaNumNameErrorMsg",
			"\u30E6\u30FC\u30B6\u540D\u306B\u306F\u7A7A\u767D\u6587\u5B57\u3092\u542B\u3081\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002" },
			
		{
			"MatchErrorMsg",
			"\u6700\u521D\u306B\u5165\u529B\u3057\u305F\u30D1\u30B9\u30EF\u30FC\u30C9\u3068\u78BA\u8A8D\u7528\u306E\u30D1\u30B9\u30EF\u30FC\u30C9\u304C\u4E00\u81F4\u3057\u3066\u3044\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002" },
			
		{
			"Edit_UsersLoginText",
			"\u30E6\u30FC\u30B6 \u30ED\u30B0\u30A4\u30F3\u306E\u7DE8\u96C6..." },
			
		{
			"Map_To_User_Groups", 
			"\u30E6\u30FC\u30B6 \u30B0\u30EB\u30FC\u30D7\u306E\u5272\u308A\u5F53\u3066..." },
		
		{
			"PasswordTooShort",
			"\u5C11\u306A\u304F\u3068\u3082{0}\u6587\u5B57\u4EE5\u4E0A\u306E\u65B0\u3057\u3044\u30D1\u30B9\u30EF\u30FC\u30C9\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },
			
		{
			"UserID",
			"\u30E6\u30FC\u30B6\u540D" }
	};

	/**
	 * ListResourceBundle calls this when the bundle is first used and copies the pairs into its
	 * own map. A null key or value found at that point raises NullPointerException then, rather
	 * than failing at a later lookup.
	 */
	@Override
	public Object[][] getContents()
	{
		// Hands back the shared static array itself, not a copy.
		return contents;
	}
}
