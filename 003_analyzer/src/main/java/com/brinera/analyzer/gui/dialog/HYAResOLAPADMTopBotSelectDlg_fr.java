/*
 * Supplies French text for a dialog that picks top or bottom counts, a column and a sort order. As
 * a ListResourceBundle, ResourceBundle.getBundle selects it for French locales by its _fr suffix
 * and answers each getString lookup from the key/value pairs in contents.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMTopBotSelectDlg_fr extends ListResourceBundle {

    /**
     * Each row is a key and its value, and keys must match the other bundles of the same base name
     * exactly. A key missing here is looked up in a parent bundle, if one exists; otherwise
     * getString throws MissingResourceException. The \n in each error message splits it onto two
     * lines.
     */
    static final Object[][] contents = new String[][] {
        
        {"ShowBorderTitle", "Afficher"},
        {"SortingBorderTitle", "Tri"},
        {"jLabel1Text", "Emplacement du sélecteur de colonnes..."},
        {"BottomCboxText", "Bas"},
        {"TopCboxText", "Haut"},
        {"DescendingSortRBtnText", "Décroissant"},
        {"AscendingSortRBtnText", "Croissant"},
        {"jPanelToolTip", "Ordre de tri"},
        {"Remove_AllBtnText", "Enlever tout"},
        {"NoSortRBtnText", "Aucun"},
        {"Top_CountErrorMsg", "La valeur de compte maximale (« top ») doit être supérieure à 0.\nCliquez sur OK pour continuer."},
		{"Top_CountInvalidErrorMsg", "La valeur de compte maximale (« top ») est incorrecte.\nCliquez sur OK pour continuer."},
		{"SelectColumnErrorMsg", "Vous devez d'abord sélectionner une colonne.\nCliquez sur OK pour continuer."},
		{"Bottom_CountErrorMsg", "La valeur de compte minimale (« bottom ») doit être supérieure à 0.\nCliquez sur OK pour continuer."},
		{"Bottom_CountInvalidErrorMsg", "La valeur de compte minimale (« bottom ») est incorrecte.\nCliquez sur OK pour continuer."},
		{"NoSortDirectionErrorMsg", "Aucune direction de tri spécifiée.\nCliquez sur OK pour continuer."},
        {"WarningErrorDialog_Title", "Avertissement"},
        {"WarningErrorDialogTitle", "Avertissement"}

        
    };

    public Object[][] getContents(){
        return contents;
     }
}
