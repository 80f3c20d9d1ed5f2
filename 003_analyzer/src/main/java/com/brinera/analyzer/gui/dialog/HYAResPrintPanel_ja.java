/*
 * Japanese print dialog text for the same twenty-five keys as the English base. Every non-ASCII
 * character is written as a Unicode escape sequence, which the compiler converts before the class
 * is built. The deeper indentation on most rows has no effect on the array or its contents.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResPrintPanel_ja extends ListResourceBundle {
    /**
     * Here the two page-count labels have no leading space, unlike the English, German and French
     * tables. Any text placed right before them is therefore not separated by this value.
     */
    static final Object[][] contents = new String[][] {
        {"defaultUserText", "<\u30c6\u30ad\u30b9\u30c8\u306e\u5165\u529b>"},
            {"ErrorMsg", "\u7121\u52b9\u306a\u30b9\u30b1\u30fc\u30eb\u3067\u3059\u3002"},
            {"Print_WhatBorderTitle", "\u5370\u5237\u5bfe\u8c61"},
            {"PreviewBtnText", "\u30d7\u30ec\u30d3\u30e5\u30fc\u306e\u8868\u793a"},
            {"HeaderBtnText", "\u30d8\u30c3\u30c0\u30fc"},
            {"FooterBtnText", "\u30d5\u30c3\u30bf\u30fc"},
            {"HeaderFooterBorderTitle", "\u30d8\u30c3\u30c0\u30fc/\u30d5\u30c3\u30bf\u30fc"},
            {"OrientationBorderTitle", "\u5411\u304d"},
            {"ScaleBorderTitle", "\u30b9\u30b1\u30fc\u30eb"},
            {"SummaryPage", "\u8981\u7d04\u30da\u30fc\u30b8"},
            {"IncludeReportSummary", "\u30ec\u30dd\u30fc\u30c8\u306e\u8981\u7d04\u30da\u30fc\u30b8\u3092\u542b\u3081\u308b"},
            {"pagesWideLabel", "\u30da\u30fc\u30b8\u5206\u306e\u5e45"},
            {"pagesTallLabel", "\u30da\u30fc\u30b8\u5206\u306e\u9ad8\u3055"},
            {"PortraitBtnText", "\u7e26\u5411\u304d"},
            {"LandscapeBtnText", "\u6a2a\u5411\u304d"},
            {"PageNumBtnText", "\u30da\u30fc\u30b8\u6570"},
            {"NameBtnText", "\u30ec\u30dd\u30fc\u30c8\u540d"},
            {"DescriptionBtnText", "\u30da\u30fc\u30b8\u306e\u8aac\u660e"},
            {"DateBtnText", "\u65e5\u4ed8"},
            {"TableHeaders", "\u8868\u306e\u30d8\u30c3\u30c0\u30fc"},
            {"PrintTo", "\u5370\u5237\u5148"},
            {"Printer", "\u30d7\u30ea\u30f3\u30bf"},
            {"PDFFile", "PDF \u30d5\u30a1\u30a4\u30eb"},
            {"RepeatTableHeaders", "\u3059\u3079\u3066\u306e\u30da\u30fc\u30b8\u306b\u884c\u3068\u5217\u306e\u30d8\u30c3\u30c0\u30fc\u3092\u5370\u5237"},
            {"OLAP_PagesBorderTitle", "OLAP \u30da\u30fc\u30b8"}
    };

    /**
     * Returns the shared static array itself. ListResourceBundle copies its pairs into a map on
     * the first lookup, so changes made to the array after that are not seen.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
