/*
 * English text for a top/bottom selection dialog: border titles, Top and Bottom choices,
 * sort-direction options, and the warnings shown when a count is not above zero or is invalid, no
 * column is chosen, or no sort direction is set.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMTopBotSelectDlg extends ListResourceBundle
{
   /**
    * Each message embeds \n, splitting it into a statement and a "Click OK to continue" line where
    * the display honours line breaks. WarningErrorDialog_Title and WarningErrorDialogTitle carry
    * the same text, so either key finds the title.
    */
   static final Object[][] contents = new String[][]
   {
      //General strings
      
      {"ShowBorderTitle", "Show"},
      {"SortingBorderTitle", "Sorting"},
      
      {"jLabel1Text", "Column Selector Goes Here..."},
      {"BottomCboxText", "Bottom"},
      {"TopCboxText", "Top"},
      {"DescendingSortRBtnText", "Descending"},
      {"AscendingSortRBtnText", "Ascending"},
      {"jPanelToolTip", "Sort Order"},
            {"Remove_AllBtnText", "Remove All"},
      {"NoSortRBtnText", "None"},
                  
      
      // Pnl strings
      {"Top_CountErrorMsg", "Top Count value must be greater than 0.\nClick OK to continue"},
      {"Top_CountInvalidErrorMsg", "Top Count value is invalid.\nClick OK to continue"},
      {"SelectColumnErrorMsg", "You need to select a column first.\nClick OK to continue"},
      {"Bottom_CountErrorMsg", "Bottom Count value must be greater than 0.\nClick OK to continue"},
      {"Bottom_CountInvalidErrorMsg", "Bottom Count value is invalid.\nClick OK to continue"},
      {"NoSortDirectionErrorMsg", "No sort direction is specified.\nClick OK to continue"},
      {"WarningErrorDialog_Title", "Warning"},
      {"WarningErrorDialogTitle", "Warning"}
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
