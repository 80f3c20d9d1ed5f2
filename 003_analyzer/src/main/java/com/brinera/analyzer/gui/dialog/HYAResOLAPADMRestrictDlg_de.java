/*
 * Supplies the German display strings for a restriction dialog as key/value pairs: comparison
 * operator symbols, button and menu labels, and warning and validation messages.
 * ResourceBundle.getBundle picks this class for a German locale from its _de suffix, and it finds
 * each string through getContents by its exact, case-sensitive key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Any key missing here is looked up in the parent bundle, if one exists.
 */
public class HYAResOLAPADMRestrictDlg_de extends ListResourceBundle
{

   /**
    * Each row is {key, value}. Operator values keep their surrounding spaces so that joined text
    * reads, for example, "Spalte < 5". The keys must stay as spelled, "ANDTExt" included, because
    * lookups match them exactly.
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
      {"valueOf", "Ein Wert von"},
      {"dataValueOfColumn", "Der Datenwert der Spalte"},
      {"missingValue", "Ein fehlender Wert"},
      {"AddText", "Hinzufügen"},
      {"UpdateText", "Aktualisieren"},
      {"ANDTExt", "AND"},
      {"RemoveText", "Entfernen"},
      {"Remove_AllText", "Alle entfernen"},      
      {"ORText", "OR"},
      {"Move_UpText", "Nach oben verschieben"},
      {"Move_DownText", "Nach unten verschieben"},
      
      
      // Pnl strings
      {"WarningMsg", "Eine Spalte kann nicht mit sich selbst verglichen werden."},
      {"WarningDialog_Title", "Warnung"},
      {"MissingTestedEqualityMsg", "#Missing kann nur auf Gleichheit geprüft werden ( = oder <> )."},

      {"mTargetTextFieldText", "#Missing"},
      
      
      // Dlg strings
	  
      {"Selection_RuleLabel", "Auswahlregel"},
      {"UpdateBtnText", "Aktualisieren"},
      {"AddBtnText", "Hinzufügen"},
      {"RestrictionDefinitionLabel", "Einschränkungsdefinition (Kombination aller Regeln)"},
      {"Remove_AllBtnText", "Alle entfernen"},
      {"RemoveBtnText", "Entfernen"},
      {"AdvancedBtnText", "Erweitert ..."},
      {"SelectColumnBtnText", "Spalte auswählen..."},
      {"ConnectMenuText", "Verbinden"},
      {"MoveMenuText", "Verschieben"},
      

      // Error messages
	  
      {"SelectColumnMsg", "Sie müssen zunächst eine Spalte auswählen."},
      {"ComparisonOperatorMsg", "Sie müssen zunächst einen Vergleichsoperator auswählen."},
      {"SpecifyComparisonMsg", "Sie müssen zunächst angeben, womit Sie einen Vergleich durchführen möchten."},
      {"SpecifyNumberMsg", "Sie müssen eine Zahl angeben, mit der Sie einen Vergleich durchführen möchten."},
      {"ChooseColumnMsg", "Sie müssen eine Spalte für den Vergleich auswählen."},
      {"InvalidColumnComparisonMsg", "Eine Spalte kann nicht mit sich selbst verglichen werden"}
	 };

      
      /**
      * Returns the localized key/value pairs
      * @return   Object[][] - key/value pairs
      */
      public Object[][] getContents()
      {
         // Returns the static array itself, not a copy.
         return contents;
      }
}
