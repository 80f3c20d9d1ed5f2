/*
 * German strings for the report group properties panel, loaded by getBundle for a German locale
 * with the English base bundle as parent.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGrpPropertiesPanel_de extends ListResourceBundle {
    /**
     * The array is created as String[][] but typed Object[][], so storing a non-String value into
     * it throws ArrayStoreException; ListResourceBundle also rejects a null key or value with
     * NullPointerException when it builds its map.
     */
    static final Object[][] contents = new String[][] {
            {"SelectBtnText", "Grafik auswählen..."},
            {"Invalid_file_typeErrorMsg", "Ungültiger Dateityp."},
            {"Invalid_File_TypeErrorDialog_Title", "Ungültiger Dateityp"},
            {"ClearText", "Entfernen"},
            {"cbShowonDesktopText", "Auf Desktop anzeigen"},
            {"NameLabel", "Name der Berichtsgruppe:"},
            {"Desktop_Button_ImageLabel", "Bild für Desktopschaltfläche"},
            {"SpecifyNameErrorMsg", "Es muss ein Gruppenname angegeben werden."},
            {"ErrorTitle", "Fehler"},
            {"ReportGroupRetrievalErrorMsg", "Fehler beim Abrufen der Berichtsgruppe."},
            {"shareToGroupLabel", "Freigegeben für Benutzergruppen:"},
            {"shareLabel", "Freigeben"},
            {"userGroupName", "Benutzergruppenname"},
            {"userGroupReadPermission", "Lesen"},
            {"userGroupUpdatePermission", "Aktualisieren"},
            {"deleteUserGrpFromReportGrpErrorMsg", "Benutzergruppe konnte nicht aus Berichtsgruppe gelöscht werden (Berechtigung verweigert oder Verknüpfung nicht vorhanden)."},
            {"NameExistsErrorMsg", "In der angegebenen Gruppe gibt es bereits eine Gruppe mit diesem Namen. Sie müssen einen anderen Gruppennamen eingeben."},
    };

    /**
     * Returns the shared static array itself; ListResourceBundle reads it once into its own map,
     * where a repeated key would keep the later value.
     */
    public Object[][] getContents() {
        return contents;
    }
}
