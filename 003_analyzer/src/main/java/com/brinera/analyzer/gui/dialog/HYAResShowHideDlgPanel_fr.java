/*
 * French texts for the show/hide dialog, served through ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a French locale by its _fr suffix, and any key it
 * lacks is looked up in the parent bundle chain.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResShowHideDlgPanel_fr extends ListResourceBundle {
    /**
     * Each row is a key followed by its text, and lookups match the key exactly.
     * Dimension_AttributesBorderTitle and Dimensions_AttributesBorderTitle are therefore two
     * separate entries, here both "Membres". The comparison keys, from Greater_ThanText to
     * Not_EqualText, keep the same ASCII symbols in every locale. The array is created as
     * String[][], so storing a non-String into it would raise ArrayStoreException.
     */
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","L'option Afficher/Masquer uniquement est appliqu\u00E9e \u00E0 l'autre axe. Souhaitez-vous la supprimer ?"},
        {"ShowHideErrorDialog_Title","Erreur de l'option Afficher/Masquer uniquement"},
        {"Choose_MethodBorderTitle","S\u00E9lectionner une m\u00E9thode"},
        {"Create_CriteriaBorderTitle","Cr\u00E9er des crit\u00E8res"},
        {"WhereBorderTitle","O\u00F9"},
        {"Dimension_AttributesBorderTitle","Membres"},
        {"ForBorderTitle","Pour"},
        {"Set_ConditionBorderTitle","D\u00E9finir la condition"},
        {"AppliedBorderTitle","Appliqu\u00E9"},
        {"MemberRBText","Membre"},
        {"Any_ValuesRBText","Toute valeur"},
        {"All_ValuesRBText","Toutes les valeurs"},
        {"Any_ColorsRBText","Toute couleur"},
        {"All_ColorsRBText","Toutes les couleurs"},
        {"AddBtnText","Ajouter"},
        {"RemoveBtnText","Enlever"},
        {"Remove_AllBtnText","Enlever tout"},
        {"ShowRBText","Afficher"},
        {"HideRBText","Masquer"},
        {"Dimensions_AttributesBorderTitle","Membres"},
        {"ColorBtnText","Couleur..."},
        {"UpdateBtnText","Appliquer"},
        {"AdvancedCBxText","Avanc\u00E9"},
        {"Greater_ThanText",">"},
        {"GreaterThanEqualText",">="},
        {"Equal_ToText","="},
        {"LessThanEqualText","<="},
        {"Less_ThanText","<"},
        {"Not_EqualText","<>"},
        {"Nothing_Selected","Aucun membre s\u00E9lectionn\u00E9"},
        {"ShowHide_Error","Erreur de l'option Afficher/Masquer"},
        {"Add_Error","Ajouter une erreur de d\u00E9finition d'affichage/masquage"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
