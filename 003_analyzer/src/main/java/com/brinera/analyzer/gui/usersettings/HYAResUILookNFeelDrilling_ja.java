package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelDrilling_ja extends ListResourceBundle
{
  /**
   * The final row ends with a comma, which Java accepts in array initializers without creating an
   * extra row. Only the ASCII colon and space inside the title value are unescaped.
   */
  static final Object [][] contents = new String [][]
  {
    {"LNFDrillingBorderTitle", "\u753B\u9762\u8868\u793A: \u30C9\u30EA\u30EB\u65B9\u6CD5"},
    {"MethodBorderTitle", "\u65B9\u6CD5"},
    {"LinkingBorderTitle", "\u30EA\u30F3\u30AF"},
    {"BehaviorBorderTitle", "\u52D5\u4F5C"},
    {"Same_GenerationRBtnText", "\u540C\u3058\u4E16\u4EE3"},
    {"Same_LevelRBtnText", "\u540C\u3058\u30EC\u30D9\u30EB"},
    {"SiblingsRBtnText", "\u5144\u5F1F"},
    {"dimBotRBtnText", "\u6B21\u5143\u6700\u4E0B\u4F4D"},
    {"descRBtnText", "\u5B50\u5B6B"},
    {"nextLevelRBtnText", "\u6B21\u306E\u30EC\u30D9\u30EB"},
    {"PageLinkCbxText", "\u30DA\u30FC\u30B8\u3092\u6E21\u3059"},
    {"filterLinkCbxText", "\u30D5\u30A3\u30EB\u30BF\u3092\u6E21\u3059"},
    {"AppendRBtnText", "\u9078\u629E\u30E1\u30F3\u30D0\u306E\u8FFD\u52A0"},
    {"ReplaceRBtnText", "\u9078\u629E\u30E1\u30F3\u30D0\u306E\u7F6E\u63DB"},
  };
  /**
   * The lookup map is built once from this array, and the same array is returned on every call.
   */
  public Object[][] getContents()
  {
    return contents;
  }

} // end of HYAResUILookNFeelDrilling_ja class
