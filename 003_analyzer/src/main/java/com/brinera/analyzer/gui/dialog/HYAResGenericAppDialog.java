/*
 * English captions for the generic dialog's buttons. This class has no locale suffix, so it is the
 * base bundle ResourceBundle falls back to when a locale variant lacks a key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGenericAppDialog</code> (<i>default</i> locality,
 * i.e. English).
 */
public class HYAResGenericAppDialog extends ListResourceBundle {

    /**
     * Eight rows; the _de, _fr and _ja variants define these same keys.
     */
    static final Object[][] contents = new String[][]{
        // HYAGenericAppDialog
        {"OKText", "OK"},
        {"CancelText", "Cancel"},
        {"YesText", "Yes"},
        {"NoText", "No"},
        {"ApplyText", "Apply"},
        {"CloseText", "Close"},
        {"DetailsText", "Details"},
        {"PrintText", "Print"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
