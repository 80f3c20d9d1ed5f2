/*
 * The French set of the client messages. ResourceBundle picks it for French locales by its _fr
 * suffix, and it has the same six keys as the base bundle.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResBaseClient_fr extends ListResourceBundle
{
    /**
     * In ERROR_VERSIONMISMATCH the apostrophes are doubled. When the text is formatted with
     * MessageFormat, each pair prints as one apostrophe and {0} and {1} are still replaced.
     */
    static final Object[][] contents = new String[][]
    {
        {"loginErrorMsg", "Echec de la tentative de connexion. Veuillez recommencer."},
        {"connectErrorMsg", "ERREUR lors de la création de HYACSHTTPConnect"},
        {"connectErrorDialog_Title", "Erreur de connexion"},
        {"SessionExpiredMsg", "Vous n'êtes plus connecté au serveur. Votre session a expiré."},
        {"ERROR_VERSIONMISMATCH", "Il y a incohérence de version entre le client et le serveur. Version client={0} Version serveur={1}.\n  Assurez-vous qu''un ancien fichier AnalyzerClient.jar n''a pas été mis en cache sur votre système."},
        {"loginErrorDialogTitle", "Echec de la connexion"}  // message box title in the login dlg
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
