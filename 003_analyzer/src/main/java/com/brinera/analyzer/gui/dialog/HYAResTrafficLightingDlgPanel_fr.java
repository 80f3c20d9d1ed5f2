/*
 * French strings for the traffic-lighting dialog, selected by ResourceBundle for French locales
 * through the _fr suffix and keyed the same as the base bundle and the other locale bundles.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources for HYAResTrafficLightingDlgPanel
 */
public class HYAResTrafficLightingDlgPanel_fr extends ListResourceBundle
{
  /**
   * If a key appeared twice, the later pair would win, because ListResourceBundle puts each pair
   * into its map in array order.
   */
  static final Object[][] contents = new String[][]
  {

     { "confirmRemoveTLMsg", "L'option Signaux lumineux est appliquée à l'autre axe. Souhaitez-vous la supprimer ?" },
     { "Traffic_LightingErrorDialog_Title", "Erreur de l'option Signaux lumineux" },
     { "AddBtnText", "Ajouter" },
     { "Remove_AllBtnText", "Enlever tout" },
     { "RemoveBtnText", "Enlever" },
     { "Apply_TrafficBorderTitle", "Appliquer à" },
     { "ComparingBorderTitle", "Comparaison avec" },
     { "Assign_LimitsBorderTitle", "Affecter des limites" },
     { "AppliedBorderTitle", "Appliqué" },
     { "AdvancedCBText", "Avancé" },
     { "Fixed_DifferencesRBText", "Différences fixes" },
     { "_DifferencesRBText", "Différences en %" },
     { "ShowAvailableBtnText", "Afficher les éléments disponibles" },
     { "UpdateBtnText", "Appliquer" },
     { "vsText", " / " },
     { "Fixed_ValueListElement", "Valeur fixe" },
     {"Create_Criteria", "Créer des critères"},
     {"Traffic_Light_Error", "Erreur de l'option Signaux lumineux"},
     {"NoApplySelected", "Aucun membre Appliquer à sélectionné"},
     {"NoCompareSelected", "Aucun membre Comparer à sélectionné"},
     {"Validation_Error", "Erreur de validation : le signal lumineux n'a pas pu être appliqué."}

  };

  /**
   * Called by ListResourceBundle on the first lookup. Values keep their exact spacing and
   * punctuation, such as the spaces around the slash in vsText.
   */
  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of class
