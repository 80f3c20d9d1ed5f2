/*
 * Supplies the French strings for the user preferences dialog, keyed exactly like the English base
 * bundle so the same lookups work in either locale.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIUserSettings_fr extends ListResourceBundle {

    /**
     * The array is created as String[][] but typed Object[][], which Java's array covariance
     * allows. Storing a non-String into it would throw ArrayStoreException, and getContents hands
     * out this same array rather than a copy.
     */
    static final Object[][] contents = new String[][] {
        {"GeneralNodeTitle", "Général"},
        {"PovNodeTitle", "Point de vue"},
        {"Look_FeelNodeTitle", "Apparence"},
        {"DrillingNodeTitle", "Exploration"},
        {"SpreadsheetNodeTitle", "Feuille de calcul"},
        {"ChartNodeTitle", "Graphique"},
        {"Display_DataNodeTitle", "Affichage de données"},
        {"OLAPServerNodeTitle", "Serveur OLAP"},
        {"Personal_VariablesNodeTitle", "Variables personnelles"},
        {"ConnectionsNodeTitle", "Connexions"},
        {"User_PreferencesNodeTitle", "Préférences utilisateur"},
        {"Apply_changesMsg", "Appliquer les modifications ?"},
        {"ApplyDialog_Title", "Appliquer"},
        {"ChangesMsg",   "Il est possible que le rapport doive être rechargé pour que les modifications soient prises en compte."},
        {"User_SettingsDialog_Title", "Préférences utilisateur"},
        {"Error_Retrieving_Databases", "Une erreur s'est produite lors de la récupération des bases de données."},
        {"Error_Saving_User_Props", "Une erreur s'est produite lors de l'enregistrement des propriétés utilisateur."}
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }

}
