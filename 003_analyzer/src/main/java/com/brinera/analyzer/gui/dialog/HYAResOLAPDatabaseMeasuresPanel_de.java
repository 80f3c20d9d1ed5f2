/*
 * German text for the measures-dimension formatting panel, chosen by getBundle for German locales
 * through the _de suffix. Any key absent here falls back to the English base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseMeasuresPanel_de</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseMeasuresPanel class </p>
 */
public class HYAResOLAPDatabaseMeasuresPanel_de extends ListResourceBundle {

    /**
     * All ten keys of the base bundle appear here; if the keys drift from the other bundles,
     * lookups start to behave differently by locale. Measures_Panel_Text keeps the {0} argument
     * slot. The button names quoted in it match the FormattingBtnLabel and Clear values above,
     * Formatieren and Entfernen.
     */
    static final Object[][] contents = new String[][] {
    {"MeasuresBorderTitle", "Auswahl der Kennzahlendimensionen"},
    {"FormattingBtnLabel", "Formatieren..."},
    {"Clear", "Entfernen"},
    {"Warning_Defns_Deleted", "Achtung: Definitionen werden gelöscht"},
    {"Changing_Measures_Message", "Durch Ändern Ihrer Kennzahlendimension werden alle zuvor festgelegten\n Formatierungsdefinitionen permanent gelöscht. Möchten Sie diesen Vorgang wirklich ausführen?\n\n "},
    {"Remove_Measures", "Einstellung für Kennzahlendimensionen entfernen"},
    {"Remove_Measures_Message", "Durch diesen Vorgang wird die Formatierung der Kennzahlendimensionen für diese Datenbank entfernt\nund alle zuvor definierten Formatierungsdefinitionen permanent gelöscht.\n MöchtenSie diesen Vorgang wirklich ausführen?\n\n Klicken Sie auf 'OK', um fortzufahren, oder auf 'Abbrechen', um den Vorgang abzubrechen."},
    {"Measures_Removed_Successfully", "Die Formatierung der Kennzahlendimensionen wurde erfolgreich entfernt."},
    {"Measures_Not_Found", "Kennzahlendimension kann im Überblick für diese Datenbank nicht gefunden werden."},
    {"Measures_Panel_Text", "Die Kennzahlendimension für diese Datenbank ist {0}.\n\nKlicken Sie zum Formatieren dieser Datenbank auf die Schaltfläche 'Formatieren'.\n Klicken Sie zum Löschen der Datenbankformatierung auf die Schaltfläche 'Entfernen'."}
    };


    public Object[][] getContents(){
        return contents;
     }
}
