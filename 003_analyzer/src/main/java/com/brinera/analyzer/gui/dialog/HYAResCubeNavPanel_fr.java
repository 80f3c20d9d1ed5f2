package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resource strings for the Cube Navigator axes panel.
 *  
 */
public class HYAResCubeNavPanel_fr extends ListResourceBundle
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
      // Returns the shared static array itself. All French values come from the table below.
      return contents;
    }
	
	/**
	 * In SpecifyBothMsg the + split falls between "des" and "colonnes". The leading space of the
	 * second literal keeps the words apart in the folded compile-time constant.
	 */
	static final Object[][] contents = new String[][]
	  {      
	   	   {"btnRemoveText", "Réinitialiser tout"},
		   {"OptionsBtnText", "Options..."},
		   {"OptionsText", "Options"},
		   {"Reset_AllText", "Réinitialiser tout"},
		   {"Use_POV", "Utiliser le point de vue"},
		   {"FiltersLblText","Filtres"}, 
		   {"ColumnsLblText","Colonnes"},
		   {"RowsLblText", "Lignes"},
		   {"PagesLblText", "Pages"},
		   {"SpecifyRowsMsg", "Une dimension doit être associée à l'axe représentant les lignes (vertical)."},
		   {"SpecifyBothMsg", "Au moins 1 dimension doit être spécifiée pour l'axe des lignes (vertical) et l'axe des"+
			                   " colonnes (horizontal)."},
		   {"ErrorDialog_Title", "Erreur"},
		   {"SpecifyColumnsMsg", "Une dimension doit être associée à l'axe représentant les colonnes (horizontal)."}
		   
	  };
	 
}
