/*
 * Default English text for the print dialog: what to print, header and footer buttons,
 * orientation, scaling, the summary page, the output target (printer or PDF file), and OLAP page
 * options. The dialog looks each value up by key through ResourceBundle, and the German, French
 * and Japanese classes replace these values for their locales.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResPrintPanel extends ListResourceBundle {
    /**
     * ErrorMsg here is the invalid-scale message. It has no link to the key of the same name in
     * the login panel's bundles, since each bundle has its own set of keys.
     */
    static final Object[][] contents = new String[][] {
        {"defaultUserText", "<Enter text here>"},
        {"ErrorMsg", "Invalid scale."},
        {"Print_WhatBorderTitle", "Print What"},
        {"PreviewBtnText", "Print Preview"},
        {"HeaderBtnText", "Header"},
        {"FooterBtnText", "Footer"},
        {"HeaderFooterBorderTitle", "Header/Footer"},
        {"OrientationBorderTitle", "Orientation"},
        {"ScaleBorderTitle", "Scale"},
        {"SummaryPage", "Summary Page"},
        {"IncludeReportSummary", "Include a report summary page"},
        {"pagesWideLabel", " page(s) wide"},
        {"pagesTallLabel", " page(s) tall"},
        {"PortraitBtnText", "Portrait"},
        {"LandscapeBtnText", "Landscape"},
        {"PageNumBtnText", "Page Number"},
        {"NameBtnText", "Report Name"},
        {"DescriptionBtnText", "Page Description"},
        {"DateBtnText", "Date"},
        {"TableHeaders", "Table Headers"},
        {"PrintTo", "Print To"},
        {"Printer", "Printer"},
        {"PDFFile", "PDF File"},
        {"RepeatTableHeaders", "Row and column headers on all pages"},
        {"OLAP_PagesBorderTitle", "OLAP Pages"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
