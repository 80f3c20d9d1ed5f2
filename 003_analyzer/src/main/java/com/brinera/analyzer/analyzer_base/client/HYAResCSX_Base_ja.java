/*
 * Japanese messages, picked by ResourceBundle lookup for Japanese locales; the message text is
 * written entirely as Unicode escapes, so the source file stays ASCII.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.util.ListResourceBundle;

/**
 * Japanese localization for strings in framework
 */
public class HYAResCSX_Base_ja extends ListResourceBundle {
	/**
	 * The Japanese strings
	 */
	static final Object[][] contents = new String[][] {
			{ "ServerConnectionLostMsg", "\u30b5\u30fc\u30d0\u3078\u306e\u63a5\u7d9a\u304c\u5207\u65ad\u3055\u308c\u307e\u3057\u305f\u3002\u30af\u30e9\u30a4\u30a2\u30f3\u30c8"
			+ "\u63a5\u7d9a\u304c\u30b7\u30b9\u30c6\u30e0\u7ba1\u7406\u8005\u306b\u3088\u3063\u3066\u5207\u65ad\u3055\u308c\u305f\u304b\u3001\u30b5\u30fc\u30d0\u3068"
			+ "\u306e\u901a\u4fe1\u6642\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u305f\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002" },
			{ "Null_result_returnedMsg",
			"\u7d50\u679c\u3068\u3057\u3066 Null \u304c\u623b\u3055\u308c\u307e\u3057\u305f\u3002" } };

	/**
	 * Returns the same two keys as the base bundle; a key left out here would be looked up in the
	 * base bundle instead.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
