/*
 * German texts for the two framework messages, found by key when ListResourceBundle resolves a
 * German locale. Umlauts are written as Unicode escapes joined by concatenation.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.util.ListResourceBundle;

/**
 * German localization for strings in framework
 */
public class HYAResCSX_Base_de extends ListResourceBundle {
	/**
	 * The German strings
	 */
	static final Object[][] contents = new String[][] {
			{ "ServerConnectionLostMsg", "Die Serververbindung wurde unterbrochen. Die Verbindung mit "
			+ "dem Client wurde eventuell vom Systemadministrator getrennt, oder es kam w" + "\u00e4" + "hrend der Kommunikation mit dem Server zu einem Fehler." },
			{ "Null_result_returnedMsg", "Null-Ergebnis zur" + "\u00fc" + "ckgegeben." } };

	/**
	 * Returns the shared array itself, keyed by the first entry of each pair.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
