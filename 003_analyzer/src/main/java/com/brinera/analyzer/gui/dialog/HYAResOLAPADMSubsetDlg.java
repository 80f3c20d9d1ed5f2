/*
 * Provides the default English text for a subset-definition dialog: labels, buttons, menu items
 * for adding, validating, connecting, moving and parenthesising rules, and error messages. As the
 * bundle without a locale suffix it is the base that ResourceBundle falls back to, and the _de,
 * _fr and _ja classes shadow its entries key by key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMSubsetDlg extends ListResourceBundle
{
   /**
    * AppliesToMsg holds a {0} placeholder for MessageFormat, so formatting it with "X" yields "X
    * and all of its descendants."; a single quote in such a pattern has to be doubled.
    */
   static final Object[][] contents = new String[][]
   {
      //Dialog strings
      {"jLabel1Text", "    Subset rules will be applied to:"},
      {"jLabel2Text", "Individual Selection Rule (Select the members where the...)"},
      {"AddBtnText", "Add"},
      {"UpdateBtnText", "Update"},
      {"Remove_AllBtnText", "Remove All"},
      {"RemoveBtnText", "Remove"},
      {"AdvancedBtnText", "Advanced"},
      {"jLabel4Text", "Total Subset Definition (Combination of All Individual Rules)"},
      
      //MenuItems strings
      {"AddMenuItem", "Add"},
      {"UpdateMenuItem", "Update"},
      {"ValidateMenuItem", "Validate"},
      {"RemoveMenuItem", "Remove"},
      {"Remove_AllMenuItem", "Remove All"},
      {"SubVarMenuItem", "Substitution Variable..."},
      {"ConnectMenuText", "Connect"},
      {"AndCbxMenuItem", "And"},
      {"OrCbxMenuItem", "Or"},
      {"MoveMenuText", "Move"},
      {"Move_UpMenuItem", "Move Up"},
      {"Move_DownMenuItem", "Move Down"},
      {"ParenthesisMenuText", "Parenthesis"},
      {"AddOpenParenMenuItem", "Add ("},
      {"AddCloseParenMenuItem", "Add )"},
      {"RemoveOpenParenMenuItem", "Remove ("},
      {"RemoveCloseParenMenuItem", "Remove )"},
      {"Remove_AllParenMenuItem", "Remove All ()"},

            
      
      //Error Messages
      {"AppliesToMsg", "{0} and all of its descendants."},
      {"WarningDialog_Title", "Warning"},
      {"SubsetRetrievalErrorMsg", "There was an error while retrieving Subset information."}
      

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
