/*
 * German change-password texts, used for German locales, with the base bundle as fallback for
 * absent keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResChangePasswordPanel_de extends ListResourceBundle {
    /**
     * The field captions keep the three leading spaces of the base bundle, so labels line up the
     * same way in every language.
     */
    static final Object[][] contents = new String[][] {
           {"invalidCurrentMessageText" , "Der für das aktuelle Kennwort eingegebene Wert ist ungültig."},
           {"Invalid_CurrentText" , "Ungültiges aktuelles Kennwort"},
           {"missingNewText" , "Sie müssen ein neues Kennwort eingeben."},
           {"missingRepeatText" , "Sie müssen das neue Kennwort zur Validierung wiederholen."},
           {"doNotMatchText" , "Das neue und das wiederholte Kennwort stimmen nicht überein."},
           {"matchTitleText" , "Ungültige Eingabe"},
           {"successText" , "Kennwort erfolgreich geändert."},
           {"failedText" , "Fehler beim Ändern des Kennworts."},
           {"resultTitleText" , "Ergebnisse der Kennwortänderung"},
           {"New_PasswordText" , "   Neues Kennwort:"},
           {"Verify_PasswordText" , "   Kennwort überprüfen:"},
           {"Current_PasswordText" , "   Aktuelles Kennwort:"}};

    public Object[][] getContents() {
        return contents;
    }
}
