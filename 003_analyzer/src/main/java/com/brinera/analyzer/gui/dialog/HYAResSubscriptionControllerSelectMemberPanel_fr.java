/*
 * Supplies French texts for the member-selection panel, and ResourceBundle.getBundle picks this
 * class for French locales. It uses the same keys as the English base bundle, and a key absent
 * here resolves to the English text. Several texts contain apostrophes, such as "Groupe d'onglets"
 * or "s'est produite".
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSubscriptionControllerSelectMemberPanel_fr extends ListResourceBundle {

    /**
     * None of the {0} patterns contain an apostrophe, so formatting "Enfants de {0}" with "East"
     * gives "Enfants de East" unchanged. The texts with apostrophes have no placeholder, and
     * passing them through MessageFormat would strip the apostrophes. The \n in Alert_Message
     * splits the warning into two lines. The trailing comma adds no row.
     */
    static final Object[][] contents = new String[][] {
        {"Ancestors_of MemberText", "Ancêtres de {0}"},
        {"Children_of_MemberText", "Enfants de {0}"},
        {"Descendants_of_MemberText", "Descendants de {0}"},
        {"Dim_Bottom_of_MemberText", "Bas de la dimension de {0}"},
        {"Dim_Top_of_MemberText", "Haut de la dimension de {0}"},
        {"Parent_of_MemberText", "Parent de {0}"},
        {"Siblings_of_MemberText", "Frères de {0}"},
        {"DynamicorStaticCbxText", "Dynamique"},
        {"Select_a_DataSourceDialog_Title", "Sélection d'une source de données"},
        {"OKButtonText", "OK"},
        {"CancelButtonText", "Annuler"},
        {"Select_a_dimensionDialog_Title", "Sélection d'une dimension"},
        {"ResolvingMemberErrorMsg", "Une erreur s'est produite pendant la résolution du membre."},
        {"Member_SelectionDialog_Title", "Sélectionner un membre"},
        {"MembersBorderText", "Membres"},
        {"MemberBorderText", "Membre"},
        {"Member_ActionsBorderText", "Actions des membres"},
        {"FontButtonText", "Police..."},
        {"AddButtonText", "Ajouter"},
        {"RenameButtonText", "Renommer"},
        {"RemoveButtonText", "Enlever"},
        {"RemoveAllButtonText", "Enlever tout"},
        {"Control_TypeBorderTitle", "Type de contrôle"},
        {"ComboRadioButtonText", "Zone de liste déroulante"},
        {"Radio_ButtonText", "Bouton radio"},
        {"Tab_GroupRadioButtonText", "Groupe d'onglets"},
        {"Slider_RadioButtonText", "Curseur"},
        {"ButtonRadioButtonText", "Bouton"},
        {"Checkbox_ButtonText", "Groupe de case à cocher"},
        {"Enter_MemberDialog_Title", "Entrer le nom d'affichage du membre"},
        {"Font_Properties_Dialog_Title", "Propriétés des polices"},
        {"LoadingErrorMsg", "Une erreur s'est produite pendant le chargement des données."},
        {"Dynamic_Column_Header", "Dynamique"},
        {"Member_Column_Header", "Membre"},
        {"Alert_Title", "Avertissement de sélection de membre"},
        {"Alert_Message", "Lorsque le type d'inscription est Bouton de sélection, une seule sélection de membre peut être effectuée.\nLe système sélectionne par défaut le premier membre du sélecteur de dimensions."},
    };

    /**
     * Public, widening the protected method of ListResourceBundle. It returns the shared static
     * array itself, so a change to an element affects every caller of this method.
     */
    public Object[][] getContents() {
        return contents;
    }
}
