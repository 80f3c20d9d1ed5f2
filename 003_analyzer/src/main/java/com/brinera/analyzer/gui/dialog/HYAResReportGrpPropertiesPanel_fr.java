/*
 * French strings for the report group properties panel, picked by getBundle for a French locale;
 * all seventeen keys of the English base are present, so none fall back to it.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGrpPropertiesPanel_fr extends ListResourceBundle {
    /**
     * Values with apostrophes, such as d'utilisateurs, are plain Java strings that getString
     * returns unchanged, and the label values carry a space before the colon.
     */
    static final Object[][] contents = new String[][] {
            {"SelectBtnText", "Sélection d'un graphique"},
            {"Invalid_file_typeErrorMsg", "Type de fichier incorrect."},
            {"Invalid_File_TypeErrorDialog_Title", "Type de fichier incorrect"},
            {"ClearText", "Effacer"},
            {"cbShowonDesktopText", "Afficher sur le Bureau"},
            {"NameLabel", "Nom du groupe de rapports :"},
            {"Desktop_Button_ImageLabel", "Image du bouton du Bureau"},
            {"SpecifyNameErrorMsg", "Un nom de groupe doit être spécifié."},
            {"ErrorTitle", "Erreur"},
            {"ReportGroupRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération du groupe de rapports."},
            {"shareToGroupLabel", "Partagé avec les groupes d'utilisateurs :"},
            {"shareLabel", "Partage"},
            {"userGroupName", "Nom du groupe d'utilisateurs"},
            {"userGroupReadPermission", "Lecture"},
            {"userGroupUpdatePermission", "Mettre à jour"},
            {"deleteUserGrpFromReportGrpErrorMsg","Impossible de supprimer le groupe d'utilisateurs du groupe de rapports (permission refusée ou lien inexistant)"},
            {"NameExistsErrorMsg", "Un groupe du même nom existe déjà. Spécifiez un autre nom de groupe."},
    };

    /**
     * Hands ListResourceBundle the static array with no copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
