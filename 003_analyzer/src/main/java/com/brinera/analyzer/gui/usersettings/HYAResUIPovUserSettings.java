/*
 * English base texts for a point-of-view editor, used when no locale bundle matches: button
 * captions, field labels, an activation option, and the titles and bodies of validation and
 * temp-report errors. All of them are fetched by key through ResourceBundle.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIPovUserSettings extends ListResourceBundle 
{
  /**
   * NameExistsErrorMsg has a {0} slot for the clashing name. Keys also used by the
   * personal-variables bundles belong to a different bundle family here, so the two sets never
   * mix.
   */
  static final Object[][] contents =
  {
    {"Edit_SelectionsBtnText", "Edit Selections..."},
    {"AddBtnText", "Add  "},
    {"ApplyBtnText", "Apply "},
    {"NameExistsErrorMsg", "A point of view named {0} already exists. "},
    {"EnterNameErrorMsg", "Please enter a unique name for this point of view."},
    {"Duplicate_NamesError_Title", "Duplicate Names"},
    {"NameRequiredErrorMsg", "A name is required for this point of view.  "},
    {"UniqueNameErrorMsg", "Please enter a unique name."},
    {"Information_RequiredError_Title", "Information Required"},
    {"DatabaseRequiredErrorMsg", "A database is required for this point of view.  "},
    {"SelectDBMsg", "Please select a database connection."},
    {"RemoveText", "Remove  "},
    {"RemoveBtnText", "Remove"},
    {"DatabaseLblText", "Database:"},
    {"Name_", "Name:"},
    {"Activate_this_point", "Activate this point of view."},
    {"Point_of_View", "Point of View"}, 
    {"actionPerformed", "actionPerformed"},
    {"Error_Creating_Temp_Report", "Error occurred while creating temp report."},
    {"Error_Removing_Temp_Report", "Error occurred while removing temp report."}
  };

  public Object[][] getContents ()
  {
    return contents;
  }
}
