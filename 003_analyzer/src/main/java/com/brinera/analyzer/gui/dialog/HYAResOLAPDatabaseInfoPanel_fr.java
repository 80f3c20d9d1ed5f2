/*
 * French labels for the database connection information panel, picked by getBundle for French
 * locales through the _fr suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseInfoPanel_fr</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseInfoPanel class </p>
 */
public class HYAResOLAPDatabaseInfoPanel_fr extends ListResourceBundle {

    /**
     * The space before each colon follows French punctuation, and values are returned exactly as
     * written, so that space is part of each label.
     */
    static final Object[][] contents = new String[][] {
    {"Datasource_NameLabel", "Nom de connexion à la base de données :"},
    {"ServerLabel", "Serveur :"},
    {"ApplicationLabel", "Application :"},
    {"ModifyRelationalDrillConnection", "Modifier l'expansion relationnelle par connexion"},
    {"DefineRelationalDrillConnection", "Définir l'expansion relationnelle par connexion"},
    {"RemoveRelationalDrillThroughConnection", "Supprimer l'expansion relationnelle par connexion"},
    {"DatabaseLabel", "Base de données :"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
