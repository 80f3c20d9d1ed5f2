/*
 * Provides the French texts for the report manager dialogs under the same keys as the English base
 * bundle. ResourceBundle picks this class when the requested locale's language is French. Any key
 * missing here falls back to the base class through the parent chain. Because some texts are
 * MessageFormat patterns, literal apostrophes in those patterns need special handling.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the shared base name is what ResourceBundle.getBundle matches against the
 * locale's language code.
 */
public class HYAResUIReportManager_fr extends ListResourceBundle {
    /**
     * In Confirm_Report_OverWrite the apostrophe is written doubled because MessageFormat treats a
     * single quote as the start of a quoted, unsubstituted section; a lone quote there would
     * suppress {1} and the rest of the text. Formatted with "Q1" and "Ventes", the pattern yields
     * "Un rapport Q1 existe déjà dans le groupe Ventes. L'écraser ?".
     * Rename_Report_Name_Exists_Error has only {0}, which receives the conflicting report name.
     */
    static final Object[][] contents = new String[][] {
        {"OpenText","Ouvrir..."},
        {"OpenMsg","Ouvrir tous les rapports du groupe de rapports sélectionné ?"},
        {"Open_Report_GroupDialog_Title","Ouvrir le groupe de rapports"},
        
        {"DeleteText","Supprimer"},
        {"DeleteReportGroupMsg","Le groupe de rapports sélectionné va être supprimé de façon permanente. Continuer ?"},
        {"Delete_Report_GroupDialog_Title","Suppression du groupe de rapports"},
        
        
        {"PropertiesText","Propriétés..."},
        {"RenameText","Renommer..."},
        {"Enter_New_Name","Entrez un nouveau nom de rapport :"},
        {"Rename_Report_Name_Exists_Error","Impossible de renommer le rapport. Un rapport appelé {0} existe déjà dans ce groupe."},
        {"Rename_Cancelled","Changement de nom annulé"},
        
        {"DeleteReportsText","Supprimer"},
        {"ImportText","Importer"},
        {"ExportText","Exporter"},
        {"DeleteReportsMsg","Les rapports sélectionnés vont être supprimés de façon permanente. Continuer ?"},
        {"Delete_ReportsDialog_Title","Supprimer les rapports"},
        
        {"DeleteReportMsg","Le rapport sélectionné va être supprimé de façon permanente. Continuer ?"},
        {"Delete_ReportDialog_Title","Supprimer le rapport"},
        
        
        {"NameHdrText","Nom"},
        {"DescriptionHdrText","Description"},
        {"DateCreatedHdrText","Créé le"},
        {"DateModifiedHdrText","Dernière modification"},
        
        {"Confirm_Report_OverWrite","Un rapport {0} existe déjà dans le groupe {1}. L''écraser ?"},
        {"Report_Name","Nom du rapport :"},
        
        {"Report_Group","Groupe de rapports :"},
        {"Report_Name_Msg","Un nom de rapport doit être spécifié."},
        {"Report_Group_Msg","Un nom de groupe doit être spécifié."},
        {"Report_Exists","Le rapport existe"},
        {"Error_Saving_Report_Props","Une erreur s'est produite lors de l'enregistrement des propriétés du rapport."},
        {"NoWritePermission", "Impossible d'enregistrer le rapport dans le groupe de rapports cible en raison de privilèges insuffisants."},
        {"Report_GroupsNodeText","Groupes de rapports"},
        {"UpdateReportsErrorMsg", "Une erreur s'est produite lors de la mise à jour des rapports."},
        {"ReportsDeleteErrorMsg", "Une erreur s'est produite lors de la suppression des rapports."},
        {"UpdateReportGroupErrorMsg", "Une erreur s'est produite lors de la mise à jour du groupe de rapports."},
        {"ReportGroupDeleteErrorMsg", "Une erreur s'est produite lors de la suppression du groupe de rapports."},
        {"ReportListRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération de la liste de rapports."},
        {"ReportGroupListRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération de la liste de groupes de rapports."},
        {"SpecifyReportErrorMsg", "Aucun rapport n'a été spécifié."}
    }; 
    
    /**
     * ListResourceBundle calls this once when the bundle is first queried and copies the rows into
     * its own key lookup. The static table itself is returned.
     */
    public Object[][] getContents() {
        return contents;
    }
}
