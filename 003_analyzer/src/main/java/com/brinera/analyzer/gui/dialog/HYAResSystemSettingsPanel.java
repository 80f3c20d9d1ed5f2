/*
 * Holds the English texts for a system-settings panel covering the authentication server, password
 * expiration and the default user group. ResourceBundle.getBundle uses this class when no locale
 * variant matches and as parent of the _de, _fr and _ja variants.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSystemSettingsPanel extends ListResourceBundle {
	
	static final Object[][] contents = new String[][] {
		{"AuthenticationServer", "Authentication Server"},
		{"EssbaseAuthentication", "Essbase Authentication"},
		{"PwdExpiration", "Password Expiration"},
		{"ExpirePwds", "Periodically Expire Passwords"},
		{"SystemSettings", "System Settings"},
		{"ExpirationCycle", "day expiration cycle"},
		{"DefaultUserGroup", "Default User Group"},
		{"UseEssbaseAuthentication", "Use Essbase Authentication"},
		{"AuthenticationSecurity", "Authentication/Security"},
		{"SpecifyServerNameErrorMsg", "An authentication server must be specified."},
		{"SpecifyPositivePwdExpirationInterval", "Specify a password expiration period of one or more days."}
	};

	/**
	 * Kept protected, as declared in ListResourceBundle, so other code reads these texts through
	 * ResourceBundle methods such as getString.
	 */
	protected Object[][] getContents() {
		return contents;
	}

}
