/*
 * French texts for the sort dialog, picked by getBundle for French locales and backed by the
 * default sort bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSortDlgPanel_fr extends ListResourceBundle {
    /**
     * ConfirmRemoveMsg holds the same text as in the French show/hide bundle but is stored
     * separately, so a wording change must be made in both. Set_ConditionBorderTitle,
     * Applied_SortsBorderTitle and the three add/remove buttons also repeat show/hide wording. The
     * space before the question mark follows French typography.
     */
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","L'option Afficher/Masquer uniquement est appliqu\u00E9e \u00E0 l'autre axe. Souhaitez-vous la supprimer ?"},
        {"Sorting_Error","Erreur de tri"},
        {"Nothing_Selected","Vous n'avez rien s\u00E9lectionn\u00E9."},
        {"Show_Hide_Only_ErrorDialog_Title","Erreur de l'option Afficher/Masquer uniquement"},
        {"Sort_DirectionBorderTitle","Ordre"},
        {"Sort_MemberBorderTitle","Membre du tri"},
        {"Set_ConditionBorderTitle","D\u00E9finir la condition"},
        {"Applied_SortsBorderTitle","Appliqu\u00E9"},
        {"Sort_ValueBorderTitle","Trier par"},
        {"AddBtnText","Ajouter"},
        {"RemoveBtnText","Enlever"},
        {"Remove_AllBtnText","Enlever tout"},
        {"AscendingRBText","Croissant"},
        {"DescendingRBText","D\u00E9croissant"},
        {"Dimensions_AttributesBorderTitle","Dimensions/Attributs"},
        {"UpdateBtnText","Appliquer"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
