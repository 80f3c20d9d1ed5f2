/*
 * Supplies the German values for the same keys as HYAResVirtCubeLookup. That class is the parent
 * bundle, so a key missing here resolves to its English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeLookup_de extends ListResourceBundle {
    /**
     * Rows pair a key with its text, and a null in either throws NullPointerException when the
     * bundle loads. {0} in LookupRecordsMsg still takes the record count through MessageFormat.
     */
    static final Object[][] contents = new String[][] {
		{"Relational_LookupDialog_Title", "Relationales Lookup"},
		{"NoTextMsg", "Möchten Sie wirklich fortfahren, ohne das Lookup zu testen?"},
		{"NoLookupErrorMsg", "Keine SQL zum Testen.  "},
		{"LookupErrorMsg", "Fehler beim Überprüfen des Lookup.  "},
		{"Lookup_SuccededMsg", "Das Lookup war erfolgreich.  "},
		{"LookupRecordsMsg", "Die ersten {0} Datensätze:"},
		{"TypeBorderTitle", "Typ"},
		{"SQLBorderTitle", "SQL"},
		{"TestBorderTitle", "Test"},
		{"DisableRBtnText", "Deaktivieren"},
		{"DefaultRBtnText", "Standard"},
		{"CustomRBtnText", "Benutzerdefiniert"},
		{"Test_LookupBtnText", "Test-Lookup"},
		{"RetrieveVirtCubeLookupErrorMsg", "Fehler beim Abrufen eines Lookup für die relationale Datenbankverbindung auf dem Server."},
		{"_n", "\n"}
    };

    /**
     * Returns the static array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
