/*
 * French captions for the eight generic dialog button keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGenericAppDialog</code> (<i>fr</i> locality,
 * i.e. French).
 */
public class HYAResGenericAppDialog_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // HYAGenericAppDialog
        {"OKText", "OK"},
        {"CancelText", "Annuler"},
        {"YesText", "Oui"},
        {"NoText", "Non"},
        {"ApplyText", "Appliquer"},
        {"CloseText", "Fermer"},
        {"DetailsText", "D\u00e9tails"},
        {"PrintText", "Imprimer"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
