package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resource strings for the Cube Navigator axes panel.
 *  
 */
public class HYAResCubeNavPanel extends ListResourceBundle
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
      // Returns the shared static array itself, not a copy.
      return contents;
    }
	
	/**
	 * btnRemoveText and Reset_AllText hold the same text but are separate keys. Each locale bundle
	 * must define both to override the English.
	 */
	static final Object[][] contents = new String[][]
	  {      
	   	   {"btnRemoveText", "Reset All"},
		   {"OptionsBtnText", "Options..."},
		   {"OptionsText", "Options"},
		   {"Reset_AllText", "Reset All"},
		   {"Use_POV", "Use Point of View"},
		   {"FiltersLblText","Filters"}, 
		   {"ColumnsLblText","Columns"},
		   {"RowsLblText", "Rows"},
		   {"PagesLblText", "Pages"},
		   {"SpecifyRowsMsg", "A dimension must be specified for the rows (down) axis."},
		   {"SpecifyBothMsg", "At least 1 dimension must be specified for both the rows (down) axis and the columns (across) axis."},
		   {"ErrorDialog_Title", "Error"},
		   {"SpecifyColumnsMsg", "A dimension must be specified for the columns (across) axis."}
	  };
	 
		   
}
