/*
 * Provides the German texts for the report manager dialogs under the same keys as the English base
 * bundle. ResourceBundle selects this class when the requested locale's language is German. A key
 * absent here resolves through the parent chain to the base class, so a missing entry shows the
 * English text instead of throwing MissingResourceException.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class because the _de suffix on the base class name matches
 * the locale's language code.
 */
public class HYAResUIReportManager_de extends ListResourceBundle {
    /**
     * The placeholders must survive translation unchanged, because MessageFormat fills them by
     * index rather than by position in the sentence. In Confirm_Report_OverWrite the report name
     * always goes to {0} and the group name to {1}. With "Q1" and "Vertrieb" the result is
     * "Bericht Q1 existiert bereits in Gruppe Vertrieb. Überschreiben?". Texts without
     * placeholders are plain strings with no substitution.
     */
    static final Object[][] contents = new String[][] {
        {"OpenText","Öffnen..."},
        {"OpenMsg","Alle Berichte in der ausgewählten Berichtsgruppe öffnen?"},
        {"Open_Report_GroupDialog_Title","Berichtsgruppe öffnen"},
        
        {"DeleteText","Löschen"},
        {"DeleteReportGroupMsg","Die ausgewählte Berichtsgruppe wird dauerhaft gelöscht. Ausgewählte Berichtsgruppe löschen?"},
        {"Delete_Report_GroupDialog_Title","Berichtsgruppe löschen"},
        
        {"PropertiesText","Eigenschaften..."},
        {"RenameText","Umbenennen..."},
        {"Enter_New_Name","Neuen Berichtsnamen eingeben: "},
        {"Rename_Report_Name_Exists_Error","Bericht kann nicht umbenannt werden. Bericht mit Namen {0} bereits in dieser Gruppe vorhanden."},
        {"Rename_Cancelled","Umbenennung abgebrochen"},
        
        {"DeleteReportsText","Löschen"},
        {"ImportText","Importieren"},
        {"ExportText","Exportieren"},
        {"DeleteReportsMsg","Die ausgewählten Berichte werden dauerhaft gelöscht. Ausgewählte Berichte löschen?"},
        {"Delete_ReportsDialog_Title","Berichte löschen"},
        
        {"DeleteReportMsg","Der ausgewählte Bericht wird dauerhaft gelöscht. Ausgewählten Bericht löschen?"},
        {"Delete_ReportDialog_Title","Bericht löschen"},
        
        
        {"NameHdrText","Name"},
        {"DescriptionHdrText","Beschreibung"},
        {"DateCreatedHdrText","Erstellt"},
        {"DateModifiedHdrText","Zuletzt geändert"},
        
        {"Confirm_Report_OverWrite","Bericht {0} existiert bereits in Gruppe {1}. Überschreiben?"},
        {"Report_Name","Berichtsname:"},
        
        {"Report_Group","Berichtsgruppe:"},
        {"Report_Name_Msg","Es muss ein Berichtsname angegeben werden."},
        {"Report_Group_Msg","Es muss ein Gruppenname angegeben werden."},
        {"Report_Exists","Bericht existiert"},
        {"Error_Saving_Report_Props","Fehler beim Speichern der Berichtseigenschaften."},
        {"NoWritePermission", "Bericht kann nicht in Zielgruppe gespeichert werden, da Zugriffsberechtigung fehlt."},
        {"Report_GroupsNodeText","Berichtsgruppen"},
        {"UpdateReportsErrorMsg", "Fehler beim Aktualisieren der Berichte."},
        {"ReportsDeleteErrorMsg", "Fehler beim Löschen der Berichte."},
        {"UpdateReportGroupErrorMsg", "Fehler beim Aktualisieren der Berichtsgruppe."},
        {"ReportGroupDeleteErrorMsg", "Fehler beim Löschen der Berichtsgruppe."},
        {"ReportListRetrievalErrorMsg", "Fehler beim Abrufen der Berichtsliste."},
        {"ReportGroupListRetrievalErrorMsg", "Fehler beim Abrufen der Berichtsgruppenliste."},
        {"SpecifyReportErrorMsg", "Es wurde kein Bericht angegeben."}
    }; 
    
    /**
     * This is called by ListResourceBundle on the first lookup, and the rows are then served from
     * its internal key table. It returns the shared static array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
