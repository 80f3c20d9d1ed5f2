/*
 * Supplies the German-locale texts for the HTML web client as a ListResourceBundle. Each key maps
 * to an error or status message, a chart-type or menu label, a URL or file-system path fragment,
 * or a GIF file name. Code that loads this base name through ResourceBundle with a German locale
 * gets this class, and any key missing here falls back to the parent bundle under the standard
 * ResourceBundle rules. Entries holding {0} or {1} are written as java.text.MessageFormat-style
 * patterns and need their arguments substituted before display. IMAGE_PATH is built with
 * File.separator when the class loads, so its separator matches the host platform.
 */
package com.brinera.analyzer.htmlclient;

import java.io.File;
import java.util.ListResourceBundle;

/**
 * HYAResHTMLStrings_de.java - German resource bundle class
 *
 */
public class HYAResHTMLStrings_de extends ListResourceBundle
{
    /**
    * The resources for this locale
    */
    private static final Object [][] contents =
        {
        { "APPLICATION_NAME", "Hyperion Analyzer" },
        { "OPEN_TAG_DELIM", "![" },
        { "CLOSE_TAG_DELIM", "]!" },

        // for use with URLs
        { "TEMP_URL", "../temp/" },
        { "IMAGE_URL", "../images/" },

        // file system paths
        { "TEMPLATE_PATH", "/templates" },
        { "IMAGE_PATH", "temp" + File.separator },

        { "MISSING_TAG_PARAM", "Benutzerdefinierter Tag-Parameter fehlt." },
        { "MISSING_URL_PROPS", "Eingabeparameter für URL-Eigenschaften fehlt." },
        { "MISSING_WIRED", "Referenz auf die Webkomponenten-API fehlt." },
        { "QUERY_PARSE_ERROR", "Parser-Fehler in Abfragezeichenfolge. Ausnahmefehlermeldung: {0}" },
        { "EC_CREATE_ERROR", "Fehler beim Erstellen des Ausführungskontexts. Ausnahmefehlermeldung: {0}" },
        { "CONNECT_FAILED", "Es kann keine Verbindung zum Server hergestellt werden." },
        { "LOGIN_FAILED", "Ihre Anmeldung wurde nicht akzeptiert." },
        { "TEMPLATE_NOT_FOUND", "Für diesen Bericht wurde keine Vorlage gefunden." },
        { "PAGES_MSG", "{0} Seiten wurden in {1} geschrieben." },
        { "SERVER_PATH_NOT_FOUND", "Es wurde kein Dateiname oder Serververzeichnis angegeben." },
        { "UNEXPECTED_EXCEPTION", "Unerwarteter Programmausnahmefehler. Ausnahmefehler: {0} Ausnahmefehlermeldung: {1}" },
        { "STATIC_WRITE_ERROR", "Statischer HTML-Schreibfehler: {0}" },
        { "LOG_ERROR", "Fehler beim Lesen/Schreiben der angegebenen Protokolldatei: {0}" },
        { "STATIC_ERROR", "Es wurden Fehler gefunden und in der Protokolldatei aufgezeichnet: {0}" },

        { "DYN_PAGE_TITLE", "Hyperion Analyzer - HTML Web Client" },

        { "MISSING_SEG_LIST_ARG", "Segmentlistenparameter fehlt." },
        { "MISSING_TEMPLATE_ARG", "Vorlagenargument fehlt." },
        { "MISSING_EC_ARG", "Ausführungskontextargument fehlt." },
        { "MISSING_PARSE_ARG", "Parser-Zeichenfolge fehlt/ist ungültig." },
        { "MISSING_HTML_ARG", "HTML-Parameter fehlt." },
        { "MISSING_STRING_ARG", "Eingabeparameter (Zeichenfolge) fehlt." },
        { "MISSING_DELIM_ARG", "Begrenzungszeichenparameter fehlt." },
        { "NO_MORE_TOKENS", "Keine zusätzlichen Tokens vorhanden." },
        { "MISSING_EXPORT_PATH", "Es wurde keine Exportdatei oder kein Verzeichnis angegeben." },

        { "MISSING_TEMPL_STORE", "Fehlendes Vorlagenspeicherargument an TemplateCache weitergeleitet." },

        //
        // session arguments
        //

        { "MISSING_USER_ID", "Benutzerkennungsparameter fehlt." },
        { "INVALID_SESSION", "Sie sind nicht mehr beim Server angemeldet. Ihre Sitzungsanmeldung ist abgelaufen oder wurde abgebrochen." },
        { "INVALID_HTMLSERVER", "HTML-Server nicht im Sitzungsobjekt des Benutzers gefunden." },

        { "viewtype_SPREADSHEET", "Tabelle" },
        { "viewtype_DEFAULT", "Standarddiagramm" },
        { "viewtype_BAR_CHART", "Balkendiagramm" },
        { "viewtype_LINE_CHART", "Liniendiagramm" },
        { "viewtype_PIE_CHART", "Kreisdiagramm" },
        { "viewtype_AREA_CHART", "Flächendiagramm" },
        { "viewtype_HORZBAR_CHART", "Horizontales Balkendiagramm" },
        { "viewtype_MARKS_CHART", "Markierungsdiagramm" },
        { "viewtype_PARETO_CHART", "Paretodiagramm" },
        { "viewtype_MULTI_CHART", "Multidiagramm" },
        { "viewtype_CUBE_CHART", "Würfeldiagramm" },

        //
        // further view types
        //

        { "viewtype_DOUGHNUT_CHART",    "Ringdiagramm" },
        { "viewtype_PYRAMID_CHART",     "Pyramidendiagramm" },
        { "viewtype_SPLINE_CHART",      "Spline-Diagramm" },
        { "viewtype_CURVEAREA_CHART",   "Kurven-/Flächendiagramm" },
        { "viewtype_SURFACE_CHART",     "Oberflächendiagramm" },
        { "viewtype_STEP_CHART",        "Stufendiagramm" },
        { "viewtype_BUBBLE_CHART",      "Blasendiagramm" },
        { "viewtype_CONTOUR_CHART",     "Umrissdiagramm" },
        { "viewtype_POLAR_CHART",       "Netzdiagramm" },
        { "viewtype_QUADRANT_CHART",    "Quadrantendiagramm" },
        { "viewtype_GANTT_CHART",       "Ganttdiagramm" },
        { "viewtype_PINBOARD",          "Pinboard" },

        //
        // action messages
        //

        { "action_MISSING_QUERY_ARGS", "Die Aktion ({0}) konnte nicht ausgeführt werden, da Abfrageparameter (Zeichenfolge) fehlen." },

        { "action_EXCEPTION", "Unerwarteter Ausnahmefehler für Aktion {0}. Ausnahmefehlermeldung: {1}" },
        { "action_ACTION_NOT_SUPPORTED", "Die folgende Aktion wurde angegeben, wird jedoch nicht unterstützt:  {0}" },

        { "action_VIEW_SAVED", "Dieser Bericht wurde gespeichert." },
        { "action_VIEW_NOT_SAVED", "Dieser Bericht konnte nicht gespeichert werden." },

        { "action_DATA_NOT_SENT", "Ihre Datenaktualisierungen wurden nicht erfolgreich in die Datenbank geschrieben." },
        { "action_DATA_SENT", "Ihre Datenaktualisierungen wurden erfolgreich in die Datenbank geschrieben." },
        { "action_DATA_NOT_CHANGED", "Änderungen können nicht übernommen werden, da keine Datenwerte geändert wurden." },
        { "action_NO_ACTION_ARG", "Fehlendes Zeichenfolgeargument für Aktion." },
        { "action_DISP_TYPE_ERROR", "Der Anzeigetyp ({0}) in der Abfragezeichenfolge wird nicht erkannt." },
        { "action_VIEW_LOCKED_EDIT", "Die Daten können nicht bearbeitet werden, weil die Ansicht für die Bearbeitung gesperrt ist." },
        { "action_VIEW_LOCKED_DRILL", "Ein Daten-Drill ist nicht möglich, da die Ansicht für den Drill gesperrt ist." },
        { "action_VIEW_LOCKED_CHANGE", "Der Anzeigetyp kann nicht geändert werden, da die Ansicht gesperrt ist." },
        { "action_RESULT_NO_DATA", "Die angeforderte Analyse lieferte keine Daten." },

        //
        // tag messages
        //

        { "tag_ERROR", "" },
        { "tag_NO_TAG_NAME", "Tag-Namensparameter fehlt." },
        { "tag_NO_TAG_ARGS", "Tag-Argumentenvektor fehlt." },
        { "tag_NO_CONTEXT", "Kontextargument fehlt." },
        { "tag_INVALID_TAG", "Ungültige Tag-Zeichenfolge weitergegeben." },
        { "tag_TAG_NOT_SUPPORTED", "Die folgenden Tags wurden in der Vorlage angegeben, werden jedoch nicht unterstützt:  {0}" },
        { "tag_FIRST_PG_MSG", "Dies ist die erste Seite." },
        { "tag_LAST_PG_MSG", "Dies ist die letzte Seite." },
        { "tag_NO_PG_BEFORE", "Vor dieser Seite gibt es keine Seite." },
        { "tag_NO_PG_AFTER", "Nach dieser Seite gibt es keine Seite." },
        { "tag_NO_RPT_BEFORE", "Vor diesem Bericht gibt es keinen Bericht." },
        { "tag_NO_RPT_AFTER", "Nach diesem Bericht gibt es keinen Bericht." },
        { "tag_AT_FIRST_RPT", "Der aktuelle Bericht ist der erste Bericht in der Gruppe." },
        { "tag_AT_LAST_RPT", "Der aktuelle Bericht ist der letzte Bericht in der Gruppe." },
        { "tag_NAV_INVALID_LIVE", "Diese Navigation funktioniert mit Live-Berichten nicht." },
        { "tag_NO_SERVER_DIR", "Das Serververzeichnis für Diagrammbilder wurde nicht registriert." },
        { "tag_NO_GROUP", "Keine Gruppe verfügbar" },
        { "tag_NO_VIEW", "Kein Bericht in Gruppe" },
        { "tag_NO_VIEW_DATA", "Keine Daten verfügbar" },
        { "tag_EXCEPTION", "Unerwarteter Ausnahmefehler für Tag {0}. Ausnahmefehlermeldung: {1}" },
        { "tag_INVALID_TAG_PARAMS", "Tag-Parameter für Tag {0} ist ungültig." },
        { "tag_MISSING_TAG_PARAMS", "Tag-Parameter für Tag {0} fehlt."},
        { "tag_UNIMPLEMENTED_TAG", "Der Tag {0} ist derzeit nicht implementiert." },
        { "tag_NO_PROPERTY_RETURN", "Die Eigenschaft {0} lieferte keine Daten für die Verarbeitung von Tag {1}." },
        { "tag_IMAGEPATH_NOT_FOUND", "Bildpfad existiert nicht." },
        { "tag_IMAGEFILE_NOT_FOUND", "Diagrammbild kann nicht erzeugt oder geschrieben werden." },
        { "tag_VM_GROUPS_TITLE", "Gruppen" },
        { "tag_VM_VIEWS_TITLE", "Berichte" },
        { "tag_VM_NEXT", "Weiter" },
        { "tag_VM_PREV", "Zurück" },

        { "tag_QUAD_CHART_ERROR", "Quadrantendiagramm kann nicht geändert werden, zwei Dimensionen müssen sich auf der unteren Achse befinden." },
        { "tag_NO_CALC_SUPPORT", "Keine serverseitige Berechnungsunterstützung" },

        { "tag_MV_TO_FILTER", "In Filter verschieben" },
        { "tag_MV_TO_PAGES", "Auf Seiten verschieben" },
        { "tag_MV_TO_ACROSS", "Zur Spaltenachse verschieben" },
        { "tag_MV_TO_DOWN", "Zur Zeilenachse verschieben" },
        { "tag_MV_DOWN", "Nach unten verschieben" },
        { "tag_MV_UP", "Nach oben verschieben" },
        { "tag_SET_CURRENT_VIEW", "Als aktuelle Ansicht wählen" },


        //
        // export messages
        //

        { "export_TOC", "Inhaltsverzeichnis" },
        { "export_MISSING_PROP_FILE", "Sie müssen eine Datei mit den Eingabeeigenschaften angeben." },
        { "export_INPUT_NULL", "Eingabeargumentobjekt ist gleich null." },
        { "export_INPUT_EMPTY", "Die angegebene Eigenschaftendatei ist leer." },
        { "export_LOGIN_FAILED", "Die Anmeldung schlug mit dem angegebenen Benutzernamen und Kennwort fehl." },
        { "export_NO_GROUP_ACCESS", "Die angegebene Gruppe ist für diesen Benutzer nicht verfügbar." },
        { "export_NO_VIEW_ACCESS", "Der angegebene Bericht ist für diesen Benutzer/diese Gruppe nicht verfügbar." },
        { "export_EXPORT_STARTED", "Besitzer({0}) Gruppe({1})  Ansicht({2}) Export gestartet..." },
        { "export_EXPORT_COMPLETE", "Besitzer({0}) Gruppe({1})  Ansicht({2}) Export abgeschlossen..." },
        { "export_MISSING_ARG", "Das folgende erforderliche Argument fehlt in der Konfigurationsdatei: {0}" },
        { "export_INVALID_ARGS", "Ungültige Argumente" },



        //
        // drill options
        //

        { "drilloptions_DRILLDOWN", "Drill nach ganz unten" },
        { "drilloptions_DRILLUP", "Drill nach oben" },
        { "drilloptions_DRILLTOP", "Drill nach ganz oben" },


        { "label_FILTER", "Filter: " },

        //
        // about box strings
        //
        { "ab_VERSION_FMT", "Hyperion Analyzer - HTML Web Client\nVersion: {0}" },
        { "ab_COPYRIGHT", "Copyright 1995-2000 Hyperion Solutions Corporation\nFür bestimmte Benutzeroberflächen- und Softwaretechnologien wurden Patente eingereicht. Komponenten von Fremdherstellern werden unter Befugnis zur Benutzung der Lizenz eingesetzt." },
        { "ab_WARNING",
            "Achtung: Dieses Computerprogramm ist urheberrechtlich und "+
            "durch internationale Verträge geschützt. Eine unerlaubte Reproduktion"+
            " und Verteilung dieses "+
            "Programms oder von Teilen des Programms werden zivil- und "+
            "strafrechtlich verfolgt." },
        { "ab_NOCONN", "\nKeine Verbindung zum Server\n" },

        //
        // hint and status messages
        //
        { "ip_DIMENHINT",  "Zum Durchsuchen, Ziehen/Ablegen mit der rechten Maustaste klicken" },
        { "ip_PAGESHINT",  "Für einen Drill doppelklicken; zum Durchsuchen, Ziehen/Ablegen mit der rechten Maustaste klicken" },
        { "ip_WH_DIMENHINT", "Ziehen/Ablegen zum Aktivieren" },
        { "ip_FILTERSHINT", "Zum Durchsuchen, Ziehen/Ablegen mit der rechten Maustaste klicken" },
        { "ip_VIEWNOTEHINT", "Zum Anzeigen der Hinweise mit der rechten Maustaste klicken" },
        { "ip_DBNOTEHINT",  "Zum Anzeigen der Datenbankhinweise mit der rechten Maustaste klicken" },
        { "ip_VIEWLOCKED",  "Ansicht ist gesperrt" },
        { "ip_MOVE_TEXT",  "{0} nach {1} verschieben" },
        { "ip_SWAP_TEXT",  "{0} mit {1} tauschen" },

        { "IP_USR",  "ip_user.gif" },
        { "IP_DB",  "ip_database.gif" },
        { "IP_WH",  "ip_warehouse.gif" },
        { "IP_AC",  "ip_across.gif" },
        { "IP_DN",  "ip_down.gif" },
        { "IP_PG",  "ip_pages.gif" },
        { "IP_FI",  "ip_filter.gif" },
        { "IP_TL",  "ip_traffic.gif" },
        { "IP_SR",  "ip_sort.gif" },
        { "IP_LN",  "ip_link.gif" },
        { "IP_SH",  "ip_show.gif" },


        //
        // status images
        //

        { "IP_INF_NO",  "ip_info.gif" },
        { "IP_INF_YES",  "ip_info1.gif" },
        { "IP_EBREST",  "ip_ebrestrict.gif" }





        };

    /**
    * Returns the contents of this resource bundle.
    *
    * @return   Object[][]    Contents of the ListResourceBundle
    */
    public Object [][] getContents()
        {
        // Hands back the shared static table itself rather than building a new one, so every
        // instance and every call see the same array. ListResourceBundle calls this on the first
        // key lookup and copies the rows into its own cached lookup map, so later edits to the
        // array are not seen by a bundle that has already loaded. Each row must hold a String key
        // at index 0 and a non-null value at index 1, because a null key or value makes that
        // loading step fail with a NullPointerException.
        return contents;
        }
}
