/*
 * German strings for the fourteen text area editor keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJTextAreaEditorPanel</code> (<i>de</i>
 * locality, i.e. German).
 */
public class HYAResJTextAreaEditorPanel_de extends ListResourceBundle {

    /**
     * Filter repeats the English word but is defined here anyway, so it never falls back. The
     * literal ü in Einfügen depends on the compiler's source encoding.
     */
    static final Object[][] contents = new String[][]{
        {"FontBtnText", "Schriftart..."},
        {"Font_AttributesDialog_Title", "Schriftarteigenschaften"},
        {"Insert", "Einfügen"},
        {"Database Note", "Datenbankhinweis"},
        {"Page", "Seite"},
        {"Filter", "Filter"},
        {"Report Description", "Berichtsbeschreibung"},
        {"Report Name", "Berichtsname"},
        {"Date/Time", "Datum/Zeit"},
        {"Connection Name", "Verbindungsname"},
        {"Username", "Benutzername"},
        {"Userid", "Benutzer-ID"},
        {"Cell Reference", "Zellenreferenz"},
        {"CaptionBorderTitle", "Titel"},
    };

    /**
     * Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
