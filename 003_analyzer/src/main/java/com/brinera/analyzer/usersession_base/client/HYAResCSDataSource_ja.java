/*
 * Japanese texts for the data source messages, used by ResourceBundle for Japanese locales; the
 * four keys are the same as in the default bundle, which covers any key missing here.
 */
package com.brinera.analyzer.usersession_base.client;

import java.util.ListResourceBundle;

/**
 * Datasource resources
 */
public class HYAResCSDataSource_ja extends ListResourceBundle {

	/**
	 * Returns the shared static array itself, which ResourceBundle reads to build its key lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Every character outside ASCII is given as a Unicode escape, so the source needs no
	 * particular file encoding; the truncation message still holds the {0} placeholder for the
	 * cell limit.
	 */
	static final Object[][] contents = new String[][] {
	/* 0 */{
	 "Database_Login", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 \u30ed\u30b0\u30a4\u30f3"
	}, {
	 "DataTruncatedWarning",
			"\u8981\u6c42\u3055\u308c\u305f\u30c7\u30fc\u30bf\u91cf\u304c{0}\u306e\u6700\u5927\u30c7\u30fc\u30bf\u30bb\u30eb\u5236\u9650\u6570\u3092\u8d85\u3048\u3066\u3044\u307e\u3059\u3002\u8fd4\u3055\u308c\u308b\u30c7\u30fc\u30bf\u306b\u306f\u3001\u8d85\u904e\u3057\u305f\u90e8\u5206\u306f\u542b\u307e\u308c\u307e\u305b\u3093\u3002"
	}, {
	 "OLAPConnectErrorMsg",
			"OLAP \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u306e\u63a5\u7d9a\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"
	}, {
	 "TopBottomDefRemoval",
			"\u4e0a\u4f4d/\u4e0b\u4f4d\u306e\u5b9a\u7fa9\u3092\u9069\u7528\u3067\u304d\u307e\u305b\u3093\u3002\u5b9a\u7fa9\u3092\u524a\u9664\u3057\u307e\u3059\u304b?"
	}
					// END OF MATERIAL TO LOCALIZE
	};
}
