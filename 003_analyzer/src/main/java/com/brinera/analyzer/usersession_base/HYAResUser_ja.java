/*
 * Japanese user-validation messages for the five keys of the English base bundle. Every value is
 * written as Unicode escapes, except the ASCII letters ID inside UserIDAlreadyExists.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUser_ja extends ListResourceBundle {
	/**
	 * The array is declared Object[][] but built as String[][], so storing a non-String element
	 * into it would throw ArrayStoreException. In each pair, the key comes first and the value
	 * second.
	 */
	static final Object[][] contents = new String[][]
	{
		{"SpecifyLoginNameErrorMsg", "\u30E6\u30FC\u30B6\u540D\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
		{"SpecifyAlphaNumNameErrorMsg", "\u30E6\u30FC\u30B6\u540D\u306B\u306F\u7A7A\u767D\u6587\u5B57\u3092\u542B\u3081\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002"},
		{"SpecifyAlphaNumPswdErrorMsg", "\u30D1\u30B9\u30EF\u30FC\u30C9\u306B\u306F\u82F1\u6570\u5B57\u306E\u307F\u4F7F\u7528\u3067\u304D\u307E\u3059\u3002"},
		{"SpecifyPswdErrorMsg", "\u30D1\u30B9\u30EF\u30FC\u30C9\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
		{"UserIDAlreadyExists", "\u30ED\u30B0\u30A4\u30F3 ID \u306F\u65E2\u306B\u5B58\u5728\u3057\u307E\u3059\u3002"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
