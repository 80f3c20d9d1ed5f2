/*
 * French texts for the two framework messages, found by key when ListResourceBundle resolves a
 * French locale; accented letters are written as Unicode escapes joined by concatenation.
 */
package com.brinera.analyzer.analyzer_base.client;

import java.util.ListResourceBundle;

/**
 * French localization for strings in framework
 */
public class HYAResCSX_Base_fr extends ListResourceBundle {
	/**
	 * The French strings
	 */
	static final Object[][] contents = new String[][] { 
		{ "ServerConnectionLostMsg",  "La connexion au serveur a " + "\u00e9" + "t" + "\u00e9" 
		+ " perdue. La connexion client a peut-" + "\u00ea" + "tre " + "\u00e9" 
		+ "t" + "\u00e9" + " interrompue par l'administrateur syst" + "\u00e8" 
		+ "me ou une erreur a pu" + " se produire lors de la tentative de communication avec le serveur." }, 
		{ "Null_result_returnedMsg", "R" + "\u00e9" + "sultat nul renvoy" + "\u00e9" + "." } }; 

	/**
	 * Returns the shared array itself; each pair is key then text, and the keys must match the
	 * ones the code looks up.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
