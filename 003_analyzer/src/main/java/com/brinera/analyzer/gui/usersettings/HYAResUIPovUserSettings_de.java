/*
 * German texts for the point-of-view editor, chosen by the _de suffix. Keys match the base
 * bundle's, and any key missing here resolves to the English value.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPovUserSettings_de extends ListResourceBundle 
{
  /**
   * The term Point of View is kept in English inside the German values. The trailing spaces on
   * Hinzufügen and Übernehmen and the {0} slot in NameExistsErrorMsg are returned exactly as
   * written.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Auswahl bearbeiten..."},
    {"AddBtnText", "Hinzufügen  "},
    {"ApplyBtnText", "Übernehmen "},
    {"NameExistsErrorMsg", "Es gibt bereits einen Point of View namens {0}. "},
    {"EnterNameErrorMsg", "Geben Sie einen eindeutigen Namen für diesen Point of View ein."},
    {"Duplicate_NamesError_Title", "Doppelte Namen"},
    {"NameRequiredErrorMsg", "Es ist ein Name für diesen Point of View erforderlich. "},
    {"UniqueNameErrorMsg", "Geben Sie einen eindeutigen Namen ein."},
    {"Information_RequiredError_Title", "Informationen erforderlich"},
    {"DatabaseRequiredErrorMsg", "Es ist eine Datenbank für diesen Point of View erforderlich. "},
    {"SelectDBMsg", "Wählen Sie eine Datenbankverbindung aus."},
    {"RemoveText", "Entfernen  "},
    {"RemoveBtnText", "Entfernen"},
    {"DatabaseLblText", "Datenbank:"},
    {"Name_", "Name:"},
    {"Activate_this_point", "Diesen Point of View aktivieren"},
    {"Point_of_View", "Point of View"}, 
    {"actionPerformed", "actionPerformed"},
    {"Error_Creating_Temp_Report", "Fehler beim Erstellen eines temporären Berichts."},
    {"Error_Removing_Temp_Report", "Fehler beim Entfernen eines temporären Berichts."}
  };

  /**
   * ListResourceBundle builds its lookup map from this array, so a repeated key keeps only its
   * last value.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
