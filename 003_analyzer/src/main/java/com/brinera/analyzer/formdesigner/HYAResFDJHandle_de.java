/*
 * Supplies German text for the form designer handle popup menu, border choices and clipboard
 * actions, using the same keys as the base HYAResFDJHandle bundle. getBundle sets that bundle as
 * parent, so any key missing here resolves to the English entry. Session and report names stay
 * unchanged, as the inline notes mark, while "CustomEditor" and "target" are translated.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * The _de suffix is what lets getBundle choose this class for a German locale. For example,
 * Locale.GERMANY first tries HYAResFDJHandle_de_DE and then this class.
 */
public class HYAResFDJHandle_de extends ListResourceBundle
{
  /**
   * The backing array is a String[][], so storing any non-String element into it would throw
   * ArrayStoreException even though the declared type is Object[][].
   */
  static final Object[][] contents = new String[][]
  {
    /********** Begin JPopup Menu Section ************************/
    
    { "EditSubscriptionProperties", "Abonnementeigenschaften bearbeiten"},
    { "EditImagePanelProperties", "Bildfenstereigenschaften bearbeiten"},
    { "EditImageProperties", "Bildeigenschaften bearbeiten"},
    { "EditServiceProperties", "Diensteigenschaften bearbeiten"},
    { "EditDataObjectProperties", "Datenobjekteigenschaften bearbeiten"},
    { "EditLabelProperties", "Beschriftungseigenschaften bearbeiten"},
    { "EditTextAreaProperties", "Textbereichseigenschaften bearbeiten"},
    { "Resize", "Größe ändern"},
    { "Move", "Verschieben"},
    { "SetOpacity", "Durchlässigkeit festlegen"},
    { "SetBorder", "Rahmen festlegen"},
    { "OpaqueJRadioButtonMenuItemText", "Opak"},
    { "TopJRadioButtonMenuItemText", "Oberste"},
    { "BottomJRadioButtonMenuItemText", "Unten"},
    { "LeftJRadioButtonMenuItemText", "Links"},
    { "RightJRadioButtonMenuItemText", "Rechts"},
    { "SlackJRadioButtonMenuItemText", "Größe anpassen"},
    { "NoneJRadioButtonMenuItemText", "Kein"},
    { "EtchedJRadioButtonMenuItemText", "Graviert"},
    { "LineJRadioButtonMenuItemText", "Linie"},
    { "Lowered_BevelJRadioButtonMenuItemText", "Kante abgesenkt"},
    { "Raised_BevelJRadioButtonMenuItemText", "Kante angehoben"},
    { "CutMenuItemText", "Ausschneiden"},
    { "CopyMenuItemText", "Kopieren"},
    { "PasteMenuItemText", "Einfügen"},
    { "DeleteMenuItemText", "Löschen"},
    { "Bring_to_frontMenuItemText", "In den Vordergrund"},
    { "Send_to_backMenuItemText", "In den Hintergrund"},
    { "AlignmentMenu", "Ausrichtung"},
    { "PropertiesMenuItemText", "Eigenschaften"},
    { "EditMenuItemText", "Bearbeiten"},
    { "BorderMenu", "Rahmen"},
    { "Right", "Rechts"},
    { "Slack", "Größe anpassen"},
    { "None", "Kein"},
    { "Properties", "Eigenschaften"},

    /********** End JPopup Menu Section ************************/

    {"KEY", "."},
    {"com_brinera_analyzer", "com.brinera.analyzer.gui.HYA"},
    { "CustomEditor", "Text bearbeiten"},
    { "target", "Ziel"},
    { "guiReport", "guiReport"},  //Do not localized
    { "csReport", "csReport"},    //Do not localized
    { "userSession", "userSession"},  //Do not localized
    { "analyzerClient", "analyzerClient"},  //Do not localized
    { "Border_Etched", "Rahmen:Graviert"},
    { "Border_Line", "Rahmen:Linie"},
    { "Border_Raised_Bevel", "Rahmen:Kante angehoben"},
    { "Border_Lowered_Bevel", "Rahmen:Kante abgesenkt"},
    { "Border_None", "Rahmen:Kein"},
    { "Opaque", "Opak"},
    { "Cut", "Ausschneiden"},
    { "Copy", "Kopieren"},
    { "Paste", "Einfügen"},
    { "Delete", "Löschen"},
    
  };

  /**
   * Hands back the static array as it is. Callers see its entries only through getString or
   * getObject with one of the keys above; for example, "Border_None" yields "Rahmen:Kein".
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
