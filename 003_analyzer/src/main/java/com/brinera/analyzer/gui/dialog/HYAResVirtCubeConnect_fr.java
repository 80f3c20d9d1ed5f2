/*
 * Supplies French text for a relational database connection dialog, covering JDBC driver setup,
 * connection testing, table selection and error reporting. Each entry pairs a lookup key with its
 * French string. The standard ResourceBundle machinery picks this class for French locales because
 * of its "_fr" suffix, and reads the table through getContents.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeConnect_fr extends ListResourceBundle {
    /**
     * Declared as Object[][] because ListResourceBundle expects that type, but every value here is
     * a String. TableSelectionMismatchMsg holds the placeholders {0} and {1}. Its doubled
     * apostrophe is MessageFormat escaping, so it prints as a single apostrophe only when
     * formatted that way. The final message is split across two literals joined with +, which the
     * compiler folds into one constant.
     */
    static final Object[][] contents = new String[][] {
		{"NoConnectionMsg", "Il n'y a pas de connexion."},
		{"Username", "Nom d'utilisateur"},
		{"Password", "Mot de passe"},
		{"ConnectConfirmMsg", "Etes-vous certain de vouloir poursuivre sans tester la connexion ?\n"},
		{"SelectTableMsg", "Etes-vous certain de vouloir continuer sans avoir sélectionné une table ?"},
		{"Relational_ConnectionDialog_Title", "Configurer le pilote JDBC"},
		{"Select_TableDlgTitle", "Sélectionner une table"},
		{"Test_ConnectionDlgTitle", "Essai de connexion"},
		{"ConnectionFailedErrorMsg", "Echec de connexion."},
		{"Getting_Tables_FailedErrorMsg", "Echec de l'obtention des tables."},
		{"Getting_MetaDataErrorMsg", "Echec de l'obtention des informations sur les métadonnées."},
		{"Getting_InformationErrorMsg", "Echec de l'obtention des informations et des propriétés."},
		{"Connection_SuccededMsg", "Connexion réussie. "},
		{"Connection_SuccededDlgTitle", "Essai de connexion"},
		{"SQL_ServerDriverText", "Microsoft SQL Server"},
		{"DB2DriverText", "IBM DB2"},
		{"OracleDriverText", "Oracle"},
		{"OtherDriverText", "Autre"},
		{"1JDBC_DriverBorderTitle", "Propriétés du pilote JDBC"},
		{"2Select_TableBorderTitle", "Sélectionner une table"},
		{"Driver_TypeLabel", "Utilisez le type de pilote"},
		{"JDBC_DriverLabel", "Pilote JDBC"},
		{"Database_ConnectionLabel", "Chaîne de connexion à la base de données"},
		{"TextConnBtnText", "Essai de connexion..."},
		{"getTableBtnText", "Récupérer la liste de tables"},
		{"SchemaLabel", "Filtre de schémas"},
		{"Table_TypeLabel", "Filtre de type de table"},
		{"VCInfoErrorMsg", "Une erreur s'est produite lors de la récupération des informations de connexion de base de données relationnelle à partir du serveur."},
		{"InfoMsg", "Les informations sur ce pilote sont :\n"},
		{"MetaDataErrorMsg", "Une erreur s'est produite lors de la récupération des métadonnées de connexion de base de données relationnelle à partir du serveur."},
		{"VirtCubesErrorMsg", "Une erreur s'est produite lors de la récupération d'une liste de tables de connexion de base de données relationnelle à partir du serveur."},
		{"VirtCubePropsErrorMsg", "Une erreur s'est produite lors de la récupération d'une liste de propriétés de connexion de base de données relationnelle à partir du serveur."},
		{"TableSelectionMismatchMsg", "La table {0} a été sélectionnée à la place de la table d''origine {1}. Voulez-vous continuer ?"},
		{"InfoMsg2", "Les propriétés de ce pilote sont :\n"},
		{"PropsMsg", "Nom, Description, Valeur, Requis\n\n"},
		{"NoPropsReturnedMsg", "Aucune propriété n'a été renvoyée pour ce pilote."},
		{"What_HintText", "Astuce"},
		{"VirtCubeDBErrorMsg", "Une erreur s'est produite lors de la création d'une entrée de base de données de connexion de base de données relationnelle sur le"
 + " serveur."}
    };

    /**
     * Returns the shared static array itself rather than a copy. ListResourceBundle calls this to
     * build its key-to-value lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
