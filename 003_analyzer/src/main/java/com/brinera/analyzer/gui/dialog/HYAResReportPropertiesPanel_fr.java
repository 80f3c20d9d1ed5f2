/*
 * French strings for the report properties panel, loaded by getBundle for a French locale with the
 * same seventeen keys as the English base.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportPropertiesPanel_fr extends ListResourceBundle {
    /**
     * Allow_Users_To keeps the trailing space after its colon, as in the other languages, and the
     * label values carry a space before the colon; getString returns both as written.
     */
    static final Object[][] contents = new String[][] {
            {"Report_NameLabel", "Nom du rapport :"},
            {"Report_DescriptionLabel", "Description du rapport :"},
            {"Report_GroupLabel", "Groupe de rapports :"},
            {"Hide_Report", "Masquer le rapport"},
            {"Make_Report_Read_Only", "Empêcher l'écrasement du rapport"},
            {"Change_Display_Type", "Modifier le type d'affichage"},
            {"Drill_Down", "Niveau inférieur"},
            {"Drill_Up", "Atteindre le niveau supérieur"},
            {"Access_Right_Click_Menu", "Accéder au menu contextuel"},
            {"Allow_Users_To", "Autoriser les utilisateurs à : "},
            {"Web_Publishing", "Publication Web..."},
            {"SpecifyNameErrorMsg", "Un nom de rapport doit être spécifié."},
            {"SpecifyGroupErrorMsg", "Un groupe doit être spécifié."},
            {"AposError", "Le nom du rapport ne peut pas contenir d'apostrophe ( ' )."},
            {"QueryErrorMsg", "Une erreur s'est produite lors de la requête du rapport."},
            {"ReportGroupListRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération de la liste de groupes de rapports."},
            {"NameExistsErrorMsg", "Un rapport du même nom existe déjà dans le groupe spécifié. Spécifiez un autre nom de rapport."},
    };

    /**
     * Hands back the static array itself; because it was created as String[][], writing a
     * non-String element into it throws ArrayStoreException.
     */
    public Object[][] getContents() {
        return contents;
    }
}
