/*
 * German admin import strings; ResourceBundle picks them for German locales and falls back to the
 * base bundle for any key missing here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResAdminImportPanel_de extends ListResourceBundle {
    /**
     * Keys must match the base bundle exactly, and the spaces around the fragments stay so joining
     * them to a name still reads correctly.
     */
    static final Object[][] contents = new String[][] {
            {"ProgressBarLabel", "Fortschritt"},
            {"SaveLog", "Protokoll speichern"},
            {"Save", "Speichern"},
            {"WillOverwriteMsg", " wird überschrieben."},
            {"CreateUserError", "Fehler beim Erstellen des Benutzers "},
            {"CreateUserGrpError", "Fehler beim Erstellen der Benutzergruppe "},
            {"DeleteUserError", "Fehler beim Löschen des Benutzers "},
            {"DeleteUserGrpError", "Fehler beim Löschen der Benutzergruppe "},
            {"CantWriteToFile", "Schreiben in ausgewählte Datei nicht möglich."},
    };
    public Object[][] getContents() {
        return contents;
    }
}
