/*
 * French texts for the personal-variables editor, picked by the _fr suffix. Keys match the base
 * bundle, which supplies any value this class does not.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPersonalVariables_fr extends ListResourceBundle 
{
  /**
   * French typography puts a space before colons, as in Nom :, and the values carry that space
   * through unchanged. duplicateNameErrorMsg keeps its {0} slot for the name.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Modifier les sélections..."},
    {"AddText", "Ajouter  "},
    {"ApplyText", "Appliquer "},
    {"duplicateNameErrorMsg", "Une variable personnelle nommée {0} existe déjà. "},
    {"EnterUniqueNameErrorMsg", "Veuillez attribuer un nom unique à cette variable personnelle."},
    {"Duplicate_NamesError_Title", "Noms dupliqués"},
    {"NameRequiredErrorMsg", "Un nom est requis pour cette variable personnelle.  "},
    {"UniqueNameErrorMsg", "Veuillez entrer un nom unique."},
    {"InfoRequiredError_Title", "Informations requises"},
    {"DatabaseRequiredErrorMsg", "Une base de données est requise pour cette variable personnelle.  "},
    {"SelectDBErrorMsg", "Veuillez sélectionner une connexion de base de données."},
    {"DimensionRequiredErrorMsg", "Une dimension est requise pour cette variable personnelle.  "},
    {"SelectDimensionErrorMsg", "Veuillez sélectionner une dimension."},
    {"RemoveText", "Enlever  "},
    {"RemoveBtnText", "Enlever"},
    {"DatabaseLabel", "Base de données :"},
    {"PvNameLabel", "Nom :"},
    {"Personal_VariablesLabel", "Variables personnelles"},
    {"DatabaseLbl1Text", "Dimension :"},
    {"Error_Creating_Temp_Report", "Une erreur s'est produite lors de la création du rapport temporaire."},
    {"Error_Removing_Temp_Report", "Une erreur s'est produite lors de la suppression du rapport temporaire."}
  };

  /**
   * Returns the static array itself, not a copy. ListResourceBundle calls this to fill its lookup
   * table, where a null key or value would raise NullPointerException.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
