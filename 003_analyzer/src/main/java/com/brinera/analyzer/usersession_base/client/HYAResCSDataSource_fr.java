/*
 * French texts for the data source messages, returned by ResourceBundle for French locales; any
 * key absent here falls back to the default bundle.
 */
package com.brinera.analyzer.usersession_base.client;

import java.util.ListResourceBundle;

/**
 * Datasource resources
 */
public class HYAResCSDataSource_fr extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Accented letters are given as Unicode escapes; the doubled backslash keeps a single
	 * backslash in the displayed text, as in the default bundle, and {0} receives the cell limit.
	 */
	static final Object[][] contents = new String[][] {
	/* 0 */{
	 "Database_Login", "Connexion \u00e0 la base de donn\u00e9es"
	}, {
	 "DataTruncatedWarning",
			"La quantit\u00e9 de donn\u00e9es requise \u00e9tait sup\u00e9rieure \u00e0 la limite de {0} de la cellule. Les donn\u00e9es retourn\u00e9es sont tronqu\u00e9es."
	}, {
	 "OLAPConnectErrorMsg",
			"Une erreur s'est produite pendant la connexion \u00e0 la base de donn\u00e9es olap."
	}, {
	 "TopBottomDefRemoval",
			"La premi\u00e8re\\derni\u00e8re d\u00e9finition n'a pas pu \u00eatre appliqu\u00e9e. Souhaitez-vous la supprimer ?"
	}
					// END OF MATERIAL TO LOCALIZE
	};
}
