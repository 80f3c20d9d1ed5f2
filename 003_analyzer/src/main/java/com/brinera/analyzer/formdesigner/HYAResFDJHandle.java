/*
 * Base bundle, with no locale suffix, holding the English text for the popup menus and property
 * editors of form designer handles. The _de, _fr and _ja classes share its base name, so
 * ResourceBundle.getBundle falls back to these entries for any key a locale class lacks, and for
 * locales that have no class at all. Not every entry after the popup section is a menu label: one
 * holds a dotted class name and others hold session names.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * Because this is the base-name class, it has no locale suffix. Its contents array is
 * package-private, so other classes in this package can read it directly without going through
 * getBundle.
 */
public class HYAResFDJHandle extends ListResourceBundle
{
  /**
   * "KEY", "com_brinera_analyzer" and the four session names below keep the same value in every
   * locale. "Right" and "RightJRadioButtonMenuItemText" are separate keys, so editing one leaves
   * the other as it is.
   */
  static final Object[][] contents = new String[][]
  {
    /********** Begin JPopup Menu Section ************************/
    
    { "EditSubscriptionProperties", "Edit Subscription Properties"},
    { "EditImagePanelProperties", "Edit ImagePanel Properties"},
    { "EditImageProperties", "Edit Image Properties"},
    { "EditServiceProperties", "Edit Service Properties"},
    { "EditDataObjectProperties", "Edit DataObject Properties"},
    { "EditLabelProperties", "Edit Label Properties"},
    { "EditTextAreaProperties", "Edit TextArea Properties"},
    { "Resize", "Resize"},
    { "Move", "Move"},
    { "SetOpacity", "Set Opacity"},
    { "SetBorder", "Set Border"},
    { "OpaqueJRadioButtonMenuItemText", "Opaque"},
    { "TopJRadioButtonMenuItemText", "Top"},
    { "BottomJRadioButtonMenuItemText", "Bottom"},
    { "LeftJRadioButtonMenuItemText", "Left"},
    { "RightJRadioButtonMenuItemText", "Right"},
    { "SlackJRadioButtonMenuItemText", "Slack"},
    { "NoneJRadioButtonMenuItemText", "None"},
    { "EtchedJRadioButtonMenuItemText", "Etched"},
    { "LineJRadioButtonMenuItemText", "Line"},
    { "Lowered_BevelJRadioButtonMenuItemText", "Lowered Bevel"},
    { "Raised_BevelJRadioButtonMenuItemText", "Raised Bevel"},
    { "CutMenuItemText", "Cut"},
    { "CopyMenuItemText", "Copy"},
    { "PasteMenuItemText", "Paste"},
    { "DeleteMenuItemText", "Delete"},
    { "Bring_to_frontMenuItemText", "Bring to front"},
    { "Send_to_backMenuItemText", "Send to back"},
    { "AlignmentMenu", "Alignment"},
    { "PropertiesMenuItemText", "Properties"},
    { "EditMenuItemText", "Edit"},
    { "BorderMenu", "Border"},
    { "Right", "Right"},
    { "Slack", "Slack"},
    { "None", "None"},
    { "Properties", "Properties"},
      
    /********** End JPopup Menu Section ************************/
    
    {"KEY", "."},
    {"com_brinera_analyzer", "com.brinera.analyzer.gui.HYA"},
    { "CustomEditor", "CustomEditor"},
    { "target", "target"},
    { "guiReport", "guiReport"},
    { "csReport", "csReport"},
    { "userSession", "userSession"},
    { "analyzerClient", "analyzerClient"},
    { "Border_Etched", "Border:Etched"},
    { "Border_Line", "Border:Line"},
    { "Border_Raised_Bevel", "Border:Raised Bevel"},
    { "Border_Lowered_Bevel", "Border:Lowered Bevel"},
    { "Border_None", "Border:None"},
    { "Opaque", "Opaque"},
    { "Cut", "Cut"},
    { "Copy", "Copy"},
    { "Paste", "Paste"},
    { "Delete", "Delete"},
  };

  /**
   * ListResourceBundle calls this to build its key map. A null key or value in the array would
   * raise NullPointerException there, and if a key appeared twice, the later row would replace the
   * earlier one.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
