/*
 * Provides the French display strings for the server monitor console under the same keys as the
 * default bundle; ResourceBundle selects it for French-language locales.
 */
package com.brinera.analyzer.servermonitor.transport;

import java.util.ListResourceBundle;

/**
* French locale String pairs
*/
public class HYAServerMonitorRes_fr extends ListResourceBundle 
{
	/**
	 * There is no ConsoleLoginText row, so that key resolves through the parent default bundle and
	 * shows its English text; the other rows override the default values key for key. Unlike the
	 * sibling bundles, the last row has no trailing comma, which Java array initializers allow
	 * either way.
	 */
	static final Object[][] contents = 
	{

	{ "User_Sessions", " Sessions utilisateur " },
	{ "Hide", "Masquer" },
	{ "Show", "Afficher" },
	{ "Session_ID", "Code session" },
	{ "User", "Utilisateur"},
	{ "Total_Requests", "Nombre total de requêtes" },
	{ "Avg_Response_sec_", "Temps moyen de réponse (sec)" },
	{ "Login_Time", "Temps de connexion" },
	{ "Trace", "Ecrire" },
	{ "Kill", "Détruire" },
	{ "Kill_Message", "Détruire le message" },
	{ "Submit", "Soumettre" },
	{ "on", "activé" },
	{ "off", "désactivé" },
	{ "Analyzer_Server", "Console serveur Analyzer" },
	{ "Analyzer_Analysis", "Console serveur d'analyses Analyzer" },
	{ "System_Status", "Etat du système" },
	{ "Current_User_Sessions", "Sessions utilisateur en cours" },
	{ "Max_User_Sessions", "Nombre max. de sessions utilisateur" },
	{ "Refresh_Statistics", "Rafraîchir l'intervalle de statistiques" },
	{ "_30_1000_minutes", "(30-1000)secondes" },
	{ "Total_Number_of", "Nombre total de réponses" },
	{ "Average_Response_Time", "Temps moyen de réponse" },
	{ "sec", " secondes" },
	{ "Disconnect_users_for", "Déconnecter les utilisateurs inactifs pendant plus de" },
	{ "_10_1000_minutes", "(10-1000)minutes" },
	{ "Submit1", "Soumettre" },
	{ "Tracing", "Ecriture en cours" },
	{ "Tracing_Logs", "Ecriture des fichiers de consignation en cours" },
	{ "Log_File", "Fichier de consignation" },
	{ "Last_Modified", "Dernière modification" },
	{ "Delete", "Supprimer" },
	{ "Refresh", "Rafraîchir" },
	{ "ServerConsoleServerl", "ServerConsoleServerletForHyperionAnalyzer" },
	{ "Your_session_has", "Votre temps de session est atteint." },
	{ "Unable_to_login_with", "Connexion impossible avec ces code utilisateur et mot de passe." },
	{ "Security_key_invalid", "Clé de sécurité non valide. Veuillez vous reconnecter." },
	{ "Log_In", "Connexion" },
	{ "UserName_", "Nom d'utilisateur :" },
	{ "Password_", "Mot de passe :" },
	{ "Login", "Connexion" },
	{ "Logout_", "Déconnexion" },
	{ "Client_ID", "ID client" },
	{ "Reset", "Réinitialiser" }
    }; // end contents

	/**
	* Returns contents for locale if necessary
	*/
	public Object[][] getContents() 
	{
		// The array is returned directly. Values that contain apostrophes, such as the one for
		// Analyzer_Analysis, are plain strings for getString and would only need doubling if
		// passed through MessageFormat, which treats single quotes as quoting.
		return contents;
	}

}
