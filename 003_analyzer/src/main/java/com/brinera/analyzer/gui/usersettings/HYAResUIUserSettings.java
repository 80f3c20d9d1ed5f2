/*
 * Supplies the English strings for the user preferences dialog: the titles of the settings nodes,
 * the apply-changes prompt and its title, and two error messages.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIUserSettings extends ListResourceBundle {

    /**
     * The _de, _fr and _ja bundles in this package define the same seventeen keys. When they are
     * loaded through ResourceBundle.getBundle, this base bundle is their parent, so any key
     * missing there resolves here.
     */
    static final Object[][] contents = new String[][] {
        {"GeneralNodeTitle", "General"},
        {"PovNodeTitle", "Point of View"},
        {"Look_FeelNodeTitle", "Look & Feel"},
        {"DrillingNodeTitle", "Drilling"},
        {"SpreadsheetNodeTitle", "Spreadsheet"},
        {"ChartNodeTitle", "Chart"},
        {"Display_DataNodeTitle", "Data Display"},
        {"OLAPServerNodeTitle", "OLAP Server"},
        {"Personal_VariablesNodeTitle", "Personal Variables"},
        {"ConnectionsNodeTitle", "Connections"},
        {"User_PreferencesNodeTitle", "User Preferences"},
        {"Apply_changesMsg", "Apply changes?"},
        {"ApplyDialog_Title", "Apply"},
        {"ChangesMsg", "Reports may need to be reloaded in order for changes to take effect."},
        {"User_SettingsDialog_Title", "User Preferences"},
        {"Error_Retrieving_Databases", "Error occurred while retrieving databases."},
        {"Error_Saving_User_Props", "Error occurred while saving user properties."}
    };

    @Override
    public Object[][] getContents() {
        return contents;
    }

}
