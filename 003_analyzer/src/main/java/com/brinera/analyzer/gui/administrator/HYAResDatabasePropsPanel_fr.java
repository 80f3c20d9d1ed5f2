/*
 * French texts for the database properties panel, selected by ResourceBundle.getBundle for French
 * locales through the _fr suffix. Each key here overrides the same key of the base bundle.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the database properties panel
 */
public class HYAResDatabasePropsPanel_fr extends ListResourceBundle 
{
	/**
	 * In VirtCubeEditNote, which holds {0}, the apostrophe is doubled because MessageFormat treats
	 * a single one as a quote delimiter. Formatting therefore yields l'option. Edit_UsersLoginText
	 * has no placeholder, so its apostrophe stays single.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "General", "G\u00e9n\u00e9ral" },
		{ "Users", "Utilisateurs" },
		{ "UserGroups", "Groupes d'utilisateurs" },
		{ "RelationalDrillThrough", "Expansion relationnelle" },
		{ "Formatting", "Formatage des donn\u00e9es" },
		{ "AddRelationalDrillThrough", "Ajouter..." },
		{ "ModRelationalDrillThrough", "Modifier..." },
		{ "DeleteRelationalDrillThrough", "Supprimer..." },
		{ "VirtCubeEditNote", "<html><b>REMARQUE : Pour modifier la connexion, s\u00e9lectionnez cet \u00e9l\u00e9ment avec le bouton droit de la souris et choisissez l''option de menu \"{0}\".</html>" },
		{ "ProvideAllGeneralInfo", "Toutes les informations g\u00e9n\u00e9rales doivent \u00eatre fournies." },
		{ "Edit_UsersLoginText", "Modifier la connexion de l'utilisateur..." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
