/*
 * Maps the restriction dialog's keys to Japanese text, loaded by ResourceBundle when a Japanese
 * locale is requested. The non-ASCII literals are typed directly, so the source must be compiled
 * with the encoding it was saved in or the strings come out garbled at run time.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictDlg_ja extends ListResourceBundle
{

   /**
    * Several values end in a space, such as "値 ", and that space is part of the text returned. The
    * #Missing message names the same = and <> symbols that the equal and not_equal rows supply,
    * and mTargetTextFieldText keeps the #Missing token unchanged, as the German and French bundles
    * do.
    */
   static final Object[][] contents = new String[][]
   {
      //General strings
      
      {"less_than", " < "},
      {"less_than_equal", " <= "},
      {"greater_than", " > "},
      {"greater_than_equal", " >= "},
      {"equal", " = "},
      {"not_equal", " <> "},
      {"valueOf", "値 "},
      {"dataValueOfColumn", "列のデータ値 "},
      {"missingValue", "#Missing"},
      {"AddText", "追加"},
      {"UpdateText", "更新"},
      {"ANDTExt", "AND"},
      {"RemoveText", "削除"},
      {"Remove_AllText", "すべて削除"},
      {"ORText", "OR"},
      {"Move_UpText", "上に移動"},
      {"Move_DownText", "下に移動"},

      
      // Pnl strings
      {"WarningMsg", "同じ列同士を比較することはできません。"},
      {"WarningDialog_Title", "警告"},
      {"MissingTestedEqualityMsg", "#Missing は値の一致比較( = または <> )でのみ使用できます。"},

      {"mTargetTextFieldText", "#Missing"},
      
      
      // Dlg strings
      {"Selection_RuleLabel", "選択ルール"},
      {"UpdateBtnText", "更新"},
      {"AddBtnText", "追加"},
      {"RestrictionDefinitionLabel", "制限事項の定義(全ルールの組み合わせ)"},
      {"Remove_AllBtnText", "すべて削除"},
      {"RemoveBtnText", "削除"},
      {"AdvancedBtnText", "詳細..."},
      
      {"SelectColumnBtnText", "列の選択..."},
      {"ConnectMenuText", "論理演算子"},
      {"MoveMenuText", "移動"},
	  

      // Error messages
	  
      {"SelectColumnMsg", "列を最初に選択する必要があります。"},
      {"ComparisonOperatorMsg", "比較演算子を最初に選択する必要があります。"},
      {"SpecifyComparisonMsg", "比較対象を最初に選択する必要があります。"},
      {"SpecifyNumberMsg", "比較する数値を指定する必要があります。"},
      {"ChooseColumnMsg", "比較する列を選択する必要があります。"},
      {"InvalidColumnComparisonMsg", "同じ列同士を比較することはできません。"}
	 };

      
      /**
      * Returns the localized key/value pairs
      * @return   Object[][] - key/value pairs
      */
      public Object[][] getContents()
      {
         return contents;
      }
}
