/*
 * Holds French text for the login-panel keys, and ResourceBundle.getBundle picks it for a French
 * locale. The French labels keep a space before the colon, as in Serveur :, and the panel shows
 * that spacing as written.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEssbaseLoginPanel_fr extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Server_LblText", "Serveur :"},
		{"User_ID_LblText", "Code utilisateur :"},
		{"Password_LblText", "Mot de passe :"},
		{"Application_LblText", "Application :"},
		{"ConnectionErrorMsg", "Vérifiez les informations de connexion et essayez de nouveau, ou bien sélectionnez Annuler."},
		{"Essbase_Connection", "Erreur de connexion Essbase"},
		{"HFM_Connection", "Erreur de connexion à Hyperion Financial Management"},
		{"missingServerMessageText", "Vous devez entrer un nom de serveur pour vous connecter."},
		{"missingAppMessageText", "Vous devez entrez un nom d'application Hyperion Financial Management."},
		{"missingUserMessageText", "Vous devez entrer un code utilisateur pour vous connecter."},
		{"missingPwdMessageText", "Vous devez entrer un mot de passe pour vous connecter."},
		{"missingTitle", "Informations manquantes"},
		{"Error_Retrieving_Databases", "Une erreur s'est produite lors de la récupération de la liste de bases de données."}
	};
	/**
	 * Keys are matched exactly. Renaming one here without changing the lookup site leaves that
	 * string to the parent bundle, or makes getString throw MissingResourceException if no bundle
	 * has it.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
