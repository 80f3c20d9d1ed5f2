/*
 * English default texts for the small print panel's orientation and output choices, used when no
 * locale-specific bundle supplies a key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSmallPrintPanel extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"OrientationBorderTitle","Orientation"},
        {"PrintTo","Print To"},
        {"Printer","Printer"},
        {"PDFFile","PDF File"},
        {"PortraitBtnText","Portrait"},
        {"LandscapeBtnText","Landscape"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
