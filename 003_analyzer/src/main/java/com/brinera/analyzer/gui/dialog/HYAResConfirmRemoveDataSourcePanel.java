/*
 * English texts for a dialog that confirms deleting a data source.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConfirmRemoveDataSourcePanel  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      // Returns the shared array itself, which ListResourceBundle reads once into its key map on
      // the first lookup.
      return contents;
    }
	
	static final Object[][] contents = new String[][] {
	
		{"NotRegisteredErrorMsg", "The Data Source you have selected is not registered with any views.  It is safe to remove it."},
		{"RegisteredMsg", "The Data Source you have selected is registered with at least one view.  It is recommended that you do not remove it."},
		{"Delete_DataSource_" , "Delete Data Source?"},
	};
}
