/*
 * Supplies French texts for the system-settings panel, and ResourceBundle.getBundle picks this
 * class for French locales. It uses the same eleven keys as the English base bundle. Texts such as
 * "Serveur d'authentification" contain apostrophes that MessageFormat would treat as quotes.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSystemSettingsPanel_fr extends ListResourceBundle {
	
	static final Object[][] contents = new String[][] {
		{"AuthenticationServer", "Serveur d'authentification"},
		{"EssbaseAuthentication", "Authentification Essbase"},
		{"PwdExpiration", "Expiration du mot de passe"},
		{"ExpirePwds", "Expiration périodique des mots de passe"},
		{"SystemSettings", "Paramètres système"},
		{"ExpirationCycle", "Cycle d'expiration en jours"},
		{"DefaultUserGroup", "Groupe d'utilisateurs par défaut"},
		{"UseEssbaseAuthentication", "Utiliser l'authentification Essbase"},
		{"AuthenticationSecurity", "Authentification/Sécurité"},
		{"SpecifyServerNameErrorMsg", "Un serveur d'authentification doit être spécifié."},
		{"SpecifyPositivePwdExpirationInterval", "Spécifiez un délai d'expiration du mot de passe d'un ou plusieurs jours."}
	};

	/**
	 * Protected, matching ListResourceBundle, and returns the shared static array.
	 */
	protected Object[][] getContents() {
		return contents;
	}

}
