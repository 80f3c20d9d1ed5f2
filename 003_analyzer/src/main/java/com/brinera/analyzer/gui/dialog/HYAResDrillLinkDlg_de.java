/*
 * Gives German text for the drill link dialog, chosen by ResourceBundle for locales whose language
 * is "de". Its keys mirror the base bundle's, and any key missing here resolves to the English
 * base text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Drill Link dialog translatable strings - "de" locale
 */
public class HYAResDrillLinkDlg_de extends ListResourceBundle {


/**
 * @return all of the strings
 */
public Object[][] getContents() {
        // ListResourceBundle caches the result after the first lookup, so this runs once per
        // loaded bundle.
        return contents;
}


/**
 * A null key or value here makes the first lookup throw NullPointerException. A key repeated in
 * the table keeps its last text, because later rows overwrite earlier ones in the lookup map.
 */
static final Object[][] contents = {
    {"Drill_Link_on_DataText", "Daten-Drill-Verknüpfung"},
    {"DRILLLINK_FROM","Verknüpfung von"},
    {"DRILLLINK_TO","Verknüpfung zu"},
    {"DRILLLINK_ADD","Hinzufügen"},
    {"DRILLLINK_REMOVE","Entfernen"},
    {"DRILLLINK_BOTTOM","Unten"},
    {"DRILLLINK_PAGES","Seiten"},
    {"DRILLLINK_FILTERS","Filter"},
    {"DRILLLINK_SET_TT","Verknüpfung erstellen"},
    {"DRILLLINK_REMOVE_TT","Verknüpfung entfernen"},
    {"DRILLLINK_ATBOTTOM_TT","Auf der untersten Ebene verknüpfen"},
    {"DRILLLINK_APPLYPAGES_TT","Seiten übergeben"},
    {"DRILLLINK_APPLYFILTERS_TT","Filter übergeben"},
    {"CONFIRM_OVERWRITELINKONDIM","Für diese Dimension wurde bereits eine Verknüpfung definiert. Soll die bereits zugewiesene Verknüpfung überschrieben werden?"},
    {"CONFIRM_OVERWRITELINKONDATA","Eine Daten-Drill-Verknüpfung wurde bereits definiert. Soll die bereits zugewiesene Drill-Verknüpfung überschrieben werden?"},
    {"AddLinkDialogTitle","Drill-Verknüpfung hinzufügen"},
    {"CONFIRM_REMOVELINKONDIM","Drill-Verknüpfung aus Dimension entfernen?"},
    {"CONFIRM_REMOVELINKONDATA","Daten-Drill-Verknüpfung entfernen?"},
    {"Remove_Drill_LinkTitle","Drill-Verknüpfung entfernen"}
};

}
