/*
 * French print dialog text covering all twenty-five keys of the English base, so a French lookup
 * for this panel never needs the base class. Accented letters are stored as Unicode escape
 * sequences, which the compiler resolves before the strings exist at run time.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResPrintPanel_fr extends ListResourceBundle {
    /**
     * As in the English and German tables, both page-count labels start with a space that
     * getString returns unchanged.
     */
    static final Object[][] contents = new String[][] {
        {"defaultUserText", "<Entrez le texte ici.>"},
        {"ErrorMsg", "Echelle incorrecte."},
        {"Print_WhatBorderTitle", "A imprimer"},
        {"PreviewBtnText", "Aper\u00e7u avant impression"},
        {"HeaderBtnText", "En-t\u00eate"},
        {"FooterBtnText", "Bas de page"},
        {"HeaderFooterBorderTitle", "En-t\u00eate/Bas de page"},
        {"OrientationBorderTitle", "Orientation"},
        {"ScaleBorderTitle", "Echelle"},
        {"SummaryPage", "Page de r\u00e9sum\u00e9"},
        {"IncludeReportSummary", "Inclut une page de r\u00e9sum\u00e9 du rapport"},
        {"pagesWideLabel", " page(s) en largeur"},
        {"pagesTallLabel", " page(s) en hauteur"},
        {"PortraitBtnText", "Portrait"},
        {"LandscapeBtnText", "Paysage"},
        {"PageNumBtnText", "Num\u00e9ro de page"},
        {"NameBtnText", "Nom du rapport"},
        {"DescriptionBtnText", "Description de la page"},
        {"DateBtnText", "Date"},
        {"TableHeaders", "En-t\u00eates de tableau"},
        {"PrintTo", "Imprimer sur"},
        {"Printer", "Imprimante"},
        {"PDFFile", "Fichier PDF"},
        {"RepeatTableHeaders", "En-t\u00eates de ligne et de colonne sur toutes les pages"},
        {"OLAP_PagesBorderTitle", "Pages OLAP"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
