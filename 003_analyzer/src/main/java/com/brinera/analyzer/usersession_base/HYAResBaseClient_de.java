/*
 * The German set of the client messages. ResourceBundle picks it for German locales by its _de
 * suffix, and it has the same six keys as the base bundle.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResBaseClient_de extends ListResourceBundle
{
    /**
     * The keys must match the base bundle exactly; a key that is not found here is looked up in
     * the parent bundle, which gives the English text.
     */
    static final Object[][] contents = new String[][]
    {
        {"loginErrorMsg", "Fehler bei Anmeldung. Versuchen Sie es erneut."},
        {"connectErrorMsg", "FEHLER beim Erstellen von HYACSHTTPConnect"},
        {"connectErrorDialog_Title", "Verbindungsfehler"},
        {"SessionExpiredMsg", "Sie sind nicht mehr beim Server angemeldet. Ihre Sitzungsanmeldung ist abgelaufen."},
        {"ERROR_VERSIONMISMATCH", "Versionen von Client und Server stimmen nicht überein. Client-Version={0} Server-Version={1}.\n Vergewissern Sie sich, dass sich keine ältere AnalyzerClient.jar-Datei im Cache des Systems befindet."},
        {"loginErrorDialogTitle", "Anmeldung fehlgeschlagen"}  // message box title in the login dlg
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
