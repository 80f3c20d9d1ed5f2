/*
 * Supplies German texts for the member-selection panel, and ResourceBundle.getBundle picks this
 * class for German locales. Its keys are the same as those of the English base bundle, including
 * the key with a space, "Ancestors_of MemberText". A key that is absent or misspelled here falls
 * back to the English text instead of failing.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSubscriptionControllerSelectMemberPanel_de extends ListResourceBundle {

    /**
     * Each {0} keeps its place inside the German phrase, so callers pass the same argument as for
     * English: "Untergeordnete von {0}" with "East" becomes "Untergeordnete von East". The comma
     * after the last row is legal Java and adds no entry. The String[][] runtime type rejects any
     * non-String value with ArrayStoreException.
     */
    static final Object[][] contents = new String[][] {
        {"Ancestors_of MemberText", "Vorfahren von {0}"},
        {"Children_of_MemberText", "Untergeordnete von {0}"},
        {"Descendants_of_MemberText", "Nachfahren von {0}"},
        {"Dim_Bottom_of_MemberText", "Unterste Dimensionselemente von {0}"},
        {"Dim_Top_of_MemberText", "Oberste Dimensionselemente von {0}"},
        {"Parent_of_MemberText", "Übergeordnetes Element von {0}"},
        {"Siblings_of_MemberText", "Gleichgeordnete von {0}"},
        {"DynamicorStaticCbxText", "Dynamisch"},
        {"Select_a_DataSourceDialog_Title", "Datenquelle auswählen"},
        {"OKButtonText", "OK"},
        {"CancelButtonText", "Abbrechen"},
        {"Select_a_dimensionDialog_Title", "Dimension auswählen"},
        {"ResolvingMemberErrorMsg", "Fehler beim Auflösen des Elements."},
        {"Member_SelectionDialog_Title", "Element auswählen"},
        {"MembersBorderText", "Elemente"},
        {"MemberBorderText", "Element"},
        {"Member_ActionsBorderText", "Element-Aktionen"},
        {"FontButtonText", "Schriftart..."},
        {"AddButtonText", "Hinzufügen"},
        {"RenameButtonText", "Umbenennen"},
        {"RemoveButtonText", "Entfernen"},
        {"RemoveAllButtonText", "Alle entfernen"},
        {"Control_TypeBorderTitle", "Steuerelementtyp"},
        {"ComboRadioButtonText", "Kombinationsfeld"},
        {"Radio_ButtonText", "Optionsfeld"},
        {"Tab_GroupRadioButtonText", "Registerkartengruppe"},
        {"Slider_RadioButtonText", "Schieberegler"},
        {"ButtonRadioButtonText", "Schaltfläche"},
        {"Checkbox_ButtonText", "Kontrollkästchengruppe"},
        {"Enter_MemberDialog_Title", "Anzeigenamen für Element eingeben"},
        {"Font_Properties_Dialog_Title", "Schriftarteigenschaften"},
        {"LoadingErrorMsg", "Fehler beim Laden von Daten."},
        {"Dynamic_Column_Header", "Dynamisch"},
        {"Member_Column_Header", "Element"},
        {"Alert_Title", "Warnmeldung zur Elementauswahl"},
        {"Alert_Message", "Wenn der Abonnementtyp 'Auswahlschaltfläche' lautet, kann nur eine Elementauswahl durchgeführt werden.\nDas System verwendet standardmäßig die erste Elementauswahl aus dem Dimensions-Browser."},
    };

    /**
     * Public here, widening the protected method of ListResourceBundle, so code outside the bundle
     * machinery can also read the raw pairs. It hands out the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
