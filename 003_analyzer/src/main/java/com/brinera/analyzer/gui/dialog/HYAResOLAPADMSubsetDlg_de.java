/*
 * German counterpart of the subset dialog bundle, returning the same keys with German labels, menu
 * texts and messages; ResourceBundle uses it for German locales and takes any key absent here from
 * the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMSubsetDlg_de extends ListResourceBundle
{
   /**
    * The four leading spaces in jLabel1Text are part of the value and show as indentation. The
    * parenthesis menu texts put the bracket first, "( hinzufügen", so only the value follows
    * German word order while the key stays fixed. The {0} in AppliesToMsg is still filled by the
    * caller's argument.
    */
   static final Object[][] contents = new String[][]
   {
      //Dialog strings
      {"jLabel1Text", "    Subset-Regeln werden angewendet auf:"},
      {"jLabel2Text", "Einzelauswahlregel (Nur Elemente wählen, bei denen...)"},
      {"AddBtnText", "Hinzufügen"},
      {"UpdateBtnText", "Aktualisieren"},
      {"Remove_AllBtnText", "Alle entfernen"},
      {"RemoveBtnText", "Entfernen"},
      {"AdvancedBtnText", "Erweitert"},
      {"jLabel4Text", "Subset-Gesamtdefinition (Kombination aller Einzelregeln)"},
      
      //MenuItems strings
      {"AddMenuItem", "Hinzufügen"},
      {"UpdateMenuItem", "Aktualisieren"},
      {"ValidateMenuItem", "Überprüfen"},
      {"RemoveMenuItem", "Entfernen"},
      {"Remove_AllMenuItem", "Alle entfernen"},
      {"SubVarMenuItem", "Substitutionsvariable..."},
      {"ConnectMenuText", "Verbinden"},
      {"AndCbxMenuItem", "And"},
      {"OrCbxMenuItem", "Or"},
      {"MoveMenuText", "Verschieben"},
      {"Move_UpMenuItem", "Nach oben verschieben"},
      {"Move_DownMenuItem", "Nach unten verschieben"},
      {"ParenthesisMenuText", "Klammern"},
      {"AddOpenParenMenuItem", "( hinzufügen"},
      {"AddCloseParenMenuItem", ") hinzufügen"},
      {"RemoveOpenParenMenuItem", "( entfernen"},
      {"RemoveCloseParenMenuItem", ") entfernen"},
      {"Remove_AllParenMenuItem", "Alle () entfernen"},

            
      
      //Error Messages
      {"AppliesToMsg", "{0} und alle Nachfahren."},
      {"WarningDialog_Title", "Warnung"},
      {"SubsetRetrievalErrorMsg", "Fehler beim Abrufen der Subset-Daten."}
      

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
