/*
 * German version of the top/bottom selection bundle, chosen by ResourceBundle for German locales
 * and keyed exactly like the English base.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMTopBotSelectDlg_de extends ListResourceBundle
{
   static final Object[][] contents = new String[][]
   {
      //General strings
      
      {"ShowBorderTitle", "Einblenden"},
      {"SortingBorderTitle", "Sortieren"},
      
      {"jLabel1Text", "Spaltenauswahl hier..."},
      {"BottomCboxText", "Unten"},
      {"TopCboxText", "Oberste"},
      {"DescendingSortRBtnText", "Absteigend"},
      {"AscendingSortRBtnText", "Aufsteigend"},
      {"jPanelToolTip", "Sortierreihenfolge"},
            {"Remove_AllBtnText", "Alle entfernen"},
      {"NoSortRBtnText", "Kein"},
      
      
      // Pnl strings
      {"Top_CountErrorMsg", "Oberer Z\u00e4hlwert muss gr\u00f6\u00dfer 0 sein.\nKlicken Sie auf OK, um fortzufahren"},
      {"Top_CountInvalidErrorMsg", "Oberer Z\u00e4hlwert ist ung\u00fcltig.\nKlicken Sie auf OK, um fortzufahren"},
      {"SelectColumnErrorMsg", "Sie m\u00fcssen zun\u00e4chst eine Spalte ausw\u00e4hlen.\nKlicken Sie auf OK, um fortzufahren"},
      {"Bottom_CountErrorMsg", "Unterer Z\u00e4hlwert muss gr\u00f6\u00dfer 0 sein.\nKlicken Sie auf OK, um fortzufahren"},
      {"Bottom_CountInvalidErrorMsg", "Unterer Z\u00e4hlwert ist ung\u00fcltig.\nKlicken Sie auf OK, um fortzufahren"},
      {"NoSortDirectionErrorMsg", "Keine Sortierrichtung angegeben.\nKlicken Sie auf OK, um fortzufahren"},
      
      {"WarningErrorDialog_Title", "Warnung"},
      {"WarningErrorDialogTitle", "Warnung"}
   };

      
      /**
      * Returns the localized key/value pairs
      * @return   Object[][] - key/value pairs
      */
      public Object[][] getContents()
      {
         // Returns the static array, shared by every instance.
         return contents;
      }
}
