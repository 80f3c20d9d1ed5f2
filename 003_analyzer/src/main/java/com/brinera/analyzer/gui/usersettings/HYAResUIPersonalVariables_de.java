/*
 * German texts for the personal-variables editor, selected by ResourceBundle through the _de
 * suffix. Each key here overrides the base bundle's value, and any key left out falls back to it.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPersonalVariables_de extends ListResourceBundle 
{
  /**
   * Values are returned as written, so the trailing spaces after Hinzufügen and Übernehmen reach
   * the caller too. The {0} in duplicateNameErrorMsg is kept so the conflicting name can still be
   * put in.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Auswahl bearbeiten..."},
    {"AddText", "Hinzufügen  "},
    {"ApplyText", "Übernehmen "},
    {"duplicateNameErrorMsg", "Es gibt bereits eine persönliche Variable mit dem Namen {0}. "},
    {"EnterUniqueNameErrorMsg", "Geben Sie einen eindeutigen Namen für diese persönliche Variable ein."},
    {"Duplicate_NamesError_Title", "Doppelte Namen"},
    {"NameRequiredErrorMsg", "Es ist ein Name für diese persönliche Variable erforderlich. "},
    {"UniqueNameErrorMsg", "Geben Sie einen eindeutigen Namen ein."},
    {"InfoRequiredError_Title", "Informationen erforderlich"},
    {"DatabaseRequiredErrorMsg", "Es ist eine Datenbank für diese persönliche Variable erforderlich. "},
    {"SelectDBErrorMsg", "Wählen Sie eine Datenbankverbindung aus."},
    {"DimensionRequiredErrorMsg", "Es ist eine Dimension für diese persönliche Variable erforderlich. "},
    {"SelectDimensionErrorMsg", "Wählen Sie eine Dimension aus."},
    {"RemoveText", "Entfernen  "},
    {"RemoveBtnText", "Entfernen"},
    {"DatabaseLabel", "Datenbank:"},
    {"PvNameLabel", "Name:"},
    {"Personal_VariablesLabel", "Persönliche Variablen"},
    {"DatabaseLbl1Text", "Dimension:"},
    {"Error_Creating_Temp_Report", "Fehler beim Erstellen eines temporären Berichts."},
    {"Error_Removing_Temp_Report", "Fehler beim Entfernen eines temporären Berichts."}
  };

  /**
   * Hands back the shared static array itself, which ListResourceBundle reads to build its key
   * lookup.
   */
  public Object[][] getContents ()
  {
    return contents;
  }
}
