/*
 * Holds the English texts for a member-selection panel: dialog titles, button labels, control-type
 * choices, column headers and a warning. ResourceBundle.getBundle returns this class when no
 * locale variant matches. It is also the parent of the _de, _fr and _ja variants, so a key missing
 * from one of those resolves here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSubscriptionControllerSelectMemberPanel extends ListResourceBundle {

    /**
     * Texts containing {0} are MessageFormat patterns, so formatting "Children of {0}" with "East"
     * gives "Children of East". The key "Ancestors_of MemberText" contains a space and must be
     * looked up with it. In Alert_Message the \n escape puts the warning on two lines. Its single
     * quotes are quoting marks to MessageFormat and would be dropped if the text were formatted.
     */
    static final Object[][] contents = new String[][] {
        {"Ancestors_of MemberText", "Ancestors of {0}"},
        {"Children_of_MemberText", "Children of {0}"},
        {"Descendants_of_MemberText", "Descendants of {0}"},
        {"Dim_Bottom_of_MemberText", "Dim Bottom of {0}"},
        {"Dim_Top_of_MemberText", "Dim Top of {0}"},
        {"Parent_of_MemberText", "Parent of {0}"},
        {"Siblings_of_MemberText", "Siblings of {0}"},
        {"DynamicorStaticCbxText", "Dynamic"},
        {"Select_a_DataSourceDialog_Title", "Select Data Source"},
        {"OKButtonText", "OK"},
        {"CancelButtonText", "Cancel"},
        {"Select_a_dimensionDialog_Title", "Select Dimension"},
        {"ResolvingMemberErrorMsg", "Error occurred while resolving member."},
        {"Member_SelectionDialog_Title", "Select Member"},
        {"MembersBorderText", "Members"},
        {"MemberBorderText", "Member"},
        {"Member_ActionsBorderText", "Member Actions"},
        {"FontButtonText", "Font.."},
        {"AddButtonText", "Add"},
        {"RenameButtonText", "Rename"},
        {"RemoveButtonText", "Remove"},
        {"RemoveAllButtonText", "Remove All"},
        {"Control_TypeBorderTitle", "Control Type"},
        {"ComboRadioButtonText", "Combo Box"},
        {"Radio_ButtonText", "Radio Button"},
        {"Tab_GroupRadioButtonText", "Tab Group"},
        {"Slider_RadioButtonText", "Slider"},
        {"ButtonRadioButtonText", "Button"},
        {"Checkbox_ButtonText", "Checkbox Group"},
        {"Enter_MemberDialog_Title", "Enter Member's Display Name"},
        {"Font_Properties_Dialog_Title", "Font Properties"},
        {"LoadingErrorMsg", "Error occurred while loading data."},
        {"Dynamic_Column_Header", "Dynamic"},
        {"Member_Column_Header", "Member"},
        {"Alert_Title", "Member Selection Warning"},
        {"Alert_Message", "When subscription type is 'Selection Button' only one member selection can be made.\nSystem will default to the first member selection from Dimension Browser."}
    };

    /**
     * Returns the shared static array itself, not a copy, so a write to it changes what every
     * caller of this method sees.
     */
    public Object[][] getContents() {
        return contents;
    }
}
