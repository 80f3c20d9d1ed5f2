/*
 * French calculations-manager strings, selected for French locales with the base bundle behind
 * them.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResCalcsManagerDlgPanel_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
            {"Add", "Ajouter"},
            {"Applied_Calculations", "Calculs appliqués"},
            {"Edit", "Modifier"},
            {"Remove", "Enlever"},
            {"Remove_All", "Enlever tout"},
            {"Not_Unique", "Le nom de calcul n'est pas unique."},
            {"General_Error", "Erreur de calcul non défini"}
    };
    /**
     * Hands back the static array without copying, so callers must not modify it.
     */
    public Object[][] getContents() {
        return contents;
    }
}
