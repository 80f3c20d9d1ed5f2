/*
 * Supplies German text for the database login panel: radio button captions, the user ID and
 * password field labels, the alias-table dialog, and validation messages. ResourceBundle.getBundle
 * picks this class when the requested locale is German and answers each getString call from the
 * key and value pairs below.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPDatabaseSecurityPanel_de extends ListResourceBundle {
    /**
     * Declared as Object[][] but built as String[][], so every value must stay a String; storing
     * another type into the array would throw ArrayStoreException.
     */
    static final Object[][] contents = new String[][] {
        {"rdEnterText", " Benutzer-ID und Kennwort eingeben" },
        {"rdPromptText", " Eingabeaufforderung f\u00fcr Benutzer-ID und Kennwort" },
        {"rdUseUserText", " Benutzer-ID und Kennwort verwenden" },
        {"User_IDLabel", "Benutzer-ID:" },
        {"PasswordLabel", "Kennwort:" },
        {"Confirm_PasswordLabel", "Kennwort best\u00e4tigen:" },
        {"SetAliasTable", "Alias-Tabelle festlegen..." },
        {"Set_Alias_Table", "Alias-Tabelle festlegen" },
        {"Database_Login", "Datenbankanmeldung " },
        {"Error_Retrieve_Alias_Tables", "Alias-Tabellenlisten k\u00f6nnen nicht abgerufen werden." },
        {"Select_Alias_Table", "W\u00e4hlen Sie eine Alias-Tabelle aus der nachfolgenden Liste." },
        {"missingUserMessageText", "Sie m\u00fcssen eine Benutzer-ID f\u00fcr die Anmeldung eingeben." },
        {"missingPwdMessageText", "Sie m\u00fcssen ein Kennwort f\u00fcr die Anmeldung eingeben." },
        {"missingTitle", "Fehlende Daten" },
        {"ErrorMsg", "Kennwort und Kennwortbest\u00e4tigung stimmen nicht \u00fcberein." }
    };

    @Override
    public Object[][] getContents() { return contents; }
}
