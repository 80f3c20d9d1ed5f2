/*
 * Japanese captions for the eight generic dialog button keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGenericAppDialog</code> (<i>ja</i> locality,
 * i.e. Japanese).
 */
public class HYAResGenericAppDialog_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // HYAGenericAppDialog
        {"OKText", "OK"},
        {"CancelText", "\u30ad\u30e3\u30f3\u30bb\u30eb"},
        {"YesText", "\u306f\u3044"},
        {"NoText", "\u3044\u3044\u3048"},
        {"ApplyText", "\u9069\u7528"},
        {"CloseText", "\u9589\u3058\u308b"},
        {"DetailsText", "\u8a73\u7d30"},
        {"PrintText", "\u5370\u5237"},
    };

    /**
     * Hands ResourceBundle the shared array directly.
     */
    public Object[][] getContents() {
        return contents;
    }
}
