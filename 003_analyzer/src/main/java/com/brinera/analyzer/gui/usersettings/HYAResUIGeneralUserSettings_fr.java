package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIGeneralUserSettings_fr extends ListResourceBundle
{
	/**
	 * Apostrophes such as those in "Page d'accueil" and "s'est" are plain characters in the stored
	 * strings, and ListResourceBundle returns them without any quoting or escaping. DesktopText
	 * changes its bracketed word but keeps the brackets.
	 */
	static final Object [][] contents = new String [][]
	{
		{"NoneOption","Aucun"},
		{"Home_PageOption","Page d'accueil"},
		{"Report_GroupOption","Groupe de rapports"},
		{"ReportOption","Rapport"},
		{"General_User_Pref_BorderTitle","Pr\u00e9f\u00e9rences utilisateur g\u00e9n\u00e9rales"},
		{"Home_PageBorderTitle","Page d'accueil"},
		{"StartupBorderTitle","D\u00e9marrage"},
		{"OptionsLabel","Options"},
		{"repGrpLblText","Groupe de rapports ou nom du rapport"},
		{"Change_PasswordBorderTitle","Changement du mot de passe"},
        {"Change_PasswordBtnText","Changer le mot de passe..."},
	    {"Use_DesktopBtnText","Utiliser le Bureau"},
	    {"Use_Current_ReportBtnText","Utiliser le rapport actuel"},
		{"DesktopText","<Bureau>"},
		{"Error_Retrieving_Report_Groups", "Une erreur s'est produite lors de la r\u00e9cup\u00e9ration d'une liste de groupes de rapports."},
		{"Error_Retrieving_Reports", "Une erreur s'est produite lors de la r\u00e9cup\u00e9ration d'une liste de rapports."},
		{"Error_Load_Report", "Une erreur s'est produite lors du chargement du rapport."}
	};
	/**
	 * The lazily built lookup map takes its contents from this array on first access.
	 */
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUIGeneralUserSettings_fr class
