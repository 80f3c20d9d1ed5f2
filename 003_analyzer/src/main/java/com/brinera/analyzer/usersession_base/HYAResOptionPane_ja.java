/*
 * Japanese labels for the five button keys, written as Unicode escapes that the compiler turns
 * into characters; OK keeps plain ASCII letters.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOptionPane_ja extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"YES", "\u306F\u3044"},
		{"NO", "\u3044\u3044\u3048"},
		{"OK", "OK"},
		{"CANCEL", "\u30AD\u30E3\u30F3\u30BB\u30EB"},
		{"CLOSE", "\u9589\u3058\u308B"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
