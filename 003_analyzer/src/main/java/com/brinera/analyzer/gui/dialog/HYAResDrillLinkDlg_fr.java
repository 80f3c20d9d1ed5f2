/*
 * French text for the drill link dialog, selected by ResourceBundle for "fr" locales. getContents
 * returns the table below, and keys not present fall through to the English base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Drill Link dialog translatable strings - "fr" locale
 */
public class HYAResDrillLinkDlg_fr extends ListResourceBundle {


/**
 * @return all of the strings
 */
public Object[][] getContents() {
        // The array is returned as is rather than copied.
        return contents;
}


/**
 * Keys must be spelled exactly as in the base bundle. If "DRILLLINK_FROM" were changed here, the
 * French entry would never be used and "Link From" would show instead. The space before "?"
 * follows French punctuation and is part of the displayed text.
 */
static final Object[][] contents = {
    {"Drill_Link_on_DataText", "Lien d'expansion sur cette donnée"},
    {"DRILLLINK_FROM","Lier de"},
    {"DRILLLINK_TO","Lier à"},
    {"DRILLLINK_ADD","Ajouter"},
    {"DRILLLINK_REMOVE","Enlever"},
    {"DRILLLINK_BOTTOM","Bas"},
    {"DRILLLINK_PAGES","Pages"},
    {"DRILLLINK_FILTERS","Filtres"},
    {"DRILLLINK_SET_TT","Définir le lien"},
    {"DRILLLINK_REMOVE_TT","Enlever le lien"},
    {"DRILLLINK_ATBOTTOM_TT","Lien vers le niveau le plus bas"},
    {"DRILLLINK_APPLYPAGES_TT","Passer les pages"},
    {"DRILLLINK_APPLYFILTERS_TT","Passer les filtres"},
    {"CONFIRM_OVERWRITELINKONDIM","Un lien a déjà été défini pour cette dimension. Voulez-vous remplacer le lien d'expansion déjà affecté ?"},
    {"CONFIRM_OVERWRITELINKONDATA","Un lien d'expansion de données a déjà été défini. Voulez-vous remplacer le lien d'expansion déjà affecté ?"},
    {"AddLinkDialogTitle","Ajout d'un lien d'expansion"},
    {"CONFIRM_REMOVELINKONDIM","Supprimer le lien d'expansion de cette dimension ?"},
    {"CONFIRM_REMOVELINKONDATA","Supprimer le lien d'expansion sur cette donnée ?"},
    {"Remove_Drill_LinkTitle","Suppression du lien d'expansion"}
};

}
