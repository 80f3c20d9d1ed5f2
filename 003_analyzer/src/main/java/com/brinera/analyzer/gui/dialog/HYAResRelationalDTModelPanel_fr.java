/*
 * French text for the relational query panel covering all twenty-four keys of the English base.
 * ResourceBundle.getBundle returns this class for French locales, and the panel reads each label,
 * tooltip, button caption and error message from it by key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResRelationalDTModelPanel_fr extends ListResourceBundle {
    /**
     * As in the German table, BTN_MODIFY matches ModifyJDBCConnection and BTN_UPDATECOLUMNS
     * matches UpdateColumns, so each of those key pairs gives an identical caption.
     */
    static final Object[][] contents = new String[][] {
        {"ColumnName", "Nom de colonne"},
        {"RelatedDimension", "Dimension associ\u00e9e"},
        {"ModifyJDBCConnection", "Modifier la connexion JDBC"},
        {"UpdateColumns", "Mettre \u00e0 jour les colonnes"},
        {"ErrorWhileExecutingSQLQuery", "Erreur lors l'ex\u00e9cution de la requ\u00eate SQL"},
        {"ErrorWhileRetrievingEssbaseDimensions", "Erreur lors de la r\u00e9cup\u00e9ration de dimensions Essbase"},
        {"LBL_SELECT", "S\u00e9lectionner"},
        {"LBL_FROM", "De"},
        {"LBL_WHERE", "O\u00f9"},
        {"LBL_ORDERBY", "Trier par"},
        {"LBL_MAXROWS", "Nombre max. de lignes \u00e0 retourner"},
        {"BTNTIP_MODIFYJDBC", "Modifier les param\u00e8tres de connexion JDBC"},
        {"BTN_MODIFY", "Modifier la connexion JDBC"},
        {"BTNTIP_UPDATECOLUMNS", "Actualiser le contenu des colonnes \u00e0 partir des tables relationnelles"},
        {"BTN_UPDATECOLUMNS", "Mettre \u00e0 jour les colonnes"},
        {"CB_APPLYPAGES", "Passer les pages"},
        {"CBTIP_APPLYPAGES", "Passer les pages lors de l'exploration"},
        {"CB_APPLYFILTERS", "Passer les filtres"},
        {"CBTIP_APPLYFILTERS", "Passer les filtres lors de l'exploration"},
        {"SPNTIP_MAXROWS", "Nombre maximum de lignes \u00e0 retourner"},
        {"TFTIP_ORDERBY", "Trier par clause SQL"},
        {"TFTIP_WHERE", "Clause SQL Where"},
        {"TFTIP_FROM", "Clause SQL From"},
        {"TFTIP_SELECT", "Clause SQL Select"}
    };

    /**
     * The returned array is a String[][] behind an Object[][] type, so an attempt to store a
     * non-String value into it throws ArrayStoreException.
     */
    public Object[][] getContents() { return contents; }
}
