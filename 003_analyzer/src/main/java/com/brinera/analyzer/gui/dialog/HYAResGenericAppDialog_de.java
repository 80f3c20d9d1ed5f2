/*
 * German captions for the eight generic dialog button keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGenericAppDialog</code> (<i>de</i> locality,
 * i.e. German).
 */
public class HYAResGenericAppDialog_de extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // HYAGenericAppDialog
        {"OKText", "OK"},
        {"CancelText", "Abbrechen"},
        {"YesText", "Ja"},
        {"NoText", "Nein"},
        {"ApplyText", "Übernehmen"},
        {"CloseText", "Schlie\u00dfen"},
        {"DetailsText", "Details"},
        {"PrintText", "Drucken"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
