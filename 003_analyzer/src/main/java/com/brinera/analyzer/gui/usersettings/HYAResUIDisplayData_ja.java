package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIDisplayData_ja extends ListResourceBundle
{
   
   /**
    * SupressBorderTitle and selMembCBbxHide map to the same escaped string but are separate
    * entries, so editing one leaves the other unchanged. Replace_MissingBorderTitle and the
    * Missing_* entries keep the literal #Missing token ahead of the escaped text.
    */
   static final Object [][] contents = new String [][]
   {
      { "Display_DataBorderTitle", "\u30C7\u30FC\u30BF\u8868\u793A" },
      { "Replace_MissingBorderTitle", "#Missing \u3092\u6B21\u306B\u7F6E\u63DB" },
      { "SupressBorderTitle", "\u975E\u8868\u793A" }, 
      { "TextRBtnText", "\u30C6\u30AD\u30B9\u30C8" },
      { "ZerosRBtnText", "\u30BC\u30ED" },
      { "Negative_FormattingLabel", "\u8ca0\u6570\u306e\u66f8\u5f0f" },
      { "Select_MemberLabel","\u30e1\u30f3\u30d0\u306e\u9078\u629e"},
      { "Zero_ColumnsCbxText","\u30bc\u30ed\u5217"},
      { "Zero_RowsCbxText","\u30bc\u30ed\u884c"},
      { "Shared_MembersCbxText","\u5171\u6709\u30e1\u30f3\u30d0"},
      { "Missing_ColumnsCbxText","#Missing \u5217"},
      { "Missing_RowsCbxText","#Missing \u884c"},
      { "selMembCBbxFirst","\u6700\u521d\u306b\u8868\u793a"},
      { "selMembCBbxLast","\u6700\u5f8c\u306b\u8868\u793a"},
      { "selMembCBbxHide","\u975E\u8868\u793A"},
      { "labelBorderTitle","\u30E9\u30D9\u30EB\u306E\u30E2\u30FC\u30C9"},
      { "selMemCbxText","\u9078\u629E\u3055\u308C\u305F\u30E1\u30F3\u30D0\u306E\u8868\u793A"},
      { "descriptionsText","\u8AAC\u660E\u306E\u8868\u793A"},
      { "showIDsCbxText","ID \u306E\u8868\u793A"},
      { "LOCALIZED_NEG_DASH_FORMAT","-0{0}00"},
      { "LOCALIZED_NEG_PAREN_FORMAT","(0{0}00)"}
   };
   
   /**
    * Returns the static table itself. ListResourceBundle rejects a null key or value in it with
    * NullPointerException when it builds its map.
    */
   public Object[][] getContents()
   {
       return contents; 
   }
      
}
