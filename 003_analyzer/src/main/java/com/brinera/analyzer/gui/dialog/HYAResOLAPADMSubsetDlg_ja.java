/*
 * Japanese entries for the subset dialog, picked by ResourceBundle for Japanese locales; keys
 * match the base bundle one for one, so only the displayed wording differs.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMSubsetDlg_ja extends ListResourceBundle
{
   /**
    * The Add-parenthesis items end with a space that is kept in the returned text. AppliesToMsg
    * starts with {0}, so formatting with "East" returns "East およびそのすべての子孫". The literals are typed
    * directly, so the file must be compiled with the encoding it is saved in.
    */
   static final Object[][] contents = new String[][]
   {
      //Dialog strings
      {"jLabel1Text", "    サブセットのルール適用先:"},
      {"jLabel2Text", "個別の選択ルール(適用先メンバを選択)"},
      {"AddBtnText", "追加"},
      {"UpdateBtnText", "更新"},
      {"Remove_AllBtnText", "すべて削除"},
      {"RemoveBtnText", "削除"},
      {"AdvancedBtnText", "詳細"},
      {"jLabel4Text", "すべてのサブセット定義(すべての個別ルールの組み合わせ)"},
      
      //MenuItems strings
      {"AddMenuItem", "追加"},
      {"UpdateMenuItem", "更新"},
      {"ValidateMenuItem", "チェック"},
      {"RemoveMenuItem", "削除"},
      {"Remove_AllMenuItem", "すべて削除"},
      {"SubVarMenuItem", "代替変数..."},
      {"ConnectMenuText", "論理演算子"},
      {"AndCbxMenuItem", "AND"},
      {"OrCbxMenuItem", "OR"},
      {"MoveMenuText", "移動"},
      {"Move_UpMenuItem", "上に移動"},
      {"Move_DownMenuItem", "下に移動"},
      {"ParenthesisMenuText", "括弧"},
      {"AddOpenParenMenuItem", "( を追加 "},
      {"AddCloseParenMenuItem", ") を追加 "},
      {"RemoveOpenParenMenuItem", "( を削除"},
      {"RemoveCloseParenMenuItem", ") を削除"},
      {"Remove_AllParenMenuItem", "() をすべて削除"},

            
      
      //Error Messages
      {"AppliesToMsg", "{0} およびそのすべての子孫"},
      {"WarningDialog_Title", "警告"},
      {"SubsetRetrievalErrorMsg", "サブセット情報の取得中にエラーが発生しました。"}
      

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
