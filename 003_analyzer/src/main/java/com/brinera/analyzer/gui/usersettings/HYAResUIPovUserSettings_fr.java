/*
 * French texts for the point-of-view editor, selected by the _fr suffix. Keys match the base
 * bundle, so a lookup for any key absent here falls back to English.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPovUserSettings_fr extends ListResourceBundle 
{
  /**
   * Colons carry a preceding space, as in Nom :, and the {0} slot in NameExistsErrorMsg stays for
   * the clashing name. Here the actionPerformed key maps to a translated phrase, while the base
   * and German bundles map it to its own name.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Modifier les sélections..."},
    {"AddBtnText", "Ajouter  "},
    {"ApplyBtnText", "Appliquer "},
    {"NameExistsErrorMsg", "Un point de vue nommé {0} existe déjà. "},
    {"EnterNameErrorMsg", "Veuillez attribuer un nom unique à ce point de vue."},
    {"Duplicate_NamesError_Title", "Noms dupliqués"},
    {"NameRequiredErrorMsg", "Un nom est requis pour ce point de vue.  "},
    {"UniqueNameErrorMsg", "Veuillez entrer un nom unique."},
    {"Information_RequiredError_Title", "Informations requises"},
    {"DatabaseRequiredErrorMsg", "Une base de données est requise pour ce point de vue.  "},
    {"SelectDBMsg", "Veuillez sélectionner une connexion de base de données."},
    {"RemoveText", "Enlever  "},
    {"RemoveBtnText", "Enlever"},
    {"DatabaseLblText", "Base de données :"},
    {"Name_", "Nom :"},
    {"Activate_this_point", "Activer ce point de vue"},
    {"Point_of_View", "Point de vue"}, 
    {"actionPerformed", "Action effectuée"},
    {"Error_Creating_Temp_Report", "Une erreur s'est produite lors de la création du rapport temporaire."},
    {"Error_Removing_Temp_Report", "Une erreur s'est produite lors de la suppression du rapport temporaire."}
  };

  public Object[][] getContents ()
  {
    return contents;
  }
}
