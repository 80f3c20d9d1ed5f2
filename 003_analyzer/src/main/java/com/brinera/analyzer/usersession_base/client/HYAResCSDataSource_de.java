/*
 * German texts for the data source messages, chosen by ResourceBundle for German locales; keys
 * must match the default bundle, which supplies any key missing here.
 */
package com.brinera.analyzer.usersession_base.client;

import java.util.ListResourceBundle;

/**
 * Datasource resources
 */
public class HYAResCSDataSource_de extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Umlauts are written as Unicode escapes so the source stays ASCII, and {0} again receives the
	 * cell limit.
	 */
	static final Object[][] contents = new String[][] {
	/* 0 */{
	 "Database_Login", "Datenbankanmeldung "
	}, {
	 "DataTruncatedWarning",
			"Die Menge der angeforderten Daten \u00fcberschreitet die maximale Datenzellenmenge von {0}. Die zur\u00fcckgegebenen Daten wurden abgeschnitten."
	}, {
	 "OLAPConnectErrorMsg",
			"Fehler beim Herstellen der Verbindung zur OLAP Datenbank"
	}, {
	 "TopBottomDefRemoval",
			"Die Definition f\u00fcr die oberste/unterste Ebene konnte nicht angewendet werden. M\u00f6chten Sie die Definition entfernen?"
	}
					// END OF MATERIAL TO LOCALIZE
	};
}
