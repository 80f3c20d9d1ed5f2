/*
 * Supplies French text for the form designer handle popup menu, its border, alignment and opacity
 * choices, and clipboard actions. getBundle selects it for French locales and links the base
 * HYAResFDJHandle as parent for fallback. Each row is a key and the French string returned for it,
 * and lookups use the exact key. Border entries take the form "Bordure : X", with a space on each
 * side of the colon, unlike the base bundle's "Border:X".
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * For Locale.CANADA_FRENCH, getBundle first looks for HYAResFDJHandle_fr_CA and uses this class
 * when no such class is found; for Locale.FRENCH this class is the direct match.
 */
public class HYAResFDJHandle_fr extends ListResourceBundle
{
  /**
   * Every key here also appears in the root bundle with the same spelling; only the text differs.
   * "KEY", "com_brinera_analyzer" and the session names stay untranslated, and "CustomEditor"
   * keeps its root text too.
   */
  static final Object[][] contents = new String[][]
  {
    /********** Begin JPopup Menu Section ************************/
    
    { "EditSubscriptionProperties", "Modifier les propriétés d'abonnement"},
    { "EditImagePanelProperties", "Modifier les propriétés du panneau des images"},
    { "EditImageProperties", "Modifier les propriétés de l'image"},
    { "EditServiceProperties", "Modifier les propriétés du service"},
    { "EditDataObjectProperties", "Modifier les propriétés de l'objet de données"},
    { "EditLabelProperties", "Modifier les propriétés de l'étiquette"},
    { "EditTextAreaProperties", "Modifier les propriétés de la zone de texte"},
    { "Resize", "Redimensionner"},
    { "Move", "Déplacer"},
    { "SetOpacity", "Définir l'opacité"},
    { "SetBorder", "Définir la bordure"},
    { "OpaqueJRadioButtonMenuItemText", "Opaque"},
    { "TopJRadioButtonMenuItemText", "Haut"},
    { "BottomJRadioButtonMenuItemText", "Bas"},
    { "LeftJRadioButtonMenuItemText", "Gauche"},
    { "RightJRadioButtonMenuItemText", "Droit"},
    { "SlackJRadioButtonMenuItemText", "Ecart"},
    { "NoneJRadioButtonMenuItemText", "Aucun"},
    { "EtchedJRadioButtonMenuItemText", "Gravé"},
    { "LineJRadioButtonMenuItemText", "Courbe"},
    { "Lowered_BevelJRadioButtonMenuItemText", "Biseau arrière"},
    { "Raised_BevelJRadioButtonMenuItemText", "Biseau avant"},
    { "CutMenuItemText", "Couper"},
    { "CopyMenuItemText", "Copier"},
    { "PasteMenuItemText", "Coller"},
    { "DeleteMenuItemText", "Supprimer"},
    { "Bring_to_frontMenuItemText", "Mettre au premier plan"},
    { "Send_to_backMenuItemText", "Mettre en arrière-plan"},
    { "AlignmentMenu", "Alignement"},
    { "PropertiesMenuItemText", "Propriétés"},
    { "EditMenuItemText", "Modifier"},
    { "BorderMenu", "Bordure"},
    { "Right", "Droit"},
    { "Slack", "Ecart"},
    { "None", "Aucun"},
    { "Properties", "Propriétés"},
      
    /********** End JPopup Menu Section ************************/

    {"KEY", "."},
    {"com_brinera_analyzer", "com.brinera.analyzer.gui.HYA"},
    { "CustomEditor", "CustomEditor"},
    { "target", "cible"},
    { "guiReport", "guiReport"},
    { "csReport", "csReport"},
    { "userSession", "userSession"},
    { "analyzerClient", "analyzerClient"},
    { "Border_Etched", "Bordure : Gravée"},
    { "Border_Line", "Bordure : Ligne"},
    { "Border_Raised_Bevel", "Bordure : Biseau avant"},
    { "Border_Lowered_Bevel", "Bordure : Biseau arrière"},
    { "Border_None", "Bordure : Aucune"},
    { "Opaque", "Opaque"},
    { "Cut", "Couper"},
    { "Copy", "Copier"},
    { "Paste", "Coller"},
    { "Delete", "Supprimer"},
    
  };

  /**
   * Returns the static array directly. ListResourceBundle turns it into a map keyed by the first
   * column, so a lookup of "Border_Raised_Bevel" yields "Bordure : Biseau avant", and an unknown
   * key falls through to the parent bundle before getString throws MissingResourceException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
