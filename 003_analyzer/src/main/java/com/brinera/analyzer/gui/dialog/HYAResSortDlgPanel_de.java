/*
 * German texts for the sort dialog, selected through the _de suffix. The default sort bundle backs
 * any key missing here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSortDlgPanel_de extends ListResourceBundle {
    static final Object contents[][] = new String[][] {
        {"ConfirmRemoveMsg","\"Ein-/Ausblenden\" wird f\u00FCr eine andere Achse verwendet. Entfernen?"},
        {"Sorting_Error","Sortierfehler"},
        {"Nothing_Selected","Es wurde nichts ausgew\u00E4hlt."},
        {"Show_Hide_Only_ErrorDialog_Title","\"Ein-/Ausblenden\"-Fehler"},
        {"Sort_DirectionBorderTitle","Reihenfolge"},
        {"Sort_MemberBorderTitle","Sortierelement"},
        {"Set_ConditionBorderTitle","Bedingung festlegen"},
        {"Applied_SortsBorderTitle","\u00DCbernommen"},
        {"Sort_ValueBorderTitle","Sortieren nach"},
        {"AddBtnText","Hinzuf\u00FCgen"},
        {"RemoveBtnText","Entfernen"},
        {"Remove_AllBtnText","Alle entfernen"},
        {"AscendingRBText","Aufsteigend"},
        {"DescendingRBText","Absteigend"},
        {"Dimensions_AttributesBorderTitle","Dimensionen/Attribute"},
        {"UpdateBtnText","\u00DCbernehmen"}
    };
    public Object[][] getContents(){
        return contents;
    }
}
