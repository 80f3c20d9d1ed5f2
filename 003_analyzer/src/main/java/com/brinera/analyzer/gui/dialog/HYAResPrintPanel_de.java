/*
 * German print dialog text for the same twenty-five keys as the English base. Because every key is
 * present, no lookup for this panel falls through to the base class under a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResPrintPanel_de extends ListResourceBundle {
    /**
     * The two page-count labels keep the English base's leading space, and getString returns it
     * unchanged, so the space stays part of the displayed text.
     */
    static final Object[][] contents = new String[][] {
        {"defaultUserText", "<Text hier eingeben>"},
        {"ErrorMsg", "Ung\u00fcltige Skalierung."},
        {"Print_WhatBorderTitle", "Druckbereich"},
        {"PreviewBtnText", "Druckvorschau"},
        {"HeaderBtnText", "Kopfzeile"},
        {"FooterBtnText", "Fu\u00dfzeile"},
        {"HeaderFooterBorderTitle", "Kopf-/Fu\u00dfzeile"},
        {"OrientationBorderTitle", "Ausrichtung"},
        {"ScaleBorderTitle", "Skalierung"},
        {"SummaryPage", "\u00dcbersichtsseite"},
        {"IncludeReportSummary", "Eine \u00dcbersichtsseite in den Bericht aufnehmen"},
        {"pagesWideLabel", " Seite(n) breit"},
        {"pagesTallLabel", " Seite(n) hoch"},
        {"PortraitBtnText", "Hochformat"},
        {"LandscapeBtnText", "Querformat"},
        {"PageNumBtnText", "Seitenzahl"},
        {"NameBtnText", "Berichtsname"},
        {"DescriptionBtnText", "Seitenbeschreibung"},
        {"DateBtnText", "Datum"},
        {"TableHeaders", "Tabellenkopfzeilen"},
        {"PrintTo", "Druckausgabe"},
        {"Printer", "Drucker"},
        {"PDFFile", "PDF-Datei"},
        {"RepeatTableHeaders", "Zeilentitel und Spaltenkopfzeilen auf allen Seiten"},
        {"OLAP_PagesBorderTitle", "OLAP-Seiten"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
