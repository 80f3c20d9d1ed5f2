/*
 * French texts for the six small print keys. Orientation and Portrait equal the English words but
 * stay listed, so this bundle answers them itself.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSmallPrintPanel_fr extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"OrientationBorderTitle","Orientation"},
        {"PrintTo","Imprimer sur"},
        {"Printer","Imprimante"},
        {"PDFFile","Fichier PDF"},
        {"PortraitBtnText","Portrait"},
        {"LandscapeBtnText","Paysage"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
