/*
 * German variant of the linked reporting object strings, chosen by ResourceBundle.getBundle for
 * German locales through the _de suffix. It carries the same 21 keys in the same order as the
 * English base table, so each lookup the English table can answer is also answered here, and a key
 * absent here would fall back through the parent chain to the base bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResLROStrings_de extends ListResourceBundle {

    static final Object[][] contents = new String[][] {
        { "Description", "Beschreibung: " },
        { "FileName", "Dateiname: " },
        { "URLDescription", "URL-Beschreibung: " },
        { "URL", "Geben Sie eine URL ein: (Beispiel: http://www.vendor.example) " },
        { "URLPanelTitle", "URL " },
        { "File", "Datei " },
        { "CellNote", "Zellhinweis" },
        { "Browse", "Durchsuchen... " },
        { "LinkedObjects", "Verknüpfte Objekte " },
        { "Open", "Öffnen " },
        { "Add", "Hinzufügen... " },
        { "Remove", "Entfernen " },
        { "RemoveAll", "Alle entfernen" },
        { "MissingCellNoteContents", "Zellenhinweis ohne Text kann nicht hinzugefügt werden. Geben Sie einen Hinweis in das Textfeld ein." },
        { "MissingURLDescription", "Ein URL-Objekt ohne URL-Beschreibung kann nicht hinzugefügt werden. Geben Sie eine Beschreibung ein." },
        { "MissingURL", "Ein URL-Objekt ohne URL kann nicht hinzugefügt werden. Geben Sie eine URL ein." },
        { "MissingFileDescription", "Ein Dateiobjekt ohne Dateibeschreibung kann nicht hinzugefügt werden. Geben Sie eine Beschreibung ein." },
        { "MissingFile", "Ein Dateiobjekt ohne angegebene Datei kann nicht hinzugefügt werden. Geben Sie eine Datei ein oder suchen Sie im System nach der Datei." },
        { "IncompleteLRO", "Unvollständiges verknüpftes Berichtsobjekt" },
        { "LinkedReportingObjects", "Verknüpfte Berichtsobjekte" },
        { "DialogDesc", "Die Beschreibungen und Typen (entweder Zellenhinweis oder URL) der verfügbaren verknüpften Objekte werden unten angezeigt. Wählen Sie ein Objekt aus und klicken Sie auf 'Öffnen' oder doppelklicken Sie auf ein Objekt, um es zu öffnen." } };

    public Object[][] getContents() {
        return contents;
    }
}
