/*
 * French user-validation messages for all five base keys. Accents are written as Unicode escapes,
 * and apostrophes stay literal, since getString returns each value unchanged and applies no
 * MessageFormat processing.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUser_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"SpecifyLoginNameErrorMsg", "Aucun code utilisateur sp\u00E9cifi\u00E9"},
		{"SpecifyAlphaNumNameErrorMsg", "Les ID utilisateur ne doivent pas contenir d'espace."},
		{"SpecifyAlphaNumPswdErrorMsg", "Les mots de passe ne peuvent contenir que des caract\u00E8res alphanum\u00E9riques."},
		{"SpecifyPswdErrorMsg", "Aucun mot de passe sp\u00E9cifi\u00E9"},
		{"UserIDAlreadyExists", "Ce code de connexion existe d\u00E9j\u00E0."}
	};

    public Object[][] getContents() {
        return contents;
    }
}
