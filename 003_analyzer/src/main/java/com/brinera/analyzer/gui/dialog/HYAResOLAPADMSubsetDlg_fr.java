/*
 * French text for the subset dialog, matched by key to the base bundle so that the same lookup
 * returns French wording under a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMSubsetDlg_fr extends ListResourceBundle
{
   /**
    * Rows follow the same order as the base bundle, though order has no effect on lookup because
    * the rows are indexed by key. AppliesToMsg keeps {0} at the start, so formatting with "Ventes"
    * gives "Ventes et tous ses descendants."; a quote character in that pattern would need
    * doubling for MessageFormat.
    */
   static final Object[][] contents = new String[][]
   {
      //Dialog strings
      {"jLabel1Text", "    Les règles du sous-ensemble seront appliquées à :"},
      {"jLabel2Text", "Règle de sélection individuelle (sélectionnez les membres où...)"},
      {"AddBtnText", "Ajouter"},
      {"UpdateBtnText", "Mettre à jour"},
      {"Remove_AllBtnText", "Enlever tout"},
      {"RemoveBtnText", "Enlever"},
      {"AdvancedBtnText", "Avancé"},
      {"jLabel4Text", "Définition du sous-ensemble total (combinaison de toutes les règles individuelles)"},
      
      //MenuItems strings
      {"AddMenuItem", "Ajouter"},
      {"UpdateMenuItem", "Mettre à jour"},
      {"ValidateMenuItem", "Valider"},
      {"RemoveMenuItem", "Enlever"},
      {"Remove_AllMenuItem", "Enlever tout"},
      {"SubVarMenuItem", "Variable de substitution..."},
      {"ConnectMenuText", "Connexion"},
      {"AndCbxMenuItem", "Et"},
      {"OrCbxMenuItem", "Ou"},
      {"MoveMenuText", "Déplacer"},
      {"Move_UpMenuItem", "Déplacer vers le haut"},
      {"Move_DownMenuItem", "Déplacer vers le bas"},
      {"ParenthesisMenuText", "Parenthèses"},
      {"AddOpenParenMenuItem", "Ajouter ("},
      {"AddCloseParenMenuItem", "Ajouter )"},
      {"RemoveOpenParenMenuItem", "Enlever ("},
      {"RemoveCloseParenMenuItem", "Enlever )"},
      {"Remove_AllParenMenuItem", "Enlever tout ()"},

            
      
      //Error Messages
      {"AppliesToMsg", "{0} et tous ses descendants."},
      {"WarningDialog_Title", "Avertissement"},
      {"SubsetRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération des informations du sous-ensemble."}
      

   };

      
      /**
      * Returns the localized key/value pairs
      * @return   Object[][] - key/value pairs
      */
      public Object[][] getContents()
      {
         // Returns the same static array on each call.
         return contents;
      }
}
