/*
 * Supplies Japanese text for the form designer handle popup menu, its border and alignment
 * options, and clipboard actions. For Japanese locales such as Locale.JAPAN, getBundle first tries
 * a HYAResFDJHandle_ja_JP class and then picks this one, with the base HYAResFDJHandle as parent
 * for any key absent here. Values are looked up by exact key through getString.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static array, so every instance that getBundle creates for a Japanese
 * locale reads the same entries.
 */
public class HYAResFDJHandle_ja extends ListResourceBundle
{
  /**
   * Keys mirror the root bundle one for one. "KEY", "com_brinera_analyzer", "CustomEditor" and
   * the session names keep the root values. "Slack" and "SlackJRadioButtonMenuItemText" are
   * separate keys that share one text.
   */
  static final Object[][] contents = new String[][]
  {
    /********** Begin JPopup Menu Section ************************/
    
    { "EditSubscriptionProperties", "要素プロパティの編集"},
    { "EditImagePanelProperties", "ImagePanel プロパティの編集"},
    { "EditImageProperties", "画像プロパティの編集"},
    { "EditServiceProperties", "サービス プロパティの編集"},
    { "EditDataObjectProperties", "DataObject プロパティの編集"},
    { "EditLabelProperties", "ラベル プロパティの編集"},
    { "EditTextAreaProperties", "TextArea プロパティの編集"},
    { "Resize", "リサイズ"},
    { "Move", "移動"},
    { "SetOpacity", "不透明度の設定"},
    { "SetBorder", "枠線の設定"},
    { "OpaqueJRadioButtonMenuItemText", "不透明色"},
    { "TopJRadioButtonMenuItemText", "上"},
    { "BottomJRadioButtonMenuItemText", "下"},
    { "LeftJRadioButtonMenuItemText", "左"},
    { "RightJRadioButtonMenuItemText", "右"},
    { "SlackJRadioButtonMenuItemText", "全領域の使用"},
    { "NoneJRadioButtonMenuItemText", "なし"},
    { "EtchedJRadioButtonMenuItemText", "鮮明"},
    { "LineJRadioButtonMenuItemText", "破線"},
    { "Lowered_BevelJRadioButtonMenuItemText", "掘下げ"},
    { "Raised_BevelJRadioButtonMenuItemText", "浮出し"},
    { "CutMenuItemText", "切り取り"},
    { "CopyMenuItemText", "コピー"},
    { "PasteMenuItemText", "貼り付け"},
    { "DeleteMenuItemText", "削除"},
    { "Bring_to_frontMenuItemText", "前面へ移動"},
    { "Send_to_backMenuItemText", "背面へ移動"},
    { "AlignmentMenu", "配置"},
    { "PropertiesMenuItemText", "プロパティ"},
    { "EditMenuItemText", "編集"},
    { "BorderMenu", "枠線"},
    { "Right", "右"},
    { "Slack", "全領域の使用"},
    { "None", "なし"},
    { "Properties", "プロパティ"},
      
    /********** End JPopup Menu Section ************************/

    {"KEY", "."},
    {"com_brinera_analyzer", "com.brinera.analyzer.gui.HYA"},
    { "CustomEditor", "CustomEditor"},
    { "target", "対象"},
    { "guiReport", "guiReport"},
    { "csReport", "csReport"},
    { "userSession", "userSession"},
    { "analyzerClient", "analyzerClient"},
    { "Border_Etched", "枠線: 鮮明"},
    { "Border_Line", "枠線: 線"},
    { "Border_Raised_Bevel", "枠線: 浮出し"},
    { "Border_Lowered_Bevel", "枠線: 掘下げ"},
    { "Border_None", "枠線: なし"},
    { "Opaque", "不透明色"},
    { "Cut", "切り取り"},
    { "Copy", "コピー"},
    { "Paste", "貼り付け"},
    { "Delete", "削除"},
    
  };

  /**
   * ListResourceBundle reads this array into its lookup map. For example, "Border_Lowered_Bevel"
   * resolves to "枠線: 掘下げ" and "Opaque" to "不透明色", and a key missing here is then searched in the
   * parent bundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
