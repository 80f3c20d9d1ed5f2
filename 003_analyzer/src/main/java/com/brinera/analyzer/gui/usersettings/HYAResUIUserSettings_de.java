/*
 * Supplies the German strings for the user preferences dialog under the same keys as the English
 * base bundle, which serves as its parent for lookups.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIUserSettings_de extends ListResourceBundle {

    /**
     * ListResourceBundle copies these pairs into a lookup map on first access. At that point a
     * null key or value in any row throws NullPointerException, and a repeated key keeps its last
     * text.
     */
    static final Object[][] contents = new String[][] {
        {"GeneralNodeTitle", "Allgemein"},
        {"PovNodeTitle", "Point of View"},
        {"Look_FeelNodeTitle", "Erscheinungsbild"},
        {"DrillingNodeTitle", "Drill-Funktion"},
        {"SpreadsheetNodeTitle", "Tabelle"},
        {"ChartNodeTitle", "Diagramm"},
        {"Display_DataNodeTitle", "Datenanzeige"},
        {"OLAPServerNodeTitle", "OLAP-Server"},
        {"Personal_VariablesNodeTitle", "Persönliche Variablen"},
        {"ConnectionsNodeTitle", "Verbindungen"},
        {"User_PreferencesNodeTitle", "Benutzereinstellungen"},
        {"Apply_changesMsg", "Änderungen übernehmen?"},
        {"ApplyDialog_Title", "Übernehmen"},
        {"ChangesMsg",   "Berichte müssen unter Umständen neu geladen werden, damit die Änderungen wirksam werden."},
        {"User_SettingsDialog_Title", "Benutzereinstellungen"},
        {"Error_Retrieving_Databases", "Fehler beim Abrufen der Datenbanken."},
        {"Error_Saving_User_Props", "Fehler beim Speichern der Benutzereigenschaften."}
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }

}
