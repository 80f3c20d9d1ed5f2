/*
 * Supplies the French text for dialog titles, prompts and messages as key–value pairs, so that
 * Java's ResourceBundle lookup can choose this class for French locales because its name carries
 * the _fr suffix on the base bundle name. Callers ask the bundle for a key, and ListResourceBundle
 * answers from the pairs returned by getContents. Keys not found here fall back through the
 * standard parent chain to the less specific bundle. The Dimension_BrowserDialog_Title value holds
 * a {0} placeholder, which a caller fills through MessageFormat-style formatting. The
 * Report_Group_Propert entry maps to a page file name rather than to display text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle turns the rows from getContents into an internal map on the first lookup. A
 * key given twice keeps the value of the row read last. A null key or a null value in any row
 * makes that loading step throw NullPointerException.
 */
public class HYAResDialogFactory_fr extends ListResourceBundle {
    /**
     * Each inner array must hold exactly the key at index 0 and its value at index 1, because
     * ListResourceBundle reads only those two positions. The array is created as String[][] but is
     * typed as Object[][], so array covariance applies: storing a non-String value in it, for
     * example an Integer, throws ArrayStoreException at run time. Keys must match the literal
     * strings the dialog code passes to getString, with case significant, for example
     * "SearchDialog_Title" resolving to "Rechercher". The field is static and package-visible, so
     * every instance and any class in this package share this one array.
     */
    static final Object[][] contents = new String[][] {
        {"SelectDialog_Title", "Sélectionner"},
        {"descMessageText", "Sélectionnez le nombre de membres précédents au même niveau."},
        {"RelativeMemberDescMessage", "Sélectionnez le numéro du membre pour lequel extraire le parent."},
        {"Previous_MemberDialog_Title", "Sélection d'un membre précédent"},
        {"Relative_MemberDialog_Title", "Sélection d'un membre parent"},
        {"Also_Select_PreviousDialog_Title", "Sélection des précédents"},
        {"SubstitutionVariableMsg", "Choisissez une variable de substitution dans la liste."},
        {"SubstitutionDialog_Title", "Variables de substitution"},
        {"Choose_SubstitutionDialog_Title", "Choix des variables de substitution"},
        {"SelectDBTypeMsg", "Sélectionnez le type de connexion de base de données que vous souhaitez ajouter."},
        {"Database_TypesDialog_Title", "Types de bases de données"},
        {"Choose_Database_TypeDialog_Title", "Sélection d'un type de base de données"},
        {"ChooseMemberMsg", "Choisissez le membre qui représente la période de temps actuelle."},
        {"Date_Time_SeriesDialog_Title", "Séries de temps dynamiques"},
        {"Relational_ConnectionDialog_Title", "Configurer le pilote JDBC"},
        {"Select_TableDialog_Title", "Sélectionner une table"},
        {"Relational_PropertiesDialog_Title", "Affecter des colonnes"},
        {"Relational_LookupDialog_Title", "Recherche relationnelle"},
        {"Admin_Import_Dialog_Title", "Importer"},
        {"Admin_System_Settings_Title", "Paramètres système"},
        {"Cube_NavigatorDialog_Title", "Explorateur de cube"},
        {"Change_PasswordDialog_Title", "Changement du mot de passe"},
        {"Dimension_BrowserDialog_Title", "Navigateur de {0}"},
        {"Report_ManagerDialog_Title", "Gestionnaire de rapports"},
        {"Specify_Report_GroupDialog_Title", "Spécifier le nom du groupe de rapports"},
        {"Select_Report_GroupDialog_Title", "Sélection d'un groupe de rapports"},
        {"Report_PropertiesDialog_Title", "Propriétés du rapport"},
        {"Report_Group_Propert","report_group_properties.htm"},
        {"Report_GroupDialog_Title", "Propriétés du groupe de rapports"},
        {"Select_LayoutDialog_Title", "Sélection d'une mise en page"},
        {"Datasource_PropertiesDialog_Title", "Propriétés de connexion à la base de données"},
        {"Admin_User_Group_Mapping_Dialog_Title", "Mappages du groupe d'utilisateurs"},
        {"AddLRO_Dialog_Title", "Ajout d'un objet"},
        {"LRO_Dialog_Title", "Objets de rapport liés"},
        {"New_RoleDialog_Title", "Nouveau rôle"},
        {"Get_ConnectionDialog_Title", "Sélection d'une connexion de base de données"},
        {"PrintDialog_Title", "Imprimer le rapport actuel"},
        {"PrintScreenDialog_Title", "Imprimer l'écran"},
        {"Hyperion_EssbaseDialog_Title", "Profil de connexion à Essbase"},
        {"HFM_Dialog_Title", "Connexion à Hyperion Financial Management "},
        {"HFM_OrgByPeriod_Title", "Org par période"},
        {"List_DatabasesDialog_Title", "Répertorier les bases de données"},
        {"List_Apps_Dialog_Title", "Répertorier les applications "},
        {"User_PreferencesDialog_Title", "Préférences utilisateur"},
        {"Chart_PropertiesDialog_Title", "Propriétés du graphique"},
        {"Chart_PreviewDialog_Title", "Aperçu du graphique"},
        {"Select_GraphicDialog_Title", "Sélection d'un graphique"},
        {"SubsetDialog_Title", "Sous-ensemble"},
        {"Retrieve_Only_TopDialog_Title", "Récupération des premiers/derniers uniquement"},
        {"Restrict_DataDialog_Title", "Limitation des données"},
        {"Restriction_ColumnsDialog_Title", "Colonnes de restriction"},
        {"Create_New_User_IDDialog_Title", "Création d'un nouveau code utilisateur"},
        {"Edit_RoleDialog_Title", "Modifier un rôle"},
        {"SearchDialog_Title", "Rechercher"},
        {"Create_New_User_GroupDialog_Title", "Création d'un groupe d'utilisateurs"},
        {"Traffic_LightingDialog_Title", "Signaux lumineux"},
        {"Traffic_LightingManagerDialog_Title", "Gestionnaire des signaux lumineux"},
        {"Show_Hide_OnlyDialog_Title", "Afficher/Masquer uniquement"},
        {"Show_Hide_OnlyManagerDialog_Title", "Afficher/Masquer uniquement le gestionnaire"},
        {"SortingDialog_Title", "Tri"},
        {"SortingManagerDialog_Title", "Gestionnaire du tri"},
        {"Data_FormattingDialog_Title", "Formatage des données"},
        {"Data_FormattingManagerDialog_Title", "Gestionnaire du formatage des données"},
        {"Numeric_FormatDialog_Title", "Formater les données"},
        {"Spreadsheet_OptionsDialog_Title", "Options de la feuille de calcul"},
        {"Change_Column_WidthsDialog_Title", "Modifier la largeur des colonnes"},
        {"OLAP_DatabaseDialog_Title", "Sécurité de base de données OLAP"},
        {"PermissionsDialog_Title", "Autorisations"},
        {"Choose_ColorDialog_Title", "Sélectionner une couleur"},
        {"Setup_HotspotDialog_Title", "Configurer la zone sensible"},
        {"Remove_DataSourceDialog_Title", "Supprimer la source de données"},
        {"TextAreaDialog_Title", "Insertion du texte"},
        {"Label_TextDialog_Title", "Description du texte"},
        {"Split_PanelDialog_Title", "Propriétés du panneau fractionné"},
        {"SubscriptionDialog_SelectDataSource_Title", "Sélection d'une source de données"},
        {"SubscriptionDialog_SelectDimension_Title", "Sélection d'une dimension"},
        {"SubscriptionDialog_SelectMember_Title", "Sélection de membres"},
        {"SubscriptionBtnDialog_SelectMember_Title", "Sélectionner un membre"},
        {"SubscriptionDialog_EditMemberDisplayName_Title", "Modification du nom d'affichage du membre"},
        {"ServiceDialog_Title", "Propriétés de service"},
        {"HTMLComponentDialog_Title", "Propriétés de l'objet HTML"},
        {"View_PropertiesDialog_Title", "Propriétés de l'objet de données"},
        {"TL_DimensionDialog_Title", "Dimension de signal lumineux"},
        {"Select_TL_DimensionMsg", "Sélectionnez la dimension définissant le signal lumineux."},
        {"Choose_TL_DimensionDialog_Title", "Sélectionnez la dimension de signal lumineux"},
        {"Pinboard_DesignerDialog_Title", "Outil de conception de fond de carte"},
        {"Select_Pin_ImagesDialog_Title", "Sélection d'images de punaise"},
        {"Pin_DesignerDialog_Title", "Outil de conception de punaise"},
        {"CalcManagerDialog_Title", "Gestionnaire de calcul"},
        {"DisplayDataDialog_Title", "Affichage de données"},
        {"MapConnectionsDialog_Title", "Mappage de connexions"},
        {"Datasource_Link_Title", "Sélection de dimensions"},
        {"CalcDefnDialog_Title", "Définition de calcul"},
        {"DatabaseFormatting_Title", "Formatage des données des mesures"},
        {"RM_Save_Report", "Enregistrement du rapport"},
        {"RM_Select_Report", "Sélectionnez un rapport"},
        {"Select_Executable", "Sélection d'un exécutable"},
        {"FillPropertiesTitle", "Remplir les propriétés"},
        {"DrillLinkOptions_Title", "Options de liens d'expansion"}
    };

 
    /**
     * Returns the Contents
     *
     * @return Object[][]
     */
    public Object[][] getContents() {
        // Hands back the shared static array itself, not a copy. In the standard
        // ListResourceBundle, this method is read once to build the lookup map, so any change to
        // the array after the first lookup is not seen by later getString calls on a bundle that
        // is already loaded.
        return contents;
    }
}
