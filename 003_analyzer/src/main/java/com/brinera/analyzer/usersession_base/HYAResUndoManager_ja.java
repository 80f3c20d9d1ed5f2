/*
 * Japanese undo-action labels written as Unicode escapes, except Cube Navigator, whose value is
 * the English words plus a trailing space. Chart Properties has no pair, so a Japanese lookup of
 * it reaches the base bundle's English text through the parent chain. Dimension Browser is listed
 * twice with equal values, so the second pair changes nothing.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUndoManager_ja extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
	    {"Dimension Browser","\u6B21\u5143\u30D6\u30E9\u30A6\u30B6"},{"Cube Navigator","Cube Navigator "},
	    {"Drill","\u30C9\u30EA\u30EB"},{"Traffic Lights","\u30C8\u30E9\u30D5\u30A3\u30C3\u30AF \u30E9\u30A4\u30C8\u306E\u8A2D\u5B9A"},
	    {"Set Page","\u30DA\u30FC\u30B8\u306E\u8A2D\u5B9A"},{"Restrict Data","\u30C7\u30FC\u30BF\u306E\u5236\u9650"},
	    {"Retrieve Only Top/Bottom","\u4E0A\u4F4D/\u4E0B\u4F4D\u306E\u307F\u53D6\u5F97"},{"Drilldown","\u30C9\u30EA\u30EB\u30C0\u30A6\u30F3"},
	    {"Drillup","\u30C9\u30EA\u30EB\u30A2\u30C3\u30D7"},{"Drilltotop","\u6700\u4E0A\u4F4D\u306B\u30C9\u30EA\u30EB\u30A2\u30C3\u30D7"},
	    {"Show/Hide Only","\u8868\u793A/\u975E\u8868\u793A\u306E\u5236\u9650"},{"Data Formatting","\u30C7\u30FC\u30BF\u306E\u66F8\u5F0F"},
	    {"Dimension Browser","\u6B21\u5143\u30D6\u30E9\u30A6\u30B6"},{"Swap Dimensions","\u6B21\u5143\u306E\u30B9\u30EF\u30C3\u30D7"},
	    {"Move Dimension","\u6B21\u5143\u306E\u79FB\u52D5"},{"Sorting","\u30BD\u30FC\u30C8"},
	    {"Search","\u691C\u7D22"},{"Subscription Selection","\u8981\u7D20\u306E\u9078\u629E"}
	};

    /**
     * Returns the shared static array itself; ListResourceBundle copies it into its own map on the
     * first lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
