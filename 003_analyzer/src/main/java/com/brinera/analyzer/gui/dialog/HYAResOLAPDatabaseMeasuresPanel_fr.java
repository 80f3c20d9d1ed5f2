/*
 * French text for the measures-dimension formatting panel, chosen by getBundle for French locales
 * through the _fr suffix. The English base bundle serves as fallback for any key missing here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseMeasuresPanel_fr</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseMeasuresPanel class </p>
 */
public class HYAResOLAPDatabaseMeasuresPanel_fr extends ListResourceBundle {

    /**
     * Carries the same ten keys as the base bundle. Measures_Panel_Text keeps the {0} argument
     * slot, and the button names in it match the FormattingBtnLabel and Clear values, Format and
     * Effacer. The space before each question mark follows French punctuation and is returned
     * verbatim.
     */
    static final Object[][] contents = new String[][] {
    {"MeasuresBorderTitle", "Sélection de mesures"},
    {"FormattingBtnLabel", "Format..."},
    {"Clear", "Effacer"},
    {"Warning_Defns_Deleted", "Avertissement : Des définitions vont être supprimées"},
    {"Changing_Measures_Message", " La modification de votre dimension de mesures supprimera définitivement toutes les définitions\n de formatage précédentes. Etes-vous certain de vouloir continuer ?\n\n "},
    {"Remove_Measures", "Retirer le réglage des mesures"},
    {"Remove_Measures_Message", "Cette action supprimera le formatage des mesures de cette base de données \net supprimera de façon définitive toutes les définitions de formatage précédemment définies.\n Etes-vouscertain de vouloir continuer ?\n\n Cliquez sur OK pour continuer ou sur Annuler pour annulercette opération."},
    {"Measures_Removed_Successfully", "Le formatage des mesures a été supprimé."},
    {"Measures_Not_Found", "Dimension de mesures introuvable dans la structure de cette base de données."},
    {"Measures_Panel_Text", "La dimension de mesures de cette base de données est {0}.\n\nPour définir le formatage de cette base de données, cliquez sur le bouton Format.\nPour supprimer le formatage de la base de données, cliquez sur le bouton Effacer."}
    };


    public Object[][] getContents(){
        return contents;
     }
}
