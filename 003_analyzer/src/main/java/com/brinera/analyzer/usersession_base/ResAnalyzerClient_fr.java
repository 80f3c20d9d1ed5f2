/*
 * Holds the French counterpart of the German bundle: the same keys in the same order, each paired
 * with French text for menus, tool tips, dialog titles, status labels and error messages.
 * ResourceBundle.getBundle picks this class for a French locale by its _fr suffix.
 * ListResourceBundle obtains the rows through getContents on the first lookup and answers later
 * getString or getObject calls from the table it builds. A caller asking for a key absent from
 * every bundle in the chain gets a MissingResourceException rather than a null. The rows are plain
 * non-null Strings, so getString can cast each value without failing.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Ressources localisées (français)
 */
public class ResAnalyzerClient_fr extends ListResourceBundle {
  /**
   * Obtention du contenu
   * @return Les données
   */
  public Object[][] getContents() {
    // Hands back the one static array on every call, so ListResourceBundle builds its table from
    // the same rows each time. When a key appears twice, the later row overwrites the earlier one
    // in that table. The patterns with placeholders, SaveReportMsg and Confirm_Report_OverWrite,
    // double each apostrophe because MessageFormat treats a single apostrophe as the start of
    // quoted text, which would suppress the placeholders and drop the apostrophe. Example:
    // SaveReportMsg formatted with {0} set to Ventes yields "Le rapport Ventes n'a pas été
    // enregistré. L'enregistrer maintenant ?". Strings without placeholders, such as
    // Overwrite_Warning and Reload_ReportNotSaved, keep single apostrophes, because they are used
    // as they stand.
    return contents;
  }

  /**
   * Les données
   */
  static final Object[][] contents = new String[][] {
    // LOCALIZE THIS
    {"HomeCboText", "Accueil"}, // menu name
    {"HomeToolTip", "Accueil"}, // tool tip text
    {"HelpCboText", "Aide"}, // menu name
    {"HelpToolTip", "Aide"}, // tool tip text
    {"UndoCboText", "Annuler"},
    {"RedoCboText", "Répéter"},
    {"AboutText", "A propos de"},
    {"AboutInLineText", "Afficher"},
    {"DisplayCboText", "Afficher"},
    {"DisplayToolTip", "Afficher"},
    {"ToolsCboText", "Outils"},
    {"ToolsToolTip", "Outils"},
    {"PrintCboText", "Imprimer"},
    {"PrintToolTip", "Imprimer l'écran"},
    {"ExportMenuText", "Exporter"},
    {"ImportMenuText", "Importer"},
    {"FileMenuText", "Fichier"},
    {"EditMenuText", "Modifier"},
    {"DisplayMenuText", "Afficher"},
    {"GoMenuText", "Aller"},
    {"ToolsMenuText", "Outils"},
    {"HelpMenuText", "Aide"},
    {"Untitled", "Sans titre"},
    {"Save", "Enregistrer"},
    {"PropertiesText", "Propriétés"},
    {"SaveAs", "Enregistrer sous"},
    {"ChangePasswordErrorMsg", "Votre tentative de connexion a échoué car vous n'avez pas changé le mot de passe à la connexion suivante."},
    {"Login_FailedErrorDialog_Title","Echec de la connexion"},
    {"ProcessingLoadedErrorMsg", "Une erreur s'est produite lors du traitement du rapport chargé."},
    {"LoadingErrorMsg", "Une erreur s'est produite lors du chargement du rapport."},
    {"ErrorDialog_Title", "Erreur"},
    {"ProcessingImportedErrorMsg", "Une erreur s'est produite lors du traitement du rapport importé."},
    {"ImportingErrorMsg", "Une erreur s'est produite lors de l'importation du rapport."},
    {"StoringErrorMsg", "Une erreur s'est produite lors du stockage du rapport dans le référentiel."},
    {"ProcessingImportedError_Title", "Une erreur s'est produite lors du traitement du rapport importé."},
    {"ExportingErrorMsg", "Une erreur s'est produite lors de la tentative d'exportation du rapport :"},
    {"SaveReportMsg", "Le rapport {0} n''a pas été enregistré. L''enregistrer maintenant ?"},
    {"Save_ReportDialog_Title", "Enregistrement du rapport"},
    {"Overwrite_Warning", "Ce fichier existe déjà. L'écraser ?"},
    {"LoadingDataErrorMsg", "Une erreur s'est produite pendant le chargement des données."},
    {"ReloadRepErrorMsg", "Le rapport {0} est déjà ouvert. Toutes les modifications apportées au rapport ouvert vont être perdues. Recharger le rapport ?"},
    {"Reload_ReportDialog_Title", "Rechargement du rapport"},
    {"Reload_ReportNotSaved", "Ce rapport ne peut pas être rechargé car il n'a jamais été enregistré."},
    {"DescriptionStatusLabel", "  Description :"},
    {"No_ReportStatusLabel", "  Aucun rapport"},
    {"Confirm_Report_OverWrite", "Un rapport {0} existe déjà dans le groupe {1}. L''écraser ?" },
    {"Report_ReadOnly", "Le rapport que vous tentez d'écraser est en mode Lecture seule.\n Changez le nom du rapport ou sélectionnez un groupe de rapports différent." },
    {"Report_Exists", "Le rapport existe" },
    {"NoConnectionMsg", "Aucune connexion n'a été mappée. Souhaitez-vous continuer ?"},
    {"SetDisplayType", "Définir le type d'affichage du rapport" },
    {"No_Reports_Available", "Aucun rapport disponible." },
    {"Load_Report_Group", "Charger un groupe de rapports" },
    {"NoFilePermission", "Privilèges insuffisants ; accès au système de fichiers local impossible."},
    {"NoWritePermission", "Impossible d'enregistrer le rapport dans le groupe de rapports cible en raison de privilèges insuffisants."},
    {"Error_Retrieving_Report_Groups", "Une erreur s'est produite lors de la récupération des groupes de rapports."},
    {"Error_Importing_Report", "Une erreur s'est produite lors de l'importation des rapports."},
    {"Error_Retrieving_Report_Group", "Une erreur s'est produite lors de la récupération du groupe de rapports."},
    {"Error_Retrieving_Database", "Une erreur s'est produite lors de la récupération de la connexion de base de données."},
    {"Error_Update_User", "Une erreur s'est produite lors de l'enregistrement des propriétés utilisateur."},
    {"Error_Get_User_Properties", "Une erreur s'est produite lors de la récupération des propriétés utilisateur."},
    {"Error_Initializing_Startup_Options", "Une erreur s'est produite lors de l'initialisation des options de démarrage."},
    {"Error_Design_Mode", "Une erreur s'est produite lors du basculement en mode conception."},
    {"Error_General", "Erreur générale."},
    {"Error_Retrieving_Server_Information", "Une erreur s'est produite lors de la récupération des informations du serveur."},
    {"Error_Saving_User_Props", "Une erreur s'est produite lors de l'enregistrement des propriétés utilisateur."},
    {"Error_Loading_Report", "Une erreur s'est produite lors du chargement du rapport."},
    {"Error_Removing_Report", "Une erreur s'est produite lors de la fermeture du rapport."},
    {"Error_Printing_Report", "Une erreur s'est produite lors de l'impression du rapport."},
    {"Error_Importing_Report", "Une erreur s'est produite lors de l'importation du rapport."},
    {"Error_Importing_Report_Group", "Une erreur s'est produite lors de l'importation du groupe de rapports."},
    {"Error_Exporting_Report", "Une erreur s'est produite lors de l'exportation du rapport."},
    {"Error_Saving_Report", "Une erreur s'est produite lors de l'enregistrement du rapport."},
    {"Error_Saving_Report_Props", "Une erreur s'est produite lors de l'enregistrement des propriétés du rapport."},
    {"Error_Saving_Report_Group_Props", "Une erreur s'est produite lors de l'enregistrement des propriétés du groupe de rapports."},
    {"Error_Persisting_Report", "Une erreur s'est produite lors de la poursuite du rapport."},
    {"Error_No_Reports_Exist", "Il n'existe aucun rapport."},
    {"Error_No_Report_Groups_Exist", "Il n'existe aucun groupe de rapports."},
    {"Copyright", "Northwind ®Analyzer\n  Copyright ã 1995 - 2002 Northwind Vendor Ltd. Tous droits réservés.\n"+
                  "Avertissement : Ce programme informatique est protégé par la loi des États-Unis et les traités internationaux. " +
          "relatifs au droit d'auteur. Toute reproduction ou distribution non autorisée de ce programme, dans son ensemble ou en partie, " +
          "peut entraîner des pénalités civiles ou criminelles et la personne responsable être poursuivie en justice pour la peine maximale autorisée. " +
          "Brevets en cours d'homologation pour certaines technologies d'interface utilisateur et de logiciel. Composants tiers utilisés sous licence.\n\n"}
};
} // ResAnalyzerClient_fr
