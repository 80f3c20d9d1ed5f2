/*
 * Supplies the German report display text for a German locale via the _de suffix. OKBtnText is
 * repeated unchanged, so all six keys are answered without reaching the parent bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the report display properties.
 */
public class HYAResViewDisplay_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"View_DisplayDialog_Title", "Berichtseigenschaften"},
        {"OKBtnText", "OK"},
        {"CancelBtnText", "Abbrechen"},
        {"Custom_Settings_Menu", "Benutzerdefinierte Einstellungen"},
        {"LinkMenuItem", "Datenquellenverkn\u00FCpfung hinzuf\u00FCgen/anzeigen"},
        {"UnlinkMenuItem", "Datenquellenverkn\u00FCpfung entfernen"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
