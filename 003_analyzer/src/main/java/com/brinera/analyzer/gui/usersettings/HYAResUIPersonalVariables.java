/*
 * English base texts for a personal-variables editor: button captions, field labels, and the
 * titles and bodies of validation and temp-report error messages. They are looked up by key
 * through ResourceBundle and used when no locale-specific bundle matches.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPersonalVariables extends ListResourceBundle 
{
  /**
   * Keys are case-sensitive and unique within the array. duplicateNameErrorMsg carries a {0} slot
   * for the clashing name, and several values keep trailing spaces because they are returned
   * exactly as written.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Edit Selections..."},
    {"AddText", "Add  "},
    {"ApplyText", "Apply "},
    {"duplicateNameErrorMsg", "A personal variable named {0} already exists. "},
    {"EnterUniqueNameErrorMsg", "Please enter a unique name for this personal variable."},
    {"Duplicate_NamesError_Title", "Duplicate Names"},
    {"NameRequiredErrorMsg", "A name is required for this personal variable.  "},
    {"UniqueNameErrorMsg", "Please enter a unique name."},
    {"InfoRequiredError_Title", "Information Required"},
    {"DatabaseRequiredErrorMsg", "A database is required for this personal variable.  "},
    {"SelectDBErrorMsg", "Please select a database connection."},
    {"DimensionRequiredErrorMsg", "A dimension is required for this personal variable.  "},
    {"SelectDimensionErrorMsg", "Please select a dimension."},
    {"RemoveText", "Remove  "},
    {"RemoveBtnText", "Remove"},
    {"DatabaseLabel", "Database:"},
    {"PvNameLabel", "Name:"},
    {"Personal_VariablesLabel", "Personal Variables"},
    {"DatabaseLbl1Text", "Dimension:"},
    {"Error_Creating_Temp_Report", "Error occurred while creating temp report."},
    {"Error_Removing_Temp_Report", "Error occurred while removing temp report."}
  };

  public Object[][] getContents ()
  {
    return contents;
  }
}
