/*
 * Supplies the Japanese template-manager strings for a Japanese locale via the _ja suffix. It has
 * the same nine keys as the base bundle, so every lookup for those keys is answered here without
 * reaching the parent.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the template manager.
 */
public class HYAResTemplateManager_ja extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"SpreadsheetTempName", "\u30B9\u30D7\u30EC\u30C3\u30C9\u30B7\u30FC\u30C8"},
		{"ChartTempName", "\u30C1\u30E3\u30FC\u30C8"},
		{"HorizontalComboTempName","\u6a2a\u306b\u7d44\u307f\u5408\u308f\u305b\u308b"},
		{"VerticalComboTempName","\u7e26\u306b\u7d44\u307f\u5408\u308f\u305b\u308b"},
		{"CustomTempName", "\u30EC\u30DD\u30FC\u30C8\u306E\u30c7\u30b6\u30a4\u30f3"},
		{"ConnectionPropsErrorMsg", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u63a5\u7d9a\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"NewReportErrorMsg", "\u65b0\u3057\u3044\u30ec\u30dd\u30fc\u30c8\u306E\u4f5c\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"RemoveReportErrorMsg", "\u30ec\u30dd\u30fc\u30c8\u306E\u524a\u9664\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
		{"LoadingDataErrorMsg", "\u30c7\u30fc\u30bf\u306E\u8aad\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"}
	};
	
	/**
	 * Returns the shared static array, which ListResourceBundle reads to build its key lookup.
	 */
	public Object[][] getContents() {
        return contents;
    } 
}
