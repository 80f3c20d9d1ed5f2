/*
 * French texts for the data-source removal confirmation, picked for a French locale and keyed like
 * the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConfirmRemoveDataSourcePanel_fr  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	/**
	 * The field is created as String[][], so storing a non-String element through this Object[][]
	 * field throws ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] {
	
		{"NotRegisteredErrorMsg", "La source de données sélectionnée n'est enregistrée auprès d'aucune vue.  Vous pouvez la supprimer en toute sécurité."},
		{"RegisteredMsg", "La source de données sélectionnée est enregistrée auprès d'une vue au moins. Nous vous conseillons de ne pas la supprimer."},
		{"Delete_DataSource_" , "Supprimer la source de données ?"},
	};
}
