package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resource strings for the Cube Navigator axes panel.
 *  
 */
public class HYAResCubeNavPanel_de extends ListResourceBundle
{
  /**
     * Override getContents and provide an array, where each
     * item in the array is a pair of objects.
	 * The first element of each pair is the key, which must be
     * a String, and the second element is the value associated
     * with that key.
     */
    public Object [][] getContents()
    {
      // Returns the shared static array itself. All German values come from the table below.
      return contents;
    }
	
	/**
	 * SpecifyBothMsg joins two literals with +, which Java folds into one constant at compile
	 * time. The space in "muss " is the only thing separating the two words.
	 */
	static final Object[][] contents = new String[][]
	  {      
	   	   {"btnRemoveText", "Alle zurücksetzen"},
		   {"OptionsBtnText", "Optionen..."},
		   {"OptionsText", "Optionen"},
		   {"Reset_AllText", "Alle zurücksetzen"},
		   {"Use_POV", "Point of View verwenden"},
		   {"FiltersLblText","Filter"}, 
		   {"ColumnsLblText","Spalten"},
		   {"RowsLblText", "Zeilen"},
		   {"PagesLblText", "Seiten"},
		   {"SpecifyRowsMsg", "Für die Zeilenachse (vertikal) muss eine Dimension angegeben werden."},
		   {"SpecifyBothMsg", "Sowohl für die Zeilen- (Längs-) als auch für die Spaltenachse (Querachse) muss "+
							           "mindestens 1 Dimension angegeben werden."},
		   {"ErrorDialog_Title", "Fehler"},
		   {"SpecifyColumnsMsg", "Für die Spaltenachse (horizontal) muss eine Dimension angegeben werden."}
		   
	  };
	 
}
