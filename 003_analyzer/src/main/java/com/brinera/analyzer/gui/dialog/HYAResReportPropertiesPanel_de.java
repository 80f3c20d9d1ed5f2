/*
 * German strings for the report properties panel, with the same seventeen keys as the English
 * base, so a German locale never falls back to English for them.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportPropertiesPanel_de extends ListResourceBundle {
    /**
     * Make_Report_Read_Only keeps that key name even though both the English and German values
     * describe overwrite protection, so the key must stay unchanged when the text is reworded.
     */
    static final Object[][] contents = new String[][] {
            {"Report_NameLabel", "Berichtsname:"},
            {"Report_DescriptionLabel", "Berichtsbeschreibung:"},
            {"Report_GroupLabel", "Berichtsgruppe:"},
            {"Hide_Report", "Bericht ausblenden"},
            {"Make_Report_Read_Only", "Schreibschutz für Bericht aktivieren"},
            {"Change_Display_Type", "Darstellung ändern"},
            {"Drill_Down", "Drill nach ganz unten"},
            {"Drill_Up", "Drill nach oben"},
            {"Access_Right_Click_Menu", "Kontextmenü aufrufen"},
            {"Allow_Users_To", "Benutzer berechtigen zu: "},
            {"Web_Publishing", "Web-Publishing..."},
            {"SpecifyNameErrorMsg", "Es muss ein Berichtsname angegeben werden."},
            {"SpecifyGroupErrorMsg", "Es muss eine Gruppe angegeben werden."},
            {"AposError", "Der Berichtsname darf keinen Apostroph ( ' ) enthalten."},
            {"QueryErrorMsg", "Fehler bei der Abfrage für den Bericht."},
            {"ReportGroupListRetrievalErrorMsg", "Fehler beim Abrufen der Berichtsgruppenliste."},
            {"NameExistsErrorMsg", "In der angegebenen Gruppe gibt es bereits einen Bericht mit diesem Namen. Sie müssen einen anderen Berichtsnamen eingeben."},
    };

    /**
     * Returns the static array shared by every call; ListResourceBundle reads it once to fill its
     * map.
     */
    public Object[][] getContents() {
        return contents;
    }
}
