/*
 * German texts for the same six keys as the default small print bundle, chosen by getBundle for
 * German locales through the _de suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSmallPrintPanel_de extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"OrientationBorderTitle","Ausrichtung"},
        {"PrintTo","Druckausgabe"},
        {"Printer","Drucker"},
        {"PDFFile","PDF-Datei"},
        {"PortraitBtnText","Hochformat"},
        {"LandscapeBtnText","Querformat"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
