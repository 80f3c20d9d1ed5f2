/*
 * German texts for the data-source removal confirmation, picked by ResourceBundle.getBundle for a
 * German locale. They use the same three keys as the base bundle, so each one replaces the English
 * text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConfirmRemoveDataSourcePanel_de  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	static final Object[][] contents = new String[][] {
	
		{"NotRegisteredErrorMsg", "Die von Ihnen ausgewählte Datenquelle ist bei keiner Ansicht registriert. Sie kann problemlos entfernt werden."},
		{"RegisteredMsg", "Die von Ihnen ausgewählte Datenquelle ist bei mindestens einer Ansicht registriert. Es wird empfohlen, sie nicht zu entfernen."},
		{"Delete_DataSource_" , "Datenquelle löschen?"},
	};
}
