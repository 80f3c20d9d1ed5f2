/*
 * Supplies the German strings for menus, tool tips, dialog titles, status labels and error
 * messages as key-value pairs through the ListResourceBundle contract. ResourceBundle.getBundle
 * selects this class for a German locale by its _de suffix. ListResourceBundle then calls
 * getContents when a key is first looked up and builds its lookup table from the returned rows.
 * Callers fetch text by key, so the keys here match the French bundle's one for one and only the
 * values differ. A key found in no bundle of the lookup chain makes getString throw
 * MissingResourceException.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Ressources localisées (allemand)
 */
public class ResAnalyzerClient_de extends ListResourceBundle {
  /**
   * Obtention du contenu
   * @return Les données
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy, so every call hands out the same
    // Object[][]. Each row must be a key followed by a non-null value, because a null key or value
    // makes ListResourceBundle throw NullPointerException while building its table. Rows are
    // stored into a map in array order, so a key listed twice keeps its later value. Values with
    // {0} or {1}, such as SaveReportMsg and Confirm_Report_OverWrite, are patterns whose
    // placeholders take a report name and a group name. The leading spaces of the status labels
    // and the trailing colon-space of ExportingErrorMsg are part of the returned text.
    return contents;
  }

  /**
   * Les données
   */
  static final Object[][] contents = new String[][] {
    // LOCALIZE THIS
    {"HomeCboText", "Home"}, // menu name
    {"HomeToolTip", "Home"}, // tool tip text
    {"HelpCboText", "Hilfe"}, // menu name
    {"HelpToolTip", "Hilfe"}, // tool tip text
    {"UndoCboText", "Rückgängig"},
    {"RedoCboText", "Wiederholen"},
    {"AboutText", "Info"},
    {"AboutInLineText", "Anzeige"},
    {"DisplayCboText", "Anzeige"},
    {"DisplayToolTip", "Anzeige"},
    {"ToolsCboText", "Extras"},
    {"ToolsToolTip", "Extras"},
    {"PrintCboText", "Drucken"},
    {"PrintToolTip", "Bildschirm drucken"},
    {"ExportMenuText", "Exportieren"},
    {"ImportMenuText", "Importieren"},
    {"FileMenuText", "Datei"},
    {"EditMenuText", "Bearbeiten"},
    {"DisplayMenuText", "Anzeige"},
    {"GoMenuText", "Navigation"},
    {"ToolsMenuText", "Extras"},
    {"HelpMenuText", "Hilfe"},
    {"Untitled", "Unbenannt"},
    {"Save", "Speichern"},
    {"PropertiesText", "Eigenschaften"},
    {"SaveAs", "Speichern unter"},
    {"ChangePasswordErrorMsg", "Ihr Anmeldeversuch wurde zurückgewiesen, da Sie bei der Anmeldung das Kennwort nicht geändert haben."},
    {"Login_FailedErrorDialog_Title","Anmeldung fehlgeschlagen"},
    {"ProcessingLoadedErrorMsg", "Fehler beim Verarbeiten des geladenen Berichts."},
    {"LoadingErrorMsg", "Fehler beim Laden des Berichts."},
    {"ErrorDialog_Title", "Fehler"},
    {"ProcessingImportedErrorMsg", "Fehler beim Verarbeiten des importierten Berichts."},
    {"ImportingErrorMsg", "Fehler beim Importieren des Berichts."},
    {"StoringErrorMsg", "Fehler beim Speichern des Berichts im Repository."},
    {"ProcessingImportedError_Title", "Fehler beim Verarbeiten des importierten Berichts."},
    {"ExportingErrorMsg", "Fehler beim Versuch, den Bericht zu exportieren: "},
    {"SaveReportMsg", "Bericht {0} wurde nicht gespeichert. Jetzt speichern?"},
    {"Save_ReportDialog_Title", "Bericht speichern"},
    {"Overwrite_Warning", "Diese Datei ist bereits vorhanden. Überschreiben?"},
    {"LoadingDataErrorMsg", "Fehler beim Laden von Daten."},
    {"ReloadRepErrorMsg", "Bericht {0} ist bereits geöffnet. Alle Änderungen am aktuell geöffneten Bericht gehen verloren. Bericht neu laden?"},
    {"Reload_ReportDialog_Title", "Bericht neu laden"},
    {"Reload_ReportNotSaved", "Dieser Bericht kann nicht erneut geladen werden, da er nicht gespeichert wurde."},
    {"DescriptionStatusLabel", "  Beschreibung: "},
    {"No_ReportStatusLabel", "  Kein Bericht"},
    {"Confirm_Report_OverWrite", "Bericht {0} existiert bereits in Gruppe {1}. Überschreiben?" },
    {"Report_ReadOnly", "Der Bericht, den Sie überschreiben wollen, ist schreibgeschützt.\n Ändern Sie den Berichtsnamen, oder wählen Sie eine andere Berichtsgruppe aus." },
    {"Report_Exists", "Bericht existiert" },
    {"NoConnectionMsg", "Es wurden keine Verbindungen zugeordnet. Möchten Sie fortfahren?"},
    {"SetDisplayType", "Berichtsanzeigetyp festlegen" },
    {"No_Reports_Available", "Keine Berichte verfügbar." },
    {"Load_Report_Group", "Berichtsgruppe laden" },
    {"NoFilePermission", "Zugriff auf lokales Dateisystem nicht möglich, da Zugriffsberechtigung fehlt."},
    {"NoWritePermission", "Bericht kann nicht in Zielgruppe gespeichert werden, da Zugriffsberechtigung fehlt."},
    {"Error_Retrieving_Report_Groups", "Fehler beim Abrufen der Berichtsgruppen."},
    {"Error_Importing_Report", "Fehler beim Importieren der Berichte.."},
    {"Error_Retrieving_Report_Group", "Fehler beim Abrufen der Berichtsgruppe."},
    {"Error_Retrieving_Database", "Fehler beim Abrufen der Datenbankverbindung."},
    {"Error_Update_User", "Fehler beim Speichern der Benutzereigenschaften."},
    {"Error_Get_User_Properties", "Fehler beim Abrufen der Benutzereigenschaften."},
    {"Error_Initializing_Startup_Options", "Fehler beim Initialisieren der Startoptionen."},
    {"Error_Design_Mode", "Fehler beim Wechsel in den Designmodus."},
    {"Error_General", "Allgemeiner Fehler."},
    {"Error_Retrieving_Server_Information", "Fehler beim Abrufen der Serverdaten."},
    {"Error_Saving_User_Props", "Fehler beim Speichern der Benutzereigenschaften."},
    {"Error_Loading_Report", "Fehler beim Laden des Berichts."},
    {"Error_Removing_Report", "Fehler beim Schließen des Berichts."},
    {"Error_Printing_Report", "Fehler beim Drucken des Berichts."},
    {"Error_Importing_Report", "Fehler beim Importieren des Berichts."},
    {"Error_Importing_Report_Group", "Fehler beim Importieren der Berichtsgruppe."},
    {"Error_Exporting_Report", "Fehler beim Exportieren des Berichts."},
    {"Error_Saving_Report", "Fehler beim Speichern des Berichts."},
    {"Error_Saving_Report_Props", "Fehler beim Speichern der Berichtseigenschaften."},
    {"Error_Saving_Report_Group_Props", "Fehler beim Speichern der Berichtsgruppeneigenschaften."},
    {"Error_Persisting_Report", "Fehler beim Laden des Berichts."},
    {"Error_No_Reports_Exist", "Keine Berichte vorhanden."},
    {"Error_No_Report_Groups_Exist", "Keine Berichtsgruppen vorhanden."},
    {"Copyright", "Northwind ®Analyzer\n Copyright 1995 - 2002 Northwind Vendor Ltd.  Alle Rechte vorbehalten.\n"+
                 "Achtung: Dieses Computerprogramm ist urheberrechtlich und durch internationale Verträge geschützt. Die unerlaubte " +
         "Reproduktion oder Verteilung dieses Programms oder eines Programmteils wird sowohl zivil- als auch strafrechtlich verfolgt und kann schwere Strafen " +
         "und Schadensersatzforderungen zur Folge haben. Patente sind angemeldet für bestimmte Benutzeroberflächen- und Softwaretechnologien. Für " +
         "Komponenten von Drittherstellern wurden Lizenzen erworben.\n\n"}
};
} // ResAnalyzerClient_de
