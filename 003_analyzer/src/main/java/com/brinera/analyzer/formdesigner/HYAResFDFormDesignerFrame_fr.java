/*
 * French strings for the form designer window, chosen by ResourceBundle.getBundle for French
 * locales. The keys repeat those of the default HYAResFDFormDesignerFrame bundle, which serves as
 * parent, so a key missing here yields the English value. Each pair must keep its key exactly as
 * in the default class; only the second element is translated.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerFrame_fr extends ListResourceBundle {

  /**
   * getString returns values with apostrophes, like the background image tooltip, unchanged.
   * MessageFormat, however, treats a single quote as a quoting mark, so such a value needs its
   * quote doubled before it is formatted. Only WelcomeText has a {0} placeholder. Status_Label
   * keeps its space before the colon and its two trailing spaces as part of the value.
   */
  static final Object[][] contents = new String[][]{
      {"ApplicationName", "Rapport avancé Analyzer"},
      {"FileMenuText", "Fichier"},
      {"EditMenuText", "Modifier"},
      {"UndoMenuText", "Annuler"},
      {"RedoMenuText", "Répéter"},
      {"CutMenuText", "Couper"},
      {"CopyMenuText", "Copier"},
      {"PasteMenuText", "Coller"},
      {"DeleteMenuText", "Supprimer"},
      {"Select_AllMenuText", "Sélectionner tout"},
      {"Normal_ViewMenuText", "Affichage normal"},
      {"HelpTooltipText", "Aide"},
      {"HelpMenuText", "Aide"},
      {"HelpAboutTooltipText", "Affiche des informations sur ce produit."},
      {"AboutMenuText", "A propos de"},
      {"WelcomeText", "Bienvenue dans {0}"},
      {"Status_Label", "Etat :  "},
      {"OptionsMenuToolTip", "Modifier ou afficher les options"},
      {"OptionsMenuText", "Options"},
      {"Load_backgroundToolTip", "Charger l'image d'arrière-plan"},
      {"LoadBackgroundText", "Charger l'image"},
      {"Change_grid_colorBtnToolTip", "Changer la couleur du quadrillage"},
      {"Choose_Grid_ColorDialog_Title", "Sélectionner une couleur"},
      {"Grid_ColorBtnText", "Couleur du quadrillage"},
      {"gridModeToggleToolTip", "Basculer le quadrillage d'arrière-plan"},
      {"gridModeToggleText", "Mode Quadrillage"},
      {"LookAndFeelMenuToolTipText",
      "Changez l'apparence de cette application."},
      {"Look_And_FeelMenuText", "Apparence"},
      {"DefaultMenuText", "Par défaut"},
      {"DefaultLookAndFeelMenuTooltipText",
      "Utilisez l'apparence par défaut."},
      {"Save_As_MenuText", "Enregistrer sous..."},
      {"SaveMenuText", "Enregistrer"},
      {"OpenMenuText", "Ouvrir"},
      {"ExitMenuText", "Quitter"}
  };

  /**
   * Returns the static array as is; ListResourceBundle builds its lookup table from it once.
   */
  public Object[][] getContents() {
    return contents;
  }

}
