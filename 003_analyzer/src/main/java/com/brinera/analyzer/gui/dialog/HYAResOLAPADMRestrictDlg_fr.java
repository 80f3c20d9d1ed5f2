/*
 * Holds the French strings for the same restriction dialog, keyed identically to the German and
 * Japanese bundles so that one key yields the matching text in whichever language
 * ResourceBundle.getBundle resolves. The rows cover operator symbols, AND/OR connectors,
 * list-editing labels, a warning title and the messages shown when a rule is incomplete or
 * compares a column with itself.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Chosen by ResourceBundle for locales whose language is French.
 */
public class HYAResOLAPADMRestrictDlg_fr extends ListResourceBundle
{

   /**
    * The operator values keep a space on each side, so " <= " can be joined between a column name
    * and a value without adding padding. The array is created as String[][], so putting a
    * non-String value in a row would throw ArrayStoreException.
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
      {"valueOf", "Une valeur de"},
      {"dataValueOfColumn", "La valeur de données de la colonne"},
      {"missingValue", "Une valeur Missing"},
      {"AddText", "Ajouter"},
      {"UpdateText", "Mettre à jour"},
      {"ANDTExt", "ET"},
      {"RemoveText", "Enlever"},
      {"Remove_AllText", "Enlever tout"},
      {"ORText", "OU"},
      {"Move_UpText", "Déplacer vers le haut"},
      {"Move_DownText", "Déplacer vers le bas"},
      
      
      // Pnl strings
      {"WarningMsg", "Vous ne pouvez pas comparer une colonne avec elle-même."},
      {"WarningDialog_Title", "Avertissement"},
      {"MissingTestedEqualityMsg", "Seule l'égalité ( = ou <> ) de #Missing peut être testée."},

      {"mTargetTextFieldText", "#Missing"},
      
      
      // Dlg strings
	  
      {"Selection_RuleLabel", "Règle de sélection"},
      {"UpdateBtnText", "Mettre à jour"},
      {"AddBtnText", "Ajouter"},
      {"RestrictionDefinitionLabel", "Définition de la restriction (combinaison de toutes les règles)"},
      {"Remove_AllBtnText", "Enlever tout"},
      {"RemoveBtnText", "Enlever"},
      {"AdvancedBtnText", "Avancé..."},
      {"SelectColumnBtnText", "Sélectionner une colonne..."},
      {"ConnectMenuText", "Connexion"},
      {"MoveMenuText", "Déplacer"},
	  

      // Error messages
	  
      {"SelectColumnMsg", "Vous devez d'abord sélectionner une colonne."},
      {"ComparisonOperatorMsg", "Vous devez d'abord sélectionner un opérateur de comparaison."},
      {"SpecifyComparisonMsg", "Vous devez d'abord spécifier un élément de comparaison."},
      {"SpecifyNumberMsg", "Vous devez spécifier un nombre pour la comparaison."},
      {"ChooseColumnMsg", "Vous devez spécifier une colonne pour la comparaison."},
      {"InvalidColumnComparisonMsg", "Vous ne pouvez pas comparer une colonne avec elle-même."}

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
